package atg.remote.assetmanager.epub.service;

import atg.nucleus.GenericService;

/**
 * Base of the publishing remote service. Without versioning there is no project to report on,
 * so everything the client calls is added by PublishingService.
 */
public class PublishingServiceUnversioned extends GenericService {
}
