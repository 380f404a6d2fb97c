package com.ibm.db2pm.hostconnection.rsapi;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.legacy.peclient.Activator;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoHierarchyNode;
import com.ibm.db2pm.hostconnection.backend.udbimpl.RsApiGroupKey;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class represents a metric table. The names of the table and the metrics 
 * included correspond with names used by the Monitoring Server. This meta data is
 * part of the meta information service of this package. 
 */
public class MetricTable {
    
    private static final String AGGRLEVEL_1_ENDING = "_1";
    /**
     * Anchored to the end of the name, so replaceFirst swaps only a trailing "_1": "A_1_1" becomes
     * "A_1" plus the postfix, never "A" plus the postfix plus "_1".
     */
    private static final String AGGRLEVEL_1_MATCH  =  AGGRLEVEL_1_ENDING +"$";
    

    /** The root table name. We assume that this one is unique. */
    static private String rootTableName = "ROOT";
    /**
     * Must stay below rootTableName, because static fields initialize in textual order and ROOT
     * would otherwise be built with a null name. The private constructor is used, so ROOT is not
     * checked against metricCategories.
     */
    static private MetricTable ROOT = new MetricTable(rootTableName);
    
    /** The name of the table.*/
    protected String tableName;
    
    /** The metric categories (tables). */
    protected static Set<String> metricCategories = new HashSet<String>();
    
    /** The included keys. */
    private Set<IMetricDefinitionForMonitoringType> allKeys;
    
    /** The included keys. */
    private Set<IMetricDefinitionForMonitoringType> keys;
    
    /** The keys as columns */
    private Set<String> keysColumns;
    
    /** The included parent keys. */
    private Set<IMetricDefinitionForMonitoringType> parentKeys;
    
    /** The parent keys as columns. */
    private Set<String> parentKeyColumns;
    
    /** The database key. */
    private IMetricDefinitionForMonitoringType databaseKey;
    
    /** the partition key as a column. */
    private String partitionKeyColumn;
    
    /** The partition key as a metric definition. */
    private IMetricDefinitionForMonitoringType  partitionKey;
    
    /** the database key as a column. */
    private String databaseKeyColumn;
    
    /**
     * Cached result of getTimeColumnName. It is null when the table has no collection time column
     * or the lookup has not run yet.
     */
    private String collectionTimeColumn;
    
    /**
     * Tri-state: null means not yet looked up, false means no time column, true means
     * collectionTimeColumn is set.
     */
    private Boolean hasTimeColumn = null;
    
    
    // initialize the metric categories
    static {
    	
    	// Retrieve the metric categories
    	String[] tableNames = Activator.getMetaInfoService().getAllSnapshotBasedTableNames();
    	// This runs at class load. An exception from the meta info service fails class
    	// initialization, and the class cannot be used afterwards. Duplicate names collapse in the
    	// set.
    	for(int i=0;i<tableNames.length;i++){
    		metricCategories.add(tableNames[i]);
        }
    }
    
