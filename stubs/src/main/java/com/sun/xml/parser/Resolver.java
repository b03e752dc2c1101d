package com.sun.xml.parser;

/**
 * Stand-in for the old Sun XML library's com.sun.xml.parser.Resolver: crimson's resolver, whose
 * static createInputSource(File) and createInputSource(URL, boolean) open documents.
 */
public class Resolver extends org.apache.crimson.parser.Resolver {
}
