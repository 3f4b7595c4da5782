package atg.remote.assetmanager.epub.model;

import atg.remote.assetmanager.editor.model.AssetState;

import java.util.List;

/**
 * One page of the assets of the current project.
 */
public class ProjectAssetsPage {

  protected List<AssetState> mItems;

  /**
   * Sets the assets of the page.
   *
   * @param pItems the assets of the page
   */
  public void setItems(List<AssetState> pItems) {
    mItems = pItems;
  }

  /**
   * Returns the assets of the page.
   *
   * @return the assets of the page
   */
  public List<AssetState> getItems() {
    return mItems;
  }

  protected int mTotalCount;

  /**
   * Sets the number of assets the page is taken from.
   *
   * @param pTotalCount the number of assets the page is taken from
   */
  public void setTotalCount(int pTotalCount) {
    mTotalCount = pTotalCount;
  }

  /**
   * Returns the number of assets the page is taken from.
   *
   * @return the number of assets the page is taken from
   */
  public int getTotalCount() {
    return mTotalCount;
  }

  protected int mStartIndex;

  /**
   * Sets the index of the page's first asset.
   *
   * @param pStartIndex the index of the page's first asset
   */
  public void setStartIndex(int pStartIndex) {
    mStartIndex = pStartIndex;
  }

  /**
   * Returns the index of the page's first asset.
   *
   * @return the index of the page's first asset
   */
  public int getStartIndex() {
    return mStartIndex;
  }
}
