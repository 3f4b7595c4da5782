package atg.remote.assetmanager.diff;

import atg.beans.DynamicPropertyDescriptor;
import atg.diff.merge.MergeContext;
import atg.diff.merge.MergeHandler;
import atg.diff.merge.MergeHandlerFactory;
import atg.diff.merge.MergeResult;

import java.util.List;

/**
 * This class is responsible for suggestion creation. atg.diff.merge
 * package will be used for that.
 */
public class SuggestionHandler {
    // -------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/SuggestionHandler.java#2 $$Change: 651448 $";
    
    /**
     * The descriptor attribute read by isProhibitDuplicates for List and array properties.
     */
    private static final String PROHIBIT_DUPLICATES_ATTR = "prohibitDuplicates";


    private MergeHandlerFactory mMergeHandlerFactory;    

    /**
     * Returns the MergeHandlerFactory that will be used 
     * to get the corresponding MergeHandler for the given merge context. 
     * @return The MergeHandlerFactory.
     */
    public MergeHandlerFactory getMergeHandlerFactory() {
	return mMergeHandlerFactory;
    }

    /**
     * Sets the mMergeHandlerFactory to the given value.
     * @param pMergeHandlerFactory The new MergeHandlerFactory.
     */
    public void setMergeHandlerFactory(MergeHandlerFactory pMergeHandlerFactory) {
	mMergeHandlerFactory = pMergeHandlerFactory;
    }


    //-------------------------------------------------------------------------
    /**
     * Computes a MergeResult for the given property.
     * @param pPropertyDescriptor The property descriptor.
     * @param pLocalValue The value of the property in the local version.
     * @param pHeadValue The value of the property in the head version.
     * @param pOriginalValue The value of the property in checkout version.
     * @return The MergeResult, or null if no merge handler is available.
     * @throws SuggestionException If any error occurs.
     */
    public MergeResult getPropertySuggestion(DynamicPropertyDescriptor pPropertyDescriptor,
                                             Object pLocalValue,
					     Object pHeadValue,
					     Object pOriginalValue)
	throws SuggestionException {
	
	Class propType = pPropertyDescriptor.getPropertyType();
	// MergeContext takes original, local, head, which is a different order from this method's
	// parameters.
	MergeContext mergeContext = new MergeContext(pOriginalValue, pLocalValue, pHeadValue);
	mergeContext.setProhibitDuplicates(isProhibitDuplicates(propType, pPropertyDescriptor));

	// The factory must be set before use. A null handler means no suggestion, and null is
	// returned.
	MergeHandler mergeHandler = getMergeHandlerFactory().getMergeHandler(mergeContext);
	if (null == mergeHandler) {
	    return null;
	}

	return mergeHandler.doMerge();
    }


    //-------------------------------------------------------------------------
    /**
     * Checks if duplicates are prohibited.
     * @param pPropertyType The type of property being considered.
     * @param pPropertyDescriptor The descriptor of the property being considered.
     * @return true if the duplicates are prohibited or false otherwise.
     */
    private boolean isProhibitDuplicates(Class pPropertyType,
                                         DynamicPropertyDescriptor pPropertyDescriptor) {
	
	// Duplicates matter only for List or array types; any other type returns false without reading
	// the attribute.
	if (!List.class.isAssignableFrom(pPropertyType) && !pPropertyType.isArray()) {
	    return false;
	}

	// Matches "true" in any letter case; a missing attribute means duplicates are allowed.
	String prohibitDupsAttr = (String) pPropertyDescriptor.getValue(PROHIBIT_DUPLICATES_ATTR);
	return prohibitDupsAttr != null && 
	       prohibitDupsAttr.equalsIgnoreCase("true");
    }
}
