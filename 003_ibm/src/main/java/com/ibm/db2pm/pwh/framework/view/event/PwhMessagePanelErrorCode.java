package com.ibm.db2pm.pwh.framework.view.event;

import com.ibm.db2pm.services.swing.misc.MessageType;

/**
 * This class represents an error code in the PWH message panel.
 *
 */
public enum PwhMessagePanelErrorCode {

    /**
     * Each constant gives the message type, the message id, the resource bundle name and the text
     * returned by getDefaultMsgText. PwhMessagePanelError treats errors as equal when id and type
     * match, so two constants must not share both.
     */
    NO_WLM_OBJECT_SELECTED(MessageType.ERROR, 8022, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "No WLM object is selected. Select at least one WLM object"),
    NO_PARTITION_SELECTED(MessageType.ERROR, 8010, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Specify at least one database partition."),
    /**
     * The limits named in these texts are message text only. Nothing in this enum checks them.
     */
    EVMON_INVALID_ELAPSED_TIME(MessageType.ERROR, 8023, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Specify an elapsed time between one second and 12 hours"),
    INVALID_HTML_REPORT_SIZE(MessageType.ERROR, 8021, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Specify a valid number between 10 and 99 for the HTML report size."),
    MISSING_EVM_NAME(MessageType.ERROR, 8002, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Specify an event monitor name."),
    MISSING_EVM_FILE_SIZE(MessageType.ERROR, 8024, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Specify a size for the event monitor file."),
    INVALID_EVM_FILE_SIZE(MessageType.ERROR, 8019, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Because the event monitor file size is greater than 20 MB, specify a file size that is a multiple of 10."),
    DB_SELECTED_DOES_NO_EXIST(MessageType.ERROR, 8001, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "The specified database does not exist. Specify the name of an existing database."), 
    
    NO_WLM_OBJECTS_AVAILABLE(MessageType.ERROR, 8025, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Currently no information is available about WLM object definitions."),
    
    DB_SELECTED_IN_CRD_STEP_DOES_NOT_EXIST(MessageType.ERROR, 8026, "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG", "Database does not exist. Select another database in the CRD step.")    
    ;

    /** The copyright statement. */
    private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

    /** The type of the message which the received error corresponds to */
    private final MessageType msgType;

    /** The id of the message which the received error corresponds to */
    private final int msgId;

    /** The name of the properties file which contains the localized message texts */
    private final String propertyFile;

    /** The text of the message which occured */
    private final String defaultMsgText;

    /**
     * Constructor
     *
     * @param msgType The type of the message which the received error corresponds to
     * @param msgId The id of the message which the received error corresponds to
     * @param propertyFile The name of the properties file which contains the localized message texts
     * @param defaultMsgText The text of the message which occured
     */
    private PwhMessagePanelErrorCode(MessageType msgType, int msgId, String propertyFile, String defaultMsgText) {
        // All fields are final and set only here, so every constant's values are fixed.
        this.msgType = msgType;
        this.msgId = msgId;
        this.propertyFile = propertyFile;
        this.defaultMsgText = defaultMsgText;
    }

    public MessageType getMsgType() {
        return msgType;
    }

	public int getMsgId() {
		return msgId;
	}


    public String getPropertyFile() {
        return propertyFile;
    }


    public String getDefaultMsgText() {
        return defaultMsgText;
    }

}
