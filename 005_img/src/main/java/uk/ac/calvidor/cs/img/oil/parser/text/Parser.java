/*
 * Turns OIL text, read from a URL, a Reader or a string, into the ontology data model. Each
 * parseOntology call builds a fresh Ontology and points the shared OILStandardParser at the input
 * to get a syntax tree. It then walks that tree top-down: container metadata first, then each
 * definition, sent to the class, property or axiom converters, which recurse through class
 * expressions and slot constraints. All converters write into the ontology field and resolve names
 * through three lookup helpers that prefix baseURL, so both fields must be set before conversion
 * starts. After conversion, classes and properties left without explicit definitions are reported
 * according to the behaviour codes set through setOption or the setters.
 */
package uk.ac.calvidor.cs.img.oil.parser.text;

import com.objectspace.jgl.DListIterator;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uk.ac.calvidor.cs.img.oil.data.Cardinality;
import uk.ac.calvidor.cs.img.oil.data.ClassDefinition;
import uk.ac.calvidor.cs.img.oil.data.ClassExpression;
import uk.ac.calvidor.cs.img.oil.data.ClassName;
import uk.ac.calvidor.cs.img.oil.data.Conjunction;
import uk.ac.calvidor.cs.img.oil.data.Covering;
import uk.ac.calvidor.cs.img.oil.data.Datatype;
import uk.ac.calvidor.cs.img.oil.data.Disjoint;
import uk.ac.calvidor.cs.img.oil.data.Disjunction;
import uk.ac.calvidor.cs.img.oil.data.Equivalence;
import uk.ac.calvidor.cs.img.oil.data.Expression;
import uk.ac.calvidor.cs.img.oil.data.FrameDescription;
import uk.ac.calvidor.cs.img.oil.data.HasClass;
import uk.ac.calvidor.cs.img.oil.data.Individual;
import uk.ac.calvidor.cs.img.oil.data.Negation;
import uk.ac.calvidor.cs.img.oil.data.Nothing;
import uk.ac.calvidor.cs.img.oil.data.Ontology;
import uk.ac.calvidor.cs.img.oil.data.OntologyContainer;
import uk.ac.calvidor.cs.img.oil.data.Property;
import uk.ac.calvidor.cs.img.oil.data.Restriction;
import uk.ac.calvidor.cs.img.oil.data.SetExpression;
import uk.ac.calvidor.cs.img.oil.data.Thing;
import uk.ac.calvidor.cs.img.oil.data.ToClass;
import uk.ac.calvidor.cs.img.oil.parser.ParserException;
import uk.ac.calvidor.cs.img.oil.parser.standard.OILStandardParser;
import uk.ac.calvidor.cs.img.oil.parser.standard.ParseException;
import uk.ac.calvidor.cs.img.oil.parser.standard.STRING;
import uk.ac.calvidor.cs.img.oil.parser.standard.Token;
import uk.ac.calvidor.cs.img.oil.parser.standard.TokenMgrError;
import uk.ac.calvidor.cs.img.oil.parser.standard.axiom;
import uk.ac.calvidor.cs.img.oil.parser.standard.cardinality_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.class_definition;
import uk.ac.calvidor.cs.img.oil.parser.standard.class_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.concrete_type_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.constraint_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.container;
import uk.ac.calvidor.cs.img.oil.parser.standard.cover_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.definition;
import uk.ac.calvidor.cs.img.oil.parser.standard.definitions;
import uk.ac.calvidor.cs.img.oil.parser.standard.disjoint_cover_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.disjoint_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.domain_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.equiv_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.expression;
import uk.ac.calvidor.cs.img.oil.parser.standard.filler;
import uk.ac.calvidor.cs.img.oil.parser.standard.filler_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.has_value_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.import_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.instance_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.int_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.inverse_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.max_cardinality_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.min_cardinality_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.ontology;
import uk.ac.calvidor.cs.img.oil.parser.standard.property;
import uk.ac.calvidor.cs.img.oil.parser.standard.property_list;
import uk.ac.calvidor.cs.img.oil.parser.standard.range_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.related_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.set_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.slot_constraint;
import uk.ac.calvidor.cs.img.oil.parser.standard.slot_def_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.slot_definition;
import uk.ac.calvidor.cs.img.oil.parser.standard.string_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.subclass;
import uk.ac.calvidor.cs.img.oil.parser.standard.subslot_exp;
import uk.ac.calvidor.cs.img.oil.parser.standard.type;
import uk.ac.calvidor.cs.img.oil.parser.standard.value_type_exp;

/**
 * Behaviour codes and the warning writer persist across calls on one instance. Each parseOntology
 * call replaces ontology and baseURL, so an ontology returned earlier is not written to by later
 * parses.
 */
public class Parser implements uk.ac.calvidor.cs.img.oil.parser.Parser {

	/**
	 * Static, so every Parser instance shares one OILStandardParser; the first parse call from any
	 * instance creates it from its input, and later calls re-point it with ReInit instead of
	 * building a new one.
	 */
	private static OILStandardParser parser = null;
	/**
	 * Prefix for every name lookup: the URL's string form, or the empty string for Reader input,
	 * so a class written Person is looked up as "#Person" in the latter case.
	 */
	private String baseURL;

	/**
	 * Destination for warnings; when null, warn(String) drops every message.
	 */
	private PrintWriter warn = null;

