package uk.ac.calvidor.cs.img.oil.data;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

/**
 * An editable list of expressions or named objects, as the editor's list models change it.
 */
public interface ListWrapper {
    DListIterator begin();
    int size();
    Object at(int index);
    void insert(int index, Object o);
    void add(Object o);
    void clear();
    /** Removes every element equal to o. */
    void remove(Object o);
    void remove(int index);
    void put(int index, Object o);
    /** A copy of the elements. */
    DList toDList();
}
