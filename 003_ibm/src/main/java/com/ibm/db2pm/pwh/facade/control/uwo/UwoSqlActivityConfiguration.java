/*
 * Holds the settings for an SQL activity process: an elapsed time, a flag for showing static
 * statement text and a single statement filter, added to the inherited instance, database and
 * partition settings. assignToGUI fills whichever of the CRD, CRD trace, load or report step
 * entities it receives. verify runs the parent checks first and then its own. Two template IDs are
 * resolved at class load; the SQL PL template starts with static text hidden and fails verify if
 * static text is set to show.
 */
package com.ibm.db2pm.pwh.facade.control.uwo;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;

import java.util.Date;

/**
 * UwoSqlActivityConfiguration.java
 */

public class UwoSqlActivityConfiguration extends UwoProcessConfiguration
{       
	private static final String COPYRIGHT =
	    Copyright.IBM_COPYRIGHT;
	  /**
	 * UwoSqlActivityConfiguration.java verify constants
	 */
	public static final int VERIFY_ERROR_STATIC_STMT = -1;
	public static final int VERIFY_ERROR_ELAPSED_TIME = -2;
	private static final String EVENTMONITOR_NAME  = "STMT_";
	
	protected String elapsedTime = null;
	protected Character staticStmtText = null;
	
	public static final Character SHOW_STATIC_STMT_TXT = GUI_LoadStep_UWO.LC_STATIC_YES;
	public static final Character HIDE_STATIC_STMT_TXT = GUI_LoadStep_UWO.LC_STATIC_NO;
    
	private static final long DEFAULT_TEMPLATE_SQLACTIVITY_ID =  -503L;
	private static final long DEFAULT_TEMPLATE_SQLPL_ID =  -453L;
	private static long templateSqlId = DEFAULT_TEMPLATE_SQLACTIVITY_ID;
	private static long templateSqlPlId = DEFAULT_TEMPLATE_SQLPL_ID;
	public static final Long TEMPLATE_SQLACTIVITY;
	public static final Long TEMPLATE_SQLPL;
	/**
	 * Uses the same scheme as the buffer pool template IDs: each property is trimmed and parsed,
	 * and the default is kept when parsing fails.
	 */
	static
	{
		String strTemplateSql = System.getProperty("pwh.templateSqlActivity");
		String strTemplateSqlPl = System.getProperty("pwh.templateSqlPl");
		if ( strTemplateSql != null )
		{
			try
			{
				templateSqlId = Long.parseLong(strTemplateSql.trim());
			}
			catch ( Exception e )
			{
				templateSqlId = DEFAULT_TEMPLATE_SQLACTIVITY_ID;
			}
		}
		if ( strTemplateSqlPl != null )
		{
			try
			{
				templateSqlPlId = Long.parseLong(strTemplateSqlPl.trim());
			}
			catch ( Exception e )
			{
				templateSqlPlId = DEFAULT_TEMPLATE_SQLPL_ID;
			}
		}
		TEMPLATE_SQLACTIVITY = new Long(templateSqlId);
		TEMPLATE_SQLPL = new Long(templateSqlPlId);
	}
	
	/**
	 * UwoSqlActivityConfiguration constructor using the SQL activity template.
	 */
	public UwoSqlActivityConfiguration() throws PWH_Exception {
	   // Under this template staticStmtText stays null, so verify returns VERIFY_ERROR_STATIC_STMT
	   // until setStaticStmtText is called.
	   this (TEMPLATE_SQLACTIVITY);
	}
	
	public UwoSqlActivityConfiguration(Long processTemplateId)
		throws PWH_Exception
	{
		super(processTemplateId);
		// Only the SQL PL template presets hidden static text; other templates leave the field
		// null.
		if ( TEMPLATE_SQLPL.equals(processTemplateId))
		{
			staticStmtText = HIDE_STATIC_STMT_TXT;
		}
	}
	//-----------------------------------------------------------------------------
	/**
	 * Replaces the CRD event types with a single entry.
	 */
	private void addCRDEventType(String eventType, String filter)
	{
		// Clearing the list first keeps at most one entry, so the first element read by getFilter
		// is always the value from the latest setFilter call.
		vectorCRDEventType.removeAllElements();
		CRDEventType crdEventType = new CRDEventType(eventType, filter);
		vectorCRDEventType.add(crdEventType);
	}
	//-----------------------------------------------------------------------------
	/**
	 * Assigns the parameters of this configuration to the given GUIEntity.
	 */
	
	@Override
	public void assignToGUI(GUIEntity guiEntity)
	
