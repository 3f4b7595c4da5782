// Stand-in for the host platform: the homes of projects and processes.
package atg.epub.project;

/**
 * Holds the project and process homes; the host may replace them.
 */
public class PersistentHomes {

  private ProjectHome mProjectHome = new ProjectHome();
  private ProcessHome mProcessHome = new ProcessHome();

  /**
   * @return the project home
   */
  public ProjectHome getProjectHome() {
    return mProjectHome;
  }

  /**
   * @param pProjectHome the project home
   */
  public void setProjectHome(ProjectHome pProjectHome) {
    mProjectHome = pProjectHome;
  }

  /**
   * @return the process home
   */
  public ProcessHome getProcessHome() {
    return mProcessHome;
  }

  /**
   * @param pProcessHome the process home
   */
  public void setProcessHome(ProcessHome pProcessHome) {
    mProcessHome = pProcessHome;
  }
}
