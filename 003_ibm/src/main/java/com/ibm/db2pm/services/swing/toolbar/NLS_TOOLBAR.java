/*
 * Loads the toolbar's localized texts from one resource bundle, resolving each once into a public
 * constant while the class is initialized. The bundle is fetched for the default locale at that
 * moment, so later locale changes do not alter these strings. Every lookup runs in a static
 * initializer, so a missing bundle or key makes class initialization fail, and every later access
 * to the class fails too. JTableToolBar reads the label constants as its button tooltips.
 */
package com.ibm.db2pm.services.swing.toolbar;

import java.util.ResourceBundle;

/**
* a class to read the NLS-File for the toolbar package
*/


public final class NLS_TOOLBAR {

  /**
   * This field must stay declared above every constant that reads it, because static initializers
   * run in source order and a lookup placed before it would find the field still null.
   */
  private static ResourceBundle resNLSB1 = 
                ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  
  /**
   * Tooltip for the sort button; the labels that follow serve the find, customize-columns,
   * select-all and deselect-all buttons the same way.
   */
  public final static String  SSORTLABEL = 
     resNLSB1.getString("Sort");

  public final static String  SFINDLABEL =
     resNLSB1.getString("Find"); 
     
  public final static String  SCUSTCOLLABEL =
     resNLSB1.getString("Customize_Columns");

  public final static String  SSELALLLABEL =
     resNLSB1.getString("Select_All");

  public final static String  SDESELALLLABEL =
     resNLSB1.getString("Deselect_All");
     
  /**
   * JTableToolBar shows this as the tooltip of the button it builds for the QUALIFY flag.
   */
  public final static String  SFILTERLABEL =
     resNLSB1.getString("SCFDFilter");

  public final static String  BACKTOOLTIP =
     resNLSB1.getString("Shows_previous_data");

  public final static String  FORWARDTOOLTIP =
     resNLSB1.getString("Shows_next_data"); 

  public final static String  STARTTOOLTIP =
     resNLSB1.getString("Shows_data_at_a_specific_d");

  /**
   * Keys are matched exactly, so trailing characters such as the parenthesis here must appear in
   * the bundle as written.
   */
  public final static String  REFRESHRATETOOLTIP =
     resNLSB1.getString("Specify_autorefresh_rate_(");

  public final static String  SLIDERTOOLTIP =
     resNLSB1.getString("Slide_bar_to_change_timest"); 

  public final static String  COMBOBOXTOOLTIP =
     resNLSB1.getString("Select_member_or_group");

  public final static String  AUTOREFRESHSTARTTOOLTIP =
     resNLSB1.getString("Starts_automatic_refreshin");

  public final static String  AUTOREFRESHSTOPTOOLTIP =
     resNLSB1.getString("Stops_automatic_refreshing");

  public final static String  HISTORYLEAVETOOLTIP =
     resNLSB1.getString("Leave_history_mode");

  public final static String  HISTORYENTERTOOLTIP =
     resNLSB1.getString("Enter_history_mode");

  /**
   * This key is distinct from TB_History, which is read for MODE_HISTORY below, so the two texts
   * can be translated differently.
   */
  public final static String  HISTORYTEXT =
     resNLSB1.getString("History");
 
  public final static String  BACKTEXT =
     resNLSB1.getString("Back");
 
  public final static String  FORWARDTEXT =
     resNLSB1.getString("Forward");
 
  public final static String  AUTOREFRESHTEXT =
     resNLSB1.getString("Auto_Refresh");
 
  public final static String  HISTSETTINGTEXT =
     resNLSB1.getString("History_Settings");
 
  public final static String  AUTOREFSETTINGSTEXT =
     resNLSB1.getString("Autorefresh_Settings");
     
  /**
   * This key and the one below differ only in their ending and are separate bundle entries.
   */
  public final static String  SHOWDSGTEXT =
     resNLSB1.getString("Show_Data_for...");

  public final static String  DSGLABELTEXT =
     resNLSB1.getString("Show_Data_for__");

  public final static String ZOOM_LABEL =
     resNLSB1.getString("Zoom");

  public final static String SLIDERLEFT_TOOLTIP =
    resNLSB1.getString("Date/Time_of_the_most_left");

  public final static String SLIDERRIGHT_TOOLTIP =
    resNLSB1.getString("Date/Time_of_the_most_righ");
    

  public final static String  SYSOVW_TOOLBAR_TOOLTIPTEXT =
    resNLSB1.getString("SYSOVW_TOOLBAR_TOOLTIPTEXT");

  /**
   * Labels and choices of the mode, refresh and processing selections, and the interval units.
   */
  public final static String  MODE_LABEL =
     resNLSB1.getString("TB_Mode");

  /**
   * The mode choices follow their label, and the refresh and processing groups below use the same
   * label-then-choices order.
   */
  public final static String  MODE_ONLINE =
     resNLSB1.getString("TB_Online");

  public final static String  MODE_RECENT =
     resNLSB1.getString("TB_Recent");

  public final static String  MODE_HISTORY =
     resNLSB1.getString("TB_History");

  public final static String  REFRESH_LABEL =
     resNLSB1.getString("TB_Refresh");

  public final static String  REFRESH_AUTOMATIC =
     resNLSB1.getString("TB_Automatic");

  public final static String  REFRESH_MANUAL =
     resNLSB1.getString("TB_Manual");

  public final static String  REFRESH_OFF =
     resNLSB1.getString("TB_Off");

  public final static String  TOOLTIP_REFRESH =
     resNLSB1.getString("TB_Refresh_rate");

  public final static String  PROCESSING_LABEL =
     resNLSB1.getString("TB_Processing");

  public final static String  PROCESSING_REGULAR =
     resNLSB1.getString("TB_Regular");

  public final static String  PROCESSING_DELTA =
     resNLSB1.getString("TB_Delta");

  public final static String  PROCESSING_INTERVAL =
     resNLSB1.getString("TB_Interval");

  public final static String  FROM_LABEL =
     resNLSB1.getString("TB_From");

  public final static String  TO_LABEL =
     resNLSB1.getString("TB_To");

  public final static String  LAST =
     resNLSB1.getString("TB_Last");

  public final static String  SINCE =
     resNLSB1.getString("TB_Since");

  public final static String  AGGREGATION =
     resNLSB1.getString("TB_Aggregation");

  public final static String  MONITORED_PARTITION_LABEL =
     resNLSB1.getString("TB_Monitored_partition_set");

  /**
   * Singular and plural unit words are separate entries. Nothing here picks between them by count,
   * so callers must choose, for example 1 day versus 2 days.
   */
  public final static String  DAY =
     resNLSB1.getString("TB_day");

  public final static String  DAYS =
     resNLSB1.getString("TB_days");

  public final static String  HOUR =
     resNLSB1.getString("TB_hour");

  public final static String  HOURS =
     resNLSB1.getString("TB_hours");

  public final static String  MINUTE =
     resNLSB1.getString("TB_minute");

  public final static String  MINUTES =
     resNLSB1.getString("TB_minutes");
 }
