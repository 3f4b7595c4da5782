// Stand-in for the host platform: the definition of a workflow.
package atg.workflow;

/**
 * A workflow definition, named by process name and segment name.
 */
public class WorkflowDescriptor {

  private final String mProcessName;
  private final String mSegmentName;

  /**
   * @param pProcessName the workflow's process name
   * @param pSegmentName the workflow's segment name
   */
  public WorkflowDescriptor(String pProcessName, String pSegmentName) {
    mProcessName = pProcessName;
    mSegmentName = pSegmentName;
  }

  /**
   * @return the workflow's process name
   */
  public String getProcessName() {
    return mProcessName;
  }

  /**
   * @return the workflow's segment name
   */
  public String getSegmentName() {
    return mSegmentName;
  }
}
