/*
 * Maps one report configuration row to a Java object and back. It supplies the table name, SQL
 * text, bound parameters and column reads that the DBEntity base class uses to insert, update,
 * refresh and build entities from query results. The table is chosen from the entity
 * configuration's usage and access, and CONF_DB_DML_UWO returns SQL text keyed by model version,
 * table and schema. Insert and update bind fields by position in a fixed order, adding hostName
 * from V2_2 and maxReportSize from V3_1_1, so that order must match the SQL text. Refresh binds
 * only the key and reads every column back into fields.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.db.DBC_Instances;
import com.ibm.db2pm.pwh.uwo.model.PWHVersionUWO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;

/**
 * Entity for one report configuration, identified by dbKey (read from RC_ID) together with stepId
 * (RC_S_ID); both must be set before checkDbKeyForNull passes.
 */
public class DBE_ReportConfiguration
extends DBEntity
implements DBC_ReportConfiguration, DBC_Instances 
{
private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
        + "5724-F89\n"
        + "5724-F90\n"
        + "5655-J49\n"
		+ "5655-J50\n"
        + "5697-H82\n"
        + "\n"
        + "(C) Copyright IBM Corp. 1985, 2009.\n";

//-----------------------------------------------------------
protected Long     stepId;
/**
 * Fields from description onward mirror RC_ columns of the same meaning; creator, creation and
 * modification are only read from result sets, since neither setInsertStmtParameter nor
 * setUpdateStmtParameter binds them.
 */
protected String   description;
protected Long     reportLayoutId;
protected String   category;
protected String   type;
protected String   creator;
protected String   creation;
protected String   modification;
protected String   format;

 /**
  * Fields from dbpartition through toTime are bound by both insert and update, in this declaration
  * order.
  */
 protected String   dbpartition;
 protected Character scope;
 protected Character delta;
 protected Long     llId;
 protected String   dbInstance;
 protected String   dbName;
 protected Date     fromDate;
 protected Short    fromDateOffset;
 protected Time     fromTime;
 protected Date     toDate;
 protected Short    toDateOffset;
 protected Time     toTime;
 protected String   hostName;
 /**
  * timeDifference and timeZoneId come from I_ columns and are only filled by refresh or
  * initFromResultSet; no binder writes them, so setting them changes only this object.
  */
 protected Integer  timeDifference;
 protected String   timeZoneId;
 // 3.1.1
 protected Long maxReportSize;

//-----------------------------------------------------------
public DBE_ReportConfiguration(String schemaName)
{
// constructFromResultSet uses this one-argument form for every entity it builds from a row.
super(schemaName);
}

//-----------------------------------------------------------
public DBE_ReportConfiguration(DBEntityConfiguration dbeConfiguration, String schemaName)
{
// The configuration passed here is what deriveTableName consults for usage and access.
super(dbeConfiguration, schemaName);
}

//-----------------------------------------------------------
@Override
protected void checkDbKeyForNull()
throws DBE_Exception
{
// Both parts of the key are required; if either is null a DBE_Exception is thrown whose detail
// lists both values, so dbKey 7 with stepId null yields a message containing "dbkey : 7" and
// "stepId : null".
if (dbKey == null  ||  stepId == null)
  {
  StringBuilder detail = new StringBuilder("one of database key attributes has no value ...")
                         .append(PWH_CONST.PWH_NL_STR)
                         .append("dbkey : ").append(dbKey).append(PWH_CONST.PWH_NL_STR)
                         .append("stepId : ").append(stepId).append(PWH_CONST.PWH_NL_STR);
  throw new DBE_Exception(null, detail.toString());
  }
}

//-----------------------------------------------------------
@Override
protected void deriveTableName()
{
// Server usage always selects REPORTCONF regardless of access; otherwise read-write access selects
// PMRW_REPORTCONF and any other access PMRO_REPORTCONF. Every SQL text getter passes dbTable, so
// this choice decides which table all statements address.
if ( this.dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER )
  this.dbTable = "REPORTCONF";
else
 if ( this.dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE )
   this.dbTable = "PMRW_REPORTCONF";
  else
   this.dbTable = "PMRO_REPORTCONF";
}

// ---------------------------------------------------------------------
// Return a category for this report configuration
// ---------------------------------------------------------------------
public String getCategory()
{
return( category );
}

// ---------------------------------------------------------------------
// Return the time of the creation for this report configuration
// ---------------------------------------------------------------------
public String getCreation()
{
return( creation );
}

// ---------------------------------------------------------------------
// Return the creator of this report configuration
// ---------------------------------------------------------------------
public String getCreator()
{
return( creator );
}

// ---------------------------------------------------------------------
// Return the description for this report configuration
// ---------------------------------------------------------------------
public String getDescription()
{
return( description );
}

// ---------------------------------------------------------------------
// Return the format for this report configuration
// ---------------------------------------------------------------------
public String getFormat()
{
return( format );
}

// ---------------------------------------------------------------------
// Return the time of the last modification for this report configuration
// ---------------------------------------------------------------------
public String getModification()
{
return( modification );
}

// ---------------------------------------------------------------------
// Return the id of the report layout that should be used to create the
// report for this report configuration.
// ---------------------------------------------------------------------
public Long getReportLayoutId()
{
return( reportLayoutId );
}

// ---------------------------------------------------------------------
// Return the id of the step configuration for this report configuration
// ---------------------------------------------------------------------
public Long getStepId()
{
return( stepId );
}

// ---------------------------------------------------------------------
// Return the type of this report configuration
// ---------------------------------------------------------------------
public String getType()
{
return( type );
}

// ---------------------------------------------------------------------
@Override
protected String getInsertStmtSqlText()
throws DBE_Exception
{
// The insert text varies with modelVersion, and setInsertStmtParameter must bind exactly as many
// values, in the same order, as this text has markers.
return CONF_DB_DML_UWO.getReportConfigurationInsert(this.modelVersion, this.dbTable, this.schemaName);
}

// ---------------------------------------------------------------------
@Override
protected String setInsertStmtParameter(PreparedStatement preparedStatement)
throws DBE_Exception
{
// Collects the string each DBTool.sqlParameter call returns, so the caller gets a readable record
// of every bound value in binding order.
StringBuffer strBufParameter = new StringBuffer();

// JDBC positions start at 1 and each bind post-increments; below V2_2 this binds 19 values, dbKey
// at 1 through toTime at 19.
int paramPos = 1;
// The cast requires dbKey to hold a Long or null; any other key type fails here before the
// statement runs.
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, (Long) dbKey));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, stepId));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, reportLayoutId));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, description));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, category));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, type));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, format));

strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, dbpartition));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, scope));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, delta));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, llId));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, dbInstance));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, dbName));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, fromDate));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, fromDateOffset));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, fromTime));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, toDate));

strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, toDateOffset));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, toTime));
// Model versions from V2_2 on add hostName at position 20; at V3_1_1 or above, maxReportSize
// follows at 21, making 21 parameters in all.
if ( this.modelVersion.equalTo(PWHVersionUWO.V2_2) ||
	 this.modelVersion.greaterThan(PWHVersionUWO.V2_2)  )
	strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, hostName));

// 3.1.1
if ( this.modelVersion.equalTo(PWHVersionUWO.V3_1_1) ||
	 this.modelVersion.greaterThan(PWHVersionUWO.V3_1_1)  )
	strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, maxReportSize));

return(strBufParameter.toString());
}

// ---------------------------------------------------------------------
@Override
protected String getRefreshStmtSqlText()
throws DBE_Exception
{
// The select is keyed by model version like the insert and update text, so its column list is
// decided there.
return CONF_DB_DML_UWO.getReportConfigurationSelect(this.modelVersion, this.dbTable, this.schemaName);
}

// ---------------------------------------------------------------------
@Override
protected String setRefreshStmtParameter(PreparedStatement preparedStatement)
throws DBE_Exception
{
// Refresh looks the row up by dbKey alone as parameter 1; stepId is not bound, and is instead
// overwritten from the row.
return(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));
}

