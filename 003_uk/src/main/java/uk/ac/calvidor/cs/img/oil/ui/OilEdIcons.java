/*
 * Creates each icon once, when the class is first initialised, as a separate ImageIcon read from
 * the same class-path image. The icon's description carries its name, so icons can be told apart
 * even though they look alike.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the editor's buttons, menus and lists. Each is the blank placeholder image
 * resources/images/blank.png, under its own name so a real image can take its place.
 */
public class OilEdIcons {
    /**
     * Static finals set in declaration order at class initialisation; a missing image fails every
     * icon alike, since each uses one path.
     */
    public static final Icon addIcon = icon("add");
    public static final Icon andIcon = icon("and");
    public static final Icon classIcon = icon("class");
    public static final Icon copyIcon = icon("copy");
    public static final Icon cutIcon = icon("cut");
    public static final Icon datatypeIcon = icon("datatype");
    public static final Icon editIcon = icon("edit");
    public static final Icon exprIcon = icon("expr");
    public static final Icon frameIcon = icon("frame");
    public static final Icon hasClassIcon = icon("hasClass");
    public static final Icon importedClassIcon = icon("importedClass");
    public static final Icon inconsistentClassIcon = icon("inconsistentClass");
    public static final Icon notIcon = icon("not");
    public static final Icon nothingIcon = icon("nothing");
    public static final Icon orIcon = icon("or");
    public static final Icon pasteIcon = icon("paste");
    public static final Icon removeIcon = icon("remove");
    public static final Icon setIcon = icon("set");
    public static final Icon thingIcon = icon("thing");
    public static final Icon toClassIcon = icon("toClass");

    private static Icon icon(String name) {
        // Resolved through the class loader, so the path is taken from the class-path root, not
        // from this package.
        ImageIcon i = new ImageIcon(OilEdIcons.class.getClassLoader().getResource("resources/images/blank.png"));
        // The name is kept as the icon's description, the text ImageIcon offers for accessibility.
        i.setDescription(name);
        return i;
    }
}
