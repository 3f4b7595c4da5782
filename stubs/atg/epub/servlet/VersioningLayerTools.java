// Stand-in for the host platform: sets and reads the session's project context.
package atg.epub.servlet;

import atg.epub.project.Process;
import atg.epub.project.ProcessHome;
import atg.epub.project.Project;
import atg.epub.project.ProjectConstants;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.versionmanager.VersionManager;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.exceptions.VersionException;
import atg.workflow.TaskDescriptor;
import atg.workflow.TaskInfo;
import javax.ejb.FinderException;
import javax.servlet.ServletException;

/**
 * Keeps the session's ProjectContext and makes the project's workspace the current development line.
 */
public class VersioningLayerTools {

  /** The session attribute holding the ProjectContext. */
  private static final String PROJECT_CONTEXT_ATTRIBUTE = "atg.epub.servlet.ProjectContext";

  private VersionManager mVersionManager;

  /**
   * @return the version manager of the projects' workspaces
   */
  public VersionManager getVersionManager() {
    return mVersionManager;
  }

  /**
   * @param pVersionManager the version manager of the projects' workspaces
   */
  public void setVersionManager(VersionManager pVersionManager) {
    mVersionManager = pVersionManager;
  }

  /**
   * @return the process home of the persistent homes
   */
  public ProcessHome getProcessHome() {
    return ProjectConstants.getPersistentHomes().getProcessHome();
  }

  /**
   * @param pRequest a request of the session
   * @return the session's ProjectContext, created on first use
   */
  public ProjectContext getProjectContext(DynamoHttpServletRequest pRequest) {
    ProjectContext context = (ProjectContext) pRequest.getAttribute(PROJECT_CONTEXT_ATTRIBUTE);
    if (context == null) {
      context = new ProjectContext();
      pRequest.setAttribute(PROJECT_CONTEXT_ATTRIBUTE, context);
    }
    return context;
  }

  /**
   * @param pRequest a request of the session
   * @return the session's project, or null
   */
  public Project getProjectInSession(DynamoHttpServletRequest pRequest) {
    return getProjectContext(pRequest).getProject();
  }

  /**
   * @param pRequest a request of the session
   * @return the session's workflow item, or null
   */
  public RepositoryItem getWorkflowInSession(DynamoHttpServletRequest pRequest) {
    return getProjectContext(pRequest).getWorkflow();
  }

  /**
   * @param pRequest a request of the session
   * @return the session's task, or null
   */
  public TaskInfo getTaskInSession(DynamoHttpServletRequest pRequest) {
    return getProjectContext(pRequest).getTask();
  }

  /**
   * @param pRequest a request of the session
   * @return the session's activity, or null
   */
  public String getActivityInSession(DynamoHttpServletRequest pRequest) {
    return getProjectContext(pRequest).getActivity();
  }

  /**
   * Sets the current request's project context, or clears it.
   * @param pProjectId the project id, or null to clear the project, workflow and task
   * @throws ServletException if the project or its process can't be found
   */
  public void setProjectContext(String pProjectId) throws ServletException {
    setProjectContext(pProjectId, null, null);
  }

  /**
   * Sets the current request's project, its workflow (by process id, else the project's process)
   * and its task (when it is the process's active task), and makes the project's workspace the
   * current development line.
   * @param pProjectId the project id, or null to clear the project, workflow and task
   * @param pWorkflowId the process id, or null
   * @param pTaskId the task element id, or null
   * @throws ServletException if the project or the process can't be found
   */
  public void setProjectContext(String pProjectId, String pWorkflowId, String pTaskId) throws ServletException {
    setProjectContext(getProjectContext(ServletUtil.getCurrentRequest()), pProjectId, pWorkflowId, pTaskId);
  }

  private void setProjectContext(ProjectContext pContext, String pProjectId, String pWorkflowId, String pTaskId)
      throws ServletException {
    if (pProjectId == null) {
      pContext.setProject(null, null);
      pContext.setTask(null);
      WorkingContext.setCurrentDevelopmentLine(null);
      return;
    }
    try {
      Project project = ProjectConstants.getPersistentHomes().getProjectHome().findById(pProjectId);
      Process process = pWorkflowId != null ? getProcessHome().findById(pWorkflowId)
          : getProcessHome().findProcessByProjectId(pProjectId);
      TaskDescriptor current = process == null ? null : process.getCurrentTask();
      WorkingContext.setCurrentDevelopmentLine(getVersionManager().getWorkspaceByName(project.getWorkspace()));
      pContext.setProject(project, process == null ? null : process.getWorkflow());
      pContext.setTask(current != null && current.getTaskElementId().equals(pTaskId) ? new TaskInfo(current) : null);
    } catch (FinderException | VersionException e) {
      throw new ServletException("Can't set project " + pProjectId, e);
    }
  }

  /**
   * Sets the session's project and its workflow, with no task.
   * @param pRequest a request of the session
   * @param pProjectId the project id
   * @throws ServletException if the project can't be found
   */
  public void setProjectInSession(DynamoHttpServletRequest pRequest, String pProjectId) throws ServletException {
    setProjectContext(getProjectContext(pRequest), pProjectId, null, null);
  }

  /**
   * @param pRequest a request of the session
   */
  public void clearPrevProjectInSession(DynamoHttpServletRequest pRequest) {
    getProjectContext(pRequest).setPrevProject(null);
  }

  /**
   * @param pRequest a request of the session
   */
  public void clearSuspendedProjectInSession(DynamoHttpServletRequest pRequest) {
    getProjectContext(pRequest).setSuspendedProject(null);
  }
}
