// Stand-in for the host platform: a failure of a publishing (project) operation.
package atg.epub;

/**
 * Thrown when a project operation fails.
 */
public class PublishingException extends Exception {

  /**
   * @param pMessage what failed
   */
  public PublishingException(String pMessage) {
    super(pMessage);
  }

  /**
   * @param pMessage what failed
   * @param pCause the underlying failure
   */
  public PublishingException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
