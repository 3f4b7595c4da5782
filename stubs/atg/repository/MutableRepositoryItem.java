// Stand-in for the host platform: a repository item whose values can be set.
package atg.repository;

/**
 * An item whose property values can be changed.
 */
public interface MutableRepositoryItem extends RepositoryItem {

  /**
   * @param pName a property name
   * @param pValue its new value
   */
  void setPropertyValue(String pName, Object pValue);
}
