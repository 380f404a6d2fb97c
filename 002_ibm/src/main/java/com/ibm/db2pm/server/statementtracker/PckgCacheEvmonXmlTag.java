package com.ibm.db2pm.server.statementtracker;

/**
 * Enumerates the element names within the xml document created by the package cache event monitor.
 */
public enum PckgCacheEvmonXmlTag {
	/**
	 * Constant names are spelled exactly as the element names, lower case with underscores;
	 * renaming one changes the element it stands for.
	 */
	db2_pkgcache_event,
	timestamp,
	section_type,
	executable_id,
	package_schema,
	package_name,
	package_version_id,
	section_number,
	stmt_text
}
