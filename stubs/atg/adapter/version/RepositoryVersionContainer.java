// Stand-in for the host platform: a versioned repository whose items live in the version manager's asset versions.
package atg.adapter.version;

import atg.repository.MemoryRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

/**
 * A repository whose items are the versions the version manager holds, seen from the current
 * development line.
 */
public class RepositoryVersionContainer extends MemoryRepository {

  private VersionManager mVersionManager;

  /**
   * @param pRepositoryName the repository's name
   */
  public RepositoryVersionContainer(String pRepositoryName) {
    super(pRepositoryName);
  }

  /**
   * @param pVersionManager the version manager that holds the items
   */
  public void setVersionManager(VersionManager pVersionManager) {
    mVersionManager = pVersionManager;
  }

  /**
   * @return the item of the current workspace's working version, else of the asset's main
   *         version; null when the version manager has no such asset or it has neither
   */
  public RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException {
    getItemDescriptor(pDescriptorName);
    try {
      String uri = VersionManagerURI.VM_PREFIX + getRepositoryName() + "/" + pDescriptorName + "/" + pId;
      Asset asset = mVersionManager.getAsset(VersionManagerURI.getURI(uri, mVersionManager));
      if (asset == null) {
        return null;
      }
      DevelopmentLine line = WorkingContext.getCurrentDevelopmentLine();
      AssetVersion version = (line instanceof Workspace) ? asset.getWorkingVersion((Workspace) line) : null;
      if (version == null) {
        version = asset.getMainVersion();
      }
      return version == null ? null : version.getRepositoryItem();
    } catch (VersionException e) {
      throw new RepositoryException("Could not get " + pDescriptorName + " " + pId, e);
    }
  }

  /**
   * Makes the item a new asset whose first main version holds it.
   */
  public RepositoryItem addItem(MutableRepositoryItem pItem) throws RepositoryException {
    mVersionManager.createAsset(pItem);
    return pItem;
  }

  /**
   * Stores nothing: the item is its version's own object.
   */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
  }
}
