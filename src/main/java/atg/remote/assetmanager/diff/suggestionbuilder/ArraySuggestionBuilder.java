package atg.remote.assetmanager.diff.suggestionbuilder;

import atg.diff.merge.MergeResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Constructs an array of elements from the merge result type,
 * typed after the component type of the first part that holds a non-null element.
 */
public class ArraySuggestionBuilder extends SuggestionBuilder {

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/suggestionbuilder/ArraySuggestionBuilder.java#2 $$Change: 651448 $";

  @Override
  public Object build(MergeResult pMergeResult) {
    if (null == pMergeResult) return null;
    // Changed and removed elements only help pick the element type. The suggestion itself is built
    // from reordered, added and unchanged, in that order.
    Class<?> elementType = findElementType(new Object[] { pMergeResult.getAdded(), pMergeResult.getChanged(),
        pMergeResult.getRemoved(), pMergeResult.getReordered(), pMergeResult.getUnchanged() });
    List<Object> list = new ArrayList<Object>();
    if (pMergeResult.getReordered() != null) list.addAll(Arrays.asList((Object[])pMergeResult.getReordered()));
    if (pMergeResult.getAdded() != null) list.addAll(Arrays.asList((Object[])pMergeResult.getAdded()));
    if (pMergeResult.getUnchanged() != null) list.addAll(Arrays.asList((Object[])pMergeResult.getUnchanged()));
    // The parts share the merged value's array type, so every collected element fits the found type.
    Object[] resultArrayType = (Object[]) Array.newInstance(elementType, 0);
    return list.toArray(resultArrayType);
  }

  /**
   * Each part must be an Object[] or null, since primitive arrays fail the cast. With no non-null
   * element anywhere, the result is an Object[].
   */
  private Class<?> findElementType(Object[] pArrays) {
    for (Object arrayObject : pArrays) {
      if (arrayObject == null || !arrayObject.getClass().isArray())
        continue;
      Object[] subArray = (Object[]) arrayObject;
      for (Object element : subArray) {
        if (null != element) return subArray.getClass().getComponentType();
      }
    }
    return Object.class;
  }
}
