/*
 * Holds the parsed metadata of an ontology container and writes it back out as keyword-value text.
 * Each keyword from title to rights has an int counter with its own listener list, plus a DList of
 * values with a second listener list. The two description entries are single nullable STRING
 * fields instead of lists. Counter setters, and the inc/dec helpers that go through them, send a
 * PropertyChangeEvent to each registered listener, while list adds and removals change only the
 * list. toString walks the lists and the two single fields in a fixed keyword order, and a
 * separate Vector lets callers attach any object to the node by integer slot.
 */
package uk.ac.calvidor.cs.img.oil.parser.standard;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Every field is initialised at its declaration, so a new node starts with all counters at 0, all
 * value lists and listener lists empty, and both description fields null.
 */
public class container extends OILStandardParserNode
{

    /**
     * Caller data indexed by int key, where gaps between used keys hold null; being transient, the
     * slots are left out of default Java serialization.
     */
    protected transient Vector _hookeddata = new Vector();

/** Identifies the node type of an ontology container. */ 
public static final int TYPE = 2;

/**
 * Returns the constant TYPE, 2, whatever state the node is in.
 */
public int getTYPE() 
{
	return TYPE;
} 

/**
 * Stores data at slot key, growing the Vector first when needed; any value already at that key is
 * overwritten.
 */
public void setHookedData(final int key,final Object data)
{
	// setSize pads the new slots with null, so setHookedData(3, x) on an empty Vector gives size
	// 4, with slots 0 to 2 null and slot 3 holding x. A negative key skips this branch, and
	// setElementAt then throws ArrayIndexOutOfBoundsException.
	if (_hookeddata.size()<=key)
		_hookeddata.setSize(key+1);
	_hookeddata.setElementAt(data,key);
}
    
/**
 * Returns null both for a key past the end and for a padded gap: with size 4 and only slot 3 set,
 * keys 1 and 7 both give null. A negative key passes the size check, and elementAt then throws
 * ArrayIndexOutOfBoundsException.
 */
public Object getHookedData(final int key)
{
	if (key >= _hookeddata.size())
		return null;
	else
		return _hookeddata.elementAt(key);
}
 

/** Renders this node and its children back as OIL text. */ 
public String toString() {
	// Nothing is cached, so each call rebuilds the text from the current field values by repeated
	// concatenation onto s. Every appended part ends in a space, so the result always ends with a
	// trailing space.
	String s = "";

// Example: with one title A, two creators B and C, and every other list empty and both
// descriptions null, the result is "ontology-container title A creator B creator C type ontology
// ".
s= s+ "ontology-container ";

        // Each loop writes its keyword once per element, with a space after each value. An empty
        // list writes nothing for that keyword, and an unset description field is left out, so only
        // the fixed "type ontology " appears in every output.
        DListIterator _it1_=_STRING_list.begin();
        // Iteration follows the DList's stored order, which for values added through addSTRING is
        // the order of the add calls.
        while(!_it1_.atEnd()) {
            s=s+ "title ";
            // The cast requires each stored element to be an OILStandardParserNode, or toString
            // throws ClassCastException; the element's own toString supplies the value text.
            s=s+  ((OILStandardParserNode)_it1_.get()).toString() +' ';
            _it1_.advance();
        }

        DListIterator _it2_=_STRING_2_list.begin();
        while(!_it2_.atEnd()) {
            s=s+ "creator ";
            s=s+  ((OILStandardParserNode)_it2_.get()).toString() +' ';
            _it2_.advance();
        }

        DListIterator _it3_=_STRING_3_list.begin();
        while(!_it3_.atEnd()) {
            s=s+ "subject ";
            s=s+  ((OILStandardParserNode)_it3_.get()).toString() +' ';
            _it3_.advance();
        }
	// _STRING_4 starts as null; while it is null the "description" entry is left out.
	if (_STRING_4 != null) {
s= s+ "description ";
	s=  s+ _STRING_4.toString() + ' ';
	}

	// Same as above for _STRING_5: while it is null the "description.release" entry is left out.
	if (_STRING_5 != null) {
s= s+ "description.release ";
	s=  s+ _STRING_5.toString() + ' ';
	}

        // Publisher entries come after both description entries, so a description D and one
        // publisher P render as "description D publisher P ".
        DListIterator _it4_=_STRING_6_list.begin();
        while(!_it4_.atEnd()) {
            s=s+ "publisher ";
            s=s+  ((OILStandardParserNode)_it4_.get()).toString() +' ';
            _it4_.advance();
        }

        DListIterator _it5_=_STRING_7_list.begin();
        while(!_it5_.atEnd()) {
            s=s+ "contributor ";
            s=s+  ((OILStandardParserNode)_it5_.get()).toString() +' ';
            _it5_.advance();
        }

        DListIterator _it6_=_STRING_8_list.begin();
        while(!_it6_.atEnd()) {
            s=s+ "date ";
            s=s+  ((OILStandardParserNode)_it6_.get()).toString() +' ';
            _it6_.advance();
        }
// This keyword pair is written on every call, just before the elements of _STRING_9_list, which
// use the same type keyword. Two entries X and Y there render as "type ontology type X type Y ".
s= s+ "type ";

s= s+ "ontology ";

        DListIterator _it7_=_STRING_9_list.begin();
        while(!_it7_.atEnd()) {
            s=s+ "type ";
            s=s+  ((OILStandardParserNode)_it7_.get()).toString() +' ';
            _it7_.advance();
        }

        DListIterator _it8_=_STRING_10_list.begin();
        while(!_it8_.atEnd()) {
            s=s+ "format ";
            s=s+  ((OILStandardParserNode)_it8_.get()).toString() +' ';
            _it8_.advance();
        }

        // The three URI lists are written in the same form as the STRING lists, as identifier,
        // source and relation entries.
        DListIterator _it9_=_URI_list.begin();
        while(!_it9_.atEnd()) {
            s=s+ "identifier ";
            s=s+  ((OILStandardParserNode)_it9_.get()).toString() +' ';
            _it9_.advance();
        }

        DListIterator _it10_=_URI_2_list.begin();
        while(!_it10_.atEnd()) {
            s=s+ "source ";
            s=s+  ((OILStandardParserNode)_it10_.get()).toString() +' ';
            _it10_.advance();
        }

        DListIterator _it11_=_STRING_11_list.begin();
        while(!_it11_.atEnd()) {
            s=s+ "language ";
            s=s+  ((OILStandardParserNode)_it11_.get()).toString() +' ';
            _it11_.advance();
        }

        DListIterator _it12_=_URI_3_list.begin();
        while(!_it12_.atEnd()) {
            s=s+ "relation ";
            s=s+  ((OILStandardParserNode)_it12_.get()).toString() +' ';
            _it12_.advance();
        }

        DListIterator _it13_=_STRING_12_list.begin();
        while(!_it13_.atEnd()) {
            s=s+ "rights ";
            s=s+  ((OILStandardParserNode)_it13_.get()).toString() +' ';
            _it13_.advance();
        }
	
	return s;
}


