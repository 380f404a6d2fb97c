package com.ibm.db2pm.services.message;

/**
 * This interface keeps the list of all used types of messages
 * and should be implemented if any class wants to use one or more
 * of the predefined types of messages.
 *
 */
public interface MessageType
{

	//##################################################
	//	public constants for message types
	//##################################################

	/** Type will be send to refresh data */
	public final static String TYPE_REFRESH = "type_refresh";

	/** Type will be send to prepare a subwindows initialisation */
	public final static String TYPE_SUBWINDOW_INIT = "type_subwindow_init";

	/** Type will be send to start history refresh mode */
	public final static String TYPE_HISTORY_ON = "type_history_on";

	/** Type will be send to stop history refresh mode */
	public final static String TYPE_HISTORY_OFF = "type_history_off";

	/** Type will be send to move ahead one refresh interval */
	public final static String TYPE_HISTORY_GO = "type_history_go";

	/** Type will be send to move one refresh interval backward */
	public final static String TYPE_HISTORY_BACK = "type_history_back";

	/** Type will be send to move one refresh interval forward */
	public final static String TYPE_HISTORY_NEXT = "type_history_next";

	/** Type is send to inform that sliders movement stopped */
	public final static String TYPE_SLIDER_CHANGED = "type_slider_changed";

	/** Type is send to inform that subwindows autorefresh mode is enabled */
	public final static String TYPE_AUTOREFRESH_ON = "type_autorefresh_on";

	/** Type is send to inform that subwindows autorefresh mode is disabled */
	public final static String TYPE_AUTOREFRESH_OFF = "type_autorefresh_off";

	/**Type is send to inform that subwindows autorefresh mode has changed */
	public final static String TYPE_AUTOREFRESH_UPD = "type_autorefresh_upd";

	/**Type is send to inform that datasource subwindows are to be refreshed, if none are, the ready message will be the poster of this message anyway */
	public final static String TYPE_REFRESHDSG = "type_refreshdsg";

	/**Type is send to inform that the selected member has changed */
	public final static String TYPE_CHANGE_MEMBER = "type_change_member";

	/**Type is send to inform that the selected data transfer has begun */
	public final static String TYPE_DATA_TRANSFER_START = "type_data_transfer_start";

	/**Type is send to inform that the data transfer is done */
	public final static String TYPE_DATA_TRANSFER_READY = "type_data_transfer_ready";

	/**Type is send to inform that the data transfer has encountered an error and will not continue */
	public final static String TYPE_DATA_TRANSFER_ERROR = "type_data_transfer_error";

	/**Type is send to inform that the data transfer has timed out */
	public final static String TYPE_DATA_TRANSFER_TIMEOUT = "type_data_transfer_timeout";

	/**Type is send to inform the GUI that the cleanup process is done */
	public final static String TYPE_CLEAN_STATUS = "type_clean_status";

	/**
	 * Type is send to inform that the history TOC
	 * has been received
	 */
	public final static String TYPE_HISTORY_TOC_RECEIVED = "type_history_toc_received";
}
