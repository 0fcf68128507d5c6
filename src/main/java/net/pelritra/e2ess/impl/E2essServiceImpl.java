/*
 * Implements E2essService by passing every call unchanged to an injected E2essComponent, which
 * does all conversion, node creation and search work. setE2essComponent must be called before any
 * service method, since each call dereferences that field.
 */
package net.pelritra.e2ess.impl;

import java.util.Set;

import net.pelritra.e2ess.E2essService;

import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.search.QueryConsistency;
import org.alfresco.service.namespace.QName;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class E2essServiceImpl implements E2essService {
	
	E2essComponent e2essComponent;
	
	
	public void setE2essComponent(E2essComponent e2essComponent) {
		this.e2essComponent = e2essComponent;
	}

	@Override
	public NodeRef createSsrf(JSONObject ssrf) {
		return this.e2essComponent.createSsrf(ssrf);
	}

	@Override
	public int search(String query, String language, JSONArray array,
			Set<QName> properties, Set<QName> aspects, int skip, int limit,
			QueryConsistency qc) {
		return this.e2essComponent.search(query, language, array, properties, aspects, skip, limit, qc);
	}

	@Override
	public NodeRef createSsrf(Document ssrf) {
		return this.e2essComponent.createSsrf(ssrf);
	}
}
