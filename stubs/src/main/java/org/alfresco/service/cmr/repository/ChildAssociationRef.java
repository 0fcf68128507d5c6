/*
 * Without equals, these refs compare by identity; Alfresco's compare their fields.
 */
package org.alfresco.service.cmr.repository;

import org.alfresco.service.namespace.QName;

/**
 * Stand-in for the repository host's child association: parent, association type and name, child.
 */
public class ChildAssociationRef {

	private final QName typeQName;
	private final NodeRef parentRef;
	private final QName qName;
	private final NodeRef childRef;

	public ChildAssociationRef(QName typeQName, NodeRef parentRef, QName qName, NodeRef childRef) {
		this.typeQName = typeQName;
		this.parentRef = parentRef;
		this.qName = qName;
		this.childRef = childRef;
	}

	public QName getTypeQName() {
		return typeQName;
	}

	public NodeRef getParentRef() {
		return parentRef;
	}

	public QName getQName() {
		return qName;
	}

	public NodeRef getChildRef() {
		return childRef;
	}
}
