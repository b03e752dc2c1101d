package ShoeKb;

import java.util.Vector;

/** STAND-IN for the SHOE knowledge-base library's sentence: a conjunction of atoms. */
public class Sentence {
  private final Vector atoms = new Vector();

  public void addAtom(Atom atom) {
    atoms.addElement(atom);
  }

  public Vector getAtoms() {
    return atoms;
  }
}
