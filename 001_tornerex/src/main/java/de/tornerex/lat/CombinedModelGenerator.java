package de.tornerex.lat;

import de.tornerex.inf.lat.evee.general.data.exceptions.ModelGenerationException;
import de.tornerex.lat.csv.general.CSVEntry;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

/** Counter-models of an observation (axioms that do not follow from the ontology). */
public interface CombinedModelGenerator<OBS, SIG, O, M> {
    void setOntology(O ontology);

    /** The names a model may use in its assertions. */
    void setSignature(Collection<SIG> signature);

    void setObservation(OBS observation);

    Stream<M> generateExplanations(Optional<CSVEntry> csvEntry) throws ModelGenerationException;
}
