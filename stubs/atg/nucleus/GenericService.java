// Stand-in for the host platform: base of Nucleus components, with logging to System.err and name lookup.
package atg.nucleus;

/**
 * A Nucleus component: its absolute name, fixed logging switches and path resolution.
 */
public class GenericService {

  private String mAbsoluteName;

  /**
   * @return the Nucleus path this component is registered under
   */
  public String getAbsoluteName() {
    return mAbsoluteName;
  }

  /**
   * @param pAbsoluteName the Nucleus path of this component
   */
  public void setAbsoluteName(String pAbsoluteName) {
    mAbsoluteName = pAbsoluteName;
  }

  /**
   * @return false: debug messages are not logged
   */
  public boolean isLoggingDebug() {
    return false;
  }

  /**
   * @return true: errors are logged
   */
  public boolean isLoggingError() {
    return true;
  }

  /**
   * @param pMessage the debug message
   */
  public void logDebug(String pMessage) {
    System.err.println("**** debug\t" + mAbsoluteName + "\t" + pMessage);
  }

  /**
   * @param pMessage the error message
   */
  public void logError(String pMessage) {
    logError(pMessage, null);
  }

  /**
   * @param pError the error
   */
  public void logError(Throwable pError) {
    logError(String.valueOf(pError), pError);
  }

  /**
   * @param pMessage the error message
   * @param pError the error, or null
   */
  public void logError(String pMessage, Throwable pError) {
    System.err.println("**** Error\t" + mAbsoluteName + "\t" + pMessage);
    if (pError != null) {
      pError.printStackTrace();
    }
  }

  /**
   * @param pPath a Nucleus path
   * @return the component registered there, or null
   */
  public Object resolveName(String pPath) {
    return Nucleus.getGlobalNucleus().resolveName(pPath);
  }
}
