package atg.remote.assetmanager.diff.model;

/**
 *
 * Represents a named view of a property, such as head, local, or suggestion.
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
public class DiffPropertyVersion {

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/model/DiffPropertyVersion.java#2 $$Change: 651448 $";

  /**
   * These are the names under which DiffProperty stores and looks up versions. Lookup is an exact
   * string match, so case matters.
   */
  public static final String ORIGINAL_VERSION_NAME = "original";
  public static final String HEAD_VERSION_NAME = "head";
  public static final String LOCAL_VERSION_NAME = "local";
  public static final String SUGGESTION_VERSION_NAME = "suggestion";

  private String mName;
  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  private String mViewClass;
  public String getViewClass() { return mViewClass; }
  public void setViewClass(String pViewClass) {
    mViewClass = pViewClass;
  }

  private Object mValue;
  public Object getValue() { return mValue; }
  public void setValue(Object pValue) { mValue = pValue; }

  public DiffPropertyVersion() { }

  /**
   * Once passed to DiffProperty.addVersion, this name becomes the map key, so it should be one of
   * the constants above for callers to find it.
   */
  public DiffPropertyVersion(String pName, String pViewClass, Object pValue) {
    super();
    mName = pName;
    mViewClass = pViewClass;
    mValue = pValue;
  }
}
