package atg.remote.assetmanager.common.service;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.service.asset.AssetWrapper;

/**
 * Security checks on assets for the remote services.
 */
public class SecurityUtils {

  /**
   * Returns true if the asset cannot be changed: its repository item is not a
   * MutableRepositoryItem, or its repository is not a MutableRepository.
   *
   * @param pAsset
   *          the asset
   * @return true, if the asset is read-only
   */
  public static boolean isReadonlyAsset(AssetWrapper pAsset) {
    Object item = pAsset.getAsset();
    if (!(item instanceof MutableRepositoryItem)) {
      return true;
    }
    return !(((MutableRepositoryItem) item).getRepository() instanceof MutableRepository);
  }
}
