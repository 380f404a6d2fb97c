package com.ibm.db2pm.end2end.util;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoEntry;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer.Entry;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPoolV3;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class E2EMetaInfoContainerUtilities 
{   
	private static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-Y94\n Copyright Example Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.";
	/**
	 * The order matters twice over. These characters become tokenizer delimiters, and in column
	 * aliases each one is replaced by the hex digit of its index: '+' by 0, '-' by 1, '*' by 2 and
	 * '/' by 3.
	 */
	public static final char[] SUPPORTED_IN_FIELDNAME_OPERATIONS = {'+', '-', '*', '/'};
	/**
	 * The cap includes the base-36 hash suffix appended by getColumnAlias.
	 */
	private static final int MAX_COL_LGT = 29; // maximum length of a column alias
	private static final String FORMULA_OPERATOR_TOKENS;
	static
	{
		StringBuffer buf = new StringBuffer();
		for( char op : E2EMetaInfoContainerUtilities.SUPPORTED_IN_FIELDNAME_OPERATIONS )
		{
			buf.append( op );
		}
		// Parentheses, space, '=' and ',' also split tokens, so "A+(B)" yields A and B as field
		// names.
		buf.append( ")( =," );
		FORMULA_OPERATOR_TOKENS = buf.toString();
	}

	/**
	 * Per-instance caches, never cleared.
	 */
	private Map<E2EAggregatedColumnDefinition, Entry> acdEntryCache = new HashMap<E2EAggregatedColumnDefinition, MetaInfoContainer.Entry>();
	
	private Map<String, Entry> entryCache = new HashMap<String, MetaInfoContainer.Entry>();

	
	private Map<String, String[]>  fieldNameCache = new HashMap<String, String[]> ();
		
	public final Entry getEntry( MetaInfoContainer mic, String fieldName ) throws E2EModelUpdateException
	{
		// A null lookup is cached as well, but get still returns null for it. An unknown name is
		// therefore looked up again and throws on every call.
		Entry e = entryCache.get( fieldName );
		if( e == null )
		{
			e = mic.getEntry( fieldName );
			entryCache.put( fieldName, e );
		}
		
		
		if( e == null )
		{
			throw new E2EModelUpdateException( "Unknown field name <" + fieldName + ">." );
		}
		
		return e;
	}
	
	
	/**
	 * Convert a field name formula to a formula using the table qualified
	 * database column names.
	 * @param mic meta info container used to look up the field names
	 * @param fieldNameFormula field name or formula
	 * @return table qualified database column names for use with the query
	 * @throws E2EModelUpdateException
	 */
	public static String convertFieldNameFormula( MetaInfoContainer mic, String fieldNameFormula ) throws E2EModelUpdateException
	{
		// Delimiters are returned as tokens, so the formula is rebuilt with its original operators
		// and spacing. Only the field names are replaced by table.column.
		StringTokenizer tok = new StringTokenizer( fieldNameFormula, FORMULA_OPERATOR_TOKENS, true ); // true: return delimiters
		StringBuffer buf = new StringBuffer();
		while( tok.hasMoreTokens() )
		{
			String token = tok.nextToken();
			IMetaInfoEntry e = mic.getEntry( token );
			// Tokens unknown to the container, such as numeric literals, are copied unchanged.
			if( e != null && ! token.equals( " " ) )
			{
				buf.append( getCleanedTableName( e ) );
				buf.append( '.' );
				buf.append( e.getColumnName() );
			}
			else
			{
				buf.append( token );
			}
		}

		return buf.toString();
	}
	
	/**
	 * Strips a trailing _Mxx, then a trailing _x, e.g. ABC_1_M01 becomes ABC_1 and then ABC. A
	 * name shorter than two characters throws StringIndexOutOfBoundsException; the assert only
	 * runs with assertions enabled.
	 */
	public static String getCleanedTableName( IMetaInfoEntry entry )
	{
		String tbName = entry.getTableName();
		assert tbName != null;
		// remove _M... suffix
		if( tbName.substring( 0, tbName.length() - 2 ).endsWith( "_M" ) )
		{
			// remove _Mxx
			tbName = tbName.substring( 0, tbName.length() - 4 );
		}

		// remove _%d suffix
		if( (int)tbName.charAt( tbName.length() - 2 ) == (int)'_' )
		{
			tbName = tbName.substring( 0, tbName.length() - 2 );
		}
		return tbName;
	}

	/**
	 * Derive the column alias for a column in aggregated tables. 
	 * Returns a unique alias for different field names. 
	 * @param fieldName field name or formula
	 * @return columnAlias for use in query
	 */
	private static Map<String, String> columnAliasCache = new HashMap<String, String>();
	/**
	 * The alias is the field name, cut so the total stays within 29 characters, plus the base-36
	 * hash of the full name. A negative hash's '-' is then turned into '1'. Two names get distinct
	 * aliases only if their kept prefixes or their hashes differ. The cache is static and shared
	 * by all callers.
	 */
	public static final String getColumnAlias( String fieldName )
	{
		String columnAlias = columnAliasCache.get( fieldName );
		
		if( columnAlias == null )
		{
			int hc = fieldName.hashCode();
			String strHc = Integer.toString( hc, 36 );
			int remLgt = MAX_COL_LGT - strHc.length();
			if( fieldName.length() <= remLgt )
			{
				columnAlias = new String( fieldName ) + strHc;
			}
			else
			{
				columnAlias = new String( fieldName.substring( 0, remLgt ) ) + strHc;
			}
			
			// replace unsupported characters that appear as formula operators
			for( int i = 0; i < SUPPORTED_IN_FIELDNAME_OPERATIONS.length; ++i )
			{
				columnAlias = columnAlias.replace( SUPPORTED_IN_FIELDNAME_OPERATIONS[i], Integer.toHexString( i ).charAt( 0 ) ); 
			}
			// Any character not handled by these replacements stays in the alias unchanged.
			columnAlias = columnAlias.replace( '(', 'O' );
			columnAlias = columnAlias.replace( ')', 'C' );
			columnAlias = columnAlias.replace( ' ', 'S' );
			columnAlias = columnAlias.replace( '=', 'E' );
			columnAlias = columnAlias.replace( ',', 'M' );
			columnAlias = columnAlias.replace( '.', 'K' );
			columnAlias = columnAlias.replace( '%', 'P' );
			
			columnAliasCache.put( fieldName, columnAlias );
		}
		
		return columnAlias;
	}
	
	
    public Entry getBestMatchingEntry( MetaInfoContainer mic, E2EAggregatedColumnDefinition column ) throws E2EModelUpdateException
    {
    	Entry e = acdEntryCache.get( column );
    	if( e == null )
    	{
    		// The entry with the highest type wins; on a tie, the first in formula order is kept.
    		// A formula with no known field names leaves e null and throws below.
    		String[] fieldNames = extractFieldNames( mic, column.getFieldNameOrFormula() );
			for( String fName : fieldNames )
			{
				Entry en = getEntry( mic, fName );
				if( e == null )
				{
					e = en;
				}
				else if( en.getType() > e.getType() )
				{
					e = en;
				}
			}
    		if( ! acdEntryCache.containsKey( column ) )
    		{
    			acdEntryCache.put( column, e );
    		}
    	}

    	if( e == null )
		{
			throw new E2EModelUpdateException( "could not determine best matching entry for column: " + column );
		}
			
    	return e;
    }
    
    /**
     * Extracts the field names from the formula. The FieldNameOrFormula of an E2EAggregatedColumnDefinition
     * may contain a formula including simple arithmetic operations. This method extracts the field names
     * known to the meta info container from the formula and returns them.
     * @see E2EAggregatedColumnDefinition#getFieldNameOrFormula()
     * @param mic meta info container used to look up the field names
     * @param fieldNameOrFormula field name or formula
     * @return the field names contained in the field name or formula
     * @throws E2EModelUpdateException 
     */
    public String[] extractFieldNames(MetaInfoContainer mic,  String fieldNameOrFormula ) throws E2EModelUpdateException
    {
    	// The cached array itself is returned, so changing it alters later results. A field named
    	// twice in the formula is listed twice.
    	String[] result = fieldNameCache.get( fieldNameOrFormula );
    	if( result == null )
    	{
			StringTokenizer tok = new StringTokenizer( fieldNameOrFormula, FORMULA_OPERATOR_TOKENS );
			List<String> fieldNameList = new ArrayList<String>();
			while( tok.hasMoreTokens() )
			{
				String token = tok.nextToken();
				if( ! token.equals( " " ) )
				{
					IMetaInfoEntry e = mic.getEntry( token );
					if( e != null )
					{
						fieldNameList.add( token );
					}
				}
			}
			
			result = fieldNameList.toArray( new String[ fieldNameList.size() ] );
			fieldNameCache.put( fieldNameOrFormula, result );
		}
		return result;
    }
    
    /**
     * 
     * @param system Subsystem and session which should be used to obtain the meta info container.
     * @return Meta info container.
     * @throws HostConnectionException if the logon to the subsystem failed.
     */
    public static MetaInfoContainer getMetaInfoContainer( Subsystem system ) throws HostConnectionException
    {
		// Checked before any logon attempt, so a pool of another version never logs on.
		if (!(system.getSessionPool() instanceof UDBSessionPoolV3) ) {
			throw new IllegalArgumentException( "subsystem session pool used for loading the meta info container must be of version 3" );
		}

		if( ! system.isLoggedOn() ){
        	try {
				// Logs on only when needed. A failure is traced and rethrown with the original
				// exception as its cause.
				system.logon();
			} catch (Exception e) {
				String message = "Could not get meta info container because subsystem logon failed.";
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, message);
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e);	
				throw new HostConnectionException(e, message);
			}
        }
        MetaInfoContainer result = ((UDBSessionPoolV3) system.getSessionPool()).getMetaInfoContainer();
    	assert result != null;
		return result;
    }
}
