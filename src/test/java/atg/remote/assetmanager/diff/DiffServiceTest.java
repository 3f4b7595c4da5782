/*
 * Exercises DiffService's diff, revert and merge calls on prod1 of the wired example, checking
 * both the DiffAssetState each returns and the catalog values left behind. Each test rewires the
 * example, so a revert or merge in one test never changes another test's starting values.
 * Successful results go through data, which fails the test with the fault's message if a fault
 * comes back. The fault tests read getFault directly instead. Property order in the change and
 * conflict lists is asserted exactly, so the service is expected to return them in a stable order.
 */
package atg.remote.assetmanager.diff;

import static example.ConsoleExample.uri;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.diff.merge.MergeResult;
import atg.remote.assetmanager.diff.model.DiffAssetState;
import atg.remote.assetmanager.diff.model.DiffProperty;
import atg.remote.assetmanager.diff.model.DiffResult;
import atg.repository.MemoryItemDescriptor;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import example.ConsoleExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Diff review, revert and merge of prod1, which the project changed (description, color, keywords)
 * while another workspace changed color and keywords and checked in.
 */
public class DiffServiceTest {

  private ConsoleExample ex;

  @BeforeEach
  public void wire() throws Exception {
    ex = ConsoleExample.wire();
  }

  /**
   * Looks prod1 up in the catalog on each call, so assertions made after a revert or merge read
   * the values that call wrote.
   */
  private RepositoryItem local() throws Exception {
    return ex.mCatalog.getItem("prod1", "product");
  }

  /**
   * The working version of prod1 in the workspace that WorkingContext reports as the current
   * development line. The merge-fault and delete tests read or set its up-to-date and deleted
   * flags.
   */
  private WorkingVersion workingVersion() throws Exception {
    return ex.mVersionManager.getAsset(local()).getWorkingVersion(
        (Workspace) WorkingContext.getCurrentDevelopmentLine());
  }

  private static List<String> names(List<DiffProperty> pProperties) {
    List<String> names = new ArrayList<String>();
    for (DiffProperty property : pProperties) {
      names.add(property.getName());
    }
    return names;
  }

  /**
   * Value of one named version of a property, such as original, head, local or suggestion. It
   * throws a NullPointerException when that version is absent, so absence is checked with
   * getVersionByName directly, as for the head of description.
   */
  private static Object value(DiffProperty pProperty, String pVersion) {
    return pProperty.getVersionByName(pVersion).getValue();
  }

  /** The data of a result that must carry no fault. */
  private static DiffAssetState data(DiffResult pResult) {
    // The message supplier runs only when the assertion fails, so getFault is dereferenced only
    // when it is not null.
    assertNull(pResult.getFault(), () -> pResult.getFault().getMessage());
    return pResult.getData();
  }

  @Test
  public void diffListsChangesAndConflictsWithASuggestionForTheList() throws Exception {
    DiffAssetState state = data(ex.mDiffService.performDiff(uri("prod1")));

    // Only the project changed description, so it is a change with original and local values and
    // no head. Both sides changed color and keywords, so they are conflicts.
    assertEquals(Arrays.asList("description"), names(state.getChanges()));
    DiffProperty description = state.getChanges().get(0);
    assertEquals("A cotton shirt", value(description, "original"));
    assertEquals("A soft cotton shirt", value(description, "local"));
    assertNull(description.getVersionByName("head"));

    assertEquals(Arrays.asList("color", "keywords"), names(state.getConflicts()));
    DiffProperty color = state.getConflicts().get(0);
    assertEquals("blue", value(color, "original"));
    assertEquals("sky blue", value(color, "head"));
    assertEquals("navy", value(color, "local"));
    DiffProperty keywords = state.getConflicts().get(1);
    assertEquals(Arrays.asList("sale", "new", "summer"), value(keywords, "original"));
    assertEquals(Arrays.asList("sale", "new", "linen"), value(keywords, "head"));
    assertEquals(Arrays.asList("sale", "summer", "cotton"), value(keywords, "local"));
    // The keywords suggestion is a three-way list merge against original [sale, new, summer]. Head
    // dropped summer and added linen. Local dropped new and added cotton. Both kept sale. So added
    // is [cotton, linen], removed is [new, summer] and unchanged is [sale].
    MergeResult suggestion = (MergeResult) value(keywords, "suggestion");
    assertEquals(Arrays.asList("cotton", "linen"), suggestion.getAdded());
    assertEquals(Arrays.asList("new", "summer"), suggestion.getRemoved());
    assertEquals(Arrays.asList("sale"), suggestion.getUnchanged());

    // Of the two conflicting properties only keywords is a collection, so the count is 1.
    assertEquals(1, state.getCollectionConflictCount());
    assertEquals("modified", state.getStatus());
    assertFalse(state.isUpToDate());
    assertEquals(uri("prod1"), state.getAssetURI());
    assertEquals("Blue Shirt", state.getDisplayName());
    assertTrue(state.isDataEditable());
    assertTrue(state.isProjectInContext());
  }

