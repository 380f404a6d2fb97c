/*
 * Holds one table event in a public mutable bean that extends EVM_ElementHeader, so code outside
 * this package can use it, unlike the package-private event classes beside it. Each field has a
 * getter and setter that pass the value through unchanged, and callers may fill them in any order.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

public class EVM_TableEvent extends EVM_ElementHeader {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
                                          "(C) Copyright Example Vendor 1985, 2009.\n";

  private long rows_read;
  private long rows_written;
  /**
   * The statement event reports its stop time as its event time, but this class keeps its own
   * event_time field, which is null until setEvent_time runs.
   */
  private java.sql.Timestamp event_time;
  private String table_name;
  private String table_schema;

  /**
   * These fields are primitive longs, so each reads 0 on a new object and a getter cannot tell an
   * unset value from zero.
   */
  private long table_type;
  private long overflow_accesses;
  private long page_reorgs;
  private long evmon_flushes;
  private long evmon_activates;

  private short partial_record;

  public EVM_TableEvent() {
    super();
  }
  public java.sql.Timestamp getEvent_time() {
    return event_time;
  }
  public long getEvmon_activates() {
    return evmon_activates;
  }
  public long getEvmon_flushes() {
    return evmon_flushes;
  }
  public long getOverflow_accesses() {
    return overflow_accesses;
  }
  public long getPage_reorgs() {
    return page_reorgs;
  }
  public short getPartial_record() {
    return partial_record;
  }
  public long getRows_read() {
    return rows_read;
  }
  public long getRows_written() {
    return rows_written;
  }
  public String getTable_name() {
    return table_name;
  }
  public String getTable_schema() {
    return table_schema;
  }
  public long getTable_type() {
    return table_type;
  }
  public void setEvent_time(java.sql.Timestamp newEvent_time) {
    event_time = newEvent_time;
  }
  public void setEvmon_activates(long newEvmon_activates) {
    evmon_activates = newEvmon_activates;
  }
  public void setEvmon_flushes(long newEvmon_flushes) {
    evmon_flushes = newEvmon_flushes;
  }
  public void setOverflow_accesses(long newOverflow_accesses) {
    overflow_accesses = newOverflow_accesses;
  }
  public void setPage_reorgs(long newPage_reorgs) {
    page_reorgs = newPage_reorgs;
  }
  /**
   * The setter takes a short, so an int argument needs an explicit cast.
   */
  public void setPartial_record(short newPartial_record) {
    partial_record = newPartial_record;
  }
  public void setRows_read(long newRows_read) {
    rows_read = newRows_read;
  }
  public void setRows_written(long newRows_written) {
    rows_written = newRows_written;
  }
  public void setTable_name(String newTable_name) {
    table_name = newTable_name;
  }
  public void setTable_schema(String newTable_schema) {
    table_schema = newTable_schema;
  }
  public void setTable_type(long newTable_type) {
    table_type = newTable_type;
  }
}
