package com.ibm.db2pm.server.excp;

/**
 * Header of an event monitor log. Unlike the event classes, its numeric fields are primitives, so
 * unset values read as 0 rather than null.
 */
class EVM_LogHeader extends EVM_ElementHeader {

    /**
     * Kept as the raw value passed to the setter. Nothing in this class uses it to decide how
     * bytes are ordered.
     */
    private long byte_order;
    /**
     * codepage_id and territory_code are int while the other numbers are long. Values passed in
     * must fit the narrower type.
     */
    private int codepage_id;
    private String event_monitor_name;
    private long num_nodes_in_db2_instance;
    private String server_instance_name;
    private String server_prdid;
    private int territory_code;
    private long version;

    /**
     * All fields start at 0 or null; only the setters fill them.
     */
    public EVM_LogHeader() {
        super();
    }

    /**
     * @return byte_order as long
     */
    public long getByte_order() {
        return byte_order;
    }
    /**
     * @return returns the codepage_id
     */
    public int getCodepage_id() {
        return codepage_id;
    }
    /**
     * @return returns the event_monitor_name
     */
    public String getEvent_monitor_name() {
        return event_monitor_name;
    }
    /**
     * @return returns the num_nodes_in_db2_instance
     */
    public long getNum_nodes_in_db2_instance() {
        return num_nodes_in_db2_instance;
    }

    /**
     * @return returns the server_instance_name
     */
    public String getServer_instance_name() {
        return server_instance_name;
    }
    /**
     * @return returns the server_prdid
     */
    public String getServer_prdid() {
        return server_prdid;
    }
    /**
     * @return returns the territory_code
     */
    public int getTerritory_code() {
        return territory_code;
    }
    /**
     * @return Returns the version.
     */
    public long getVersion() {
        return version;
    }
    /**
     * @param value The byte_order as long
     */
    public void setByte_order(long value) {
        this.byte_order = value;
    }
    /**
     * @param value The codepage_id to set.
     */
    public void setCodepage_id(int value) {
        this.codepage_id = value;
    }
    /**
     * @param value The event_monitor_name to set.
     */
    public void setEvent_monitor_name(String value) {
        this.event_monitor_name = value;
    }
    /**
     * @param value The number nodes in db2 instance to set.
     */
    public void setNum_nodes_in_db2_instance(long value) {
        this.num_nodes_in_db2_instance = value;
    }
    /**
     * @param value The server_instance_name to set.
     */
    public void setServer_instance_name(String value) {
        this.server_instance_name = value;
    }
    /**
     * @param value The server_prdid to set.
     */
    public void setServer_prdid(String value) {
        this.server_prdid = value;
    }
    /**
     * @param value The territory_code to set.
     */
    public void setTerritory_code(int value) {
        this.territory_code = value;
    }
    /**
     * @param value The version to set.
     */
    public void setVersion(long value) {
        this.version = value;
    }
}
