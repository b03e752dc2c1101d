package img.fact;

/**
 * The reasoner's classifier object (IDL:img/fact/Classifier:1.0); no operation of it is called.
 */
public interface Classifier extends org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
