package edu.ralnono.cse.swat.FactDb.Search;

import ShoeKb.Atom;
import ShoeKb.Query;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import edu.ralnono.cse.swat.FactDb.UserInt.GridBagCreator;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.Restriction;

/**
 * The query form for one category (class): one row per property that its instances can have,
 * with a field for the value wanted and a "Find" button. The query asks for the instances of
 * the category ("?x") whose properties match the filled fields; row i's value is the variable
 * "?v" + i. A field may hold an SQL LIKE pattern ('%' for any text).
 */
public class QueryPanel extends Panel implements WebQueryString {

	static final String CLASS_VAR = "?x";

	Ontology ont;
	String subject;
	Vector props = new Vector();
	Vector fields = new Vector();
	Vector findButtons = new Vector();
	Vector labels = new Vector();

	public void setCurrentOntology(Ontology ont) {
		this.ont = ont;
	}

	/* Build the rows for the class of the given name. */
	public void changeSubject(Ontology ont, String className) {
		this.ont = ont;
		subject = className;
		removeAll();
		props.removeAllElements();
		fields.removeAllElements();
		findButtons.removeAllElements();
		labels.removeAllElements();
		GridBagCreator gbcreat = new GridBagCreator(this);
		gbcreat.setAnchor(GridBagConstraints.WEST);
		gbcreat.addComponent(new Label("Category: " + className), 0, 0, 3, 1, 0, 0,
				GridBagConstraints.NONE, 2, 2);
		Vector classes = new Vector();
		try {
			addWithSupers(ont.getClassNamed(className, false), classes);
		} catch (Ontology.OntologyNameException e) {
			System.out.println(e.getMessage());
		}
		DList all = ont.getProperties();
		for (DListIterator it = all.begin(); !it.atEnd(); it.advance()) {
			Property p = (Property) it.get();
			if (!appliesTo(p, classes))
				continue;
			int row = props.size();
			Label l = new Label(p.getName());
			TextField f = new TextField(30);
			Button b = new Button("Find");
			props.addElement(p);
			labels.addElement(l);
			fields.addElement(f);
			findButtons.addElement(b);
			gbcreat.addComponent(l, 0, row + 1, 1, 1, 0, 0, GridBagConstraints.NONE, 2, 2);
			gbcreat.addComponent(f, 1, row + 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, 2, 2);
			gbcreat.addComponent(b, 2, row + 1, 1, 1, 0, 0, GridBagConstraints.NONE, 2, 2);
		}
		// the rest of the height below the rows
		gbcreat.addComponent(new Label(""), 0, props.size() + 1, 3, 1, 0, 1, GridBagConstraints.NONE, 0, 0);
	}

	void addWithSupers(uk.ac.calvidor.cs.img.oil.data.Class c, Vector classes) {
		if (c == null || classes.contains(c))
			return;
		classes.addElement(c);
		for (DListIterator it = c.getSupers().begin(); !it.atEnd(); it.advance())
			addWithSupers((uk.ac.calvidor.cs.img.oil.data.Class) it.get(), classes);
	}

	// a property without domain, with one of the classes as domain, or restricted in their definitions
	boolean appliesTo(Property p, Vector classes) {
		if (p.getDomains().size() == 0)
			return true;
		for (DListIterator it = p.getDomains().begin(); !it.atEnd(); it.advance()) {
			Object d = it.get();
			if (d instanceof ClassName && classes.contains(((ClassName) d).getOilClass()))
				return true;
		}
		for (int i = 0; i < classes.size(); i++) {
			FrameDescription def = ((uk.ac.calvidor.cs.img.oil.data.Class) classes.elementAt(i)).getDefinition();
			if (def == null)
				continue;
			for (DListIterator it = def.getRestrictions().begin(); !it.atEnd(); it.advance())
				if (((Restriction) it.get()).getProperty() == p)
					return true;
		}
		return false;
	}

	public int getRowSize() {
		return props.size();
	}

	public void disableRow(int i) {
		((Label) labels.elementAt(i)).setEnabled(false);
		((TextField) fields.elementAt(i)).setEnabled(false);
		((Button) findButtons.elementAt(i)).setEnabled(false);
	}

	/* The row whose value is the given variable, or -1. */
	public int getVarRelIndex(String var) {
		for (int i = 0; i < props.size(); i++)
			if (rowVar(i).equals(var))
				return i;
		return -1;
	}

	public void setFieldValue(int i, String text) {
		if (i >= 0 && i < fields.size())
			((TextField) fields.elementAt(i)).setText(text);
	}

	/* The row of a Find button, or -1. */
	public int getFindButton(Button b) {
		return findButtons.indexOf(b);
	}

	String rowVar(int i) {
		return "?v" + i;
	}

	String fieldText(int i) {
		return ((TextField) fields.elementAt(i)).getText().trim();
	}

	void addRowAtoms(Query q, int i, boolean always) {
		String text = fieldText(i);
		if (!always && text.length() == 0)
			return;
		q.addAtom(new Atom(((Property) props.elementAt(i)).getName(), new String[] {CLASS_VAR, rowVar(i)}));
		if (text.length() > 0)
			q.addAtom(new Atom("@string", new String[] {rowVar(i), text}));
	}

	Query classQuery() {
		Query q = new Query();
		q.addAtom(new Atom("@every", new String[] {subject, CLASS_VAR}));
		return q;
	}

	/* The instances of the category, with the values of the filled rows. */
	public Query getQuery() {
		Query q = classQuery();
		for (int i = 0; i < props.size(); i++)
			if (((TextField) fields.elementAt(i)).isEnabled())
				addRowAtoms(q, i, false);
		return q;
	}

	/* The instances of the category with their values of row i. */
	public Query getFindQuery(int i) {
		Query q = classQuery();
		addRowAtoms(q, i, true);
		return q;
	}

	/* Column headings: the category for "?x", the property for a row's variable. */
	public String[] getVariableDescs(String[] vars) {
		String[] descs = new String[vars.length];
		for (int i = 0; i < vars.length; i++) {
			int row = getVarRelIndex(vars[i]);
			if (CLASS_VAR.equals(vars[i]))
				descs[i] = subject;
			else if (row >= 0)
				descs[i] = ((Property) props.elementAt(row)).getName();
			else
				descs[i] = vars[i];
		}
		return descs;
	}

	/* The category and the filled values as search words; a value of several words is quoted. */
	public String makeWebQuery() {
		StringBuffer sb = new StringBuffer(subject == null ? "" : subject);
		for (int i = 0; i < props.size(); i++) {
			String text = fieldText(i).replace('%', ' ').trim();
			if (text.length() == 0)
				continue;
			if (text.indexOf(' ') >= 0)
				text = "\"" + text + "\"";
			sb.append(' ').append(text);
		}
		return sb.toString().trim();
	}
}
