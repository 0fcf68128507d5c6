/*
 * Turns an SSRF XML document into a single full-format system manifest entry with no children. It
 * reads the first SSRequest element's CoordinationNum, splits it into jf12 and revision, and
 * stores those with OriginatingAgency and a derived name as properties.
 */
package net.pelritra.e2ess.impl;

import net.pelritra.e2ess.E2essConstants;

import org.alfresco.model.ContentModel;
import org.alfresco.service.namespace.QName;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class E2essXMLAdapter {

	private static final Log logger = LogFactory
			.getLog(E2essXMLAdapter.class);

	static JSONObject ssrfXml2Json(Document doc) {
		JSONObject ssrf = new JSONObject();
		doc.getDocumentElement().normalize();

		NodeList ssRequest = doc.getElementsByTagName("SSRequest");
		JSONObject ssrfProps = new JSONObject();

		// A document without SSRequest makes ssReq null, and the next call then throws
		// NullPointerException outside the try block.
		Element ssReq = (Element) ssRequest.item(0);

		try {
			String coordinationNum = ssReq.getElementsByTagName(
					"CoordinationNum").item(0).getTextContent();
			String[] segs = coordinationNum.split("/");
			final String jf12 = segs[2], revision = segs.length > 3 ? segs[3]
					: "";

			// Example: "J/F 12/1234/5" gives jf12 "1234", revision "5" and name "1234-5"; without
			// a revision segment the name is "1234-" with a trailing dash.
			final String name = jf12 + "-" + revision;
			ssrfProps.put(E2essConstants.PROP_ORIGINATING_AGENCY.toString(),
					ssReq.getElementsByTagName("OriginatingAgency").item(0)
							.getTextContent());
			ssrfProps.put(ContentModel.PROP_NAME.toString(), name);
			ssrfProps.put(E2essConstants.PROP_JF12.toString(), jf12);
			ssrfProps.put(E2essConstants.PROP_JF12_REVISION.toString(), revision);

			ssrf.put("properties", ssrfProps);
			ssrf.put("type", E2essConstants.TYPE_SYSTEM);
			ssrf.put("assocType", ContentModel.ASSOC_CONTAINS);
			// The association name is a full QName built from the namespace and the name, whereas
			// the thin adapter uses an "e2ess:" prefixed string.
			ssrf.put("assocName", 
					QName.createQName(
							"http://www.content-model.example/model/content/e2ess/1.1", 
							name));
			ssrf.put("children", new JSONArray());

			logger.debug(ssrf.toString(2));

		} catch (DOMException | JSONException e) {
			logger.error("Trouble Parsing XML manifest", e);
			throw new RuntimeException("Trouble Parsing manifest", e);
		}

		return ssrf;
	}

}
