// Stand-in for the host platform: the three versions of a value that a three-way merge joins.
package atg.diff.merge;

/**
 * The original value and the two values derived from it (local and head) that are merged.
 */
public class MergeContext {

  private Object mOriginal;
  private Object mLocal;
  private Object mHead;
  private boolean mProhibitDuplicates;

  /**
   * @param pOriginal the value both sides started from
   * @param pLocal the local value
   * @param pHead the head value
   */
  public MergeContext(Object pOriginal, Object pLocal, Object pHead) {
    mOriginal = pOriginal;
    mLocal = pLocal;
    mHead = pHead;
  }

  /** @return the value both sides started from */
  public Object getOriginal() {
    return mOriginal;
  }

  /** @return the local value */
  public Object getLocal() {
    return mLocal;
  }

  /** @return the head value */
  public Object getHead() {
    return mHead;
  }

  /** @return true when the merged parts may hold no element twice */
  public boolean isProhibitDuplicates() {
    return mProhibitDuplicates;
  }

  /** @param pProhibitDuplicates true when the merged parts may hold no element twice */
  public void setProhibitDuplicates(boolean pProhibitDuplicates) {
    mProhibitDuplicates = pProhibitDuplicates;
  }

  /** The first non-null of original, local and head: it tells the kind of the value. */
  Object getSampleValue() {
    return mOriginal != null ? mOriginal : (mLocal != null ? mLocal : mHead);
  }
}
