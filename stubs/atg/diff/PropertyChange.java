// Stand-in for the host platform: the change of one named property of a repository item.
package atg.diff;

import atg.repository.MutableRepositoryItem;

/**
 * A change of one property of an item.
 */
public class PropertyChange {

  private Change mChange;
  private String mPropertyName;

  /**
   * @param pChange the change of the value
   * @param pPropertyName the changed property
   */
  public PropertyChange(Change pChange, String pPropertyName) {
    mChange = pChange;
    mPropertyName = pPropertyName;
  }

  /** @return the changed property's name */
  public String getPropertyName() {
    return mPropertyName;
  }

  /**
   * Sets the property of the item to the change applied to its current value.
   *
   * @param pItem the item to change
   */
  public void apply(MutableRepositoryItem pItem) {
    pItem.setPropertyValue(mPropertyName, mChange.apply(pItem.getPropertyValue(mPropertyName)));
  }
}
