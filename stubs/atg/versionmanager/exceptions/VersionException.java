// Stand-in for the host platform: a failure of the version manager.
package atg.versionmanager.exceptions;

/**
 * Thrown when a version manager operation fails.
 */
public class VersionException extends Exception {

  /**
   * @param pMessage what failed
   */
  public VersionException(String pMessage) {
    super(pMessage);
  }

  /**
   * @param pCause the underlying failure
   */
  public VersionException(Throwable pCause) {
    super(pCause);
  }
}
