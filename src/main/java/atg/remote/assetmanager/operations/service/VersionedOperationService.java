/*
 * Adds repository assets, given by URI, to the project held in the current request's session and
 * reports the outcome for each asset. addItemsToProject loops over the invocation's URIs and calls
 * addItemToProject for each one. A blank return means success, and any other string is a failure
 * code used to group URIs. Successes are counted, and a batch transaction runs each time the count
 * reaches the configured batch size. The grouped failures and successes are then passed to
 * assembleResult to fill in the result state.
 */
package atg.remote.assetmanager.operations.service;

import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcationException;
import atg.epub.PublishingException;
import atg.epub.project.InvalidAssetException;
import atg.epub.project.Project;
import atg.epub.servlet.VersioningLayerTools;
import atg.remote.assetmanager.common.model.AssetChangeDetails;
import atg.remote.assetmanager.common.service.SecurityUtils;
import atg.remote.assetmanager.common.service.ServiceUtils;
import atg.remote.assetmanager.operations.model.RepositoryOperationInvocationState;
import atg.remote.assetmanager.operations.model.RepositoryOperationResultState;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;
import atg.service.lockmanager.LockManagerException;
import atg.servlet.ServletUtil;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

/**
 *
 * This class hosts versioned asset operations, such as adding
 * items to the current project
 *
 *
*/
public class VersionedOperationService
    extends RepositoryOperationService {
  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/operations/service/VersionedOperationService.java#2 $$Change: 651448 $";

  /**
   * Failure codes returned by addItemToProject and used as keys when grouping failed URIs.
   */
  public static String FAILURE_ITEM_NOT_FOUND = "operation.general.failure.notFound";
  public static String FAILURE_ALREADY_ADDED = "operation.addToProject.alreadyAdded";

  VersioningLayerTools mVersioningLayerTools;
  public VersioningLayerTools getVersioningLayerTools() {
    return mVersioningLayerTools;
  }
  public void setVersioningLayerTools(VersioningLayerTools pVersioningLayerTools) {
    mVersioningLayerTools = pVersioningLayerTools;
  }

  VersionManager mVersionManager;
  public VersionManager getVersionManager() {
    return mVersionManager;
  }
  public void setVersionManager(VersionManager pVersionManager) {
    mVersionManager = pVersionManager;
  }

  /**
   * Add items in the project
   *
   * @param pInvocationState
   * @return a RepositoryOperationResultState JavaBean with result data
   */
  public RepositoryOperationResultState addItemsToProject(RepositoryOperationInvocationState pInvocationState) {
    try {
      // An optional delay before any work starts; an interrupt ends the sleep early and processing
      // goes on.
      if (getDelaySeconds() > 0) {
        // Allow this thread to sleep.
        Thread.sleep(1000 * getDelaySeconds());
      }
    } catch (InterruptedException ie) {
    }

    RepositoryOperationResultState result = new RepositoryOperationResultState();
    result.setAssetChangeDetailsMap(new HashMap<String, AssetChangeDetails>());
    Map<String, List<String>> failures = new HashMap<String, List<String>>();
    List<String> successes = new ArrayList<String>();
    int transactionCount = 0;

    for (String uri : pInvocationState.getSubjectAssetURIs()) {
          String failureCode = addItemToProject(uri);

          if (StringUtils.isBlank(failureCode)) {
            successes.add(uri);

            // record the result
            AssetChangeDetails acd = new AssetChangeDetails();
            acd.setIsAddToProject(true);
            result.getAssetChangeDetailsMap().put(uri, acd);

          // Only successes count toward a batch. For example, with a batch size of 2 and five
          // successes, batchTransaction runs after the second and the fourth success, and the
          // counter resets to 0 each time.
          transactionCount++;

          if (transactionCount >= getTransactionBatchSize()) {
            batchTransaction();
            transactionCount = 0;
          }
        }
        else {
          // Failures are grouped by code, so two missing items produce a single entry mapping the
          // not-found code to both URIs.
          if (!failures.containsKey(failureCode)) {
            failures.put(failureCode, new ArrayList<String>());
          }

          failures.get(failureCode).add(uri);
        }
    }

    // This will assemble the result
    assembleResult(result, failures, successes, "operation.addToProject.success");

    return result;
  }

  /**
   * Returns an empty string when the asset is added, and a failure code otherwise. The code is
   * unexpected for a null URI or any caught exception, not-found when no repository item resolves,
   * no-access for a read-only asset, and already-added when the project already holds its version
   * manager URI.
   */
  public String addItemToProject(String pAssetURI) {
      if (pAssetURI == null) {
        return FAILURE_UNEXPECTED;
      }

      try {
          AssetWrapper wrapper = AssetUtils.getAssetResolver().resolveAsset(pAssetURI);
          RepositoryItem itemToAdd = ServiceUtils.getAssetRepositoryItem(wrapper);

          if (itemToAdd == null) {
            return FAILURE_ITEM_NOT_FOUND;
          }

          if (SecurityUtils.isReadonlyAsset(wrapper)) {
            return FAILURE_NO_ACCESS;
          }

          // The project is looked up from the current request's session. The asset URI is then
          // converted to a version manager URI so the code can test whether the project already
          // contains it.
          Project currentProject = getVersioningLayerTools().getProjectInSession(ServletUtil.getCurrentRequest());

          String vmuriString = AssetUtils.convertAssetUriToVMUri(pAssetURI);
          VersionManagerURI vmuri = VersionManagerURI.getURI(vmuriString, getVersionManager());

          if(currentProject.assetInProject(vmuri)) {
            return FAILURE_ALREADY_ADDED;
          }
          else {
            // The original asset URI, not the converted one, is what gets added.
            currentProject.addAsset(new String[] {pAssetURI});
            return "";
          }
      }
      catch (InvalidAssetException iae) {
          // Every checked failure from resolving, looking up or adding maps to the same unexpected
          // code, so callers cannot tell these failures apart.
          return FAILURE_UNEXPECTED;
      }
      catch (TransactionDemarcationException e) {
        return FAILURE_UNEXPECTED;
      } catch (LockManagerException e) {
        return FAILURE_UNEXPECTED;
      } catch (EJBException e) {
        return FAILURE_UNEXPECTED;
      } catch (VersionException e) {
        return FAILURE_UNEXPECTED;
      } catch (PublishingException e) {
        return FAILURE_UNEXPECTED;
      } catch (RepositoryException e) {
        return FAILURE_UNEXPECTED;
      } catch (AssetResolverException e) {
        return FAILURE_UNEXPECTED;
      }
  }
}
