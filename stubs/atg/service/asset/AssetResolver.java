// Stand-in for the host platform: turns asset URIs into wrappers of the registered repositories' items.
package atg.service.asset;

import atg.adapter.version.RepositoryVersionContainer;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves "atgrep:/<repository>/<item type>/<id>" against the repositories added to it.
 */
public class AssetResolver {

  private final Map<String, Repository> mRepositories = new HashMap<>();

  /**
   * @param pRepository a repository whose items can then be resolved, by its name
   */
  public void addRepository(Repository pRepository) {
    mRepositories.put(pRepository.getRepositoryName(), pRepository);
  }

  /**
   * @param pUri an asset URI
   * @return the wrapper of the item, whose asset is null when there is no such item; a versioned
   *   wrapper for a versioned repository
   * @throws AssetResolverException if the URI is malformed or names an unknown repository or type
   */
  public AssetWrapper resolveAsset(String pUri) throws AssetResolverException {
    try {
      VersionManagerURI uri = VersionManagerURI.getURI(pUri, null);
      Repository repository = mRepositories.get(uri.getRepositoryName());
      if (repository == null) {
        throw new AssetResolverException("Unknown repository in " + pUri, null);
      }
      String type = uri.getItemDescriptorName();
      String id = uri.getRepositoryID();
      RepositoryItem item = repository.getItem(id, type);
      return repository instanceof RepositoryVersionContainer
          ? new VersionedRepositoryAssetWrapper(repository, type, id, item)
          : new RepositoryAssetWrapper(repository, type, id, item);
    } catch (VersionException | RepositoryException e) {
      throw new AssetResolverException("Can't resolve " + pUri, e);
    }
  }
}
