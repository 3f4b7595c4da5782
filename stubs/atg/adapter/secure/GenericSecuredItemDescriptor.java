// Stand-in for the host platform: the item type of a secured repository, wrapping the underlying one.
package atg.adapter.secure;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.RepositoryItemDescriptor;

/**
 * An item type seen through a secured repository.
 */
public class GenericSecuredItemDescriptor implements RepositoryItemDescriptor {

  private final RepositoryItemDescriptor mOriginalItemDescriptor;

  /**
   * @param pOriginalItemDescriptor the underlying item type
   */
  public GenericSecuredItemDescriptor(RepositoryItemDescriptor pOriginalItemDescriptor) {
    mOriginalItemDescriptor = pOriginalItemDescriptor;
  }

  /**
   * @return the underlying item type
   */
  public RepositoryItemDescriptor getOriginalItemDescriptor() {
    return mOriginalItemDescriptor;
  }

  /** {@inheritDoc} */
  public String getItemDescriptorName() {
    return mOriginalItemDescriptor.getItemDescriptorName();
  }

  /** {@inheritDoc} */
  public DynamicPropertyDescriptor getPropertyDescriptor(String pName) {
    return mOriginalItemDescriptor.getPropertyDescriptor(pName);
  }

  /** {@inheritDoc} */
  public String[] getPropertyNames() {
    return mOriginalItemDescriptor.getPropertyNames();
  }
}
