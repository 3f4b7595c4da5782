// Stand-in for the host platform: the failure a Nucleus service reports.
package atg.nucleus;

/**
 * Thrown when a Nucleus service cannot do what it was asked.
 */
public class ServiceException extends Exception {

  /**
   * @param pMessage the message
   */
  public ServiceException(String pMessage) {
    super(pMessage);
  }

  /**
   * @param pMessage the message
   * @param pCause the cause
   */
  public ServiceException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
