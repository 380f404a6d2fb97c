package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class UDBSnapshotStore extends SnapshotStore {
    
    /**
     * The Connection pool to which this store should be released whenever it
     * is returned at all
     */
    private UDBSessionPool sourcePool;

    /**
     * The table map for the default field list
     */
    private HashMap defaultMap;

    /**
     * The table map for the last user field list
     */
    private HashMap userMap;

    /**
     * The Statement strings for the default map
     */
    private HashMap defaultQueries;

    /**
     * The Statement strings for the current user map
     */
    private HashMap userQueries;
    
    /**
     * The hashcode of the last user field list
     */
    private int userHashCode;

    /**
     * The current interval start
     */
    private TODCounter storedTime;

    /**
     * The last received endtime
     */
    private TODCounter latestTime;
    
    /**
     * Reflects the current member setting for the repository
     */
    private String member;
    
    /**
     * The corresponding query for history requests
     */
    private String historyQuery;
    
    /** <p>Determines whether this store is still valid, and has been 
     *     release properly.</p>
     */
    private boolean valid = true;
    
    /** <p>Creates a new instance of SnapshotStoreImpl.</p>
     */
    protected UDBSnapshotStore(UDBSessionPool pool, FieldList list, QualifierList qualList,
                               String filter, String member) 
    {
        sourcePool = pool;
        this.reqeList = list;
        this.qualList = qualList;
        this.userData = filter;
        this.member = member;
        // The default table map is built eagerly; its queries wait for the first receive without a
        // field list.
        defaultMap = sourcePool.getMetaInfoContainer().createTableMap(list, qualList);
    }
    
    /**
     * This method adds all table data for children tables. This has to be done
     * recursively, because we might have a deep hirarchy.
     * 
     * @param       container the repeating block where the children should be inserted
     * @param       node the node whose children must be found
     * @param       map the map of repeating blocks keyed by member:block name
     */
    protected void addDataOfChildren( RepeatingBlock container, MetaInfoContainer.HirarchyNode node, HashMap map )
    {
        Iterator        targets;
        
        // Insert all table data from children
        targets = sourcePool.getMetaInfoContainer().getChildrenOf( node );
        while ( targets.hasNext() )
        {
            MetaInfoContainer.HirarchyNode    current = (MetaInfoContainer.HirarchyNode)targets.next();
            Iterator        counters;

            counters = map.keySet().iterator();
            while ( counters.hasNext() )
            {
                // Map keys have the form member:block and are split at the first ':'. For "M1:BP"
                // the member is M1 and the block is BP.
                String                  key = (String)counters.next(),
                                        blockName = key.substring( key.indexOf( ":" )+1 ),
                                        memberName = key.substring( 0, key.indexOf(":") );
                
                
                if ( blockName.equals(current.getRepeatingBlockName()) )
                {
                    RepeatingBlock             subContainer;
                    
                    subContainer = (RepeatingBlock)map.get( key );
                    
                    // The child block goes to the first row of container whose MEMBER equals the
                    // key's member. Later rows with the same member get nothing.
                    for ( int i = 0; i < container.length(); i++ )
                    {
                        CounterTable                    table = container.getTableAt( i );
                        
                        StringCounter member = (StringCounter)table.getCounterWithName("MEMBER");
                        if ( member != null && member.getValue().equals( memberName ) )
                        {
                            table.setCounter( subContainer );
                            break;
                        }
                    }
                    // Each call descends one hierarchy level and stops at nodes without children.
                    addDataOfChildren( subContainer, current, map );
                }
            }
        }
    }
    
    /**
     * If sorting is requested, this method augments the statement to contain
     * a sort clause
     * 
     * @param       stmt the current statement string
     * @param       sortList the sort criteria
     * @param       catName the category for which the order by should be added
     */
    private String addSortOrder( String stmt, SortCriteria sortList, String catName )
    {
        if ( sortList != null )
        {
            StringBuffer                buffer = new StringBuffer();
            
            for ( int i = 0; i < sortList.getSize(); i++ )
            {
                SortCriteria.SortEntry  entry = sortList.getEntryAt( i );
                MetaInfoContainer.Entry symbName;
                
                // Sort names are looked up upper-cased and trimmed. Only entries that belong to
                // this table are used.
                symbName = sourcePool.getMetaInfoContainer().getEntry( entry.getSymbName().toUpperCase().trim() );
                if ( symbName != null && symbName.getTableName().equals( catName ) )
                {
                    if ( buffer.length() > 0 )
                        buffer.append(", ");
                    // ORDER BY uses the column name, like the SELECT list.
                    buffer.append( symbName.getColumnName() );
                    if ( entry.isAscending() ) buffer.append( " ASC" );
                    else buffer.append( " DESC" );
                }
            }
            // The fetch limit applies even without a usable sort entry. For A ascending, B
            // descending and top value 10, the statement gains "ORDER BY A ASC, B DESC" and "FETCH
            // FIRST 10 ROWS ONLY" on separate lines.
            if ( buffer.length() > 0 || sortList.getTopValue() > 0 )
            {
                StringWriter    writer = new StringWriter();
                PrintWriter     out = new PrintWriter( writer );
                
                out.print( stmt );
                if ( buffer.length() > 0 )
                {
                    out.print( "ORDER BY " );
                    out.println( buffer.toString() );
                }
                if ( sortList.getTopValue() > 0 )
                {
                    out.print( "FETCH FIRST " );
                    out.print( sortList.getTopValue() );
                    out.println( " ROWS ONLY" );
                }
                out.close();
                
                stmt = writer.toString();
            }
        }
        return stmt;
    }
    
    /**
     * This method iterates through the set of table elements of the table
     * map and merges them to a comma seperated list.
     * 
     * @param       tableList the map containing the table elements
     * @returns     the comma seperated list of names
     */
    private String createCategoryList( HashMap tableList )
    {
        StringBuffer                    buffer = new StringBuffer();
        Iterator                        keys;
        
        keys = tableList.keySet().iterator();
        
        // The container maps the table keys to the names to join. They are joined with commas and
        // no spaces, e.g. "A,B".
        keys = sourcePool.getMetaInfoContainer().createCategoryList( keys );
            
        while ( keys.hasNext() )
        {
            if ( buffer.length() > 0 )
                buffer.append(',');
            buffer.append( ((String)keys.next()) );
        }
        
        return buffer.toString();
    }
    
    /**
     * This method iterates throug the map of table elements and creates
     * the necessary select statement for each table element.
     * 
     * @param       tableList the map containing the table elements
     * @returns     a map of statement strings per table
     */
    private HashMap createQueryStatements( HashMap tableList )
        throws HostConnectionException
    {
        Iterator                    tables = tableList.keySet().iterator();
        MetaInfoContainer           mic = sourcePool.getMetaInfoContainer();
        HashMap                     list = new HashMap();
        
        while ( tables.hasNext() )
        {
            String                  current = (String)tables.next();
            ArrayList               columns = (ArrayList)tableList.get( current );
            StringWriter            stringWriter = new StringWriter();
            PrintWriter             out = new PrintWriter( stringWriter );
            String                  cMember;
            int                     count = 0;
            boolean                 restricted = false;
            
            cMember = member;
            out.print( "SELECT " );
            // Columns are selected in list order and readCounterFromTable reads them by position
            // (i+1), so the SELECT list must keep that order with nothing inserted before its end.
            // After every 8 columns a line break and indentation are written; 10 columns give 8 on
            // the first line and 2 on the next.
            for ( int i = 0; i < columns.size(); i++ )
            {
                MetaInfoContainer.Entry entry;
                
                entry = (MetaInfoContainer.Entry)columns.get( i );
                out.print( entry.getColumnName() );
                if ( i + 1 < columns.size() ) out.print( ", " );
                count++;
                if ( count >= 8 )
                {
                    out.println();
                    out.print( "       " );
                    count = 0;
                }
            }
            
            // Without an explicit member the data source's MEMBER NAME is used. If that lookup
            // fails the query has neither a MEMBER column nor a member filter.
            if ( cMember==null )
            {
                try
                {
                    cMember = (String)sourcePool.getDataSourceInformation().get( "MEMBER NAME" );
                }
                catch ( Throwable t )
                {
                    // Member name stays unknown
                }
            }
            
            
            // MEMBER is appended after all listed columns, so it shifts no position. Every clause
            // ends with a line break, and addSortOrder relies on that when it appends its clauses
            // directly.
            if ( cMember != null )
            {
                if ( cMember.trim().length() > 0 )
                    out.println( ", MEMBER" );
                else out.println();
            }
            else out.println();
            
            out.println( "FROM SESSION." + current );

            // IN GROUP selects every member except GLOBAL. Any other non-blank member is matched
            // exactly after trimming, with single quotes doubled so the name stays inside the
            // literal: O'X becomes 'O''X'.
            if ( cMember != null && cMember.trim().length() != 0 )
            {
                if ( cMember.equals( "IN GROUP" ) )
                    out.println( "WHERE MEMBER <> 'GLOBAL'"  );
                else out.println( "WHERE MEMBER = '" + cMember.trim().replace( "'", "''" ) + "'"  );
                // restricted makes later qualifier conditions start with AND instead of a second
                // WHERE.
                restricted = true;
            }
            
            if ( this.qualList != null )
            {
                Iterator                iter = qualList.iterator();
                
                while ( iter.hasNext() )
                {
                    Counter                 counter;
                    MetaInfoContainer.Entry entry=null;
                    
                    counter = (Counter)iter.next();
                    
                    // A qualifier resolves to its global symbolic name when a target exists,
                    // otherwise its own name is used. It is matched case-insensitively against
                    // this table's columns, and a qualifier with no column in this table adds no
                    // condition.
                    MetaInfoContainer.Entry globalEntry = mic.getQualifierTarget( counter.getName() );
                    String              globalName;
                    
                    
                    if ( globalEntry == null ) globalName = counter.getName();
                    else globalName = globalEntry.getSymbolicName();
                    
                    
                    for ( int i = 0; i < columns.size(); i++ )
                    {
                        MetaInfoContainer.Entry localEntry;
                        
                        localEntry = (MetaInfoContainer.Entry)columns.get( i );
                        
                        if ( localEntry.getSymbolicName().equalsIgnoreCase( globalName ) )
                        {
                            entry = localEntry;
                            break;
                        }
                    }
                    
                    if ( entry != null )
                    {
                        if ( !restricted )
                        {
                            out.print( "WHERE " );
                            restricted = true;
                        }
                        else out.print( "      AND " );
                        out.print( entry.getColumnName() );
                        // Mode numbers map to operators: 0 '=', 1 '<', 2 '<=', 3 '>', 4 '>=', 6
                        // '<>'. Modes 5 and 7 become LIKE and NOT LIKE only when the value holds
                        // '*', otherwise '=' and '<>'.
                        switch ( qualList.getMode( counter ) )
                        {
                            case 0:
                                out.println( " = ? " );
                                break;
                            case 1:
                                out.println( " < ? " );
                                break;
                            case 2:
                                out.println( " <= ? " );
                                break;
                            case 3:
                                out.println( " > ? " );
                                break;
                            case 4:
                                out.println( " >= ? " );
                                break;
                            case 5:
                                if ( counter.toString().trim().indexOf("*")!=-1 )
                                    out.println( " LIKE ? " );
                                else out.println( " = ? " );
                                break;
                            case 6:
                                out.println( " <> ? " );
                                break;
                            case 7:
                                if ( counter.toString().trim().indexOf("*")!=-1 )
                                    out.println( " NOT LIKE ? " );
                                else out.println( " <> ? " );
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            out.close();
            // Statements are keyed by table name, the same keys as tableList, so receiveCounters
            // can pair each statement with its column list.
            list.put( current, stringWriter.toString() );
        }
    
        return list;
    }
    
    /**
     * This method iterates through all the tables available and places them
     * in their repeating blocks.
     * 
     * @param       tableList the map containing all table elements
     * @param       result the output table, which should be used for the root node
     */
    private void createRepeatingBlockHirarchy( HashMap tableList, CounterTable result, Session session )
    {
        Iterator                tables;
        MetaInfoContainer       mic = sourcePool.getMetaInfoContainer();
        ArrayList               relations = mic.getRelationCopy(),
                                loaded = new ArrayList();
        
        // Tables that share a repeating block are merged first. This removes the merged tables
        // from tableList and rewrites relations, and every later lookup in this method depends on
        // that.
        mergeParallelTables( tableList, relations );
        // Passes repeat until every table has been placed, including virtual parents added at the
        // end of a pass. Adding a parent grows tableList and forces another pass.
        while ( loaded.size() != tableList.size() )
        {
            HashMap             children = new HashMap();
            
            tables = tableList.keySet().iterator();
            while ( tables.hasNext() )
            {
                String              current = (String)tables.next();
                
                if ( !loaded.contains(current) )
                {
                    ArrayList                       table, parent;
                    MetaInfoContainer.HirarchyNode  node;
                    String                          parentName;
                    HashMap                         mergeNames;
                    
                    table = (ArrayList)tableList.get(current);
                    node = mic.getHirarchyNode( current );
                    parentName = findParentTableName(current, tableList);
                    parent = (ArrayList)tableList.get(parentName);
                    mergeNames = mic.getMergeCounterNames( relations, current, parentName );
                    // Tables whose parent is the root go straight into result as one block. All
                    // others are grouped and hung below matching parent rows.
                    if ( node.getParentNode() != mic.getRootNode() )
                    {
                        ArrayList       tableGroups;
                        
                        tableGroups = groupDataFor( tableList, current, relations );
                        // When the parent table was not fetched, a virtual parent is built once
                        // per pass and shared by all children naming the same parent.
                        if ( parent == null )
                        {
                            parent = (ArrayList)children.get(parentName);
                            if ( parent == null )
                            {
                                parent = createParentTable( session, parentName, current, tableGroups, tableList, relations );
                                children.put( parentName, parent );
                            }
                        }
                        
                        for ( int i = 0; i < tableGroups.size(); i++ )
                        {
                            ArrayList               group;
                            RepeatingBlock          block;
                            
                            group = (ArrayList)tableGroups.get(i);
                            
                            block = new RepeatingBlock( node.getRepeatingBlockName(), 0, (short)64 );
                            
                            int                         num = 0;
                            
                            for ( int k = 0; k < group.size(); k++ )
                                block.addCounterTable( (CounterTable)group.get(k) );
                                
                            // Each group becomes one block attached to the parent row whose merge
                            // counters match its first row. A group that matches no row is not
                            // attached, and it is traced only when its first row carries no plain
                            // data value.
                            if ( (num=UDBToolBox.findMatchingCounterTable( parent, (CounterTable)group.get(0), mergeNames, true )) != -1 )
                                ((CounterTable)parent.get(num)).setCounter( block );
                            else if ( !this.isDataTable( (CounterTable)group.get(0) ) )
                            {
                                TraceRouter.println( 2, 4, 
                                                     "A child repetition of table " + current + " couldn't be matched to a row of parent table " + parentName + " with join criterions " + mergeNames );
                            }
                        }
                    }
                    else
                    {
                        RepeatingBlock          block;
                        
                        block = new RepeatingBlock( node.getRepeatingBlockName(), 0, (short)64 );
                        for ( int i = 0; i < table.size(); i++ )
                            block.addCounterTable( (CounterTable)table.get(i) );
                        result.setCounter( block );
                    }
                    loaded.add(current);
                }
            }
            
            
            // We must insert all parent tables, since this can additionally trigger parenting
            Iterator        cNames;
            
            // Virtual parents enter tableList only after the pass, so the iterator above is not
            // disturbed. They are placed in the next pass.
            cNames = children.keySet().iterator();
            while ( cNames.hasNext() )
            {
                String                  name = (String)cNames.next();
                
                tableList.put( name, children.get(name) );
            }
        }
                    
        
        // The map is consumed here and is empty once this method returns.
        tableList.clear();
        loaded.clear();
    }
    
    
    /**
     * This method checks each tables relations, and decides during this 
     * operation whether there are tables that have the same parent and can be
     * therefore merged.
     * 
     * @param       list the global map containing all the table lists
     * @param       relations the global relations list
     */
    private void mergeParallelTables( HashMap list, ArrayList relations )
    {
        MetaInfoContainer           mic = sourcePool.getMetaInfoContainer();
        HashMap                     relationGroups = new HashMap();
        
        
        Iterator                    tableNames = list.keySet().iterator();
        
        // First create the relation map
        while ( tableNames.hasNext() )
        {
            String                          name = (String)tableNames.next();
            MetaInfoContainer.HirarchyNode  node = mic.getHirarchyNode( name );
            ArrayList                       siblings;
            String                          parentRepetition;
            
            // Tables are grouped by their own repeating block name. Tables without a hierarchy
            // node all fall into the "<ROOTNODE>" group.
            if ( node != null )
                parentRepetition = node.getRepeatingBlockName();
            else parentRepetition = "<ROOTNODE>";
            
            if ( (siblings = (ArrayList)relationGroups.get(parentRepetition))==null )
            {
                siblings = new ArrayList();
                relationGroups.put( parentRepetition, siblings );
            }
            siblings.add( name );
        }
        
        // Merge all tables, that are singled as parallel from each other int one virtual one
        Iterator            sets = relationGroups.values().iterator();
        while ( sets.hasNext() )
        {
            ArrayList           enShip;
            
            enShip = (ArrayList)sets.next();
            // Members of a group are folded into the first one pairwise: for A, B, C, first B is
            // merged into A, then C.
            while ( enShip.size() > 1 )
            {
                String              name, sisterName;
                HashMap             mergeNames;
                ArrayList           table, sisterTable;
                
                name = (String)enShip.get(0);
                sisterName = (String)enShip.get(1);
                mergeNames = mic.getMergeCounterNames( relations, name, sisterName );
                table = (ArrayList)list.get( name );
                sisterTable = (ArrayList)list.get( sisterName );
                for ( int i = 0; i < table.size(); i++ )
                {
                    CounterTable        counterTable;
                    int                 match;
                    
                    counterTable = (CounterTable)table.get( i );
                    
                    // Each row of the first table must find a partner in the sister table via the
                    // merge counters. The partner is removed so no sister row is used twice, and a
                    // row without a partner aborts with IllegalStateException.
                    if ( (match = UDBToolBox.findMatchingCounterTable( sisterTable, counterTable, mergeNames, true )) != -1 )
                    {
                        CounterTable                table1;
                        
                        table1 = (CounterTable)sisterTable.get( match );
                        table.set( i, CounterTable.merge( counterTable, table1 ) );
                        sisterTable.remove( match );
                    }
                    else
                    {
                        // The tables have UNMATCHING entries, so we can neither merge
                        // them nor use the parent/child concept
                        throw new IllegalStateException( "The tables "+name+" and "+sisterName+" contain unmatchable rows" );
                    }
                }
                // Relations are merged too, so the surviving name carries the sister's relations
                // for later parent and grouping lookups.
                mic.mergeRelations( relations, name, sisterName );
                list.remove( sisterName );
                enShip.remove(1);
            }
        }
    }
    
    
    /**
     * If a counter table cannot be matched to the parent table because of a missing
     * parent, we must create a virtual counter table, in order to not loose any data.
     * 
     * @param       session the current operational session
     * @param       parentName the name of the parent table
     * @param       childName the captured child table name
     * @param       tables the table to which it should be added
     * @param       list the global table map
     * @param       relations the enship between the tables
     */
    private ArrayList createParentTable( Session session, String parentName, String childName, ArrayList tables, HashMap list, ArrayList relations )
    {
        ArrayList                   tableList=null;
        MetaInfoContainer           mic = sourcePool.getMetaInfoContainer();
        
        // Returns null when the parent already exists in list. Otherwise one parent row is derived
        // per child group, taking times and merge counters from the group's first row.
        if ( !list.containsKey( parentName ) )
        {
            tableList = new ArrayList();
            Iterator                counters = tables.iterator();
            
            while ( counters.hasNext() )
            {
                ArrayList               counterList;
                CounterTable            template, derivedTable;
                
                counterList = (ArrayList)counters.next();
                template = (CounterTable)counterList.get(0);
                derivedTable = new CounterTable( template.getLatest(), template.getStored() );
                
                insertParentCounters( session, derivedTable, template, mic.getMergeCounterNames( relations, parentName, childName ) );
                tableList.add( derivedTable );
            }
            return tableList;
        }
        return tableList;
    }
    
    /**
     * This method iterates through the merge counter names, and inserts the
     * values of the derived table into the given target table
     * 
     * @param       session the current operational session
     * @param       target the target table
     * @param       derivedTable the source of the values
     * @param       counterNames a map containing targetTable.col -> derivedTable.col entries
     */
    private void insertParentCounters( Session session, CounterTable target, CounterTable derivedTable, HashMap counterNames )
    {
        Iterator                    names;
        
        names = counterNames.keySet().iterator();
        while ( names.hasNext() )
        {
            // Keys are target names and values are source names, and a counter already present in
            // target is kept. A copy keeps type, attribute and value but takes the key name and ID
            // 0.
            String                  keyName = (String)names.next();
            Counter                 source, targetCounter;
            
            source = derivedTable.getCounterWithName( (String)counterNames.get(keyName) );
            targetCounter = target.getCounterWithName( keyName );
            
            if ( targetCounter == null )
            {
                if ( source != null )
                {
                    if ( source instanceof BinaryCounter )
                        targetCounter = new BinaryCounter( keyName, 0, source.getAttribute(), ((BinaryCounter)source).getValue() );
                    else if ( source instanceof DecimalCounter )
                        targetCounter = new DecimalCounter( keyName, 0, source.getAttribute(), ((DecimalCounter)source).getValue(), ((DecimalCounter)source).getFormat() );
                    else if ( source instanceof IntCounter )
                        targetCounter = new IntCounter( keyName, 0, source.getAttribute(), ((IntCounter)source).getValue(), source.getHostType() );
                    else if ( source instanceof LongCounter )
                        targetCounter = new LongCounter( keyName, 0, source.getAttribute(), ((LongCounter)source).getValue() );
                    else if ( source instanceof StringCounter )
                        targetCounter = new StringCounter( keyName, 0, source.getAttribute(), ((StringCounter)source).getValue(), source.getHostType() );
                    else if ( source instanceof TODCounter )
                        targetCounter = new TODCounter( keyName, 0, source.getAttribute(), ((TODCounter)source).getValue(), source.getHostType() );
                    else throw new IllegalStateException( "Unsupported counter match type" );
                }
                target.setCounter( targetCounter );
            }
        }
    }
    
    /**
     * In order to create the repeating blocks this method splits the rows of
     * one table into groups sharing the same grouping key values.
     * 
     * @param       data the global data map
     * @param       tableName the name of the table to partition
     * @param       relationShips the global relation map
     * @returns     a list of partitions
     */
    private ArrayList groupDataFor( HashMap data, String tableName, ArrayList relationShips )
    {
        ArrayList               newArrays = new ArrayList();
        HashMap                 maps = new HashMap();
        ArrayList               list;
        MetaInfoContainer       mic = sourcePool.getMetaInfoContainer();
        String                  groupKeys[];
        
        list = (ArrayList)data.get( tableName );
        groupKeys = mic.getGroupingKeys( relationShips, tableName );
        // A table with no entry in data yields an empty list.
        if ( list != null )
        {
            for ( int i = 0; i < list.size(); i++ )
            {
                CounterTable            table;
                StringBuffer            groupKey;
                ArrayList               target;
                
                table = (CounterTable)list.get(i);
                
                groupKey = new StringBuffer();
                
                // The key is each grouping counter's text followed by ':'. With keys MEMBER and
                // DBNAME and values M1 and DB1 the key is "M1:DB1:". A missing grouping column
                // aborts with IllegalStateException.
                for ( int j = 0; j < groupKeys.length; j++ )
                {
                    Counter             current;
                    
                    current = table.getCounterWithName( groupKeys[j] );
                    if ( current != null )
                    {
                        groupKey.append( current.toString() );
                        groupKey.append(':');
                    }
                    else throw new IllegalStateException( "The column "+groupKeys[j]+" was not part of table "+tableName );
                }
                
                if ( (target = (ArrayList)maps.get( groupKey.toString() ))==null )
                {
                    target = new ArrayList();
                    maps.put( groupKey.toString(), target );
                }
                target.add( table );
            }
            
            Iterator            elements;
            
            // Groups come out in HashMap order, not in row order.
            for ( elements = maps.values().iterator(); elements.hasNext(); )
                newArrays.add( elements.next() );
        }
        return newArrays;
    }
    
    /**
     * Finds the name of the parent table for the highlighted table.
     * 
     * @param        tableName the child name
     * @param        tableList the map containing table elements
     */
    private String findParentTableName( String tableName, HashMap tableList )
    {
        MetaInfoContainer               mic = sourcePool.getMetaInfoContainer();
        String                          parentName;
        MetaInfoContainer.HirarchyNode  current;
        
        current = mic.getHirarchyNode(tableName);
        parentName = current.getParentNode().getTableName();
        // If the hierarchy parent was not fetched, the first fetched table in the same repeating
        // block as that parent stands in for it. If none is found, the absent name is returned and
        // the caller builds a virtual parent under it.
        if ( parentName == null || !tableList.containsKey( parentName ) )
        {
            Iterator            allTables;
            
            allTables = tableList.keySet().iterator();
            while ( allTables.hasNext() )
            {
                String                          otherName;
                MetaInfoContainer.HirarchyNode  otherNode;
                
                otherName = (String)allTables.next();
                otherNode = mic.getHirarchyNode( otherName );
                if ( otherNode != null && otherNode.getRepeatingBlockName().equals( current.getParentNode().getRepeatingBlockName() ) )
                {
                    parentName = otherName;
                    break;
                }
            }
        }
        return parentName;
    }
    
    /**
     * This method is used for retrieval of the history TOC values
     * 
     * @param       connection the host information
     * @param       startTime undefined or start time for limitation of history TOC
     * @param       endTime undefined or end time for limitation of history TOC
     * @returns     a list of TOC entries
     */
    private TODCounter[] doGetHistoryTOC( UDBSession connection, Timestamp startTime, Timestamp endTime )
        throws SQLException
    {
        ArrayList                   list = new ArrayList();
        ResultSet                   set = null;
        PreparedStatement           statement = null;
        
        
        try
        {
            // Both bounds are inclusive, and only rows with HT_OOS = 'N' are returned.
            statement = connection.conn.prepareStatement( this.getHistoryQuery() );
            statement.setTimestamp( 1, startTime );
            statement.setTimestamp( 2, endTime );
            
            set = statement.executeQuery();
            while (set.next()) {
                Timestamp ts = set.getTimestamp(1);
                    // Each entry is a HISTTIME counter of type 7 with attribute 64, the same form
                    // doStoreToHistory returns.
                    list.add(new TODCounter("HISTTIME",
                                            0, (short)64,
                                            UDBToolBox.convertDateToTOD(sourcePool,ts),
                                            7));
            }
        }
        finally
        {
            UDBToolBox.secureClose( set );
            UDBToolBox.secureClose( statement );
        }
        
        TODCounter                  counters[];
        
        counters = new TODCounter[list.size()];
        for ( int i = 0; i < list.size(); i++ )
            counters[i] = (TODCounter)list.get(i);
        list.clear();
        
        return counters;
    }
    
    
    /**
     * This method is used for counter retrieval
     * 
     * @param       source the information regarding the server to query
     * @param       catList the category list for the PMGETDATA call
     * @param       startTime the startTime of the interval
     * @param       endTime the endTime of the interval
     * @param       tableList the table map
     * @param       sortList the sort criteria for row and repetition sorting
     * @returns     the table containing all counters and repetitions that have been received
     */
    private CounterTable doReceive( UDBSession source, String catList, TODCounter startTime, 
                                    TODCounter endTime, HashMap tableList, SortCriteria sortList )
        throws HostConnectionException, SQLException
    {
        CallableStatement               call = null;
        CounterTable                    top;
        
        try
        {
            call = source.conn.prepareCall( "CALL DB2PM.PMGETDATA( ?, ?, ?, ? )" );
            call.setString( 1, catList );
            call.registerOutParameter( 4, java.sql.Types.INTEGER );
            TraceRouter.println( 2, 3, "UDBSnapshotStore: Calling PMGETDATA for following categories: "+catList );
            // Without a start time the end time goes into the second parameter and the third is
            // NULL. With both, they fill parameters 2 and 3 in that order.
            if ( startTime == null )
            {
                call.setTimestamp( 2, UDBToolBox.convertTODToTimestamp( sourcePool, endTime.getValue() ) );
                call.setNull( 3, java.sql.Types.TIMESTAMP );
            }
            else
            {
                call.setTimestamp( 2, UDBToolBox.convertTODToTimestamp( sourcePool, startTime.getValue() ) );
                call.setTimestamp( 3, UDBToolBox.convertTODToTimestamp( sourcePool, endTime.getValue() ) );
            }
            
            UDBToolBox.executeWithTimeout( source.sourcePool, call );

            // The return code in parameter 4 decides the outcome. 4 and 8 read an optional detail
            // cursor, 12 to 28 map to fixed exceptions, and every other value goes on to read the
            // data.
            if ( call.getInt( 4 ) == 4 )
            {
                String                  ifca = "IFCA returned error";
                
                // A failure while reading the detail cursor still throws the general message.
                try
                {
                    ResultSet               set;
                    
                    set = UDBToolBox.getResultSet( call, "ifcaCsr" );
                    if ( set != null )
                    {
                        if ( set.next() )
                        {
                            String                  member;
                            int                     retCode, resCode;
                            
                            member = set.getString( "MEMBER" );
                            retCode = set.getInt( "RETURNCODE" );
                            resCode = set.getInt( "REASONCODE" );
                            ifca += " for Member "+member+" ("+retCode+"/"+resCode+")";
                        }
                    }
                }
                catch ( SQLException scex )
                {
                    // Do nothing, since we get not the detailed ISFCALL infos
                }
                throw new HostConnectionException( null, ifca );
            }
            else
            {
                if ( call.getInt( 4 ) == 8 )
                {
                    String              qds = "PM Server had error: ";

                    try
                    {
                        ResultSet           set;

                        set = UDBToolBox.getResultSet( call, "diagCsr" );
                        if ( set != null && set.next() )
                            qds += set.getString( "MESSAGE" );
                    }
                    catch( SQLException scex )
                    {
                        // Do nothing, since we get not the detailed ISFCALL infos
                    }
                    throw new HostConnectionException( null, qds );
                }
                else
                {
                    if ( call.getInt( 4 ) == 12 )
                        throw new HostConnectionException( null, 254, 6 );
                    else if ( call.getInt( 4 ) == 16 )
                        throw new HostConnectionException( null, 254, 7 );
                    else if ( call.getInt( 4 ) == 20 )
                        throw new HostConnectionException( null, 254, 8 );
                    else if ( call.getInt( 4 ) == 24 )
                        throw new HostConnectionException( null, 254, 9 );
                    else if ( call.getInt( 4 ) == 28 )
                        throw new HostConnectionException( null, 254, 10 );
                    else
                    {
                        // receiveCounters runs on the same session as the call.
                        top = this.receiveCounters( tableList, sortList, source, startTime, endTime );
                        // A successful call that produced no counters fails with code 4/1.
                        if ( top.size() == 0 )
                            throw new HostConnectionException( null, 4, 1 ); 
                    }
                }
            }

        }
        finally
        {
            UDBToolBox.secureClose( call );
        }
        return top;
    }

    /**
     * This method is used for storing the data to the TOC
     * 
     * @param       source the information regarding the server to query
     * @param       catList the category list for the PMSNAP call
     * @returns     the timestamp returned by the performing stored procedure invocation
     */
    private TODCounter doStoreToHistory( UDBSession source, String catList )
        throws HostConnectionException, SQLException
    {
        CallableStatement       call = null;
        TODCounter              timeStamp = null;
        
        try
        {
            call = source.conn.prepareCall( "CALL DB2PM.PMSNAP( ?, ?, ? )" );
            call.registerOutParameter( 2, java.sql.Types.TIMESTAMP );
            call.registerOutParameter( 3, java.sql.Types.INTEGER );
            call.setString( 1, catList );
            
            UDBToolBox.executeWithTimeout( source.sourcePool, call );

            // Only code 0 with a non-null timestamp yields a result. 8, 16 and 24 map to fixed
            // exceptions, and any other code is reported with its value.
            switch ( call.getInt( 3 ) )
            {
                case 0:
                    if ( call.getTimestamp( 2 )==null )
                        throw new HostConnectionException( null, 254, 23 );
                    timeStamp = new TODCounter( "HISTTIME", 0, 
                                                (short)64, 
                                                UDBToolBox.convertDateToTOD( sourcePool, call.getTimestamp( 2 ) ),
                                                7 );
                    break;
                case 8:
                    throw new HostConnectionException( null, 254, 1 );
                case 16:
                    throw new HostConnectionException( null, 254, 2 );
                case 24:
                    throw new HostConnectionException( null, 254, 3 );
                default:
                    throw new HostConnectionException( null, 254, 20, "The PEServer returned the unknown error code "+call.getInt( 3 )+" for PMSNAP call." );
            }
        }
        finally
        {
            UDBToolBox.secureClose( call );
        }
        return timeStamp;
    }
    
    
    /**
     * If there is a user field list to check, of whether there is no default
     * map but the store has no user field, this method tries to setup the
     * maps.
     * 
     * @param       fields the user counter list
     */
    private void ensureUserMaps( FieldList fields )
        throws HostConnectionException
    {
        if ( fields != null )
        {
            // User maps are cached by the field list's hash code. A different list with the same
            // hash code reuses the cached map and queries.
            if ( fields.hashCode() != userHashCode )
            {
                userMap = sourcePool.getMetaInfoContainer().createTableMap( fields, qualList );
                userHashCode = fields.hashCode();
                userQueries = createQueryStatements( userMap );
            }
            else
            {
                if ( userQueries==null )
                    userQueries = createQueryStatements( userMap );
            }
        }
        else
        {
            // Default queries are built lazily on the first request without a field list.
            if ( defaultQueries == null )
                defaultQueries = createQueryStatements( defaultMap );
        }
    }
    
    /**
     * This method extracts the pure time portion of the specified calendar
     * object.
     * 
     * @param       cal extracts the pure time object
     * @returns     the milliseconds since 01.01.1970,00:00:00.000
     */
    private long extractPureTime( Calendar cal )
    {
        // The fields are copied into a calendar of the default time zone, so cal's wall-clock time
        // is read as local time. With cal at 10:00 UTC and a default zone of UTC+1, the result is
        // 10:00 in UTC+1, which is 09:00 UTC.
        Calendar                field = new GregorianCalendar();
        
        field.set( Calendar.YEAR, cal.get( Calendar.YEAR ) );
        field.set( Calendar.MONTH, cal.get( Calendar.MONTH ) );
        field.set( Calendar.DATE, cal.get( Calendar.DATE ) );
        field.set( Calendar.HOUR_OF_DAY, cal.get( Calendar.HOUR_OF_DAY ) );
        field.set( Calendar.MINUTE, cal.get( Calendar.MINUTE ) );
        field.set( Calendar.SECOND, cal.get( Calendar.SECOND ) );
        field.set( Calendar.MILLISECOND, cal.get( Calendar.MILLISECOND ) );

        return field.getTime().getTime(); // Precision to milli seconds.
    }
    
    /**
     * To query the history TOC the most occurring DATA category is used to
     * query the HISTORYTOC table. This method initially creates the query
     * string by first analyzing the request.
     * 
     * @returns     the query string for the TOC query
     */
    private String getHistoryQuery()
    {
        // Built once and cached; later changes to reqeList do not alter it.
        if ( this.historyQuery==null )
        {
            StringBuffer                reqe;
            HashMap                     counts = new HashMap();
            MetaInfoContainer           mic = sourcePool.getMetaInfoContainer();
            String                      catName = null;
            int                         max = 0;
            
            reqe = new StringBuffer();
            
            // Find the most occuring category and use that for history query
            
            for ( Iterator iter = reqeList.iterator(); iter.hasNext(); ) 
            {
                MetaInfoContainer.Entry entry;
                String                  colName;

                colName = (String)iter.next();

                if ( ( entry = mic.getEntry( colName ) ) != null )
                {
                    Integer                         cnt;
                    MetaInfoContainer.HirarchyNode  node;
                    String                          category;
                
                    node = mic.getHirarchyNode( entry.getTableName() );
                    category = node.getCategory();
                    
                    if ( (cnt = (Integer)counts.get(category)) == null )
                        cnt = new Integer(0);
                    counts.put( category, new Integer(cnt.intValue()+1) );
                }
            }
            
            // The category with the most requested columns wins, and a tie goes to whichever
            // HashMap iterates first. Columns in categories A, A and B give A with a count of 2.
            for ( Iterator iter = counts.keySet().iterator(); iter.hasNext(); ) 
            {
                String                  cat;
                Integer                 count;
                
                cat = (String)iter.next();
                count = (Integer)counts.get( cat );
                if ( max < count.intValue() )
                {
                    catName = cat;
                    max = count.intValue();
                }
            }
            
            
            TraceRouter.println( 2, 4, "The main history category is "+catName );

            reqe.append( "SELECT HT_TIMESTAMP FROM " );
            reqe.append( "DB2PM." );
            reqe.append( "HISTORYTOC WHERE HT_DATA = '" );
            reqe.append( catName.trim().toUpperCase() );
            // The two placeholders are the inclusive start and end that doGetHistoryTOC binds.
            reqe.append( "' AND HT_OOS = 'N' AND HT_TIMESTAMP >= ? AND HT_TIMESTAMP <= ?" );
            this.historyQuery = reqe.toString();
        }
        
        return this.historyQuery;
    }
    
    /**
     * This method queries the history TOC of the repository
     * 
     * @returns     a list of timestamps, that identify the history records
     */
    public TODCounter[] getHistoryTOC()
        throws HostConnectionException
    {
        TraceRouter.println( 2, 2, "UDBSnapshotStore->getHistoryTOC( )" );
        return this.getHistoryTOC( null, null );
    }
    
    /**
     * This method queries the history TOC of the repository
     * 
     * @param       startTime undefined or start time for limitation of history TOC
     * @param       endTime undefined or end time for limitation of history TOC
     * @returns     a list of timestamps, that identify the history records
     */
    public TODCounter[] getHistoryTOC( Calendar startTime, Calendar endTime )
        throws HostConnectionException
    {
        UDBSession              source=null;
        HostConnectionException hce;
        TODCounter              tocValues[]=null;
        Timestamp               start, end;
        
        hce = null;
        TraceRouter.println( 2, 2, "UDBSession->getHistoryTOC(...)" );
        
        // Missing bounds widen the range: no start means time 0, and no end means the fixed bound
        // 8796093022207 milliseconds (2^43 - 1).
        if ( startTime != null )
            start = new Timestamp( extractPureTime( startTime ) );
        else start = new Timestamp( 0 );
        
        if ( endTime != null )
            end = new Timestamp( extractPureTime( endTime ) );
        else end = new Timestamp( 8796093022207L );

        try
        {
            source = (UDBSession)sourcePool.lockSession();
                
            tocValues = doGetHistoryTOC( source, start, end );
        }
        catch ( SQLException sqlex )
        {
            hce = UDBToolBox.tryToMapError( source, sqlex );
            if ( hce != null )
                throw hce;
            // Only error code -30081 leads to a reconnect and one retry.
            if ( sqlex.getErrorCode() == -30081 )
            {
                // Try to reconnect, retry and then throw error
                source.reconnect();
                try
                {
                    tocValues = doGetHistoryTOC( source, start, end );
                }
                catch ( SQLException sqex )
                {
                    hce = UDBToolBox.tryToMapError( source, sqex );
                    if ( hce == null )
                        hce = new HostConnectionException( sqex, sqex.getMessage() ); 
                }
            }
            else hce = new HostConnectionException( sqlex, sqlex.getMessage() ); 
        }
        finally
        {
            // if we don't need the source any longer we must release it
            if ( source != null )
                sourcePool.releaseSession( source );
        }
        
        // We finally have to handle the situation when we had an error and not
        // throw the instance
        if ( hce != null )
        {
            // First trace the function
            TraceRouter.println( 2, 1, "Error in UDBSnapshotStore->getHistoryTOC: "+hce.getMessage() );
            // Traced before rethrowing; the session is already released at this point.
            throw hce;
        }
        
        return tocValues;
    }
    
    /**
     * <p>This method returns validity status of this SnapshotStore 
     *    instance.</p>
     * 
     * @returns     <ul><li>false - this SnapshotStore instance got already 
     *                              released.</li>
     *                  <li>true  - this SnapshotStore instance got not 
     *                              yet released.</li></ul>
     */
    public boolean isValid()
    {
        TraceRouter.println( 2, 2, "UDBSnapshotStore->isValid( )" );
        return valid;
    }

    /**
     * This method reads all information for the couple tuple/metainfo. If the
     * column is NULL an empty counter of the column type is created.
     * 
     * @param       source the information about the source pool
     * @param       rs the result set
     * @param       meta the meta information (for colum names)
     * @param       column the index of the column
     * @returns     the resulting Counter type
     */
    private Counter readCounterFromTable( UDBSession source, ResultSet rs, MetaInfoContainer.Entry meta, int column )
        throws SQLException
    {
        Counter                         counter = null;
        
        String                          cName = meta.getSymbolicName();
        
        // A NULL column still yields a typed empty counter, so the row keeps every column. Its
        // attribute is 215 for version 0 non-derived entries, 195 for derived ones and 193
        // otherwise; values read from the column get 64.
        if ( rs.getObject(column) == null )
        {
            int                             attribute = 0;
            
            if ( meta.getVersion() == 0 && !meta.isDerived() )
                attribute = 215;
            else if ( meta.isDerived() )
                attribute = 195;
            else attribute = 193;
            
            // Type codes: 1 is binary, 2 and 3 are strings, 4 is read as short and 5 as int. 6
            // (microseconds) and 7 (timestamp) are both converted to TOD, 9 is long and 10 is
            // decimal. Any other code returns null, which the caller skips.
            switch ( meta.getType() )
            {
                case 1:
                    counter = new BinaryCounter( cName, meta.getID(), (short)attribute, new byte[0] );
                    break;
                case 2:
                case 3:
                    counter = new StringCounter( cName, meta.getID(), (short)attribute, "", meta.getType() );
                    break;
                case 4:
                    counter = new IntCounter( cName, meta.getID(), (short)attribute, 0, 4 );
                    break;
                case 5:
                    counter = new IntCounter( cName, meta.getID(), (short)attribute, 0, 5 );
                    break;
                case 6:
                    counter = new TODCounter( cName, meta.getID(), (short)attribute, new byte[8], 6 );
                    break;
                case 7:
                    counter = new TODCounter( cName, meta.getID(), (short)attribute, new byte[8], 7 );
                    break;
                case 9:
                    counter = new LongCounter( cName, meta.getID(), (short)attribute, 0L );
                    break;
                case 10:
                    counter = new DecimalCounter( cName, meta.getID(), (short)attribute, 0.0 );
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch ( meta.getType() )
            {
                case 1:
                    counter = new BinaryCounter( cName, meta.getID(), (short)64, rs.getBytes(column) );
                    break;
                case 2:
                case 3:
                    counter = new StringCounter( cName, meta.getID(), (short)64, rs.getString(column), meta.getType() );
                    break;
                case 4:
                    counter = new IntCounter( cName, meta.getID(), (short)64, rs.getShort(column), 4 );
                    break;
                case 5:
                    counter = new IntCounter( cName, meta.getID(), (short)64, rs.getInt(column), 5 );
                    break;
                case 6:
                    counter = new TODCounter( cName, meta.getID(), (short)64, UDBToolBox.convertMicrosToTOD(rs.getLong(column)), 6 );
                    break;
                case 7:
                    counter = new TODCounter( cName, meta.getID(), (short)64, UDBToolBox.convertDateToTOD( sourcePool, rs.getTimestamp(column) ), 7 );
                    break;
                case 9:
                    counter = new LongCounter( cName, meta.getID(), (short)64, rs.getLong(column) );
                    break;
                case 10:
                    // The entry's length is passed as the decimal format.
                    counter = new DecimalCounter( cName, meta.getID(), (short)64, rs.getBigDecimal(column).doubleValue(), meta.getLength() );
                    break;
                default:
                    break;
            }
        }
        return counter;
    }


    /**
     * <p>Receive the newest interval.</p>
     * 
     * @param       mode the receive mode
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
*/
    public CounterTable receive( int mode )
    throws HostConnectionException
    {
        // We don't use the filter string here
        return this.receive( mode, (FieldList)null );
    }

    /**
     * <p>Receive interval <b>histTime</b>.</p>
     * 
     * @param       mode the receive mode
     * @param       histTime the snapshot time to use instead of taking a new one
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
*/
    public CounterTable receive( int mode, TODCounter histTime )
    throws HostConnectionException
    {
        // We don't use the filter string here
        return this.receive( mode, (FieldList)null, histTime );
    }

    /**
     * <p>Receive the newest interval.</p>
     * 
     * @param       mode the receive mode
     * @param       monitorList list of counters which should be received,
     *                  or null for the default list
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
     */
    public CounterTable receive( int mode, FieldList monitorList )
    throws HostConnectionException
    {
        return this.receive( mode, monitorList, (TODCounter)null );
    }

    /**
     * <p>Receive interval <b>histTime</b>.</p>
     * 
     * @param       mode the receive mode
     * @param       monitorList list of counters which should be received,
     *                  or null for the default list
     * @param       histTime the snapshot time to use instead of taking a new one
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
     */
    public CounterTable receive( int mode, FieldList monitorList, TODCounter histTime )
    throws HostConnectionException
    {
        return this.receive( mode, monitorList, null, histTime );
    }

    /**
     * <p>Receive the newest interval and gurantee the sort order.</p>
     * 
     * @param       mode the receive mode
     * @param       monitorList list of counters which should be received,
     *                  or null for the default list
     * @param       sortCriteria criteria to sort the table/group
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
     */
    public CounterTable receive( int mode, FieldList monitorList, 
                                 SortCriteria sortCriteria )
    throws HostConnectionException
    {
        return this.receive( mode, monitorList, sortCriteria, (TODCounter)null );
    }

    /**
     * <p>Receive interval <b>histTime</b> and gurantee the sort order.</p>
     * 
     * @param       mode the receive mode
     * @param       monitorList list of Counters which should be received,
     *                  or null for the default list
     * @param       sortCriteria criteria to sort the table/group
     * @param       histTime the snapshot time to use instead of taking a new one
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
     */
    public CounterTable receive( int mode, FieldList monitorList, 
                                 SortCriteria sortCriteria, TODCounter histTime )
    throws HostConnectionException
    {
        String                  catList = null;
        TODCounter              sTime=null, eTime=null;
        UDBSession              source = null;
        HostConnectionException hce = null;
        CounterTable            tableDescription = null;
        
        // Check state
        if ( !valid )
            throw new IllegalStateException("This snapshot store was released before");

        TraceRouter.println( 2, 2, "UDBSnapshotStore->receive(...)" );

        // Check field list, whether we must use the default map or not
        ensureUserMaps( monitorList );
        
        // Determine the category list for PMSNAP
        catList = createCategoryList( defaultMap );
        
        // The category list always comes from the default map, even when monitorList selects other
        // tables. An empty list is rejected before any snapshot is taken.
        if ( catList.trim().length()==0 )
            throw new HostConnectionException( null, 254, 17 );

        // Modes move the interval bounds, and the fall-throughs are intended. 68 takes a snapshot,
        // or uses histTime, as latestTime and reads up to it with no start. 70 reads up to
        // latestTime without a new snapshot. 69 reads up to storedTime. 71 takes a snapshot and
        // reads storedTime to latestTime. 72 reads the same interval without a snapshot. 73 makes
        // the previous latestTime the start and a new snapshot the end, then reads. 74 reads the
        // current interval unchanged.
        switch ( mode )
        {
            case 68:
                latestTime = histTime == null ? this.storeToHistory( catList ) : histTime;
                // falls through
            case 70:
                eTime = latestTime;
                break;
            case 69:
                eTime = storedTime;
                break;
            case 71:
                latestTime = histTime == null ? this.storeToHistory( catList ) : histTime;
                // falls through
            case 72:
                sTime = storedTime;
                eTime = latestTime;
                break;
            case 73:
                storedTime = latestTime;
                latestTime = histTime == null ? this.storeToHistory( catList ) : histTime;
                // falls through
            case 74:
                sTime = storedTime;
                eTime = latestTime;
                break;
            default:
                break;
        }
        
        TraceRouter.println( 2, 3, "Loading data between "+sTime+" and "+eTime );
        
        // Modes 71 to 74 need an interval start. storedTime stays null until resetInterval has run
        // or a mode 73 call found a latestTime to carry over.
        if ( (sTime==null) && (mode == 71 || mode == 72 || mode == 73 || mode == 74) )
            throw new HostConnectionException( null, 4, 15 );                                 
        else
        {
            // An unknown mode leaves eTime null and fails here with the same code.
            if ( eTime == null )
                throw new HostConnectionException( null, 4, 15 );                                 
            else
            {
                // A start after the end is swapped rather than rejected, so the interval always
                // runs from the earlier to the later time.
                if ( sTime!=null && sTime.compareTo(eTime)>0 )
                {
                    TODCounter      temp;
                    
                    temp = eTime;
                    eTime = sTime;
                    sTime = temp;
                }
                
                try
                {
                    source = (UDBSession)sourcePool.lockSession();
                    // monitorList decides which map is passed. receiveCounters compares the map by
                    // identity with defaultMap, so the field itself must be passed.
                    tableDescription = doReceive( source, catList, sTime, eTime, monitorList==null ? defaultMap : userMap, sortCriteria );
                    if ( tableDescription.size()==0 )
                        throw new HostConnectionException( null, 4, 1 ); 
                }
                catch ( SQLException sqlex )
                {
                    // A mapped error is thrown at once, and finally still releases the session.
                    hce = UDBToolBox.tryToMapError( source, sqlex );
                    if ( hce != null )
                        throw hce;
                    // Only error code -30081 leads to a reconnect and one retry. A failing retry
                    // is reported, not retried again.
                    if ( sqlex.getErrorCode() == -30081 )
                    {
                        // Try to reconnect, retry and then throw error
                        source.reconnect();
                        try
                        {
                            tableDescription = doReceive( source, catList, sTime, eTime, monitorList==null ? defaultMap : userMap, sortCriteria );
                        }
                        catch ( SQLException sqex )
                        {
                            hce = UDBToolBox.tryToMapError( source, sqex );
                            if ( hce == null )
                                hce = new HostConnectionException( sqex, sqex.getMessage() ); 
                        }
                    }
                    else hce = new HostConnectionException( sqlex, sqlex.getMessage() ); 
                }
                finally
                {
                    // if we don't need the source any longer we must release it
                    if ( source != null )
                        sourcePool.releaseSession( source );
                }
                
                // We finally have to handle the situation when we had an error and not
                // throw the instance
                if ( hce != null )
                {
                    // First trace the function
                    TraceRouter.println( 2, 1, "Error in UDBSnapshotStore->receive: "+hce.getMessage() );
                    throw hce;
                }
            }
        }
        
        return tableDescription;
    }

    /**
     * <p>Receive the newest interval and gurantee the sort order.</p>
     * 
     * @param       mode the receive mode
     * @param       monitorList list of counters which should be received,
     *                  or null for the default list
     * @param       sortCriteria criteria to sort the table/group
     * @param       histTime the snapshot time to use instead of taking a new one
     * @param       singleMemberRep set this to true, if you want member 
     *                  repetitions to be splitted
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
     */
    public CounterTable receive( int mode, FieldList monitorList, SortCriteria sortCriteria, TODCounter histTime, boolean singleMemberRep )
    throws HostConnectionException
    {
        // singleMemberRep is ignored here
        return this.receive( mode, monitorList, sortCriteria, histTime );
    }


    /**
     * <p>Receive the newest interval and gurantee the sort order. The FieldList
     * use in the OpenSnapshotStore has to be used.</p>
     * 
     * @param       mode the receive mode
     * @param       sortCriteria criteria to sort the table/group
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
*/
    public CounterTable receive( int mode, SortCriteria sortCriteria )
    throws HostConnectionException
    {
        return this.receive( mode, null, sortCriteria, null );
    }

    /**
     * <p>Receive interval <b>histTime</b> and guarantees the sort order.</p>
     * 
     * @param       mode the receive mode
     * @param       sortCriteria criteria to sort the table/group
     * @param       histTime the snapshot time to use instead of taking a new one
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException
*/
    public CounterTable receive( int mode, SortCriteria sortCriteria, TODCounter histTime )
    throws HostConnectionException
    {
        return this.receive( mode, null, sortCriteria, histTime );
    }
    
    /**
     * This method recieves all the counters for the given list of tables
     *
     * @param       tables the list of tables to receive
     * @param       sortList the sort criteria for reading the table
     * @param       source data source
     * @param       startTime the start of the interval
     * @param       endTime the end of the interval
     * @returns     the outer section counter table describing the data
     */
    private CounterTable receiveCounters( HashMap tables, SortCriteria sortList, UDBSession source, TODCounter startTime, TODCounter endTime )
        throws SQLException, HostConnectionException
    {
        Iterator                        tableNames;
        CounterTable                    result;
        HashMap                         hirarchies;
        boolean                         success=false;
        
        
        result = new CounterTable( (endTime!=null) ? endTime.getValue() : null, 
                                   (startTime!=null) ? startTime.getValue() : null );
        hirarchies = new HashMap();
        
        tableNames = null;
        // The query set is chosen by the identity of tables against defaultMap.
        if ( tables == defaultMap )
            tableNames = defaultQueries.keySet().iterator();
        else tableNames = userQueries.keySet().iterator();
        while ( tableNames.hasNext() )
        {
            ArrayList                   cols;
            ResultSet                   set;
            String                      stmt, name;
            Statement                   call=null;
            
            set = null;
            name = (String)tableNames.next();
            if ( tables == defaultMap )
                stmt = (String)this.defaultQueries.get( name );
            else 
                stmt = (String)this.userQueries.get( name );
            cols = (ArrayList)tables.get( name );
            
            if ( sortList != null )
                stmt = addSortOrder( stmt, sortList, name );

            if ( TraceRouter.isTraceActive( 2, 4 ) )
            {
                TraceRouter.println( 2, 4, "UDBSnapshotStore: Sending following query:" );
                StringTokenizer                     tokenize;
                tokenize = new StringTokenizer( stmt, "\n" );
                while ( tokenize.hasMoreTokens() )
                {
                    String              token;
                    
                    token = tokenize.nextToken();
                    TraceRouter.println( 2, 4, " > "+token.substring(0,token.length()-1)  );
                }
            }

            try
            {
                // A prepared statement is used only when qualifiers exist and the text holds a
                // placeholder. Every placeholder is written as " ? " with surrounding spaces,
                // which is what this test looks for.
                if ( qualList != null && stmt.indexOf(" ? ") != -1 )
                {
                    Iterator                iter = qualList.iterator();
                    int                     columnIndex = 1;
                    
                    call = (PreparedStatement)source.conn.prepareStatement( stmt );
                    // Values are bound in qualifier iteration order, the same order
                    // createQueryStatements wrote the placeholders. columnIndex advances only for
                    // qualifiers that bind a value. Each bound value must line up with one
                    // placeholder, or values land on the wrong columns.
                    while ( iter.hasNext() )
                    {
                        Counter                 current;
                        MetaInfoContainer.Entry entry;
                        
                        current = (Counter)iter.next();
                        entry = sourcePool.getMetaInfoContainer().getQualifierTarget( current.getName() );
                        if ( entry == null ) entry = sourcePool.getMetaInfoContainer().getEntry( current.getName() );
                        if ( entry != null && entry.getTableName().equals(name) )
                        {
                            switch ( entry.getType() )
                            {
                                case 1:
                                    ((PreparedStatement)call).setBytes( columnIndex++, ((BinaryCounter)current).getValue() );
                                    break;
                                case 2:
                                case 3:
                                    // A '*' in the value becomes the SQL wildcard '%', matching
                                    // the LIKE or NOT LIKE that createQueryStatements chose for
                                    // the same value; "DB*" is bound as "DB%".
                                    if ( current.toString().trim().indexOf("*")!=-1 )
                                    {
                                        String      value;

                                        value = current.toString().trim().replace( '*', '%' );
                                        ((PreparedStatement)call).setString( columnIndex++, value );
                                    } 
                                    else ((PreparedStatement)call).setString( columnIndex++, ((StringCounter)current).getValue() );
                                    break;
                                case 4:
                                    ((PreparedStatement)call).setShort( columnIndex++, (short)((IntCounter)current).getValue() );
                                    break;
                                case 5:
                                    ((PreparedStatement)call).setInt( columnIndex++, ((IntCounter)current).getValue() );
                                    break;
                                case 6:
                                    ((PreparedStatement)call).setTime( columnIndex++, UDBToolBox.convertTODToTime( ((TODCounter)current).getValue() ) );
                                    break;
                                case 7:
                                    ((PreparedStatement)call).setTimestamp( columnIndex++, UDBToolBox.convertTODToTimestamp( sourcePool, ((TODCounter)current).getValue() ) );
                                    break;
                                case 9:
                                    ((PreparedStatement)call).setLong( columnIndex++, ((LongCounter)current).getValue() );
                                    break;
                                case 10:
                                    ((PreparedStatement)call).setDouble( columnIndex++, ((DecimalCounter)current).getValue() );
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    set = ((PreparedStatement)call).executeQuery();
                }
                else
                {
                    call = (Statement)source.conn.createStatement( );
                    set = call.executeQuery( stmt );
                }
        
                TraceRouter.println( 2, 3, "UDBSnapshotStore: Query data from table "+name );
        
                ArrayList               curList = (ArrayList)hirarchies.get( name );
                
                if ( curList == null )
                {
                    curList = new ArrayList();
                    hirarchies.put( name, curList );
                }
                
                if ( set.next() )
                {
                    traceResultSetHeader( set );
                    do
                    {
                        CounterTable            desc=null;
                        // MEMBER defaults to LOCAL. Only when the data source reports SYSPLEX as
                        // TRUE is the trimmed MEMBER column used, and any failure in that lookup
                        // keeps LOCAL.
                        String                  memberName="LOCAL";
                        
                        traceResultSetRow( set );
                        success = true;
                        // Check here every row for its tuple values
                        try
                        {
                            if ( source.sourcePool.getDataSourceInformation().get( "SYSPLEX" ).equals( "TRUE" ) )
                            {
                                memberName = set.getString( "MEMBER" );         
                                if ( memberName!=null )
                                    memberName = memberName.trim();
                            }
                        }
                        catch ( Exception ex )
                        {
                            // Do nothing here, we are either non-SYSPLEX or the DMS has not updated
                        }
                        
                        // Create a counter table, which is stored to hirarchy list
                        desc = new CounterTable( (endTime!=null) ? endTime.getValue() : null, 
                                   (startTime!=null) ? startTime.getValue() : null );
                        // The MEMBER counter is set before the columns, so a column named MEMBER
                        // overwrites it. The row joins curList before it is filled.
                        StringCounter sCounter = new StringCounter( "MEMBER", 0, (short)64, memberName, 2 );
                        desc.setCounter( sCounter );
                        curList.add( desc );
                        
                        // Columns are read by position i+1, matching the SELECT order built in
                        // createQueryStatements.
                        for ( int i = 0; i < cols.size(); i++ )
                        {
                            Counter         current;
                            
                            // We read THE counter for this column
                            if ( (current=readCounterFromTable( source, set, (MetaInfoContainer.Entry)cols.get(i), ((i+1)) )) != null )
                                desc.setCounter( current );
                        }
                    }
                    while ( set.next() );
                }
                // Fake rows are added even when the query returned none. They use the store's own
                // member setting, not the data source's member name.
                fillInFakeRepeitions( source, startTime, endTime, name, cols, curList, member );
            }
            finally
            {
                UDBToolBox.secureClose( set );
                UDBToolBox.secureClose( call );
            }
        }
        
        // success turns true once any table returned a row. If every table was empty the request
        // fails with code 4/1.
        if ( success )
        {
            // OK, now we have to create the different repeating blocks
            if ( !hirarchies.isEmpty() )
                createRepeatingBlockHirarchy( hirarchies, result, source );
        }
        else throw new HostConnectionException( null, 4, 1 ); 
        
        return result;
    }
    
    
    /**
     * Creates not participating fake repetitions for those members that
     * returned no row for the given table.
     * 
     * @param       session the current session
     * @param       startTime the start time for the table
     * @param       endTime the end time for the table
     * @param       catName the category for the table that we got data from
     * @param       columns the columns that are contained in that table
     * @param       repetitions the local, existing repetitions
     * @param       userMember the setting for the current range selection of the repo
     */
    private void fillInFakeRepeitions( Session session, TODCounter startTime, TODCounter endTime, String catName, ArrayList columns, ArrayList repetitions, String userMember )
        throws HostConnectionException
    {
        ArrayList                   memberNames;
        
        memberNames = new ArrayList();          // Here we store the member names that must be added
        
        // No fake repetitions for the APPL table
        if ( catName.equalsIgnoreCase( "APPL" ) ) return;
        
        // OK, we must check every row to see if the settings matches
        if ( userMember != null )
        {
            // For IN GROUP, every member in DSG INFORMATION except GLOBAL gets a fake row if it
            // has none. A specific member gets one only for itself, and no member setting means
            // LOCAL.
            if ( userMember.equalsIgnoreCase( "IN GROUP" ) )
            {
                ArrayList                   groups;
                
                groups = (ArrayList)sourcePool.getDataSourceInformation().get( "DSG INFORMATION" );
                
                for ( int i = 0; i < groups.size(); i++ )
                {
                    HashMap                 groupValues;
                    String                  cMember;
                    
                    groupValues = (HashMap)groups.get(i);
                    cMember = (String)groupValues.get( "MEMBER" );
                    if ( cMember != null && !cMember.equalsIgnoreCase( "GLOBAL" ) && !hasMemberRepetition( repetitions, cMember ) )
                        memberNames.add( cMember );
                }
            }
            else
            {
                if ( !hasMemberRepetition( repetitions, userMember ) )
                    memberNames.add( userMember );      // We must add the user member here
            }
        }
        else
        {
            if ( !hasMemberRepetition( repetitions, "LOCAL" ) )
                memberNames.add( "LOCAL" );
        }
        
        // Finally the table map must be augmented by each newly found member repetition
        for ( int i = 0; i < memberNames.size(); i++ )
        {
            String                  member;
            CounterTable            table;
            
            member = (String)memberNames.get( i );
            
            TraceRouter.println( 2, 4, "Creating N/P fake repetition for table "+catName+" and member "+member );
            
            table = new CounterTable( (endTime!=null) ? endTime.getValue() : null,
                                      (startTime!=null) ? startTime.getValue() : null );
            StringCounter sCounter = new StringCounter( "MEMBER", 0, (short)64, member, 2 );
            table.setCounter( sCounter );
            
            // Fake rows carry attribute 215 and zero or empty values for every column except
            // MEMBER, so isDataTable reports them as non-data.
            for ( int j = 0; j < columns.size(); j++ )
            {
                MetaInfoContainer.Entry entry;
                Counter                 counter = null;
                
                entry = (MetaInfoContainer.Entry)columns.get( j );
                if ( entry != null )
                {
                    String      name = entry.getSymbolicName();
                    
                    if ( !name.trim().equalsIgnoreCase( "MEMBER" ) )
                    {
                        switch ( entry.getType() )
                        {
                            case 1:
                                counter = new BinaryCounter( name, entry.getID(), (short)215, new byte[0] );
                                break;
                            case 2:
                            case 3:
                                counter = new StringCounter( name, entry.getID(), (short)215, "", entry.getType() );
                                break;
                            case 4:
                                counter = new IntCounter( name, entry.getID(), (short)215, 0, 4 );
                                break;
                            case 5:
                                counter = new IntCounter( name, entry.getID(), (short)215, 0, 5 );
                                break;
                            case 6:
                                counter = new TODCounter( name, entry.getID(), (short)215, new byte[8], 6 );
                                break;
                            case 7:
                                counter = new TODCounter( name, entry.getID(), (short)215, new byte[8], 7 );
                                break;
                            case 9:
                                counter = new LongCounter( name, entry.getID(), (short)215, 0L );
                                break;
                            case 10:
                                counter = new DecimalCounter( name, entry.getID(), (short)215, 0.0 );
                                break;
                            default:
                                break;
                        }
                        table.setCounter( counter );
                    }
                }
            }
            repetitions.add( table );
        }
    }


    /**
     * This method determines whether the given member already exists in the
     * list of repetitions, or not.
     * 
     * @param       repetitions the list of repetitions
     * @param       member the membername to seek for
     * @returns     true, if we have a member repetition with the given number, false otherwise
     */
    private boolean hasMemberRepetition( ArrayList repetitions, String member )
    {
        boolean                 exists=false;
        
        if ( repetitions != null && member != null )
        {
            for ( int i = 0; i < repetitions.size() && !exists; i++ )
            {
                Counter                 current;
                StringCounter           sCounter;
                
                current = ((CounterTable)repetitions.get(i)).getCounterWithName( "MEMBER" );
                if ( current != null && current instanceof StringCounter )
                {
                    sCounter = (StringCounter)current;
                    // The member comparison is exact and case-sensitive.
                    if ( sCounter.getValue().equals(member) )
                        exists = true;
                }
            }
        }
        return exists;
    }

    /**
     * This utility determines whether the given counter table is a data table.
     * 
     * @param       table the table describing the row
     * @returns     true, if a non-MEMBER counter has the plain data attribute, false otherwise
     */
    private boolean isDataTable( CounterTable table )
    {
        boolean                 isData=false;
        
        if ( table != null )
        {
            Enumeration             counters;
        
            
            counters = table.elements();
            while ( counters.hasMoreElements() && !isData )
            {
                Counter                 counter;
                
                counter = (Counter)counters.nextElement();
                // The scan stops at the first non-MEMBER counter with attribute 64, the attribute
                // readCounterFromTable gives non-NULL values. Rows built only from NULLs or fake
                // values are not data tables.
                if ( !counter.getName().equals( "MEMBER" ) )
                    isData = counter.getAttribute() == 64;
            }
        }
        return isData;
    }

    /**
     * <p>Release the Snapshot Store. From now on it is not usable any more.</p>
     * 
     * @throws      com.ibm.db2pm.hostconnection.HostConnectionException 
     */
    public void release()
    throws HostConnectionException
    {
        // A second release throws. After release, receive and resetInterval() throw
        // IllegalStateException.
        if ( !valid )
            throw new IllegalStateException("This snapshot store was released before");

        // The store leaves the pool before its state is cleared.
        sourcePool.removeSnapshotStore( this );

        TraceRouter.println( 2, 2, "UDBSnapshotStore->release( )" );

        valid = false;

        // Free the memory used by this snapshot store
        defaultMap = userMap = null;
        storedTime = latestTime = null;
        super.reqeList = null;
        super.qualList = null;
    }

    /**
     * Resets the interval to the current snap shot.
     * 
     * @throws      HostConnectionException
     */
    public void resetInterval()
    throws HostConnectionException
    {
        if ( !valid )
            throw new IllegalStateException("This snapshot store was released before");

        TraceRouter.println( 2, 2, "UDBSnapshotStore->resetInterval( )" );

        // Takes a new snapshot and makes it the interval start; later receive calls set the end.
        storedTime = this.storeToHistory( this.createCategoryList( defaultMap ) );
    }
    
    /**
     * Sets the new start of interval to the given histTime
     * 
     * @param       histTime the started interval
     * @throws      HostConnectionException 
     */
    public void resetInterval( TODCounter histTime )
    throws HostConnectionException
    {
        // A null histTime is rejected before the validity check.
        if ( histTime == null )
            throw new IllegalArgumentException( "The histTime can't be null" );
        
        if ( !valid )
            throw new IllegalStateException("This snapshot store was released before");

        TraceRouter.println( 2, 2, "UDBSnapshotStore->resetInterval( "+histTime+" )" );

        storedTime = histTime;
    }


    /**
     * This method creates a new timestamp and stores it to the repository
     * 
     * @param       catList the category list which should be requested
     * @returns     the generated histtime 
     */
    private TODCounter storeToHistory( String catList )
        throws HostConnectionException
    {
        UDBSession                  source = null;
        HostConnectionException     hce=null;
        TODCounter                  timeStamp = null;
        
        // A blank category list is rejected before a session is locked.
        if ( catList == null || catList.trim().length()==0 )
            throw new IllegalArgumentException( "The category list can't be null or empty" );
        
        try
        {
            source = (UDBSession)sourcePool.lockSession();
  
            TraceRouter.println( 2, 3, "UDBSnapshotStore: Calling PMSNAP for following categories: " + catList );
                
            timeStamp = doStoreToHistory( source, catList );
        }
        catch ( SQLException sqlex )
        {
            hce = UDBToolBox.tryToMapError( source, sqlex );
            if ( hce != null )
                throw hce;
            if ( sqlex.getErrorCode() == -30081 )
            {
                // Try to reconnect, retry and then throw error
                source.reconnect();
                try
                {
                    timeStamp = doStoreToHistory( source, catList );
                }
                catch ( SQLException sqex )
                {
                    hce = UDBToolBox.tryToMapError( source, sqex );
                    if ( hce == null )
                        hce = new HostConnectionException( sqex, sqex.getMessage() ); 
                }
            }
            else hce = new HostConnectionException( sqlex, sqlex.getMessage() ); 
        }
        finally
        {
            // if we don't need the source any longer we must release it
            if ( source != null )
                sourcePool.releaseSession( source );
        }
        
        // We finally have to handle the situation when we had an error and not
        // throw the instance
        if ( hce != null )
        {
            // First trace the function
            TraceRouter.println( 2, 1, "Error in UDBSnapshotStore->storeToHistory: "+hce.getMessage() );
            throw hce;
        }
        return timeStamp;
    }

    
    /**
     * Generates a textual table view in the trace. For this we have to know
     * the following:
     * 
     * 1) The meta data for the columns (column size, label, etc)
     * 2) The actual values that have been retrieved
     * 
     * @param       set the result set that should be represented textual
     */
    private void traceResultSetHeader( ResultSet set )
    {
        if ( TraceRouter.isTraceActive( 2, 4 ) )
        {
            ResultSetMetaData           meta = null;
            
            try
            {
                StringBuffer                line = new StringBuffer();
                StringBuffer                header = new StringBuffer();
                
                meta = set.getMetaData();

                // First create the separator line
                for ( int i = 0; i < meta.getColumnCount(); i++ )
                {
                    int                     columnSize = 0;
                    StringBuffer            currentValue = new StringBuffer();
                    
                    // Column width is clamped to 8 to 20 characters: a display size of 4 gives 8
                    // and 50 gives 20. Header and rows use the same rule so the columns line up.
                    columnSize = (int)Math.max( 8, Math.min( meta.getColumnDisplaySize(i+1), 20 ) );
                    while ( currentValue.length() < columnSize )
                        currentValue.append('-');
                    
                    line.append( currentValue );
                    if ( i + 1 < meta.getColumnCount() )
                        line.append('+');
                }
                TraceRouter.println( 2, 4, line.toString() );
                
                // Then create the header row, containing the column descriptions
                for ( int i = 0; i < meta.getColumnCount(); i++ )
                {
                    int                     columnSize = 0;
                    StringBuffer            currentValue = new StringBuffer( meta.getColumnLabel(i+1) );
                    
                    columnSize = (int)Math.max( 8, Math.min( meta.getColumnDisplaySize(i+1), 20 ) );
                    if ( currentValue.length() > columnSize )
                        currentValue.setLength( columnSize );
                    while ( currentValue.length() < columnSize )
                        currentValue.append( ' ' );
                    
                    header.append( currentValue );
                    if ( i + 1 < meta.getColumnCount() )
                        header.append( "|" );
                }
                TraceRouter.println( 2, 4, header.toString() );
                TraceRouter.println( 2, 4, line.toString() );
            }
            catch ( Throwable t )
            {
                // Trace failures are only printed and never interrupt the fetch.
                TraceRouter.printStackTrace( 2, t );
            }
        }
    }

    /**
     * Generates a textual table view in the trace. For this we have to know
     * the following:
     * 
     * 1) The meta data for the columns (column size)
     * 2) The actual value that has been retrieved
     * 
     * @param       set contains the actual row
     */
    private void traceResultSetRow( ResultSet set )
    {
        if ( TraceRouter.isTraceActive( 2, 4 ) )
        {
            StringBuffer                row = new StringBuffer();
            ResultSetMetaData           meta = null;
            
            try
            {
                meta = set.getMetaData();
                for ( int i = 0; i < meta.getColumnCount(); i++ )
                {
                    int                     columnSize = 0;
                    String                  value;
                    StringBuffer            currentValue;
                    
                    columnSize = (int)Math.max( 8, Math.min( meta.getColumnDisplaySize(i+1), 20 ) );
                    value = set.getString(i+1);
                    currentValue = new StringBuffer( value != null ? value : "<NULL>" );
                    if ( currentValue.length() > columnSize )
                        currentValue.setLength( columnSize );
                    while ( currentValue.length() < columnSize )
                        currentValue.append(' ');
                    
                    row.append( currentValue );
                    if ( i + 1 < meta.getColumnCount() )
                        row.append('|');
                }
                TraceRouter.println( 2, 4, row.toString() );
            }
            catch ( Throwable t )
            {
                TraceRouter.printStackTrace( 2, t );
            }
        }
    }
}
