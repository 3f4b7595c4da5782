// Stand-in for the host platform: the property changes between two items, by property name.
package atg.diff;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The changes of the properties that differ between two items, in property order.
 */
public class PropertyChangeList {

  private Map<String, PropertyChange> mChanges = new LinkedHashMap<String, PropertyChange>();

  /**
   * Adds a change, replacing an earlier one of the same property.
   *
   * @param pChange the change
   */
  public void add(PropertyChange pChange) {
    mChanges.put(pChange.getPropertyName(), pChange);
  }

  /** @return true when no property differs */
  public boolean isEmpty() {
    return mChanges.isEmpty();
  }

  /** @return the names of the changed properties */
  public Collection<String> getPropertyNames() {
    return mChanges.keySet();
  }

  /**
   * @param pPropertyName a property name
   * @return the change of that property, null when it did not change
   */
  public PropertyChange getPropertyChange(String pPropertyName) {
    return mChanges.get(pPropertyName);
  }
}
