// Stand-in for the host platform: an asset of a versioned repository.
package atg.service.asset;

import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.versionmanager.WorkingVersion;

/**
 * Wraps an item of a versioned repository, as resolved or as a workspace holds it.
 */
public class VersionedRepositoryAssetWrapper extends RepositoryAssetWrapper implements VersionedAssetWrapper {

  private final boolean mDeleted;

  /**
   * @param pRepository the versioned repository
   * @param pType the item type
   * @param pId the repository id
   * @param pItem the item, or null when there is none
   */
  public VersionedRepositoryAssetWrapper(Repository pRepository, String pType, String pId, RepositoryItem pItem) {
    super(pRepository, pType, pId, pItem);
    mDeleted = false;
  }

  /**
   * @param pWorkingVersion a working version; the wrapper holds its item
   */
  public VersionedRepositoryAssetWrapper(WorkingVersion pWorkingVersion) {
    super(pWorkingVersion.getRepositoryItem().getRepository(),
        pWorkingVersion.getURI().getItemDescriptorName(),
        pWorkingVersion.getURI().getRepositoryID(),
        pWorkingVersion.getRepositoryItem());
    mDeleted = pWorkingVersion.isDeleted();
  }

  /**
   * @return the asset URI
   */
  public String getRawURI() {
    return geturi();
  }

  /**
   * @return true if the working version wrapped is deleted
   */
  public boolean isDeleted() {
    return mDeleted;
  }
}
