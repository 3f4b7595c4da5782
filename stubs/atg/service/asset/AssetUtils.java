// Stand-in for the host platform: the host's asset resolver and version manager, and URI conversion.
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
    return swapPrefix(pAssetUri, VersionManagerURI.ASSET_PREFIX, VersionManagerURI.VM_PREFIX);
  }

  /**
   * @param pVMUri "vm:/r/t/id"
   * @return "atgrep:/r/t/id"; any other string unchanged
   */
  public static String convertVMUriToAssetUri(String pVMUri) {
    return swapPrefix(pVMUri, VersionManagerURI.VM_PREFIX, VersionManagerURI.ASSET_PREFIX);
  }

  private static String swapPrefix(String pUri, String pFrom, String pTo) {
    return pUri != null && pUri.startsWith(pFrom) ? pTo + pUri.substring(pFrom.length()) : pUri;
  }
}
