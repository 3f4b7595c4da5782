// Stand-in for the host platform: three-way merge of list, set and array values, element by element.
package atg.diff.merge;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Merges lists, sets and arrays: an original element missing on either side is removed, one kept on
 * both sides is unchanged, an element new on either side is added (once when both sides add it).
 * When a side changed the relative order of the kept elements of a list or array, they are all
 * reordered, in that side's order (local's first), instead of unchanged.
 */
class CollectionMergeHandler extends MergeHandler {

  CollectionMergeHandler(MergeContext pContext) {
    super(pContext);
  }

  /**
   * @return the merged parts, each a List, Set or array like the merged value
   */
  public MergeResult doMerge() {
    List<Object> original = toList(getContext().getOriginal());
    List<Object> local = toList(getContext().getLocal());
    List<Object> head = toList(getContext().getHead());
    List<Object> kept = new ArrayList<Object>();
    List<Object> removed = new ArrayList<Object>();
    List<Object> added = new ArrayList<Object>();
    List<Object> reordered = new ArrayList<Object>();
    for (Object element : original) {
      (local.contains(element) && head.contains(element) ? kept : removed).add(element);
    }
    for (Object element : local) {
      if (!original.contains(element)) {
        added.add(element);
      }
    }
    List<Object> localAdded = new ArrayList<Object>(added);
    for (Object element : head) {
      if (!original.contains(element) && !localAdded.contains(element)) {
        added.add(element);
      }
    }
    if (!(getContext().getSampleValue() instanceof Set)) {
      List<Object> localOrder = retain(local, kept);
      List<Object> headOrder = retain(head, kept);
      reordered = !localOrder.equals(kept) ? localOrder : (!headOrder.equals(kept) ? headOrder : reordered);
      if (!reordered.isEmpty()) {
        kept = new ArrayList<Object>();
      }
    }
    MergeResult result = new MergeResult();
    result.setAdded(toKind(added));
    result.setChanged(toKind(new ArrayList<Object>()));
    result.setRemoved(toKind(removed));
    result.setReordered(toKind(reordered));
    result.setUnchanged(toKind(kept));
    return result;
  }

  /** The elements of pList that pKept holds, in pList's order. */
  private static List<Object> retain(List<Object> pList, List<Object> pKept) {
    List<Object> retained = new ArrayList<Object>(pList);
    retained.retainAll(pKept);
    return retained;
  }

  private static List<Object> toList(Object pValue) {
    List<Object> list = new ArrayList<Object>();
    if (pValue instanceof Collection) {
      list.addAll((Collection<?>) pValue);
    } else if (pValue != null) {
      for (int i = 0; i < Array.getLength(pValue); i++) {
        list.add(Array.get(pValue, i));
      }
    }
    return list;
  }

  /** Turns merged elements into the merged value's kind, without repeats when they are prohibited. */
  private Object toKind(List<Object> pElements) {
    Object sample = getContext().getSampleValue();
    if (sample instanceof Set) {
      return new LinkedHashSet<Object>(pElements);
    }
    List<Object> elements = getContext().isProhibitDuplicates() ?
      new ArrayList<Object>(new LinkedHashSet<Object>(pElements)) : pElements;
    if (sample instanceof Collection) {
      return elements;
    }
    Class<?> type = sample.getClass().getComponentType();
    return elements.toArray((Object[]) Array.newInstance(type.isPrimitive() ? Object.class : type, 0));
  }
}
