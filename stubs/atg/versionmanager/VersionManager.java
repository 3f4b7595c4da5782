// Stand-in for the host platform: keeps versioned assets and workspaces in memory.
package atg.versionmanager;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.exceptions.VersionException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the assets, keyed by their version manager URI, and the workspaces, keyed by name.
 */
public class VersionManager {

  private final Map<String, Asset> mAssets = new HashMap<>();
  private final Map<String, Workspace> mWorkspaces = new HashMap<>();

  /**
   * @param pName a workspace name
   * @return the workspace of that name
   * @throws VersionException if there is none
   */
  public Workspace getWorkspaceByName(String pName) throws VersionException {
    Workspace workspace = mWorkspaces.get(pName);
    if (workspace == null) {
      throw new VersionException("No workspace named " + pName);
    }
    return workspace;
  }

  /**
   * @param pName the name of the new workspace
   * @return the new, empty and editable workspace
   */
  public Workspace createWorkspace(String pName) {
    Workspace workspace = new Workspace(pName, this);
    mWorkspaces.put(pName, workspace);
    return workspace;
  }

  /**
   * @param pItem an item of a versioned repository
   * @return the new asset, whose first main version holds the item
   */
  public Asset createAsset(RepositoryItem pItem) {
    Asset asset = registerAsset(pItem);
    asset.addVersion(pItem);
    return asset;
  }

  /**
   * Registers a new asset that has no main version yet.
   */
  Asset registerAsset(RepositoryItem pItem) {
    try {
      VersionManagerURI uri = uriOf(pItem);
      if (mAssets.containsKey(uri.toString())) {
        throw new IllegalArgumentException("Asset exists already: " + uri);
      }
      Asset asset = new Asset(uri);
      mAssets.put(uri.toString(), asset);
      return asset;
    } catch (RepositoryException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * @param pURI an asset's URI
   * @return the asset, or null when unknown
   * @throws VersionException never here; declared by the host's contract
   */
  public Asset getAsset(VersionManagerURI pURI) throws VersionException {
    return mAssets.get(pURI.toString());
  }

  /**
   * @param pItem an item of a versioned repository
   * @return its asset, or null when unknown
   * @throws VersionException if the item's type can't be read
   */
  public Asset getAsset(RepositoryItem pItem) throws VersionException {
    if (pItem == null) {
      return null;
    }
    try {
      return mAssets.get(uriOf(pItem).toString());
    } catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  private static VersionManagerURI uriOf(RepositoryItem pItem) throws RepositoryException {
    return new VersionManagerURI(pItem.getRepository().getRepositoryName(),
        pItem.getItemDescriptor().getItemDescriptorName(), pItem.getRepositoryId());
  }
}
