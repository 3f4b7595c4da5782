/*
 * Tests control center start-up and application switching against a freshly wired ConsoleExample.
 * setUp keeps the session's ProjectContext, the object the service writes into, so the tests can
 * check the project, workflow, task and activity it ends up holding. initializeControlCenter takes
 * the ids from its parameter map, or from the session when the map is null, and selects the
 * application whose id matches the activity. Setting the application id on the application context
 * also writes the activity into the same ProjectContext.
 */
package atg.remote.controlcenter.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.epub.servlet.ProjectContext;
import atg.flex.service.RemoteOperationException;
import atg.remote.controlcenter.model.ApplicationState;
import atg.remote.controlcenter.model.ControlCenterState;
import example.ConsoleExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Control center start-up and application switching, through the example's wiring.
 */
class ControlCenterServiceTest {

  private ConsoleExample ex;
  private ProjectContext context;

  @BeforeEach
  void setUp() throws Exception {
    ex = ConsoleExample.wire();
    // The context taken from the request is the one the service updates, so later assertions read
    // the service's effect through it.
    context = ex.mVersioningLayerTools.getProjectContext(ex.mRequest);
  }

  /**
   * Only the project and the activity vary between tests; the workflow is always the example's
   * process and the task is always author.
   */
  private static Map<String, String> parameters(String pProject, String pActivity) {
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("project", pProject);
    parameters.put("workflowId", ConsoleExample.PROCESS_ID);
    parameters.put("taskId", "author");
    parameters.put("activity", pActivity);
    return parameters;
  }

  private static List<String> ids(ControlCenterState pState) {
    List<String> ids = new ArrayList<String>();
    for (ApplicationState application : pState.getApplications()) {
      ids.add(application.getApplicationId());
    }
    return ids;
  }

  @Test
  void initializeSetsTheProjectContextFromTheParametersAndSelectsTheApplication() throws Exception {
    // With the context cleared, every value asserted below must come from the parameters.
    ex.mVersioningLayerTools.setProjectContext(null);
    Map<String, String> parameters = parameters(ConsoleExample.PROJECT_ID, "other");
    // A key that is none of the ids is handed back in the state's non-application properties.
    parameters.put("locale", "en");

    ControlCenterState state = ex.mControlCenterService.initializeControlCenter(parameters);

    // The applications keep their order, with the example's activity first; the activity parameter
    // "other" selects the second one.
    assertEquals(Arrays.asList(ConsoleExample.ACTIVITY, "other"), ids(state));
    assertEquals("other", state.getSelectedApplication().getApplicationId());
    assertEquals(ConsoleExample.PROJECT_ID, context.getProject().getId());
    assertEquals(ConsoleExample.PROCESS_ID, context.getWorkflow().getRepositoryId());
    assertEquals("author", context.getTask().getTaskDescriptor().getTaskElementId());
    assertEquals("other", context.getActivity());
    assertEquals(Map.of("locale", "en"), state.getNonApplicationProperties());
  }

  @Test
  void initializeWithoutParametersKeepsTheSessionsIds() throws Exception {
    context.setActivity("other");

    // With null parameters the context keeps the session's ids, and the selected application
    // follows the activity already stored.
    ControlCenterState state = ex.mControlCenterService.initializeControlCenter(null);

    assertEquals("other", state.getSelectedApplication().getApplicationId());
    assertEquals(ConsoleExample.PROJECT_ID, context.getProject().getId());
    assertEquals(ConsoleExample.PROCESS_ID, context.getWorkflow().getRepositoryId());
    assertEquals("author", context.getTask().getTaskDescriptor().getTaskElementId());
    assertEquals("other", context.getActivity());
  }

  @Test
  void initializeWithAnActivityNoApplicationHasSelectsNone() throws Exception {
    // No application has the id "pricing", so none is selected, yet the activity is still stored
    // in the context.
    ControlCenterState state =
        ex.mControlCenterService.initializeControlCenter(parameters(ConsoleExample.PROJECT_ID, "pricing"));

    assertNull(state.getSelectedApplication());
    assertEquals("pricing", context.getActivity());
  }

  @Test
  void initializeFailureGivesTheFormattedMessage() {
    RemoteOperationException e = assertThrows(RemoteOperationException.class,
        () -> ex.mControlCenterService.initializeControlCenter(parameters("nope", ConsoleExample.ACTIVITY)));

    assertTrue(e.getMessage().matches("The control center could not be initialized "
        + "\\(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\)\\. See the server log for details\\."), e.getMessage());
  }

  @Test
  void setApplicationIdSetsTheFirstActivityAndSwitchesAnExistingOne() throws Exception {
    // With no activity set, the first application id is stored as the activity; the second call
    // then switches that existing activity to "other".
    context.setActivity(null);
    ex.mApplicationContext.setApplicationId(ConsoleExample.ACTIVITY);
    assertEquals(ConsoleExample.ACTIVITY, context.getActivity());

    ex.mApplicationContext.setApplicationId("other");
    assertEquals("other", ex.mApplicationContext.getApplicationId());
    assertEquals("other", context.getActivity());
  }
}
