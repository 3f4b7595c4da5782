package atg.remote.assetmanager.configuration;

import atg.epub.servlet.ProjectContext;
import atg.epub.servlet.VersioningLayerTools;
import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.workflow.TaskDescriptor;
import atg.workflow.TaskInfo;

import java.util.List;
import java.util.Set;

/**
 *
 * ConfigurationManagerVersioned extends ConfigurationManager to allow you to define the behavior of UI actions for
 * versioned CMS projects. The Configuration nucleus component that you register with the ConfigurationManager is used
 * to retrieve this information.
 *
 * See atg/remote/assetmanager/configuration/ConfigurationManager for more information about configuring TaskConfiguration and
 * ActivityConfiguration objects in your configuration file.
 *
 */
public class ConfigurationManagerVersioned extends ConfigurationManager {
  /**
   * Class version string.
   */
  public static final String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/configuration/ConfigurationManagerVersioned.java#2 $$Change: 651448 $"; //$NON-NLS-1$

  /**
   * Must be set before getTaskConfiguration() is called, which dereferences it without a check.
   */
  VersioningLayerTools mVersioningLayerTools;

  public VersioningLayerTools getVersioningLayerTools() {
    return mVersioningLayerTools;
  }

  public void setVersioningLayerTools(VersioningLayerTools pVersioningLayerTools) {
    this.mVersioningLayerTools = pVersioningLayerTools;
  }

  /**
   * Returns the appropriate TaskConfiguration for the current CMS state, i.e. the TaskConfiguration that has been
   * configured for the current task or activity.
   *
   * @return TaskConfiguration
   */
  public TaskConfiguration getTaskConfiguration() {
    // The project context must not be null; its project decides between live and branch context.
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    ProjectContext projectContext =
        getVersioningLayerTools().getProjectContext(request);
    TaskConfiguration task = null;
    List<TaskConfiguration> potentialTasks = null;
    Set<String> currentUserAccessRights = getCurrentUserAccessRights();

    // First check whether the user is in branch context or not.
    if (projectContext.getProject() == null) {
      // User is in Live context - choose configuration based on activity only
      String activityId = projectContext.getActivity();
      // In live context only the activity configuration is used, and no default applies here, so
      // the result may be null.
      task = getActivityConfiguration(activityId);
    } else {
      // User is in an activity branch.
      // If there is no task associated with the context then use a default.
      TaskInfo taskInfo =
          projectContext.getTask();
      // A project with no task uses the activity configuration, falling back to
      // mDefaultActivityConfiguration.
      if (taskInfo == null) {
        // Choose a configuration based on the activity; if there is no configuration for the
        // activity then use a default configuration.
        String activityId = projectContext.getActivity();
        if (activityId != null) {
          task = getActivityConfiguration(activityId);

          if (task != null) {
            if (isLoggingDebug()) {
              logDebug("Returning a TaskConfiguration for activity with ID: " + activityId); //$NON-NLS-1$
            }
          }
        }

        // If we didn't find a task configuration for activity, use:
        if (task == null) {
          task = mDefaultActivityConfiguration;

          if (isLoggingDebug()) {
            logDebug("Returning default activity configuration for project with no task"); //$NON-NLS-1$
          }
        }
      } else {
        // Else we have a task
        TaskDescriptor taskDescriptor = taskInfo.getTaskDescriptor();
        // The workflow process name, task name and activity ID together select the candidate task
        // configurations.
        String workflowName = taskDescriptor.getWorkflow().getProcessName();
        String taskName = taskDescriptor.getName();
        String activityId = projectContext.getActivity();

        try {
          // Lookup order: task candidates filtered by the user's access rights, then activity
          // candidates filtered the same way, then mDefaultTaskConfiguration.
          potentialTasks = getTaskConfiguration(workflowName, taskName, activityId);

          // First check this task ID to see if it is accessible for the currently logged in accounts's current access rights

          task = getUserAccessibleTaskConfiguration(potentialTasks, currentUserAccessRights);

          if (task == null) {
            if (activityId != null) {
              // The activity map holds a list of candidate configurations for each activity ID.
              potentialTasks = getActivityMap().get(activityId);
              task = getUserAccessibleTaskConfiguration(potentialTasks, currentUserAccessRights);
            }

          }

        } catch (ServiceException se) {
          // A ServiceException is logged and not rethrown; task stays as it was, and if null the
          // default task configuration is used below.
          if (isLoggingError()) {
            logError(se);
          }
        }

        if (task == null) {
          task = mDefaultTaskConfiguration;

          if (isLoggingDebug()) {
            logDebug("Returning default configuration for " + workflowName + ":" + taskName + ":" + activityId); //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
          }
        } else {
          if (isLoggingDebug()) {
            logDebug("Returning task ID " + task.getId() + " for " + workflowName + ":" + taskName + ":" + activityId); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
          }
        }
      }
    }

    return task;
  }

}
