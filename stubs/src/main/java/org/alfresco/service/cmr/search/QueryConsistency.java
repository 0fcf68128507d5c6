package org.alfresco.service.cmr.search;

/**
 * Stand-in for the repository host's query consistency; the in-memory stand-in is always
 * consistent.
 */
public enum QueryConsistency {
	DEFAULT
}
