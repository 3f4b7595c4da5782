package atg.remote.assetmanager.configuration;

/**
 * The configuration of the asset manager application, which the ApplicationContext maps to the
 * application's id.
 */
public class AssetManagerConfiguration {

  protected ConfigurationManager mTaskConfigurationManager;

  /**
   * Sets the manager that chooses the TaskConfiguration for the current context.
   *
   * @param pTaskConfigurationManager the configuration manager
   */
  public void setTaskConfigurationManager(ConfigurationManager pTaskConfigurationManager) {
    mTaskConfigurationManager = pTaskConfigurationManager;
  }

  /**
   * Returns the manager that chooses the TaskConfiguration for the current context.
   *
   * @return the configuration manager
   */
  public ConfigurationManager getTaskConfigurationManager() {
    return mTaskConfigurationManager;
  }
}
