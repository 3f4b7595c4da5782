/*
 * Tests the publishing service against a freshly wired ConsoleExample, reading the project's
 * publishing state, checking whether the project is up to date, and firing workflow outcomes.
 * setUp hooks the service's transaction manager so that every transaction associated with the
 * thread gets a synchronization, which appends the transaction's final javax.transaction.Status to
 * mTransactionEnds. Tests that fire outcomes then call assertTransactions to check the exact
 * sequence of commits and rollbacks. That helper also checks that no transaction is still bound to
 * the thread afterwards. Other tests check that the caller's security identity is restored after
 * isProjectUpToDate, whether it succeeds or throws.
 */
package atg.remote.assetmanager.epub.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.epub.project.Process;
import atg.epub.project.Project;
import atg.epub.project.ProjectConstants;
import atg.flex.service.RemoteOperationException;
import atg.remote.assetmanager.epub.model.PublishingState;
import atg.remote.assetmanager.epub.model.TaskState;
import atg.security.ThreadSecurityManager;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import example.ConsoleExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;

import org.apache.geronimo.transaction.manager.TransactionManagerImpl;
import org.apache.geronimo.transaction.manager.TransactionManagerMonitor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The project's publishing state, its up-to-date check and firing workflow outcomes, through the
 * example's wiring.
 */
public class PublishingServiceTest {

  /**
   * Rebuilt by setUp before each test, so state changed by one test (history, current task,
   * locale, context) never reaches another.
   */
  private ConsoleExample ex;
  /** How each transaction begun on the service's transaction manager ended (Status values). */
  private final List<Integer> mTransactionEnds = new ArrayList<Integer>();

  @BeforeEach
  public void setUp() throws Exception {
    ex = ConsoleExample.wire();
    // The cast requires the service's manager to be Geronimo's TransactionManagerImpl, since only
    // that class offers association listeners; any other manager makes setUp fail with
    // ClassCastException.
    TransactionManagerImpl manager = (TransactionManagerImpl) ex.mPublishingService.getTransactionManager();
    // Called each time a transaction becomes associated with the test thread, which gives one
    // synchronization per transaction the service begins.
    manager.addTransactionAssociationListener(new TransactionManagerMonitor() {
      public void threadAssociated(Transaction pTransaction) {
        try {
          pTransaction.registerSynchronization(new Synchronization() {
            public void beforeCompletion() {
            }
            // pStatus is a javax.transaction.Status constant, for example STATUS_COMMITTED after a
            // commit or STATUS_ROLLEDBACK after a rollback, recorded in completion order.
            public void afterCompletion(int pStatus) {
              mTransactionEnds.add(pStatus);
            }
          });
        } catch (Exception e) {
          // Rethrown unchecked so that a failed registration is not silently ignored, which would
          // later show up as a missing end in assertTransactions.
          throw new IllegalStateException(e);
        }
      }
      public void threadUnassociated(Transaction pTransaction) {
      }
    });
  }

  /**
   * Compares the ends in order, so two commits must match exactly two STATUS_COMMITTED entries.
   * The null transaction check catches a service that leaves a transaction open even when the
   * recorded ends match.
   */
  private void assertTransactions(Integer... pEnds) throws Exception {
    assertEquals(Arrays.asList(pEnds), mTransactionEnds);
    assertNull(ex.mPublishingService.getTransactionManager().getTransaction());
  }

  /**
   * Joins display name and id, for example "Author/author", so a single string equality checks
   * both.
   */
  private static String describe(TaskState pTask) {
    return pTask.getTaskDisplayName() + "/" + pTask.getTaskId();
  }

  /**
   * Keeps the tasks' order, so the assertions also check the order in which outcomes are listed.
   */
  private static List<String> describe(List<TaskState> pTasks) {
    List<String> names = new ArrayList<String>();
    for (TaskState task : pTasks) {
      names.add(describe(task));
    }
    return names;
  }

  @Test
  public void publishingStateDescribesProjectAndCurrentTask() throws Exception {
    PublishingState state = ex.mPublishingService.getPublishingState();
    assertEquals("Summer catalog", state.getProjectName());
    assertTrue(state.isProjectEditable());
    assertEquals("Ada", state.getProjectCreatorFirstName());
    assertEquals("Lovelace", state.getProjectCreatorLastName());
    assertEquals(ex.mProject.getCreationDate(), state.getProjectCreationDate());
    // The wired process starts at the author task, whose only outcome is "Ready for Review" with
    // id 4.1.1.
    assertEquals("Author/author", describe(state.getCurrentTask()));
    assertEquals(Arrays.asList("Ready for Review/4.1.1"), describe(state.getTaskOutcomes()));
    assertFalse(state.isRedirect());

    // the task's display name follows the user's locale
    ex.mAuthorTask.setDisplayName(Locale.FRENCH, "Rédaction");
    ex.mRequest.setLocale(Locale.FRENCH);
    assertEquals("Rédaction", ex.mPublishingService.getPublishingState().getCurrentTask().getTaskDisplayName());
  }

