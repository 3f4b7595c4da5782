// Stand-in for the host platform: a security user, the set of personas it acts as.
package atg.security;

import java.util.ArrayList;
import java.util.List;

/**
 * The personas a thread acts as.
 */
public class User {

  private final List<Persona> mPersonae = new ArrayList<>();

  /**
   * @param pPersona a persona the user acts as
   */
  public void addPersona(Persona pPersona) {
    mPersonae.add(pPersona);
  }

  /**
   * @return the user's personas
   */
  public Persona[] getPersonae() {
    return mPersonae.toArray(new Persona[0]);
  }
}
