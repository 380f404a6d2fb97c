/*
 * Collects one connection's part in a deadlock: a flat set of attributes written one by one
 * through setters, plus a growing list of EVM_Lock objects appended with addLockElement. It
 * inherits the size, element and type header from EVM_ElementHeader. Nothing ties the stored
 * counts to the list. setLocks_in_list and setLock_count record whatever value a caller passes,
 * while getLockListSize counts the locks actually added. No setter checks or converts its
 * argument, so each field keeps the exact value or reference last supplied.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * Package-private, so only classes in this package can build or read these events. Every field
 * starts as null except blocking_cursor, which starts at 0.
 */
class EVM_DlConnEvent extends EVM_ElementHeader {

    /**
     * Boxed Long fields stay null until their setter runs. A caller that unboxes a getter's
     * result, for example by assigning getAgent_id() to a long, gets a NullPointerException for
     * any value never set.
     */
    private Long agent_id;
    private String appl_id;
    private String appl_id_holding_lk;
    /**
     * Primitive, unlike the other fields, so an unset value reads back as 0 and cannot be told
     * apart from a stored 0.
     */
    private byte blocking_cursor;
    private String consistency_token;
    private String creator;
    private String cursor_name;
    private Long data_partition_id;
    private Long deadlock_id;
    private Long deadlock_node;
    private Long evmon_activates;
    private String lock_attributes;
    private Long lock_count;
    private Long lock_current_mode;
    private Long lock_escalation;
    private Long lock_hold_count;
    private Long lock_mode;
    private Long lock_mode_requested;
    private String lock_name;
    private Long lock_node;
    private Long lock_object_name;
    private Long lock_object_type;
    private String lock_release_flags;
    /**
     * Timestamp fields hold the very object passed to the setter. Calling setTime on that
     * Timestamp later also changes what the getter returns.
     */
    private Timestamp lock_wait_start_time;
    private Long locks_held;
    private Long locks_in_list;
    private String package_name;
    private String package_version_id;
    private Long participant_no;
    private Long participant_no_holding_lk;
    private Long section_number;
    private String sequence_no;
    private String sequence_no_holding_lk;
    private Timestamp start_time;
    private Long stmt_operation;
    private String stmt_text;
    private Long stmt_type;
    private String table_name;
    private String table_schema;
    private String tablespace_name;

    /* list of locks belonging to this deadlock */
    private Vector locklist;

    /**
     * Constructor for EVM_DlConnEvent
     */
    public EVM_DlConnEvent() {
        super();
        // Created eagerly so that addLockElement and getLockListSize work on a fresh event, where
        // the list size is 0.
        locklist = new Vector();
    }

    /**
     * add a lock to the local deadlock event
     * @param elem new lock element
     */
    public void addLockElement(EVM_Lock elem) {
        // Appends at the end, so the list keeps insertion order. No duplicate check is made, so
        // adding the same lock twice counts it twice. Vector also accepts a null element, which
        // then counts toward the size.
        locklist.addElement(elem);
    }

    /**
     * the current lock list with all locks belonging to the deadlock
     * @return the lock list containing EVM_Lock elements
     */
    public Vector getLockList() {
        // Returns the live Vector, not a copy. Elements a caller adds or removes through it change
        // this event's list and what getLockListSize reports, and because the Vector is raw, any
        // object type can be added that way.
        return locklist;
    }

    /**
     * how many locks belonging to the deadlock
     * @return number of locks in lock list
     */
    public int getLockListSize() {
        // Counts the elements added so far, for example 3 after three addLockElement calls. It
        // does not depend on any locks_in_list value a caller has set.
        return locklist.size();
    }

    /**
     * Each accessor pair below only reads or writes its own field and shares no state with the
     * others. None validates, trims or copies values, so the setters can be called in any order.
     */
    public Long getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(Long value) {
        this.agent_id = value;
    }

    public String getAppl_id() {
        return appl_id;
    }

    public void setAppl_id(String value) {
        this.appl_id = value;
    }

    public String getAppl_id_holding_lk() {
        return appl_id_holding_lk;
    }

    public void setAppl_id_holding_lk(String value) {
        this.appl_id_holding_lk = value;
    }

    public byte getBlocking_cursor() {
        return blocking_cursor;
    }

    /**
     * Takes a byte, so a caller holding an int must cast. Values outside -128 to 127 wrap, for
     * example (byte) 200 is stored as -56.
     */
    public void setBlocking_cursor(byte value) {
        this.blocking_cursor = value;
    }

    public String getConsistency_token() {
        return consistency_token;
    }

    public void setConsistency_token(String value) {
        this.consistency_token = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        this.creator = value;
    }

    public String getCursor_name() {
        return cursor_name;
    }

    public void setCursor_name(String value) {
        this.cursor_name = value;
    }

    public Long getData_partition_id() {
        return data_partition_id;
    }

