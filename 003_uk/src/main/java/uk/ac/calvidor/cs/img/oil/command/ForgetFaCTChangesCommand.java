package uk.ac.calvidor.cs.img.oil.command;

import java.io.PrintWriter;

import uk.ac.calvidor.cs.img.oil.ui.OilProject;
import uk.ac.calvidor.cs.img.util.appl.command.Command;
import uk.ac.calvidor.cs.img.util.appl.command.Parameter;
import uk.ac.calvidor.cs.img.util.status.StatusIndicator;

/**
 *  This causes FaCT implications to be undone, so the ontology should
 *  revert to the state before they were introduced.
 */

public class ForgetFaCTChangesCommand extends Command
{
    // our logger
    PrintWriter log;

    /** Constructor that takes in a status and logger as arguments, needed 
     *  by all subclasses of Command.
     */
    public ForgetFaCTChangesCommand (StatusIndicator si, PrintWriter l)
    { 
        super ("forget_changes", si); 
        // Parameter 0 is the project; it has no default.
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
     *  Executes an forget of changes!
     */
    public boolean execute ()
    {
        // ask for a project
        OilProject project = (OilProject) getParameter (0).getValue ();
        // Needs no server connection. The implications are reset on the ontology itself.
        log.println("Forgetting Changes " + project.getName());

        // reset all the implications on the ontology
        project.getOntology().resetAllImplications();

        // no changes are pending any more
        project.setChangesPending(false); 
        // Always true; the pending flag is cleared even when there was nothing to undo.
        return true;
    }

}
