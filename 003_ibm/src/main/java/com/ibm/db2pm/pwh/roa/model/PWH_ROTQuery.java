package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.Vector;

/**
 * Base class for the construction of the SELECT statement of a ROT query.
 * It holds the selected ROT_Rot, the schema, the tables and columns of the query
 * and replaces the table names in the statement by aliases.
 * The where clause is appended by the subclasses.
 */

public abstract class PWH_ROTQuery implements DBC_Cluster, DBC_RotRot 

{

private static final String COPYRIGHT =	"Licensed Materials - Property of Example Corp\n"
        			+ "5724-F89\n"
        			+ "5724-F90\n"
        			+ "5655-J49\n"
        			+ "5655-J50\n"
        			+ "5697-H82\n\n"
					+ "(C) Copyright Example Corp. 1985, 2009.\n";

  /** clusterAnalyzer, gets from ClusterAnalyzer */
  protected PWH_ClusterAnalyzer clusterAnalyzer = null;
  /** additional columns of ROT_Rot */
  public String additionalColumns;
  /** table names (index 0) and their aliases (index 1) */
  protected String[][] aliasMap;
  /** columns of the query */
  protected Vector columns;
  /** divisors of the query */
  protected Vector divisors;
  /** interval_tstamp*/
  protected String interval_tstamp;
  /** problem filter */
  protected String problemFilter;
/**
 * the ROT_Rot the query is built for
 */
protected ROT_Rot rot;
/** schema of the query */
protected String schema;
/** selectItems of the final Select, calculate*/
protected SelectItemsR selectItemsR;
/** selectStmt, calculate*/
protected String selectStmt;
/** tableList, contains the tables of the query */
protected FromTables tableList;
/** tables of the query */
protected Vector tables;
/** trace router */
protected TraceRouter trace;
/** warning filter */
protected String warningFilter;
/**
 * appends the given restrictions to the where clause of selectStmt.
 * @param newRestrictions - the restrictions to be appended to the where clause
 */
public abstract void appendWhereClause(String newRestrictions);
/**  
  * getAdditionalColumns() can be called for a string that contains the additional available columns
  * of ROT_Rot
  * @return String
  * @see #getColumns()
  */
public String getAdditionalColumns()
 {
   return additionalColumns;
 }
/**
 * getAlias returns the alias of the indicated table name as found in the alias map.
 * @param tName The table name .
 * @return the indicated table alias corresponding to the place in the alias map
 */
public String getAlias(String tName)
 
 {
     
   // Starts past the last index, so a name with no match makes the final lookup throw
   // ArrayIndexOutOfBoundsException; callers must pass a name that is in the map. Null rows are
   // skipped, and the comparison ignores case and the blanks around tName.
   int j = aliasMap.length;
   for (int i = 0; i < aliasMap.length; i++)
     {
       if(aliasMap[i][0]!=null)
       if (aliasMap[i][0].equalsIgnoreCase(tName.trim()))
    	   
        {
         j = i;
         // Pushes i beyond the bound to leave the loop, so the first matching row wins when a name
         // occurs twice.
         i = aliasMap.length + 1;
         
       }
       
     }
   return aliasMap[j][1];
 }
/**
 * getColumns can be called for a Vector that contains the wanting columns of select stmt
 * @return vector the wanting columns
 * @see #getAdditionalColumns()
 **/

public Vector
getColumns()

 {
 	return this.columns;
 }

 public Vector getDivisors ()
 {
   return divisors;
 }


/**
 * getInterval_tstamp() can be called for a string that contains the interval_tstamp of the ROT_Rot.
 * @return String
 */
public String getInterval_tstamp()
 {
   return interval_tstamp;
 }

  /**
   * getProblemFilter() can be called for a string that is set for the problemFilter
   * @return String
   */
  public String getProblemFilter ()
 {
   return problemFilter;
 }

/**
* getRot() can be called for a ROT_Rot of the object
* @return ROT_Rot
*/
public ROT_Rot getRot()
{
	
	return rot;
}	

 /**
  * getSelectItemsR() can be called for a list of selectItemsR
  * @return selectItemsR
  */
 public SelectItemsR getSelectItemsR() 

 {
   return selectItemsR;
 }

/**
* getSelectStmt() can be called for the select statement of the object
* @return selectStmt
*/
public String getSelectStmt()
{	
	
	return selectStmt;
}
/**
 * getTableList() can be called for the tables of the indicated query.
 * @return FromTables
 * @see #getTables()
 */
public FromTables getTableList()

 {
 	return this.tableList;
 }
/**
 * get the vector that includes the tables of the indicated query.
 * @see #getTableList()
 */
public Vector
    getTables()

     {
     	return this.tables;
     }

 /**
  * getWarningFilter() can be called for a string that contains the warning Filter
  * @return warningFilter
  */
 public String getWarningFilter()

