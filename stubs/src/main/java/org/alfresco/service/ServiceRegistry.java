/*
 * Alfresco's ServiceRegistry is an interface; this stub class returns just the four services its
 * constructor receives.
 */
package org.alfresco.service;

import org.alfresco.repo.nodelocator.NodeLocatorService;
import org.alfresco.service.cmr.dictionary.DictionaryService;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.service.namespace.NamespaceService;

/**
 * Stand-in for the repository host's service registry: the services the module takes from it.
 */
public class ServiceRegistry {

	private final NodeService nodeService;
	private final DictionaryService dictionaryService;
	private final NamespaceService namespaceService;
	private final NodeLocatorService nodeLocatorService;

	public ServiceRegistry(NodeService nodeService, DictionaryService dictionaryService,
			NamespaceService namespaceService, NodeLocatorService nodeLocatorService) {
		this.nodeService = nodeService;
		this.dictionaryService = dictionaryService;
		this.namespaceService = namespaceService;
		this.nodeLocatorService = nodeLocatorService;
	}

	public NodeService getNodeService() {
		return nodeService;
	}

	public DictionaryService getDictionaryService() {
		return dictionaryService;
	}

	public NamespaceService getNamespaceService() {
		return namespaceService;
	}

	public NodeLocatorService getNodeLocatorService() {
		return nodeLocatorService;
	}
}
