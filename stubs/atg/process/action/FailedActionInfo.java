// Stand-in for the host platform: one failed action of a process step.
package atg.process.action;

/**
 * Records why an action failed.
 */
public class FailedActionInfo {

  private final Throwable mException;

  /**
   * @param pException why the action failed
   */
  public FailedActionInfo(Throwable pException) {
    mException = pException;
  }

  /**
   * @return why the action failed
   */
  public Throwable getException() {
    return mException;
  }
}
