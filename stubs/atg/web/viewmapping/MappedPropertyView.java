// Stand-in for the host platform: one property of a mapped item and the view that shows it.
package atg.web.viewmapping;

import atg.beans.DynamicPropertyDescriptor;

/**
 * A property of a mapped item with its descriptor and view component.
 */
public class MappedPropertyView {

  private String mPropertyName;
  private DynamicPropertyDescriptor mPropertyDescriptor;
  private Object mItem;
  private String mViewComponent;

  /**
   * @param pPropertyName the property's name
   * @param pPropertyDescriptor the property's descriptor
   * @param pItem the item holding the property
   * @param pViewComponent the name of the view that shows the property
   */
  public MappedPropertyView(String pPropertyName, DynamicPropertyDescriptor pPropertyDescriptor, Object pItem,
      String pViewComponent) {
    mPropertyName = pPropertyName;
    mPropertyDescriptor = pPropertyDescriptor;
    mItem = pItem;
    mViewComponent = pViewComponent;
  }

  /** @return the property's name */
  public String getPropertyName() {
    return mPropertyName;
  }

  /** @return the property's descriptor */
  public DynamicPropertyDescriptor getPropertyDescriptor() {
    return mPropertyDescriptor;
  }

  /** @return the item holding the property */
  public Object getItem() {
    return mItem;
  }

  /** @return the name of the view that shows the property */
  public String getViewComponent() {
    return mViewComponent;
  }
}
