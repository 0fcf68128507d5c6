/*
 * Finds or builds a chain of folders below a parent node, one repository level per path element,
 * through the node service. Each public overload fills in defaults and passes on until one of two
 * workers runs. The string worker splits the path, or keeps it whole in strict mode. The list
 * worker looks up each element by cm:name under cm:contains and descends. A folder is created only
 * when a level is missing; it gets its type and aspect first, then the bootstrap callback.
 * setServiceRegistry must run before any lookup, because the node service comes only from there.
 */
package net.pelritra.e2ess.folder_hierarchy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alfresco.model.ContentModel;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;

/**
 * Gets or creates folder paths through the node service. The lesser overloads hand on to the
 * fullest ones with folder type cm:folder, no aspect, no callback, create true and strict false;
 * a type, an aspect or a callback matters only when folders are created.
 */
public class FolderHierarchyHelperImpl implements FolderHierarchyHelper {

	/**
	 * Assigned only in setServiceRegistry and null until then, so a getFolder call that reaches a
	 * lookup before wiring throws NullPointerException.
	 */
	NodeService nodeService;

	/**
	 * Only the node service is kept; the registry itself is not stored.
	 */
	public void setServiceRegistry(ServiceRegistry serviceRegistry) {
		this.nodeService = serviceRegistry.getNodeService();
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path) {
		return getFolder(parent, path, ContentModel.TYPE_FOLDER, null, null, true, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType) {
		return getFolder(parent, path, folderType, null, null, true, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect) {
		return getFolder(parent, path, folderType, folderAspect, null, true, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, FolderBootstrapCallback folderBootstrapCallback) {
		return getFolder(parent, path, ContentModel.TYPE_FOLDER, null, folderBootstrapCallback, true, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, FolderBootstrapCallback folderBootstrapCallback) {
		return getFolder(parent, path, folderType, null, folderBootstrapCallback, true, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback) {
		return getFolder(parent, path, folderType, folderAspect, folderBootstrapCallback, true, false);
	}

	/**
	 * Despite the parameter name, strict is false here, so the string is still split: "a/b" walks
	 * two levels, not one folder named "a/b".
	 */
	@Override
	public NodeRef getFolder(NodeRef parent, String name, boolean create) {
		return getFolder(parent, name, ContentModel.TYPE_FOLDER, null, null, create, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, boolean create) {
		return getFolder(parent, path, folderType, null, null, create, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, boolean create) {
		return getFolder(parent, path, folderType, folderAspect, null, create, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, FolderBootstrapCallback folderBootstrapCallback, boolean create) {
		return getFolder(parent, path, ContentModel.TYPE_FOLDER, null, folderBootstrapCallback, create, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, FolderBootstrapCallback folderBootstrapCallback, boolean create) {
		return getFolder(parent, path, folderType, null, folderBootstrapCallback, create, false);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback, boolean create) {
		return getFolder(parent, path, folderType, folderAspect, folderBootstrapCallback, create, false);
	}

	/**
	 * With strict true, name is used whole as one child name; with strict false it is split like a
	 * path.
	 */
	@Override
	public NodeRef getFolder(NodeRef parent, String name, boolean create, boolean strict) {
		return getFolder(parent, name, ContentModel.TYPE_FOLDER, null, null, create, strict);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, boolean create, boolean strict) {
		return getFolder(parent, path, folderType, null, null, create, strict);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, boolean create, boolean strict) {
		return getFolder(parent, path, folderType, folderAspect, null, create, strict);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, FolderBootstrapCallback folderBootstrapCallback, boolean create, boolean strict) {
		return getFolder(parent, path, ContentModel.TYPE_FOLDER, null, folderBootstrapCallback, create, strict);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, FolderBootstrapCallback folderBootstrapCallback, boolean create, boolean strict) {
		return getFolder(parent, path, folderType, null, folderBootstrapCallback, create, strict);
	}

	/**
	 * The path is split at "/", empty parts skipped. With strict it is taken whole as one folder's
	 * name, and the callback gets FolderBootstrapCallback.SINGLE_FOLDER as index.
	 */
	@Override
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback, boolean create, boolean strict) {
		// Strict goes straight to the private list walker so strict reaches the callback. A
		// single-element list from "a/b" makes one folder named "a/b" directly under parent, not a
		// at depth 0 and b at depth 1.
		if (strict) {
			return getFolder(parent, Collections.singletonList(path), folderType, folderAspect, folderBootstrapCallback, create, true);
		}
		List<String> elements = new ArrayList<String>();
		// String.split keeps leading and inner empty strings and drops trailing ones, so "/a//b/c"
		// yields "", "a", "", "b", "c", and the filter leaves [a, b, c]. An empty or all-slash
		// path leaves no elements, and parent itself comes back. A null path throws
		// NullPointerException here.
		for (String element : path.split("/")) {
			if (!element.isEmpty()) {
				elements.add(element);
			}
		}
		return getFolder(parent, elements, folderType, folderAspect, folderBootstrapCallback, create);
	}

	/**
	 * List paths are used as given, with no splitting or filtering. An element holding "/" names a
	 * single folder, and an empty string is looked up as a name.
	 */
	@Override
	public NodeRef getFolder(NodeRef root, List<String> path) {
		return getFolder(root, path, ContentModel.TYPE_FOLDER, null, null, true);
	}

	@Override
	public NodeRef getFolder(NodeRef root, List<String> path, QName folderType, QName folderAspect) {
		return getFolder(root, path, folderType, folderAspect, null, true);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, List<String> path, FolderBootstrapCallback folderBootstrapCallback) {
		return getFolder(parent, path, ContentModel.TYPE_FOLDER, null, folderBootstrapCallback, true);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, List<String> path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback) {
		return getFolder(parent, path, folderType, folderAspect, folderBootstrapCallback, true);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, List<String> path, boolean create) {
		return getFolder(parent, path, ContentModel.TYPE_FOLDER, null, null, create);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, List<String> path, QName folderType, QName folderAspect, boolean create) {
		return getFolder(parent, path, folderType, folderAspect, null, create);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, List<String> path, FolderBootstrapCallback folderBootstrapCallback, boolean create) {
		return getFolder(parent, path, ContentModel.TYPE_FOLDER, null, folderBootstrapCallback, create);
	}

	@Override
	public NodeRef getFolder(NodeRef parent, List<String> path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback, boolean create) {
		// Strict false here means the callback receives each element's position in the list.
		return getFolder(parent, path, folderType, folderAspect, folderBootstrapCallback, create, false);
	}

	/**
	 * Walks the path from parent, each element the cm:contains child of that cm:name. A missing one
	 * is created when create is true, and gives null otherwise.
	 */
	private NodeRef getFolder(NodeRef parent, List<String> path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback, boolean create, boolean strict) {
		// folder tracks the deepest node reached. With an empty list the loop never runs and
		// parent is returned unchanged, even when it is null.
		NodeRef folder = parent;
		for (int i = 0; i < path.size(); i++) {
			String name = path.get(i);
			// A folder that already exists is reused whatever its type or aspects; folderType and
			// folderAspect are not checked against it.
			NodeRef child = this.nodeService.getChildByName(folder, ContentModel.ASSOC_CONTAINS, name);
			if (child == null) {
				// The walk stops at the first missing level without creating anything. For "a/x"
				// where only a exists, the result is null.
				if (!create) {
					return null;
				}
				// cm:name is set to the element so the next getChildByName finds this folder. That
				// is what lets a repeat call return the same node instead of making a duplicate.
				Map<QName, Serializable> properties = new HashMap<QName, Serializable>();
				properties.put(ContentModel.PROP_NAME, name);
				// The association name is the element in the cm namespace, so a folder "b" shows
				// up as cm:b in the node's path.
				child = this.nodeService.createNode(folder, ContentModel.ASSOC_CONTAINS,
						QName.createQName(NamespaceService.CONTENT_MODEL_1_0_URI, name), folderType, properties).getChildRef();
				if (folderAspect != null) {
					// The aspect is added with no properties, and only to folders created in this
					// call.
					this.nodeService.addAspect(child, folderAspect, null);
				}
				if (folderBootstrapCallback != null) {
					// Runs once per created folder, after name, type and aspect are set, with the
					// whole path list and the element's index. If a and b exist in [a, b, c], only
					// c is created and it gets index 2. Existing folders never reach the callback.
					folderBootstrapCallback.bootstrap(child, path, strict ? FolderBootstrapCallback.SINGLE_FOLDER : i);
				}
			}
			// Descends one level. On the last element this is the node returned.
			folder = child;
		}
		return folder;
	}
}
