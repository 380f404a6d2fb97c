/*
 * Represents a report step as two linked database entities: the step row handled by DBE_Step, and
 * a DBE_ReportConfiguration that holds the report settings. Each configuration getter and setter
 * here forwards to that configuration object. insert, update and refresh act on the step first and
 * the configuration second. insert and update then reload both from the database. Setting the step
 * key also stamps it into the configuration as its step id, so the two stay linked.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.ResultSet;

public class DBE_ReportStep extends DBE_Step implements DBC_Step, DBC_BatchConfiguration {

  /**
   * Assigned once in each constructor and never reassigned here, so the forwarding accessors can
   * use it without a null check.
   */
  protected DBE_ReportConfiguration   reportConfiguraton = null;

  public DBE_ReportStep(String schemaName) {
    super(schemaName);
    // The configuration gets the same schema name as the step, so both entities read and write
    // tables in one schema.
    this.reportConfiguraton     = new DBE_ReportConfiguration(schemaName);
  }

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_ReportStep() {
    super();
    // schemaName here is the inherited field after super() has run, so the configuration receives
    // whatever schema the parameterless base constructor set.
    this.reportConfiguraton = new DBE_ReportConfiguration(schemaName);
  }

  public void delete(Connection aCon)
  throws DBE_Exception {
    // Only the step's own delete runs here; no delete call is passed on to the configuration
    // entity.
    super.delete(aCon);
  }

  public Short getBoundary() {
    return this.reportConfiguraton.getBoundary();
  }

  public String getCommand() {
    return this.reportConfiguraton.getCommand();
  }

  public DBEntity getConfigurationDBE() {
    return this.reportConfiguraton;
  }

  public Long getConfigurationId() {
    // The cast assumes the configuration key is a Long, which holds when it is set through
    // setConfigurationId.
    return (Long)this.reportConfiguraton.getDbKey();
  }

  public Character getDsetstat() {
    return this.reportConfiguraton.getDsetstat();
  }

  public Character getException() {
    return this.reportConfiguraton.getException();
  }

  public String getExceptionDataSet() {
    return this.reportConfiguraton.getExceptionDataSet();
  }

  public String getExclude() {
    return this.reportConfiguraton.getExclude();
  }

  public String getInclude() {
    return this.reportConfiguraton.getInclude();
  }

  public String getInputDataSet() {
    return this.reportConfiguraton.getInputDataSet();
  }

  public Long getInterval() {
    return this.reportConfiguraton.getInterval();
  }

  public String getLayout() {
    return this.reportConfiguraton.getLayout();
  }

  public String getOption() {
    return this.reportConfiguraton.getOption();
  }

  public String getOrder() {
    return this.reportConfiguraton.getOrder();
  }

  public String getScope() {
    return this.reportConfiguraton.getScope();
  }

  public String getStartDate() {
    return this.reportConfiguraton.getStartDate();
  }

  public String getStartTime() {
    return this.reportConfiguraton.getStartTime();
  }

  public String getStopDate() {
    return this.reportConfiguraton.getStopDate();
  }

  public String getStopTime() {
    return this.reportConfiguraton.getStopTime();
  }

  public String getTimezone() {
    return this.reportConfiguraton.getTimezone();
  }

  public void insert(Connection aCon)
  throws DBE_Exception {
    String _detail         = "\ninsert report step database entity";

    try {
      // The key check runs first, so a null step key or process id fails before any row is
      // written. The step row goes in before the configuration row, and the closing refresh
      // reloads both. That refresh fills fields the step insert does not bind, such as creator and
      // the timestamps, from the database.
      this.checkDbKeyForNull();
      super.insert(aCon);
      this.reportConfiguraton.insert(aCon);
      this.refresh(aCon);
    } catch (Exception e_insert) {
      // A DBE_Exception passes through unchanged so its detail is not wrapped twice. Any other
      // exception, for example a SQLException or ClassCastException, is wrapped with this method's
      // detail text.
      if ( e_insert instanceof DBE_Exception ) {
        throw (DBE_Exception)e_insert;
      } else {
        throw new DBE_Exception(e_insert,_detail);
      }
    }

  }

  public void refresh(Connection aCon)
  throws DBE_Exception {
    String _detail       = "\nrefresh report step database entity";

    try {
      // Both reloads use the same key, so the check must pass before either the step or the
      // configuration is read.
      this.checkDbKeyForNull();
      super.refresh(aCon);
      this.reportConfiguraton.refresh(aCon);
    } catch (Exception e_refresh) {
      if ( e_refresh instanceof DBE_Exception ) {
        throw (DBE_Exception)e_refresh;
      } else {
        throw new DBE_Exception(e_refresh,_detail);
      }
    }
  }

  public void setBoundary(Short newBoundary) {
    this.reportConfiguraton.setBoundary(newBoundary);
  }

  public void setCommand(String newCommand) {
    this.reportConfiguraton.setCommand(newCommand);
  }

  public void setConfigurationId(Long configurationId) {
    // The configuration id is simply the configuration entity's own database key.
    this.reportConfiguraton.setDbKey(configurationId);
  }

  public void setDbKey(Object aDbKey) {
    // The step key is copied into the configuration's step id, which keeps the configuration
    // linked to its step. For example, setDbKey(42L) leaves both this step's key and the
    // configuration's step id at 42. A key that is not a Long throws ClassCastException at the
    // cast.
    super.setDbKey(aDbKey);
    this.reportConfiguraton.setStepId((Long)aDbKey);
  }

  public void setDsetstat(Character newDsetstat) {
    this.reportConfiguraton.setDsetstat(newDsetstat);
  }

  public void setException(Character newException) {
    this.reportConfiguraton.setException(newException);
  }

  public void setExceptionDataSet(String newExceptionDataSet) {
    this.reportConfiguraton.setExceptionDataSet(newExceptionDataSet);
  }

  public void setExclude(String newExclude) {
    this.reportConfiguraton.setExclude(newExclude);
  }

  public void setInclude(String newInclude) {
    this.reportConfiguraton.setInclude(newInclude);
  }

  public void setInputDataSet(String newInputDataSet) {
    this.reportConfiguraton.setInputDataSet(newInputDataSet);
  }

  public void setInterval(Long newInterval) {
    this.reportConfiguraton.setInterval(newInterval);
  }

  public void setLayout(String newLayout) {
    this.reportConfiguraton.setLayout(newLayout);
  }

  public void setOption(String newOption) {
    this.reportConfiguraton.setOption(newOption);
  }

  public void setOrder(String newOrder) {
    this.reportConfiguraton.setOrder(newOrder);
  }

  public void setScope(String newScope) {
    this.reportConfiguraton.setScope(newScope);
  }

  public void setStartDate(String newStartDate) {
    this.reportConfiguraton.setStartDate(newStartDate);
  }

  public void setStartTime(String newStartTime) {
    this.reportConfiguraton.setStartTime(newStartTime);
  }

  public void setStopDate(String newStopDate) {
    this.reportConfiguraton.setStopDate(newStopDate);
  }

  public void setStopTime(String newStopTime) {
    this.reportConfiguraton.setStopTime(newStopTime);
  }

  public void setTimezone(String newTimezone) {
    this.reportConfiguraton.setTimezone(newTimezone);
  }

  public String toString() {
    // The step's fields and then the configuration's fields are printed between opening and
    // closing marker lines, so nested output can be told apart.
    StringBuilder s_dbe  = new StringBuilder("*** DBE_ReportStep ---\n");

    s_dbe.append(super.toString());
    s_dbe.append(this.reportConfiguraton.toString());
    s_dbe.append("--- DBE_ReportStep ***\n");

    return s_dbe.toString();
  }

  public void update(Connection aCon)
  throws DBE_Exception {
    String _detail  = "\nupdate report step database entity";

    try {
      // This follows the same order as insert: the step row is updated before the configuration
      // row, then both are reloaded so the modification timestamps in memory match the database.
      this.checkDbKeyForNull();
      super.update(aCon);
      this.reportConfiguraton.update(aCon);
      this.refresh(aCon);
    } catch (Exception e_update) {
      if ( e_update instanceof DBE_Exception ) {
        throw (DBE_Exception)e_update;
      } else {
        throw new DBE_Exception(e_update,_detail);
      }
    }

  }

  protected DBEntity constructFromResultSet(ResultSet aRs )
  throws DBE_Exception {
    // A new entity is built rather than filling this one. The single row must carry both the step
    // columns with the S_ prefix and the configuration columns with the BC_ prefix.
    DBE_ReportStep dbe_step  = new DBE_ReportStep(schemaName);
    DBE_ReportConfiguration dbe_configuration  = (DBE_ReportConfiguration)dbe_step.getConfigurationDBE();

    // Going through setDbKey also copies S_ID into the configuration's step id, so no separate
    // step-id column is read for the configuration.
    dbe_step.setDbKey(DBTool.getLong(aRs,"S_ID"));
    dbe_step.setName(DBTool.getString(aRs,"S_NAME"));
    dbe_step.setDescription(DBTool.getString(aRs,"S_DESCRIPTION"));
    dbe_step.setCreator(DBTool.getString(aRs,"S_CREATOR"));
    dbe_step.setCreation(DBTool.getString(aRs,"S_CREATIONTS"));
    dbe_step.setModification(DBTool.getString(aRs,"S_MODIFICATIONTS"));
    dbe_step.setProcessId(DBTool.getLong(aRs,"S_P_ID"));
    dbe_step.setFlowControl(DBTool.getString(aRs,"S_FLOWCNTL"));
    dbe_step.setPredecessorId(DBTool.getLong(aRs,"S_FLOWID"));
    dbe_step.setStartTimeHour(DBTool.getShort(aRs,"S_STARTTIMEHOUR"));
    dbe_step.setStartTimeMinute(DBTool.getShort(aRs,"S_STARTTIMEMIN"));

    // BC_ID becomes the configuration's own key, separate from the step key read from S_ID.
    dbe_configuration.setDbKey(DBTool.getLong(aRs,"BC_ID"));
    dbe_configuration.setCreator(DBTool.getString(aRs,"BC_CREATOR"));
    dbe_configuration.setCreation(DBTool.getString(aRs,"BC_CREATIONTS"));
    dbe_configuration.setModification(DBTool.getString(aRs,"BC_MODIFICATIONTS"));
    dbe_configuration.setStartDate(DBTool.getString(aRs,"BC_FROM_DATE"));
    dbe_configuration.setStartTime(DBTool.getString(aRs,"BC_FROM_TIME"));
    dbe_configuration.setStopDate(DBTool.getString(aRs,"BC_TO_DATE"));
    dbe_configuration.setStopTime(DBTool.getString(aRs,"BC_TO_TIME"));
    dbe_configuration.setInterval(DBTool.getLong(aRs,"BC_INTERVAL"));
    dbe_configuration.setBoundary(DBTool.getShort(aRs,"BC_BOUNDARY"));
    dbe_configuration.setInclude(DBTool.getString(aRs,"BC_INCLUDE"));
    dbe_configuration.setExclude(DBTool.getString(aRs,"BC_EXCLUDE"));
    dbe_configuration.setTimezone(DBTool.getString(aRs,"BC_TIMEZONE"));
    dbe_configuration.setInputDataSet(DBTool.getString(aRs,"BC_INPUTDS"));
    dbe_configuration.setExceptionDataSet(DBTool.getString(aRs,"BC_EXCEPTIONDS"));
    // These three data-set sizing values have no forwarding accessor on this class; they are
    // reachable only through getConfigurationDBE.
    dbe_configuration.setWorkDataSetSize(DBTool.getLong(aRs,"BC_WORKDSSIZE"));
    dbe_configuration.setSortDataSetNumber(DBTool.getLong(aRs,"BC_SORTDSNO"));
    dbe_configuration.setSortDataSetSize(DBTool.getLong(aRs,"BC_SORTDSSIZE"));

    return dbe_step;
  }

}
