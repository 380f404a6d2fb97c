package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Rot;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Rot;
import com.ibm.db2pm.pwh.roa.db.DBT_Rot;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds the SQL query of a ROT, submits it and transfers the rows of the
 * result set into GUI entities.
 */
public abstract class PWH_RotAnalyzer implements DBC_Cluster, DBC_Rot, DBC_RotRot 

 { 
        protected static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n\n"
			+ "(C) Copyright Example Corp. 1985, 2009.\n";

 /** additional column names of the ROT */
 protected Vector additionalColumnNames;
 /** cluster analyzer used for the query */
 protected PWH_ClusterAnalyzer clusterAnalyzer = null;
 
 /** represents a SQL SELECT query of ROT type and contains result sets that for the relating query are affected */
 protected DBT_Rot dbtRotStatistics;
 
 /** comprises all values out of the gui */
 protected GUIEntity guiInitEntity = null;
        
 /** model providing the connection */
 protected ROA_Model model;

 /** sql query being relevant to ROT_Rot*/
 protected String sqlRotQuery;
 
 /** column names of an expression */
 protected Vector valueExpressionColumnNames;

 /**
  * Leaves model null, so submit needs the other constructor.
  */
 public PWH_RotAnalyzer()
 {
 }

/**
 * constructs a ROA_RotAnalyzer instance working on the given model.
 * @param roaModel model providing the connection
 */
 public PWH_RotAnalyzer(ROA_Model roaModel)
 
 {
      
    model = roaModel;
    ROA_Model.sendToLog(2, "ROA_RotAnalyzer instance created.");
 }
       
 /**
 * assigns the current row of the result set to a new GUI Entity:
 * interval timestamp, value, attention, description, value expression,
 * the columns of the value expression and the additional columns.
 * @param rsResultSet The resultset positioned on the row to be transferred.
 * @param rot the rot the query was built for.
 * @exception Exception 
 */
 protected GUI_Rot assignFromResultSet(ResultSet rsResultSet, ROT_Rot rot)
         throws Exception
   {
     
     GUI_Rot nextGUIEntity = new GUI_Rot();
     String columnName = null;
     // For a type other than STAT and ACCT no INTERVAL_TSTAMP is set; a null type throws
     // NullPointerException.
     String roaType = rot.inspect().getString("RR_TYPE");
     
     // STAT:
     if (roaType.equals("STAT"))
           nextGUIEntity.setString("INTERVAL_TSTAMP",rsResultSet.getString("INTERVAL_TSTAMP"));
     // Accounting rows carry their time in INTERVAL_TIME but are stored under the INTERVAL_TSTAMP
     // key.
     if (roaType.equals("ACCT"))
         nextGUIEntity.setString("INTERVAL_TSTAMP",rsResultSet.getString("INTERVAL_TIME"));
     
     nextGUIEntity.setString("VALUE", rsResultSet.getString("VALUE"));
     nextGUIEntity.setString("ATTENTION", rsResultSet.getString("ATTENTION"));
     
     nextGUIEntity.setString("DESCRIPTION", rot.getDescription());
    
     nextGUIEntity.setString("VALUE_EXPR", rot.getValueExpression());
     
     ArithExpr expr = new ArithExpr(rot.getValueExpression());
     
     expr.parse();
     
     valueExpressionColumnNames = expr.getSymbols();
     
     if (rot.getAdditionalColumns() != null)
     {
       // additionalColumnNames is created in buildQuery, which must have run first.
       StringTokenizer st = new StringTokenizer(rot.getAdditionalColumns(),", ");

       while (st.hasMoreTokens())
          additionalColumnNames.add(st.nextToken());
     }
     
     Iterator exprColIter = valueExpressionColumnNames.iterator();
      
     while (exprColIter.hasNext())
     {
          columnName = (String) exprColIter.next();
          
          // The key keeps the qualified name, while the result set is read by the part behind the
          // first dot: X.COL is read as COL, and a name without a dot is read whole.
          String name = columnName.substring(columnName.indexOf('.') + 1);
          
          nextGUIEntity.setString(columnName, rsResultSet.getString(name));
        }
     
     Iterator addtlColIter = additionalColumnNames.iterator();
     
     while (addtlColIter.hasNext())
     {
    	 columnName = (String) addtlColIter.next();
         
         String name = columnName.substring(columnName.indexOf('.') + 1);
         
         nextGUIEntity.setString(columnName, rsResultSet.getString(name));
       }
     
     // now transfer additional MatrixCols

     String additionalMatrixCols = guiInitEntity
         .getString("RC_ADDITIONAL_COLS");
     
     // guiInitEntity must have been set through setGuiInitEntity. Without RC_ADDITIONAL_COLS the
     // row is returned without matrix columns.
     if (additionalMatrixCols != null)
       {
         StringTokenizer st = new StringTokenizer(additionalMatrixCols,", ");
         while (st.hasMoreTokens())
           {
             // Unlike the columns above, matrix column keys are upper-cased.
             columnName = NLSUtilities.toUpperCase(st.nextToken()).trim();
     
             String name = columnName.substring(columnName.indexOf('.') + 1);
             
             nextGUIEntity.setString(columnName, rsResultSet.getString(name));
           }
     
       }
     else return nextGUIEntity;
     
     return nextGUIEntity;
   }

 /**
  * builds the SELECT stmt of the rot.
  * The where clause of the gui entity is appended, the table names are replaced by
  * aliases and from the part starting at WHERE only the keywords WHERE and AND and the
  * alias qualified tokens are kept; a trailing AND is removed.
  * @param rot The ROT the query is built for.
  * @param guiEntity provides the cluster filter columns, the schema and the where clause.
  * @throws PWH_Exception
  */     
 public String buildQuery(ROT_Rot rot, GUI_Rot guiEntity)
         throws PWH_Exception

   {
     valueExpressionColumnNames = new Vector(16, 4);
     additionalColumnNames = new Vector(16, 4); // fills list with additional columnnames of RotRot
     
     Vector clusterColsVector = new Vector();
     	 
     String clusterCols = guiEntity.getString("ROA_CLUST_FILTER_COLS");
     
     if(clusterCols!=null)
       {
         StringTokenizer stok = new StringTokenizer(clusterCols,", ");
         while (stok.hasMoreTokens())
           clusterColsVector.add(stok.nextToken());
       }

     String schema = guiEntity.getString("SCHEMA");
     ROTQuery rotQuery = new ROTQuery(clusterAnalyzer, rot, schema,
         clusterColsVector);

     // Replaces the vector created above; assignFromResultSet later replaces it again with the
     // symbols of the parsed value expression.
     valueExpressionColumnNames = rotQuery.getColumns();
    String whereClause = guiEntity.getString("WHERE_CLAUSE");
     rotQuery.appendWhereClause(whereClause);

     String sqlString = rotQuery.getSelectStmt();
     
     rotQuery.setSelectStmt(sqlString);
     rotQuery.replaceByAlias();
     sqlString = rotQuery.getSelectStmt();
     int xWhere;
     StringBuffer aux1;
     // Case-sensitive search for the first WHERE; without an upper-case WHERE substring gets -1
     // and throws.
     xWhere = sqlString.indexOf("WHERE");
     String last="";
          
     // Tokens are split at whitespace only. Kept are WHERE, tokens starting with T0. to T9. and
     // AND not directly after WHERE; everything else is dropped, so each predicate must be one
     // blank-free token beginning with an alias. Aliases from T10 on do not survive.
     StringTokenizer st = new StringTokenizer(sqlString.substring(xWhere));
     StringBuffer whereBuf = new StringBuffer("");
     int whereBufSize = 0;
     while (st.hasMoreTokens())
     { 
       String nt = st.nextToken();
       if(nt.equalsIgnoreCase("WHERE"))
       {
           whereBuf.append(nt + " ");
           whereBufSize++;
           last = nt;
       }
       // A token shorter than three characters, such as an operator set off by blanks, is dropped.
       if(nt.length() < 3)
         continue;
       if(nt.substring(0,3).equalsIgnoreCase("T0."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T1."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T2."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T3."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T4."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T5."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T6."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T7."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T8."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.substring(0,3).equalsIgnoreCase("T9."))
       {
         whereBuf.append(nt + " ");
         whereBufSize++;
         last = nt;
       }
       else if(nt.equalsIgnoreCase("AND"))
         if(!last.equalsIgnoreCase("WHERE"))
       {
           whereBuf.append(nt + " ");
           whereBufSize++;
           last = nt;
       }
     }
     
     // drop a trailing AND
     if(last.equalsIgnoreCase("AND"))
     {
        // Rebuilds the buffer from all tokens but the last, each preceded by a blank. Example:
        // WHERE T0.A>5 AND T1.B<>0 AND becomes " WHERE T0.A>5 AND T1.B<>0"; without a trailing AND
        // the text keeps a trailing blank.
        StringTokenizer st1 = new StringTokenizer(whereBuf.toString());
        int cnt = st1.countTokens();
        int k=1;
        whereBuf.delete(0,whereBuf.capacity());
        while(st1.hasMoreTokens())
        {
          String nextT = st1.nextToken();
          
          if (k < cnt)
             whereBuf.append(" " + nextT);
          k++;
        }
     
     }
     aux1 = new StringBuffer(sqlString.substring(0,xWhere));
     
     aux1.append(whereBuf.toString());
     rotQuery=null;
      
     return aux1.toString();

   }
       
 /**
  * delivers additional column names.
  * @return The column names being available additionally to the selection.
  */
 public Vector getAdditionalColumnNames()
     {
       return additionalColumnNames;
     }
 
 /**
  * determines and returns the cluster being important for the query model.
  * @return PWH_ClusterAnalyzer The cluster being useful for the query model.
  */
 public PWH_ClusterAnalyzer getClusterAnalyzer()
     {
       return clusterAnalyzer;
     }
 
 /**
  * determines and returns the db results being important for the Rot object.
  * @return DBT_Rot The db results being used for the ROT object.
  */
 public DBT_Rot getDbtRotStatistics()
     {
       return dbtRotStatistics;
     }
 /**
  * get the initial GUIEntity.
  */
 public GUIEntity getGuiInitEntity()
 {
 return guiInitEntity; 
 }
 /**
 * moves to the next row of the submitted query and assigns it to a GUI Entity.
 * @return the GUI Entity of the next row, or null if there is no further row
 */
 public GUI_Rot inspect(ROT_Rot rot)
    throws
    Exception, ROA_Exception
   {
        
     GUI_Rot nextGuiEntity = null;

     try
        {
            // submit must have run, otherwise dbtRotStatistics is null. The end of the rows gives
            // null rather than an exception.
            if (dbtRotStatistics.getRotResultSet().next())
            {
               nextGuiEntity = assignFromResultSet(dbtRotStatistics.getRotResultSet(),rot);
           }

       }
     catch(SQLException e) 
    
      {
          // Only SQLExceptions are wrapped; exceptions from assignFromResultSet pass through
          // unchanged.
          ROA_Exception e1 =
        	    new ROA_Exception(e,
        	      "ROT inspect failed.",
        	      rot.toString());
        	  
          throw e1;
         
      }

        return nextGuiEntity;
   }
 
 /**
  * takes over a cluster analyzer.
  * @param newClusterAnalyzer The cluster being useful to the query model.
  */
 public void setClusterAnalyzer(PWH_ClusterAnalyzer newClusterAnalyzer) 
    {
      clusterAnalyzer = newClusterAnalyzer;
    }
 
 
 /**
  * sets the db results being taken over by the Rot object.
  * @param newDbtRotStatistics value of the new dbtRotStatistics.
  */
 public void setDbtRotStatistics(DBT_Rot newDbtRotStatistics)
   {
     dbtRotStatistics = newDbtRotStatistics;
   }
 /**
  * sets the initial GUIEntity.
  */
 public void setGuiInitEntity(GUIEntity newGuiInitEntity)
 {
	guiInitEntity = newGuiInitEntity; 
 }
 /**
 * builds the SQL query of the rot and submits it on the connection of the model.
 * @param rot the Rot the query is built for.
 * @param guiEntity provides the values for the query.
 * @exception Exception if building or submitting the query fails
 */
 public void submit(ROT_Rot rot, GUI_Rot guiEntity) throws Exception
   {
     
     try{
  
    	 sqlRotQuery = buildQuery(rot, guiEntity);
     }
     catch(Exception ebq)
     {
       // Any failure of buildQuery, also a runtime exception from the token filtering, reaches the
       // caller as ROA_Exception.
       ROA_Exception e1 = new ROA_Exception(ebq,
    		      "build ROT query",
    		      "the select statement generation failed");
    		  
       throw e1;
     }
       
     dbtRotStatistics =
   	  new DBT_Rot(model.getConnection());
     
     if (dbtRotStatistics == null)
      {
         ROA_Exception e2 =
       	  new ROA_Exception(
       	    new Exception(),
       	    "ROA_RotAnalyzer.submit",
       	    "DBT_Rot constructor returned null for:\n"+rot.toString());
         	  
         throw e2;
      }
     // Logged before it is run, so the query is in the log even when submitting fails.
     ROA_Model.sendToLog(2,"\nROA_RotAnalyzer.submit: "+ sqlRotQuery);
     dbtRotStatistics.submit(sqlRotQuery);
     
   }
 
 /**
  * outputs current ROA_RotAnalyzer instance.
  * @return String character string on representation of ROA_RotAnalyser.
  */
 
 @Override
 public String toString()
     {
       String analyzer= "*** ROA_RotAnalyzer ---\n"+
         "sqlQuery        = "+ sqlRotQuery + "\n";

       analyzer = analyzer + "--- ROA_Model ***\n";
    	 
       return analyzer;
     }
 
} // class PWH_RotAnalyzer
