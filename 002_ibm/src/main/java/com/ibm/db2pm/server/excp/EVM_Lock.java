/*
 * Holds one lock's attributes for a deadlock event. Instances are appended to an EVM_DlConnEvent
 * through addLockElement and read back from its lock list. Many fields share names with fields of
 * EVM_DlConnEvent, but they are separate fields, so setting a value here does not change the
 * event's copy. Each attribute is a boxed Long or a String that stays null until its setter runs,
 * and each setter stores its argument without checks.
 */
package com.ibm.db2pm.server.excp;

/**
 * Package-private and extends EVM_ElementHeader, so each lock carries its own size, element and
 * type values, independent of the enclosing event's header.
 */
class EVM_Lock extends EVM_ElementHeader {

    /**
     * Getters return null for any attribute never set. Unboxing that result, for instance long p =
     * getData_partition_id(), throws a NullPointerException.
     */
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
    private String lock_name;
    private Long lock_object_name;
    private Long lock_object_type;
    private String lock_release_flags;
    /**
     * lock_status, node_number and table_file_id have no counterpart field in EVM_DlConnEvent, so
     * these values can be read only from the locks in its list.
     */
    private Long lock_status;
    private Long node_number;
    private Long participant_no;
    private Long table_file_id;
    private String table_name;
    private String table_schema;
    private String tablespace_name;

    /**
     * Constructor for EVM_Lock
     */
    public EVM_Lock() {
        // Leaves every field of this class null. The inherited header fields start at 0 from their
        // primitive defaults.
        super();
    }

    /**
     * @return attribute DATA_PARTITION_ID
     */
    public Long getData_partition_id() {
        return data_partition_id;
    }
    /**
     * Setters accept null, which clears a value that was set before.
     */
    public void setData_partition_id(Long value) {
        this.data_partition_id = value;
    }

    /**
     * @return attribute DEADLOCK_ID
     */
    public Long getDeadlock_id() {
        return deadlock_id;
    }
    public void setDeadlock_id(Long value) {
        this.deadlock_id = value;
    }

    /**
     * @return attribute DEADLOCK_NODE
     */
    public Long getDeadlock_node() {
        return deadlock_node;
    }
    public void setDeadlock_node(Long value) {
        this.deadlock_node = value;
    }

    /**
     * @return attribute EVMON_ACTIVATES
     */
    public Long getEvmon_activates() {
        return evmon_activates;
    }
    public void setEvmon_activates(Long value) {
        this.evmon_activates = value;
    }

    /**
     * @return attribute LOCK_ATTRIBUTES
     */
    public String getLock_attributes() {
        return lock_attributes;
    }
    public void setLock_attributes(String value) {
        this.lock_attributes = value;
    }

    /**
     * @return attribute LOCK_COUNT
     */
    public Long getLock_count() {
        return lock_count;
    }
    public void setLock_count(Long value) {
        this.lock_count = value;
    }

    /**
     * @return attribute LOCK_CURRENT_MODE
     */
    public Long getLock_current_mode() {
        return lock_current_mode;
    }
    public void setLock_current_mode(Long value) {
        this.lock_current_mode = value;
    }

    /**
     * @return attribute LOCK_ESCALATION
     */
    public Long getLock_escalation() {
        return lock_escalation;
    }
    public void setLock_escalation(Long value) {
        this.lock_escalation = value;
    }

    /**
     * @return attribute LOCK_HOLD_COUNT
     */
    public Long getLock_hold_count() {
        return lock_hold_count;
    }
    public void setLock_hold_count(Long value) {
        this.lock_hold_count = value;
    }

    /**
     * @return attribute LOCK_MODE
     */
    public Long getLock_mode() {
        return lock_mode;
    }
    public void setLock_mode(Long value) {
        this.lock_mode = value;
    }

    /**
     * @return attribute LOCK_NAME
     */
    public String getLock_name() {
        return lock_name;
    }
    public void setLock_name(String value) {
        this.lock_name = value;
    }

    /**
     * @return attribute LOCK_OBJECT_NAME
     */
    public Long getLock_object_name() {
        return lock_object_name;
    }
    /**
     * Held as a Long rather than text, unlike table_name and tablespace_name, so callers get a
     * number here.
     */
    public void setLock_object_name(Long value) {
        this.lock_object_name = value;
    }

    /**
     * @return attribute LOCK_OBJECT_TYPE
     */
    public Long getLock_object_type() {
        return lock_object_type;
    }
    public void setLock_object_type(Long value) {
        this.lock_object_type = value;
    }

    /**
     * @return attribute LOCK_RELEASE_FLAGS
     */
    public String getLock_release_flags() {
        return lock_release_flags;
    }
    public void setLock_release_flags(String value) {
        this.lock_release_flags = value;
    }

    /**
     * @return attribute LOCK_STATUS
     */
    public Long getLock_status() {
        return lock_status;
    }
    public void setLock_status(Long value) {
        this.lock_status = value;
    }

    /**
     * @return attribute NODE_NUMBER
     */
    public Long getNode_number() {
        return node_number;
    }
    public void setNode_number(Long value) {
        this.node_number = value;
    }

    /**
     * @return attribute PARTICIPANT_NO
     */
    public Long getParticipant_no() {
        return participant_no;
    }
    public void setParticipant_no(Long value) {
        this.participant_no = value;
    }

    /**
     * @return attribute TABLE_FILE_ID
     */
    public Long getTable_file_id() {
        return table_file_id;
    }
    /**
     * A boxed Long, so values beyond the int range, such as 3000000000, are stored without loss.
     */
    public void setTable_file_id(Long value) {
        this.table_file_id = value;
    }

    /**
     * @return attribute TABLE_NAME
     */
    public String getTable_name() {
        return table_name;
    }
    public void setTable_name(String value) {
        this.table_name = value;
    }

    /**
     * @return attribute TABLE_SCHEMA
     */
    public String getTable_schema() {
        return table_schema;
    }
    public void setTable_schema(String value) {
        this.table_schema = value;
    }

    /**
     * @return attribute TABLESPACE_NAME
     */
    public String getTablespace_name() {
        return tablespace_name;
    }
    /**
     * Stored as given with no trimming, like table_name and table_schema, so trailing blanks in
     * the caller's value remain.
     */
    public void setTablespace_name(String value) {
        this.tablespace_name = value;
    }
}
