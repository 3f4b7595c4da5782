package atg.remote.assetmanager.diff;

import atg.beans.DynamicPropertyDescriptor;
import atg.diff.PropertyChange;
import atg.diff.PropertyChangeList;
import atg.epub.diff.Diff;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryUtils;
import atg.service.asset.AssetWrapper;
import atg.versionmanager.WorkingVersion;

import java.util.List;

/** The handler that will be used in the asset manager to return
 *  properties values from the current working version to
 *  their values in the main version (called 'head').
 */
public class RevertHandlerBase extends BaseHandler {
    // -------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/RevertHandlerBase.java#2 $$Change: 651448 $";
    
    //-------------------------------------------------------------------------
    /**
     * UI writable property descriptor attribute.
     */
    public static final String UI_WRITABLE = "uiwritable";


    //-------------------------------------------------------------------------
    /**
     * If set to true then properties that are not writable in the UI will
     * not be reverted by this handler.
     */
    private boolean mDenyRevertOfNonUIWritableProperties = true;

    /**
     * Returns true if properties that are not writable in the UI 
     * will not be reverted by this handler.
     * @return true  if properties that are not writable in the UI 
     * will not be reverted by this handler or false otherwise.
     */
    public boolean isDenyRevertOfNonUIWritableProperties() {
    	// Defaults to true, so properties whose "uiwritable" attribute is "false" are skipped.
    	return mDenyRevertOfNonUIWritableProperties;
    }

    /**
     * Sets the mDenyRevertOfNonUIWritableProperties to the given value.
     * @param pValue The new value.
     */
    public void setDenyRevertOfNonUIWritableProperties(boolean pValue) {
    	mDenyRevertOfNonUIWritableProperties = pValue;
    }


    //-------------------------------------------------------------------------
    /**
     * If set to true then cascade delete properties will
     * not be reverted by this handler.
     */
    private boolean mDenyRevertOfCascadeDeleteProperties = true;

    /**
     * Returns true if cascade delete properties
     * will not be reverted by this handler.
     * @return true  if cascade delete properties
     * will not be reverted by this handler or false otherwise.
     */
    public boolean isDenyRevertOfCascadeDeleteProperties() {
    	// Defaults to true, so cascade delete properties are skipped.
    	return mDenyRevertOfCascadeDeleteProperties;
    }

    /**
     * Sets the mDenyRevertOfCascadeDeleteProperties to the given value.
     * @param pValue The new value.
     */
    public void setDenyRevertOfCascadeDeleteProperties(boolean pValue) {
    	mDenyRevertOfCascadeDeleteProperties = pValue;
    }


    /**
     * Property changes between mCtx.getLocalItem() and mCtx.getHeadItem().
     */
    private PropertyChangeList mPropertyChanges;


    //-------------------------------------------------------------------------
    /**
     * Reverts the given item.
     * @param pAssetWrapper The asset wrapper.
     * @param pWorkingVersion The working version.
     * @param pPropertyNames Names of properties to revert.
     * @throws RevertException If any error occurs.
     * @throws DiffException If the asset's items or versions can't be read.
     */
    public void performRevert(AssetWrapper pAssetWrapper, 
	                      WorkingVersion pWorkingVersion,
			      List<String> pPropertyNames)
	throws RevertException, DiffException {
	
	// Returns before any state is set up, so there is nothing to clear.
	if (null == pPropertyNames || pPropertyNames.isEmpty()) {
	    return;
	}

	initState(pAssetWrapper, pWorkingVersion);

	try {

	    MutableRepositoryItem item = 
		RepositoryUtils.getMutableRepositoryItem(mCtx.getLocalItem());
				
	    // All listed properties and their dependencies are reverted before a single update saves
	    // them.
	    revertProperties(item, pPropertyNames);

	    MutableRepository rep = (MutableRepository) item.getRepository();
	    rep.updateItem(item);
	}
	catch (RepositoryException ex) {
	    // Only repository errors are wrapped here. A RevertException from revertProperties passes
	    // through unchanged. State is cleared either way.
	    throw new RevertException(ex);
	}
	finally {
	    clearState();
	}
    }


    //-------------------------------------------------------------------------
    /**
     * Reverts the given list of properties on the given repository item.
     * @param pItem The repository item.
     * @param pPropertyNames The list of properties to revert.
     * @throws RevertException If any error occurs.
     */
    protected void revertProperties(MutableRepositoryItem pItem,
                                    List<String> pPropertyNames) 
	throws RevertException {

	for (String propertyName : pPropertyNames) {
	    // The head value is passed as "previous" and the local value as "current". Only the
	    // precomputed diff decides the change.
	    Object previousValue = mCtx.getHeadItem().getPropertyValue(propertyName);
	    Object currentValue  = mCtx.getLocalItem().getPropertyValue(propertyName);

	    revertProperty(pItem, propertyName, previousValue, currentValue);		
	}
    }


