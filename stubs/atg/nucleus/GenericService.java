// Stand-in for the host platform: base of Nucleus components, with logging to System.err and name lookup.
package atg.nucleus;

/**
 * A Nucleus component: its absolute name, logging switches and path resolution.
 */
public class GenericService {

  private String mAbsoluteName;
  private boolean mLoggingDebug = false;
  private boolean mLoggingError = true;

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
   * @return true if debug messages are logged
   */
  public boolean isLoggingDebug() {
    return mLoggingDebug;
  }

  /**
   * @return true if errors are logged
   */
  public boolean isLoggingError() {
    return mLoggingError;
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
