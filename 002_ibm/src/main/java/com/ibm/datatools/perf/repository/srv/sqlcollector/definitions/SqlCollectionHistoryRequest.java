/*
 * Request for history-mode collection of the given category and partition lists.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import java.util.List;

public class SqlCollectionHistoryRequest extends SqlCollectionRequest {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2011 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";
	
	public SqlCollectionHistoryRequest(List<String> categoryIdList, List<Integer> partitionIdList) {
		super(categoryIdList, partitionIdList);
		// The base constructor leaves the package-private mode null, so this assignment makes
		// getCollectionMode return HISTORY.
		collectionMode = SqlCollectionMode.HISTORY;
	}
	
}
