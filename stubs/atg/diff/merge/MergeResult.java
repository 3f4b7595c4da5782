// Stand-in for the host platform: the parts of a three-way merge, each of the merged value's kind.
package atg.diff.merge;

/**
 * The parts of a merged value: added, changed, removed, reordered and unchanged elements or entries.
 */
public class MergeResult {

  private Object mAdded;
  private Object mChanged;
  private Object mRemoved;
  private Object mReordered;
  private Object mUnchanged;

  /** @return what local or head added */
  public Object getAdded() {
    return mAdded;
  }

  /** @param pAdded what local or head added */
  public void setAdded(Object pAdded) {
    mAdded = pAdded;
  }

  /** @return the map entries whose value changed, with their new value */
  public Object getChanged() {
    return mChanged;
  }

  /** @param pChanged the map entries whose value changed */
  public void setChanged(Object pChanged) {
    mChanged = pChanged;
  }

  /** @return what local or head removed from the original */
  public Object getRemoved() {
    return mRemoved;
  }

  /** @param pRemoved what local or head removed */
  public void setRemoved(Object pRemoved) {
    mRemoved = pRemoved;
  }

  /** @return the kept elements in their new order, when a side reordered them */
  public Object getReordered() {
    return mReordered;
  }

  /** @param pReordered the kept elements in their new order */
  public void setReordered(Object pReordered) {
    mReordered = pReordered;
  }

  /** @return what both sides kept as it was */
  public Object getUnchanged() {
    return mUnchanged;
  }

  /** @param pUnchanged what both sides kept as it was */
  public void setUnchanged(Object pUnchanged) {
    mUnchanged = pUnchanged;
  }
}
