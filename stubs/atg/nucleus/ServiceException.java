// Stand-in for the host platform: the failure a Nucleus service reports.
package atg.nucleus;

/**
 * Thrown when a Nucleus service cannot do what it was asked.
 */
public class ServiceException extends Exception {
}
