// Stand-in for the host platform: a change that turns one property value into another.
package atg.diff;

/**
 * A change of a property value.
 */
public abstract class Change {

  /**
   * Applies this change to a value.
   *
   * @param pValue the current value
   * @return the changed value
   */
  public abstract Object apply(Object pValue);
}
