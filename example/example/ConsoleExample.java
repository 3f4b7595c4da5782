// Stand-in for the host platform: builds the host's data, wires and registers the components as the
// Nucleus configuration would, and calls each remote method as the Flex client would.
package example;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.VersionItemDescriptor;
import atg.bizui.BIZUIConfiguration;
import atg.core.i18n.MultiBundleFormatter;
import atg.diff.merge.MergeHandlerFactory;
import atg.diff.merge.MergeResult;
import atg.epub.project.PersistentHomes;
import atg.epub.project.Process;
import atg.epub.project.ProcessHome;
import atg.epub.project.Project;
import atg.epub.project.ProjectConstants;
import atg.epub.project.ProjectHome;
import atg.epub.servlet.ProjectContext;
import atg.epub.servlet.VersioningLayerTools;
import atg.nucleus.Nucleus;
import atg.remote.assetmanager.common.service.SessionInfo;
import atg.remote.assetmanager.common.service.SessionInfoVersioned;
import atg.remote.assetmanager.configuration.AssetManagerConfiguration;
import atg.remote.assetmanager.configuration.ConfigurationManagerVersioned;
import atg.remote.assetmanager.configuration.ItemMappingConfiguration;
import atg.remote.assetmanager.configuration.PaneConfiguration;
import atg.remote.assetmanager.configuration.TaskConfiguration;
import atg.remote.assetmanager.diff.DefaultDiffAssetStateAssembler;
import atg.remote.assetmanager.diff.DiffHandler;
import atg.remote.assetmanager.diff.DiffService;
import atg.remote.assetmanager.diff.MergeHandlerBase;
import atg.remote.assetmanager.diff.RevertHandlerBase;
import atg.remote.assetmanager.diff.SuggestionHandler;
import atg.remote.assetmanager.editor.model.AssetState;
import atg.remote.assetmanager.epub.service.PublishingService;
import atg.remote.assetmanager.operations.model.RepositoryOperationInvocationState;
import atg.remote.assetmanager.operations.service.VersionedOperationService;
import atg.remote.controlcenter.model.ApplicationState;
import atg.remote.controlcenter.service.ApplicationContext;
import atg.remote.controlcenter.service.ApplicationContextVersioned;
import atg.remote.controlcenter.service.ControlCenterServiceVersioned;
import atg.repository.MemoryItem;
import atg.repository.MemoryItemDescriptor;
import atg.repository.MemoryRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import atg.service.asset.AssetResolver;
import atg.service.asset.AssetUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.userdirectory.UserDirectoryUserAuthority;
import atg.versionmanager.VersionManager;
import atg.versionmanager.Workspace;
import atg.web.service.IconRegistry;
import atg.web.viewmapping.ViewMappingFactory;
import atg.workflow.OutcomeDescriptor;
import atg.workflow.TaskDescriptor;
import atg.workflow.WorkflowDescriptor;
import atg.workflow.WorkflowView;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.geronimo.transaction.manager.TransactionManagerImpl;

/**
 * The host's part: one versioned catalog repository, a project that has checked out two of its
 * products and changed them while another check-in moved head, the project's workflow, a user, and
 * the remote components wired together. The tests build the same world through {@link #wire()}.
 */
public class ConsoleExample {
  public static final String CATALOG_PATH = "/atg/commerce/catalog/ProductCatalog";
  public static final String ASSEMBLER_PATH = "/atg/remote/assetmanager/diff/DiffAssetStateAssembler";
  public static final String ADMIN_PERSONA = "Profile$role$epubSuperAdmin";
  public static final String AUTHOR_PERSONA = "Profile$role$merchandiser";
  public static final String ACTIVITY = "merchandising";
  public static final String PROJECT_ID = "prj1";
  public static final String PROCESS_ID = "proc1";

