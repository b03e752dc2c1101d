package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

/**
 * The definition of a named class: a frame that is primitive (necessary conditions) or defined
 * (necessary and sufficient), with documentation. While it is a class's definition, each named
 * super class in it is also a super of that class in the hierarchy (Class.getSupers).
 */
public class ClassDefinition extends FrameDescription {
    private String documentation = "";
    private boolean primitive = true;
    private Class owner;

    public ClassDefinition() {
        superClasses = new SimpleListWrapper(new DList()) {
            protected void added(Object o) {
                if (owner != null && o instanceof ClassName)
                    owner.addSuper(((ClassName) o).getOilClass());
            }
            protected void removed(Object o) {
                if (owner != null && o instanceof ClassName && !names(((ClassName) o).getOilClass()))
                    owner.removeSuper(((ClassName) o).getOilClass());
            }
        };
    }

    public String getDocumentation() { return documentation; }
    public void setDocumentation(String d) { documentation = d == null ? "" : d; }
    public boolean isPrimitive() { return primitive; }
    public void setPrimitive(boolean p) { primitive = p; }

    /** Does a ClassName for c stand among the super classes? */
    boolean names(Class c) {
        for (DListIterator it = superClasses.begin(); !it.atEnd(); it.advance())
            if (it.get() instanceof ClassName && ((ClassName) it.get()).getOilClass() == c) return true;
        return false;
    }

    /** Attaches to (or, with null, detaches from) the class it defines. */
    void setOwner(Class c) {
        if (owner != null)
            for (DListIterator it = superClasses.begin(); !it.atEnd(); it.advance())
                if (it.get() instanceof ClassName) owner.removeSuper(((ClassName) it.get()).getOilClass());
        owner = c;
        if (owner != null)
            for (DListIterator it = superClasses.begin(); !it.atEnd(); it.advance())
                if (it.get() instanceof ClassName) owner.addSuper(((ClassName) it.get()).getOilClass());
    }
}
