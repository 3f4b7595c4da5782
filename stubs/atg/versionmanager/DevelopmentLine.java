// Stand-in for the host platform: a line of development (here, a workspace).
package atg.versionmanager;

/**
 * A line of development.
 */
public interface DevelopmentLine {
}
