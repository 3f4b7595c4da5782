// Stand-in for the host platform: the "vm:/<repository>/<item type>/<id>" name of a versioned asset.
package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

/**
 * Names a versioned asset by repository name, item type and repository id.
 */
public class VersionManagerURI {

  /** Prefix of a version manager URI. */
  public static final String VM_PREFIX = "vm:/";

  /** Prefix of an asset URI. */
  public static final String ASSET_PREFIX = "atgrep:/";

  private final String mRepositoryName;
  private final String mItemDescriptorName;
  private final String mRepositoryID;

  VersionManagerURI(String pRepositoryName, String pItemDescriptorName, String pRepositoryID) {
    mRepositoryName = pRepositoryName;
    mItemDescriptorName = pItemDescriptorName;
    mRepositoryID = pRepositoryID;
  }

  /**
   * @param pUri an asset URI ("atgrep:/r/t/id") or a version manager URI ("vm:/r/t/id")
   * @param pVersionManager the version manager the asset belongs to
   * @return the URI's parts
   * @throws VersionException if the URI is malformed
   */
  public static VersionManagerURI getURI(String pUri, VersionManager pVersionManager) throws VersionException {
    String path = null;
    if (pUri != null && pUri.startsWith(VM_PREFIX)) {
      path = pUri.substring(VM_PREFIX.length());
    } else if (pUri != null && pUri.startsWith(ASSET_PREFIX)) {
      path = pUri.substring(ASSET_PREFIX.length());
    }
    String[] parts = path == null ? new String[0] : path.split("/", 3);
    if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty()) {
      throw new VersionException("Malformed asset URI: " + pUri);
    }
    return new VersionManagerURI(parts[0], parts[1], parts[2]);
  }

  /**
   * @return the repository id of the asset
   */
  public String getRepositoryID() {
    return mRepositoryID;
  }

  /**
   * @return the name of the asset's repository
   */
  public String getRepositoryName() {
    return mRepositoryName;
  }

  /**
   * @return the asset's item type
   */
  public String getItemDescriptorName() {
    return mItemDescriptorName;
  }

  /**
   * @return the version manager URI
   */
  public String toString() {
    return VM_PREFIX + mRepositoryName + "/" + mItemDescriptorName + "/" + mRepositoryID;
  }
}
