package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * A SQL data provider that only changes the column mapping of the OS_DATA_DB2 table.
 */
public class PEOSDataProvider extends PESQLDataProvider {

	public PEOSDataProvider(PEInstance peInstance, PEInstanceData instanceData, Connection targetCon, String categoryName, int snapCatType, double dbVersion) {
		super(peInstance, instanceData, targetCon, categoryName, snapCatType, dbVersion);
	}


	/*
	 * For the OS_DATA_DB2 table, MEMBER_ID is read from the source MEMBER column
	 * and MEMBER is mapped to GLOBAL, PART0 or PART<n>.
	 * All other columns are read from the source column of the same name.
	 */
	@Override
	protected MTTable getMetaTable(PEInstanceData instanceData, Connection con, String tableName) {
		MTTable metaData = super.getMetaTable(instanceData, con, tableName);
		if (tableName.equalsIgnoreCase("OS_DATA_DB2")){
			ArrayList<MTColumn> columns = metaData.getColumns();
			int iEnd = columns.size();
			// Edits the column objects returned by the superclass in place. Tables other than
			// OS_DATA_DB2 pass through unchanged.
			for (int i = 0; i < iEnd; i++){
				MTColumn col = columns.get(i);
				if (col.getColumnName().equalsIgnoreCase("MEMBER_ID")){
					col.setSourceColumn("MEMBER");
				} else if (col.getColumnName().equalsIgnoreCase("MEMBER")){
					StringBuilder strBuilder = new StringBuilder();
					// Member -2 becomes GLOBAL and -1 becomes PART0. Any other member n becomes
					// PART followed by n cast to CHAR(3).
					strBuilder.append("CASE MEMBER WHEN - 2 THEN 'GLOBAL' WHEN - 1 THEN 'PART0' ELSE 'PART' || CAST( MEMBER as CHAR( 3 ) ) END");
					col.setSourceColumn(strBuilder.toString());
				} else {
					col.setSourceColumn(col.getColumnName());
				}
			}
		}
		return metaData;
	}

}
