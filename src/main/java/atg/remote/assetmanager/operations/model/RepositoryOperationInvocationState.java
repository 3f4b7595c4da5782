package atg.remote.assetmanager.operations.model;

import java.util.List;

/**
 * What the client asks a repository operation to work on.
 */
public class RepositoryOperationInvocationState {

  protected List<String> mSubjectAssetURIs;

  /**
   * Sets the URIs of the assets the operation applies to.
   *
   * @param pSubjectAssetURIs list of asset URIs
   */
  public void setSubjectAssetURIs(List<String> pSubjectAssetURIs) {
    mSubjectAssetURIs = pSubjectAssetURIs;
  }

  /**
   * Returns the URIs of the assets the operation applies to.
   *
   * @return list of asset URIs
   */
  public List<String> getSubjectAssetURIs() {
    return mSubjectAssetURIs;
  }
}
