/*
 * Checks how ConfigurationManagerVersioned picks a TaskConfiguration for the session from the
 * project context. With a task, it uses the current task's mapping or the first accessible
 * candidate in the activity map, else the default task configuration. In a project without a task,
 * it uses the activity's own configuration, else the default activity one. Without a project, it
 * uses only the activity's configuration, or null. Each test rewires the example and keeps the
 * ProjectContext from setUp, so it can change the activity in place.
 */
package atg.remote.assetmanager.configuration;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import atg.epub.servlet.ProjectContext;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import example.ConsoleExample;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The choice of the UI task configuration for the session's project context.
 */
class ConfigurationManagerTest {

  private ConsoleExample ex;
  private ProjectContext context;
  private ConfigurationManagerVersioned manager;

  @BeforeEach
  void setUp() throws Exception {
    ex = ConsoleExample.wire();
    context = ex.mVersioningLayerTools.getProjectContext(ex.mRequest);
    manager = ex.mConfigurationManager;
  }

  /**
   * Builds a configuration whose access rights are the given names. One given no names has no
   * restriction, as the open candidate below shows.
   */
  private static TaskConfiguration configuration(String pId, String... pAccessRights) {
    TaskConfiguration configuration = new TaskConfiguration();
    configuration.setId(pId);
    configuration.getAccessRights().addAll(Arrays.asList(pAccessRights));
    return configuration;
  }

  @Test
  void taskConfigurationOfTheCurrentTaskThatTheUserMayUse() {
    manager.setDefaultTaskConfiguration(configuration("defaultTask"));
    // Setting a default must not displace the configuration the example maps to its current task.
    assertSame(ex.mAuthorConfiguration, manager.getTaskConfiguration());
  }

  @Test
  void withoutProjectOnlyTheActivitysConfiguration() throws Exception {
    // Outside a project the default activity configuration is ignored: the example's activity
    // still maps to the author configuration, and an unmapped activity gives null.
    ex.mVersioningLayerTools.setProjectContext(null);
    manager.setDefaultActivityConfiguration(configuration("defaultActivity"));

    assertSame(ex.mAuthorConfiguration, manager.getTaskConfiguration());
    context.setActivity("other");
    assertNull(manager.getTaskConfiguration());
  }

  @Test
  void inAProjectWithoutTaskTheActivitysConfigurationElseTheDefault() throws Exception {
    // A project and a process but no task id. Here an unmapped activity falls back to the default
    // activity configuration instead of null.
    ex.mVersioningLayerTools.setProjectContext(ConsoleExample.PROJECT_ID, ConsoleExample.PROCESS_ID, null);
    TaskConfiguration defaultActivity = configuration("defaultActivity");
    manager.setDefaultActivityConfiguration(defaultActivity);

    assertSame(ex.mAuthorConfiguration, manager.getTaskConfiguration());
    context.setActivity("other");
    assertSame(defaultActivity, manager.getTaskConfiguration());
  }

  @Test
  void withATaskTheActivitysAccessibleCandidatesElseTheDefault() {
    // The thread user is a bare User, which the test expects not to hold the admin persona. So the
    // first accessible candidate, open, wins over restricted. With only restricted listed, the
    // default task configuration is returned.
    ThreadSecurityManager.setThreadUser(new User());
    TaskConfiguration restricted = configuration("restricted", ConsoleExample.ADMIN_PERSONA);
    TaskConfiguration open = configuration("open");
    TaskConfiguration defaultTask = configuration("defaultTask");
    manager.setDefaultTaskConfiguration(defaultTask);
    manager.getActivityMap().put(ConsoleExample.ACTIVITY, Arrays.asList(restricted, open));

    assertSame(open, manager.getTaskConfiguration());
    manager.getActivityMap().put(ConsoleExample.ACTIVITY, Arrays.asList(restricted));
    assertSame(defaultTask, manager.getTaskConfiguration());
  }
}
