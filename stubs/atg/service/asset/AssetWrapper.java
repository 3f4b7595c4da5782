// Stand-in for the host platform: an asset as the asset manager sees it.
package atg.service.asset;

/**
 * Describes an asset: its URI, id, names, type, container and the asset object itself.
 */
public abstract class AssetWrapper {

  /**
   * @return the asset's id
   */
  public abstract String getId();

  /**
   * @return the asset URI
   */
  public abstract String geturi();

  /**
   * @return the asset's display name
   */
  public abstract String getDisplayName();

  /**
   * @return the asset's type
   */
  public abstract String getType();

  /**
   * @return the display name of the asset's type
   */
  public abstract String getTypeDisplayName();

  /**
   * @return the asset object, or null when it doesn't exist
   */
  public abstract Object getAsset();

  /**
   * @return the Nucleus path of the asset's container
   */
  public abstract String getContainerPath();

  /**
   * @return the family of the asset's container
   */
  public abstract String getAssetFamily();
}
