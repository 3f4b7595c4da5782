/*
 * Tests addItemsToProject against a freshly wired ConsoleExample. Each request is built from
 * product ids mapped to repository URIs, and the result is checked for success URIs, change
 * details and failures grouped by failure code. Within each code, failures keep the order of the
 * request. tearDown rolls back any transaction still bound to the thread, because the batch test
 * begins one itself and the service can leave the next batch's transaction open.
 */
package atg.remote.assetmanager.operations.service;

import static example.ConsoleExample.uri;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.remote.assetmanager.operations.model.RepositoryOperationInvocationState;
import atg.remote.assetmanager.operations.model.RepositoryOperationResultState;
import atg.versionmanager.VersionManagerURI;
import example.ConsoleExample;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Adding assets to the current project through the example's wiring.
 */
class VersionedOperationServiceTest {

  private ConsoleExample ex;

  @BeforeEach
  void setUp() throws Exception {
    ex = ConsoleExample.wire();
  }

  @AfterEach
  void tearDown() throws Exception {
    // Rolling back here keeps a transaction opened by one test, by the test itself or by the
    // service after a batch commit, from leaking into the next test on the same thread.
    TransactionManager tm = ex.mOperationService.getTransactionManager();
    if (tm.getStatus() != Status.STATUS_NO_TRANSACTION) {
      tm.rollback();
    }
  }

  private RepositoryOperationResultState add(String... pIds) {
    RepositoryOperationInvocationState invocation = new RepositoryOperationInvocationState();
    // Each id goes through ConsoleExample.uri in order, so the expected lists in the assertions
    // use the same order as the arguments.
    invocation.setSubjectAssetURIs(Arrays.stream(pIds).map(ConsoleExample::uri).toList());
    return ex.mOperationService.addItemsToProject(invocation);
  }

  private boolean inProject(String pId) throws Exception {
    // Asks the project itself, through a version manager URI, whether the asset is now in it.
    return ex.mProject.assetInProject(VersionManagerURI.getURI(uri(pId), ex.mVersionManager));
  }

  @Test
  void addsNewAssetsAndGroupsFailuresByCode() throws Exception {
    // In the wiring prod3 and prod4 are new, prod2 is already in the project and prod99 does not
    // exist. Only the two successes get change details, each flagged as an add to project.
    RepositoryOperationResultState result = add("prod3", "prod4", "prod2", "prod99");

    assertEquals(List.of(uri("prod3"), uri("prod4")), result.getSuccessAssetURIs());
    assertEquals("operation.addToProject.success", result.getSuccessMessageKey());
    assertEquals(2, result.getAssetChangeDetailsMap().size());
    assertTrue(result.getAssetChangeDetailsMap().get(uri("prod3")).getIsAddToProject());
    assertTrue(result.getAssetChangeDetailsMap().get(uri("prod4")).getIsAddToProject());
    assertEquals(Map.of(VersionedOperationService.FAILURE_ALREADY_ADDED, List.of(uri("prod2")),
                        VersionedOperationService.FAILURE_ITEM_NOT_FOUND, List.of(uri("prod99"))),
                 result.getFailures());
    assertTrue(inProject("prod3") && inProject("prod4"));
  }

  @Test
  void failuresOfOneCodeKeepRequestOrderAndMalformedUriIsUnexpected() throws Exception {
    // No new asset is given, so there is no success. Each code lists its failures in request
    // order: prod2 before prod1, and prod98 before prod99.
    RepositoryOperationResultState result = add("prod2", "prod98", "prod1", "prod99");

    assertEquals(List.of(), result.getSuccessAssetURIs());
    assertEquals(List.of(uri("prod2"), uri("prod1")),
                 result.getFailures().get(VersionedOperationService.FAILURE_ALREADY_ADDED));
    assertEquals(List.of(uri("prod98"), uri("prod99")),
                 result.getFailures().get(VersionedOperationService.FAILURE_ITEM_NOT_FOUND));

    RepositoryOperationInvocationState invocation = new RepositoryOperationInvocationState();
    // Arrays.asList is used because List.of rejects null. A URI naming an unknown repository and a
    // null URI both land under the generic unexpected-failure code, in order.
    invocation.setSubjectAssetURIs(Arrays.asList("atgrep:/Unknown/product/prod3", null));
    assertEquals(Map.of(RepositoryOperationService.FAILURE_UNEXPECTED,
                        Arrays.asList("atgrep:/Unknown/product/prod3", null)),
                 ex.mOperationService.addItemsToProject(invocation).getFailures());
  }

  @Test
  void batchTransactionCommitsAfterBatchSizeSuccessesOnly() throws Exception {
    TransactionManager tm = ex.mOperationService.getTransactionManager();
    // With a batch size of 2, a single success in this call stays below the threshold.
    ex.mOperationService.setTransactionBatchSize(2);
    tm.begin();
    Transaction first = tm.getTransaction();

    // one success and two failures: failures don't count toward the batch
    add("prod2", "prod3", "prod99");
    // The caller's transaction is neither replaced nor completed after one success and two
    // failures.
    assertSame(first, tm.getTransaction());
    assertEquals(Status.STATUS_ACTIVE, first.getStatus());

    // A one-element array, because the anonymous synchronization can only write to an effectively
    // final variable.
    int[] completion = {-1};
    first.registerSynchronization(new Synchronization() {
      public void beforeCompletion() {
      }
      public void afterCompletion(int pStatus) {
        completion[0] = pStatus;
      }
    });

    // a success that reaches the batch size commits the transaction and begins the next
    ex.mOperationService.setTransactionBatchSize(1);
    // prod4 is a new asset, so this success reaches the batch size of 1 and the first transaction
    // completes.
    add("prod4");
    assertEquals(Status.STATUS_COMMITTED, completion[0]);
  }
}
