package uk.ac.calvidor.cs.img.oil.data;

/** A value of an individual's property: another individual or a datatype value. */
public interface IndividualFiller {
    String indexString();
}
