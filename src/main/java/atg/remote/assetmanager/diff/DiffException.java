package atg.remote.assetmanager.diff;

/**
 * This exception is thrown when the implementation of Diff service runs into
 * problems.
 */
public class DiffException
  extends Exception
{
  public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/DiffException.java#2 $$Change: 651448 $";

  /** Creates a new instance of DiffException */
  public DiffException(String pMessage)
  {
    super(pMessage);
  }

  /** Creates a new instance of DiffException */
  public DiffException(String pMessage,
                       Throwable pCause)
  {
    super(pMessage,
          pCause);

  }

  /** Creates a new instance of DiffException */
  public DiffException(Throwable pCause)
  {
    // Per Throwable, the message becomes the cause's toString, or null for a null cause;
    // DiffService reports that message as the fault text.
    super(pCause);
  }

}
