// Stand-in for the host platform: one view of a mapped item, its mapped properties by name.
package atg.web.viewmapping;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A view of a mapped item.
 */
public class MappedItemView {

  private LinkedHashMap<String, MappedPropertyView> mPropertyMappings =
    new LinkedHashMap<String, MappedPropertyView>();

  /** @return the mapped properties by name, in mapping order */
  public Map<String, MappedPropertyView> getPropertyMappings() {
    return mPropertyMappings;
  }
}
