/*
 * Declares a control center state subtype whose only addition is a public class version string.
 */
package atg.remote.controlcenter.model;

/**
 * ControlCenterServiceVersioned.initializeControlCenter creates and fills this type, then returns
 * it.
 */
public class ControlCenterStateVersioned extends ControlCenterState {
    //-------------------------------------
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/BCC/version/10.0.3/Versioned/" +
        "src/classes/atg/remote/controlcenter/model/ControlCenterStateVersioned.java#2 $" +
        "$Change: 651448 $";

}
