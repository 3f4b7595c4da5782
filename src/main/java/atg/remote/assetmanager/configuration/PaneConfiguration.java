package atg.remote.assetmanager.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of one pane of a task's user interface, such as a comma list of
 * disabled-types.
 */
public class PaneConfiguration {

  protected Map<String, Object> mProperties = new HashMap<String, Object>();

  /**
   * Sets the properties of the pane.
   *
   * @param pProperties map of property name to value
   */
  public void setProperties(Map<String, Object> pProperties) {
    mProperties = pProperties;
  }

  /**
   * Returns the properties of the pane.
   *
   * @return map of property name to value
   */
  public Map<String, Object> getProperties() {
    return mProperties;
  }
}
