package uk.ac.calvidor.cs.rainbow.wvmc;

/**
 * Builds the tableau nodes of a formula; the models it makes refer back to it.
 */
public class AutomataBuilder {
}
