// Stand-in for the host platform: gives the one set of persistent homes.
package atg.epub.project;

/**
 * Access to the persistent homes of projects and processes.
 */
public class ProjectConstants {

  private static final PersistentHomes sPersistentHomes = new PersistentHomes();

  /**
   * @return the persistent homes
   */
  public static PersistentHomes getPersistentHomes() {
    return sPersistentHomes;
  }
}
