package atg.remote.assetmanager.common.service;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.VersionItemDescriptor;
import atg.epub.project.Project;
import atg.epub.servlet.ProjectContext;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.util.List;

/**
 *
 * Extension of SessionInfo with additional methods related to the version manager.
 *
 *
 */

public class SessionInfoVersioned extends SessionInfo {
  /**
   * The class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/common/service/SessionInfoVersioned.java#2 $$Change: 651448 $"; //$NON-NLS-1$

  /**
   * Joins the activity and the project ID in the application key; activity "merch" with project
   * "prj1" gives "merch:prj1".
   */
  public static final String APPLICATION_KEY_SEPARATOR = ":"; //$NON-NLS-1$

  protected ProjectContext mProjectContext;

  /**
   * Set the current project context.
   *
   * @param pProjectContext
   *          the new project context
   */
  public void setProjectContext(ProjectContext pProjectContext) {
    mProjectContext = pProjectContext;
  }

  /**
   * Gets the current project context.
   *
   * @return the project context
   */
  public ProjectContext getProjectContext() {
    return mProjectContext;
  }

  /* (non-Javadoc)
   * @see atg.remote.assetmanager.common.service.SessionInfo#getApplicationKey()
   */
  public String getApplicationKey() {
    ProjectContext projectContext = getProjectContext();

    // Without a project the session keeps the base class key, so only branch contexts get an
    // activity-and-project key of their own.
    if ((projectContext == null) || (projectContext.getProject() == null)) {
      return super.getApplicationKey();
    } else {
      StringBuffer applicationKey = new StringBuffer();
      // StringBuffer appends a null activity as the text "null", so a missing activity still gives
      // a key such as "null:prj1".
      applicationKey.append(projectContext.getActivity());
      applicationKey.append(APPLICATION_KEY_SEPARATOR);
      applicationKey.append(projectContext.getProject().getId());
      return applicationKey.toString();
    }
  }

  /**
   * Returns true if there is a project in the current context. isProjectEditable() indicates whether the current project
   * is in an editable state. This method is necessary to identify whether the user is editing content in the live
   * context or an activity branch context.
   *
   * @return true, if is project in context
   */
  public boolean isProjectInContext() {
    boolean projectInContext = false;

    ProjectContext context = getProjectContext();

    // Only the presence of a project is checked here; whether it can be edited is left to
    // isProjectEditable().
    if ((context != null) && (context.getProject() != null)) {
      projectInContext = true;
    }

    return projectInContext;
  }

  /**
   * Returns true if there is a project in the current context, and that project is in an editable state.
   *
   * @return true, if is project editable
   */
  public boolean isProjectEditable() {
    boolean editable = false;

    ProjectContext context = getProjectContext();

    // No context or no project counts as not editable, so live context always yields false.
    if ((context != null) && (context.getProject() != null)) {
      Project currentProject = context.getProject();
      editable = currentProject.isEditable();
    }

    return editable;
  }

  /**
   * Returns true if the project is in an editable state and non-versioned content can be edited. isDataEditable(
   * pRepository ) determines whether the current repository is versioned and whether the activity is in a state that
   * would permit the site administrator or developer to modify the non-versioned data in a repository.
   *
   * @param pRepository
   *          the repository
   * @return true, if is data editable
   */
  public boolean isDataEditable(Repository pRepository) {
    // A null type list makes the check cover the whole repository: a versioned repository then
    // follows project editability.
    return isDataEditable(pRepository, null);
  }

  /**
   * isDataEditable.
   *
   * @param pItemDescriptor
   *          RepositoryItemDescriptor
   * @return boolean
   */
  public boolean isDataEditable(RepositoryItemDescriptor pItemDescriptor) {
    // The descriptor is unwrapped so the instanceof test below sees the underlying type. If
    // unwrapping fails, the error is logged and the wrapped descriptor is tested as it is.
    if (pItemDescriptor != null) {
      try {
        pItemDescriptor = ServiceUtils.getUnwrappedItemDescriptor(pItemDescriptor);
      } catch (RepositoryException re) {
        if (isLoggingError()) {
          logError(re);
        }
      }
    }

    // A null or versioned descriptor follows project editability; any other descriptor is always
    // editable.
    return (pItemDescriptor == null || pItemDescriptor instanceof VersionItemDescriptor) ?
        isProjectEditable() : true;
  }

  /**
   * Returns true if the project is in an editable state and non-versioned content in the input list of item types can
   * be edited.
   *
   * @param pRepository
   *          the repository
   * @param pItemTypes
   *          A List of String containing all of the item types we should check
   *
   * @return true, if is data editable
   */
  @SuppressWarnings("unchecked")
  public boolean isDataEditable(Repository pRepository, List<String> pItemTypes) {
    boolean editable = false;
    boolean repositoryVersioned = false;

    // Unwrapping comes before the instanceof test so that a wrapper around a versioned repository
    // is still seen as versioned.
    pRepository = ServiceUtils.getUnwrappedRepository(pRepository);
    if (pRepository instanceof RepositoryVersionContainer) {
      repositoryVersioned = true;
    }

    // If not versioned, then just return true, since anything can be edited in a non-versioned repository.
    if (repositoryVersioned) {
      // With no types named, the repository as a whole is treated as versioned content.
      if ((pItemTypes == null) || pItemTypes.isEmpty()) {
        editable = isProjectEditable();
      } else {
        // If this is a versioned repository, ensure that versioned and non-versioned types are not mixed
        boolean isItemVersioned = false;
        // The first type sets the mode and later types must match it. Versioned first: the result
        // is project editability unless a later type is non-versioned. Non-versioned first: the
        // result is true unless a later type is versioned. A mismatch ends the loop with false;
        // only the versioned-then-non-versioned case is logged.
        for (int i = 0; i < pItemTypes.size(); i++) {
          try {
            RepositoryItemDescriptor itemDesc = pRepository.getItemDescriptor(pItemTypes.get(i));

            if (itemDesc instanceof VersionItemDescriptor) {
              if (i == 0) {
                isItemVersioned = true;
                editable = isProjectEditable();
              } else {
                if (isItemVersioned) {
                  continue;
                } else {
                  editable = false;
                  break;
                }
              }
            } else {
              if (i == 0) {
                isItemVersioned = false;
                editable = true;
              } else {
                if (isItemVersioned) {
                  editable = false;

                  if (isLoggingError()) {
                    logError("A combination of versioned and " + //$NON-NLS-1$
                        "non-versioned item types was specified. " + pRepository.getRepositoryName() + ":" + pItemTypes); //$NON-NLS-1$ //$NON-NLS-2$
                  }
                  break;
                } else {
                  continue;
                }
              }
            }
          } catch (Exception e) {
            if (isLoggingError()) {
              logError("An error occurred while attempting to retrieve item descriptor " + //$NON-NLS-1$
                  pItemTypes.get(i) + " from repository " + //$NON-NLS-1$
                  pRepository.getRepositoryName(), e);
            }
          }
        }
      }
    } else {
      // A non-versioned repository is editable whatever the project state or the types named.
      editable = true;
    }

    return editable;
  }

}