    public void setData_partition_id(Long value) {
        this.data_partition_id = value;
    }

    public Long getDeadlock_id() {
        return deadlock_id;
    }

    public void setDeadlock_id(Long value) {
        this.deadlock_id = value;
    }

    public Long getDeadlock_node() {
        return deadlock_node;
    }

    public void setDeadlock_node(Long value) {
        this.deadlock_node = value;
    }

    public Long getEvmon_activates() {
        return evmon_activates;
    }

    public void setEvmon_activates(Long value) {
        this.evmon_activates = value;
    }

    public String getLock_attributes() {
        return lock_attributes;
    }

    public void setLock_attributes(String value) {
        this.lock_attributes = value;
    }

    public Long getLock_count() {
        return lock_count;
    }

    public void setLock_count(Long value) {
        this.lock_count = value;
    }

    public Long getLock_current_mode() {
        return lock_current_mode;
    }

    public void setLock_current_mode(Long value) {
        this.lock_current_mode = value;
    }

    public Long getLock_escalation() {
        return lock_escalation;
    }

    public void setLock_escalation(Long value) {
        this.lock_escalation = value;
    }

    public Long getLock_hold_count() {
        return lock_hold_count;
    }

    public void setLock_hold_count(Long value) {
        this.lock_hold_count = value;
    }

    public Long getLock_mode() {
        return lock_mode;
    }

    public void setLock_mode(Long value) {
        this.lock_mode = value;
    }

    public Long getLock_mode_requested() {
        return lock_mode_requested;
    }

    public void setLock_mode_requested(Long value) {
        this.lock_mode_requested = value;
    }

    public String getLock_name() {
        return lock_name;
    }

    public void setLock_name(String value) {
        this.lock_name = value;
    }

    public Long getLock_node() {
        return lock_node;
    }

    public void setLock_node(Long value) {
        this.lock_node = value;
    }

    public Long getLock_object_name() {
        return lock_object_name;
    }

    public void setLock_object_name(Long value) {
        this.lock_object_name = value;
    }

    public Long getLock_object_type() {
        return lock_object_type;
    }

    public void setLock_object_type(Long value) {
        this.lock_object_type = value;
    }

    public String getLock_release_flags() {
        return lock_release_flags;
    }

    public void setLock_release_flags(String value) {
        this.lock_release_flags = value;
    }

    public Timestamp getLock_wait_start_time() {
        return lock_wait_start_time;
    }

    public void setLock_wait_start_time(Timestamp value) {
        this.lock_wait_start_time = value;
    }

    public Long getLocks_held() {
        return locks_held;
    }

    public void setLocks_held(Long value) {
        this.locks_held = value;
    }

    public Long getLocks_in_list() {
        return locks_in_list;
    }

    public void setLocks_in_list(Long value) {
        this.locks_in_list = value;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String value) {
        this.package_name = value;
    }

    public String getPackage_version_id() {
        return package_version_id;
    }

    public void setPackage_version_id(String value) {
        this.package_version_id = value;
    }

    public Long getParticipant_no() {
        return participant_no;
    }

    public void setParticipant_no(Long value) {
        this.participant_no = value;
    }

    public Long getParticipant_no_holding_lk() {
        return participant_no_holding_lk;
    }

    public void setParticipant_no_holding_lk(Long value) {
        this.participant_no_holding_lk = value;
    }

    public Long getSection_number() {
        return section_number;
    }

    public void setSection_number(Long value) {
        this.section_number = value;
    }

    public String getSequence_no() {
        return sequence_no;
    }

    public void setSequence_no(String value) {
        this.sequence_no = value;
    }

    public String getSequence_no_holding_lk() {
        return sequence_no_holding_lk;
    }

    public void setSequence_no_holding_lk(String value) {
        this.sequence_no_holding_lk = value;
    }

    public Timestamp getStart_time() {
        return start_time;
    }

    /**
     * Separate from EVM_StartEvent's own start_time; setting one does not affect the other.
     */
    public void setStart_time(Timestamp value) {
        this.start_time = value;
    }

    public Long getStmt_operation() {
        return stmt_operation;
    }

    public void setStmt_operation(Long value) {
        this.stmt_operation = value;
    }

    public String getStmt_text() {
        return stmt_text;
    }

    /**
     * Stores the text as given, with no length limit and no trimming.
     */
    public void setStmt_text(String value) {
        this.stmt_text = value;
    }

    public Long getStmt_type() {
        return stmt_type;
    }

    public void setStmt_type(Long value) {
        this.stmt_type = value;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String value) {
        this.table_name = value;
    }

    public String getTable_schema() {
        return table_schema;
    }

    public void setTable_schema(String value) {
        this.table_schema = value;
    }

    public String getTablespace_name() {
        return tablespace_name;
    }

    public void setTablespace_name(String value) {
        this.tablespace_name = value;
    }
}