	{
		String newEvmonName;
		/**
		 * Insert the field of CRDStep.java into the collection GUIEntity_CrdStep.
		 */
		
		if ( guiEntity instanceof GUI_CRDStep_UWO )
		{
			guiEntity.setString("CRDC_DBINSTANCE", dbInstance);
			guiEntity.setString("CRDC_DBNAME", dbName);
			guiEntity.setString("CRDC_ELAPSED_TIME", elapsedTime);
			guiEntity.setString("CRDC_DBPARTITION", partitionSet);
			
			java.util.Date date = new java.util.Date();
            long time = date.getTime();
			// The name carries the current time in milliseconds, for example a time of 12345 gives
			// "STMT_12345", so each call produces a new name.
			newEvmonName = EVENTMONITOR_NAME + time;
			guiEntity.setString("CRDC_EVMONNAME", newEvmonName);
		}
		
		/**
		 * Set the filter 
		 */    
		if ( guiEntity instanceof GUI_CRDStepTrace_UWO )
		{
			// This calls equals on the value of CRDCT_EVENTTYPE, so that field must already be
			// set; only STATEMENTS entries receive the filter.
			if ( guiEntity.getString("CRDCT_EVENTTYPE").equals(EVENT_TYPE_STATEMENTS))
			{
				guiEntity.setString("CRDCT_FILTER", getFilter());
			}
		}
		
		// The type checks are separate ifs rather than else-ifs, so an entity that matches several
		// types is filled by each matching block.
		if ( guiEntity instanceof GUI_LoadStep_UWO )
		{
			guiEntity.setCharacter("LC_STATIC", staticStmtText);
			guiEntity.setString("LC_DBPARTITION", partitionSet);
		}
		
		/**
		 * Insert the field of ReportStep_UWO.java into the collection GUIEntity.
		 */
		
		if ( guiEntity instanceof GUI_ReportStep_UWO )
		{
			guiEntity.setString("RC_DBINSTANCE", dbInstance);
			guiEntity.setString("RC_DBNAME", dbName);
			guiEntity.setString("RC_DBPARTITION", partitionSet);
		}
	}
	
	public String getFilter ()
	{
		CRDEventType crdEventType = null;
		if ( vectorCRDEventType.size() > 0 )
		{
			crdEventType = (CRDEventType) vectorCRDEventType.firstElement();
			return crdEventType.getFilter();
		}	
		// Returns null when setFilter has never been called.
		return null;
	}
	
	public void setFilter(String filter)
	{
		addCRDEventType(EVENT_TYPE_STATEMENTS, filter);
	}
	
	/**
	 * Verifies the parameters of this process configuration instance and
	 * returns the verification result.
	 */
	
	@Override
	public int verify()
	
	{
		int verify;
		
		verify = super.verify();
		if (verify == 0)
		{	
			if ( elapsedTime == null|| "".equals(elapsedTime))
			{
				return VERIFY_ERROR_ELAPSED_TIME;
			}   
			
			// In the shown classes only setFilter adds entries, so it must be called before verify
			// can pass, even if the filter it is given is null.
			if (vectorCRDEventType.isEmpty())
			{
				return VERIFY_ERROR_CRD_EVENT_TYPE;	
			}
			
			if (staticStmtText == null ||
					! ( SHOW_STATIC_STMT_TXT.equals(staticStmtText) ||
							 HIDE_STATIC_STMT_TXT.equals(staticStmtText) ))
			{
				return VERIFY_ERROR_STATIC_STMT;	
			}
			// With the SQL PL template, showing static text is rejected; for example
			// SHOW_STATIC_STMT_TXT returns -1 even though it passed the check above.
			if ( TEMPLATE_SQLPL.equals(templateId) && 
					SHOW_STATIC_STMT_TXT.equals(staticStmtText))
			{
				return VERIFY_ERROR_STATIC_STMT;	
			}
			
			return 0;
		} else
		{
			return verify;
		}
	}
	
	/**
	 * @return java.lang.Character
	 */
	public Character getStaticStmtText ()
	{
		return staticStmtText;
	}
	
	public void setStaticStmtText(Character staticStmtText)
	{
		this.staticStmtText = staticStmtText;
	}
	/**
	 * @return java.lang.String
	 */
	
	public String getElapsedTime() {
		return elapsedTime;
	}
	
	public void setElapsedTime(String newElapsedTime) {
		elapsedTime = newElapsedTime;
	}
	
	@Override
	protected boolean verifyTemplateId()
	{
	    // Accepts only the two IDs resolved at class load, compared by value; a null templateId is
	    // rejected.
	    if ( templateId != null &&
	            (TEMPLATE_SQLACTIVITY.equals(templateId) ||
	              TEMPLATE_SQLPL.equals(templateId)) )
	    {
	        return true;
	    }
	    return false;
	}
	
}     // end class UwoSqlActivityConfiguration
