/*
 * Builds the diff model objects for an asset. createAssetState fills a DiffAssetState with the
 * asset's identity, editability flags, last-modified timestamp and optional icon URLs.
 * createDiffProperties and createConflictProperties walk the properties mapped on the original
 * item's view and, for each property, collect the value of every other item version into one
 * DiffProperty. Each MappedItem is first tagged with a value dictionary name for its role and
 * reduced to its first view mapping by getItemViewMapping. Conflict properties can also carry a
 * merge suggestion from the SuggestionHandler, converted with the same DiffUtils converter as the
 * other versions.
 */
package atg.remote.assetmanager.diff;

import atg.adapter.secure.GenericSecuredMutableRepositoryItem;
import atg.beans.DynamicPropertyDescriptor;
import atg.diff.merge.MergeResult;
import atg.remote.assetmanager.common.service.ServiceUtils;
import atg.remote.assetmanager.diff.model.DiffAssetState;
import atg.remote.assetmanager.diff.model.DiffProperty;
import atg.remote.assetmanager.diff.model.DiffPropertyVersion;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentPropertyItemDescriptor;
import atg.service.asset.AssetWrapper;
import atg.web.service.IconRegistry;
import atg.web.viewmapping.ItemMappingException;
import atg.web.viewmapping.MappedItem;
import atg.web.viewmapping.MappedItemView;
import atg.web.viewmapping.MappedPropertyView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * DefaultDiffAssetStateAssembler is the default implementation of the
 * DiffAssetStateAssembler interface.
 *
 *
 */

public class DefaultDiffAssetStateAssembler implements DiffAssetStateAssembler {
  /**
   * The class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/DefaultDiffAssetStateAssembler.java#2 $$Change: 651448 $"; //$NON-NLS-1$

  /** The Constant ORIGINAL_ITEM_VALUE_DICTIONARY_NAME. */
  protected static final String ORIGINAL_ITEM_VALUE_DICTIONARY_NAME = "originalItem"; //$NON-NLS-1$

  /** The Constant HEAD_ITEM_VALUE_DICTIONARY_NAME. */
  protected static final String HEAD_ITEM_VALUE_DICTIONARY_NAME = "headItem"; //$NON-NLS-1$

  /** The Constant LOCAL_ITEM_VALUE_DICTIONARY_NAME. */
  protected static final String LOCAL_ITEM_VALUE_DICTIONARY_NAME = "localItem"; //$NON-NLS-1$

  /** The Constant SUGGEST_ITEM_VALUE_DICTIONARY_NAME. */
  protected static final String SUGGEST_ITEM_VALUE_DICTIONARY_NAME = "suggestItem"; //$NON-NLS-1$

  /**
   * Optional: when no registry is set, createAssetState leaves both the large and the small image
   * URL unset.
   */
  private IconRegistry mIconRegistry;

  /**
   * Used only by createConflictProperty, and only for a multi-valued property that also has a
   * suggestion view.
   */
  private SuggestionHandler mSuggestionHandler;

  /**
   * setIconRegistry.
   *
   * @param pIconRegistry
   *          IconRegistry
   */
  public void setIconRegistry(IconRegistry pIconRegistry) {
    mIconRegistry = pIconRegistry;
  }

  /**
   * getIconRegistry.
   *
   * @return IconRegistry
   */
  public IconRegistry getIconRegistry() {
    return mIconRegistry;
  }

  /**
   * Gets the suggestion handler.
   *
   * @return the suggestion handler
   */
  public SuggestionHandler getSuggestionHandler() {
    return mSuggestionHandler;
  }

  /**
   * Sets the suggestion handler.
   *
   * @param pHandler
   *          the new suggestion handler
   */
  public void setSuggestionHandler(SuggestionHandler pHandler) {
    mSuggestionHandler = pHandler;
  }

