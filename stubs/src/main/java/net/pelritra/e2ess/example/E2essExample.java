package net.pelritra.e2ess.example;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import net.pelritra.e2ess.E2essService;

import org.alfresco.model.ContentModel;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.repository.ChildAssociationRef;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.service.cmr.search.QueryConsistency;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Does the repository host's part: starts the stand-in host context, which loads the module, hands
 * each file named on the command line to E2essService.createSsrf (a .xml file as a DOM Document,
 * any other as a JSONObject), runs E2essService.search for --search QUERY, and prints the tree
 * under E2ESS.
 */
public class E2essExample {

	public static void main(String[] args) throws Exception {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("alfresco/application-context.xml")) {
			E2essService e2essService = context.getBean("E2essService", E2essService.class);
			String query = null;
			for (int i = 0; i < args.length; i++) {
				if ("--search".equals(args[i])) {
					query = args[++i];
				} else if (args[i].endsWith(".xml")) {
					e2essService.createSsrf(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[i])));
				} else {
					e2essService.createSsrf(new JSONObject(Files.readString(new File(args[i]).toPath())));
				}
			}
			if (query != null) {
				JSONArray results = new JSONArray();
				int count = e2essService.search(query, "fts-alfresco", results, new HashSet<QName>(), new HashSet<QName>(),
						0, 100, QueryConsistency.DEFAULT);
				System.out.println("search " + query + ": " + count + " found");
				System.out.println(results.toString(2));
			}
			ServiceRegistry serviceRegistry = context.getBean("ServiceRegistry", ServiceRegistry.class);
			NodeService nodeService = serviceRegistry.getNodeService();
			NodeRef companyHome = serviceRegistry.getNodeLocatorService().getNode("companyhome", null, null);
			print(nodeService, serviceRegistry.getNamespaceService(),
					nodeService.getChildByName(companyHome, ContentModel.ASSOC_CONTAINS, "E2ESS"));
		}
	}

	private static void print(NodeService nodeService, NamespaceService namespaceService, NodeRef nodeRef) {
		System.out.println(nodeService.getPath(nodeRef).toPrefixString(namespaceService) + "  "
				+ nodeService.getType(nodeRef).toPrefixString(namespaceService));
		Map<String, Serializable> properties = new TreeMap<String, Serializable>();
		for (Map.Entry<QName, Serializable> property : nodeService.getProperties(nodeRef).entrySet()) {
			properties.put(property.getKey().toPrefixString(namespaceService), property.getValue());
		}
		for (Map.Entry<String, Serializable> property : properties.entrySet()) {
			System.out.println("\t" + property.getKey() + " = " + property.getValue());
		}
		for (ChildAssociationRef child : nodeService.getChildAssocs(nodeRef)) {
			print(nodeService, namespaceService, child.getChildRef());
		}
	}
}
