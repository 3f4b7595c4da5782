/*
 * Computes the per-property differences of one versioned asset and packages them as a
 * DiffAssetState. performDiff loads the shared DiffContext with the asset and its working version,
 * and picks the assembler component named by the original item's diff-mode view mapping. It then
 * sorts property names into plain modifications and conflicts. A property that differs between the
 * local and head items is a modification, unless it also differs between the head and original
 * items, which makes it a conflict. Each name list is mapped through the view mapping factory and
 * handed to an assembler, which builds the DiffProperty lists. mCtx is a single instance field
 * reused by every call and emptied when performDiff ends.
 */
package atg.remote.assetmanager.diff;

import atg.beans.DynamicPropertyDescriptor;
import atg.bizui.BIZUIConfiguration;
import atg.diff.PropertyChangeList;
import atg.epub.diff.Diff;
import atg.nucleus.GenericService;
import atg.remote.assetmanager.configuration.ItemMappingConfiguration;
import atg.remote.assetmanager.diff.model.DiffAssetState;
import atg.remote.assetmanager.diff.model.DiffProperty;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.asset.AssetWrapper;
import atg.servlet.ServletUtil;
import atg.versionmanager.WorkingVersion;
import atg.web.viewmapping.ItemMapper;
import atg.web.viewmapping.ItemMappingException;
import atg.web.viewmapping.MappedItem;
import atg.web.viewmapping.ViewMappingFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class retrieves and processes differences between the original and
 * local versions of a given asset.
 */
