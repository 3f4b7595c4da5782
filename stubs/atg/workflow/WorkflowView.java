// Stand-in for the host platform: queries and moves on the processes of the persistent process home.
package atg.workflow;

import atg.epub.project.Process;
import atg.epub.project.ProjectConstants;
import atg.process.action.ActionException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.ejb.FinderException;

/**
 * The user's view of the workflow processes: their active tasks, and firing task outcomes.
 */
public class WorkflowView {

  /**
   * @param pProcessId a process id
   * @param pOptions restricts the tasks to one workflow, or null for all
   * @param pAccessRights the rights the user must hold on the tasks
   * @param pFlags query flags
   * @return the process's active tasks, empty once it completed
   * @throws WorkflowException if there is no such process
   */
  public Collection<TaskInfo> getActiveTasks(String pProcessId, TaskQueryOptions pOptions, int pAccessRights,
      int pFlags) throws WorkflowException {
    TaskDescriptor task = findProcess(pProcessId).getCurrentTask();
    List<TaskInfo> tasks = new ArrayList<>();
    if (task != null && (pOptions == null || pOptions.getProcessName().equals(task.getWorkflow().getProcessName()))) {
      tasks.add(new TaskInfo(task));
    }
    return tasks;
  }

  /**
   * Moves the process from its current task along the outcome, completing it when the outcome has
   * no next task.
   * @param pProcessName the process's workflow name
   * @param pSegmentName the workflow segment
   * @param pProcessId the process id
   * @param pOutcomeElementId an outcome of the current task
   * @param pFlags firing flags
   * @throws WorkflowException if there is no such active process of that workflow, or no such outcome
   * @throws ActionException when the outcome's actions fail
   */
  public void fireTaskOutcome(String pProcessName, String pSegmentName, String pProcessId, String pOutcomeElementId,
      int pFlags) throws WorkflowException, ActionException {
    Process process = findProcess(pProcessId);
    TaskDescriptor task = process.getCurrentTask();
    if (task == null || !task.getWorkflow().getProcessName().equals(pProcessName)) {
      throw new WorkflowException("No active process " + pProcessId + " of workflow " + pProcessName);
    }
    OutcomeDescriptor outcome = task.getOutcomeByElementId(pOutcomeElementId);
    if (outcome == null) {
      throw new WorkflowException("Task " + task.getTaskElementId() + " has no outcome " + pOutcomeElementId);
    }
    process.moveTo(outcome.getNextTask());
  }

  private Process findProcess(String pProcessId) throws WorkflowException {
    try {
      return ProjectConstants.getPersistentHomes().getProcessHome().findById(pProcessId);
    } catch (FinderException e) {
      throw new WorkflowException("No process " + pProcessId, e);
    }
  }
}
