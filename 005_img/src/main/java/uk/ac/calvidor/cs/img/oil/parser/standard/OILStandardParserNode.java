package uk.ac.calvidor.cs.img.oil.parser.standard;

import java.io.Serializable;

/**
 * The base of every parse-tree node that OILStandardParser builds. Each node kind has its own TYPE
 * constant and its own hooked-data slots; toString writes the node back as OIL text.
 */
public abstract class OILStandardParserNode implements Serializable {
  /** The node kind the parser gave when it built the node. */
  protected int id;

  public OILStandardParserNode(int id) {
    this.id = id;
  }

  public abstract int getTYPE();

  public abstract void setHookedData(int index, Object data);

  public abstract Object getHookedData(int index);
}
