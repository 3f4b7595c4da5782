// Stand-in for the host platform: an item type of a repository.
package atg.repository;

import atg.beans.DynamicPropertyDescriptor;

/**
 * An item type: its name and its properties.
 */
public interface RepositoryItemDescriptor {

  /**
   * @return the item type's name
   */
  String getItemDescriptorName();

  /**
   * @param pName a property name
   * @return its descriptor, or null when the type has no such property
   */
  DynamicPropertyDescriptor getPropertyDescriptor(String pName);

  /**
   * @return the names of the type's properties
   */
  String[] getPropertyNames();
}
