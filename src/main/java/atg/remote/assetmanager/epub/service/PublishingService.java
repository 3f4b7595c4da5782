package atg.remote.assetmanager.epub.service;

import atg.adapter.secure.GenericSecuredRepository;
import atg.core.i18n.MultiBundleFormatter;
import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.epub.project.AssetLockException;
import atg.epub.project.ProcessEnumStatus;
import atg.epub.project.ProcessHome;
import atg.epub.project.Project;
import atg.epub.project.ProjectConstants;
import atg.epub.project.ProjectHome;
import atg.epub.servlet.ProjectContext;
import atg.epub.servlet.VersioningLayerTools;
import atg.flex.service.RemoteOperationException;
import atg.nucleus.GenericService;
import atg.process.ProcessException;
import atg.process.action.ActionException;
import atg.process.action.FailedActionInfo;
import atg.remote.assetmanager.common.model.AssetChangeDetails;
import atg.remote.assetmanager.common.service.SecurityUtils;
import atg.remote.assetmanager.common.service.ServiceUtils;
import atg.remote.assetmanager.configuration.AssetManagerConstants;
import atg.remote.assetmanager.configuration.PaneConfiguration;
import atg.remote.assetmanager.configuration.TaskConfiguration;
import atg.remote.assetmanager.editor.model.AssetState;
import atg.remote.assetmanager.epub.model.ProjectAssetsPage;
import atg.remote.assetmanager.epub.model.PublishingState;
import atg.remote.assetmanager.epub.model.TaskState;
import atg.repository.RemovedItemException;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositorySecurityException;
import atg.security.Persona;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;
import atg.service.asset.VersionedRepositoryAssetWrapper;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.web.service.IconRegistry;
import atg.workflow.ActorAccessException;
import atg.workflow.OutcomeDescriptor;
import atg.workflow.TaskAccessRights;
import atg.workflow.TaskInfo;
import atg.workflow.TaskQueryOptions;
import atg.workflow.WorkflowDescriptor;
import atg.workflow.WorkflowException;
import atg.workflow.WorkflowView;
import atg.workflow.process.action.VersionConflictException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * Remote service for the current user's Project. It reports publishing and task state, fires
 * workflow outcomes, and pages, filters and discards the Project's assets. Sorted and filtered
 * asset lists are cached in instance fields that hold no Project key, so they reflect a change
 * only after a caller asks for invalidation.
 */
public class PublishingService extends PublishingServiceUnversioned implements AssetManagerConstants  {
  public static String CLASS_VERSION = 
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/epub/service/PublishingService.java#2 $$Change: 651448 $";

  public static String PROPERTY_PROCESS_NAME = "processName";
  public static String PROPERTY_FIRST_NAME = "firstName";
  public static String PROPERTY_LAST_NAME = "lastName";

  //-------------------------------------
  // For caching purposes.	
  //-------------------------------------
  private List<WorkingVersion> mAssetsSortedByType;
  private List<WorkingVersion> mAssetsSortedByStatus;
  private List<WorkingVersion> mAssetsSortedById;
  private List<WorkingVersion> mAssetsSortedByConflict;
  /**
   * Keyed by filter text. getProjectAssetsPage drops the whole map for a sort code before storing
   * a new filter result, so through that path each map holds at most one entry.
   */
  private Map<String, List<WorkingVersion>> mFilteredAssetsSortedByType;
  private Map<String, List<WorkingVersion>> mFilteredAssetsSortedByStatus;
  private Map<String, List<WorkingVersion>> mFilteredAssetsSortedById;
  private Map<String, List<WorkingVersion>> mFilteredAssetsSortedByConflict;

  //-------------------------------------
  // Property: ResourceFormatter
  //-------------------------------------
  protected MultiBundleFormatter mResourceFormatter;
  /**
   * @param pResourceFormatter the MultiBundleFormatter instance that collects strings 
   * from all ResourceBundles in this task.
   */
  public void setResourceFormatter(MultiBundleFormatter pResourceFormatter) {
    mResourceFormatter = pResourceFormatter;
  }
  /**
   * @return the MultiBundleFormatter instance that collects strings 
   * from all ResourceBundles in this task.
   */
  public MultiBundleFormatter getResourceFormatter() {
    return mResourceFormatter;
  }

  //-------------------------------------
  // Property: VersioningLayerTools
  //-------------------------------------
  protected VersioningLayerTools mVersioningLayerTools;
  /**
   * @param pVersioningLayerTools the versioning layer tools.
   */
  public void setVersioningLayerTools(VersioningLayerTools pVersioningLayerTools) {
    mVersioningLayerTools = pVersioningLayerTools;
  }
  /**
   * @return the versioning layer tools.
   */
  public VersioningLayerTools getVersioningLayerTools() {
    return mVersioningLayerTools;
  }

  //-------------------------------------
  // Property: AssetPageSize
  //-------------------------------------
  protected int mAssetPageSize = 100;
  /**
   * @param pAssetPageSize the number of Assets on each page.
   */
  public void setAssetPageSize(int pAssetPageSize) {
    // Read by getPageEndIndex. A value below 1 puts the end index before the start, so the page
    // loops add no items.
    mAssetPageSize = pAssetPageSize;
  }
  /**
   * @return  the number of Assets on each page.
   */
  public int getAssetPageSize() {
    return mAssetPageSize;
  }
  
  //-------------------------------------
  // Property: QueryForProjectConflictsOnLoad
  //-------------------------------------
  protected boolean mQueryForProjectConflictsOnLoad = true;
  /**
   * @param pQueryForProjectConflictsOnLoad true if we want to query for
   * project conflicts when the project is loaded.
   */
  public void setQueryForProjectConflictsOnLoad(boolean pQueryForProjectConflictsOnLoad) {
    mQueryForProjectConflictsOnLoad = pQueryForProjectConflictsOnLoad;
  }
  /**
   * @return true if we want to query for project conflicts when the project 
   * is loaded.
   */
  public boolean getQueryForProjectConflictsOnLoad() {
    return mQueryForProjectConflictsOnLoad;
  }
  
  //-------------------------------------
  // Property: IconRegistry
  //-------------------------------------
  protected IconRegistry mIconRegistry;
  /**
   * @param pIconRegistry the IconRegistry instance.  This property is optional.
   */
  public void setIconRegistry(IconRegistry pIconRegistry) {
    mIconRegistry = pIconRegistry;
  }
  /**
   * @return the IconRegistry instance.  Can return null.
   */
  public IconRegistry getIconRegistry() {
    return mIconRegistry;
  }

  //-------------------------------------
  // Property: workflowView
  //-------------------------------------
  private WorkflowView mWorkflowView = null;
  /**
   * Returns the WorkflowView
   * @see WorkflowView
   * @return atg.workflow.WorkflowView
   */
  public WorkflowView getWorkflowView() { return mWorkflowView; }
  /**
   * Sets the WorkflowView
   * @see WorkflowView
   * @param pWorkflowView  instance of a concrete WorkflowView class
   */
  public void setWorkflowView(WorkflowView pWorkflowView) { mWorkflowView = pWorkflowView; }

