/*
 * Passes each list operation through to the wrapped DList, then reports each element that arrived
 * or left through added() and removed(). Those hooks do nothing here and exist for subclasses to
 * override.
 */
package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

/**
 * A ListWrapper over a DList. Subclasses learn of each element that comes or goes through
 * added and removed.
 */
public class SimpleListWrapper implements ListWrapper {
    protected DList list;

    public SimpleListWrapper(DList l) { list = l; }

    public DListIterator begin() { return list.begin(); }
    public int size() { return list.size(); }
    public Object at(int index) { return list.at(index); }

    public void insert(int index, Object o) {
        list.insert(index, o);
        added(o);
    }

    public void add(Object o) {
        list.add(o);
        added(o);
    }

    public void clear() {
        // The copy lets removed() run after the list is already empty, once for each old element
        // in order.
        DList old = (DList) list.clone();
        list.clear();
        for (DListIterator it = old.begin(); !it.atEnd(); it.advance()) removed(it.get());
    }

    public void remove(Object o) {
        // removed() fires once when DList.remove reports any removal, even if several equal
        // elements were taken out.
        if (list.remove(o) > 0) removed(o);
    }

    public void remove(int index) {
        removed(list.remove(index));
    }

    public void put(int index, Object o) {
        // A replacement reports the old element as removed before reporting the new one as added.
        Object old = list.put(index, o);
        removed(old);
        added(o);
    }

    public DList toDList() { return new DList(list); }

    protected void added(Object o) { }
    protected void removed(Object o) { }
}
