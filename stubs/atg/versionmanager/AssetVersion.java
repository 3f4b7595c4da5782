// Stand-in for the host platform: one version of an asset and the item holding its values.
package atg.versionmanager;

import atg.repository.RepositoryItem;

/**
 * A version of an asset.
 */
public class AssetVersion {

  private final Asset mAsset;
  private final RepositoryItem mRepositoryItem;
  /** The version this one was made from. */
  protected AssetVersion mParentVersion;

  AssetVersion(Asset pAsset, RepositoryItem pRepositoryItem, AssetVersion pParentVersion) {
    mAsset = pAsset;
    mRepositoryItem = pRepositoryItem;
    mParentVersion = pParentVersion;
  }

  /**
   * @return the item holding this version's values
   */
  public RepositoryItem getRepositoryItem() {
    return mRepositoryItem;
  }

  /**
   * @return the version this one was made from, or null for the first one
   */
  public AssetVersion getParentVersion() {
    return mParentVersion;
  }

  /**
   * @return the asset of this version
   */
  public Asset getAsset() {
    return mAsset;
  }
}
