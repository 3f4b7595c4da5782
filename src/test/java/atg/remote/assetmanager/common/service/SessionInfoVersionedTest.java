/*
 * Checks how SessionInfoVersioned derives its application key and its project and data editability
 * from the example's project context and workspace. Each test starts from a freshly wired
 * ConsoleExample, so clearing the project context or locking the workspace in one test never
 * carries into another. The tests change one input at a time. They assert that the versioned
 * catalog, its item descriptors and its item-type lists follow the workspace's editable flag,
 * while a separate MemoryRepository stays editable throughout.
 */
package atg.remote.assetmanager.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.adapter.secure.GenericSecuredRepository;
import atg.repository.MemoryItemDescriptor;
import atg.repository.MemoryRepository;
import example.ConsoleExample;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The session's key and editability rules in and out of a project.
 */
class SessionInfoVersionedTest {

  private ConsoleExample ex;
  private SessionInfoVersioned info;

  @BeforeEach
  void setUp() throws Exception {
    // Rewired before every test, so each one starts inside the project with an editable workspace.
    ex = ConsoleExample.wire();
    info = ex.mSessionInfo;
  }

  /**
   * Flips the editable flag on the workspace named by the example's project; the data-editability
   * assertions below expect the session to read this flag.
   */
  private void setProjectEditable(boolean pEditable) throws Exception {
    ex.mVersionManager.getWorkspaceByName(ex.mProject.getWorkspace()).setEditable(pEditable);
  }

  @Test
  void applicationKeyAndProjectInContextFollowTheProject() throws Exception {
    // With a project in context the key joins the application and the project, here merchandising
    // and prj1. Once the context is cleared, the key falls back to the bare activity id and
    // neither project flag holds.
    assertEquals("merchandising:prj1", info.getApplicationKey());
    assertTrue(info.isProjectInContext());
    assertTrue(info.isProjectEditable());

    ex.mVersioningLayerTools.setProjectContext(null);

    assertEquals(ConsoleExample.ACTIVITY, info.getApplicationKey());
    assertFalse(info.isProjectInContext());
    assertFalse(info.isProjectEditable());
  }

  @Test
  void versionedDataFollowsTheProjectsEditability() throws Exception {
    // A fresh repository outside the example's catalog, used as the control that stays editable
    // whatever the workspace flag says.
    MemoryRepository plain = new MemoryRepository("Plain");
    plain.addItemDescriptor(new MemoryItemDescriptor("note"));
    assertTrue(info.isDataEditable(ex.mCatalog));
    assertTrue(info.isDataEditable(ex.mCatalog.getItemDescriptor("product")));
    assertTrue(info.isDataEditable(ex.mCatalog, Arrays.asList("product")));

    setProjectEditable(false);

    assertFalse(info.isDataEditable(ex.mCatalog));
    assertFalse(info.isDataEditable(ex.mCatalog.getItemDescriptor("product")));
    assertFalse(info.isDataEditable(ex.mCatalog, Arrays.asList("product")));
    assertTrue(info.isDataEditable(plain));
    assertTrue(info.isDataEditable(plain.getItemDescriptor("note")));
  }

  @Test
  void mixedVersionedAndPlainItemTypesAreNotEditable() throws Exception {
    // Adds a note type to the catalog. A list mixing note with product is refused in either order.
    // A note-only list is still editable after the workspace is locked, so note is judged as plain
    // data.
    ex.mCatalog.addItemDescriptor(new MemoryItemDescriptor("note"));

    assertFalse(info.isDataEditable(ex.mCatalog, Arrays.asList("product", "note")));
    assertFalse(info.isDataEditable(ex.mCatalog, Arrays.asList("note", "product")));
    setProjectEditable(false);
    assertTrue(info.isDataEditable(ex.mCatalog, Arrays.asList("note")));
  }

  @Test
  void aSecuredWrapperIsJudgedByTheRepositoryItWraps() throws Exception {
    // The wrapper is expected to be judged like the catalog it was built from: once the workspace
    // is locked, neither the wrapper nor its product descriptor is editable.
    GenericSecuredRepository secured = new GenericSecuredRepository(ex.mCatalog);
    setProjectEditable(false);

    assertFalse(info.isDataEditable(secured));
    assertFalse(info.isDataEditable(secured.getItemDescriptor("product")));
  }
}
