// Stand-in for the host platform: an outcome of a workflow task and the task it leads to.
package atg.workflow;

import java.util.Locale;

/**
 * An outcome of a task: its id, names and the next task (null ends the process).
 */
public class OutcomeDescriptor {

  private final String mOutcomeElementId;
  private final String mDisplayName;
  private final String mDescription;
  private final TaskDescriptor mNextTask;

  /**
   * @param pOutcomeElementId the outcome's element id
   * @param pDisplayName the outcome's display name
   * @param pDescription the outcome's description
   * @param pNextTask the task the outcome leads to, or null when it ends the process
   */
  public OutcomeDescriptor(String pOutcomeElementId, String pDisplayName, String pDescription,
      TaskDescriptor pNextTask) {
    mOutcomeElementId = pOutcomeElementId;
    mDisplayName = pDisplayName;
    mDescription = pDescription;
    mNextTask = pNextTask;
  }

  /**
   * @return the outcome's element id
   */
  public String getOutcomeElementId() {
    return mOutcomeElementId;
  }

  /**
   * @return the outcome's display name
   */
  public String getDisplayName() {
    return mDisplayName;
  }

  /**
   * @param pLocale the user's locale; outcomes here have one display name
   * @return the outcome's display name
   */
  public String getDisplayName(Locale pLocale) {
    return mDisplayName;
  }

  /**
   * @return the outcome's description
   */
  public String getDescription() {
    return mDescription;
  }

  /**
   * @return the task the outcome leads to, or null when it ends the process
   */
  public TaskDescriptor getNextTask() {
    return mNextTask;
  }
}
