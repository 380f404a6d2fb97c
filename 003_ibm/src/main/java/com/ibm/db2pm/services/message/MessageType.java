package com.ibm.db2pm.services.message;

/**
 *  Defines constants for the MessageTypes
 */

public interface MessageType
{
   /**
    * used on any action that result in a refresh of a subwindow
    */
   public static final String   TYPE_REFRESH             = "type_refresh";

   /**
    * used by dynamic subwindows when initializing dynamic subwindow row data
    */
   public static final String  TYPE_SUBWINDOW_INIT       = "type_subwindow_init";

   /**
    * used on any action that turns on history
    */
   public static final String  TYPE_HISTORY_ON           = "type_history_on";

   /**
    * used on any action that turns off history
    */
   public static final String  TYPE_HISTORY_OFF          = "type_history_off";


   /** sent on go command combined with history
    */
   public static final String  TYPE_HISTORY_GO            = "type_history_go";

   /** sent on undo command combined with history
    */
   public static final String  TYPE_HISTORY_BACK        = "type_history_back";

   /** sent on redo command combined with history
    */
   public static final String  TYPE_HISTORY_NEXT         = "type_history_next";

   /**
    * This is sent on sliderchanges to tell all viewtypes that they have to refresh
    * from the historydataset !
    */
   public static final String  TYPE_SLIDER_CHANGED     = "type_slider_changed";


   /**
    * used on any action that turns on the autorefresh function
    */
   public static final String   TYPE_AUTOREFRESH_ON          = "type_autorefresh_on";

   /**
    * used on any action that turns off an running autorefresh function or
    * stops the autorefresh function
    */
   public static final String   TYPE_AUTOREFRESH_OFF         = "type_autorefresh_off";

   /**
    * used on any action that updates the properties for the autorefresh function
    */
   public static final String   TYPE_AUTOREFRESH_UPD         = "type_autorefresh_upd";


   /**
    * sent if a DSG update/refresh occurs
    */
   public static final String  TYPE_REFRESHDSG            = "type_refreshdsg";



   /**
    * used if the user changes the member
    */
   public static final String  TYPE_CHANGE_MEMBER            = "type_change_member";

   /**
    * This message is sent on a start of data transfer
    */
   public static final String  TYPE_DATA_TRANSFER_START   = "type_data_transfer_start";

   /**
    * This message is sent after a success data transfer
    */
   public static final String  TYPE_DATA_TRANSFER_READY   = "type_data_transfer_ready";

   /**
    * This message is sent after a error during data transfer
    */
   public static final String  TYPE_DATA_TRANSFER_ERROR   = "type_data_transfer_error";

   /**
    * This message is sent after a timeout during data transfer
    */
   public static final String  TYPE_DATA_TRANSFER_TIMEOUT = "type_data_transfer_timeout";

   /**
    * This message is sent to clean the content of the status bar
    */
   public static final String  TYPE_CLEAN_STATUS   = "type_clean_status";

   /**
    * this message is sent if all toc informations are read & ready
    */
   public static final String  TYPE_HISTORY_TOC_RECEIVED   = "type_history_toc_received";
   
   /**
    * this message is sent if a warning message should be displayed to the user
    */
   public static final String  TYPE_WARNING_MESSAGE   = "type_warning_message";

}
