// Stand-in for the host platform: a workflow action that met assets not up to date with head.
package atg.workflow.process.action;

import atg.process.ProcessException;

/**
 * Thrown by a workflow action when the project's assets are not up to date.
 */
public class VersionConflictException extends ProcessException {

  /**
   * @param pMessage what failed
   * @param pSourceException the failure it came from, or null
   */
  public VersionConflictException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException, 0);
  }
}
