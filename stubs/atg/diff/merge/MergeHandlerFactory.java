// Stand-in for the host platform: picks the merge handler for the kind of a value.
package atg.diff.merge;

import java.util.Collection;
import java.util.Map;

/**
 * Gives the merge handler that fits the values of a merge context.
 */
public class MergeHandlerFactory {

  /**
   * @param pContext the values to merge
   * @return a handler for a map, collection or array value, null for a single value
   */
  public MergeHandler getMergeHandler(MergeContext pContext) {
    Object value = pContext.getSampleValue();
    if (value instanceof Map) {
      return new MapMergeHandler(pContext);
    }
    if (value instanceof Collection || (value != null && value.getClass().isArray())) {
      return new CollectionMergeHandler(pContext);
    }
    return null;
  }
}
