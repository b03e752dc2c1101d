/*
 * A serializable ProjectItem created with or without a name.
 */
package uk.ac.calvidor.cs.img.util.appl.data;

import java.io.Serializable;

public class Project extends ProjectItem implements Serializable {

  String projectName;

  public Project() {
  }

  public Project(String name) {
    super(name);
  }

}