  /**
   * Public so tests can reach each piece after wire(); wire and wireComponents set these fields
   * and run reads them, so run must only be called on an instance that wire() returned.
   */
  public VersionManager mVersionManager;
  public RepositoryVersionContainer mCatalog;
  public Project mProject;
  public Process mProcess;
  public TaskDescriptor mAuthorTask;
  public DynamoHttpServletRequest mRequest;
  public User mUser;
  public VersioningLayerTools mVersioningLayerTools;
  public IconRegistry mIconRegistry;
  public DiffService mDiffService;
  public RevertHandlerBase mRevertHandler;
  public MergeHandlerBase mMergeHandler;
  public VersionedOperationService mOperationService;
  public PublishingService mPublishingService;
  public ControlCenterServiceVersioned mControlCenterService;
  public ApplicationContextVersioned mApplicationContext;
  public ConfigurationManagerVersioned mConfigurationManager;
  public TaskConfiguration mAuthorConfiguration;
  public SessionInfoVersioned mSessionInfo;

  /**
   * @param pId a product id
   * @return the asset URI the client sends for that product
   */
  public static String uri(String pId) {
    // Example: uri("prod1") gives "atgrep:/ProductCatalog/product/prod1", where "ProductCatalog"
    // is the container name wire gives the catalog and "product" its item descriptor;
    // ServiceUtils.getNormalizedTypeFromURI strips up to ":/", splits
    // "ProductCatalog/product/prod1" into three parts and returns parts[1], "product".
    return "atgrep:/ProductCatalog/product/" + pId;
  }