  //-------------------------------------
  // Property: TransactionManager
  //-------------------------------------
  private TransactionManager mTransactionManager;
  /**
   * @return the TransactionManager
   */
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  /**
   * @param pTransactionManager the TransactionManager
   */
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  
  //-------------------------------------
  // Property: DisabledTypes
  //-------------------------------------
  protected List<String> mDisabledTypes = new ArrayList<String>();
  /**
   * @return  the list of disabled types.
   */
  public List<String> getDisabledTypes() {
    return mDisabledTypes;
  }
  /**
   * @param pDisabledTypes the list of disabled types.
   */
  public void setDisabledTypes(List<String> pDisabledTypes) {
    // Entries take the form "container path:item type" or "container path:*", which isEnabled
    // compares exactly. The list must not be null, because isEnabled calls contains on it.
    mDisabledTypes = pDisabledTypes;
  }
  
  //-------------------------------------
  // Property: UserAuthority
  //-------------------------------------
  protected UserDirectoryUserAuthority mUserAuthority = null;
  /**
   * @return the UserAuthority
   */
  public UserDirectoryUserAuthority getUserAuthority() {
    return mUserAuthority;
  }
  /**
   * @param pUserAuthority the UserAuthority
   */
  public void setUserAuthority(UserDirectoryUserAuthority pUserAuthority) {
    mUserAuthority = pUserAuthority;
  }

  //-------------------------------------
  // Property: AdminPersona
  //-------------------------------------
  protected String mAdminPersona = "Profile$role$epubSuperAdmin";
  /**
   * @return the administrator persona to use to query versioned repositories.
   */
  public String getAdminPersona() {
    return mAdminPersona;
  }
  /**
   * @param pAdminPersona the administrator persona to use to query versioned 
   * repositories.
   */
  public void setAdminPersona(String pAdminPersona) {
    // Looked up by name through the UserAuthority in assumeAdminPersona.
    mAdminPersona = pAdminPersona;
  }

  
  /**
   * See if the Project is up-to-date. No need to set the Project context here.
   * @return true if the Project is up-to-date or conflict checking is disabled,
   * false otherwise.
   * @throws RemoteOperationException with String error message.
   */
  public boolean isProjectUpToDate() throws RemoteOperationException {     // Versioned-specific impl.
	 
	  // check if we've been configured to ignore invalid projects
	  if (!mQueryForProjectConflictsOnLoad)
		  return true;
	  
    boolean upToDate = false;
    // Captured before the admin persona is assumed, so the finally block can restore the caller's
    // identity on every path, including exceptions.
    User currentUser = ThreadSecurityManager.currentUser();
    
    try {
    	// From here until the finally block the thread runs as a user holding only the admin
    	// persona, so the workspace can be read whatever the caller's own rights are.
    	assumeAdminPersona();
    	
    	//--------------------------------------------
    	// Get the current Project.
    	//--------------------------------------------
      ProjectContext projectContext = getCurrentProjectContext();
        
      Project project = projectContext.getProject();
      String workspaceName = project.getWorkspace();
      Workspace ws = getVersioningLayerTools().getVersionManager().getWorkspaceByName(workspaceName);
      upToDate = ws.isUpToDate();      
    }
    catch (Exception e) {
      if (isLoggingError())
        logError(e);
      throw new RemoteOperationException(e);
    }
    finally {
    	// set the original user back from the thread
    	ThreadSecurityManager.setThreadUser(currentUser);
    }
      
    return upToDate;
  }
  
  //----------------------------------------------
  /**
   * @return the PublishingState that describes the state of the publishing 
   * task, including a list of TaskInfos for the available task outcomes.
   * @throws RemoteOperationException
   */
  public PublishingState getPublishingState() throws RemoteOperationException {
    // Stays null when the context has no Project, so callers receive null rather than an empty
    // state.
    PublishingState returnState = null;

    try {
      //--------------------------------------------
      // Make sure we have a Project.
      //--------------------------------------------
      ProjectContext projectContext = getCurrentProjectContext();
        
      Project project = projectContext.getProject();
      if (project != null) {
        returnState = new PublishingState();

        //--------------------------------------------
        // Set the Project name.
        //--------------------------------------------
        returnState.setProjectName(project.getDisplayName());
        
        //--------------------------------------------
        // Set whether the Project is editable.
        //--------------------------------------------
        returnState.setProjectEditable(project.isEditable());

        //--------------------------------------------
        // Set the Project creator first and last name.
        //--------------------------------------------
        if (project.getCreator() != null) {
          returnState.setProjectCreatorFirstName((String)project.getCreator().getPropertyValue(PROPERTY_FIRST_NAME));
          returnState.setProjectCreatorLastName((String)project.getCreator().getPropertyValue(PROPERTY_LAST_NAME));
        }
        
        //--------------------------------------------
        // Set the Project creation date.
        //--------------------------------------------
        returnState.setProjectCreationDate(project.getCreationDate());

        //--------------------------------------------
        // Get and set the current task.  If there is
        // no current task, the current task and its
        // outcomes are left unset.
        //--------------------------------------------
        TaskState currentTask = null;
        // The current task is read from the session, not recomputed from the workflow.
        DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
        TaskInfo task = getVersioningLayerTools().getTaskInSession(request);
        
        if(task != null){
        	currentTask = new TaskState();
                    
        	String taskDisplayName = task.getTaskDescriptor().getDisplayName(ServletUtil.getUserLocale());
        	currentTask.setTaskDisplayName(taskDisplayName);
            
	        String taskId = task.getTaskDescriptor().getTaskElementId();
	        currentTask.setTaskId(taskId);
	
	        returnState.setCurrentTask(currentTask);

        	//--------------------------------------------
      		// Get the outcome information for the task
      		// so that the state can contain it.
        	//--------------------------------------------
	        List<TaskState> taskOutcomes = getTaskOutcomes(task);
	        returnState.setTaskOutcomes(taskOutcomes);
        }
      }
    }
    catch (Exception e) {
      // Every failure is logged and rethrown wrapped in a RemoteOperationException.
      if (isLoggingError())
        logError(e);
      throw new RemoteOperationException(e);
    }
      
    return returnState;
  }
  
