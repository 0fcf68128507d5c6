package org.alfresco.service.cmr.dictionary;

import java.util.HashMap;
import java.util.Map;

import org.alfresco.service.namespace.QName;

/**
 * Stand-in for the repository host's dictionary service: the parent of each type and aspect that
 * the bootstrapped models declare.
 */
public class DictionaryService {

	private final Map<QName, QName> parents = new HashMap<QName, QName>();

	public void putClass(QName className, QName parentName) {
		parents.put(className, parentName);
	}

	/**
	 * True where ofClassName is className itself or one of its ancestors.
	 */
	public boolean isSubClass(QName className, QName ofClassName) {
		for (QName name = className; name != null; name = parents.get(name)) {
			if (name.equals(ofClassName)) {
				return true;
			}
		}
		return false;
	}
}