  @Test
  public void projectUpToDateFollowsConflictsAndRestoresCaller() throws Exception {
    // The wired project starts with conflicts, so with the conflict query on, the check reports it
    // as not up to date; the thread's user must still be the caller's afterwards.
    assertFalse(ex.mPublishingService.isProjectUpToDate());
    assertSame(ex.mUser, ThreadSecurityManager.currentUser());

    // With the query on load switched off, the check reports up to date without looking at
    // conflicts. It is switched back on so that the next steps exercise the query itself.
    ex.mPublishingService.setQueryForProjectConflictsOnLoad(false);
    assertTrue(ex.mPublishingService.isProjectUpToDate());
    ex.mPublishingService.setQueryForProjectConflictsOnLoad(true);

    Workspace workspace = ex.mVersionManager.getWorkspaceByName(ex.mProject.getWorkspace());
    for (WorkingVersion version : workspace.getFilteredWorkingVersions(40)) {
      // Clearing the parent version of each filtered working version removes the conflicts, so the
      // same check now passes.
      version.resetParentVersion();
    }
    assertTrue(ex.mPublishingService.isProjectUpToDate());
    assertSame(ex.mUser, ThreadSecurityManager.currentUser());

    // a failure still gives the caller's identity back
    ex.mVersioningLayerTools.setProjectContext(null);
    // With no project context the check fails with RemoteOperationException instead of returning
    // false.
    assertThrows(RemoteOperationException.class, () -> ex.mPublishingService.isProjectUpToDate());
    assertSame(ex.mUser, ThreadSecurityManager.currentUser());
  }

  @Test
  public void firedOutcomeMovesToNextTaskAndRecordsHistory() throws Exception {
    // The arguments are the task id, the outcome id, the outcome name and the note that ends up in
    // the project history.
    PublishingState state =
        ex.mPublishingService.fireWorkflowOutcome("author", "4.1.1", "Ready for Review", "Please check the shirt");
    assertEquals("Review/review", describe(state.getCurrentTask()));
    // The review task offers two outcomes, 5.1.1 and 5.1.2, in that order.
    assertEquals(Arrays.asList("Approve and Deploy/5.1.1", "Reject/5.1.2"), describe(state.getTaskOutcomes()));
    assertFalse(state.isRedirect());
    List<Map<String, Object>> history = ex.mProject.getHistory();
    assertEquals(1, history.size());
    assertEquals("Ready for Review", history.get(0).get("action"));
    assertEquals("workflow", history.get(0).get("type"));
    assertEquals("Please check the shirt", history.get(0).get("note"));
    // A single fire uses exactly one transaction and commits it.
    assertTransactions(Status.STATUS_COMMITTED);
  }

  @Test
  public void outcomeLeavingTheProcessWithoutAProjectStillMovesOn() throws Exception {
    // Replaces the registered process with one whose getProject returns null once the current task
    // has left the author task. The outcome must still move on and report the review task even
    // though the project can no longer be reached through the process.
    ProjectConstants.getPersistentHomes().getProcessHome().addProcess(
        new Process(ConsoleExample.PROCESS_ID, ex.mProject, ex.mAuthorTask) {
          public Project getProject() {
            return getCurrentTask() == ex.mAuthorTask ? super.getProject() : null;
          }
        });
    PublishingState state = ex.mPublishingService.fireWorkflowOutcome("author", "4.1.1", "Ready for Review", "");
    assertEquals("Review/review", describe(state.getCurrentTask()));
    assertTransactions(Status.STATUS_COMMITTED);
  }

  @Test
  public void blankNoteRecordsOutcomeDescription() throws Exception {
    ex.mPublishingService.fireWorkflowOutcome("author", "4.1.1", "Ready for Review", "  ");
    // A whitespace-only note counts as blank, so the history takes the outcome's description,
    // "Sent to review", in its place.
    assertEquals("Sent to review", ex.mProject.getHistory().get(0).get("note"));
  }

  @Test
  public void outcomeEndingProcessRedirectsAndLeavesNoProject() throws Exception {
    ex.mPublishingService.fireWorkflowOutcome("author", "4.1.1", "Ready for Review", "");
    // Approving from the review task ends the process. The state then asks for a redirect, has no
    // current task, and the session's project and task are cleared.
    PublishingState state = ex.mPublishingService.fireWorkflowOutcome("review", "5.1.1", "Approve and Deploy", "");
    assertTrue(state.isRedirect());
    assertNull(state.getCurrentTask());
    assertNull(ex.mVersioningLayerTools.getProjectInSession(ex.mRequest));
    assertNull(ex.mVersioningLayerTools.getTaskInSession(ex.mRequest));
    // One committed transaction for each of the two fires.
    assertTransactions(Status.STATUS_COMMITTED, Status.STATUS_COMMITTED);
  }

  @Test
  public void unknownTaskFailsAndRollsBack() throws Exception {
    RemoteOperationException e = assertThrows(RemoteOperationException.class,
        () -> ex.mPublishingService.fireWorkflowOutcome("publish", "4.1.1", "Ready for Review", "note"));
    // "publish" is not the active task, so the outcome is refused with a message naming the
    // process id.
    assertEquals("Task publish is not an active task of process proc1 that you can execute.", e.getMessage());
    // The failed fire rolls back, which leaves no history entry and the process still at the
    // author task.
    assertTransactions(Status.STATUS_ROLLEDBACK);
    assertTrue(ex.mProject.getHistory().isEmpty());
    assertEquals("author", ex.mProcess.getCurrentTask().getTaskElementId());
  }

  @Test
  public void noProjectInContextFailsAndRollsBack() throws Exception {
    ex.mVersioningLayerTools.setProjectContext(null);
    // Without a project, reading the state returns null, whereas firing an outcome throws.
    assertNull(ex.mPublishingService.getPublishingState());
    RemoteOperationException e = assertThrows(RemoteOperationException.class,
        () -> ex.mPublishingService.fireWorkflowOutcome("author", "4.1.1", "Ready for Review", "note"));
    assertEquals("There is no project in the current context.", e.getMessage());
    assertTransactions(Status.STATUS_ROLLEDBACK);
  }
}