  //----------------------------------------------
  /**
   * Fires the specified outcome of the specified task of the current Project's workflow.
   * @return the PublishingState that describes the state of the publishing 
   * task, including a list of TaskInfos for the available task outcomes.
   * @throws RemoteOperationException
   */
  public PublishingState fireWorkflowOutcome(
    String pTaskElementId, 
    String pOutcomeElementId,
    String pOutcomeDisplayName,
    String pTaskOutcomeNote) throws RemoteOperationException {

    Project project = null;
    atg.epub.project.Process process = null;
    String processProjectId = null;
    String projectName = null;
    ProjectContext projectContext = getCurrentProjectContext();
    PublishingState pubState = new PublishingState(); 
    
    //----------------------------------------------------------------
    // The transaction is rolled back unless this flag is cleared.
    // It is cleared when the outcome was fired successfully, and
    // when an ActionException leaves the transaction intact and the
    // Project was deleted or a FATAL_VERSION_CONFLICT was reported,
    // in which case the client is redirected.
    //----------------------------------------------------------------
    boolean rollback = true;
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      // Workflow changes, history and context updates below all run inside this demarcation. The
      // finally block ends it and commits only once rollback has been cleared.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);

      //----------------------------------------------------------------
      // Make sure we have a Project.
      //----------------------------------------------------------------
      project = projectContext.getProject();
      if (project == null) {   
        String errorMsg = mResourceFormatter.format(
            "publishingService.error.workflow.projectNull",
	        ServletUtil.getCurrentRequest());
        
        if (isLoggingError())
            logError(errorMsg);    
        throw new RemoteOperationException(errorMsg);
      }
      projectName = project.getDisplayName();
      
      //----------------------------------------------------------------
      // Get the current Workflow business object instance.
      //----------------------------------------------------------------
      ProcessHome processHome = (ProcessHome)getVersioningLayerTools().getProcessHome();
      process = processHome.findProcessByProjectId(project.getId());
      if (process == null) {
        String errorMsg = mResourceFormatter.format(
            "publishingService.error.workflow.processNull",
            ServletUtil.getCurrentRequest());
        
        if (isLoggingError())
            logError(errorMsg);    
        throw new RemoteOperationException(errorMsg);
      }

      //----------------------------------------------------------------
      // Find the TaskInfo corresponding to the specified TaskElementId.
      // It must be an active Task with EXECUTE rights.
      //----------------------------------------------------------------
      TaskInfo taskInfo = getTaskInfo(process.getId(), pTaskElementId);
      if (taskInfo == null) { 
        Object[] params = new Object[2];
        params[0] = process.getId();
        params[1] = pTaskElementId;
        String errorMsg = mResourceFormatter.format(
            "publishingService.error.workflow.invalidTask",
            params,
            ServletUtil.getCurrentRequest());
            
        if (isLoggingError())
          logError(errorMsg);    
        throw new RemoteOperationException(errorMsg);
      }
          
      // Get the WorkflowDescriptor for this Task.
      WorkflowDescriptor wd = taskInfo.getTaskDescriptor().getWorkflow();

      //----------------------------------------------------------------
      // Store the original Gate Process projectId.  The current value
      // would still be there if fireTaskOutcome fails.
      //----------------------------------------------------------------
      processProjectId = process.getProject() == null ? null : process.getProject().getId();
      
      //----------------------------------------------------------------
      // Fire the task outcome.
      //----------------------------------------------------------------
      getWorkflowView().fireTaskOutcome(
        wd.getProcessName(), wd.getSegmentName(), process.getId(), 
        pOutcomeElementId, 0 );
        
      //----------------------------------------------------------------
      // If the Task outcome resulted in the Gate Process being 
      // "completed", there's no more work to do.  Unset the Project
      // context and tell the client to redirect.
      //----------------------------------------------------------------
      if (process.getStatus() == ProcessEnumStatus.getCompleted()) {
        // Unsetting the context also clears the previous and suspended Projects from the session.
        unsetProjectContext();
        
        // Don't allow the transaction to rollback.
        rollback = false;

        pubState.setRedirect(true);

        // Returning from inside the try still runs the finally block, which commits because
        // rollback is false. This path returns the bare redirect state and never reaches the
        // closing getPublishingState call.
        return pubState;
      }

      //----------------------------------------------------------------
      // Firing the outcome does not always cause a new Project context to be
      // set (if we're still on hold).  So check for this case first.
      //----------------------------------------------------------------
      if (process.getProject() != null &&
          process.getProject().getId().equals(processProjectId) == false) {
        // The Process now points at a different Project, so the session's Project is switched to
        // it.
        setProjectContext(process);
      }

      //--------------------------------------------------
      // Add the history for the fired outcome.
      //--------------------------------------------------
      addHistory(taskInfo, process.getId(), pOutcomeElementId, pTaskOutcomeNote);
      
      //----------------------------------------------------------------
      // Success.  Set the Project's current Task. Find the active Task 
      // for this particular processName.
      //----------------------------------------------------------------
      RepositoryItem workflow = projectContext.getWorkflow();
      // Restricts the active task query to the processName property of the Project's workflow
      // item.
      TaskQueryOptions options = 
       new TaskQueryOptions((String)workflow.getPropertyValue(PROPERTY_PROCESS_NAME));
      Collection activeTasks = getWorkflowView().getActiveTasks(process.getId(), options, TaskAccessRights.EXECUTE, 0);

      // Take the first active Task, if any.
      TaskInfo newCurrentTask = null;
      if (activeTasks != null) {
        // Only the first element is taken. When several tasks are active, the iteration order of
        // the returned collection decides which one becomes current.
        for (Iterator tItr = activeTasks.iterator(); tItr.hasNext();) {
          newCurrentTask = (TaskInfo)tItr.next();  
          break;
        }
      }
      
      // No executable task is left for this user, so the client is told to redirect and the
      // transaction still commits.
      if (newCurrentTask == null) {
        // Don't allow the transaction to rollback.
        rollback = false;

        // No active Task is left, so redirect.
        pubState.setRedirect(true);

        return pubState;
      }
      
      projectContext.setTask(newCurrentTask);
      
      // For the success case, commit the transaction.
      rollback = false;
    }
    catch (ActionException ae) {
      // The redirect branch is taken only while the transaction can still commit. Once it is
      // marked for rollback, the exception falls through to the error message below even if the
      // Project was deleted.
      try {
        if (!isTransactionRolledBack() && 
            (isProjectDeleted(project) || ae.getErrorResponse() == 4)) {
          //----------------------------------------------------------------
          // If the Project was deleted, or a fatal version conflict was
          // reported, return a PublishingState telling the client to
          // redirect.  If another process is still active, it will have a
          // different project id than the one we stored above, and that
          // Project becomes the current one.
          //----------------------------------------------------------------
          String postProjectId = process.getProject() == null ? null : process.getProject().getId();
          if (postProjectId != null && !postProjectId.equals(processProjectId)) {
            setProjectContext(process);
          } else {
            unsetProjectContext();
          }
          // Return the next project, but don't rollback
          rollback = false;
          pubState.setRedirect(true);
          
          return pubState;
        }
      }
      catch(Exception e) {
        //----------------------------------------------------------------
        // Something bad happened, fail with an error message.
        //----------------------------------------------------------------
        if (isLoggingError())
          logError(e);
        // Errors raised while deciding on the redirect are reported with the general message, not
        // with the ActionException's own cause.
        Object[] params = new Object[2];
        params[0] = pOutcomeDisplayName;
        params[1] = getCurrentDateTime();
        String errorMsg = mResourceFormatter.format(
          "publishingService.error.workflow.general",
          params,
          ServletUtil.getCurrentRequest());
        throw new RemoteOperationException(errorMsg);
      }
      
      //----------------------------------------------------------------
      // Fire the outcome returned an ActionException.
      // It typically will contain a ProcessException which, in turn,
      // has a Success/Failure enumeration as an instance of FailedActionInfo.
      //----------------------------------------------------------------
      String errorResourceKey = "publishingService.error.workflow.general";
      // The general message takes the outcome display name and the formatted current time, in that
      // order.
      Object[] params = new Object[2];
      params[0] = pOutcomeDisplayName;
      params[1] = getCurrentDateTime();
      
      FailedActionInfo[] failedActions = ae.getFailedActionInfos();
      // Only the first FailedActionInfo is examined. Later failures, or a first failure that is
      // not a ProcessException, fall back to the general message.
      if (failedActions != null && 
          failedActions.length > 0 &&
          failedActions[0].getException() instanceof ProcessException) {
        ProcessException e = (ProcessException)failedActions[0].getException();
        if (e.getSourceException() instanceof AssetLockException) {
          errorResourceKey = "publishingService.error.workflow.assetLockConflicts";
          // The conflict messages take only the Project name, so the two-element array is replaced
          // by a one-element array.
          params = new Object[1];
          params[0] = projectName;
        }
        else if ((e.getErrorCode() == 1000) ||
            e instanceof VersionConflictException) {          
          errorResourceKey = "publishingService.error.workflow.assetsUpToDate";
          params = new Object[1];
          params[0] = projectName;
        }
        else {
          if ((e.getSourceException() instanceof VersionException) &&
              (((VersionException)e.getSourceException()).getCause() instanceof RepositorySecurityException)) {
            // A security failure beneath the version exception reaches the client with its own
            // message, without being logged and without a resource key.
            throw new RemoteOperationException(((VersionException)e.getSourceException()).getMessage());
          }
            
          if (isLoggingError())
            logError(ae);
        }
      }
      
      // Logged for every ActionException that gets here, including lock and up-to-date conflicts.
      if (isLoggingError())
        logError(ae);
      String errorMsg = mResourceFormatter.format(
        errorResourceKey,
        params,
        ServletUtil.getCurrentRequest());
      throw new RemoteOperationException(errorMsg);
    }
    catch (ActorAccessException aae) {
      if (isLoggingError())
        logError(aae);
      
      String message = mResourceFormatter.format(
        "publishingService.error.workflow.noPermissions",
        pOutcomeDisplayName,
        ServletUtil.getCurrentRequest());
      throw new RemoteOperationException(message);
    }
    catch (RemoteOperationException roe) {
    		// Rethrown unchanged so the specific messages raised above for a missing Project,
    		// Process or task are not replaced by the general workflow message.
    		throw roe;
    }
    catch(Exception e) {
      if (isLoggingError())
        logError(e);
      Object[] params = new Object[2];
      params[0] = pOutcomeDisplayName;
      params[1] = getCurrentDateTime();
      String errorMsg = mResourceFormatter.format(
        "publishingService.error.workflow.general",
        params,
        ServletUtil.getCurrentRequest());
      throw new RemoteOperationException(errorMsg);
    }
    finally {
      // End the transaction, rolling it back unless the rollback flag
      // was cleared.
      try {
        // Runs on every path, including the early redirect returns. A failure to end the
        // transaction is only logged, so the method still returns or throws as decided above.
        td.end(rollback);
      }
      catch(TransactionDemarcationException tde) {
        if (isLoggingError())
          logError(tde);      
      }
    }    
  
