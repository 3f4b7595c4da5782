// Stand-in for the host platform: what to map of an item (mode, mapping name, properties, options).
package atg.web.viewmapping;

import atg.repository.RepositoryItem;

import java.util.List;

/**
 * Describes the mapping of one item: its mode, mapping name, the properties to show and options.
 */
public class ItemMapper {

  private RepositoryItem mItem;
  private String mMode;
  private String mItemMappingName;
  private List<String> mPropertyNames;
  private boolean mShowDefault;
  private boolean mShowExpert;
  private boolean mTransient;
  private boolean mDisplayId;

  /**
   * @param pItem the item to map
   * @param pMode the view mapping mode
   * @param pItemMappingName the item mapping's name
   * @param pPropertyNames the properties to map, null for all
   */
  public ItemMapper(RepositoryItem pItem, String pMode, String pItemMappingName, List<String> pPropertyNames) {
    mItem = pItem;
    mMode = pMode;
    mItemMappingName = pItemMappingName;
    mPropertyNames = pPropertyNames;
  }

  /** @return the item to map */
  public RepositoryItem getItem() {
    return mItem;
  }

  /** @return the view mapping mode */
  public String getMode() {
    return mMode;
  }

  /** @return the properties to map, null for all */
  public List<String> getPropertyNames() {
    return mPropertyNames;
  }

  /** @param pItemMappingName the item mapping's name */
  public void setItemMappingName(String pItemMappingName) {
    mItemMappingName = pItemMappingName;
  }

  /** @param pShowDefault whether default properties are shown */
  public void setShowDefault(boolean pShowDefault) {
    mShowDefault = pShowDefault;
  }

  /** @param pShowExpert whether expert properties are shown */
  public void setShowExpert(boolean pShowExpert) {
    mShowExpert = pShowExpert;
  }

  /** @param pTransient whether the mapping is transient */
  public void setTransient(boolean pTransient) {
    mTransient = pTransient;
  }

  /** @param pDisplayId whether the item's id is displayed */
  public void setDisplayId(boolean pDisplayId) {
    mDisplayId = pDisplayId;
  }
}
