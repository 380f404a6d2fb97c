package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;

import java.util.Vector;

/**
 * Represents data of the ROT rule.<br>
 */
public class ROTDetailsData implements DBC_RotRot
{

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"  //$NON-NLS-1$
           + "5724-F89\n"  //$NON-NLS-1$
           + "5724-F90\n"  //$NON-NLS-1$
           + "5655-J49\n"  //$NON-NLS-1$
           + "5655-J50\n"  //$NON-NLS-1$
           + "5697-H82\n\n"  //$NON-NLS-1$
           + "(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$


    /** the ROT name, canonic identifier of the ROT rule */
    protected  String   ROTname       = null;

    /** ROT parameter description, describes the ROT */
    protected  String   ROTdescr      = null;

    /** ROT value expression, textual representation of ROT function */
    protected  String   ROTexpr       = null;

    /** value of the ROT value expression */
    protected  String   ROTexprVal    = null;

    /** operator that connects both members of the threshold expression */
    protected  String   ROToperator   = null;

    /** ROT threshold type (warning or problem threshold) */
    protected  String   ROTthreshold  = null;

    /** ROT threshold value */
    protected  String   ROTthresholdVal = null;

    /** problem threshold: threshold for severity "problem" */
    protected  String   ROTproblemThreshold = null;

    /** warning threshold: threshold for severity "warning" */
    protected  String   ROTwarningThreshold = null;

    /** problem recommendation: recommendation taggt to severity "problem" */
    protected  String   ROTproblemRecomm    = null;

    /** warning recommendation: recommendation taggt to severity "warning" */
    protected  String   ROTwarningRecomm    = null;

    /** recommendation, resulting recommendation */
    protected  String   ROTrecomm     = null;

    /** columns required by expression */
    protected  Vector     ROTexprColumns = null;

    /** additional columns that are not part of expression */
    protected  Vector     ROTaddColumns  = null;


    /**
     * @param guiRotRot
     */
    public ROTDetailsData(GUIEntity guiRotRot)
    {

    	// The constructor only delegates. init may be called again to reload the same eight fields
    	// from another entity. guiRotRot must not be null.
    	init(guiRotRot);
    }

    /**
     * @param guiRotRot
     */
    public void init(GUIEntity guiRotRot)
    {
    	// Sets only name, description, operator, expression, both thresholds and both
    	// recommendations. Expression value, threshold type and value, resulting recommendation
    	// and both column vectors stay null unless other code fills them before ROTDetails reads
    	// them.
    	ROTname      = guiRotRot.getString("RR_NAME"); //$NON-NLS-1$
    	ROTdescr     = guiRotRot.getString("RR_DESCRIPTION"); //$NON-NLS-1$
     	ROToperator  = guiRotRot.getString("RR_OPERATOR"); //$NON-NLS-1$
    	ROTexpr      = guiRotRot.getString("RR_VALUE_EXPR"); //$NON-NLS-1$
    	ROTwarningThreshold = guiRotRot.getString("RR_WARNING_CONST"); //$NON-NLS-1$
    	ROTproblemThreshold = guiRotRot.getString("RR_PROBLEM_CONST"); //$NON-NLS-1$
    	ROTwarningRecomm = guiRotRot.getString("RR_WARNING_RECOMM"); //$NON-NLS-1$
    	ROTproblemRecomm = guiRotRot.getString("RR_PROBLEM_RECOMM"); //$NON-NLS-1$
   }

}
