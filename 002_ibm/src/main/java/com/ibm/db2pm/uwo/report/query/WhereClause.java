/*
 * Builds the WHERE part of a report query as SQL text plus an ordered list of prepared-statement
 * parameters. setupClause resets all state, keeps the model's report filters whose table and
 * column the model knows, and turns them into grouped OR conditions. The add methods then append
 * further conditions, each opened with WHERE or AND through checkForStart. Every "?" written gets
 * a value and a java.sql.Types code queued in the same order, and hasNextParameter, nextParameter
 * and nextParameterType read them back. Once reading has begun, parameter conditions are refused
 * until clearState runs again.
 */
package com.ibm.db2pm.uwo.report.query;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.util.PartitionParser;

import java.sql.Types;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class WhereClause extends QueryClause {

  private static final String COPYRIGHT = "(C) Copyright Example Corp.\n";

  /**
   * Maps a qualified column "schema.table.column" to the "operator ?" fragments of its filters;
   * orTC ORs all fragments of one key together.
   */
  private HashMap<String, Vector<String>> orClauses = new HashMap<String, Vector<String>>();
  /**
   * As a HashSet it drops filters that are equal under CONF_ReportFilter's equals and hashCode.
   */
  private HashSet<CONF_ReportFilter> filterSet = new HashSet<CONF_ReportFilter>();
  private StringBuffer filterOperand ;

  /**
   * Values for the "?" markers in clause order; prepareParameterTypes holds the matching Types
   * code at the same index.
   */
  private Vector<Object> prepareParameters = new Vector<Object>();
  private Vector<Integer> prepareParameterTypes = new Vector<Integer>();
  /**
   * Null until parameters are first read; a non-null value marks that reading has started.
   */
  private Iterator<Object> prepParamIter ;
  private Iterator<Integer> prepParamTypeIter ;

  WhereClause() {
    filterOperand = new StringBuffer();
    prepParamIter = null ;
    prepParamTypeIter = null ;
  }

  @Override
  void setupClause( BlockQuery bq ) {
    setModel(bq);
    clearState();
    extractFilters();
    createWhereClause();
  }

  void addParameterWhereCondition( String tableName, String operand, String operator, Object parameterValue, int parameterType ) {

    // Invalid input is only traced at detail 4 and ignored, so neither the condition nor its value
    // is added and marker and value counts stay equal.
    if(   tableName == null || operand == null       // check parameters for null
       || operator == null || parameterValue == null
       || parameterType < 0 ) {

      StringBuffer b = new StringBuffer( "addParameterWhereCondition(): Possible invalid parameter(s). Check Load step." );
      b.append( System.getProperty("line.separator") );
      b.append( " tableName: " );
      b.append( tableName );
      b.append( "  operand: " );
      b.append( operand );
      b.append( "  operator: " );
      b.append( operator );
      b.append( "  parameterValue: " );
      b.append( parameterValue );
      b.append( "  parameterType: " );
      b.append( parameterType );

      getModel().getModel().getTrace().printTrace( TraceRouter2.PWH, 4, getClass().getName() + b.toString() );
      return;

    }

    // A parameter added now would come after iterators already built over these vectors.
    if( prepParamIter != null )
      throw new ConcurrentModificationException();     // no modification while parameters are read

    // The lookup uses the upper-cased name while the clause keeps tableName as passed. With schema
    // PWH, table T, operand COL and operator "=", the clause gets " WHERE PWH.T.COL=? " (AND if
    // text already exists) and the value is queued.
    if( getModel().containsTable( NLSUtilities.toUpperCase(tableName) ) ) { // do not add the condition if table is unknown to the model.
      checkForStart();
      clauseAppend( getModel().getPWHSchema() );
      clauseAppend( "." );
      clauseAppend( tableName );
      clauseAppend( "." );
      clauseAppend( operand );
      clauseAppend( operator );
      clauseAppend( "?" );
      clauseAppend( " " );

      // save parameterValue and parameterType
      prepareParameters.add( parameterValue );
      prepareParameterTypes.add( new Integer( parameterType ) );

    } // End of if

  } // End(addParameterWhereCondition)

  /**
   * Compares two schema-qualified columns, e.g. " AND PWH.A.X = PWH.B.Y"; no parameter is queued
   * because no marker is written.
   */
  public void addJoinCondition( String tabName1, String colName1,
                                String operator, String tabName2, String colName2) {
    checkForStart();
    clauseAppend( getModel().getPWHSchema() );
    clauseAppend( "." );
    clauseAppend( tabName1 );
    clauseAppend( "." );
    clauseAppend( colName1 );

    clauseAppend( " " );
    clauseAppend( operator );
    clauseAppend( " " );

    clauseAppend( getModel().getPWHSchema() );
    clauseAppend( "." );
    clauseAppend( tabName2 );
    clauseAppend( "." );
    clauseAppend( colName2 );
  }

  /**
   * The value goes inline as a literal, not as a "?" marker, so the parameter lists are untouched;
   * the column is written without schema.
   */
  public void addCondition( String column, String op, String value ) {
    checkForStart();
    clauseAppend( column);
    clauseAppend( " " );

    clauseAppend(op);
    clauseAppend( " " );

    clauseAppend( "'" );
    // escape embedded quotes so the value stays a single string literal
    clauseAppend( value == null ? null : value.replace( "'", "''" ) );
    clauseAppend( "'" );
  }

  /**
   * A null string adds nothing. A "*" anywhere keeps every member except
   * BlockQuery.SQL_GLOBAL_PARTITION_NR; otherwise parsed numbers form an IN list, e.g. partitions
   * 1, 2, 3 give "PWH.T.MEMBER_ID IN (1,2,3)".
   */
  public void addPartitionClause( String p, String tableName ) {
    if( p != null ) {

      if( p.indexOf( "*" ) > -1 ) {
        checkForStart() ;
        clauseAppend( getModel().getPWHSchema() );
        clauseAppend( "." );
        clauseAppend( tableName );
        clauseAppend( "." );
        clauseAppend( "MEMBER_ID" );
        clauseAppend( " <> " );
        clauseAppend( BlockQuery.SQL_GLOBAL_PARTITION_NR );
      }
      else {
        Collection<Integer> parts = null;
        try {
          parts = PartitionParser.getPartitions(p);
        }
        catch( IllegalArgumentException iae ) {
          // A string the parser rejects is logged and replaced by a one-element list, so an IN
          // condition on MEMBER_ID is still written.
          getModel().getModel().getTrace().printTraceLog( TraceRouter2.PWH, iae.getMessage(), "Use valid partitions string." );
          parts = new Vector<Integer>(1);
          parts.add( new Integer( -99 ) );
        }

        // A null result from the parser adds no condition.
        if( parts != null ) {
          checkForStart() ;
          clauseAppend( getModel().getPWHSchema() );
          clauseAppend( "." );
          clauseAppend( tableName );
          clauseAppend( "." );
          clauseAppend( "MEMBER_ID" );
          clauseAppend( " IN " );
          clauseAppend( getPartitionsString(parts) );
        }
      }
    }
  }

  /**
   * The first call builds both iterators, which also blocks further addParameterWhereCondition
   * calls.
   */
  final boolean hasNextParameter() {
    if( prepParamIter == null ) {
      prepParamIter = prepareParameters.iterator();
      prepParamTypeIter = prepareParameterTypes.iterator();
    } // End of if
    return prepParamIter.hasNext();
  } // end(hasNextParameter)

  /**
   * Value and type iterators advance separately, so callers must take one of each per marker to
   * keep them paired; past the end, next throws NoSuchElementException.
   */
  final Object nextParameter() {
    if( prepParamIter == null )
      hasNextParameter();
    return prepParamIter.next();
  } // end(nextParameter)

  final int nextParameterType() {
    if( prepParamTypeIter == null )
      hasNextParameter();
    return prepParamTypeIter.next().intValue();
  } // end(nextParameterType)


  @Override
  final void clearState() {
    // Clearing the superclass's text makes the next checkForStart open with WHERE again; nulling
    // the iterators allows new parameters.
    super.clearState();
    filterSet.clear();
    orClauses.clear();
    filterOperand.delete(0, filterOperand.length());

    prepareParameters.clear();
    prepareParameterTypes.clear();
    prepParamIter = null;
    prepParamTypeIter = null;
  }

  /**
   * Names are upper-cased before lookup, and the column is checked on its own, not within the
   * filter's table.
   */
  private final void extractFilters() {
    Vector<?> filters = getModel().getReportFilters(); // CONF_Reportfilter
    CONF_ReportFilter filter = null;
    for (int i = 0; i < filters.size(); i++) {
      filter = (CONF_ReportFilter) filters.elementAt(i);
      if (getModel().containsTable( NLSUtilities.toUpperCase(filter.getTable()) ) && getModel().containsColumn( NLSUtilities.toUpperCase(filter.getColumn()) )) { // do not add the filter if table or column is unknown to the model.
        filterSet.add(filter);
      }
    }
  }

  // Each filter value is a ? parameter, queued in the order of the ? markers; a value in
  // quotes ('ABC') is bound without them
  private final void createWhereClause() {
    // Example with schema PWH: filters T.C = 'A' and T.C = 'B' share key "PWH.T.C" and give
    // "(PWH.T.C = ?  or  PWH.T.C = ?)", queuing A then B as VARCHAR. A filter on another column
    // forms its own group, joined with "  AND  ".
    Iterator<CONF_ReportFilter> filterIter = filterSet.iterator();
    // Kept parallel to orClauses key by key and index by index, so values queue in the order orTC
    // writes the markers.
    HashMap<String, Vector<Object>> orValues = new HashMap<String, Vector<Object>>();

    // One WHERE or AND opens the whole block of groups, and only when at least one filter was
    // kept.
    if (filterIter.hasNext()) {
      checkForStart();
    }

    while (filterIter.hasNext()) {
      CONF_ReportFilter filter = filterIter.next();
      String id = getFilterOperand(filter);
      String value = JDBCUtilities.removeQuotes(Types.VARCHAR, filter.getValue());
      if (orClauses.containsKey(id)) {
        (orClauses.get(id)).add(filter.getOperator() + " ?");
        (orValues.get(id)).add(value);
      } else {
        Vector<String> v = new Vector<String>();
        v.add(filter.getOperator() + " ?");
        orClauses.put(id, v);
        orValues.put(id, new Vector<Object>());
        (orValues.get(id)).add(value);
      }
    }

    // Clause text and parameter queue come from this single pass over the keys, which keeps
    // markers and values aligned although HashMap order is unspecified.
    Iterator<String> orIter = orClauses.keySet().iterator();

    while (orIter.hasNext()) {
      String tc = orIter.next();
      clauseAppend(orTC(tc));
      for (int i = 0; i < orValues.get(tc).size(); i++) {
        prepareParameters.add( orValues.get(tc).elementAt(i) );
        prepareParameterTypes.add( new Integer( Types.VARCHAR ) );
      }
      if (orIter.hasNext()) {
        clauseAppend(" ");
        clauseAppend(" AND ");
        clauseAppend(" ");
      }
    }

  } // End(createWhereClause)

  /**
   * Repeats the column before each fragment inside one pair of parentheses; a single fragment
   * gives "(PWH.T.C = ?)".
   */
  private final String orTC(String id) {
     StringBuffer b = new StringBuffer();
     Vector<String> opValue = orClauses.get(id);
     b.append("(");
     for (int i = 0; i < opValue.size(); i++) {
       b.append(id);
       b.append(" ");
       b.append(opValue.elementAt(i));
       if (i < opValue.size()-1) {
         b.append(" ");
         b.append(" or ");
         b.append(" ");
       }
     }
     b.append(")");
     return b.toString();
  }

  /**
   * toString returns a new String, so reusing the buffer does not alter ids already stored as map
   * keys.
   */
  private String getFilterOperand(CONF_ReportFilter f) {
    filterOperand.setLength(0) ; // clear
    filterOperand.append( getModel().getPWHSchema() );
    filterOperand.append( "." );
    filterOperand.append(f.getTable());
    filterOperand.append( "." );
    filterOperand.append(f.getColumn());
    return filterOperand.toString();
  }

  /**
   * The keyword depends only on whether any clause text exists yet, so whichever condition comes
   * first opens the clause.
   */
  private void checkForStart() {
    if(clauseLength() == 0) {
      clauseAppend( " WHERE " );
    } else {
      clauseAppend( " AND " );
    }
  }

  /**
   * Numbers follow the collection's iteration order, e.g. [4, 7] becomes "(4,7)"; an empty
   * collection gives "()".
   */
  private String getPartitionsString( Collection<Integer> p ) {

    Iterator<Integer> iter = p.iterator();
    StringBuffer b = new StringBuffer( "(" );

    while( iter.hasNext() ) {
      b.append( iter.next() ) ;
      if( iter.hasNext() ) {
        b.append( "," );
      }
    } // End of while()

    b.append( ")" );

    return b.toString();

  } // End(getPartitionsString)

} // End of class
