package uk.ac.calvidor.cs.img.anttasks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

/**
 * Class to rewrite a JDEE project file.  We rewrite various options in a JDEE
 * project file (such as jde-global-classpath) so they can be set from Ant.
 */
public class JdeeTask extends Task {
    private File         projectFile;
    private File         outFile; // if not set then overwrites projectFile
    private StringBuffer retn;

    // String of options to insert into the JDEE project file
    private String[] jdeGlobalClasspath;
    private String   jdeCompileOptionDirectory;
    private File     jdeSourcepath;

    public void setProjectFile (File projectFile) {
	this.projectFile = projectFile;
    }

    public void setOutFile (File outFile) {
	this.outFile = outFile;
    }

    // Avoid creating a spare string buffer by reusing a single one.
    private final StringBuffer getStringBuffer () {
	if (retn == null) retn = new StringBuffer ();
	// The single buffer is shared, so each Lisp getter's result must be turned into a String
	// before the next getter reuses it.
	retn.setLength (0); // trash any previous contents
	return retn;
    }

    // We do not bother to look in strings to look for parentheses characters.
    private final void closeParensInLisp (StringBuffer buffer) {
	int noToClose = 0;
	int startIndex = 0;
	int closeParen = 0;
	int openParen  = 0;

	// Counts every '(' in the buffer, including the leading quote form, so each option closes all
	// of its own opened lists.
	while ( (startIndex = buffer.indexOf ("(", startIndex)) != -1) {
	    startIndex += 1;
	    openParen  += 1;
	}
	startIndex = 0;
	while ( (startIndex = buffer.indexOf (")", startIndex)) != -1) {
	    startIndex += 1;
	    closeParen += 1;
	}

	// For " '(jde-global-classpath (quote (" there are three opens and no closes, so three ')' are
	// appended.
	for (noToClose = openParen - closeParen;
	     noToClose>0;
	     noToClose -= 1)
	    buffer.append (")");
    }

    private final void appendQuotedString (StringBuffer buffer,String string) {
	buffer.append ("\"");
	buffer.append (string);
	// The trailing space separates consecutive quoted entries in a Lisp list.
	buffer.append ("\" ");
    }

    /**
     * Set the value of jde-global-classpath
     *
     * @param reference Ant reference to a classpath / path
     */
    public void setJdeGlobalClasspathRef (Reference reference) {
	// classpath and path references are both resolved through a Path.
	Path path = new Path (getProject ());
	path.setRefid (reference);
	jdeGlobalClasspath = path.list ();
    }

    private final String getJdeGlobalClasspathLisp () {
	if (jdeGlobalClasspath != null) {
	    StringBuffer retn = this.getStringBuffer();
	    retn.append (" '(jde-global-classpath (quote (");
	    for (int loop = 0; loop < jdeGlobalClasspath.length; loop += 1)
		this.appendQuotedString (retn,jdeGlobalClasspath[loop]);
	    closeParensInLisp (retn);
	    return retn.toString ();
	} else
	    return null;
    }

    /**
     * Set the value of jde-compile-option-directory
     *
     * @param directory The new directory
     */
    public void setJdeCompileOptionDirectory (File directory) {
	// stored in absolute form
	jdeCompileOptionDirectory = directory.getAbsolutePath ();
    }

    private final String getJdeCompileOptionDirectoryLisp () {
	if (jdeCompileOptionDirectory != null) {
	    StringBuffer retn = this.getStringBuffer();
	    retn.append (" '(jde-compile-option-directory ");
	    this.appendQuotedString (retn,jdeCompileOptionDirectory);
	    closeParensInLisp (retn);
	    return retn.toString ();
	} else
	    return null;
    }

    public void setJdeSourcepath (File jdeSourcepath) {
	this.jdeSourcepath = jdeSourcepath;
    }

    private final String getJdeSourcepathLisp () {
	if (jdeSourcepath != null) {
	    StringBuffer retn = this.getStringBuffer();
	    // Opens the quote and the inner list, so the generated form is a one-element list holding
	    // the absolute source path.
	    retn.append (" '(jde-sourcepath (quote ( ");
	    this.appendQuotedString (retn,jdeSourcepath.getAbsolutePath());
	    closeParensInLisp (retn);
	    return retn.toString ();
	} else
	    return null;
    }

    /** Big project file. */
    private StringBuffer project;

    // Index into the project buffer of where to insert options into the
    // unmodified project file
    private int insertionPoint;

    /**
     * Reads the whole project file into memory, replaces any options added by
     * a previous run and writes the result out.
     *
     * @throws BuildException if the projectfile is not set or error reading or writing the modified project
     */
    public void execute () {
	if (projectFile == null)
	    throw new BuildException ("projectfile attribute is mandatory");

	project = new StringBuffer ();
	try {
	    BufferedReader in = new BufferedReader (new InputStreamReader
		       (new FileInputStream(projectFile)));
	    String line;
	    // readLine drops line terminators, so every line is rewritten with '\n' whatever the
	    // original line ending was.
	    while ( (line = in.readLine()) != null)
		project.append (line+'\n');
	    in.close ();
	} catch (IOException ioe) {
	    throw new BuildException (ioe);
	}

	// Assumes the entries we need are all in the one file. Options added
	// by an earlier run are removed before the new ones are inserted.

	String startOptionsComment = " ;;Options added by JdeeTask";
	String endOptionsComment   = " ;;end options added by JdeeTask";

	// Use a non-greedy regexp so the match stops at the first end comment
	Pattern commentPattern = Pattern.compile
	    (startOptionsComment+".*?"+endOptionsComment,
	     Pattern.DOTALL);
	Matcher commentMatch = commentPattern.matcher (project.toString ());
	if (commentMatch.find ()) {
	    // The +1 also deletes the newline that follows the end comment, so repeated runs do not
	    // pile up blank lines.
	    project.delete (commentMatch.start(),commentMatch.end()+1);
	}

	// Only the first occurrence is used as the anchor for inserting options.
	Pattern pattern = Pattern.compile ("jde-set-variables");
	Matcher match   = pattern.matcher (project.toString ());

	if (match.find ()) {
	    // Insert the options directly after "jde-set-variables"; if it is
	    // immediately followed by ')' start a new line first.
	    insertionPoint = match.end ();
	    // Keeps the closing paren of an empty jde-set-variables form after the inserted options
	    // rather than directly against the keyword.
	    if (project.charAt(insertionPoint) == ')')
		project.insert (insertionPoint,"\n ");
	} else
	    throw new BuildException ("Failed to find \"jde-set-variables\" line");

	// Each insert goes before the previous one, so insert in reverse order.
	this.insert (endOptionsComment);
	this.insert (this.getJdeGlobalClasspathLisp());
	this.insert (this.getJdeCompileOptionDirectoryLisp());
	this.insert (this.getJdeSourcepathLisp());
	this.insert (startOptionsComment);

	try {
	    // Assigning outFile here means later runs of the same task instance also write to
	    // projectFile.
	    if (outFile == null) outFile = projectFile; // overwrite
	    FileWriter fw = new FileWriter (outFile);
	    fw.write (project.toString());
	    fw.close ();
	} catch (IOException ioe) {
	    throw new BuildException (ioe);
	}
    }

    private final void insert (String lisp) {
	if (lisp != null) {
	    project.insert (insertionPoint,lisp);
	    // The newline goes in after the text at the same index, so it ends up in front of that
	    // text.
	    project.insert (insertionPoint,"\n");
	}
    }
}
