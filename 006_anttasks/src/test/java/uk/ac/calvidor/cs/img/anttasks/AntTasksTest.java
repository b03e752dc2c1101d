/*
 * Each test gets a new Ant Project with a new temporary directory as the "out" property,
 * configured from the example build.xml, then runs one of its targets and checks the property set
 * or the file written into out. The paths are relative, so the tests run from the repository root.
 */
package uk.ac.calvidor.cs.img.anttasks;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Test;

/** Runs the example build file of 006_anttasks through Ant's own Project and ProjectHelper. */
public class AntTasksTest {
  private File out;
  private Project project;

  @Before
  public void setUp () throws Exception {
    out = Files.createTempDirectory ("anttasks").toFile ();
    project = new Project ();
    // Set as a user property before the build file is read, so the file's own property definitions
    // cannot override it.
    project.setUserProperty ("out", out.getPath ());
    project.init ();
    // Relative to the working directory, like the build file path below.
    project.setBasedir ("006_anttasks/example");
    ProjectHelper.configureProject (project, new File ("006_anttasks/example/build.xml"));
  }

  private String read (String name) throws Exception {
    return new String (Files.readAllBytes (new File (out, name).toPath ()), "UTF-8");
  }

  @Test
  public void extClasspathSetsTheExtJarList () throws Exception {
    project.executeTarget ("classpath");
    // The jar list ends with a space after each entry, the last one included.
    assertEquals ("ext/xerces.jar ext/getopt.jar ", project.getProperty ("ext.classpath"));
  }

  @Test
  public void extClasspathRefusesAnExistingProperty () {
    // Setting the property first makes the classpath task fail, and its message must say the
    // property already exists.
    project.setProperty ("ext.classpath", "set");
    try {
      project.executeTarget ("classpath");
      fail ();
    } catch (BuildException e) {
      assertTrue (e.getMessage ().contains ("already exists"));
    }
  }

  @Test
  public void manifestDropsEmptyAttributesAndSections () throws Exception {
    project.executeTarget ("manifest");
    String mf = read ("MANIFEST.MF");
    assertTrue (mf.contains ("Class-Path: ext/xerces.jar ext/getopt.jar"));
    // Manifest lines end in CRLF; the merge/ section's attribute follows its Name line directly.
    assertTrue (mf.contains ("Name: merge/\r\nSpecification-Title: merge"));
    assertFalse (mf.contains ("Vendor"));
    assertFalse (mf.contains ("empty/"));
  }

  @Test
  public void jdeeWritesItsBlockOnceAfterASecondRun () throws Exception {
    project.executeTarget ("jdee");
    project.executeTarget ("jdee");
    String prj = read ("prj.el");
    // The first and last positions of the marker are equal, so after two runs the block appears
    // once; the check below shows it is there.
    assertEquals (prj.indexOf (";;Options added by JdeeTask"), prj.lastIndexOf (";;Options added by JdeeTask"));
    assertTrue (prj.startsWith ("(jde-project-file-version \"1.0\")\n(jde-set-variables\n ;;Options added by JdeeTask\n '(jde-sourcepath (quote ( \""));
    assertTrue (prj.contains ("example.jar\" )))\n ;;end options added by JdeeTask\n '(jde-compile-option-debug"));
  }
}
