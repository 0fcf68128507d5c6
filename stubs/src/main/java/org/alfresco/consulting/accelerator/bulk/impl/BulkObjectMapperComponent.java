package org.alfresco.consulting.accelerator.bulk.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.alfresco.model.ContentModel;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the accelerator's bulk object mapper: maps import objects, as manifest entries
 * write them, onto nodes of the stand-in repository.
 */
public class BulkObjectMapperComponent {

	public interface ImportObjectGenerator {
		BaseImportObject generateObject() throws JSONException;
	}

	/**
	 * Names are "{uri}local" or "prefix:local"; property keys likewise.
	 */
	public static class BaseImportObject {
		final String type;
		final String assocType;
		final String assocName;
		final JSONObject properties;

		public BaseImportObject(String type, String assocType, String assocName, JSONObject properties) {
			this.type = type;
			this.assocType = assocType;
			this.assocName = assocName;
			this.properties = properties;
		}
	}

	private NodeService nodeService;
	private NamespaceService namespaceService;

	public void setServiceRegistry(ServiceRegistry serviceRegistry) {
		this.nodeService = serviceRegistry.getNodeService();
		this.namespaceService = serviceRegistry.getNamespaceService();
	}

	/**
	 * Creates the object as a child of parent or, where parent already holds a child of its
	 * cm:name under that association, updates that node's properties in place.
	 */
	public NodeRef mapInPlaceObject(NodeRef parent, BaseImportObject object) {
		QName assocType = QName.createQName(object.assocType, namespaceService);
		Map<QName, Serializable> properties = new HashMap<QName, Serializable>();
		for (Iterator<?> keys = object.properties.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			Object value = object.properties.opt(key);
			properties.put(QName.createQName(key, namespaceService),
					value instanceof Serializable ? (Serializable) value : value.toString());
		}
		Serializable name = properties.get(ContentModel.PROP_NAME);
		NodeRef existing = name == null ? null : nodeService.getChildByName(parent, assocType, name.toString());
		if (existing != null) {
			nodeService.addProperties(existing, properties);
			return existing;
		}
		return nodeService.createNode(parent, assocType, QName.createQName(object.assocName, namespaceService),
				QName.createQName(object.type, namespaceService), properties).getChildRef();
	}
}