// ---------------------------------------------------------------------
@Override
protected void getRefreshedAttributes(ResultSet resultSet)
throws DBE_Exception
{
// Unlike the binders, these reads are not gated by model version; every field, including those the
// binders skip, is overwritten from the current row.
description = DBTool.getString(resultSet,      "RC_DESCRIPTION");
category = DBTool.getString(resultSet,         "RC_CATEGORY");
creator = DBTool.getString(resultSet,          "RC_CREATOR");
creation = DBTool.getString(resultSet,         "RC_CREATIONTS");
modification = DBTool.getString(resultSet,     "RC_MODIFICATIONTS");
reportLayoutId = DBTool.getLong(resultSet,      "RC_RL_ID");
// Refresh replaces stepId with the stored RC_S_ID, whereas initFromResultSet leaves it untouched.
stepId = DBTool.getLong(resultSet,              "RC_S_ID");
type = DBTool.getString(resultSet,             "RC_TYPE");
format = DBTool.getString(resultSet,           "RC_FORMAT");

dbpartition   = DBTool.getString(resultSet,  "RC_DBPARTITION");
scope         = DBTool.getCharacter(resultSet,    "RC_SCOPE");
delta         = DBTool.getCharacter(resultSet,    "RC_DELTA");
llId          = DBTool.getLong(resultSet,      "RC_LL_ID");
dbInstance    = DBTool.getString(resultSet,  "RC_DBINSTANCE");
dbName        = DBTool.getString(resultSet,  "RC_DBNAME");
fromDate      = DBTool.getJdbcDate(resultSet,    "RC_FROM_DATE");
fromDateOffset= DBTool.getShort(resultSet,  "RC_FROM_DATE_OFFSET");
fromTime      = DBTool.getJdbcTime(resultSet,    "RC_FROM_TIME");
toDate        = DBTool.getJdbcDate(resultSet,    "RC_TO_DATE");
toDateOffset   = DBTool.getShort(resultSet,  "RC_TO_DATE_OFFSET");
toTime        = DBTool.getJdbcTime(resultSet,    "RC_TO_TIME");
// The I_ columns are read only here and in initFromResultSet, never written back.
timeDifference= DBTool.getInteger(resultSet, "I_TIMEDIFFERENCE");
timeZoneId    = DBTool.getString(resultSet,  "I_TIMEZONE_ID");
hostName      = DBTool.getString(resultSet,  "RC_HOSTNAME");

//3.1.1
maxReportSize      = DBTool.getLong(resultSet,  "RC_MAXREPORTSIZE");
return;
}

// ---------------------------------------------------------------------
// Set the category for this report configuration
// ---------------------------------------------------------------------
public void setCategory(String newCategory)
{
category = newCategory;
}

// ---------------------------------------------------------------------
// Set the creation for this report configuration
// ---------------------------------------------------------------------
public void setCreation(String newCreation)
{
creation = newCreation;
}

// ---------------------------------------------------------------------
// Set the creator for this report configuration
// ---------------------------------------------------------------------
public void setCreator(String newCreator)
{
creator = newCreator;
}

// ---------------------------------------------------------------------
// Set the description for this report configuration
// ---------------------------------------------------------------------
public void setDescription(String newDescription)
{
description = newDescription;
}

// ---------------------------------------------------------------------
// Set the format for this report configuration
// ---------------------------------------------------------------------
public void setFormat(String newFormat)
{
format = newFormat;
}

// ---------------------------------------------------------------------
// Set the modification for this report configuration
// ---------------------------------------------------------------------
public void setModification(String newModification)
{
modification = newModification;
}

// ---------------------------------------------------------------------
// Set the report layout id for this report configuration
// ---------------------------------------------------------------------
public void setReportLayoutId(Long newReportLayoutId)
{
reportLayoutId = newReportLayoutId;
}

// ---------------------------------------------------------------------
// Set the step id for this report configuration
// ---------------------------------------------------------------------
public void setStepId(Long newStepId)
{
stepId = newStepId;
}

// ---------------------------------------------------------------------
// Set the type for this report configuration
// ---------------------------------------------------------------------
public void setType(String newType)
{
type = newType;
}

// ---------------------------------------------------------------------

@Override
public String toString()
{
// Shows only the key, step id and description, each on its own line separated by PWH_NL_STR, e.g.
// "RC_ID = 7", "RC_S_ID = 3", "RC_DESCRIPTION = ...".
StringBuilder strBuf = new StringBuilder();

strBuf.append("RC_ID").append(" = ").append(dbKey).append(PWH_CONST.PWH_NL_STR);
strBuf.append("RC_S_ID").append(" = ").append(stepId).append(PWH_CONST.PWH_NL_STR);
strBuf.append("RC_DESCRIPTION").append(" = ").append(description).append(PWH_CONST.PWH_NL_STR);

return(strBuf.toString());
}

