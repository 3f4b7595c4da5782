// Stand-in for the host platform: an item type that names its last-modified property.
package atg.repository.content;

import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/**
 * An item type of content, with a last-modified property.
 */
public interface ContentPropertyItemDescriptor extends RepositoryItemDescriptor {

  /**
   * @return the property that holds the last-modified time, or null
   */
  RepositoryPropertyDescriptor getLastModifiedProperty();
}
