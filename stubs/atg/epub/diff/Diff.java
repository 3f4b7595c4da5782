// Stand-in for the host platform: compares two repository items property by property.
package atg.epub.diff;

import atg.diff.PropertyChange;
import atg.diff.PropertyChangeList;
import atg.diff.Replacement;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Objects;

/**
 * Finds the differences between two versions of an item.
 */
public class Diff {

  /**
   * Compares every property of the first item's descriptor. Arrays are compared element by element.
   *
   * @param pFrom the item the changes start from
   * @param pTo the item the changes lead to
   * @return a change for each differing property that turns pFrom's value into pTo's, null when
   *         either item is null
   */
  public static PropertyChangeList getDifferences(RepositoryItem pFrom, RepositoryItem pTo) {
    if (pFrom == null || pTo == null) {
      return null;
    }
    String[] names;
    try {
      names = pFrom.getItemDescriptor().getPropertyNames();
    } catch (RepositoryException ex) {
      throw new IllegalStateException(ex);
    }
    PropertyChangeList changes = new PropertyChangeList();
    for (String name : names) {
      Object fromValue = pFrom.getPropertyValue(name);
      Object toValue = pTo.getPropertyValue(name);
      if (!Objects.deepEquals(fromValue, toValue)) {
        changes.add(new PropertyChange(new Replacement(fromValue, toValue), name));
      }
    }
    return changes;
  }
}
