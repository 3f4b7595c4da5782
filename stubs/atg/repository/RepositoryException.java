// Stand-in for the host platform: a repository failure.
package atg.repository;

/**
 * Thrown when a repository can't do what it was asked.
 */
public class RepositoryException extends Exception {

  /**
   * @param pMessage the message
   */
  public RepositoryException(String pMessage) {
    super(pMessage);
  }

  /**
   * @param pMessage the message
   * @param pCause the cause
   */
  public RepositoryException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
