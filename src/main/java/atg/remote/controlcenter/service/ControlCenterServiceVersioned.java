package atg.remote.controlcenter.service;

import atg.epub.servlet.ProjectContext;
import atg.epub.servlet.VersioningLayerTools;
import atg.flex.service.RemoteOperationException;
import atg.remote.controlcenter.model.ApplicationState;
import atg.remote.controlcenter.model.ControlCenterState;
import atg.remote.controlcenter.model.ControlCenterStateVersioned;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//-------------------------------------------------
/**
 * Control Center remote service
 */

public class ControlCenterServiceVersioned
  extends ControlCenterService
{
  //-------------------------------------
  // Class constants
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/BCC/version/10.0.3/Versioned/" +
      "src/classes/atg/remote/controlcenter/service/ControlCenterServiceVersioned.java#2 $" +
      "$Change: 651448 $";


  //-------------------------------------
  // Member variables
  //-------------------------------------

  /**
   *  Versioning layer tools
   */
  protected VersioningLayerTools mVersioningLayerTools;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * Set the versioning layer tools
   *
   * @param pVersioningLayerTools VersioningLayerTools
   */
  public void setVersioningLayerTools(VersioningLayerTools pVersioningLayerTools) {
    mVersioningLayerTools = pVersioningLayerTools;
  }


  /**
   * Get the versioning layer tools
   *
   * @return VersioningLayerTools
   */
  public VersioningLayerTools getVersioningLayerTools() {
    return mVersioningLayerTools;
  }

  //-------------------------------------
  // Remote methods
  //-------------------------------------

  /**
   * Initializes Control Center.
   *
   * @param pRequestParameters the map of request parameters
   * @return ControlCenterState the state of the Control Center
   * @throws RemoteOperationException unexpected error
   */
  public ControlCenterState initializeControlCenter(Map pRequestParameters)
    throws RemoteOperationException
  {
    // An empty map stands in for null so the lookups and the debug loop below need no null checks.
    if (pRequestParameters == null) {
	  pRequestParameters = new HashMap();
    }

    ControlCenterStateVersioned lState = new ControlCenterStateVersioned();

    try {
      // Display the request parameters
      if (isLoggingDebug()) {
        String lMsg = "initializeControlCenter: request parameters:";
        logDebug(lMsg);
        Iterator iter = pRequestParameters.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry) iter.next();
          // A null key or value here throws inside the try block and ends up reported as an
          // initialization failure.
          lMsg = "  " + entry.getKey().toString() + "=" + entry.getValue().toString();
          logDebug(lMsg);
        }
      }


      // Taken before the project context is set. Used below to read back the request's project
      // context.
      DynamoHttpServletRequest lRequest = ServletUtil.getCurrentRequest();

      // Get the project, workflow, task, and application IDs
      ProjectInfo lProjectInfo = ControlCenterUtils.getProjectInfo(getVersioningLayerTools());

      // Override ProjectInfo with the passed in request parameters, if they exist
      String lProjectId  = (String)pRequestParameters.get("project");
      // Each request parameter overrides the session value only when present. A missing key keeps
      // the session value, so a parameter cannot clear an id.
      if (lProjectId  != null) lProjectInfo.setProjectId(lProjectId);   

      String lWorkflowId = (String)pRequestParameters.get("workflowId");
      if (lWorkflowId != null) lProjectInfo.setWorkflowId(lWorkflowId);

      String lTaskId     = (String)pRequestParameters.get("taskId");
      if (lTaskId     != null) lProjectInfo.setTaskId(lTaskId);

      String lActivityId = (String)pRequestParameters.get("activity");
      if (lActivityId != null) lProjectInfo.setActivityId(lActivityId);

      // Set the project context
      VersioningLayerTools lTools = getVersioningLayerTools();
      // The context is set from the merged ids first. The request's context is then fetched and
      // its activity overwritten.
      lTools.setProjectContext(lProjectInfo.getProjectId(),
                               lProjectInfo.getWorkflowId(),
                               lProjectInfo.getTaskId()
                               );
      ProjectContext lProjectContext = lTools.getProjectContext(lRequest);
      // The activity comes from the "activity" parameter if given, else from the session, and may
      // be null.
      lProjectContext.setActivity(lProjectInfo.getActivityId());

      // Set the properties that are not tied to a specific application
      setNonApplicationProperties(pRequestParameters, lState);

      // The list may be null. In that case no application is selected.
      List lApps = getApplications(lProjectInfo.getActivityId(), pRequestParameters);
      lState.setApplications(lApps);
	
      if (lApps != null) {
	    // An application is selected only when an activity id exists and equals some application's
	    // id. The first match wins. Otherwise the selected application is left unset.
	    if (lProjectInfo.getActivityId() != null) {
	       for (Iterator i = lApps.iterator(); i.hasNext();) {
            ApplicationState bccAppState = (ApplicationState) i.next ();
	        if (lProjectInfo.getActivityId().equals(bccAppState.getApplicationId())) {
	           lState.setSelectedApplication(bccAppState);
   	           break;
	        } // if
           } // for
  	    } // if

      } // if
    } catch (Exception e) {
      // Any exception, runtime ones included, is logged and turned into a RemoteOperationException
      // with a formatted, localized message.
      if (isLoggingError()) logError(e);
      String lMsg =
        mResourceFormatter.format("bcc.error.initializeBCC",
                                  getCurrentDateTime(), 
                                  ServletUtil.getCurrentRequest());
      throw new RemoteOperationException(lMsg);
    }
    // Reached only when the try block completed.
    return lState;
  }
}
