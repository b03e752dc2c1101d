/*
 * Carries a ClientHandler reference through CORBA out or inout parameters: _read overwrites value
 * with what ClientHandlerHelper decodes, _write encodes the current value, and _type returns that
 * helper's TypeCode.
 */
package img.fact;

public final class ClientHandlerHolder implements org.omg.CORBA.portable.Streamable{
	
	public ClientHandler value = null;

	  public ClientHandlerHolder() { }
	  
	  public ClientHandlerHolder(ClientHandler initial)
	  {
	    value = initial;
	  }
	  
	  public void _read(org.omg.CORBA.portable.InputStream i)
	  {
	    value = img.fact.ClientHandlerHelper.read(i);
	  }

	  public void _write(org.omg.CORBA.portable.OutputStream o)
	  {
	    img.fact.ClientHandlerHelper.write(o, value);
	  }

	  public org.omg.CORBA.TypeCode _type()
	  {
	    return img.fact.ClientHandlerHelper.type();
	  }
}
