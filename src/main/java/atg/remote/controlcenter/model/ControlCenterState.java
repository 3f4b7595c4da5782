package atg.remote.controlcenter.model;

import java.util.List;
import java.util.Map;

/**
 * The state of the control center returned to the client when it starts: the applications it
 * lists, the selected one, and the request parameters that concern no application.
 */
public class ControlCenterState {

  //-------------------------------------
  // Properties
  //-------------------------------------

  protected List<ApplicationState> mApplications;

  /**
   * Sets the applications of the control center.
   *
   * @param pApplications list of ApplicationState
   */
  public void setApplications(List<ApplicationState> pApplications) {
    mApplications = pApplications;
  }

  /**
   * Returns the applications of the control center.
   *
   * @return list of ApplicationState
   */
  public List<ApplicationState> getApplications() {
    return mApplications;
  }

  protected ApplicationState mSelectedApplication;

  /**
   * Sets the selected application.
   *
   * @param pSelectedApplication the selected application
   */
  public void setSelectedApplication(ApplicationState pSelectedApplication) {
    mSelectedApplication = pSelectedApplication;
  }

  /**
   * Returns the selected application, null when none is selected.
   *
   * @return the selected application
   */
  public ApplicationState getSelectedApplication() {
    return mSelectedApplication;
  }

  protected Map mNonApplicationProperties;

  /**
   * Sets the request parameters that are not tied to an application.
   *
   * @param pNonApplicationProperties map of parameter name to value
   */
  public void setNonApplicationProperties(Map pNonApplicationProperties) {
    mNonApplicationProperties = pNonApplicationProperties;
  }

  /**
   * Returns the request parameters that are not tied to an application.
   *
   * @return map of parameter name to value
   */
  public Map getNonApplicationProperties() {
    return mNonApplicationProperties;
  }
}
