// Stand-in for the host platform: the session's project, workflow, task and activity.
package atg.epub.servlet;

import atg.epub.project.Project;
import atg.repository.RepositoryItem;
import atg.workflow.TaskInfo;

/**
 * What the session works on: a project with its workflow and task, and the activity (application).
 */
public class ProjectContext {

  private Project mProject;
  private RepositoryItem mWorkflow;
  private TaskInfo mTask;
  private String mActivity;
  private Project mPrevProject;
  private Project mSuspendedProject;

  /**
   * @return the current project, or null
   */
  public Project getProject() {
    return mProject;
  }

  /**
   * Sets the project and its workflow; a different project than before becomes the previous one.
   */
  void setProject(Project pProject, RepositoryItem pWorkflow) {
    if (mProject != null && mProject != pProject) {
      mPrevProject = mProject;
    }
    mProject = pProject;
    mWorkflow = pWorkflow;
  }

  /**
   * @return the project's workflow item, or null
   */
  public RepositoryItem getWorkflow() {
    return mWorkflow;
  }

  /**
   * @return the current task, or null
   */
  public TaskInfo getTask() {
    return mTask;
  }

  /**
   * @param pTask the current task, or null
   */
  public void setTask(TaskInfo pTask) {
    mTask = pTask;
  }

  /**
   * @return the current activity (application id), or null
   */
  public String getActivity() {
    return mActivity;
  }

  /**
   * @param pActivity the current activity (application id), or null
   */
  public void setActivity(String pActivity) {
    mActivity = pActivity;
  }

  /**
   * @return the project the session worked on before the current one, or null
   */
  public Project getPrevProject() {
    return mPrevProject;
  }

  void setPrevProject(Project pPrevProject) {
    mPrevProject = pPrevProject;
  }

  /**
   * @return the project the session put aside, or null
   */
  public Project getSuspendedProject() {
    return mSuspendedProject;
  }

  /**
   * @param pSuspendedProject the project the session puts aside, or null
   */
  public void setSuspendedProject(Project pSuspendedProject) {
    mSuspendedProject = pSuspendedProject;
  }
}
