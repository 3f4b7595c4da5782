// Stand-in for the host platform: the JVM-wide registry of components by Nucleus path.
package atg.nucleus;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the components registered under their Nucleus paths.
 */
public class Nucleus {

  private static final Nucleus sGlobalNucleus = new Nucleus();

  private final Map<String, Object> mComponents = new HashMap<>();

  /**
   * @return the one Nucleus of this JVM
   */
  public static Nucleus getGlobalNucleus() {
    return sGlobalNucleus;
  }

  /**
   * Registers a component under a path; a GenericService learns its absolute name.
   * @param pPath the Nucleus path
   * @param pComponent the component
   */
  public synchronized void register(String pPath, Object pComponent) {
    mComponents.put(pPath, pComponent);
    if (pComponent instanceof GenericService) {
      ((GenericService) pComponent).setAbsoluteName(pPath);
    }
  }

  /**
   * @param pPath the Nucleus path
   * @return the component registered there, or null
   */
  public synchronized Object resolveName(String pPath) {
    return mComponents.get(pPath);
  }

  /**
   * Forgets every registered component.
   */
  public synchronized void clear() {
    mComponents.clear();
  }
}
