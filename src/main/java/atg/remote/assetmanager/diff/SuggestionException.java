package atg.remote.assetmanager.diff;

/**
 * This exception will be thrown by a SuggestionHandler if any error occurs.
 */
public class SuggestionException extends Exception {
    // -------------------------------------
    /** Class version string. */
    public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/SuggestionException.java#2 $$Change: 651448 $";


    //-------------------------------------------------------------------------
    /**
     * Constructor
     * @param pMessage The error message.
     */
    public SuggestionException(String pMessage) {
	super(pMessage);
    }
    
    
    //-------------------------------------------------------------------------
    /**
     * Constructor
     * @param pMessage The error message.
     * @param pCause The error stack trace.
     */
    public SuggestionException(String pMessage, Throwable pCause) {
	// Keeps a message together with the underlying cause and its stack trace.
	super(pMessage, pCause);
    }
    

    //-------------------------------------------------------------------------
    /**
     * Constructor
     * @param pCause The error stack trace.
     */
    public SuggestionException(Throwable pCause) {
	// Wraps a cause. Per Exception's rules, the message becomes the cause's toString.
	super(pCause);
    }
}
