// Stand-in for the host platform: an asset URI that can't be resolved.
package atg.service.asset;

/**
 * Thrown when an asset URI is malformed or names an unknown container.
 */
public class AssetResolverException extends Exception {

  /**
   * @param pMessage what failed
   * @param pCause the underlying failure, or null
   */
  public AssetResolverException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
