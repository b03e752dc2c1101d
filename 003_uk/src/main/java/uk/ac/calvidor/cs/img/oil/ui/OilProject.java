package uk.ac.calvidor.cs.img.oil.ui;

import java.io.Serializable;

import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.OntologyChangeEvent;
import uk.ac.calvidor.cs.img.oil.data.OntologyChangeListener;
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.visitor.ExpressionCopier;
import uk.ac.calvidor.cs.img.util.appl.data.Project;

/**
 *  Class and Methods for managing an Oiled Project
 */
public class OilProject extends Project implements Serializable {

  // ontology information
  private Ontology ontology;

  // are there changes pending?
  private boolean changesPending;

  // clipboard
  private Expression clipboard;

  // restriction clipboard
  private Restriction restrictionClipboard;

  // constructors
  public OilProject(String name) {
    super(name);
    setOntology(new Ontology());
  }

  public OilProject(String name, Ontology o) {
    super(name);
    setOntology(o);
  }

  // sets the ontology and marks the project modified whenever it changes
  private void setOntology(Ontology newOntology) {
    ontology = newOntology;
    ontology.addListener(new OntologyChangeListener() {
      public void ontologyChanged(OntologyChangeEvent evt) {
        setModified();
      }
    });
  }

  // accessors
  public Ontology getOntology() { return ontology; }
  public void setChangesPending(boolean pending) {
    changesPending = pending;
  }
  public boolean getChangesPending() { return changesPending; }

  /*
   *  clipboard interface
   */

  // adds a copy of an expression to the clipboard
  // allows us to put things on the clipboard and then keep
  // on editing them...
  public void copyToClipboard(Expression expression) {
    ExpressionCopier cop = new ExpressionCopier();
    cop.reset();
    expression.accept(cop);
    clipboard = cop.copy();
  }

  // returns a fresh copy of the clipboard contents
  // allows us to store more than one copy
  public Expression pasteFromClipboard() {
    if (clipboard == null) return null;

    ExpressionCopier cop = new ExpressionCopier();
    cop.reset();
    clipboard.accept(cop);
    return cop.copy();
  }

  // clears the clipboard
  public void clearClipboard() {
    clipboard = null;
  }

  // is the clipboard empty?
  public boolean clipboardEmpty() {
    return (clipboard == null);
  }

  /*
   * restriction clipboard similar to above
   */
  public void copyToRestrictionClipboard(Restriction restriction) {
    ExpressionCopier cop = new ExpressionCopier();
    cop.reset();
    restriction.accept(cop);
    restrictionClipboard = (Restriction)cop.copy();
  }
  public Restriction pasteFromRestrictionClipboard() {
    if (restrictionClipboard == null) return null;

    ExpressionCopier cop = new ExpressionCopier();
    cop.reset();
    restrictionClipboard.accept(cop);
    return (Restriction)cop.copy();
  }
  public void clearRestrictionClipboard() {
    restrictionClipboard = null;
  }
  public boolean restrictionClipboardEmpty() {
    return (restrictionClipboard == null);
  }
}
