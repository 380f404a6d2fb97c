/*
 * Holds the values of a log header event record on top of the fields of EventRecordHeader: node
 * count, version, byte order, event monitor name, code page, country code and the server's product
 * and instance names. It has only a no-argument constructor and getters and setters that store and
 * return values with no checks or conversion, so each field stays at zero or null until its setter
 * runs.
 */
package com.ibm.db2pm.load.uwo;

/**
 * Log header event record.
 * 
 */

class LogHeaderEvent extends EventRecordHeader{

    private long num_nodes_in_db2_instance;
    private long version;
    private long byte_order;
    private String event_monitor_name;
    private int codepage_id;
    private int country_code;
    private String server_prdid;
    private String server_instance_name;

    /**
     * Leaves every field at its Java default; callers fill the record through the setters.
     */
    public LogHeaderEvent(){
    }

    public long getByte_order() {
	    return byte_order;
    }

    public int getCodepage_id() {
	    return codepage_id;
    }

    public int getCountry_code() {
	    return country_code;
    }

    public String getEvent_monitor_name() {
	    return event_monitor_name;
    }

    public long getNum_nodes_in_db2_instance() {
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



    public void setByte_order(long newByte_order) {
	    byte_order = newByte_order;
    }

    public void setCodepage_id(int newCodepage_id) {
	    codepage_id = newCodepage_id;
    }

    public void setCountry_code(int newCountry_code) {
	    country_code = newCountry_code;
    }

    public void setEvent_monitor_name(String newEvent_monitor_name) {
	    event_monitor_name = newEvent_monitor_name;
    }

    public void setNum_nodes_in_db2_instance(long newNum_nodes_in_db2_instance) {
	    num_nodes_in_db2_instance = newNum_nodes_in_db2_instance;
    }

    public void setServer_instance_name(String newServer_instance_name) {
	    server_instance_name = newServer_instance_name;
    }

    public void setServer_prdid(String newServer_prdid) {
	    server_prdid = newServer_prdid;
    }

    public void setVersion(long newVersion) {
	    version = newVersion;
    }



}
