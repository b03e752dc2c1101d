package uk.ac.calvidor.cs.img.owl.model.test;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * @description The Object contract every tested object keeps: equals is reflexive and false for
 * null and for another kind of object, hashCode is steady and toString gives a text. The model
 * tests extend it and run these checks first.
 */
public class ObjectTest extends TestCase {

    protected Object object;

    public ObjectTest(String name, Object obj) {
        super(name);
        this.object= obj;
    }

    public void runTest() throws Throwable {
        Assert.assertTrue(this.object.equals(this.object));
        Assert.assertFalse(this.object.equals(null));
        Assert.assertFalse(this.object.equals(new Object()));
        Assert.assertEquals(this.object.hashCode(), this.object.hashCode());
        Assert.assertNotNull(this.object.toString());
    }
}
