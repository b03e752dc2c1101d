/*
 * Defines the structural types of the Rainbow data model (integer, boolean, enumeration,
 * fixed-length vector, tuple and tagged union), each as a nested subclass of Type. Types are built
 * through the constructors or from text by parse, which hands the string to Parse.getType and
 * turns its ParseException into a TypeException. Equality is structural and is compared member by
 * member through the abstract equals(Type). The base hashCode derives from toString, so equal
 * types hash alike. Name lookup tables for enumeration idents, tuple fields and union options are
 * transient and built on first lookup, so they are rebuilt after deserialization.
 */
package uk.ac.calvidor.cs.rainbow.datamodel;

import java.io.Serializable;
import java.util.Hashtable;

import uk.ac.calvidor.cs.rainbow.RainbowError;
import uk.ac.calvidor.cs.rainbow.Utils;
import uk.ac.calvidor.cs.rainbow.rapa.data.Argument;
import uk.ac.calvidor.cs.rainbow.rapa.data.CompatabilityFailure;
import uk.ac.calvidor.cs.rainbow.rapa.data.Expression;
import uk.ac.calvidor.cs.rainbow.rapa.data.GeneralSubstitution;

/**
 * The base of the data types of the Rainbow data model.
 */

public abstract class Type
       implements Serializable, uk.ac.calvidor.cs.rainbow.rapa.data.Type {
    
    /**
     * The constructor.
     */
    Type()
    { }
    
    /**
     * Parse the string representation of a type.
     */
    public static Type parse(String q)
            throws TypeException {
        // Only ParseException is translated, and the parser's message becomes part of the
        // TypeException text.
        try {
            return Parse.getType(q);
        } catch (ParseException x) {
            throw new TypeException(
                    "parse error occurred: " +
                    x.getMessage());
        }
    }

    /**
     * Parse the string representation of a type.
     */
    public static Type parse(String q, Hashtable typeTable)
            throws TypeException {
        // The typeTable is passed straight to Parse.getType; this method does not read it.
        try {
            return Parse.getType(q, typeTable);
        } catch (ParseException x) {
            throw new TypeException(
                    "parse error occurred: " +
                    x.getMessage());
        }
    }

    // The Java-special aspects of a type.
    
    /**
     * Return the string representation of this type.
     */
    public abstract String toString();
    
    /**
     * Two types are equal if, and only if, they have precisely the
     * same structure.
     */
    public final boolean equals(Object o) {
        // Dispatches to the receiver subclass's structural equals(Type), so equality with any
        // Object follows that subclass's rules, and an object that is not a Type is never equal.
        return o != null && o instanceof Type && equals((Type) o);
    }
    
    public abstract boolean equals(Type t);
    
    /**
     * Equal types have the same structure and so the same string representation.
     */
    public int hashCode() { return toString().hashCode(); }
    
    // Library support for type matching.
    
    public void compatableWith(Argument arg) {
        // No argument is compatible by default: every call throws CompatabilityFailure unless a
        // subclass overrides this.
        throw new CompatabilityFailure(this, arg);
    }
    
    /**
     * Apply a substitution to this type; not permitted by default.
     */
    public uk.ac.calvidor.cs.rainbow.rapa.data.Type subst(GeneralSubstitution substitution) {
        // None of the subclasses below overrides this, so substitution on any of them throws
        // RainbowError.
        throw new RainbowError("substitution not permitted");
    }

    // The definitions of Rainbow types.
    
    /**
     * The representation of integer type.
     */
    
    public static class Integer
           extends Type
           implements Data.Word.T {
        
        /**
         * Shared instance; other Integer objects can still be created, and equals treats them all
         * as equal because it checks only the class.
         */
        public static Integer instance = new Integer();
        
        /**
         * Return the string representation of this type.
         */
        public String toString() {
            return "integer";
        }
        
        public String render(int v) {
            // Integer words print as plain decimal, for example -5 gives "-5".
            return java.lang.Integer.toString(v);
        }
        
        public boolean equals(Type t) {
            return t instanceof Type.Integer;
        }
        
        /**
         * Hashes by the shared instance's identity, so every Integer object gives the same hash,
         * as equals requires.
         */
        public int hashCode() { return System.identityHashCode(instance); }
    }
    
    /**
     * The representation of boolean type.
     */
    
    public static class Boolean
           extends Type
           implements Data.Word.RestrictingT {
        
        public static Boolean instance = new Boolean();
        
        /**
         * Return the string representation of this type.
         */
        public String toString() {
            return "boolean";
        }
        
        public String render(int v) {
            // Any nonzero word prints as true; restrict folds such words to 1, for example
            // restrict(7) gives 1.
            return v == 0 ? "false" : "true";
        }
        
        public int restrict(int v) {
            return v == 0 ? 0 : 1;
        }
        
        public boolean equals(Type t) {
            return t instanceof Type.Boolean;
        }
        
        /**
         * Same hash for every Boolean object, matching the class-only equals.
         */
        public int hashCode() { return System.identityHashCode(instance); }
    }
    
    /**
     * The enumeration type.
     */
    public static class Enum
           extends Type
           implements Data.Word.RestrictingT {
        
        /**
         * Option names in order; a name's position is its word value. The array is stored without
         * copying, unlike Tuple and Union, which clone theirs.
         */
        protected String[] idents;
        
        /**
         * Name-to-index map built by lookup on first use.
         */
        private transient Hashtable hash;
        
        /**
         * The constructor.
         */
        public Enum(String[] idents)
                throws TypeException {
            // Duplicate names are not checked; with duplicates, lookup returns the last index,
            // because later puts replace earlier ones.
            this.idents = idents;
        }
        
        /**
         * Return the string representation of this type.
         */
        public String toString() {
            return Utils.compoundList("enum(", ",", ")", idents);
        }
        
        public String render(int k) {
            // k is not range-checked, so a word outside 0 to length-1 throws
            // ArrayIndexOutOfBoundsException; restrict maps such words to 0.
            return idents[k];
        }
        
        /**
         * With three idents, restrict(2) gives 2, restrict(3) and restrict(-1) give 0, and 0
         * passes through as 0.
         */
        public int restrict(int v) {
            // Implement default behaviour of assigning "bad" values
            // to be "unknown".
            return v < 1 || v >= idents.length ? 0 : v;
        }
        
        public boolean equals(Type t) {
            if (t instanceof Type.Enum) {
                Type.Enum e = (Type.Enum) t;
                // The same names must appear in the same order: enum(a,b) differs from enum(b,a),
                // because their word values differ.
                if (e.idents.length == idents.length) {
                    for (int i = 0; i < idents.length; i++) {
                        if (!idents[i].equals(e.idents[i])) { return false; }
                    }
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Given an option name, return the number of the option.
         */
        public int lookup(String tag)
                throws TypeException {
            if (hash == null) {
                hash = new Hashtable(idents.length);
                for (int i = 0; i < idents.length; i++) {
                    hash.put(idents[i], new java.lang.Integer(i));
                }
            }
            Object enumval = hash.get(tag);
            // Names must match exactly, since Hashtable compares keys with equals; a null tag
            // makes Hashtable.get throw NullPointerException.
            if (enumval == null) {
                throw new TypeException(
                        "\"" + tag +
                        "\" not known in enumeration \"" +
                        this + "\"");
            } else {
                return ((java.lang.Integer) enumval).intValue();
            }
        }
        
    }
    
    /**
     * The vector type.
     */
    public static class Vector
           extends Type
           implements Data.List.T {
        
        protected Type memberType;
        
        protected int memberCount;
        
        /**
         * The constructor.
         */
        public Vector(Type memberType, int memberCount) {
            this.memberType = memberType;
            // Length zero is allowed and gives a type with no valid index; a negative length
            // throws before the object is usable.
            if (memberCount >= 0) {
                this.memberCount = memberCount;
            } else {
                throw new IllegalArgumentException(
                        "vector type with length=" + memberCount
                        );
            }
        }
        
        /**
         * Return the string representation of this type.
         */
        public String toString() {
            return memberType + "[" + memberCount + "]";
        }
        
        public String render(Expression[] v) {
            return Utils.compoundList("[", ",", "]", v);
        }
        
        public Type index(int o) {
            // Every position shares memberType, so index only checks bounds; for example
            // integer[3] accepts 0 to 2.
            if (o >= 0 && o < memberCount) {
                return memberType;
            } else {
                throw new IndexOutOfBoundsException(
                        "member " + o + " not " +
                        "present in vector type");
            }
        }
        
        public int length() {
            return memberCount;
        }
        
        public boolean equals(Type t) {
            if (!(t instanceof Type.Vector)) return false;
            Type.Vector u = (Type.Vector) t;
            // Lengths are compared first, so types of different lengths fail before member types
            // are compared recursively.
            return memberCount == u.memberCount
                    && memberType.equals(u.memberType);
        }
        
    }
    
    /**
     * The tuple type composer.
     */
    public static class Tuple
           extends Type
           implements Data.List.T {
        
        protected Type[] types;
        
        /**
         * As built by the constructors, tags has the same length as types, and untagged positions
         * hold null.
         */
        protected String[] tags;
        
        protected transient Hashtable tagmap;
        
        /**
         * The constructor.
         */
        public Tuple(Type[] types, String[] tags) {
            // Runs the one-argument constructor first, so types is cloned and tags sized to
            // types.length before the copy. Fewer tags than types leave the trailing fields
            // untagged; for example three types with tags {"a"} tag only field 0.
            this(types);
            if (types.length < tags.length) {
                throw new IllegalArgumentException(
                        "too many tags for tuple types");
            } else {
                System.arraycopy(tags, 0, this.tags, 0, tags.length);
            }
        }
        
        /**
         * The constructor.
         */
        public Tuple(Type[] types) {
            try {
                // The array is cloned so later changes to the caller's array do not alter this
                // type; the Type elements themselves are shared.
                this.types = (Type[]) types.clone();
                this.tags = new String[types.length];
            } catch (Throwable thrown) {
                // rethrow lets the caught Throwable propagate unchanged without wrapping it or
                // declaring it; its RuntimeException return type exists only so it can follow
                // throw.
                throw rethrow(thrown);
            }
        }
        
        /**
         * Return the string representation of this type.
         */
        public String toString() {
            return Utils.compoundList("(", ",", ")", tags, ":", types);
        }
        
        public String render(Expression[] v) {
            return Utils.compoundList("(", ",", ")", v);
        }
        
        public Type index(int o) {
            // Unlike Vector.index there is no explicit check, so an out-of-range o throws
            // ArrayIndexOutOfBoundsException from the array.
            return types[o];
        }
        
        public int length() {
            return types.length;
        }
        
        public boolean equals(Type t) {
            if (t instanceof Type.Tuple) {
                Type.Tuple u = (Type.Tuple) t;
                // Because tags always matches types in length, checking types.length is enough
                // before indexing u.tags.
                if (u.types.length == types.length) {
                    for (int i = 0; i < types.length; i++) {
                        // Tags may be absent on untagged fields.
                        if (tags[i] == null ? u.tags[i] != null : !tags[i].equals(u.tags[i])) return false;
                        if (!types[i].equals(u.types[i])) return false;
                    }
                    return true;
                }
            }
            return false;
        }
        
        public int getIndex(String s)
                throws TypeException {
            // Each field maps to fieldN by position and to its tag if present; for (a:integer,
            // boolean), field0 and a give 0 and field1 gives 1. Entries are put in field order, so
            // a tag named field1 on field 0 is overwritten when field 1 is reached.
            if (tagmap == null) {
                tagmap = new Hashtable();
                for (int i = 0; i < tags.length; i++) {
                    java.lang.Integer thisField = new java.lang.Integer(i);
                    // Every field can also be referenced by a name based on its number.
                    tagmap.put("field" + i, thisField);
                    // But if an explicit label is given, that name will also be mapped to the field.
                    if (tags[i] != null) {
                        tagmap.put(tags[i], thisField);
                    }
                }
            }
            Object enumval = tagmap.get(s);
            if (enumval == null) {
                throw new TypeException(
                        "field \"" + s +
                        "\" not known in tuple type \"" +
                        this + "\"");
            } else {
                return ((java.lang.Integer) enumval).intValue();
            }
        }

        /**
         * Same unchecked rethrow helper as in Union.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
        
    }
    
    /**
     * The union type composer.
     */
    public static class Union
           extends Type
           implements Data.Union.T {
        
        protected Type[] types;
        
        protected String[] tags;
        
        private transient Hashtable tagmap;

        private transient Type tagenum;

        /**
         * Unlike Tuple, every option must be named, and names must pair one to one with types. All
         * checks run before any field is set, and a null array argument surfaces through rethrow.
         */
        public Union(Type[] types, String[] tags) {
            try {
                if (types.length != tags.length) {
                    throw new IllegalArgumentException(
                            "mismatch between number of tags and " +
                            "number of types for union");
                }
                for (int i = 0; i < tags.length; i++) {
                    // Null or empty names are rejected; for example tags {"a",""} fails naming
                    // option 1. Duplicate names are not checked, and getIndex then returns the
                    // last of them.
                    if (tags[i] == null || tags[i].length() == 0) {
                        throw new IllegalArgumentException(
                                "option " + i + " has not got an" +
                                " option name");
                    }
                }
                this.types = (Type[]) types.clone();
                this.tags = (String[]) tags.clone();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
        
        /**
         * Return the string representation of this type.
         */
        public String toString() {
            return Utils.compoundList("union(", ",", ")", tags, ":", types);
        }
        
        public String render(Expression v, int tag) {
            // For union(a:integer,b:boolean), render(v,1) gives "b(" followed by v and ")"; a tag
            // out of range throws ArrayIndexOutOfBoundsException.
            return tags[tag] + "(" + v + ")";
        }
        
        public int countTags() {
            return tags.length;
        }
        
        public String getTag(int tag) {
            return tags[tag];
        }
        
        public Type getType(int tag) {
            return types[tag];
        }
        
        public Type getTagEnumeration()
                throws TypeException {
            // Builds an enumeration whose idents are the option names in order, so option i has
            // word value i. The cached Enum shares this union's tags array, since Enum does not
            // copy it.
            if (tagenum == null) {
                tagenum = new Type.Enum(tags);
            }
            return tagenum;
        }

        public boolean equals(Type t) {
            if (t instanceof Type.Union) {
                Type.Union u = (Type.Union) t;
                if (u.types.length == types.length) {
                    for (int i = 0; i < types.length; i++) {
                        // The constructor guarantees tags hold no null or empty name, so equals is
                        // called directly here, unlike in Tuple.
                        if (!tags[i].equals(u.tags[i])) return false;
                        if (!types[i].equals(u.types[i])) return false;
                    }
                    return true;
                }
            }
            return false;
        }
        
        public int getIndex(String s)
                throws TypeException {
            if (tagmap == null) {
                tagmap = new Hashtable();
                for (int i = 0; i < tags.length; i++) {
                    if (tags[i] != null)
                        tagmap.put(tags[i], new java.lang.Integer(i));
                }
            }
            // Only explicit option names are mapped; unlike Tuple, there are no positional fieldN
            // names.
            Object enumval = tagmap.get(s);
            if (enumval == null) {
                throw new TypeException(
                        "option \"" + s +
                        "\" not known in union type \"" +
                        this + "\"");
            } else {
                return ((java.lang.Integer) enumval).intValue();
            }
        }
        
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
        
    }
    
}
