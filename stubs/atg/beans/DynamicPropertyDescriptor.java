// Stand-in for the host platform: describes a property of a dynamic bean (name, type, attributes).
package atg.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A property's name, display name, type and named attributes.
 */
public class DynamicPropertyDescriptor {

  private final String mName;
  private final Class<?> mPropertyType;
  private final Map<String, Object> mAttributes = new HashMap<>();

  /**
   * @param pName the property name
   * @param pPropertyType the type of its value
   */
  public DynamicPropertyDescriptor(String pName, Class<?> pPropertyType) {
    mName = pName;
    mPropertyType = pPropertyType;
  }

  /**
   * @return the property name
   */
  public String getName() {
    return mName;
  }

  /**
   * @return the display name: the property name
   */
  public String getDisplayName() {
    return mName;
  }

  /**
   * @return the type of the property's value
   */
  public Class<?> getPropertyType() {
    return mPropertyType;
  }

  /**
   * @return true for List, Set, Map and array types
   */
  public boolean isMultiValued() {
    return List.class.isAssignableFrom(mPropertyType) || Set.class.isAssignableFrom(mPropertyType)
        || Map.class.isAssignableFrom(mPropertyType) || mPropertyType.isArray();
  }

  /**
   * @param pAttribute an attribute name
   * @return its value, or null
   */
  public Object getValue(String pAttribute) {
    return mAttributes.get(pAttribute);
  }

  /**
   * @param pAttribute an attribute name
   * @param pValue its value
   */
  public void setValue(String pAttribute, Object pValue) {
    mAttributes.put(pAttribute, pValue);
  }
}
