/*
 * Looks up translated text for attribute types and aggregation levels through NLSMgr, falling back
 * to other text when a key is missing.
 */
package com.ibm.db2pm.end2end.util;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.MissingResourceException;

public class E2ENLSHelper
{
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    
    /**
     * Appended to an attribute type's NLS id to form the key of its headline variant.
     */
    private static final String HEADLINE_STYLE_ID_SUFFIX = "_CAP"; //$NON-NLS-1$
	private static final String PREFIX_NLSID = "E2E_AGG_LEVEL_";        //$NON-NLS-1$

	private E2ENLSHelper(){ }
    
    public static final String getNLSString( AttributeType type )
    {
        return NLSMgr.get().getString( type.getNLSId() );
    }
    
    public static final String getNLSStringHeadlineStyle( AttributeType type )
    {
    	try
    	{
    		return NLSMgr.get().getString( type.getNLSId() + HEADLINE_STYLE_ID_SUFFIX );
    	} 
    	catch( MissingResourceException mre )
    	{
    		// A missing headline key falls back to the plain translation of the type.
    		return E2ENLSHelper.getNLSString( type );
    	}
    }
    
    public static final String getNLSString( AggregationLevel level )
    {
    	// The key is the prefix plus the level index, so index 3 gives E2E_AGG_LEVEL_3. A null
    	// result means there is no translation, so the bare index is returned and traced.
    	String translated = NLSMgr.get().getStringSafely( PREFIX_NLSID + level.getLevelIndex() );
		if( translated == null )
    	{			
			translated = Integer.toString( level.getLevelIndex() );
	   		if(Debug.isDebugMode()){
	   			System.err.println("Did not find translated String for level <" + level.getLevelIndex() + ">.");   		
	    	} 
	   		TraceRouter.println( TraceRouter.ENDTOEND, TraceRouter.DETAILED, 
							 "Did not find translated String for level <" + level.getLevelIndex() + ">.");  //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	return translated;
    }
}
