/*
 * Evaluates one threshold definition against monitoring data and keeps its exception logs current.
 * A definition first gets its detail and criteria counters from
 * DEFINE_DETAILS_AND_CRITERIAS_FOR_DEFINITION and its qualifiers from processReadQualifiers, which
 * reads PE_QUALIFIER rows and expands partition set and role qualifiers into MEMBER qualifiers.
 * logic then builds the rows to check. In legacy mode these come from a qualified, flattened copy
 * of the parent set's root counter table; in SQL mode they come from a HistoryTable. For each row
 * it copies the main counter, detail and criteria values into this object and calls
 * processSnaphotRow. That method asks processCheckCondition for the error level and then the
 * warning level, and inserts, updates or closes a PEXPLog, adding e-mail text and user exit calls.
 * Per-row values live in instance fields, so rows are handled one at a time and the call order
 * matters.
 */
package com.ibm.db2pm.server.pexp;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.dataaccess.InMemoryDataQualifier;
import com.ibm.db2pm.dataaccess.MetaInfoContainer;
import com.ibm.db2pm.dataaccess.QualifierList;
import com.ibm.db2pm.dataaccess.counter.Counter;
import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.counter.CounterTableList;
import com.ibm.db2pm.dataaccess.counter.StringCounter;
import com.ibm.db2pm.dataaccess.function.FunctionEngine;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.config.PEProperties;
import com.ibm.db2pm.server.excp.XMLThresholdException;
import com.ibm.db2pm.server.pexp.sql.IHistoryTable;
import com.ibm.db2pm.server.pexp.sql.IHistoryTableRow;
import com.ibm.db2pm.server.pexp.sql_impl.HistoryTable;
import com.ibm.db2pm.server.util.UtilUserExit;

import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds one definition's settings (main counter, operator, warning and error values, criteria
 * name) together with the per-row working state that logic fills. parentSet is dereferenced in
 * most trace lines and every error message. It also supplies the root counter table, the history
 * store, the snapshot time and the e-mail body, so it must be set before any process method runs.
 */
public final class PEXPDefinition {
  /**
   * Tag passed as the first argument to every prop.writeToLog call in this class, so all trace
   * lines written for a definition carry the same header.
   */
  static final String CLASS_LOG_HEADER = "PEXPDefinit"; //$NON-NLS-1$

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Sample Vendor" +  //$NON-NLS-1$
        "\n5724-F89" +  //$NON-NLS-1$
        "\n5724-F90" +  //$NON-NLS-1$
        "\n5655-J49" +  //$NON-NLS-1$
        "\n5655-J50" +  //$NON-NLS-1$
        "\n5697-H82" +  //$NON-NLS-1$
        "\n\n(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$

    /**
     * Width handed to prop.prepareStringLength when logic traces the values of ID details; the
     * e-mail body uses a width of 40 for the detail descriptions instead.
     */
    private static final int LOG_DETAIL_SIZE = 50;
    /**
     * Shared configuration source for the JDBC connection, schema name, metadata container, log
     * size, user exit flags and collection mode. Only the package constructor sets it; the public
     * constructor leaves it null, and nearly every process method calls it.
     */
    private PEXPProperties prop=null;
    private String mainCounterName=null;
    private String mainCounterType=null;
    private String counterLabel=null;
    /**
     * Value actually compared with the watermark, derived from mainCounterValue by the criteria.
     * processSnaphotRow stores it from each processCheckCondition result, and the e-mail body
     * prints it as the current value.
     */
    private double comparableValue = 0.;
    /**
     * Main counter of the row being checked, widened to double; logic sets it to 0 when the
     * counter is missing or null.
     */
    private double mainCounterValue = 0.;
    /**
     * Starts true, so until logic has read a row processCheckCondition treats the main value as
     * SQL NULL and fulfils no condition.
     */
    private boolean mainCounterWasNull=true;
    /**
     * Sum of the main counter over the local table before qualification, the denominator of 'BY
     * PERCENTAGE'. In SQL mode logic sets it to 0, which makes that criteria skip the comparison.
     */
    private double allThreadsSum = 0.;  
    /**
     * Same sum taken after processQualifyLocalCounterTable has narrowed the table; it is the
     * numerator of 'BY PERCENTAGE'.
     */
    private double matchedThreadsSum = 0.;
    /**
     * Key of this definition, bound as PEQ_PETD_ID when qualifiers are read and printed in trace
     * and error messages. It holds 1000 until a setter replaces it.
     */
    private int thresholdDefinitionID=1000;
    /**
     * Warning watermark. Double.NaN marks the level as undefined, and processCheckCondition then
     * returns code 1004 without comparing; the e-mail body prints it as NaN.
     */
    private double warningValue=0;
    /**
     * Error watermark, treated the same way as the warning value; the error level is always
     * evaluated before the warning level.
     */
    private double errorValue=0;  
    /**
     * Comparison operator for the main counter. processCheckCondition acts only on '=', '>' and
     * '<', so any other string never fulfils a condition. In SQL mode it also decides which
     * watermark is handed to the history table.
     */
    private String operator=null;
    /**
     * Shown in the e-mail body only when it is non-null and non-empty; the subcategory below
     * follows the same rule.
     */
    private String category=null;
    private String subCategory=null;
    /**
     * Criteria name such as 'BY TOTAL', 'PER SECOND', 'PER MINUTE', 'PER THREAD', 'PER COMMIT' or
     * 'BY PERCENTAGE'. It selects the criteria counters that
     * DEFINE_DETAILS_AND_CRITERIAS_FOR_DEFINITION adds and how processCheckCondition scales the
     * main value.
     */
    private String criteriaName=null;
    private Timestamp creationTimestamp = null;
    private Timestamp modificationTimestamp = null;
    /**
     * Defaults to 1; in this class it is only stored and returned.
     */
    private int sensitivityThreshold=1;
    /**
     * Synchronization flag with the database copy of the definition; this class only stores and
     * returns it.
     */
    private boolean updatedInTable=false;  

    /**
     * Owning threshold set, accessed directly by field within the package; logic reads its root
     * counter table and history store, and processSnaphotRow reports to it.
     */
    PEXPSet parentSet=null;
    /**
     * Counters that scale the main value, created only by
     * DEFINE_DETAILS_AND_CRITERIAS_FOR_DEFINITION and so null before that call. logic overwrites
     * their values for each row.
     */
    ArrayList<PEXPCriteria> criteriasFound=null;
    /**
     * Counters describing the monitored object. logic refreshes their values for every row, and
     * the e-mail body lists those with a non-null value in list order.
     */
    ArrayList<PEXPDetail> detailsFound=null;
    /**
     * Qualifiers that restrict which rows are checked. processReadQualifiers rebuilds this list,
     * legacy mode applies it in memory, and SQL mode passes it to the history table.
     */
    ArrayList<PEXPQualifier> qualifiersFound=null;
    /**
     * Working table for the legacy path. logic builds it from the root table,
     * processQualifyLocalCounterTable replaces it with the qualified table, and
     * processCalculateSum and processMergeRepeatingBlocks read it. logic sets it back to null when
     * it finishes.
     */
    CounterTable thresholdDefinitionCounterTable=null;
    /**
     * Seconds between the two snapshots the main value comes from; it is the divisor of the
     * per-second and per-minute criteria. logic rejects a value of 0 or less whenever there are
     * rows to check.
     */
    int deltaBetweenTwoSnapshots=0;
    /**
     * Package constructor: only prop is set. Names, values, parentSet and the three lists must be
     * filled through the setters, DEFINE_DETAILS_AND_CRITERIAS_FOR_DEFINITION and
     * processReadQualifiers before logic runs.
     */
    PEXPDefinition(PEXPProperties properties) {
        super();
        this.prop=properties;
    }  

    /**
     * Builds a definition directly from values with exactly one qualifier. prop, parentSet and the
     * detail and criteria lists stay null, so process methods that log through prop cannot run on
     * such an object. A null error or warning value throws NullPointerException when it is unboxed
     * below.
     */
    public PEXPDefinition(String newMainCounetName, Double newErrorValue, Double newWarningValue,
        String newOperator, String newCriteria, PEXPQualifier newQualifier) {
        super();
        
        setMainCounterName(newMainCounetName);
        setErrorValue(newErrorValue.doubleValue());
        setWarningValue(newWarningValue.doubleValue());
        setOperator(newOperator);
        setCriteriaName(newCriteria);
        
        // One-slot list holding the given qualifier, which is stored even if null; a later
        // processReadQualifiers call replaces the whole list.
        this.qualifiersFound = new ArrayList<PEXPQualifier>(1);
        this.qualifiersFound.add(newQualifier);
    }

