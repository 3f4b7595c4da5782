/*
 * Checks PublishingService's project-asset pages, conflict list and removal against the wired
 * example. Before each test, setUp adds prod3 and prod4 through the operation service, so the
 * project holds four products. Pages are read with a start index, a requested size of 30, a sort
 * direction and a filter, and the page helper reduces them to item ids. The tests change the
 * service's page size, disabled types and icon registry, and the author configuration's pane
 * properties, to see how each affects ordering, paging, the enabled flag and icons.
 */
package atg.remote.assetmanager.epub.service;

import static example.ConsoleExample.uri;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.remote.assetmanager.common.model.AssetChangeDetails;
import atg.remote.assetmanager.editor.model.AssetState;
import atg.remote.assetmanager.epub.model.ProjectAssetsPage;
import atg.remote.assetmanager.operations.model.RepositoryOperationInvocationState;
import atg.repository.MemoryItem;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import example.ConsoleExample;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The project's asset pages, conflicts and removal through the example's wiring: prod1 and prod2
 * are in the project (prod1 out of date), prod3 and prod4 are added here.
 */
class ProjectAssetsTest {

  private ConsoleExample ex;
  private PublishingService service;

  @BeforeEach
  void setUp() throws Exception {
    ex = ConsoleExample.wire();
    service = ex.mPublishingService;
    RepositoryOperationInvocationState invocation = new RepositoryOperationInvocationState();
    // Both URIs go in one invocation, so a single call adds the two products.
    invocation.setSubjectAssetURIs(List.of(uri("prod3"), uri("prod4")));
    ex.mOperationService.addItemsToProject(invocation);
  }

  private static List<String> ids(List<AssetState> pStates) {
    return pStates.stream().map(AssetState::getId).toList();
  }

  private List<String> page(int pStart, boolean pAscending, String pFilter) throws Exception {
    // Always requests 30 items. The tests that lower setAssetPageSize show the service caps a page
    // at that size instead.
    return ids(service.getProjectAssetsPage(pStart, 30, pAscending, pFilter, false).getItems());
  }

  @Test
  void pageHoldsEveryAssetSortedById() throws Exception {
    ProjectAssetsPage page = service.getProjectAssetsPage(0, 30, true, "", false);

    // prod1 is the one asset whose head moved, so it alone is not up to date. Its small image is
    // the product icon.
    assertEquals(4, page.getTotalCount());
    assertEquals(List.of("prod1", "prod2", "prod3", "prod4"), ids(page.getItems()));
    AssetState first = page.getItems().get(0);
    assertEquals(uri("prod1"), first.getAssetURI());
    assertEquals("Blue Shirt", first.getDisplayName());
    assertEquals("product", first.getTypeDisplayName());
    assertEquals("modified", first.getStatus());
    assertFalse(first.isUpToDate());
    assertTrue(page.getItems().get(1).isUpToDate());
    assertTrue(first.isEnabled());
    assertFalse(first.isLocked());
    assertEquals("/icons/product.png", first.getSmallImageURL());
  }

  @Test
  void pagesOrderFilterAndBounds() throws Exception {
    // Filtering ignores case: SHIRT finds prod1, whose display name is Blue Shirt, and Prod2 finds
    // prod2.
    assertEquals(List.of("prod1"), page(0, true, "SHIRT"));
    assertEquals(List.of("prod2"), page(0, true, "Prod2"));
    assertEquals(List.of(), page(0, true, "nothing"));

    // With page size 3, starting at 3 ascending gives the fourth asset, prod4, and descending
    // gives prod1, last in reverse order. With size 2 a page holds two items, and a start of 6,
    // past all four assets, gives an empty page.
    service.setAssetPageSize(3);
    assertEquals(List.of("prod4"), page(3, true, ""));
    assertEquals(List.of("prod1"), page(3, false, ""));
    service.setAssetPageSize(2);
    assertEquals(List.of("prod1", "prod2"), page(0, true, ""));
    assertEquals(List.of("prod4", "prod3"), page(0, false, ""));
    assertEquals(List.of(), page(6, true, ""));
  }