    /**
     * Instantiates an metric catalog table.
     * @param tableName
     */
    private MetricTable(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Retrieve a metric table from the metric category collection. If not
     * in the collection a exception is thrown.
     * @param tableName
     * @return
     */
    public static MetricTable retrieveMetricTable(String tableName){    	
    	// Each call returns a new instance, so the lazily filled key caches are per instance and
    	// are rebuilt for each retrieved table. Equality still holds by name.
    	if(metricCategories.contains(tableName))
    		return new MetricTable(tableName);
    	throw new IllegalArgumentException("Table "+tableName+" unknown.");
    }
    
    /**
     * Returns the binary-coded table name.
     * @return The name of the table
     */
    public String getTableName() {
        return this.tableName;
    }
    
    /**
     * Returns the real binary coded Snapshot table name with the aggregation of the
     * corresponding metric table. This method can be used to recalculate the Snapshot
     * table name that is the original source table for this metric table 
     * @param level the aggregation level of the metric table
     * @return the tableName that corresponds to the aggregation level and the Snapshot source table
     */
    public String getTableName(AggregationLevel level ) {
        // A null level returns the stored name unchanged and skips the "_1" check.
        if(level != null) {
            	// only a table name on aggr level 1 can be converted
            	if(!this.tableName.endsWith(AGGRLEVEL_1_ENDING)) {
            		// Only names ending in "_1" can be mapped to another aggregation level; any
            		// other name, such as ROOT, is rejected here.
            		throw new IllegalArgumentException("Unable to return table name of table " + tableName + " for aggregation level " + level.toString());
            	}
            		
            	
                // replaceFirst reads the replacement as a regex replacement string, so a '$' or
                // '\' in the postfix would be treated specially rather than copied literally.
                return this.tableName.replaceFirst(AGGRLEVEL_1_MATCH, level.getTablePostFix());
        }
        return tableName;
    }
    
    /**
     * Accessor of the root table.
     * 
     * @return The object of the root table.
     */
    public static MetricTable getRootTable() {
    	
        return ROOT;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return this.tableName;
    }
    
    public boolean equals(Object o) {
        if(o instanceof MetricTable) {
            // Equality is by table name only, which toString returns. Any two instances with the
            // same name are equal, including one named like ROOT.
            return o.toString().equals(this.toString());
        } else {
            // For objects that are not a MetricTable this is identity comparison, so it is false
            // for any other object.
            return super.equals(o);
        }
    }
    
    public int hashCode() {
        // Kept consistent with equals, since both use only the table name.
        return this.toString().hashCode();
    }
    
    /**
     * Returns all of the keys of the table. Introduced for cleanup needs. Actually we
     * configure all keys that are defined.
     * @return a collection of the keys
     */
    public Collection<IMetricDefinitionForMonitoringType> getAllKeyMetricDefinitions(){
    	if(allKeys==null){
    		allKeys = new HashSet<IMetricDefinitionForMonitoringType>();
    		Collection<String> allEntries = new HashSet<String>();
    		// go through all key definitions to find all of them
    		for(int i=0;i<RsApiGroupKey.values().length;i++){
    			RsApiGroupKey groupKey = RsApiGroupKey.values()[i];
    			// none key and collection time are not real keys
    			if(!groupKey.equals(RsApiGroupKey.NONE) &&
    					!groupKey.equals(RsApiGroupKey.COLLECTION_TIME)){
    				Collection<String> entries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,groupKey);
    				// allEntries is a set, so a metric listed under several group keys yields one
    				// definition.
    				allEntries.addAll(entries);
    			}
    		}
    		for(Iterator it = allEntries.iterator();it.hasNext();){
                String counterName = (String) it.next();
                IMetricDefinitionForMonitoringType def = 
                    MetricDefinitionFactory.createMetricDefinition(counterName, this.getMonitoringType()); 
                allKeys.add(def);
            }
    	}
    	// Each getter returns the cached set itself, so changes made by a caller show up in later
    	// calls on this instance.
    	return allKeys;
    }
    
