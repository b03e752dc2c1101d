/*
 * A CORBA user exception carrying a short code and a text detail; every constructor hands
 * TransactionRequiredExceptionHelper's repository id to UserException as the superclass message.
 */
package img.fact;

public final class TransactionRequiredException extends org.omg.CORBA.UserException
{
  public short code = (short)0;
  public String information = null;

  public TransactionRequiredException ()
  {
    super(TransactionRequiredExceptionHelper.id());
  }

  public TransactionRequiredException (short _code, String _information)
  {
    super(TransactionRequiredExceptionHelper.id());
    code = _code;
    information = _information;
  }

  public TransactionRequiredException (String $reason, short _code, String _information)
  {
    // Here the message is the repository id, two spaces, then the reason.
    super(TransactionRequiredExceptionHelper.id() + "  " + $reason);
    code = _code;
    information = _information;
  }

}
