package atg.remote.assetmanager.diff;

import atg.beans.DynamicPropertyDescriptor;
import atg.diff.Change;
import atg.diff.PropertyChange;
import atg.diff.PropertyChangeList;
import atg.diff.Replacement;
import atg.diff.merge.MergeResult;
import atg.epub.diff.Diff;
import atg.remote.assetmanager.diff.suggestionbuilder.SuggestionBuilder;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryUtils;
import atg.service.asset.AssetWrapper;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.exceptions.VersionException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides the basic merge functionality. The user is
 * responsible to set the suggestion handler. The suggestion handler
 * will be used when suggested versions will be required. 
 */
public class MergeHandlerBase extends BaseHandler {
    // -------------------------------------
    /** Class version string. */
    public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/MergeHandlerBase.java#1 $$Change: 651448 $";
    
    //-------------------------------------------------------------------------
    // Member variables
    //-------------------------------------------------------------------------    
    /**
     * Property changes between mCtx.getLocalItem() and mCtx.getHeadItem().
     */
    private PropertyChangeList mTheirPropertyChanges;

    /**
     * Property changes between mCtx.getLocalItem() and mCtx.getOriginalItem().
     */
    private PropertyChangeList mOriginalPropertyChanges;

    /**
     * Suggestion handler.
     */
    private SuggestionHandler mSuggestionHandler;
    
    
    /**
     * The local version of the asset that is being processed.
     */
    private AssetVersion mAssetLocalVersion;


    //-------------------------------------------------------------------------
    /**
     * Returns the suggestion handler that will be used by this instance.
     * @return The suggestion handler.
     */
    public SuggestionHandler getSuggestionHandler() {
	return mSuggestionHandler;
    }


    //-------------------------------------------------------------------------
    /**
     * Sets the suggestion handler to be used by this instance.
     * @param pHandler The suggestion handler.
     */
    public void setSuggestionHandler(SuggestionHandler pHandler) {
	mSuggestionHandler = pHandler;
    }
    
    
    //-------------------------------------------------------------------------
    /**
     * Retrieves the local version of the asset.
     * @return the local version of the asset.
     */
    protected AssetVersion getAssetLocalVersion() {
	return mAssetLocalVersion;
    }


    //-------------------------------------------------------------------------
    /**
     * Merges the given item according to the given merge rules.
     * @param pAssetWrapper The asset wrapper.
     * @param pWorkingVersion The working version.
     * @param pPropertyVersions The merge map.
     * @throws MergeException If any error occurs.
     * @throws DiffException If the asset's items or versions can't be read.
     */
    public void performMerge(AssetWrapper pAssetWrapper, 
	                     WorkingVersion pWorkingVersion,
			     Map<String,String> pPropertyVersions)
	throws MergeException, DiffException {

	// Initialize the handler state
	initState(pAssetWrapper, pWorkingVersion);
	
	// A null or empty merge map merges nothing, and the item is neither changed nor saved.
	if (null == pPropertyVersions || pPropertyVersions.isEmpty()) {
	    return;
	}

	try {
	    MutableRepositoryItem item = 
	        RepositoryUtils.getMutableRepositoryItem(mCtx.getLocalItem());

	    // The "conflictCount" entry is taken out of the map so it is not merged as a property.
	    // This also changes the caller's map. If the entry is missing or not a number, parseInt
	    // throws, and the catch below turns that into a MergeException.
	    int conflictCount = Integer.parseInt(pPropertyVersions.remove("conflictCount"));
	    // With no mutable item, nothing is merged or saved, but the conflict count check below
	    // still runs.
	    if (item != null) {
		mergeProperties(item, pPropertyVersions);
		MutableRepository rep = (MutableRepository) item.getRepository();
		// All property changes, dependencies included, are saved with a single update after
		// merging.
		rep.updateItem(item);
	    }

	    // After the removal, the map holds only the property choices. The parent version is reset
	    // only when every counted conflict has a choice. For example, conflictCount 3 with three
	    // entries resets it, while two entries do not.
	    if (conflictCount == pPropertyVersions.size()) {
		((WorkingVersion)getAssetLocalVersion()).resetParentVersion();		
	    }
	}
	catch (Exception ex) {
	    // Every failure is wrapped, including parse errors and failed suggestions, so callers see
	    // only MergeException.
	    throw new MergeException(ex);
	}
	finally {
	    // State is cleared whether the merge succeeds or fails.
	    clearState();
	}
    }


