package atg.remote.assetmanager.diff;

import atg.remote.assetmanager.diff.model.DiffAssetState;
import atg.remote.assetmanager.diff.model.DiffProperty;
import atg.repository.RepositoryException;
import atg.service.asset.AssetWrapper;
import atg.web.viewmapping.ItemMappingException;
import atg.web.viewmapping.MappedItem;

import java.util.List;

/**
 *
 * DiffAssetStateAssembler transforms Asset Manager repository objects into DiffAssetState model objects.
 *
 */

public interface DiffAssetStateAssembler {
  /**
   * The class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/DiffAssetStateAssembler.java#2 $$Change: 651448 $"; //$NON-NLS-1$
  /**
   * Creates a DiffAssetState model object from an AssetWrapper.
   *
   * @param pAssetWrapper
   *          AssetWrapper
   * @return DiffAssetState
   */
  public DiffAssetState createAssetState(AssetWrapper pAssetWrapper);

  /**
   * Creates a list of DiffProperty objects holding the original and local versions of each mapped property's value.
   *
   * @param pOriginalItemMapping
   *          mapping of original item
   * @param pLocalItemMapping
   *          mapping of local item
   * @return the diff properties
   * @throws ItemMappingException
   *           the item mapping exception
   */
  public List<DiffProperty> createDiffProperties(MappedItem pOriginalItemMapping, MappedItem pLocalItemMapping)
      throws ItemMappingException;

  /**
   * Creates a list of DiffProperty objects holding the versions of each mapped property's value: original, head, local
   * and, where available, a suggestion.
   *
   * @param pOriginalItemMapping
   *          mapping of the original item
   * @param pLocalItemMapping
   *          mapping of the local item
   * @param pHeadItemMapping
   *          mapping of the head item
   * @param pSuggestItemMapping
   *          mapping of the suggestion item
   * @return the conflict properties
   * @throws ItemMappingException
   *           the item mapping exception
   * @throws RepositoryException
   * @throws SuggestionException
   */
  public List<DiffProperty> createConflictProperties(MappedItem pOriginalItemMapping, MappedItem pLocalItemMapping, MappedItem pHeadItemMapping,
      MappedItem pSuggestItemMapping) throws ItemMappingException, RepositoryException, SuggestionException;
}
