package com.ibm.db2pm.server.excp;

/**
 * Header record of an event monitor log. It extends EVM_ElementHeader, so it also carries type,
 * size and element.
 */
class EVM_LogHeader extends EVM_ElementHeader {
    /**
     * codepage_id and territory_code are ints stored without range checks.
     */
    private int codepage_id;
    private int territory_code;
    /**
     * byte_order and version are longs here, while EVM_StreamHeader keeps byteOrder as an int.
     * Moving a value between the two needs a cast.
     */
    private long byte_order;
    private long version;
    private String event_monitor_name;
    /**
     * The node count is stored as given. 0 is both the default and a possible stored value.
     */
    private long num_nodes_in_db2_instance;
    private String server_instance_name;
    private String server_prdid;
    
    public EVM_LogHeader() {}

    public long getByte_order() {
		return byte_order;
	}
	public int getCodepage_id() {
		return codepage_id;
	}
	/**
	 * @return Returns the event_monitor_name.
	 */
	public String getEvent_monitor_name() {
		return event_monitor_name;
	}
	/**
	 * @return Returns the num_nodes_in_db2_instance.
	 */
	public long getNum_nodes_in_db2_instance() {
		return num_nodes_in_db2_instance;
	}
	/**
	 * @return Returns the server_instance_name.
	 */
	public String getServer_instance_name() {
		return server_instance_name;
	}
	/**
	 * @return Returns the server_prdid.
	 */
	public String getServer_prdid() {
		return server_prdid;
	}
	public int getTerritory_code() {
		return territory_code;
	}
	public long getVersion() {
		return version;
	}
    /**
	 * @param byte_order The byte_order to set.
	 */
	public void setByte_order(long newByte_order) {
		this.byte_order = newByte_order;
	}
	/**
	 * @param codepage_id The codepage_id to set.
	 */
	public void setCodepage_id(int newCodepage_id) {
		this.codepage_id = newCodepage_id;
	}
	/**
	 * @param event_monitor_name The event_monitor_name to set.
	 */
	public void setEvent_monitor_name(String newEvent_monitor_name) {
		this.event_monitor_name = newEvent_monitor_name;
	}
	/**
	 * @param num_nodes_in_db2_instance The num_nodes_in_db2_instance to set.
	 */
	public void setNum_nodes_in_db2_instance(long newNum_nodes_in_db2_instance) {
		this.num_nodes_in_db2_instance = newNum_nodes_in_db2_instance;
	}
	/**
	 * @param server_instance_name The server_instance_name to set.
	 */
	public void setServer_instance_name(String newServer_instance_name) {
		this.server_instance_name = newServer_instance_name;
	}
	/**
	 * @param server_prdid The server_prdid to set.
	 */
	public void setServer_prdid(String newServer_prdid) {
		this.server_prdid = newServer_prdid;
	}
	/**
	 * @param territory_code The territory_code to set.
	 */
	public void setTerritory_code(int newTerritory_code) {
		this.territory_code = newTerritory_code;
	}
	/**
	 * @param version The version to set.
	 */
	public void setVersion(long newVersion) {
		this.version = newVersion;
	}
}