  /**
   * createAssetState.
   *
   * @param pAssetWrapper
   *          AssetWrapper
   * @return DiffAssetState
   */
  public DiffAssetState createAssetState(AssetWrapper pAssetWrapper) {
    DiffAssetState state = new DiffAssetState();

    state.setId(pAssetWrapper.getId());
    state.setAssetURI(pAssetWrapper.geturi());
    state.setDisplayName(pAssetWrapper.getDisplayName());
    state.setItemType(pAssetWrapper.getType());
    state.setTypeDisplayName(pAssetWrapper.getTypeDisplayName());
    // The editability and project-in-context flags come from ServiceUtils static helpers, not from
    // the wrapper's own fields.
    state.setDataEditable(ServiceUtils.isDataEditable(pAssetWrapper.getAsset()));
    state.setProjectInContext(ServiceUtils.isProjectInContext());
    // Null when the asset is not a repository item, its descriptor can't be read, or it has no
    // last-modified property or value.
    state.setLastModifiedDate(getLastModifiedDate(pAssetWrapper));

    IconRegistry iconRegistry = getIconRegistry();

    // The two icons are looked up independently by container path, type and asset family, and each
    // URL is set only when the registry returns one, so either one may stay unset.
    if (iconRegistry != null) {
      // Get icon for the large icon, if it exists
      IconRegistry.IconUrl url =
          iconRegistry.getLargeIconUrl(pAssetWrapper.getContainerPath(),
              pAssetWrapper.getType(), pAssetWrapper.getAssetFamily());
      if (url != null) {
        state.setLargeImageURL(url.getRelativeUrl());
      }
      // Get the small icon, if it exists
      url =
          iconRegistry.getIconUrl(pAssetWrapper.getContainerPath(), pAssetWrapper.getType(),
              pAssetWrapper.getAssetFamily());
      if (url != null) {
        state.setSmallImageURL(url.getRelativeUrl());
      }
    }

    return state;
  }

  /**
   * createDiffProperties.
   *
   * @param pOriginalItemMapping
   *          mapping of original item
   * @param pLocalItemMapping
   *          mapping of local item
   * @return List
   * @throws ItemMappingException
   *           the item mapping exception
   */
  public List<DiffProperty> createDiffProperties(MappedItem pOriginalItemMapping, MappedItem pLocalItemMapping)
      throws ItemMappingException {

    // Both mappings must yield a view here, because ovm and lvm are dereferenced below without a
    // null check.
    MappedItemView ovm = getItemViewMapping(pOriginalItemMapping, ORIGINAL_ITEM_VALUE_DICTIONARY_NAME);
    MappedItemView lvm = getItemViewMapping(pLocalItemMapping, LOCAL_ITEM_VALUE_DICTIONARY_NAME);

    List<DiffProperty> props = new ArrayList<DiffProperty>();
    // Only properties mapped on the original item drive the loop, so a property mapped only on the
    // local view is left out; the list follows the map's iteration order.
    Map<String, MappedPropertyView> propMappings = ovm.getPropertyMappings();

    for (Map.Entry<String, MappedPropertyView> propMapping : propMappings.entrySet()) {
      MappedPropertyView propView = propMapping.getValue();
      String propName = propView.getPropertyName();
      // The local view is found by property name, so the local mapping must hold every property
      // name mapped on the original.
      DiffProperty prop =
          createDiffProperty(propName, propView, lvm.getPropertyMappings().get(propName));
      props.add(prop);
    }

    return props;
  }

  /**
   * createDiffProperty.
   *
   * @param pPropertyName
   *          String
   * @param pOriginalPropertyView
   *          MappedPropertyView
   * @param pLocalPropertyView MappedPropertyView
   * @return DiffProperty
   * @throws ItemMappingException
   *           the item mapping exception
   */
  protected DiffProperty createDiffProperty(String pPropertyName,
      MappedPropertyView pOriginalPropertyView, MappedPropertyView pLocalPropertyView)
      throws ItemMappingException {

    Object propValue;
    DiffProperty prop =
        new DiffProperty(pPropertyName, pOriginalPropertyView.getPropertyDescriptor()
            .getDisplayName());

    // Each value is read by name from the repository item behind its view and passed through
    // DiffUtils.convertPropertyValue; the display name comes only from the original view's
    // descriptor.
    propValue = ((RepositoryItem) pOriginalPropertyView.getItem()).getPropertyValue(pPropertyName);
    // The result holds exactly two versions, labelled "original" then "local", each with its own
    // view component.
    prop.addVersion(new DiffPropertyVersion("original", //$NON-NLS-1$
        pOriginalPropertyView.getViewComponent(), DiffUtils.convertPropertyValue(propValue)));

    propValue = ((RepositoryItem) pLocalPropertyView.getItem()).getPropertyValue(pPropertyName);
    prop.addVersion(new DiffPropertyVersion("local", //$NON-NLS-1$
        pLocalPropertyView.getViewComponent(), DiffUtils.convertPropertyValue(propValue)));

    return prop;
  }

