package atg.remote.assetmanager.diff.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Based on diff results, this class represents a named property
 * and maps named views of that property through its mVersions member.
 *
 * For example:
 *
 * <p><strong>Getting the suggestion version of a named suggestion property value</strong></p>
 * <p>
 * <blockquote><pre>
 * DiffProperty diffProp = diffAssetState.getConflicts().get(0);
 * DiffPropertyVersion version = diffProp.getVersionByName(DiffPropertyVersion.SUGGESTION_VERSION_NAME);
 * Object value = version.getValue();
 * </pre></blockquote>
 * </p>
 *
 *
*/
public class DiffProperty {

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/model/DiffProperty.java#2 $$Change: 651448 $";

  public DiffProperty() { }

  public DiffProperty(String pName, String pDisplayName) {
    mName = pName;
    mDisplayName = pDisplayName;
  }

  private String mName;
  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  private String mDisplayName;
  public String getDisplayName() { return mDisplayName; }
  public void setDisplayName (String pDisplayName) { mDisplayName = pDisplayName; }

  /**
   * Versions are keyed by name, such as DiffPropertyVersion.HEAD_VERSION_NAME. The getter hands
   * out a read-only view, so changes go through addVersion or setVersions.
   */
  private Map<String, DiffPropertyVersion> mVersions = new HashMap<String, DiffPropertyVersion>();
  public Map<String, DiffPropertyVersion> getVersions() {
    return Collections.unmodifiableMap(mVersions);
  }

  /**
   * Entries are copied with their keys as given, and those keys need not match each version's
   * getName. A null argument throws after the map is cleared.
   */
  public void setVersions(Map<String, DiffPropertyVersion> pVersions) {
    mVersions.clear();
    mVersions.putAll(pVersions);
  }

  /**
   * A version whose name is already present replaces the earlier one.
   */
  public void addVersion(DiffPropertyVersion pVersion) {
    this.mVersions.put(pVersion.getName(), pVersion);
  }

  /**
   * Returns null when no version has that name.
   */
  public DiffPropertyVersion getVersionByName(String pName) {
    return mVersions.get(pName);
  }

}
