/*
 * Builds every OWL model object as a dynamic proxy instead of a concrete class. Each public getter
 * looks up its model interface by name once and caches the Class in a static field. It then hands
 * that Class to getOWLObject together with a new invocation handler chosen by kind: QName,
 * restriction, cardinality restriction and property association objects get dedicated handlers,
 * and all others get the default handler. Every proxy also implements OWLListEventProducer, which
 * is loaded lazily in the same way. Callers reach the single factory through getInstance, and each
 * getter call returns a new, distinct proxy with its own handler.
 */
package uk.ac.calvidor.cs.img.owl.model.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import uk.ac.calvidor.cs.img.owl.model.And;
import uk.ac.calvidor.cs.img.owl.model.CardinalityRestriction;
import uk.ac.calvidor.cs.img.owl.model.ConcreteData;
import uk.ac.calvidor.cs.img.owl.model.ConcreteDataType;
import uk.ac.calvidor.cs.img.owl.model.DataAllRestriction;
import uk.ac.calvidor.cs.img.owl.model.DataAssociation;
import uk.ac.calvidor.cs.img.owl.model.DataCardinalityRestriction;
import uk.ac.calvidor.cs.img.owl.model.DataProperty;
import uk.ac.calvidor.cs.img.owl.model.DataSomeRestriction;
import uk.ac.calvidor.cs.img.owl.model.DataValueRestriction;
import uk.ac.calvidor.cs.img.owl.model.DifferentIndividualsAxiom;
import uk.ac.calvidor.cs.img.owl.model.DisjointClassesAxiom;
import uk.ac.calvidor.cs.img.owl.model.EquivalentClassesAxiom;
import uk.ac.calvidor.cs.img.owl.model.EquivalentPropertiesAxiom;
import uk.ac.calvidor.cs.img.owl.model.Frame;
import uk.ac.calvidor.cs.img.owl.model.Individual;
import uk.ac.calvidor.cs.img.owl.model.IndividualAllRestriction;
import uk.ac.calvidor.cs.img.owl.model.IndividualAssociation;
import uk.ac.calvidor.cs.img.owl.model.IndividualCardinalityRestriction;
import uk.ac.calvidor.cs.img.owl.model.IndividualProperty;
import uk.ac.calvidor.cs.img.owl.model.IndividualSomeRestriction;
import uk.ac.calvidor.cs.img.owl.model.IndividualValueRestriction;
import uk.ac.calvidor.cs.img.owl.model.Not;
import uk.ac.calvidor.cs.img.owl.model.Nothing;
import uk.ac.calvidor.cs.img.owl.model.OWLClass;
import uk.ac.calvidor.cs.img.owl.model.OWLDataFactory;
import uk.ac.calvidor.cs.img.owl.model.OWLEnumeration;
import uk.ac.calvidor.cs.img.owl.model.OWLObject;
import uk.ac.calvidor.cs.img.owl.model.Ontology;
import uk.ac.calvidor.cs.img.owl.model.Or;
import uk.ac.calvidor.cs.img.owl.model.PropertyAssociation;
import uk.ac.calvidor.cs.img.owl.model.QName;
import uk.ac.calvidor.cs.img.owl.model.Restriction;
import uk.ac.calvidor.cs.img.owl.model.SameIndividualsAxiom;
import uk.ac.calvidor.cs.img.owl.model.SubClassAxiom;
import uk.ac.calvidor.cs.img.owl.model.SubPropertyAxiom;
import uk.ac.calvidor.cs.img.owl.model.Thing;

