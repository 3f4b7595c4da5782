package atg.remote.controlcenter.service;

import atg.epub.project.Project;
import atg.epub.servlet.VersioningLayerTools;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.workflow.TaskInfo;

//-------------------------------------------------
/**
 * The ControlCenterUtils class provides miscellaneous static methods that 
 * may be called by the service classes and its Web applications.
 */

public class ControlCenterUtils
  {

    //-------------------------------------
    /** Class version string */
    public static String CLASS_VERSION =
      "$Id: //product/BCC/version/10.0.3/Versioned/" +
      "src/classes/atg/remote/controlcenter/service/ControlCenterUtils.java#2 $" +
      "$Change: 651448 $";


    /**
     * Returns the ProjectInfo object built from the session. If no project
     * is in the session, only the activity id is set.
     *
     * @param pTools the versioning layer tools
     * @return the ProjectInfo object
     */
    public static ProjectInfo getProjectInfo(VersioningLayerTools pTools) {
      DynamoHttpServletRequest lRequest = ServletUtil.getCurrentRequest();
      // Workflow and task ids are read only when a project is in session. Without one they stay
      // null.
      Project lProject = pTools.getProjectInSession(lRequest);
      ProjectInfo lProjectInfo = new ProjectInfo();
       if (lProject != null) {
         lProjectInfo.setProjectId(lProject.getId());
         RepositoryItem lWorkflowItem = pTools.getWorkflowInSession(lRequest);
         if (lWorkflowItem != null)
           lProjectInfo.setWorkflowId(lWorkflowItem.getRepositoryId());
         // The task id is the element id of the task's descriptor, not an id of the TaskInfo
         // itself.
         TaskInfo lTaskInfo = pTools.getTaskInSession(lRequest);
         if (lTaskInfo != null)
           lProjectInfo.setTaskId(lTaskInfo.getTaskDescriptor().getTaskElementId());
       }
       // The activity is always read from the session, with or without a project.
       lProjectInfo.setActivityId(pTools.getActivityInSession(lRequest));
       return lProjectInfo;
    }
  }