  @Test
  public void nullUriGivesAFaultAndNoData() {
    // A null URI comes back as an IllegalArgumentException fault with no data instead of being
    // thrown.
    DiffResult result = ex.mDiffService.performDiff(null);
    assertNull(result.getData());
    assertEquals("java.lang.IllegalArgumentException", result.getFault().getExceptionClassName());
    assertEquals("the specified asset uri is invalid", result.getFault().getMessage());
  }

  @Test
  public void revertTakesHeadsValueAndDropsTheChange() throws Exception {
    // Reverting description gives it head's value, which is the original A cotton shirt since head
    // never changed it, and drops it from the changes. The conflicts are untouched and color keeps
    // the local navy.
    DiffAssetState state = data(ex.mDiffService.performRevert(uri("prod1"),
        new ArrayList<String>(Arrays.asList("description"))));

    assertEquals("A cotton shirt", local().getPropertyValue("description"));
    assertEquals(Collections.emptyList(), names(state.getChanges()));
    assertEquals(Arrays.asList("color", "keywords"), names(state.getConflicts()));
    assertEquals("navy", local().getPropertyValue("color"));
  }

  @Test
  public void revertTakesTheDependenciesAlong() throws Exception {
    // A dependency from description to color makes reverting description also revert color, to
    // head's sky blue. That resolves the color conflict and leaves only keywords.
    Map<String, String> dependencies = new HashMap<String, String>();
    dependencies.put("description", "color");
    ex.mRevertHandler.setPropertyDependencies(dependencies);

    DiffAssetState state = data(ex.mDiffService.performRevert(uri("prod1"),
        new ArrayList<String>(Arrays.asList("description"))));

    assertEquals("A cotton shirt", local().getPropertyValue("description"));
    assertEquals("sky blue", local().getPropertyValue("color"));
    assertEquals(Arrays.asList("keywords"), names(state.getConflicts()));
  }

  @Test
  public void revertSkipsNonUIWritableAndCascadeDeleteProperties() throws Exception {
    // With description marked not UI-writable and color marked cascade-delete, revert skips both.
    // Only keywords takes head's value, while description and color stay in their lists.
    local().getItemDescriptor().getPropertyDescriptor("description").setValue("uiwritable", "false");
    ((RepositoryPropertyDescriptor) local().getItemDescriptor().getPropertyDescriptor("color"))
        .setCascadeDelete(true);

    DiffAssetState state = data(ex.mDiffService.performRevert(uri("prod1"),
        new ArrayList<String>(Arrays.asList("description", "color", "keywords"))));

    assertEquals("A soft cotton shirt", local().getPropertyValue("description"));
    assertEquals("navy", local().getPropertyValue("color"));
    assertEquals(Arrays.asList("sale", "new", "linen"), local().getPropertyValue("keywords"));
    assertEquals(Arrays.asList("description"), names(state.getChanges()));
    assertEquals(Arrays.asList("color"), names(state.getConflicts()));
  }

  @Test
  public void mergeTakesHeadAndSuggestionAndResetsTheParent() throws Exception {
    // The map gives, for each conflicting property, the version to keep, plus conflictCount. Color
    // takes head's sky blue. Keywords takes the suggestion, applied as added plus unchanged:
    // cotton, linen, sale. With both conflicts resolved, the working version becomes up to date.
    Map<String, String> versions = new HashMap<String, String>();
    versions.put("conflictCount", "2");
    versions.put("color", "head");
    versions.put("keywords", "suggestion");

    DiffAssetState state = data(ex.mDiffService.performMerge(uri("prod1"), versions));

    assertEquals("sky blue", local().getPropertyValue("color"));
    assertEquals(Arrays.asList("cotton", "linen", "sale"), local().getPropertyValue("keywords"));
    assertEquals("A soft cotton shirt", local().getPropertyValue("description"));
    assertEquals(Collections.emptyList(), names(state.getConflicts()));
    assertEquals(0, state.getCollectionConflictCount());
    assertTrue(state.isUpToDate());
  }

