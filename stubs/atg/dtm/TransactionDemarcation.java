// Stand-in for the host platform: begins and ends a transaction on a JTA TransactionManager per demarcation mode.
package atg.dtm;

import javax.transaction.Status;
import javax.transaction.TransactionManager;

/**
 * A transaction boundary: begin() starts a transaction when none is active; end() commits or
 * rolls back what begin() started.
 */
public class TransactionDemarcation {

  /** Join a running transaction, else start one. */
  public static final int REQUIRED = 3;

  private TransactionManager mTransactionManager;
  private boolean mBegan;

  /**
   * @param pTransactionManager the transaction manager
   * @param pMode the demarcation mode, REQUIRED
   * @throws TransactionDemarcationException if the mode is unknown or the transaction can't begin
   */
  public void begin(TransactionManager pTransactionManager, int pMode) throws TransactionDemarcationException {
    if (pMode != REQUIRED) {
      throw new TransactionDemarcationException("Unknown transaction demarcation mode " + pMode);
    }
    mTransactionManager = pTransactionManager;
    mBegan = false;
    try {
      if (pTransactionManager.getTransaction() == null) {
        pTransactionManager.begin();
        mBegan = true;
      }
    } catch (Exception e) {
      throw new TransactionDemarcationException("Could not begin a transaction", e);
    }
  }

  /**
   * Commits or rolls back the transaction begin() started; asked to roll back a transaction it
   * joined, marks that one rollback-only.
   * @param pRollback true to roll back
   * @return the transaction manager's status afterwards (a javax.transaction.Status value)
   * @throws TransactionDemarcationException if the transaction can't be ended
   */
  public int end(boolean pRollback) throws TransactionDemarcationException {
    TransactionManager tm = mTransactionManager;
    boolean began = mBegan;
    mTransactionManager = null;
    mBegan = false;
    if (tm == null) {
      return Status.STATUS_NO_TRANSACTION;
    }
    try {
      if (began) {
        if (pRollback || tm.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
          tm.rollback();
        } else {
          tm.commit();
        }
      } else if (pRollback && tm.getTransaction() != null) {
        tm.setRollbackOnly();
      }
      return tm.getStatus();
    } catch (Exception e) {
      throw new TransactionDemarcationException("Could not end the transaction", e);
    }
  }
}
