package org.alfresco.consulting.accelerator.caworkbench;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alfresco.model.ContentModel;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.repository.ChildAssociationRef;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.service.cmr.search.QueryConsistency;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the accelerator's workbench search. It understands fts-alfresco queries made of
 * terms prefix:name:value (the value may be quoted), all of which must equal a node's property
 * values, and searches the stand-in repository from company home down.
 */
public class CaWorkbenchService {

	private static final Pattern TERM = Pattern.compile("(\\w+:\\w+):(?:\"([^\"]*)\"|(\\S+))");

	private ServiceRegistry serviceRegistry;

	public void setServiceRegistry(ServiceRegistry serviceRegistry) {
		this.serviceRegistry = serviceRegistry;
	}

	/**
	 * Appends the matches from skip on, at most limit of them, to results, and returns the number
	 * of all matches.
	 */
	public int search(String query, String language, JSONArray results, Set<QName> properties,
			Set<QName> aspects, int skip, int limit, QueryConsistency consistency) {
		if (!"fts-alfresco".equals(language)) {
			throw new CaWbQueryHandler.CaWbQueryException("Query language not supported: " + language, null);
		}
		NamespaceService namespaceService = serviceRegistry.getNamespaceService();
		Map<QName, String> terms = new HashMap<QName, String>();
		Matcher term = TERM.matcher(query);
		int end = 0;
		// Only blank-separated prefix:name:value terms are read, and every one must hold. The
		// Alfresco fts-alfresco language also takes operators such as AND, OR and NOT, which here
		// end in the not-understood exception.
		while (term.find() && query.substring(end, term.start()).isBlank()) {
			terms.put(QName.createQName(term.group(1), namespaceService),
					term.group(2) != null ? term.group(2) : term.group(3));
			end = term.end();
		}
		if (terms.isEmpty() || !query.substring(end).isBlank()) {
			throw new CaWbQueryHandler.CaWbQueryException("Query not understood: " + query, null);
		}
		List<NodeRef> matches = new ArrayList<NodeRef>();
		// The consistency argument goes unused: this walk reads the nodes as they stand, whereas
		// Alfresco may answer a search from its index.
		match(serviceRegistry.getNodeLocatorService().getNode("companyhome", null, null), terms, matches);
		for (int i = skip; i < matches.size() && i < skip + limit; i++) {
			results.put(toJson(matches.get(i), properties, aspects));
		}
		return matches.size();
	}

	private void match(NodeRef nodeRef, Map<QName, String> terms, List<NodeRef> matches) {
		NodeService nodeService = serviceRegistry.getNodeService();
		Map<QName, Serializable> values = nodeService.getProperties(nodeRef);
		boolean matched = true;
		for (Map.Entry<QName, String> term : terms.entrySet()) {
			Serializable value = values.get(term.getKey());
			// A term matches only when the stored value's text is exactly equal, unlike Alfresco's
			// full-text matching of tokenized text.
			matched &= value != null && value.toString().equals(term.getValue());
		}
		if (matched) {
			matches.add(nodeRef);
		}
		for (ChildAssociationRef child : nodeService.getChildAssocs(nodeRef)) {
			match(child.getChildRef(), terms, matches);
		}
	}

	private JSONObject toJson(NodeRef nodeRef, Set<QName> properties, Set<QName> aspects) {
		NodeService nodeService = serviceRegistry.getNodeService();
		JSONObject result = new JSONObject();
		try {
			result.put("nodeRef", nodeRef.toString());
			result.put("id", nodeRef.getId());
			result.put("type", nodeService.getType(nodeRef).toPrefixString());
			result.put("path", nodeService.getPath(nodeRef).toPrefixString(serviceRegistry.getNamespaceService()));
			result.put("name", nodeService.getProperty(nodeRef, ContentModel.PROP_NAME));
			result.put("index", -1);
			result.put("count", -1);
			for (QName aspect : aspects == null ? Set.<QName>of() : aspects) {
				result.put("A:" + aspect.toPrefixString(), nodeService.hasAspect(nodeRef, aspect));
			}
			for (QName property : properties == null ? Set.<QName>of() : properties) {
				result.put("P:" + property.toPrefixString(), nodeService.getProperty(nodeRef, property));
			}
			return result;
		} catch (JSONException e) {
			throw new CaWbQueryHandler.CaWbQueryException("Error processing Node: " + nodeRef, e);
		}
	}
}
