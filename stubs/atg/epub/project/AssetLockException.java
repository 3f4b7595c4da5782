// Stand-in for the host platform: an asset locked by another project.
package atg.epub.project;

import atg.epub.PublishingException;

/**
 * Thrown when an asset is locked by another project.
 */
public class AssetLockException extends PublishingException {

  /**
   * @param pMessage what failed
   */
  public AssetLockException(String pMessage) {
    super(pMessage);
  }
}