	/**
	 * Counter for title, which listeners hear about only through settitle, inctitle and dectitle.
	 * Writing the protected field directly bypasses them, and the counter does not follow the size
	 * of _STRING_list.
	 */
	protected int _title = 0;
	/**
	 * Listeners for title counter changes, called in registration order; transient, so none are
	 * kept through serialization.
	 */
	protected transient SList _titlelisteners = new SList();
	
	/**
	 * Title values in insertion order, each rendered by toString as its own title entry; add does
	 * no duplicate check, so equal values can appear more than once.
	 */
	protected DList _STRING_list = new DList();
	/**
	 * Listener list for the title values, reached only through addSTRINGListener and
	 * removeSTRINGListener.
	 */
	protected transient SList _STRINGlisteners = new SList();


	
	protected int _creator = 0;
	protected transient SList _creatorlisteners = new SList();
	
	protected DList _STRING_2_list = new DList();
	protected transient SList _STRING_2listeners = new SList();


	
	protected int _subject = 0;
	protected transient SList _subjectlisteners = new SList();
	
	protected DList _STRING_3_list = new DList();
	protected transient SList _STRING_3listeners = new SList();


	
	/**
	 * Unlike the keyword lists, this holds at most one description value, and a second setSTRING_4
	 * call replaces the first.
	 */
	protected STRING _STRING_4 = null;

