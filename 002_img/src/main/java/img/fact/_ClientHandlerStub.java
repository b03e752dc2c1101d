/*
 * Acts as the client-side proxy for a remote ClientHandler object: each interface method builds a
 * two-way request with ObjectImpl._request, marshals its arguments, sends it with _invoke and
 * unmarshals the reply. The class keeps no connection state of its own; everything lives in the
 * delegate inherited from ObjectImpl, which readObject installs when a serialized stub is
 * restored. On a user-exception reply, methods that declare exceptions match the reply's
 * repository id and rethrow the matching exception; an unmatched id, or any user exception in a
 * method that declares none, becomes a MARSHAL system exception. A RemarshalException makes the
 * method call itself again with the same arguments, and each remote method hands its reply stream
 * back with _releaseReply in a finally block.
 */
package img.fact;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * Implements every ClientHandler operation purely as a remote call, so transaction state,
 * knowledge-base contents and error decisions all belong to the server and only reach the caller
 * as return values or rethrown exceptions.
 */
public class _ClientHandlerStub extends ObjectImpl implements ClientHandler
{
	/**
	 * Asks the server for its identifier string. The operation takes no arguments, so the request
	 * carries only the operation name, and the result is read with read_string once the reply
	 * arrives.
	 */
	public String identifier()
  	{
		InputStream		in	= null;
		String			__result	= null;
    
    		try
      		{
			// Passing true as responseExpected makes this a two-way call, so _invoke waits for a
			// reply; the operation name string must match the server's operation exactly, because
			// the server dispatches on it.
			OutputStream	out	= _request( "identifier", true );
        
        		// _invoke sends whatever the request stream holds and returns the reply stream;
        		// both ApplicationException and RemarshalException originate here.
        		in	= _invoke(out);
        		__result	= in.read_string();
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		// This operation declares no user exceptions, so every user-exception reply,
        		// whatever its id, is turned into a MARSHAL that carries the id instead of being
        		// unmarshalled.
        		String	__typeId=__ex.getId();
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// RemarshalException asks for the request to be rebuilt and sent again; the whole
      			// call is repeated and its result returned, and this continues for as long as the
      			// ORB keeps signalling it.
      			return identifier();
      		}
    		finally
      		{
        		// Runs on every exit, including the throw and the retry. A retry releases its own
        		// reply in its own finally, so this releases only the stream obtained in this
        		// frame, which is still null if _invoke threw RemarshalException.
        		_releaseReply(in);
      		}

    		// Reached only when the try block completed, so __result holds the string read from
    		// the reply; failures reach the caller as exceptions, not as null.
    		return __result;
	}