    //--------------------------------------------------
    // The PublishingState has been updated.  Return it
    // to the client.
    //--------------------------------------------------
      return getPublishingState();
  }

  /**
   * @param pStartIndex - the index of the first page that we want to see.
   * @param pSortCode - the sort field 
   * @param pSortAscending - whether the page is returned in ascending order.
   * @param pFilterText - text that will be applied to filter the results returned. If this string
   * appears in either the asset name or ID, then it will be included in the result.
   * @param pInvalidateCaches - flag indicating whether the caches of assets
   * (more specifically, working versions) should be cleared.
   * @return the ProjectAssetsPage encapsulating the page of Assets.
   * @throws RemoteOperationException
   */
  public ProjectAssetsPage getProjectAssetsPage(
      int pStartIndex,
      int pSortCode,
      boolean pSortAscending,
      String pFilterText,
      boolean pInvalidateCaches)
      throws RemoteOperationException {
    long startRequest = System.currentTimeMillis();
    long startGetWorkingVersions = 0;
    long endGetWorkingVersions = 0;
    long startGetAssetStates = 0;
    long endGetAssetStates = 0;
    
    if (isLoggingDebug())  {
      logDebug("Requesting project asset page.");
      logDebug("        Start index: " + pStartIndex);
      logDebug("          Page size: " + getAssetPageSize());
      logDebug("          Sort code: " + pSortCode);
      logDebug("     Sort ascending: " + pSortAscending);
      logDebug("        Filter text: " + pFilterText);
      logDebug("  Invalidate caches: " + pInvalidateCaches);
    }
    ProjectAssetsPage pageState = new ProjectAssetsPage();
      
    // Initialize the return object's List of Assets.
    pageState.setItems(new ArrayList<AssetState>());
      
    try {
      //--------------------------------------------
      // Get the current Project.
      //--------------------------------------------
      ProjectContext projectContext = getCurrentProjectContext();
        
      Project project = projectContext.getProject();
      
      //--------------------------------
      // Get the VersionManager and the Workspace.
      //--------------------------------
      String workspaceName = project.getWorkspace();
      Workspace workspace = null;
      
      // Clears both the full and the filtered caches for every sort code before anything is read.
      if (pInvalidateCaches) {
          invalidateCachedAssets();
          invalidateCachedFilteredAssets();
      }
        
        workspace = getVersioningLayerTools().getVersionManager().getWorkspaceByName(workspaceName);
        
        //----------------------------------
        // Each sort code (type, ID, status, conflict)
        // has its own cached sort order.
        //----------------------------------
        List<WorkingVersion> workingVersions = null;
        startGetWorkingVersions = System.currentTimeMillis();
        // Without filter text, the full sorted list for this sort code is served from the cache,
        // or fetched from the workspace and cached.
        if (StringUtils.isEmpty(pFilterText))
        {
            workingVersions = getCachedAssets(pSortCode);
      	  	
            if (workingVersions == null)
            {
                workingVersions = workspace.getWorkingVersions(pSortCode);
                cacheSortedAssets(pSortCode, workingVersions);
            }	
        }
        else
        {
            // Filtered lists are cached by sort code and exact filter text. Text that differs only
            // in case is therefore cached separately, even though filterAssets matches without
            // regard to case.
            workingVersions = getCachedFilteredAssets(pSortCode, pFilterText);
            if (workingVersions == null)
            {
            		//----------------------------------
            		// Only the filtered assets for the
            		// latest filter text are kept, so drop
            		// the cached filtered assets for this
            		// sort code.
            		//----------------------------------
            		invalidateCachedFilteredAssets(pSortCode);

            		// Check the caches to get all working Versions.
            		workingVersions = getCachedAssets(pSortCode);
            		
            		if (workingVersions == null)
            		{
            			// Get working versions from the workspace, as they are
            			// not already cached.
            			workingVersions = workspace.getWorkingVersions(pSortCode);
            			cacheSortedAssets(pSortCode, workingVersions);
            		}
            	
                // Filter assets based on filter text.
            		if (!StringUtils.isEmpty(pFilterText))
            		{
            			workingVersions = filterAssets(workingVersions, pFilterText);
            		}

            		cacheSortedFilteredAssets(pSortCode, pFilterText, workingVersions);
            }
            
            
        }
        endGetWorkingVersions = System.currentTimeMillis();
        //----------------------------------
        // Set the total number of assets in this Project.
        //----------------------------------
        pageState.setTotalCount(workingVersions.size());
        
        //----------------------------------
        // Compute the page boundaries.
        //----------------------------------
        pageState.setStartIndex(pStartIndex);
        // With 5 assets, start index 0 and descending order, the page starts at index 4. With
        // start index 2 it starts at 5 - 2 - 1 = 2.
        int pageStartIndex = getPageStartIndex(
          pStartIndex, 
          pageState.getTotalCount(), 
          pSortAscending);
        
        // With a page size of 100 and 250 assets, an ascending page from index 200 ends at 249. A
        // descending page from index 49 ends at 0.
        int pageEndIndex = getPageEndIndex(
          pageStartIndex, 
          pageState.getTotalCount(), 
          pSortAscending);
        
        //----------------------------------
        // Get the appropriate portion from the list.
        //----------------------------------
        List<AssetState> projectAssets = pageState.getItems();
        
        startGetAssetStates = System.currentTimeMillis();
        List<String> additionalDisabledTypes = getAdditionalDisabledTypes();
        
        //----------------------------------
        // Get the page of assets that we want to return. Check if we need to sort them in 
        // ascending or descending order first.
        //----------------------------------
        if (pSortAscending) {
          // Both bounds are inclusive. An empty list gives start 0 and end -1 in ascending order,
          // so no item is read.
          for (int i = pageStartIndex ; i <= pageEndIndex ; i++) {
            WorkingVersion wv = workingVersions.get(i);
                        
            AssetState as = createAssetState(wv, additionalDisabledTypes);

            projectAssets.add(as);
          }
        }
        else {
          // Walks backwards from the higher index. An empty list gives start -1 and end 0, so no
          // item is read.
          for (int i = pageStartIndex ; i >= pageEndIndex ; i--) {
            WorkingVersion wv = workingVersions.get(i);
                        
            AssetState as = createAssetState(wv, additionalDisabledTypes);
          
            projectAssets.add(as);
          }
        }
        endGetAssetStates = System.currentTimeMillis();
      }
      catch (Exception e) {
        if (isLoggingError())
          logError(e);
        throw new RemoteOperationException(e);
      }
      finally {
	      // Timings are logged even when an exception is thrown. A stage that was not reached
	      // reports 0 or a negative duration.
	      long endRequest = System.currentTimeMillis();
	      if (isLoggingDebug()) {
	        logDebug("Returning project asset page.");
	        logDebug("    Total request took " + (endRequest - startRequest) + "ms.");
	        logDebug("    Get WorkingVersions took " + (endGetWorkingVersions - startGetWorkingVersions) + "ms.");
	        logDebug("    Get AssetStates took " + (endGetAssetStates - startGetAssetStates) + "ms.");
	      }
      }
        
      return pageState;
  } 
  
  /**
   * @return List of conflicting Assets in the Project.
   * @throws RemoteOperationException
   */
  public List<AssetState> getProjectAssetsInConflict(String pFilterText) throws RemoteOperationException {
    List<AssetState> conflictAssets = new ArrayList<AssetState>();
    try {
      //--------------------------------------------
      // Get the current Project.
      //--------------------------------------------
      ProjectContext projectContext = getCurrentProjectContext();
        
      Project project = projectContext.getProject();
      
      //--------------------------------
      // Get the VersionManager and the Workspace.
      //--------------------------------
      String workspaceName = project.getWorkspace();
      Workspace workspace = null;
      
      // Unlike getProjectAssetsPage, the conflict list is not cached, so every call queries the
      // workspace.
      workspace = getVersioningLayerTools().getVersionManager().getWorkspaceByName(workspaceName);
     
    	// 40 selects the working versions in conflict.
    	List<WorkingVersion> workingVersions = workspace.getFilteredWorkingVersions(40);
    	
    	//----------------------------------
      // Filter assets based on filter text.
      //----------------------------------
  		if (!StringUtils.isEmpty(pFilterText))
  		{
  			workingVersions = filterAssets(workingVersions, pFilterText);
  		}
      
      if (workingVersions != null) 
      {
        List<String> additionalDisabledTypes = getAdditionalDisabledTypes();        
        for (WorkingVersion wv : workingVersions) {                    
          AssetState as = createAssetState(wv, additionalDisabledTypes);    
          conflictAssets.add(as);
        }
      }

      return conflictAssets;  
    }
    catch (Exception e) {
      if (isLoggingError())
        logError(e);
      throw new RemoteOperationException(e);
    }    
  }

	/**
	 * Removes the specified Assets from the Project.
	 * @param pAssetsToRemove list of Assets that will be removed, via the
	 * discard method.
	 */
	public Map<String, AssetChangeDetails> removeAssetsFromProject(List pAssetsToRemove)
		throws RemoteOperationException 
	{
	  // A null list returns null instead of an empty map.
	  if (pAssetsToRemove == null) 
	  {
	  	return null;
	  }
	  
	  Map<String, AssetChangeDetails> assetsChangedMap = new HashMap<String, AssetChangeDetails>(); 
	  
	  try 
	  {
		  // TODO: We never update the projectAssets cache to
		  // account for these discarded Assets.

      //---------------------------------------------
		  // Build up the list of Asset URIs.
      //---------------------------------------------
		  List<String> vmURIs = new ArrayList<String>();
		  Iterator aItr = pAssetsToRemove.iterator();
		  while (aItr.hasNext()) 
		  {
		    AssetState as = (AssetState)aItr.next();
		    
		    String amURI = as.getAssetURI();
		    // The Project discards assets by version manager URI, while the returned map keeps the
		    // asset manager URI the client sent.
		    String vmURI = AssetUtils.convertAssetUriToVMUri(amURI);

		    vmURIs.add(vmURI);
		    
		    AssetChangeDetails changeDetails = new AssetChangeDetails();
		    changeDetails.setType(ServiceUtils.getNormalizedTypeFromURI(amURI));
		    // Only assets with status "added" are reported as deleted once discarded. Other
		    // statuses leave isDeleted unset.
		    if(as.getStatus().equals("added")){
		    	changeDetails.setIsDeleted(true);
		    }
		    
		    // A duplicate URI overwrites its earlier map entry, but its version manager URI is
		    // still added to the array a second time.
		    assetsChangedMap.put(amURI, changeDetails);
		  }
		  String[] vmURIArr = vmURIs.toArray(new String[0]);

      //---------------------------------------------
		  // Now discard the Assets such that they are dropped
		  // from the Project.
      //---------------------------------------------
      ProjectContext projectContext = getCurrentProjectContext();
      Project project = projectContext.getProject();
      // All assets are discarded in one call after the map is built. If the call fails, the
      // exception replaces the map.
      project.discardAsset(vmURIArr);
		}
		catch (Exception e) 
		{
			if (isLoggingError())
				logError(e);

			throw new RemoteOperationException(e);
		}
		
	  return assetsChangedMap;
	}
	
  //-----------------------------------------
  // Protected methods
  //-----------------------------------------
  /**
   * @param pTaskInfo - The task information related to the task state
   * for which we want to get information about. In this case, we need the actual
   * task information to retrieve information about the outcomes.
   * @return List of available task outcomes for pTaskInfo.
   */
  protected List<TaskState> getTaskOutcomes(TaskInfo pTaskInfo) {
    // Returns null rather than an empty list when the descriptor has no outcomes.
    // getPublishingState passes that null on to the state.
    List outcomes = pTaskInfo.getTaskDescriptor().getOutcomes();
    if (outcomes == null)
      return null;
    
    List<TaskState> taskOutcomes = new ArrayList<TaskState>();
    Iterator oItr = outcomes.iterator();
    while (oItr.hasNext()) {
      TaskState taskOutcome = new TaskState();
      
      OutcomeDescriptor outcomeDesc = (OutcomeDescriptor)oItr.next();

      String outcomeDisplayName = outcomeDesc.getDisplayName(ServletUtil.getUserLocale());
      taskOutcome.setTaskDisplayName(outcomeDisplayName);
      // TaskState is reused for outcomes, and its id field holds the outcome element id.
      taskOutcome.setTaskId(outcomeDesc.getOutcomeElementId());
      
      taskOutcomes.add(taskOutcome);
    }

    return taskOutcomes;
  }
  
  
  /**
   * Finds the active TaskInfo from the workflow that corresponds
   * to the specified TaskElementId.
   * @param pProcessId the ProcessId for the workflow.
   * @param pTaskElementId the TaskElementId for the task.
   * @return the active TaskInfo that we care about if found, or
   * null otherwise.
   * @throws WorkflowException
   */
  protected TaskInfo getTaskInfo(
    String pProcessId, 
    String pTaskElementId) throws WorkflowException {
    TaskInfo info = null;
    
    Collection tasks;
    // With null options, active tasks of every process name are searched. This differs from the
    // processName-restricted query that fireWorkflowOutcome uses to pick the new current task.
    tasks = getWorkflowView().getActiveTasks(
      pProcessId,
      null, 
      TaskAccessRights.EXECUTE,
      0 ); 

    //----------------------------------------------------------------
    // Search the collection of TaskInfo objects for the one with the specified 
    // TaskElementId.
    //----------------------------------------------------------------
    Iterator iter = tasks.iterator();
    // Only tasks the current user may EXECUTE are listed, so a task without that right yields
    // null, the same as an unknown id.
    while (iter.hasNext()) {
      info = (TaskInfo)iter.next();
      
      if (pTaskElementId.equals(info.getTaskDescriptor().getTaskElementId()))
        return info;
    }
    
    return null;
  }

  /**
   * @return the ProjectContext for the current user.
   */
  protected ProjectContext getCurrentProjectContext() {
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    return getVersioningLayerTools().getProjectContext(request);
  }
  
  /**
   * @param pStartIndex - start index of the set of assets we want to get.
   * @param pTotalCount - total number of assets in the project.
   * @param pSortAscending - whether the assets are sorted in ascending order.
   * 
   * @return The index of the first asset of the page.
   * For example, if there are 5 assets and we are at page 1, and sorted in ascending order,
   * the starting index is going to be 0. If we are at page one
   * and sorted in descending order, the starting index is going to be 4.
   */
  protected int getPageStartIndex(
      int pStartIndex,
      int pTotalCount,
      boolean pSortAscending)
  {
      if (pSortAscending)
      {
          return pStartIndex;
      }

      // Descending pages count from the end of the list. With 5 assets, start index 0 gives 4 and
      // start index 3 gives 1. Both branches agree at 0, since 5 - 0 - 1 is also 4.
      return (pStartIndex == 0) ? pTotalCount - 1 : pTotalCount - pStartIndex - 1;
  }
  
  /**
   * @param pStartIndex - index of the first asset of the page.
   * @param pTotalCount - total number of assets in the project.
   * @param pSortAscending - whether the assets are sorted in ascending order.
   * 
   * @return The index of the last asset of the page, limited to the
   * bounds of the list.
   */
  protected int getPageEndIndex(
      int pStartIndex,
      int pTotalCount,
      boolean pSortAscending)
  {
      if (pSortAscending)
      {
          // Clamped to the last index. With page size 100 and 150 assets, start 100 ends at 149
          // rather than 199.
          int endIndex = pStartIndex + mAssetPageSize - 1;
          if (endIndex > pTotalCount - 1) {
              endIndex = pTotalCount - 1;
          }
          
          return endIndex;
      }
      
      // A descending page from start 120 with page size 100 ends at 21. From start 49 it would end
      // at -50, so it is clamped to 0.
      int endIndex = pStartIndex - mAssetPageSize + 1;
      if (endIndex < 0) 
      {
          endIndex = 0;
      }
      return endIndex;
  }
  
  
  /**
   * Helper method to get a cached set of sorted assets.
   * Sort codes: 10 = type, 20 = status, 30 = ID, 40 = conflict status.
   * @param pSortCode the sort code used for the set of sorted assets.
   * @return cached set of sorted assets.
   */
  protected List<WorkingVersion> getCachedAssets(int pSortCode)
  {
  	if (pSortCode == 10)
  	{
  		return mAssetsSortedByType;
  	}
  	
  	if (pSortCode == 30)
  	{
  		return mAssetsSortedById;
  	}

  	if (pSortCode == 20)
  	{
  		return mAssetsSortedByStatus;
  	}
  	
  	if (pSortCode == 40)
  	{
  		return mAssetsSortedByConflict;
  	}
  	
  	// Any other sort code has no cache. Callers then fetch from the workspace on every request,
  	// and cacheSortedAssets ignores the result.
  	return null;
  }
  
  /**
   * Helper method to get a cached set of filtered assets.
   * @param pSortCode the sort code used for the set of sorted assets.
   * @param pFilterText the filter text.
   * @return the cached set of sorted assets.
   */
  protected List<WorkingVersion> getCachedFilteredAssets(int pSortCode, String pFilterText)
  {
  	List<WorkingVersion> result = null;
  	
  	if (pSortCode == 10)
  	{
  		if (mFilteredAssetsSortedByType != null)
  		{
  			result = mFilteredAssetsSortedByType.get(pFilterText);
  		}
  	}
  	else if (pSortCode == 30)
  	{
  		if (mFilteredAssetsSortedById != null)
  		{
  			result = mFilteredAssetsSortedById.get(pFilterText);
  		}
  	}
  	else if (pSortCode == 20)
  	{
  		if (mFilteredAssetsSortedByStatus != null)
  		{
  			result = mFilteredAssetsSortedByStatus.get(pFilterText);
  		}
  	}
  	else if (pSortCode == 40) 
  	{
  		if (mFilteredAssetsSortedByConflict != null)
  		{
  			result = mFilteredAssetsSortedByConflict.get(pFilterText);
  		}  		
  	}
  	
  	return result;
  }
  
  /**
   * Helper method to set a cached set of sorted assets.
   * @param pSortCode the sort code used for the set of sorted assets.
   * @param pSortedAssets the set of assets sorted by pSortCode.
   */
  protected void cacheSortedAssets(int pSortCode, List<WorkingVersion> pSortedAssets)
  {
  	if (pSortCode == 10)
  	{
  		mAssetsSortedByType = pSortedAssets;
  	}
  	else if (pSortCode == 30)
  	{
  		mAssetsSortedById = pSortedAssets;
  	}
  	else if (pSortCode == 20)
  	{
  		mAssetsSortedByStatus = pSortedAssets;
  	}
  	else if (pSortCode == 40)
  	{
  		mAssetsSortedByConflict = pSortedAssets;
  	}
  }
  
  /**
   * Helper method to set a cached set of filtered assets.
   * @param pSortCode the sort code used for the set of sorted assets.
   * @param pFilterText the filter text.
   * @param pSortedFilteredAssets the set of assets filtered via filter text
   * and sorted via pSortCode.
   */
  protected void cacheSortedFilteredAssets(
  		int pSortCode, 
  		String pFilterText, 
  		List<WorkingVersion> pSortedFilteredAssets)
  {
  	if (pSortCode == 10)
  	{
  		if (mFilteredAssetsSortedByType == null)
  		{
  			mFilteredAssetsSortedByType = new HashMap<String, List<WorkingVersion>>();
  		}
  		
  		mFilteredAssetsSortedByType.put(pFilterText, pSortedFilteredAssets);
  	}
  	else if (pSortCode == 30)
  	{
  		if (mFilteredAssetsSortedById == null)
  		{
  			mFilteredAssetsSortedById = new HashMap<String, List<WorkingVersion>>();
  		}
  		
  		mFilteredAssetsSortedById.put(pFilterText, pSortedFilteredAssets);
  	}
  	else if (pSortCode == 20)
  	{
  		if (mFilteredAssetsSortedByStatus == null)
  		{
  			mFilteredAssetsSortedByStatus = new HashMap<String, List<WorkingVersion>>();
  		}
  		mFilteredAssetsSortedByStatus.put(pFilterText, pSortedFilteredAssets);
  	}
  	else if (pSortCode == 40)
  	{
  		if (mFilteredAssetsSortedByConflict == null)
  		{
  			mFilteredAssetsSortedByConflict = new HashMap<String, List<WorkingVersion>>();
  		}
  		mFilteredAssetsSortedByConflict.put(pFilterText, pSortedFilteredAssets);
  	}
  }
  
  /**
   * Helper method to invalidate the set of cached assets.
   */
  protected void invalidateCachedAssets()
  {
  	mAssetsSortedByType = null;
  	mAssetsSortedByStatus = null;
  	mAssetsSortedById = null;
  	mAssetsSortedByConflict = null;
  }
  
  /**
   * Helper method to invalidate the set of cached filtered assets.
   */
  protected void invalidateCachedFilteredAssets()
  {
  	mFilteredAssetsSortedByType = null;
  	mFilteredAssetsSortedByStatus = null;
  	mFilteredAssetsSortedById = null;
  	mFilteredAssetsSortedByConflict = null;
  }
  
  /**
   * Helper method to invalidate the set of cached filtered assets 
   * for a given sortCode.
   * @param pSortCode the sort code.
   */
  protected void invalidateCachedFilteredAssets(int pSortCode)
  {
  	if (pSortCode == 10)
  	{
  		mFilteredAssetsSortedByType = null;
  	}
  	else if (pSortCode == 30)
  	{
  		mFilteredAssetsSortedById = null;
  	}
  	else if (pSortCode == 20)
  	{
  		mFilteredAssetsSortedByStatus = null;
  	}
  	else if (pSortCode == 40)
  	{
  		mFilteredAssetsSortedByConflict = null;
  	}
  }
  
  /**
   * Filters the list of WorkingVersions by display name or repository ID,
   * ignoring case.
   * 
   * @param pWorkingVersions List of WorkingVersions to filter.
   * @param pFilterText text we want to filter the results by.
   * @return filtered list of Assets.
   */
  protected List<WorkingVersion> filterAssets(List<WorkingVersion> pWorkingVersions, String pFilterText) 
  {
  	List<WorkingVersion> result = new ArrayList<WorkingVersion>();
  	
  	for (WorkingVersion wv : pWorkingVersions) {
        String filterText = StringUtils.toLowerCase(pFilterText);            
        String displayName = StringUtils.toLowerCase(wv.getDisplayName());
        String id = StringUtils.toLowerCase(wv.getURI().getRepositoryID());
        
        // Case-insensitive substring test on the display name or the repository id. For the filter
        // "shirt", an asset named "Blue Shirt" or with id "shirt100" matches.
        if (((displayName != null) && (displayName.indexOf(filterText) != -1)) ||
            ((id != null) && (id.indexOf(filterText) != -1))) {
        	  result.add(wv);
        }           
  	}
  	
    return result;
  }
  
  /**
   * Creates an AssetState for the specified working version.
   * @param pWorkingVersion The WorkingVersion for which we want to create an
   * AssetState.
   * @param pAdditionalDisabledTypes a list of types that should be disabled.
   * @return an AssetState for pWorkingVersion.
   * @throws VersionException 
   * @throws RepositoryException 
   * @throws AssetResolverException 
   */
  protected AssetState createAssetState(
  		WorkingVersion pWorkingVersion, 
  		List<String> pAdditionalDisabledTypes) throws VersionException, RepositoryException, AssetResolverException 
  {
    VersionedRepositoryAssetWrapper asset = new VersionedRepositoryAssetWrapper(pWorkingVersion);
      
    AssetState as = new AssetState();
      
    String assetURI = asset.getRawURI();
    as.setAssetURI(assetURI);
    as.setUpToDate(pWorkingVersion.isUpToDate());
    as.setTypeDisplayName(asset.getTypeDisplayName());
    as.setId(asset.getId());
      
    as.setDisplayName(asset.getDisplayName());
    as.setStatus(pWorkingVersion.getStatus());
      
    // A deleted asset is always disabled, even when its type appears in no disabled list.
    if (isEnabled(asset, pAdditionalDisabledTypes) && !asset.isDeleted())
    {
      as.setEnabled(true);
    }
    else
    {
    	  as.setEnabled(false);
    }
      
      // Without an IconRegistry, the small image URL is left unset.
      if (mIconRegistry != null) {
          IconRegistry.IconUrl url = mIconRegistry.getIconUrl(asset.getContainerPath(), asset.getType(), asset.getAssetFamily());
          
          if (url != null)
            as.setSmallImageURL(url.getRelativeUrl());
      }
      // Locked comes from the read-only check alone and is set independently of enabled.
      if (SecurityUtils.isReadonlyAsset(asset)) {
        as.setLocked(true);
      } else {
        as.setLocked(false);
      }      
      
    return as;
  }
  
  /**
   * Determines whether the specified asset is enabled.
   * Specifically, the configured list of disabled types and the specified
   * list of additional disabled types are checked to see if this asset's
   * type is in either list.
   * @param pAsset the asset for which we want to know whether it is enabled
   * @param pAdditionalDisabledTypes additional types that should be disabled.
   * @return true if the asset is enabled, false otherwise.
   * @throws VersionException 
   */
  protected boolean isEnabled(
      VersionedRepositoryAssetWrapper pAsset, 
      List<String> pAdditionalDisabledTypes) throws VersionException
  {
    //-------------------------------------------
    // Check disabled types.  Check for type with wildcard too.
    // Do not enable this asset if found in the disabled types list.
    //-------------------------------------------
      String path = pAsset.getContainerPath();
      // check to see if the container path is secured.  if it is, then just get the
      // name of the repository, not the name of the security wrapper, so that
      // enabled/disabled types are matched against the underlying repository.
      Repository repo = (Repository)resolveName(path);
      if (repo instanceof GenericSecuredRepository) {
        repo = ((GenericSecuredRepository)repo).getRepository();
        path = ((GenericService)repo).getAbsoluteName();
      }
      
      // For container path /x/Repo and type product, the two keys are "/x/Repo:product" and
      // "/x/Repo:*".
      StringBuffer fullyQualifiedType1 = new StringBuffer();
      fullyQualifiedType1.append(path);
      fullyQualifiedType1.append(":");
      // Copied before the type is appended, so the second key shares only the "path:" prefix.
      StringBuffer fullyQualifiedType2 = new StringBuffer(fullyQualifiedType1.toString());
      fullyQualifiedType1.append(pAsset.getType());
      fullyQualifiedType2.append("*");
      
      String type1 = fullyQualifiedType1.toString();
      String type2 = fullyQualifiedType2.toString();

      // Matching is exact and case-sensitive against both the configured list and the task pane
      // list.
      if (!mDisabledTypes.contains(type1) &&
          !mDisabledTypes.contains(type2) &&
          !pAdditionalDisabledTypes.contains(type1) &&
          !pAdditionalDisabledTypes.contains(type2))
         return true;
      else
         return false;  
  }
  
  /**
   * @return a list of disabled types specified by a disabled-types property
   * of the projectAssetsDialog pane in the task configuration.
   */
  protected List<String> getAdditionalDisabledTypes() {
      // Read from the task configuration on every call. Page building reads it once and passes it
      // to each createAssetState.
      List<String> additionalDisabledTypes = new ArrayList<String>();
      
      TaskConfiguration taskConfig = ServiceUtils.getTaskConfiguration();
      if (taskConfig == null) {
        // Each missing configuration level yields an empty list, so only mDisabledTypes applies.
        return additionalDisabledTypes;
      }
      
      PaneConfiguration projectAssetsDialogConfig = taskConfig.getPane("projectAssetsDialog");
      if (projectAssetsDialogConfig == null) {
        return additionalDisabledTypes;
      }
      
      String disabledTypesStr = (String)projectAssetsDialogConfig.getProperties().get("disabled-types");
      if (disabledTypesStr == null) {
        return additionalDisabledTypes;
      }
      
      String[] additionalDisabledTypesArr = StringUtils.splitStringAtString(disabledTypesStr, ",");
      if (additionalDisabledTypesArr == null || additionalDisabledTypesArr.length == 0) {
        return additionalDisabledTypes;
      }
      
      // Arrays.asList returns a fixed-size list, which isEnabled only reads.
      return Arrays.asList(additionalDisabledTypesArr);
  }
        
  /**
   * @return true if the Transaction is marked for rollback, rolling back
   * or rolled back.
   */
  protected boolean isTransactionRolledBack() throws SystemException {
    int transactionStatus = getTransactionManager().getStatus();
    switch(transactionStatus) {
      case Status.STATUS_ACTIVE:
      case Status.STATUS_COMMITTING:
      case Status.STATUS_NO_TRANSACTION:
        return false;
      case Status.STATUS_MARKED_ROLLBACK:
      case Status.STATUS_ROLLEDBACK:
      case Status.STATUS_ROLLING_BACK:
        return true;
    }
    // Any other status, such as prepared, committed or unknown, counts as not rolled back.
    return false;
  }

  /**
   * Returns true if the Project can no longer be found, that is, it has
   * been deleted.
   * 
   * @param pProject the Project to check.
   * @return true if the Project has been deleted.
   */
  protected boolean isProjectDeleted(Project pProject) {
    try {
      // A null Project counts as not deleted.
      if (pProject != null) {
        ProjectHome projectHome = (ProjectHome)ProjectConstants.getPersistentHomes().getProjectHome();
        
        // If we find it, it wasn't deleted.
        projectHome.findById(pProject.getId());
      }
      
      return false;
    } catch (ObjectNotFoundException ee) {
      // ObjectNotFoundException is a FinderException. Both mean the id no longer resolves, so the
      // Project counts as deleted.
      return true;
    } catch (FinderException ee) {
      return true;
    }
  }
  
  /**
   * Unsets the Project context and clears the previous and suspended
   * Projects from the session.
   */
  protected void unsetProjectContext() {
    VersioningLayerTools vlt = getVersioningLayerTools();
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    try {
      // A ServletException from clearing the context is ignored, so the previous and suspended
      // Projects are still cleared from the session.
      vlt.setProjectContext(null);
    } catch (ServletException e) {      
    }
    vlt.clearPrevProjectInSession(request);
    vlt.clearSuspendedProjectInSession(request);
  }
  
  protected void setProjectContext(atg.epub.project.Process pProcess) throws ServletException {
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    // Stores the Process's current Project id in the session. The Process must have a Project.
    getVersioningLayerTools().setProjectInSession(request,pProcess.getProject().getId());
  }
  
  /**
   * Adds history to the Project.
   * @param pTaskInfo the Task whose outcome was fired.
   * @param pProcessId the Process.
   * @param pOutcomeElementId the Outcome for which a Workflow Action
   * just occurred.
   * @param pTaskOutcomeNote the note for the history entry.
   */
  protected void addHistory(TaskInfo pTaskInfo, String pProcessId, String pOutcomeElementId, String pTaskOutcomeNote) {
    // With no task or process id, no history is written and no error is raised.
    if (pTaskInfo == null || pProcessId == null) {
      return;
    }
    
    atg.epub.project.Process process = null;
    try {
      ProcessHome processHome = (ProcessHome)getVersioningLayerTools().getProcessHome();
      // The Process is looked up again by id. If it was removed or cannot be found, no history is
      // written.
      process = (atg.epub.project.Process)processHome.findById(pProcessId);  
    }
    catch (RemovedItemException e) {
      return;
    }
    catch (FinderException e) {
      return;
    }
    
      //--------------------------------------------------
      // Add this history to the Project.  Without a note,
      // the outcome's description is used.
      //--------------------------------------------------
      String note = pTaskOutcomeNote;
      
      OutcomeDescriptor outcome = pTaskInfo.getTaskDescriptor().getOutcomeByElementId(pOutcomeElementId);
      
      // isBlank is used, so a whitespace-only note is also replaced by the outcome description.
      if (StringUtils.isBlank(note) && (outcome != null)) {
        note = outcome.getDescription();
      }
                  
    try {
      Project project = process.getProject();
      // History is written only while the Process still has a Project. The entry is named after
      // the outcome's display name.
      if (project != null)
        project.addHistory(outcome.getDisplayName(), "workflow", note, null);
    }
    catch (CreateException e) {
      if (isLoggingError())
        logError(e);
    }
    catch (TransactionDemarcationException e) {
      if (isLoggingError())
        logError(e);
    }

  }
  
  /**
   * Returns the current date and time.
   * @return the current date and time, formatted with the
   * publishingService.dateFormat pattern.
   */
  protected String getCurrentDateTime() {
    // The pattern comes from the resource bundle for the current request, so timestamps in error
    // messages follow that request's resources.
    String dateFormatStr = mResourceFormatter.format(
            "publishingService.dateFormat",
            ServletUtil.getCurrentRequest());
    // Each call creates its own SimpleDateFormat, so no formatter instance is shared between
    // threads.
    return new SimpleDateFormat(dateFormatStr).format(new Date(System.currentTimeMillis()));
  }
  
  /**
   * Make sure the user is of administrator persona before querying
   * the versioned repositories. This will allow users with application 
   * level privileges only to browse/work with a project/workspace.
   */
  protected void assumeAdminPersona() {
  	
  	// The new thread user carries only this persona and replaces the caller's identity. Callers
  	// must save ThreadSecurityManager.currentUser() first and restore it in a finally block, as
  	// isProjectUpToDate does.
  	Persona adminPersona = mUserAuthority.getPersona(mAdminPersona);
  	
  	User adminUser = new User();
  	adminUser.addPersona(adminPersona);
  	
  	ThreadSecurityManager.setThreadUser(adminUser);
  }


}
