// Stand-in for the host platform: icon URLs configured per repository path and item type.
package atg.web.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the small and large icon URLs of each item type of each repository.
 */
public class IconRegistry {

  /**
   * An icon's URL.
   */
  public static class IconUrl {

    private String mRelativeUrl;

    /** @param pRelativeUrl the icon's relative URL */
    public IconUrl(String pRelativeUrl) {
      mRelativeUrl = pRelativeUrl;
    }

    /** @return the icon's relative URL */
    public String getRelativeUrl() {
      return mRelativeUrl;
    }
  }

  private Map<String, IconUrl> mSmallUrls = new HashMap<String, IconUrl>();
  private Map<String, IconUrl> mLargeUrls = new HashMap<String, IconUrl>();

  /**
   * Configures the icons of an item type.
   *
   * @param pContainerPath the Nucleus path of the repository
   * @param pType the item type
   * @param pSmallUrl the small icon's URL, null for none
   * @param pLargeUrl the large icon's URL, null for none
   */
  public void setIconUrl(String pContainerPath, String pType, String pSmallUrl, String pLargeUrl) {
    String key = pContainerPath + ":" + pType;
    mSmallUrls.put(key, pSmallUrl != null ? new IconUrl(pSmallUrl) : null);
    mLargeUrls.put(key, pLargeUrl != null ? new IconUrl(pLargeUrl) : null);
  }

  /**
   * @param pContainerPath the Nucleus path of the repository
   * @param pType the item type
   * @param pAssetFamily the asset family
   * @return the small icon, null when none is configured
   */
  public IconUrl getIconUrl(String pContainerPath, String pType, String pAssetFamily) {
    return mSmallUrls.get(pContainerPath + ":" + pType);
  }

  /**
   * @param pContainerPath the Nucleus path of the repository
   * @param pType the item type
   * @param pAssetFamily the asset family
   * @return the large icon, null when none is configured
   */
  public IconUrl getLargeIconUrl(String pContainerPath, String pType, String pAssetFamily) {
    return mLargeUrls.get(pContainerPath + ":" + pType);
  }
}
