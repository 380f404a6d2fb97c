package com.ibm.db2pm.pwh.facade.control.uwo;

import com.ibm.db2pm.pwh.facade.control.PWHProcessConfiguration;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.util.IntegerRangeInputParser;

import java.util.Vector;

/**
 * UwoProcessConfiguration.java
 */
public abstract class UwoProcessConfiguration extends PWHProcessConfiguration

{
	  private static final String COPYRIGHT =
		    Copyright.IBM_COPYRIGHT;
/**
 * UwoProcessConfiguration.java event type constants
 */
public static final String EVENT_TYPE_STATEMENTS = "STATEMENTS";
public static final String EVENT_TYPE_BUFFERPOOLS = "BUFFERPOOLS";
public static final String EVENT_TYPE_TABLESPACES = "TABLESPACES";
public static final String EVENT_TYPE_TABLES = "TABLES";
public static final String EVENT_TYPE_ACTIVITIES = "ACTIVITIES";

/**
 * UwoProcessConfiguration.java partition definition constants
 */
public static final String ALL_PARTITIONS = "*";        // to define the partitionSet used for CREATE EV_MON
public static final String PARTITION_LOCAL = "-1";      // to define the partitionSet used for QUERIES

public static final String PARTITION_GLOBAL = "-2";     // to define the partitionSet used for QUERIES


/**
 * UwoProcessConfiguration.java verify constants
 */
public static final int VERIFY_ERROR_DBINSTANCE_NAME = 1;
public static final int VERIFY_ERROR_DB_NAME = 2;
public static final int VERIFY_ERROR_PARTITIONSET = 3;
public static final int VERIFY_ERROR_CRD_EVENT_TYPE = 4;
public static final int VERIFY_ERROR_MAXIMUMREPORTSIZE = 5;

protected String dbInstance = null;
protected String dbName = null;
/**
 * The default of 30 lies inside the range 10 to 99 that verify() accepts.
 */
protected int maximumReportSize = 30;
protected Vector vectorCRDEventType;
protected Vector vectorLoadEventType;
protected String partitionSet = null;
public UwoProcessConfiguration(Long processTemplateId )
	throws PWH_Exception
{
	super(processTemplateId);
	// Both vectors start with capacity 8 and grow by 8.
	vectorCRDEventType = new Vector(8, 8);
	vectorLoadEventType = new Vector(8, 8);
}
/**
 * @return java.lang.String
 */
public String getDbInstance() {
	return dbInstance;
}
/**
 * @return java.lang.String
 */
public String getDbName() {
	return dbName;
}
public void setDbInstance(String newDbInstance) {
	dbInstance = newDbInstance;
}
public void setDbName(String newDbName) {
	dbName = newDbName;
}


/**
 * used to build CREATE EV_MON of Stmt Event monitor.
 */
public String getPartitionSet()
{
	return partitionSet;
}


/**
 * used to build CREATE EV_MON of Stmt Event monitor.
 */
public void setPartitionSet(String partitionSet)
{
	this.partitionSet = partitionSet;
}



/**
 * Verifies the parameters of this UwoProcessConfiguration instance and
 * returns the verification result.
 */
@Override
public int verify()

{
	// Checks run in a fixed order, and the code of the first failure is returned. An empty string
	// counts as missing.
	if ( dbInstance == null || "".equals(dbInstance) )
	{
		return VERIFY_ERROR_DBINSTANCE_NAME;
	}
	if ( dbName == null || "".equals(dbName) )
	{
		return VERIFY_ERROR_DB_NAME;
	}
	// Database names longer than 8 characters are rejected.
	if ( dbName != null &&  dbName.length() > 8 )
	{
		return VERIFY_ERROR_DB_NAME;
	}
	if ( partitionSet == null || "".equals(partitionSet) )
		{
			return VERIFY_ERROR_PARTITIONSET;
		}
	// A partition set longer than 2048 characters is rejected before it is parsed.
	if ( partitionSet != null &&  partitionSet.length() > 2048 )
	{
		return VERIFY_ERROR_PARTITIONSET;
	}
	boolean isPartitionListOk = false;
	// The special values -1, -2 and * are accepted as they stand. Anything else must be a number
	// list the parser accepts, with every value between 0 and 9999.
	if ( PARTITION_LOCAL.equals(partitionSet)  ||
			PARTITION_GLOBAL.equals(partitionSet))
	{
		isPartitionListOk = true;
	}
	else if ( ALL_PARTITIONS.equals(partitionSet) )
	{
		isPartitionListOk = true;
	}
	else  // a number range or comma separated list is specified
	{
		IntegerRangeInputParser parser = new IntegerRangeInputParser(0, 9999);
		isPartitionListOk = parser.parseStringContent(partitionSet);
	}
	if ( ! isPartitionListOk )
	{
		return VERIFY_ERROR_PARTITIONSET;
	}
	// Both bounds are inclusive, so 10 and 99 pass while 9 and 100 fail.
	if ( maximumReportSize < 10 || maximumReportSize > 99 )
		{
			return VERIFY_ERROR_MAXIMUMREPORTSIZE;
		}
	return 0;
}
/**
 * @return int
 */
public int getMaximumReportSize() {
	return maximumReportSize;
}
/**
 * @param maximumReportSize int
 */
public void setMaximumReportSize(int maximumReportSize) {
	this.maximumReportSize = maximumReportSize;
}
}
