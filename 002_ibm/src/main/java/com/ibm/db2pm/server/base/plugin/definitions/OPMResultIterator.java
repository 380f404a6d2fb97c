/*
 * Declares a generic iterator over plugin results in which stepping, reading and closing may each
 * throw PluginException.
 */
package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;

public interface OPMResultIterator<E> {

	public boolean hasNext() throws PluginException;
	public E next() throws PluginException;
	public void close() throws PluginException;
}
