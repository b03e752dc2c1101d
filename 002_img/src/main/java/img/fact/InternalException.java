/*
 * A CORBA user exception with a short code and a text detail; each constructor hands
 * InternalExceptionHelper's repository id to UserException as the message.
 */
package img.fact;

public final class InternalException extends org.omg.CORBA.UserException
{
  public short code = (short)0;
  public String information = null;

  public InternalException ()
  {
    super(InternalExceptionHelper.id());
  }

  public InternalException (short _code, String _information)
  {
    super(InternalExceptionHelper.id());
    code = _code;
    information = _information;
  }

  public InternalException (String $reason, short _code, String _information)
  {
    // Here the message is the repository id, two spaces, then the reason.
    super(InternalExceptionHelper.id() + "  " + $reason);
    code = _code;
    information = _information;
  }

}
