/*
 * Abstract base for collection requests that holds category ids, partition ids and a mode. The
 * lists are stored by reference, not copied, so later changes the caller makes to them show
 * through the getters.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import java.util.List;

public abstract class SqlCollectionRequest {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";
	private List<String> categoryList = null;
	private List<Integer> partitionList = null;
	/**
	 * Left null here and set by subclass constructors; a subclass that skips this makes
	 * getCollectionMode return null.
	 */
	SqlCollectionMode collectionMode = null;

	public SqlCollectionRequest(List<String> categoryList, List<Integer> partitionList) {
		this.categoryList = categoryList;
		this.partitionList = partitionList;
	}

	public List<String> getCategoryList() {
		return categoryList;
	}

	public List<Integer> getPartitionList() {
		return partitionList;
	}
	
	public SqlCollectionMode getCollectionMode() {
		return collectionMode;
	}
	
}
