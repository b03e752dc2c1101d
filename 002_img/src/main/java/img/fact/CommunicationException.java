/*
 * A CORBA user exception carrying a short code and a text detail; every constructor passes
 * CommunicationExceptionHelper's repository id up to UserException as the message.
 */
package img.fact;

public final class CommunicationException extends org.omg.CORBA.UserException
{
  public short code = (short)0;
  public String information = null;

  public CommunicationException ()
  {
    super(CommunicationExceptionHelper.id());
  }

  public CommunicationException (short _code, String _information)
  {
    super(CommunicationExceptionHelper.id());
    code = _code;
    information = _information;
  }

  public CommunicationException (String $reason, short _code, String _information)
  {
    // The message becomes the repository id, two spaces, then the reason.
    super(CommunicationExceptionHelper.id() + "  " + $reason);
    code = _code;
    information = _information;
  }

}
