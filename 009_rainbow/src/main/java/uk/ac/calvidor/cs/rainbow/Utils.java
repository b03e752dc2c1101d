package uk.ac.calvidor.cs.rainbow;

/**
 * Small helpers shared by the Rainbow libraries.
 */
public class Utils {

    /**
     * The items between open and close, split by sep: ("enum(", ",", ")", {a,b}) gives enum(a,b).
     */
    public static String compoundList(String open, String sep, String close, Object[] items) {
        return compoundList(open, sep, close, null, null, items);
    }

    /**
     * As above, with each item after its tag and tagSep: (x:integer,boolean). A null tag (or no
     * tags at all) prints the item alone.
     */
    public static String compoundList(String open, String sep, String close,
            String[] tags, String tagSep, Object[] items) {
        StringBuffer b = new StringBuffer(open);
        for (int i = 0; i < items.length; i++) {
            if (i > 0) b.append(sep);
            if (tags != null && i < tags.length && tags[i] != null) {
                b.append(tags[i]).append(tagSep);
            }
            b.append(items[i]);
        }
        return b.append(close).toString();
    }

}
