// Stand-in for the host platform: the definition of a workflow task and its outcomes.
package atg.workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A task of a workflow: its element id, name, display names per locale and outcomes.
 */
public class TaskDescriptor {

  private final String mTaskElementId;
  private final String mName;
  private final WorkflowDescriptor mWorkflow;
  private final Map<Locale, String> mDisplayNames = new HashMap<>();
  private final List<OutcomeDescriptor> mOutcomes = new ArrayList<>();

  /**
   * @param pTaskElementId the task's element id
   * @param pName the task's name
   * @param pWorkflow the workflow the task belongs to
   */
  public TaskDescriptor(String pTaskElementId, String pName, WorkflowDescriptor pWorkflow) {
    mTaskElementId = pTaskElementId;
    mName = pName;
    mWorkflow = pWorkflow;
  }

  /**
   * @return the task's element id
   */
  public String getTaskElementId() {
    return mTaskElementId;
  }

  /**
   * @return the task's name
   */
  public String getName() {
    return mName;
  }

  /**
   * @param pLocale a locale
   * @param pDisplayName the task's display name in that locale
   */
  public void setDisplayName(Locale pLocale, String pDisplayName) {
    mDisplayNames.put(pLocale, pDisplayName);
  }

  /**
   * @param pLocale the user's locale
   * @return the display name for that locale, else for its language, else the task's name
   */
  public String getDisplayName(Locale pLocale) {
    String name = mDisplayNames.get(pLocale);
    if (name == null && pLocale != null) {
      name = mDisplayNames.get(new Locale(pLocale.getLanguage()));
    }
    return name != null ? name : mName;
  }

  /**
   * @return the workflow the task belongs to
   */
  public WorkflowDescriptor getWorkflow() {
    return mWorkflow;
  }

  /**
   * @param pOutcome an outcome of the task
   */
  public void addOutcome(OutcomeDescriptor pOutcome) {
    mOutcomes.add(pOutcome);
  }

  /**
   * @return the task's outcomes
   */
  public List<OutcomeDescriptor> getOutcomes() {
    return mOutcomes;
  }

  /**
   * @param pOutcomeElementId an outcome element id
   * @return that outcome, or null when the task has none such
   */
  public OutcomeDescriptor getOutcomeByElementId(String pOutcomeElementId) {
    for (OutcomeDescriptor outcome : mOutcomes) {
      if (outcome.getOutcomeElementId().equals(pOutcomeElementId)) {
        return outcome;
      }
    }
    return null;
  }
}
