// Stand-in for the host platform: a failure to take or release an asset lock.
package atg.service.lockmanager;

/**
 * Thrown when a lock can't be taken or released.
 */
public class LockManagerException extends Exception {
}