  @Test
  public void mergeSuggestsAnArrayWhoseElementsHaveDifferentClasses() throws Exception {
    ((MemoryItemDescriptor) local().getItemDescriptor()).addPropertyDescriptor(
        new RepositoryPropertyDescriptor("sizes", Number[].class));
    ((MutableRepositoryItem) local()).setPropertyValue("sizes", new Number[] {1, 2L});
    // sizes holds a Number array mixing an Integer and a Long. Merging it by suggestion must keep
    // both elements with their classes, since assertArrayEquals compares with equals and 1 as an
    // Integer does not equal 1 as a Long.
    Map<String, String> versions = new HashMap<String, String>();
    versions.put("conflictCount", "2");
    versions.put("sizes", "suggestion");

    data(ex.mDiffService.performMerge(uri("prod1"), versions));

    assertArrayEquals(new Number[] {1, 2L}, (Number[]) local().getPropertyValue("sizes"));
  }

  @Test
  public void mergeTakesTheDependenciesAlongAndKeepsTheParentWhileAConflictIsLeft() throws Exception {
    // The color-to-keywords dependency makes taking the original color also take the original
    // keywords. Only color is chosen in the map, and the working version is expected to stay out
    // of date.
    Map<String, String> dependencies = new HashMap<String, String>();
    dependencies.put("color", "keywords");
    ex.mMergeHandler.setPropertyDependencies(dependencies);
    Map<String, String> versions = new HashMap<String, String>();
    versions.put("conflictCount", "2");
    versions.put("color", "original");

    DiffAssetState state = data(ex.mDiffService.performMerge(uri("prod1"), versions));

    assertEquals("blue", local().getPropertyValue("color"));
    assertEquals(Arrays.asList("sale", "new", "summer"), local().getPropertyValue("keywords"));
    assertFalse(state.isUpToDate());
  }

  @Test
  public void viewClassFollowsTheTaskConfigurationsMapping() throws Exception {
    // Remapping the reviewDiffs item to a custom view mode makes each version's view class that
    // mode joined by a colon to the property's type, here Custom.diffs:String.
    ex.mAuthorConfiguration.getItemMappings().get("AssetManager.reviewDiffs").setViewMappingMode("Custom.diffs");

    DiffAssetState state = data(ex.mDiffService.performDiff(uri("prod1")));

    assertEquals("Custom.diffs:String", state.getChanges().get(0).getVersionByName("local").getViewClass());
  }

  @Test
  public void mergeWithoutConflictCountGivesAFaultAndChangesNothing() throws Exception {
    // Without conflictCount the merge is refused with a MergeException fault before anything is
    // written. Color stays navy and the working version stays out of date.
    Map<String, String> versions = new HashMap<String, String>();
    versions.put("color", "head");

    DiffResult result = ex.mDiffService.performMerge(uri("prod1"), versions);

    assertNull(result.getData());
    assertEquals(MergeException.class.getName(), result.getFault().getExceptionClassName());
    assertEquals("navy", local().getPropertyValue("color"));
    assertFalse(workingVersion().isUpToDate());
  }

  @Test
  public void deletedWorkingVersionGivesTheStateWithoutPropertyDiffs() throws Exception {
    // A deleted working version yields status deleted with empty change and conflict lists. The
    // asset URI and small image are still filled in.
    workingVersion().setDeleted(true);

    DiffAssetState state = data(ex.mDiffService.performDiff(uri("prod1")));

    assertTrue(state.getChanges().isEmpty());
    assertTrue(state.getConflicts().isEmpty());
    assertEquals(0, state.getCollectionConflictCount());
    assertEquals("deleted", state.getStatus());
    assertFalse(state.isUpToDate());
    assertEquals(uri("prod1"), state.getAssetURI());
    assertNotNull(state.getSmallImageURL());
  }
}
