package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * This class represents an entity (= one 'row' or 'object' of) the corresponding table.
 */
public class DBE_LdgDllock extends DBEntity
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

  /** Constants for table columns */
  static final String DATA_PARTITION_ID = "DATA_PARTITION_ID";
  /**
   * These names serve both as ResultSet column labels in selectNext and as keys in getColumns, so
   * they must match the table's column names exactly.
   */
  static final String DEADLOCK_ID = "DEADLOCK_ID";
  static final String DEADLOCK_NODE = "DEADLOCK_NODE";
  static final String EVMON_ACTIVATES = "EVMON_ACTIVATES";
  static final String LOCK_ATTRIBUTES = "LOCK_ATTRIBUTES";
  static final String LOCK_COUNT = "LOCK_COUNT";
  static final String LOCK_CURRENT_MODE = "LOCK_CURRENT_MODE";
  static final String LOCK_ESCALATION = "LOCK_ESCALATION";
  static final String LOCK_HOLD_COUNT = "LOCK_HOLD_COUNT";
  static final String LOCK_MODE = "LOCK_MODE";
  static final String LOCK_NAME = "LOCK_NAME";
  static final String LOCK_OBJECT_NAME = "LOCK_OBJECT_NAME";
  static final String LOCK_OBJECT_TYPE = "LOCK_OBJECT_TYPE";
  static final String LOCK_RELEASE_FLAGS = "LOCK_RELEASE_FLAGS";
  static final String LOCK_STATUS = "LOCK_STATUS";
  static final String NODE_NUMBER = "NODE_NUMBER";
  static final String PARTICIPANT_NO = "PARTICIPANT_NO";
  static final String PARTITION_KEY = "PARTITION_KEY";
  static final String PARTITION_NUMBER = "PARTITION_NUMBER";
  static final String TABLE_FILE_ID = "TABLE_FILE_ID";
  static final String TABLE_NAME = "TABLE_NAME";
  static final String TABLE_SCHEMA = "TABLE_SCHEMA";
  static final String TABLESPACE_NAME = "TABLESPACE_NAME";

  /** Private table columns copies */
  private Long data_partition_id = null;
  private Long deadlock_id = null;
  private Long deadlock_node = null;
  private Long evmon_activates = null;
  /**
   * Kept as a String because selectNext stores the numeric column in "0x" hex form.
   */
  private String lock_attributes = null;
  private Long lock_count = null;
  private Long lock_current_mode = null;
  private Long lock_escalation = null;
  private Long lock_hold_count = null;
  private Long lock_mode = null;
  /**
   * Holds either null, "?", or the toHexString form of the column value.
   */
  private String lock_name = null;
  private Long lock_object_name = null;
  private Long lock_object_type = null;
  /**
   * Kept as a String for the same reason as lock_attributes.
   */
  private String lock_release_flags = null;
  private Long lock_status = null;
  private Long node_number = null;
  private Long participant_no = null;
  private Long partition_key = null;
  private Long partition_number = null;
  private Long table_file_id = null;
  private String table_name = null;
  private String table_schema = null;
  private String tablespace_name = null;

  /**
   * Creates an entity for the given schema and table.
   *
   * @param aSchemaName java.lang.String
   * @param aTableName java.lang.String
   */
  public DBE_LdgDllock(final String aSchemaName,
                       final String aTableName)
  {
    // The schema and table names go to the superclass, which getFullTableName uses in the error
    // detail of selectNext.
    super(aSchemaName, aTableName);
  }

  /**
   * This method inserts this entity to the appropriated table.
   *
   * @param aConnection The available connection.
   */
  @Override
  public void insert(final Connection aConnection) throws DBE_Exception
  {
    // This entity is read-only: insert, update, delete and select always throw, and selectNext is
    // the only way to fill the fields from the database.
    throw new DBE_Exception("Function INSERT not supported for class " +
                            this.getClass().getName());
  }

  /**
   * This method updates this entity in the appropriated table.
   *
   * @param aConnection The available connection.
   */
  @Override
  public void update(final Connection aConnection) throws DBE_Exception
  {
    throw new DBE_Exception("Function UPDATE not supported for class " +
                            this.getClass().getName());
  }

  /**
   * This method deletes this entity from the appropriated table.
   *
   * @param aConnection The available connection.
   * @return The nuber of deleted entities.
   */
  @Override
  public int delete(final Connection aConnection) throws DBE_Exception
  {
    throw new DBE_Exception("Function DELETE not supported for class " +
                            this.getClass().getName());
  }

  /**
   * This method selects this entity from the appropriated table.
   *
   * @param aConnection The available connection.
   */
  @Override
  public void select(final Connection aConnection) throws DBE_Exception
  {
    // Single-row select is not supported either; callers must position a ResultSet themselves and
    // pass it to selectNext.
    throw new DBE_Exception("Function SELECT not supported for class " +
                            this.getClass().getName());
  }

  /**
   * This method selects this entity from the appropriated table.
   *
   * @param aResultSet The available result set with the result(s).
   */
  @Override
  public void selectNext(final ResultSet aResultSet) throws DBE_Exception
  {
    // Built before the try block so the catch can add the full table name to the wrapped
    // exception.
    final StringBuffer detail =
      new StringBuffer("Selecting " + this.getFullTableName() + " table entity ...");
    try
    {
      // Columns are read one after another into the fields. If any read fails, the fields assigned
      // before it already hold the new row's values and the later ones keep their old values, so
      // after an exception the entity mixes two rows.
      this.data_partition_id = this.getLong(DATA_PARTITION_ID, aResultSet, false);
      this.deadlock_id = this.getLong(DEADLOCK_ID, aResultSet);
      this.deadlock_node = this.getLong(DEADLOCK_NODE, aResultSet, false);
      this.evmon_activates = this.getLong(EVMON_ACTIVATES, aResultSet);
      // The numeric LOCK_ATTRIBUTES value is stored as lowercase hex text with a "0x" prefix and
      // no leading zeros, so 255 becomes "0xff". A negative value prints as its 64-bit two's
      // complement, so -1 becomes "0xffffffffffffffff". If getLong returns null, longValue()
      // throws a NullPointerException, and the catch below wraps it into a DBE_Exception.
      this.lock_attributes = "0x" +
      Long.toHexString(this.getLong(LOCK_ATTRIBUTES, aResultSet).longValue());
      this.lock_count = this.getLong(LOCK_COUNT, aResultSet);
      this.lock_current_mode = this.getLong(LOCK_CURRENT_MODE, aResultSet);
      this.lock_escalation = this.getLong(LOCK_ESCALATION, aResultSet);
      this.lock_hold_count = this.getLong(LOCK_HOLD_COUNT, aResultSet);
      this.lock_mode = this.getLong(LOCK_MODE, aResultSet);
      this.lock_name = this.getString(LOCK_NAME, aResultSet, false);
      // A null or "?" lock name is kept unchanged; every other value is replaced by the result of
      // toHexString, so getLock_name returns either of those two or the converted form.
      this.lock_name = (this.lock_name == null || "?".equals(this.lock_name)) ? this.lock_name : toHexString(this.lock_name);
      this.lock_object_name = this.getLong(LOCK_OBJECT_NAME, aResultSet);
      this.lock_object_type = this.getLong(LOCK_OBJECT_TYPE, aResultSet);
      // LOCK_RELEASE_FLAGS follows the same rule as LOCK_ATTRIBUTES: 16 becomes "0x10", and a null
      // column ends in a wrapped DBE_Exception instead of a null field.
      this.lock_release_flags = "0x" +
      Long.toHexString(this.getLong(LOCK_RELEASE_FLAGS, aResultSet).longValue());
      this.lock_status = this.getLong(LOCK_STATUS, aResultSet);
      this.node_number = this.getLong(NODE_NUMBER, aResultSet, false);
      this.participant_no = this.getLong(PARTICIPANT_NO, aResultSet);
      this.partition_key = this.getLong(PARTITION_KEY, aResultSet, false);
      this.partition_number = this.getLong(PARTITION_NUMBER, aResultSet, false);
      this.table_file_id = this.getLong(TABLE_FILE_ID, aResultSet);
      this.table_name = this.getString(TABLE_NAME, aResultSet);
      this.table_schema = this.getString(TABLE_SCHEMA, aResultSet);
      this.tablespace_name = this.getString(TABLESPACE_NAME, aResultSet);
    }
    catch (final Exception e)
    {
      // A DBE_Exception from a helper is rethrown as it is, so it is not wrapped twice. Any other
      // exception is wrapped together with the table-naming detail text.
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception(e, detail.toString());
    }
  }

  /**
   * This method clears all columns of the entity.
   */
  public void clear()
  {
    // Every field, including the hex-formatted strings, is reset to null, not to "0x0". A field
    // added to this class must also be added here, in getColumns and in toString.
    this.setData_partition_id(null);
    this.setDeadlock_id(null);
    this.setDeadlock_node(null);
    this.setEvmon_activates(null);
    this.setLock_attributes(null);
    this.setLock_count(null);
    this.setLock_current_mode(null);
    this.setLock_escalation(null);
    this.setLock_hold_count(null);
    this.setLock_mode(null);
    this.setLock_name(null);
    this.setLock_object_name(null);
    this.setLock_object_type(null);
    this.setLock_release_flags(null);
    this.setLock_status(null);
    this.setNode_number(null);
    this.setParticipant_no(null);
    this.setPartition_key(null);
    this.setPartition_number(null);
    this.setTable_file_id(null);
    this.setTable_name(null);
    this.setTable_schema(null);
    this.setTablespace_name(null);
  }

  /**
   * This method returns a descriptive HashMap containing all column names of this table associated with each column value.
   *
   * @return The resulting HashMap.
   */
  @Override
  @SuppressWarnings ("unchecked")
  public HashMap getColumns()
  {
    // A new map is built on each call and keyed by the column-name constants. Values may be null,
    // which HashMap allows. LOCK_ATTRIBUTES and LOCK_RELEASE_FLAGS map to "0x" strings, not
    // numbers.
    final HashMap columns = new HashMap();
    columns.put(DATA_PARTITION_ID, this.data_partition_id);
    columns.put(DEADLOCK_ID, this.deadlock_id);
    columns.put(DEADLOCK_NODE, this.deadlock_node);
    columns.put(EVMON_ACTIVATES, this.evmon_activates);
    columns.put(LOCK_ATTRIBUTES, this.lock_attributes);
    columns.put(LOCK_COUNT, this.lock_count);
    columns.put(LOCK_CURRENT_MODE, this.lock_current_mode);
    columns.put(LOCK_ESCALATION, this.lock_escalation);
    columns.put(LOCK_HOLD_COUNT, this.lock_hold_count);
    columns.put(LOCK_MODE, this.lock_mode);
    columns.put(LOCK_NAME, this.lock_name);
    columns.put(LOCK_OBJECT_NAME, this.lock_object_name);
    columns.put(LOCK_OBJECT_TYPE, this.lock_object_type);
    columns.put(LOCK_RELEASE_FLAGS, this.lock_release_flags);
    columns.put(LOCK_STATUS, this.lock_status);
    columns.put(NODE_NUMBER, this.node_number);
    columns.put(PARTICIPANT_NO, this.participant_no);
    columns.put(PARTITION_KEY, this.partition_key);
    columns.put(PARTITION_NUMBER, this.partition_number);
    columns.put(TABLE_FILE_ID, this.table_file_id);
    columns.put(TABLE_NAME, this.table_name);
    columns.put(TABLE_SCHEMA, this.table_schema);
    columns.put(TABLESPACE_NAME, this.tablespace_name);
    return columns;
  }

  /**
   * This method returns all columns of the entity for tracing purposes.
   *
   * @return The resulting string.
   */
  public String toString()
  {
    // Null fields are printed as "null" through string concatenation, so this never throws for an
    // empty entity.
    return ("*** "+this.getClass().getName()+" ---")+NEWLINE+
           DATA_PARTITION_ID+" = "+this.data_partition_id+NEWLINE+
           DEADLOCK_ID+" = "+this.deadlock_id+NEWLINE+
           DEADLOCK_NODE+" = "+this.deadlock_node+NEWLINE+
           EVMON_ACTIVATES+" = "+this.evmon_activates+NEWLINE+
           LOCK_ATTRIBUTES+" = "+this.lock_attributes+NEWLINE+
           LOCK_COUNT+" = "+this.lock_count+NEWLINE+
           LOCK_CURRENT_MODE+" = "+this.lock_current_mode+NEWLINE+
           LOCK_ESCALATION+" = "+this.lock_escalation+NEWLINE+
           LOCK_HOLD_COUNT+" = "+this.lock_hold_count+NEWLINE+
           LOCK_MODE+" = "+this.lock_mode+NEWLINE+
           LOCK_NAME+" = "+this.lock_name+NEWLINE+
           LOCK_OBJECT_NAME+" = "+this.lock_object_name+NEWLINE+
           LOCK_OBJECT_TYPE+" = "+this.lock_object_type+NEWLINE+
           LOCK_RELEASE_FLAGS+" = "+this.lock_release_flags+NEWLINE+
           LOCK_STATUS+" = "+this.lock_status+NEWLINE+
           NODE_NUMBER+" = "+this.node_number+NEWLINE+
           PARTICIPANT_NO+" = "+this.participant_no+NEWLINE+
           PARTITION_KEY+" = "+this.partition_key+NEWLINE+
           PARTITION_NUMBER+" = "+this.partition_number+NEWLINE+
           TABLE_FILE_ID+" = "+this.table_file_id+NEWLINE+
           TABLE_NAME+" = "+this.table_name+NEWLINE+
           TABLE_SCHEMA+" = "+this.table_schema+NEWLINE+
           TABLESPACE_NAME+" = "+this.tablespace_name+NEWLINE+
           ("--- "+this.getClass().getName()+" ***");
  }

  /**
   * Gets the column value DEADLOCK_ID.
   *
   * @return the column value.
   */
  public Long getDeadlock_id()
  {
    return this.deadlock_id;
  }

  /**
   * Gets the column value DEADLOCK_NODE.
   *
   * @return the column value.
   */
  public Long getDeadlock_node()
  {
    return this.deadlock_node;
  }

  /**
   * Gets the column value EVMON_ACTIVATES.
   *
   * @return the column value.
   */
  public Long getEvmon_activates()
  {
    return this.evmon_activates;
  }

  /**
   * Gets the column value LOCK_ATTRIBUTES.
   *
   * @return the column value.
   */
  public String getLock_attributes()
  {
    return this.lock_attributes;
  }

  /**
   * Gets the column value LOCK_COUNT.
   *
   * @return the column value.
   */
  public Long getLock_count()
  {
    return this.lock_count;
  }

  /**
   * Gets the column value LOCK_CURRENT_MODE.
   *
   * @return the column value.
   */
  public Long getLock_current_mode()
  {
    return this.lock_current_mode;
  }

  /**
   * Gets the column value LOCK_ESCALATION.
   *
   * @return the column value.
   */
  public Long getLock_escalation()
  {
    return this.lock_escalation;
  }

  /**
   * Gets the column value LOCK_HOLD_COUNT.
   *
   * @return the column value.
   */
  public Long getLock_hold_count()
  {
    return this.lock_hold_count;
  }

  /**
   * Gets the column value LOCK_MODE.
   *
   * @return the column value.
   */
  public Long getLock_mode()
  {
    return this.lock_mode;
  }

  /**
   * Gets the column value LOCK_NAME.
   *
   * @return the column value.
   */
  public String getLock_name()
  {
    return this.lock_name;
  }

  /**
   * Gets the column value LOCK_OBJECT_NAME.
   *
   * @return the column value.
   */
  public Long getLock_object_name()
  {
    return this.lock_object_name;
  }

  /**
   * Gets the column value LOCK_OBJECT_TYPE.
   *
   * @return the column value.
   */
  public Long getLock_object_type()
  {
    return this.lock_object_type;
  }

  /**
   * Gets the column value LOCK_RELEASE_FLAGS.
   *
   * @return the column value.
   */
  public String getLock_release_flags()
  {
    return this.lock_release_flags;
  }

  /**
   * Gets the column value LOCK_STATUS.
   *
   * @return the column value.
   */
  public Long getLock_status()
  {
    return this.lock_status;
  }

  /**
   * Gets the column value PARTICIPANT_NO.
   *
   * @return the column value.
   */
  public Long getParticipant_no()
  {
    return this.participant_no;
  }

  /**
   * Gets the column value PARTITION_KEY.
   *
   * @return the column value.
   */
  public Long getPartition_key()
  {
    return this.partition_key;
  }

  /**
   * Gets the column value PARTITION_NUMBER.
   *
   * @return the column value.
   */
  public Long getPartition_number()
  {
    return this.partition_number;
  }

  /**
   * Gets the column value TABLE_FILE_ID.
   *
   * @return the column value.
   */
  public Long getTable_file_id()
  {
    return this.table_file_id;
  }

  /**
   * Gets the column value TABLE_NAME.
   *
   * @return the column value.
   */
  public String getTable_name()
  {
    return this.table_name;
  }

  /**
   * Gets the column value TABLE_SCHEMA.
   *
   * @return the column value.
   */
  public String getTable_schema()
  {
    return this.table_schema;
  }

  /**
   * Gets the column value TABLESPACE_NAME.
   *
   * @return the column value.
   */
  public String getTablespace_name()
  {
    return this.tablespace_name;
  }

  /**
   * Sets the column value DEADLOCK_ID.
   */
  public void setDeadlock_id(final Long aDeadlock_id)
  {
    this.deadlock_id = aDeadlock_id;
  }

  /**
   * Sets the column value DEADLOCK_NODE.
   */
  public void setDeadlock_node(final Long aDeadlock_node)
  {
    this.deadlock_node = aDeadlock_node;
  }

  /**
   * Sets the column value EVMON_ACTIVATES.
   */
  public void setEvmon_activates(final Long aEvmon_activates)
  {
    this.evmon_activates = aEvmon_activates;
  }

  /**
   * Sets the column value LOCK_ATTRIBUTES.
   */
  public void setLock_attributes(final String aLock_attributes)
  {
    // The value is stored as given; no "0x" formatting is applied, so callers must supply the hex
    // form themselves if it should match what selectNext produces.
    this.lock_attributes = aLock_attributes;
  }

  /**
   * Sets the column value LOCK_COUNT.
   */
  public void setLock_count(final Long aLock_count)
  {
    this.lock_count = aLock_count;
  }

  /**
   * Sets the column value LOCK_CURRENT_MODE.
   */
  public void setLock_current_mode(final Long aLock_current_mode)
  {
    this.lock_current_mode = aLock_current_mode;
  }

  /**
   * Sets the column value LOCK_ESCALATION.
   */
  public void setLock_escalation(final Long aLock_escalation)
  {
    this.lock_escalation = aLock_escalation;
  }

  /**
   * Sets the column value LOCK_HOLD_COUNT.
   */
  public void setLock_hold_count(final Long aLock_hold_count)
  {
    this.lock_hold_count = aLock_hold_count;
  }

  /**
   * Sets the column value LOCK_MODE.
   */
  public void setLock_mode(final Long aLock_mode)
  {
    this.lock_mode = aLock_mode;
  }

  /**
   * Sets the column value LOCK_NAME.
   */
  public void setLock_name(final String aLock_name)
  {
    // The value is stored as given; the null/"?" rule and the toHexString conversion apply only in
    // selectNext.
    this.lock_name = aLock_name;
  }

  /**
   * Sets the column value LOCK_OBJECT_NAME.
   */
  public void setLock_object_name(final Long aLock_object_name)
  {
    this.lock_object_name = aLock_object_name;
  }

  /**
   * Sets the column value LOCK_OBJECT_TYPE.
   */
  public void setLock_object_type(final Long aLock_object_type)
  {
    this.lock_object_type = aLock_object_type;
  }

  /**
   * Sets the column value LOCK_RELEASE_FLAGS.
   */
  public void setLock_release_flags(final String aLock_release_flags)
  {
    // The value is stored as given, with no "0x" formatting, unlike the value set in selectNext.
    this.lock_release_flags = aLock_release_flags;
  }

  /**
   * Sets the column value LOCK_STATUS.
   */
  public void setLock_status(final Long aLock_status)
  {
    this.lock_status = aLock_status;
  }

  /**
   * Sets the column value PARTICIPANT_NO.
   */
  public void setParticipant_no(final Long aParticipant_no)
  {
    this.participant_no = aParticipant_no;
  }

  /**
   * Sets the column value PARTITION_KEY.
   */
  public void setPartition_key(final Long aPartition_key)
  {
    this.partition_key = aPartition_key;
  }

  /**
   * Sets the column value PARTITION_NUMBER.
   */
  public void setPartition_number(final Long aPartition_number)
  {
    this.partition_number = aPartition_number;
  }

  /**
   * Sets the column value TABLE_FILE_ID.
   */
  public void setTable_file_id(final Long aTable_file_id)
  {
    this.table_file_id = aTable_file_id;
  }

  /**
   * Sets the column value TABLE_NAME.
   */
  public void setTable_name(final String aTable_name)
  {
    this.table_name = aTable_name;
  }

  /**
   * Sets the column value TABLE_SCHEMA.
   */
  public void setTable_schema(final String aTable_schema)
  {
    this.table_schema = aTable_schema;
  }

  /**
   * Sets the column value TABLESPACE_NAME.
   */
  public void setTablespace_name(final String aTablespace_name)
  {
    this.tablespace_name = aTablespace_name;
  }

  /**
   * @return Returns the dATA_PARTITION_ID.
   */
  public Long getData_partition_id()
   {
     return data_partition_id;
   }

  /**
   * @param aData_partition_id The dATA_PARTITION_ID to set.
   */
  public void setData_partition_id(final Long aData_partition_id)
   {
     this.data_partition_id = aData_partition_id;
   }

  /**
   * @return Returns the nODE_NUMBER.
   */
  public Long getNode_number()
   {
     return node_number;
   }

  /**
   * @param aNode_number The nODE_NUMBER to set.
   */
  public void setNode_number(final Long aNode_number)
   {
     this.node_number = aNode_number;
   }

}