    //-------------------------------------------------------------------------
    /**
     * Merges the properties of the given item according to 
     * the given merge rules.
     * @param pItem The item.
     * @param pPropertyVersions The merge rules.
     * @throws Exception If any error occurs.
     */
    protected void mergeProperties(MutableRepositoryItem pItem,
                                   Map<String,String> pPropertyVersions)
        throws Exception {

        // Dependencies are merged through a new map, so this map is not changed while it is being
        // iterated.
        for (Map.Entry<String, String> entry : pPropertyVersions.entrySet()) {
	    mergeProperty(pItem, entry.getKey(), entry.getValue());
        }
    }


    //-------------------------------------------------------------------------
    /**
     * Merges the value of the given property according to the given 
     * merge rules
     * @param pItem The item.
     * @param pPropertyName The property name.
     * @param pPropertyVersion The property version.
     * @throws Exception If any error occurs.
     */
    protected void mergeProperty(MutableRepositoryItem pItem, 
                                 String pPropertyName,
                                 String pPropertyVersion)
	throws Exception {

	// The source value comes from the context's local item, not from pItem. Values written by
	// earlier merges in this pass are not seen here.
	Object sourceValue = mCtx.getLocalItem().getPropertyValue(pPropertyName);
	
	// A version string other than "head", "original" or "suggestion" leaves this property
	// unchanged. Its dependencies are still merged with that same string.
	if (isTheirVersion(pPropertyVersion)) {
	    Object targetValue = mCtx.getHeadItem().getPropertyValue(pPropertyName);
	    applyTheirVersion(pItem, pPropertyName, sourceValue, targetValue);
	}
	else if (isOriginalVersion(pPropertyVersion)) {
	    Object targetValue = mCtx.getOriginalItem().getPropertyValue(pPropertyName);
	    applyOriginalVersion(pItem, pPropertyName, sourceValue, targetValue);
	}
	else if (isSuggestionVersion(pPropertyVersion)) {
	    // A suggestion needs the suggestion handler to be set.
	    Object targetValue = createPropertySuggestion(pPropertyName);
	    applySuggestionVersion(pItem, pPropertyName, sourceValue, targetValue);
	}
	
	// Dependent properties get the same rule and are merged after the property itself.
	mergePropertyDependencies(pItem, getPropertyDependencies(pPropertyName), pPropertyVersion);
    }


    //-------------------------------------------------------------------------
    /**
     * Merges the properties in pPropertyNames according to rules.
     * @param pItem The item.
     * @param pPropertyNames The property dependencies.
     * @param pPropertyVersion The merge rule.
     * @throws Exception If any error occurs.
     */
    protected void mergePropertyDependencies(MutableRepositoryItem pItem, 
	                        List<String> pPropertyNames, 
				String pPropertyVersion)
	throws Exception {
	
	// A property with no dependencies needs no further merging.
	if (null == pPropertyNames || pPropertyNames.isEmpty()) {
	    return;
	}

	// Every dependent property gets the same version string as the property that named it.
	Map<String,String> propVersions = new HashMap<String,String>();

	for (String propName : pPropertyNames) {
	    propVersions.put(propName, pPropertyVersion);
	}

	mergeProperties(pItem, propVersions);
    }


    //-------------------------------------------------------------------------
    /**
     * Checks if the version to be used for a property is their version.
     * @param pPropertyVersion The property version.
     * @return true if the the version to be used for the property is their version.
     */
    protected boolean isTheirVersion(String pPropertyVersion) {
    	// Calling equals on the literal makes a null version give false.
    	return "head".equals(pPropertyVersion);
    }


