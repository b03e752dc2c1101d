/*
 * Checks that a QName's qualified name splits into namespace and local parts that rebuild the same
 * qualified name. It also checks how a name with no namespace part is split.
 */
package uk.ac.calvidor.cs.img.owl.model.test;

import junit.framework.Assert;
import junit.framework.TestCase;

import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.QName;

/**
 * @description test case for QName class, tests what implements QNameSettable
 */
 public class QNameTest extends TestCase {
 
    private OWLDataFactory factory;

    public QNameTest(String name, OWLDataFactory fact) {
        super(name);
        this.factory= fact;
    }

    public void testAccessors() {
        QName qualSet= factory.getQName();
        QName partsSet= factory.getQName();
        qualSet.setQualifiedName(
            "http://www.ontology-site.example/ontologies#aConcept");
        // partsSet is built only from qualSet's parts, so equal qualified names show that
        // splitting and rejoining give back the same name.
        partsSet.setNamespace(qualSet.getNamespace());
        partsSet.setLocal(qualSet.getLocal());
        Assert.assertTrue(qualSet.getQualifiedName().equals(
            partsSet.getQualifiedName()));
        qualSet.setQualifiedName("abcdefg");
        Assert.assertTrue(qualSet.getNamespace().equals("") && 
            qualSet.getLocal().equals("abcdefg"));
    }

}
