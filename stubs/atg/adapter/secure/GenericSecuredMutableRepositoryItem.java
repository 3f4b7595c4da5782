// Stand-in for the host platform: an item of a secured repository, wrapping the underlying item.
package atg.adapter.secure;

import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

/**
 * An item seen through a secured repository.
 */
public class GenericSecuredMutableRepositoryItem implements MutableRepositoryItem {

  private final MutableRepositoryItem mOriginalItem;
  private final Repository mRepository;

  /**
   * @param pOriginalItem the underlying item
   * @param pRepository the secured repository
   */
  public GenericSecuredMutableRepositoryItem(MutableRepositoryItem pOriginalItem, Repository pRepository) {
    mOriginalItem = pOriginalItem;
    mRepository = pRepository;
  }

  /**
   * @return the underlying item
   */
  public MutableRepositoryItem getOriginalItem() {
    return mOriginalItem;
  }

  /**
   * @return the underlying item's type
   * @throws RepositoryException if it can't be had
   */
  public RepositoryItemDescriptor getOriginalItemDescriptor() throws RepositoryException {
    return mOriginalItem.getItemDescriptor();
  }

  /** {@inheritDoc} */
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    return new GenericSecuredItemDescriptor(getOriginalItemDescriptor());
  }

  /** {@inheritDoc} */
  public String getRepositoryId() {
    return mOriginalItem.getRepositoryId();
  }

  /** {@inheritDoc} */
  public Object getPropertyValue(String pName) {
    return mOriginalItem.getPropertyValue(pName);
  }

  /** {@inheritDoc} */
  public void setPropertyValue(String pName, Object pValue) {
    mOriginalItem.setPropertyValue(pName, pValue);
  }

  /** {@inheritDoc} */
  public String getItemDisplayName() {
    return mOriginalItem.getItemDisplayName();
  }

  /** {@inheritDoc} */
  public Repository getRepository() {
    return mRepository;
  }
}
