// Stand-in for the host platform: an in-memory item type, its properties in the order they were added.
package atg.repository;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.content.ContentPropertyItemDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item type held in memory, with a display-name and a last-modified property.
 */
public class MemoryItemDescriptor implements ContentPropertyItemDescriptor {

  private final String mName;
  private final Map<String, RepositoryPropertyDescriptor> mProperties = new LinkedHashMap<>();
  private String mDisplayNameProperty;
  private String mLastModifiedProperty;

  /**
   * @param pName the item type's name
   */
  public MemoryItemDescriptor(String pName) {
    mName = pName;
  }

  /**
   * @param pDescriptor a property of this type
   */
  public void addPropertyDescriptor(RepositoryPropertyDescriptor pDescriptor) {
    mProperties.put(pDescriptor.getName(), pDescriptor);
  }

  /**
   * @param pName the property whose value names an item
   */
  public void setDisplayNameProperty(String pName) {
    mDisplayNameProperty = pName;
  }

  String getDisplayNameProperty() {
    return mDisplayNameProperty;
  }

  /**
   * @param pName the property that holds the last-modified time
   */
  public void setLastModifiedProperty(String pName) {
    mLastModifiedProperty = pName;
  }

  /** {@inheritDoc} */
  public RepositoryPropertyDescriptor getLastModifiedProperty() {
    return mLastModifiedProperty == null ? null : mProperties.get(mLastModifiedProperty);
  }

  /** {@inheritDoc} */
  public String getItemDescriptorName() {
    return mName;
  }

  /** {@inheritDoc} */
  public DynamicPropertyDescriptor getPropertyDescriptor(String pName) {
    return mProperties.get(pName);
  }

  /** {@inheritDoc} */
  public String[] getPropertyNames() {
    return mProperties.keySet().toArray(new String[0]);
  }
}
