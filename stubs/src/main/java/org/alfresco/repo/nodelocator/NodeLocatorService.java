package org.alfresco.repo.nodelocator;

import java.io.Serializable;
import java.util.Map;

import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;

/**
 * Stand-in for the repository host's node locator service; it knows the companyhome locator alone.
 */
public class NodeLocatorService {

	private final NodeService nodeService;

	public NodeLocatorService(NodeService nodeService) {
		this.nodeService = nodeService;
	}

	public NodeRef getNode(String locatorName, NodeRef source, Map<String, Serializable> params) {
		if (!"companyhome".equals(locatorName)) {
			throw new IllegalArgumentException("No node locator named " + locatorName);
		}
		return nodeService.getCompanyHome();
	}
}
