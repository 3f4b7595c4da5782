// Stand-in for the host platform: the current request, with its locale and its session's attributes.
package atg.servlet;

import atg.nucleus.Nucleus;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A request of the session: resolves Nucleus paths and keeps the session's attributes.
 */
public class DynamoHttpServletRequest {

  private Locale mLocale = Locale.getDefault();
  private final Map<String, Object> mAttributes = new HashMap<>();

  /**
   * @param pPath a Nucleus path
   * @return the component registered there, or null
   */
  public Object resolveName(String pPath) {
    return Nucleus.getGlobalNucleus().resolveName(pPath);
  }

  /**
   * @return the user's locale
   */
  public Locale getLocale() {
    return mLocale;
  }

  /**
   * @param pLocale the user's locale
   */
  public void setLocale(Locale pLocale) {
    mLocale = pLocale;
  }

  /**
   * @param pName the attribute name
   * @return the session's attribute, or null
   */
  public Object getAttribute(String pName) {
    return mAttributes.get(pName);
  }

  /**
   * @param pName the attribute name
   * @param pValue the value, null to remove it
   */
  public void setAttribute(String pName, Object pValue) {
    if (pValue == null) {
      mAttributes.remove(pName);
    } else {
      mAttributes.put(pName, pValue);
    }
  }
}
