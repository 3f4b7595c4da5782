package atg.remote.assetmanager.operations.model;

import atg.remote.assetmanager.common.model.AssetChangeDetails;

import java.util.List;
import java.util.Map;

/**
 * The result of a repository operation: the assets it succeeded on with the message key that
 * tells of it, the assets it failed on grouped by failure message key, and the change details
 * of each asset.
 */
public class RepositoryOperationResultState {

  protected Map<String, AssetChangeDetails> mAssetChangeDetailsMap;

  /**
   * Sets the change details of each asset, keyed by asset URI.
   *
   * @param pAssetChangeDetailsMap map of asset URI to AssetChangeDetails
   */
  public void setAssetChangeDetailsMap(Map<String, AssetChangeDetails> pAssetChangeDetailsMap) {
    mAssetChangeDetailsMap = pAssetChangeDetailsMap;
  }

  /**
   * Returns the change details of each asset, keyed by asset URI.
   *
   * @return map of asset URI to AssetChangeDetails
   */
  public Map<String, AssetChangeDetails> getAssetChangeDetailsMap() {
    return mAssetChangeDetailsMap;
  }

  protected List<String> mSuccessAssetURIs;

  /**
   * Sets the URIs of the assets the operation succeeded on.
   *
   * @param pSuccessAssetURIs list of asset URIs
   */
  public void setSuccessAssetURIs(List<String> pSuccessAssetURIs) {
    mSuccessAssetURIs = pSuccessAssetURIs;
  }

  /**
   * Returns the URIs of the assets the operation succeeded on.
   *
   * @return list of asset URIs
   */
  public List<String> getSuccessAssetURIs() {
    return mSuccessAssetURIs;
  }

  protected String mSuccessMessageKey;

  /**
   * Sets the message key that tells of the successes.
   *
   * @param pSuccessMessageKey the message key
   */
  public void setSuccessMessageKey(String pSuccessMessageKey) {
    mSuccessMessageKey = pSuccessMessageKey;
  }

  /**
   * Returns the message key that tells of the successes.
   *
   * @return the message key
   */
  public String getSuccessMessageKey() {
    return mSuccessMessageKey;
  }

  protected Map<String, List<String>> mFailures;

  /**
   * Sets the URIs of the assets the operation failed on, keyed by failure message key.
   *
   * @param pFailures map of message key to asset URIs
   */
  public void setFailures(Map<String, List<String>> pFailures) {
    mFailures = pFailures;
  }

  /**
   * Returns the URIs of the assets the operation failed on, keyed by failure message key.
   *
   * @return map of message key to asset URIs
   */
  public Map<String, List<String>> getFailures() {
    return mFailures;
  }
}
