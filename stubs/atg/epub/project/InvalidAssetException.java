// Stand-in for the host platform: an asset that can't be part of a project.
package atg.epub.project;

import atg.epub.PublishingException;

/**
 * Thrown when an asset URI names no versioned asset.
 */
public class InvalidAssetException extends PublishingException {

  /**
   * @param pMessage what failed
   * @param pCause the underlying failure, or null
   */
  public InvalidAssetException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
