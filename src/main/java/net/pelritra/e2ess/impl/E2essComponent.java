/*
 * Creates repository node trees from SSRF input and runs searches that add owning systems to their
 * results. An XML Document is turned into a full-format manifest entry by E2essXMLAdapter, while a
 * JSON object without "type" goes through E2essThinJsonAdapter first; createSsrf then wraps the
 * entry as a one-element manifest and createTreeFromManifest builds it depth-first through the
 * bulk object mapper under the explorer root. search delegates to the workbench service, tags each
 * row with a base type, then appends system nodes that own matched components or complex
 * properties. setServiceRegistry must run before anything else, and the explorer root is cached
 * after its first lookup, which onBootstrap triggers.
 */
package net.pelritra.e2ess.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.pelritra.e2ess.E2essConstants;
import net.pelritra.e2ess.folder_hierarchy.FolderHierarchyHelper;

import org.alfresco.consulting.accelerator.bulk.impl.BulkObjectMapperComponent;
import org.alfresco.consulting.accelerator.bulk.impl.JsonImportObjectGenerator;
import org.alfresco.consulting.accelerator.caworkbench.CaWbQueryHandler;
import org.alfresco.consulting.accelerator.caworkbench.CaWorkbenchService;
import org.alfresco.model.ContentModel;
import org.alfresco.repo.nodelocator.NodeLocatorService;
import org.alfresco.repo.security.authentication.AuthenticationUtil;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.dictionary.DictionaryService;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.service.cmr.search.QueryConsistency;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.context.ApplicationEvent;
import org.springframework.extensions.surf.util.AbstractLifecycleBean;
import org.w3c.dom.Document;

public class E2essComponent extends AbstractLifecycleBean {

	/**
	 * Only used to obtain the node, dictionary, node locator and namespace services at injection
	 * time.
	 */
	ServiceRegistry serviceRegistry;
	NodeService nodeService;
	NodeLocatorService nodeLocatorService;
	FolderHierarchyHelper folderHierarchyHelper;
	CaWorkbenchService caWorkbenchService;
	DictionaryService dictionaryService;
	NamespaceService namespaceService;
	BulkObjectMapperComponent bulkObjectMapperComponent;
	
	/**
	 * Null until getExplorerRoot first resolves it; reused for every later call.
	 */
	NodeRef explorerRoot;
	
	Set<QName> defaultSearchProperties;
	
	private static final Log logger = LogFactory.getLog(E2essComponent.class);
	
	/**
	 * Setting the registry also fills the node, dictionary, node locator and namespace services, so
	 * it must be set before any other method runs.
	 */
	public void setServiceRegistry(ServiceRegistry serviceRegistry) {
		this.serviceRegistry = serviceRegistry;
		this.nodeService = this.serviceRegistry.getNodeService();
		this.dictionaryService = this.serviceRegistry.getDictionaryService();
		this.nodeLocatorService = this.serviceRegistry.getNodeLocatorService();
		this.namespaceService = this.serviceRegistry.getNamespaceService();
	}
	
	public void setFolderHierarchyHelper(FolderHierarchyHelper folderHierarchyHelper) {
		this.folderHierarchyHelper = folderHierarchyHelper;
	}
	
	public void setCaWorkbenchService(CaWorkbenchService caWorkbenchService) {
		this.caWorkbenchService = caWorkbenchService;
	}
	
	public void setBulkObjectMapperComponent(
			BulkObjectMapperComponent bulkObjectMapperComponent) {
		this.bulkObjectMapperComponent = bulkObjectMapperComponent;
	}
	
	/**
	 * Builds a new HashSet from the constant array on each call, so search can add to the result
	 * without touching the constant.
	 */
	public Set<QName> getDefaultSearchProperties() {
		return new HashSet<QName>(Arrays.asList(E2essConstants.E2ESS_DEFAULT_SEARCH_PROPERTIES));
	}

	/**
	 * Resolves the folder path E2ESS_DIR_PATH below company home, running as the system user so
	 * the lookup does not depend on the caller's permissions, and caches the result in
	 * explorerRoot.
	 */
	public NodeRef getExplorerRoot() {
		if (this.explorerRoot == null) {
			this.explorerRoot = AuthenticationUtil.runAsSystem(new AuthenticationUtil.RunAsWork<NodeRef>() {

				@Override
				public NodeRef doWork() throws Exception {
					return folderHierarchyHelper.getFolder(
							nodeLocatorService.getNode("companyhome", null, null), 
							Arrays.asList(E2essConstants.E2ESS_DIR_PATH), 
							true);
				}});
		}
		return this.explorerRoot;
	}
	