  /**
   * createConflictProperties.
   *
   * @param pOriginalItemMapping
   *          mapping of original item
   * @param pLocalItemMapping
   *          mapping of local item
   * @param pHeadItemMapping
   *          mapping of the head item
   * @param pSuggestItemMapping
   *          mapping of the suggestion item
   * @return List
   * @throws ItemMappingException
   *           the item mapping exception
   * @throws RepositoryException
   * @throws SuggestionException
   */
  @SuppressWarnings("unchecked")
  public List<DiffProperty> createConflictProperties(MappedItem pOriginalItemMapping,
      MappedItem pLocalItemMapping, MappedItem pHeadItemMapping, MappedItem pSuggestItemMapping)
      throws ItemMappingException, RepositoryException, SuggestionException {

    // The suggestion mapping may be null, in which case svm is null and is checked in the loop;
    // the original, head and local mappings must each yield a view.
    MappedItemView ovm = getItemViewMapping(pOriginalItemMapping, ORIGINAL_ITEM_VALUE_DICTIONARY_NAME);
    MappedItemView hvm = getItemViewMapping(pHeadItemMapping, HEAD_ITEM_VALUE_DICTIONARY_NAME);
    MappedItemView lvm = getItemViewMapping(pLocalItemMapping, LOCAL_ITEM_VALUE_DICTIONARY_NAME);
    MappedItemView svm = getItemViewMapping(pSuggestItemMapping, SUGGEST_ITEM_VALUE_DICTIONARY_NAME);

    List<DiffProperty> props = new ArrayList<DiffProperty>();
    Map<String, MappedPropertyView> propMappings = ovm.getPropertyMappings();

    for (Map.Entry<String, MappedPropertyView> propMapping : propMappings.entrySet()) {
      MappedPropertyView propView = propMapping.getValue();
      String propName = propView.getPropertyName();
      // A null suggestion view means no "suggestion" version is added for this property.
      MappedPropertyView suggestPropertyView =
          (svm != null) ? svm.getPropertyMappings().get(propName) : null;
      DiffProperty prop =
          createConflictProperty(propName, propView, hvm.getPropertyMappings().get(propName), lvm
              .getPropertyMappings().get(propName), suggestPropertyView);
      props.add(prop);
    }

    return props;
  }

  /**
   * createConflictProperty.
   *
   * @param pPropertyName
   *          String
   * @param pOriginalPropertyView
   *          MappedPropertyView
   * @param pHeadPropertyView MappedPropertyView
   * @param pLocalPropertyView
   *          MappedPropertyView
   * @param pSuggestPropertyView
   *          MappedPropertyView
   * @return DiffProperty
   * @throws ItemMappingException
   *           the item mapping exception
   * @throws RepositoryException
   * @throws SuggestionException
   */
  protected DiffProperty createConflictProperty(String pPropertyName,
      MappedPropertyView pOriginalPropertyView, MappedPropertyView pHeadPropertyView,
      MappedPropertyView pLocalPropertyView, MappedPropertyView pSuggestPropertyView)
      throws ItemMappingException, RepositoryException, SuggestionException {
    // The raw, unconverted values are kept so they can be passed to the suggestion handler after
    // the converted copies are added.
    Object originalValue;
    Object headValue;
    Object localValue;

    DiffProperty prop =
        new DiffProperty(pPropertyName, pOriginalPropertyView.getPropertyDescriptor()
            .getDisplayName());

    originalValue = ((RepositoryItem) pOriginalPropertyView.getItem()).getPropertyValue(pPropertyName);
    prop.addVersion(new DiffPropertyVersion("original", //$NON-NLS-1$
        pOriginalPropertyView.getViewComponent(), DiffUtils.convertPropertyValue(originalValue)));

    headValue = ((RepositoryItem) pHeadPropertyView.getItem()).getPropertyValue(pPropertyName);
    prop.addVersion(new DiffPropertyVersion("head", pHeadPropertyView //$NON-NLS-1$
        .getViewComponent(), DiffUtils.convertPropertyValue(headValue)));

    localValue = ((RepositoryItem) pLocalPropertyView.getItem()).getPropertyValue(pPropertyName);
    prop.addVersion(new DiffPropertyVersion("local", //$NON-NLS-1$
        pLocalPropertyView.getViewComponent(), DiffUtils.convertPropertyValue(localValue)));

    // The property descriptor comes from the local item's descriptor, so the multi-valued test
    // uses the local item's definition of the property.
    RepositoryItem item = (RepositoryItem) pLocalPropertyView.getItem();
    DynamicPropertyDescriptor propDesc = item.getItemDescriptor().getPropertyDescriptor(pPropertyName);

    // Suggestions are only offered for multi-valued properties.
    if ((pSuggestPropertyView != null) && propDesc.isMultiValued()) {
      // The argument order is local, head, original, unlike the order in which the versions are
      // added above.
      MergeResult smr = getSuggestionHandler().getPropertySuggestion(propDesc, localValue, headValue, originalValue);

      // Copy smr, converting each of its parts with the same converter used for the other versions.
      if (smr != null) {
        // A fresh MergeResult gets each of the five parts (added, changed, removed, reordered,
        // unchanged) run through the same converter, so the suggestion's values match the form of
        // the other versions.
        MergeResult tmr = new MergeResult();
        tmr.setAdded(DiffUtils.convertPropertyValue(smr.getAdded()));
        tmr.setChanged(DiffUtils.convertPropertyValue(smr.getChanged()));
        tmr.setRemoved(DiffUtils.convertPropertyValue(smr.getRemoved()));
        tmr.setReordered(DiffUtils.convertPropertyValue(smr.getReordered()));
        tmr.setUnchanged(DiffUtils.convertPropertyValue(smr.getUnchanged()));
        // Added only when the handler returns a result; otherwise the property has three versions:
        // original, head and local.
        prop.addVersion(new DiffPropertyVersion("suggestion", //$NON-NLS-1$
            pSuggestPropertyView.getViewComponent(), tmr));
      }
    }

    return prop;
  }

