// Stand-in for the host platform: an active task of a workflow process.
package atg.workflow;

/**
 * A task a process is at.
 */
public class TaskInfo {

  private final TaskDescriptor mTaskDescriptor;

  /**
   * @param pTaskDescriptor the task's definition
   */
  public TaskInfo(TaskDescriptor pTaskDescriptor) {
    mTaskDescriptor = pTaskDescriptor;
  }

  /**
   * @return the task's definition
   */
  public TaskDescriptor getTaskDescriptor() {
    return mTaskDescriptor;
  }
}
