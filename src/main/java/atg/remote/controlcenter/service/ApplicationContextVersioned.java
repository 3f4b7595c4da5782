package atg.remote.controlcenter.service;

import atg.epub.servlet.ProjectContext;

//-------------------------------------------------
/**
*
* This class performs the duty of holding the ProjectContext for the
* remote service. It also makes applications aware of what application
* they are running in.
*
*/

public class ApplicationContextVersioned
  extends ApplicationContext
{
    //-------------------------------------
    /**
     * Class version string
     */

    public static String CLASS_VERSION =
      "$Id: //product/BCC/version/10.0.3/Versioned/" +
      "src/classes/atg/remote/controlcenter/service/ApplicationContextVersioned.java#2 $"  +
      "$Change: 651448 $";


    //-------------------------------------
    // Member variables
    //-------------------------------------

    // The project context holding project info
    protected ProjectContext mProjectContext;

    //-------------------------------------
    // Properties 
    //-------------------------------------

    /** Set the ProjectContext instance */
    public void setProjectContext(ProjectContext pProjectContext) {
      mProjectContext = pProjectContext;
    }

    /** Get the ProjectContext instance */
    public ProjectContext getProjectContext() {
	return mProjectContext;
    }

    /**
     * Sets the application id if the application id is
     * different than the one currently set
     *
     * @param pApplicationId  application id
     */
    public void setApplicationId(String pApplicationId) {
	// Needs a project context to be set first, or this call throws NullPointerException.
	String activityId = this.getProjectContext().getActivity();
	// No-op when the id is unchanged; the first activity is set like any other.
	if ((activityId != null) && (activityId.equals(pApplicationId))) 
	    return;

	this.getProjectContext().setActivity(pApplicationId);
    }

    /**
     * Returns the application id
     *
     * @return The application id
     */    
    public String getApplicationId() {
	// Reads the activity from the project context, so a project context must be set first.
	return this.getProjectContext().getActivity();
    }

}
