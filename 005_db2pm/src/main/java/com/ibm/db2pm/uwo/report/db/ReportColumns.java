package com.ibm.db2pm.uwo.report.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;
import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReportColumns implements REPORT_STRING_CONST 
{
  // list of CONF_ReportField objects
  private Vector fields = null;
  // list of CONF_ReportFilter objects
  private Vector reportFilters = null;
  // list of CONF_ReportSort objects
  private Vector reportSorts = null;
  // from clause
  private String fromClause = null;
  // where clause
  private String whereCondition = null;
  // order by clause
  private String orderByClause = null;
  // select statement
  private PreparedStatement select = null;
  // result data set
  private ResultSet rs = null;
  // result set meta data
  private ResultSetMetaData rsmd = null;
  // current column
  private int resultSetCounter = 0;
  // flag indicating if the result set has more rows
  private boolean hasMoreRows = false;
  // the number of columns in the result set
  private int columnCount = 0;
  // flag indicating the first row from the result set
  private boolean firstRow = true;
  // the list of tables that appear in the fields element list
  private Vector tableNames = null;
  // the list of columns that appear in the fields element list
  private Vector columnNames = null;
  // flag indicating that group by columns should be included in the select statement
  private boolean groupByColumns = false;
  // the fetch clause appended to the query
  private String fetchClause = null;
  // the values of the previous row, used to compute the deltas
  private Vector lastRow = null;
  // list with tables on which outer join should be performed
  private Vector joinTables = null;
  // list of conditions for outer join
  private Vector joinConditions = null;
  // initial capacity of the table of 'or' values in the filters
  private final int MAX_ORVALUES = 20;
  // the max length of a sql identifier
  private final int MAX_SQLID = 30;
  // maximum length of a column type in order to be included in 'group by' clause
  private final int MAX_GROUPBYLENGTH = 256; 
  // list of objects that will be used to represent the parameters in case the condition contains '?' parameters
  private Vector prepareParameters = null;
  // the current class name
  private final String CLASSNAME = "com.ibm.db2pm.uwo.report.db.ReportColumns";

  //----------------------------------------------------------------------
  /**
   * The Constructor
   * Constructs a <code>ReportColumns</code> object.
   * 
   * @param fields a list of <code>CONF_ReportField</code> objects which is a selected field columns for the report
   * @param filters a list of <code>CONF_ReportFilter</code> objects which is a filter columns for the report
   * @param sorts a list of <code>CONF_ReportSort</code> objects which is a sort columns for the report
   * @param llid the LL_ID value the table of the first field is restricted to
   */
  public ReportColumns(Vector fields, Vector filters, Vector sorts, int llid)
  {
    this.fields = fields;
    columnCount = fields.size();
    reportFilters = new Vector();
    reportSorts = new Vector();
    prepareParameters = new Vector();   
    Enumeration fieldEnumeration = fields.elements();
    CONF_ReportField field = null;
    tableNames = new Vector();
    columnNames = new Vector();
    while(fieldEnumeration.hasMoreElements()){
      field = (CONF_ReportField)fieldEnumeration.nextElement();
      if(!tableNames.contains(field.getTable().toUpperCase())){
        tableNames.addElement(field.getTable().toUpperCase());
      }
      if(!columnNames.contains(field.getColumn().toUpperCase())){
        columnNames.addElement(field.getColumn().toUpperCase());
      }
    }
    
    // we need to check if there are any filters or order by clauses based on column that
    // do not appear in the selected fields list
    if(filters != null){
      Enumeration filterEnumeration = filters.elements();
      CONF_ReportFilter filter = null;
      while(filterEnumeration.hasMoreElements()){
        filter = (CONF_ReportFilter)filterEnumeration.nextElement();
        if(tableNames.contains(filter.getTable().toUpperCase()) && columnNames.contains(filter.getColumn().toUpperCase())){
          reportFilters.addElement(filter);
        }
      }
    }  
    
    if(sorts != null){
      Enumeration sortEnumeration = sorts.elements();
      CONF_ReportSort sort = null;
      while(sortEnumeration.hasMoreElements()){
        sort = (CONF_ReportSort)sortEnumeration.nextElement();
        if(tableNames.contains(sort.getTable().toUpperCase()) && columnNames.contains(sort.getColumn().toUpperCase())){
          reportSorts.addElement(sort);
        }
      }
    }

    if(reportFilters != null && reportFilters.size() > 0){
      whereCondition = createSQLFilter();
    }else{
      whereCondition = "";
    }

    if(reportSorts != null && reportSorts.size() > 0){
      orderByClause = createSQLSort();
    }else{
      orderByClause = "";
    }

    // generate a parameter where condition for the first column table
    if(columnCount > 0){
      addParameterWhereCondition(((CONF_ReportField)fields.firstElement()).getTable(), "LL_ID", "=", new Integer(llid)); 
    }
  }
  
  //----------------------------------------------------------------------
  /**
   * Adds a fetch clause to be applied when executing the query
   * 
   * @param fetch the fetch clause to be applied
   * @exception None.
   */
  public void addFetchClause(String fetch){
    fetchClause = fetch;
  }
  
  //----------------------------------------------------------------------
  /**
   * Adds an outer join on the first specified table based on join condition with the table specified
   * by <code>joinWithTable</code>.
   * 
   * @param tableName the table on which outer join will be added
   * @param joinCondition the join condition
   * @param joinWithTable the table joined with
   * @exception None.
   */
  public void addJoin(String tableName, String joinCondition, String joinWithTable){
    if(tableNames != null && tableNames.contains(tableName.toUpperCase())){
      if(joinTables == null){
        joinTables = new Vector();
      }
      joinTables.addElement(tableName.toUpperCase());
      if(joinConditions == null){
        joinConditions = new Vector();
      }
      joinConditions.addElement(joinCondition.toUpperCase());
      
      // move the joined tables to the end of the table list
      if(tableNames.contains(joinWithTable.toUpperCase())){
        tableNames.removeElement(joinWithTable.toUpperCase()); 
        tableNames.removeElement(tableName.toUpperCase());
      }
      tableNames.add(joinWithTable.toUpperCase());
      tableNames.add(tableName.toUpperCase());
    }
  }

  //----------------------------------------------------------------------
  /**
   * Adds a where condition NOT RELATED to the filters from the report generation
   * 
   * @param tabName1 the first table name
   * @param colName1 the first column to appear after the name of the table
   * @param operator the operator used to compare the two columns
   * @param tabName2 the second table name
   * @param colName2 the second column to appear after the name of the second table
   * @exception None.
   */
  public void addWhereCondition(String tabName1, String colName1, String operator, String tabName2, String colName2){
    if(columnCount > 0){
      StringBuffer buf = new StringBuffer(whereCondition);
      if(whereCondition.length() > 0){
        buf.append(" and ");
      }else{
        buf.append(" ");
      }
      buf.append("DB2PM").append(".").append(tabName1).append(".").append(colName1).append(operator).append("DB2PM")
         .append(".").append(tabName2).append(".").append(colName2);
      whereCondition = buf.toString();
    }
  }
  
  //----------------------------------------------------------------------
  /**
   * Adds a where condition NOT RELATED to the filters from the report generation
   * the condition will be added using a ? parameter
   * 
   * @param tableName the table name
   * @param columnName the column to appear after the name of the table
   * @param operator the operator used to compare the column with the value
   * @param parameterValue the value to be compared with the column specified
   * @exception None.
   */
  public void addParameterWhereCondition(String tableName, String columnName, String operator, Object parameterValue){
    if(columnCount > 0 && tableNames.contains(tableName.toUpperCase())){
      StringBuffer buf = new StringBuffer(whereCondition);
      if(whereCondition.length() > 0){
        buf.append(" and ");
      }else{
        buf.append(" ");
      }
      buf.append("DB2PM").append(".").append(tableName).append(".").append(columnName).append(operator).append("?").append(" ");
      whereCondition = buf.toString();
      prepareParameters.add(parameterValue);
    }
  }

  //----------------------------------------------------------------------
  /**
   * Creates the SQL where clause from the conditions 
   * @return String The SQL where clause .
   * @exception None.
   */
  public String createSQLFilter()
   {
      String key = null;
      String orClause = null;
      Hashtable orValues = new Hashtable(MAX_ORVALUES);
      // the ? parameters of each orValues clause, in the order of its expressions
      Hashtable orParameters = new Hashtable(MAX_ORVALUES);

      //iterate through the filter values
      Iterator filterIter = reportFilters.iterator();
      while(filterIter.hasNext())
      {
         // get each filter value, and create key in orValues hashtable for it
         CONF_ReportFilter confReportFilter = (CONF_ReportFilter)filterIter.next();
         key = new StringBuffer("DB2PM.").append(confReportFilter.getTable()).append(".").append(confReportFilter.getColumn()).toString();


         // now build into expression, the value as a ? parameter
         String expr = new StringBuffer(key)
               .append(" "). 
               append(confReportFilter.getOperator()).
               append(" ").append("?").toString();

         // a value in quotes ('ABC') is bound without them
         String value = JDBCUtilities.removeQuotes(Types.VARCHAR, confReportFilter.getValue());

         // if already have an expression matching this key
         if (orValues.containsKey(key))
         {
            // get the hashed value
            orClause = (String)orValues.get(key);

            // now chop out the '(' from the start
            orClause = orClause.substring(1, orClause.length()); 

            // put the new expression in front, reopening the '('
            orClause = new StringBuffer("(").append(expr).append(" or ").append(orClause).toString();
            ((Vector)orParameters.get(key)).insertElementAt(value, 0);
         }
         else
         {
            orClause = new StringBuffer("(").append(expr).append(")").toString();
            orParameters.put(key, new Vector());
            ((Vector)orParameters.get(key)).add(value);
         }

         // now put the built up clause back onto the hashed value
         orValues.put(key, orClause);
      }

      // build send sql where clause ("and"ed together)
      String filterClause = "";
      Enumeration keysEnum = orValues.keys();
      while (keysEnum.hasMoreElements())
      {
         key = (String)keysEnum.nextElement();
         orClause = (String)orValues.get(key);
         
         // add the whole new orClause on to the send sql filter
         filterClause = new StringBuffer(filterClause).append(" and ").
         		append(orClause).toString();
         prepareParameters.addAll((Vector)orParameters.get(key));

      }

      // now chop the initial ' and ' from the start of string
      if (filterClause.length() > 5)
      {
         int beginIndex = 5;
         filterClause = filterClause.substring(beginIndex, filterClause.length());
      }

      return filterClause;
   }


   //----------------------------------------------------------------------
  /**
   * Creates the SQL order by clause from the sort columns
   * @return String The SQL sort clause .
   * @exception None.
   */
  public String createSQLSort() {
    String orderClause = "";
    StringBuffer orderColumn = null;
    Iterator iter = reportSorts.iterator();
    while(iter.hasNext()){
      CONF_ReportSort confReportSort = (CONF_ReportSort)iter.next();
      orderColumn = new StringBuffer(",");
      orderColumn.append("DB2PM");
      orderColumn.append(".");
      orderColumn.append(confReportSort.getTable());
      orderColumn.append(".");
      orderColumn.append(confReportSort.getColumn());
      orderColumn.append(" ");
      orderColumn.append(confReportSort.getSorttype());
      orderClause = new StringBuffer(orderClause).append(orderColumn.toString()).toString();
    }

    if(orderClause.length() > 1){
    	orderClause = new StringBuffer(" order by ").append(orderClause.substring(1, orderClause.length())).toString();
    }
    
    return orderClause;
  }
  
  //----------------------------------------------------------------------
  /**
   * Executes the query and stores the result set data
   * @param con a valid connection
   * @exception None.
   */
  public void executeQuery(Connection con) {
	REPORT_Trace.traceMethodEntry(CLASSNAME + ".executeQuery", "Connection");
    if(columnCount > 0) {
      CONF_ReportField field = null;
      StringBuffer buffer = new StringBuffer();
      // if groupByColumns flag is true will hold all group column names
      StringBuffer group = new StringBuffer();
      buffer.append(" select ");
      Enumeration fieldEnumeration = fields.elements();
      while(fieldEnumeration.hasMoreElements()) {
        field = (CONF_ReportField)fieldEnumeration.nextElement();
        if(field.getDerived().length() > 0) {
          buffer.append(field.getDerived());
          buffer.append(" ");
          buffer.append(field.getElementIdentifier().substring(0, field.getElementIdentifier().length() < MAX_SQLID ? field.getElementIdentifier().length() : MAX_SQLID - 1));
          // derived columns are always added to the group by clause
          group.append(field.getDerived());
          group.append(",");
        }else{
          // tables are qualified with the DB2PM schema
          buffer.append("DB2PM");
          buffer.append(".");
          buffer.append(field.getTable());
          buffer.append(".");
          buffer.append(field.getColumn());
          if(field.getTypeLength() < MAX_GROUPBYLENGTH){
            group.append("DB2PM");
            group.append(".");
            group.append(field.getTable());
            group.append(".");
            group.append(field.getColumn());
            group.append(",");
          }else{
            // a column too long for grouping discards the group by columns collected so far
            group  = new StringBuffer();
          }
        }
        if(fieldEnumeration.hasMoreElements()) {
          buffer.append(",");
        }
      }
      
      
      if(fromClause == null) {
        fromClause = "";
      }
      StringBuffer from = new StringBuffer(fromClause);
      if(!fromClause.equals("")) {
        from.append(",");
      }
      StringBuffer buffer2 = new StringBuffer(whereCondition);

      for(int i = 0; i < tableNames.size(); i++) {
      	if(joinTables != null && joinTables.contains(tableNames.elementAt(i))){
      	  // we need to construct the outer join
          from.setCharAt(from.length() - 1, ' ');
          from.append(" LEFT OUTER JOIN ");
          from.append("DB2PM");
          from.append(".");
          from.append(tableNames.elementAt(i));
          from.append(" on ");
          from.append(joinConditions.elementAt(joinTables.lastIndexOf(tableNames.elementAt(i))));
      	}else{ 
      	  from.append("DB2PM");
          from.append(".");
          from.append(tableNames.elementAt(i));
          if(tableNames.size() > 1){
            if(i < tableNames.size() - 1) {
              from.append(",");
            }
            if(i > 0) {
              if(buffer2.toString().length() > 0) {
                buffer2.append(" and ");
              }
              buffer2.append("DB2PM");
              buffer2.append(".");
              buffer2.append(tableNames.elementAt(i));
              buffer2.append(".");
              buffer2.append("LL_ID");
              buffer2.append("=");
              buffer2.append("DB2PM");
              buffer2.append(".");
              buffer2.append(tableNames.elementAt(0));
              buffer2.append(".");
              buffer2.append("LL_ID");
            }
          }
      	}
      }

      // get a string from the stringbuffer
      fromClause = from.toString();
      
      if(fromClause.length() > 0) {
        buffer.append(" from ");
        buffer.append(fromClause);
      }
      whereCondition = buffer2.toString();
      if(whereCondition.length() > 0) {
        buffer.append(" where ");
        buffer.append(whereCondition);
      }
      buffer.append(" ");
      if(groupByColumns) {
        if(group.toString().length() > 0) {
          buffer.append(" group by ");
          buffer.append(group.toString().substring(0, group.length() - 1));
        }
      }
      buffer.append(" ");
      buffer.append(orderByClause);
      buffer.append(" ");
      if(fetchClause != null) {
        buffer.append(fetchClause);
        buffer.append(" ");
      }
      buffer.append(" for fetch only with ur ");

      try {
        select = con.prepareStatement(buffer.toString());
		Object value = null;
		for(int i = 0; i < prepareParameters.size(); i++){
		  value = prepareParameters.elementAt(i);
		  if(value instanceof Integer){
		    select.setObject(i + 1, value, Types.INTEGER);
		  }else if(value instanceof String){
		    select.setObject(i + 1, value, Types.VARCHAR);
		  }
		}
        Object[] args=new Object[1];
        args[0] = buffer.toString();
        String message = PwhUwoServer_String.getString("REPORT_TRACE_QUERY",args);
        REPORT_Trace.printTrace(message);
        rs = select.executeQuery();
        rsmd = rs.getMetaData();
        hasMoreRows = rs.next();
      } catch(SQLException e) {
        REPORT_Trace.printTraceLog(e.getMessage());
      }
    }else{
      hasMoreRows = false;
    }
	REPORT_Trace.traceMethodExit(CLASSNAME + "executeQuery:", "");
  }

  //----------------------------------------------------------------------
  /**
   * Gets the next relevant row, i.e.  the VALUES of the GAUGE and COUNTER are substracted
   * between current and previous row (depth 1)
   * @return String[] The entire row requested.
   * @exception None.
   */
  public String[] getNextDeltaRow() {
    String[] ret = new String[columnCount];
    if(firstRow) {
      lastRow = new Vector();
      for(int i = 0; i < columnCount; i++) {
        lastRow.addElement(getNextValue());
        ret[i] = lastRow.elementAt(i).toString();
      }
      firstRow = false;
      return ret;
    }
    for(int i = 0; i < columnCount; i++) {
      ret[i] = getNextDeltaValue().toString();
    }
    return ret;
  }

  //----------------------------------------------------------------------
  /**
   * Gets the next relevant value as the difference to the previous row
   * @return Object The value requested.
   * @exception None.
   */

  private Object getNextDeltaValue() {
    Object ret = new Object();
    if(hasMoreRows) {
      CONF_ReportField field = null;
      try {
        field = (CONF_ReportField)fields.elementAt(resultSetCounter);
      } catch(ArrayIndexOutOfBoundsException e) {
        REPORT_Trace.printTraceLog(e.getMessage());
        return ret;
      }
        try {
          String elementType = field.getElementType();
          if(elementType != null && !elementType.equals("")) {
            if(elementType.equals("COUNTER")) {
              Object tmp = new Integer(rs.getInt(field.getColumn()));
              ret = new Integer(((Integer)tmp).intValue() - ((Integer)lastRow.elementAt(resultSetCounter)).intValue());
              lastRow.setElementAt(tmp, resultSetCounter);
            }
            else if(elementType.equals("GAUGE")) {
              Object tmp = new Integer(rs.getInt(field.getColumn()));
              ret = new Integer(((Integer)tmp).intValue() - ((Integer)lastRow.elementAt(resultSetCounter)).intValue());
              lastRow.setElementAt(tmp, resultSetCounter);
            }
            else if(elementType.equals("INFORMATION")) {
              ret = rs.getString(field.getColumn());
              // keep only the last token of EVENT_TIME
              if (field.getColumn().equalsIgnoreCase("EVENT_TIME")) {
                StringTokenizer st = new StringTokenizer(ret.toString());
                while (st.hasMoreTokens()) {
                  ret = st.nextToken();
                }
              }
            }
            else if(elementType.equals("TIME")) {
              Object tmp = new Double(rs.getDouble(field.getColumn()) / 1000.0);
              ret = new Double(((Double)tmp).doubleValue() - ((Double)lastRow.elementAt(resultSetCounter)).doubleValue());
              lastRow.setElementAt(tmp, resultSetCounter);
            }
            else if(elementType.equals("TIMESTAMP")) {
              Timestamp ts = rs.getTimestamp(field.getColumn());
              ret = getDateString(ts);
            }
            else if(elementType.equals("WATER MARK")) {
              ret = new Integer(rs.getInt(field.getColumn()));
            }
          }// End iF Exists ElementType
          else {
            // the resultset column counter starts at 1
            switch(rsmd.getColumnType(resultSetCounter + 1)) {
            // ARRAY
              case 2003: {
                break;
              }
              // BIGINT
              case -5: {
                Object tmp = new Long(rs.getLong(resultSetCounter + 1));
                ret = new Long(((Long)tmp).longValue() - ((Long)lastRow.elementAt(resultSetCounter)).longValue());
                lastRow.setElementAt(tmp, resultSetCounter);
                break;
              }
              // BINARY
              case -2: {
              }
              // LONGVARBINARY
              case -4: {
              }
              // BINARY LARGE OBJECT
              case 2004: {
              }
              // CHARACTER LARGE OBJECT
              case 2005: {
              }
              // BIT
              case -7: {
                ret = rs.getObject(resultSetCounter + 1);
                break;
              }
              // CHAR
              case 1: {
              }
              // VARCHAR
              case 12: {
              }
              // LONGVARCHAR
              case -1: {
                ret = rs.getString(resultSetCounter + 1);
                break;
              }
              // NUMERIC
              case 2: {
              }
              // DECIMAL
              case 3: {
                Object tmp = new Double(rs.getDouble(resultSetCounter + 1));
                ret = new Double(((Double)tmp).doubleValue() - ((Double)lastRow.elementAt(resultSetCounter)).doubleValue());
                lastRow.setElementAt(tmp, resultSetCounter);
                break;
              }
              // INTEGER
              case 4: {
              }
              // SMALLINT
              case 5: {
                Object tmp = new Integer(rs.getInt(resultSetCounter + 1));
                ret = new Integer(((Integer)tmp).intValue() - ((Integer)lastRow.elementAt(resultSetCounter)).intValue());
                lastRow.setElementAt(tmp, resultSetCounter);
                break;
              }
              // REAL
              case 7: {
              }
              // FLOAT
              case 6: {
              }
              // DOUBLE
              case 8: {
                Object tmp = new Double(rs.getDouble(resultSetCounter + 1));
                ret = new Double(((Double)tmp).doubleValue() - ((Double)lastRow.elementAt(resultSetCounter)).doubleValue());
                lastRow.setElementAt(tmp, resultSetCounter);
                break;
              }
              // TINYINT
              case -6: {
                Object tmp = new Integer(rs.getInt(resultSetCounter + 1));
                ret = new Integer(((Integer)tmp).intValue() - ((Integer)lastRow.elementAt(resultSetCounter)).intValue());
                lastRow.setElementAt(tmp, resultSetCounter);
                break;
              }
              // DATE
              case 91: {
                ret = rs.getDate(resultSetCounter + 1);
                break;
              }
              // TIME
              case 92: {
                Object tmp = new Double(rs.getDouble(resultSetCounter + 1) / 1000.0);
                ret = new Double(((Double)tmp).doubleValue() - ((Double)lastRow.elementAt(resultSetCounter)).doubleValue());
                lastRow.setElementAt(tmp, resultSetCounter);
                break;
              }
              // TIMESTAMP
              case 93: {
                Timestamp ts = rs.getTimestamp(resultSetCounter + 1);
                ret = getDateString(ts);
                break;
              }
              default: {
                ret = "";
              }
            }
          } // End Else Select The ColumnType

          // is this our last read column / resultset element
          if(resultSetCounter == columnCount - 1) {
            hasMoreRows = rs.next();
            resultSetCounter = 0;
            firstRow = false;
          } else {
            resultSetCounter++;
          }

        } catch(SQLException e) {
          REPORT_Trace.printTraceLog(e.getMessage());
        }
      }
    return ret;
  }
  
  //----------------------------------------------------------------------
  /**
   * Gets the entire next row
   * @return String[] The entire row requested.
   * @exception None.
   */
  public String[] getNextRow() {
    String[] ret = new String[columnCount];
    for(int i = 0; i < columnCount; i++) {
      ret[i] = getNextValueString();
    }
    firstRow = false;
    return ret;
  }
  
  //----------------------------------------------------------------------
  /**
   * Gets the next relevant value
   * @return Object The value requested.
   * @exception None.
   */
  public Object getNextValue() {
    Object ret = new Object();
    if(hasMoreRows) {
      CONF_ReportField field = null;
      try {
        field = (CONF_ReportField)fields.elementAt(resultSetCounter);
      } catch(ArrayIndexOutOfBoundsException e) {
        REPORT_Trace.printTraceLog(e.getMessage());
        return ret;
      }
      try {
        String elementType = field.getElementType();
        if(elementType != null && !elementType.equals("")) {
          if(elementType.equals("COUNTER")) {
            ret = new Integer(rs.getInt(field.getColumn()));
          }
          else if(elementType.equals("GAUGE")) {
            ret = new Integer(rs.getInt(field.getColumn()));
          }
          else if(elementType.equals("INFORMATION")) {
            ret = rs.getString(field.getColumn());
            // keep only the last token of EVENT_TIME
            if (field.getColumn().equalsIgnoreCase("EVENT_TIME")) {
              StringTokenizer st = new StringTokenizer(ret.toString());
              while (st.hasMoreTokens()) {
                ret = st.nextToken();
              }
            }
          }
          else if(elementType.equals("TIME")) {
            ret = new Double(rs.getDouble(field.getColumn()) / 1000.0);
          }
          else if(elementType.equals("TIMESTAMP")) {
            Timestamp ts = rs.getTimestamp(field.getColumn());
            ret = getDateString(ts);
          }
          else if(elementType.equals("WATER MARK")) {
            ret = new Integer(rs.getInt(field.getColumn()));
          }
        }// End iF Exists ElementType
        else {
          // the resultset column counter starts at 1
          switch(rsmd.getColumnType(resultSetCounter + 1)) {
          // ARRAY
            case 2003: {
              break;
            }
            // BIGINT
            case -5: {
              ret = new Long(rs.getLong(resultSetCounter + 1));
              break;
            }
            // BINARY
            case -2: {
            }
            // LONGVARBINARY
            case -4: {
            }
            // BINARY LARGE OBJECT
            case 2004: {
            }
            // CHARACTER LARGE OBJECT
            case 2005: {
            }
            // BIT
            case -7: {
              ret = rs.getObject(resultSetCounter + 1);
              break;
            }
            // CHAR
            case 1: {
            }
            // VARCHAR
            case 12: {
            }
            // LONGVARCHAR
            case -1: {
              ret = rs.getString(resultSetCounter + 1);
              break;
            }
            // NUMERIC
            case 2: {
            }
            // DECIMAL
            case 3: {
              ret = new Double(rs.getDouble(resultSetCounter + 1));
              break;
            }
            // INTEGER
            case 4: {
            }
            // SMALLINT
            case 5: {
              ret = new Integer(rs.getInt(resultSetCounter + 1));
              break;
            }
            // REAL
            case 7: {
            }
            // FLOAT
            case 6: {
            }
            // DOUBLE
            case 8: {
              ret = new Double(rs.getDouble(resultSetCounter + 1));
              break;
            }
            // TINYINT
            case -6: {
              ret = new Integer(rs.getInt(resultSetCounter + 1));
              break;
            }
            // DATE
            case 91: {
              ret = rs.getDate(resultSetCounter + 1);
              break;
            }
            // TIME
            case 92: {
              ret = new Double(rs.getDouble(field.getColumn()) / 1000.0);
              break;
            }
            // TIMESTAMP
            case 93: {
              Timestamp ts = rs.getTimestamp(resultSetCounter + 1);
              ret = getDateString(ts);
              break;
            }
            default: {
              ret = "";
            }
          }
        } // End Else Select The ColumnType

        // is this our last read column / resultset element
        if(resultSetCounter == columnCount - 1) {
          hasMoreRows = rs.next();
          resultSetCounter = 0;
          firstRow = false;
        } else {
          resultSetCounter++;
        }

      } catch(SQLException e) {
        REPORT_Trace.printTraceLog(e.getMessage());
      }
    }
    return ret;
  }
  
  //----------------------------------------------------------------------
  /**
   * Gets the next relevant value as a String
   * @return String The value requested.
   * @exception None.
   */
  public String getNextValueString() {
    String ret = "";
    if(hasMoreRows) {
      CONF_ReportField field = null;
      try {
        field = (CONF_ReportField)fields.elementAt(resultSetCounter);
      } catch(ArrayIndexOutOfBoundsException e) {
        REPORT_Trace.printTraceLog(e.getMessage());
        return ret;
      }
      try {
        String elementType = field.getElementType();
        if(elementType != null && !elementType.equals("")) {
          if(elementType.equals("COUNTER")) {
            ret = Integer.toString(rs.getInt(field.getColumn()));
          }
          else if(elementType.equals("GAUGE")) {
            ret = Integer.toString(rs.getInt(field.getColumn()));
          }
          else if(elementType.equals("INFORMATION")) {
            ret = rs.getString(field.getColumn());
            // return an empty string if the result string is null
            if(ret==null){
              ret = "";
            }
            // keep only the last token of EVENT_TIME
            if (field.getColumn().equalsIgnoreCase("EVENT_TIME")) {
              StringTokenizer st = new StringTokenizer(ret.toString());
              while (st.hasMoreTokens()) {
                ret = st.nextToken();
              }
            }
          }
          else if(elementType.equals("TIME")) {
            ret = Double.toString(rs.getDouble(field.getColumn()) / 1000.0);
          }
          else if(elementType.equals("TIMESTAMP")) {
            Timestamp ts = rs.getTimestamp(field.getColumn());
            if (field.getColumn().equalsIgnoreCase("DISCONN_TIME")) {
              ret = getTimeString(ts);
            } 
            else {
              ret = getDateString(ts);
            }
          }
          else if(elementType.equals("WATER MARK")) {
            ret = Integer.toString(rs.getInt(field.getColumn()));
          }
        }// End iF Exists ElementType
        else {
          // the resultset column counter starts at 1
          switch(rsmd.getColumnType(resultSetCounter + 1)) {
          // ARRAY
            case 2003: {
              break;
            }
            // BIGINT
            case -5: {
              ret = Long.toString(rs.getLong(resultSetCounter + 1));
              break;
            }
            // BINARY
            case -2: {
            }
            // LONGVARBINARY
            case -4: {
            }
            // BINARY LARGE OBJECT
            case 2004: {
            }
            // CHARACTER LARGE OBJECT
            case 2005: {
            }
            // BIT
            case -7: {
              ret = rs.getObject(resultSetCounter + 1).toString();
              break;
            }
            // CHAR
            case 1: {
            }
            // VARCHAR
            case 12: {
            }
            // LONGVARCHAR
            case -1: {
              ret = rs.getString(resultSetCounter + 1);
              if(ret==null){
                ret = "";
              }
              break;
            }
            // DECIMAL
            case 3: {
              ret = rs.getBigDecimal(resultSetCounter + 1).toString();
              break;
            }
            // SMALLINT
            case 5: {
              ret = Integer.toString(rs.getInt(resultSetCounter + 1));
              break;
            }
            // NUMERIC
            case 2: {
            }
            // REAL
            case 7: {
            }
            // FLOAT
            case 6: {
            }
            // DOUBLE
            case 8: {
              ret = Double.toString(rs.getDouble(resultSetCounter + 1));
              break;
            }
            // INTEGER
            case 4: {
            }
            // TINYINT
            case -6: {
              ret = Integer.toString(rs.getInt(resultSetCounter + 1));
              break;
            }
            // DATE
            case 91: {
              ret = rs.getDate(resultSetCounter + 1).toString();
              break;
            }
            // TIME
            case 92: {
              ret = Double.toString(rs.getDouble(field.getColumn()) / 1000.0);
              break;
            }
            // TIMESTAMP
            case 93: {
              Timestamp ts = rs.getTimestamp(resultSetCounter + 1);
              ret = getDateString(ts);
              break;
            }
            default: {
              ret = "";
            }
          }
        } // End Else Select The ColumnType

        // is this our last read column / resultset element
        if(resultSetCounter == columnCount - 1) {
          hasMoreRows = rs.next();
          resultSetCounter = 0;
          firstRow = false;
        } else {
          resultSetCounter++;
        }

      } catch(SQLException e) {
        REPORT_Trace.printTraceLog(e.getMessage());
      }
    }
    return ret;
  }

  //----------------------------------------------------------------------
  /**
   * Tests if has more rows to process
   * @return boolean true if has more row, false otherwise.
   * @exception None.
   */
  public boolean hasMoreRows() {
    return hasMoreRows;
  }

  //----------------------------------------------------------------------
  /**
   * Sets the group by flag indicating that group by columns should be included
   * @exception None.
   */
  public void setGroupByColumns() {
    groupByColumns = true;
  }

  private String getTimeString(Timestamp ts) {
    String date = "";
    if(ts != null) {
      Calendar cal = Calendar.getInstance();
      cal.setTime(ts);
      // format the time in the local format
      date = DateFormat.getTimeInstance().format(cal.getTime());
   }
    return date;
  }

  //----------------------------------------------------------------------
  /**
   * Converts the given <code>java.sql.Timestamp</code> to a string represented time and date
   * depending on the system locale.
   * @param ts the timestamp
   * @return the formatted date and time, or an empty string if <code>ts</code> is null.
   * @exception None.
   */
  private String getDateString(Timestamp ts) {
    String date = "";
    if(ts != null) {
      Calendar cal = Calendar.getInstance();
      cal.setTime(ts);
      // change it to the local YMD
      date = DateFormat.getDateInstance().format(cal.getTime());
      date = new StringBuffer(date).append(" ").toString();
      date = new StringBuffer(date).append(DateFormat.getTimeInstance().format(cal.getTime())).toString();
    }
    return date;
  }

  //----------------------------------------------------------------------
  /**
   * finalizes this object and closes the current result set and the select statement
   * @exception None.
   */
  public synchronized void finalize() throws Throwable {
    try {
      if(rs != null) {
          rs.close();
        if(select != null) {
          select.close();
        }
      }
    } catch(SQLException e) {
      REPORT_Trace.printTraceLog(e.getMessage());
    } finally {
      super.finalize();
    }
  }
}
