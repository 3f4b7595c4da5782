package atg.remote.assetmanager.diff;

/**
 * This exception will be thrown by a RevertHandler if any error occurs.
 */
public class RevertException extends Exception {
    // -------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/RevertException.java#2 $$Change: 651448 $";


    //-------------------------------------------------------------------------
    /**
     * Constructor
     * @param pMessage The error message.
     */
    public RevertException(String pMessage) {
	super(pMessage);
    };


    //-------------------------------------------------------------------------
    /**
     * Constructor
     * @param pMessage The error message.
     * @param pCause The error stack trace.
     */
    public RevertException(String pMessage, Throwable pCause) {
	// Keeps a message together with the underlying cause and its stack trace.
	super(pMessage, pCause);
    };
    
    
    //-------------------------------------------------------------------------
    /**
     * Constructor
     * @param pCause The error stack trace.
     */
    public RevertException(Throwable pCause) {
	// Wraps a cause, such as a RepositoryException. Per Exception's rules, the message becomes the
	// cause's toString.
	super(pCause);
    };
}