    //-------------------------------------------------------------------------
    /**
     * Checks if the version to be used for a property is original version.
     * @param pPropertyVersion The property version.
     * @return true if the the version to be used for the property is orginal version.
     */
    protected boolean isOriginalVersion(String pPropertyVersion) {
    	return "original".equals(pPropertyVersion);
    }


    //-------------------------------------------------------------------------
    /**
     * Checks if the version to be used for a property is suggestion version.
     * @param pPropertyVersion The property version.
     * @return true if the the version to be used for the property is suggestion version.
     */
    protected boolean isSuggestionVersion(String pPropertyVersion) {
    	return "suggestion".equals(pPropertyVersion);
    }


    //-------------------------------------------------------------------------
    /**
     * Applies the original version to the property.
     * 
     * @param pItem The item.
     * @param pPropertyName The property name
     * @param pSourceValue The source value
     * @param pTargetValue The target value
     */
    protected void applyOriginalVersion(MutableRepositoryItem pItem, 
                                 String pPropertyName,
                                 Object pSourceValue,
                                 Object pTargetValue) {

	// The change is looked up by name in the local-to-original diff. The source and target values
	// do not affect it.
	PropertyChange propChange = getOriginalPropertyChange(pPropertyName, pSourceValue, pTargetValue);
	// No change when the values are identical
	if (propChange != null) {
	    propChange.apply(pItem);
	}
    }


    //-------------------------------------------------------------------------
    /**
     * Applies the suggested version to the property.
     * @param pItem The item.
     * @param pPropertyName The property name.
     * @param pSourceValue The source value.
     * @param pTargetValue The target value.
     * @throws SuggestionException If any error occurs.
     */
    protected void applySuggestionVersion(MutableRepositoryItem pItem, 
                                 String pPropertyName,
                                 Object pSourceValue,
                                 Object pTargetValue) 
	throws SuggestionException {

	// A suggestion always produces a Replacement, so it is applied even when the values are equal.
	PropertyChange propChange = getSuggestedPropertyChange(pPropertyName, pSourceValue, pTargetValue);
	propChange.apply(pItem);
    }


    //-------------------------------------------------------------------------
    /**
     * Applies their version to the property.
     * @param pItem The item.
     * @param pPropertyName The property name.
     * @param pSourceValue The source value.
     * @param pTargetValue The target value.
     */
    protected void applyTheirVersion(MutableRepositoryItem pItem, 
                                 String pPropertyName,
                                 Object pSourceValue,
                                 Object pTargetValue) {

	
	PropertyChange propChange = getTheirPropertyChange(pPropertyName, pSourceValue, pTargetValue);
	// No change when the values are identical
	if (propChange != null) {
	    propChange.apply(pItem);
	}
    }


    //-------------------------------------------------------------------------
    /**
     * Retrieves the change between the values of the property in mCtx.getLocalItem() and
     * mCtx.getHeadItem()
     * @param pPropertyName Property to check.
     * @param pSourceValue Original value.
     * @param pTargetValue Changed value.
     * @return  The change between the values of the property in 
     *          mCtx.getLocalItem() and mCtx.getHeadItem() or null if 
     *          they are identical.
     */
    protected PropertyChange getTheirPropertyChange(String pPropertyName,
						Object pSourceValue,
						Object pTargetValue) {
    	// The change is looked up by property name in the local-to-head diff built in initState.
    	// The value arguments are not used. The result is null when there is no diff list or no
    	// difference for this name.
    	return mTheirPropertyChanges != null ? 
	       mTheirPropertyChanges.getPropertyChange(pPropertyName) : null;
    }


    //-------------------------------------------------------------------------
    /**
     * Retrieves the change between the values of the property in mCtx.getLocalItem() and
     * mCtx.getOriginalItem()
     * @param pPropertyName Property to check.
     * @param pSourceValue Original value.
     * @param pTargetValue Changed value.
     * @return  The change between the values of the property in 
     *          mCtx.getLocalItem() and mCtx.getOriginalItem() or null if 
     *          they are identical.
     */
    protected PropertyChange getOriginalPropertyChange(String pPropertyName,
						Object pSourceValue,
						Object pTargetValue) {
						
    	return mOriginalPropertyChanges != null ? 
	       mOriginalPropertyChanges.getPropertyChange(pPropertyName) : null;
    }


