/*
 * Drives E2essService end to end in a repository started from the application context for each
 * test. The tests create systems from thin JSON, from a node manifest and from SSRF XML, then read
 * the resulting nodes back through the node service. They also search, where results may include
 * derived rows for the system above a matched node. The search helper checks every query's
 * returned count against the rows it appended, so each search test also verifies that invariant.
 */
package net.pelritra.e2ess.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import net.pelritra.e2ess.E2essConstants;
import net.pelritra.e2ess.E2essService;

import org.alfresco.model.ContentModel;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.repository.ChildAssociationRef;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.service.cmr.search.QueryConsistency;
import org.alfresco.service.namespace.QName;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class E2essServiceTest {

	/**
	 * In the thin form, coordinationNum 'J/F 12/123/4' is expected to give jf12 123 and revision
	 * 4. The serial 'T:1' should become the transmitter name T-1, and min 100 the range's LowEnd.
	 */
	static final String THIN = "{coordinationNum: 'J/F 12/123/4', name: 'radar',"
			+ " transmitters: [{serial: 'T:1', frequencies: [{min: 100, max: 200}]}],"
			+ " receivers: [{name: 'rx'}], antennas: [{name: 'ant'}]}";

	ClassPathXmlApplicationContext context;
	E2essService e2essService;
	NodeService nodeService;
	NodeRef companyHome;

	@Before
	public void startHost() {
		context = new ClassPathXmlApplicationContext("alfresco/application-context.xml");
		e2essService = context.getBean("E2essService", E2essService.class);
		ServiceRegistry serviceRegistry = context.getBean("ServiceRegistry", ServiceRegistry.class);
		nodeService = serviceRegistry.getNodeService();
		companyHome = serviceRegistry.getNodeLocatorService().getNode("companyhome", null, null);
	}

	@After
	public void stopHost() {
		context.close();
	}

	NodeRef explorerRoot() {
		// The E2ESS folder under company home, where created systems are expected to be placed.
		return nodeService.getChildByName(companyHome, ContentModel.ASSOC_CONTAINS, "E2ESS");
	}

	List<ChildAssociationRef> children(NodeRef nodeRef) {
		return nodeService.getChildAssocs(nodeRef);
	}

	Object property(NodeRef nodeRef, QName name) {
		return nodeService.getProperty(nodeRef, name);
	}

	@Test
	public void startCreatesExplorerRootOnce() {
		NodeRef root = explorerRoot();
		// Fires the start event again after startup to show it reuses the root. Company home still
		// has only one child, and getExplorerRoot returns the node captured before the event.
		context.getBean(E2essComponent.class).onApplicationEvent(new ContextRefreshedEvent(context));
		assertEquals(1, children(companyHome).size());
		assertEquals(root, context.getBean(E2essComponent.class).getExplorerRoot());
	}

	@Test
	public void createsSystemFromThinJson() throws Exception {
		NodeRef system = e2essService.createSsrf(new JSONObject(THIN));
		assertEquals(explorerRoot(), nodeService.getPrimaryParent(system).getParentRef());
		assertEquals(E2essConstants.TYPE_SYSTEM, nodeService.getType(system));
		assertEquals("radar", property(system, ContentModel.PROP_NAME));
		assertEquals("123", property(system, E2essConstants.PROP_JF12));
		assertEquals("4", property(system, E2essConstants.PROP_JF12_REVISION));

		Set<QName> types = new HashSet<QName>();
		for (ChildAssociationRef component : children(system)) {
			types.add(nodeService.getType(component.getChildRef()));
		}
		assertEquals(new HashSet<QName>(Arrays.asList(E2essConstants.TYPE_TRANSMITTER, E2essConstants.TYPE_RECEIVER,
				E2essConstants.TYPE_ANTENNA)), types);
		NodeRef transmitter = nodeService.getChildByName(system, ContentModel.ASSOC_CONTAINS, "T-1");
		// get(0) assumes the transmitter holds only its single frequency range.
		ChildAssociationRef range = children(transmitter).get(0);
		assertEquals(E2essConstants.ASSOC_SINGLE_RANGE, range.getTypeQName());
		assertEquals(E2essConstants.TYPE_FREQUENCY_RANGE, nodeService.getType(range.getChildRef()));
		assertEquals(100, property(range.getChildRef(), E2essConstants.PROP_LOW_END));
		// The range carries the system's jf12 as well, so a jf12 search can also match nodes below
		// the system.
		assertEquals("123", property(range.getChildRef(), E2essConstants.PROP_JF12));
	}

	@Test
	public void createsTreeFromManifest() throws Exception {
		// The manifest form names type, association and properties outright, and nests children.
		// Its values are expected to be stored as given, with no thin-field derivation.
		NodeRef system = e2essService.createSsrf(new JSONObject("{type: 'e2ess:system', assocType: 'cm:contains',"
				+ " assocName: 'e2ess:m1', properties: {'cm:name': 'm1', 'e2ess:jf12': '777'},"
				+ " children: [{type: 'e2ess:antenna', assocType: 'cm:contains', assocName: 'e2ess:ant',"
				+ " properties: {'cm:name': 'ant'}}]}"));
		assertEquals(E2essConstants.TYPE_SYSTEM, nodeService.getType(system));
		assertEquals("777", property(system, E2essConstants.PROP_JF12));
		NodeRef antenna = children(system).get(0).getChildRef();
		assertEquals(E2essConstants.TYPE_ANTENNA, nodeService.getType(antenna));
		assertEquals("ant", property(antenna, ContentModel.PROP_NAME));
	}

	@Test
	public void createsSystemFromXml() throws Exception {
		String xml = "<SSRF><SSRequest><CoordinationNum>J/F 12/555/1</CoordinationNum>"
				+ "<OriginatingAgency>NAVY</OriginatingAgency></SSRequest></SSRF>";
		NodeRef system = e2essService.createSsrf(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		assertEquals(explorerRoot(), nodeService.getPrimaryParent(system).getParentRef());
		// The name 555-1 is derived from coordination number J/F 12/555/1 and the revision; the
		// SSRF has no name element.
		assertEquals("555-1", property(system, ContentModel.PROP_NAME));
		assertEquals("NAVY", property(system, E2essConstants.PROP_ORIGINATING_AGENCY));
	}

	JSONArray search(String query) {
		JSONArray results = new JSONArray();
		// The empty property and aspect sets add no extra columns; skip 0 and limit 10 take the
		// first ten matches.
		int count = e2essService.search(query, "fts-alfresco", results, Collections.<QName>emptySet(),
				Collections.<QName>emptySet(), 0, 10, QueryConsistency.DEFAULT);
		// The count covers direct matches only. Derived rows are appended on top, so the array
		// length minus the derived rows must equal the count.
		assertEquals(count, results.length() - countDerived(results));
		return results;
	}

	int countDerived(JSONArray results) {
		int derived = 0;
		for (int i = 0; i < results.length(); i++) {
			// optBoolean gives false when the flag is missing, so such rows count as direct.
			derived += results.optJSONObject(i).optBoolean(E2essConstants.RS_IS_DERIVED) ? 1 : 0;
		}
		return derived;
	}

	@Test
	public void searchAddsSystemOfMatchedRange() throws Exception {
		NodeRef system = e2essService.createSsrf(new JSONObject(THIN));
		// Only the range has LowEnd 100, so there is one direct hit plus its system as a derived
		// row: 2 rows.
		JSONArray results = search("e2ess:LowEnd:100");
		assertEquals(2, results.length());
		assertFalse(results.getJSONObject(0).getBoolean("isDerived"));
		assertEquals("e2ess:complexProperty", results.getJSONObject(0).getString("baseType"));
		JSONObject derived = results.getJSONObject(1);
		assertTrue(derived.getBoolean("isDerived"));
		assertEquals(system.toString(), derived.getString("nodeRef"));
		assertEquals("e2ess:system", derived.getString("baseType"));
		// The system's association name is its name in the e2ess namespace, so its path ends in
		// e2ess:radar.
		assertEquals("/app:company_home/cm:E2ESS/e2ess:radar", derived.getString("path"));
	}

	@Test
	public void searchListsSystemOnceWhenMatchedDirectlyAndThroughChildren() throws Exception {
		NodeRef system = e2essService.createSsrf(new JSONObject(THIN));
		// The system and the nodes below it all carry jf12 123. The system matches directly and is
		// also reachable through its children, and it must appear exactly once with no derived
		// row.
		JSONArray results = search("e2ess:jf12:123");
		assertEquals(0, countDerived(results));
		int systems = 0;
		for (int i = 0; i < results.length(); i++) {
			systems += system.toString().equals(results.getJSONObject(i).getString("nodeRef")) ? 1 : 0;
		}
		assertEquals(1, systems);
		// The second row is expected to be one of the system's components.
		assertEquals("e2ess:component", results.getJSONObject(1).getString("baseType"));
	}
}
