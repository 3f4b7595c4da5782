package atg.remote.assetmanager.diff;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.service.asset.AssetWrapper;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

/**
 *
 * DiffContext stores references to the asset items and working version
 * used when computing differences between versions of an asset.
 *
 *
 */

public class DiffContext {
  /**
   * The class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/DiffContext.java#2 $$Change: 651448 $"; //$NON-NLS-1$

  private String mAssetURI;

  private RepositoryItem mHeadItem;

  private RepositoryItem mLocalItem;

  private RepositoryItem mOriginalItem;

  private RepositoryItem mSuggestItem;

  private WorkingVersion mWorkingVersion;

  /**
   * getAssetURI.
   *
   * @return String
   */
  public String getAssetURI() {
    return mAssetURI;
  }

  /**
   * getHeadItem.
   *
   * @return RepositoryItem
   */
  public RepositoryItem getHeadItem() {
    return mHeadItem;
  }

  /**
   * getLocalItem.
   *
   * @return RepositoryItem
   */
  public RepositoryItem getLocalItem() {
    return mLocalItem;
  }

  /**
   * getOriginalItem.
   *
   * @return RepositoryItem
   */
  public RepositoryItem getOriginalItem() {
    return mOriginalItem;
  }

  /**
   * getSuggestItem.
   *
   * @return RepositoryItem
   */
  public RepositoryItem getSuggestItem() {
    return mSuggestItem;
  }
  
  /**
   * Returns the current WorkingVersion.
   * 
   * @return WorkingVersion - The current WorkingVersion
   */
  public WorkingVersion getWorkingVersion(){
    return mWorkingVersion;
  }

  /**
   * init.
   *
   * @param pAssetWrapper
   *          AssetWrapper
   * @param pWorkingVersion
   *          WorkingVersion
   * @throws DiffException
   *          when the asset's items or versions can't be read
   */
  public void init(AssetWrapper pAssetWrapper, WorkingVersion pWorkingVersion) throws DiffException {

    // Store URI irrespective of the values of the item.
    mAssetURI = pAssetWrapper.geturi();

    try {
      mWorkingVersion = pWorkingVersion;

      Asset asset = DiffUtils.getAsset(pAssetWrapper);

      // Get the main version
      mHeadItem = asset.getMainVersion().getRepositoryItem();

      // store the parent and working version:
      AssetVersion av = (mWorkingVersion != null) ? mWorkingVersion : asset.getMainVersion();
      mLocalItem = av.getRepositoryItem();
      mOriginalItem = av.getParentVersion().getRepositoryItem();

      RepositoryItemDescriptor itemDesc = mLocalItem.getItemDescriptor();
      String itemType = itemDesc.getItemDescriptorName();

      // The cast requires the current development line to be a Workspace.
      Workspace workspace = (Workspace) WorkingContext.getCurrentDevelopmentLine();
      if (workspace.isEditable()) {
        MutableRepositoryItem mutableItem = RepositoryUtils.getMutableRepositoryItem(mLocalItem);
        // When no mutable item is available, mSuggestItem is not assigned here.
        if (mutableItem != null) {
          MutableRepository rep = (MutableRepository) mutableItem.getRepository();
          // Each init creates a new, empty item of the local item's type in the local item's
          // repository, to hold suggestion values.
          mSuggestItem = rep.createItem(itemType);
        }
      } else {
        // No suggestion item for a non-editable workspace.
        mSuggestItem = null;
      }
    } catch (RepositoryException ex) {
      // The call fails, so no diff is made from items that were not all read.
      throw new DiffException(ex);
    } catch (VersionException ex) {
      throw new DiffException(ex);
    }
  }

  /**
   * clear.
   */
  public void clear() {
    // The working version keeps its value until the next init.
    mAssetURI = null;
    mHeadItem = null;
    mLocalItem = null;
    mOriginalItem = null;
    mSuggestItem = null;
  }
}
