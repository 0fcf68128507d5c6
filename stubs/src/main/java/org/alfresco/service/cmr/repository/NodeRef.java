package org.alfresco.service.cmr.repository;

import java.io.Serializable;

/**
 * Stand-in for the repository host's node reference, written "workspace://SpacesStore/id".
 */
public final class NodeRef implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String nodeRef;

	/**
	 * Keeps any string unchecked; Alfresco's constructor rejects malformed references.
	 */
	public NodeRef(String nodeRef) {
		this.nodeRef = nodeRef;
	}

	public String getId() {
		return nodeRef.substring(nodeRef.lastIndexOf('/') + 1);
	}

	@Override
	public String toString() {
		return nodeRef;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NodeRef && nodeRef.equals(((NodeRef) other).nodeRef);
	}

	@Override
	public int hashCode() {
		return nodeRef.hashCode();
	}
}
