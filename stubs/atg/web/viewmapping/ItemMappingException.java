// Stand-in for the host platform: a failure while mapping an item to its views.
package atg.web.viewmapping;

/**
 * Thrown when an item cannot be mapped.
 */
public class ItemMappingException extends Exception {

  /**
   * @param pMessage what failed
   * @param pCause the cause
   */
  public ItemMappingException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
