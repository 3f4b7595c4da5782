/*
 * Builds a suggested set from the added part and then the unchanged part of a merge result; the
 * LinkedHashSet keeps that insertion order and drops duplicates.
 */
package atg.remote.assetmanager.diff.suggestionbuilder;

import atg.diff.merge.MergeResult;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 *
 * Constructs a set of elements from the merge result type,
 * with suggested ordering
 *
 *
*/
public class SetSuggestionBuilder extends SuggestionBuilder{

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/suggestionbuilder/SetSuggestionBuilder.java#2 $$Change: 651448 $";

  @SuppressWarnings("unchecked")
  @Override
  public Object build(MergeResult pMergeResult) {
    if (null == pMergeResult) return null;
    Set set = new LinkedHashSet();
    // An element found in both parts stays at its added position, because adding it again to a set
    // does not move it.
    if (pMergeResult.getAdded() != null) set.addAll((Set)pMergeResult.getAdded());
    if (pMergeResult.getUnchanged() != null) set.addAll((Set)pMergeResult.getUnchanged());
    return set;
  }
}
