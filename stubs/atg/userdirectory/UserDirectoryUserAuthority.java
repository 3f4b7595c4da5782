// Stand-in for the host platform: the user directory's personas, by name.
package atg.userdirectory;

import atg.security.Persona;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the personas the user directory holds.
 */
public class UserDirectoryUserAuthority {

  private final Map<String, Persona> mPersonae = new HashMap<>();

  /**
   * Creates a persona in the directory.
   * @param pName the persona's name
   * @return the new persona
   */
  public Persona addPersona(String pName) {
    Persona persona = () -> pName;
    mPersonae.put(pName, persona);
    return persona;
  }

  /**
   * @param pName a persona's name
   * @return the persona, or null when the directory has none of that name
   */
  public Persona getPersona(String pName) {
    return mPersonae.get(pName);
  }
}
