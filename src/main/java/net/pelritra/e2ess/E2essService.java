package net.pelritra.e2ess;

import java.util.Set;

import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.search.QueryConsistency;
import org.alfresco.service.namespace.QName;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Public E2ESS service interface.
 *
 */
public interface E2essService {

	/**
	 * Creates SSRF from the specified request.
	 *
	 * @param requestJson the request JSON object  
	 * @return the new SSRF node reference
	 */
	NodeRef createSsrf(JSONObject requestJson);

	
	NodeRef createSsrf(Document document);
	
	int  search(String query, 
			String language, 
			JSONArray array, 
			Set<QName> searchProperties,
			Set<QName> aspects,
			int skipCount,
			int maxItems,
			QueryConsistency consistency);
	
    
	/**
	 * toString takes the target type but fromString returns the source type, so a text round trip
	 * runs S to T to String and back to S.
	 */
	public interface E2essAdapter<S, T> {
		T transform(S source);
		String toString(T target);
		S fromString(String source);
	}


}
