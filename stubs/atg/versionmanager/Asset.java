// Stand-in for the host platform: a versioned asset with its main versions.
package atg.versionmanager;

import atg.repository.RepositoryItem;
import atg.versionmanager.exceptions.VersionException;
import java.util.ArrayList;
import java.util.List;

/**
 * A versioned asset: its main versions in order, the last one being the head.
 */
public class Asset {

  private final VersionManagerURI mURI;
  private final List<AssetVersion> mVersions = new ArrayList<>();

  Asset(VersionManagerURI pURI) {
    mURI = pURI;
  }

  /**
   * @return the head version, or null when the asset was never checked in
   * @throws VersionException declared by the host's contract
   */
  public AssetVersion getMainVersion() throws VersionException {
    return head();
  }

  AssetVersion head() {
    return mVersions.isEmpty() ? null : mVersions.get(mVersions.size() - 1);
  }

  /**
   * Makes the item the new head; the old head is its parent.
   */
  void addVersion(RepositoryItem pItem) {
    mVersions.add(new AssetVersion(this, pItem, head()));
  }

  /**
   * @param pWorkspace a workspace, or null
   * @return the asset's working version in that workspace, or null when there is none
   * @throws VersionException declared by the host's contract
   */
  public WorkingVersion getWorkingVersion(Workspace pWorkspace) throws VersionException {
    return pWorkspace == null ? null : pWorkspace.getWorkingVersion(this);
  }

  /**
   * @return the asset's version manager URI
   */
  public VersionManagerURI getURI() {
    return mURI;
  }
}
