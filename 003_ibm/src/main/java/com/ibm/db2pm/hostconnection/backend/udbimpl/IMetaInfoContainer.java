/*
 * Gives access to an IMetaInfoEntry looked up by table name.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

public interface IMetaInfoContainer {

	public IMetaInfoEntry getEntry(String tableName);

}
