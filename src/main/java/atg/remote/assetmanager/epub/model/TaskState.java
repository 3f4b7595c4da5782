package atg.remote.assetmanager.epub.model;

/**
 * A workflow task, or one of its outcomes, as the client shows it.
 */
public class TaskState {

  protected String mTaskDisplayName;

  /**
   * Sets the display name of the task or outcome.
   *
   * @param pTaskDisplayName the display name of the task or outcome
   */
  public void setTaskDisplayName(String pTaskDisplayName) {
    mTaskDisplayName = pTaskDisplayName;
  }

  /**
   * Returns the display name of the task or outcome.
   *
   * @return the display name of the task or outcome
   */
  public String getTaskDisplayName() {
    return mTaskDisplayName;
  }

  protected String mTaskId;

  /**
   * Sets the element id of the task or outcome.
   *
   * @param pTaskId the element id of the task or outcome
   */
  public void setTaskId(String pTaskId) {
    mTaskId = pTaskId;
  }

  /**
   * Returns the element id of the task or outcome.
   *
   * @return the element id of the task or outcome
   */
  public String getTaskId() {
    return mTaskId;
  }
}
