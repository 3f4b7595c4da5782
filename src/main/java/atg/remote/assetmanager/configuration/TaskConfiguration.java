package atg.remote.assetmanager.configuration;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The user interface configuration of a workflow task or an activity: the task it applies to,
 * the access rights it requires, its item mappings and its panes.
 */
public class TaskConfiguration {

  protected String mId;

  /**
   * Sets the id of this configuration.
   *
   * @param pId the id
   */
  public void setId(String pId) {
    mId = pId;
  }

  /**
   * Returns the id of this configuration.
   *
   * @return the id
   */
  public String getId() {
    return mId;
  }

  protected String mWorkflowName;

  /**
   * Sets the workflow process name this configuration applies to.
   *
   * @param pWorkflowName the workflow process name
   */
  public void setWorkflowName(String pWorkflowName) {
    mWorkflowName = pWorkflowName;
  }

  /**
   * Returns the workflow process name this configuration applies to.
   *
   * @return the workflow process name
   */
  public String getWorkflowName() {
    return mWorkflowName;
  }

  protected String mTaskName;

  /**
   * Sets the task name this configuration applies to.
   *
   * @param pTaskName the task name
   */
  public void setTaskName(String pTaskName) {
    mTaskName = pTaskName;
  }

  /**
   * Returns the task name this configuration applies to.
   *
   * @return the task name
   */
  public String getTaskName() {
    return mTaskName;
  }

  protected String mActivityId;

  /**
   * Sets the activity this configuration applies to; null applies to any activity.
   *
   * @param pActivityId the activity id
   */
  public void setActivityId(String pActivityId) {
    mActivityId = pActivityId;
  }

  /**
   * Returns the activity this configuration applies to; null applies to any activity.
   *
   * @return the activity id
   */
  public String getActivityId() {
    return mActivityId;
  }

  protected Set<String> mAccessRights = new HashSet<String>();

  /**
   * Sets the access rights of which a user needs one; empty allows every user.
   *
   * @param pAccessRights the access rights
   */
  public void setAccessRights(Set<String> pAccessRights) {
    mAccessRights = pAccessRights;
  }

  /**
   * Returns the access rights of which a user needs one; empty allows every user.
   *
   * @return the access rights
   */
  public Set<String> getAccessRights() {
    return mAccessRights;
  }

  protected Map<String, ItemMappingConfiguration> mItemMappings =
    new HashMap<String, ItemMappingConfiguration>();

  /**
   * Sets the item mappings, keyed by "itemType:mode" for one item type (as in
   * "product:AssetManager.reviewDiffs") or by "mode" for all.
   *
   * @param pItemMappings map of key to item mapping
   */
  public void setItemMappings(Map<String, ItemMappingConfiguration> pItemMappings) {
    mItemMappings = pItemMappings;
  }

  /**
   * Returns the item mappings, keyed by "itemType:mode" for one item type or by "mode" for all.
   *
   * @return map of key to item mapping
   */
  public Map<String, ItemMappingConfiguration> getItemMappings() {
    return mItemMappings;
  }

  protected Map<String, PaneConfiguration> mPanes = new HashMap<String, PaneConfiguration>();

  /**
   * Sets the panes, keyed by pane name.
   *
   * @param pPanes map of pane name to pane
   */
  public void setPanes(Map<String, PaneConfiguration> pPanes) {
    mPanes = pPanes;
  }

  /**
   * Returns the panes, keyed by pane name.
   *
   * @return map of pane name to pane
   */
  public Map<String, PaneConfiguration> getPanes() {
    return mPanes;
  }

  /**
   * Returns the pane of the given name.
   *
   * @param pName the pane name
   * @return the pane, or null when there is none
   */
  public PaneConfiguration getPane(String pName) {
    return mPanes.get(pName);
  }

  /**
   * Returns the item mapping for the item's type in the given mode, else the one for the mode
   * alone.
   *
   * @param pItem the item to show
   * @param pMode the mode, such as AssetManager.reviewDiffs
   * @return the item mapping, or null when there is none
   * @throws RepositoryException if the item's descriptor cannot be read
   */
  public ItemMappingConfiguration getItemMappingConfiguration(RepositoryItem pItem, String pMode)
    throws RepositoryException {
    String itemType = pItem.getItemDescriptor().getItemDescriptorName();
    ItemMappingConfiguration mapping = mItemMappings.get(itemType + ":" + pMode);
    if (mapping == null) {
      mapping = mItemMappings.get(pMode);
    }
    return mapping;
  }
}