	/**
	 * For undefinedClasses and undefinedProperties, 1 warns and 2 fails the parse; any other
	 * value, including the default 0, reports nothing. multipleDefinitions uses 1, 2 and 3 as
	 * handled in convertClass_definition.
	 */
	private int undefinedClasses;
	private int undefinedProperties;
	private int multipleDefinitions;
	private int generalBehaviour;
	/**
	 * Stays false unless setImportDefinitions is called; while false, import expressions are not
	 * looked at.
	 */
	private boolean importDefinitions;

	/**
	 * The ontology under construction; every convert method and name lookup writes into it, so it
	 * must be assigned before any of them run.
	 */
	private Ontology ontology;
	
	/**
	 * Always throws, so callers that must return a value still need a return statement after
	 * calling it to satisfy the compiler.
	 */
	private void parserException( String message ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		throw new uk.ac.calvidor.cs.img.oil.parser.ParserException( message );
	}	

	/**
	 * Variant carrying the position of the offending token.
	 */
	private void parserException( int line, int col, String message ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		throw new uk.ac.calvidor.cs.img.oil.parser.ParserException( line, col, message );
	}

	/**
	 * A null writer leaves warn null, which silences warnings. importDefinitions is not set here
	 * and keeps its default of false.
	 */
	public Parser( PrintWriter _warn ) { 
		warn = null; 
		if( _warn != null ) warn = _warn;
		undefinedClasses = 0;
		undefinedProperties = 0;
		generalBehaviour = 0;
		multipleDefinitions = 0;
	}
	/**
	 * Builds a parser whose warnings are silenced until setWarn is called.
	 */
	public Parser() { this( null ); }

	public void setWarn( PrintWriter wr ) { this.warn = wr; }

	/**
	 * Maps option names to the setters; an unrecognised name is ignored without error, and
	 * importDefinitions cannot be set this way.
	 */
	public void setOption( String option, int value ) { 
		if( option.equals( "general" ) ) 
			setGeneralBehaviour( value );
		else if( option.equals( "undefined.class" ) ) 
			setUndefinedClassBehaviour( value );
		else if( option.equals( "undefined.slot" ) )
			setUndefinedPropertyBehaviour( value );
		else if( option.equals( "multiple" ) )
			setMultipleDefinitionBehaviour( value );
	}

	public void setUndefinedClassBehaviour( int value ) { undefinedClasses = value; }
	public void setUndefinedPropertyBehaviour( int value ) { undefinedProperties = value; }
	public void setGeneralBehaviour( int value ) { generalBehaviour = value; }
	public void setMultipleDefinitionBehaviour( int value ) { multipleDefinitions = value; }
	public void setImportDefinitions( boolean on ) { importDefinitions = on; }

	private void warn( String a ) {
		if( warn == null ) return;
		warn.println( a );
	}

