/*
 * Holds help context IDs for the query view's general, time-assist, variables-assist and result
 * pages, each being its own constant name lowercased through NLSUtilities.
 */
package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * QRE help context IDs.
 */
public final class QRE_HELP_CONST
{
    /**
     * Help context IDs.
     */
    public final static String PWH_QRE_VIEW_GENERAL            = NLSUtilities.toLowerCase( "PWH_QRE_VIEW_GENERAL" );

    public final static String PWH_QRE_VIEW_TIME_ASSIST        = NLSUtilities.toLowerCase( "PWH_QRE_VIEW_TIME_ASSIST" );

    public final static String PWH_QRE_VIEW_VARIABLES_ASSIST   = NLSUtilities.toLowerCase( "PWH_QRE_VIEW_VARIABLES_ASSIST" );

    public final static String PWH_QRE_VIEW_RESULT             = NLSUtilities.toLowerCase( "PWH_QRE_VIEW_RESULT" );
}
