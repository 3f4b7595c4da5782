// Stand-in for the host platform: restricts a task query to one workflow.
package atg.workflow;

/**
 * Options of a task query.
 */
public class TaskQueryOptions {

  private final String mProcessName;

  /**
   * @param pProcessName the workflow whose tasks are wanted
   */
  public TaskQueryOptions(String pProcessName) {
    mProcessName = pProcessName;
  }

  /**
   * @return the workflow whose tasks are wanted
   */
  public String getProcessName() {
    return mProcessName;
  }
}