	/**
	 * Sends release with no arguments and reads nothing back, yet still waits for the reply
	 * because the request is two-way, so a failure on the server surfaces here as an exception.
	 */
	public void release()
  	{
      		InputStream	in	= null;
    
    		try
      		{
			OutputStream	out	= _request( "release", true );
        
        		// Nothing is read from this reply; the stream is kept only so the finally block
        		// can release it.
        		in	= _invoke( out );
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		String	__typeId=__ex.getId();
        		// As in identifier, any user exception from this operation becomes MARSHAL with
        		// the reply's id.
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
			// For a void operation the retry is simply awaited; control then leaves the catch and
			// the method returns normally, or the retry's own exception propagates.
			release();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
  	}

	/**
	 * Returns the boolean the server reports for starting a transaction, read with read_boolean.
	 * The initial false is only the local's starting value; every failure path throws or retries,
	 * so the caller never receives it as a failure signal.
	 */
	public boolean begin_transaction()
  	{
		InputStream	in	= null;
		boolean	__result	= false;
    
    		try
      		{
			OutputStream	out	= _request( "begin_transaction", true );
        
        		in	= _invoke(out);
        		// The boolean must be read after _invoke and before the finally releases the
        		// stream, since a released reply can no longer be read.
        		__result	= in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		String	__typeId=__ex.getId();
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry's boolean is returned directly, so the value of __result in this frame
      			// is discarded.
      			return begin_transaction();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
	}

	/**
	 * Same shape as begin_transaction: no arguments, one boolean read from the reply, and no user
	 * exceptions declared.
	 */
	public boolean reset_transaction()
  	{
		InputStream	in	= null;
		boolean	__result	= false;
    
    		try
      		{
			OutputStream	out	= _request( "reset_transaction", true );
        		in	= _invoke( out );
        		__result	= in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		String	__typeId=__ex.getId();
        		// Any user-exception id is reported only through MARSHAL here, as in the other
        		// transaction operations.
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
	      		return reset_transaction();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

	/**
	 * Sends end_transaction and returns the server's boolean. The stub keeps no record of whether
	 * a transaction is open, so calling this without one is decided entirely on the server.
	 */
	public boolean end_transaction()
  	{
		InputStream	in	= null;
		boolean	__result	= false;
    
    		try
      		{
			OutputStream	out	= _request( "end_transaction", true );
        		in	= _invoke( out );
        		__result	= in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		String	__typeId=__ex.getId();
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
	      		return end_transaction();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
       		return __result;
  	}

  	/**
  	 * Sends abort_transaction and returns the server's boolean; like the other transaction calls
  	 * it declares no user exceptions.
  	 */
  	public boolean abort_transaction()
  	{
		InputStream	in	= null;
		boolean	__result	= false;
    
    		try
      		{
			OutputStream	out	= _request( "abort_transaction", true );
        		in	= _invoke( out );
        		__result	= in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		String	__typeId=__ex.getId();
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
	      		return abort_transaction();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

	/**
	 * The only way for a client of this stub to learn whether a transaction is open, since no
	 * transaction flag is kept locally.
	 */
	public boolean in_transaction()
  	{
		InputStream	in	= null;
		boolean	__result	= false;
    
    		try
      		{
			OutputStream	out	= _request( "in_transaction", true );
        		in	= _invoke( out );
        		__result	= in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		String	__typeId=__ex.getId();
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
	      		return in_transaction();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

  	/**
  	 * Declares four user exceptions, which the ApplicationException handler recognises by
  	 * repository id and unmarshals from the same reply stream with the matching helper.
  	 */
  	public void clear() throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
		InputStream	in	= null;
    
    		try
      		{
			OutputStream	out	= _request( "clear", true );
        		in	= _invoke( out );
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		// Assigning the exception's stream to in serves both the helper reads below and
        		// the finally block, which then releases this stream.
        		String	__typeId=__ex.getId();
        		// Ids are compared with equals against the full repository id including its
        		// version suffix, so an id differing in any character falls through to MARSHAL.
        		// Each branch throws, so at most one matches and their order does not matter.
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
         		{    throw  img.fact.InternalExceptionHelper.read(in);
         		}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
	         	{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
         		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
         		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
         		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
        		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
         		}
        		// Reached for any id not declared here; for example a reply with
        		// IDL:img/fact/KBModifiedException:1.0 to clear matches none of the four tests and
        		// becomes MARSHAL with that id.
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
     		}
    		catch(RemarshalException __rm)
      		{
      			// The retry may itself throw any of the four declared exceptions, which then
      			// propagate out through this catch.
      			clear();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}

		return;
  	}

  	/**
  	 * Sends one string, written with write_string directly rather than through a named-type
  	 * helper. It must be written after _request and before _invoke, because _invoke sends whatever
  	 * the stream holds at that point.
  	 */
  	public void defconcept(String conc) throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
      		{
			OutputStream	out	= _request( "defconcept", true );
			out.write_string( conc );
        		in	= _invoke(out);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                              = __ex.getInputStream();
        		// The same four repository ids as in clear are recognised here; all other ids
        		// become MARSHAL.
        		String __typeId         = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
          		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry rebuilds the request from the original conc, because the first request
      			// stream is not reused.
      			defconcept(conc);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}

    		return;
  	}

  	/**
  	 * Mirrors defconcept with the role name as the single string argument and the same four
  	 * declared exceptions.
  	 */
  	public void defrole(String role)
                throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
      		{
			OutputStream	out	= _request( "defrole", true );
        		// The argument is written directly as a string, unlike impliesR and later role
        		// operations, which use RoleDescriptionHelper.
        		out.write_string( role );
        		in	= _invoke( out );
      		}
    		catch(ApplicationException __ex)
      		{
        		in                      = __ex.getInputStream();
        		String __typeId         = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
          		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
        		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			defrole(role);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return;
  	}
	
  	/**
  	 * Marshals two concept descriptions with ConceptDescriptionHelper in parameter order, c then
  	 * d. The server reads arguments positionally, so impliesC("A", "B") sends A then B, and
  	 * swapping the two writes would swap their roles.
  	 */
  	public void impliesC(String c, String d)
           	throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
      		{
			OutputStream	out	= _request( "impliesC", true );
        		ConceptDescriptionHelper.write( out, c );
        		// Both writes must come before _invoke; anything written afterwards would not be
        		// part of the sent request.
        		ConceptDescriptionHelper.write( out, d );
        		in	= _invoke(out);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                      = __ex.getInputStream();
        		String __typeId         = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
          		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
        	{
      			// Re-marshals c and d from the original parameters on the retry.
      			impliesC(c,d);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}

    		return;
  	}

  	/**
  	 * Same wire form as impliesC, two ConceptDescriptionHelper arguments in order, differing only
  	 * in the operation name the server dispatches on.
  	 */
  	public void equalC(String c, String d)
           	throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
    		{
			OutputStream	out	= _request( "equalC", true );
        		ConceptDescriptionHelper.write( out, c );
        		ConceptDescriptionHelper.write( out, d );
        		in = _invoke(out);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                       = __ex.getInputStream();
        		String  __typeId         = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
          		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			equalC(c,d);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return;
  	}

  	/**
  	 * The role counterpart of impliesC: r1 then r2 are marshalled with RoleDescriptionHelper, and
  	 * their order carries meaning for the server.
  	 */
  	public void impliesR(String r1, String r2)
           	throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
      		{
			OutputStream out = _request( "impliesR", true );
        		RoleDescriptionHelper.write( out, r1 );
        		RoleDescriptionHelper.write( out, r2 );
        		in = _invoke(out);
      		}
    		catch(ApplicationException __ex)
      		{
        		in           = __ex.getInputStream();
        		String __typeId    = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
          		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
   		catch(RemarshalException __rm)
      		{
      			// A retry after remarshalling resends both role descriptions unchanged.
      			impliesR(r1,r2);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
     		return;
   	}

	/**
	 * Same wire form as impliesR under the operation name equalR; the same four exceptions are
	 * recognised.
	 */
	public void equalR(String r1, String r2)
           	throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
      		{
			OutputStream out = _request( "equalR", true );
        		RoleDescriptionHelper.write( out, r1 );
        		RoleDescriptionHelper.write( out, r2 );
        		in = _invoke(out);
      		}
    		catch(ApplicationException __ex)
      		{
        		in           = __ex.getInputStream();
        		String __typeId    = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
          		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			equalR(r1,r2);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return;
  	}

	/**
	 * Sends a single role description through RoleDescriptionHelper and reads nothing back; errors
	 * arrive only as the four declared exceptions or MARSHAL.
	 */
	public void transitive(String r)
                throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
      		{
			OutputStream out = _request( "transitive", true );
        		RoleDescriptionHelper.write( out, r );
        		in = _invoke(out);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                = __ex.getInputStream();
        		String __typeId   = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
          		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
	          	{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			transitive(r);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return;
  	}

	/**
	 * Marshals its role with RoleDescriptionHelper, whereas isFunctional further down marshals its
	 * role with RNameHelper, so the two operations take differently declared argument types.
	 */
	public void functional(String r)
            	throws InternalException , TransactionRequiredException , OpUnimplementedException , ExprErrorException
  	{
    		InputStream	in	= null;
    
    		try
      		{
			OutputStream out = _request( "functional", true );
        		RoleDescriptionHelper.write( out, r );
        		in = _invoke(out);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                = __ex.getInputStream();
        		String __typeId   = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/TransactionRequiredException:1.0"))
         		{    throw  img.fact.TransactionRequiredExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			functional(r);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return;
  	}

	/**
	 * Returns a string from the server with no arguments sent; no user exceptions are declared, so
	 * every user-exception reply becomes MARSHAL.
	 */
	public String tells()
  	{
		InputStream	in		= null;
		String		__result	= null;
    
    		try
    
      		{
			OutputStream	out	= _request( "tells", true );
        		in		= _invoke(out);
        		__result	= in.read_string();
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId		= __ex.getId();
        		// The id is preserved in the MARSHAL message, which is the only trace of what the
        		// server reported.
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
	      		return tells();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}

    		return __result;
	}

	/**
	 * Same shape as tells: no arguments, one string read with read_string.
	 */
	public String allTells()
  	{
		InputStream	in		= null;
		String		__result	= null;
    
    		try
      		{
			OutputStream	out	= _request( "allTells", true );
        		in	= _invoke(out);
        		__result	= in.read_string();
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId		= __ex.getId();
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry's string is returned in place of this frame's result.
      			return allTells();
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

	/**
	 * The query operations from here on declare KBModifiedException instead of
	 * TransactionRequiredException, so their handlers test a different set of four ids; a
	 * TransactionRequiredException reply to a query becomes MARSHAL.
	 */
	public boolean satisfiable(String c)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException
  	{
		InputStream	in		= null;
		boolean		__result	= false;
    
    		try
      		{
			OutputStream	out	= _request( "satisfiable", true );
        		ConceptDescriptionHelper.write( out, c );
        		in			= _invoke(out);
        		// The boolean is read only after a normal reply; a user-exception reply skips this
        		// read and goes to the handler.
        		__result = in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId			= __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		// KBModifiedException is checked last, but since each branch throws its position
        		// makes no difference.
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
        	{
       			return satisfiable(c);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

  	/**
  	 * Sends c then d with ConceptDescriptionHelper and returns the server's boolean; argument
  	 * order matters, since subsumes(c, d) and subsumes(d, c) are distinct requests.
  	 */
  	public boolean subsumes(String c, String d)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in		= null;
    		boolean		__result	= false;
    
    		try
      		{
			OutputStream	out	= _request( "subsumes", true );
        		ConceptDescriptionHelper.write( out, c );
        		ConceptDescriptionHelper.write( out, d );
        		in					= _invoke(out);
        		__result 	= in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId 		= __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry resends c and d in the same order.
      			return subsumes(c, d);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

  	/**
  	 * Same wire form as subsumes under the operation name equivalent, with one boolean read back.
  	 */
  	public boolean equivalent(String c, String d)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream 	in		= null;
    		boolean		__result 	= false;
    
    		try
      		{
			OutputStream	out	= _request( "equivalent", true );
        		ConceptDescriptionHelper.write( out, c );
        		ConceptDescriptionHelper.write( out, d );
        		in			= _invoke(out);
        		__result 	= in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId			= __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			return equivalent(c, d);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

  	/**
  	 * Marshals the role with RNameHelper, the same argument type used by the role hierarchy
  	 * queries below, and returns one boolean.
  	 */
  	public boolean isFunctional(String r)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream 	in              = null;
    		boolean		__result 	= false;
    
    
    		try
      		{
			OutputStream out = _request( "isFunctional", true );
        		RNameHelper.write( out, r );
        		in = _invoke(out);
        		__result = in.read_boolean();
      		}
    		catch(ApplicationException __ex)
      		{
        		in                              = __ex.getInputStream();
        		String __typeId                 = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
	          	{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
	          	}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry's boolean replaces this frame's result.
      			return isFunctional(r);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}

    		return __result;
  	}

	/**
	 * Sends the concept through PNameHelper and unmarshals a String[][] with CNamesHelper. If
	 * reading the result throws, the finally block still releases the reply.
	 */
	public String[][] directSupersC(String c)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in		= null;
    		String[][]	__result	= null;
    
    		try
      		{
			OutputStream out = _request( "directSupersC", true );
        		PNameHelper.write( out, c );
        		in = _invoke(out);
        		// The result shape is defined entirely by CNamesHelper; this method neither checks
        		// nor copies the arrays it returns.
        		__result = CNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                              = __ex.getInputStream();
        		String __typeId                 = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
	          	}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			return directSupersC(c);
      		}
    		finally
      		{
        		_releaseReply(in);
	      	}
    		return __result;
  	}

	/**
	 * Same wire form as directSupersC, PNameHelper in and CNamesHelper out, under the operation
	 * name allSupersC.
	 */
	public String[][] allSupersC(String c)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in		= null;
    		String[][]	__result	= null;
    
    
    		try
      		{
			OutputStream out = _request( "allSupersC", true );
        		PNameHelper.write( out, c );
        		in = _invoke(out);
        		__result = CNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                              = __ex.getInputStream();
        		String __typeId                 = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
       		   	}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry resends c and returns the retry's arrays.
      			return allSupersC(c);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

	/**
	 * Same wire form as directSupersC under the operation name directSubsC.
	 */
	public String[][] directSubsC(String c)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in		= null;
    		String[][] 	__result 	= null;
    
    		try
      		{
			OutputStream	out	= _request( "directSubsC", true );
        		PNameHelper.write( out, c );
        		in	= _invoke(out);
        		__result	= CNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId				= __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
         		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
	          	}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			return directSubsC(c);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

  	/**
  	 * Same wire form as directSupersC under the operation name allSubsC.
  	 */
  	public String[][] allSubsC(String c)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in		= null;
    		String[][] __result 		= null;
    
    
    		try
      		{
			OutputStream	out	= _request( "allSubsC", true );
        		PNameHelper.write( out, c );
        		in	= _invoke(out);
        		__result	= CNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                              = __ex.getInputStream();
        		String __typeId                 = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry resends the concept argument and returns its result.
      			return allSubsC(c);
      		}
    		finally
     		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

	/**
	 * The role counterpart of directSupersC: the argument goes through RNameHelper and the
	 * String[][] result is read with RNamesHelper rather than CNamesHelper.
	 */
	public String[][] directSupersR(String r)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream 	in		= null;
    		String[][] 	__result 	= null;
    
    		try
      		{
			OutputStream	out	= _request( "directSupersR", true );
        		RNameHelper.write( out, r );
        		in	= _invoke(out);
        		__result	= RNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                              = __ex.getInputStream();
        		String __typeId                 = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry resends r and returns its result.
      			return directSupersR(r);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

	/**
	 * Same wire form as directSupersR, RNameHelper in and RNamesHelper out, under the operation
	 * name allSupersR.
	 */
	public String[][] allSupersR(String r)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in           	= null;
    		String[][]	__result    	= null;
    
    		try
      		{
			OutputStream	out	= _request( "allSupersR", true );
        		RNameHelper.write( out, r );
        		in	= _invoke(out);
        		__result	= RNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId			= __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
	          	{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
		      	}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
			return allSupersR(r);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}
    		return __result;
  	}

	/**
	 * Same wire form as directSupersR under the operation name directSubsR.
	 */
	public String[][] directSubsR(String r)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in		= null;
    		String[][] __result 		= null;
    
    		try
      		{
			OutputStream 	out	= _request( "directSubsR", true );
        		RNameHelper.write( out, r );
        		in	= _invoke(out);
        		__result	= RNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in                              = __ex.getInputStream();
        		String __typeId                 = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
	          	{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
		          {    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			return directSubsR(r);
      		}
    		finally
     		{
        		_releaseReply(in);
      		}

    		return __result;
  	}

	/**
	 * Same wire form as directSupersR under the operation name allSubsR.
	 */
	public String[][] allSubsR(String r)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
    		InputStream	in		= null;
    		String[][]	__result	= null;
    
    		try
      		{
			OutputStream	out	= _request( "allSubsR", true );
        		RNameHelper.write( out, r );
        		in = _invoke(out);
        		__result = RNamesHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in					= __ex.getInputStream();
        		String __typeId				= __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
          		{    throw  img.fact.ExprErrorExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
		          {    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
      			// The retry resends r and returns the retry's arrays.
      			return allSubsR(r);
      		}
    		finally
      		{
        		_releaseReply(in);
     		}

    		return __result;
	}

 	/**
 	 * Marshals its argument with ConceptDescriptionHelper, unlike the concept hierarchy queries,
 	 * which use PNameHelper, and unmarshals a single taxonomyNode with taxonomyNodeHelper.
 	 */
 	public taxonomyNode taxonomyPosition(String c)
                throws InternalException , OpUnimplementedException , ExprErrorException, KBModifiedException 
  	{
	    	InputStream	in		= null;
    		taxonomyNode	__result	= null;
    
    		try
      		{
			OutputStream	out	= _request( "taxonomyPosition", true );
        		ConceptDescriptionHelper.write( out, c );
        		in	= _invoke(out);
        		// The node is read only after a normal reply and before the finally releases the
        		// stream.
        		__result	= taxonomyNodeHelper.read(in);
      		}
    		catch(ApplicationException __ex)
      		{
        		in              = __ex.getInputStream();
        		String __typeId = __ex.getId();
        		if(__typeId.equals("IDL:img/fact/InternalException:1.0"))
          		{    throw  img.fact.InternalExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/OpUnimplementedException:1.0"))
          		{    throw  img.fact.OpUnimplementedExceptionHelper.read(in);
          		}
        		if(__typeId.equals("IDL:img/fact/ExprErrorException:1.0"))
	          	{    throw  img.fact.ExprErrorExceptionHelper.read(in);
	          	}
        		if(__typeId.equals("IDL:img/fact/KBModifiedException:1.0"))
          		{    throw  img.fact.KBModifiedExceptionHelper.read(in);
          		}
        		throw  new org.omg.CORBA.MARSHAL(__typeId);
      		}
    		catch(RemarshalException __rm)
      		{
	      		// The retry resends c and returns the node from the retried call.
	      		return taxonomyPosition(c);
      		}
    		finally
      		{
        		_releaseReply(in);
      		}

    		return __result;
	}
 
	// Type-specific CORBA::Object operations
  	private static String[] __ids = {
    		"IDL:img/fact/ClientHandler:1.0"};

  	/**
  	 * Reports the single repository id this stub supports, the ObjectImpl hook the ORB consults
  	 * for type queries. A clone is returned so callers cannot alter the shared static array.
  	 */
  	public String[] _ids()
  	{ return (String[])__ids.clone(); }

  	/**
  	 * Rebuilds a deserialized stub from the stringified reference written by writeObject. The
  	 * string is turned back into an object through a fresh ORB and its delegate is adopted;
  	 * without _set_delegate the remote methods would have no delegate to send requests through.
  	 */
  	private void readObject(java.io.ObjectInputStream stream)
      		throws java.io.IOException
  	{
	    	String str = stream.readUTF();
    		String[] args = null;
    		java.util.Properties props = null;
    		// Null args and properties give the default ORB configuration. This ORB is not
    		// destroyed here, as the adopted delegate was created through it.
    		org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, props);
    		org.omg.CORBA.Object obj = orb.string_to_object(str);
    		// The cast requires string_to_object to return an ObjectImpl, and the reference is not
    		// checked against __ids before its delegate is taken over.
    		org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
    		_set_delegate(delegate);
  	}

  	/**
  	 * Serializes the stub as its stringified object reference so readObject can rebuild it; the
  	 * single writeUTF here and the single readUTF there must stay in step.
  	 */
  	private void writeObject(java.io.ObjectOutputStream stream)
      		throws java.io.IOException
  	{
    		String[] args = null;
    		java.util.Properties props = null;
    		// A fresh ORB is created for every serialization, just as on the reading side. It is
    		// destroyed once the reference string has been produced and written.
    		org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, props);
    		try
    		{
    			// object_to_string needs this stub to already have a delegate. writeUTF throws
    			// UTFDataFormatException if the encoded string exceeds 65535 bytes.
    			String str = orb.object_to_string(this);
    			stream.writeUTF(str);
    		}
    		finally
    		{
    			// Being in finally, the ORB is destroyed even when object_to_string or writeUTF
    			// throws.
    			orb.destroy();
    		}
  	}
}
