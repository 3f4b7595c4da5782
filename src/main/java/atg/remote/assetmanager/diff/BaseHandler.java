package atg.remote.assetmanager.diff;

import atg.nucleus.GenericService;
import atg.service.asset.AssetWrapper;
import atg.versionmanager.WorkingVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * BaseHandler implements base functionality to handle default values for the
 * property queries.
 *
 *
 */

public abstract class BaseHandler extends GenericService {

  /**
   * The class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/BaseHandler.java#1 $$Change: 651448 $"; //$NON-NLS-1$

  /** The Constant DEPENDENCY_LIST_ITEM_SEPARATOR. */
  public static final String DEPENDENCY_LIST_ITEM_SEPARATOR = ";"; //$NON-NLS-1$

  /**
   * There is one context per handler instance. Its state lasts across calls, so initState() and
   * clearState() bracket the work on each asset.
   */
  protected DiffContext mCtx;

  /**
   * Instantiates a new diff handler base.
   */
  public BaseHandler() {
    mCtx = new DiffContext();
  }

  /**
   * The key this map is keyed on is the property name. The value associated with each key is a
   * DEPENDENCY_LIST_ITEM_SEPARATOR-delimited list of dependent properties (referred to by name).
   */
  private Map<String, String> mPropertyDependencies = new HashMap<String, String>();

  /**
   * Gets an unmodifiable view of the property dependencies map.
   *
   * @return the property dependencies, keyed by property name
   */
  public Map<String, String> getPropertyDependencies() {
    // Callers get a read-only view; changes go through setPropertyDependencies().
    return Collections.unmodifiableMap(mPropertyDependencies);
  }

  /**
   * setPropertyDependencies.
   *
   * @param pDependencies
   *          Map
   */
  public void setPropertyDependencies(Map<String, String> pDependencies) {
    // The existing entries are replaced, and the entries are copied, so later changes to the
    // caller's map have no effect. HashMap.putAll throws on a null map, after the clear.
    mPropertyDependencies.clear();
    mPropertyDependencies.putAll(pDependencies);
  }

  /**
   * Initializes the diff context for the given asset and working version.
   *
   * @param pAssetWrapper
   *          AssetWrapper
   * @param pWorkingVersion
   *          WorkingVersion
   * @throws DiffException
   *          when the asset's items or versions can't be read
   */
  protected void initState(AssetWrapper pAssetWrapper,
      WorkingVersion pWorkingVersion) throws DiffException {
    mCtx.init(pAssetWrapper, pWorkingVersion);
  }

  /**
   * This method is to be called to free up any resources and store local references to null.
   */
  protected void clearState() {
    mCtx.clear();
  }

  /**
   * getPropertyDependencies.
   *
   * @param pPropertyName
   *          String
   * @return List
   */
  protected List<String> getPropertyDependencies(String pPropertyName) {
    // An unknown property gives null rather than an empty list.
    if (!getPropertyDependencies().containsKey(pPropertyName)) {
      return null;
    }

    // The dependency value "a;b" gives [a, b]. String.split drops trailing empty parts, so "a;b;"
    // gives the same, while "" gives [""]. The list is fixed-size.
    return Arrays.asList(getPropertyDependencies().get(pPropertyName).split(
        DEPENDENCY_LIST_ITEM_SEPARATOR));
  }
}
