// Stand-in for the host platform: the failure of the actions run by a process step.
package atg.process.action;

import atg.process.ProcessException;

/**
 * Thrown when actions fail; tells how the engine responded and which actions failed.
 */
public class ActionException extends ProcessException {

  private final int mErrorResponse;
  private final FailedActionInfo[] mFailedActionInfos;

  /**
   * @param pMessage what failed
   * @param pErrorResponse how the engine responded to the failure
   * @param pFailedActionInfos the failed actions
   */
  public ActionException(String pMessage, int pErrorResponse, FailedActionInfo[] pFailedActionInfos) {
    super(pMessage, null, 0);
    mErrorResponse = pErrorResponse;
    mFailedActionInfos = pFailedActionInfos;
  }

  /**
   * @return how the engine responded to the failure
   */
  public int getErrorResponse() {
    return mErrorResponse;
  }

  /**
   * @return the failed actions
   */
  public FailedActionInfo[] getFailedActionInfos() {
    return mFailedActionInfos;
  }
}
