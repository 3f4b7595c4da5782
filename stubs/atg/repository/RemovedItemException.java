// Stand-in for the host platform: an access to a repository item that was removed.
package atg.repository;

/**
 * Thrown when an item that was removed from its repository is used.
 */
public class RemovedItemException extends RuntimeException {
}
