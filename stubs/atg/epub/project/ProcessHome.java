// Stand-in for the host platform: finds workflow processes by id or project.
package atg.epub.project;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Holds the processes the host registered.
 */
public class ProcessHome {

  private final Map<String, Process> mProcesses = new LinkedHashMap<>();

  /**
   * @param pProcess a process to find by its id and its project
   */
  public void addProcess(Process pProcess) {
    mProcesses.put(pProcess.getId(), pProcess);
  }

  /**
   * @param pProjectId a project id
   * @return the project's process, or null when it has none
   * @throws FinderException declared by the host's contract
   */
  public Process findProcessByProjectId(String pProjectId) throws FinderException {
    for (Process process : mProcesses.values()) {
      if (process.getProject() != null && process.getProject().getId().equals(pProjectId)) {
        return process;
      }
    }
    return null;
  }

  /**
   * @param pId a process id
   * @return the process
   * @throws FinderException an ObjectNotFoundException when there is no such process
   */
  public Process findById(String pId) throws FinderException {
    Process process = mProcesses.get(pId);
    if (process == null) {
      throw new ObjectNotFoundException("No process " + pId);
    }
    return process;
  }
}
