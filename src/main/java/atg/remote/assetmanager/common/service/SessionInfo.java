package atg.remote.assetmanager.common.service;

import atg.nucleus.GenericService;
import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;

import java.util.List;

/**
 *
 * Holds what the remote services need to know about the user's session: the key of the
 * application state kept for it, whether a project is in context, and which data can be edited.
 * Without versioning no project is ever in context and all data can be edited;
 * SessionInfoVersioned decides for versioned content.
 *
 */
public class SessionInfo extends GenericService {
  /**
   * The Nucleus path of the SessionInfo component.
   */
  public static final String COMPONENT_PATH = "/atg/remote/assetmanager/common/service/SessionInfo"; //$NON-NLS-1$

  protected String mApplicationKey;

  /**
   * Sets the application key used outside a project.
   *
   * @param pApplicationKey
   *          the application key
   */
  public void setApplicationKey(String pApplicationKey) {
    mApplicationKey = pApplicationKey;
  }

  /**
   * Returns the key of the application state kept for this session.
   *
   * @return the application key
   */
  public String getApplicationKey() {
    return mApplicationKey;
  }

  /**
   * Returns true if there is a project in the current context.
   *
   * @return false, as there is no project without versioning
   */
  public boolean isProjectInContext() {
    return false;
  }

  /**
   * Returns true if the data of the repository can be edited.
   *
   * @param pRepository
   *          the repository
   * @return true
   */
  public boolean isDataEditable(Repository pRepository) {
    return true;
  }

  /**
   * Returns true if items of the item descriptor can be edited.
   *
   * @param pItemDescriptor
   *          RepositoryItemDescriptor
   * @return true
   */
  public boolean isDataEditable(RepositoryItemDescriptor pItemDescriptor) {
    return true;
  }

  /**
   * Returns true if items of the listed item types of the repository can be edited.
   *
   * @param pRepository
   *          the repository
   * @param pItemTypes
   *          A List of String containing all of the item types we should check
   * @return true
   */
  public boolean isDataEditable(Repository pRepository, List<String> pItemTypes) {
    return true;
  }
}
