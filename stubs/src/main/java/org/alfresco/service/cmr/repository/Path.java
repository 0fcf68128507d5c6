package org.alfresco.service.cmr.repository;

import java.util.List;

import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;

/**
 * Stand-in for the repository host's node path: the association names from company home down.
 */
public class Path {

	private final List<QName> elements;

	public Path(List<QName> elements) {
		this.elements = elements;
	}

	/**
	 * For example /app:company_home/cm:E2ESS/e2ess:123-4.
	 */
	public String toPrefixString(NamespaceService namespaceService) {
		StringBuilder path = new StringBuilder();
		for (QName element : elements) {
			path.append('/').append(element.toPrefixString(namespaceService));
		}
		return path.toString();
	}
}
