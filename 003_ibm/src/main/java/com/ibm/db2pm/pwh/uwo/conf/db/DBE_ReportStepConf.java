/*
 * Keeps a process step and its report configuration together as one database entity that is read
 * and written as a unit. The inherited step part holds the step columns such as name, process id,
 * flow control and start time. Most other properties are forwarded to the DBE_ReportConfiguration
 * held in reportConfiguration, which every constructor creates. insert and update write the step
 * first, then the configuration, then re-read both through refresh. setDbKey copies the step key
 * into the configuration's step id, so both records share that id. constructFromResultSet builds a
 * new instance from one result row: it reads the S_ columns for the step and passes the same row
 * to the configuration.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.ModelVersion;
import com.ibm.db2pm.pwh.uwo.db.DBC_Instances;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Time;

/**
 * The inherited fields hold the step record, and reportConfiguration holds everything else.
 * reportConfiguration is also the object returned by getConfigurationDBE, so callers that change
 * that object change this entity.
 */
public class DBE_ReportStepConf extends DBE_Step
implements DBC_Step, DBC_ReportConfiguration, DBC_Instances {
    // class attributes
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    // attributes
    protected DBE_ReportConfiguration reportConfiguration = null;

    /**
     * Creates an empty configuration for the same schema, so the delegating getters and setters
     * can be called right after construction.
     */
    public DBE_ReportStepConf(String schemaName) {
        super(schemaName);
        this.reportConfiguration = new DBE_ReportConfiguration(schemaName);
    }

    /**
     * The entity configuration is passed only to the report configuration; the step part receives
     * just the schema name.
     */
    public DBE_ReportStepConf(DBEntityConfiguration dbeConfiguration, String schemaName) {
        super(schemaName);
        this.reportConfiguration = new DBE_ReportConfiguration(dbeConfiguration, schemaName);
    }

    /**
     * Delegates entirely to the step deletion; no call is made on reportConfiguration here.
     */
    public void delete(Connection connection) throws DBE_Exception {
        super.delete(connection);
    }

    /**
     * getCategory
     */
    public String getCategory() {
        return this.reportConfiguration.getCategory();
    }


    /**
     * get the configuration DBE
     * @returns DBE_ReportConfiguration
     */
    public DBEntity getConfigurationDBE() {
        // Returns the live configuration object, not a copy, typed as the generic DBEntity.
        return(this.reportConfiguration);
    }


    /** Get the id of the configuration
     *  @return Long
     */
    public Long getConfigurationId() {
        // The cast works when the configuration key was stored as a Long, as setConfigurationId
        // does; a null key comes back as null.
        return((Long)this.reportConfiguration.getDbKey());
    }

    public String getCreation() {
        return this.reportConfiguration.getCreation();
    }

    public String getCreator() {
        return this.reportConfiguration.getCreator();
    }

    public String getFormat() {
        return this.reportConfiguration.getFormat();
    }

    public String getModification() {
        return this.reportConfiguration.getModification();
    }

    public String getReportDescription() {
        return this.reportConfiguration.getDescription();
    }

    public Long getReportLayoutId() {
        return this.reportConfiguration.getReportLayoutId();
    }

    /** Get the id of the step
    *  @return Long
    */
    public Long getStepId() {
        // Reads the configuration's step id. setDbKey keeps it equal to this entity's key, but
        // setStepId can set it to a different value.
        return(this.reportConfiguration.getStepId());
    }

    public String getType() {
        return this.reportConfiguration.getType();
    }

    /** Insert the data into the database
     *  N.B. a key has to be set
     */
    public void insert(Connection connection) throws DBE_Exception {
        // Used only when a non-DBE_Exception must be wrapped, so the wrapped error says which
        // operation failed.
        final String detail = "\ninsert Report step database entity";

        // Order matters here. The key is checked before any write, and the step is written before
        // the configuration, which carries the step id copied in by setDbKey. The final refresh
        // makes both parts match what the database now holds. If the configuration insert fails,
        // the step insert has already run on this connection.
        try {
            // check
            checkDbKeyForNull();

            // insert step
            super.insert(connection);

            // insert configuration
            this.reportConfiguration.insert(connection);

            // reread database into db entity
            refresh(connection);
        }
        catch (Exception e_insert) {
            // A DBE_Exception, including one from checkDbKeyForNull, is rethrown unchanged so its
            // detail is kept. Any other exception is wrapped once with the insert detail text.
            if (e_insert instanceof DBE_Exception) {
                throw (DBE_Exception) e_insert;
            }
            else  {
                throw new DBE_Exception(e_insert, detail);
            }
        }
    }

    /** re-read the database record
     */
    public void refresh (Connection connection)
                        throws DBE_Exception {
        final String detail = "\nrefresh Report step database entity";
        // The step part is refreshed before the configuration. If the step refresh throws, the
        // configuration keeps its old values.
        try {
            // check
            checkDbKeyForNull();

            // refresh step
            super.refresh(connection);

            // refresh configuration
            this.reportConfiguration.refresh(connection);
        }
        catch (Exception e_refresh) {
            if (e_refresh instanceof DBE_Exception) {
                throw (DBE_Exception) e_refresh;
            }
            else  {
                throw new DBE_Exception(e_refresh, detail);
            }
        }
    }


    public void setCategory(String newCategory) {
        this.reportConfiguration.setCategory(newCategory);
    }

    /**
     * @param configurationId
     */
    public void setConfigurationId(Long configurationId) {
        // Sets the configuration record's own key, which is separate from the step id that
        // setDbKey assigns.
        this.reportConfiguration.setDbKey(configurationId);
    }

    public void setCreation(String newCreation) {
        this.reportConfiguration.setCreation(newCreation);
    }

    public void setCreator(String newCreator) {
        this.reportConfiguration.setCreator(newCreator);
    }

    /**
     * Overrides the key setter so the configuration's step id follows the step key. For example,
     * setDbKey(42L) sets the step key to 42 and the configuration step id to 42.
     */
    public void setDbKey(Object aDbKey) {
        super.setDbKey(aDbKey);
        // A key that is not a Long throws ClassCastException here, after super.setDbKey has
        // already stored it. A null key sets the step id to null.
        this.reportConfiguration.setStepId((Long) aDbKey);
    }

    public void setFormat(String newFormat) {
        this.reportConfiguration.setFormat(newFormat);
    }

    public void setModification(String newModification) {
        this.reportConfiguration.setModification(newModification);
    }

    public void setReportDescription(String newDescription) {
        this.reportConfiguration.setDescription(newDescription);
    }

    public void setReportLayoutId(Long newReportLayoutId) {
        this.reportConfiguration.setReportLayoutId(newReportLayoutId);
    }

    public void setStepId(Long newStepId) {
        this.reportConfiguration.setStepId(newStepId);
    }

    public void setType(String newType) {
        this.reportConfiguration.setType(newType);
    }

    /** Returns a string representation for trace output
     *  @return String
     */
    public String toString() {
	    StringBuilder result = new StringBuilder();
	    
	    // The step text from super.toString and the configuration text are placed between matching
	    // start and end markers for trace output.
	    result.append("*** DBE_ReportStepConf ---\n");
	    result.append(super.toString());
	    result.append(this.reportConfiguration.toString());
	    result.append("--- DBE_ReportStepConf ***\n");
	    
        return result.toString();
    }


    /** Update the record in database
     */
    public void update (Connection connection)
    throws DBE_Exception {
        final String detail = "\nupdate Report step database entity";
        // Follows the same order as insert: check the key, update the step, update the
        // configuration, then refresh. An exception that is not a DBE_Exception is wrapped with
        // the update detail text.
        try {
            // check
            checkDbKeyForNull();

            // update step
            super.update(connection);

            // update configuration
            this.reportConfiguration.update(connection);

            // refresh entity
            refresh(connection);
        }
        catch (Exception e_update) {
            if (e_update instanceof DBE_Exception) {
                throw (DBE_Exception) e_update;
            }
            else  {
                throw new DBE_Exception(e_update, detail);
            }
        }
    }

    
    /**
     *  Returns the DB partion if any.
     * 
     *  @return the DB partion name
     */
    public String getDbPartition() {
        return this.reportConfiguration.getDbpartition();
    }

	/**
	 * Sets the DB partition
	 * 
	 * @param partition the partition to set.
	 */
	public void setDbPartition(String partition) {
		this.reportConfiguration.setDbpartition(partition);
	}

	/**
	 * Returns the report scope
	 * @return
	 */
	public Character getScope() {
		return this.reportConfiguration.getScope();
	}

	/**
	 * Set the report scope
	 * @param scope
	 */
	public void setScope(Character scope) {
		this.reportConfiguration.setScope(scope);
	}

	/**
	 * Returns the report delta indicator
	 * @return
	 */
	public Character getDelta() {
		return this.reportConfiguration.getDelta();
	}

	/**
	 * Set the report delta indicator
	 * @param delta
	 */
	public void setDelta(Character delta) {
		this.reportConfiguration.setDelta(delta);
	}

	/**
	 * Returns the report load log id if any
	 * @return
	 */
	public Long getLoadLogId() {
		// The load log id is stored through the configuration's getLlId and setLlId pair.
		return this.reportConfiguration.getLlId();
	}

	/**
	 * Set the report load log id
	 * @param loadLogId
	 */
	public void setLoadLogId(Long loadLogId) {
		this.reportConfiguration.setLlId(loadLogId);
	}

    /** This method will be overridden for each dbe class
     * @return a filled db entity
     * @param res the source result set
     * @exception DBE_Exception
     */
    protected DBEntity constructFromResultSet(ResultSet res) throws DBE_Exception {
        // create db entity
        DBE_ReportStepConf dbEntity = new DBE_ReportStepConf(this.schemaName);

        // fill entity
        dbEntity.setDbKey(              DBTool.getLong(    res, "S_ID"));
        // The setDbKey call above has already copied S_ID into the configuration's step id. These
        // S_ columns fill only the step part.
        dbEntity.setName(               DBTool.getString(  res, "S_NAME"));
        dbEntity.setDescription(        DBTool.getString(  res, "S_DESCRIPTION"));
        dbEntity.setCreator(            DBTool.getString(  res, "S_CREATOR"));
        dbEntity.setCreation(           DBTool.getString(  res, "S_CREATIONTS"));
        dbEntity.setModification(       DBTool.getString(  res, "S_MODIFICATIONTS"));
        dbEntity.setProcessId(          DBTool.getLong(    res, "S_P_ID"));
        dbEntity.setFlowControl(        DBTool.getString(  res, "S_FLOWCNTL"));
        dbEntity.setPredecessorId(      DBTool.getLong(    res, "S_FLOWID"));
        // The start hour and minute are read as Short values into the step part.
        dbEntity.setStartTimeHour(      DBTool.getShort(   res, "S_STARTTIMEHOUR"));
        dbEntity.setStartTimeMinute(    DBTool.getShort(   res, "S_STARTTIMEMIN"));

        // init the rest from the result set
        dbEntity.reportConfiguration.initFromResultSet(res);

        // return new db entity
        return(dbEntity);
    }

	/** Returns the DB instance of the step
	 *  @return String
	 */
	public String getDbInstance() {
		return(this.reportConfiguration.getDbInstance());
	}


	/** @return the database name
	 */
	public String getDbName() {
		return(this.reportConfiguration.getDbName());
	}


    /**
	 * @param dbInstance
	 */
	public void setDbInstance(String dbInstance) {
	    this.reportConfiguration.setDbInstance(dbInstance);
	}


	/**
	 * @param dbName
	 */
	public void setDbName(String dbName) {
	    this.reportConfiguration.setDbName(dbName);
	}
	
	
	
	/**
	 * These from and to setters only forward to the configuration; nothing here checks that the
	 * from values come before the to values.
	 */
	public void setFromDate(Date fromDate){
		this.reportConfiguration.setFromDate(fromDate);
	}

	public void setFromDateOffset(Short fromDateOffset){
		this.reportConfiguration.setFromDateOffset(fromDateOffset);
	}
	
	public void setFromTime(Time fromTime){
		this.reportConfiguration.setFromTime(fromTime);
	}
	
	public void setToDate(Date toDate){
		this.reportConfiguration.setToDate(toDate);
	}
	
	public void setToDateOffset(Short toDateOffset){
		this.reportConfiguration.setToDateOffset(toDateOffset);
	}
	
	public void setToTime(Time toTime){
		this.reportConfiguration.setToTime(toTime);
	}

	
	
    public Date getFromDate() {
        return this.reportConfiguration.getFromDate();
    }


	public Short getFromDateOffset() {
		return this.reportConfiguration.getFromDateOffset();
	}

	public Time getFromTime() {
		return this.reportConfiguration.getFromTime();
	}


	public Date getToDate() {
		return this.reportConfiguration.getToDate();
	}

    public Short getToDateOffset() {
        return this.reportConfiguration.getToDateOffset();
    }

	public Time getToTime(Time toTime) {
		return this.reportConfiguration.getToTime();

	}
	
	/**
	 * The time difference and time zone id are kept only on the configuration.
	 */
	public Integer getTimeDifference(){
		return this.reportConfiguration.getTimeDifference();
	}
	
	public void setTimeDifference(Integer timeDif){
	    this.reportConfiguration.setTimeDifference(timeDif);
	}
	public String getTimeZoneId(){
		return this.reportConfiguration.getTimeZoneId();
	}
	
	public void setTimeZoneId(String timeZoneId){
		this.reportConfiguration.setTimeZoneId(timeZoneId);
	}
	/** Set the model version of the object
	 * @param modelVersion
	 */
	public void setModelVersion(ModelVersion modelVersion) {
		// The model version is set on both parts, so the step and its configuration agree on it.
		super.setModelVersion(modelVersion);
		this.reportConfiguration.setModelVersion(modelVersion);
	}
    public void setHostName(String hostName) {
    	this.reportConfiguration.setHostName(hostName);
        
    }
    /** 
     * @return the hostname of the entity
     */
	public String getHostName() {
         return this.reportConfiguration.getHostName();
	}
    /**
     * The maximum report size is stored only on the configuration; this class applies no limit
     * itself.
     */
    public Long getMaxReportSize() {
        return this.reportConfiguration.getMaxReportSize();
     }

    public void setMaxReportSize(Long maxReportSize) {
    	this.reportConfiguration.setMaxReportSize(maxReportSize);
        
    }
}
