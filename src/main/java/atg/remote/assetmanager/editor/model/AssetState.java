package atg.remote.assetmanager.editor.model;

/**
 * The state of an asset as the client shows it.
 */
public class AssetState {

  protected String mAssetURI;

  /**
   * Sets the asset URI.
   *
   * @param pAssetURI the asset URI
   */
  public void setAssetURI(String pAssetURI) {
    mAssetURI = pAssetURI;
  }

  /**
   * Returns the asset URI.
   *
   * @return the asset URI
   */
  public String getAssetURI() {
    return mAssetURI;
  }

  protected String mId;

  /**
   * Sets the repository id.
   *
   * @param pId the repository id
   */
  public void setId(String pId) {
    mId = pId;
  }

  /**
   * Returns the repository id.
   *
   * @return the repository id
   */
  public String getId() {
    return mId;
  }

  protected String mDisplayName;

  /**
   * Sets the display name.
   *
   * @param pDisplayName the display name
   */
  public void setDisplayName(String pDisplayName) {
    mDisplayName = pDisplayName;
  }

  /**
   * Returns the display name.
   *
   * @return the display name
   */
  public String getDisplayName() {
    return mDisplayName;
  }

  protected String mItemType;

  /**
   * Sets the item type.
   *
   * @param pItemType the item type
   */
  public void setItemType(String pItemType) {
    mItemType = pItemType;
  }

  /**
   * Returns the item type.
   *
   * @return the item type
   */
  public String getItemType() {
    return mItemType;
  }

  protected String mTypeDisplayName;

  /**
   * Sets the display name of the item type.
   *
   * @param pTypeDisplayName the display name of the item type
   */
  public void setTypeDisplayName(String pTypeDisplayName) {
    mTypeDisplayName = pTypeDisplayName;
  }

  /**
   * Returns the display name of the item type.
   *
   * @return the display name of the item type
   */
  public String getTypeDisplayName() {
    return mTypeDisplayName;
  }

  protected String mStatus;

  /**
   * Sets the status of the asset in the project, such as added or modified.
   *
   * @param pStatus the status of the asset in the project, such as added or modified
   */
  public void setStatus(String pStatus) {
    mStatus = pStatus;
  }

  /**
   * Returns the status of the asset in the project, such as added or modified.
   *
   * @return the status of the asset in the project, such as added or modified
   */
  public String getStatus() {
    return mStatus;
  }

  protected boolean mUpToDate;

  /**
   * Sets whether the asset's version is still based on the head version.
   *
   * @param pUpToDate whether the asset's version is still based on the head version
   */
  public void setUpToDate(boolean pUpToDate) {
    mUpToDate = pUpToDate;
  }

  /**
   * Returns whether the asset's version is still based on the head version.
   *
   * @return whether the asset's version is still based on the head version
   */
  public boolean isUpToDate() {
    return mUpToDate;
  }

  protected boolean mEnabled;

  /**
   * Sets whether the asset can be selected.
   *
   * @param pEnabled whether the asset can be selected
   */
  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /**
   * Returns whether the asset can be selected.
   *
   * @return whether the asset can be selected
   */
  public boolean isEnabled() {
    return mEnabled;
  }

  protected boolean mLocked;

  /**
   * Sets whether the asset is read-only.
   *
   * @param pLocked whether the asset is read-only
   */
  public void setLocked(boolean pLocked) {
    mLocked = pLocked;
  }

  /**
   * Returns whether the asset is read-only.
   *
   * @return whether the asset is read-only
   */
  public boolean isLocked() {
    return mLocked;
  }

  protected boolean mDataEditable;

  /**
   * Sets whether the session may edit the asset's data.
   *
   * @param pDataEditable whether the session may edit the asset's data
   */
  public void setDataEditable(boolean pDataEditable) {
    mDataEditable = pDataEditable;
  }

  /**
   * Returns whether the session may edit the asset's data.
   *
   * @return whether the session may edit the asset's data
   */
  public boolean isDataEditable() {
    return mDataEditable;
  }

  protected boolean mProjectInContext;

  /**
   * Sets whether a project is in context.
   *
   * @param pProjectInContext whether a project is in context
   */
  public void setProjectInContext(boolean pProjectInContext) {
    mProjectInContext = pProjectInContext;
  }

  /**
   * Returns whether a project is in context.
   *
   * @return whether a project is in context
   */
  public boolean isProjectInContext() {
    return mProjectInContext;
  }

  protected String mLastModifiedDate;

  /**
   * Sets the formatted date of the last change.
   *
   * @param pLastModifiedDate the formatted date of the last change
   */
  public void setLastModifiedDate(String pLastModifiedDate) {
    mLastModifiedDate = pLastModifiedDate;
  }

  /**
   * Returns the formatted date of the last change.
   *
   * @return the formatted date of the last change
   */
  public String getLastModifiedDate() {
    return mLastModifiedDate;
  }

  protected String mSmallImageURL;

  /**
   * Sets the URL of the small icon.
   *
   * @param pSmallImageURL the URL of the small icon
   */
  public void setSmallImageURL(String pSmallImageURL) {
    mSmallImageURL = pSmallImageURL;
  }

  /**
   * Returns the URL of the small icon.
   *
   * @return the URL of the small icon
   */
  public String getSmallImageURL() {
    return mSmallImageURL;
  }

  protected String mLargeImageURL;

  /**
   * Sets the URL of the large icon.
   *
   * @param pLargeImageURL the URL of the large icon
   */
  public void setLargeImageURL(String pLargeImageURL) {
    mLargeImageURL = pLargeImageURL;
  }

  /**
   * Returns the URL of the large icon.
   *
   * @return the URL of the large icon
   */
  public String getLargeImageURL() {
    return mLargeImageURL;
  }
}
