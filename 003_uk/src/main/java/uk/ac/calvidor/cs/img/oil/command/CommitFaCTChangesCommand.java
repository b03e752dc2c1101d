package uk.ac.calvidor.cs.img.oil.command;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.Set;

import img.fact.ExprErrorException;
import img.fact.InternalException;
import img.fact.KBModifiedException;
import img.fact.OpUnimplementedException;

import java.io.PrintWriter;
import java.util.Enumeration;

import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.output.RendererException;
import uk.ac.calvidor.cs.img.oil.output.shiq.Renderer;
import uk.ac.calvidor.cs.img.oil.output.string.ExpressionRenderer;
import uk.ac.calvidor.cs.img.oil.ui.OilEdPreferences;
import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Parameter;
import uk.ac.calvidor.cs.img.util.appl.command.ServerCommand;
import uk.ac.calvidor.cs.img.util.appl.command.ServerConnection;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 *  This causes FaCT implications to be commited to OilEd and, if the
 *  preference is set, removes superclasses that the server reports as
 *  subsuming another superclass of the same class.
 */

public class CommitFaCTChangesCommand extends ServerCommand
{
    // our logger
    PrintWriter log;
    /**
     * Kept as a field because conToSHIQ needs the name tables built in execute.
     */
    Renderer renderer;

    /** Constructor that takes in a status and logger as arguments, needed 
     *  by all subclasses of Command.
     */
    public CommitFaCTChangesCommand (StatusIndicator si, ServerConnection sc,
                                     PrintWriter l)
    { 
        super ("commit_changes", si, sc); 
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
     *  Executes an commit of changes!
     */
    public boolean execute ()
    {
        // ask for a project
        OilProject project = (OilProject) getParameter (0).getValue ();
        log.println("Committing Changes " + project.getName());
        Ontology onto = project.getOntology();
        // Implications are committed before any rendering. A later RendererException does not undo
        // them, and the pending flag then stays set.
        onto.commitImplications();

	try { 
	    renderer = new Renderer(); 

	    // build the name tables used when rendering expressions for the server
	    renderer.buildNameTables(onto);

	    if (OilEdPreferences.normalizeSupers) {
		// STEP 1: we do the actual normalization
		DListIterator it = onto.getClasses().begin();
		while (!it.atEnd()) {
		    uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) it.get();
		    String className = renderer.nameFor(cl);

		    log.println(className);

		    // Copied because emptySupers clears the list. The named supers are then re-added from
		    // this copy in their original order.
		    DList supers = (DList) cl.getSupers().clone(); 
		    FrameDescription fd = cl.getDefinition();
		    normalize(fd);

		    // STEP 2: add back the named supers
		    cl.emptySupers();
		    DListIterator supersIt = supers.begin();

		    while (!supersIt.atEnd()) {
			uk.ac.calvidor.cs.img.oil.data.Class superCl = (uk.ac.calvidor.cs.img.oil.data.Class) supersIt.get(); 
			cl.addSuper (superCl);
			supersIt.advance();
		    }
		    it.advance();
		}
	    }

	    // Reached only when rendering succeeded.
	    project.setChangesPending(false); 
	    return true;
	} catch (RendererException ex) {
	    return false;
	}
    }

    /**
     * Marks each superclass that the server reports as subsuming another superclass of fd.
     * Removals are collected in a set and applied after both loops, so the list is not changed
     * while it is being iterated.
     */
    private void normalize(FrameDescription fd)
    {
	Set removals = new HashSet ();
	DListIterator superIt = fd.getSuperClasses().begin();
	while (!superIt.atEnd()){
	    ClassExpression ce = (ClassExpression) superIt.get();
	    DListIterator superIt2 = fd.getSuperClasses().begin();
	    boolean removal = false;
	    // One subsumed partner is enough, so the inner scan stops at the first match.
	    while (!removal && !superIt2.atEnd()) {
		try {
		    ClassExpression ce2 = (ClassExpression) superIt2.get();
		    // Identity test, so an expression is never compared with itself.
		    if (ce != ce2 && ((HashSet)removals).count(ce2) == 0) {
			String arg1 = conToSHIQ(ce);
			String arg2 = conToSHIQ(ce2);
			if (sc.getClientHandler().subsumes(arg1, arg2)) {
			    removals.add(ce);
			    removal = true;
			}
		    }
		} catch (InternalException ex) { 
		    log.println (ex.code + " " + ex.information);
		} catch (KBModifiedException ex) {
		    log.println (ex.code + " " + ex.information);
		} catch (OpUnimplementedException ex) {
		    log.println (ex.code + " " + ex.information);
		} catch (ExprErrorException ex) {
		    ex.printStackTrace();
		    log.println (ex.code + " " + ex.information);
		}
		superIt2.advance();
	    }
	    superIt.advance();
	}

	// A HashSet, so each expression is removed at most once.
	Enumeration rs = removals.elements();
	ExpressionRenderer etss = new ExpressionRenderer();
	while (rs.hasMoreElements())	    {
		Expression e = (Expression) rs.nextElement();
		etss.reset();
		e.accept(etss);
		// Each removed superclass is logged with a "--  " prefix.
		log.println("--  " + etss.getString());
		fd.getSuperClasses().remove(e);
	    }
    }

    /**
     * Renders the expression inside a CONCEPT element and serializes it to a string, in the form
     * passed to the server's subsumes call.
     */
    private String conToSHIQ(ClassExpression ce) {
        org.apache.xerces.dom.DocumentImpl doc = new org.apache.xerces.dom.DocumentImpl();
        org.w3c.dom.Element root;
	
        uk.ac.calvidor.cs.img.oil.output.shiq.ExpressionRenderer ets = new uk.ac.calvidor.cs.img.oil.output.shiq.ExpressionRenderer(doc, renderer);
        root = doc.createElement("CONCEPT");
        doc.appendChild(root);
        ce.accept(ets);
        root.appendChild(ets.element());
        java.io.StringWriter sw = new java.io.StringWriter();
        uk.ac.calvidor.cs.img.util.xml.DOMWriter dw = new uk.ac.calvidor.cs.img.util.xml.DOMWriter(new java.io.PrintWriter(sw));
        dw.print(doc.getDocumentElement());
        return sw.toString();
    }

}