    //-------------------------------------------------------------------------
    /**
     * Reverts the given property on the given repository item.
     * @param pItem The repository item.
     * @param pPropertyName The property name
     * @param pPreviousValue The previous value
     * @param pCurrentValue The current value     
     * @throws RevertException If any error occurs.
     */
    protected void revertProperty(MutableRepositoryItem pItem,
                                  String pPropertyName,
				  Object pPreviousValue,
				  Object pCurrentValue)
	throws RevertException {
	
	// Get the property descriptor	
	DynamicPropertyDescriptor propDesc;
	try {
	    // The descriptor is needed for the uiwritable and cascade delete checks.
	    propDesc = pItem.getItemDescriptor().getPropertyDescriptor(pPropertyName);
	}
	catch (RepositoryException ex) {
	    throw new RevertException(ex);
	}

	// Check if the property is reversible
	if (!isReversible(propDesc)) {
	    // A property that cannot be reverted also leaves its dependencies unreverted.
	    return;
	}

	// Retrieve the corresponding change.
	PropertyChange propChange = getPropertyChange(pPropertyName, pPreviousValue, pCurrentValue);
					
	// Apply the property change to the item
	if (propChange != null) {
	    // A null change means local and head already agree on this property.
	    propChange.apply(pItem);
	}

	// Dependencies are reverted recursively, and each one passes its own reversibility check.
	List<String> deps = getPropertyDependencies(pPropertyName);
	if (null != deps && !deps.isEmpty()) {
	    revertProperties(pItem, deps);
	}
    }


    //-------------------------------------------------------------------------
    /**
     * Retrieves the change between the values of the property in mCtx.getLocalItem() and
     * mCtx.getHeadItem()
     * @param pPropertyName Property to check.
     * @param pPreviousValue Original value.
     * @param pCurrentValue Changed value.
     * @return  The change between the values of the property in mCtx.getLocalItem() and
     *          mCtx.getHeadItem or null if they are identical.
     */
    protected PropertyChange getPropertyChange(String pPropertyName,
						Object pPreviousValue,
						Object pCurrentValue) {
						
    	// The change is looked up by name in the local-to-head diff. The value arguments are not
    	// used.
    	return mPropertyChanges != null ? 
	       mPropertyChanges.getPropertyChange(pPropertyName) : null;
    }


    //-------------------------------------------------------------------------
    /**
     * Checks if the UI attribute of pPropDesc is set to false.
     * @param pPropDesc The property descriptor.
     * @return true if the UI attribute of pPropDesc is set to false.
     */
    private boolean isNonUIWritable(DynamicPropertyDescriptor pPropDesc) {
	// Only the exact, case-sensitive "false" counts. A missing attribute or any other value leaves
	// the property writable.
	String uiwritable = (String) pPropDesc.getValue(UI_WRITABLE);
	return uiwritable != null && uiwritable.equals("false");
    }


    //-------------------------------------------------------------------------
    /**
     * Checks if the given property can be reverted.
     * @param pPropDesc The property descriptor
     * @return true if the property can be reverted or false otherwise
     */
    private boolean isReversible(DynamicPropertyDescriptor pPropDesc) {
	boolean isNonUIWritable = 
	    isDenyRevertOfNonUIWritableProperties() && isNonUIWritable(pPropDesc);

	// Only a RepositoryPropertyDescriptor can mark cascade delete; other descriptor types never
	// count.
	boolean isCascadeDelete = 
	    isDenyRevertOfCascadeDeleteProperties() && 
	    (pPropDesc instanceof RepositoryPropertyDescriptor) &&
	    ((RepositoryPropertyDescriptor)pPropDesc).getCascadeDelete();

	return !isNonUIWritable && !isCascadeDelete;
    }


    //-------------------------------------------------------------------------
    /**
     * Initializes mPropertyChanges.
     * @param pAssetWrapper The asset wrapper.
     * @param pWorkingVersion The working version.
     * @throws DiffException If the asset's items or versions can't be read.
     */
    @Override
    protected void initState(AssetWrapper pAssetWrapper, 
	                     WorkingVersion pWorkingVersion) throws DiffException {
	// The superclass sets up mCtx, which the diff below reads.
	super.initState(pAssetWrapper, pWorkingVersion);
	
        //here we have the  differences between local - [head]
        //in a list 
	mPropertyChanges = Diff.getDifferences(mCtx.getLocalItem(), mCtx.getHeadItem());
    }


    //-------------------------------------------------------------------------
    /**
     * Resets the state of this object.
     */
    @Override
    protected void clearState() {
	super.clearState();
	// Drops the diff so the next revert computes its own.
	mPropertyChanges = null;
    }    
}
