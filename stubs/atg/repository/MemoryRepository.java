// Stand-in for the host platform: a mutable repository kept in memory, items stored per item type.
package atg.repository;

import atg.nucleus.GenericService;
import java.util.HashMap;
import java.util.Map;

/**
 * A repository held in memory.
 */
public class MemoryRepository extends GenericService implements MutableRepository {

  private final String mRepositoryName;
  private final Map<String, MemoryItemDescriptor> mItemDescriptors = new HashMap<>();
  private final Map<String, Map<String, MutableRepositoryItem>> mItems = new HashMap<>();
  private int mIdCounter;

  /**
   * @param pRepositoryName the repository's name
   */
  public MemoryRepository(String pRepositoryName) {
    mRepositoryName = pRepositoryName;
  }

  /**
   * @param pItemDescriptor an item type of this repository
   */
  public void addItemDescriptor(MemoryItemDescriptor pItemDescriptor) {
    mItemDescriptors.put(pItemDescriptor.getItemDescriptorName(), pItemDescriptor);
  }

  /** {@inheritDoc} */
  public String getRepositoryName() {
    return mRepositoryName;
  }

  /** {@inheritDoc} */
  public MemoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    MemoryItemDescriptor descriptor = mItemDescriptors.get(pName);
    if (descriptor == null) {
      throw new RepositoryException("No item type " + pName + " in repository " + mRepositoryName);
    }
    return descriptor;
  }

  /** {@inheritDoc} */
  public RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException {
    getItemDescriptor(pDescriptorName);
    Map<String, MutableRepositoryItem> items = mItems.get(pDescriptorName);
    return items == null ? null : items.get(pId);
  }

  /** {@inheritDoc} */
  public MutableRepositoryItem createItem(String pDescriptorName) throws RepositoryException {
    MemoryItemDescriptor descriptor = getItemDescriptor(pDescriptorName);
    String id;
    do {
      id = pDescriptorName + (++mIdCounter);
    } while (getItem(id, pDescriptorName) != null);
    return new MemoryItem(id, descriptor, this);
  }

  /** {@inheritDoc} */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
    String type = pItem.getItemDescriptor().getItemDescriptorName();
    getItemDescriptor(type);
    mItems.computeIfAbsent(type, k -> new HashMap<>()).put(pItem.getRepositoryId(), pItem);
  }

  /** {@inheritDoc} */
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName) throws RepositoryException {
    return (MutableRepositoryItem) getItem(pId, pDescriptorName);
  }
}
