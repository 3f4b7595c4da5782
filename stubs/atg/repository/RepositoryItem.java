// Stand-in for the host platform: an item of a repository.
package atg.repository;

/**
 * An item: its id, type, property values and repository.
 */
public interface RepositoryItem {

  /**
   * @return the item's id
   */
  String getRepositoryId();

  /**
   * @param pName a property name
   * @return its value, or null when unset
   */
  Object getPropertyValue(String pName);

  /**
   * @return the item's type
   * @throws RepositoryException if the type can't be had
   */
  RepositoryItemDescriptor getItemDescriptor() throws RepositoryException;

  /**
   * @return the name the item is shown by
   */
  String getItemDisplayName();

  /**
   * @return the item's repository
   */
  Repository getRepository();
}