  /**
   * Builds the host's data and wires the components. The project context is set for the project,
   * its workflow, its author task and the merchandising activity, so the project's workspace is the current development line.
   *
   * @return the wired example
   * @throws Exception when the host data can't be built
   */
  public static ConsoleExample wire() throws Exception {
    ConsoleExample ex = new ConsoleExample();
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    // Cleared before anything is registered, so each call to wire, including repeated calls from
    // tests, registers its components into the same global Nucleus afresh.
    nucleus.clear();

    // request, user and personae
    ex.mRequest = new DynamoHttpServletRequest();
    ex.mRequest.setLocale(Locale.ENGLISH);
    // The request must be current before the components are used: ServiceUtils.getSessionInfo
    // resolves SessionInfo through ServletUtil.getCurrentRequest(), and the English locale matches
    // the display names set with Locale.ENGLISH below.
    ServletUtil.setCurrentRequest(ex.mRequest);
    UserDirectoryUserAuthority authority = new UserDirectoryUserAuthority();
    ex.mUser = new User();
    // The thread user holds only the author persona, which is also the single access right of the
    // author task configuration; the admin persona goes only to the publishing service's own
    // authority.
    ex.mUser.addPersona(authority.addPersona(AUTHOR_PERSONA));
    ThreadSecurityManager.setThreadUser(ex.mUser);

    // the versioned catalog: products with single- and multi-valued properties
    ex.mVersionManager = new VersionManager();
    ex.mCatalog = new RepositoryVersionContainer("ProductCatalog");
    ex.mCatalog.setVersionManager(ex.mVersionManager);
    VersionItemDescriptor product = new VersionItemDescriptor("product");
    product.addPropertyDescriptor(new RepositoryPropertyDescriptor("displayName", String.class));
    product.addPropertyDescriptor(new RepositoryPropertyDescriptor("description", String.class));
    product.addPropertyDescriptor(new RepositoryPropertyDescriptor("color", String.class));
    // keywords is the multi-valued property; the other four hold single values, and lastModified
    // is the descriptor's last-modified property.
    product.addPropertyDescriptor(new RepositoryPropertyDescriptor("keywords", List.class));
    product.addPropertyDescriptor(new RepositoryPropertyDescriptor("lastModified", Timestamp.class));
    product.setDisplayNameProperty("displayName");
    product.setLastModifiedProperty("lastModified");
    ex.mCatalog.addItemDescriptor(product);
    nucleus.register(CATALOG_PATH, ex.mCatalog);
    // Each row is id, display name, description, color and a last-modified value; the fifth column
    // must be in the form Timestamp.valueOf parses, or it throws IllegalArgumentException.
    String[][] products = {
      {"prod1", "Blue Shirt", "A cotton shirt", "blue", "2026-05-04 09:30:00"},
      {"prod2", "Red Scarf", "A wool scarf", "red", "2026-05-11 14:00:00"},
      {"prod3", "Green Hat", "A felt hat", "green", "2026-05-18 08:15:00"},
      {"prod4", "Black Shoes", "Leather shoes", "black", "2026-05-25 16:45:00"}};
    for (String[] values : products) {
      MemoryItem item = new MemoryItem(values[0], product, ex.mCatalog);
      item.setPropertyValue("displayName", values[1]);
      item.setPropertyValue("description", values[2]);
      item.setPropertyValue("color", values[3]);
      // A fresh list per item, so no two products share one mutable keywords list.
      item.setPropertyValue("keywords", new ArrayList<String>(Arrays.asList("sale", "new", "summer")));
      item.setPropertyValue("lastModified", Timestamp.valueOf(values[4]));
      ex.mCatalog.addItem(item);
    }
    AssetResolver resolver = new AssetResolver();
    resolver.addRepository(ex.mCatalog);
    // The resolver is installed statically in AssetUtils; ServiceUtils.getAsset resolves through
    // AssetUtils.getAssetResolver(), so the URIs built by uri() resolve against this catalog.
    AssetUtils.setAssetResolver(resolver);
    AssetUtils.setVersionManager(ex.mVersionManager);

    // the project, its creator and its workflow
    MemoryRepository profiles = new MemoryRepository("ProfileRepository");
    MemoryItemDescriptor userType = new MemoryItemDescriptor("user");
    userType.addPropertyDescriptor(new RepositoryPropertyDescriptor("firstName", String.class));
    userType.addPropertyDescriptor(new RepositoryPropertyDescriptor("lastName", String.class));
    profiles.addItemDescriptor(userType);
    MemoryItem creator = new MemoryItem("user1", userType, profiles);
    creator.setPropertyValue("firstName", "Ada");
    creator.setPropertyValue("lastName", "Lovelace");
    // The project's workspace is named from its id, here "ws-prj1"; the other workspace below gets
    // a different name.
    ex.mProject = new Project(PROJECT_ID, "Summer catalog", creator, ex.mVersionManager, "ws-" + PROJECT_ID);
    WorkflowDescriptor workflow = new WorkflowDescriptor("/Content Administration/editAssets.wdl", "main");
    ex.mAuthorTask = new TaskDescriptor("author", "author", workflow);
    ex.mAuthorTask.setDisplayName(Locale.ENGLISH, "Author");
    TaskDescriptor review = new TaskDescriptor("review", "review", workflow);
    review.setDisplayName(Locale.ENGLISH, "Review");
    // Outcome "4.1.1" leads from author to review, and run fires it; of review's outcomes, "5.1.1"
    // names no next task and "5.1.2" leads back to author.
    ex.mAuthorTask.addOutcome(new OutcomeDescriptor("4.1.1", "Ready for Review", "Sent to review", review));
    review.addOutcome(new OutcomeDescriptor("5.1.1", "Approve and Deploy", "Approved", null));
    review.addOutcome(new OutcomeDescriptor("5.1.2", "Reject", "Sent back to the author", ex.mAuthorTask));
    // The process starts at the author task, the task named in the project context and in run's
    // parameters.
    ex.mProcess = new Process(PROCESS_ID, ex.mProject, ex.mAuthorTask);
    PersistentHomes homes = ProjectConstants.getPersistentHomes();
    // The homes are installed before the project and process are added, and the ids added here are
    // the ones passed to setProjectContext and put in run's parameters.
    homes.setProjectHome(new ProjectHome());
    homes.setProcessHome(new ProcessHome());
    homes.getProjectHome().addProject(ex.mProject);
    homes.getProcessHome().addProcess(ex.mProcess);
    ex.mVersioningLayerTools = new VersioningLayerTools();
    ex.mVersioningLayerTools.setVersionManager(ex.mVersionManager);

    // the project checks out two products and changes the first one
    ex.mVersioningLayerTools.setProjectContext(PROJECT_ID, PROCESS_ID, "author");
    ex.mVersioningLayerTools.getProjectContext(ex.mRequest).setActivity(ACTIVITY);
    // Only prod1 and prod2 are checked out; prod3 and prod4 stay outside the project until run
    // adds them.
    ex.mProject.addAsset(new String[] {uri("prod1"), uri("prod2")});
    MutableRepositoryItem local = (MutableRepositoryItem) ex.mCatalog.getItem("prod1", "product");
    // Against the checked-out values the project changes three properties: description from "A
    // cotton shirt", color from "blue", and keywords from [sale, new, summer] to [sale, summer,
    // cotton].
    local.setPropertyValue("description", "A soft cotton shirt");
    local.setPropertyValue("color", "navy");
    local.setPropertyValue("keywords", new ArrayList<String>(Arrays.asList("sale", "summer", "cotton")));

    // another project changes the same product and checks it in: head moves past the checkout
    Workspace other = ex.mVersionManager.createWorkspace("ws-other");
    // Takes the main version's item, the head that prod1 was checked out from, and checks it out
    // again in the other workspace.
    RepositoryItem head = ex.mVersionManager.getAsset(local).getMainVersion().getRepositoryItem();
    MutableRepositoryItem theirs =
        (MutableRepositoryItem) other.checkOut(ex.mVersionManager.getAsset(head)).getRepositoryItem();
    // Trace of the conflict: color is "blue" at checkout, "navy" in the project and "sky blue" on
    // head, and keywords are [sale, new, summer], [sale, summer, cotton] and [sale, new, linen];
    // both sides changed these two properties, while only the project changed description.
    theirs.setPropertyValue("color", "sky blue");
    theirs.setPropertyValue("keywords", new ArrayList<String>(Arrays.asList("sale", "new", "linen")));
    // After this check-in head is past the version the project's prod1 is based on.
    other.checkIn();

    // Runs last because wireComponents reads the project context, the author task's workflow and
    // the version manager built above.
    ex.wireComponents(nucleus);
    return ex;
  }

