/*
 * A named item, optionally tied to a file, that tells registered ProjectItemListener objects when
 * it is renamed, modified, unmodified or deleted. The listener list and file are transient, so
 * after deserialization the list is null, and each method that uses it first rebuilds an empty
 * one. As a ParameterValueType it reports type NONE and returns itself as its value, so it can be
 * handed to Parameter.setValue.
 */
package uk.ac.calvidor.cs.img.util.appl.data;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProjectItem implements ParameterValueType, Serializable {
	/* this stuff doesn't serialize - declared transient */
	protected transient Vector projectItemListeners = new Vector();

	/* Able to get at the file the ProjectItem came from */
	protected transient File filePath;
	protected String itemName;

	public ProjectItem() {
		super();
		itemName = "Untitled";
		filePath = null;

		projectItemListeners = new Vector();
	}

	public ProjectItem(String name) {
		super();
		itemName = name;
		filePath = null;

		projectItemListeners = new Vector();
	}

	public void setName(String name) {
		// Notifies listeners only when the name actually changes; name must be non-null.
		if (!name.equals(itemName)) {
			itemName = name;
			setRenamed();
		}
	}

	public String getPath(){
		if (filePath == null)
			return "NoPath";

		// Returns only the last path element, not the full path, and "NoPath" when no file is set.
		return filePath.getName();
	}

	public void setPath(String path){
		// Keeps the existing File when the new path equals its absolute path.
		if((filePath == null) || (!path.equals(filePath.getAbsolutePath())))
			filePath = new File(path);
	}

	public void setNameAndPath(String path){
		setPath(new String(path));

		// This is a touch crude, but it should set name correctly
		StringTokenizer st = new StringTokenizer(new String(filePath.getName()), ".");
		// The name is the file name up to its first dot: "/work/demo.v2.oil" gives file name
		// "demo.v2.oil" and name "demo". Leading dots are skipped, and a file name made only of
		// dots throws NoSuchElementException.
		String nName = st.nextToken();
		setName(nName);
	}

	public String getName() {
		return itemName;
	}

	public void addProjectItemListener(ProjectItemListener l) {
		if (projectItemListeners == null)
			projectItemListeners = new Vector();

		projectItemListeners.add(l);
	}

	public void removeProjectItemListener(ProjectItemListener l) {
		if (projectItemListeners == null)
			projectItemListeners = new Vector();

		projectItemListeners.remove(l);            
	}

	public void setModified() {
		if (projectItemListeners == null)
			projectItemListeners = new Vector();

		Iterator it = projectItemListeners.iterator();
		while (it.hasNext()) {
			ProjectItemListener pl = (ProjectItemListener) it.next();
			pl.modified(true);
		}
	}

	public void notifyDeleted(ProjectItem pi) {
		if (projectItemListeners == null)
			projectItemListeners = new Vector();

		Iterator it = projectItemListeners.iterator();
		while (it.hasNext()) {
			ProjectItemListener pl = (ProjectItemListener) it.next();
			pl.deleted(pi);
		}
	}

	public void setRenamed() {
		if (projectItemListeners == null)
			projectItemListeners = new Vector();

		Iterator it = projectItemListeners.iterator();
		while (it.hasNext()) {
			ProjectItemListener pl = (ProjectItemListener) it.next();
			pl.renamed(this);
		}
	}

	public void setUnModified() {
		if (projectItemListeners == null)
			projectItemListeners = new Vector();

		Iterator it = projectItemListeners.iterator();
		while (it.hasNext()) {
			ProjectItemListener pl = (ProjectItemListener) it.next();
			pl.modified(false);
		}
	}

	public int getType() {
		return ParameterValueType.NONE;
	}

	public Object getValue() {
		return this;
	}
}
