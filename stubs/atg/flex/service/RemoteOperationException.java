// Stand-in for the host platform: the failure a remote service reports to the Flex client.
package atg.flex.service;

/**
 * Thrown by a remote operation; its message reaches the client.
 */
public class RemoteOperationException extends Exception {

  /**
   * @param pMessage the message for the client
   */
  public RemoteOperationException(String pMessage) {
    super(pMessage);
  }

  /**
   * @param pCause the cause
   */
  public RemoteOperationException(Throwable pCause) {
    super(pCause);
  }
}
