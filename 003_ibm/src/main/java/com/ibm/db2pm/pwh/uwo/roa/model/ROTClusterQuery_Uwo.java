package com.ibm.db2pm.pwh.uwo.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.CaseProduct;
import com.ibm.db2pm.pwh.roa.model.FromTables;
import com.ibm.db2pm.pwh.roa.model.PWH_ClusterAnalyzer;
import com.ibm.db2pm.pwh.roa.model.PWH_ROTClusterQuery;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.roa.model.SelectItemsC;
import com.ibm.db2pm.pwh.roa.model.SelectItemsI;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.roa.parser.InvalidArithExpr;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;
import com.ibm.db2pm.pwh.uwo.roa.db.DBC_Cluster_Uwo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class has the information to generate the data access to the clustered
 * workload objects (UOWs or stmt text)
 *
 */
public class ROTClusterQuery_Uwo extends PWH_ROTClusterQuery implements DBC_Cluster,
                                                                        DBC_Cluster_Uwo,
                                                                        DBC_RotRot
{

  //constants
  @SuppressWarnings("unused")
  private static final String  copyright                = "Licensed Materials - Property of Acme Software\n" +
                                                          "5724-F89\n" +
                                                          "5724-F90\n" +
                                                          "5655-J49\n" +
                                                          "5655-J50\n" +
                                                          "5697-H82\n" + //$NON-NLS-1$
                                                          "\n(C) Copyright Acme Software 1985, 2009.\n"; //$NON-NLS-1$
  /* variables */

  /** Primary Keys from tables used in ROTs */
  protected Vector   primKeys;






  /*------------------------------------------------------------------------
   * METHODS
   *-----------------------------------------------------------------------*/


  /**
   * Returns a Vector of column names which are the primary key of a table.
   * <br>
   *
   * @param rotTables
   *          Vector which contains the tables of Rule of Thumb.
   *
   * @return Vector which contains the primarykeys of the table.
   */

  public Vector getPrimKeys( Vector rotTables )

  {
    // Resets the list on every call. addPrimKeysOfTable writes into this field, so that method
    // needs this one to have run first.
    primKeys = new Vector();

    Iterator itRotTables = rotTables.iterator();

    while( itRotTables.hasNext() )
    {
      // Elements must be Strings, and a name is matched ignoring case. Names not listed here
      // contribute no keys.
      String element = (String)itRotTables.next();
     
      if (element.equalsIgnoreCase("EVM_BUFFERPOOL")) {             //$NON-NLS-1$
        this.addPrimKeysOfTable(element, BUFFERPOOL_PK);
      }

      if (element.equalsIgnoreCase("EVM_DB")) {                     //$NON-NLS-1$
        this.addPrimKeysOfTable(element, DB_PK);
      }

      if (element.equalsIgnoreCase("EVM_HEADER")) {                 //$NON-NLS-1$
        this.addPrimKeysOfTable(element, HEADER_PK);
      }

      if (element.equalsIgnoreCase("EVM_STMT_OPERATIONS")) {        //$NON-NLS-1$
        this.addPrimKeysOfTable(element, STMT_OPERATIONS_PK);
      }

      if (element.equalsIgnoreCase("EVM_STMT_SUMMARY")) {           //$NON-NLS-1$
        this.addPrimKeysOfTable(element, STMT_SUMMARY_PK);
      }

      if (element.equalsIgnoreCase("EVM_STMT_TEXTS")) {             //$NON-NLS-1$
        this.addPrimKeysOfTable(element, STMT_TEXTS_PK);
      }

      if ("EVM_CONNECTION_HEADER".equalsIgnoreCase(element)) {      //$NON-NLS-1$
        this.addPrimKeysOfTable(element, CONNECTION_HEADER_PK);
      }

      if ("EVM_STMT_SUBSECTIONS".equalsIgnoreCase(element)) {       //$NON-NLS-1$
        this.addPrimKeysOfTable(element, STMT_SUBSECTIONS_PK);
      }

      if ("EVM_STMT_IDENTIFIER".equalsIgnoreCase(element)) {        //$NON-NLS-1$
        this.addPrimKeysOfTable(element, STMT_IDENTIFIER_PK);
      }

      if (element.equalsIgnoreCase("EVM_TABLESPACE")) {             //$NON-NLS-1$
        this.addPrimKeysOfTable(element, TABLESPACE_PK);
      }

      if (element.equalsIgnoreCase("BUFFERPOOL")) {                 //$NON-NLS-1$
        this.addPrimKeysOfTable(element, BUFFERPOOL_PK_S);
      }

      if (element.equalsIgnoreCase("DBASE")) {                      //$NON-NLS-1$
        this.addPrimKeysOfTable(element, DBASE_PK_S);
      }

      if (element.equalsIgnoreCase("TABLE")) {                      //$NON-NLS-1$
        this.addPrimKeysOfTable(element, TABLE_PK_S);
      }

      if (element.equalsIgnoreCase("TABLESPACE")) {                 //$NON-NLS-1$
        this.addPrimKeysOfTable(element, TABLESPACE_PK_S);
      }
    } // End of while getting names of used tables.

    return primKeys;
  }



  /**
   * get those tables of the cluster filter and of the additional columns
   * which are not part of the ROT expression
   *
   * @param exprROTtables
   * @param addROTtables
   * @param clusterFilter
   * @return vector, the tables, which are not part of the rot-tables
   * @throws ROA_Exception
   */
  public static Vector getNonROTexprTables( Vector exprROTtables,
                                            ROT_Rot[] addROTtables,
                                            String clusterFilter )
      throws ROA_Exception
  {
    Vector tablesVector = new Vector( 5 );
    // The set removes duplicates, so the returned vector's order follows the set's iteration
    // order, not the order in the input.
    HashSet tablesSet = new HashSet( 5 );

    try
    {
      // add tables of clusterFilter:
      if( clusterFilter != null )
      {
        for( int i = 0; i < SQL_ACT_TABLES.length; i++)
        {
          final String qual = SQL_ACT_TABLES[i];
          // A table counts only when the filter refers to it qualified as "TABLE.". Tables already
          // in the ROT expressions are skipped.
          if( (clusterFilter.indexOf( qual + "." ) >= 0) && // $NON-NLS-1$
              (!exprROTtables.contains( qual )) )
          {
            tablesSet.add( qual );
          }
        }
      }

      // With no additional-column ROTs, only the filter's tables are returned.
      if( addROTtables == null )
      {
        for( Iterator itSet = tablesSet.iterator();
             itSet.hasNext(); )
        {
          tablesVector.add( (String)itSet.next() );
        }

        return tablesVector;
      }

      for( int i = 0; i < addROTtables.length; i++ )
      {
        final ROT_Rot rot = addROTtables[i];
        final String addCols = rot.getAdditionalColumns();
        if( addCols != null )
        {
          for( final StringTokenizer st = new StringTokenizer( addCols, "," );
               st.hasMoreTokens(); ) // $NON-NLS-1$
          {
            final String qualColumn = st.nextToken().trim();
            // Each additional column must be written as TABLE.COLUMN. A token without '.' makes
            // substring throw, which the catch below rethrows as ROA_Exception.
            final String qual = qualColumn.substring( 0, qualColumn.indexOf( '.' ) );
            if( !exprROTtables.contains( qual ) )
            {
              tablesSet.add( qual );
            }
          }
        }
      }

      for( Iterator itSet = tablesSet.iterator();
           itSet.hasNext(); )
      {
        tablesVector.add( (String)itSet.next() );
      }

      return tablesVector;
    }
    catch( Exception exc )
    {
      // Every failure, including unchecked ones, is rethrown as ROA_Exception carrying the cause.
      exc.printStackTrace();
      ROA_Exception re = new ROA_Exception( exc, "ROTClusterQuery_Uwo", //$NON-NLS-1$
                                            "getNonROTexprTables failed." ); //$NON-NLS-1$
      throw re;
    }
  } // End of getNonROTexprTables



  /** Builds the cluster query for the given rules of thumb. */
  public ROTClusterQuery_Uwo( PWH_ClusterAnalyzer clusterAnalyzer,
                              Vector clusterColVector,
                              ROT_Rot rotArray[],
                              String schema,
                              String clusterFilter )
      throws ROA_Exception
  {
    this.rotArray = rotArray;
    this.schema   = schema + "."; //$NON-NLS-1$

    ROA_Model.sendToLog( 2, "ROTClusterQuery: get columns, divisors and tables for each ROT\n" ); // $NON-NLS-1$

    try
    {
      // All per-ROT arrays share rotArray's length and index, so columns[i], divisors[i] and
      // tablesByROT[i] describe rotArray[i].
      this.columns = new Vector[rotArray.length];
      this.divisors = new Vector[rotArray.length];
      this.tablesByROT = new Vector[rotArray.length];
      this.tables = new Vector();
      this.rotNames = new String[rotArray.length];

      for( int i = 0; i < rotArray.length; i++)
      {
        this.rotNames[i] = rotArray[i].getName();
        // Names are registered in ROT order. Sorting happens only once all are added, just before
        // the map is handed to the analyzer.
        this.rotVsNum.add(rotNames[i], i);

        ArithExpr expr = new ArithExpr( rotArray[i].getValueExpression() );

        try
        {
          expr.parse();
        }
        catch( InvalidArithExpr iae )
        {
          ROA_Exception e = new ROA_Exception( iae, "build ROT query", //$NON-NLS-1$
                                               "the select statement generation for " + //$NON-NLS-1$
                                               rotNames[i] + " failed." ); //$NON-NLS-1$
          throw e;
        }

        this.columns[i] = new Vector();
        this.divisors[i] = new Vector();
        this.tablesByROT[i] = new Vector();

        // setup columns and divisors
        if( expr.isValid() )
        {
          this.columns[i] = expr.getSymbols();
          this.divisors[i] = expr.genDivExpr();
          this.tablesByROT[i] = expr.get1stQual();
        }

        // An invalid expression leaves tablesByROT empty, so it fails here as well. Every ROT
        // needs at least one TABLE.COLUMN reference.
        if( this.tablesByROT[i].size() == 0 )
        {
          ROA_Exception e = new ROA_Exception( null, "build ROT query", //$NON-NLS-1$
                                               "the select statement generation for " + //$NON-NLS-1$
                                               rotNames[i] + " failed." + //$NON-NLS-1$
                                               " Table.column reference missing in rule of thumb expression."  ); //$NON-NLS-1$
          throw e;
        }

        // Generate a vector of unique table names.
        // This vector builds later the from clause.
        boolean found = false;

        for( int k = 0; k < this.tablesByROT[i].size(); k++ )
        {
          found = false;
          String name = null;
          int j;

          for( j = 0; j < this.tables.size(); j++ )
          {
            // Each entry from get1stQual() may list several comma-separated names. The entry
            // counts as found if any of its tokens matches an existing table, ignoring case, and
            // is then added whole.
            String strOfRotNames = (String)this.tablesByROT[i].elementAt(k);

            StringTokenizer st = new StringTokenizer( strOfRotNames, "," ); //$NON-NLS-1$

            while( st.hasMoreTokens() )
            {
              name = st.nextToken().trim();

              if( name.equalsIgnoreCase(this.tables.elementAt(j).toString()) )
              {
                found = true;
              }
            }
          }

          if( (j == 0) | (!found) )
          {
            this.tables.addElement(this.tablesByROT[i].elementAt(k).toString());
          }
        } // End of for k
      } // End of for; generate vector of unique table names.

      this.rotVsNum.sort();
      clusterAnalyzer.setRotVsNum( this.rotVsNum );

      // append table names from the rotQuery-Expressions to this.tables  which
      // are not part of ROT's like EVM_STMT_TEXTS
      Vector addTables = getNonROTexprTables(this.tables, rotArray, clusterFilter);
      Iterator itAddTables = addTables.iterator();

      while( itAddTables.hasNext() )
      {
        this.tables.add( itAddTables.next() );
      }

      // Add HEADER table.

      String roaType = clusterAnalyzer.getGuiInitEntity().getString( "RR_TYPE" ); //$NON-NLS-1$
      roaType = rotArray[0].getType();

      // In case of SQL, header table must be added.
      if( (roaType != null) && (roaType.equalsIgnoreCase("SQL")) )     //$NON-NLS-1$
      {
        // SQL rules always join the header table.
        this.tables.addElement("EVM_HEADER");                          //$NON-NLS-1$
      }

      // Other tables from the tables of the cluster must be considered too.

      this.selectItemsC = new SelectItemsC(clusterColVector, this.rotNames);
      ROA_Model.sendToLog( 2,"\n selectItemsC: " + this.selectItemsC.getItems() );

      // ********************************************
      // Now build the ROT queries and the case product

      ROTQuery_Uwo rotQuery[] = new ROTQuery_Uwo[rotArray.length];

      try
      {
        for( int i = 0; i < rotArray.length; i++ )
        {
          // Gets the schema parameter without the trailing dot that this.schema carries.
          rotQuery[i] = new ROTQuery_Uwo( clusterAnalyzer, this.rotArray[i], schema );
        }

        this.caseProduct = new CaseProduct( clusterAnalyzer, rotQuery );
      }
      catch( PWH_Exception pwhExc )
      {
        ROA_Exception e = new ROA_Exception( pwhExc,
                                             "build ROT query", //$NON-NLS-1$
                                             "the select statement generation for " + //$NON-NLS-1$
                                             Arrays.toString(this.rotNames) + " failed with " + pwhExc.getMessage() + "." ); //$NON-NLS-1$ //$NON-NLS-2$
        throw e;
      }

      ROA_Model.sendToLog( 2, "\n caseProduct: " + this.caseProduct.getCaseProduct() ); // $NON-NLS-1$

      // Merge the tables for the where-clause with the selected columns

      Iterator itClusterCols = clusterColVector.iterator();
      HashSet clusterTables = new HashSet();
      StringBuffer buf = new StringBuffer();
      String name;

      while( itClusterCols.hasNext() )
      {
        // Names are upper-cased so the set comparison with hsTables, also upper-cased, ignores
        // case. Each cluster column must contain a '.', or substring throws.
        name = NLSUtilities.toUpperCase((String)itClusterCols.next());
        buf.append(name + ", ");  // $NON-NLS-1$
        clusterTables.add( name.substring(0,name.indexOf('.')) );
      }

      // Append the clustered tables to the rot-tables

      Iterator iterTables = this.tables.iterator();
      Iterator itClusterTables = clusterTables.iterator();

      HashSet hsTables = new HashSet();

      while( iterTables.hasNext() )
      {
        hsTables.add( NLSUtilities.toUpperCase((String)iterTables.next()) );
      }

      Object nameObj;
      while( itClusterTables.hasNext() )
      {
        nameObj = itClusterTables.next();

        // Only tables not already present are added. A table is added once even when several
        // cluster columns use it.
        if( !hsTables.contains(nameObj) )
        {
          this.tables.add(nameObj);
        }
      }

      // ---------------------------------------------------

      Object[] joinConditionResult = (Object[]) null;
      JoinConditionFactory joinConditionFactory = JoinConditionFactory.getInstance();

      // Construct specific joinConditionPart depending on specific rule type.
      if( roaType.equalsIgnoreCase("SQL") )     //$NON-NLS-1$
      {
        joinConditionResult = joinConditionFactory.getJoinCondition( (byte) 2, this.tables );
      }
      else if( roaType.equalsIgnoreCase("BP") ) //$NON-NLS-1$
      {
        joinConditionResult = joinConditionFactory.getJoinCondition( (byte) 0, this.tables );
      }
      else if( roaType.equalsIgnoreCase("DB") ) //$NON-NLS-1$
      {
        joinConditionResult = joinConditionFactory.getJoinCondition( (byte) 1, this.tables );
      }

      // The factory's vector replaces this.tables, so aliasMap and the FROM list are sized and
      // built from the joined table set, not from the vector gathered above.
      tables = (Vector)joinConditionResult[0];
      this.joinConditions = (String)joinConditionResult[1];

      // Construct 'aliasMap'.
      this.aliasMap = new String[tables.size()][2];

      // Construct 'tableList'.
      FromTables roTablesObj = new FromTables( this );
      this.tableList = roTablesObj.getTableList();
      clusterAnalyzer.setTableList( this.tableList );
      ROA_Model.sendToLog( 2,"\n tableList: " + this.tableList ); //$NON-NLS-1$
    }
    catch( Exception exc )
    {
      exc.printStackTrace();
      ROA_Exception e = new ROA_Exception( exc, "ROTClusterQuery_Uwo", //$NON-NLS-1$
                                           "constructor failed." ); //$NON-NLS-1$
      throw e;
    }
  } // End of constructor with parameter clusterColVector as vector.



  /**
   * Creates a SELECT statement for the cluster object
   *
   */
  public String composeSelectStmt( Vector visibleFixedColumnNames,
                                   Vector nonVisibleFixedColumnNames,
                                   String whereClause,
                                   String orderClause,
                                   Short prepare )
  {
    StringBuffer buf = new StringBuffer( "SELECT "); //$NON-NLS-1$
    rotArray[0].inspect().getString("RR_TYPE") ; //$NON-NLS-1$
    Iterator itFixedColNames = visibleFixedColumnNames.iterator();
    Iterator itHiddenFixedColNames = nonVisibleFixedColumnNames.iterator();
    int iFixedColNames = 0;
    String auxStr = null;
    String visibleWhereClause = ""; //$NON-NLS-1$

    //*****************************************************************
    //  First part: build the select clause.
    //*****************************************************************

    // analyze fixed column names
    while( itFixedColNames.hasNext() )
    {
      if( iFixedColNames == 0 )
      {
        buf.append( "\n" + (String)itFixedColNames.next() ); //$NON-NLS-1$
        iFixedColNames++;
      }
      else
      {
        buf.append( ", " + (String)itFixedColNames.next() );  //$NON-NLS-1$
      }
    }  // end while; put all visible fixed Columns in buf.

    // The counter stops at 1, so this holds 0 or 1 and only says whether any visible column was
    // written.
    int numVisibleFixedCol = iFixedColNames;

    // Analyze 'this.selectItemsI'.
    SelectItemsI selectItemsI = new SelectItemsI( this );
    auxStr = null;

    /*
     * If there are no fixed column names, then, when calling 'getSelectItemsI()'
     * with no arguments, the leading ',' must be removed and a selectItems_I
     * should be generated.
     */
    if( numVisibleFixedCol == 0 )
    {
      // With no visible fixed columns the select items would follow SELECT directly, so the first
      // two characters are dropped: ", A.X, B.Y" becomes "A.X, B.Y". This assumes
      // getSelectItemsI() always begins with a two-character separator.
      auxStr = getSelectItemsI().substring(2);
    }
    else
    {
      auxStr = getSelectItemsI();
    }

    // Items are appended only when SelectItemsI produced any. auxStr is computed either way.
    if( selectItemsI.getItems() != null )
    {
      buf.append( auxStr );
    }

    // analyze invisible fixed column names
    iFixedColNames = 0;
    while( itHiddenFixedColNames.hasNext() )
    {
      if( iFixedColNames == 0 )
      {
        if( selectItemsI.getItems() == null )
        {
          // just one vector of column names
          if( numVisibleFixedCol > 0 )
          {
            buf.append(", ");
            buf.append("\n" + (String)itHiddenFixedColNames.next() ); //$NON-NLS-1$
          }
          else
          {
            buf.append("\n" + (String)itHiddenFixedColNames.next() ); //$NON-NLS-1$
          }
        }
        else  // two vectors of column names
        {
          if( numVisibleFixedCol > 0 )
          {
            // When visible columns or ROT items precede it, the first hidden column needs a
            // separating comma.
            buf.append( ",\n" + (String)itHiddenFixedColNames.next() ); //$NON-NLS-1$
          }
          else
          {
            buf.append( ",\n" + (String)itHiddenFixedColNames.next() ); //$NON-NLS-1$
          }
        }

        iFixedColNames++;
      }
      else
      {
        buf.append( ", " + (String)itHiddenFixedColNames.next() ); //$NON-NLS-1$
      }
    }  // end while; put all hidden fixed Columns in buf.

    // finish select clause
    buf.append(" \nFROM\n"); //$NON-NLS-1$
    buf.append(this.tableList);

    //*****************************************************************
    //  Second part: Build the  where clause.
    //*****************************************************************

    int whereIdx = -1;      // position of 'WHERE'
    String auxWhereClause = null;

    whereClause = setOrderClause(whereClause, orderClause);
    // A null clause becomes a bare "WHERE ", and any clause lacking the keyword gets it prefixed,
    // so a WHERE is always emitted here and the join conditions can follow it.
    if (whereClause == null)
      whereClause = "WHERE ";  // $NON-NLS-1$

    auxWhereClause = NLSUtilities.toUpperCase(whereClause);

    if( (whereClause != null) && (auxWhereClause.indexOf("WHERE") < 0) ) //$NON-NLS-1$
    {
      auxStr = "WHERE " + whereClause; //$NON-NLS-1$
      whereClause = auxStr;
    }

    if(whereClause != null)   // begin where clause
    {
      auxWhereClause = NLSUtilities.toUpperCase(whereClause);
      // whereIdx points just past the five letters of "WHERE", and it is at least 5 only when the
      // keyword was found. For "WHERE A.X = 1", whereIdx is 5 and the visible part is " A.X = 1".
      whereIdx = auxWhereClause.indexOf("WHERE") + 5; //$NON-NLS-1$

      if(whereIdx >= 5)
      {
        auxStr = whereClause.substring(0, whereIdx) + " ";  //$NON-NLS-1$

        visibleWhereClause = whereClause.substring(whereIdx);
        buf.append(" \n" + auxStr);  //$NON-NLS-1$
      }
    }

    //***********************************************
    // Fit the join conditions into the where clause
    //***********************************************

    String joinCondition_Uwo = ""; //$NON-NLS-1$
    if (joinConditions != null)
      joinCondition_Uwo = joinConditions;

    // Join conditions come first, directly after WHERE. The user's filter is then attached with
    // AND, or on its own when there are no joins.
    if(joinCondition_Uwo.length() > 0)
    {
      buf.append("\n " + joinCondition_Uwo); //$NON-NLS-1$
    }

    //**************************************************************************
    //  Fit the (whereClause) filter conditions which are visible for the user.
    //**************************************************************************

    if( !visibleWhereClause.trim().equals("") ) //$NON-NLS-1$
    {
      if(joinCondition_Uwo.length() > 0)
      {
        buf.append("\nAND " + visibleWhereClause); //$NON-NLS-1$
      }
      else
      {
        buf.append("\n" + visibleWhereClause); //$NON-NLS-1$
      }
    }

    //**************************************************************************
    //  Finish the building process for the SQL-select-statement.
    //**************************************************************************

    // fit select and where clause into the select statement
    this.selectStmt = buf.toString();
    auxWhereClause = NLSUtilities.toUpperCase(selectStmt);
    whereIdx = auxWhereClause.indexOf("WHERE"); //$NON-NLS-1$

    // the statement is always built in its non-prepared form
    prepare = Short.valueOf( (short)0 );

    if( (prepare.intValue() == 1) ) // Prepare statement ?
    {
      if(whereIdx > 0) // 'where'
      {
        this.selectStmt = this.selectStmt.substring(0, whereIdx);
      }
    }
    else if(whereIdx > 0) // 'where'
    {
      // If nothing followed WHERE (no join conditions and no user filter), the dangling keyword is
      // cut off so the statement stays valid.
      auxStr = this.selectStmt.substring(whereIdx).trim();

      if(auxStr.equalsIgnoreCase("WHERE")) //$NON-NLS-1$
      {
        this.selectStmt = selectStmt.substring(0, whereIdx);
      }
    }

    // get order details for order by (".. $12$ desc")
    String orderByROT = "";   //$NON-NLS-1$
    int orderByExprIndex = -1;

    if( orderClause != null )
    {
      // orderClause must hold both the "$ and $" markers around the ROT reference, e.g. ... "$12$"
      // desc yields "12". Without them substring gets bad bounds and throws.
      orderByROT = orderClause.substring( orderClause.indexOf("\"$") + 2, orderClause.indexOf("$\"") );  //$NON-NLS-1$ //$NON-NLS-2$
      orderByExprIndex = this.findOrderByExprIndex( orderByROT, this.selectStmt );
    } // End of if; get the details of the order-by expression.

    // fit ordery by clause into the select statement
    if( this.getOrderClause().length() > 0 )
    {
      if(orderByExprIndex >= 0) // only the order by expression is needed
      {
        String aux = this.getOrderClause();
        buf.delete( 0, buf.length() );
        int from = aux.indexOf("\"$"); //$NON-NLS-1$
        int to = aux.indexOf("$\""); //$NON-NLS-1$
        // from-1 also drops the character in front of the opening quote, and the quoted reference
        // is replaced by a column position. For ORDER BY "$12$" DESC with index 3 this gives ORDER
        // BY 3 DESC. buf is reused here because the select text has already been copied into
        // selectStmt.
        buf.append( aux.substring(0, from-1) );
        buf.append(" " + orderByExprIndex);  //$NON-NLS-1$
        buf.append( aux.substring(to + 2) );
        this.selectStmt += " \n" + buf.toString(); //$NON-NLS-1$
      }
      else if( this.getOrderClause() != null )
      {
        this.selectStmt += " \n" + this.getOrderClause(); //$NON-NLS-1$
      }
    } // End of if; attach order-by.

    // Aliases are applied last, after the ORDER BY is attached, so they cover the whole statement.
    replaceByAlias();
    ROA_Model.sendToLog( 2, "\nROTClusterQuery.composeSelectStmt(Vector, Vector, String, String):"  //$NON-NLS-1$
                         + " Generated query:\n"  //$NON-NLS-1$
                         + this.selectStmt );

    return this.selectStmt;
  }  // End of 'composeSelectStmt(Vector,Vector,String,String)



  /**
   * Adds the primary keys of a table to Vector primKeys.
   *
   * @param tableName
   *          the name of the table whose primary keys are to be added
   * @param pk
   *          a string array of the primary key columns of the table
   */

  public void addPrimKeysOfTable( String tableName, String[] pk )
  {
    for( int i = 0; i < pk.length; i++ )
    {
      String aux = "";
      aux = tableName + "." + pk[i]; //$NON-NLS-1$
      // Entries are qualified as TABLE.COLUMN, e.g. table "DBASE" with keys {"A","B"} gives
      // "DBASE.A" and "DBASE.B".
      this.primKeys.add(aux);
    }
  } // End of addPrimKeysOfTable


}  // End of class ROTClusterQuery_Uwo
