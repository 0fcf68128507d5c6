/*
 * Tests the thin JSON adapter's static helpers without starting a repository. They cover filling
 * jf12, revision and coordination number from one another, picking a node name from the first
 * usable field, and mapping thin keys to model property names.
 */
package net.pelritra.e2ess.impl;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class E2essThinJsonAdapterTest {

	static String jf12Data(String json) throws Exception {
		JSONObject data = E2essThinJsonAdapter.getJf12Data(new JSONObject(json));
		// Joins the three fields with "|" so each case is one string compare; an empty middle part
		// means no revision.
		return data.getString("jf12") + "|" + data.getString("revision") + "|" + data.getString("coordinationNum");
	}

	@Test
	public void fillsJf12RevisionAndCoordinationNumFromEachOther() throws Exception {
		assertEquals("123|4|J/F 12/123/4", jf12Data("{coordinationNum: 'J/F 12/123/4'}"));
		assertEquals("123||J/F 12/123", jf12Data("{coordinationNum: 'J/F 12/123'}"));
		assertEquals("123|4|J/F 12/123/4", jf12Data("{jf12: '123', jf12Revision: '4'}"));
		assertEquals("123||J/F 12/123", jf12Data("{jf12: '123'}"));
		// With no coordination number and no jf12, jf12 falls back to NAvail and the other two
		// fields are empty.
		assertEquals("NAvail||", jf12Data("{serial: 'x'}"));
	}

	static String name(String json) throws Exception {
		return E2essThinJsonAdapter.nameFromJson(new JSONObject(json));
	}

	@Test
	public void namesFromFieldsInPriorityOrder() throws Exception {
		assertEquals("n", name("{name: 'n', jf12: '1', revision: '2', serial: 's'}"));
		assertEquals("1-2", name("{jf12: '1', revision: '2', serial: 's'}"));
		assertEquals("1-2", name("{jf12: '1', jf12Revision: '2', serial: 's'}"));
		assertEquals("1", name("{jf12: '1', serial: 's'}"));
		// jf12 NAvail is skipped as if absent, so the serial wins over min and max, with its
		// colons turned to dashes.
		assertEquals("A-B-C", name("{jf12: 'NAvail', revision: '2', serial: 'A:B:C', min: 1, max: 2}"));
		assertEquals("1-2", name("{min: 1, max: 2}"));
		// When nothing usable is present, a generated name of 36 characters is used, the length of
		// a textual UUID.
		assertEquals(36, name("{min: 1}").length());
	}

	@Test
	public void mapsThinKeysToModelNames() {
		assertEquals("e2ess:jf12Revision", E2essThinJsonAdapter.propQName("revision"));
		assertEquals("e2ess:LowEnd", E2essThinJsonAdapter.propQName("min"));
		assertEquals("e2ess:HighEnd", E2essThinJsonAdapter.propQName("max"));
		// A key with no mapping keeps its own name under the e2ess prefix.
		assertEquals("e2ess:AntGain", E2essThinJsonAdapter.propQName("AntGain"));
	}
}