public class SimpleOWLDataFactory implements OWLDataFactory {
  /**
   * Created eagerly when the class initialises; together with the private constructor, this is the
   * only instance, and getInstance returns it.
   */
  private static OWLDataFactory instance = new SimpleOWLDataFactory();
  /**
   * Extra interface that getOWLObject adds to every proxy; it stays null until the first proxy is
   * built, then is reused.
   */
  static Class owlListEventProducerClass;
  /**
   * Per-interface Class cache: each field is null until its getter first runs, which stores the
   * loaded Class through the assignment inside its argument, so later calls skip Class.forName.
   */
  static Class qNameClass;
  static Class andClass;
  static Class concreteDataClass;
  static Class concreteDataTypeClass;
  static Class dataAllRestrictionClass;
  static Class dataAssociationClass;
  static Class dataCardinalityRestrictionClass;
  static Class dataPropertyClass;
  static Class dataSomeRestrictionClass;
  static Class dataValueRestrictionClass;
  static Class differentIndividualsAxiomClass;
  static Class disjointClassesAxiomClass;
  static Class equivalentClassesAxiomClass;
  static Class equivalentPropertiesAxiomClass;
  static Class frameClass;
  static Class individualClass;
  static Class individualAllRestrictionClass;
  static Class individualAssociationClass;
  static Class individualCardinalityRestrictionClass;
  static Class individualPropertyClass;
  static Class individualSomeRestrictionClass;
  static Class individualValueRestrictionClass;
  static Class notClass;
  static Class nothingClass;
  static Class ontologyClass;
  static Class orClass;
  static Class owlClassClass;
  static Class owlEnumerationClass;
  static Class sameIndividualsAxiomClass;
  static Class subClassAxiomClass;
  static Class subPropertyAxiomClass;
  static Class thingClass;
  
  /**
   * Uses the default handler; a new handler object is created for every call, so no two proxies
   * share one.
   */
  static OWLObject getOWLObject(Class clazz) {
		return getOWLObject(clazz, new OWLOntologyObjectInvocationHandler());
  }
  
  // Builds a dynamic proxy implementing the given interface plus OWLListEventProducer
  static OWLObject getOWLObject(Class clazz, InvocationHandler handler) {
		// The proxy is defined in the interface's own class loader, so OWLListEventProducer must
		// also be visible from that loader, or Proxy.newProxyInstance throws
		// IllegalArgumentException; it throws the same if clazz is not an interface. The ternary
		// inside the array loads and caches OWLListEventProducer only when the field is still
		// null. The cast to OWLObject fails unless one of the two interfaces extends it.
		return (OWLObject) Proxy.newProxyInstance(clazz.getClassLoader(),
		new Class[] {clazz, owlListEventProducerClass == null ?
		owlListEventProducerClass = loadClass(
		"uk.ac.calvidor.cs.img.owl.model.event.OWLListEventProducer") :
		owlListEventProducerClass}, handler);
  }
  
  /**
   * Pairs clazz with a new RestrictionInvocationHandler; the all, some and value restriction
   * getters use it, and the cast needs clazz to extend Restriction.
   */
  static Restriction getRestriction(Class clazz) {
		return (Restriction) getOWLObject(clazz,
		new RestrictionInvocationHandler());
  }
  
  /**
   * Same pattern with a CardinalityRestrictionInvocationHandler; the data and individual
   * cardinality getters use it.
   */
  static CardinalityRestriction getCardinalityRestriction(Class clazz) {
		return (CardinalityRestriction) getOWLObject(clazz,
		new CardinalityRestrictionInvocationHandler());
  }
  
  /**
   * Same pattern with a PropertyAssociationInvocationHandler; DataAssociation and
   * IndividualAssociation use it.
   */
  static PropertyAssociation getPropertyAssociation(Class clazz) {
		return (PropertyAssociation) getOWLObject(clazz,
		new PropertyAssociationInvocationHandler());
  }
  
  /**
   * Private, so the static field above holds the only instance.
   */
  private SimpleOWLDataFactory() {
  }
  
  public static OWLDataFactory getInstance() {
		return instance;
  }
  
  public QName getQName() {
		// The only getter that passes its own handler straight to getOWLObject: QName proxies get
		// a QNameInvocationHandler instead of the default one.
		return (QName) getOWLObject(qNameClass == null ? qNameClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.QName") : qNameClass,
		new QNameInvocationHandler());
  }
  