	NodeRef createSsrf(Document doc) {		
		// The XML adapter yields an object that already has "type", so this reaches the manifest
		// branch directly.
		return createSsrf(E2essXMLAdapter.ssrfXml2Json(doc));		
	}
	
	NodeRef createSsrf(JSONObject ssrf) {
		
		// A manifest without a "type" is in the thin format and gets converted first
		if (ssrf.has("type")) {
			JSONArray manifest = new JSONArray();
			manifest.put(ssrf);
			// Only the first returned reference, the top-level system node, is handed back;
			// references to nodes created below it are not returned.
			return createTreeFromManifest(getExplorerRoot(), manifest).get(0);
		} else {
			return createSsrf(E2essThinJsonAdapter.ssrfJson2Json(ssrf));
		}
		
	}

	/**
	 * Builds each manifest entry under parent and recurses into its "children" with the new node
	 * as parent, returning only the references created at this level; a JSONException is rethrown
	 * as a RuntimeException.
	 */
	List<NodeRef> createTreeFromManifest(final NodeRef parent, JSONArray manifest) {
		logger.debug("Process Manifest " + parent + " - " + manifest.length());

		try {
			BulkObjectMapperComponent.ImportObjectGenerator igen = new JsonImportObjectGenerator(manifest);
			List<NodeRef> nodeList = new ArrayList<NodeRef>();
			for (int i = 0; i < manifest.length(); i++) {					
				// One generator covers the whole array and is advanced once per index, so the i-th
				// import object is paired with the i-th JSON entry purely by order.
				BulkObjectMapperComponent.BaseImportObject iobj = igen.generateObject();
				JSONObject jobj = manifest.getJSONObject(i); 

				NodeRef nodeRef = this.bulkObjectMapperComponent.mapInPlaceObject(parent, iobj); 				
				
				nodeList.add(nodeRef);
				
				if (jobj.has("children")) {
					// References returned for the children are discarded; only this level's nodes
					// reach the caller.
					createTreeFromManifest(nodeRef, jobj.getJSONArray("children"));
				}
			}
			return nodeList;
		} catch (JSONException e) {
			logger.error("Trouble Parsing manifest", e);
			throw new RuntimeException("Trouble Parsing manifest", e);
		}
	}

	protected void onBootstrap(ApplicationEvent arg0) {
		// Initialize the Explorer Root directory
		this.getExplorerRoot();
		
	}

	protected void onShutdown(ApplicationEvent arg0) {
		
	}
	
