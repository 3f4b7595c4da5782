package atg.remote.assetmanager.common.model;

/**
 * Tells the client how an operation changed one asset.
 */
public class AssetChangeDetails {

  protected boolean mIsAddToProject;

  /**
   * Sets whether the asset was added to the project.
   *
   * @param pIsAddToProject true if the asset was added to the project
   */
  public void setIsAddToProject(boolean pIsAddToProject) {
    mIsAddToProject = pIsAddToProject;
  }

  /**
   * Returns whether the asset was added to the project.
   *
   * @return true if the asset was added to the project
   */
  public boolean getIsAddToProject() {
    return mIsAddToProject;
  }

  protected String mType;

  /**
   * Sets the item type of the asset.
   *
   * @param pType the item type
   */
  public void setType(String pType) {
    mType = pType;
  }

  /**
   * Returns the item type of the asset.
   *
   * @return the item type
   */
  public String getType() {
    return mType;
  }

  protected boolean mIsDeleted;

  /**
   * Sets whether the asset no longer exists.
   *
   * @param pIsDeleted true if the asset was deleted
   */
  public void setIsDeleted(boolean pIsDeleted) {
    mIsDeleted = pIsDeleted;
  }

  /**
   * Returns whether the asset no longer exists.
   *
   * @return true if the asset was deleted
   */
  public boolean getIsDeleted() {
    return mIsDeleted;
  }
}
