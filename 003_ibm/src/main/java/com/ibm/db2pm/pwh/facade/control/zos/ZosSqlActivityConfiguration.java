package com.ibm.db2pm.pwh.facade.control.zos;

import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStepConfigurationTrace;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_SqlActivity;
import com.ibm.db2pm.pwh.conf.control.GUI_SqlActivityTrace;
import com.ibm.db2pm.pwh.conf.util.TraceCommandModifier;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.facade.control.PWHProcessConfiguration;
import com.ibm.db2pm.pwh.model.PWH_Exception;

import java.util.Iterator;

/**
 * Holds the settings of a z/OS SQL activity data collection and copies them into the collect step
 * and report step entities.
 */
public class ZosSqlActivityConfiguration extends PWHProcessConfiguration {

	public static final String COPYRIGHT =  "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * The data collection time
	 */
	protected Integer elapsedTime = null;
	
	
	/**
	 * The number of records to be collected.
	 * It can be null to indicate that the info was not set
	 */
	protected Integer recordsCollected = null;
	
	
	protected boolean showWorkloadHilite = false;
	
	
	protected boolean showWorkloadIO = false;
	
	
	protected boolean showWorkloadScan = false;
	
	
	protected boolean showWorkloadHostVariables = false;
	
	
	protected boolean showSqlStmtNegRc = false;
	
	
	protected byte[] luwId = null;
	
	
	protected String dsgMemberName = null;
	
	/**
	 * Appended to every trace command as AUTHID(value); verify rejects null or blank values.
	 */
	protected String primaryAuthorization = null;
	
	protected String requestingLocation = null;	
	
	
	
	/**
	 * ResError code returned by the verify method
	 * in case the elapsed time is missing
	 * or not positive.
	 */
	public static final int VERIFY_ERROR_ELAPSED_TIME = -1;
	
	
	/**
	 * ResError code returned by the verify method
	 * in case the number of records to be collected
	 * is not positive.
	 */
	public static final int VERIFY_ERROR_RECORDS_COLLECTED = -2;
	
	
	/**
	 * ResError code returned by the verify method
	 * in case the authorization has not been specified.
	 */
	public static final int VERIFY_ERROR_PRIM_AUTH = -3;
	
	
	/**
	 * Something to be used to wrap values.
	 */
	protected static String KEYWORD_OPEN_PARENTHESIS = "("; 
	
	
	/**
	 * Something to be used to wrap values.
	 */
	protected static String KEYWORD_CLOSE_PARENTHESIS= ")";
	
	
	/**
	 * The keyword for the primary authorization value
	 */
	protected static String KEYWORD_AUTHID = " AUTHID";
	
	
	/**
	 * The keyword for the location value
	 */
	protected static String KEYWORD_LOCATION = " LOCATION"; 
	
	
	/**
	 * Location value treated as not set
	 */
	protected static String LOCATION_VALUE_NA = "N/A";
	
	
	/**
	 * Location value treated as not set
	 */
	protected static String LOCATION_VALUE_NP = "N/P";
	
	
	/**
	 * Location value treated as not set
	 */
	protected static String LOCATION_VALUE_NC = "N/C";
	
	
	/**
	 * Fallback template id, used when the system property is absent or does not parse as a long.
	 */
	private static final long DEFAULT_TEMPLATE_SQLACTIVITY_TRACE_ID = -52L;
	
	private static long templateSqlId;
	
	
	/**
	 * Template id of the SQL activity trace,
	 * can be overridden by the system property
	 * pwh.templateSqlTraceZos
	 */
	public static final Long TEMPLATE_SQLACTIVITY;
	
	static {
		templateSqlId = DEFAULT_TEMPLATE_SQLACTIVITY_TRACE_ID;
		String strTemplateSql = System.getProperty("pwh.templateSqlTraceZos");
		if (strTemplateSql != null) {
			try {
				// Surrounding whitespace in the property is tolerated before parsing.
				templateSqlId = Long.parseLong(strTemplateSql.trim());
			} catch (Exception e) {
				// Any parse failure falls back to the default instead of failing class
				// initialisation.
				templateSqlId = DEFAULT_TEMPLATE_SQLACTIVITY_TRACE_ID;
			}
		}
		TEMPLATE_SQLACTIVITY = new Long(templateSqlId);
	}

	/**
	 * The constructor
	 */
	public ZosSqlActivityConfiguration(Long processTemplateId) throws PWH_Exception {
		// The template id comes from the caller; verifyTemplateId accepts only
		// TEMPLATE_SQLACTIVITY.
		super(processTemplateId);
	}

	
	
