// Stand-in for the host platform: an asset held by a repository.
package atg.service.asset;

import atg.nucleus.GenericService;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.versionmanager.VersionManagerURI;

/**
 * Wraps a repository item, or the place of one that doesn't exist.
 */
public class RepositoryAssetWrapper extends AssetWrapper {

  private final Repository mRepository;
  private final String mType;
  private final String mId;
  private final RepositoryItem mItem;

  /**
   * @param pRepository the asset's repository
   * @param pType the item type
   * @param pId the repository id
   * @param pItem the item, or null when there is none
   */
  public RepositoryAssetWrapper(Repository pRepository, String pType, String pId, RepositoryItem pItem) {
    mRepository = pRepository;
    mType = pType;
    mId = pId;
    mItem = pItem;
  }

  /** {@inheritDoc} */
  public String getId() {
    return mId;
  }

  /** {@inheritDoc} */
  public String geturi() {
    return VersionManagerURI.ASSET_PREFIX + mRepository.getRepositoryName() + "/" + mType + "/" + mId;
  }

  /** {@inheritDoc} */
  public String getDisplayName() {
    return mItem == null ? mId : mItem.getItemDisplayName();
  }

  /** {@inheritDoc} */
  public String getType() {
    return mType;
  }

  /** {@inheritDoc} */
  public String getTypeDisplayName() {
    return mType;
  }

  /** {@inheritDoc} */
  public Object getAsset() {
    return mItem;
  }

  /** {@inheritDoc} */
  public String getContainerPath() {
    return mRepository instanceof GenericService ? ((GenericService) mRepository).getAbsoluteName() : null;
  }

  /** {@inheritDoc} */
  public String getAssetFamily() {
    return "repository";
  }
}
