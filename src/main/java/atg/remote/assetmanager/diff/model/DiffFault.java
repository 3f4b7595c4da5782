package atg.remote.assetmanager.diff.model;

/**
 *
 * Describes the exception that stopped a diff, revert or merge.
 *
*/
public class DiffFault {

  private String mExceptionClassName;
  private String mMessage;

  /**
   * @param pExceptionClassName the class name of the exception
   * @param pMessage the exception's message
   */
  public DiffFault(String pExceptionClassName, String pMessage) {
    mExceptionClassName = pExceptionClassName;
    mMessage = pMessage;
  }

  /**
   * @return the class name of the exception
   */
  public String getExceptionClassName() {
    return mExceptionClassName;
  }

  /**
   * @return the exception's message
   */
  public String getMessage() {
    return mMessage;
  }
}
