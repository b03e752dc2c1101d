package uk.ac.calvidor.cs.rainbow.datamodel;

import java.io.Serializable;

import uk.ac.calvidor.cs.rainbow.rapa.data.Expression;

/**
 * The base of the data values of the Rainbow data model, and the interfaces that the types of
 * each kind of value implement.
 */
public abstract class Data implements Serializable {

    /**
     * Two values are equal if they have the same type and contents.
     */
    public abstract boolean equals(Data other);

    /**
     * Values that carry no type of the data model (strings, types, unknown).
     */
    public abstract static class Untyped extends Data {
    }

    /**
     * Values that can be ordered against each other.
     */
    public interface Comparable {
        int compare(Data.Comparable v) throws TypeException;
    }

    /**
     * Values held in one machine word.
     */
    public abstract static class Word extends Data {

        /** The type of a word value: how it prints. */
        public interface T {
            String render(int v);
        }

        /** A word type that allows only some values; restrict maps any int to one of them. */
        public interface RestrictingT extends T {
            int restrict(int v);
        }
    }

    /**
     * Values made of a fixed number of members (vectors and tuples).
     */
    public abstract static class List extends Data {

        /** The type of a list value. */
        public interface T {
            String render(Expression[] v);

            Type index(int o);

            int length();
        }
    }

    /**
     * Values of one of several tagged options.
     */
    public abstract static class Union extends Data {

        /** The type of a union value. */
        public interface T {
            String render(Expression v, int tag);

            int countTags();

            String getTag(int tag);

            Type getType(int tag);

            Type getTagEnumeration() throws TypeException;

            int getIndex(String s) throws TypeException;
        }
    }

}
