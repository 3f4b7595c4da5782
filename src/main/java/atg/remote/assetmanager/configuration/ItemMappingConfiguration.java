package atg.remote.assetmanager.configuration;

/**
 * The view mapping used to show an item in one mode of a task.
 */
public class ItemMappingConfiguration {

  protected String mViewMappingMode;

  /**
   * Sets the view mapping mode.
   *
   * @param pViewMappingMode the view mapping mode
   */
  public void setViewMappingMode(String pViewMappingMode) {
    mViewMappingMode = pViewMappingMode;
  }

  /**
   * Returns the view mapping mode.
   *
   * @return the view mapping mode
   */
  public String getViewMappingMode() {
    return mViewMappingMode;
  }

  protected String mItemMappingName;

  /**
   * Sets the name of the item mapping.
   *
   * @param pItemMappingName the item mapping name
   */
  public void setItemMappingName(String pItemMappingName) {
    mItemMappingName = pItemMappingName;
  }

  /**
   * Returns the name of the item mapping.
   *
   * @return the item mapping name
   */
  public String getItemMappingName() {
    return mItemMappingName;
  }
}