  @Test
  void disabledTypesFromEitherListAndIcons() throws Exception {
    // Entries are a repository path, a colon and an item type, with * standing for every type of
    // that repository. Entries for another type or another repository leave product enabled.
    service.setDisabledTypes(List.of(ConsoleExample.CATALOG_PATH + ":product"));
    assertFalse(service.getProjectAssetsPage(0, 30, true, "", false).getItems().get(0).isEnabled());
    service.setDisabledTypes(List.of(ConsoleExample.CATALOG_PATH + ":*"));
    assertFalse(service.getProjectAssetsInConflict("").get(0).isEnabled());
    service.setDisabledTypes(List.of(ConsoleExample.CATALOG_PATH + ":category", "/other:*"));
    assertTrue(service.getProjectAssetsInConflict("").get(0).isEnabled());
    WorkingVersion prod1 = ex.mVersionManager.getAsset(ex.mCatalog.getItem("prod1", "product"))
        .getWorkingVersion(ex.mVersionManager.getWorkspaceByName(ex.mProject.getWorkspace()));
    // A deleted working version disables prod1 even though its type is not listed. The flag is
    // restored so the later steps see prod1 live again.
    prod1.setDeleted(true);
    assertFalse(service.getProjectAssetsInConflict("").get(0).isEnabled());
    prod1.setDeleted(false);

    // The projectAssetsDialog pane's disabled-types property, a comma-separated list, also
    // disables types, alongside the service's own list.
    ex.mAuthorConfiguration.getPane("projectAssetsDialog").getProperties()
        .put("disabled-types", "/other:sku," + ConsoleExample.CATALOG_PATH + ":product");
    assertFalse(service.getProjectAssetsInConflict("").get(0).isEnabled());
    ex.mAuthorConfiguration.getPane("projectAssetsDialog").getProperties()
        .put("disabled-types", ConsoleExample.CATALOG_PATH + ":*");
    // Index 3 is prod4, one of the products added in setUp.
    assertFalse(service.getProjectAssetsPage(0, 30, true, "", false).getItems().get(3).isEnabled());

    // Without an icon registry, the small image URL is null.
    service.setIconRegistry(null);
    assertNull(service.getProjectAssetsInConflict("").get(0).getSmallImageURL());
  }

  @Test
  void conflictsAreTheAssetsWhoseHeadMoved() throws Exception {
    // Only prod1 conflicts. The filter blue matches its display name Blue Shirt, and scarf matches
    // nothing.
    List<AssetState> conflicts = service.getProjectAssetsInConflict("");
    assertEquals(List.of("prod1"), ids(conflicts));
    assertFalse(conflicts.get(0).isUpToDate());
    assertEquals(List.of("prod1"), ids(service.getProjectAssetsInConflict("blue")));
    assertEquals(List.of(), ids(service.getProjectAssetsInConflict("scarf")));
  }

  @Test
  void removedAssetsLeaveTheProject() throws Exception {
    Workspace workspace = ex.mVersionManager.getWorkspaceByName(ex.mProject.getWorkspace());
    // prod5 is added straight to the project's workspace, so the page lists it last as added.
    MemoryItem created = new MemoryItem("prod5", ex.mCatalog.getItemDescriptor("product"), ex.mCatalog);
    created.setPropertyValue("displayName", "White Socks");
    workspace.addAsset(created);
    List<AssetState> items = service.getProjectAssetsPage(0, 30, true, "", false).getItems();
    assertEquals("added", items.get(4).getStatus());

    // Removes prod3 and the newly added prod5. The map is keyed by asset URI and gives each one's
    // type. It flags prod5 as deleted but not prod3.
    Map<String, AssetChangeDetails> removed =
        service.removeAssetsFromProject(new ArrayList<AssetState>(List.of(items.get(2), items.get(4))));

    assertEquals(2, removed.size());
    assertEquals("product", removed.get(uri("prod3")).getType());
    assertFalse(removed.get(uri("prod3")).getIsDeleted());
    assertEquals("product", removed.get(uri("prod5")).getType());
    assertTrue(removed.get(uri("prod5")).getIsDeleted());
    for (String id : new String[] {"prod3", "prod5"}) {
      assertFalse(ex.mProject.assetInProject(VersionManagerURI.getURI(uri(id), ex.mVersionManager)));
    }
    // The three remaining assets keep their id order. Removing with a null list returns null.
    assertEquals(List.of("prod1", "prod2", "prod4"),
                 ids(service.getProjectAssetsPage(0, 30, true, "", true).getItems()));
    assertNull(service.removeAssetsFromProject(null));
  }
}
