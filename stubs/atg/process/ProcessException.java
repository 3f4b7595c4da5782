// Stand-in for the host platform: a failure inside a process (workflow) engine.
package atg.process;

/**
 * Thrown when a process step fails; carries the failure it came from and an error code.
 */
public class ProcessException extends Exception {

  private final Throwable mSourceException;
  private final int mErrorCode;

  /**
   * @param pMessage what failed
   * @param pSourceException the failure it came from, or null
   * @param pErrorCode the error code, 0 when none
   */
  public ProcessException(String pMessage, Throwable pSourceException, int pErrorCode) {
    super(pMessage, pSourceException);
    mSourceException = pSourceException;
    mErrorCode = pErrorCode;
  }

  /**
   * @return the failure it came from, or null
   */
  public Throwable getSourceException() {
    return mSourceException;
  }

  /**
   * @return the error code, 0 when none
   */
  public int getErrorCode() {
    return mErrorCode;
  }
}