	/**
	 * Assigns the custom object data to a {@link GUIEntity} object. 
	 * 
	 * @param guiEntity A {@link GUIEntity} object
	 */
	public void assignToGUI(GUIEntity guiEntity) {
		
		if (guiEntity instanceof GUI_CrdStep) {
			
			// tracecmdmodifier is not used out of this context!
			TraceCommandModifier traceCmdModifier = null;
			/*
			 * the modifier is only needed to add the
			 * host variables IFCID to the trace cmd
			 */
			if (showWorkloadHostVariables)
				traceCmdModifier = new TraceCommandModifier();
			
			// The elapsed time is always assigned, while the record count is assigned only when it
			// was set.
			guiEntity.setInteger("CRD_ELAPSED_TIME", elapsedTime);
			
			if (recordsCollected != null)
				guiEntity.setInteger("CRD_REC_COLLECTED", recordsCollected);
			
			guiEntity.setCharacter("CRD_GLOBAL", GUI_CrdStep.CRD_GLOBAL_NO);
			guiEntity.setString("CRD_DSMBR", dsgMemberName);
			guiEntity.setBinaryData("CRD_LUWID", luwId);		
			
			for (Iterator iterTraceCmd = ((GUI_CrdStep) guiEntity).vectorGuiCrdStepConfTrace.iterator(); iterTraceCmd.hasNext();) {
				GUI_CrdStepConfigurationTrace guiCrdStepConfigTrace = (GUI_CrdStepConfigurationTrace) iterTraceCmd.next();
				StringBuffer strBufTraceCmd = new StringBuffer(guiCrdStepConfigTrace.getString("CRDT_TRACE"));
				// Example: "START TRACE(P) CLASS(30)" becomes "START TRACE(P) CLASS(30)
				// AUTHID(USER1)"; the keyword's leading space separates it from the command.
				if (requestingLocation != null)
					strBufTraceCmd.append(
						KEYWORD_LOCATION +
							KEYWORD_OPEN_PARENTHESIS +
								requestingLocation +
							KEYWORD_CLOSE_PARENTHESIS
					);
				strBufTraceCmd.append(
					KEYWORD_AUTHID + 
						KEYWORD_OPEN_PARENTHESIS + 
							primaryAuthorization + 
						KEYWORD_CLOSE_PARENTHESIS					
				);
				
				if (showWorkloadHostVariables){
					
					// The modifier is only created and used when host variables are requested, and
					// it parses the command with AUTHID already appended.
					traceCmdModifier.tokenize(strBufTraceCmd.toString());
					String traceType = traceCmdModifier.getTraceType();
										
					// Only performance traces take the rebuilt command; other trace types keep the
					// command with just the LOCATION and AUTHID keywords appended.
					if ("P".equals(traceType) || "PERFM".equals(traceType)) {
						/*
						 * for performance traces of class 30, 31 or 32
						 * IFCID 247 is added
						 */
						if (traceCmdModifier.isClassSpecified("30") ||
							traceCmdModifier.isClassSpecified("31") ||
							traceCmdModifier.isClassSpecified("32"))
						traceCmdModifier.addIFCID("247");	
					
						
						strBufTraceCmd = new StringBuffer(traceCmdModifier.getTraceCmd());
					}													
				}
				guiCrdStepConfigTrace.setString("CRDT_TRACE", strBufTraceCmd.toString());
			}
			
		}
		
		if (guiEntity instanceof GUI_ReportStep) {
			
			
			GUI_SqlActivity guiSqlActivity = ((GUI_ReportStep) guiEntity).getSqlActivityReportSet();
			
			if (guiSqlActivity != null){
				
				GUI_SqlActivityTrace guiSqlActivityTrace = guiSqlActivity.getTraceSubcommand();
		
				// Restricts the report to statements with a negative SQL code.
				if (showSqlStmtNegRc)
					guiSqlActivityTrace.setString("BC_INCLUDE", "SQLCODE ( LT(0) )");
				
				// Each keyword carries a trailing space except SCAN, which comes last, e.g. HILITE
				// with SCAN gives "HILITE SCAN" and VARS alone gives "VARS ".
				StringBuffer workload = new StringBuffer(); 
				
				if (showWorkloadHostVariables){
					workload.append("VARS"); workload.append(" ");
				}
				
				if (showWorkloadHilite){
					workload.append("HILITE"); workload.append(" ");
				}
		
				if (showWorkloadIO){
					workload.append("IO"); workload.append(" ");
				}
				
				if (showWorkloadScan)
					workload.append("SCAN");
				
		
				// With all four options the string is "VARS HILITE IO SCAN", 19 characters; with
				// none, an empty string is assigned.
				if (workload != null && workload.length() <= 100)
					guiSqlActivityTrace.setString("BC_WORKLOAD", workload.toString());
				
			}	
		
		}
	}
	

