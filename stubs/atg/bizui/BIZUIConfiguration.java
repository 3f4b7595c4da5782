// Stand-in for the host platform: the business UI's settings.
package atg.bizui;

/**
 * Settings of the business user interface.
 */
public class BIZUIConfiguration {

  private boolean mDisplayId;

  /**
   * @return true if item ids are displayed
   */
  public boolean isDisplayId() {
    return mDisplayId;
  }

  /**
   * @param pDisplayId true to display item ids
   */
  public void setDisplayId(boolean pDisplayId) {
    mDisplayId = pDisplayId;
  }
}
