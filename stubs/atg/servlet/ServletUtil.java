// Stand-in for the host platform: the request the current thread serves.
package atg.servlet;

import java.util.Locale;

/**
 * Gives the current thread's request and the user's locale.
 */
public class ServletUtil {

  private static final ThreadLocal<DynamoHttpServletRequest> sCurrentRequest = new ThreadLocal<>();

  /**
   * @return the request the current thread serves, or null
   */
  public static DynamoHttpServletRequest getCurrentRequest() {
    return sCurrentRequest.get();
  }

  /**
   * @param pRequest the request the current thread serves
   */
  public static void setCurrentRequest(DynamoHttpServletRequest pRequest) {
    sCurrentRequest.set(pRequest);
  }

  /**
   * @return the current request's locale, else the default locale
   */
  public static Locale getUserLocale() {
    DynamoHttpServletRequest request = getCurrentRequest();
    return (request != null && request.getLocale() != null) ? request.getLocale() : Locale.getDefault();
  }
}
