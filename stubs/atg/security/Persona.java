// Stand-in for the host platform: a role or identity a user holds.
package atg.security;

/**
 * An identity that access rights are granted to.
 */
public interface Persona {

  /**
   * @return the persona's name
   */
  String getName();
}