@Override
protected String getUpdateStmtSqlText()
throws DBE_Exception
{
// The update text must list its SET columns in the exact order setUpdateStmtParameter binds them
// and end with the key condition.
return CONF_DB_DML_UWO.getReportConfigurationUpdate(this.modelVersion, this.dbTable, this.schemaName);
}

// ---------------------------------------------------------------------
@Override
protected String setUpdateStmtParameter(PreparedStatement preparedStatement)
throws DBE_Exception
{
// The order differs from the insert: description comes before reportLayoutId, and neither dbKey
// nor stepId leads, so stepId is never changed by an update.
StringBuffer strBufParameter = new StringBuffer();

// Below V2_2 the 17 field values occupy positions 1 to 17 and the key lands at 18; at V3_1_1 or
// above hostName takes 18, maxReportSize 19 and the key 20.
int paramPos = 1;
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, description));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, reportLayoutId));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, category));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, type));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, format));

strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, dbpartition));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, scope));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, delta));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, llId));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, dbInstance));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, dbName));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, fromDate));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, fromDateOffset));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, fromTime));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, toDate));

strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, toDateOffset));
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, toTime));
// Same version gates as the insert, so hostName and maxReportSize shift the key position only when
// the model version reaches them.
if ( this.modelVersion.equalTo(PWHVersionUWO.V2_2) ||
	 this.modelVersion.greaterThan(PWHVersionUWO.V2_2)  )
	strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, hostName));

// 3.1.1
if ( this.modelVersion.equalTo(PWHVersionUWO.V3_1_1) ||
	 this.modelVersion.greaterThan(PWHVersionUWO.V3_1_1)  )
	strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos++, maxReportSize));

// The key is bound last and without incrementing, since no parameter follows it; it is the only
// value identifying the row to change.
strBufParameter.append(DBTool.sqlParameter(preparedStatement, paramPos, (Long) dbKey));
return( strBufParameter.toString() );
}

// ---------------------------------------------------------------------
// statement key built from the entity configuration key and the
// connection
// ---------------------------------------------------------------------
protected Object getStatementKey(Connection connection)
{
// Joins the configuration key and the connection's ObjectMapper id with a comma, e.g.
// configuration key 3 and connection id 12 give "3,12", so each configuration and connection pair
// gets its own statement key.
return( new StringBuilder(String.valueOf(this.dbeConfiguration.getDBEConfigKey())).append(",").append(ObjectMapper.getId(connection).toString()).toString() );
}

public String getDbpartition() {
return this.dbpartition;
}

public Character getDelta() {
return this.delta;
}

public Long getLlId() {
return this.llId;
}

public Character getScope() {
return this.scope;
}

public void setDbpartition(String dbpartition) {
this.dbpartition = dbpartition;
}

public void setDelta(Character delta) {
this.delta = delta;
}

public void setLlId(Long llId) {
this.llId = llId;
}

public void setScope(Character scope) {
this.scope = scope;
}


public String getDbInstance() {
return dbInstance;
}

public String getDbName() {
return dbName;
}

public void setDbInstance(String dbInstance) {
this.dbInstance = dbInstance;
}

public void setDbName(String dbName) {
this.dbName = dbName;
}

public Date getFromDate() {
return fromDate;
}

public Short getFromDateOffset() {
return fromDateOffset;
}

public Time getFromTime() {
return fromTime;
}

public Date getToDate() {
return toDate;
}

public Short getToDateOffset() {
return toDateOffset;
}

public Time getToTime() {
return toTime;
}

public void setFromDate(Date fromDate) {
this.fromDate = fromDate;
}

public void setFromDateOffset(Short fromDateOffset) {
this.fromDateOffset = fromDateOffset;
}

public void setFromTime(Time fromTime) {
this.fromTime = fromTime;
}

public void setToDate(Date toDate) {
this.toDate = toDate;
}

public void setToDateOffset(Short toDateOffset) {
this.toDateOffset = toDateOffset;
}

