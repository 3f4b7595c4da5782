// Stand-in for the host platform: a project, its workspace of checked-out assets and its history.
package atg.epub.project;

import atg.dtm.TransactionDemarcationException;
import atg.epub.PublishingException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;
import atg.service.asset.VersionedAssetWrapper;
import atg.service.lockmanager.LockManagerException;
import atg.versionmanager.Asset;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.CreateException;

/**
 * A project: the assets checked out into its workspace, and the history of what was done.
 */
public class Project {

  private final String mId;
  private final String mDisplayName;
  private final RepositoryItem mCreator;
  private final Date mCreationDate = new Date();
  private final VersionManager mVersionManager;
  private final Workspace mWorkspace;
  private final List<Map<String, Object>> mHistory = new ArrayList<>();

  /**
   * Creates the project and its workspace.
   * @param pId the project id
   * @param pDisplayName the project name
   * @param pCreator the creator's profile, or null
   * @param pVersionManager the version manager of the project's assets
   * @param pWorkspaceName the name of the workspace to create
   */
  public Project(String pId, String pDisplayName, RepositoryItem pCreator,
      VersionManager pVersionManager, String pWorkspaceName) {
    mId = pId;
    mDisplayName = pDisplayName;
    mCreator = pCreator;
    mVersionManager = pVersionManager;
    mWorkspace = pVersionManager.createWorkspace(pWorkspaceName);
  }

  /**
   * @return the project id
   */
  public String getId() {
    return mId;
  }

  /**
   * @return the project name
   */
  public String getDisplayName() {
    return mDisplayName;
  }

  /**
   * @return true if the project's workspace may be changed
   */
  public boolean isEditable() {
    return mWorkspace.isEditable();
  }

  /**
   * @return the creator's profile, or null
   */
  public RepositoryItem getCreator() {
    return mCreator;
  }

  /**
   * @return when the project was created
   */
  public Date getCreationDate() {
    return mCreationDate;
  }

  /**
   * @return the name of the project's workspace
   */
  public String getWorkspace() {
    return mWorkspace.getName();
  }

  /**
   * @param pURI an asset's version manager URI
   * @return true if the asset is checked out into the project
   * @throws VersionException if the asset can't be looked up
   */
  public boolean assetInProject(VersionManagerURI pURI) throws VersionException {
    Asset asset = mVersionManager.getAsset(pURI);
    return asset != null && mWorkspace.contains(asset);
  }

  /**
   * Checks the assets out into the project's workspace.
   * @param pAssetURIs asset URIs
   * @throws InvalidAssetException if a URI names no existing versioned asset
   * @throws VersionException if the check-out fails
   * @throws RepositoryException declared by the host's contract
   * @throws PublishingException declared by the host's contract
   * @throws TransactionDemarcationException declared by the host's contract
   * @throws LockManagerException declared by the host's contract
   */
  public void addAsset(String[] pAssetURIs) throws VersionException, RepositoryException, PublishingException,
      TransactionDemarcationException, LockManagerException {
    for (String uri : pAssetURIs) {
      AssetWrapper wrapper;
      try {
        wrapper = AssetUtils.getAssetResolver().resolveAsset(uri);
      } catch (AssetResolverException e) {
        throw new InvalidAssetException(e.getMessage(), e);
      }
      Asset asset = wrapper instanceof VersionedAssetWrapper && wrapper.getAsset() != null
          ? mVersionManager.getAsset(VersionManagerURI.getURI(uri, mVersionManager)) : null;
      if (asset == null) {
        throw new InvalidAssetException("Not a versioned asset: " + uri, null);
      }
      mWorkspace.checkOut(asset);
    }
  }

  /**
   * Drops the assets from the project's workspace.
   * @param pVMURIs version manager URIs
   * @throws VersionException if a URI is malformed
   * @throws PublishingException declared by the host's contract
   */
  public void discardAsset(String[] pVMURIs) throws VersionException, PublishingException {
    for (String uri : pVMURIs) {
      Asset asset = mVersionManager.getAsset(VersionManagerURI.getURI(uri, mVersionManager));
      if (asset != null) {
        mWorkspace.discard(asset);
      }
    }
  }

  /**
   * Records a history entry.
   * @param pAction what was done
   * @param pType the kind of entry
   * @param pNote the note
   * @param pData further data, or null
   * @throws CreateException declared by the host's contract
   * @throws TransactionDemarcationException declared by the host's contract
   */
  public void addHistory(String pAction, String pType, String pNote, Object pData)
      throws CreateException, TransactionDemarcationException {
    Map<String, Object> entry = new LinkedHashMap<>();
    entry.put("action", pAction);
    entry.put("type", pType);
    entry.put("note", pNote);
    entry.put("data", pData);
    entry.put("timestamp", new Date());
    mHistory.add(entry);
  }

  /**
   * @return the history entries, oldest first; each maps action, type, note, data and timestamp
   */
  public List<Map<String, Object>> getHistory() {
    return mHistory;
  }
}
