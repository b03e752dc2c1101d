package uk.ac.calvidor.cs.img.oil.parser.standard;

import java.util.Vector;

/**
 * Parse-tree node for a quoted string. getString gives the text between the quotes with its
 * escapes undone; toString quotes it again, so "a \"b\"" reads and writes back the same.
 */
public class STRING extends OILStandardParserNode {
  public static final int TYPE = 40;

  protected transient Vector _hookeddata = new Vector();

  protected String _string = "";

  STRING(int id) {
    super(id);
  }

  public int getTYPE() {
    return TYPE;
  }

  public void setHookedData(int index, Object data) {
    if(_hookeddata.size() <= index) {
      _hookeddata.setSize(index + 1);
    }
    _hookeddata.setElementAt(data,index);
  }

  public Object getHookedData(int index) {
    if(index >= _hookeddata.size()) {
      return null;
    } else {
      return _hookeddata.elementAt(index);
    }
  }

  public String getString() {
    return _string;
  }

  public void setString(String val) {
    _string = val;
  }

  /**
   * Takes a string token's image, quotes included, and keeps its text: \" gives ", \\ gives \.
   */
  void setImage(String image) {
    StringBuffer sb = new StringBuffer();
    for(int i = 1; i < image.length() - 1; i++) {
      char c = image.charAt(i);
      if(c == '\\' && i + 1 < image.length() - 1) {
        c = image.charAt(++i);
      }
      sb.append(c);
    }
    _string = sb.toString();
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("\"");
    for(int i = 0; i < _string.length(); i++) {
      char c = _string.charAt(i);
      if(c == '"' || c == '\\') {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.append('"').toString();
  }
}
