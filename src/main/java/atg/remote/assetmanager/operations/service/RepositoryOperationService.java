package atg.remote.assetmanager.operations.service;

import atg.nucleus.GenericService;
import atg.remote.assetmanager.operations.model.RepositoryOperationResultState;

import java.util.List;
import java.util.Map;

import javax.transaction.Status;
import javax.transaction.TransactionManager;

/**
 *
 * Base of the services that run an operation on many repository assets: the delay before an
 * operation, the batching of its transaction, and the assembly of its result.
 *
*/
public class RepositoryOperationService
    extends GenericService {

  public static final String FAILURE_UNEXPECTED = "operation.general.failure.unexpected";
  public static final String FAILURE_NO_ACCESS = "operation.general.failure.noAccess";

  int mDelaySeconds;
  /**
   * @return the number of seconds an operation waits before it runs
   */
  public int getDelaySeconds() {
    return mDelaySeconds;
  }
  /**
   * @param pDelaySeconds the number of seconds an operation waits before it runs
   */
  public void setDelaySeconds(int pDelaySeconds) {
    mDelaySeconds = pDelaySeconds;
  }

  int mTransactionBatchSize = 20;
  /**
   * @return the number of assets an operation changes in one transaction
   */
  public int getTransactionBatchSize() {
    return mTransactionBatchSize;
  }
  /**
   * @param pTransactionBatchSize the number of assets an operation changes in one transaction
   */
  public void setTransactionBatchSize(int pTransactionBatchSize) {
    mTransactionBatchSize = pTransactionBatchSize;
  }

  TransactionManager mTransactionManager;
  /**
   * @return the transaction manager
   */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }
  /**
   * @param pTransactionManager the transaction manager
   */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /**
   * Commits the running transaction and begins the next one. Does nothing when no transaction
   * is running.
   */
  protected void batchTransaction() {
    TransactionManager tm = getTransactionManager();
    if (tm == null) {
      return;
    }
    try {
      if (tm.getStatus() == Status.STATUS_NO_TRANSACTION) {
        return;
      }
      try {
        tm.commit();
      } finally {
        // A failed commit ends the transaction too, so the next batch still gets its own.
        tm.begin();
      }
    } catch (Exception e) {
      if (isLoggingError()) {
        logError("Could not commit the transaction batch and begin the next", e);
      }
    }
  }

  /**
   * Records the outcome of an operation on its result.
   *
   * @param pResult the result to fill
   * @param pFailures the URIs of the assets that failed, keyed by failure message key
   * @param pSuccesses the URIs of the assets that succeeded
   * @param pSuccessKey the message key that tells of the successes
   */
  protected void assembleResult(RepositoryOperationResultState pResult,
                                Map<String, List<String>> pFailures,
                                List<String> pSuccesses,
                                String pSuccessKey) {
    pResult.setSuccessAssetURIs(pSuccesses);
    pResult.setSuccessMessageKey(pSuccessKey);
    pResult.setFailures(pFailures);
  }
}