	/**
	 * Listeners called by setSTRING_4 on every assignment, including assignments to null.
	 */
	protected transient SList _STRING_4listeners = new SList();

	/**
	 * At most one description.release value, replaced as a whole by setSTRING_5.
	 */
	protected STRING _STRING_5 = null;

	protected transient SList _STRING_5listeners = new SList();

	
	protected int _publisher = 0;
	protected transient SList _publisherlisteners = new SList();
	
	protected DList _STRING_6_list = new DList();
	protected transient SList _STRING_6listeners = new SList();


	
	protected int _contributor = 0;
	protected transient SList _contributorlisteners = new SList();
	
	protected DList _STRING_7_list = new DList();
	protected transient SList _STRING_7listeners = new SList();


	
	protected int _date = 0;
	protected transient SList _datelisteners = new SList();
	
	protected DList _STRING_8_list = new DList();
	protected transient SList _STRING_8listeners = new SList();


	
	protected int _type = 0;
	protected transient SList _typelisteners = new SList();
	
	protected DList _STRING_9_list = new DList();
	protected transient SList _STRING_9listeners = new SList();


	
	protected int _format = 0;
	protected transient SList _formatlisteners = new SList();
	
	protected DList _STRING_10_list = new DList();
	protected transient SList _STRING_10listeners = new SList();


	
	protected int _identifier = 0;
	protected transient SList _identifierlisteners = new SList();
	
	/**
	 * Holds the values passed to addURI, which takes STRING, and toString writes them as
	 * identifier entries.
	 */
	protected DList _URI_list = new DList();
	protected transient SList _URIlisteners = new SList();


	
	protected int _source = 0;
	protected transient SList _sourcelisteners = new SList();
	
	protected DList _URI_2_list = new DList();
	protected transient SList _URI_2listeners = new SList();


	
	protected int _language = 0;
	protected transient SList _languagelisteners = new SList();
	
	protected DList _STRING_11_list = new DList();
	protected transient SList _STRING_11listeners = new SList();


	
	protected int _relation = 0;
	protected transient SList _relationlisteners = new SList();
	
	protected DList _URI_3_list = new DList();
	protected transient SList _URI_3listeners = new SList();


	
	protected int _rights = 0;
	protected transient SList _rightslisteners = new SList();
	
