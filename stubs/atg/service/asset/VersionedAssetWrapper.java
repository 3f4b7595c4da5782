// Stand-in for the host platform: marks the wrapper of a versioned asset.
package atg.service.asset;

/**
 * Implemented by the wrappers of assets that a version manager keeps.
 */
public interface VersionedAssetWrapper {
}
