// Stand-in for the host platform: a change that replaces a whole value by another.
package atg.diff;

/**
 * Replaces the old value of a property by the new one as one whole value.
 */
public class Replacement extends Change {

  private Object mNew;

  /**
   * @param pOld the value being replaced
   * @param pNew the value that replaces it
   */
  public Replacement(Object pOld, Object pNew) {
    mNew = pNew;
  }

  /**
   * @param pValue the current value
   * @return the new value
   */
  public Object apply(Object pValue) {
    return mNew;
  }
}
