package uk.ac.calvidor.cs.img.oil.ui;

import com.objectspace.jgl.DList;

/**
 * An application that offers extra panels (plug-ins) for an ontology project.
 */
public interface OntologyPluginPanelProvider {
    /** The plug-in panels, or null when there are none. */
    DList getPlugins();
}
