// Stand-in for the host platform: null-safe string helpers.
package atg.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string tests and splitting.
 */
public class StringUtils {

  /**
   * @param pStr a string, or null
   * @return true if it is null or holds only whitespace
   */
  public static boolean isBlank(String pStr) {
    return pStr == null || pStr.isBlank();
  }

  /**
   * @param pStr a string, or null
   * @return true if it is null or empty
   */
  public static boolean isEmpty(String pStr) {
    return pStr == null || pStr.isEmpty();
  }

  /**
   * @param pStr a string, or null
   * @return its lower-case form, or null
   */
  public static String toLowerCase(String pStr) {
    return pStr == null ? null : pStr.toLowerCase();
  }

  /**
   * @param pStr a string, or null
   * @param pDelimiter the literal delimiter
   * @return the parts between the delimiters, or null for a null string
   */
  public static String[] splitStringAtString(String pStr, String pDelimiter) {
    if (pStr == null) {
      return null;
    }
    List<String> parts = new ArrayList<>();
    int start = 0;
    int index;
    while (!pDelimiter.isEmpty() && (index = pStr.indexOf(pDelimiter, start)) >= 0) {
      parts.add(pStr.substring(start, index));
      start = index + pDelimiter.length();
    }
    parts.add(pStr.substring(start));
    return parts.toArray(new String[0]);
  }
}
