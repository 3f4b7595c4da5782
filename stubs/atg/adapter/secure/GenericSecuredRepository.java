// Stand-in for the host platform: a secured view of a repository, delegating every call (no access-control engine).
package atg.adapter.secure;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;

/**
 * Wraps a repository; its items and item types are wrappers around the underlying ones.
 */
public class GenericSecuredRepository extends GenericService implements MutableRepository {

  private final MutableRepository mRepository;

  /**
   * @param pWrapped the underlying repository
   */
  public GenericSecuredRepository(MutableRepository pWrapped) {
    mRepository = pWrapped;
  }

  /**
   * @return the underlying repository
   */
  public Repository getRepository() {
    return mRepository;
  }

  private MutableRepositoryItem wrap(RepositoryItem pItem) throws RepositoryException {
    MutableRepositoryItem item = RepositoryUtils.getMutableRepositoryItem(pItem);
    return item == null ? null : new GenericSecuredMutableRepositoryItem(item, this);
  }

  private static MutableRepositoryItem unwrap(MutableRepositoryItem pItem) {
    return (pItem instanceof GenericSecuredMutableRepositoryItem)
        ? ((GenericSecuredMutableRepositoryItem) pItem).getOriginalItem() : pItem;
  }

  /** {@inheritDoc} */
  public String getRepositoryName() {
    return mRepository.getRepositoryName();
  }

  /** {@inheritDoc} */
  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    RepositoryItemDescriptor descriptor = mRepository.getItemDescriptor(pName);
    return descriptor == null ? null : new GenericSecuredItemDescriptor(descriptor);
  }

  /** {@inheritDoc} */
  public RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException {
    // In this stub, items come back with no access check, unlike the platform's secured
    // repository, which checks the caller's access rights against the item's access control
    // settings before it hands the item out.
    return wrap(mRepository.getItem(pId, pDescriptorName));
  }

  /** {@inheritDoc} */
  public MutableRepositoryItem createItem(String pDescriptorName) throws RepositoryException {
    return wrap(mRepository.createItem(pDescriptorName));
  }

  /** {@inheritDoc} */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
    mRepository.updateItem(unwrap(pItem));
  }

  /** {@inheritDoc} */
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName) throws RepositoryException {
    return wrap(mRepository.getItemForUpdate(pId, pDescriptorName));
  }
}
