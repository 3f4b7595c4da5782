package atg.remote.controlcenter.service;

import atg.core.i18n.MultiBundleFormatter;
import atg.nucleus.GenericService;
import atg.remote.controlcenter.model.ApplicationState;
import atg.remote.controlcenter.model.ControlCenterState;
import atg.servlet.ServletUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//-------------------------------------------------
/**
 * Control Center remote service: the applications the control center offers and the state
 * that does not depend on them.
 */

public class ControlCenterService
  extends GenericService
{
  //-------------------------------------
  // Class constants
  //-------------------------------------

  /**
   * The request parameters that set the project context and the application rather than
   * properties of their own.
   */
  public static final List<String> PROJECT_CONTEXT_PARAMETERS =
    Arrays.asList("project", "workflowId", "taskId", "activity");

  //-------------------------------------
  // Properties
  //-------------------------------------

  protected MultiBundleFormatter mResourceFormatter;

  /**
   * @param pResourceFormatter the MultiBundleFormatter that holds the messages of this service
   */
  public void setResourceFormatter(MultiBundleFormatter pResourceFormatter) {
    mResourceFormatter = pResourceFormatter;
  }

  /**
   * @return the MultiBundleFormatter that holds the messages of this service
   */
  public MultiBundleFormatter getResourceFormatter() {
    return mResourceFormatter;
  }

  protected List<ApplicationState> mApplications;

  /**
   * Sets the applications that the control center offers.
   *
   * @param pApplications list of ApplicationState
   */
  public void setApplications(List<ApplicationState> pApplications) {
    mApplications = pApplications;
  }

  /**
   * Returns the applications that the control center offers.
   *
   * @return list of ApplicationState
   */
  public List<ApplicationState> getApplications() {
    return mApplications;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Returns the applications to list for the given activity and request.
   *
   * @param pActivityId the current activity id, possibly null
   * @param pRequestParameters the request parameters
   * @return list of ApplicationState, possibly null
   */
  public List<ApplicationState> getApplications(String pActivityId, Map pRequestParameters) {
    return getApplications();
  }

  /**
   * Stores on the state the request parameters other than those of the project context.
   *
   * @param pRequestParameters the request parameters
   * @param pState the state returned to the client
   */
  public void setNonApplicationProperties(Map pRequestParameters, ControlCenterState pState) {
    Map lProperties = new HashMap(pRequestParameters);
    lProperties.keySet().removeAll(PROJECT_CONTEXT_PARAMETERS);
    pState.setNonApplicationProperties(lProperties);
  }

  /**
   * Returns the current date and time.
   *
   * @return the current date and time, formatted with the bcc.dateFormat pattern
   */
  protected String getCurrentDateTime() {
    String lDateFormat = mResourceFormatter.format("bcc.dateFormat",
                                                   ServletUtil.getCurrentRequest());
    return new SimpleDateFormat(lDateFormat).format(new Date());
  }
}