	/**
	 * Builds a result row for a node that did not come from the query, with index and count fixed
	 * at -1; each requested aspect becomes an "A:" key holding a boolean and each property a "P:"
	 * key holding its value, and null sets are skipped.
	 */
	private JSONObject nodeToJsonObject(NodeRef nodeRef, Set<QName> properties, Set<QName> aspects) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("nodeRef", nodeRef.toString());
			jobj.put("id", nodeRef.getId());
			jobj.put("type", this.nodeService.getType(nodeRef).toPrefixString());
			jobj.put("path", this.nodeService.getPath(nodeRef).toPrefixString(namespaceService));
			jobj.put("name", this.nodeService.getProperty(nodeRef, ContentModel.PROP_NAME));
			jobj.put("index", -1);
			jobj.put("count", -1);
			if (aspects != null) {
				for (QName aspectId : aspects) {
					jobj.put("A:" + aspectId.toPrefixString(), this.nodeService.hasAspect(nodeRef, aspectId));
				}
			}
			if (properties != null) {
				for (QName propertyId : properties) {
					jobj.put("P:" + propertyId.toPrefixString(), this.nodeService.getProperty(nodeRef, propertyId));
				}
			}
			return jobj;
		} catch (JSONException e) {
			logger.error("Error processing Node: " + nodeRef.toString(), e);
			throw new CaWbQueryHandler.CaWbQueryException("Error processing Node: " + nodeRef.toString(), e);
		}
	}
	
	/**
	 * Types that are complex property or component types, or subclasses of them, collapse to those
	 * base types; any other type, including system types, is returned unchanged.
	 */
	private QName getBaseType(JSONObject obj) throws JSONException {
		QName typeQName = this.nodeService.getType(this.getNodeRef(obj));
		if (this.dictionaryService.isSubClass(typeQName, E2essConstants.TYPE_COMPLEX_PROPERTY)) {
			return E2essConstants.TYPE_COMPLEX_PROPERTY;
		} else if (this.dictionaryService.isSubClass(typeQName, E2essConstants.TYPE_COMPONENT)){
			return E2essConstants.TYPE_COMPONENT;
		} else {
			return typeQName;
		}
	}
	
	private NodeRef getNodeRef(JSONObject obj) throws JSONException {
		return new NodeRef(obj.getString("nodeRef"));		
	}
	
	/**
	 * properties must be non-null because it is copied with addAll. The returned count is the
	 * workbench count and excludes any derived system rows, which are appended to array after the
	 * direct hits.
	 */
	public int search(String query, String language, final JSONArray array,
			Set<QName> properties, Set<QName> aspects, int skip, int limit, 
			QueryConsistency qc) 
	{
		JSONArray iArray = new JSONArray();
		Set<NodeRef> propertySet = new HashSet<NodeRef>();
		Set<NodeRef> componentSet = new HashSet<NodeRef>();
		Set<NodeRef> systemSet = new HashSet<NodeRef>();
		Set<QName> iProperties = new HashSet<QName>();
		iProperties.addAll(properties);
		// Merging the defaults ensures both direct and derived rows carry the same default
		// columns.
		iProperties.addAll(this.getDefaultSearchProperties());
		
		int count = this.caWorkbenchService.search(query, language, iArray, iProperties, aspects, skip, limit, qc);
		
		try {
			JSONObject obj;
			for (int i = 0; i < iArray.length(); i++) {
				obj = iArray.getJSONObject(i);
				obj.put("isDerived", false);
				// Reads "nodeRef" from the row, so each row from the workbench must include it.
				QName baseType = this.getBaseType(obj);
				if (baseType.equals(E2essConstants.TYPE_COMPLEX_PROPERTY)) {
					propertySet.add(this.getNodeRef(obj));
				}
				if (baseType.equals(E2essConstants.TYPE_COMPONENT)) {
					componentSet.add(this.getNodeRef(obj));
				}
				// The base type is compared exactly, so only rows whose type is TYPE_SYSTEM itself
				// count as systems already present.
				if (baseType.equals(E2essConstants.TYPE_SYSTEM)) {
					systemSet.add(this.getNodeRef(obj));
				}			
				obj.put("baseType", baseType.toPrefixString());
				array.put(obj);
			}
		} catch (JSONException e) {
			logger.error("Error Processing Result Set", e);
			throw new RuntimeException(e);
		}
		
		// Add the owning systems of matched properties and components as derived results
		NodeRef parent;
		// The primary parent of a matched property is treated as a component; the type check in
		// the next loop filters out parents that are not.
		for (NodeRef ref : propertySet) {
			parent = this.nodeService.getPrimaryParent(ref).getParentRef();
			componentSet.add(parent);			
		}
		
		// Example: a matched property P under component C under system S adds C here, then S is
		// appended once with isDerived true; adding S to systemSet stops a second component of S
		// from appending it again.
		for (NodeRef ref : componentSet) {
			parent = this.nodeService.getPrimaryParent(ref).getParentRef();
			// Parents already returned by the query are skipped, and a parent whose type is a
			// subtype of TYPE_SYSTEM rather than TYPE_SYSTEM itself is not added.
			if (!systemSet.contains(parent) && E2essConstants.TYPE_SYSTEM.equals(this.nodeService.getType(parent))) {
				try {
					JSONObject obj = this.nodeToJsonObject(parent, iProperties, aspects);
					obj.put("isDerived", true);
					obj.put("baseType", E2essConstants.TYPE_SYSTEM.toPrefixString());
					systemSet.add(this.getNodeRef(obj));
					array.put(obj);
				} catch (JSONException e) {
					logger.error("Error Processing Result Set", e);
					throw new RuntimeException(e);
				}
			}
		}
				
		return count;
	}

}
