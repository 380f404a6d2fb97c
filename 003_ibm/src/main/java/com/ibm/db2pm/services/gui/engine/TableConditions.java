/*
 * Decides which counter columns a table shows and keeps each table's saved column settings. The
 * static half walks an XML layout tree filtered by display version. getTableColumns gathers
 * pmcounter elements into a shared static list and then takes them out one per rank.
 * getDescriptionColumnGroupView builds label/name/flag triples for a page. The instance half loads
 * a settings table from PersistenceHandler when it is built. getTableSettings registers each
 * created Table and returns its stored settings. refreshTableSettings and persistTableSettings
 * read current settings back from the registered tables, keep only those that pass
 * checkTableSettings, and, unless demo mode is on, write the whole table back.
 */
package com.ibm.db2pm.services.gui.engine;

import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * A specialized interface from the LiveGraphics Engine to the Run-Time-Engine (RTE)
 * to determine which columns to show.
 *
 */
public class TableConditions
{
	private static final String COPYRIGHT =

		"(C) Copyright IBM Corp. 1985, 2002.\n";

	private static final	String		moduleName			= "com.ibm.db2pm.services.gui.engine.TableConditions";
	/**
	 * Maps a table key to its settings String array; loaded once in initialize and written back in
	 * persistTableSettings.
	 */
	private 				Hashtable	tableSettings		= null;
	private 				String		persistenceKey		= null;
	private					boolean		demoMode;
	/**
	 * Every Table handed to getTableSettings, by key; a later table under the same key replaces
	 * the earlier one.
	 */
	private 				Hashtable	allCreatedTables	= null;
	/**
	 * Keys registered since the last refreshTableSettings; duplicates are kept and the list is
	 * emptied by that method.
	 */
	private 				Vector		lastCreatedTables	= null;

	/**
	 * Shared by all instances and callers; only the class-synchronized public getTableColumns
	 * clears and refills it, and getColumnForRank removes entries from it as columns are chosen.
	 */
	private static			Vector		allColumnCandidates	= null;		// these are all pmcounter column

	/**
	 * initialize runs inside the constructor, so the settings table is loaded before any other
	 * method can use the key.
	 */
	public TableConditions( final String persistenceKey )
	{
		this.persistenceKey = persistenceKey;

		initialize();
	}

	/**
	 * Null gives false. Otherwise every entry must be non-null and contain ":", or the loop stops
	 * with false. The integer after the first ":" (up to the next ":" or the end) is parsed, and
	 * the result is true once any entry has a value above 15. For example "a:20:x" yields 20 and
	 * passes, while "a:3" alone fails. An empty array gives false, and a non-numeric field throws
	 * NumberFormatException.
	 */
	private boolean checkTableSettings( final Object settings )
	{
		if( settings==null ) return false;

		String[]	uwSettings		= (String[])settings;
		boolean		isOK			= false;
		int			setter			= 0;
		int			delimiter		= 0;
		int			endIndex		= 0;

		for( int idx=0;idx<uwSettings.length;++idx )
		{
			String	oneSetting	= uwSettings[ idx ];

			if( oneSetting==null )
			{
				isOK	= false;
				break;
			}
			delimiter	= oneSetting.indexOf( CONST_LayoutEngine.TableSettingsDelimiter );
			if( delimiter==-1 )
			{
				isOK	= false;
				break;
			}
			endIndex	=   delimiter+1;
			delimiter	= ( oneSetting.indexOf( CONST_LayoutEngine.TableSettingsDelimiter, endIndex ));
			if( delimiter!=-1 )
			{
				String	s	= ( oneSetting.substring( endIndex, delimiter ));

				setter		= Integer.parseInt( s.trim());
			}
			else
			{
				String	s	= ( oneSetting.substring( endIndex ));

				setter		= Integer.parseInt( s.trim());
			}
			// isOK is only ever raised here, never cleared, so a later entry with a small value
			// does not undo an earlier pass.
			if( setter>15) isOK	= true;
		}

		return isOK;
	}                        // checkTableSettings ()


  /**
   * Appends the direct pmcounter children first and then recurses into version-valid pmcluster
   * children, so a node's own counters come before those of its nested clusters; counters are not
   * version-checked here, only clusters.
   */
  private static void getColumnCandidates( final Node node,
										   final int  db2Version )
  {
    int                      i;
    com.ibm.db2pm.services.model.xml.tree.Node curChild;

    for( i=0;i<node.getNumberOfChildren();i++ )
    {
      curChild = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getChildAt(i);
      if( curChild instanceof com.ibm.db2pm.services.model.xml.tree.Element )
      {
        if(((com.ibm.db2pm.services.model.xml.tree.Element)curChild).getName().equals("pmcounter"))
        {
          allColumnCandidates.addElement(curChild);
        }
      }
    }

	for( i=0;i<node.getNumberOfChildren();i++ )
	{
		curChild = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getChildAt(i);
        if( curChild instanceof com.ibm.db2pm.services.model.xml.tree.Element )
		{
    		if( ((com.ibm.db2pm.services.model.xml.tree.Element)curChild).getName().equals("pmcluster") )
    		{
        		if( ElementConditions.isValidCluster( curChild, db2Version ))
        			getColumnCandidates( curChild, db2Version );
    		}
		}
	}
  }                        // getColumnCandidates ()


