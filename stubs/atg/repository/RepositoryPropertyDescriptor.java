// Stand-in for the host platform: describes a property of a repository item type.
package atg.repository;

import atg.beans.DynamicPropertyDescriptor;

/**
 * A repository property: a dynamic property that can cascade deletes.
 */
public class RepositoryPropertyDescriptor extends DynamicPropertyDescriptor {

  private boolean mCascadeDelete;

  /**
   * @param pName the property name
   * @param pPropertyType the type of its value
   */
  public RepositoryPropertyDescriptor(String pName, Class<?> pPropertyType) {
    super(pName, pPropertyType);
  }

  /**
   * @return true if deleting the item deletes what this property refers to
   */
  public boolean getCascadeDelete() {
    return mCascadeDelete;
  }

  /**
   * @param pCascadeDelete true if deleting the item deletes what this property refers to
   */
  public void setCascadeDelete(boolean pCascadeDelete) {
    mCascadeDelete = pCascadeDelete;
  }
}
