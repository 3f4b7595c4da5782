package atg.remote.assetmanager.common.service;

import atg.adapter.secure.GenericSecuredItemDescriptor;
import atg.adapter.secure.GenericSecuredRepository;
import atg.remote.assetmanager.configuration.AssetManagerConfiguration;
import atg.remote.assetmanager.configuration.TaskConfiguration;
import atg.remote.controlcenter.service.ApplicationContext;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;
import atg.servlet.ServletUtil;

/**
 * Static helpers shared by the remote services: unwrapping secured repositories, resolving assets,
 * and the session's editability rules and task configuration.
 */
public class ServiceUtils {

  /**
   * Returns the repository beneath any GenericSecuredRepository wrappers.
   *
   * @param pRepository
   *          the repository, possibly null
   * @return the unwrapped repository
   */
  public static Repository getUnwrappedRepository(Repository pRepository) {
    while (pRepository instanceof GenericSecuredRepository) {
      pRepository = ((GenericSecuredRepository) pRepository).getRepository();
    }
    return pRepository;
  }

  /**
   * Returns the item descriptor beneath any GenericSecuredItemDescriptor wrappers.
   *
   * @param pItemDescriptor
   *          the item descriptor, possibly null
   * @return the unwrapped item descriptor
   * @throws RepositoryException
   *           if a wrapped descriptor cannot be read
   */
  public static RepositoryItemDescriptor getUnwrappedItemDescriptor(RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException {
    while (pItemDescriptor instanceof GenericSecuredItemDescriptor) {
      pItemDescriptor = ((GenericSecuredItemDescriptor) pItemDescriptor).getOriginalItemDescriptor();
    }
    return pItemDescriptor;
  }

  /**
   * Resolves an asset URI.
   *
   * @param pAssetURI
   *          the asset URI
   * @return the asset's wrapper
   * @throws AssetResolverException
   *           if the URI cannot be resolved
   */
  public static AssetWrapper getAsset(String pAssetURI) throws AssetResolverException {
    return AssetUtils.getAssetResolver().resolveAsset(pAssetURI);
  }

  /**
   * Returns the repository item of an asset.
   *
   * @param pAssetWrapper
   *          the asset's wrapper, possibly null
   * @return the repository item, or null when there is none
   */
  public static RepositoryItem getAssetRepositoryItem(AssetWrapper pAssetWrapper) {
    return (pAssetWrapper == null) ? null : (RepositoryItem) pAssetWrapper.getAsset();
  }

  /**
   * Returns true if the session may edit the asset, as the SessionInfo component decides: a
   * repository item by its item descriptor, a repository as a whole; anything else is editable.
   *
   * @param pAsset
   *          a RepositoryItem or a Repository
   * @return true, if the data is editable
   */
  public static boolean isDataEditable(Object pAsset) {
    if (pAsset instanceof RepositoryItem) {
      try {
        return getSessionInfo().isDataEditable(((RepositoryItem) pAsset).getItemDescriptor());
      } catch (RepositoryException re) {
        return false;
      }
    }
    if (pAsset instanceof Repository) {
      return getSessionInfo().isDataEditable((Repository) pAsset);
    }
    return true;
  }

  /**
   * Returns true if there is a project in the session's context, as the SessionInfo component
   * decides.
   *
   * @return true, if a project is in context
   */
  public static boolean isProjectInContext() {
    return getSessionInfo().isProjectInContext();
  }

  /**
   * Returns the item type named by an asset URI of the form atgrep:/repositoryName/itemType/id.
   *
   * @param pAssetURI
   *          the asset URI
   * @return the item type, or null when the URI names none
   */
  public static String getNormalizedTypeFromURI(String pAssetURI) {
    if (pAssetURI == null) {
      return null;
    }
    int schemeEnd = pAssetURI.indexOf(":/"); //$NON-NLS-1$
    String path = (schemeEnd < 0) ? pAssetURI : pAssetURI.substring(schemeEnd + 2);
    String[] parts = path.split("/"); //$NON-NLS-1$
    return (parts.length > 2) ? parts[1] : null;
  }

  /**
   * Returns the TaskConfiguration that the current application's configuration manager chooses.
   *
   * @return the TaskConfiguration, or null when the application has no configuration
   */
  public static TaskConfiguration getTaskConfiguration() {
    AssetManagerConfiguration appConfig =
        (AssetManagerConfiguration) ApplicationContext.getCurrentApplicationConfiguration();
    if ((appConfig == null) || (appConfig.getTaskConfigurationManager() == null)) {
      return null;
    }
    return appConfig.getTaskConfigurationManager().getTaskConfiguration();
  }

  /**
   * Returns the SessionInfo component of the current request.
   */
  private static SessionInfo getSessionInfo() {
    return (SessionInfo) ServletUtil.getCurrentRequest().resolveName(SessionInfo.COMPONENT_PATH);
  }
}
