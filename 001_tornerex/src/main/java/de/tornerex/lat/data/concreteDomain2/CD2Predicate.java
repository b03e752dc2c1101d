package de.tornerex.lat.data.concreteDomain2;

import de.tornerex.inf.lat.model.tools.ToOWLTools;
import de.tornerex.lat.data.cdGeneral.CDConstraint;

import java.util.Arrays;

import org.semanticweb.owlapi.model.OWLDataProperty;

import scala.collection.JavaConverters;
import scala.collection.immutable.Set;

/** A predicate of the concrete domain QGreater: x > c, x + c = y or x = c over the reals. */
public abstract class CD2Predicate implements CDConstraint {

    @Override
    public Set<OWLDataProperty> getOWLDataProperties() {
        return JavaConverters.asScalaSet(new java.util.HashSet<>(Arrays.asList(properties()))).toSet();
    }

    protected abstract OWLDataProperty[] properties();

    protected static String name(OWLDataProperty p) {
        return ToOWLTools.getInstance().getShortIRIString(p.getIRI().toString());
    }
}
