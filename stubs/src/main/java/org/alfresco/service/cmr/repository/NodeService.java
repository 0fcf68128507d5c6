/*
 * Alfresco's NodeService is an interface; this stub class keeps nodes in a map and makes its
 * company home node, with no parent, in its constructor.
 */
package org.alfresco.service.cmr.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alfresco.model.ContentModel;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.alfresco.util.GUID;

/**
 * Stand-in for the repository host's node service: nodes kept in memory under one company home
 * node, children in the order they were created. No store, transaction or permission is rebuilt.
 */
public class NodeService {

	private static class Node {
		final ChildAssociationRef primaryParent;
		final QName type;
		final Map<QName, Serializable> properties = new HashMap<QName, Serializable>();
		final Set<QName> aspects = new HashSet<QName>();
		final List<ChildAssociationRef> children = new ArrayList<ChildAssociationRef>();

		Node(ChildAssociationRef primaryParent, QName type) {
			this.primaryParent = primaryParent;
			this.type = type;
		}
	}

	private final Map<NodeRef, Node> nodes = new HashMap<NodeRef, Node>();
	private final NodeRef companyHome;

	public NodeService() {
		Map<QName, Serializable> properties = new HashMap<QName, Serializable>();
		properties.put(ContentModel.PROP_NAME, "Company Home");
		this.companyHome = createNode(null, ContentModel.ASSOC_CONTAINS,
				QName.createQName(NamespaceService.APP_MODEL_1_0_URI, "company_home"),
				ContentModel.TYPE_FOLDER, properties).getChildRef();
	}

	public NodeRef getCompanyHome() {
		return companyHome;
	}

	public ChildAssociationRef createNode(NodeRef parentRef, QName assocTypeQName, QName assocQName,
			QName nodeTypeQName, Map<QName, Serializable> properties) {
		NodeRef nodeRef = new NodeRef("workspace://SpacesStore/" + GUID.generate());
		ChildAssociationRef assoc = new ChildAssociationRef(assocTypeQName, parentRef, assocQName, nodeRef);
		Node node = new Node(assoc, nodeTypeQName);
		if (properties != null) {
			node.properties.putAll(properties);
		}
		if (parentRef != null) {
			node(parentRef).children.add(assoc);
		}
		nodes.put(nodeRef, node);
		return assoc;
	}

	public QName getType(NodeRef nodeRef) {
		return node(nodeRef).type;
	}

	public Serializable getProperty(NodeRef nodeRef, QName qname) {
		return node(nodeRef).properties.get(qname);
	}

	public Map<QName, Serializable> getProperties(NodeRef nodeRef) {
		return new HashMap<QName, Serializable>(node(nodeRef).properties);
	}

	public void addProperties(NodeRef nodeRef, Map<QName, Serializable> properties) {
		node(nodeRef).properties.putAll(properties);
	}

	public void addAspect(NodeRef nodeRef, QName aspectTypeQName, Map<QName, Serializable> aspectProperties) {
		// The aspect properties are ignored here, while Alfresco's addAspect also sets them on the
		// node.
		node(nodeRef).aspects.add(aspectTypeQName);
	}

	public boolean hasAspect(NodeRef nodeRef, QName aspectTypeQName) {
		return node(nodeRef).aspects.contains(aspectTypeQName);
	}

	public ChildAssociationRef getPrimaryParent(NodeRef nodeRef) {
		return node(nodeRef).primaryParent;
	}

	public List<ChildAssociationRef> getChildAssocs(NodeRef nodeRef) {
		return new ArrayList<ChildAssociationRef>(node(nodeRef).children);
	}

	/**
	 * The child under that association type whose cm:name is childName, or null.
	 */
	public NodeRef getChildByName(NodeRef nodeRef, QName assocTypeQName, String childName) {
		for (ChildAssociationRef assoc : node(nodeRef).children) {
			if (assoc.getTypeQName().equals(assocTypeQName)
					&& childName.equals(getProperty(assoc.getChildRef(), ContentModel.PROP_NAME))) {
				return assoc.getChildRef();
			}
		}
		return null;
	}

	public Path getPath(NodeRef nodeRef) {
		LinkedList<QName> elements = new LinkedList<QName>();
		for (NodeRef ref = nodeRef; ref != null; ref = getPrimaryParent(ref).getParentRef()) {
			elements.addFirst(getPrimaryParent(ref).getQName());
		}
		return new Path(elements);
	}

	private Node node(NodeRef nodeRef) {
		Node node = nodes.get(nodeRef);
		// An unknown node gives IllegalArgumentException here; Alfresco's node service throws
		// InvalidNodeRefException.
		if (node == null) {
			throw new IllegalArgumentException("Node does not exist: " + nodeRef);
		}
		return node;
	}
}
