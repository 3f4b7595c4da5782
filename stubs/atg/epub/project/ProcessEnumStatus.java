// Stand-in for the host platform: the states of a workflow process, one instance each.
package atg.epub.project;

/**
 * The status of a process; compare by identity.
 */
public class ProcessEnumStatus {

  private static final ProcessEnumStatus ACTIVE = new ProcessEnumStatus();
  private static final ProcessEnumStatus COMPLETED = new ProcessEnumStatus();

  private ProcessEnumStatus() {
  }

  /**
   * @return the status of a running process
   */
  public static ProcessEnumStatus getActive() {
    return ACTIVE;
  }

  /**
   * @return the status of a process that reached its end
   */
  public static ProcessEnumStatus getCompleted() {
    return COMPLETED;
  }
}
