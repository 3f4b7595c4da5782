// Stand-in for the host platform: a user who may not act on a workflow task.
package atg.workflow;

/**
 * Thrown when the user lacks the right to act on a task.
 */
public class ActorAccessException extends WorkflowException {

  /**
   * @param pMessage what was refused
   */
  public ActorAccessException(String pMessage) {
    super(pMessage);
  }
}