	/**
	 * Removes and returns the first candidate whose "rank" equals the given rank. Failing that, it
	 * takes the first candidate without a rank attribute, and failing that, the first candidate.
	 * With ranks [3, none, 1], rank 1 picks the third entry, rank 2 falls back to the unranked
	 * one, and rank 3 picks the first. The list must not be empty, or firstElement throws.
	 */
	private static Node getColumnForRank( final int rank )
  	{
    	Node  		bestColumn     	= null;
    	Node  		nextColumn     	= null;
    	Node 		bestLast     	= null;

		String 		rankAttr		= null;
		int    		rankValue		= Integer.MAX_VALUE;
		boolean		found          	= false;
		boolean		lastRankFound	= false;

    	for( int idx = 0 ;(( found==false ) && ( idx<allColumnCandidates.size())); ++idx )
    	{
      		nextColumn	= (com.ibm.db2pm.services.model.xml.tree.Node)allColumnCandidates.elementAt( idx );
      		rankAttr	=  ((com.ibm.db2pm.services.model.xml.tree.Element)nextColumn).getAttributeValue( "rank" );

      		if( rankAttr!=null )
      		{
        		rankValue = Integer.parseInt( rankAttr );
        		if( rank==rankValue )
        		{
         			found = true;
          			bestColumn = nextColumn;
        		}
      		}
      		else
      		{
        		if( lastRankFound==false )
        		{
          			lastRankFound = true;
          			bestLast = nextColumn;
        		}
      		}
    }

    // The loop stops right after a match, so nextColumn still holds the matching candidate here.
    if( found==true ) bestColumn = nextColumn;
    else if( lastRankFound==true ) bestColumn = bestLast;
    else bestColumn = (com.ibm.db2pm.services.model.xml.tree.Node)allColumnCandidates.firstElement();

    // Taking the chosen node out of the list shrinks it by one per call, which keeps repeated
    // calls from returning the same column.
    allColumnCandidates.removeElement( bestColumn );

    return bestColumn;
  }                        // getColumnForRank ()


  /**
   * Starts with a three-entry header: the dsglabel and dsgmembers attributes, or "<type>
   * dsgLabel/dsgMembers missing" placeholders, then Boolean false. Only a pmpage node gets counter
   * triples appended after it; any other node type returns just the header.
   */
  public static synchronized Vector getDescriptionColumnGroupView( final Node node,
  														   final int  displayVersion,
  														   final boolean isRequestReport )
  {
    Vector result;
    String nodeType = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getName();
    if (nodeType.equals(  "pmcluster")) result = new Vector(3);
    else result = new Vector(45,21);

    String dsgLabel                 = null;
    String dsgMembers               = null;

    dsgLabel   = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getAttributeValue("dsglabel");
    dsgMembers = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getAttributeValue("dsgmembers");
    if (dsgLabel!=null) result.addElement(dsgLabel);
    else result.addElement(nodeType+" dsgLabel missing");
    if (dsgMembers!=null) result.addElement(dsgMembers);
    else result.addElement(nodeType+" dsgMembers missing");

    result.addElement(new Boolean(false));
    // Flag wsCalculated

    if (nodeType.equals("pmpage"))
    {
      result = getDescriptionColumnGroupViewNonRepetitive(node,displayVersion,isRequestReport,result);
      // Fewer than four entries means no counter was added, so a page with no visible counters
      // yields an empty vector instead of a bare header.
      if (result.size()<4) result.removeAllElements();
    }
    return result;
  }                        // getDescriptionColumnGroupView ()


