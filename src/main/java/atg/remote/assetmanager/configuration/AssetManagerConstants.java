package atg.remote.assetmanager.configuration;

/**
 * Constants shared by the asset manager's remote services.
 */
public interface AssetManagerConstants {
}
