/*
 * Integer error codes for query groups and queries. Being compile-time constants, they are copied
 * into each class that uses them, so a changed value takes effect there only after that class is
 * recompiled.
 */
package com.ibm.db2pm.pwh.qry.view;

/** Constants for error definitions of query management objects (folder/entity)
 * Range 6000..6099 - query folder errors
 * Range 6100..6199 - query entity errors
 */
public final class QRY_SYMB_ERR {

  
  // Constants
  // Copyright constant.
    static private final String COPYRIGHT =
        "Licensed Materials - Property of Acme Vendor\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Acme Vendor 1985, 2009.\n";

    
  // Queries
    public static final int QUERYGROUP_NAME_MISSING = 6001;
    public static final int QUERYGROUP_NAME_NOT_UNIQUE = 6002;
     
    /**
     * Query codes run without gaps from 6101 to 6109, leaving 6110 to 6199 free within the
     * documented query range.
     */
    public static final int QUERY_NAME_MISSING = 6101;
    public static final int QUERY_NAME_NOT_UNIQUE = 6102;
    public static final int QUERY_DESCRIPTION_MISSING = 6103;
    public static final int QUERY_DESCRIPTION_LENGTH = 6104;
    public static final int QUERY_IS_READ_ONLY = 6105;
    public static final int QUERY_NO_GROUP_AVAILABLE = 6106;
    public static final int QUERY_EXPRESSION_MISSING = 6107;
    public static final int QUERY_EXPRESSION_LENGTH = 6108;
    public static final int QUERY_WRONG_EXPRESSION = 6109;
    
}
