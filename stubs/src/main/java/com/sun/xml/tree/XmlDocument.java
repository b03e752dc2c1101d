package com.sun.xml.tree;

/**
 * Stand-in for the old Sun XML library's com.sun.xml.tree.XmlDocument (not served by any
 * registry): crimson's document, whose nodes print as their markup from toString().
 */
public class XmlDocument extends org.apache.crimson.tree.XmlDocument {
}
