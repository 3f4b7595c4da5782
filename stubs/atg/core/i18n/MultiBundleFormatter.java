// Stand-in for the host platform: formats messages from several resource bundles in the request's locale.
package atg.core.i18n;

import atg.servlet.DynamoHttpServletRequest;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks a key up in the first of its bundles that holds it and formats it with MessageFormat.
 */
public class MultiBundleFormatter {

  private final String[] mBundleNames;

  /**
   * @param pBundleNames the base names of the resource bundles, searched in this order
   */
  public MultiBundleFormatter(String... pBundleNames) {
    mBundleNames = pBundleNames;
  }

  /**
   * @param pKey the message key
   * @param pRequest the request whose locale is used
   * @return the message, as the bundle holds it
   */
  public String format(String pKey, DynamoHttpServletRequest pRequest) {
    return format(pKey, (Object[]) null, pRequest);
  }

  /**
   * @param pKey the message key
   * @param pArg the message's one argument
   * @param pRequest the request whose locale is used
   * @return the formatted message
   */
  public String format(String pKey, Object pArg, DynamoHttpServletRequest pRequest) {
    return format(pKey, new Object[] {pArg}, pRequest);
  }

  /**
   * @param pKey the message key
   * @param pArgs the message's arguments; with none the message is returned as the bundle holds it
   * @param pRequest the request whose locale is used
   * @return the formatted message
   */
  public String format(String pKey, Object[] pArgs, DynamoHttpServletRequest pRequest) {
    Locale locale = (pRequest != null && pRequest.getLocale() != null) ? pRequest.getLocale() : Locale.getDefault();
    for (String bundleName : mBundleNames) {
      ResourceBundle bundle;
      try {
        bundle = ResourceBundle.getBundle(bundleName, locale);
      } catch (MissingResourceException e) {
        continue;
      }
      if (bundle.containsKey(pKey)) {
        String pattern = bundle.getString(pKey);
        return (pArgs == null || pArgs.length == 0) ? pattern : new MessageFormat(pattern, locale).format(pArgs);
      }
    }
    throw new MissingResourceException("No bundle holds " + pKey, String.join(",", mBundleNames), pKey);
  }
}