	/**
	 * The URL string becomes both the ontology URI and the prefix for every name, so the same text
	 * read from two URLs gives differently named classes. An I/O error while opening the stream is
	 * raised at once as a ParserException.
	 */
	public Ontology parseOntology( URL u ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		ontology = new Ontology();
		ontology.setURI( u.toString() );
		baseURL = u.toString();
		InputStream in = null;
		try {
			in = u.openStream();
		} catch( java.io.IOException exc ) {
			parserException( "I/O Exception: " + exc.getMessage() );
		}
		// Reuse the shared grammar parser when it exists; ReInit resets it to read the new stream.
		if( parser == null ) parser = new OILStandardParser( in );
		else parser.ReInit( in );
		try {
			// Parsing and both conversion steps sit inside the try, so grammar errors, tokenizer
			// errors and cast failures during conversion all become ParserException. The container
			// is converted before the definitions.
			ontology no = (ontology) parser.ontology();
			convertContainer( no.getcontainer() );
			convertDefinitions( no.getdefinitions(), null );
		} catch( ParseException ex ) {
			// In a ParseException, currentToken is the last token consumed and its next is the one
			// that failed, so that token's begin position is reported; without a next token, line
			// and column stay 0.
			Token offender = ex.currentToken.next;
			int line = 0;
			int col = 0;
			if( offender != null ) {
				line = offender.beginLine;
				col = offender.beginColumn;
			}			
			parserException( line, col, ex.getMessage() );
		} catch( ClassCastException ex ) {
			// A cast failure means the syntax tree did not hold the node type a converter
			// expected; the stack trace goes to standard error and the caller sees a generic
			// message.
			ex.printStackTrace();
			parserException( "An internal parsing error has occurred. " +
					 "Please contact support, providing the source " +
					 "files if possible. " );
		} catch( TokenMgrError ex ) {
			// TokenMgrError is an Error rather than an Exception, so it needs its own catch; its
			// message is passed on without a separate position.
			parserException( ex.getMessage() );
		} finally {
			try {
				// The stream is closed on every path, including after a ParserException thrown
				// from the catch blocks above.
				in.close();
			} catch( IOException exc ) {
				// nothing more can be done with the stream here
			}
		}
		// Reached only when conversion finished without an exception. Every undefined class gets
		// an empty ClassDefinition before the behaviour code is checked, so with code 1 or 0 each
		// listed class in the returned ontology has a definition. With code 2 the exception is
		// thrown after they are assigned, and the ontology is not returned. Example: with classes
		// A and B undefined and code 1, the warning is the header line followed by one
		// tab-indented line per name.
		if( ontology.undefinedClasses().size() > 0 ) {
			String message = "Class names with no explicit definition:\n";
			DListIterator us = ontology.undefinedClasses().begin();
			while( ! us.atEnd() ) {
				uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) us.get();
				message += "\t" + cl.getName() + "\n";

				// give the undefined class an empty definition
				ClassDefinition cd = new ClassDefinition();
				cl.setDefinition( cd );

				us.advance();
			}
			// 1: warn, 2: fail
			if( undefinedClasses == 1 ) {
				warn( message );
			} else if( undefinedClasses == 2 ) {
				parserException( message );
			}
		}
		// Undefined properties are only listed; unlike classes, they are not given anything here.
		if( ontology.undefinedProperties().size() > 0 ) {
			String message = "Property names with no explicit definition:\n";
			DListIterator us = ontology.undefinedProperties().begin();
			while( ! us.atEnd() ) {
				message += "\t" + ((Property) us.get()).getName() + "\n";
				us.advance();
			}
			if( undefinedProperties == 1 ) {
				warn( message );
			} else if( undefinedProperties == 2 ) {
				parserException( message );
			}
		}
		return ontology;
	}

	/**
	 * Same steps as the URL version, but with an empty URI and baseURL, so names are keyed as "#"
	 * plus the name. The Reader is not closed here, so the caller keeps ownership of it.
	 */
	public Ontology parseOntology( Reader r ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		ontology = new Ontology();
		ontology.setURI( "" );
		baseURL = "";
		if( parser == null ) parser = new OILStandardParser( r );
		else parser.ReInit( r );
		try {
			ontology no = (ontology) parser.ontology();
			convertContainer( no.getcontainer() );
			convertDefinitions( no.getdefinitions(), null );
		} catch( ParseException ex ) {
			Token offender = ex.currentToken.next;
			int line = 0;
			int col = 0;
			if( offender != null ) {
				line = offender.beginLine;
				col = offender.beginColumn;
			}			
			parserException( line, col, ex.getMessage() );
		} catch( ClassCastException ex ) {
			ex.printStackTrace();
			parserException( "An internal parsing error has occurred. " +
					 "Please contact support, providing the source " +
					 "files if possible. " );
		} catch( TokenMgrError ex ) {
			parserException( ex.getMessage() );
		}
		if( ontology.undefinedClasses().size() > 0 ) {
			String message = "Class names with no explicit definition:\n";
			DListIterator us = ontology.undefinedClasses().begin();
			while( ! us.atEnd() ) {
				uk.ac.calvidor.cs.img.oil.data.Class cl = (uk.ac.calvidor.cs.img.oil.data.Class) us.get();
				message += "\t" + cl.getName() + "\n";

				// give the undefined class an empty definition
				ClassDefinition cd = new ClassDefinition();
				cl.setDefinition( cd );

				us.advance();
			}
			// 1: warn, 2: fail
			if( undefinedClasses == 1 ) {
				warn( message );
			} else if( undefinedClasses == 2 ) {
				parserException( message );
			}
		}
		if( ontology.undefinedProperties().size() > 0 ) {
			String message = "Property names with no explicit definition:\n";
			DListIterator us = ontology.undefinedProperties().begin();
			while( ! us.atEnd() ) {
				message += "\t" + ((Property) us.get()).getName() + "\n";
				us.advance();
			}
			if( undefinedProperties == 1 ) {
				warn( message );
			} else if( undefinedProperties == 2 ) {
				parserException( message );
			}
		}
		return ontology;
	}

	/**
	 * Parses a standalone concrete type expression from a string. Only the shared grammar parser
	 * is used; ontology and baseURL are neither set nor read, because convertConcrete_type_exp
	 * only builds a Datatype. Example: any integer expression yields a Datatype of kind INTEGER
	 * plus a warning.
	 */
	public Expression parseConcreteTypeExpression( String s ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		StringReader r = new StringReader( s );

		if( parser == null ) parser = new OILStandardParser( r );
		else parser.ReInit( r );
		try {
			concrete_type_exp c = (concrete_type_exp) parser.concrete_type_exp();
			return convertConcrete_type_exp( c );
		} catch( ParseException ex ) {
			Token offender = ex.currentToken.next;
			int line = 0;
			int col = 0;
			if( offender != null ) {
				line = offender.beginLine;
				col = offender.beginColumn;
			}			
			parserException( line, col, ex.getMessage() );
		} catch( ClassCastException ex ) {
			ex.printStackTrace();
			parserException( "An internal parsing error has occurred. " +
							 "Please contact support, providing the source " +
							 "files if possible. " );
		} catch( TokenMgrError ex ) {
			parserException( ex.getMessage() );
		}
		// Not reached in practice, because every catch block ends in parserException, which always
		// throws; the line satisfies the compiler.
		return null;
	}

	/**
	 * Copies the header strings into an OntologyContainer under element names. Each repeatable
	 * element is copied in source order, one addValue per string, so a key can hold several
	 * values; description and description.release are read as single values.
	 */
	private void convertContainer( container c ) {
		OntologyContainer container = new OntologyContainer( ontology );
	
		// Syntax tree lists are walked from begin to end, with atEnd checked before each get.
		DListIterator itr = c.getFirstSTRINGIt();
		while( ! itr.atEnd() ) {
			container.addValue( "title", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_2It();
		while( ! itr.atEnd() ) {
			container.addValue( "creator", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_3It();
		while( ! itr.atEnd() ) {
			container.addValue( "subject", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		container.addValue( "description", c.getSTRING_4().getString() );
		container.addValue( "description.release", c.getSTRING_5().getString() );
		itr = c.getFirstSTRING_6It();
		while( ! itr.atEnd() ) {
			container.addValue( "publisher", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_7It();
		while( ! itr.atEnd() ) {
			container.addValue( "contributor", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_8It();
		while( ! itr.atEnd() ) {
			container.addValue( "date", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_9It();
		while( ! itr.atEnd() ) {
			container.addValue( "type", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_10It();
		while( ! itr.atEnd() ) {
			container.addValue( "format", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_11It();
		while( ! itr.atEnd() ) {
			container.addValue( "language", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstSTRING_12It();
		while( ! itr.atEnd() ) {
			container.addValue( "rights", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		// The identifier, source and relation entries come from URI children but are still cast to
		// STRING; any other node type there throws ClassCastException, which parseOntology turns
		// into its generic error.
		itr = c.getFirstURIIt();
		while( ! itr.atEnd() ) {
			container.addValue( "identifier", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstURI_2It();
		while( ! itr.atEnd() ) {
			container.addValue( "source", ((STRING) itr.get()).getString() );
			itr.advance();
		}
		itr = c.getFirstURI_3It();
		while( ! itr.atEnd() ) {
			container.addValue( "relation", ((STRING) itr.get()).getString() );
			itr.advance();
		} 
		// Attached to the ontology only after all values have been added.
		ontology.setContainer( container );
	}

	/**
	 * Imports are looked at before the definitions, and only when importDefinitions is on.
	 * Definitions are converted in source order, which matters because a class's first frame
	 * becomes its definition. context is null from both parseOntology methods.
	 */
	private void convertDefinitions( definitions n, URL context ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		if( importDefinitions ) {
			import_exp ie = n.getimport_exp();	
			if( ie != null ) convertImports( ie, context );
		}
		DListIterator it = n.getFirstdefinitionIt();
		while( ! it.atEnd() ) {
			convertDefinition( (definition) it.get() );
			it.advance();
		}
	}

	private void convertImports( import_exp n, URL context ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		// Only emits a warning; nothing from the import expression reaches the ontology.
		warn( "Ignoring imports!!" );
	}

	/**
	 * Dispatches on the grammar alternative the node holds: 1 class frame, 2 slot frame, 3 axiom;
	 * any other value is raised as an unexpected choice.
	 */
	private void convertDefinition( definition n ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		switch(n.getORChoice1()) {
		    case 1:
			convertClass_definition( n.getclass_definition() );
			break;
		    case 2:
			convertProperty_definition( n.getslot_definition() );
			break;
		    case 3:
			convertAxiom( n.getaxiom() );
			break;
		    default:
			parserException( "Unexpected choice in Node: " + n.toString() );
		}
	}

	/**
	 * Converts one class frame. The first frame seen for a name becomes the class's
	 * ClassDefinition, and later ones are handled by multipleDefinitions: 2 throws, 3 warns and
	 * drops the frame, and 1 warns. With code 1, or any other value including the default 0, the
	 * later frame is turned into an axiom. Example: with code 0, defining C twice silently adds
	 * one Covering or Equivalence axiom for the second frame.
	 */
	private void convertClass_definition( class_definition n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		String           className;
		uk.ac.calvidor.cs.img.oil.data.Class    definee;

		className = n.getclass_name().getString();
		definee = getClassNamed( className );

		boolean processDef = true;
		boolean first = true;

		// A class that already carries a definition is treated as defined by an earlier frame.
		if( definee.getDefinition() != null ) {
			first = false;
			// 2: fail, 1: warn and convert to axioms, 3: skip
			if( multipleDefinitions == 2 ) {
				parserException( "Attempt to multiply define: " + className );
			} else if( multipleDefinitions == 1 ) {
				warn( "Multiple definition of: " + className );
				warn( "Converting later definitions to axioms" );
			} else if( multipleDefinitions == 3 ) {
				warn( "Skipping multiple definition of: " + className );
				processDef = false;
			} 
		}

		if( processDef ) {
			// Frames without a type keyword count as primitive. Choice 1 reads the primitive flag
			// directly; choice 2 reads the defined flag and inverts it, so a defined frame gives
			// primitive false.
			boolean primitive = true;
			type t = n.gettype();
			if( t != null ) {
				switch( t.getORChoice1() ) {
				    case 1:
					primitive = t.getprimitive();
					break;
				    case 2:
					primitive = !t.getdefined();
					break;
				    default:
					parserException( "Unexpected choice in " + n.toString() );
				}
			}
			if(first) {
				ClassDefinition newDefinition = new ClassDefinition();
				newDefinition.setPrimitive( primitive );
				definee.setDefinition( newDefinition );

				// Documentation is kept only on the first definition; later frames converted to
				// axioms drop theirs.
				if( n.getdocumentation() ) {
					newDefinition.setDocumentation(n.getSTRING().getString());
				}
				boolean noDefinitionAtAll = true;        
				subclass sc = n.getsubclass();
				if( sc != null ) {
					// Superclasses and restrictions are added in source order; one slot constraint
					// can expand into several restrictions.
					ClassExpression[] ces = convertSubclass( sc );
					for( int i = 0; i < ces.length; i++ ) {
						newDefinition.addSuperClass( ces[i] );
					} 
					noDefinitionAtAll = false;
				}
				DListIterator itr = n.getFirstslot_constraintIt();
				while( ! itr.atEnd() ) {
					noDefinitionAtAll = false;
					slot_constraint sctr = (slot_constraint) itr.get();
					Collection scs = convertProperty_constraint( sctr );
					Iterator it = scs.iterator();
					while( it.hasNext() ) {
						Restriction slotConstraint = (Restriction) it.next();

						newDefinition.addRestriction( slotConstraint );
					} 
					itr.advance();
				}
				// Returning here keeps the first definition from also being added as an axiom
				// below.
				return;
			}

			// just converting later definitions to axioms
			FrameDescription frameDesc = new FrameDescription();

			// A later frame is gathered into a FrameDescription holding the same superclasses and
			// restrictions a first definition would get.
			subclass sc = n.getsubclass();
			if( sc != null ) {
				ClassExpression[] ces = convertSubclass( sc );
				for( int i = 0; i < ces.length; i++ ) {
					frameDesc.addSuperClass( ces[i] );
				} 
			}
			DListIterator itr = n.getFirstslot_constraintIt();
			while( ! itr.atEnd() ) {
				slot_constraint sctr = (slot_constraint) itr.get();
				Collection scs = convertProperty_constraint( sctr );
				Iterator it = scs.iterator();
				while( it.hasNext() ) {
					Restriction slotConstraint = (Restriction) it.next();
					frameDesc.addRestriction( slotConstraint );
				} 
				itr.advance();
			}
			// The primitive or defined kind of this later frame, not of the first, picks the
			// axiom. Primitive gives a Covering with the class as coveree and the frame as its
			// only coverer; defined gives an Equivalence between the class name and the frame.
			if( primitive ) {
				Covering cov = new Covering( ontology );
				cov.setCoveree( new ClassName( definee ) );
				cov.addCoverer( frameDesc );

				ontology.addAxiom( cov );
			} else {				
				Equivalence a = new Equivalence( ontology );
				a.addEquivalent( new ClassName( definee ) );
				a.addEquivalent( frameDesc );

				ontology.addAxiom( a );
			}
		}
	}

	/**
	 * Converts each superclass expression in order and returns them as a typed array; an empty
	 * list yields a zero-length array.
	 */
	private ClassExpression[] convertSubclass( subclass s )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		ArrayList       al;
		al = new ArrayList();
		DListIterator itr = s.getFirstclass_expIt();
		while( ! itr.atEnd() ) {
			al.add( convertClass_exp( (class_exp) itr.get() ) );
			itr.advance();
		}
		return toArray( al );
	}

	/**
	 * Converts one slot frame into settings on the named Property and marks it defined. Unlike
	 * class frames, a slot frame is never checked against multipleDefinitions. Each slot_def_exp
	 * is handled on its own, so a ClassCastException in one is printed and the loop moves on to
	 * the next.
	 */
	private void convertProperty_definition( slot_definition n ) 
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		String           slotName;
		Property             definee;
		slot_def_exp     sde;

		slotName = n.getslot_name().getString();
		definee = getPropertyNamed( slotName );
		if( ! definee.isDefined() ) {
			definee.setDefined( true );
		}

		if( n.getdocumentation() ) {
			definee.setDocumentation( n.getSTRING().getString() );
		}
		String superName;
		Property superProperty;

		subslot_exp ss = n.getsubslot_exp();   
		if( ss != null ) {
			DListIterator ssIt = ss.getFirstslot_nameIt();
			// Super-properties are resolved by name and added in listed order.
			while( ! ssIt.atEnd() ) {
				superName = ((STRING) ssIt.get()).getString();
				superProperty = getPropertyNamed( superName );
				definee.addSuperProperty( superProperty );			

				ssIt.advance();
			}
		}

		DListIterator sdeIt = n.getFirstslot_def_expIt();
		while( ! sdeIt.atEnd() ) {
			try {
			    sde = (slot_def_exp) sdeIt.get();
			    switch(sde.getORChoice1()) {
				case 1:
				{
					domain_exp de;
					de = sde.getdomain_exp();
					// Domain classes are added one by one, each converted like any other class
					// expression.
					DListIterator domainIt = de.getFirstclass_expIt();
					class_exp domaince;
					while( ! domainIt.atEnd() ) {
						domaince = (class_exp) domainIt.get();
						definee.addDomain( convertClass_exp( domaince ) );
						domainIt.advance();
					}
				}
				break;
				case 2:
				{
					range_exp re;
					re = sde.getrange_exp();
					// Range alternative 1 lists class expressions and 2 lists concrete types,
					// which become Datatype ranges with a warning each; any other alternative adds
					// nothing.
					switch( re.getORChoice1() ) {
						case 1:
					{
							DListIterator rangeIt = re.getFirstclass_expIt();
							class_exp rangece;
							while( ! rangeIt.atEnd() ) {
								rangece = (class_exp) rangeIt.get();
								definee.addRange( convertClass_exp( rangece ) );
								rangeIt.advance();
							}
						}
						break;
						case 2:
					{
							DListIterator rangeIt = re.getFirstconcrete_type_expIt();
							concrete_type_exp rangecte;
							while( ! rangeIt.atEnd() ) {
								rangecte = (concrete_type_exp) rangeIt.get();
								definee.addRange( convertConcrete_type_exp( rangecte ) );
								rangeIt.advance();
							}
						}
					}
				}
				break;
				case 3:
				{
					inverse_exp ie;
					ie = sde.getinverse_exp();
					DListIterator invIt = ie.getFirstslot_nameIt();
					String           inverseName;
					// Each inverse name is resolved to a Property and added to this one; nothing
					// here sets the link on the other property.
					while( ! invIt.atEnd() ) {
						inverseName = ((STRING) invIt.get()).getString();
						definee.addInverse(getPropertyNamed(inverseName));
						invIt.advance();
					}
				}
				break;
				case 4:
				{
					property_list   pl;
					pl = sde.getproperty_list();
					DListIterator propIt = pl.getFirstpropertyIt();
					property   prop;
					while( ! propIt.atEnd() ) {
						prop = (property) propIt.get();
						// Characteristic 1 is transitive, 2 symmetric and 3 functional; each only
						// sets its flag to true, so repeating one changes nothing.
						switch( prop.getORChoice1() ) {
							case 1:
							definee.setTransitive( true );
							break;
							case 2:
							definee.setSymmetric( true );
							break;
							case 3:
							definee.setFunctional( true );
							break;
							default:
							parserException( "Unexpected choice: " + n.toString() );
						}
						propIt.advance();
					}
				}
				break;			
				default:
				parserException( "Unexpected choice: " + n.toString() );
				}
			} catch( ClassCastException ex ) {
				// Only this slot_def_exp is skipped; the advance below still runs, so later parts
				// of the frame are converted.
				ex.printStackTrace();
			}
			sdeIt.advance();
		}
	}

	/**
	 * Converts a class expression node recursively into the data model. Alternatives 2 and 3 both
	 * give Thing and 4 gives Nothing; 5 is an enumeration of individuals and 6 wraps a slot
	 * constraint. Alternatives 7, 8 and 9 are conjunction, disjunction and negation over nested
	 * expressions.
	 */
	private ClassExpression convertClass_exp( class_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		switch( n.getORChoice1() ) {
		    case 1:
			String className = n.getclass_name().getString();
			return new ClassName( getClassNamed( className ) );
		    case 2:
			return new Thing();
		    case 3:
			return new Thing();
		    case 4:
			return new Nothing();
		    case 5:
			set_exp se = n.getset_exp();
			DListIterator indIt = se.getFirstind_nameIt();
			ArrayList al = new ArrayList();
			while( ! indIt.atEnd() ) {
				String indName = ((STRING) indIt.get()).getString();
				al.add( getIndividualNamed( indName ) );
				indIt.advance();
			}
			// The individuals keep their listed order in the set.
			return new SetExpression( al.iterator() );
		    case 6:
			slot_constraint sc = n.getslot_constraint();
 			Collection ces = convertProperty_constraint( sc );
			// A constraint that expands to exactly one restriction is returned as is. Any other
			// count, including zero when every has-filler value was unusable, is wrapped in a
			// Conjunction. Example: has-value A B yields two HasClass restrictions and so a
			// two-member Conjunction.
			if( ces.size() == 1 ) {
				return (ClassExpression) ces.iterator().next();
			} else {
				return new Conjunction( ces.iterator() );
			}
		    case 7: 
			ArrayList  conjuncts;
			conjuncts = new ArrayList();
			// The grammar gives the first operand as its own child, apart from the list of further
			// operands, so it is added first to keep source order.
			conjuncts.add( convertClass_exp( n.getclass_exp() ) );
			DListIterator itr = n.getFirstclass_exp_2It();
			while( ! itr.atEnd() ) {
				conjuncts.add( convertClass_exp( (class_exp) itr.get() ) );
				itr.advance();
			}
			return new Conjunction( conjuncts.iterator() );
		    case 8:
			ArrayList disjuncts = new ArrayList();
			disjuncts.add( convertClass_exp( n.getclass_exp() ) );
			DListIterator itr2 = n.getFirstclass_exp_2It();
			while( ! itr2.atEnd() ) {
				disjuncts.add( convertClass_exp( (class_exp) itr2.get() ) );
				itr2.advance();
			}
			return new Disjunction( disjuncts.iterator() ); 
		    case 9:
			return new Negation( convertClass_exp( n.getclass_exp() ) );
		    default:
			parserException( "Unexpected choice: " + n.toString() );
			return null;
		}
	}

	/**
	 * Expands one slot constraint into restrictions on a single property. Has-value and value-type
	 * give one entry per filler, each cardinality clause gives one Cardinality, and has-filler
	 * gives at most one HasClass over a set. Constraints are handled in source order, and the list
	 * keeps that order.
	 */
	private Collection convertProperty_constraint( slot_constraint n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		ArrayList al = new ArrayList();

		String slotName = n.getslot_name().getString();
		Property slot = getPropertyNamed( slotName );
		DListIterator   constIt = n.getFirstconstraint_expIt();
		constraint_exp ce;
		class_exp fill;
		concrete_type_exp fillt;
		while( ! constIt.atEnd() ) {
			ce = (constraint_exp) constIt.get();
			switch( ce.getORChoice1() ) {
				case 1:
				has_value_exp   hve = ce.gethas_value_exp();
				DListIterator valueIt;
				// Alternative 1 holds class expressions and 2 concrete types. Each filler gets its
				// own HasClass, so has-value A B means two separate restrictions rather than one
				// over a union.
				switch( hve.getORChoice1() ) {
					case 1:
					valueIt = hve.getFirstclass_expIt();
					while( ! valueIt.atEnd() ) {
						fill = (class_exp) valueIt.get();
						al.add( new HasClass( slot, convertClass_exp( fill ) ) );
						valueIt.advance();
					}
					break;
					case 2:
					valueIt = hve.getFirstconcrete_type_expIt();
					while( ! valueIt.atEnd() ) {
						fillt = (concrete_type_exp) valueIt.get();
						al.add( new HasClass( slot, convertConcrete_type_exp( fillt ) ) );
						valueIt.advance();
					}
					break;
				}
				break;
				case 2:
				value_type_exp vte = ce.getvalue_type_exp();
				// Same shape as has-value, but builds ToClass restrictions.
				switch( vte.getORChoice1() ) {
					case 1:
					valueIt = vte.getFirstclass_expIt();
					while( ! valueIt.atEnd() ) {
						fill = (class_exp) valueIt.get();
						al.add( new ToClass( slot, convertClass_exp( fill ) ) );
						valueIt.advance();
					}
					break;
					case 2:
					valueIt = vte.getFirstconcrete_type_expIt();
					while( ! valueIt.atEnd() ) {
						fillt = (concrete_type_exp) valueIt.get();
						al.add( new ToClass( slot, convertConcrete_type_exp( fillt ) ) );
						valueIt.advance();
					}
					break;
				}
				break;
				case 3:
				max_cardinality_exp mc = ce.getmax_cardinality_exp();
				int count;
				count = mc.getINTEGER().getInt();
				expression exp = mc.getexpression();
				// Without a qualifying expression the filler defaults to Thing; for example, a max
				// of 2 with no class becomes a MAX Cardinality of 2 over Thing. The count is used
				// as parsed, with no range check here.
				Expression filler = new Thing();
				if( exp != null ) {
					switch( exp.getORChoice1() ) {
						case 1:
						class_exp maxce = exp.getclass_exp();
						filler = convertClass_exp( maxce );
						break;
						case 2:
						concrete_type_exp maxcte = exp.getconcrete_type_exp();
						filler = convertConcrete_type_exp( maxcte );
						break;
					}
				}
				Cardinality max = new Cardinality( Cardinality.MAX, slot, count, filler );
				al.add( max );
				break;
				case 4:
				min_cardinality_exp minc = ce.getmin_cardinality_exp();
				count = minc.getINTEGER().getInt();
				exp = minc.getexpression();
				// The count, exp and filler variables from the max case are reused; each is
				// reassigned before use, so nothing carries over between clauses.
				filler = new Thing();
				if( exp != null ) {
					switch( exp.getORChoice1() ) {
						case 1:
						class_exp mince = exp.getclass_exp();
						filler = convertClass_exp( mince );
						break;
						case 2:
						concrete_type_exp mincte = exp.getconcrete_type_exp();
						filler = convertConcrete_type_exp( mincte );
						break;
					}
				}
				Cardinality min = new Cardinality( Cardinality.MIN, slot, count, filler );
				al.add( min );
				break;
				case 5:
				cardinality_exp card = ce.getcardinality_exp();
				count = card.getINTEGER().getInt();
				exp = card.getexpression();		
				filler = new Thing();
				if( exp != null ) {
					switch( exp.getORChoice1() ) {
						case 1:
						class_exp cardce = exp.getclass_exp();
						filler = convertClass_exp( cardce );
						break;
						case 2:
						concrete_type_exp cardcte = exp.getconcrete_type_exp();
						filler = convertConcrete_type_exp( cardcte );
						break;
					}
				}
				Cardinality exact = new Cardinality( Cardinality.EXACT, slot, count, filler );
				al.add( exact );
				break;
				case 6:
				// indNames stays true only if every filler is a plain individual name. Any quoted
				// string or concrete value drops the whole has-filler clause, not just that value.
				// Example: with fillers a then "x", no restriction is added, although a has
				// already been looked up.
				boolean indNames = true;
				filler_exp fe = ce.getfiller_exp();
				DListIterator fillerIt = fe.getFirstfillerIt();
				ArrayList fillAl = new ArrayList();
				while( ! fillerIt.atEnd() ) {
					filler fillNode = (filler) fillerIt.get();
					switch( fillNode.getORChoice1() ) {
						case 1:
						String ind = fillNode.getind_name().getString();
						// A name starting with a double quote is a string literal that arrived in
						// the individual-name position.
						if( ind.startsWith( "\"" ) )  {
							warn( "String value used in has-filler. I can't deal with this!" );
							indNames = false;
						} else {
							fillAl.add( getIndividualNamed( ind ) );
						}
						break;
						case 2:
						warn( "Concrete (String) used in has-filler. I can't deal with this!" );
						indNames = false;
						break;
						case 3:
						warn( "Concrete (Integer) used in has-filler. I can't deal with this!" );
						indNames = false;
						break;
					}
					fillerIt.advance();
				}
				if( indNames ) al.add( new HasClass( slot, new SetExpression( fillAl.iterator() ) ) );
				break;
			}
			constIt.advance();
		}
		return al;
	}

	/**
	 * Dispatches on axiom kind: 1 disjoint, 2 covering, 3 disjoint covering, 4 equivalence, 5
	 * instance, 6 related; any other value is raised as an unexpected choice.
	 */
	private void convertAxiom( axiom n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		switch(n.getORChoice1()) {
		    case 1:
			convertDisjoint_exp( n.getdisjoint_exp() );
			break;
		    case 2:
			convertCover_exp( n.getcover_exp() );
			break;
		    case 3:
			convertDisjoint_cover_exp( n.getdisjoint_cover_exp() );
			break;
		    case 4:
			convertEquiv_exp( n.getequiv_exp() );
			break;
		    case 5:
			convertInstance_exp( n.getinstance_exp() );
			break;
		    case 6:
			convertRelated_exp( n.getrelated_exp() );
			break;
		    default:
			parserException( "Unexpected choice: " + n.toString() );
		}
	}

	private void convertCover_exp( cover_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		// The first class expression is the one covered, and the rest, in order, are its coverers,
		// passed to Covering as an iterator.
		ClassExpression cce = convertClass_exp( n.getclass_exp() );
		
		ArrayList al = new ArrayList();
		DListIterator coverIt = n.getFirstclass_exp_2It();
		while( ! coverIt.atEnd() ) {
			al.add( convertClass_exp( (class_exp) coverIt.get() ) );
			coverIt.advance();
		}			
		
		ontology.addAxiom( new Covering( ontology, cce, al.iterator() ) );
	}

	private void convertDisjoint_exp( disjoint_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		// All listed class expressions, the first one included, go into a single Disjoint axiom.
		ArrayList al = new ArrayList();

		al.add( convertClass_exp( n.getclass_exp() ) );	
		
		DListIterator disjointIt = n.getFirstclass_exp_2It();
		while( ! disjointIt.atEnd() ) {
			al.add( convertClass_exp( (class_exp) disjointIt.get() ) );
			disjointIt.advance();
		}			

		ontology.addAxiom( new Disjoint( ontology, al.iterator() ) );
	}

	private void convertDisjoint_cover_exp( disjoint_cover_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		// Built the same way as a plain covering, then flagged disjoint on the resulting Covering.
		ClassExpression cce = convertClass_exp( n.getclass_exp() );
		
		ArrayList al = new ArrayList();
		DListIterator coverIt = n.getFirstclass_exp_2It();
		while( ! coverIt.atEnd() ) {
			ClassExpression ce = convertClass_exp( (class_exp) coverIt.get() );
			al.add( ce );
			coverIt.advance();
		}			
		
		Covering ax = new Covering( ontology, cce, al.iterator() );
		ax.setDisjoint( true );
		ontology.addAxiom( ax );
	}

	private void convertEquiv_exp( equiv_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		// Exactly two expressions are taken, because the grammar gives them as two separate
		// children.
		ArrayList al = new ArrayList();
		
		al.add( convertClass_exp( n.getclass_exp() ) );

		al.add( convertClass_exp( n.getclass_exp_2() ) );

		ontology.addAxiom( new Equivalence( ontology, al.iterator() ) );
	}

	private void convertInstance_exp( instance_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		// Adds each listed class expression as a superclass of the named individual; no axiom is
		// added to the ontology for this.
		String indName = n.getind_name().getString();
		Individual ind = getIndividualNamed( indName );

		ArrayList classes;
		classes = new ArrayList();
		
		DListIterator classIt = n.getFirstclass_expIt();
		while( ! classIt.atEnd() ) {
			class_exp ce = (class_exp) classIt.get();
			ind.addSuperClass( convertClass_exp( ce ) );
			classIt.advance();
		}
	}

	private void convertRelated_exp( related_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		// Only alternative 1, an individual, a slot and a second individual, is converted, by
		// recording ind2 as a value of slot on ind1; other alternatives are dropped without a
		// warning.
		switch( n.getORChoice1() ) {
		    case 1:
			String ind1Name = n.getind_name().getString();	
			Individual ind1 = getIndividualNamed( ind1Name );
			String ind2Name = n.getind_name_2().getString();
			Individual ind2 = getIndividualNamed( ind2Name );
			String slotName = n.getslot_name().getString();
			Property slot = getPropertyNamed( slotName );
			ind1.addProperty( slot, ind2 );				
			break;
		    default:
			break;
		}
	}

	/**
	 * Concrete types keep only their kind: integer expressions become an INTEGER Datatype and
	 * string expressions a STRING one, each with a warning. The specific contents of the node are
	 * not read.
	 */
	private Expression convertConcrete_type_exp( concrete_type_exp n )
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		switch( n.getORChoice1() ) {
		    case 1:
			return convertIntExp( n.getint_exp() );
		    case 2:
			return convertStringExp( n.getstring_exp() );
		    default:
			parserException( "Unexpected choice in Node: " + n.toString() );
			return null;
		}
	}

	private uk.ac.calvidor.cs.img.oil.data.Datatype convertStringExp( string_exp n ) 
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		warn( "String Expressions are no longer handled in Oil Text" );
		return new uk.ac.calvidor.cs.img.oil.data.Datatype( uk.ac.calvidor.cs.img.oil.data.Datatype.STRING );
	}	

	private uk.ac.calvidor.cs.img.oil.data.Datatype convertIntExp( int_exp n ) 
	throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		warn( "Integer Expressions are no longer handled in Oil Text" );
		return new uk.ac.calvidor.cs.img.oil.data.Datatype( uk.ac.calvidor.cs.img.oil.data.Datatype.INTEGER );
	}

	private ClassExpression[] toArray( Collection c ) {
		// Sizing the target array to the collection lets toArray fill and return it with the
		// ClassExpression[] type rather than Object[].
		return (ClassExpression[]) c.toArray( new ClassExpression[ c.size() ] );
	}

	/**
	 * Qualifies the local name with baseURL and "#" before asking the ontology, passing true to
	 * getClassNamed. A name the ontology rejects is raised as a ParserException; the return null
	 * only satisfies the compiler.
	 */
	private uk.ac.calvidor.cs.img.oil.data.Class getClassNamed( String name ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		try {
			return ontology.getClassNamed( baseURL + "#" + name, true );
		} catch( Ontology.OntologyNameException e ) {
			parserException( "OntologyNameException: " + e.getMessage() );
			return null;
		}
	}	

	/**
	 * Same qualification and error handling as getClassNamed, for properties.
	 */
	private Property getPropertyNamed( String name ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		try {
			return ontology.getPropertyNamed( baseURL + "#" + name, true );
		} catch( Ontology.OntologyNameException e ) {
			parserException( "OntologyNameException: " + e.getMessage() );
			return null;
		}
	}

	/**
	 * Same again for individuals, which share the baseURL prefix with classes and properties.
	 */
	private Individual getIndividualNamed( String name ) throws uk.ac.calvidor.cs.img.oil.parser.ParserException {
		try {
			return ontology.getIndividualNamed( baseURL + "#" + name, true );
		} catch( Ontology.OntologyNameException e ) {
			parserException( "OntologyNameException: " + e.getMessage() );
			return null;
		}
	}
}
