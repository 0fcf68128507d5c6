/*
 * Converts a thin SSRF JSON object, a flat record with "transmitters", "receivers" and "antennas"
 * arrays whose entries may hold frequency ranges, into the full manifest format that
 * createTreeFromManifest consumes, with type, assocType, assocName, properties and children at
 * each level. ssrfJson2Json builds the system level, using getJf12Data to settle jf12, revision
 * and coordination number and nameFromJson to pick names. createComponent builds each component
 * and getFrequencies builds its frequency ranges. Short keys are turned into e2ess-prefixed names
 * by propQName and toQName.
 */
package net.pelritra.e2ess.impl;

import net.pelritra.e2ess.E2essConstants;

import org.alfresco.model.ContentModel;
import org.alfresco.util.GUID;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;

public class E2essThinJsonAdapter {
	
	private static final Log logger = LogFactory.getLog(E2essThinJsonAdapter.class);
	
	static String serialToName(String serial) {
		// Example: "AB:12:34" becomes "AB-12-34".
		return serial.replaceAll(":", "-");
	}
	
	/**
	 * Fills in whichever of jf12 and coordinationNum is missing from the other. Example:
	 * coordinationNum "J/F 12/1234/5" splits into four segments, giving jf12 "1234" and revision
	 * "5"; a coordination number with fewer than three segments throws
	 * ArrayIndexOutOfBoundsException rather than JSONException.
	 */
	static JSONObject getJf12Data(JSONObject obj) throws JSONException {
		// The revision may come from "revision" or from the revision property's local name, in
		// that order.
		String revision = obj.optString("revision", obj.optString(E2essConstants.PROP_JF12_REVISION.getLocalName(), null));
		String jf12 = obj.optString("jf12", null);
		String coordinationNum = obj.optString("coordinationNum", null);
		if (jf12 == null && coordinationNum != null) {
			String[] segs = coordinationNum.split("/");
			jf12 = segs[2];
			revision = segs.length > 3 ? segs[3] : "";
		} else if (coordinationNum == null && jf12 != null) {
			// Example: jf12 "1234" with revision "5" gives "J/F 12/1234/5", and with no revision
			// gives "J/F 12/1234".
			coordinationNum = revision == null ? "J/F 12/" + jf12  : "J/F 12/" + jf12 + "/" + revision;
		}
		if (revision == null) revision = "";
		if (coordinationNum == null) coordinationNum = "";
		// "NAvail" is the placeholder jf12 that nameFromJson refuses to use as a name.
		if (jf12 == null) jf12 = "NAvail";		
		JSONObject jf12Data = new JSONObject();
		jf12Data.put("jf12", jf12);
		jf12Data.put("revision", revision);
		jf12Data.put("coordinationNum", coordinationNum);
		return jf12Data;		
	}
	
	/**
	 * Picks a node name from the first rule that matches: explicit name, jf12 with revision, jf12
	 * alone, serial, min-max, then low-high; e.g. jf12 "1234" with revision "5" gives "1234-5". A
	 * random GUID is returned when nothing matches or a value cannot be read.
	 */
	static String nameFromJson(JSONObject obj) {			
		try {
			if (obj.has("name")) {
				return obj.getString("name");
			} else if (obj.has("jf12") && obj.has("revision") && !obj.getString("jf12").equals("NAvail")) {
				return obj.getString("jf12") + "-" + obj.getString("revision");
			} else if (obj.has("jf12") && obj.has(E2essConstants.PROP_JF12_REVISION.getLocalName()) && !obj.getString("jf12").equals("NAvail")) {
				return obj.getString("jf12") + "-" + obj.getString(E2essConstants.PROP_JF12_REVISION.getLocalName());
			} else if (obj.has("jf12") && !obj.getString("jf12").equals("NAvail")) {
				return obj.getString("jf12");
			} else if (obj.has("serial")) {
				return serialToName(obj.getString("serial"));
			} else if (obj.has("max") && obj.has("min")) {
				return obj.getString("min") + "-" + obj.getString("max");
			} else if (obj.has(E2essConstants.PROP_HIGH_END.getLocalName()) && obj.has(E2essConstants.PROP_LOW_END.getLocalName())) {
				return obj.getString(E2essConstants.PROP_LOW_END.getLocalName()) + "-" + obj.getString(E2essConstants.PROP_HIGH_END.getLocalName());
			}
		} catch (JSONException e) {
			logger.warn("Problem processing property", e);
		}				
		return GUID.generate();
	}
	
	/**
	 * Maps the thin keys "revision", "min" and "max" to the model's property local names and
	 * prefixes every key with "e2ess:".
	 */
	static String propQName(String val) {
		if ("revision".equals(val)) return toQName(E2essConstants.PROP_JF12_REVISION.getLocalName());
		if ("min".equals(val)) return toQName(E2essConstants.PROP_LOW_END.getLocalName());
		if ("max".equals(val)) return toQName(E2essConstants.PROP_HIGH_END.getLocalName());
		return toQName(val);
	}
	