public class DiffHandler
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/DiffHandler.java#2 $$Change: 651448 $";

  /**
   * View mapping modes: diff mode maps the original and local items for plain changes and also
   * selects the assembler, conflict mode maps the original, local and head items for conflicts,
   * and suggest mode maps only the suggest item.
   */
  protected static final String MAPPING_MODE_DIFF = "AssetManager.reviewDiffs";
  protected static final String MAPPING_MODE_CONFLICT = "AssetManager.reviewConflicts";
  protected static final String MAPPING_MODE_SUGGEST = "AssetManager.reviewSuggest";

  /**
   * Name buckets filled by getPropertyChanges; every name in collectionConflicts is also in
   * conflicts, so it is a subset and not a separate category.
   */
  private static class PropertyChanges
  {
    public List<String> modifications = new ArrayList<String>();
    public List<String> conflicts = new ArrayList<String>();
    public List<String> collectionConflicts = new ArrayList<String>();
  }

  /**
   * Holds the asset, working version and derived items for the diff in progress; it is filled by
   * initContext and emptied in the finally block of performDiff.
   */
  private DiffContext mCtx = new DiffContext();
  private DiffAssetStateAssembler mAssembler;
  private ViewMappingFactory mViewMappingFactory;
  private BIZUIConfiguration mBizuiConfig;

  public DiffHandler()
  {
  }

  public DiffAssetStateAssembler getAssembler()
  {
    return mAssembler;
  }

  /**
   * Resolves the assembler component whose path is the form handler path of the given mapping, in
   * the current request, or returns null when that path is null; pItemMapping must not be null,
   * since its form handler is read at once.
   */
  public DiffAssetStateAssembler getAssembler(MappedItem pItemMapping) throws
    ItemMappingException
  {
    String path = pItemMapping.getFormHandler().getPath();
    return (path != null) ? (DiffAssetStateAssembler) ServletUtil.
      getCurrentRequest().resolveName(path) : null;
  }

  public void setAssembler(DiffAssetStateAssembler pAssembler)
  {
    mAssembler = pAssembler;
  }

  public ViewMappingFactory getViewMappingFactory()
  {
    return mViewMappingFactory;
  }

  public void setViewMappingFactory(ViewMappingFactory pViewMappingFactory)
  {
    mViewMappingFactory = pViewMappingFactory;
  }

  public BIZUIConfiguration getBizuiConfig()
  {
    return mBizuiConfig;
  }

  public void setBizuiConfig(BIZUIConfiguration pBizuiConfig)
  {
    mBizuiConfig = pBizuiConfig;
  }

  /**
   * initContext must run first because it replaces the assembler used below. Any failure is
   * wrapped in a DiffException, and once the context is set up it is cleared on every exit.
   */
  public DiffAssetState performDiff(AssetWrapper pAssetWrapper,
                                    WorkingVersion pWorkingVersion) throws
    DiffException
  {
    initContext(pAssetWrapper,
                pWorkingVersion);

    DiffAssetState asset;
    try
    {
      // Computed first, because the name lists decide which properties the mappings below include;
      // when the local and head items do not differ, all three lists are empty.
      PropertyChanges propChanges = getPropertyChanges();
      // The no-argument getter returns the assembler chosen by initContext from the diff-mode
      // mapping.
      asset = getAssembler().createAssetState(pAssetWrapper);
      asset.setChanges(assembleChanges(propChanges.modifications));
      asset.setConflicts(assembleConflicts(propChanges.conflicts));
      // Only the number of multi-valued conflicts is reported; their names are already among the
      // conflicts set on the line above.
      asset.setCollectionConflictCount(propChanges.collectionConflicts.size());

      // Status and up-to-date flag are read from the context's working version, the same object
      // passed to initContext.
      WorkingVersion wv = mCtx.getWorkingVersion();
      asset.setStatus(wv.getStatus());
      asset.setUpToDate(wv.isUpToDate());
    }
    catch(Exception ex)
    {
      throw new DiffException(ex);
    }
    finally
    {
      // Runs on success and failure alike, so the next call never sees the items of a previous
      // diff.
      mCtx.clear();
    }

    return asset;
  }

  private void initContext(AssetWrapper pAssetWrapper,
                           WorkingVersion pWorkingVersion) throws DiffException
  {
    // Every later getOriginalItem, getLocalItem, getHeadItem and getSuggestItem call on mCtx reads
    // what this init stores, so it must come before any mapping.
    mCtx.init(pAssetWrapper,
              pWorkingVersion);
    try
    {
      // A null property list maps the item without limiting it to particular properties; only the
      // mapping's form handler path is used here.
      MappedItem oim = getMappedItem(mCtx.getOriginalItem(),
                                     MAPPING_MODE_DIFF,
                                     null);

      String assemblerPath = oim.getFormHandler().getPath();
      // When the mapping names no form handler path, the assembler is set to null.
      setAssembler(assemblerPath != null ? (DiffAssetStateAssembler)
                     ServletUtil.getCurrentRequest().resolveName(assemblerPath) :
                     null);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private List<DiffProperty> assembleChanges(List<String> pPropertyNames) throws
    RepositoryException, ItemMappingException
  {
    // Both items get the same property names, so the original and local mappings cover the same
    // properties side by side.
    MappedItem oim = getMappedItem(mCtx.getOriginalItem(),
                                   MAPPING_MODE_DIFF,
                                   pPropertyNames);
    MappedItem lim = getMappedItem(mCtx.getLocalItem(),
                                   MAPPING_MODE_DIFF,
                                   pPropertyNames);
    return getAssembler().createDiffProperties(oim,
                                               lim);
  }

  private List<DiffProperty> assembleConflicts(List<String> pPropertyNames) throws
    RepositoryException, ItemMappingException, SuggestionException
  {
    MappedItem oim = getMappedItem(mCtx.getOriginalItem(),
                                   MAPPING_MODE_CONFLICT,
                                   pPropertyNames);
    MappedItem lim = getMappedItem(mCtx.getLocalItem(),
                                   MAPPING_MODE_CONFLICT,
                                   pPropertyNames);
    // The head item is mapped with the same conflict mode and names as the original and local
    // items.
    MappedItem him = getMappedItem(mCtx.getHeadItem(),
                                   MAPPING_MODE_CONFLICT,
                                   pPropertyNames);
    // The suggest item alone uses suggest mode, so its view mapping can differ from the three
    // conflict-mode mappings.
    MappedItem sim = getMappedItem(mCtx.getSuggestItem(),
                                   MAPPING_MODE_SUGGEST,
                                   pPropertyNames);

    // The assembler for conflicts comes from the conflict-mode mapping of the original item, which
    // can name a different component than the one chosen in initContext.
    return getAssembler(oim).createConflictProperties(oim,
                                                      lim,
                                                      him,
                                                      sim);
  }

  private PropertyChanges getPropertyChanges() throws RepositoryException
  {
    PropertyChanges propertyChanges = new PropertyChanges();
    // First pass: what the local item changed relative to the head item.
    PropertyChangeList headDiffs = Diff.getDifferences(mCtx.getLocalItem(),
                                                       mCtx.getHeadItem());
    // With no local changes there is nothing to classify, so the head-versus-original comparison
    // is skipped and the empty buckets are returned.
    if(null == headDiffs ||
       headDiffs.isEmpty())
      return propertyChanges;

    // Second pass: what differs between the head and original items; a name found in both passes
    // is a conflict.
    PropertyChangeList mainDiffs = Diff.getDifferences(mCtx.getHeadItem(),
                                                       mCtx.getOriginalItem());
    Collection mainPropertyChanges = mainDiffs.getPropertyNames();

    RepositoryItemDescriptor itemDesc =
      mCtx.getLocalItem().getItemDescriptor();
    // Example: local differs from head in price and tags, and head differs from original in tags
    // only; price goes to modifications, tags goes to conflicts, and if tags is multi-valued also
    // to collectionConflicts.
    for(Object headDiff : headDiffs.getPropertyNames())
    {
      String propertyName = (String) headDiff;
      // a property changed both locally and on the head is a conflict
      if(null != mainPropertyChanges && mainPropertyChanges.contains(
        propertyName))
      {
        propertyChanges.conflicts.add(propertyName);
        // The descriptor is looked up on the local item's item descriptor to tell whether the
        // conflicting property holds multiple values.
        DynamicPropertyDescriptor propDesc = itemDesc.
          getPropertyDescriptor(propertyName);
        if(propDesc.isMultiValued())
        {
          propertyChanges.collectionConflicts.add(propertyName);
        }
      }
      else
      {
        propertyChanges.modifications.add(propertyName);
      }
    }

    return propertyChanges;
  }

  private MappedItem getMappedItem(RepositoryItem pItem,
                                   String pMappingMode,
                                   List<String> pPropertyList) throws
    ItemMappingException, RepositoryException
  {
    // A missing item yields a null mapping, which is passed on to the assembler as is.
    if(pItem == null)
    {
      return null;
    }
    MappedItem mappedItem = null;

    // The mapping configuration depends on both the item and the mode, so the same item can map
    // differently for diff, conflict and suggest views.
    ItemMappingConfiguration itemMappingConfig =
      DiffUtils.getTaskConfiguration().
      getItemMappingConfiguration(pItem,
                                  pMappingMode);

    ViewMappingFactory factory = getViewMappingFactory();
    // The cast requires pPropertyList to be an ArrayList or null; the lists from PropertyChanges
    // are ArrayLists, and initContext passes null.
    ItemMapper mapper = factory.createItemMapper(ServletUtil.
      getCurrentRequest(),
                                                 null,
                                                 pItem,
                                                 itemMappingConfig.
                                                   getViewMappingMode(),
                                                 null,
                                                 null,
                                                 itemMappingConfig.
                                                   getItemMappingName(),
                                                 (ArrayList) pPropertyList,
                                                 null);
    if(mapper != null)
    {
      // The mapper is set to include default and expert properties, to be non-transient, and to
      // show IDs as the BIZUI configuration dictates.
      mapper.setItemMappingName(itemMappingConfig.getItemMappingName());
      mapper.setShowDefault(true);
      mapper.setShowExpert(true);
      mapper.setTransient(false);
      mapper.setDisplayId(getBizuiConfig().isDisplayId());

      MappedItem mi = factory.createMappedItem(mapper);
      // A mapping that reports itself unmapped is discarded, so callers get null just as for a
      // missing item.
      if(mi.isMapped())
        mappedItem = mi;
    }
    return mappedItem;
  }

}
