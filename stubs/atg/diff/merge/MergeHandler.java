// Stand-in for the host platform: merges the three versions of one value.
package atg.diff.merge;

/**
 * Merges the values of a merge context.
 */
public abstract class MergeHandler {

  private MergeContext mContext;

  /**
   * @param pContext the values to merge
   */
  protected MergeHandler(MergeContext pContext) {
    mContext = pContext;
  }

  /** @return the values to merge */
  protected MergeContext getContext() {
    return mContext;
  }

  /**
   * @return the merged parts
   */
  public abstract MergeResult doMerge();
}
