// Stand-in for the host platform: a store of repository items by type and id.
package atg.repository;

/**
 * Items of several types, found by id.
 */
public interface Repository {

  /**
   * @return the repository's name
   */
  String getRepositoryName();

  /**
   * @param pName an item type's name
   * @return the item type
   * @throws RepositoryException if the repository has no such type
   */
  RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException;

  /**
   * @param pId the item's id
   * @param pDescriptorName the item's type
   * @return the item, or null when unknown
   * @throws RepositoryException if the lookup fails
   */
  RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException;
}
