// Stand-in for the host platform: a line of development (here, a workspace).
package atg.versionmanager;

/**
 * A named line of development.
 */
public interface DevelopmentLine {

  /**
   * @return the name of the development line
   */
  String getName();
}
