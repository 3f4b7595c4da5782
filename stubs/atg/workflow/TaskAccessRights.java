// Stand-in for the host platform: the rights a user may hold on a workflow task.
package atg.workflow;

/**
 * Access rights on tasks.
 */
public class TaskAccessRights {

  /** The right to fire a task's outcomes. */
  public static final int EXECUTE = 1;
}
