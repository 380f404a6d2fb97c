/*
 * Holds the schema, view and column names of the DB2 catalog view SYSCAT.STATEMENTS as string
 * constants for use in SQL text.
 */
package com.ibm.db2pm.uwo.load.db;

/**
 * Description: definition of SQL view SYSCAT.STATEMENTS
 * 
 */
public interface DBI_CATStatements
{
    static final String CAT_SCHEMA = "SYSCAT";          // Catalog schema
    static final String CAT_VIEW   = "STATEMENTS";      // Catalog view name

    static final String PKGSCHEMA  = "PKGSCHEMA";
    static final String PKGNAME    = "PKGNAME";
    static final String UNIQUEID   = "UNIQUEID";
    /**
     * The constant is called PKGVERSION, but the column it names is VERSION.
     */
    static final String PKGVERSION = "VERSION";
    static final String STMTNO     = "STMTNO";
    static final String SECTNO     = "SECTNO";
    static final String SEQNO      = "SEQNO";

    static final String TEXT       = "TEXT";
}
