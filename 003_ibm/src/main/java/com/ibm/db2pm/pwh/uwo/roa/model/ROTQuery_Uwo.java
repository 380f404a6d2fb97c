package com.ibm.db2pm.pwh.uwo.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.CaseClause;
import com.ibm.db2pm.pwh.roa.model.FromTables;
import com.ibm.db2pm.pwh.roa.model.NameVsNum;
import com.ibm.db2pm.pwh.roa.model.PWH_ClusterAnalyzer;
import com.ibm.db2pm.pwh.roa.model.PWH_ROTQuery;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.roa.model.SelectItemsR;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.roa.parser.InvalidArithExpr;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;

import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements DBC_Cluster and DBC_RotRot besides extending PWH_ROTQuery. The built statement is
 * kept in selectStmt; appendWhereClause extends it, so each call appends one more condition.
 */
public class ROTQuery_Uwo extends PWH_ROTQuery implements DBC_Cluster, DBC_RotRot
{


//----------------------------------------------------------
/** An SQL SELECT statement to retrieve ROT (rule of thumb)
 *  values to calculate and graph cluster values.
 *
 * The statement consists of the select items built by SelectItemsR,
 * the FROM clause with the involved tables and an optional
 * WHERE clause appended by appendWhereClause. Table names in the
 * where clause are replaced by their aliases (T0, T1, ...).
 *
 * Beware of the necessary uses of blanks and commas.
 *
 * @.group Model
 * @.grouppath Cluster/ROT
 * @.usage new ROTQuery_Uwo( PWH_ClusterAnalyzer , ROT_Rot , String schema, Vector )
 */

//==============================================================
/**
 * Collects the tables referenced by the additional columns of the ROT
 * which are not yet in the given table list, and the tables of the
 * row id columns of the cluster.
 *
 * @param clusterAnalyzer PWH_ClusterAnalyzer for the cluster being analyzed.
 * @param clusterTables   Vector of table names already known
 * @param rot             ROT_Rot rule of thumb
 * @return Vector of the table names, without duplicates
 */
  public static Vector getNonROTclusterTables( PWH_ClusterAnalyzer clusterAnalyzer, Vector clusterTables
                        , ROT_Rot rot )
  {
	    // The result has no duplicates, and its order follows the HashSet, not the order in which
	    // tables were found.
	    Vector tablesVector = new Vector(5);
	    HashSet tablesSet = new HashSet(5);
	    String addCols = rot.getAdditionalColumns();
	    if (addCols != null)
	    {
	    	// additional columns are a comma separated list of qualified column names
	    	StringTokenizer st = new StringTokenizer(addCols, ",");
	    	while(st.hasMoreTokens())
	    	{
	    		String qualColumn = NLSUtilities.toUpperCase(st.nextToken()).trim();
	    		// Every token must be qualified. For example, " bufferpool.pool_reads" is
	    		// upper-cased and trimmed to give the table "BUFFERPOOL".
	    		String qual = qualColumn.substring(0, qualColumn.indexOf('.'));
	    		// The check against the known tables is case-sensitive; the constructor passes its
	    		// ROT tables here.
	    		if(!clusterTables.contains(qual))
	    		{
	    			tablesSet.add(qual);
	    		}
	    	}
	    }

	    // add the tables of the row id columns
	    Iterator itRID = clusterAnalyzer.getRowIdColumnNames().iterator();
	    while(itRID.hasNext())
	    {
	    	String qualColumn = (String)itRID.next();
	    	// Row id tables are added even if they are already in clusterTables.
	    	String table = NLSUtilities.toUpperCase(qualColumn.substring(0, qualColumn.indexOf('.')));
	    	if(!tablesSet.contains(table))
	    	{
	    		tablesSet.add(table);
	    	}
	    }

	    Iterator itSet = tablesSet.iterator();
	    while(itSet.hasNext())
	    {
	    	tablesVector.add((String)itSet.next());
	    }
	    return tablesVector;
  }

//==============================================================
/**
 * Constructor with clusterAnalyzer, ROT_Rot, schema, clusterCols arguments.
 * Create a query statement to retrieve ROT (rule of thumb)
 * values to calculate and graph cluster values.
 *
 * The select list starts with the cluster columns, followed by the
 * select items of the ROT. The FROM clause contains the ROT tables,
 * the tables of additional columns and row ids, and the cluster tables.
 *
 * @param clusterAnalyzer PWH_ClusterAnalyzer for the cluster being analyzed.
 * @param rot             ROT_Rot rule of thumb
 * @param schema          String : DB2 schema
 *
 * @param clusterCols the Vector of cluster columns qualified by the table names
 */
  public ROTQuery_Uwo( PWH_ClusterAnalyzer clusterAnalyzer, ROT_Rot rot, String schema
                        , Vector clusterCols             )
  throws PWH_Exception
  {
	    this.clusterAnalyzer = clusterAnalyzer;
	    this.rot             = rot;
	    // The trailing dot lets schema be put directly in front of a table name.
	    this.schema          = schema + "." ;

	    ArithExpr expr = new ArithExpr ( rot.getValueExpression() ) ;
	    try
	    {
	      expr.parse();
	    }
	    catch ( InvalidArithExpr iae )
	    {
	      ROA_Model.sendToLog(1, "ROTQuery constructor: " + iae.getMessage() );
	    }
	    // Empty vectors make an unparsable value expression leave empty lists instead of null. The
	    // parse error is only logged, not thrown.
	    columns  = new Vector();
	    divisors = new Vector();
	    tables   = new Vector();
	    additionalColumns = rot.getAdditionalColumns();
	    if (expr.isValid())
	    {
		  columns      = expr.getSymbols();                // All columns used by ROT
		  divisors     = expr.genDivExpr();
		  tables       = expr.get1stQual();                //   one or more ROT tables
	    }

	    StringBuffer buf  = new StringBuffer("\n SELECT ") ;

	    // ---------------------------------------------------------
	    //  Prepare columns which will be part of the select, that are associated with each
	    //   of the clustering dimensions, and remember the tables of the cluster columns.
	    // ---------------------------------------------------------

	    // add cluster columns first
	    Iterator itClusterCols = clusterCols.iterator();
	    HashSet clusterTables = new HashSet();
	    while(itClusterCols.hasNext())
	    {
	    	String name = (String)itClusterCols.next();
	    	// Each cluster column is followed by ", " because the ROT select items always follow
	    	// it.
	    	buf.append( name + ", " ) ;
	    	// Cluster columns must be qualified as TABLE.COLUMN; the part before the first dot is
	    	// taken as the table.
	    	clusterTables.add(name.substring(0, name.indexOf('.')));
	    }

	    // ---------------------------------------------------------
	    //  Determine the timestamp column of the interval
	    // ---------------------------------------------------------
	    String roaType = rot.inspect().getString("RR_TYPE");
	    boolean tableFound = false;
	    String tableName = null;

	    // For SQL rules EVM_HEADER is added, so that the START_TIME search below finds a timestamp
	    // column.
	    if ( roaType.equalsIgnoreCase("SQL") )
	    {
	        tables.addElement( "EVM_HEADER" );
	    }

	    // add tables from cluster dimensions to handle additional columns and rowids
	    Vector addTables = getNonROTclusterTables(clusterAnalyzer,tables,rot);
	    Iterator itAddTables = addTables.iterator();
	    while(itAddTables.hasNext())
	    {
	    	tables.add(itAddTables.next());
	    }

	    // search tables for the MAX(interval_to) calculation
	    Iterator iterTables = tables.iterator();
	    // This loop stops at the first table that has an EVENT_TIME or INTERVAL_TO column.
	    while( iterTables.hasNext() && !tableFound )
	    {
	      tableName = (String) iterTables.next();
	      if (tableName.equalsIgnoreCase( "EVM_BUFFERPOOL" ) ||
	    	  tableName.equalsIgnoreCase( "EVM_TABLESPACE" ) ||
	              tableName.equalsIgnoreCase( "EVM_TABLE" ))
	      {	  interval_tstamp = tableName + "." + "EVENT_TIME";
		      tableFound      = true;
	      }
	      if (tableName.equalsIgnoreCase( "BUFFERPOOL" ) ||
	          tableName.equalsIgnoreCase( "DBASE" )      ||
	          tableName.equalsIgnoreCase( "TABLE" )      ||
	          tableName.equalsIgnoreCase( "TABLESPACE" ))
	      {interval_tstamp = tableName + "." + "INTERVAL_TO";
	       tableFound      = true;
	      }
	    }

	    // search tables for the MAX(start_time) calculation, which has preference
	    iterTables = tables.iterator();
	    // This loop does not stop at the first match. A later matching table overrides both the
	    // first loop's result and earlier matches, so START_TIME of an EVM_DB, EVM_STMT_OPERATIONS
	    // or EVM_HEADER table wins unless a matching table comes after it. If no table matches
	    // either loop, interval_tstamp keeps its previous value.
	    while( iterTables.hasNext() )
	    {
	      tableName = (String) iterTables.next();
	      if (tableName.equalsIgnoreCase( "EVM_DB" )             ||
	    	  tableName.equalsIgnoreCase( "EVM_STMT_OPERATIONS") ||
	          tableName.equalsIgnoreCase( "EVM_HEADER" ))
	      {	  interval_tstamp = tableName + "." + "START_TIME";
		      tableFound      = true;
	      }
	      if (tableName.equalsIgnoreCase( "BUFFERPOOL" ) ||
		          tableName.equalsIgnoreCase( "DBASE" )      ||
		          tableName.equalsIgnoreCase( "TABLE" )      ||
		          tableName.equalsIgnoreCase( "TABLESPACE" ))
		  {
			 interval_tstamp = tableName + "." + "INTERVAL_TO";
			 tableFound      = true;
		  }
	    }

	    // interval_tstamp must be determined before the select items are built, since they are
	    // created from it.
	    selectItemsR = new SelectItemsR(clusterAnalyzer, interval_tstamp ,this, new CaseClause(clusterAnalyzer, this));
	    buf.append( selectItemsR.getSelectItemsR() );

	    // ---------------------------------------------------------
	    //  Prepare table list :  make sure to include tables needed
	    //   for join of cluster tables from other than the ROT_table be included.
	    //  Avoid duplicate table names
	    // ---------------------------------------------------------
	    buf.append(" \nFROM " ) ;

	    iterTables = tables.iterator();

	    Iterator itClusterTables = clusterTables.iterator();

	    // build a tables HashSet
	    HashSet hsTables = new HashSet();

	    // Duplicates are dropped through the set. The rebuilt tables vector follows HashSet order,
	    // not the order in which the tables were added.
	    while(iterTables.hasNext())
	    {
	    	// add ROT tables first to be sure they are
	    	// added correctly
	    	hsTables.add(iterTables.next());
	    }

			Iterator iterHsTables = hsTables.iterator();
			tables.clear();
			while(iterHsTables.hasNext())
			{
				tables.add(iterHsTables.next());

			}

	    // Cluster tables are upper-cased before the check, so a lower-case cluster name does not
	    // duplicate a ROT table. New ones are appended after the ROT tables.
	    while(itClusterTables.hasNext())
	    {
	    	String name = (String)itClusterTables.next();
	    	// change names to upper case if not already converted
	    	name = NLSUtilities.toUpperCase(name);
	    	if(!hsTables.contains(name))
	    	{
	    		// add only new table names
	    		tables.add(name);
	    	}
	    }
		// Sized only after the table list is final. appendWhereClause reads the table name from
		// column 0 of each row.
		aliasMap = new String[tables.size()][2];

	    FromTables tableList = new FromTables( this );
	    buf.append(tableList.getTableList() );

	    selectStmt = buf.toString() ;
	    ROA_Model.sendToLog(2,"\nROTQuery constructor selectStmt:\n" + selectStmt);
	    // Runs after selectStmt is set, as the last step.
	    replaceByAlias();
  }

