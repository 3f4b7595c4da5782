// Stand-in for the host platform: a repository whose items can be created and changed.
package atg.repository;

/**
 * A repository that creates and updates items.
 */
public interface MutableRepository extends Repository {

  /**
   * @param pDescriptorName the item type
   * @return a new unsaved item with a fresh id
   * @throws RepositoryException if the type is unknown
   */
  MutableRepositoryItem createItem(String pDescriptorName) throws RepositoryException;

  /**
   * @param pItem a changed item
   * @throws RepositoryException if it can't be stored
   */
  void updateItem(MutableRepositoryItem pItem) throws RepositoryException;

  /**
   * @param pId the item's id
   * @param pDescriptorName the item's type
   * @return the item to change, or null when unknown
   * @throws RepositoryException if the lookup fails
   */
  MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName) throws RepositoryException;
}
