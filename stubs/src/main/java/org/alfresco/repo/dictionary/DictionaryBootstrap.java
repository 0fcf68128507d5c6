package org.alfresco.repo.dictionary;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.alfresco.service.cmr.dictionary.DictionaryService;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the repository host's model bootstrap, the class of its abstract bean
 * dictionaryModelBootstrap: reads each listed classpath model, in the host's XML model form, for
 * its namespaces and the parent of each of its types and aspects.
 */
public class DictionaryBootstrap {

	private List<String> models;
	private DictionaryService dictionaryService;
	private NamespaceService namespaceService;

	public void setModels(List<String> models) {
		this.models = models;
	}

	public void setDictionaryService(DictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}

	public void setNamespaceService(NamespaceService namespaceService) {
		this.namespaceService = namespaceService;
	}

	public void bootstrap() throws Exception {
		for (String model : models) {
			Document doc;
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(model)) {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			}
			NodeList namespaces = doc.getElementsByTagName("namespace");
			for (int i = 0; i < namespaces.getLength(); i++) {
				Element namespace = (Element) namespaces.item(i);
				namespaceService.registerNamespace(namespace.getAttribute("prefix"), namespace.getAttribute("uri"));
			}
			for (String kind : new String[] {"type", "aspect"}) {
				NodeList classes = doc.getElementsByTagName(kind);
				for (int i = 0; i < classes.getLength(); i++) {
					Element definition = (Element) classes.item(i);
					// a property's <type> is no class
					if (definition.getParentNode().getNodeName().equals(kind + "s")) {
						NodeList parent = definition.getElementsByTagName("parent");
						dictionaryService.putClass(QName.createQName(definition.getAttribute("name"), namespaceService),
								parent.getLength() == 0 ? null
										: QName.createQName(parent.item(0).getTextContent().trim(), namespaceService));
					}
				}
			}
		}
	}
}
