package com.ibm.db2pm.server.statementtracker;

/**
 * Specifies the type of a database statement: static or dynamic.
 */
public enum StmtType {STATIC, DYNAMIC};
