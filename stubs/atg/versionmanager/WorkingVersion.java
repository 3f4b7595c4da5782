// Stand-in for the host platform: an asset's version being edited in a workspace.
package atg.versionmanager;

import atg.repository.RepositoryItem;
import atg.versionmanager.exceptions.VersionException;

/**
 * The version of an asset that a workspace edits; its parent is the head it was checked out from.
 */
public class WorkingVersion extends AssetVersion {

  private final String mStatus;
  private boolean mDeleted;

  WorkingVersion(Asset pAsset, RepositoryItem pItem, AssetVersion pParentVersion, String pStatus) {
    super(pAsset, pItem, pParentVersion);
    mStatus = pStatus;
  }

  /**
   * @return "added", "modified", or "deleted" once marked deleted
   */
  public String getStatus() {
    return mDeleted ? "deleted" : mStatus;
  }

  /**
   * @return true if the version checked out is still the asset's head (always for an added asset)
   */
  public boolean isUpToDate() {
    return getParentVersion() == getAsset().head();
  }

  /**
   * @return true if the asset is deleted in the workspace
   */
  public boolean isDeleted() {
    return mDeleted;
  }

  /**
   * @param pDeleted true to delete the asset in the workspace
   */
  public void setDeleted(boolean pDeleted) {
    mDeleted = pDeleted;
  }

  /**
   * Makes the asset's current head the version this one was checked out from.
   * @throws VersionException declared by the host's contract
   */
  public void resetParentVersion() throws VersionException {
    mParentVersion = getAsset().head();
  }

  /**
   * @return the display name of the version's item
   */
  public String getDisplayName() {
    return getRepositoryItem().getItemDisplayName();
  }

  /**
   * @return the asset's version manager URI
   */
  public VersionManagerURI getURI() {
    return getAsset().getURI();
  }
}
