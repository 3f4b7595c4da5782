// Stand-in for the host platform: a failure of the workflow engine.
package atg.workflow;

/**
 * Thrown when a workflow operation fails.
 */
public class WorkflowException extends Exception {

  /**
   * @param pMessage what failed
   */
  public WorkflowException(String pMessage) {
    super(pMessage);
  }

  /**
   * @param pMessage what failed
   * @param pCause the underlying failure
   */
  public WorkflowException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
