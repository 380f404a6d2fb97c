/*
 * Exposes the toolbar's localized labels and tooltips as constants, each looked up once from a
 * single resource bundle when the class is first initialized. Callers read the fields directly.
 * There is no instance state and no way to reload the values, so a locale change after class
 * loading is not reflected here.
 */
package com.ibm.db2pm.services.swing.toolbar;

import java.util.ResourceBundle;

/**
 * Description:
 * All GUI strings needed by Toolbar and its components.
 *
 */
public final class NLS_TOOLBAR {

    /**
     * Must stay above the constants: static initializers run in textual order, and each constant
     * below dereferences this bundle. The bundle is resolved for the default locale. If it cannot
     * be found, getBundle throws MissingResourceException, which fails initialization of the whole
     * class.
     */
    private static ResourceBundle resNLSB1 = ResourceBundle
            .getBundle("com.ibm.db2pm.services.nls.NLSB1");

    /**
     * Each getString call throws MissingResourceException when its key is absent from the bundle,
     * so one missing key makes every constant in this class unavailable, not just its own.
     */
    public static final String SSORTLABEL = resNLSB1.getString("Sort");

    public static final String SFINDLABEL = resNLSB1.getString("Find");

    public static final String SCUSTCOLLABEL = resNLSB1.getString("Customize_Columns");

    public static final String SSELALLLABEL = resNLSB1.getString("Select_All");

    public static final String SDESELALLLABEL = resNLSB1.getString("Deselect_All");
    
    public static final String SFILTERLABEL = resNLSB1.getString("SCFDFilter");

    public static final String BACKTOOLTIP = resNLSB1.getString("Shows_previous_data");

    public static final String FORWARDTOOLTIP = resNLSB1.getString("Shows_next_data");

    public static final String STARTTOOLTIP = resNLSB1.getString("Shows_data_at_a_specific_d");

    public static final String REFRESHRATETOOLTIP = resNLSB1
            .getString("Specify_autorefresh_rate_(");

    public static final String SLIDERTOOLTIP = resNLSB1.getString("Slide_bar_to_change_timest");

    public static final String COMBOBOXTOOLTIP = resNLSB1.getString("Select_member_or_group");

    public static final String AUTOREFRESHSTARTTOOLTIP = resNLSB1
            .getString("Starts_automatic_refreshin");

    public static final String AUTOREFRESHSTOPTOOLTIP = resNLSB1
            .getString("Stops_automatic_refreshing");

    public static final String HISTORYLEAVETOOLTIP = resNLSB1.getString("Leave_history_mode");

    public static final String HISTORYENTERTOOLTIP = resNLSB1.getString("Enter_history_mode");    

    public static final String HISTORYTEXT = resNLSB1.getString("History");

    public static final String BACKTEXT = resNLSB1.getString("Back");

    public static final String FORWARDTEXT = resNLSB1.getString("Forward");

    public static final String STARTTEXT = resNLSB1.getString("Go");

    public static final String AUTOREFRESHTEXT = resNLSB1.getString("Auto_Refresh");

    public static final String HISTSETTINGTEXT = resNLSB1.getString("History_Settings");

    public static final String AUTOREFSETTINGSTEXT = resNLSB1.getString("Autorefresh_Settings");
    
    public static final String SHOWDSGTEXT = resNLSB1.getString("Show_Data_for...");
    
    public static final String DSGLABELTEXT = resNLSB1.getString("Show_Data_for__");

    public static final String ZOOM_LABEL = resNLSB1.getString("Zoom");

    public static final String SLIDERLEFT_TOOLTIP = resNLSB1.getString("Date/Time_of_the_most_left");

    public static final String SLIDERRIGHT_TOOLTIP = resNLSB1.getString("Date/Time_of_the_most_righ");    
}
