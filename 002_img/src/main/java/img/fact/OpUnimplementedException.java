/*
 * A CORBA user exception carrying a short code and a text detail; every constructor hands
 * OpUnimplementedExceptionHelper's repository id to UserException as the message.
 */
package img.fact;

public final class OpUnimplementedException extends org.omg.CORBA.UserException
{
  public short code = (short)0;
  public String information = null;

  public OpUnimplementedException ()
  {
    super(OpUnimplementedExceptionHelper.id());
  }

  public OpUnimplementedException (short _code, String _information)
  {
    super(OpUnimplementedExceptionHelper.id());
    code = _code;
    information = _information;
  }

  public OpUnimplementedException (String $reason, short _code, String _information)
  {
    // Here the message is the repository id, two spaces, then the reason.
    super(OpUnimplementedExceptionHelper.id() + "  " + $reason);
    code = _code;
    information = _information;
  }

}
