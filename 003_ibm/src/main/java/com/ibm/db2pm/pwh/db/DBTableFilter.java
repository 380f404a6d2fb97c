package com.ibm.db2pm.pwh.db;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds at most one predicate per column, keyed by column name; each predicate is an Object[]
 * indexed by COLUMN, OPERATOR and VALUE.
 */
public class DBTableFilter implements Serializable {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
    public static final int COLUMN = 0;
    public static final int OPERATOR = COLUMN + 1;
    public static final int VALUE = OPERATOR + 1;
    public static final String BOOLEAN_AND = "AND";
    public static final String BOOLEAN_OR = "OR";
    public static final String EQUAL_TO = "=";
    public static final String NOT_EQUAL_TO = "<>";
    public static final String LIKE = "LIKE";
    public static final String GREATER_THAN = ">";
    public static final String LESS_THAN = "<";
    public static final String IS = "IS";
    public static final String IS_NOT = "IS NOT";
    /**
     * New filters start enabled; getWhereClause does not read this flag.
     */
    private boolean enabled = true;
    private Hashtable predicates = null;

    /**
     * Constructor for DBTableFilter.
     * Instantiates a new DBTableFilter object.
     */
    public DBTableFilter() {
        predicates = new Hashtable(24);
    }

    /**
     * addSqlPredicate() method adds a predicate to the Hashtable
     * using the given column as the represented key.  The value of
     * this parameter must be the same as the value in the column
     * field of the query.
     * A column of "STD_DAY" represents the column named "STD_DAY".
     * A value is a String, Character, Long, Short value or DBTimestamp.
     * This value will be delimited by a SQL value constraint like
     * an apostrophe.
     * Example:
     * If a field is a String, Character, or DBTimestamp
     * implementation and its value is "1999-08-09" the value
     * in the database will compared using the value '1999-08-09'.
     * 
     * @param column String
     * @param operator String
     * @param value Object
     */
    public void addSqlPredicate(String column, String operator, Object value) {
        Object[] predicate = new Object[3];
        predicate[COLUMN] = column;
        predicate[OPERATOR] = operator;
        predicate[VALUE] = value;
        // A second predicate for the same column replaces the first; a null column makes
        // Hashtable.put throw NullPointerException.
        predicates.put(column, predicate);
    }

    /**
     * getPredicate(String) returns a predicate to the DBTableFilter
     * implementation registered under the given String.  No predicate
     * will be returned if no predicate is registered for the given
     * column.
     * 
     * @param column
     *          the column under which the predicate is registered.
     *          A column of "STD_DAY" returns a predicate with an
     *          equivalent column field.
     * @return Object[]
     */
    public Object[] getPredicate(String column) {
        return (Object[])predicates.get(column);
    }

    /**
     * getWhereClause() method allembles a valid where clause for this
     * DBTableFilter object that can be passed to a statement
     * object at the time of invocation.
     * 
     * @param booleanOperator
     *          either AND or OR
     * @return String
     */
    public String getWhereClause(String booleanOperator) {
        String whereClause = "";
        int predicate_count = predicates.size();
        Enumeration enumColumn = predicates.keys();
        while (enumColumn.hasMoreElements()) {
            Object column = enumColumn.nextElement();
            Object[] predicate = (Object[])predicates.get(column);
            // Every predicate, including the first, is prefixed by the boolean operator, so two
            // predicates give " AND A = 'x'  AND B > 5 " and an empty filter gives "". Predicate
            // order follows Hashtable enumeration, not insertion order.
            whereClause += (" " + booleanOperator + " " + predicate[COLUMN] + " " + predicate[OPERATOR] + " ");
            // Only these five value types are rendered; any other value, including null, adds no
            // text after the operator.
            if (predicate[VALUE] instanceof String) {
                whereClause += (DBTool.sqlValue((String)predicate[VALUE]) + " ");
            } else if (predicate[VALUE] instanceof Character) {
                whereClause += (DBTool.sqlValue((Character)predicate[VALUE]) + " ");
            } else if (predicate[VALUE] instanceof Long) {
                whereClause += (DBTool.sqlValue((Long)predicate[VALUE]) + " ");
            } else if (predicate[VALUE] instanceof Short) {
                whereClause += (DBTool.sqlValue((Short)predicate[VALUE]) + " ");
            } else if (predicate[VALUE] instanceof DBTimestamp) {
                whereClause += (DBTool.sqlValue((DBTimestamp)predicate[VALUE]) + " ");
            }
        }
        return whereClause;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the removed Object[] predicate, or null if the column had none.
     */
    public Object removeSqlPredicate(String column) {
        return predicates.remove(column);
    }

    /**
     * Empties the filter but leaves the enabled flag unchanged.
     */
    public void reset() {
        Object column;
        Enumeration enumColumn = predicates.keys();
        while (enumColumn.hasMoreElements()) {
            column = enumColumn.nextElement();
            predicates.remove(column);
        }
    }

    public void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

}
