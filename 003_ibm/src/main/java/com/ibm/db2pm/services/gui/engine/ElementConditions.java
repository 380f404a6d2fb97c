/*
 * Static checks on XML tree Element nodes, each reading one attribute of the node it is given. The
 * flag checks (display-only, request-only, workstation-calculated) are true only when the
 * attribute is exactly "y". The version checks compare a "ver" attribute against a given database
 * version, where "ver" is either a single number or a "min-max" range split by the two private
 * parsers. Every public method is static synchronized, so calls from different threads run one at
 * a time on the class lock. Each method casts its Node argument to Element, so it must be given an
 * Element.
 */
package com.ibm.db2pm.services.gui.engine;

/**
 * A collection of useful queries of an Element's attributes
 */
public final class ElementConditions
{
	private static final String COPYRIGHT =

		"(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * Returns the number after the first "-" as the upper bound, or -1 when there is no dash; for
	 * "7-9" the result is 9, for "8" it is -1.
	 */
	private static synchronized int getVersionMax( final String versionRaw )
	{
    	final String uwVersionRaw = versionRaw.trim();

		int minIdx = uwVersionRaw.indexOf( "-" );

		if( minIdx==-1 ) return -1;

    	return Integer.parseInt( uwVersionRaw.substring( minIdx+1 ).trim() );
	}


	/**
	 * Returns the whole trimmed value when there is no dash, otherwise the number before the first
	 * "-"; for "7-9" the result is 7, for " 8 " it is 8.
	 */
	private static synchronized int getVersionMin( final String versionRaw )
	{
    	final String		uwVersionRaw;
	    int					minIdx;

    	uwVersionRaw		= versionRaw.trim();
   		minIdx				= uwVersionRaw.indexOf( "-" );

		if( minIdx==-1 ) return Integer.parseInt( uwVersionRaw );

    	return Integer.parseInt( uwVersionRaw.substring( 0, minIdx ).trim() );
	}


	/**
	 * Reads the camel-case "displayOnly" attribute; a missing attribute or any value other than
	 * "y" gives false.
	 */
	public static synchronized boolean isDisplayOnly( final com.ibm.db2pm.services.model.xml.tree.Node node )
	{
		String				requestonly			= null;
    	boolean				isDisplayOnly		= false;

		requestonly = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getAttributeValue( "displayOnly" );

		if( requestonly!=null )
		{
    		if( requestonly.equals( "y" ) ) isDisplayOnly = true;
		}

    	return isDisplayOnly;
	}


	public static synchronized boolean isRequestOnly( final com.ibm.db2pm.services.model.xml.tree.Node node )
	{
		String				requestonly			= null;
    	boolean				isRequestOnly		= false;

		requestonly = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getAttributeValue( "requestonly" );

		if( requestonly!=null )
		{
       		if( requestonly.equals( "y" ) ) isRequestOnly = true;
		}

    	return isRequestOnly;
	}


	/**
	 * A cluster with no "ver" attribute counts as valid for every version; otherwise "ver" is
	 * parsed as a single integer and must not exceed dbVersion, so "7" passes for version 8 and
	 * fails for version 6.
	 */
	public static synchronized boolean isValidCluster( final com.ibm.db2pm.services.model.xml.tree.Node node, final int dbVersion )
	{
   		String				clusterVersionRaw	= null;
   		boolean				isValidCluster		= false;

		clusterVersionRaw = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getAttributeValue( "ver" );

		if( clusterVersionRaw==null )
		{
        	// not all nodes have this ver attr set so use valid instead of an error
        	isValidCluster = true;
		}
        else if( Integer.parseInt( clusterVersionRaw )<=dbVersion ) isValidCluster = true;

		return isValidCluster;
	}


	public static synchronized boolean isValidElement( final com.ibm.db2pm.services.model.xml.tree.Node node, final int dbVersion )
	{
		String				columnVersionRaw	= null;
    	boolean				isValidElement		= false;

		// A missing "ver" falls back to these defaults, so unversioned elements are valid from
		// version 6 upward with no upper limit.
		int					versionMin		= 6;
		int					versionMax		= -1;

		columnVersionRaw = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getAttributeValue( "ver" );

		if( columnVersionRaw!=null )
		{
    		versionMin		= getVersionMin( columnVersionRaw );
    		versionMax		= getVersionMax( columnVersionRaw );
		}

		// Without an upper bound only the minimum matters; with a range both ends are inclusive,
		// so "5-7" passes for versions 5 to 7 and fails for 8.
		if( versionMax==-1 && versionMin<=dbVersion ) isValidElement = true;

		else if( versionMin==versionMax && versionMin==dbVersion ) isValidElement = true;

		else if( versionMin<=dbVersion && dbVersion<=versionMax ) isValidElement = true;

		return isValidElement;
	}


	public static synchronized boolean isWSCalculated( final com.ibm.db2pm.services.model.xml.tree.Node node )
	{
		String				wscalculated		= null;
   		boolean				isWSCalculated		= false;

		wscalculated = ((com.ibm.db2pm.services.model.xml.tree.Element)node).getAttributeValue( "wscalculated" );

		if( wscalculated!=null )
		{
    		if( wscalculated.equals( "y" ) ) isWSCalculated = true;
		}

		return isWSCalculated;
	}


}	        // ElementConditions
