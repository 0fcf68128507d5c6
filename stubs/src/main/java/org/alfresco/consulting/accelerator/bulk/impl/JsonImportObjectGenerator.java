package org.alfresco.consulting.accelerator.bulk.impl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the accelerator's JSON import object generator: one import object for each manifest
 * entry, in manifest order. Names may be QName values or text.
 */
public class JsonImportObjectGenerator implements BulkObjectMapperComponent.ImportObjectGenerator {

	private final JSONArray manifest;
	private int next;

	public JsonImportObjectGenerator(JSONArray manifest) {
		this.manifest = manifest;
	}

	@Override
	public BulkObjectMapperComponent.BaseImportObject generateObject() throws JSONException {
		JSONObject entry = manifest.getJSONObject(next++);
		JSONObject properties = entry.optJSONObject("properties");
		return new BulkObjectMapperComponent.BaseImportObject(entry.getString("type"), entry.getString("assocType"),
				entry.getString("assocName"), properties == null ? new JSONObject() : properties);
	}
}
