package uk.ac.calvidor.cs.img.anttasks;

import java.util.Collections;
import java.util.Enumeration;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Manifest;
import org.apache.tools.ant.taskdefs.ManifestException;
import org.apache.tools.ant.taskdefs.ManifestTask;

/**
 * This class is a task that removes any attributes or sections from a manifest
 * that are empty strings. It can be used as a ManifestTask which extends Task.
 */
public class NonEmptyManifest extends ManifestTask {
  // Ensure this value stays in-sync with org.apache.tools.ant.Project
  private static final int MSG_VERBOSE = 3;

  /**
   * This gets a notification that a manifest attribute has been read within
   * the attribute tag in the XML. If the attibute is not empty then pass it
   * onto the super class. Otherwise do nothing.
   *
   * @param att The attribute.
   */
  public void addConfiguredAttribute (Manifest.Attribute att)
  throws ManifestException {
    // A null value would throw here, since equals is called on the value.
    if (!attributeEmptyP (att))
      super.addConfiguredAttribute (att);
    else
      log ("Discarding attribute " + att.getName(), MSG_VERBOSE);
  }

  /**
   * This gets a notification that a manifest section has been read within
   * the section tag in the XML. This will step through all the manifest
   * attributes. If any of the attributes are empty then they will be
   * removed.
   *
   * @param sec The section.
   */
  public void addConfiguredSection (Manifest.Section sec) {
    try {
      // Iterate over a copy of the keys since attributes are removed below
      Enumeration e = Collections.enumeration(Collections.list(sec.getAttributeKeys()));

      while (e.hasMoreElements()) {
        Manifest.Attribute att = sec.getAttribute((String)e.nextElement());

        if (attributeEmptyP (att)) {
          // Removes by key, which is the same key the enumeration returned.
          sec.removeAttribute (att.getKey());
          log ("Discarding attribute " + att.getName() + " from section"
               + sec.getName(),
               MSG_VERBOSE);
        }
      }

      // A section is dropped only when every attribute was empty or it had none to begin with.
      if (!sectionEmptyP (sec))
        super.addConfiguredSection (sec);
      else
        log ("Discarding section as its empty " + sec.getName(), MSG_VERBOSE);
    } catch (Throwable t) {
      // Any failure is rethrown as a build failure, so the section is never silently lost.
      throw new BuildException (t);
    }
  }

  private final boolean sectionEmptyP (Manifest.Section sec) {
    int no = 0;
    // Counts the attributes left after the empty ones have been removed.
    for (Enumeration e=sec.getAttributeKeys();e.hasMoreElements();no+=1)
      e.nextElement ();
    return (no == 0) ? true : false;
  }

  private final boolean attributeEmptyP (Manifest.Attribute att) {
    return att.getValue ().equals ("");
  }
}
