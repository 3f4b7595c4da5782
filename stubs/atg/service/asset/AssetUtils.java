// Stand-in for the host platform: the host's asset resolver and version manager, and asset-to-VM URI conversion.
package atg.service.asset;

import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;

/**
 * Gives the asset resolver and version manager that the host set, and converts asset URIs.
 */
public class AssetUtils {

  private static AssetResolver sAssetResolver;
  private static VersionManager sVersionManager;

  /**
   * @return the asset resolver
   */
  public static AssetResolver getAssetResolver() {
    return sAssetResolver;
  }

  /**
   * @param pAssetResolver the asset resolver
   */
  public static void setAssetResolver(AssetResolver pAssetResolver) {
    sAssetResolver = pAssetResolver;
  }

  /**
   * @return the version manager
   */
  public static VersionManager getVersionManager() {
    return sVersionManager;
  }

  /**
   * @param pVersionManager the version manager
   */
  public static void setVersionManager(VersionManager pVersionManager) {
    sVersionManager = pVersionManager;
  }

  /**
   * @param pAssetUri "atgrep:/r/t/id"
   * @return "vm:/r/t/id"; any other string unchanged
   */
  public static String convertAssetUriToVMUri(String pAssetUri) {
    return pAssetUri != null && pAssetUri.startsWith(VersionManagerURI.ASSET_PREFIX)
        ? VersionManagerURI.VM_PREFIX + pAssetUri.substring(VersionManagerURI.ASSET_PREFIX.length()) : pAssetUri;
  }

}
