package org.alfresco.service.namespace;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stand-in for the repository host's qualified name: a namespace URI and a local name, written
 * "{uri}local", or "prefix:local" where the namespace stand-in knows a prefix for the URI.
 */
public final class QName implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String namespaceURI;
	private final String localName;

	private QName(String namespaceURI, String localName) {
		this.namespaceURI = namespaceURI;
		this.localName = localName;
	}

	public static QName createQName(String namespaceURI, String localName) {
		return new QName(namespaceURI, localName);
	}

	/**
	 * Reads "{uri}local", or "prefix:local" with the prefix resolved by the namespace service. An
	 * unknown prefix is refused.
	 */
	public static QName createQName(String qname, NamespaceService namespaceService) {
		if (qname.startsWith("{")) {
			int end = qname.indexOf('}');
			return new QName(qname.substring(1, end), qname.substring(end + 1));
		}
		int colon = qname.indexOf(':');
		String uri = namespaceService.getNamespaceURI(qname.substring(0, colon));
		if (uri == null) {
			throw new IllegalArgumentException("Namespace prefix is not registered: " + qname);
		}
		return new QName(uri, qname.substring(colon + 1));
	}

	public String getLocalName() {
		return localName;
	}

	public String toPrefixString() {
		return toPrefixString(NamespaceService.prefixOf(namespaceURI));
	}

	public String toPrefixString(NamespaceService namespaceService) {
		return toPrefixString(namespaceService.getPrefix(namespaceURI));
	}

	private String toPrefixString(String prefix) {
		return prefix == null ? toString() : prefix + ":" + localName;
	}

	@Override
	public String toString() {
		return "{" + namespaceURI + "}" + localName;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof QName && namespaceURI.equals(((QName) other).namespaceURI)
				&& localName.equals(((QName) other).localName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(namespaceURI, localName);
	}
}
