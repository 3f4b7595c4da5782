// Stand-in for the host platform: maps a repository item's properties to views.
package atg.web.viewmapping;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.servlet.DynamoHttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates item mappers and the mapped items they describe.
 */
public class ViewMappingFactory {

  private String mFormHandlerPath;

  /** @param pFormHandlerPath the Nucleus path of the form handler of every mapped item */
  public void setFormHandlerPath(String pFormHandlerPath) {
    mFormHandlerPath = pFormHandlerPath;
  }

  /**
   * @param pRequest the request
   * @param pUnused1 unused
   * @param pItem the item to map, a RepositoryItem
   * @param pMode the view mapping mode
   * @param pUnused2 unused
   * @param pUnused3 unused
   * @param pMappingName the item mapping's name
   * @param pPropertyNames the properties to map, null for all
   * @param pUnused4 unused
   * @return the item mapper
   * @throws ItemMappingException never here
   */
  @SuppressWarnings("unchecked")
  public ItemMapper createItemMapper(DynamoHttpServletRequest pRequest, Object pUnused1, Object pItem, String pMode,
      Object pUnused2, Object pUnused3, String pMappingName, ArrayList pPropertyNames, Object pUnused4)
      throws ItemMappingException {
    return new ItemMapper((RepositoryItem) pItem, pMode, pMappingName, pPropertyNames);
  }

  /**
   * Maps the mapper's properties into one view, each with its descriptor, the item and a view named
   * after the mode and the property type.
   *
   * @param pMapper the item mapper
   * @return the mapped item, not mapped when the mapper has no item
   * @throws ItemMappingException when the item's descriptor cannot be read
   */
  public MappedItem createMappedItem(ItemMapper pMapper) throws ItemMappingException {
    RepositoryItem item = pMapper.getItem();
    MappedItem mapped = new MappedItem(item != null, new MappedItem.FormHandler(mFormHandlerPath));
    if (item == null) {
      return mapped;
    }
    RepositoryItemDescriptor desc;
    try {
      desc = item.getItemDescriptor();
    } catch (RepositoryException ex) {
      throw new ItemMappingException("cannot read the descriptor of item " + item.getRepositoryId(), ex);
    }
    List<String> names = pMapper.getPropertyNames();
    MappedItemView view = new MappedItemView();
    for (String name : names != null ? names : Arrays.asList(desc.getPropertyNames())) {
      DynamicPropertyDescriptor propDesc = desc.getPropertyDescriptor(name);
      String component = pMapper.getMode() + ":" + propDesc.getPropertyType().getSimpleName();
      view.getPropertyMappings().put(name, new MappedPropertyView(name, propDesc, item, component));
    }
    mapped.getViewMappings().add(view);
    return mapped;
  }
}