public void setToTime(Time toTime) {
this.toTime = toTime;
}

public Integer getTimeDifference() {
return timeDifference;
}

/**
 * Only changes this object; no insert or update binds the time difference.
 */
public void setTimeDifference(Integer timeDifference) {
this.timeDifference = timeDifference;
}

public String getTimeZoneId() {
return timeZoneId;
}

/**
 * Only changes this object; no insert or update binds the time zone id.
 */
public void setTimeZoneId(String timeZoneId) {
this.timeZoneId = timeZoneId;
}

public String getHostName() {
return hostName;
}

/**
 * Written to the database only when the model version is V2_2 or later; earlier versions skip it
 * in both binders.
 */
public void setHostName(String hostName) {
this.hostName = hostName;
}

// -----------------------------------------------------------------
@Override
protected DBEntity constructFromResultSet(ResultSet resultSet)
    throws DBE_Exception
{
// The new entity is built with only this entity's schema name, not its configuration, and is
// filled entirely from the current row.
DBE_ReportConfiguration dbEntity = new DBE_ReportConfiguration(this.schemaName);
dbEntity.initFromResultSet(resultSet);
return dbEntity;
}

// -----------------------------------------------------------------
@Override
protected void initFromResultSet(ResultSet resultSet)
    throws DBE_Exception
{
// RC_S_ID not used
setDbKey(       DBTool.getLong(resultSet, "RC_ID"));
// Values go through the setters rather than the fields; stepId stays null, so checkDbKeyForNull
// rejects an entity built this way until setStepId is called.
setDescription( DBTool.getString(resultSet, "RC_DESCRIPTION"));
setCategory( DBTool.getString(resultSet, "RC_CATEGORY"));
setCreator(     DBTool.getString(resultSet, "RC_CREATOR"));
setModification(DBTool.getString(resultSet, "RC_MODIFICATIONTS"));
setCreation(    DBTool.getString(resultSet, "RC_CREATIONTS"));
setType( DBTool.getString (resultSet, "RC_TYPE"));
setReportLayoutId(DBTool.getLong (resultSet, "RC_RL_ID"));
setFormat( DBTool.getString (resultSet, "RC_FORMAT"));
setDbpartition( DBTool.getString (resultSet, "RC_DBPARTITION" ));
setScope(DBTool.getCharacter (resultSet, "RC_SCOPE"));
setDelta(DBTool.getCharacter (resultSet, "RC_DELTA"));
setLlId( DBTool.getLong (resultSet, "RC_LL_ID"));
setDbInstance(DBTool.getString (resultSet, "RC_DBINSTANCE"));
setDbName(DBTool.getString (resultSet, "RC_DBNAME"));
setFromDate( DBTool.getJdbcDate (resultSet, "RC_FROM_DATE"));
setFromDateOffset( DBTool.getShort( resultSet, "RC_FROM_DATE_OFFSET"));
setFromTime( DBTool.getJdbcTime( resultSet, "RC_FROM_TIME"));
setToDate( DBTool.getJdbcDate( resultSet, "RC_TO_DATE"));
setToDateOffset( DBTool.getShort( resultSet, "RC_TO_DATE_OFFSET"));
setToTime( DBTool.getJdbcTime( resultSet, "RC_TO_TIME"));
setTimeDifference( DBTool.getInteger( resultSet, "I_TIMEDIFFERENCE"));
setTimeZoneId( DBTool.getString( resultSet, "I_TIMEZONE_ID"));
// hostName is read for every model version here, though the binders write it only from V2_2 on.
setHostName( DBTool.getString( resultSet, "RC_HOSTNAME"));
// 3.1.1
setMaxReportSize( DBTool.getLong( resultSet, "RC_MAXREPORTSIZE"));
}

/**
 * @return the maxReportSize
 */
public Long getMaxReportSize() {
	// Filled from RC_MAXREPORTSIZE on refresh and on construction from a row, regardless of model
	// version.
	return maxReportSize;
}

/**
 * @param maxReportSize the maxReportSize to set
 */
public void setMaxReportSize(Long maxReportSize) {
	// Written to the database only when the model version is V3_1_1 or later; below that both
	// binders leave it out.
	this.maxReportSize = maxReportSize;
}

}
