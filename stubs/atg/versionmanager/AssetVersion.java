// Stand-in for the host platform: one version of an asset and the item holding its values.
package atg.versionmanager;

import atg.repository.RepositoryItem;

/**
 * A version of an asset.
 */
public class AssetVersion {

  private final Asset mAsset;
  private final RepositoryItem mRepositoryItem;
  private final int mVersion;
  /** The version this one was made from. */
  protected AssetVersion mParentVersion;

  AssetVersion(Asset pAsset, RepositoryItem pRepositoryItem, AssetVersion pParentVersion, int pVersion) {
    mAsset = pAsset;
    mRepositoryItem = pRepositoryItem;
    mParentVersion = pParentVersion;
    mVersion = pVersion;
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

  /**
   * @return the version number, 1 for the first main version; 0 for a working version
   */
  public int getVersion() {
    return mVersion;
  }
}
