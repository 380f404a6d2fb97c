/*
 * Carries the fields of the log header record, the first event after the stream header, which
 * EventMonitorFile.readHeader reads and keeps for the whole run. Each field is stored by its
 * setter and returned unchanged by its getter. Two fields have defaults that apply until a setter
 * is called. Event type, size, partition number and LL_ID come from EventRecordHeader.
 */
package com.ibm.db2pm.uwo.load.util;

public class LogHeaderEvent extends EventRecordHeader {

    private long byte_order                = 0;
    private long version                   = 0;
    private String event_monitor_name;
    private int codepage_id                = 0;
    private int country_code               = 0;
    private String server_prdid;
    private String server_instance_name;
    /**
     * Defaults to 1 rather than 0, so a header that never sets this count still reports one.
     */
    private long num_nodes_in_db2_instance = 1;

    public LogHeaderEvent() {
        // The instance name is DB2 until setServer_instance_name replaces it; fields left at 0 or
        // null depend on their setters.
        server_instance_name = "DB2";
    }

    public long getByte_order() {
        return byte_order;
    }
    
    public int getCodepage_id()  {
        return codepage_id;
    }
    
    public int getCountry_code() {
        return country_code;
    }
    
    public String getEvent_monitor_name() {
        return event_monitor_name;
    }
    
    public long getNum_nodes_in_db2_instance()
    {
        return num_nodes_in_db2_instance;
    }
    
    public String getServer_instance_name() {
        return server_instance_name;
    }
    
    public String getServer_prdid() {
        return server_prdid;
    }
    
    public long getVersion() {
        return version;
    }
    
    public void setByte_order(long byte_order) {
        this.byte_order = byte_order;
    }
    
    public void setCodepage_id(int codepage_id) {
        this.codepage_id = codepage_id;
    }
    
    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }
    
    public void setEvent_monitor_name(String event_monitor_name) {
        this.event_monitor_name = event_monitor_name;
    }
    
    public void setNum_nodes_in_db2_instance(long num_nodes_in_db2_instance) {
        this.num_nodes_in_db2_instance = num_nodes_in_db2_instance;
    }
    
    public void setServer_instance_name(String server_instance_name) {
        this.server_instance_name = server_instance_name;
    }
    
    public void setServer_prdid(String server_prdid) {
        this.server_prdid = server_prdid;
    }
    
    public void setVersion(long version) {
        this.version = version;
    }
}
