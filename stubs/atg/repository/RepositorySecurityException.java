// Stand-in for the host platform: a repository access refused for lack of rights.
package atg.repository;

/**
 * Thrown when the user may not access a repository item.
 */
public class RepositorySecurityException extends RepositoryException {

  /**
   * @param pMessage the message
   */
  public RepositorySecurityException(String pMessage) {
    super(pMessage);
  }
}
