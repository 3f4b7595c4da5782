// Stand-in for the host platform: an item type whose items are versioned.
package atg.adapter.version;

import atg.repository.MemoryItemDescriptor;

/**
 * An item type of a versioned repository.
 */
public class VersionItemDescriptor extends MemoryItemDescriptor {

  /**
   * @param pName the item type's name
   */
  public VersionItemDescriptor(String pName) {
    super(pName);
  }
}