  /**
   * First call: andClass is null, so loadClass fetches the And interface and the assignment stores
   * it. The assigned value becomes the argument, which yields a default-handler proxy implementing
   * And and OWLListEventProducer. A second call skips the loading but still builds a new handler
   * and proxy, so two calls return two distinct objects.
   */
  public And getAnd() {
		return (And) getOWLObject(andClass == null ? andClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.And") : andClass);
  }
  
  public ConcreteData getConcreteData() {
		return (ConcreteData) getOWLObject(concreteDataClass == null ? concreteDataClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.ConcreteData") : concreteDataClass);
  }
  
  public ConcreteDataType getConcreteDataType() {
		return (ConcreteDataType) getOWLObject(concreteDataTypeClass == null ? concreteDataTypeClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.ConcreteDataType") : concreteDataTypeClass);
  }
  
  /**
   * Goes through getRestriction to get the restriction handler, then narrows the result by cast to
   * the specific interface.
   */
  public DataAllRestriction getDataAllRestriction() {
		return (DataAllRestriction)getRestriction(dataAllRestrictionClass == null ? dataAllRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DataAllRestriction") : dataAllRestrictionClass);
  }
  
  public DataAssociation getDataAssociation() {
		// Goes through getPropertyAssociation, as the individual association getter does.
		return (DataAssociation) getPropertyAssociation(dataAssociationClass == null ? dataAssociationClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DataAssociation") : dataAssociationClass);
  }
  
  public DataCardinalityRestriction getDataCardinalityRestriction() {
		// Goes through getCardinalityRestriction, as the individual cardinality getter does.
		return (DataCardinalityRestriction) getCardinalityRestriction(dataCardinalityRestrictionClass == null ? dataCardinalityRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DataCardinalityRestriction") : dataCardinalityRestrictionClass);
  }
  
  /**
   * Properties, axioms, frames, individuals, class expressions and the ontology all fall back to
   * the default handler through the one-argument getOWLObject.
   */
  public DataProperty getDataProperty() {
		return (DataProperty) getOWLObject(dataPropertyClass == null ? dataPropertyClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DataProperty") : dataPropertyClass);
  }
  
  public DataSomeRestriction getDataSomeRestriction() {
		return (DataSomeRestriction) getRestriction(dataSomeRestrictionClass == null ? dataSomeRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DataSomeRestriction") : dataSomeRestrictionClass);
  }
  
  /**
   * Value restrictions share the plain restriction handler with the all and some variants, not a
   * handler of their own.
   */
  public DataValueRestriction getDataValueRestriction() {
		return (DataValueRestriction) getRestriction(dataValueRestrictionClass == null ? dataValueRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DataValueRestriction") : dataValueRestrictionClass);
  }
  
  public DifferentIndividualsAxiom getDifferentIndividualsAxiom() {
		return (DifferentIndividualsAxiom) getOWLObject(differentIndividualsAxiomClass == null ? differentIndividualsAxiomClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DifferentIndividualsAxiom") : differentIndividualsAxiomClass);
  }
  
  public DisjointClassesAxiom getDisjointClassesAxiom() {
		return (DisjointClassesAxiom) getOWLObject(disjointClassesAxiomClass == null ? disjointClassesAxiomClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.DisjointClassesAxiom") : disjointClassesAxiomClass);
  }
  
  public EquivalentClassesAxiom getEquivalentClassesAxiom() {
		return (EquivalentClassesAxiom) getOWLObject(equivalentClassesAxiomClass == null ? equivalentClassesAxiomClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.EquivalentClassesAxiom") : equivalentClassesAxiomClass);
  }
  
  public EquivalentPropertiesAxiom getEquivalentPropertiesAxiom() {
		return (EquivalentPropertiesAxiom) getOWLObject(equivalentPropertiesAxiomClass == null ? equivalentPropertiesAxiomClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.EquivalentPropertiesAxiom") : equivalentPropertiesAxiomClass);
  }
  
  /**
   * Each call gives a fresh Frame proxy, so a frame built here holds no link to any earlier one.
   */
  public Frame getFrame() {
		return (Frame) getOWLObject(frameClass == null ? frameClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.Frame") : frameClass);
  }
  
  public Individual getIndividual() {
		return (Individual) getOWLObject(individualClass == null ? individualClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.Individual") : individualClass);
  }
  
  public IndividualAllRestriction getIndividualAllRestriction() {
		// The data and individual variants of each restriction kind use the same handler class and
		// differ only in the interface proxied.
		return (IndividualAllRestriction)getRestriction(individualAllRestrictionClass == null ? individualAllRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualAllRestriction") : individualAllRestrictionClass);
  }
  
  public IndividualAssociation getIndividualAssociation() {
		return (IndividualAssociation) getPropertyAssociation(individualAssociationClass == null ? individualAssociationClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualAssociation") : individualAssociationClass);
  }
  
  public IndividualCardinalityRestriction getIndividualCardinalityRestriction() {
		return (IndividualCardinalityRestriction) getCardinalityRestriction(individualCardinalityRestrictionClass == null ? individualCardinalityRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualCardinalityRestriction") : individualCardinalityRestrictionClass);
  }
  
  public IndividualProperty getIndividualProperty() {
		return (IndividualProperty) getOWLObject(individualPropertyClass == null ? individualPropertyClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualProperty") : individualPropertyClass);
  }
  
  public IndividualSomeRestriction getIndividualSomeRestriction() {
		return (IndividualSomeRestriction) getRestriction(individualSomeRestrictionClass == null ? individualSomeRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualSomeRestriction") : individualSomeRestrictionClass);
  }
  
  public IndividualValueRestriction getIndividualValueRestriction() {
		return (IndividualValueRestriction) getRestriction(individualValueRestrictionClass == null ? individualValueRestrictionClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.IndividualValueRestriction") : individualValueRestrictionClass);
  }
  
  public Not getNot() {
		return (Not) getOWLObject(notClass == null ? notClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.Not") : notClass);
  }
  
  public Nothing getNothing() {
		return (Nothing) getOWLObject(nothingClass == null ? nothingClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.Nothing") : nothingClass);
  }
  
  /**
   * A new Ontology proxy per call: repeated calls do not return a shared ontology.
   */
  public Ontology getOntology() {
		return (Ontology) getOWLObject(ontologyClass == null ? ontologyClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.Ontology") : ontologyClass);
  }
  
  public Or getOr() {
		return (Or) getOWLObject(orClass == null ? orClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.Or") : orClass);
  }
  
  public OWLClass getOWLClass() {
		return (OWLClass) getOWLObject(owlClassClass == null ? owlClassClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.OWLClass") : owlClassClass);
  }
  
  public OWLEnumeration getOWLEnumeration() {
		return (OWLEnumeration) getOWLObject(owlEnumerationClass == null ? owlEnumerationClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.OWLEnumeration") : owlEnumerationClass);
  }
  
  public SameIndividualsAxiom getSameIndividualsAxiom() {
		return (SameIndividualsAxiom) getOWLObject(sameIndividualsAxiomClass == null ? sameIndividualsAxiomClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.SameIndividualsAxiom") : sameIndividualsAxiomClass);
  }
  
  public SubClassAxiom getSubClassAxiom() {
		return (SubClassAxiom) getOWLObject(subClassAxiomClass == null ? subClassAxiomClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.SubClassAxiom") : subClassAxiomClass);
  }
  
  public SubPropertyAxiom getSubPropertyAxiom() {
		return (SubPropertyAxiom) getOWLObject(subPropertyAxiomClass == null ? subPropertyAxiomClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.SubPropertyAxiom") : subPropertyAxiomClass);
  }
  
  /**
   * Thing and Nothing, like the other class expressions, are ordinary default-handler proxies and
   * are not cached as single instances.
   */
  public Thing getThing() {
		return (Thing) getOWLObject(thingClass == null ? thingClass =
		loadClass("uk.ac.calvidor.cs.img.owl.model.Thing") : thingClass);
  }

  /**
   * Resolves the name with Class.forName from this class's context; every getter funnels its first
   * lookup through here.
   */
  static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked
			// Error, so the getters need no throws clause; a missing interface only surfaces when
			// the first getter that needs it is called, not when the factory is created.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
  }
