package uk.ac.calvidor.cs.img.oil.command;

import com.objectspace.jgl.DListIterator;

import java.io.PrintWriter;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.visitor.ExpressivenessChecker;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.Parameter;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 *  This command will check which expressiveness is required, so 
 *  FaCT may classify an ontology. This command is a subclass of 
 *  Command, not ServerCommand.
 */

public class CheckExpressivenessCommand extends Command
{
    // our logger
    private PrintWriter log;

    /** Constructor that takes in a status and logger as arguments, needed 
     *  by all subclasses of Command.
     */
    public CheckExpressivenessCommand (StatusIndicator si, PrintWriter l)
    { 
        // initParameters runs before log is set, so it must not use the logger.
        super ("check_expressiveness", si); 
        initParameters ();
        log = l;
    } 

    /** Protected method used by subclasses to initialize parameters
     *  involving a project.
     */
    protected void addProjectParam (String msg)
    { 
        if (msg == null) { msg = "The project to act on"; }
        addParameter (new Parameter (1, msg));
    } 

    /**
     * Initialize default values for our parameters. By default, the only
     * parameter is the project, which cannot have a default.
     */
    public void initParameters ()
    {
        addProjectParam (null);
    }

    /** 
     *  Executes an expressiveness check. 
     */
    public boolean execute ()
    {
	boolean shiqNeeded = false;

	// Parameter 0 must hold an OilProject, or this cast throws.
	OilProject project = (OilProject) getParameter (0).getValue ();
	Ontology onto = project.getOntology();

	// first check if there are inverse properties, then SHIQ is needed
	DListIterator it = onto.getProperties().begin();
	// One property with any inverse is enough for SHIQ. The loop still visits every property.
	while (!it.atEnd()) {
	    Property prop = (Property) it.get();
	    if (prop.getInverses().size() > 0) // we have inverse properties, then SHIQ is needed
		shiqNeeded = true;

	    it.advance();
	}

	// now check each expression in the ontology; if the checker
	// reports that one of them needs SHIQ, then SHIQ is needed
	it = onto.allExpressions().begin();

	// One checker is shared across all expressions, so it is reset before each one. Otherwise a
	// result would carry over.
	ExpressivenessChecker checker = new ExpressivenessChecker();
	while (!it.atEnd()) {
	    checker.reset();
	    Expression ce = (Expression) it.get(); 
	    ce.accept(checker);
	    // Only a result of SHIQ marks SHIQ as needed. Any other value leaves the answer unchanged.
	    if (checker.required() == ExpressivenessChecker.SHIQ)
		shiqNeeded = true;
	    it.advance();
	}

	String msg = "";
	if (shiqNeeded)
	    msg = "SHIQ is required to classify this ontology.";
	else
	    msg = "FaCT is enough to classify this ontology.";

	// The answer goes to the log and to an information dialog with no owner. setVisible blocks
	// until the user closes it.
	log.println(msg);
	JOptionPane jop = new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE);
	jop.getAccessibleContext().setAccessibleDescription(msg);
	JDialog dialog = jop.createDialog(null, "Checked Ontology");
	dialog.setVisible(true);
	dialog.dispose();

	// Always true; the check itself has no failure result.
	return true;
    }

}