  /**
   * Creates, configures and registers the remote components as the Nucleus configuration would.
   */
  private void wireComponents(Nucleus pNucleus) {
    // The same ProjectContext instance is handed to both the application context and the session
    // info.
    ProjectContext context = mVersioningLayerTools.getProjectContext(mRequest);
    mIconRegistry = new IconRegistry();
    // Icons are keyed by repository path and item type; this one registry is shared by the diff
    // assembler and the publishing service.
    mIconRegistry.setIconUrl(CATALOG_PATH, "product", "/icons/product.png", "/icons/product-large.png");

    // diff review, revert and merge
    SuggestionHandler suggestionHandler = new SuggestionHandler();
    suggestionHandler.setMergeHandlerFactory(new MergeHandlerFactory());
    DefaultDiffAssetStateAssembler assembler = new DefaultDiffAssetStateAssembler();
    assembler.setSuggestionHandler(suggestionHandler);
    assembler.setIconRegistry(mIconRegistry);
    pNucleus.register(ASSEMBLER_PATH, assembler);
    ViewMappingFactory viewMappingFactory = new ViewMappingFactory();
    // Must be the same string the assembler is registered under, so the view mapping factory names
    // exactly that component.
    viewMappingFactory.setFormHandlerPath(ASSEMBLER_PATH);
    DiffHandler diffHandler = new DiffHandler();
    diffHandler.setViewMappingFactory(viewMappingFactory);
    diffHandler.setBizuiConfig(new BIZUIConfiguration());
    diffHandler.setAssembler(assembler);
    mRevertHandler = new RevertHandlerBase();
    mMergeHandler = new MergeHandlerBase();
    mMergeHandler.setSuggestionHandler(suggestionHandler);
    mDiffService = new DiffService();
    mDiffService.setDiffHandler(diffHandler);
    mDiffService.setRevertHandler(mRevertHandler);
    mDiffService.setMergeHandler(mMergeHandler);
    // DiffService gets the diff, revert and merge handlers plus the same assembler that
    // DiffHandler uses.
    mDiffService.setStateAssembler(assembler);
    pNucleus.register("/atg/remote/assetmanager/diff/DiffService", mDiffService);

    // task configuration: one configuration for the author task, reached through the application
    mAuthorConfiguration = new TaskConfiguration();
    mAuthorConfiguration.setId("authorConfiguration");
    // The workflow and task names must match the author task's workflow and name, and the activity
    // must match the project context's activity.
    mAuthorConfiguration.setWorkflowName(mAuthorTask.getWorkflow().getProcessName());
    mAuthorConfiguration.setTaskName("author");
    mAuthorConfiguration.setActivityId(ACTIVITY);
    mAuthorConfiguration.getAccessRights().add(AUTHOR_PERSONA);
    // One item mapping per review mode, each keyed by its mode name and pointing at the
    // "AssetManager" item mapping.
    for (String mode : new String[] {"AssetManager.reviewDiffs", "AssetManager.reviewConflicts",
                                     "AssetManager.reviewSuggest"}) {
      ItemMappingConfiguration mapping = new ItemMappingConfiguration();
      mapping.setViewMappingMode(mode);
      mapping.setItemMappingName("AssetManager");
      mAuthorConfiguration.getItemMappings().put(mode, mapping);
    }
    PaneConfiguration assetsDialog = new PaneConfiguration();
    // An empty pane configuration, present only under the "projectAssetsDialog" key.
    mAuthorConfiguration.getPanes().put("projectAssetsDialog", assetsDialog);
    mConfigurationManager = new ConfigurationManagerVersioned();
    mConfigurationManager.setVersioningLayerTools(mVersioningLayerTools);
    // The same configuration is listed as a task configuration, mapped to ACTIVITY and set as
    // default, so getTaskConfiguration returns "authorConfiguration" whichever of these three the
    // manager consults.
    mConfigurationManager.getTaskConfigurations().add(mAuthorConfiguration);
    mConfigurationManager.getActivityConfigurations().put(ACTIVITY, mAuthorConfiguration);
    mConfigurationManager.setDefaultTaskConfiguration(mAuthorConfiguration);
    pNucleus.register("/atg/remote/assetmanager/configuration/ConfigurationManager", mConfigurationManager);
    AssetManagerConfiguration assetManager = new AssetManagerConfiguration();
    assetManager.setTaskConfigurationManager(mConfigurationManager);
    mApplicationContext = new ApplicationContextVersioned();
    mApplicationContext.setProjectContext(context);
    Map<String, Object> configurations = new HashMap<String, Object>();
    // Only ACTIVITY has an entry; ServiceUtils.getTaskConfiguration casts the current application
    // configuration to AssetManagerConfiguration, so values in this map for the current
    // application must be of that type.
    configurations.put(ACTIVITY, assetManager);
    mApplicationContext.setApplicationConfigurations(configurations);
    pNucleus.register(ApplicationContext.COMPONENT_PATH, mApplicationContext);
    mSessionInfo = new SessionInfoVersioned();
    mSessionInfo.setApplicationKey(ACTIVITY);
    mSessionInfo.setProjectContext(context);
    // Registered at SessionInfo.COMPONENT_PATH, the path ServiceUtils.getSessionInfo resolves from
    // the current request.
    pNucleus.register(SessionInfo.COMPONENT_PATH, mSessionInfo);

    // project assets and publishing
    TransactionManagerImpl transactionManager;
    // The constructor declares a checked exception, which is rethrown unchecked because
    // wireComponents declares none; the one instance is shared by the operation and publishing
    // services.
    try {
      transactionManager = new TransactionManagerImpl();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    mOperationService = new VersionedOperationService();
    mOperationService.setVersioningLayerTools(mVersioningLayerTools);
    mOperationService.setVersionManager(mVersionManager);
    mOperationService.setTransactionManager(transactionManager);
    pNucleus.register("/atg/remote/assetmanager/operations/service/VersionedOperationService", mOperationService);
    // A separate authority from the one in wire; it holds only the admin persona and is given only
    // to the publishing service.
    UserDirectoryUserAuthority authority = new UserDirectoryUserAuthority();
    authority.addPersona(ADMIN_PERSONA);
    mPublishingService = new PublishingService();
    mPublishingService.setResourceFormatter(
        new MultiBundleFormatter("atg.remote.assetmanager.epub.service.PublishingResources"));
    mPublishingService.setVersioningLayerTools(mVersioningLayerTools);
    mPublishingService.setWorkflowView(new WorkflowView());
    mPublishingService.setTransactionManager(transactionManager);
    mPublishingService.setUserAuthority(authority);
    mPublishingService.setIconRegistry(mIconRegistry);
    pNucleus.register("/atg/remote/assetmanager/epub/service/PublishingService", mPublishingService);

    // control center
    mControlCenterService = new ControlCenterServiceVersioned();
    mControlCenterService.setResourceFormatter(
        new MultiBundleFormatter("atg.remote.controlcenter.service.ControlCenterResources"));
    mControlCenterService.setVersioningLayerTools(mVersioningLayerTools);
    List<ApplicationState> applications = new ArrayList<ApplicationState>();
    // ACTIVITY comes first and "other" second; run switches the application id to "other" and back
    // using these ids.
    for (String[] app : new String[][] {{ACTIVITY, "Merchandising"}, {"other", "Site Administration"}}) {
      ApplicationState state = new ApplicationState();
      state.setApplicationId(app[0]);
      state.setDisplayName(app[1]);
      applications.add(state);
    }
    mControlCenterService.setApplications(applications);
    pNucleus.register("/atg/remote/controlcenter/service/ControlCenterService", mControlCenterService);
  }

  /**
   * Calls each remote method once, as the client does, and prints what it returns.
   *
   * @param pOut where the results go
   * @throws Exception when a remote method fails
   */
  public void run(PrintStream pOut) throws Exception {
    // The parameters carry the same project, process, task and activity as the project context set
    // in wire.
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("project", PROJECT_ID);
    parameters.put("workflowId", PROCESS_ID);
    parameters.put("taskId", "author");
    parameters.put("activity", ACTIVITY);
    print(pOut, "ControlCenterService.initializeControlCenter", mControlCenterService.initializeControlCenter(parameters));
    print(pOut, "ApplicationContext.getApplicationId", mApplicationContext.getApplicationId());
    // Switched to "other" and back to ACTIVITY before the configuration and session calls, because
    // ACTIVITY is the only key with an application configuration.
    mApplicationContext.setApplicationId("other");
    print(pOut, "ApplicationContext.setApplicationId(other) -> getApplicationId", mApplicationContext.getApplicationId());
    mApplicationContext.setApplicationId(ACTIVITY);
    print(pOut, "ConfigurationManager.getTaskConfiguration", mConfigurationManager.getTaskConfiguration().getId());
    print(pOut, "SessionInfo.getApplicationKey", mSessionInfo.getApplicationKey());
    print(pOut, "SessionInfo.isProjectInContext", mSessionInfo.isProjectInContext());
    print(pOut, "SessionInfo.isProjectEditable", mSessionInfo.isProjectEditable());
    // The three isDataEditable overloads are checked with the catalog, its product descriptor, and
    // the catalog with the one item type "product".
    print(pOut, "SessionInfo.isDataEditable(catalog)", mSessionInfo.isDataEditable(mCatalog));
    print(pOut, "SessionInfo.isDataEditable(product type)", mSessionInfo.isDataEditable(mCatalog.getItemDescriptor("product")));
    print(pOut, "SessionInfo.isDataEditable(catalog, [product])", mSessionInfo.isDataEditable(mCatalog, Arrays.asList("product")));

    print(pOut, "PublishingService.isProjectUpToDate", mPublishingService.isProjectUpToDate());
    print(pOut, "PublishingService.getPublishingState", mPublishingService.getPublishingState());
    // Called with an empty string argument.
    print(pOut, "PublishingService.getProjectAssetsInConflict(\"\")", mPublishingService.getProjectAssetsInConflict(""));
    print(pOut, "DiffService.performDiff(prod1)", mDiffService.performDiff(uri("prod1")));
    // description is the one property only the project changed, so reverting it leaves color and
    // keywords, the two properties both sides changed, for the merge.
    print(pOut, "DiffService.performRevert(prod1, [description])",
        mDiffService.performRevert(uri("prod1"), new ArrayList<String>(Arrays.asList("description"))));
    Map<String, String> versions = new HashMap<String, String>();
    // conflictCount "2" matches the two conflicting properties; color names "head" as its source
    // and keywords names "suggestion".
    versions.put("conflictCount", "2");
    versions.put("color", "head");
    versions.put("keywords", "suggestion");
    print(pOut, "DiffService.performMerge(prod1, " + versions + ")", mDiffService.performMerge(uri("prod1"), versions));

    RepositoryOperationInvocationState invocation = new RepositoryOperationInvocationState();
    // The list mixes cases: prod3 and prod4 are in the catalog but not in the project, prod2 is
    // already in the project, and prod99 does not exist in the catalog.
    invocation.setSubjectAssetURIs(Arrays.asList(uri("prod3"), uri("prod4"), uri("prod2"), uri("prod99")));
    print(pOut, "VersionedOperationService.addItemsToProject", mOperationService.addItemsToProject(invocation));

    // The page is kept so that two of its AssetState objects can be passed back to
    // removeAssetsFromProject.
    List<AssetState> page = mPublishingService.getProjectAssetsPage(0, 30, true, "", true).getItems();
    print(pOut, "PublishingService.getProjectAssetsPage(0, 30, true, \"\", true)", page);
    print(pOut, "PublishingService.removeAssetsFromProject([prod3, prod4])",
        mPublishingService.removeAssetsFromProject(new ArrayList<AssetState>(page.subList(2, 4))));
    print(pOut, "PublishingService.fireWorkflowOutcome(author, 4.1.1)",
        mPublishingService.fireWorkflowOutcome("author", "4.1.1", "Ready for Review", ""));
    print(pOut, "Project history", mProject.getHistory());
  }

  private static void print(PrintStream pOut, String pCall, Object pResult) throws Exception {
    // Prints the call label, then a newline and the described result indented by two spaces.
    pOut.println(pCall + ":\n  " + describe(pResult));
  }

  /**
   * @return the value as the client would see it: beans as their readable properties
   */
  static Object describe(Object pValue) throws Exception {
    // Leaf values come back unchanged: null, strings, numbers, booleans, enum constants and dates,
    // Timestamp included since it extends Date.
    if (pValue == null || pValue instanceof String || pValue instanceof Number || pValue instanceof Boolean
        || pValue.getClass().isEnum() || pValue instanceof java.util.Date) {
      return pValue;
    }
    // Any collection becomes a list of its described elements in iteration order.
    if (pValue instanceof Collection) {
      List<Object> list = new ArrayList<Object>();
      for (Object element : (Collection<?>) pValue) {
        list.add(describe(element));
      }
      return list;
    }
    Map<Object, Object> map = new LinkedHashMap<Object, Object>();
    // Maps keep their iteration order in the LinkedHashMap; only the values are described, and the
    // keys are kept as they are.
    if (pValue instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) pValue).entrySet()) {
        map.put(entry.getKey(), describe(entry.getValue()));
      }
      return map;
    }
    // Only types under atg.remote and MergeResult are introspected; anything else, such as a
    // repository item, is returned as is and printed through its own toString.
    if (!pValue.getClass().getName().startsWith("atg.remote") && !(pValue instanceof MergeResult)) {
      return pValue;
    }
    // Passing Object.class as the stop class leaves out getClass, so only the bean's own
    // properties are read.
    for (PropertyDescriptor property : Introspector.getBeanInfo(pValue.getClass(), Object.class).getPropertyDescriptors()) {
      if (property.getReadMethod() != null) {
        Object value = property.getReadMethod().invoke(pValue);
        // Properties without a getter and properties whose value is null are left out, so the map
        // shows only the values that are set; exceptions from a getter propagate out of describe.
        if (value != null) {
          map.put(property.getName(), describe(value));
        }
      }
    }
    return map;
  }

  /**
   * Starts the example.
   *
   * @param pArgs not used
   * @throws Exception when the example fails
   */
  public static void main(String[] pArgs) throws Exception {
    // Builds the whole example with wire and prints every call's result to standard output.
    wire().run(System.out);
  }
}
