/*
 * Callbacks that ProjectItem fires on modification state changes, renames and deletions.
 */
package uk.ac.calvidor.cs.img.util.appl.data;

public interface ProjectItemListener {
    public void modified(boolean modState);
    public void renamed(ProjectItem pi);
    public void deleted(ProjectItem pi);
}