	/**
	 * Checks whether the template id is the
	 * SQL activity template id
	 * 
	 * @return The result of the operation
	 */
	protected boolean verifyTemplateId() {
		if (templateId == null)
			return false;
		
		if (TEMPLATE_SQLACTIVITY.equals(templateId))
			return true;
		
		return false;
		
	}
	
	
	/**
	 * Validates the custom object data against some predefined rules.
	 * 
	 * @return An integer value representing the verification result:
	 * If the return code is 0, no error occurred. Errors are either coming from a
	 * {@link GUIEntity} object or otherwise from the methods and
	 * constants of the {@link ZosSqlActivityConfiguration} class
	 */
	public int verify() {
		
		int res = super.verify();
		
		if (res == 0) {

			// Zero and negative values are rejected as well as a missing value.
			if (elapsedTime == null || elapsedTime.intValue() <= 0)
				return VERIFY_ERROR_ELAPSED_TIME;
			
			if (primaryAuthorization == null)
				return VERIFY_ERROR_PRIM_AUTH;
			
			// The setter already maps blank input to null; this also covers a value placed
			// directly in the protected field.
			if ("".equals(primaryAuthorization.trim()))
				return VERIFY_ERROR_PRIM_AUTH;
			
			// A null record count is accepted and means the count was not set.
			if (recordsCollected != null && recordsCollected.intValue() <= 0) 
				return VERIFY_ERROR_RECORDS_COLLECTED;
		}
		else
			return res;

		return 0;
	}
	
	
	public Integer getElapsedTime() {
		return elapsedTime;
	}
	

	public Integer getRecordsCollected() {
		return recordsCollected;
	}
	
	public boolean isShowSqlStmtNegRc() {
		return showSqlStmtNegRc;
	}

	public boolean isShowWorkloadHilite() {
		return showWorkloadHilite;
	}

	public boolean isShowWorkloadIO() {
		return showWorkloadIO;
	}
	
	public boolean isShowWorkloadScan() {
		return showWorkloadScan;
	}

	public void setElapsedTime(Integer elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public void setRecordsCollected(Integer recordsCollected) {
		this.recordsCollected = recordsCollected;
	}
	
	public void setShowSqlStmtNegRc(boolean showSqlStmtNegRc) {
		this.showSqlStmtNegRc = showSqlStmtNegRc;
	}
	
	public void setShowWorkloadHilite(boolean showWorkloadHilite) {
		this.showWorkloadHilite = showWorkloadHilite;
	}
	
	public void setShowWorkloadIO(boolean showWorkloadIO) {
		this.showWorkloadIO = showWorkloadIO;
	}
	
	public void setShowWorkloadScan(boolean showWorkloadScan) {
		this.showWorkloadScan = showWorkloadScan;
	}
	
	/**
	 * @param showWorkloadHostVariables the showWorkloadHostVariables to set
	 */
	public void setShowWorkloadHostVariables(boolean showWorkloadHostVariables) {
		this.showWorkloadHostVariables = showWorkloadHostVariables;
	}
	
	public String getDsgMemberName() {
		return dsgMemberName;
	}

	
	public byte[] getLuwId() {
		return luwId;
	}

	
	public void setDsgMemberName(String dsgMemberName) {
		this.dsgMemberName = dsgMemberName;
	}

	
	public void setLuwId(byte[] luwId) {
		this.luwId = luwId;
	}
	
	
	public String getPrimaryAuthorization() {
		return primaryAuthorization;
	}

	
	public String getRequestingLocation() {
		return requestingLocation;
	}
	
	
	/**
	 * @param authid When having a string to assign that is 
	 * containing whitespaces only, the authorization is set
	 * to null
	 */
	public void setPrimaryAuthorization(String authid) {
		
		String strAuthid = authid;
		
		if (strAuthid != null)
			strAuthid = strAuthid.trim();
		
		// "".equals(null) is false, so null input stays null and only blank input becomes null.
		if ("".equals(strAuthid))
			this.primaryAuthorization = null;
		else
			this.primaryAuthorization = strAuthid;
	
	}
	
	
	/**
	 * When having a string to assign that is
	 * stating that location is 'N/A', 'N/P' or 'N/C',
	 * or that is empty, it is set to null
	 * 
	 * @param location The requesting location
	 */
	public void setRequestingLocation(String location) {
		
		String strLocation = location;
		
		if (strLocation != null)
			strLocation = strLocation.trim();
		
		// Matching ignores case after trimming, so " n/a " is stored as null.
		if (LOCATION_VALUE_NA.equalsIgnoreCase(strLocation) == true ||
				LOCATION_VALUE_NP.equalsIgnoreCase(strLocation) == true ||
				LOCATION_VALUE_NC.equalsIgnoreCase(strLocation) == true ||
				"".equals(strLocation))
			this.requestingLocation = null;
		else
			this.requestingLocation = strLocation;
		
	}



	/**
	 * @return the showWorkloadHostVariables
	 */
	public boolean isShowWorkloadHostVariables() {
		return showWorkloadHostVariables;
	}

}
