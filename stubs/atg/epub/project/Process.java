// Stand-in for the host platform: a running workflow process of a project.
package atg.epub.project;

import atg.repository.MemoryItem;
import atg.repository.MemoryItemDescriptor;
import atg.repository.RepositoryItem;
import atg.workflow.TaskDescriptor;

/**
 * A workflow process instance: its project, status, current task and workflow item.
 */
public class Process {

  private final String mId;
  private final Project mProject;
  private final MemoryItem mWorkflow;
  private TaskDescriptor mCurrentTask;
  private ProcessEnumStatus mStatus = ProcessEnumStatus.getActive();

  /**
   * @param pId the process id, also the id of its workflow item
   * @param pProject the project the process runs for
   * @param pFirstTask the task the process starts at
   */
  public Process(String pId, Project pProject, TaskDescriptor pFirstTask) {
    mId = pId;
    mProject = pProject;
    mCurrentTask = pFirstTask;
    mWorkflow = new MemoryItem(pId, new MemoryItemDescriptor("workflow"), null);
    mWorkflow.setPropertyValue("processName", pFirstTask.getWorkflow().getProcessName());
  }

  /**
   * @return the process id
   */
  public String getId() {
    return mId;
  }

  /**
   * @return the project the process runs for
   */
  public Project getProject() {
    return mProject;
  }

  /**
   * @return the process status
   */
  public ProcessEnumStatus getStatus() {
    return mStatus;
  }

  /**
   * @return the active task, or null once completed
   */
  public TaskDescriptor getCurrentTask() {
    return mCurrentTask;
  }

  /**
   * @param pNextTask the task the process moves to, or null to complete it
   */
  public void moveTo(TaskDescriptor pNextTask) {
    mCurrentTask = pNextTask;
    if (pNextTask == null) {
      mStatus = ProcessEnumStatus.getCompleted();
    }
  }

  /**
   * @return the workflow item, whose processName is the process's workflow name
   */
  public RepositoryItem getWorkflow() {
    return mWorkflow;
  }
}
