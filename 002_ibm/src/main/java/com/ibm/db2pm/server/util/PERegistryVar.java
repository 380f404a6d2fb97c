package com.ibm.db2pm.server.util;

/* Program Description: PERegistryVar - Class to represent a single DB2 registry variable.
 */

public class PERegistryVar
  {
/**
 * Standard copyright tag.
 */
  
    public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n" + 
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";
    
/**
 * Name of this class for tracing.                                           
 */
    private final String CN = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    
                                        
    /** Name of this variable. */
    protected String regVarName = null;
    
    /** value for this variable. */
    protected String regVarValue = null;
    
    /** Partition number from which this variable was acquired. */
    protected int dbPartitionNum = 0;

    /** Flag to tell whether the variable is an aggregate from other variables. */
    protected int isAggregate = 0;

    /** Aggregate name (null if not aggregate). */
    protected String aggregateName = null;
    
    /** Level - like global,instance,database,node */
    protected String level;
    
/**
 * The constructor for PERegistryVar.
 *
 */
      
    public PERegistryVar( int dbPartitionNum, String regVarName, String regVarValue, int isAggregate, String aggregateName, String level)
      {
        // All values are kept exactly as passed; null name, value or level are accepted.
        this.regVarName = regVarName;  
        this.regVarValue = regVarValue;
        // The constructor takes the partition number first, unlike the field order; callers must
        // pass it in that position.
        this.dbPartitionNum = dbPartitionNum;
        // Documented as 1 for an aggregate and 0 otherwise, but the value is stored as given
        // without checks.
        this.isAggregate = isAggregate;
        // Expected to be null when the variable is not an aggregate; nothing here enforces that.
        this.aggregateName = aggregateName;
        this.level = level;
        
       return;
      }
    
    /**
     * Return the partition number associated with this variable.
     *
     * @return integer value.
     */  
    public int getPartitionNumber() {
          return dbPartitionNum;
        } //getPartitionNumber

    /**
     * Return the name of this variable.
     *
     * @return String value.
     */  
    public String getRegVariableName() {
          return regVarName;
        } //getRegVariableName

    /**
     * Return the value of the this variable.
     *
     * @return Variable value string. Null if not defined.
     */  
    public String getRegVariableValue() {
          // Returns null when the variable has no value, so callers must handle null.
          return regVarValue;
        } //getRegVariableValue

    /**
     * Return the name of aggregate variables from which this variable was composed, if any.
     *
     * @return Name od the aggregate. Null if not aggregate.
     */  
    public String getAggregateName() {
          return aggregateName;
        } //getAggregateName

    /**
     * Tell whether this variable is an aggregate.
     *
     * @return 1=variable is aggregate, 0=not an aggregate.
     */  
    public int getIsAggregate() {
          return isAggregate;
        } //getIsAggregate
      
    /**
     * Return the level of this variable, like NODE, INSTANCE, etc.
     *
     * @return the level, like GLOBAL, INSTANCE etc.
     */  
    public String getLevel() {
          return level;
        } //getLevel
      
}
