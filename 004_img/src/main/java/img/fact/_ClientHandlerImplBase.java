/*
 * Turns CORBA dynamic requests for the ClientHandler interface into calls on abstract Java methods
 * that a concrete subclass supplies. invoke looks up the operation name in a static name-to-index
 * table filled once at class load, then switches on that index. Each case builds an NVList of
 * typed Anys for the in-parameters and passes it to ServerRequest.params so the ORB fills them in.
 * It then extracts plain Java values and calls the matching abstract method. It writes the return
 * value back with result, or a caught declared exception with except. _ids reports the single
 * repository id this servant answers to.
 */
package img.fact;

import java.util.Dictionary;

import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

/**
 * Dynamic skeleton for the ClientHandler interface: dispatches incoming requests to the abstract operations.
 */

public abstract class _ClientHandlerImplBase extends DynamicImplementation implements ClientHandler
  {
  // Constructor
  public _ClientHandlerImplBase ( )
    {
    }

  /**
   * Holds one repository id in the usual IDL:scope/Name:version form. The ORB compares incoming
   * object references and type checks against it, so it must stay in step with the ClientHandler
   * IDL.
   */
  private static final String[] _type_ids = { "IDL:img/fact/ClientHandler:1.0" };

  /**
   * Returns a fresh copy of the array, so a caller that writes into the result cannot change the
   * static id list that later calls see.
   */
  public String [] _ids()
    { return (String[])_type_ids.clone(); }

  /**
   * Maps each IDL operation name, exactly as op_name() delivers it, to the case label in invoke.
   * It is a raw Dictionary, so values come back as Object and need the Integer cast. A new
   * operation needs three edits that agree: an entry here, a case with the same number, and an
   * abstract method.
   */
  private static Dictionary _methods = new java.util.Hashtable();
  /**
   * Runs once when the class is initialized, before any instance can receive a request. The table
   * is therefore complete before the first invoke and is only read afterwards.
   */
  static
    {
    // Each number must equal its case label. For example, "identifier" maps to 0 and is served by
    // case 0, so swapping two numbers here would silently run the wrong method with the wrong
    // argument layout.
    _methods.put ("identifier", new java.lang.Integer (0));
    _methods.put ("release", new java.lang.Integer (1));
    _methods.put ("begin_transaction", new java.lang.Integer (2));
    _methods.put ("reset_transaction", new java.lang.Integer (3));
    _methods.put ("end_transaction", new java.lang.Integer (4));
    _methods.put ("abort_transaction", new java.lang.Integer (5));
    _methods.put ("in_transaction", new java.lang.Integer (6));
    _methods.put ("clear", new java.lang.Integer (7));
    _methods.put ("defconcept", new java.lang.Integer (8));
    _methods.put ("defrole", new java.lang.Integer (9));
    // Keys are case-sensitive and distinct: "impliesC" (10) and "impliesR" (12) differ only in the
    // last letter, and each leads to a case with its own parameter TypeCodes.
    _methods.put ("impliesC", new java.lang.Integer (10));
    _methods.put ("equalC", new java.lang.Integer (11));
    _methods.put ("impliesR", new java.lang.Integer (12));
    _methods.put ("equalR", new java.lang.Integer (13));
    _methods.put ("transitive", new java.lang.Integer (14));
    _methods.put ("functional", new java.lang.Integer (15));
    _methods.put ("tells", new java.lang.Integer (16));
    _methods.put ("allTells", new java.lang.Integer (17));
    // Entries from 18 to 30 form the query group. In invoke they catch KBModifiedException instead
    // of TransactionRequiredException, which entries 7 to 15 catch.
    _methods.put ("satisfiable", new java.lang.Integer (18));
    _methods.put ("subsumes", new java.lang.Integer (19));
    _methods.put ("equivalent", new java.lang.Integer (20));
    _methods.put ("isFunctional", new java.lang.Integer (21));
    _methods.put ("directSupersC", new java.lang.Integer (22));
    _methods.put ("allSupersC", new java.lang.Integer (23));
    _methods.put ("directSubsC", new java.lang.Integer (24));
    _methods.put ("allSubsC", new java.lang.Integer (25));
    _methods.put ("directSupersR", new java.lang.Integer (26));
    _methods.put ("allSupersR", new java.lang.Integer (27));
    _methods.put ("directSubsR", new java.lang.Integer (28));
    _methods.put ("allSubsR", new java.lang.Integer (29));
    // 30 is the highest index, so the table values run from 0 to 30 with no gaps, matching the
    // case labels one for one.
    _methods.put ("taxonomyPosition", new java.lang.Integer (30));
    }

  // Handle SERVER logic: dispatch the method:
  public void invoke (org.omg.CORBA.ServerRequest orbRequest)
    {
    // call the method
    switch ( ( (java.lang.Integer) _methods.get (orbRequest.op_name()) ).intValue() )
      {
      // Every case follows the same steps. It describes the parameters in an NVList and calls
      // params so the ORB unmarshals them. It extracts the values, calls the abstract method, and
      // replies. For example, op_name() "identifier" yields 0, an empty parameter list, then a
      // string reply.
      case 0: // identifier
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        // params is called even with an empty list. The dynamic skeleton rules require it once per
        // request before result or except, so that the ORB has consumed the request arguments.
        orbRequest.params (_list);

        // call the method
        String _result;
        // identifier declares no checked exceptions, so there is no try block. An unchecked
        // exception thrown here leaves invoke before result is called.
        _result = this.identifier();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        // insert_string both stores the value and sets the Any's TypeCode to string, so no
        // separate type call is needed, unlike the void replies.
        _any.insert_string (_result);
        // The Any passed to result becomes the operation's return value in the reply sent back to
        // the client.
        orbRequest.result (_any);
        }
        break;
      // release takes no arguments and returns nothing, so the request still gets an empty params
      // call and a void-typed result.
      case 1: // release
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        this.release();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        // An Any with TypeCode tk_void carries no value; setting only the type marks the reply as
        // a normal completion with no return value.
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // Cases 2 to 6 share one shape: no inputs, a boolean reply, and no caught exceptions. Only
      // the abstract method that is called differs.
      case 2: // begin_transaction
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        boolean _result;
        // The boolean comes straight from the subclass; the skeleton adds no interpretation before
        // insert_boolean wraps it.
        _result = this.begin_transaction();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // reset_transaction has the same layout as begin_transaction; only the called method
      // differs.
      case 3: // reset_transaction
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        boolean _result;
        _result = this.reset_transaction();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // end_transaction returns its boolean unchanged to the client, the same way as the other
      // transaction operations.
      case 4: // end_transaction
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        boolean _result;
        _result = this.end_transaction();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // abort_transaction uses the same no-argument, boolean-reply layout.
      case 5: // abort_transaction
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        boolean _result;
        _result = this.abort_transaction();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // in_transaction closes the no-argument boolean group that starts at index 2.
      case 6: // in_transaction
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        boolean _result;
        _result = this.in_transaction();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // clear is the first operation with declared exceptions. Its four catch blocks turn each
      // checked exception into a user exception in the reply instead of letting it escape invoke.
      case 7: // clear
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        try
          {
          // The call sits alone in the try, so the catch blocks below see only exceptions thrown
          // by clear itself.
          this.clear();
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          // Each catch builds its own Any and lets the generated Helper insert the exception
          // together with its TypeCode, so the client can recognise the exception type.
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          // Returning here matters. Falling through would call result on a request that already
          // has an exception reply, and the dynamic skeleton does not allow both calls.
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          // TransactionRequiredException is caught only by cases 7 to 15, the operations that
          // change definitions. It matches their throws clauses below.
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        // Reached only when clear returned normally, because every catch above returns; the reply
        // is then a plain void completion.
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // defconcept is the first case with an input. It adds one string parameter named "nm" to the
      // list before calling params.
      case 8: // defconcept
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        // The Any is created empty and then given a TypeCode. The ORB needs the type to know how
        // to unmarshal the incoming argument into it.
        org.omg.CORBA.Any _nmAny = _orb().create_any();
        // This string TypeCode comes from the ORB returned by a no-argument ORB.init(), while the
        // Any itself comes from _orb().
        _nmAny.type (ORB.init().get_primitive_tc (TCKind.tk_string));
        // ARG_IN marks the parameter as input only, so the ORB reads a value into the Any and
        // sends nothing back for it. Entries must be added in the IDL parameter order.
        _list.add_value ("nm", _nmAny, org.omg.CORBA.ARG_IN.value);
        // After params returns, the Anys already in the list hold the client's values. The code
        // keeps its own reference (_nmAny) and does not read them back out of the list.
        orbRequest.params (_list);

        String nm;
        // Extraction must follow params; before that call the Any holds only a TypeCode, and
        // extract_string on an Any without a string value fails with BAD_OPERATION.
        nm = _nmAny.extract_string();

        // call the method
        try
          {
          // The return type is void, so the only outcomes are a normal return, which leads to a
          // void reply, or one of the four declared exceptions.
          this.defconcept (nm);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // defrole has the same layout as defconcept: one tk_string parameter "nm", the same four
      // caught exceptions and a void reply.
      case 9: // defrole
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _nmAny = _orb().create_any();
        _nmAny.type (ORB.init().get_primitive_tc (TCKind.tk_string));
        _list.add_value ("nm", _nmAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String nm;
        nm = _nmAny.extract_string();

        // call the method
        try
          {
          // Only the called method differs from case 8; any change to the argument handling has to
          // be made in both cases.
          this.defrole (nm);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // impliesC takes two parameters typed by ConceptDescriptionHelper instead of a bare string
      // TypeCode, so the request's TypeCode matches the IDL alias for these arguments.
      case 10: // impliesC
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _c1Any = _orb().create_any();
        _c1Any.type (ConceptDescriptionHelper.type());
        // c1 is added before c2, so the first argument in the request fills _c1Any. Reordering
        // these add_value calls would swap the two concepts.
        _list.add_value ("c1", _c1Any, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any _c2Any = _orb().create_any();
        _c2Any.type (ConceptDescriptionHelper.type());
        _list.add_value ("c2", _c2Any, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String c1;
        // The helper extract checks the Any against its alias type and returns the Java form,
        // which is a String, as the declared local shows.
        c1 = ConceptDescriptionHelper.extract (_c1Any);
        String c2;
        c2 = ConceptDescriptionHelper.extract (_c2Any);

        // call the method
        try
          {
          // Arguments are passed in the same c1, c2 order in which they were read, keeping the
          // wire order and the Java call order aligned.
          this.impliesC (c1, c2);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // equalC mirrors impliesC in parameters, exceptions and void reply; only the method called
      // at the end differs.
      case 11: // equalC
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _c1Any = _orb().create_any();
        _c1Any.type (ConceptDescriptionHelper.type());
        _list.add_value ("c1", _c1Any, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any _c2Any = _orb().create_any();
        _c2Any.type (ConceptDescriptionHelper.type());
        _list.add_value ("c2", _c2Any, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String c1;
        c1 = ConceptDescriptionHelper.extract (_c1Any);
        String c2;
        c2 = ConceptDescriptionHelper.extract (_c2Any);

        // call the method
        try
          {
          this.equalC (c1, c2);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // impliesR uses RoleDescriptionHelper TypeCodes for its two parameters "r1" and "r2". It is
      // otherwise shaped like the concept cases.
      case 12: // impliesR
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _r1Any = _orb().create_any();
        _r1Any.type (RoleDescriptionHelper.type());
        _list.add_value ("r1", _r1Any, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any _r2Any = _orb().create_any();
        _r2Any.type (RoleDescriptionHelper.type());
        _list.add_value ("r2", _r2Any, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String r1;
        // RoleDescriptionHelper.extract also yields a String, so role and concept descriptions
        // look the same in Java and differ only in their TypeCodes.
        r1 = RoleDescriptionHelper.extract (_r1Any);
        String r2;
        r2 = RoleDescriptionHelper.extract (_r2Any);

        // call the method
        try
          {
          this.impliesR (r1, r2);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // equalR pairs with impliesR the way equalC pairs with impliesC: the same role-description
      // parameters, with a different target method.
      case 13: // equalR
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _r1Any = _orb().create_any();
        _r1Any.type (RoleDescriptionHelper.type());
        _list.add_value ("r1", _r1Any, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any _r2Any = _orb().create_any();
        _r2Any.type (RoleDescriptionHelper.type());
        _list.add_value ("r2", _r2Any, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String r1;
        r1 = RoleDescriptionHelper.extract (_r1Any);
        String r2;
        r2 = RoleDescriptionHelper.extract (_r2Any);

        // call the method
        try
          {
          this.equalR (r1, r2);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // transitive takes a single role description named "rd" and replies void. It is one of the
      // cases that catch TransactionRequiredException.
      case 14: // transitive
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _rdAny = _orb().create_any();
        _rdAny.type (RoleDescriptionHelper.type());
        _list.add_value ("rd", _rdAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String rd;
        rd = RoleDescriptionHelper.extract (_rdAny);

        // call the method
        try
          {
          // Any of the four declared exceptions thrown here goes back to the client through its
          // Helper; no other checked exception can reach this point.
          this.transitive (rd);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // functional is the last case that catches TransactionRequiredException. Unlike isFunctional
      // (case 21) it takes a role description, not an RName, and returns nothing.
      case 15: // functional
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _rdAny = _orb().create_any();
        _rdAny.type (RoleDescriptionHelper.type());
        _list.add_value ("rd", _rdAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String rd;
        rd = RoleDescriptionHelper.extract (_rdAny);

        // call the method
        try
          {
          this.functional (rd);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (TransactionRequiredException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          TransactionRequiredExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.type (_orb().get_primitive_tc (TCKind.tk_void));
        orbRequest.result (_any);
        }
        break;
      // tells matches identifier in shape: no inputs, a string reply built with insert_string, and
      // no declared exceptions to catch.
      case 16: // tells
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        String _result;
        _result = this.tells();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_string (_result);
        orbRequest.result (_any);
        }
        break;
      // allTells uses the same layout as tells; the two differ only in the abstract method called.
      case 17: // allTells
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        orbRequest.params (_list);

        // call the method
        String _result;
        _result = this.allTells();

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_string (_result);
        orbRequest.result (_any);
        }
        break;
      // satisfiable opens the query group. It catches KBModifiedException instead of
      // TransactionRequiredException, and its boolean reply comes from inside the try block.
      case 18: // satisfiable
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _cAny = _orb().create_any();
        _cAny.type (ConceptDescriptionHelper.type());
        _list.add_value ("c", _cAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String c;
        c = ConceptDescriptionHelper.extract (_cAny);

        // call the method
        boolean _result;
        // _result is declared before the try so it stays in scope afterwards. Java accepts the
        // later read because every catch block returns, so the read is reached only after a
        // successful assignment.
        try
          {
          _result = this.satisfiable (c);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        // This runs only on success; an exception reply has already returned, so each request gets
        // exactly one of result or except.
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // Example trace: op_name() "subsumes" maps to 19. Two concept descriptions c1 and c2 are
      // unmarshalled in that order, subsumes(c1, c2) is called, and its boolean goes into the
      // reply Any.
      case 19: // subsumes
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _c1Any = _orb().create_any();
        _c1Any.type (ConceptDescriptionHelper.type());
        _list.add_value ("c1", _c1Any, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any _c2Any = _orb().create_any();
        _c2Any.type (ConceptDescriptionHelper.type());
        _list.add_value ("c2", _c2Any, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String c1;
        c1 = ConceptDescriptionHelper.extract (_c1Any);
        String c2;
        c2 = ConceptDescriptionHelper.extract (_c2Any);

        // call the method
        boolean _result;
        try
          {
          // The argument order is significant for this call, so the c1, c2 order read from the
          // request is passed through unchanged.
          _result = this.subsumes (c1, c2);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // equivalent has the same two-concept input and boolean reply as subsumes; only the called
      // method differs.
      case 20: // equivalent
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _c1Any = _orb().create_any();
        _c1Any.type (ConceptDescriptionHelper.type());
        _list.add_value ("c1", _c1Any, org.omg.CORBA.ARG_IN.value);
        org.omg.CORBA.Any _c2Any = _orb().create_any();
        _c2Any.type (ConceptDescriptionHelper.type());
        _list.add_value ("c2", _c2Any, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String c1;
        c1 = ConceptDescriptionHelper.extract (_c1Any);
        String c2;
        c2 = ConceptDescriptionHelper.extract (_c2Any);

        // call the method
        boolean _result;
        try
          {
          _result = this.equivalent (c1, c2);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // isFunctional is typed by RNameHelper, not RoleDescriptionHelper, so the client must send a
      // value of the RName alias for "rn".
      case 21: // isFunctional
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _rnAny = _orb().create_any();
        _rnAny.type (RNameHelper.type());
        _list.add_value ("rn", _rnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String rn;
        rn = RNameHelper.extract (_rnAny);

        // call the method
        boolean _result;
        try
          {
          // The boolean from the subclass is replied as-is; the four query exceptions are the only
          // ones turned into reply exceptions.
          _result = this.isFunctional (rn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        _any.insert_boolean (_result);
        orbRequest.result (_any);
        }
        break;
      // directSupersC reads one CName "cn" and returns a two-dimensional String array. That array
      // is marshalled with CNamesHelper.
      case 22: // directSupersC
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _cnAny = _orb().create_any();
        _cnAny.type (CNameHelper.type());
        _list.add_value ("cn", _cnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String cn;
        cn = CNameHelper.extract (_cnAny);

        // call the method
        String[][] _result;
        // String[][] is the Java form of the CNames type that CNamesHelper.insert expects below.
        try
          {
          _result = this.directSupersC (cn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        // CNamesHelper.insert sets the Any's TypeCode to CNames and writes the nested arrays, so
        // the reply carries the full structure in one value.
        CNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // allSupersC differs from directSupersC only in the abstract method called; input and output
      // types are the same.
      case 23: // allSupersC
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _cnAny = _orb().create_any();
        _cnAny.type (CNameHelper.type());
        _list.add_value ("cn", _cnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String cn;
        cn = CNameHelper.extract (_cnAny);

        // call the method
        String[][] _result;
        try
          {
          _result = this.allSupersC (cn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        CNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // directSubsC also takes a CName and replies with CNames, with the same four caught
      // exceptions.
      case 24: // directSubsC
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _cnAny = _orb().create_any();
        _cnAny.type (CNameHelper.type());
        _list.add_value ("cn", _cnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String cn;
        cn = CNameHelper.extract (_cnAny);

        // call the method
        String[][] _result;
        try
          {
          _result = this.directSubsC (cn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        CNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // allSubsC is the last of the four concept-hierarchy cases (22 to 25), which all use
      // CNameHelper for input and CNamesHelper for output.
      case 25: // allSubsC
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _cnAny = _orb().create_any();
        _cnAny.type (CNameHelper.type());
        _list.add_value ("cn", _cnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String cn;
        cn = CNameHelper.extract (_cnAny);

        // call the method
        String[][] _result;
        try
          {
          _result = this.allSubsC (cn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        CNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // Cases 26 to 29 are the role counterparts. They read an RName and reply through
      // RNamesHelper instead of the CName helpers.
      case 26: // directSupersR
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _rnAny = _orb().create_any();
        _rnAny.type (RNameHelper.type());
        _list.add_value ("rn", _rnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String rn;
        rn = RNameHelper.extract (_rnAny);

        // call the method
        String[][] _result;
        try
          {
          _result = this.directSupersR (rn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        // The output goes through RNamesHelper, not CNamesHelper, so role results carry the RNames
        // TypeCode even though the Java type is the same String[][].
        RNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // allSupersR follows directSupersR exactly apart from the method called.
      case 27: // allSupersR
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _rnAny = _orb().create_any();
        _rnAny.type (RNameHelper.type());
        _list.add_value ("rn", _rnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String rn;
        rn = RNameHelper.extract (_rnAny);

        // call the method
        String[][] _result;
        try
          {
          _result = this.allSupersR (rn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        RNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // directSubsR uses the same RName input and RNames output as the other role-hierarchy cases.
      case 28: // directSubsR
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _rnAny = _orb().create_any();
        _rnAny.type (RNameHelper.type());
        _list.add_value ("rn", _rnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String rn;
        rn = RNameHelper.extract (_rnAny);

        // call the method
        String[][] _result;
        try
          {
          _result = this.directSubsR (rn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        RNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // allSubsR is the last of the role-hierarchy cases that reply through RNamesHelper.
      case 29: // allSubsR
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _rnAny = _orb().create_any();
        _rnAny.type (RNameHelper.type());
        _list.add_value ("rn", _rnAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String rn;
        rn = RNameHelper.extract (_rnAny);

        // call the method
        String[][] _result;
        try
          {
          _result = this.allSubsR (rn);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        RNamesHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // taxonomyPosition takes a concept description, not a CName, and its reply is a single
      // taxonomyNode value instead of an array.
      case 30: // taxonomyPosition
        {
        // Read the arguments
        NVList _list = _orb().create_list (0);
        org.omg.CORBA.Any _cAny = _orb().create_any();
        _cAny.type (ConceptDescriptionHelper.type());
        _list.add_value ("c", _cAny, org.omg.CORBA.ARG_IN.value);
        orbRequest.params (_list);

        String c;
        c = ConceptDescriptionHelper.extract (_cAny);

        // call the method
        taxonomyNode _result;
        try
          {
          _result = this.taxonomyPosition (c);
          }

        // catch the exceptions and put them into the reply message
        catch (InternalException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          InternalExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (OpUnimplementedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          OpUnimplementedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (ExprErrorException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          ExprErrorExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }
        catch (KBModifiedException _exception)
          {
          org.omg.CORBA.Any _any = _orb().create_any();
          KBModifiedExceptionHelper.insert (_any, _exception);
          orbRequest.except (_any);
          return;
          }

        // put the results
        org.omg.CORBA.Any _any = _orb().create_any();
        // taxonomyNodeHelper.insert writes the whole structure and its TypeCode into the Any in
        // one call.
        taxonomyNodeHelper.insert (_any, _result);
        orbRequest.result (_any);
        }
        break;
      // The default case is reached only for an index that has no case. Every value stored in
      // _methods, 0 to 30, has one.
      default:
        // BAD_OPERATION is a system exception raised out of invoke, with minor code 0 and
        // COMPLETED_MAYBE as its completion status.
        throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      }
    }

  // Operations implemented by subclasses
  public abstract taxonomyNode taxonomyPosition (String c) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 29. A normal return is inserted with RNamesHelper. Each of the four declared
   * exceptions reaches the client through its own catch block in that case.
   */
  public abstract String[][] allSubsR (String rn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 28. Adding a checked exception to this throws clause would also need a
   * matching catch in that case, or the invoke method would not compile.
   */
  public abstract String[][] directSubsR (String rn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 27, which passes the extracted RName and replies with the returned array.
   */
  public abstract String[][] allSupersR (String rn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 26, whose catch blocks cover exactly these four exception types.
   */
  public abstract String[][] directSupersR (String rn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 25; the String[][] result is marshalled through CNamesHelper.
   */
  public abstract String[][] allSubsC (String cn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 24 with the CName read from the request.
   */
  public abstract String[][] directSubsC (String cn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 23; the signature is the same as the other concept-hierarchy methods.
   */
  public abstract String[][] allSupersC (String cn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 22. Removing one of these checked exceptions would make its catch block in
   * that case a compile error, because Java rejects catching a checked exception that the try
   * cannot throw.
   */
  public abstract String[][] directSupersC (String cn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 21 with an RName; the boolean is sent back with insert_boolean.
   */
  public abstract boolean isFunctional (String rn) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 20 with c1 and c2 in request order.
   */
  public abstract boolean equivalent (String c1, String c2) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 19; it receives the first concept parameter as c1 and the second as c2.
   */
  public abstract boolean subsumes (String c1, String c2) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Called from case 18 with one concept description; it is the first method in the query group.
   */
  public abstract boolean satisfiable (String c) throws InternalException, OpUnimplementedException,
      ExprErrorException, KBModifiedException;

  /**
   * Declares no exceptions, so case 17 has no try block. Any checked exception added here would
   * need catch blocks there.
   */
  public abstract String allTells ();

  /**
   * Called from case 16; its string result is inserted with insert_string.
   */
  public abstract String tells ();

  /**
   * The methods from here up to clear declare TransactionRequiredException but not
   * KBModifiedException. This is the reverse of the query methods above, and the catch blocks in
   * cases 7 to 15 mirror it.
   */
  public abstract void functional (String rd) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 14 with one role description; a normal return produces a void reply.
   */
  public abstract void transitive (String rd) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 13 with r1 and r2 in request order.
   */
  public abstract void equalR (String r1, String r2) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 12 with two role descriptions extracted through RoleDescriptionHelper.
   */
  public abstract void impliesR (String r1, String r2) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 11 with two concept descriptions.
   */
  public abstract void equalC (String c1, String c2) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 10; its parameters arrive typed by ConceptDescriptionHelper.
   */
  public abstract void impliesC (String c1, String c2) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 9 with the tk_string parameter nm.
   */
  public abstract void defrole (String nm) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 8 with the tk_string parameter nm.
   */
  public abstract void defconcept (String nm) throws InternalException, TransactionRequiredException,
      OpUnimplementedException, ExprErrorException;

  /**
   * Called from case 7 with no arguments. Its four declared exceptions are the only ones that case
   * turns into exception replies.
   */
  public abstract void clear () throws InternalException, TransactionRequiredException, OpUnimplementedException,
      ExprErrorException;

  /**
   * Called from case 6; like the other transaction methods it declares no exceptions and returns a
   * boolean for the reply.
   */
  public abstract boolean in_transaction ();

  /**
   * Called from case 5; the boolean goes back to the client unchanged.
   */
  public abstract boolean abort_transaction ();

  /**
   * Called from case 4, whose reply is built with insert_boolean.
   */
  public abstract boolean end_transaction ();

  /**
   * Called from case 3 with no arguments.
   */
  public abstract boolean reset_transaction ();

  /**
   * Called from case 2; it has no try block, so only unchecked exceptions could leave it.
   */
  public abstract boolean begin_transaction ();

  /**
   * Called from case 1; the reply is a tk_void Any, so nothing that this method produces reaches
   * the client except a normal return.
   */
  public abstract void release ();

  /**
   * Called from case 0; the returned string is placed in the reply with insert_string.
   */
  public abstract String identifier ();
  }
