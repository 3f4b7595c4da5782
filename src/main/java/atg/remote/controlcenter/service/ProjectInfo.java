package atg.remote.controlcenter.service;

/**
 * Mutable holder for four ids, all null until set. A null id means none was found. Setters
 * overwrite without checks. The service fills it from the session first, then overrides ids with
 * request parameters.
 */
public class ProjectInfo {

    //-------------------------------------
    /** Class version string */
    public static String CLASS_VERSION =
      "$Id: //product/BCC/version/10.0.3/Versioned/" +
      "src/classes/atg/remote/controlcenter/service/ProjectInfo.java#2 $" +
      "$Change: 651448 $";

    protected String mProjectId;
    protected String mWorkflowId;
    protected String mTaskId;
    protected String mActivityId;

    // -------------------------
    // properties
    // -------------------------

    /*
     * Set the project Id.
     *
     * @param pProjectId the project Id
     */
    public void setProjectId(String pProjectId) {
        mProjectId = pProjectId;
    }

    /**
     * Returns the project Id.
     *
     * @return the project Id
     */    
    public String getProjectId() {
        return mProjectId;
    }

    /**
     * Set the workflow Id.
     *
     * @param pWorkflowId the workflow Id
     */
    public void setWorkflowId(String pWorkflowId) {
        mWorkflowId = pWorkflowId;
    }

    /**
     * Returns the workflow Id.
     *
     * @return the workflow Id
     */    
    public String getWorkflowId() {
        return mWorkflowId;
    }

    /**
     * Set the task Id.
     *
     * @param pTaskId the task Id
     */
    public void setTaskId(String pTaskId) {
        mTaskId = pTaskId;
    }

    /**
     * Returns the task Id.
     *
     * @return the task Id
     */    
    public String getTaskId() {
        return mTaskId;
    }

    /**
     * Set the activity Id.
     *
     * @param pActivityId the activity Id
     */
    public void setActivityId(String pActivityId) {
        mActivityId = pActivityId;
    }

    /**
     * Returns the activity Id.
     *
     * @return the activity Id
     */    
    public String getActivityId() {
        return mActivityId;
    }
}
