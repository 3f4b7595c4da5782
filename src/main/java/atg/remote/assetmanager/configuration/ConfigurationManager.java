package atg.remote.assetmanager.configuration;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.security.Persona;
import atg.security.ThreadSecurityManager;
import atg.security.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * ConfigurationManager holds the TaskConfiguration objects that define the behavior of UI actions,
 * and chooses among them.
 *
 * A TaskConfiguration applies to a workflow process name, a task name and, optionally, an activity
 * id; activityConfigurations gives the configuration of each activity outside a task, and activityMap
 * the candidate configurations of each activity inside a task. A candidate is accessible to a user
 * when it requires no access rights or the user holds one of them (the names of the user's personae).
 *
 */
public class ConfigurationManager extends GenericService {

  protected List<TaskConfiguration> mTaskConfigurations = new ArrayList<TaskConfiguration>();

  /**
   * Sets the task configurations.
   *
   * @param pTaskConfigurations list of TaskConfiguration
   */
  public void setTaskConfigurations(List<TaskConfiguration> pTaskConfigurations) {
    mTaskConfigurations = pTaskConfigurations;
  }

  /**
   * Returns the task configurations.
   *
   * @return list of TaskConfiguration
   */
  public List<TaskConfiguration> getTaskConfigurations() {
    return mTaskConfigurations;
  }

  protected Map<String, TaskConfiguration> mActivityConfigurations = new HashMap<String, TaskConfiguration>();

  /**
   * Sets the configuration of each activity, keyed by activity id.
   *
   * @param pActivityConfigurations map of activity id to TaskConfiguration
   */
  public void setActivityConfigurations(Map<String, TaskConfiguration> pActivityConfigurations) {
    mActivityConfigurations = pActivityConfigurations;
  }

  /**
   * Returns the configuration of each activity, keyed by activity id.
   *
   * @return map of activity id to TaskConfiguration
   */
  public Map<String, TaskConfiguration> getActivityConfigurations() {
    return mActivityConfigurations;
  }

  protected Map<String, List<TaskConfiguration>> mActivityMap = new HashMap<String, List<TaskConfiguration>>();

  /**
   * Sets the candidate configurations of each activity, keyed by activity id.
   *
   * @param pActivityMap map of activity id to a list of TaskConfiguration
   */
  public void setActivityMap(Map<String, List<TaskConfiguration>> pActivityMap) {
    mActivityMap = pActivityMap;
  }

  /**
   * Returns the candidate configurations of each activity, keyed by activity id.
   *
   * @return map of activity id to a list of TaskConfiguration
   */
  public Map<String, List<TaskConfiguration>> getActivityMap() {
    return mActivityMap;
  }

  protected TaskConfiguration mDefaultActivityConfiguration;

  /**
   * Sets the configuration used in a project without a task when its activity has none.
   *
   * @param pDefaultActivityConfiguration the default activity configuration
   */
  public void setDefaultActivityConfiguration(TaskConfiguration pDefaultActivityConfiguration) {
    mDefaultActivityConfiguration = pDefaultActivityConfiguration;
  }

  /**
   * Returns the configuration used in a project without a task when its activity has none.
   *
   * @return the default activity configuration
   */
  public TaskConfiguration getDefaultActivityConfiguration() {
    return mDefaultActivityConfiguration;
  }

  protected TaskConfiguration mDefaultTaskConfiguration;

  /**
   * Sets the configuration used when no other applies.
   *
   * @param pDefaultTaskConfiguration the default task configuration
   */
  public void setDefaultTaskConfiguration(TaskConfiguration pDefaultTaskConfiguration) {
    mDefaultTaskConfiguration = pDefaultTaskConfiguration;
  }

  /**
   * Returns the configuration used when no other applies.
   *
   * @return the default task configuration
   */
  public TaskConfiguration getDefaultTaskConfiguration() {
    return mDefaultTaskConfiguration;
  }

  /**
   * Returns the TaskConfiguration for the current state; without a versioned context, the default
   * task configuration.
   *
   * @return TaskConfiguration
   */
  public TaskConfiguration getTaskConfiguration() {
    return mDefaultTaskConfiguration;
  }

  /**
   * Returns the task configurations for the given workflow process name, task name and activity;
   * a configuration without an activity id applies to any activity.
   *
   * @param pWorkflowName the workflow process name
   * @param pTaskName the task name
   * @param pActivityId the activity id
   * @return list of the matching TaskConfiguration, in configured order
   * @throws ServiceException if the configurations cannot be read
   */
  public List<TaskConfiguration> getTaskConfiguration(String pWorkflowName, String pTaskName, String pActivityId)
    throws ServiceException {
    List<TaskConfiguration> candidates = new ArrayList<TaskConfiguration>();
    for (TaskConfiguration config : mTaskConfigurations) {
      if (pWorkflowName != null && pWorkflowName.equals(config.getWorkflowName()) &&
          pTaskName != null && pTaskName.equals(config.getTaskName()) &&
          (config.getActivityId() == null || config.getActivityId().equals(pActivityId))) {
        candidates.add(config);
      }
    }
    return candidates;
  }

  /**
   * Returns the configuration of the given activity.
   *
   * @param pActivityId the activity id
   * @return the TaskConfiguration, or null when the activity has none
   */
  public TaskConfiguration getActivityConfiguration(String pActivityId) {
    return (pActivityId == null) ? null : mActivityConfigurations.get(pActivityId);
  }

  /**
   * Returns the first candidate that requires no access rights or one of the given access rights.
   *
   * @param pCandidates list of TaskConfiguration, possibly null
   * @param pAccessRights the user's access rights
   * @return the TaskConfiguration, or null when none is accessible
   */
  public TaskConfiguration getUserAccessibleTaskConfiguration(List<TaskConfiguration> pCandidates,
                                                              Set<String> pAccessRights) {
    if (pCandidates == null) {
      return null;
    }
    for (TaskConfiguration config : pCandidates) {
      Set<String> required = config.getAccessRights();
      if (required == null || required.isEmpty() ||
          (pAccessRights != null && !Collections.disjoint(required, pAccessRights))) {
        return config;
      }
    }
    return null;
  }

  /**
   * Returns the access rights of the thread's current user: the names of its personae.
   *
   * @return the set of access rights, empty without a user
   */
  public Set<String> getCurrentUserAccessRights() {
    Set<String> accessRights = new HashSet<String>();
    User user = ThreadSecurityManager.currentUser();
    if (user != null && user.getPersonae() != null) {
      for (Persona persona : user.getPersonae()) {
        if (persona != null) {
          accessRights.add(persona.getName());
        }
      }
    }
    return accessRights;
  }
}
