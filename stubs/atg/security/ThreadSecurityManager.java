// Stand-in for the host platform: the security user of the current thread.
package atg.security;

/**
 * Keeps the user the current thread acts as.
 */
public class ThreadSecurityManager {

  private static final ThreadLocal<User> sThreadUser = new ThreadLocal<>();

  /**
   * @return the current thread's user, or null
   */
  public static User currentUser() {
    return sThreadUser.get();
  }

  /**
   * @param pUser the user the current thread acts as
   */
  public static void setThreadUser(User pUser) {
    sThreadUser.set(pUser);
  }
}
