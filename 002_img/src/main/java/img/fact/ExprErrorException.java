/*
 * A CORBA user exception with a short code and a text detail; each constructor hands
 * ExprErrorExceptionHelper's repository id to UserException as the message.
 */
package img.fact;

public final class ExprErrorException extends org.omg.CORBA.UserException
{
  public short code = (short)0;
  public String information = null;

  public ExprErrorException ()
  {
    super(ExprErrorExceptionHelper.id());
  }

  public ExprErrorException (short _code, String _information)
  {
    super(ExprErrorExceptionHelper.id());
    code = _code;
    information = _information;
  }

  public ExprErrorException (String $reason, short _code, String _information)
  {
    // Here the message is the repository id, two spaces, then the reason.
    super(ExprErrorExceptionHelper.id() + "  " + $reason);
    code = _code;
    information = _information;
  }

}
