package atg.remote.controlcenter.model;

/**
 * An application (activity) of the control center, as the client lists it.
 */
public class ApplicationState {

  //-------------------------------------
  // Properties
  //-------------------------------------

  protected String mApplicationId;

  /**
   * Sets the application id, which is the activity id of the application.
   *
   * @param pApplicationId the application id
   */
  public void setApplicationId(String pApplicationId) {
    mApplicationId = pApplicationId;
  }

  /**
   * Returns the application id.
   *
   * @return the application id
   */
  public String getApplicationId() {
    return mApplicationId;
  }

  protected String mDisplayName;

  /**
   * Sets the display name of the application.
   *
   * @param pDisplayName the display name
   */
  public void setDisplayName(String pDisplayName) {
    mDisplayName = pDisplayName;
  }

  /**
   * Returns the display name of the application.
   *
   * @return the display name
   */
  public String getDisplayName() {
    return mDisplayName;
  }
}
