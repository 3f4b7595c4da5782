/*
 * Builds a suggested map by copying the changed, added and unchanged parts of a merge result into
 * one HashMap; the removed and reordered parts are not used.
 */
package atg.remote.assetmanager.diff.suggestionbuilder;

import atg.diff.merge.MergeResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Constructs a map of entries from the changed, added and
 * unchanged parts of the merge result.
 */
public class MapSuggestionBuilder extends SuggestionBuilder {

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/suggestionbuilder/MapSuggestionBuilder.java#2 $$Change: 651448 $";

  @SuppressWarnings("unchecked")
  @Override
  public Object build(MergeResult pMergeResult) {
    if (null == pMergeResult) return null;
    Map map = new HashMap();
    // Later putAll calls overwrite duplicate keys, so a key present in both the changed and
    // unchanged parts keeps the unchanged value.
    if (pMergeResult.getChanged() != null) map.putAll((Map)pMergeResult.getChanged());
    if (pMergeResult.getAdded() != null) map.putAll((Map)pMergeResult.getAdded());
    if (pMergeResult.getUnchanged() != null) map.putAll((Map)pMergeResult.getUnchanged());
    return map;
  }
}
