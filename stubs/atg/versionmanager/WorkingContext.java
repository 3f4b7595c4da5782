// Stand-in for the host platform: the development line the current thread works in.
package atg.versionmanager;

/**
 * Holds the current thread's development line.
 */
public class WorkingContext {

  private static final ThreadLocal<DevelopmentLine> sCurrentDevelopmentLine = new ThreadLocal<>();

  /**
   * @return the current thread's development line, or null
   */
  public static DevelopmentLine getCurrentDevelopmentLine() {
    return sCurrentDevelopmentLine.get();
  }

  /**
   * @param pDevelopmentLine the current thread's development line, or null to clear it
   */
  public static void setCurrentDevelopmentLine(DevelopmentLine pDevelopmentLine) {
    sCurrentDevelopmentLine.set(pDevelopmentLine);
  }
}
