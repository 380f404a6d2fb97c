/*
 * Holds, as static constants, the error texts, panel names and table column titles used by the
 * configuration panels. Almost all of them are read from the NLSB1 resource bundle when the class
 * is initialised, so a missing key makes class initialisation fail. ERR_28 and ERR_29 are fixed
 * English literals.
 */
package com.ibm.db2pm.crd.config;

import java.util.ResourceBundle;

/**
 * NLS texts of the configuration panels.
 */
public final class NLSCRD {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";//$NON-NLS-1$
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");//$NON-NLS-1$

	/**
	 * ERR is a prefix that is joined onto ERR_1.
	 */
	public final static String ERR                  =  resNLSB1.getString("Err_Operation_aborted!_");
	public final static String ERR_1				=  ERR+resNLSB1.getString("Required_data_not_found.");
	public final static String INTERR              	=  resNLSB1.getString("Internal_error__system_sto");
	/**
	 * INTERR is likewise a prefix, joined onto INTERR_14101.
	 */
	public final static String INTERR_14101         = INTERR+ resNLSB1.getString("No_parent_window_found.");
	
	public final static String ERR_9                =  resNLSB1.getString("Inconsistent_data._Correct");
	public final static String ERR_10     	        =  resNLSB1.getString("A_configuration_name_is_re");
	public final static String ERR_11     	        =  resNLSB1.getString("A_data_set_name_is_require");
	public final static String ERR_15	        	=  resNLSB1.getString("Specify_at_least_one_IFCID");
	public final static String ERR_12     	        =  resNLSB1.getString("Wrong_date_format._Correct");
	public final static String ERR_13    	        =  resNLSB1.getString("Specify_a_periodic_excepti");
	public final static String ERR_14    	        =  resNLSB1.getString("Specify_at_least_one_event");
	public final static String ERR_16				=  resNLSB1.getString("A_date_is_required.");
	public final static String ERR_17				=  resNLSB1.getString("Specify_at_least_one_stop_");
	/**
	 * This uses the same key as ERR_13, and ERR_19 uses the same key as ERR_14, so each pair shows
	 * identical text.
	 */
	public final static String ERR_18				=  resNLSB1.getString("Specify_a_periodic_excepti");
	public final static String ERR_19				=  resNLSB1.getString("Specify_at_least_one_event");
	public final static String ERR_20				=  resNLSB1.getString("Specify_a_value_for_number");
	public final static String ERR_21				=  resNLSB1.getString("Missing_time_or_wrong_form");
	public final static String ERR_22				=  resNLSB1.getString("Specify_number_of_records_");	
		
	public final static String ERR_23				=  resNLSB1.getString("Specify_a_value_for_number1");
	public final static String ERR_27				=  resNLSB1.getString("Specify_a_value_between_1_");
	/**
	 * These two texts are literals, so they are not translated through the bundle.
	 */
	public final static String ERR_28				=  "Specify at least one IFCID on Data panel.";
	public final static String ERR_29				=  "Specify a value between 8 KB and 1024 KB (in 4 KB increments) for OP Buffer size.";
	
	public final static String ERR_24				=  resNLSB1.getString("crdCcexists");
	public final static String ERR_25	 			=  resNLSB1.getString("crdDelete");
	public final static String ERR_26				=  resNLSB1.getString("Specify_at_least_one_IFCID1");
	
	public final static String PANELNAME_DEST		=  resNLSB1.getString("crdTabNames");
    public final static String PANELNAME_DATA		=  resNLSB1.getString("crdTabData");
    public final static String PANELNAME_QUALI		=  resNLSB1.getString("crdTabQuali");
    public final static String PANELNAME_START      =  resNLSB1.getString("crdTabStart");
    public final static String PANELNAME_STOP       =  resNLSB1.getString("crdTabStop");
    public final static String PANELNAME_TRACE		=  resNLSB1.getString("crdTabTrace");
    
    public final static String TABLECOL_NAME		=  resNLSB1.getString("Name");
    public final static String TABLECOL_CHGDAT		=  resNLSB1.getString("crdCfgsChgDat");
    public final static String TABLECOL_OUTDATSET	=  resNLSB1.getString("crdCfgsDS");
    public final static String TABLECOL_DISPO		=  resNLSB1.getString("crdCfgsDisp");
    
    /**
     * These use the same keys, "crdIDlgI" and "crdIDlgDesc", as IFCIDDialog's table headers, so
     * their texts equal those column names.
     */
    public final static String TABLECOL_IFCID       =  resNLSB1.getString("crdIDlgI");
	public final static String TABLECOL_DESCR       =  resNLSB1.getString("crdIDlgDesc");
	
	/**
	 * The constructor is public, although every member of the class is static.
	 */
	public NLSCRD() {
		super();
	}
}
