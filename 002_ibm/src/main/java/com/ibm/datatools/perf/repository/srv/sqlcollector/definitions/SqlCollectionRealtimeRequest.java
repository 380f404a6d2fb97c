/*
 * Request for realtime collection. Besides the category and partition lists, it carries an
 * instance id and user, dashboard and session ids, all fixed at construction and exposed by
 * getters.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import java.util.List;

public class SqlCollectionRealtimeRequest extends SqlCollectionRequest {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2011 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";
	
	private Long instanceId = null;
	private String userId = null;
	private String dashboardId = null;
	private String sessionId = null;
	
	public SqlCollectionRealtimeRequest(List<String> categoryIdList, List<Integer> partitionIdList, Long instanceId, String userId, String dashboardId, String sessionId) {
		super(categoryIdList, partitionIdList);
		this.instanceId = instanceId;
		this.userId = userId;
		this.dashboardId = dashboardId;
		this.sessionId = sessionId;
		// The base constructor leaves the package-private mode null, so this assignment makes
		// getCollectionMode return REALTIME.
		collectionMode = SqlCollectionMode.REALTIME;
	}

	public String getUserId() {
		return userId;
	}

	public String getDashboardId() {
		return dashboardId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Long getInstanceId() {
		return instanceId;
	}
	
}