  //***********************************************************************
  /**
   * Append a where clause to this select statement. Row key aliases in the
   * where clause are replaced by the column names, and the table names
   * are replaced by their aliases.
   *
   * @param conditionString a valid SQL where clause
   */
  @Override
  public void appendWhereClause( String conditionString )
  {
	    StringBuffer buf = new StringBuffer( selectStmt );
	    StringBuffer aux = new StringBuffer("");
	    StringBuffer whereBuf = new StringBuffer("");
	    String whereTableName = "";
	    String head = "";
	    String tail = "";
	    Vector rowIdColumnNamesAliases = clusterAnalyzer.getRowIdColumnNamesAliases();
	    Vector rowIdColumnNames        = new Vector(rowIdColumnNamesAliases.size());
	    // Requires the analyzer to be a ROA_ClusterAnalyzer_Uwo; any other analyzer fails with a
	    // ClassCastException.
	    NameVsNum rowKeys = ((ROA_ClusterAnalyzer_Uwo)clusterAnalyzer).getRowKeys();

	    aux.append( conditionString );
	    // convert all $ROWKEY$_xx Aliases to the upper case column names
	    // and remember them
	    Iterator it = rowIdColumnNamesAliases.iterator();
	    while(it.hasNext())
	    {
	    	String alias2 = (String)it.next();
	    	// The number after the "$ROWKEY$_" prefix selects the row key name. For example,
	    	// "$ROWKEY$_12" gives key 12.
	    	String name = rowKeys.getName((Integer.valueOf(alias2.substring("$ROWKEY$_".length()))));
	    	rowIdColumnNames.add(NLSUtilities.toUpperCase(name));
	    	// Only the first occurrence of the alias followed by "=" is rewritten. The "=" itself
	    	// is kept, because y ends at the end of the alias. For example, "$ROWKEY$_3='A'"
	    	// becomes "<NAME>='A'", with NAME the upper-cased name of row key 3.
	    	int x = aux.toString().indexOf(alias2 + "=" );
	    	int y = x + alias2.length();
	    	aux.replace(x, y, NLSUtilities.toUpperCase(name));
	    }
	    conditionString =  aux.toString();
	    // replace all ocurrences of table names by aliases
	    for ( int t = 0; t < aliasMap.length; t++)
	    {
	      int cx = 1; int cy = 0;
	      whereTableName       = aliasMap[t][0] + ".";
	      int len = whereTableName.length() ;        // length of the tablename
	      // delete caps the end at the current length, so this empties the buffer for the next
	      // table.
	      whereBuf.delete( 0 , whereBuf.capacity() );
	      head     = ""; tail = "";
	      // Each match of "TABLE." is replaced by "T<t>.", where t is the row of the table in
	      // aliasMap. For example, with aliasMap[0][0] = "BUFFERPOOL", "WHERE BUFFERPOOL.X = 1"
	      // becomes "WHERE T0.X = 1". Only matches after position 0 are found, so the clause is
	      // expected to start with a keyword such as WHERE.
	      while (conditionString.indexOf(whereTableName,cy) > 0)
	      {
		    cx = conditionString.indexOf(whereTableName,cy);
		    head = conditionString.substring(cy,cx) + "T" + t + "." ;
		    whereBuf.append(head);
		    cy =  cx + ( len ) ;            // skip to next occurrence of tablename.
		    tail = conditionString.substring( cy );
	      }
	      whereBuf.append( tail );
	      // When no table name matched, whereBuf stays empty and the condition is kept unchanged.
	      if (whereBuf.length()>0) conditionString =  whereBuf.toString();
	      String whereClauseInfo = ("--->> whereClause, whereTableName, head, tail, aux, whereBuf\n" +
	    		  				 		"W-- "+ conditionString + "\n" + "N-- "+ whereTableName +
	    		  				 		"\n"+ "H-- "+ head + "\n"+ "T-- "+ tail + "\n"+
	    		  				 		"A-- "+ aux + "\n"+ "B-- "+ whereBuf.toString() );
	      ROA_Model.sendToLog(3,"appendWhereClause: " +  whereClauseInfo );
	    }  //FOR t

	    buf.append(" \n" + conditionString );
	    selectStmt = buf.toString() ;
  }



//**********************************************************************
/**
 * Constructor with clusterAnalyzer, ROT_Rot, schema arguments.
 * Create a query statement to retrieve ROT (rule of thumb)
 * values to calculate and graph cluster values, without specifing
 * the clusterDimension names. The table list is taken from the
 * cluster analyzer.
 *
 * @param clusterAnalyzer PWH_ClusterAnalyzer for the cluster being analyzed.
 * @param rot ROT_Rot rule of thumb.
 * @param schema String DB2 schema.
 */
public ROTQuery_Uwo(PWH_ClusterAnalyzer clusterAnalyzer, ROT_Rot rot, String schema)
throws PWH_Exception
 {
   this.clusterAnalyzer = clusterAnalyzer;
   this.rot             = rot;
   this.schema   = schema + "."	  ;

   ArithExpr expr =  new ArithExpr( rot.getValueExpression() ) ;
   try
   {
     expr.parse();
   }
   catch ( InvalidArithExpr iae )
   {
     ROA_Model.sendToLog(1, "ROTQuery constructor: " + iae.getMessage() );
     throw new PWH_Exception(iae, "ROTQuery constructor: " + iae.getMessage());
   }
   columns  = new Vector();
   divisors = new Vector();
   tables   = new Vector();
   additionalColumns = rot.getAdditionalColumns();
   if (expr.isValid())
   {
	  columns      = expr.getSymbols();              //   one or many columns  used by ROT
	  divisors     = expr.genDivExpr();
	  tables       = expr.get1stQual();              //   one or more ROT tables
   }

   StringBuffer buf  = new StringBuffer("\n SELECT ") ;

   // ---------------------------------------------------------
   //  Determine the timestamp column from the ROT type
   // ---------------------------------------------------------
   String roaType = rot.inspect().getString("RR_TYPE");
   String timeStamp = null;

   if (roaType.equals("BP"))
   {
		timeStamp = "INTERVAL_TO";
   }

   if (roaType.equals("DB"))
   {
	   timeStamp = "INTERVAL_TO";
   }
   else if (roaType.equals("SQL"))
   {
	   timeStamp = "START_TIME";
   }

   // Uses the first ROT table and needs at least one; an unparsable value expression is reported above.
   // Only BP, DB and SQL rules set a timestamp column: BP and DB use INTERVAL_TO, and SQL uses
   // START_TIME.
   interval_tstamp = (String) tables.elementAt(0) + "." + timeStamp;
   selectItemsR = new SelectItemsR(clusterAnalyzer, interval_tstamp, this, new CaseClause(clusterAnalyzer, this));
   buf.append( selectItemsR.getSelectItemsR() );

   // ---------------------------------------------------------
   //  Prepare table list
   // ---------------------------------------------------------
   buf.append(" \nFROM " );
   // Sized to the ROT tables only, not to the analyzer's table list.
   aliasMap = new String[tables.size()][2];

   boolean tableListExists = false;
   // The analyzer's table list is appended as it stands. If it is null, nothing follows FROM.
   if ( clusterAnalyzer.getTableList() != null)
   {
	   buf.append(clusterAnalyzer.getTableList() );
   }

   selectStmt = buf.toString() ;
   ROA_Model.sendToLog(2,"\nROTQuery constructor selectStmt:\n" + selectStmt);
   if (tableListExists)
   {
       replaceByAlias();
   }
 }
}
