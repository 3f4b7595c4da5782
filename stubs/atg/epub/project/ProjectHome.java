// Stand-in for the host platform: finds projects by id.
package atg.epub.project;

import java.util.HashMap;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Holds the projects the host registered.
 */
public class ProjectHome {

  private final Map<String, Project> mProjects = new HashMap<>();

  /**
   * @param pProject a project to find by its id
   */
  public void addProject(Project pProject) {
    mProjects.put(pProject.getId(), pProject);
  }

  /**
   * @param pId a project id
   * @return the project
   * @throws FinderException an ObjectNotFoundException when there is no such project
   */
  public Project findById(String pId) throws FinderException {
    Project project = mProjects.get(pId);
    if (project == null) {
      throw new ObjectNotFoundException("No project " + pId);
    }
    return project;
  }
}
