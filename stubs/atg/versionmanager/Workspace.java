// Stand-in for the host platform: a workspace holding the working versions of the assets it edits.
package atg.versionmanager;

import atg.repository.MemoryItem;
import atg.repository.RepositoryItem;
import atg.versionmanager.exceptions.VersionException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A development line where assets are checked out, edited and checked in.
 */
public class Workspace implements DevelopmentLine {

  private static final Comparator<WorkingVersion> BY_ID =
      Comparator.comparing(pVersion -> pVersion.getURI().getRepositoryID());

  private final String mName;
  private final VersionManager mVersionManager;
  private final Map<Asset, WorkingVersion> mWorkingVersions = new LinkedHashMap<>();
  private boolean mEditable = true;

  Workspace(String pName, VersionManager pVersionManager) {
    mName = pName;
    mVersionManager = pVersionManager;
  }

  /**
   * @return the workspace's name
   */
  public String getName() {
    return mName;
  }

  /**
   * @return true if the workspace may be changed
   */
  public boolean isEditable() {
    return mEditable;
  }

  /**
   * @param pEditable true if the workspace may be changed
   */
  public void setEditable(boolean pEditable) {
    mEditable = pEditable;
  }

  /**
   * @return true if no working version's head moved past its checkout
   */
  public boolean isUpToDate() {
    return getFilteredWorkingVersions(40).isEmpty();
  }

  /**
   * @param pSortCode 10 type, 20 status, 30 repository id, 40 conflict (not up to date first),
   *   each then by repository id
   * @return a new sorted list of the working versions
   */
  public List<WorkingVersion> getWorkingVersions(int pSortCode) {
    Comparator<WorkingVersion> order = BY_ID;
    if (pSortCode == 10) {
      order = Comparator.comparing((WorkingVersion pVersion) -> pVersion.getURI().getItemDescriptorName()).thenComparing(BY_ID);
    } else if (pSortCode == 20) {
      order = Comparator.comparing(WorkingVersion::getStatus).thenComparing(BY_ID);
    } else if (pSortCode == 40) {
      order = Comparator.comparing(WorkingVersion::isUpToDate).thenComparing(BY_ID);
    }
    List<WorkingVersion> versions = new ArrayList<>(mWorkingVersions.values());
    versions.sort(order);
    return versions;
  }

  /**
   * @param pFilterCode 40 for the working versions in conflict; any other code gives all
   * @return a new list of the matching working versions, by repository id
   */
  public List<WorkingVersion> getFilteredWorkingVersions(int pFilterCode) {
    List<WorkingVersion> versions = getWorkingVersions(30);
    if (pFilterCode == 40) {
      versions.removeIf(WorkingVersion::isUpToDate);
    }
    return versions;
  }

  /**
   * @param pAsset an asset with a main version
   * @return its working version here, made from a copy of the head's item when it had none
   * @throws VersionException if the asset has no main version
   */
  public WorkingVersion checkOut(Asset pAsset) throws VersionException {
    WorkingVersion version = mWorkingVersions.get(pAsset);
    if (version == null) {
      AssetVersion head = pAsset.head();
      if (head == null) {
        throw new VersionException("Asset has no main version: " + pAsset.getURI());
      }
      RepositoryItem item = head.getRepositoryItem();
      MemoryItem copy = ((MemoryItem) item).copy(item.getRepository());
      version = new WorkingVersion(pAsset, copy, head, "modified");
      mWorkingVersions.put(pAsset, version);
    }
    return version;
  }

  /**
   * @param pItem an item of a versioned repository that no asset holds yet
   * @return the working version of the new asset, status "added"
   */
  public WorkingVersion addAsset(RepositoryItem pItem) {
    Asset asset = mVersionManager.registerAsset(pItem);
    WorkingVersion version = new WorkingVersion(asset, pItem, null, "added");
    mWorkingVersions.put(asset, version);
    return version;
  }

  /**
   * Makes each working version's item its asset's new head and empties the workspace.
   * @throws VersionException if a head moved past a checkout
   */
  public void checkIn() throws VersionException {
    if (!isUpToDate()) {
      throw new VersionException("Workspace " + mName + " is not up to date");
    }
    for (WorkingVersion version : mWorkingVersions.values()) {
      version.getAsset().addVersion(version.getRepositoryItem());
    }
    mWorkingVersions.clear();
  }

  /**
   * @param pAsset an asset to drop from the workspace
   */
  public void discard(Asset pAsset) {
    mWorkingVersions.remove(pAsset);
  }

  /**
   * @param pAsset an asset
   * @return true if the workspace holds a working version of it
   */
  public boolean contains(Asset pAsset) {
    return mWorkingVersions.containsKey(pAsset);
  }

  WorkingVersion getWorkingVersion(Asset pAsset) {
    return mWorkingVersions.get(pAsset);
  }
}