    public double getErrorValue() {
        return errorValue;
    }
    int getThresholdDefinitionID() {
        return thresholdDefinitionID;
    }
    int getSensitivityThreshold() {
        return sensitivityThreshold;
    }
    public double getWarningValue() {
        return warningValue;
    }
    void setErrorValue(double errorValue) {
        this.errorValue = errorValue;
    }
    void setThresholdDefinitionID(int thresholdDefinitionID) {
        this.thresholdDefinitionID = thresholdDefinitionID;
    }
    void setSensitivityThreshold(int sensThreshold) {
        this.sensitivityThreshold = sensThreshold;
    }  
    void setWarningValue(double warningValue) {
        this.warningValue = warningValue;
    }  
    /**
     * By this method Definition part for any Threshold definition ID is defined.
     * In definition 2 main parts are used :
     * Detail - information identifying the monitored object;
     * Criteria - information about context in which threshold definition should be used.
     * 
     * For the NLS, the method getNLSMessage(String msgKey, Object[] values) of the
     * PEXPProperties class is used to retrieve a NLS message from the MessageResources
     * bundle.
     * 
     * @return PEXPResult the success or failure of the define operation.
     */  
    final PEXPResult DEFINE_DETAILS_AND_CRITERIAS_FOR_DEFINITION() {  
        // Both lists are recreated on every call, so a rerun drops earlier details, criteria and
        // their values. In SQL mode the details depend on the main counter's category name,
        // otherwise on its table name, and each block below matches one name. A name that no block
        // matches leaves both lists empty, so rows are then traced and mailed without details.
        criteriasFound=new ArrayList<PEXPCriteria>(1);
        // how many details - depends on counter domain (which table it belongs to)
        detailsFound=new ArrayList<PEXPDetail>(5);
        // The result keeps its defaults unless the catch fires. A null category or table name from
        // the metadata container fails with NullPointerException on equalsIgnoreCase and is
        // reported as CODE_ERROR.
        PEXPResult returnResult=new PEXPResult();
        try {
            // In SQL mode only the CONNECTIONS category gets details, and no criteria are ever
            // added. As a result, 'PER THREAD' skips its comparison and 'PER COMMIT' fails in
            // processCheckCondition in that mode.
            if (prop.isSQLBasedSnapshots()) {
                String monitoredCategoryName = prop.getMetaDataContainer().getCategoryName(getMainCounterName());
                if (monitoredCategoryName.equalsIgnoreCase("CONNECTIONS")) { //$NON-NLS-1$
                    // Each detail pairs a counter name with a localized description fetched now
                    // through PEXPProperties.getNLSMessage. Only the e-mail body and traces use
                    // the description; the threshold check itself never reads details.
                    detailsFound.add(
                        new PEXPDetail("TRD314",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_APPLICATION_ID", new Object[]{}),true)   //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    // Insertion order is the order of the violator lines in the e-mail body and of
                    // the names returned by processGatherFieldNames.
                    detailsFound.add(
                        new PEXPDetail("TRD152",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_MEMBER", new Object[]{}),true)   //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("QW0148LU",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_APPLICATION_HANDLE", new Object[]{}),false) //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("APPL213",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_CONNECTION_START_TIME", new Object[]{}),false) //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("QW0148AC",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_SYSTEM_AUTH_ID", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD369",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_CLIENT_WRKSTNNAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD368",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_CLIENT_USERID", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCC_CHOSTNAME",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_CLIENT_HOSTNAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD329",PEXPProperties.getNLSMessage("PEXP_CONNECTIONS_CLIENT_PLATFORM", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                }

            } else {
                // The blocks below are separate ifs rather than else-ifs. Because the table name
                // is a single value, at most one block matches, and it sets the details and, for
                // some tables, criteria chosen by criteriaName.
                String monitoredTableName = prop.getMetaDataContainer().getTableName(getMainCounterName());  
                // TABLE IS : os_data_db2
                if (monitoredTableName.equalsIgnoreCase("OS_DATA_DB2")) {  //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("OSD_DB_NAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_DB_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSD_HOST_NAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_HOST_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSD_HW_IDENT",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_MACHINE_IDENTIFICATION", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("OSD_PART",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_MEMBER_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );   
                    detailsFound.add(
                        new PEXPDetail("OSD5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_MEMBER", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );            
                    detailsFound.add(
                        new PEXPDetail("OSD_OS_LEVEL",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_OS_LEVEL", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSD_OS_NAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_OS_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSD_OS_RELEASE",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_OS_RELEASE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSD_OS_VERSION",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_OS_VERSION", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSD_CT",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSDB2_INTERVAL_TO", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
              
                }
          
                // TABLE IS : FILESYSTEM
                if (monitoredTableName.equalsIgnoreCase("FILESYSTEM")) {                  //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("FSHOSTNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_HOSTNAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("FSNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_FS_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("FSROOT",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_ROOT", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    ); 
                    detailsFound.add(
                        new PEXPDetail("FSTYPE",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_FS_TYPE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("FSSIZE",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_FS_SIZE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("FSAVAILABLESPACE",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_SPACE_AVAILABLE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("FSSPACEUSED",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_SPACE_USED", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    // PEXP_INTERVAL_TO names no table counter. logic fills it with the local
                    // table's latest timestamp in legacy mode and throws if it meets it in SQL
                    // mode.
                    detailsFound.add(
                        new PEXPDetail("PEXP_INTERVAL_TO",PEXPProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_INTERVAL_TO", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                
                }
                // TABLE IS : OSSTATISTICS
                if (monitoredTableName.equals("OSSTATISTICS")) {  //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("OSSHOSTNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_HOSTNAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    ); 
                    detailsFound.add(
                        new PEXPDetail("OSSTOTVISMEMSZ",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_TOTAL_VISIBLE_MEMORY", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSSFREEPHYSMEM",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_FREE_PHYSICAL_MEMORY", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    ); 
                    detailsFound.add(
                        new PEXPDetail("OSSTOTVIRTMEMSZ",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_TOTAL_VIRTUAL_MEMORY", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSSFREEVIRTUALMEM",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_FREE_VIRTUAL_MEMORY", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("OSSSZSTOREDINPG",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_STORED_PAGING_FILES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    ); 
                    detailsFound.add(
                        new PEXPDetail("OSSFREESPACEINPGF",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_FREE_PAGING_FILES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("PEXP_INTERVAL_TO",PEXPProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_INTERVAL_TO", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                
                }
              
                // TABLE IS : db2
                if (monitoredTableName.equalsIgnoreCase("DB2")) {  //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("DB2306",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2_INSTANCE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DB25392",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2_DB2_STATUS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DB2209",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2_DB2_START_TS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DB2387",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2_NUM_LOC_CONNECTIONS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DB2385",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2_NUM_REM_CONNECTIONS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DB25152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2_PARTITION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DB2152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2_PARTITION_NUMBER", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    // 'PER THREAD' on this table adds two criteria, and processCheckCondition
                    // divides the main value by their sum: a main value of 120 with criteria
                    // values 5 and 7 gives 120/12 = 10.0. Both counters are also details above, so
                    // processGatherFieldNames lists each of them twice.
                    if (getCriteriaName().equalsIgnoreCase("PER THREAD")) { //$NON-NLS-1$
                        criteriasFound.add(
                            new PEXPCriteria("DB2387")                        //$NON-NLS-1$
                        );
                        criteriasFound.add(
                            new PEXPCriteria("DB2385")                        //$NON-NLS-1$
                        );
                  
                    }
                }  
              
                // TABLE IS : dbase
                if (monitoredTableName.equalsIgnoreCase("DBASE")) {                  //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("DBSE321",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBASE_DATABASE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DBSE322",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBASE_DATABASE_PATH", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DBSE457",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBASE_TOTAL_CONNECTS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DBSE5468",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBASE_DB_STATUS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DBSE210",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBASE_DB_CONNECT_TIME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DBSE5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBASE_PARTITION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("DBSE152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBASE_PARTITION_NUMBER", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    // A single criteria counter is the divisor here, so a null or 0 value in that
                    // counter skips the comparison for the row.
                    if (getCriteriaName().equalsIgnoreCase("PER THREAD")) { //$NON-NLS-1$
                        criteriasFound.add(
                            new PEXPCriteria("DBSE458")                       //$NON-NLS-1$
                        ); 
              
                    }
              
                }
              
                // TABLE IS : TABLESPACE
                if (monitoredTableName.equalsIgnoreCase("TABLESPACE")) {                  //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("TS690",PEXPProperties.getNLSMessage("PEXP_LOGIC_TS_TABLESPACE_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("TS321",PEXPProperties.getNLSMessage("PEXP_LOGIC_TS_DATABASE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("TS557",PEXPProperties.getNLSMessage("PEXP_LOGIC_TS_TABLESPACE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("TS481",PEXPProperties.getNLSMessage("PEXP_LOGIC_TS_DIRECT_READS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("TS482",PEXPProperties.getNLSMessage("PEXP_LOGIC_TS_DIRECT_WRITES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("TS694",PEXPProperties.getNLSMessage("PEXP_LOGIC_TS_PAGE_SIZE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
              
                }
              
                // TABLE IS : bufferpool
                if (monitoredTableName.equalsIgnoreCase("BUFFERPOOL")) {                  //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("BP572",PEXPProperties.getNLSMessage("PEXP_LOGIC_BP_BUFFERPOOL_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("BP321",PEXPProperties.getNLSMessage("PEXP_LOGIC_BP_DATABASE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("BP322",PEXPProperties.getNLSMessage("PEXP_LOGIC_BP_DATABASE_PATH", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("BP481",PEXPProperties.getNLSMessage("PEXP_LOGIC_BP_DIRECT_READS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("BP482",PEXPProperties.getNLSMessage("PEXP_LOGIC_BP_DIRECT_WRITES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("BP152",PEXPProperties.getNLSMessage("PEXP_LOGIC_BP_PARTITION_NUMBER", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    detailsFound.add(
                        new PEXPDetail("BP5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_BP_PARTITION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
              
                }
              
                // TABLE IS : appl
                if (monitoredTableName.equalsIgnoreCase("APPL")){     //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("TRD314",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_APPLICATION_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("QW0148LU",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_AGENT_ID", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("APPL213",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_CONNECTION_TIME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("QW0148AC",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_AUTH_ID", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD321",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_DATABASE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD322",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_DATABASE_PATH", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD5310",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_APPLICATION_STATUS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD152",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_PARTITION_NUMBER", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("TRD5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_APPL_PARTITION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    // 'PER COMMIT' reads only the first criteria entry, so each such block adds
                    // exactly one: a main value of 50 with a criteria value of 200 gives 50/200 =
                    // 0.25.
                    if (getCriteriaName().equalsIgnoreCase("PER COMMIT")) {  //$NON-NLS-1$
                        criteriasFound.add(
                            new PEXPCriteria("APPL349")                       //$NON-NLS-1$
                        );

                    }
                }  
              
                // TABLE IS : dbmcfg
                if (monitoredTableName.equalsIgnoreCase("DBMCFG")){     //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("DBMC7",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_NODE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DBMC101",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_RELEASE_NUMBER", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DBMC25",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_TRANSACTION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DBMC47",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_FILE_SERVER", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DBMC6",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_NUMBER_DATABASES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DBMC3306",PEXPProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_SERVER_INSTANCE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
              
                }
              
                // TABLE IS : dcs_application
                if (monitoredTableName.equalsIgnoreCase("DCS_APPLICATION")){     //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("DCA_APPLICATID",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_APPLICATION_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCA_EXECTIME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_ELAPSED_TIME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCA_DB2CONVERSION",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_CONNECT_VERSION", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCA_SERVERINSTNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_INSTANCE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCA_GWNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_GW_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCA_GWIPADDRESS",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_GW_ADDRESS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCA152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_PARTITION_NUMBER", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCA5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_PARTITION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );  
                    // Same single-divisor rule as the APPL block; a 0 or null counter value skips
                    // the check instead of dividing.
                    if (getCriteriaName().equalsIgnoreCase("PER COMMIT")) {  //$NON-NLS-1$
                        criteriasFound.add(
                            new PEXPCriteria("DCA_COMMITATEMPTED")            //$NON-NLS-1$
                        ); 
              
                    }
              
                }  
              
                // TABLE IS : dcs_system
                if (monitoredTableName.equalsIgnoreCase("DCS_SYSTEM")){     //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("DCS_GWIPADDRESS",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_GW_ADDRESS", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCS_GWNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_GW_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCS_SERVERINSTNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_INSTANCE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCS_DB2STATUS",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_CONNECT_STATUS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCS_DBNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_DATABASE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCS_EXECID",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_EXEC_ID", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCS152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_PARTITION_NUMBER", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCS5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_PARTITION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    // One counter is the whole thread divisor for this table, so its value alone
                    // scales the main value under 'PER THREAD' and its time variants.
                    if (getCriteriaName().equalsIgnoreCase("PER THREAD")) {  //$NON-NLS-1$
                        criteriasFound.add(
                            new PEXPCriteria("DCS_CURRCONNECTS")              //$NON-NLS-1$
                        ); 
              
                    }

                }  
              
                // TABLE IS : dcs_dcsdb
                if (monitoredTableName.equalsIgnoreCase("DCS_DCSDB")){     //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("DCR_DCSDBNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DCSDB_DATABASE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCR_GWIPNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DCSDB_GW_ADDRESS", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCR_NUMSQLSTMTS",PEXPProperties.getNLSMessage("PEXP_LOGIC_DCSDB_NUMBER_STATEMENTS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCR_HOSTDBNAME",PEXPProperties.getNLSMessage("PEXP_LOGIC_DCSDB_HOST_DB_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCR152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DCSDB_PARTITION_NUMBER", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("DCR5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_DCSDB_PARTITION_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
              
                } 
              
                // TABLE IS : NODEIFTBSP
                if (monitoredTableName.equalsIgnoreCase("NODEIFTBSP")) {     //$NON-NLS-1$
                    // This table and the other blocks without a criteria section add no criteria.
                    // On them, 'PER THREAD' skips its comparison, and 'PER COMMIT' fails with an
                    // index error that processCheckCondition reports as CODE_ERROR.
                    detailsFound.add(
                        new PEXPDetail("NITS321",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_DATABASE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );      
                    detailsFound.add(
                        new PEXPDetail("NITS557",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS690",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_MEMBER", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    ); 
                    detailsFound.add(
                        new PEXPDetail("NITS152",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_MEMBER_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS699",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_TOTAL_PAGES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS700",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USABLE_PAGES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS701",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USED_PAGES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS702",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_FREE_PAGES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS6931",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_STATE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS713",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NUM_CONTAINERS", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("NITS704",PEXPProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_PENDING_FREE_PAGES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
              
                }  
              
                // TABLE IS : LCONTAINERS
                if (monitoredTableName.equalsIgnoreCase("LCONTAINERS")) {     //$NON-NLS-1$
                    detailsFound.add(
                        new PEXPDetail("LC321",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_DATABASE_NAME", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC557",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_TABLESPACE_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC690",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_TABLESPACE_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC5152",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_MEMBER", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC152",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_MEMBER_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC726",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_NAME", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC720",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_ID", new Object[]{}),true)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC721",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_TYPE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC722",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_TOTAL_PAGES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC723",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_USABLE_PAGES", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                    detailsFound.add(
                        new PEXPDetail("LC725",PEXPProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_ACCESSIBLE", new Object[]{}),false)  //$NON-NLS-1$ //$NON-NLS-2$
                    );
                }
            }
        } catch(Exception e) {
            // Any exception ends here. The lists keep whatever entries were added before it, and
            // the caller sees CODE_ERROR and the logged message.
            returnResult.setErrorCode(PEXPResult.CODE_ERROR);
            returnResult.setErrorMessage(
                "Exception in module Definition.DEFINE_DETAILS_AND_CRITERIAS_FOR_DEFINITION for (" +  //$NON-NLS-1$
                getThresholdDefinitionID() + ") under (" + //$NON-NLS-1$
                parentSet.getThresholdSetID() +") threshold set : " + e //$NON-NLS-1$
            ); 
            prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());            
        }
        return returnResult;
    }

    /**
     * Reads this definition's rows from PE_QUALIFIER and rebuilds qualifiersFound. Rows with an
     * empty column or an invalid metric name are skipped with a code 1109 log entry. Partition set
     * and partition role qualifiers are replaced by one MEMBER qualifier per partition. If an
     * expansion fails, the result becomes CODE_ERROR_ACCESS_DB, but the loop goes on with the next
     * row. prop, parentSet and the main counter name must be set first.
     */
    PEXPResult processReadQualifiers() {
        PEXPResult returnResult=new PEXPResult();
        PEXPQualifier qualifier=null;
        PreparedStatement stmt=null;
        ResultSet rs=null;
        String sql=null;
        // Reset for each row, so one rejected column drops that row only.
        boolean acceptQualifier=true;
        
        // Second statement and result set used only for partition lookups. They are reused for
        // three successive queries and closed after each, and the final cleanup closes them again
        // in case a lookup threw midway.
        PreparedStatement partStmt=null;
        ResultSet partRs=null;
        String partSql=null;
        String memberFieldName=null;
        
        try {
            // The list is replaced, not cleared, so a qualifier placed there by the public
            // constructor is dropped.
            qualifiersFound=new ArrayList<PEXPQualifier>(10);
            prop.writeToLog(CLASS_LOG_HEADER,3,"Retrieving qualifiers for threshold definition id [" +  //$NON-NLS-1$
                getThresholdDefinitionID() + "] under [" + parentSet.getThresholdSetID() +  //$NON-NLS-1$
                "] threshold set..."); //$NON-NLS-1$
            // Schema name comes from prop, and the definition ID is bound as a parameter rather
            // than concatenated.
            sql = "SELECT PEQ_COUNTERNAME, PEQ_COUNTERVALUE, PEQ_OPERATOR FROM " + //$NON-NLS-1$
              prop.getSchemaName() + "." + "PE_QUALIFIER" +  //$NON-NLS-1$ //$NON-NLS-2$
              " WHERE PEQ_PETD_ID = ?"; //$NON-NLS-1$
            stmt = prop.getCon().prepareStatement(sql);
            stmt.setInt(1,getThresholdDefinitionID());
            prop.writeToLog(CLASS_LOG_HEADER,5,"Executing statement '" + sql +  //$NON-NLS-1$
                "' with parameters '" + getThresholdDefinitionID() + "'..."); //$NON-NLS-1$ //$NON-NLS-2$            
            rs = stmt.executeQuery();
            String tmpStr=null;
            int rowsCounter=0;
            while (rs.next()) { 
                rowsCounter++;
                acceptQualifier=true;
                qualifier=new PEXPQualifier();
          
                // PEQ_COUNTERNAME
                tmpStr=rs.getString("PEQ_COUNTERNAME"); //$NON-NLS-1$
                // '"".equals' is false for null, so this test catches both a null and an empty
                // column.
                if (tmpStr==null | "".equals(tmpStr)) {  //$NON-NLS-1$
                    acceptQualifier=false;                     
                    prop.writeToLog(CLASS_LOG_HEADER,1,1109,0,"Qualifier's counter name is empty."); //$NON-NLS-1$
                } else {  
                    // Upper-casing and trimming give the PARTITION_*_METRIC tests below and the
                    // metric check a normalized name; ' partition_set_metric' becomes
                    // 'PARTITION_SET_METRIC'.
                    qualifier.setQualifierCounterName(NLSUtilities.toUpperCase(tmpStr).trim());
                }
          
                // check for valid counter name
                if(!prop.getMetaDataContainer().isMetricCorrect(qualifier.getQualifierCounterName())) {
                    acceptQualifier=false;                     
                    prop.writeToLog(CLASS_LOG_HEADER,1,1109,0,"Qualifier's counter name '" + //$NON-NLS-1$
                        qualifier.getQualifierCounterName() +
                        "' is not valid for " + (prop.isSQLBasedSnapshots() ? "SQL" : "snapshot-based") + " collection mode.");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
                         
                // PEQ_COUNTERVALUE
                tmpStr=rs.getString("PEQ_COUNTERVALUE"); //$NON-NLS-1$
                if (tmpStr==null | "".equals(tmpStr)) {  //$NON-NLS-1$
                    acceptQualifier=false;
                    prop.writeToLog(CLASS_LOG_HEADER,1,1109,0,"Qualifier's value is empty."); //$NON-NLS-1$
                } else {  
                    // The value is kept exactly as stored, untrimmed and in its original case;
                    // only the partition branch trims it, for Integer.parseInt.
                    qualifier.setQualifierValue(tmpStr);
                }
          
                // PEQ_OPERATOR
                tmpStr=rs.getString("PEQ_OPERATOR"); //$NON-NLS-1$
                if (tmpStr==null | "".equals(tmpStr)) {  //$NON-NLS-1$
                    acceptQualifier=false;
                    prop.writeToLog(CLASS_LOG_HEADER,1,1109,0,"Qualifier's operator is not valid."); //$NON-NLS-1$
                } else {  
                    // Upper-cased and trimmed, so ' not like ' becomes 'NOT LIKE', which
                    // processQualifyLocalCounterTable maps to a compare mode.
                    qualifier.setQualifierOperator(NLSUtilities.toUpperCase(tmpStr).trim());
                }
          
                if (acceptQualifier) {
                    // These two names point to a partition set or role by numeric ID rather than
                    // to a real counter. Example: PARTITION_SET_METRIC = '7', where set 7 holds
                    // partitions 0 and 3, becomes two qualifiers on the table's MEMBER field with
                    // values 'PART0' and 'PART3'. Both keep the original operator, and the
                    // original qualifier itself is not stored.
                    if (qualifier.getQualifierCounterName().equalsIgnoreCase("PARTITION_SET_METRIC") //$NON-NLS-1$
                        || qualifier.getQualifierCounterName().equalsIgnoreCase("PARTITION_ROLE_METRIC")) { //$NON-NLS-1$
                        try {
                            prop.writeToLog(CLASS_LOG_HEADER,5,
                                "Converting [" + qualifier.getQualifierCounterName() +  //$NON-NLS-1$
                                "] qualifier with [" + qualifier.getQualifierValue() + //$NON-NLS-1$
                                "] value to a set of partitions..."); //$NON-NLS-1$
                            
                            boolean isSet=qualifier.getQualifierCounterName().equalsIgnoreCase("PARTITION_SET_METRIC");  //$NON-NLS-1$
                            
                            // Checked before the parseInt calls further down, so a non-numeric ID
                            // yields a readable message instead of NumberFormatException.
                            if (!PEProperties.isCorrectNumber(qualifier.getQualifierValue()))
                                throw new Exception("Qualifier value [" + qualifier.getQualifierValue() +  //$NON-NLS-1$
                                    "] is not a numeric " + (isSet ? "partirion set" : "partition role") + " ID."); //$NON-NLS-1$ //$NON-NLS-2$
                            
                            // field name for MEMBER counter                            
                            String monitoredTableName = prop.getMetaDataContainer().getTableName(getMainCounterName());   
                            // Looks up which field of the main counter's table carries the MEMBER
                            // column, using the fixed DB2PM schema rather than
                            // prop.getSchemaName(); only the first returned row is used.
                            partSql = "SELECT MC_FIELD_NAME FROM DB2PM.MT_COLUMN WHERE MC_COLUMN_NAME='MEMBER' AND MC_TABLE_NAME = ?"; //$NON-NLS-1$
                            partStmt = prop.getCon().prepareStatement(partSql);
                            partStmt.setString(1,monitoredTableName);
                            prop.writeToLog(CLASS_LOG_HEADER,5,"Executing statement '" + partSql +  //$NON-NLS-1$
                                "' with parameter '" + monitoredTableName + "'..."); //$NON-NLS-1$ //$NON-NLS-2$
                            partRs = partStmt.executeQuery();
                            memberFieldName=null;          
                            if (partRs.next()) 
                                memberFieldName=partRs.getString("MC_FIELD_NAME");                                                     //$NON-NLS-1$
                            
                            prop.writeToLog(CLASS_LOG_HEADER,5,
                                "MEMBER field name for the table '" + monitoredTableName +   //$NON-NLS-1$
                                "' retrieved as '" + memberFieldName + "'."); //$NON-NLS-1$ //$NON-NLS-2$                        
                            
                            // Closed before the same variables are reused for the next statement;
                            // close failures are ignored.
                            try {partRs.close();} catch (Exception e) {}
                            try {partStmt.close();} catch (Exception e) {}  
                            
                            // Without a MEMBER field the generated qualifiers would have no
                            // counter name, so the expansion stops here.
                            if (memberFieldName==null || "".equals(memberFieldName))                             //$NON-NLS-1$
                                throw new Exception("Field name for MEMBER counter of table '" +  //$NON-NLS-1$
                                    monitoredTableName + "' could not be found."); //$NON-NLS-1$
                                                     
                            // searching for the partition set or partition role ID                            
                            if (isSet) partSql = "SELECT PS_ID, PS_NAME FROM " + prop.getSchemaName() +   //$NON-NLS-1$
                                ".PARTITION_SETS WHERE PS_ID = ?";                                                   //$NON-NLS-1$
                            else partSql = "SELECT PR_ROLE_ID, PR_NAME FROM " + prop.getSchemaName() +  //$NON-NLS-1$
                                ".PARTITION_ROLES WHERE PR_ROLE_ID = ?";                                              //$NON-NLS-1$
                            partStmt = prop.getCon().prepareStatement(partSql);
                            partStmt.setInt(1,Integer.parseInt(qualifier.getQualifierValue().trim()));
                            prop.writeToLog(CLASS_LOG_HEADER,5,"Executing statement '" + partSql +   //$NON-NLS-1$
                                "' with parameter [" + Integer.parseInt(qualifier.getQualifierValue().trim()) + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
                            partRs = partStmt.executeQuery();
                            // Integer.MAX_VALUE marks 'no row found'. The found flag only controls
                            // the trace line, and the check after the close uses the marker.
                            int setID=Integer.MAX_VALUE;
                            String setName=null;
                            boolean found=false;          
                            if (partRs.next()) {
                                found=true;
                                setID=partRs.getInt(1);
                                setName=partRs.getString(2);
                            }
                            
                            if (found) prop.writeToLog(CLASS_LOG_HEADER,5,
                                (isSet ? "Partition set" : "Partition role") +  //$NON-NLS-1$ //$NON-NLS-2$
                                " ID [" + setID + "] found with '" + setName + "' name."); //$NON-NLS-1$ //$NON-NLS-2$
                                
                            try {partRs.close();} catch (Exception e) {}
                            try {partStmt.close();} catch (Exception e) {}                                                      
                            
                            if (setID==Integer.MAX_VALUE)                                 
                                throw new Exception ((isSet ? "Partition set" : "Partition role") +  //$NON-NLS-1$ //$NON-NLS-2$
                                    " ID could not be found in " + (isSet ? "PARTITION_SETS" : "PARTITION_ROLES") +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                    " table based on ID=[" + qualifier.getQualifierValue() + "].");                 //$NON-NLS-1$ //$NON-NLS-2$
                            
                            // now we have partition set or partition role ID, need to get the partition numbers                         
                            if (isSet)
                                partSql = "SELECT PTS_PARTITION_NUMBER FROM " + prop.getSchemaName() +  //$NON-NLS-1$
                                    ".PARTITION_TO_SETS WHERE PTS_PS_ID = ?";                                       //$NON-NLS-1$
                            else partSql = "SELECT PTR_PARTITION_NUMBER FROM " + prop.getSchemaName() +  //$NON-NLS-1$
                                ".PARTITION_TO_ROLES WHERE PTR_PR_ID = ?";                                                //$NON-NLS-1$
                            partStmt = prop.getCon().prepareStatement(partSql);
                            partStmt.setInt(1,setID);
                            prop.writeToLog(CLASS_LOG_HEADER,5,"Executing statement '" + partSql +  //$NON-NLS-1$
                                "' with parameter '" + setID + "'..."); //$NON-NLS-1$ //$NON-NLS-2$
                            partRs = partStmt.executeQuery();                          
                            int partitionNumber=Integer.MAX_VALUE;                            
                            PEXPQualifier partQualifier=null;
                            found=false;                            
                            // One qualifier per returned partition number, all sharing the
                            // operator of the original qualifier.
                            while (partRs.next()) {
                                partQualifier=new PEXPQualifier();                                                             
                                if (isSet) partitionNumber=partRs.getInt("PTS_PARTITION_NUMBER");   //$NON-NLS-1$
                                else partitionNumber=partRs.getInt("PTR_PARTITION_NUMBER");           //$NON-NLS-1$
                                // Negative partition numbers are skipped. If the set or role has
                                // no rows, or only negative ones, found stays false and the
                                // expansion fails below even though the ID itself exists.
                                if (partitionNumber>=0) {                        
                                    partQualifier.setQualifierCounterName(memberFieldName);           //MEMBER counter                        
                                    // The value is 'PART' followed by the number, so partition 12
                                    // gives 'PART12'; this string is compared with the MEMBER
                                    // field.
                                    partQualifier.setQualifierValue("PART" + partitionNumber);        //$NON-NLS-1$
                                    partQualifier.setQualifierOperator(qualifier.getQualifierOperator());
                                    qualifiersFound.add(partQualifier);
                                    found=true;                                   
                                    prop.writeToLog(CLASS_LOG_HEADER,5,"MEMBER qualifier generated as [" + //$NON-NLS-1$
                                        partQualifier.getQualifierCounterName() + " " //$NON-NLS-1$
                                        + partQualifier.getQualifierOperator() + " '" + partQualifier.getQualifierValue() + "'].");                                                                               //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                            
                            try {partRs.close();} catch (Exception e) {}
                            try {partStmt.close();} catch (Exception e) {}   
                            if (!found)                             
                                throw new Exception ("Partition numbers could not be found in " +  //$NON-NLS-1$
                                     (isSet ? (prop.getSchemaName() + ".PARTITION_TO_SETS") : (prop.getSchemaName() + ".PARTITION_TO_ROLES")) +  //$NON-NLS-1$ //$NON-NLS-2$
                                     " table, based on " + (isSet ? "PTS_PS_ID" : "PTR_PR_ID") + "="  + "[" + setID + "]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$                                                             

                        } catch(Exception e) {
                            // Failures are contained here. The original partition qualifier is not
                            // added, partition qualifiers already added stay in the list, the row
                            // loop continues, and the result code marks the read as failed.
                            try {if (partRs != null) partRs.close();} catch (Exception e2) {}
                            try {if (partStmt != null) partStmt.close();} catch (Exception e2) {}
                            returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
                            returnResult.setErrorMessage("Error retrieving partition set or partition role information for definition with ID [" +  //$NON-NLS-1$ 
                                getThresholdDefinitionID() + "] that belongs to threshold set with ID [" + parentSet.getThresholdSetID() + "]: " +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                e.getMessage());                
                            prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());                        
                        } 
                    }  else {                    
                        // An ordinary qualifier is stored as read, after all three columns passed.
                        qualifiersFound.add(qualifier);
                        prop.writeToLog(CLASS_LOG_HEADER,3,
                            "Qualifier counter [" + qualifier.getQualifierCounterName() + //$NON-NLS-1$
                            "] found with [" + qualifier.getQualifierValue() +  //$NON-NLS-1$
                            "] value and [" +qualifier.getQualifierOperator() +  //$NON-NLS-1$
                            "] operator for [" + getThresholdDefinitionID() +  //$NON-NLS-1$
                            "] threshold definition that belongs to [" +  //$NON-NLS-1$
                            parentSet.getThresholdSetID() + "] threshold set..."); //$NON-NLS-1$                         
                    }  
                }
            }
      
            // The summary is logged only when no expansion failed; otherwise the error code and
            // message stay in returnResult for the caller.
            if (!returnResult.isError()) {
                if(qualifiersFound.size()==0) {
                    prop.writeToLog(CLASS_LOG_HEADER,3,"No qualifiers found for threshold definition id [" +  //$NON-NLS-1$
                        getThresholdDefinitionID() + "] under [" + parentSet.getThresholdSetID() +  //$NON-NLS-1$
                        "] threshold set."); //$NON-NLS-1$
                }
                else {
                    prop.writeToLog(CLASS_LOG_HEADER,3,qualifiersFound.size() +
                        " qualifier(s) accepted for [" + getThresholdDefinitionID() + "] threshold definition under [" +  //$NON-NLS-1$ //$NON-NLS-2$
                        parentSet.getThresholdSetID() + "] threshold set."); //$NON-NLS-1$
                }
            }
        } catch(Exception e) {
            // Covers the main query and anything outside the partition branch; qualifiers accepted
            // before the failure remain in the list.
            returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
            returnResult.setErrorMessage("Error retrieving qualifiers for " + getThresholdDefinitionID() +  //$NON-NLS-1$
                " definition, under " +parentSet.getThresholdSetID() + " threshold set : " + e); //$NON-NLS-1$ //$NON-NLS-2$                               
            prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());              
        }
        // Runs on both paths. partRs and partStmt may already be closed by the partition branch,
        // and every close exception is ignored.
        try {if (rs != null) rs.close();} catch (Exception e) {}
        try {if (partRs != null) partRs.close();} catch (Exception e) {}
        try {if (stmt != null) stmt.close();} catch (Exception e) {}
        try {if (partStmt != null) partStmt.close();} catch (Exception e) {}
        return returnResult;
    }
  
    /**
     * Threshold processing of this definition: the local counter table is qualified,
     * every resulting row is checked against the warning and error values and the
     * exception logs are maintained.
     * 
     * @return PEXPResult generated log of the operation processResult included error flag.
     * Value 0 indicates no errors.
     */  
    PEXPResult logic() {
        // Steps run in a fixed order, and each is guarded by !returnResult.isError(), so the first
        // failing step skips all later ones. The legacy path copies, qualifies and flattens
        // counter tables in memory, while the SQL path has a HistoryTable fetch the rows. Both
        // paths then share the delta calculation and the row loop.
        PEXPResult returnResult=new PEXPResult();
        CounterTableList resultCurrentTableList=null;
        Counter counter=null;
        CounterTable row=null;
        IHistoryTable ht=null;
        IHistoryTableRow htRow=null;
      
        PEXPDetail definitionDetail=null;
        PEXPCriteria definitionCriteria=null;
        Object tmpObject=null;
      
        try {  
            prop.writeToLog(CLASS_LOG_HEADER,2,"separator"); //$NON-NLS-1$
            prop.writeToLog(CLASS_LOG_HEADER,2,"Processing logic for (" +  //$NON-NLS-1$
                getThresholdDefinitionID() + ") threshold definition, under (" +  //$NON-NLS-1$
                parentSet.getThresholdSetID() + ") threshold set..."); //$NON-NLS-1$   
        
            // Starts from an empty table carrying the root's latest and stored timestamps, then
            // merges the root table in through CounterTable.merge. Later steps qualify, sum and
            // scan the result, and parentSet's field is not reassigned.
            if (!prop.isSQLBasedSnapshots()) {
                // create it with time stamps of the root one (local reference)
                thresholdDefinitionCounterTable= new CounterTable(
                    parentSet.rootThresholdSetCounterTable.getLatestTimestamp(),parentSet.rootThresholdSetCounterTable.getStoredTimestamp());              
                // merge the root counters into the local copy
                thresholdDefinitionCounterTable=CounterTable.merge(thresholdDefinitionCounterTable,parentSet.rootThresholdSetCounterTable);                
                prop.writeToLog(CLASS_LOG_HEADER,3,"Local copy of [" +  //$NON-NLS-1$
                    parentSet.rootThresholdSetCounterTable.toString() + " - " +  //$NON-NLS-1$
                    parentSet.rootThresholdSetCounterTable.getAsMap().toString() +
                    "] root counter table with [" +  //$NON-NLS-1$
                    parentSet.rootThresholdSetCounterTable.getLatestTimestamp() +
                    ", " + parentSet.rootThresholdSetCounterTable.getStoredTimestamp() +    //$NON-NLS-1$
                    "] created as [" + thresholdDefinitionCounterTable.toString() + " - " +  //$NON-NLS-1$ //$NON-NLS-2$
                    thresholdDefinitionCounterTable.getAsMap().toString() +
                    "] with [" + thresholdDefinitionCounterTable.getLatestTimestamp() + ", " +  //$NON-NLS-1$ //$NON-NLS-2$
                    thresholdDefinitionCounterTable.getStoredTimestamp() + "]."); //$NON-NLS-1$
            }
          

            // validating counter (CIM server must be active for CIM tables)
            if (!prop.isSQLBasedSnapshots()) returnResult=processValidateCIMCounter();
            
            // for percentage only - calculating sum of LOCAL
            if (!returnResult.isError()) {
                // The two sums bracket the qualification step. This one runs on the unqualified
                // local table and the second runs after processQualifyLocalCounterTable, so 1000
                // for all rows and 250 for the matched ones later yield 25.0 percent.
                if (!prop.isSQLBasedSnapshots()) {
                    if ("BY PERCENTAGE".equalsIgnoreCase(getCriteriaName())) { //$NON-NLS-1$
                        // calculating sum using 'ALL' threads
                        setAllThreadsSum(0);
                        // Reset to 0 before the call, so a failed calculation leaves 0 rather than
                        // a value from an earlier run of logic.
                        returnResult=processCalculateSum();                  
                        if(!returnResult.isError())
                            setAllThreadsSum(((Double)returnResult.getReturnResult()).doubleValue());                 
                    }               
                }
                else setAllThreadsSum(0);
            }
            
            // qualifying local Table
            if (!returnResult.isError() && !prop.isSQLBasedSnapshots()) {
                // Narrows thresholdDefinitionCounterTable to rows that match the qualifiers; with
                // no qualifiers the table is left as built.
                returnResult=processQualifyLocalCounterTable();             
            }
            
            // for percentage only - calculating sum of QUALIFIED
            if (!returnResult.isError()){
                if (!prop.isSQLBasedSnapshots()) {
                    if ("BY PERCENTAGE".equalsIgnoreCase(getCriteriaName())) { //$NON-NLS-1$
                        // calculating sum using 'matched by qualifier' threads                        
                        setMatchedThreadsSum(0);                     
                        returnResult=processCalculateSum();
                        if(!returnResult.isError()) 
                            setMatchedThreadsSum(((Double)returnResult.getReturnResult()).doubleValue());                                        
                    }
              
                }
                else setMatchedThreadsSum(0);
            }
          
            // merging list of CounterTables, but only for especially searched type of list
            String searchedTableListName=null;
            // The metadata container names the counter table list that holds the main counter's
            // rows. processMergeRepeatingBlocks flattens every table of that list, at any depth,
            // into resultCurrentTableList, one CounterTable per row to check.
            if (!returnResult.isError() && !prop.isSQLBasedSnapshots()) {
                searchedTableListName=prop.getMetaDataContainer().getCounterListName(getMainCounterName());
                prop.writeToLog(CLASS_LOG_HEADER,3,"Necessary counter table list name is [" + searchedTableListName +  //$NON-NLS-1$
                    "]."); //$NON-NLS-1$
          
                resultCurrentTableList=new CounterTableList("PEXP_CURRENT_GROUP"); //$NON-NLS-1$
                processMergeRepeatingBlocks(resultCurrentTableList,thresholdDefinitionCounterTable,searchedTableListName);
                // An empty merged list is reported as 0 counters instead of calling getTableAt(0).
                prop.writeToLog(CLASS_LOG_HEADER,3,"Merged counter table list [" + //$NON-NLS-1$
                    resultCurrentTableList.getName() + "] with [" + resultCurrentTableList.size() + "] rows and [" + //$NON-NLS-1$ //$NON-NLS-2$
                    (resultCurrentTableList.size()>0 ? resultCurrentTableList.getTableAt(0).size() : 0) + "] counters in each created.");                                                               //$NON-NLS-1$
        
            } 
    
            if (!returnResult.isError() && prop.isSQLBasedSnapshots()) {
                ht=new HistoryTable();
                Double threshold=null;
                // In SQL mode one watermark goes to the history table: the warning value for '='
                // and '>', the error value for any other operator, for example '<'. A null
                // operator throws here and is reported by the outer catch.
                if (getOperator().equalsIgnoreCase("=") || getOperator().equalsIgnoreCase(">")) //$NON-NLS-1$ //$NON-NLS-2$
                    threshold=Double.valueOf(getWarningValue());
                else threshold=Double.valueOf(getErrorValue()); 
              
                try {
                    // Receives the main counter, the operator, that watermark, every gathered
                    // field name and the qualifiers. A failure sets CODE_ERROR_ACCESS_DB without
                    // its own log entry; the final trace line of logic reports it.
                    ht.getQualifiedHitoryTableContent(getMainCounterName(),getOperator(),threshold,this.processGatherFieldNames(false),getAllQualifiers(),prop);
                } catch(Exception e) {
                    returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
                    returnResult.setErrorMessage("Error getting qualified table content in SQL collection mode : " + e); //$NON-NLS-1$
                }
          
            }

            // calculating delta interval between two snapshots
            if (!returnResult.isError()) {
                if (prop.isSQLBasedSnapshots()) {
                    // SQL mode takes the interval directly from the history table, in seconds.
                    deltaBetweenTwoSnapshots=ht.getDeltaInterval();
                    prop.writeToLog(CLASS_LOG_HEADER,4,"Delta value retrieved as [" + getDeltaBetweenTwoSnapshots() + "] seconds."); //$NON-NLS-1$ //$NON-NLS-2$
              
                } else {
                    Timestamp latestTimestamp=null;
                    Timestamp storedTimestamp=null;
              
                    // the two history entries that the main counter's difference was taken from (its category's)
                    latestTimestamp=parentSet.store.getHistoryTimestamp(getMainCounterName(),0);
                    storedTimestamp=parentSet.store.getHistoryTimestamp(getMainCounterName(),1);
                    // Milliseconds between the latest (index 0) and the previous (index 1) history
                    // entries of the main counter, divided by 1000 into seconds; 60000 ms gives
                    // 60.
                    deltaBetweenTwoSnapshots=(int)(latestTimestamp.getTime() - storedTimestamp.getTime())/1000;
                    prop.writeToLog(CLASS_LOG_HEADER,4,"Delta snapshots, stored [" +  //$NON-NLS-1$
                        storedTimestamp.getTime() + "] and latest [" + latestTimestamp.getTime() + "] differ in [" +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        getDeltaBetweenTwoSnapshots() + "] seconds."); //$NON-NLS-1$
                }
            }
            
            // process all resulting rows
            if (!returnResult.isError()) {
                // Reached on the legacy path only when the merge step ran, and guards the size()
                // call below.
                if (!prop.isSQLBasedSnapshots() && resultCurrentTableList==null) 
                    throw new Exception("Empty resultCurrentTableList object."); //$NON-NLS-1$
                
                int allRows=0;
                // Row count comes from the history table in SQL mode and from the merged list
                // otherwise.
                if (prop.isSQLBasedSnapshots()) allRows=ht.size();
                else allRows=resultCurrentTableList.size();
              
                // A zero or negative delta would give infinite or sign-flipped rates in the
                // per-second and per-minute criteria, so rows with such a delta stop the whole
                // definition. With no rows the delta is never used.
                if (allRows>0 && getDeltaBetweenTwoSnapshots()<=0) 
                    throw new Exception("Delta interval between two snapshots is incorrect.");  //$NON-NLS-1$
                
                int activeExceptionsForThisDefinition=0;
          
                // The cap is checked at the top of each iteration. With a log size of 100, the
                // 101st iteration after 100 exceptions sets code 1107 and breaks, even if later
                // rows would also qualify. A set shutdown flag ends the loop silently.
                for (int i=0;i<allRows && !prop.isShutdownFlag();i++) {
                    if(activeExceptionsForThisDefinition>=prop.getLogSize()) {
                        returnResult.setErrorCode(1107);
                        returnResult.setErrorMessage("Maximum [" + prop.getLogSize() +  //$NON-NLS-1$ 
                            "] exceptions processed" +  //$NON-NLS-1$ 
                            " out of [" + allRows +  //$NON-NLS-1$ 
                            "] exceptions found for (" + getThresholdDefinitionID() + ") under (" +  //$NON-NLS-1$ //$NON-NLS-2$
                            parentSet.getThresholdSetID() + ") threshold set."); //$NON-NLS-1$
                        prop.writeToLog(CLASS_LOG_HEADER,2,returnResult.getErrorCode(),0,returnResult.getErrorMessage());
                        break;
                    }
              
                    prop.writeToLog(CLASS_LOG_HEADER,3,"separator"); //$NON-NLS-1$
                    if (prop.isSQLBasedSnapshots()) htRow=ht.getHistoryTableRow(i);
                    else row=resultCurrentTableList.getTableAt(i);
                    prop.writeToLog(CLASS_LOG_HEADER,3,"Tracing [" + i + "] row..."); //$NON-NLS-1$ //$NON-NLS-2$
                    // Traces the whole row before any value is taken from it: in SQL mode with the
                    // gathered field names, otherwise with the snapshot tree starting at depth 0.
                    if (prop.isSQLBasedSnapshots()) prop.logSQLBasedHistoryTableRow(htRow,processGatherFieldNames(false));
                    else prop.logLegacySnapshotTree(row, 0);
                    
                    // resolving the main counter of this definition
                    if (prop.isSQLBasedSnapshots()) tmpObject=htRow.getCounterValue(getMainCounterName()); 
                    else {
                        counter=row.getCounterWithName(getMainCounterName());
                        tmpObject=PEXPProperties.getObjectCounterValue(counter);
                    }
          
                    // A missing or null main counter is recorded as SQL NULL with value 0.
                    // processCheckCondition then fulfils neither level for this row, so an
                    // existing exception log is closed through the warning branch of
                    // processSnaphotRow.
                    if (tmpObject==null) {
                        setMainCounterWasNull(true);
                        setMainCounterValue(0);
                    } else {
                        setMainCounterWasNull(false);
              
                        // Long and Integer are widened to Double. Any other type fails the cast
                        // below, and the outer catch ends the definition with CODE_ERROR.
                        if (tmpObject.getClass()==Long.class) tmpObject=new Double(((Long)tmpObject).doubleValue());
                        else if (tmpObject.getClass()==Integer.class) tmpObject=new Double(((Integer)tmpObject).doubleValue());
              
                        setMainCounterValue(((Double)tmpObject).doubleValue());
                    }
              
                    prop.writeToLog(CLASS_LOG_HEADER,3,"Counter  #" + i + " with value [" + getMainCounterValue() +  //$NON-NLS-1$ //$NON-NLS-2$
                        "], with SQL NULL value [" + isMainCounterWasNull() + "] found in " +  //$NON-NLS-1$ //$NON-NLS-2$
                        prop.getMetaDataContainer().getTableName(getMainCounterName()) + " table for [" +  //$NON-NLS-1$
                        getMainCounterName() + ", " + prop.getMetaDataContainer().getColumnName(getMainCounterName()) +  //$NON-NLS-1$
                        "] counter."); //$NON-NLS-1$
              
                    // The detail and criteria objects are reused and their values overwritten for
                    // each row, so they describe only the row now handed to processSnaphotRow and
                    // the PEXPLog it creates.
                    int detailCounter=detailsFound.size();
              
                    for(int d=0;d<detailCounter;d++) {
                        definitionDetail=detailsFound.get(d);
                        // The interval pseudo detail gets the local table's latest timestamp
                        // instead of a row value, so it is the same for every row of this run.
                        if ("PEXP_INTERVAL_TO".equalsIgnoreCase(definitionDetail.getDetailCounterName())) { //$NON-NLS-1$
                            if (prop.isSQLBasedSnapshots()) throw new Exception("PEXP_INTERVAL_TO is not supported in SQL collection mode."); //$NON-NLS-1$
                            definitionDetail.setDetailValue(thresholdDefinitionCounterTable.getLatestTimestamp());
                        } else {
                            // A detail absent from the row gets whatever
                            // PEXPProperties.getObjectCounterValue or the history row returns for
                            // it; the e-mail body leaves out details whose value is null.
                            if (prop.isSQLBasedSnapshots()) definitionDetail.setDetailValue(htRow.getCounterValue(definitionDetail.getDetailCounterName()));
                            else {
                                counter=row.getCounterWithName(definitionDetail.getDetailCounterName());
                                definitionDetail.setDetailValue(PEXPProperties.getObjectCounterValue(counter));
                            }
                        }
                        // writing information about ID detail to message
                        if(definitionDetail.isIdDetail()) {
                            prop.writeToLog(CLASS_LOG_HEADER,3,
                                "ID detail with counter [" + definitionDetail.getDetailCounterName() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
                                prop.getMetaDataContainer().getColumnName(definitionDetail.getDetailCounterName()) +
                                "] with value [" +  //$NON-NLS-1$
                                (definitionDetail.getDetailValue()==null ? "null" : prop.prepareStringLength(definitionDetail.getDetailValue().toString(),
                                    " ",LOG_DETAIL_SIZE,true).trim()) + "] found in [" +  //$NON-NLS-1$ //$NON-NLS-2$
                                prop.getMetaDataContainer().getTableName(definitionDetail.getDetailCounterName()) +
                                "] table."); //$NON-NLS-1$
                        }
                
                        detailsFound.set(d,definitionDetail);
                    }
              
                    int criteriasCounter=criteriasFound.size();
                    for (int c=0;c<criteriasCounter;c++) {
                        definitionCriteria=criteriasFound.get(c);
                        // Criteria values are read the same way as details; processCheckCondition
                        // later parses their string form into numbers.
                        if (prop.isSQLBasedSnapshots()) definitionCriteria.setCriteriaValue(htRow.getCounterValue(definitionCriteria.getCriteriaCounterName()));
                        else {
                            counter=row.getCounterWithName(definitionCriteria.getCriteriaCounterName());
                            definitionCriteria.setCriteriaValue(PEXPProperties.getObjectCounterValue(counter));
                        }
                        prop.writeToLog(CLASS_LOG_HEADER,4,"Criteria with counter [" +  //$NON-NLS-1$
                            definitionCriteria.getCriteriaCounterName() + ", " +  //$NON-NLS-1$
                            prop.getMetaDataContainer().getColumnName(definitionCriteria.getCriteriaCounterName()) +
                            "], value [" + definitionCriteria.getCriteriaValue() + "] found in [" +  //$NON-NLS-1$ //$NON-NLS-2$
                            prop.getMetaDataContainer().getTableName(definitionCriteria.getCriteriaCounterName()) +
                            "] table."); //$NON-NLS-1$
              
                        criteriasFound.set(c,definitionCriteria);
                    }
              
                    // Replaces returnResult with this row's outcome. The loop does not stop on a
                    // row error, and the next row overwrites the result.
                    returnResult = processSnaphotRow();
                    // Only rows that raised an error or a warning count toward the log size cap.
                    if (!returnResult.isError() && ((Boolean)returnResult.getReturnResult()).booleanValue())
                        activeExceptionsForThisDefinition++;
                } 
            }
            // Drops this run's tables so the next call of logic rebuilds them; in SQL mode the
            // history table is disposed explicitly.
            thresholdDefinitionCounterTable=null;
            resultCurrentTableList=null;
            if (prop.isSQLBasedSnapshots()) ht.dispose();
            prop.writeToLog(CLASS_LOG_HEADER,2,"Logic for (" + getThresholdDefinitionID() +  //$NON-NLS-1$
                ") threshold definition finished. RC=[" + returnResult.getErrorCode() + "], RM=[" +  //$NON-NLS-1$ //$NON-NLS-2$
                returnResult.getErrorMessage() + "]."); //$NON-NLS-1$
        } catch    (Exception e) {
            // ht is non-null only when the SQL path got that far; disposal errors are ignored so
            // that the original exception is the one reported.
            try {if (ht != null) ht.dispose();} catch (Exception e2) {}
            returnResult.setErrorCode(PEXPResult.CODE_ERROR);
            returnResult.setErrorMessage("Exception in module PEXPDefinit.logic for (" +  //$NON-NLS-1$
                getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() + //$NON-NLS-1$
                ") threshold set : " + e);                 //$NON-NLS-1$
            prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());                                  
        }
        return returnResult;
    }  
  
    /**
     * On definition level user exit is called. Definition part only defines the log
     * to be used in user exit call. Other processing is done in UtilUserExit class.
     * 
     * @param createdExceptionLog exception log passed to the user exit.
     * @return PEXPResult value.
     */
    private PEXPResult callUserExit(PEXPLog createdExceptionLog) {
      // Runs the exit only when three switches agree: the global flag in prop, a non-empty exit
      // path and the set-level flag of parentSet. Each skipped case is traced with its reason. Any
      // failure returns CODE_USER_EXIT_ERROR, but processSnaphotRow ignores this result, so an
      // exit failure never changes how a row is counted.
      PEXPResult returnResult=new PEXPResult();
      try {        
        prop.writeToLog(CLASS_LOG_HEADER,3,"Calling user exit for (" +  //$NON-NLS-1$
          getThresholdDefinitionID() + ") threshold definition, " +  //$NON-NLS-1$
          "user exit=[" + prop.isUserExitParameterFlag() + "], parameter user exit path=[" +  //$NON-NLS-1$ //$NON-NLS-2$
          prop.getUserExitParameterPath() + "], set user exit=[" +  //$NON-NLS-1$ 
          parentSet.isUserExitThresholdSetFlag() + "], under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
          ") threshold set...");       //$NON-NLS-1$

        if (prop.isUserExitParameterFlag())  {       // case with exit enabled
          // A null or empty path skips the call even with the flag set.
          if (prop.getUserExitParameterPath()!=null && !"".equals(prop.getUserExitParameterPath())) {
            if(parentSet.isUserExitThresholdSetFlag()) {   // case with exit enabled
              
              // creating the document              
              prop.writeToLog(CLASS_LOG_HEADER,5,"Creating user exit XML document for [" + 
                  createdExceptionLog.getExceptionLogID() + "] exception log..."); //$NON-NLS-1$ //$NON-NLS-2$
                            
              // The XML document is built from the exception log ID through the connection and the
              // instance. Callers invoke this only after a successful insert, update or close, so
              // the log row exists when its ID is read.
              XMLThresholdException xmlException = new XMLThresholdException(
                  new Long(createdExceptionLog.getExceptionLogID()),prop.getCon(),prop.getInstanceData().getInstance());
              
              // invoke threshhold user exit
              prop.writeToLog(CLASS_LOG_HEADER,3,"Invoking the user exit..."); //$NON-NLS-1$
              UtilUserExit utilUserExit = new UtilUserExit();
              // user exit traces to the PEXP trace
              utilUserExit.setTrace(prop.getInstanceData().getTraceRouter(),TraceRouter2.PEXP);
              // UtilUserExit traces into the PEXP trace of the instance and runs the configured
              // path with the built document.
              utilUserExit.invoke(prop.getUserExitParameterPath(),xmlException.getDocument()); 
          
            }else{
              prop.writeToLog(CLASS_LOG_HEADER,5,"User exit call skipped, thresholdset flag is [" +  //$NON-NLS-1$
                  parentSet.isUserExitThresholdSetFlag() + "].");                //$NON-NLS-1$
            }
          }else{  
            prop.writeToLog(CLASS_LOG_HEADER,5,"User exit call skipped, parameter path is empty."); //$NON-NLS-1$
          }
        }else{    
          prop.writeToLog(CLASS_LOG_HEADER,5,"User exit call skipped, parameter flag is [" +  //$NON-NLS-1$
              prop.isUserExitParameterFlag() + "].");                   //$NON-NLS-1$
        }
        prop.writeToLog(CLASS_LOG_HEADER,2,"User exit call for (" +  //$NON-NLS-1$
          getThresholdDefinitionID() + ") threshold definition finished.");      //$NON-NLS-1$
      } catch (Exception e) {
        returnResult.setErrorCode(PEXPResult.CODE_USER_EXIT_ERROR);
        returnResult.setErrorMessage("Error calling user exit in module PEXPDefinit.callUserExit for (" +  //$NON-NLS-1$
          getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$
          ") threshold set : " + e.getMessage()); //$NON-NLS-1$
        prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());                
      }
      return returnResult;
    }
  
    /**
     * After context setting defined by Criteria and Qualifier, this detects from current row
     * if a warning or error threshold exception is found.
     * First the error is checked, the warning only when no error was found.
     * 
     * When exception is found and the exception log exists, it is updated.
     * When the log does not exist, it is created (inserted).
     * When no warning is found and the log exists, the log is closed.
     *   
     * Criteria is used to calculate the 'comparable' value and then compared to reference value:
     * operator, warning and error value.
     *
     * @return PEXPResult - result of snapshot processing, error occurred/message.
     */  
    private PEXPResult processSnaphotRow() {
        // Per row: if the error condition is met, an existing log is updated and a missing log is
        // inserted with e-mail text and a user exit call. Otherwise the warning is checked. If it
        // is met, an existing log is updated or a new one inserted; if it is not met, an existing
        // log is closed. Without a log and without a met condition nothing is written.
        PEXPResult returnResult=new PEXPResult();
        PEXPLog exLog=null;
        boolean errorExceptionOccurred=false;
        boolean warningExceptionOccurred=false;
        try {
            prop.writeToLog(CLASS_LOG_HEADER,3,"Checking a row from snapshot for (" +  //$NON-NLS-1$
                getThresholdDefinitionID() + ") threshold definition under (" +  //$NON-NLS-1$
                parentSet.getThresholdSetID() + ") threshold set..."); //$NON-NLS-1$         
            // Created per row for this definition. processReadCurrentExceptionLog must run first,
            // because every branch below depends on isExceptionLogExist().
            exLog=new PEXPLog(this,prop);
            
            returnResult=exLog.processReadCurrentExceptionLog();
          
            // first error is tested for being found
            if (!returnResult.isError()) {
                returnResult=processCheckCondition("ERROR"); //$NON-NLS-1$
            }
          
            if (!returnResult.isError()) {  
                Object[] result=(Object[])returnResult.getReturnResult();
                errorExceptionOccurred=((Boolean)result [0]).booleanValue();  
                // Stored before any log or e-mail call, so processGenerateEmailBody and the log
                // calls, which work with this object, see this row's value for this level.
                setComparableValue(((Double)result[1]).doubleValue());

                  exLog.definition=this;
                  if (errorExceptionOccurred & exLog.isExceptionLogExist()) {
                    // Updates, and closes below, pass the log ID to parentSet.remainUnchangedLog
                    // and call the user exit only when prop.isUserExitAlwaysParameterFlag() is
                    // set.
                    returnResult=exLog.processUpdateExceptionLog();  
                    parentSet.remainUnchangedLog(exLog.getExceptionLogID());  
                    if (prop.isUserExitAlwaysParameterFlag() && !returnResult.isError())
                      callUserExit(exLog);
                } else if (errorExceptionOccurred & !exLog.isExceptionLogExist()) {
                    // A new error log always triggers the e-mail text and the user exit,
                    // independent of the 'always' flag.
                    returnResult=exLog.processInsertExceptionLog();          
                    if (!returnResult.isError()){
                        // threshold is occurred, generating body for e-mail               
                        returnResult=processGenerateEmailBody("ERROR");  //$NON-NLS-1$
                        if (!returnResult.isError()) parentSet.appendToEmailBody((String)returnResult.getReturnResult()); 
                        // Setting the code back to CODE_OK after the e-mail step means a failed
                        // e-mail text does not stop the user exit below, since the insert has
                        // already succeeded.
                        returnResult.setErrorCode(PEXPResult.CODE_OK);
                    }  
                    if(!returnResult.isError()) callUserExit(exLog);
                                
                }
            }  
          
            // the warning level is checked only when no error was found
            if ( (((returnResult.isError()) ? 0 : 1 ) & ((errorExceptionOccurred) ? 0 : 1 )) != 0 ) {
                
                // analysis of warning level
                returnResult=processCheckCondition("WARNING");             //$NON-NLS-1$
                
                if (!returnResult.isError()) {   
                    Object[] result=(Object[])returnResult.getReturnResult();
                    warningExceptionOccurred=((Boolean)result [0]).booleanValue();                
                    setComparableValue(((Double)result[1]).doubleValue());
                    exLog.definition=this;
                    // The close case exists only at warning level. A row that had a log but now
                    // meets neither level reaches it through here, because the error branch has no
                    // close case.
                    if (warningExceptionOccurred & exLog.isExceptionLogExist()) {
                        returnResult=exLog.processUpdateExceptionLog(); 
                        parentSet.remainUnchangedLog(exLog.getExceptionLogID());
                        if (prop.isUserExitAlwaysParameterFlag() && !returnResult.isError())
                            callUserExit(exLog);                        
                    } else if (warningExceptionOccurred & !exLog.isExceptionLogExist()) {
                        // Same insert sequence as at error level, with 'WARNING' as the severity
                        // in the e-mail text.
                        returnResult=exLog.processInsertExceptionLog();
                        if (!returnResult.isError()){                    
                                // threshold is occurred, generating body for e-mail
                                returnResult=processGenerateEmailBody("WARNING");   //$NON-NLS-1$
                                if (!returnResult.isError()) parentSet.appendToEmailBody((String)returnResult.getReturnResult());                                 
                                returnResult.setErrorCode(PEXPResult.CODE_OK);
                            }  
                            if(!returnResult.isError()) callUserExit(exLog);
                    
                        } else if (!warningExceptionOccurred & exLog.isExceptionLogExist()) {
                            // closing the log
                            returnResult=exLog.processUpdateCloseExceptionLog();
                            
                            parentSet.remainUnchangedLog(exLog.getExceptionLogID());
                            if (prop.isUserExitAlwaysParameterFlag() && !returnResult.isError())
                                callUserExit(exLog);
                        }
                                        
                }  
            }
            exLog=null;
            // Becomes the row's return value. logic counts rows where it is true toward
            // prop.getLogSize(), and both flags stay false when a check failed.
            boolean exceptionOccurred =  errorExceptionOccurred || warningExceptionOccurred;
            returnResult.setReturnResult(new Boolean(exceptionOccurred));
          
        } catch (Exception e){
            // A log call failure or a cast failure on the condition result lands here; the row
            // counts as no exception.
            returnResult.setErrorCode(PEXPResult.CODE_ERROR);
            returnResult.setErrorMessage("Exception in module PEXPDefinit.processSnaphotRow for (" +  //$NON-NLS-1$
                getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
                ") threshold set : " + e);                                    //$NON-NLS-1$ 
            prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());
        }
            
        return returnResult;
      }
  
      /**
       * Checking condition bounds - thresholds of warning and error appliance levels
       * are compared with generated value of main counter and operator. 
       * 
       * @param conditionType - type of checked condition (ERROR, WARNING).
       * @return PEXPResult - validating process result.
       */
      private PEXPResult processCheckCondition(String conditionType) {
        // Computes the comparable value in stages keyed by criteria name. 'BY TOTAL' uses the raw
        // value and the time criteria divide by the snapshot delta. The thread criteria then
        // divide by the summed criteria counters, while 'PER COMMIT' and 'BY PERCENTAGE' use their
        // own ratios. Results are rounded to three decimals, or two for percentages. The returned
        // array holds the fulfilled flag and that value even when the comparison was skipped.
        PEXPResult returnResult=new PEXPResult();
        boolean conditionFulfil=false;
        boolean skipConditionCheck=false;
        double conditionWatermark=0;
        double localComparableValue=0;
        double tmpDouble=0;        
        Object value=null;
        
        try {
          // The error level uses the error watermark; any other condition type uses the warning
          // watermark.
          if (conditionType.equals("ERROR")) //$NON-NLS-1$
            conditionWatermark=getErrorValue();
          else 
            conditionWatermark=getWarningValue();
      
          // Double.NaN means that the threshold value was not defined
          if (Double.isNaN(conditionWatermark)) {
            // Returns early with code 1004, and no result array is set in this case.
            returnResult.setErrorCode(1004);
            returnResult.setErrorMessage("'" + conditionType + "' threshold value of '" +  //$NON-NLS-1$ //$NON-NLS-2$
              getThresholdDefinitionID() +
              "' threshold definition ID was not defined, condition check skipped.");     //$NON-NLS-1$   
            prop.writeToLog(CLASS_LOG_HEADER,3,returnResult.getErrorMessage());               
            return returnResult;
          }
          
          // criteria 'BY TOTAL' should compare main metric value with condition watermark
          if (getCriteriaName().equals("BY TOTAL")) { //$NON-NLS-1$
            // comparable value starts as a main value
            skipConditionCheck=false;
            // 'BY TOTAL' is matched case-sensitively and compares the main value unchanged. A
            // criteria name that matches none of the branches leaves the comparable value at 0.
            localComparableValue=getMainCounterValue();
          }    
          
          if (getCriteriaName().equalsIgnoreCase("PER MINUTE") || //$NON-NLS-1$
            getCriteriaName().equalsIgnoreCase("PER SECOND") ||  //$NON-NLS-1$
            getCriteriaName().equalsIgnoreCase("PER SEC THREAD") ||  //$NON-NLS-1$
            getCriteriaName().equalsIgnoreCase("PER MIN THREAD") ) { //$NON-NLS-1$
            // Example: a main value of 600 over a 60 second delta gives 10.0 'PER SECOND' and
            // 600/(60/60) = 600.0 'PER MINUTE'. With a 30 second delta 'PER MINUTE' gives 600/0.5
            // = 1200.0; the double cast keeps fractional minutes, so 90 seconds counts as 1.5.
            int secondsDifference=getDeltaBetweenTwoSnapshots();
            
            // distributing counter value into the time driven scale
            if (getCriteriaName().equalsIgnoreCase("PER SECOND") ||  //$NON-NLS-1$
                getCriteriaName().equalsIgnoreCase("PER SEC THREAD") )  //$NON-NLS-1$
                localComparableValue=getMainCounterValue()/secondsDifference;
            else 
                localComparableValue=getMainCounterValue()/((double)secondsDifference/60);
            
            // Rounding to thousandths: 1.23456 times 1000 is 1234.56, Math.round gives 1235, and
            // dividing by 1000 gives 1.235.
            skipConditionCheck=false;
            
            // fixing the 3 digits after delimiter
            localComparableValue=Math.round(localComparableValue*1000.)/1000.;      
            
            prop.writeToLog(CLASS_LOG_HEADER,4,"Comparable value scaled from [" + getMainCounterValue() + "] using [" +  //$NON-NLS-1$ //$NON-NLS-2$
                secondsDifference + "] interval and '" + getCriteriaName() + "' criteria to [" + localComparableValue + "].");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          }
                  
          // Thread criteria divide the value computed so far. 'PER THREAD' starts from the raw
          // main value, while 'PER SEC THREAD' and 'PER MIN THREAD' divide the time-scaled value
          // from above. Example: 600 over 60 seconds is 10.0 per second, and with thread counters
          // 3 and 2 'PER SEC THREAD' gives 10/5 = 2.0. These names are matched case-sensitively.
          if (getCriteriaName().equals("PER THREAD") ||  //$NON-NLS-1$
              getCriteriaName().equals("PER SEC THREAD") ||  //$NON-NLS-1$
              getCriteriaName().equals("PER MIN THREAD") ) { //$NON-NLS-1$
                tmpDouble=0;
            int criteriasCounter=criteriasFound.size();          
            for (int i=0;i<criteriasCounter;i++) {
              value=criteriasFound.get(i).getCriteriaValue();
              if (value==null) {
                tmpDouble=0;
                break;
              }  
              // Each value is parsed from its string form, so a non-numeric criteria value throws
              // NumberFormatException and the catch reports CODE_ERROR.
              tmpDouble+=(Double.parseDouble(value.toString()));
            }
            
            // A null criteria value resets the sum to 0 at 1337. Values that cancel out, such as 3
            // and -3, also land here. An empty criteria list, as in SQL mode, does the same. In
            // each case the comparison below is skipped.
            if (tmpDouble==0) {
              skipConditionCheck=true;
              prop.writeToLog(CLASS_LOG_HEADER,1,1008,0,"Wrong values (0) of thread counters for '" + //$NON-NLS-1$
                  getCriteriaName() + "' criteria retrieved. The comparison skipped.");                   //$NON-NLS-1$ 
            } else {  
              skipConditionCheck=false;
              
              if (getCriteriaName().equals("PER THREAD")) //$NON-NLS-1$ 
                localComparableValue=getMainCounterValue()/tmpDouble;
              else 
                localComparableValue/=tmpDouble;
                
              // fixing the 3 digits after delimiter
              localComparableValue=Math.round(localComparableValue*1000.)/1000.;
            }
          }
      
          // Only the first criteria entry is read. An empty list throws IndexOutOfBoundsException,
          // reported as CODE_ERROR, while a null or 0 value only skips the comparison.
          if (getCriteriaName().equals("PER COMMIT")) { //$NON-NLS-1$
            tmpDouble=0;           
            value=criteriasFound.get(0).getCriteriaValue();
            if (value!=null)  tmpDouble=Double.parseDouble(value.toString());
            
            if (tmpDouble==0) {
              skipConditionCheck=true;
              prop.writeToLog(CLASS_LOG_HEADER,1,1008,0,"Wrong (0/null) '" + //$NON-NLS-1$
              getCriteriaName() + "' criteria counter value retrieved. The comparison skipped.");                     //$NON-NLS-1$ 
            } else {
              skipConditionCheck=false;                
              localComparableValue=getMainCounterValue()/tmpDouble;
              // fixing the 3 digits after delimiter
              localComparableValue=Math.round(localComparableValue*1000.)/1000.;
            }
          }
      
          if (getCriteriaName().equals("BY PERCENTAGE")) {               //$NON-NLS-1$   
            // Example: matched 250 of all 1000 gives (250/1000)*100 = 25.0; a matched third of the
            // total gives 33.333..., rounded to 33.33.
            if (getAllThreadsSum()==0) {
              skipConditionCheck=true;
              prop.writeToLog(CLASS_LOG_HEADER,1,1008,0,"Wrong 'all threads' cumulative value (0) for " +  //$NON-NLS-1$
                "'BY PERCENTAGE' criteria value retrieved. The comparison skipped.");                     //$NON-NLS-1$ 
            }   
            else {
              skipConditionCheck=false;                
              localComparableValue=(getMatchedThreadsSum()/getAllThreadsSum())*100.;
              // fixing the 2 digits after delimiter
              localComparableValue=Math.round(localComparableValue*100.)/100.;
            }
          }    	        
          
          // An SQL NULL main value overrides every criteria result: no condition is fulfilled,
          // whatever was computed above.
          if (isMainCounterWasNull()) {
              conditionFulfil=false;
              prop.writeToLog(CLASS_LOG_HEADER,3,"Comparison skipped, counter value is SQL NULL. Operator '" +  //$NON-NLS-1$
                  getOperator() + "', criteria '" + getCriteriaName() + "', calculated comparable value [" +  //$NON-NLS-1$ //$NON-NLS-2$
                  localComparableValue +  "], condition watermark [" + conditionWatermark + "]."); //$NON-NLS-1$ //$NON-NLS-2$
          } else if (!skipConditionCheck) {
              // '=' compares doubles exactly. For a main counter of type 'I' the comparable value
              // is first rounded to a whole number, so 4.6 becomes 5 and then matches a watermark
              // of 5.
              if (getOperator().equals("=")) {    //$NON-NLS-1$
            if (getMainCounterType().equals("I")) localComparableValue=Math.round(localComparableValue); //$NON-NLS-1$
            if (localComparableValue==conditionWatermark) conditionFulfil=true;          
              }
              else if (getOperator().equals(">")) {    //$NON-NLS-1$
            if (localComparableValue>conditionWatermark) conditionFulfil=true;          
              }
              else if (getOperator().equals("<")) {    //$NON-NLS-1$
            if (localComparableValue<conditionWatermark) conditionFulfil=true;          
              }
              
              prop.writeToLog(CLASS_LOG_HEADER,3,"Condition fulfilled [" + conditionFulfil + "], '" +   //$NON-NLS-1$ //$NON-NLS-2$
              getCriteriaName() + "' criteria used, calculated comparable value [" + localComparableValue +  //$NON-NLS-1$
              "], condition watermark [" + conditionWatermark + "]."); //$NON-NLS-1$ //$NON-NLS-2$
          }
      
          // Boolean first, Double second; processSnaphotRow casts both elements by position.
          Object[] result={new Boolean(conditionFulfil),new Double(localComparableValue)};
          returnResult.setReturnResult(result);
      
          // logging of the main exception causes
          if (!conditionFulfil) prop.writeToLog(CLASS_LOG_HEADER,2,"No '" + conditionType +  //$NON-NLS-1$
            " exception' found in " + prop.getMetaDataContainer().getTableName(getMainCounterName()) +   //$NON-NLS-1$
            " table for '" + getMainCounterName() + "' counter, values real=[" + getMainCounterValue() +  //$NON-NLS-1$ //$NON-NLS-2$
            "], comparable=[" + localComparableValue + "], operator [" + getOperator() + "], watermark=[" + conditionWatermark +   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "], criteria=[" + getCriteriaName() + "] for (" + getThresholdDefinitionID() + ") definition");  //$NON-NLS-1$ //$NON-NLS-2$                                  	      
          else if (skipConditionCheck) prop.writeToLog(CLASS_LOG_HEADER,2,"Condition check skipped for '" +  //$NON-NLS-1$
            getMainCounterName() + "' counter, values real=[" + getMainCounterValue() +  //$NON-NLS-1$ 
            "], operator [" + getOperator() + "], watermark=[" + conditionWatermark +  //$NON-NLS-1$ //$NON-NLS-2$
            "], criteria=[" + getCriteriaName() + "] for (" + getThresholdDefinitionID() + ") definition");  //$NON-NLS-1$ //$NON-NLS-2$ 
          else prop.writeToLog(CLASS_LOG_HEADER,2,"<!> '" + conditionType +  //$NON-NLS-1$ 
            " exception' found in " + prop.getMetaDataContainer().getTableName(getMainCounterName()) +  //$NON-NLS-1$
            " table for '" + getMainCounterName() + "' counter, values real=[" + getMainCounterValue() +  //$NON-NLS-1$ //$NON-NLS-2$
            "], comparable=[" + localComparableValue + "], operator [" + getOperator() + "], watermark=[" + conditionWatermark +   //$NON-NLS-1$ //$NON-NLS-2$
            "], criteria=[" + getCriteriaName() + "] for (" + getThresholdDefinitionID() + ") definition");  //$NON-NLS-1$ //$NON-NLS-2$                        
          
        } catch(Exception e) {
          // Any failure, such as a parse error or an empty criteria list, returns CODE_ERROR
          // without a result array.
          returnResult.setErrorCode(PEXPResult.CODE_ERROR);
          returnResult.setErrorMessage("Exception occurred in module PEXPDefinit.processCheckCondition for (" +  //$NON-NLS-1$
            getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
            ") threshold set : " + e.getMessage());     //$NON-NLS-1$    
          prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());                
        }
        return returnResult;
      }
  
      /**
       * Warning and error e-mail messages are generated by this method.
       * 
       * For the NLS, the method getNLSMessage(String msgKey, Object[] values) of the
       * PEXPProperties class is used to retrieve a NLS message from the MessageResources
       * bundle.

       * @param conditionType is a type of condition (ERROR, WARNING) to be included into the
       * body of e-mail.
         * @return PEXPResult - process result includes error message and generated body for e-mail.          
         */  
        private PEXPResult processGenerateEmailBody(String conditionType) {
            // Builds the notification text that processSnaphotRow appends to parentSet's e-mail
            // body after inserting a new log. Lines are separated by the platform line separator,
            // and the severity reads 'PROBLEM' for an error and the condition type otherwise.
            // Category, subcategory and counter label appear only when non-empty, with the
            // metadata counter description as fallback for the label. Each detail with a non-null
            // value becomes one violator line.
            PEXPResult returnResult=new PEXPResult();
            PEXPDetail detail=null;
            StringBuffer out=new StringBuffer(100);
            
            try {
                prop.writeToLog(CLASS_LOG_HEADER,4,"Generating e-mail body..."); //$NON-NLS-1$
                // Uses the snapshot time of the parent set, not the current time, passed twice to
                // the detection message together with the instance name.
                Date date=new Date(parentSet.getSnapshotTS().getTime());
        
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                out.append(PEXPProperties.getNLSMessage("PEXP_DEF_BODY_DETECTED", new Object[]{date,date,prop.getInstanceData().getInstance().getI_instance_name()})); //$NON-NLS-1$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
        
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                // The category line follows two line breaks directly, and each later optional line
                // adds its own leading separator, so skipped lines leave no blank gaps.
                out.append(PEXPProperties.getNLSMessage("PEXP_DEF_BODY_DETAILD", new Object[]{})); //$NON-NLS-1$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$

                if (getCategory()!=null && !"".equals(getCategory())) { //$NON-NLS-1$
                    out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_CATEGORY", new Object[]{}) + " " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        (getCategory()==null ? "" : getCategory()));  //$NON-NLS-1$
                }                
                
                if (getSubCategory()!=null && !"".equals(getSubCategory())) { //$NON-NLS-1$
                    out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                    out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_SUBCATEGORY", new Object[]{}) + " " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        (getSubCategory()==null ? "" : getSubCategory()));  //$NON-NLS-1$
                }                                    
        
                if (getCounterLabel()!=null && !"".equals(getCounterLabel())) { //$NON-NLS-1$
                    out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                    out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_COUNTER", new Object[]{}) + " " +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        (getCounterLabel()==null ? "" : getCounterLabel())); //$NON-NLS-1$
                } else {
                    // Without a label, the metadata description of the main counter is used; if
                    // that is null too, the counter line is left out.
                    String counterDescription=prop.processGetCounterInfo(getMainCounterName());
                    if (counterDescription!=null) {
                        out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                        out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_COUNTER", new Object[]{}) +  //$NON-NLS-1$ //$NON-NLS-2$
                            " " + counterDescription);  //$NON-NLS-1$            
                    }
                }
        
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_SEVERITY", new Object[]{}) + " " + ("ERROR".equalsIgnoreCase(conditionType) ? "PROBLEM" : conditionType));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                // Owner of the threshold set, as stored on parentSet.
                out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_OWNER", new Object[]{}) + " "   + parentSet.getThresholdSetOwner());  //$NON-NLS-1$ //$NON-NLS-2$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
        
                // This is the comparable value of this row and level, so for 'PER SECOND' it is
                // the scaled rate rather than the raw counter.
                out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_CURRENT_VALUE", new Object[]{}) + " "   + getComparableValue());        //$NON-NLS-1$ //$NON-NLS-2$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$  
                
                // Both levels are printed whatever level fired, each with the operator; an
                // undefined level prints as NaN.
                out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_WARNING_LEVEL", new Object[]{}) + " "  + getOperator() + " " + getWarningValue()); //$NON-NLS-1$ //$NON-NLS-2$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$           
         
                out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_PROBLEM_LEVEL", new Object[]{}) + " "  +  getOperator() + " " + getErrorValue());  //$NON-NLS-1$ //$NON-NLS-2$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$   
                
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
        
                out.append("     " + PEXPProperties.getNLSMessage("PEXP_DEF_BODY_VIOLATOR", new Object[]{}));  //$NON-NLS-1$ //$NON-NLS-2$
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                
                int detailCounter=detailsFound.size();
                if(detailCounter>0) {
                    for (int i=0;i<detailCounter;i++) {
                        detail=detailsFound.get(i);
                        // Details whose value was missing in the row are left out rather than
                        // printed empty.
                        if(detail.getDetailValue()!=null) {
                            // The description goes through prop.prepareStringLength with width 40
                            // so the values line up in a column.
                            out.append("     " + prop.prepareStringLength(detail.getDetailDescription(), " ", 40,true) + " : " + detail.getDetailValue()); //$NON-NLS-1$ //$NON-NLS-2$
                            out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                        }
                    }
                }  
                
                out.append(System.getProperty("line.separator")); //$NON-NLS-1$
                
                returnResult.setReturnResult(out.toString());
          
            } catch(Exception e) {
                returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                returnResult.setErrorMessage("Exception occurred in module PEXPDefinit.generateEmailBody for (" +  //$NON-NLS-1$
                    getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
                    ") threshold set : " + e);                            //$NON-NLS-1$ 
                prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());                      
            }
            return returnResult;
        }

        /**
         * Local CounterTable is qualified by definition qualifiers using InMemoryDataQualifier.
         * Case that no qualifiers defined, no qualification is needed.
         * 
         * @return PEXPResult - processing result -> operation error.
         */   
          private PEXPResult processQualifyLocalCounterTable() {
              // Turns qualifiersFound into a QualifierList and has an InMemoryDataQualifier, built
              // on the old MetaInfoContainer, filter thresholdDefinitionCounterTable. The filtered
              // table replaces the field. With no qualifiers the table is not touched. logic calls
              // this only in legacy mode, after the first 'BY PERCENTAGE' sum.
              PEXPResult returnResult=new PEXPResult();
              try {
                  prop.writeToLog(CLASS_LOG_HEADER,4,"Qualifying the local table for (" +  //$NON-NLS-1$ 
                      getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$
                      ") threshold set...");  //$NON-NLS-1$
                  
                  PEXPQualifier qualifier=null;
                  StringCounter counter=null;
                  
                  // QualifierList
                  QualifierList qualsList=null;
                  int qualCount=qualifiersFound.size();
                  if(qualCount>0) {
                      qualsList=new QualifierList();
                      for(int j=0;j<qualCount;j++){        
                          qualifier=qualifiersFound.get(j);
                          // Every qualifier value is wrapped in a StringCounter under the
                          // qualifier's counter name, whatever the type of the counter it is
                          // matched against.
                          counter=new StringCounter(qualifier.getQualifierCounterName(),true, qualifier.getQualifierValue());
                          int compareMode = 0; // object
                          
                          if("=".equalsIgnoreCase (qualifier.getQualifierOperator())) { //$NON-NLS-1$
                              compareMode = 0; // object
                          } else if("<>".equalsIgnoreCase(qualifier.getQualifierOperator())) { //$NON-NLS-1$
                              compareMode = 6; // not object
                          } else if(">".equalsIgnoreCase(qualifier.getQualifierOperator())) { //$NON-NLS-1$
                              compareMode = 3;  // greater
                          } else if("<".equalsIgnoreCase(qualifier.getQualifierOperator())) { //$NON-NLS-1$
                              compareMode = 1;  // less
                          } else if("LIKE".equalsIgnoreCase(qualifier.getQualifierOperator())) { //$NON-NLS-1$
                              compareMode = 5;  // like
                          } else if("NOT LIKE".equalsIgnoreCase(qualifier.getQualifierOperator())) { //$NON-NLS-1$
                              compareMode = 7;  // not like
                          }else {
                              // An operator outside the six known ones is traced and treated like
                              // '='. The mapping uses equalsIgnoreCase, so it does not depend on
                              // the upper-casing done when the qualifier was read.
                              prop.writeToLog(CLASS_LOG_HEADER,2,"Operator [" + qualifier.getQualifierOperator() + "] is incorrect. Using ["   //$NON-NLS-1$ //$NON-NLS-2$
                                  + "=" + "] instead."); //$NON-NLS-1$ //$NON-NLS-2$
                              compareMode = 0; // object
                          }
                              
                          // Qualifiers are added in list order, each with its own compare mode.
                          qualsList.add(counter,compareMode);
                      }
                      
                      prop.writeToLog(CLASS_LOG_HEADER,4,"The list of qualifiers prepared : " + qualsList.toString());  //$NON-NLS-1$
                      
                      // InMemoryDataQualifier
                      prop.writeToLog(CLASS_LOG_HEADER,5,"Preparing InMemoryQualifier with MetaInfoContainer [" //$NON-NLS-1$
                          + prop.getMetaDataContainer().getOldMetaInfoContainer() + "], QualifierList [" + qualsList + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
                      // Built on the old MetaInfoContainer from the metadata container, which is
                      // the form InMemoryDataQualifier takes.
                      InMemoryDataQualifier imq = new InMemoryDataQualifier(prop.getMetaDataContainer().getOldMetaInfoContainer(),qualsList);
                     
                      prop.writeToLog(CLASS_LOG_HEADER,5,"Calling InMemoryQualifier for local CounterTable [" + thresholdDefinitionCounterTable + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
                      // The qualified table replaces the local one; parentSet's root table is not
                      // reassigned by this step.
                      thresholdDefinitionCounterTable = imq.qualify(thresholdDefinitionCounterTable);
                  } else  prop.writeToLog(CLASS_LOG_HEADER,5,"No qualifiers for this definition found.");  //$NON-NLS-1$
                  
                  
                  prop.writeToLog(CLASS_LOG_HEADER,4,"Qualifying finished. Local CounterTable [" + //$NON-NLS-1$ 
                      thresholdDefinitionCounterTable + " - " + thresholdDefinitionCounterTable.getAsMap().toString() + "]."); //$NON-NLS-1$ //$NON-NLS-2$
                  
              } catch(Exception e) {
                  returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                  returnResult.setErrorMessage("Exception in module Definition.processQualifyRootCounterTable for (" +  //$NON-NLS-1$
                      getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
                      ") threshold set : " + e); //$NON-NLS-1$ 
                  prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());                
              }
              return returnResult;
          }
         
          /**
           * Only main counters whose table appears in PEXPProperties.getCIMTableNames() are
           * checked. For those, a disabled CIM state in the metadata container sets code 1105, and
           * logic skips its later steps if isError() is true for that code. Counters of other
           * tables pass with the default result.
           */
          private PEXPResult processValidateCIMCounter() {
            PEXPResult returnResult=new PEXPResult();
            try {
              prop.writeToLog(CLASS_LOG_HEADER,3,"Validating [" + getMainCounterName() +  //$NON-NLS-1$
                "] counter, table [" + prop.getMetaDataContainer().getTableName(getMainCounterName()) +
                "], column [" + prop.getMetaDataContainer().getColumnName(getMainCounterName()) +   //$NON-NLS-1$ 
                "]...");       //$NON-NLS-1$                
              if (PEXPProperties.getCIMTableNames().contains(prop.getMetaDataContainer().getTableName(getMainCounterName()))) {
                boolean enabled = prop.getMetaDataContainer().isCIMEnabled();              
                prop.writeToLog(CLASS_LOG_HEADER,3,"Metacontainer returns [" + enabled + "].");                 //$NON-NLS-1$ //$NON-NLS-2$
                if (!enabled) {
                    returnResult.setErrorCode(1105);
                    returnResult.setErrorMessage("CIM based threshold definition skipped, CIM server inactive.");   //$NON-NLS-1$
                }
              }
              prop.writeToLog(CLASS_LOG_HEADER,3,"Counter [" + getMainCounterName() + "] validated, RC=[" +   //$NON-NLS-1$ //$NON-NLS-2$
                returnResult.getErrorCode() +   "], RM=[" + returnResult.getErrorMessage() + "].");     //$NON-NLS-1$ //$NON-NLS-2$  
            } 
            catch(Exception e) {
              returnResult.setErrorCode(PEXPResult.CODE_ERROR);
              returnResult.setErrorMessage("Exception in module Definition.processValidateCIMCounter for (" +  //$NON-NLS-1$
                getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
                ") threshold set : " + e);                    //$NON-NLS-1$                               
              prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());                              
            }
            return returnResult;
          }
  
          /** 
           * Returns list of all processed field names.
           * Main counter, detail and criteria names are skipped in case only qualifiers are needed (true).
           * 
           * @param qualifiersOnly boolean determines which field names should be returned: just
           * for qualifiers or all.
           * 
           * @return ArrayList string field names list.
           */
          ArrayList<String> processGatherFieldNames(boolean qualifiersOnly) {
              // Order is main counter, details, criteria, then qualifiers, and duplicates are
              // kept. A DB2 table definition with 'PER THREAD' therefore lists DB2387 and DB2385
              // both as details and as criteria. With qualifiersOnly true only the qualifier names
              // are returned. qualifiersFound must not be null, and when qualifiersOnly is false
              // the detail and criteria lists must not be null either.
              PEXPDetail detail=null;
              PEXPCriteria criteria=null;
              PEXPQualifier qualifier=null;
              int detailsCount=0;
              int critCount=0;
              int qualCount=0;
              
              prop.writeToLog(CLASS_LOG_HEADER,5,"Gathering field names for threshold definition [" +  //$NON-NLS-1$
                  getThresholdDefinitionID() + "], qualifiers only [" + qualifiersOnly + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
              
              ArrayList<String> out=new ArrayList<String> (10);
              
              // The main counter always comes first when the full list is requested.
              if (!qualifiersOnly) out.add(getMainCounterName());
              
              if (!qualifiersOnly) {
                  detailsCount=detailsFound.size();
                  for(int j=0;j<detailsCount;j++){        
                      detail=detailsFound.get(j);
                      out.add(detail.getDetailCounterName());
                  }
              }
              
              if (!qualifiersOnly) {
                  critCount=criteriasFound.size();
                  for(int j=0;j<critCount;j++) {        
                      criteria=criteriasFound.get(j);
                      out.add(criteria.getCriteriaCounterName());
                  }
              }
              
              // Qualifier names are added in both modes, so they are the whole result when
              // qualifiersOnly is true.
              qualCount=qualifiersFound.size();
              for(int j=0;j<qualCount;j++) {        
                  qualifier=qualifiersFound.get(j);
                  out.add(qualifier.getQualifierCounterName());
              }
              
              prop.writeToLog(CLASS_LOG_HEADER,3,"Field names collected " + out.toString());  //$NON-NLS-1$
              
              return out;    
          }
          
          /**
           * Returns operator used for comparing main counter value with thresholds.
           * The checked values are equal ('='), less than ('<'), more than ('>').
           * 
           * @return String operator used for comparison.
           */  
          public String getOperator() {
            return operator;
          }  
          
          /**
           * Operator defined by String value constitute one of global parameters of the threshold
           * definition instance.
           * 
           * @param operator String new operator for this defiition.
           */
          void setOperator(String operator) {
            this.operator = operator;
          }
          
          /**
           * @return summing value of all threads
           */
          private double getAllThreadsSum() {
            return allThreadsSum;
          }
          /**
           * @param allThreadsSum Sets the summing value of all threads to the instance variable that 
           * will be used if 'BY PERCENTAGE' criteria applied.
           */
          private void setAllThreadsSum(double allThreadsSum) {
            this.allThreadsSum = allThreadsSum;
          }
          
          /**
           * @return summing value of matched threads.
           */
          private double getMatchedThreadsSum() {
            return matchedThreadsSum;
          }
          
          /**
           * @return interval between stored and latest snapshot in seconds.
           */
          private int getDeltaBetweenTwoSnapshots() {
            return deltaBetweenTwoSnapshots;
          }
                
          /**
           * @param matchedThreadsSum Sets the summing value of matched threads to the instance variable that 
           * will be used if 'BY PERCENTAGE' criteria applied.
           */
          private void setMatchedThreadsSum(double matchedThreadsSum) {
            this.matchedThreadsSum = matchedThreadsSum;
          }
          
          /**
           * Fetches the definition category found during fetching metadata of threshold definition.
           *
           * @return category string value.
           */
          String getCategory() {
            return category;
          }
          /**
           * Returns a list of defined qualifiers.
           * 
           * @return ArrayList of qualifiers.
           */
          public ArrayList<PEXPQualifier> getAllQualifiers() {
            // Returns the live list rather than a copy; it is null until processReadQualifiers or
            // the public constructor has filled it.
            return qualifiersFound;
          }
          /**
           * Fetches definition detail user-friendly counter description found during fetching
           * metadata of threshold definition.
           *
           * @return user-friendly counter description.
           */
          String getCounterLabel() {
            return counterLabel;
          }
          /**
           * Fetches definition subcategory found during fetching metadata of threshold definition.
           *
           * @return subcategory string value.
           */
          String getSubCategory() {
            return subCategory;
          }
  
          /**
           * Definition's category is set at definition metadata settings run time.
           *  
           * @param category category string value.
           */
          void setCategory(String category) {
            this.category = category;
          }
          
          /**
           * Merging list of CounterTables.
           * 
           * @param resultCurrentTableList of repeating pieces of CounterTables.
           * @param scanStart CounterTable object qualified by thresholdDefinition qualifiers.
           * @param searchedTableListName of searching group.          
           */
          private void processMergeRepeatingBlocks(CounterTableList resultCurrentTableList, CounterTable scanStart, 
                                   String searchedTableListName) {
              // Depth-first search of scanStart for a CounterTableList with the wanted name. On a
              // match, every table of that list is flattened into a new CounterTable that holds
              // only its plain counters, and the break ends the scan of this level. Lists with
              // other names are searched recursively row by row. Exceptions are only logged with
              // code 1100, so the caller sees whatever was merged up to that point.
              Iterator i=null;
              Object item=null;
              try {
                  i=scanStart.iterator();
                  while (i.hasNext()){
                      item=i.next();
        
                      if (item instanceof CounterTableList) {    
                          CounterTableList listFound=(CounterTableList)item;
                          // The name is compared case-insensitively; a matched list is flattened
                          // but not searched further for nested matches.
                          if(listFound.getName().equalsIgnoreCase(searchedTableListName)) {
                              // putting list of thresholdDefinitionCounterTable into group
                              for(int j=0;j<listFound.size();j++) {
                                  // Both timestamps of each new row are the local table's latest
                                  // timestamp, taken from the field rather than from scanStart, so
                                  // rows found at any depth carry the same time.
                                  CounterTable newCT = new CounterTable(thresholdDefinitionCounterTable.getLatestTimestamp(),thresholdDefinitionCounterTable.getLatestTimestamp());                            
                                  CounterTable tableOfFoundList=listFound.getTableAt(j);
                                  Iterator k=tableOfFoundList.iterator();
                                  Object obj=null;               
                                  while (k.hasNext()) {
                                      obj=k.next();
                                      // Nested lists inside a row are dropped, so each result row
                                      // holds only counters of its own level.
                                      if(!(obj instanceof CounterTableList)) {
                                          newCT.setCounter(((Counter)obj));
                                      }                    
                                  }
                                  
                                  // Rows with no plain counters are not added, so the result can
                                  // hold fewer rows than the matched list.
                                  if (newCT.size()>0) resultCurrentTableList.addCounterTable(newCT);
                              }
                              break;  
                          } 
              
                          // possible recursive case
                          for (int move=0;move<listFound.size();move++) {
                              CounterTable row=listFound.getTableAt(move);
                              processMergeRepeatingBlocks(resultCurrentTableList,row,searchedTableListName);    
                          }
                      }
                  } 
                } catch (Exception e) {
                    prop.writeToLog(CLASS_LOG_HEADER,1,1100,0,"Exception occurred in module PEXPDefinit.processMergeRepeatingBlocks for (" +  //$NON-NLS-1$
                        getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
                        ") threshold set : " + e);                       //$NON-NLS-1$ 
                }
          }
          
          /**
           * Sets the user-friendly counter description of the definition.
           * 
           * @param counterLabel of current definition.
           */  
          void setCounterLabel(String counterLabel) {
            this.counterLabel = counterLabel;
          }
          /**
           * Definition's sub-category is set at definition metadata settings run time.
           *
           * @param subCategory subcategory string value.
           */  
          void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
          }
          /**
           * Returns defined and loaded during fetch metadata process criteria assigned with
           * current threshold definition.
           * 
           * @return String criteria name.
           */  
          public String getCriteriaName() {
            return criteriaName;
          }
          /**
           * During fetch metadata process criteria is assigned with current threshold definition.
           * 
           * @param criteriaName of new criteria.
           */  
          void setCriteriaName(String criteriaName) {
            this.criteriaName = criteriaName;
          }
          /**
           * The main counter name for current threshold definition.
           * 
           * @return String name of main counter of threshold definition.
           */  
          public String getMainCounterName() {
            return mainCounterName;
          }
          
          /**
           * During load metadata process current definition detect its main counter - which metrics is
           * monitored and deviations between warning/problem level with main metrics counter is detected.
           * 
           * @param mainCounterName of the main counter.
           */  
          void setMainCounterName(String mainCounterName) {
            this.mainCounterName = mainCounterName;
          }
        /**
         * The main counter type for current threshold definition.
         *
         * @return String type of main counter of threshold definition.
         */
        String getMainCounterType() {
            return this.mainCounterType;
        }
        /**
         * Sets the main counter type for current threshold definition.
         *
         * @param mainCounterType of the main counter.
         */
        void setMainCounterType(String mainCounterType) {
            this.mainCounterType = mainCounterType;
        }
          
        /**
         * Logically the comparable value is derived from some calculation of main counter value. 
         * 
         * @return double comparable value.
         */  
        double getComparableValue() {
            return comparableValue;
        }
      
        /**
         * During creation new exception is set and logged comparable value implied to logic.
         * 
         * @param comparableValue to be assigned.
         */  
          void setComparableValue(double comparableValue) {
            this.comparableValue = comparableValue;
          }
          /**
           * Method returns true (flag) if value of the main counter is SQL NULL.
           * In such case the comparison is skipped with a corresponding message in the trace.
           * 
           * @return boolean flag - true if value received from the main counter was SQL NULL, otherwise false.
           */
          boolean isMainCounterWasNull() {
            return mainCounterWasNull;
          }
        void setMainCounterWasNull(boolean mainCounterWasNull) {
          this.mainCounterWasNull = mainCounterWasNull;
        }
          
          /**
           * Return value of the main counter.
           * 
           * @return double value.
           */  
          double getMainCounterValue() {
            return mainCounterValue;
          }
          /**
           * Detected main counter during current running cycle that belongs to the definition is
           * set here.
           * 
           * @param mainCounterValue detected.
           */  
          void setMainCounterValue(double mainCounterValue) {
            this.mainCounterValue = mainCounterValue;
          }
      
          /**
           * @return Returns the creationTimestamp.
           */
          Timestamp getCreationTimestamp() {
            return creationTimestamp;
          }
          /**
           * @return Returns the modificationTimestamp.
           */
          Timestamp getModificationTimestamp() {
            return modificationTimestamp;
          }
          /**
           * Stores the creation timestamp read during the metadata reading process.
           * 
           * @param ts set creationTimestamp.
           */
          void setCreationTimestamp(Timestamp ts) {
            this.creationTimestamp = ts;
          }
          /**
           * Note that during the metadata reading process saved (stored) values of timestamp
           * are stored in current definition as fields.
           * 
           * @param ts sets modificationTimestamp.
           */
          void setModificationTimestamp(Timestamp ts) {
            this.modificationTimestamp = ts;
          }
          /**
           * Returns flag of definition synchronization with data in database
           *
           *@return true if updated in db, else - otherwise.
           */
          boolean isUpdatedInTable() {
              return updatedInTable;
          }
          /**
           * Setting flag of definition synchronization with data in database
           *
           *@param wasUpdated set to true if routine updated this definition object in database
           *
           */
          void setUpdatedInTable(boolean wasUpdated) {
              this.updatedInTable=wasUpdated;
          }
          
          /**
           * During immediate logic working all threads that belong to this definitions should be
           * counted. Result is assigned to corresponding definition field.
           * 
           * @return PEXPResult processing result with double sum value.
           */
          private PEXPResult processCalculateSum() {
              // Sums the main counter over every row of thresholdDefinitionCounterTable through
              // FunctionEngine. It walks the metadata hierarchy from the main counter's table to
              // the top and writes one 'CREATE SUM' function block per level into an XML tree.
              // FunctionEngine evaluates that tree on the table, and the result is read from the
              // counter 'PEXPSUMALL' plus the main counter name. Each failed precondition sets
              // CODE_ERROR with a 0 result and skips the rest; only an exception returns a null
              // result.
              PEXPResult returnResult=new PEXPResult();
        
              String tableName=null;
              FunctionEngine fe=null;
              Element root = null;
              Object counterValue=null;
              Counter counter=null;
              
              List<String> ctList=null;
              
              try {
                  prop.writeToLog(CLASS_LOG_HEADER,3,"Calculating sum of main counter [" + getMainCounterName() +    //$NON-NLS-1$
                      "] in unqualified snapshot...");      //$NON-NLS-1$
                prop.writeToLog(CLASS_LOG_HEADER,5,   "Entry object [" +  
                    prop.getMetaDataContainer().getOldMetaInfoContainer().getEntry(getMainCounterName()) +
                    "].");          //$NON-NLS-1$            
                // The main counter needs an entry in the old MetaInfoContainer before its table
                // and hierarchy node can be looked up.
                if (prop.getMetaDataContainer().getOldMetaInfoContainer().getEntry(getMainCounterName())==null) {
                    returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                    returnResult.setErrorMessage("Entry object is incorrect.");
                    returnResult.setReturnResult(new Double(0));
                }
        
                if (!returnResult.isError()) {
            tableName=prop.getMetaDataContainer().getTableName(getMainCounterName());  
                      
            prop.writeToLog(CLASS_LOG_HEADER,5,   "Table name [" + tableName + "].");        //$NON-NLS-1$ //$NON-NLS-2$  
                      
                    // A null or empty table name stops the sum before the hierarchy lookup.
                    if (tableName==null || "".equals(tableName)) { //$NON-NLS-1$
                        returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                          returnResult.setErrorMessage("Table name is incorrect.");
                          returnResult.setReturnResult(new Double(0));
                      } 
                  }
                  
                  if (!returnResult.isError()) {
                      prop.writeToLog(CLASS_LOG_HEADER,5,   "HirarchyNode [" +  
                          prop.getMetaDataContainer().getOldMetaInfoContainer().getHirarchyNode(prop.getMetaDataContainer().getTableName(getMainCounterName())) +
                      "].");          //$NON-NLS-1$              
                      // Without a hierarchy node for the table there is no chain of lists to sum
                      // over.
                      if (prop.getMetaDataContainer().getOldMetaInfoContainer().getHirarchyNode(prop.getMetaDataContainer().getTableName(getMainCounterName()))==null) {
                          returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                          returnResult.setErrorMessage("HirarchyNode object is incorrect.");
                          returnResult.setReturnResult(new Double(0));
                      }
                }
                
                if (!returnResult.isError()) {
                      MetaInfoContainer.HirarchyNode hn =
                          prop.getMetaDataContainer().getOldMetaInfoContainer().getHirarchyNode (prop.getMetaDataContainer().getTableName(getMainCounterName()));
                      
                        ctList=new ArrayList<String> (3);
                        // Climbs parent links until a node has no parent or is its own parent;
                        // that top node itself is not added. Inserting at index 0 puts the
                        // outermost list first, so nodes C under B under A under a top node give
                        // [A, B, C].
                        while (hn!=null && !(hn.getParentNode()==hn || hn.getParentNode()==null)) {
                            ctList.add(0,hn.getCounterListName());
                            hn=hn.getParentNode();                      
                        }
                        prop.writeToLog(CLASS_LOG_HEADER,5,   "Hirarchy nodes found: " + ctList);        //$NON-NLS-1$  
                }
                
                if (!returnResult.isError()) {
                      prop.writeToLog(CLASS_LOG_HEADER,5,   "InstanceData object [" + prop.getInstanceData() + "].");        //$NON-NLS-1$ //$NON-NLS-2$  
                      
                      // FunctionEngine is built with the instance data, so a missing instance
                      // stops the sum here.
                      if (prop.getInstanceData()==null) {
                        returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                          returnResult.setErrorMessage("InstanceData object is incorrect.");
                          returnResult.setReturnResult(new Double(0));
                      }
                }
                  
        
                if (!returnResult.isError()) {
                      prop.writeToLog(CLASS_LOG_HEADER,5,   "Preparing an XML document...");        //$NON-NLS-1$  
                        
                      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                      DocumentBuilder db = dbf.newDocumentBuilder();
                      Document doc = db.newDocument();
  
                      // The root element stands for the outermost list. An empty hierarchy list
                      // throws IndexOutOfBoundsException here, which the catch reports as
                      // CODE_ERROR with a null result.
                      root = doc.createElement("CounterTableList");             //$NON-NLS-1$
                      root.setAttribute  ("fieldname", ctList.get(0)); //$NON-NLS-1$
      
                      // Blocks go from the deepest level up, so each level sums the result of the
                      // level below. With [A, B, C] and main counter M, level 2 sums M into CM,
                      // level 1 sums CM into BM, and level 0 sums BM into PEXPSUMALLM.
                      for (int j=ctList.size()-1;j>=0;j--) {
                          String sourceCounterName=(j==ctList.size()-1 ? getMainCounterName() : ctList.get(j+1) + getMainCounterName());
                          String resultCounterName=(j==0 ? ("PEXPSUMALL" + getMainCounterName()) : ctList.get(j) + getMainCounterName());
                          
                        createXMLFunctionBlock(doc,root,ctList,sourceCounterName,resultCounterName,j);
                      }  
                      
                      doc.appendChild(root);
                      // The serialized XML is used only for the trace; FunctionEngine receives the
                      // DOM element itself.
                      Transformer t = TransformerFactory.newInstance().newTransformer();
                      t.setOutputProperty("indent", "yes"); //$NON-NLS-1$ //$NON-NLS-2$
                      StreamResult result = new StreamResult(new StringWriter());  
                      t.transform(new DOMSource(doc), result);
                      
                      prop.writeToLog(CLASS_LOG_HEADER,5,   "XML prepared: " + result.getWriter().toString());        //$NON-NLS-1$  
                      
                }
        
                if (!returnResult.isError()) {
                    prop.writeToLog(CLASS_LOG_HEADER,5,   "Preparing FunctionEngine...");        //$NON-NLS-1$  
                    
                      // fe  prepared for calculation of the 'sum'
                      fe=new FunctionEngine(prop.getInstanceData(),root);
                      // Evaluated on the local table, so the result depends on whether
                      // processQualifyLocalCounterTable has run yet: before it this is the
                      // all-rows sum, after it the matched-rows sum.
                      fe.calculateClusterFunctionsFor(thresholdDefinitionCounterTable);
                        
                      // retrieving result counter
                      counter=thresholdDefinitionCounterTable.getCounterWithName(("PEXPSUMALL" + getMainCounterName()));              
                      prop.writeToLog(CLASS_LOG_HEADER,5,   "Result counter object [" + counter + "].");        //$NON-NLS-1$ //$NON-NLS-2$  
                      
                      // A missing result counter means the function blocks produced nothing for
                      // this table, and the sum fails with a 0 result.
                      if (counter==null) {
                        returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                    returnResult.setErrorMessage("Result counter object is incorrect.");
                    returnResult.setReturnResult(new Double(0));
                      }
                }
              
                if (!returnResult.isError()) {
                      // The value is taken through PEXPProperties.getObjectCounterValue, the same
                      // accessor logic uses for row counters.
                      counterValue=PEXPProperties.getObjectCounterValue(counter);
                      
                      prop.writeToLog(CLASS_LOG_HEADER,5,   "Result counter value [" + counterValue + "].");        //$NON-NLS-1$ //$NON-NLS-2$  
                      
                      if (counterValue==null) {
                        returnResult.setErrorCode(PEXPResult.CODE_ERROR);
                        returnResult.setErrorMessage("Result counter value is incorrect.");
                        returnResult.setReturnResult(new Double(0));
                      }
                }
        
                if (!returnResult.isError()) {
                      // Long and Integer results are widened to Double; any other non-Double type
                      // fails the cast below and is reported by the catch.
                      if (counterValue.getClass()==Long.class) counterValue=new Double(((Long)counterValue).doubleValue());
                      else if (counterValue.getClass()==Integer.class) counterValue=new Double(((Integer)counterValue).doubleValue());
                      
                      returnResult.setReturnResult(counterValue==null ? new Double(0) : (Double)counterValue);  
                      
                      prop.writeToLog(CLASS_LOG_HEADER,3,"Sum of [" + getMainCounterName() + ", " +  //$NON-NLS-1$ //$NON-NLS-2$ 
                          prop.getMetaDataContainer().getColumnName(getMainCounterName()) +
                          "] retrieved as [" + returnResult.getReturnResult().toString() + "]...");   //$NON-NLS-1$ //$NON-NLS-2$ 
                }
                
                prop.writeToLog(CLASS_LOG_HEADER,4,"Definition.processCalculateSum finished with [" + returnResult.getErrorCode() + 
                    ", " + returnResult.getErrorMessage() + ", " + returnResult.getReturnResult() + "].");   //$NON-NLS-1$ //$NON-NLS-2$ 
                
                            
        } catch(Exception e) {        
            returnResult.setErrorCode(PEXPResult.CODE_ERROR);
            returnResult.setReturnResult(null);
                    returnResult.setErrorMessage("Exception in module Definition.processCalculateSum for (" +  //$NON-NLS-1$
                getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +  //$NON-NLS-1$ 
                ") threshold set : " + e);                 //$NON-NLS-1$ 
            prop.writeToLog(CLASS_LOG_HEADER,1,returnResult.getErrorCode(),0,returnResult.getErrorMessage());        
            }  
              
              return returnResult;
          }
          
          /**
           * Used by the processCalculateSum method and this creates an element for the XML document as FunctionBlock
           * for some desired hierarchical step.
           * 
           * @param doc document.
           * @param root of the document.
           * @param hierarchyList of hierarchical chain of counters.
           * @param sourceCounterName.
           * @param resultCounterName.
           * @param sourceCounterLevel is hierarchical level the element is building.
           */
          private void createXMLFunctionBlock(
                      Document doc, Element root, List<String> hierarchyList, String sourceCounterName, 
                      String resultCounterName, int sourceCounterLevel) {
                  
                    // nesting follows the counter table hierarchy down to the level of the source counter
                    for (int i=1;i<hierarchyList.size() && i<=sourceCounterLevel;i++) {
                       // Each call builds its own chain of CounterTableList elements, from
                       // hierarchy index 1 down to sourceCounterLevel, and puts the function block
                       // at its end, so blocks for different levels share no nested elements.
                       // Level 0 attaches directly to root; level 2 with [A, B, C] gives root(A) >
                       // B > C > FunctionBlock.
                       Element counterTableList = doc.createElement("CounterTableList");                 //$NON-NLS-1$
                          counterTableList.setAttribute  ("fieldname",hierarchyList.get(i));       //$NON-NLS-1$
                        root.appendChild   (counterTableList);                  
                          root=counterTableList;              
                    }
                  
                    // The text reads, for example, 'CREATE SUM WITH CM AS BM;', and the block is
                    // named 'CREATESUM' followed by the result counter name.
                    String createSumText="CREATE SUM WITH " + sourceCounterName + " AS " + resultCounterName + ";";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    Element function = doc.createElement("FunctionBlock"); //$NON-NLS-1$
                    function.setAttribute("name","CREATESUM" + resultCounterName); //$NON-NLS-1$ //$NON-NLS-2$
                    function.appendChild(doc.createTextNode(createSumText));
                  
                    root.appendChild(function);
              } 
}
