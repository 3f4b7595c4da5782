// Stand-in for the host platform: repository helpers.
package atg.repository;

/**
 * Helpers over repository items.
 */
public class RepositoryUtils {

  /**
   * @param pItem an item, or null
   * @return the item itself when mutable, else its repository's item for update; null when the
   *         item is null or its repository is not mutable
   * @throws RepositoryException if the lookup fails
   */
  public static MutableRepositoryItem getMutableRepositoryItem(RepositoryItem pItem) throws RepositoryException {
    if (pItem == null || pItem instanceof MutableRepositoryItem) {
      return (MutableRepositoryItem) pItem;
    }
    if (!(pItem.getRepository() instanceof MutableRepository)) {
      return null;
    }
    return ((MutableRepository) pItem.getRepository()).getItemForUpdate(pItem.getRepositoryId(),
        pItem.getItemDescriptor().getItemDescriptorName());
  }
}