    /**
     * Get a collection of the group keys (table keys)
     * @return a collection of the key counters.
     */
    public Collection<IMetricDefinitionForMonitoringType> getGroupKeyMetricDefinitions(){
        if(keys==null){
            keys = new HashSet<IMetricDefinitionForMonitoringType>();
            // Only KEY group key entries are used here. Parent, database and partition keys have
            // their own getters.
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.KEY);
            for(Iterator it = keyMetricEntries.iterator();it.hasNext();){
                String metricId = (String) it.next();
                // fill the key collectin with the metric definitions
                addMetricDefinitionToCollection(metricId, keys);
            }
        }
        return keys;
        
    }
    
      
    /**
     * Convenience method.
     * @param metricId
     * @param returnedCollection
     */
    private void addMetricDefinitionToCollection(String metricId, Collection<IMetricDefinitionForMonitoringType> returnedCollection){
        IMetricDefinitionForMonitoringType def = 
            MetricDefinitionFactory.createMetricDefinition(metricId, this.getMonitoringType());
        returnedCollection.add(def);
    }
    
    /**
     * Convenience method.
     * @param metricId
     * @param returnedCollection
     */
    private void addColumnToCollection(String metricId, Collection<String> returnedCollection){
    	// A dimension key does not add its own column. It is replaced by the columns of the other
    	// metrics of its dimension table. For example, key A in a dimension with A, B and C adds
    	// the columns of B and C.
    	if( Activator.getMetaInfoService().isDimensionKey(metricId)){
    		// add the related metrics of a dimension to the key collection
    		String dimTableName = Activator.getMetaInfoService().getDimensionTableName(metricId);
            Collection<String> dimMetrics = Activator.getMetaInfoService().getDimensionsOfTable(dimTableName);
            for(Iterator<String> it = dimMetrics.iterator();it.hasNext();){
                String mId = it.next();
                if(!mId.equals(metricId)){
                	IMetricDefinitionForMonitoringType def = 
                        MetricDefinitionFactory.createMetricDefinition(mId, this.getMonitoringType());
                    returnedCollection.add(def.getColumnName());
                }
            }
    	} else {
            IMetricDefinitionForMonitoringType def = 
                MetricDefinitionFactory.createMetricDefinition(metricId, this.getMonitoringType());
            returnedCollection.add(def.getColumnName());
        }
    }
    
    /**
     * Get a collection of the group keys (table keys) as column name
     * @return a collection of the key columns
     */
   public Collection<String> getGroupKeyMetricColumnNames(){
        if(keysColumns==null){
            keysColumns = new HashSet<String>();
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.KEY);
            for(Iterator it = keyMetricEntries.iterator();it.hasNext();){
                String metricId = (String) it.next();
                // fill the key collectin with the metric definitions
                addColumnToCollection(metricId, keysColumns);
            }
        }
        return keysColumns;
        
    }
    
   /**
    * Obtain a collection of the parent keys.
    * 
    * @return collection of the parent keys
    */
    public Collection<IMetricDefinitionForMonitoringType> getParentGroupKeyMetricDefinitions(){
        if(parentKeys==null){
        	parentKeys = new HashSet<IMetricDefinitionForMonitoringType>();
            // PARENTKEY entries become definitions directly, without the dimension expansion used
            // for column names.
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.PARENTKEY);
            for(Iterator it = keyMetricEntries.iterator();it.hasNext();){
                String metricId = (String) it.next();
                // add the metric definitions
                addMetricDefinitionToCollection(metricId, parentKeys);
            }
        }
        return parentKeys;
        
    }
  
    /**
     * Obtain parent keys as columns:
     * @return a collection of the parent keys as columnsM
     */
    public Collection<String> getParentGroupKeyMetricColumnNames(){
        if(parentKeyColumns==null){
        	parentKeyColumns = new HashSet<String>();
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.PARENTKEY);
            for(Iterator it = keyMetricEntries.iterator();it.hasNext();){
                String metricId = (String) it.next();
                // add the columns
                addColumnToCollection(metricId, parentKeyColumns);
            }
        }
        return parentKeyColumns;
        
    }
  
    
    /**
     * Get the database group key.
     * 
     * @return IMetricDefinitionForMonitoringType the database key
     */
    public IMetricDefinitionForMonitoringType getDatabaseGroupKeyMetricDefinition(){
        // When there is no DBASE entry the field stays null, so the lookup runs again on every
        // call and null is returned. Only the first entry is checked for being a dimension.
        if(databaseKey==null){
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.DBASE);
            Iterator it = keyMetricEntries.iterator();
            if(it.hasNext()){
                String metricId = (String) it.next();
                
                if(Activator.getMetaInfoService().isDimensionKey(metricId)){
                	throw new IllegalArgumentException("Database metric cannot be a dimension.");
                }
                
                // there should only be one db key, the first one is used
                databaseKey = MetricDefinitionFactory.createMetricDefinition(metricId, this.getMonitoringType());
               
            }
        }
        return databaseKey;
    }
    
    /**
     * Get the database group key as a column.
     * 
     * @return the name of the column
     */
    public String getDatabaseGroupColumnName(){
        if(databaseKeyColumn==null){
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.DBASE);
            // All entries are checked for being a dimension, and the column of the last entry is
            // kept. If there are no entries, null is returned and the lookup runs again on the
            // next call.
            for(Iterator it = keyMetricEntries.iterator();it.hasNext();){
                String metricId = (String) it.next();
                if(Activator.getMetaInfoService().isDimensionKey(metricId)){
                	throw new IllegalArgumentException("Database metric cannot be a dimension.");
                }
                IMetricDefinitionForMonitoringType def = 
                    MetricDefinitionFactory.createMetricDefinition(metricId, this.getMonitoringType());
                databaseKeyColumn = def.getColumnName();
                
            }
        }
        
        return databaseKeyColumn;
    }
    
    /**
     * Get the partition group key.
     * 
     * @return IMetricDefinitionForMonitoringType the partition key
     */
    public IMetricDefinitionForMonitoringType getPartitionGroupKeyMetricDefinition(){
        // Same rule as the database key: with no entries the result is null and it is not cached.
        if(partitionKey==null){
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.PARTITION);
            Iterator it = keyMetricEntries.iterator();
            if(it.hasNext()){
                String metricId = (String) it.next();
                if(Activator.getMetaInfoService().isDimensionKey(metricId)){
                	throw new IllegalArgumentException("Partition metric cannot be a dimension.");
                }
                // there should only be one key, the first one is used
                partitionKey = MetricDefinitionFactory.createMetricDefinition(metricId, this.getMonitoringType());
               
            }
        }
        return partitionKey;
    }
    
    /**
     * Get the partition key as a column.
     * 
     * @return the name of the partition key column.
     */
    public String getPartitionGroupColumnName(){
        if(partitionKeyColumn==null){
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.PARTITION);
            // Every entry is checked, and the last one's column wins.
            for(Iterator it = keyMetricEntries.iterator();it.hasNext();){
                String metricId = (String) it.next();
                if(Activator.getMetaInfoService().isDimensionKey(metricId)){
                	throw new IllegalArgumentException("Partition metric cannot be a dimension.");
                }
                IMetricDefinitionForMonitoringType def = 
                    MetricDefinitionFactory.createMetricDefinition(metricId, this.getMonitoringType());
                partitionKeyColumn = def.getColumnName();
            }
        }
        return partitionKeyColumn;
    }
    
    /**
     * Returns the table that is the logical parent table of this one.
     * @return the parent table
     */
    public MetricTable getParentTable() {
        // the meta information service organizes the tables hierarchically
        IMetaInfoHierarchyNode hierarchyNode = Activator.getMetaInfoService().getHierarchyNode(tableName).getParentNode();
        // retrieve the name of the node
        String tName = hierarchyNode.getTableName();
        // Built directly, so the parent's name is not required to be one of the snapshot-based
        // categories.
        return new MetricTable(tName);
        
    }
    
    /**
     * This method returns the columns on the parent tables that may be combined with the columns on this table
     * in a report. 
     * @param otherTable the other table that needs to be part of the relationship
     * @return a collection of IMetricDefinitionForMonitoringType objects to choose
     */
    public Collection<IMetricDefinitionForMonitoringType> getRelatedDefinitions(MetricTable otherTable){
        Set<IMetricDefinitionForMonitoringType> relatedDefs = new HashSet<IMetricDefinitionForMonitoringType>();
        // iterate through all key columns of this table
        for(Iterator<IMetricDefinitionForMonitoringType> thisIter = getGroupKeyMetricDefinitions().iterator();thisIter.hasNext();){
            IMetricDefinitionForMonitoringType thisDef = thisIter.next();
            // get all the related columns of the key column
            Set<IMetricDefinitionForMonitoringType> defs = thisDef.getRelatedMetricDefinitions();
            // A key without related definitions contributes nothing.
            if(defs!=null){
                for(Iterator<IMetricDefinitionForMonitoringType> otherIter = defs.iterator();otherIter.hasNext();){
                    IMetricDefinitionForMonitoringType otherDef = otherIter.next();
                    // select the definitions related to the other table
                    if(otherDef.getMetricTable().equals(otherTable)){
                              relatedDefs.add(otherDef);
                    }
                 }
             }
            
           
        }
        return relatedDefs;
    }
    
    /**
     * Indicates whether this table has a column of the specified name.
     * @param name
     * @return
     */
    public boolean hasColumn(String name){
        return Activator.getMetaInfoService().getColumnsOfTable(tableName).contains(name);
    }
    
    
    /**
     * Does this table contains the metric definition column
     * 
     * @param def the metric definition to check
     * @return true if this table is the table of the metric definition def
     */
    public boolean containsMetricDefinition(IMetricDefinitionForMonitoringType def){
        // True only when the definition's table has the same name as this one.
        return this.equals(def.getMetricTable());
    }
    
    /**
     * This method tells whether this table is based on SQL statements.
     * @return the monitoring type of the table
     */
    public InflightMonitoringType getMonitoringType(){
        // Recomputed on every call, including once for each metric definition the getters create.
        // Any non-null SQL category makes the table SQL based.
        String cat = Activator.getMetaInfoService().getSqlCategoryForTable(this.tableName);
        if(cat==null){
            return InflightMonitoringType.SNAPSHOT_API_BASED;
        } else {
            return InflightMonitoringType.SQL_BASED;
        }
    }
    
    /**
     * Returns true if this table is a dimension table.
     * @return 
     */
    public boolean isDimensionTable(){
       return Activator.getMetaInfoService().isDimensionTable(tableName);
    }
    
    
    /**
     *  Returns a collection of the dimension metric ids of this table.
     *  @return the collection of the dimension metric ids
     */
    public Collection<String> getDimensionMetrics(){
        return Activator.getMetaInfoService().getDimensionsOfTable(tableName);
    }
    
    /**
     * Obtain a name of the a table collection time column, if one is known, of the
     * single group key.
     * 
     * @return the collection time column, null if none exist
     */
    public String getTimeColumnName(){
    	// Null means the lookup has not run yet. The flag lets a table with no time column cache
    	// that answer even though the returned column name is null.
    	if(hasTimeColumn == null){
    		// 	obtain the collection time column definition
            Collection<String> keyMetricEntries = Activator.getMetaInfoService().getGroupKeyMetricNames(tableName,RsApiGroupKey.COLLECTION_TIME);
            // More than one entry throws and leaves hasTimeColumn null, so every later call
            // repeats the lookup and throws again.
            if(keyMetricEntries.size()>1){
            	// check the number of time metrics, only one is ok!
            	throw new IllegalArgumentException("Table "+toString()+" has more than one colection time column: "+keyMetricEntries);
            } else if (keyMetricEntries.size()==0){
            	// no collection time column to use
            	this.collectionTimeColumn = null;
            	hasTimeColumn = false;
            } else {
            	// Exactly one entry exists here.
            	String metricId = keyMetricEntries.iterator().next();
                IMetricDefinitionForMonitoringType def = 
                    MetricDefinitionFactory.createMetricDefinition(metricId, this.getMonitoringType());
                this.collectionTimeColumn = def.getColumnName();
                hasTimeColumn = true;
            }
    	}
    	return this.collectionTimeColumn;
    }
}