  /**
   * Walks the children depth-first in document order and appends label, symbname and the
   * wscalculated Boolean for each version-valid pmcounter that is not request-only. It recurses
   * into pmcolumn nodes unconditionally, into pmmatrix and pmvector nodes when they are
   * version-valid, and into version-valid pmcluster nodes. The same vector is passed down and
   * returned, so all levels add to one list.
   */
  private static Vector getDescriptionColumnGroupViewNonRepetitive(
                      Node                  	node,
                      int						displayVersion,
                      boolean					isRequestReport,
                      Vector					result )
  {
    Node					nextNode;
    int						i;
    String					label;
    String					symbName;

    for( i=0;i<node.getNumberOfChildren();++i )
    {
      nextNode = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getChildAt(i);
      if( nextNode instanceof com.ibm.db2pm.services.model.xml.tree.Element )
      {
        if( ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getName().equals("pmcolumn") )
        {
          result = getDescriptionColumnGroupViewNonRepetitive( nextNode,displayVersion,isRequestReport,result );
        }  // if pmcolumn
        if( ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getName().equals("pmcluster") )
        {
          String									clusterRepeating;
         	boolean									repeatingClusterOK;

          clusterRepeating 			= ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getAttributeValue("repeating");
          repeatingClusterOK 		= true;

     	  // For a request report, clusters marked repeating="y" are skipped together with
     	  // everything below them.
     	  if( ( clusterRepeating!=null )&&( clusterRepeating.equals("y")&&( isRequestReport==true )))
          {
            repeatingClusterOK = false;
          }
          if( ElementConditions.isValidCluster( nextNode,displayVersion )&&( repeatingClusterOK==true ))
          {
            result = getDescriptionColumnGroupViewNonRepetitive( nextNode,displayVersion,isRequestReport,result );
          }
        }  // if pmcluster
        if(( ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getName().equals("pmmatrix" ))||
        	( ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getName().equals("pmvector") ))
        {
          if( ElementConditions.isValidElement( nextNode,displayVersion ))
          {
            result = getDescriptionColumnGroupViewNonRepetitive( nextNode,displayVersion,isRequestReport,result );
          }
        }  // pmmatrix or pmvector
        if( ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getName().equals("pmcounter") )
        {
          if( ElementConditions.isValidElement( nextNode,displayVersion ))
          {
            if( ElementConditions.isRequestOnly( nextNode )==false )
          	{
	          	label    = ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getAttributeValue("label");
	          	symbName = ((com.ibm.db2pm.services.model.xml.tree.Element)nextNode).getAttributeValue("symbname");

              	boolean							wsCalculated = ElementConditions.isWSCalculated( nextNode );

              	result.addElement(label);
              	result.addElement(symbName);
              	result.addElement(new Boolean(wsCalculated));
            	}                // if( !requestonly ).......
          }      // if valid version
        }         // if( pmcounter )
      }          // if Element
    }             // for()

    return result;

  }              // getDescriptionColumnGroupViewNonRepetitive ()


  /**
   * Requests columns by rank 1, 2, 3 and so on. A column that fails the version check or is
   * request-only is dropped, but its rank is still used up. The loop stops when the array is full
   * or every starting candidate has been taken, which also keeps getColumnForRank from running on
   * an empty list.
   */
  private static String [] getTableColumns( final int numberOfCol,
  											final int displayVersion )
  {
  	int 	arrayIdx      	=  0;
  	int 	rank          	=  1;
  	int 	cols          	=  numberOfCol;
  	int 	candidates 		=  allColumnCandidates.size();

  	String	resultCol 		[] = null;

  	// each column takes three entries: label, symbolic name and width type
  	resultCol 	= new String[(3*cols)];

    while( ( arrayIdx<resultCol.length )&&( rank<=candidates ))
    {
    	Node	nextColumn	 = getColumnForRank( rank );

     	if( ElementConditions.isValidElement( nextColumn, displayVersion ))
      	{
        	if( ElementConditions.isRequestOnly( nextColumn )==false )
        	{
				String string =  ((com.ibm.db2pm.services.model.xml.tree.Element)nextColumn).getAttributeValue( "slabel" );

        		// The short label "slabel" is preferred for the header; the full "label" is used
        		// only when it is missing.
        		if( string==null ) string =  ((com.ibm.db2pm.services.model.xml.tree.Element)nextColumn).getAttributeValue( "label" );

		          resultCol [ arrayIdx ] = string;
		          resultCol [ arrayIdx+1 ] = ((com.ibm.db2pm.services.model.xml.tree.Element)nextColumn).getAttributeValue( "symbname" );

	        	string =  ( (com.ibm.db2pm.services.model.xml.tree.Element)nextColumn).getAttributeValue( "widthType" );
          		// A missing widthType becomes "1".
          		if( string==null ){ string = "1"; }
		        resultCol [ arrayIdx+2 ] = string;

	          	arrayIdx += 3;
			}
		}
      ++rank;
    }

    // When fewer columns qualified than requested, the array is cut to the filled length; for
    // example 4 requested but 2 accepted gives an array of 6 entries instead of 12.
    if((arrayIdx/3)!=cols)
    {
    	String	shortedResultCol	[];

      	shortedResultCol = new String[ arrayIdx ];

      	System.arraycopy( resultCol,0,shortedResultCol,0,shortedResultCol.length );

      	resultCol = shortedResultCol;
    }

	return resultCol;
   }                        // getTableColumns()


