/*
 * A CORBA user exception with a short code and a text detail; each constructor hands
 * KBModifiedExceptionHelper's repository id to UserException as the message.
 */
package img.fact;

public final class KBModifiedException extends org.omg.CORBA.UserException
{
  public short code = (short)0;
  public String information = null;

  public KBModifiedException ()
  {
    super(KBModifiedExceptionHelper.id());
  }

  public KBModifiedException (short _code, String _information)
  {
    super(KBModifiedExceptionHelper.id());
    code = _code;
    information = _information;
  }

  public KBModifiedException (String $reason, short _code, String _information)
  {
    // Here the message is the repository id, two spaces, then the reason.
    super(KBModifiedExceptionHelper.id() + "  " + $reason);
    code = _code;
    information = _information;
  }

}
