package org.alfresco.util;

import java.util.UUID;

/**
 * Stand-in for the repository host's GUID generator.
 */
public class GUID {

	public static String generate() {
		return UUID.randomUUID().toString();
	}
}