    //-------------------------------------------------------------------------
    /**
     * Retrieves the suggested change for the value of the property, replacing
     * the source value with the target value.
     * @param pPropertyName Property to check.
     * @param pSourceValue Original value.
     * @param pTargetValue Changed value.
     * @return  The suggested change for the value of the property.
     * @throws SuggestionException If any error occurs.
     */
    protected PropertyChange getSuggestedPropertyChange(String pPropertyName,
						Object pSourceValue,
						Object pTargetValue)
	throws SuggestionException {

	// The Replacement swaps the source value for the target value as one whole value.
	Change change = new Replacement(pSourceValue, pTargetValue);
	return new PropertyChange(change, pPropertyName);
    }


    //-------------------------------------------------------------------------
    /**
     * Computes the suggestion for the given property.
     * @param pPropertyName The property.
     * @return The suggestion.
     * @throws Exception If any error occurs.
     */
    private Object createPropertySuggestion(String pPropertyName) 
	throws Exception {
	
	// The descriptor gives the type used to choose the suggestion builder.
	DynamicPropertyDescriptor propDesc = 
	    mCtx.getLocalItem().getItemDescriptor().getPropertyDescriptor(pPropertyName);

	// The values are passed in the order local, head, original. The result is null when no merge
	// handler fits.
	MergeResult suggestion = 
	    getSuggestionHandler().getPropertySuggestion(propDesc,
						     mCtx.getLocalItem().getPropertyValue(pPropertyName),
						     mCtx.getHeadItem().getPropertyValue(pPropertyName),
						     mCtx.getOriginalItem().getPropertyValue(pPropertyName));						     
	

	// The builder is chosen by the property's declared type.
	return SuggestionBuilder.getBuilder(propDesc.getPropertyType()).build(suggestion);

    }


    //-------------------------------------------------------------------------
    /**
     * Initializes mAssetLocalVersion, mTheirPropertyChanges and mOriginalPropertyChanges.
     * @param pAssetWrapper The asset wrapper.
     * @param pWorkingVersion The working version.
     * @throws DiffException If the asset's items or versions can't be read.
     */
    @Override
    protected void initState(AssetWrapper pAssetWrapper, 
	                     WorkingVersion pWorkingVersion) throws DiffException {
	// The superclass sets up mCtx, so it must run before the lines below read it.
	super.initState(pAssetWrapper, pWorkingVersion);
	
	try {
	    // If the asset cannot be read, the merge fails before anything is changed.
	    Asset asset = DiffUtils.getAsset(pAssetWrapper);
	    WorkingVersion wv = mCtx.getWorkingVersion();
	    
	    // The context's working version is used when there is one; otherwise the asset's main
	    // version is used.
	    mAssetLocalVersion =  wv != null ? wv : asset.getMainVersion();	    
	} 
	catch (VersionException ex) {
	    throw new DiffException(ex);
	}

        //here we have the  differences between local - [head] and local - [original]
        //in a list. 
	mTheirPropertyChanges = 
	    Diff.getDifferences(mCtx.getLocalItem(), mCtx.getHeadItem());
	// Both diffs start from the local item: local to head for "head", and local to original for
	// "original".
	mOriginalPropertyChanges = 
	    Diff.getDifferences(mCtx.getLocalItem(), mCtx.getOriginalItem());
    }


    //-------------------------------------------------------------------------
    /**
     * Resets the state of this object.
     */
    @Override
    protected void clearState() {
	super.clearState();
	// Per-asset state is dropped so the next merge starts fresh.
	mAssetLocalVersion = null;
	mTheirPropertyChanges = null;
	mOriginalPropertyChanges = null;
    }    
}
