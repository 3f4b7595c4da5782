// Stand-in for the host platform: an in-memory repository item holding its property values.
package atg.repository;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An item of an in-memory repository.
 */
public class MemoryItem implements MutableRepositoryItem {

  private final String mId;
  private final MemoryItemDescriptor mItemDescriptor;
  private final Repository mRepository;
  private final Map<String, Object> mValues = new HashMap<>();

  /**
   * @param pId the item's id
   * @param pItemDescriptor the item's type
   * @param pRepository the item's repository
   */
  public MemoryItem(String pId, MemoryItemDescriptor pItemDescriptor, Repository pRepository) {
    mId = pId;
    mItemDescriptor = pItemDescriptor;
    mRepository = pRepository;
  }

  /**
   * @param pRepository the repository of the copy
   * @return an item of the same id and type holding a copy of each value
   */
  public MemoryItem copy(Repository pRepository) {
    MemoryItem copy = new MemoryItem(mId, mItemDescriptor, pRepository);
    for (Map.Entry<String, Object> entry : mValues.entrySet()) {
      copy.mValues.put(entry.getKey(), copyValue(entry.getValue()));
    }
    return copy;
  }

  private static Object copyValue(Object pValue) {
    if (pValue instanceof List) {
      return new ArrayList<>((List<?>) pValue);
    }
    if (pValue instanceof Set) {
      return new LinkedHashSet<>((Set<?>) pValue);
    }
    if (pValue instanceof Map) {
      return new LinkedHashMap<>((Map<?, ?>) pValue);
    }
    if (pValue != null && pValue.getClass().isArray()) {
      int length = Array.getLength(pValue);
      Object array = Array.newInstance(pValue.getClass().getComponentType(), length);
      System.arraycopy(pValue, 0, array, 0, length);
      return array;
    }
    return pValue;
  }

  /** {@inheritDoc} */
  public String getRepositoryId() {
    return mId;
  }

  /** {@inheritDoc} */
  public Object getPropertyValue(String pName) {
    return mValues.get(pName);
  }

  /** {@inheritDoc} */
  public void setPropertyValue(String pName, Object pValue) {
    mValues.put(pName, pValue);
  }

  /** {@inheritDoc} */
  public MemoryItemDescriptor getItemDescriptor() {
    return mItemDescriptor;
  }

  /**
   * @return the value of the type's display-name property, else the id
   */
  public String getItemDisplayName() {
    String property = mItemDescriptor.getDisplayNameProperty();
    Object name = property == null ? null : mValues.get(property);
    return name != null ? name.toString() : mId;
  }

  /** {@inheritDoc} */
  public Repository getRepository() {
    return mRepository;
  }
}
