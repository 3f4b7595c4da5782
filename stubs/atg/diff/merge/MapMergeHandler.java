// Stand-in for the host platform: three-way merge of map values, entry by key.
package atg.diff.merge;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Merges maps: a key missing on either side is removed, a value changed on one side is changed
 * (local's change wins), a key new on either side is added (local's value wins).
 */
class MapMergeHandler extends MergeHandler {

  MapMergeHandler(MergeContext pContext) {
    super(pContext);
  }

  /**
   * @return the merged parts, each a Map
   */
  public MergeResult doMerge() {
    Map<?, ?> original = toMap(getContext().getOriginal());
    Map<?, ?> local = toMap(getContext().getLocal());
    Map<?, ?> head = toMap(getContext().getHead());
    Map<Object, Object> added = new LinkedHashMap<Object, Object>();
    Map<Object, Object> changed = new LinkedHashMap<Object, Object>();
    Map<Object, Object> removed = new LinkedHashMap<Object, Object>();
    Map<Object, Object> unchanged = new LinkedHashMap<Object, Object>();
    for (Map.Entry<?, ?> entry : original.entrySet()) {
      Object key = entry.getKey();
      if (!local.containsKey(key) || !head.containsKey(key)) {
        removed.put(key, entry.getValue());
      } else if (!Objects.deepEquals(local.get(key), entry.getValue())) {
        changed.put(key, local.get(key));
      } else if (!Objects.deepEquals(head.get(key), entry.getValue())) {
        changed.put(key, head.get(key));
      } else {
        unchanged.put(key, entry.getValue());
      }
    }
    for (Map<?, ?> side : new Map<?, ?>[] { head, local }) {
      for (Map.Entry<?, ?> entry : side.entrySet()) {
        if (!original.containsKey(entry.getKey())) {
          added.put(entry.getKey(), entry.getValue());
        }
      }
    }
    MergeResult result = new MergeResult();
    result.setAdded(added);
    result.setChanged(changed);
    result.setRemoved(removed);
    result.setReordered(new LinkedHashMap<Object, Object>());
    result.setUnchanged(unchanged);
    return result;
  }

  private static Map<?, ?> toMap(Object pValue) {
    return pValue == null ? new LinkedHashMap<Object, Object>() : (Map<?, ?>) pValue;
  }
}
