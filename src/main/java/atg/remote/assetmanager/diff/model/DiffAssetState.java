/*
 * Extends AssetState with two lists of DiffProperty entries, one for changed properties and one
 * for conflicting ones, plus a count of collection conflicts. The setters copy entries into the
 * existing lists rather than replacing them, so a list reference obtained earlier also sees later
 * sets.
 */
package atg.remote.assetmanager.diff.model;

import atg.remote.assetmanager.editor.model.AssetState;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Asset state holding the changed and conflicting properties
 * between versions of the asset.
 *
 *
*/
public class DiffAssetState extends AssetState{

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/model/DiffAssetState.java#2 $$Change: 651448 $";

  private List<DiffProperty> mChanges = new ArrayList<DiffProperty>();
  public List<DiffProperty> getChanges() {
    return mChanges;
  }
  public void setChanges(List<DiffProperty> pChanges) {
    // Clearing and then adding keeps the same list instance; a null argument makes addAll throw
    // NullPointerException after the list has already been emptied.
    mChanges.clear();
    mChanges.addAll(pChanges);
  }

  private List<DiffProperty> mConflicts = new ArrayList<DiffProperty>();
  public List<DiffProperty> getConflicts() {
    return mConflicts;
  }

  public void setConflicts(List<DiffProperty> pConflicts) {
    mConflicts.clear();
    mConflicts.addAll(pConflicts);
  }

  private int mCollectionConflictCount;
  public int getCollectionConflictCount() {
    return mCollectionConflictCount;
  }

  public void setCollectionConflictCount(int pCount) {
    mCollectionConflictCount = pCount;
  }
}
