/*
 * Holds the statement part of a request: flags for collecting dynamic and static statements, a
 * flag limiting collection to new statements, and a list of StmtId values. A new instance starts
 * with all flags false and an empty list. Callers set the flags and fill or replace the list.
 * toString prints a header line and then one line per identifier.
 */
package com.ibm.db2pm.server.statementtracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the statement part of a service method request.
 */
public class StmtIdCollection {
	private boolean collectDynamicStmts;
	private boolean collectStaticStmts;
	private boolean newStmtsOnly ;
	/**
	 * The getter returns this same list, and the setter keeps the caller's list, so changes
	 * through either reference show in both. toString calls size() on it, so it must not be null
	 * when printed.
	 */
	private List<StmtId> stmtIdList;
	
	public StmtIdCollection() {
		stmtIdList = new ArrayList<>();
		collectDynamicStmts=false;
		collectStaticStmts = false;
		newStmtsOnly = false;
	}

	public boolean isCollectDynamicStmts() {
		return collectDynamicStmts;
	}
	
	public void setCollectDynamicStmts(boolean collectDynamicStmts) {
		this.collectDynamicStmts = collectDynamicStmts;
	}
	
	public boolean isCollectStaticStmts() {
		return collectStaticStmts;
	}
	
	public void setCollectStaticStmts(boolean collectStaticStmts) {
		this.collectStaticStmts = collectStaticStmts;
	}
	
	public boolean isNewStmtsOnly() {
		return newStmtsOnly;
	}
	
	public void setNewStmtsOnly(boolean newStmtsOnly) {
		this.newStmtsOnly = newStmtsOnly;
	}
	
	public List<StmtId> getStmtIdList() {
		return stmtIdList;
	}
	
	public void setStmtIdList(List<StmtId> stmtIdList) {
		this.stmtIdList = stmtIdList;
	}
	
	@Override
	public String toString() {
		String lineFeedChar = System.getProperty("line.separator"); 
		
		StmtId stmtId = null;
		int numberOfStmtIds = stmtIdList.size();
		StringBuffer buf = new StringBuffer();
		
		buf = buf.append("StmtIdCollection.toString():"); //$NON-NLS-1$
		buf = buf.append(new StringBuilder("new statements only=").append(newStmtsOnly).toString()); //$NON-NLS-1$
		buf = buf.append(new StringBuilder(";collect dyn stmts=").append(collectDynamicStmts).toString()); //$NON-NLS-1$
		buf = buf.append(new StringBuilder(";collect static stmts=").append(collectStaticStmts).append(lineFeedChar).toString()); //$NON-NLS-1$
		
		// Identifiers are numbered from 0, so two ids give "Statement identifier 0 =..." and
		// "Statement identifier 1 =...". Each line ends with the platform line separator.
		for (int i=0; i<numberOfStmtIds; i++) {
			stmtId = stmtIdList.get(i);
			buf = buf.append(new StringBuilder("Statement identifier ").append(i).append(" =").append(stmtId.toString()).append(lineFeedChar).toString()); //$NON-NLS-1$
		}
		
		return new String(buf.toString());
	}
}