	static String toQName(String val) {
		return "e2ess:" + val;
	}

	/**
	 * Each entry becomes a frequency range node attached by ASSOC_SINGLE_RANGE. It inherits the
	 * parent's jf12 and revision, and every key of the entry is copied as a property after them.
	 */
	static JSONArray getFrequencies(JSONArray arr, String jf12, String revision) throws JSONException {		
		JSONArray children = new JSONArray();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject child = arr.getJSONObject(i);
			JSONObject props = new JSONObject();
			JSONObject obj = new JSONObject();
			String name = nameFromJson(child);					
			props.put(E2essConstants.PROP_JF12.toString(), jf12);
			props.put(E2essConstants.PROP_JF12_REVISION.toString(), revision);
			props.put(ContentModel.PROP_NAME.toString(), name);
			
			for (String pname: JSONObject.getNames(child)) {
				props.put(propQName(pname),child.get(pname));
			}					
			
			obj.put("assocType", E2essConstants.ASSOC_SINGLE_RANGE);
			obj.put("assocName", toQName(name));
			obj.put("type", E2essConstants.TYPE_FREQUENCY_RANGE);
			obj.put("properties", props);
			
			children.put(obj);
		}
		return children;
	}
	
	static JSONObject createComponent(JSONObject component, String type, String jf12, String revision) throws JSONException {
		
		// Components default to an empty children array when they have no frequency list.
		JSONObject obj = new JSONObject(), props = new JSONObject();		
		JSONArray children = new JSONArray();		
		obj.put("assocType",  ContentModel.ASSOC_CONTAINS);		
		String name = nameFromJson(component);
		obj.put("assocName", toQName(name));
		// The type is the plural group name without its trailing character
		obj.put("type", toQName(type.substring(0, type.length() - 1)));
		
		props.put(E2essConstants.PROP_JF12.toString(), jf12);
		props.put(E2essConstants.PROP_JF12_REVISION.toString(), revision);
		props.put(ContentModel.PROP_NAME.toString(), name);
		
		// "name" is skipped because the name has already been set from nameFromJson. If both
		// "frequencies" and the frequency range local name are present, whichever is visited later
		// replaces the other's children.
		for (String pname: JSONObject.getNames(component)) {
			if (!"name".equals(pname)) {
				if ("frequencies".equals(pname) || E2essConstants.TYPE_FREQUENCY_RANGE.getLocalName().equals(pname)) {						
					children = getFrequencies(component.getJSONArray(pname), jf12, revision);
				} else {
					props.put(propQName(pname),component.get(pname));
				}
			}
		}		
		obj.put("properties", props);
		obj.put("children", children);		
		return obj;
	}

	
	/**
	 * Builds the system object, turning each entry of the three component arrays into a child and
	 * every other key except "name" into a property. The normalized jf12, revision, coordination
	 * number and name are added after the loop. A component key whose value is not an array makes
	 * optJSONArray return null and the loop then throws NullPointerException, which the catch does
	 * not handle.
	 */
	static JSONObject ssrfJson2Json(JSONObject doc) {
		JSONObject system, props;
		JSONArray children;

		system = new JSONObject();
		children = new JSONArray();
		props = new JSONObject();

		try {

			JSONObject jf12Data = getJf12Data(doc);
			String coordinationNum = jf12Data.getString("coordinationNum");
			String jf12 = jf12Data.getString("jf12");
			String revision = jf12Data.getString("revision");
			String name = nameFromJson(doc);
			system.put("type", E2essConstants.TYPE_SYSTEM);
			system.put("assocType",  ContentModel.ASSOC_CONTAINS);			
			system.put("assocName", toQName(name));
			
			for (String pname: JSONObject.getNames(doc)) {
				if ("transmitters".equals(pname) || "receivers".equals(pname) || "antennas".equals(pname)) {
					JSONArray arr = doc.optJSONArray(pname);
					for (int i = 0; i < arr.length(); i++) {
						children.put(createComponent(arr.getJSONObject(i), pname, jf12, revision));
					}
				} else if (!"name".equals(pname)) {
					props.put(propQName(pname),doc.get(pname));									
				}

			}

			props.put(E2essConstants.PROP_JF12.toString(), jf12);
			props.put(E2essConstants.PROP_JF12_REVISION.toString(), revision);
			props.put(E2essConstants.PROP_COORDINATION_NUM.toString(), coordinationNum);
			props.put(ContentModel.PROP_NAME.toString(), name);
			system.put("children", children);
			system.put("properties", props);

			logger.debug(system.toString(2));

		} catch (DOMException | JSONException e) {
			logger.error("Trouble Parsing JSON manifest", e);
			throw new RuntimeException("Trouble JSON Parsing manifest", e);
		}

		return system;
	}
	
}
