package org.alfresco.service.namespace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the repository host's namespace service: the host's own prefixes and those of each
 * bootstrapped model. The host holds one set of prefixes, which QName.toPrefixString() also reads.
 */
public class NamespaceService {

	public static final String CONTENT_MODEL_1_0_URI = "http://www.alfresco.org/model/content/1.0";
	public static final String SYSTEM_MODEL_1_0_URI = "http://www.alfresco.org/model/system/1.0";
	public static final String APP_MODEL_1_0_URI = "http://www.alfresco.org/model/application/1.0";

	private static final Map<String, String> URIS = new ConcurrentHashMap<String, String>(
			Map.of("cm", CONTENT_MODEL_1_0_URI, "sys", SYSTEM_MODEL_1_0_URI, "app", APP_MODEL_1_0_URI));

	public void registerNamespace(String prefix, String uri) {
		URIS.put(prefix, uri);
	}

	public String getNamespaceURI(String prefix) {
		return URIS.get(prefix);
	}

	public String getPrefix(String namespaceURI) {
		return prefixOf(namespaceURI);
	}

	static String prefixOf(String namespaceURI) {
		for (Map.Entry<String, String> entry : URIS.entrySet()) {
			if (entry.getValue().equals(namespaceURI)) {
				return entry.getKey();
			}
		}
		return null;
	}
}
