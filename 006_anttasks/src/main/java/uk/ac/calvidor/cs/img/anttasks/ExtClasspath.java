package uk.ac.calvidor.cs.img.anttasks;

import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Converts a comma separated list of jar names into a space separated list
 * of paths under "ext/" and stores it in the named property.
 */
public class ExtClasspath extends Task {
  private String name;
  private String jarfiles;


  public void setName (String name) {
    this.name = name;
  }

  public void setJarFiles (String jarfiles) {
    this.jarfiles = jarfiles;
  }


  public void execute () throws BuildException {
    // Both attributes are required; an empty jarfiles string passes this check and yields an empty
    // property value.
    if ( jarfiles == null || name == null )
      throw new BuildException ("Both name and jarfiles attribute must be set");

    Project project = getProject ();
    // Ant properties are immutable once set, so an existing property is treated as an error rather
    // than silently left unchanged.
    if( (project.getProperty (name) != null)
	|| (project.getUserProperty (name) != null) )
     throw new BuildException ("Property "+name+" already exists");

    StringBuffer retn = new StringBuffer ();
    StringTokenizer token = new StringTokenizer (jarfiles, ",");

    // Each jar gets a trailing space, so "a.jar,b.jar" becomes "ext/a.jar ext/b.jar " with a
    // trailing blank; empty items between commas are skipped by the tokenizer.
    while (token.hasMoreTokens()) {
     retn.append ("ext/");
     retn.append (token.nextToken());
     retn.append (" ");
    }
    project.setProperty (name,retn.toString());
  }
}
