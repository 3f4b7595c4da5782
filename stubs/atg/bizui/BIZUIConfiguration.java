// Stand-in for the host platform: the business UI's settings.
package atg.bizui;

/**
 * Settings of the business user interface.
 */
public class BIZUIConfiguration {

  /**
   * @return false: item ids are not displayed
   */
  public boolean isDisplayId() {
    return false;
  }
}
