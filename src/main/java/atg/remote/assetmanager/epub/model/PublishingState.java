package atg.remote.assetmanager.epub.model;

import java.util.Date;
import java.util.List;

/**
 * The publishing state of the current project: the project, its current task and that task's
 * outcomes, or a request that the client leave the project.
 */
public class PublishingState {

  protected String mProjectName;

  /**
   * Sets the project's display name.
   *
   * @param pProjectName the project's display name
   */
  public void setProjectName(String pProjectName) {
    mProjectName = pProjectName;
  }

  /**
   * Returns the project's display name.
   *
   * @return the project's display name
   */
  public String getProjectName() {
    return mProjectName;
  }

  protected boolean mProjectEditable;

  /**
   * Sets whether the project is editable.
   *
   * @param pProjectEditable whether the project is editable
   */
  public void setProjectEditable(boolean pProjectEditable) {
    mProjectEditable = pProjectEditable;
  }

  /**
   * Returns whether the project is editable.
   *
   * @return whether the project is editable
   */
  public boolean isProjectEditable() {
    return mProjectEditable;
  }

  protected String mProjectCreatorFirstName;

  /**
   * Sets the first name of the project's creator.
   *
   * @param pProjectCreatorFirstName the first name of the project's creator
   */
  public void setProjectCreatorFirstName(String pProjectCreatorFirstName) {
    mProjectCreatorFirstName = pProjectCreatorFirstName;
  }

  /**
   * Returns the first name of the project's creator.
   *
   * @return the first name of the project's creator
   */
  public String getProjectCreatorFirstName() {
    return mProjectCreatorFirstName;
  }

  protected String mProjectCreatorLastName;

  /**
   * Sets the last name of the project's creator.
   *
   * @param pProjectCreatorLastName the last name of the project's creator
   */
  public void setProjectCreatorLastName(String pProjectCreatorLastName) {
    mProjectCreatorLastName = pProjectCreatorLastName;
  }

  /**
   * Returns the last name of the project's creator.
   *
   * @return the last name of the project's creator
   */
  public String getProjectCreatorLastName() {
    return mProjectCreatorLastName;
  }

  protected Date mProjectCreationDate;

  /**
   * Sets the creation date of the project.
   *
   * @param pProjectCreationDate the creation date of the project
   */
  public void setProjectCreationDate(Date pProjectCreationDate) {
    mProjectCreationDate = pProjectCreationDate;
  }

  /**
   * Returns the creation date of the project.
   *
   * @return the creation date of the project
   */
  public Date getProjectCreationDate() {
    return mProjectCreationDate;
  }

  protected TaskState mCurrentTask;

  /**
   * Sets the current task.
   *
   * @param pCurrentTask the current task
   */
  public void setCurrentTask(TaskState pCurrentTask) {
    mCurrentTask = pCurrentTask;
  }

  /**
   * Returns the current task.
   *
   * @return the current task
   */
  public TaskState getCurrentTask() {
    return mCurrentTask;
  }

  protected List<TaskState> mTaskOutcomes;

  /**
   * Sets the outcomes of the current task.
   *
   * @param pTaskOutcomes the outcomes of the current task
   */
  public void setTaskOutcomes(List<TaskState> pTaskOutcomes) {
    mTaskOutcomes = pTaskOutcomes;
  }

  /**
   * Returns the outcomes of the current task.
   *
   * @return the outcomes of the current task
   */
  public List<TaskState> getTaskOutcomes() {
    return mTaskOutcomes;
  }

  protected boolean mRedirect;

  /**
   * Sets whether the client must leave the project.
   *
   * @param pRedirect whether the client must leave the project
   */
  public void setRedirect(boolean pRedirect) {
    mRedirect = pRedirect;
  }

  /**
   * Returns whether the client must leave the project.
   *
   * @return whether the client must leave the project
   */
  public boolean isRedirect() {
    return mRedirect;
  }
}