  /**
   * getLastModifiedDate.
   *
   * @param pAssetWrapper
   *          AssetWrapper
   * @return String
   */
  protected String getLastModifiedDate(AssetWrapper pAssetWrapper) {
    String lastModifiedValue = null;
    Object asset = pAssetWrapper.getAsset();

    // Non-repository assets have no descriptor to ask, so they get no date.
    if (!(asset instanceof RepositoryItem)) {
      return null;
    }

    RepositoryItemDescriptor desc = null;
    RepositoryItem item = (RepositoryItem) asset;
    try {
      // For a secured wrapper item its original item descriptor is used, so the
      // ContentPropertyItemDescriptor test below checks that descriptor instead of the one
      // getItemDescriptor returns.
      desc =
          item instanceof GenericSecuredMutableRepositoryItem ? ((GenericSecuredMutableRepositoryItem) item)
              .getOriginalItemDescriptor() : item.getItemDescriptor();
    } catch (RepositoryException ex) {
      // On failure desc stays null, the instanceof test below is false and the method returns
      // null.
      ex.printStackTrace();
    }

    if (desc instanceof ContentPropertyItemDescriptor) {
      RepositoryPropertyDescriptor propdesc =
          ((ContentPropertyItemDescriptor) desc).getLastModifiedProperty();
      if (propdesc != null) {
        String lastModifiedPropertyName = propdesc.getName();

        // The cast expects the last-modified property to hold a Timestamp, and Timestamp.toString
        // gives the form yyyy-mm-dd hh:mm:ss.fffffffff.
        Timestamp lastModifiedDate = (Timestamp) item.getPropertyValue(lastModifiedPropertyName);
        if (lastModifiedDate != null) {
          lastModifiedValue = lastModifiedDate.toString();
        }
      }
    }

    return lastModifiedValue;
  }

  /**
   * getItemViewMapping.
   *
   * @param pMappedItem
   *          MappedItem
   * @param pValueDictionaryName
   *          String
   * @return MappedItemView
   * @throws ItemMappingException
   *           the item mapping exception
   */
  private MappedItemView getItemViewMapping(MappedItem pMappedItem, String pValueDictionaryName)
      throws ItemMappingException {
    // A null MappedItem gives a null view; createConflictProperties relies on this for an absent
    // suggestion item.
    if (null == pMappedItem) {
      return null;
    }
    // The dictionary name is set before the view mappings are fetched, and each caller passes a
    // distinct name (originalItem, headItem, localItem, suggestItem) for the item's role.
    pMappedItem.setValueDictionaryName(pValueDictionaryName);
    List viewMappings = pMappedItem.getViewMappings();
    // Only the first view mapping is used and any others are ignored; a null or empty list gives
    // null.
    return (viewMappings != null && !viewMappings.isEmpty()) ? (MappedItemView) viewMappings.get(0) : null;
  }
}
