/*
 * Declares how to fetch a folder node under a parent by a path, given either as a single String or
 * as a List of names. The overloads differ only in which options they take: a folder type, an
 * aspect, a FolderBootstrapCallback, a create flag and, for String paths only, a strict flag.
 */
package net.pelritra.e2ess.folder_hierarchy;

import java.util.List;

import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.namespace.QName;

public interface FolderHierarchyHelper {

	/**
	 * Receives the parent node, the full path list and the index of the current element within
	 * that original list, so an implementation can see both where it stands and which elements
	 * follow.
	 */
	public interface FolderBootstrapCallback {
		/**
		 * -1 lies outside every valid list index (0 to size - 1), so it can be passed as
		 * currentPathElement without clashing with a real path position.
		 */
		int SINGLE_FOLDER = -1;
		void bootstrap(NodeRef parent, List<String> path, int currentPathElement /*as index in the original path*/);
	}

	public NodeRef getFolder(NodeRef parent, String path);
	
	/**
	 * A bare null as the third argument makes this call ambiguous with the callback overload
	 * below, since both QName and FolderBootstrapCallback accept null; cast the null to the wanted
	 * type.
	 */
	public NodeRef getFolder(NodeRef parent, String path, QName folderType);
	
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect);

	public NodeRef getFolder(NodeRef parent, String path, FolderBootstrapCallback folderBootstrapCallback);

	public NodeRef getFolder(NodeRef parent, String path, QName folderType, FolderBootstrapCallback folderBootstrapCallback);
	
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback);

	public NodeRef getFolder(NodeRef parent, String name, boolean create);
	
	/**
	 * The same ambiguity holds here against the callback-plus-create overload, so a null third
	 * argument needs a cast.
	 */
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, boolean create);
	
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, boolean create);


	public NodeRef getFolder(NodeRef parent, String path, FolderBootstrapCallback folderBootstrapCallback, boolean create);

	public NodeRef getFolder(NodeRef parent, String path, QName folderType, FolderBootstrapCallback folderBootstrapCallback, boolean create);
	
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback, boolean create);

	public NodeRef getFolder(NodeRef parent, String name, boolean create, boolean strict);
	
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, boolean create, boolean strict);
	
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, boolean create, boolean strict);


	public NodeRef getFolder(NodeRef parent, String path, FolderBootstrapCallback folderBootstrapCallback, boolean create, boolean strict);

	public NodeRef getFolder(NodeRef parent, String path, QName folderType, FolderBootstrapCallback folderBootstrapCallback, boolean create, boolean strict);
	
	public NodeRef getFolder(NodeRef parent, String path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback, boolean create, boolean strict);



	/**
	 * List-path overloads have no strict parameter, unlike the String-path ones.
	 */
	public NodeRef getFolder(NodeRef root, List<String> path);
	
	public NodeRef getFolder(NodeRef root, List<String> path, QName folderType, QName folderAspect);

	public NodeRef getFolder(NodeRef parent, List<String> path, FolderBootstrapCallback folderBootstrapCallback);

	public NodeRef getFolder(NodeRef parent, List<String> path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback);

	public NodeRef getFolder(NodeRef parent, List<String> path, boolean create);
	
	public NodeRef getFolder(NodeRef parent, List<String> path, QName folderType, QName folderAspect, boolean create);
	
	public NodeRef getFolder(NodeRef parent, List<String> path, FolderBootstrapCallback folderBootstrapCallback, boolean create);
	
	public NodeRef getFolder(NodeRef parent, List<String> path, QName folderType, QName folderAspect, FolderBootstrapCallback folderBootstrapCallback, boolean create);
}
