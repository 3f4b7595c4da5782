// Stand-in for the host platform: a failure to begin or end a transaction demarcation.
package atg.dtm;

/**
 * Wraps the transaction manager's failure while beginning or ending a demarcation.
 */
public class TransactionDemarcationException extends Exception {

  /**
   * @param pMessage the message
   * @param pCause the transaction manager's exception
   */
  public TransactionDemarcationException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  /**
   * @param pMessage the message
   */
  public TransactionDemarcationException(String pMessage) {
    super(pMessage);
  }
}
