package atg.remote.controlcenter.service;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.Map;

//-------------------------------------------------
/**
 * Tells the remote services which application they are running in, and holds the
 * configuration object of each application.
 */

public class ApplicationContext
  extends GenericService
{
  //-------------------------------------
  // Class constants
  //-------------------------------------

  /** The Nucleus path of the ApplicationContext component. */
  public static final String COMPONENT_PATH = "/atg/remote/controlcenter/service/ApplicationContext";

  //-------------------------------------
  // Properties
  //-------------------------------------

  protected String mApplicationId;

  /**
   * Sets the application id.
   *
   * @param pApplicationId application id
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

  protected Map<String, Object> mApplicationConfigurations;

  /**
   * Sets the configuration object of each application, keyed by application id.
   *
   * @param pApplicationConfigurations map of application id to configuration
   */
  public void setApplicationConfigurations(Map<String, Object> pApplicationConfigurations) {
    mApplicationConfigurations = pApplicationConfigurations;
  }

  /**
   * Returns the configuration object of each application, keyed by application id.
   *
   * @return map of application id to configuration
   */
  public Map<String, Object> getApplicationConfigurations() {
    return mApplicationConfigurations;
  }

  //-------------------------------------
  // Static methods
  //-------------------------------------

  /**
   * Returns the configuration object of the current application, that is the one the
   * ApplicationContext component of the current request maps its application id to.
   *
   * @return the configuration, or null when the application has none
   */
  public static Object getCurrentApplicationConfiguration() {
    DynamoHttpServletRequest lRequest = ServletUtil.getCurrentRequest();
    ApplicationContext lContext = (ApplicationContext) lRequest.resolveName(COMPONENT_PATH);
    if ((lContext == null) || (lContext.getApplicationConfigurations() == null)) {
      return null;
    }
    String lApplicationId = lContext.getApplicationId();
    return (lApplicationId == null) ? null : lContext.getApplicationConfigurations().get(lApplicationId);
  }
}
