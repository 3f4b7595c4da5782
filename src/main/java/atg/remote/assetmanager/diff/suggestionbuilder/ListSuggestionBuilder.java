/*
 * Builds a suggested list by concatenating the reordered, added and unchanged parts of a merge
 * result, in that order; the changed and removed parts are left out.
 */
package atg.remote.assetmanager.diff.suggestionbuilder;

import atg.diff.merge.MergeResult;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Constructs a list of elements from the merge result type,
 * with suggested ordering
 *
 *
*/
public class ListSuggestionBuilder extends SuggestionBuilder{

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/suggestionbuilder/ListSuggestionBuilder.java#2 $$Change: 651448 $";

  @SuppressWarnings("unchecked")
  @Override
  public Object build(MergeResult pMergeResult) {
    if (null == pMergeResult) return null;
    List list = new ArrayList();
    // Each non-null part must be a List or the cast throws ClassCastException; null parts are
    // skipped, so an all-null result yields an empty list.
    if (pMergeResult.getReordered() != null) list.addAll((List)pMergeResult.getReordered());
    if (pMergeResult.getAdded() != null) list.addAll((List)pMergeResult.getAdded());
    if (pMergeResult.getUnchanged() != null) list.addAll((List)pMergeResult.getUnchanged());
    return list;
  }
}
