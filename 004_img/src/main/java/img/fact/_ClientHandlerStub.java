/*
 * Client-side proxy that turns each ClientHandler call into a remote CORBA request on the object
 * reached through the Delegate inherited from ObjectImpl. Every remote operation follows one path:
 * open a request naming the operation with a reply expected, write the arguments in parameter
 * order through the type helpers, invoke, then read the result from the reply stream. Remote user
 * exceptions arrive as ApplicationException and are matched by repository id back to the declared
 * Java exception types; any id not matched becomes an unchecked MARSHAL. A RemarshalException
 * makes the method call itself again with the same arguments, and every path hands the reply
 * stream back through _releaseReply in finally. Apart from the inherited delegate, the only state
 * is the static repository-id list returned by _ids.
 */
package img.fact;

/**
 * Extending ObjectImpl supplies _request, _invoke, _releaseReply and the delegate slot that every
 * method below relies on; implementing ClientHandler lets callers hold this stub through the
 * interface without seeing that each call crosses the network.
 */
public class _ClientHandlerStub extends org.omg.CORBA.portable.ObjectImpl
        implements img.fact.ClientHandler
{

    /**
     * Leaves the stub with no delegate, so no request can be built until one is installed through
     * _set_delegate, as the other constructor and readObject do.
     */
    public _ClientHandlerStub ()
    {
    }

    /**
     * Binds the stub to the ORB delegate that carries the object reference; every request built
     * afterwards is routed through this delegate.
     */
    public _ClientHandlerStub (org.omg.CORBA.portable.Delegate delegate)
    {
        // Must happen before any remote method is called, since _request and _invoke both go
        // through the delegate.
        _set_delegate(delegate);
    }

    /**
     * Fetches the remote object's identifier string; the request carries only the operation name
     * and no arguments.
     */
    public String identifier ()
    {
        // Declared outside the try so finally can release whichever reply stream was obtained,
        // from a normal reply or from an application exception; it stays null when the request
        // fails before any reply arrives.
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            // The true flag asks for a reply; the operation name must match the remote interface
            // exactly because the server dispatches on this string.
            _output = this._request("identifier", true);
            // _invoke sends the request and waits for the answer; a user exception raised remotely
            // comes back as ApplicationException and a demand to resend comes back as
            // RemarshalException.
            _input = this._invoke(_output);
            // The string is the whole reply body; it is read before the return so finally releases
            // the stream only after the value is taken.
            String _result = _input.read_string();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            // Keeping the exception's stream in _input makes finally release it as well.
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            // This operation declares no user exceptions, so any application exception is
            // unexpected here and is reported as an unchecked MARSHAL whose message is the
            // repository id.
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Resending is done by calling the method again, which builds a brand-new request;
            // this frame's finally still runs, with _input still null because _invoke never
            // returned.
            return identifier();
        } finally {
            // Runs on every exit, including the throws above, after the result or exception has
            // already been read out of the reply.
            this._releaseReply(_input);
        }
    }

    /**
     * Sends the release operation and waits for an empty reply; nothing is read back, but because
     * a reply is requested the call returns only once the server has answered.
     */
    public void release ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("release", true);
            // The returned stream is captured only so finally can release it; the reply carries no
            // data for this operation.
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // With no value to pass back, completion of the nested retry simply ends this call.
            release();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Returns the boolean the server reports for this operation unchanged; no arguments are sent.
     */
    public boolean begin_transaction ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("begin_transaction", true);
            _input = this._invoke(_output);
            // A single boolean is the entire reply body for all the transaction calls.
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            // As with identifier, no user exception is declared, so every remote user exception
            // turns into MARSHAL carrying its id.
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // The retried call's result is returned directly, so the caller sees only the final
            // attempt.
            return begin_transaction();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same request layout as begin_transaction under a different operation name; the server tells
     * the two apart only by that name.
     */
    public boolean reset_transaction ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("reset_transaction", true);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return reset_transaction();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Boolean reply, no arguments, no declared user exceptions; any application exception surfaces
     * as MARSHAL.
     */
    public boolean end_transaction ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("end_transaction", true);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return end_transaction();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same shape as end_transaction with the abort operation name.
     */
    public boolean abort_transaction ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("abort_transaction", true);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return abort_transaction();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Reads back a boolean with no arguments sent; like the other transaction calls it has no
     * user-exception mapping.
     */
    public boolean in_transaction ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("in_transaction", true);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return in_transaction();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Takes no arguments and returns nothing, yet unlike the transaction calls it maps four
     * declared user exceptions back to their Java types.
     */
    public void clear ()
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("clear", true);
            // A normal return carries no data, so the stream is kept only for release.
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            // Ids are compared exactly, version suffix included; the matching helper reads the
            // exception's fields from this same reply stream, which must happen before finally
            // releases it. Ids outside these four become MARSHAL.
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Retries with no arguments to re-marshal; the nested call has its own try and its own
            // release.
            clear();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends one name as a plain string, the only in-parameter of the remote operation.
     */
    public void defconcept (String concept)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("defconcept", true);
            // Arguments must be written between _request and _invoke, since _invoke sends whatever
            // the stream holds at that point.
            _output.write_string(concept);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            // Same four ids as clear; a TransactionRequiredException from the server is rebuilt as
            // the Java type rather than MARSHAL.
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // The retry passes the same concept, which is written again into the fresh request.
            defconcept(concept);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same shape as defconcept with the role name as the single string argument and the same four
     * mapped exceptions.
     */
    public void defrole (String role)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("defrole", true);
            // Written with write_string directly, not through a type helper, matching how
            // defconcept sends its name.
            _output.write_string(role);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Resends with the unchanged role value.
            defrole(role);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends two concept descriptions, C first and then D; the wire order follows the parameter
     * order, so swapping the arguments sends a different statement.
     */
    public void impliesC (String C, String D)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("impliesC", true);
            // Written through ConceptDescriptionHelper, the marshaller for the type this parameter
            // has in the remote signature, rather than write_string.
            ConceptDescriptionHelper.write(_output,C);
            // D must follow C; the server reads its parameters in the same order they were
            // written.
            ConceptDescriptionHelper.write(_output,D);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Both arguments are re-marshalled in the same order on retry.
            impliesC(C,D);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Identical request layout to impliesC, two concept descriptions in order C then D,
     * distinguished on the server only by the operation name.
     */
    public void equalC (String C, String D)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("equalC", true);
            ConceptDescriptionHelper.write(_output,C);
            ConceptDescriptionHelper.write(_output,D);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Retries with the same ordered pair.
            equalC(C,D);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Role counterpart of impliesC: S is written before R using RoleDescriptionHelper, and the
     * same four exception ids are recognised.
     */
    public void impliesR (String S, String R)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("impliesR", true);
            // The first argument on the wire is S, even though the parameter list names it before
            // R only by position.
            RoleDescriptionHelper.write(_output,S);
            RoleDescriptionHelper.write(_output,R);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            impliesR(S,R);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same two-role layout as impliesR under the equalR operation name.
     */
    public void equalR (String S, String R)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("equalR", true);
            RoleDescriptionHelper.write(_output,S);
            RoleDescriptionHelper.write(_output,R);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            equalR(S,R);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends a single role description and expects an empty reply; declared exceptions are rebuilt
     * from the reply stream as in the other one-argument calls.
     */
    public void transitive (String R)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("transitive", true);
            // Uses RoleDescriptionHelper, so the value goes out as the role-description type
            // rather than a bare string.
            RoleDescriptionHelper.write(_output,R);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            transitive(R);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same request shape as transitive but a different operation name; isFunctional further down
     * sends its role through RNameHelper instead.
     */
    public void functional (String R)
        throws InternalException, TransactionRequiredException, OpUnimplementedException, ExprErrorException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("functional", true);
            RoleDescriptionHelper.write(_output,R);
            _input = this._invoke(_output);
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/TransactionRequiredException:1.0"))
                throw TransactionRequiredExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            functional(R);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Returns the string reply and declares no user exceptions, so any remote user exception
     * surfaces as MARSHAL.
     */
    public String tells ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("tells", true);
            _input = this._invoke(_output);
            // The string is read before return so it is complete before finally releases the
            // reply.
            String _result = _input.read_string();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return tells();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same layout as tells under the allTells operation name; no arguments and no user-exception
     * mapping.
     */
    public String allTells ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("allTells", true);
            _input = this._invoke(_output);
            String _result = _input.read_string();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return allTells();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Reads a boolean answer for one concept description; this exception set recognises
     * KBModifiedException and not TransactionRequiredException, so a TransactionRequiredException
     * from the server would arrive here as MARSHAL.
     */
    public boolean satisfiable (String C)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("satisfiable", true);
            // The single argument uses the same concept-description marshaller as the definition
            // calls.
            ConceptDescriptionHelper.write(_output,C);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            // Each id matches at most one branch, so the order of these checks does not change
            // which exception is thrown.
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Retries with the same concept description and returns that attempt's answer.
            return satisfiable(C);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Writes C and then D and reads one boolean; the answer is for that ordered pair, so swapping
     * the arguments can give a different result.
     */
    public boolean subsumes (String C, String D)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("subsumes", true);
            ConceptDescriptionHelper.write(_output,C);
            ConceptDescriptionHelper.write(_output,D);
            _input = this._invoke(_output);
            // Read only after both arguments have been sent and the reply has arrived.
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // The retry keeps the argument order C, D.
            return subsumes(C,D);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same layout as subsumes, two concept descriptions and a boolean reply, under the equivalent
     * operation name.
     */
    public boolean equivalent (String C, String D)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("equivalent", true);
            ConceptDescriptionHelper.write(_output,C);
            ConceptDescriptionHelper.write(_output,D);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Retries with the same pair in the same order.
            return equivalent(C,D);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends the role through RNameHelper, a name type, rather than the role-description helper
     * used by functional, and reads back a boolean.
     */
    public boolean isFunctional (String R)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("isFunctional", true);
            // Marshalling with RNameHelper means the server receives the value as a name, not a
            // description.
            RNameHelper.write(_output,R);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Retries with the same role name.
            return isFunctional(R);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends a name through PNameHelper and reads back a two-level string array through
     * CNamesHelper; both dimensions are whatever the reply contains, so callers should not assume
     * either is non-zero.
     */
    public String[][] directSupersC (String C)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("directSupersC", true);
            // The argument goes out as the PName type even though the parameter is a plain String.
            PNameHelper.write(_output,C);
            _input = this._invoke(_output);
            // The whole array is unmarshalled before the return, so releasing the stream in
            // finally cannot cut the result short.
            String[][] _result = CNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Retries with the same name and returns that attempt's array.
            return directSupersC(C);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same request and reply types as directSupersC under the allSupersC operation name.
     */
    public String[][] allSupersC (String C)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("allSupersC", true);
            PNameHelper.write(_output,C);
            _input = this._invoke(_output);
            String[][] _result = CNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return allSupersC(C);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same layout as directSupersC: a PName argument and a CNames reply, sent as directSubsC.
     */
    public String[][] directSubsC (String C)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("directSubsC", true);
            PNameHelper.write(_output,C);
            _input = this._invoke(_output);
            String[][] _result = CNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return directSubsC(C);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same layout again under allSubsC; the four concept-hierarchy queries differ only in the
     * operation name sent.
     */
    public String[][] allSubsC (String C)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("allSubsC", true);
            PNameHelper.write(_output,C);
            _input = this._invoke(_output);
            String[][] _result = CNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return allSubsC(C);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Role counterpart of directSupersC: the argument goes through RNameHelper and the reply is
     * read with RNamesHelper into a two-level array.
     */
    public String[][] directSupersR (String S)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("directSupersR", true);
            RNameHelper.write(_output,S);
            _input = this._invoke(_output);
            // RNamesHelper, not CNamesHelper, reads the reply, so these role queries and the
            // concept queries must not share reply readers.
            String[][] _result = RNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return directSupersR(S);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same role-name argument and RNames reply as directSupersR under the allSupersR operation
     * name.
     */
    public String[][] allSupersR (String S)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("allSupersR", true);
            RNameHelper.write(_output,S);
            _input = this._invoke(_output);
            String[][] _result = RNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return allSupersR(S);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same layout as directSupersR sent as directSubsR.
     */
    public String[][] directSubsR (String S)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("directSubsR", true);
            RNameHelper.write(_output,S);
            _input = this._invoke(_output);
            String[][] _result = RNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return directSubsR(S);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same layout as directSupersR sent as allSubsR; the four role-hierarchy queries differ only
     * in operation name.
     */
    public String[][] allSubsR (String S)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("allSubsR", true);
            RNameHelper.write(_output,S);
            _input = this._invoke(_output);
            String[][] _result = RNamesHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            return allSubsR(S);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends one concept description and reads back a taxonomyNode structure through its helper;
     * the exception mapping is the same as the other query calls.
     */
    public taxonomyNode taxonomyPosition (String concept)
        throws InternalException, OpUnimplementedException, ExprErrorException, KBModifiedException
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = null;
            _output = this._request("taxonomyPosition", true);
            ConceptDescriptionHelper.write(_output,concept);
            _input = this._invoke(_output);
            // taxonomyNodeHelper reads the full structure from the reply before return, so the
            // result is complete when finally releases the stream.
            taxonomyNode _result = taxonomyNodeHelper.read(_input);
            return _result;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:img/fact/InternalException:1.0"))
                throw InternalExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/OpUnimplementedException:1.0"))
                throw OpUnimplementedExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/ExprErrorException:1.0"))
                throw ExprErrorExceptionHelper.read(_input);
            else if (_id.equals("IDL:img/fact/KBModifiedException:1.0"))
                throw KBModifiedExceptionHelper.read(_input);
            else
                throw new org.omg.CORBA.MARSHAL(_id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
            // Retries with the same concept and returns the new attempt's node.
            return taxonomyPosition(concept);
        } finally {
            this._releaseReply(_input);
        }
    }

    // Type-specific CORBA::Object operations
    private static String[] __ids = {
        "IDL:img/fact/ClientHandler:1.0"};

    /**
     * Returns a copy so callers cannot alter the shared static array, which lists this stub's
     * single repository id.
     */
    public String[] _ids ()
    {
        return (String[])__ids.clone();
    }

    /**
     * Serialization hook that reads back the stringified object reference written by writeObject
     * and adopts the delegate of the resolved reference, so a deserialized stub addresses the same
     * remote object as the one that was written.
     */
    private void readObject (java.io.ObjectInputStream s)
    {
        try {
            // Reads exactly the one UTF string that writeObject stored; the two methods must stay
            // in step.
            String str = s.readUTF();
            // A fresh no-argument ORB is obtained here because no ORB is passed through
            // serialization.
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.Object obj = orb.string_to_object(str);
            // The resolved reference must be an ObjectImpl; if it is not, the cast throws
            // ClassCastException, which the catch below does not handle.
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
            // Only the delegate is taken over; the temporary object from string_to_object is not
            // kept.
            _set_delegate(delegate);
        } catch (java.io.IOException e) {
            // I/O failures are passed on to the caller
            throw new RuntimeException(e);
        }
    }

    /**
     * Serialization hook that stores the stub as its stringified object reference instead of
     * default field data; readObject must read exactly one UTF string in return.
     */
    private void writeObject (java.io.ObjectOutputStream s)
    {
        try {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // object_to_string encodes the reference held by this stub's delegate, so the stub
            // needs a delegate before it is serialized.
            String str = orb.object_to_string(this);
            // writeUTF fails with UTFDataFormatException, an IOException, when the encoded
            // reference is longer than 65535 bytes, and that case lands in the catch below.
            s.writeUTF(str);
        } catch (java.io.IOException e) {
            // I/O failures are passed on to the caller
            throw new RuntimeException(e);
        }
    }
} // class _ClientHandlerStub
