package uk.ac.calvidor.cs.img.owl.model;

/**
 * A qualified name: a namespace and a local name, joined by '#'.
 */
public interface QName extends OWLObject {
	String getQualifiedName();

	void setQualifiedName(String qualifiedName);

	String getNamespace();

	void setNamespace(String namespace);

	String getLocal();

	void setLocal(String local);
}
