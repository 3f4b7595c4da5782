/*
 * Static helpers for the diff classes. They read the task configuration from the current
 * application configuration, and resolve the version manager's Asset and its working version for
 * an asset wrapper. They also turn property values into display forms, recursing through
 * collections, maps and arrays.
 */
package atg.remote.assetmanager.diff;

import atg.remote.assetmanager.common.service.ServiceUtils;
import atg.remote.assetmanager.configuration.AssetManagerConfiguration;
import atg.remote.assetmanager.configuration.TaskConfiguration;
import atg.remote.controlcenter.service.ApplicationContext;
import atg.repository.RepositoryItem;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;
import atg.service.asset.VersionedAssetWrapper;
import atg.versionmanager.Asset;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements utility methods used by the Diff classes.
 */
final class DiffUtils
{
  /**
   * Twelve-hour clock with an AM/PM marker and no leading zero on the hour.
   */
  private final static String DATE_FORMAT_STRING = "yyyy-MM-dd h:mm a";

  public static TaskConfiguration getTaskConfiguration()
  {
    AssetManagerConfiguration appConfig = (AssetManagerConfiguration)ApplicationContext.getCurrentApplicationConfiguration();
    return appConfig.getTaskConfigurationManager().getTaskConfiguration();
  }

  /**
   * Versioned wrappers are looked up by their URI, and any other wrapper by its repository item.
   */
  public static Asset getAsset(AssetWrapper pAssetWrapper) throws VersionException
  {
    VersionManager vm = AssetUtils.getVersionManager();
    
    return (pAssetWrapper instanceof VersionedAssetWrapper) ?
      vm.getAsset(VersionManagerURI.getURI(pAssetWrapper.geturi(),
                                           vm)) :
      vm.getAsset(ServiceUtils.getAssetRepositoryItem(pAssetWrapper));
  }

  /**
   * Looks up the working version in the current development line, which must be a Workspace.
   * A failed version lookup is thrown to the caller.
   */
  public static WorkingVersion getAssetWorkingVersion(AssetWrapper pAssetWrapper) throws VersionException
  {
    Workspace workspace = (Workspace) WorkingContext.getCurrentDevelopmentLine();
    Asset asset = getAsset(pAssetWrapper);
    return asset.getWorkingVersion(workspace);
  }

  /**
   * Repository items become their display names, dates become strings in DATE_FORMAT_STRING, and
   * collections, maps and arrays are converted element by element; null and any other value are
   * returned unchanged. Example: a list holding an item and a Date becomes a new list holding the
   * item's display name and the formatted date string.
   */
  public static Object convertPropertyValue(Object pValue)
  {
    Object value;
    if(pValue instanceof RepositoryItem)
    {
      value = ((RepositoryItem)pValue).getItemDisplayName();
    }
    else if (pValue instanceof Collection)
    {
      value = convertPropertyValues((Collection)pValue);
    }
    else if (pValue instanceof Map)
    {
      value = convertPropertyValues((Map)pValue);
    }
    else if (null != pValue &&
             pValue.getClass().isArray())
    {
      // Arrays whose component type's canonical name is byte are returned as they are; any other
      // array becomes a list of converted elements.
      value = ("byte" == pValue.getClass().getComponentType().getCanonicalName()) ?
        pValue : convertPropertyValues(pValue);
    }
    else if(pValue instanceof Date)
    {
      // A new formatter is created on each call.
      value = new SimpleDateFormat(DATE_FORMAT_STRING).format((Date)pValue);
    }
    else
    {
      value = pValue;
    }
    
    return value;
  }

  /**
   * Returns null for null or for anything that is not an array; otherwise a new list in the
   * array's index order.
   */
  public static Collection<Object> convertPropertyValues(Object pArray)
  {
    if(null != pArray &&
       pArray.getClass().isArray())
    {
      Collection<Object> target = new ArrayList<Object>();
      for(int i = 0, n = Array.getLength(pArray); i < n; i++)
      {
        target.add(convertPropertyValue(Array.get(pArray, i)));
      }
      return target;
    }

    return null;
  }

  /**
   * Null in gives null out; otherwise a new ArrayList holding the converted elements in iteration
   * order.
   */
  public static Collection<Object> convertPropertyValues(Collection<Object> pItems)
  {
    if(null == pItems)
      return null;

    Collection<Object> target = new ArrayList<Object>();
    for(Object item: pItems)
    {
      target.add(convertPropertyValue(item));
    }

    return target;
  }

  /**
   * Keys are converted too, so two item keys with the same display name collapse into one entry,
   * and only one of their values survives.
   */
  public static Map<Object, Object> convertPropertyValues(Map<Object, Object> pItems)
  {
    if(null == pItems)
      return null;

    Map<Object, Object> target = new HashMap<Object, Object>();
    for (Map.Entry<Object, Object> item : pItems.entrySet())
    {
      target.put(convertPropertyValue(item.getKey()), convertPropertyValue(item.getValue()));
    }

    return target;
  }
}