 { 
   return warningFilter;
 }

/**
 * replaces in selectStmt each qualifier "tableName." of a table of the alias map
 * by "T" followed by the index of the table in the alias map and a dot.
 */

 
 public void replaceByAlias()
    {
    	 	    	 
	 StringBuffer buf =  new StringBuffer("");
	 
	 // Example: if row 2 holds X, every X. becomes T2., so SELECT X.A turns into SELECT T2.A. The
	 // search is a plain substring match ignoring case, so the name followed by a dot is replaced
	 // wherever it appears, also at the end of a longer identifier.
	 for(int t=0; t<aliasMap.length; t++)
	  {
		int cx=1, cy=0;
		String actualAlias=aliasMap[t][0];
                
	    String tableName=actualAlias+".";
		int len=tableName.length();
	    
	    // capacity() is never below length() and delete clamps its end to the length, so this
	    // empties the buffer of the previous table.
	    buf.delete(0,buf.capacity());
		String tail = "";
							
		// Recomputed per table because the previous pass rewrote selectStmt. Positions found in
		// this copy are applied to selectStmt, which holds only while upper-casing keeps the
		// length.
		String aux=NLSUtilities.toUpperCase(selectStmt);
		
		if(aux.indexOf(NLSUtilities.toUpperCase(tableName),cy)>0)
				{
			        while(aux.indexOf(NLSUtilities.toUpperCase(tableName),cy)>0)
		  	        {
					cx = aux.indexOf(NLSUtilities.toUpperCase(tableName),cy);
					String head = selectStmt.substring(cy,cx)+"T"+t+".";
					
					buf.append(head);
					
					cy=cx+len;				
					// Updated after every match, so that when the loop ends tail is the text
					// behind the last replaced qualifier.
					tail = selectStmt.substring(cy);
		  	         }
			
	                buf.append(tail);
				selectStmt = buf.toString();
				}
      
	}
      
     }

  /**
   * produces a column name qualified by the alias of its table
   * on the basis of the complete column name.
   * @param tableName the qualified name being the basis for the alias name.
   * @return String the alias qualified name
   */
 protected final String replaceTableName(String tableName)

  {
    
    String schemaName, aux;
    StringBuffer tName;

    // tableName must contain a dot, otherwise substring gets -1 and throws. The part before the
    // first dot is the alias key: ABC.COL becomes the alias stored for ABC followed by .COL.
    schemaName = tableName.substring(0, tableName.indexOf('.'));
    tName = new StringBuffer("");
  
    aux = getAlias(schemaName);

    tName.append(aux);
    tName.append(tableName.substring(tableName.indexOf('.')));
    
    return tName.toString();

  } 
  

/**
 * setAdditionalColumns() can be called for a string that contains the additional available columns
 * of ROT_Rot
 */
    
  void
    setAdditionalColumns(String ac)
    

 {
    additionalColumns = ac;
 }

/**
 * setProblemFilter() can be called for a string that is set for the problemFilter
 */
public void setProblemFilter (String pf)
 {
    problemFilter = pf;
 }

/*
 * sets the Rot the query is built for.
 * @param newRot 
 */
 void
    setRot (ROT_Rot newRot)
 {
    rot = newRot;
 }

 /*
  * sets the select stmt
  * @param the selectStmt request as a string
  */
 public void
 setSelectStmt(String ss)


{

	selectStmt =ss;
}

/**
 * setWarningFilter()can be called for a string that is set for the warningFilter
 */
public void setWarningFilter (String warnF)

 {
   
   warningFilter = warnF;
 }
/**
 * removes the heading and trailing whitespace of the string and replaces each inner
 * sequence of blanks, tabs and line breaks by a single blank
 * @param s string that should be trimed
 * @return String
 */
public static String trim(String s)

 {
	 
	// null gives null and an all-blank string gives an empty one. Example: "  A \n\t B  " becomes
	// "A B".
	if(s != null)
	{
		String s1 = s.trim();
		String newS1 = "";
		int leng = s1.length();
		int i=0;
		int j=0;
		while(i<leng)
		{
			char aChar = s1.charAt(i);
			if (aChar == ' ' || aChar=='\n' || aChar =='\r' || aChar == '\t')
			{
	            if(aChar != ' ' && aChar !='\n' && aChar !='\r' && aChar !='\t')
	            {
	            	continue;
	            }
	            else
	            {
	            	// After trim the first character is never whitespace, so i > 0 holds here, and
	            	// each run is handled at its first character.
	            	if ((aChar == ' ' || aChar=='\n' || aChar =='\r' || aChar == '\t') && i>0 && (s1.charAt(i-1) != ' ' && s1.charAt(i-1) != '\n' && s1.charAt(i-1) != '\r' && s1.charAt(i-1) != '\t'))
	            	{
	            		newS1 = newS1 + Character.valueOf(' ').toString();
	            		// Cannot run past the end, because after trim the last character is not
	            		// whitespace.
	            		for(j=i+1; s1.charAt(j)=='\n' || s1.charAt(j)=='\r' || s1.charAt(j)=='\t' || s1.charAt(j)==' ';j++);
	            		
	            		i=j-1; // continue behind the skipped whitespace
	            	}
	            	i++;
	            }
			}
			else
			{
				newS1 = newS1 + Character.valueOf(aChar).toString();
				
				i=i+1;
	        }
		}
		
		return newS1;
	}
	else return null;
 }
}
