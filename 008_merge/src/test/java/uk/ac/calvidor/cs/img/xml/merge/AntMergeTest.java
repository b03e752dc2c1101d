/*
 * Tests the Ant build-file merger in two ways. One launches AntMerge as a separate JVM in a
 * temporary folder that holds a main build file and a merge file. The other calls MergeDocuments
 * directly on small in-memory documents. setUp writes the two files before each test. The process
 * tests then assert on the files written there and on the exit status and console text, which
 * runIn joins into one string.
 */
package uk.ac.calvidor.cs.img.xml.merge;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AntMergeTest
{
  private File dir;

  @Before
  public void setUp() throws Exception
  {
    // A fresh folder for each test keeps the generated files of one test from being read by
    // another.
    dir=Files.createTempDirectory("antmerge").toFile();
    write("main.xml","<project name='main' default='compile'>"
      +"<property name='src.dir' value='src'/>"
      +"<target name='init'><mkdir dir='b'/></target>"
      +"<target name='compile' depends='init'><javac srcdir='${src.dir}'/></target></project>");
    // The merge file changes the project attributes, extends src.dir through ${super}, puts an
    // echo before &lt;super/&gt; in compile and adds a dist target. The first test checks each of
    // these.
    write("build-in.xml","<project name='mine' default='dist'>"
      +"<property name='src.dir' value='${super}:gen'/>"
      +"<target name='compile' depends='init'><echo message='first'/><super/></target>"
      +"<target name='dist' depends='compile'/></project>");
  }

  private void write(String name,String text) throws Exception
  {
    Files.write(new File(dir,name).toPath(),text.getBytes("UTF-8"));
  }

  private String run(String... args) throws Exception
  {
    // Sets installation.directory to the module folder, resolved against the test JVM's working
    // directory. The generated comment expected below names the etc/antmerge.xml file found there.
    return runIn(new File("008_merge").getAbsolutePath(),args);
  }

  private String read(String name) throws Exception
  {
    return new String(Files.readAllBytes(new File(dir,name).toPath()),"UTF-8");
  }

  @Test
  public void mergesTheMergeFileOntoTheMainFiles() throws Exception
  {
    assertEquals("0 Generated file build.xml\n",run("main"));
    String out=read("build.xml");
    assertTrue(out.contains("<project default=\"dist\" name=\"mine\">"));
    // ${super} in the merge value is replaced by the main value src, which gives src:gen.
    assertTrue(out.contains("<property name=\"src.dir\" value=\"src:gen\"/>"));
    // The echo from the merge target comes first, then the javac of the main target, which takes
    // the place of &lt;super/&gt;.
    assertTrue(out.matches("(?s).*<target depends=\"init\" name=\"compile\">\\s*<echo message=\"first\"/>\\s*<javac.*"));
    assertTrue(out.contains("<target depends=\"compile\" name=\"dist\"/>"));
    assertTrue(out.contains("antmerge.test.main"));
    String generated="Generated from "+new File("008_merge/etc/antmerge.xml").getAbsolutePath();
    // The generated comment must not repeat. The first and last index agree only when the text
    // occurs once, or not at all, when both are -1.
    assertEquals(out.indexOf(generated),out.lastIndexOf(generated));
  }

  @Test
  public void cleanMergesNothingIntoTheMainFile() throws Exception
  {
    // The output goes to clean.xml. The assertions below require it to keep the main value of
    // src.dir and to carry none of the merge content.
    run("-c","-s","-o","clean.xml","main");
    String out=read("clean.xml");
    assertTrue(out.contains("<property name=\"src.dir\" value=\"src\"/>"));
    assertFalse(out.contains("antmerge.test.main"));
    assertFalse(out.contains("first"));
  }

  @Test
  public void missingAntmergeFileStopsTheProgram() throws Exception
  {
    // Here the installation folder is the temp folder, which holds no antmerge.xml, so the program
    // must exit with status 255.
    String out=runIn(dir.getAbsolutePath(),"main");
    assertTrue(out.startsWith("255 antmerge: The main file antmerge.xml was not found"));
  }

  /** Runs AntMerge as its own program in the temporary folder (it exits on errors). */
  private String runIn(String installation,String... args) throws Exception
  {
    // Five fixed slots come first: the java binary, -cp, the test class path, the installation
    // property and the main class. The AntMerge arguments follow them.
    String[] full=new String[5+args.length];
    full[0]=System.getProperty("java.home")+"/bin/java";
    full[1]="-cp";
    full[2]=System.getProperty("java.class.path");
    full[3]="-Dinstallation.directory="+installation;
    full[4]="uk.ac.calvidor.cs.img.xml.merge.AntMerge";
    System.arraycopy(args,0,full,5,args.length);
    // redirectErrorStream sends stderr into the same stream, so error messages appear in the
    // returned text.
    Process p=new ProcessBuilder(full).directory(dir).redirectErrorStream(true).start();
    String out=new String(p.getInputStream().readAllBytes(),"UTF-8");
    // All output is read to the end of the stream before waitFor, so the child cannot block on a
    // full pipe. The result looks like "0 Generated file build.xml\n".
    return p.waitFor()+" "+out;
  }

  private static Document parse(DocumentBuilder builder,String text) throws Exception
  {
    return builder.parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
  }

  @Test
  public void mergeDocumentsReplacesMatchingElementsAndAppendsTheRest() throws Exception
  {
    DocumentBuilder builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
    Document main=parse(builder,"<project><path id='cp'><a/></path><taskdef name='t' classname='A'/><echo/></project>");
    Document merge=parse(builder,"<project><path id='cp'><b/></path><taskdef name='t' classname='B'/><taskdef name='u' classname='C'/></project>");
    // The id predicate pairs the two path elements with id cp, and the taskdef predicate pairs the
    // taskdefs named t. Taskdef u has no partner in main.
    UniquePredicate[] predicates={UniqueIDAtttributePredicate.prototypeInstance(),new UniqueAttributeTagPredicate("taskdef","name")};
    Element root=new MergeDocuments(predicates).merge(main,merge,builder.newDocument()).getDocumentElement();
    // Four children, in this order: path cp with the merge child b, taskdef t with classname B,
    // echo kept from main, then taskdef u appended at the end.
    assertEquals(4,root.getChildNodes().getLength());
    assertEquals("b",((Element)root.getChildNodes().item(0)).getFirstChild().getNodeName());
    assertEquals("B",((Element)root.getChildNodes().item(1)).getAttribute("classname"));
    assertEquals("echo",root.getChildNodes().item(2).getNodeName());
    assertEquals("C",((Element)root.getChildNodes().item(3)).getAttribute("classname"));
  }
}