   /**
    * Rebuilds the shared candidate list for this table, then asks for min(top, candidates)
    * columns. The "top" attribute defaults to 4, so a table with 10 counters and no "top" gets at
    * most 4 columns. The class lock keeps concurrent callers from mixing their candidates in the
    * static list.
    */
   public static synchronized String [] getTableColumns( final Node    tableObject,
   												  final int displayVersion  )
   {
  	String	topRaw			= null;
    int		top				= 4;
    int 	maxColumn      	= 4;
    int 	numberOfCol    	= -1;

    if( allColumnCandidates==null )
    {
    	allColumnCandidates = new Vector(10,5);
    }
    else allColumnCandidates.removeAllElements();

    getColumnCandidates( tableObject, displayVersion );

    topRaw = ((com.ibm.db2pm.services.model.xml.tree.Element)tableObject).getAttributeValue("top");

    if( topRaw!=null ) top = Integer.parseInt(topRaw);

    maxColumn      = Math.min( top,allColumnCandidates.size());
    numberOfCol    = maxColumn;

	return getTableColumns( numberOfCol,displayVersion );
   }                        // getTableColumns ()


  /**
   * Registers the table for later refresh and persist calls before looking up its stored settings.
   * Stored settings that fail checkTableSettings come back as null, the same as no stored
   * settings.
   */
  public Object getTableSettings( final String tableKey,
  						   		  final Table  theTable )
  {
    lastCreatedTables.addElement(tableKey);
    allCreatedTables.put(tableKey,theTable);
    Object clipBoardData = null;

    clipBoardData = this.tableSettings.get(tableKey);
	if( checkTableSettings( clipBoardData )==false ) clipBoardData = null;

    return clipBoardData;
  }                        // getTableSettings ()


  private void initialize()
  {
    String                       moduleNameEnum;
    // A null result means nothing was stored under this module and key, so an empty table is used;
    // stored values are cast to String arrays in the trace loop below.
    tableSettings = (Hashtable)PersistenceHandler.getPersistentObject(moduleName,persistenceKey);
    if (tableSettings==null)
    {
      tableSettings = new Hashtable(40);
    }

    allCreatedTables    = new Hashtable(40);
    lastCreatedTables   = new Vector(4,2);
    Enumeration allKeys = tableSettings.keys();

    // TraceRouter .........................................
    TraceRouter.println(8192L, 3, "#######################  BEGIN  ##################################");
    TraceRouter.println(8192L, 3, "load settings from PersistenceHandler for: "+moduleName+" "+persistenceKey );
    while (allKeys.hasMoreElements())
    {
      moduleNameEnum = (String)allKeys.nextElement();
      String [] elements = (String[])tableSettings.get(moduleNameEnum);
      TraceRouter.println(8192L, 3, "TableKey: " + moduleNameEnum );
      for (int i=0;i<elements.length;i++)
      {
        TraceRouter.println(8192L, 3, "TableSettings: " + elements[i] );
      }
    }
    // TraceRouter .........................................
    TraceRouter.println(8192L, 3, "#######################  END  ##################################");
  }                        // initialize ()


  /**
   * Collects current settings from every table registered by this instance. A table whose settings
   * fail the check leaves its earlier stored value in place. The whole settings table is then
   * written back, including keys for tables not created in this run.
   */
  public void persistTableSettings()
  {
    // In demo mode nothing is collected or written.
    if( demoMode==true ) return;
    Enumeration allKeys = allCreatedTables.keys();
    while (allKeys.hasMoreElements())
    {
      String tableKey = (String)allKeys.nextElement();
      Table theTable = (Table)allCreatedTables.get(tableKey);
      Object tableSettings = theTable.getTableSettings();
      if (checkTableSettings(tableSettings))
        this.tableSettings.put(tableKey,tableSettings);
    }
    PersistenceHandler.setPersistentObject(moduleName,persistenceKey,this.tableSettings);
  }                                     // persistTableSettings ()


  /**
   * Like persistTableSettings but limited to tables registered since the last refresh, and it only
   * updates the in-memory table without writing it out.
   */
  public void refreshTableSettings()
  {
    int number = lastCreatedTables.size();
    for (int i=0;i<number;i++)
    {
      String tableKey = (String)lastCreatedTables.elementAt(i);
      Table theTable = (Table)allCreatedTables.get(tableKey);
      Object tableSettings = theTable.getTableSettings();
      if (checkTableSettings(tableSettings))
        this.tableSettings.put(tableKey,tableSettings);
    }
    // Clearing the list means the next refresh sees only tables registered after this call.
    lastCreatedTables.removeAllElements();
  }                        // refreshTableSettings ()


  /**
   * Demo mode starts off and only affects persistTableSettings.
   */
  public void setDemoMode( final boolean demoMode )
  {
    this.demoMode = demoMode;
  }                        // setDemoMode ()


}                          // TableConditions