	protected DList _STRING_12_list = new DList();
	protected transient SList _STRING_12listeners = new SList();


	

/** This is the getter and setter and add and remove functions. */ 

public int gettitle()
{
	return _title;
}

/**
 * Assigns the new title counter and then calls each registered listener synchronously, in list
 * order, with one shared event. Nothing compares val with the current value, so setting the same
 * number still notifies every listener.
 */
public void settitle(int val)
{
	// The event is built before the assignment so that its old value is the previous count: with
	// _title at 3, settitle(5) sends old 3 and new 5.
	PropertyChangeEvent p = new PropertyChangeEvent(this,"title", new Integer(_title),new Integer(val));
	_title = val;
	SListIterator it = _titlelisteners.begin();
	// A listener that throws stops this loop and leaves later listeners uncalled, while _title
	// already holds val.
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addtitleListener(PropertyChangeListener l)
{
	_titlelisteners.add(l);
}

/**
 * Returns the count of removed entries as the JGL SList reports it, which is 0 when l was not
 * registered.
 */
public int removetitleListener(PropertyChangeListener l)
{
	return _titlelisteners.remove(l);
}
/**
 * Steps through settitle so listeners see the change, then returns the new value; at
 * Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
 */
public int inctitle()
{
	settitle(_title+1);
	return _title;
}
/**
 * Mirror of inctitle: at Integer.MIN_VALUE the subtraction wraps to Integer.MAX_VALUE, and
 * listeners receive that wrapped value.
 */
public int dectitle()
{
	settitle(_title-1);
	return _title;
}
	
/**
 * Appends val to the end of the title values and leaves the _title counter as it was.
 */
public void addSTRING(STRING val)
{
	_STRING_list.add(val);
}

/**
 * Removes matches of val from the title values and returns the count removed as the JGL DList
 * reports it, 0 when none match.
 */
public int removeSTRING(STRING val)
{
	return _STRING_list.remove(val);
}

/**
 * Returns an iterator at the start of the live list, to be used with atEnd, get and advance as
 * toString does; on an empty list the iterator is already at its end.
 */
public DListIterator getFirstSTRINGIt()
{
	return _STRING_list.begin();
}

public void addSTRINGListener(PropertyChangeListener l)
{
	_STRINGlisteners.add(l);
}

public int removeSTRINGListener(PropertyChangeListener l)
{
	return _STRINGlisteners.remove(l);
}




public int getcreator()
{
	return _creator;
}

/**
 * Same notify pattern as settitle for the creator counter: the event is built with the old value,
 * the field is assigned, then each creator listener is called in order.
 */
public void setcreator(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"creator", new Integer(_creator),new Integer(val));
	_creator = val;
	SListIterator it = _creatorlisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addcreatorListener(PropertyChangeListener l)
{
	_creatorlisteners.add(l);
}

public int removecreatorListener(PropertyChangeListener l)
{
	return _creatorlisteners.remove(l);
}
public int inccreator()
{
	setcreator(_creator+1);
	return _creator;
}
public int deccreator()
{
	setcreator(_creator-1);
	return _creator;
}
	
/**
 * Appends a creator value; toString writes each one as its own creator entry after all title
 * entries.
 */
public void addSTRING_2(STRING val)
{
	_STRING_2_list.add(val);
}

public int removeSTRING_2(STRING val)
{
	return _STRING_2_list.remove(val);
}

public DListIterator getFirstSTRING_2It()
{
	return _STRING_2_list.begin();
}

public void addSTRING_2Listener(PropertyChangeListener l)
{
	_STRING_2listeners.add(l);
}

public int removeSTRING_2Listener(PropertyChangeListener l)
{
	return _STRING_2listeners.remove(l);
}




public int getsubject()
{
	return _subject;
}

/**
 * Same notify pattern as settitle, under the property name subject.
 */
public void setsubject(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"subject", new Integer(_subject),new Integer(val));
	_subject = val;
	SListIterator it = _subjectlisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addsubjectListener(PropertyChangeListener l)
{
	_subjectlisteners.add(l);
}

public int removesubjectListener(PropertyChangeListener l)
{
	return _subjectlisteners.remove(l);
}
public int incsubject()
{
	setsubject(_subject+1);
	return _subject;
}
public int decsubject()
{
	setsubject(_subject-1);
	return _subject;
}
	
/**
 * Subject values are written after the creator entries and before the description entries.
 */
public void addSTRING_3(STRING val)
{
	_STRING_3_list.add(val);
}

public int removeSTRING_3(STRING val)
{
	return _STRING_3_list.remove(val);
}

public DListIterator getFirstSTRING_3It()
{
	return _STRING_3_list.begin();
}

public void addSTRING_3Listener(PropertyChangeListener l)
{
	_STRING_3listeners.add(l);
}

public int removeSTRING_3Listener(PropertyChangeListener l)
{
	return _STRING_3listeners.remove(l);
}






public STRING getSTRING_4()
{
	return _STRING_4;
}

/**
 * Replaces the description value and notifies its listeners; null is accepted and clears the
 * value.
 */
public void setSTRING_4(STRING val)
{
	// Old and new values go into the event as the STRING objects themselves, so either may be
	// null; the first call on a new node sends old value null.
	PropertyChangeEvent p = new PropertyChangeEvent(this,"STRING_4", _STRING_4,val);
	_STRING_4 = val;
	SListIterator it = _STRING_4listeners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addSTRING_4Listener(PropertyChangeListener l)
{
	_STRING_4listeners.add(l);
}

public int removeSTRING_4Listener(PropertyChangeListener l)
{
	return _STRING_4listeners.remove(l);
}



public STRING getSTRING_5()
{
	return _STRING_5;
}

/**
 * Works like setSTRING_4 for the description.release value, under the property name STRING_5, with
 * null again clearing it.
 */
public void setSTRING_5(STRING val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"STRING_5", _STRING_5,val);
	_STRING_5 = val;
	SListIterator it = _STRING_5listeners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addSTRING_5Listener(PropertyChangeListener l)
{
	_STRING_5listeners.add(l);
}

public int removeSTRING_5Listener(PropertyChangeListener l)
{
	return _STRING_5listeners.remove(l);
}





public int getpublisher()
{
	return _publisher;
}

/**
 * Same notify pattern as settitle, under the property name publisher.
 */
public void setpublisher(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"publisher", new Integer(_publisher),new Integer(val));
	_publisher = val;
	SListIterator it = _publisherlisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addpublisherListener(PropertyChangeListener l)
{
	_publisherlisteners.add(l);
}

public int removepublisherListener(PropertyChangeListener l)
{
	return _publisherlisteners.remove(l);
}
public int incpublisher()
{
	setpublisher(_publisher+1);
	return _publisher;
}
public int decpublisher()
{
	setpublisher(_publisher-1);
	return _publisher;
}
	
public void addSTRING_6(STRING val)
{
	_STRING_6_list.add(val);
}

public int removeSTRING_6(STRING val)
{
	return _STRING_6_list.remove(val);
}

public DListIterator getFirstSTRING_6It()
{
	return _STRING_6_list.begin();
}

public void addSTRING_6Listener(PropertyChangeListener l)
{
	_STRING_6listeners.add(l);
}

public int removeSTRING_6Listener(PropertyChangeListener l)
{
	return _STRING_6listeners.remove(l);
}




public int getcontributor()
{
	return _contributor;
}

/**
 * Same notify pattern as settitle, under the property name contributor.
 */
public void setcontributor(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"contributor", new Integer(_contributor),new Integer(val));
	_contributor = val;
	SListIterator it = _contributorlisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addcontributorListener(PropertyChangeListener l)
{
	_contributorlisteners.add(l);
}

public int removecontributorListener(PropertyChangeListener l)
{
	return _contributorlisteners.remove(l);
}
public int inccontributor()
{
	setcontributor(_contributor+1);
	return _contributor;
}
public int deccontributor()
{
	setcontributor(_contributor-1);
	return _contributor;
}
	
public void addSTRING_7(STRING val)
{
	_STRING_7_list.add(val);
}

public int removeSTRING_7(STRING val)
{
	return _STRING_7_list.remove(val);
}

public DListIterator getFirstSTRING_7It()
{
	return _STRING_7_list.begin();
}

public void addSTRING_7Listener(PropertyChangeListener l)
{
	_STRING_7listeners.add(l);
}

public int removeSTRING_7Listener(PropertyChangeListener l)
{
	return _STRING_7listeners.remove(l);
}




public int getdate()
{
	return _date;
}

/**
 * Same notify pattern as settitle, under the property name date.
 */
public void setdate(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"date", new Integer(_date),new Integer(val));
	_date = val;
	SListIterator it = _datelisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void adddateListener(PropertyChangeListener l)
{
	_datelisteners.add(l);
}

public int removedateListener(PropertyChangeListener l)
{
	return _datelisteners.remove(l);
}
public int incdate()
{
	setdate(_date+1);
	return _date;
}
public int decdate()
{
	setdate(_date-1);
	return _date;
}
	
public void addSTRING_8(STRING val)
{
	_STRING_8_list.add(val);
}

public int removeSTRING_8(STRING val)
{
	return _STRING_8_list.remove(val);
}

public DListIterator getFirstSTRING_8It()
{
	return _STRING_8_list.begin();
}

public void addSTRING_8Listener(PropertyChangeListener l)
{
	_STRING_8listeners.add(l);
}

public int removeSTRING_8Listener(PropertyChangeListener l)
{
	return _STRING_8listeners.remove(l);
}




public int gettype()
{
	return _type;
}

/**
 * Same notify pattern as settitle, under the property name type; it changes only the counter and
 * not the fixed "type ontology " text.
 */
public void settype(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"type", new Integer(_type),new Integer(val));
	_type = val;
	SListIterator it = _typelisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addtypeListener(PropertyChangeListener l)
{
	_typelisteners.add(l);
}

public int removetypeListener(PropertyChangeListener l)
{
	return _typelisteners.remove(l);
}
public int inctype()
{
	settype(_type+1);
	return _type;
}
public int dectype()
{
	settype(_type-1);
	return _type;
}
	
/**
 * Values added here follow the fixed "type ontology " pair in toString, each with its own type
 * keyword.
 */
public void addSTRING_9(STRING val)
{
	_STRING_9_list.add(val);
}

public int removeSTRING_9(STRING val)
{
	return _STRING_9_list.remove(val);
}

public DListIterator getFirstSTRING_9It()
{
	return _STRING_9_list.begin();
}

public void addSTRING_9Listener(PropertyChangeListener l)
{
	_STRING_9listeners.add(l);
}

public int removeSTRING_9Listener(PropertyChangeListener l)
{
	return _STRING_9listeners.remove(l);
}




public int getformat()
{
	return _format;
}

/**
 * Same notify pattern as settitle, under the property name format.
 */
public void setformat(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"format", new Integer(_format),new Integer(val));
	_format = val;
	SListIterator it = _formatlisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addformatListener(PropertyChangeListener l)
{
	_formatlisteners.add(l);
}

public int removeformatListener(PropertyChangeListener l)
{
	return _formatlisteners.remove(l);
}
public int incformat()
{
	setformat(_format+1);
	return _format;
}
public int decformat()
{
	setformat(_format-1);
	return _format;
}
	
public void addSTRING_10(STRING val)
{
	_STRING_10_list.add(val);
}

public int removeSTRING_10(STRING val)
{
	return _STRING_10_list.remove(val);
}

public DListIterator getFirstSTRING_10It()
{
	return _STRING_10_list.begin();
}

public void addSTRING_10Listener(PropertyChangeListener l)
{
	_STRING_10listeners.add(l);
}

public int removeSTRING_10Listener(PropertyChangeListener l)
{
	return _STRING_10listeners.remove(l);
}




public int getidentifier()
{
	return _identifier;
}

/**
 * Same notify pattern as settitle, under the property name identifier.
 */
public void setidentifier(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"identifier", new Integer(_identifier),new Integer(val));
	_identifier = val;
	SListIterator it = _identifierlisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addidentifierListener(PropertyChangeListener l)
{
	_identifierlisteners.add(l);
}

public int removeidentifierListener(PropertyChangeListener l)
{
	return _identifierlisteners.remove(l);
}
public int incidentifier()
{
	setidentifier(_identifier+1);
	return _identifier;
}
public int decidentifier()
{
	setidentifier(_identifier-1);
	return _identifier;
}
	
/**
 * Values added here appear in toString as identifier entries, after the format entries.
 */
public void addURI(STRING val)
{
	_URI_list.add(val);
}

public int removeURI(STRING val)
{
	return _URI_list.remove(val);
}

public DListIterator getFirstURIIt()
{
	return _URI_list.begin();
}

public void addURIListener(PropertyChangeListener l)
{
	_URIlisteners.add(l);
}

public int removeURIListener(PropertyChangeListener l)
{
	return _URIlisteners.remove(l);
}




public int getsource()
{
	return _source;
}

/**
 * Same notify pattern as settitle, under the property name source.
 */
public void setsource(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"source", new Integer(_source),new Integer(val));
	_source = val;
	SListIterator it = _sourcelisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addsourceListener(PropertyChangeListener l)
{
	_sourcelisteners.add(l);
}

public int removesourceListener(PropertyChangeListener l)
{
	return _sourcelisteners.remove(l);
}
public int incsource()
{
	setsource(_source+1);
	return _source;
}
public int decsource()
{
	setsource(_source-1);
	return _source;
}
	
/**
 * Source values are written as source entries directly after the identifier entries.
 */
public void addURI_2(STRING val)
{
	_URI_2_list.add(val);
}

public int removeURI_2(STRING val)
{
	return _URI_2_list.remove(val);
}

public DListIterator getFirstURI_2It()
{
	return _URI_2_list.begin();
}

public void addURI_2Listener(PropertyChangeListener l)
{
	_URI_2listeners.add(l);
}

public int removeURI_2Listener(PropertyChangeListener l)
{
	return _URI_2listeners.remove(l);
}




public int getlanguage()
{
	return _language;
}

/**
 * Same notify pattern as settitle, under the property name language.
 */
public void setlanguage(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"language", new Integer(_language),new Integer(val));
	_language = val;
	SListIterator it = _languagelisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addlanguageListener(PropertyChangeListener l)
{
	_languagelisteners.add(l);
}

public int removelanguageListener(PropertyChangeListener l)
{
	return _languagelisteners.remove(l);
}
public int inclanguage()
{
	setlanguage(_language+1);
	return _language;
}
public int declanguage()
{
	setlanguage(_language-1);
	return _language;
}
	
public void addSTRING_11(STRING val)
{
	_STRING_11_list.add(val);
}

public int removeSTRING_11(STRING val)
{
	return _STRING_11_list.remove(val);
}

public DListIterator getFirstSTRING_11It()
{
	return _STRING_11_list.begin();
}

public void addSTRING_11Listener(PropertyChangeListener l)
{
	_STRING_11listeners.add(l);
}

public int removeSTRING_11Listener(PropertyChangeListener l)
{
	return _STRING_11listeners.remove(l);
}




public int getrelation()
{
	return _relation;
}

/**
 * Same notify pattern as settitle, under the property name relation.
 */
public void setrelation(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"relation", new Integer(_relation),new Integer(val));
	_relation = val;
	SListIterator it = _relationlisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addrelationListener(PropertyChangeListener l)
{
	_relationlisteners.add(l);
}

public int removerelationListener(PropertyChangeListener l)
{
	return _relationlisteners.remove(l);
}
public int increlation()
{
	setrelation(_relation+1);
	return _relation;
}
public int decrelation()
{
	setrelation(_relation-1);
	return _relation;
}
	
/**
 * Relation values are written as relation entries between the language and rights entries.
 */
public void addURI_3(STRING val)
{
	_URI_3_list.add(val);
}

public int removeURI_3(STRING val)
{
	return _URI_3_list.remove(val);
}

public DListIterator getFirstURI_3It()
{
	return _URI_3_list.begin();
}

public void addURI_3Listener(PropertyChangeListener l)
{
	_URI_3listeners.add(l);
}

public int removeURI_3Listener(PropertyChangeListener l)
{
	return _URI_3listeners.remove(l);
}




public int getrights()
{
	return _rights;
}

/**
 * Same notify pattern as settitle, under the property name rights; incrights and decrights wrap at
 * the int limits in the same way.
 */
public void setrights(int val)
{
	PropertyChangeEvent p = new PropertyChangeEvent(this,"rights", new Integer(_rights),new Integer(val));
	_rights = val;
	SListIterator it = _rightslisteners.begin();
	while (!it.atEnd()) {
		((PropertyChangeListener) it.get()).propertyChange(p);
		it.advance();
	}
}

public void addrightsListener(PropertyChangeListener l)
{
	_rightslisteners.add(l);
}

public int removerightsListener(PropertyChangeListener l)
{
	return _rightslisteners.remove(l);
}
public int incrights()
{
	setrights(_rights+1);
	return _rights;
}
public int decrights()
{
	setrights(_rights-1);
	return _rights;
}
	
/**
 * Rights values are the last entries toString writes, so they end the rendered text.
 */
public void addSTRING_12(STRING val)
{
	_STRING_12_list.add(val);
}

public int removeSTRING_12(STRING val)
{
	return _STRING_12_list.remove(val);
}

public DListIterator getFirstSTRING_12It()
{
	return _STRING_12_list.begin();
}

public void addSTRING_12Listener(PropertyChangeListener l)
{
	_STRING_12listeners.add(l);
}

public int removeSTRING_12Listener(PropertyChangeListener l)
{
	return _STRING_12listeners.remove(l);
}




/**
 * Package-private, so only code in this package can construct a container; id is passed unchanged
 * to the OILStandardParserNode constructor.
 */
container(int id) {super(id);}

}
