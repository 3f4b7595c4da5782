// Stand-in for the host platform: an item mapped to its views, with the form handler that handles it.
package atg.web.viewmapping;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of mapping an item: its views and its form handler.
 */
public class MappedItem {

  /**
   * The form handler of a mapped item, named by its Nucleus path.
   */
  public static class FormHandler {

    private String mPath;

    /** @param pPath the form handler's Nucleus path */
    public FormHandler(String pPath) {
      mPath = pPath;
    }

    /** @return the form handler's Nucleus path */
    public String getPath() {
      return mPath;
    }
  }

  private boolean mMapped;
  private FormHandler mFormHandler;
  private List<MappedItemView> mViewMappings = new ArrayList<MappedItemView>();
  private String mValueDictionaryName;

  /**
   * @param pMapped whether an item was mapped
   * @param pFormHandler the form handler
   */
  public MappedItem(boolean pMapped, FormHandler pFormHandler) {
    mMapped = pMapped;
    mFormHandler = pFormHandler;
  }

  /** @return true when an item was mapped */
  public boolean isMapped() {
    return mMapped;
  }

  /** @return the form handler */
  public FormHandler getFormHandler() {
    return mFormHandler;
  }

  /** @return the item's views */
  public List<MappedItemView> getViewMappings() {
    return mViewMappings;
  }

  /** @param pValueDictionaryName the name under which the views read the item's values */
  public void setValueDictionaryName(String pValueDictionaryName) {
    mValueDictionaryName = pValueDictionaryName;
  }
}
