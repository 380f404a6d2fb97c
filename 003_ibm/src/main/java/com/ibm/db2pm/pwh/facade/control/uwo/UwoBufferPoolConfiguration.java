/*
 * Holds the settings for a buffer pool report process: a report time window, a delta processing
 * flag and a report scope, added to the instance, database and partition settings it inherits.
 * verify runs the parent checks first and adds its own checks only when those pass. assignToGUI
 * copies the settings into a report step entity. The two accepted template IDs are fixed once at
 * class load, from system properties or from defaults, and verifyTemplateId accepts only those
 * two.
 */
package com.ibm.db2pm.pwh.facade.control.uwo;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;

import java.sql.Date;

/**
 * UwoBufferPoolConfiguration.java
 */
public class UwoBufferPoolConfiguration extends UwoProcessConfiguration

{
	  private static final String COPYRIGHT =
		    Copyright.IBM_COPYRIGHT;
/**
 * UwoBufferPoolConfiguration.java report scope constants
 */
public static final byte REPORT_SCOPE_GLOBAL= 1;
public static final byte REPORT_SCOPE_DETAIL = 2;
public static final byte REPORT_SCOPE_BOTH = 3;

/**
 * UwoBufferPoolConfiguration.java verify constants
 */
public static final int VERIFY_ERROR_FROM_TIMESTAMP = -1;
public static final int VERIFY_ERROR_TO_TIMESTAMP = -2;
public static final int VERIFY_ERROR_DELTA_PROCESSING = -3;
public static final int VERIFY_ERROR_REPORT_SCOPE = -4;

protected boolean deltaProcessing = true;
/**
 * Zero means unset, and verify rejects it; any other value outside 1 to 3 passes verify, but
 * assignToGUI then writes no RC_SCOPE.
 */
protected byte reportScope = 0;
protected Date fromTimestamp = null;
protected Date toTimestamp = null;
private static final long DEFAULT_TEMPLATE_BP_TS_ID =  -530L;
private static final long DEFAULT_TEMPLATE_BP_TS_TB_ID =  -560L;
private static long templateBpTsId = DEFAULT_TEMPLATE_BP_TS_ID;
private static long templateBpTsTbId = DEFAULT_TEMPLATE_BP_TS_TB_ID;
public static final Long TEMPLATE_BP_TS;
public static final Long TEMPLATE_BP_TS_TB;
/**
 * Each property, when present, is trimmed and parsed, and an unparsable value falls back to the
 * default; for example " 42 " yields 42, while "abc" leaves -530 for the buffer pool template.
 */
static
{
    String strTemplateBpTs = System.getProperty("pwh.templateBpTs");
    String strTemplateBpTsTb = System.getProperty("pwh.templateBpTsTb");
    if ( strTemplateBpTs != null )
    {
        try
        {
            templateBpTsId = Long.parseLong(strTemplateBpTs.trim());
        }
        catch ( Exception e )
        {
            templateBpTsId = DEFAULT_TEMPLATE_BP_TS_ID;
        }
    }
    if ( strTemplateBpTsTb != null )
    {
        try
        {
            templateBpTsTbId = Long.parseLong(strTemplateBpTsTb.trim());
        }
        catch ( Exception e )
        {
            templateBpTsTbId = DEFAULT_TEMPLATE_BP_TS_TB_ID;
        }
    }
    TEMPLATE_BP_TS = new Long(templateBpTsId);
    TEMPLATE_BP_TS_TB = new Long(templateBpTsTbId);
}
/**
 * UwoBufferPoolConfiguration constructor.
 */
public UwoBufferPoolConfiguration(Long processTemplateId )
	throws PWH_Exception
{
	super(processTemplateId);
}
/**
 * Assigns the parameters of this configuration to the given GUIEntity.
 */
@Override
public void assignToGUI(GUIEntity guiEntity)

{
/**
 * Insert the field of ReportStep_UWO.java into the collection GUIEntity 
 */
	if ( guiEntity instanceof GUI_ReportStep_UWO )
	{
		// A report step whose RC_FORMAT is "G" is only marked obsolete, and none of the fields
		// below are written to it.
		if ( "G".equals(guiEntity.getString("RC_FORMAT")) )
		{
		    ((GUI_ReportStep_UWO)guiEntity).setObsolete(true);
		    return;
		}
	    guiEntity.setString("RC_DBINSTANCE", dbInstance);
	    guiEntity.setString("RC_DBNAME", dbName);
		guiEntity.setString("RC_DBPARTITION", partitionSet);
	    // Both timestamps must be set before this call, since a null one throws
	    // NullPointerException here; the date part and the time part come from the same
	    // millisecond value.
	    guiEntity.setJdbcDate("RC_FROM_DATE", new java.sql.Date(fromTimestamp.getTime()));
	    guiEntity.setJdbcTime("RC_FROM_TIME", new java.sql.Time(fromTimestamp.getTime()));
	    guiEntity.setJdbcDate("RC_TO_DATE", new java.sql.Date(toTimestamp.getTime()));
	    guiEntity.setJdbcTime("RC_TO_TIME", new java.sql.Time(toTimestamp.getTime()));
	    if (deltaProcessing)
	    {
			guiEntity.setCharacter("RC_DELTA", GUI_ReportStep_UWO.RC_DELTA_YES);    	
	    } else
	    {
			guiEntity.setCharacter("RC_DELTA", GUI_ReportStep_UWO.RC_DELTA_NO);    	
	    }
	    if ( reportScope == REPORT_SCOPE_GLOBAL)
		{
			guiEntity.setCharacter("RC_SCOPE", GUI_ReportStep_UWO.RC_SCOPE_GLOBAL);    	
	    }
	    else if ( reportScope == REPORT_SCOPE_DETAIL )
		{
			guiEntity.setCharacter("RC_SCOPE", GUI_ReportStep_UWO.RC_SCOPE_DETAIL);    	
	    }
	    else if ( reportScope == REPORT_SCOPE_BOTH )
		{
			guiEntity.setCharacter("RC_SCOPE", GUI_ReportStep_UWO.RC_SCOPE_BOTH);    	
		}
	}
}
/**
 * Verifies the parameters of this UwoBufferPoolConfiguration instance and
 * returns the verification result.
 */
@Override
public int verify()

{
	int verify;

	verify = super.verify();
	// The codes defined in this class are negative, while the parent's codes are positive; a
	// nonzero parent result is returned unchanged.
	if (verify == 0)
	{
/*
 * Read timestamp must be not null.
 */
		if (fromTimestamp == null)
		{
			return VERIFY_ERROR_FROM_TIMESTAMP;
		}
		if (toTimestamp == null)
		{
			return VERIFY_ERROR_TO_TIMESTAMP;
		}
		if ( reportScope == 0 )
		{
			return VERIFY_ERROR_REPORT_SCOPE;
		}
		return 0;
	} else
	{
		return verify;
	}
}
/**
 * @return java.sql.Date
 */
public java.sql.Date getFromTimestamp() 
{
	return fromTimestamp;
}
/**
 * @return java.sql.Date
 */
public java.sql.Date getToTimestamp() 
{
	return toTimestamp;
}
public void setToTimestamp(java.util.Date toTimestamp) 
{
	// The millisecond value is copied into a new java.sql.Date, so a later change to the argument
	// does not affect this field; a null argument throws NullPointerException.
	this.toTimestamp = new java.sql.Date(toTimestamp.getTime());
}
public void setFromTimestamp(java.util.Date fromTimestamp) 
{
	this.fromTimestamp = new java.sql.Date(fromTimestamp.getTime());
}
public boolean getDeltaProcessing() 
{
	return deltaProcessing;
}
public void setDeltaProcessing(boolean deltaProcessing) 
{
	this.deltaProcessing = deltaProcessing;
}
public byte getReportScope() 
{
	return reportScope;
}
public void setReportScope(byte reportScope) 
{
	this.reportScope = reportScope;
}
@Override
protected boolean verifyTemplateId()
{
    // Long.equals compares values, so any Long holding one of the two resolved IDs is accepted,
    // and null is rejected.
    if ( templateId != null &&
            (TEMPLATE_BP_TS.equals(templateId) ||
              TEMPLATE_BP_TS_TB.equals(templateId)) )
    {
        return true;
    }
    return false;
}
}
