/*
 * Keeps one shared builder per collection kind in a static map that is filled when the class
 * loads, and hands out the builder matching a value's type. Each builder turns a MergeResult into
 * a suggested value of that kind.
 */
package atg.remote.assetmanager.diff.suggestionbuilder;

import atg.diff.merge.MergeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds suggestions for diff merging
 *
 *
*/
public abstract class SuggestionBuilder {

  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/suggestionbuilder/SuggestionBuilder.java#2 $$Change: 651448 $";

  private static String ARRAY_KEY = "array";

  private static Map<String, SuggestionBuilder> sBuilders = new HashMap<String, SuggestionBuilder>();

  static {
    // register data type builders here
    sBuilders.put(ARRAY_KEY, new ArraySuggestionBuilder());
    sBuilders.put(List.class.getName(), new ListSuggestionBuilder());
    sBuilders.put(Map.class.getName(), new MapSuggestionBuilder());
    sBuilders.put(Set.class.getName(), new SetSuggestionBuilder());
  }


  /**
   * Checks run in the order array, List, Map, Set, so a type implementing both List and Set gets
   * the list builder. For example, ArrayList.class matches List, HashMap.class matches Map, and
   * String.class or null yields null.
   */
  public static SuggestionBuilder getBuilder(Class pType) {
    if (null == pType)
      return null;
    SuggestionBuilder builder = null;
    if (pType.isArray()) {
      builder = sBuilders.get(ARRAY_KEY);
    }
    else if (List.class.isAssignableFrom(pType)) {
      builder = sBuilders.get(List.class.getName());
    }
    else if (Map.class.isAssignableFrom(pType)) {
      builder = sBuilders.get(Map.class.getName());
    }
    else if (Set.class.isAssignableFrom(pType)) {
      builder = sBuilders.get(Set.class.getName());
    }
    return builder;
  }


  protected SuggestionBuilder() { }

  public abstract Object build(MergeResult pArg);
}
