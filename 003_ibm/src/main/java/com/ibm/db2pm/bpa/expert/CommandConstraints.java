package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.HashMap;

/**
 * Singleton lookup table of DB2 command limits, keyed as version.command.parameter.type with an
 * optional trailing .additionalInfo segment. Keys match case-sensitively, so "8K" and "8k" are
 * different keys.
 */
final class CommandConstraints
{

	// Copyright notice
	public final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	// instance of this class
	private static CommandConstraints commandConstraints= null;

	// a hashMap for all db2 command constraints
	private HashMap hashMapConstraints = null;

	// string constants
	static final String BP0 = "bp0";
	/**
	 * These type strings form the fourth key segment, for example the "min" in
	 * "7.alterbufferpool.vpseqt.min".
	 */
	static final String CONTRAINT_TYPE_MIN = "min";
	static final String CONTRAINT_TYPE_MAX = "max";
	static final String CONTRAINT_TYPE_SUM = "sum";
	static final String COMMAND_ALTER_BUFFERPOOL = "alterbufferpool";
	static final String COMMAND_ALTER_TABLESPACE = "altertablespace";

	// ========================================================================
	/**
	 * constructor (private for singleton access of this class)
	 */
	private CommandConstraints()
	{

		// The table is filled once per instance and is not changed afterwards by this class.
		initHashMapConstraints();

	}

	// ========================================================================
	/**
	 * static method to return the instance of this class
	 * @return The instance of this class
	 */
	static CommandConstraints getInstance()
	{
		// The instance is created on the first call, and later calls return that same object.
		if ( commandConstraints == null )
		{
			commandConstraints = new CommandConstraints();
		}

		return commandConstraints;
	}

	// ========================================================================
	/**
	 * method to initialize the hashMapConstraints
	 */
	private void initHashMapConstraints()
	{
		hashMapConstraints = new HashMap( 20 );

		// get predefined constraints
		for ( int i = 0; i < PREDEFINED_CONSTRAINTS.length; i++ )
		{
			// Column 0 is the key and column 1 the value. A repeated key would replace the earlier
			// entry.
			hashMapConstraints.put(	PREDEFINED_CONSTRAINTS[i][0], PREDEFINED_CONSTRAINTS[i][1] );
		}
	}

	// ========================================================================
	/**
	 * method to get constraint values for integer parameters
	 * @param db2Version  the version of the monitored DB2 subsystem
	 * @param commandName  the name of the db2 command
	 * @param parameter  the name of the parameter for which a constraint is desired
	 * @param constraintType  the type of costraint desired (CONTRAINT_TYPE_MIN, CONTRAINT_TYPE_MAX or CONTRAINT_TYPE_SUM)
	 * @param additionalInfo  whatever (use depending on command)
	 * @return the integer value of the constraint retrieved
	 */
	int getIntegerConstraintValue(int db2Version, String commandName, String parameter, String constraintType, String additionalInfo)
	{
		// This is the result when no entry matches or the entry can't be parsed. A "min" request
		// gets Integer.MIN_VALUE and any other type, including null, gets Integer.MAX_VALUE, so a
		// missing entry sets no limit.
		int result =
			( ( constraintType != null ) && ( constraintType.equals( CONTRAINT_TYPE_MIN ) ) ) ? Integer.MIN_VALUE : Integer.MAX_VALUE;

		// Lookups go from most to least specific key and stop at the first hit. A null argument is
		// appended as the text "null".
		Object object = null;

		// try level 1 : version . command . parameter . type . additionalInfo
		object = hashMapConstraints.get(
			new StringBuilder( String.valueOf( db2Version ) )
			.append( "." ).append( commandName ).append( "." ).append( parameter ).append( "." ).append( constraintType ).append( "." ).append( additionalInfo ).toString() );

		// try level 2 : version . command . parameter . type
		if ( object == null )
		{
			// For example, (7, "alterbufferpool", "vpseqt", "max", "x") misses
			// "7.alterbufferpool.vpseqt.max.x" at level 1 and gets "100" here.
			object = hashMapConstraints.get(
				new StringBuilder( String.valueOf( db2Version ) )
				.append( "." ).append( commandName ).append( "." ).append( parameter ).append( "." ).append( constraintType ).toString() );
		}

		// try level 3 : command . parameter . type
		if ( object == null )
		{
			// Keys without a version prefix are tried only after both versioned forms miss. At
			// this level additionalInfo is ignored.
			object = hashMapConstraints.get(
				new StringBuilder( String.valueOf( commandName ) )
				.append( "." ).append( parameter ).append( "." ).append( constraintType ).toString() );
		}

		// try level 4 : command . parameter . type . additionalInfo
		if ( object == null )
		{
			object = hashMapConstraints.get(
				new StringBuilder( String.valueOf( commandName ) )
				.append( "." ).append( parameter ).append( "." ).append( constraintType ).append( "." ).append( additionalInfo ).toString() );
		}

		// if an object was found, convert it to an integer
		if ( object != null )
		{
			try
			{
				// For example, (8, "alterbufferpool", "vpsize", "min", "8K") matches at level 1
				// and returns 1000. A stored value outside int range, such as 8589934592, fails to
				// parse here, and the default above is kept.
				result = Integer.parseInt( object.toString() );
			}
			catch ( NumberFormatException e )
			{
				if ( TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.TRACE ) )
				{
					TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, new StringBuilder( "NumberFormatException in CommandConstraints.getIntegerConstraintValue when trying to parse '" )
						.append( object.toString() ).append( "' as an integer, exception=" ).append( e ).toString() );
				}
			}
		}

		return result;
	}

	// ========================================================================
	/**
	 * method to get constraint values for string parameters
	 * @param db2Version  the version of the monitored DB2 subsystem
	 * @param commandName  the name of the db2 command
	 * @param parameter  the name of the parameter for which a constraint is desired
	 * @param constraintType  the type of costraint desired (CONTRAINT_TYPE_MIN, CONTRAINT_TYPE_MAX or CONTRAINT_TYPE_SUM)
	 * @param additionalInfo  whatever (use depending on command)
	 * @return the String value of the constraint retrieved
	 */
	public String getStringConstraintValue( int db2Version, String commandName, String parameter, String constraintType, String additionalInfo )
	{
		// Only the fully qualified level 1 key is tried. There is no fallback, and the result is
		// null when that key is absent.
		String result = null;
		Object object = null;

		// try level 1 : version . command . parameter . type . additionalInfo
		object = hashMapConstraints.get(
			new StringBuilder( String.valueOf( db2Version ) ).append( "." )
			.append( commandName ).append( "." ).append( parameter ).append( "." ).append( constraintType ).append( "." ).append( additionalInfo ).toString() );

		if ( object != null )
		{
			result = object.toString();
		}
		return result;
	}

	/**
	 * predefined constants
	 * format: constraintKey, constraintValue
	 */
	private final static String[][] PREDEFINED_CONSTRAINTS =
	{

		// db2 version 7 : alter bufferpool VPSIZE
		{ "7.alterbufferpool.vpsize.min.bp0", "56" },
		{ "7.alterbufferpool.vpsize.min.4K", "0" },
		{ "7.alterbufferpool.vpsize.max.4K", "32000000" },
		{ "7.alterbufferpool.vpsize.min.8K", "0" },
		{ "7.alterbufferpool.vpsize.max.8K", "32000000" },
		{ "7.alterbufferpool.vpsize.min.16K", "0" },
		{ "7.alterbufferpool.vpsize.max.16K", "32000000" },
		{ "7.alterbufferpool.vpsize.min.32K", "0" },
		{ "7.alterbufferpool.vpsize.max.32K", "32000000" },
		{ "7.alterbufferpool.vpsize.sum", "1717986918" },

		// db2 version 7 : alter bufferpool HPSIZE
		{ "7.alterbufferpool.hpsize.min.4K", "0" },
		{ "7.alterbufferpool.hpsize.max.4K", "32000000" },
		{ "7.alterbufferpool.hpsize.min.8K", "0" },
		{ "7.alterbufferpool.hpsize.max.8K", "32000000" },
		{ "7.alterbufferpool.hpsize.min.16K", "0" },
		{ "7.alterbufferpool.hpsize.max.16K", "32000000" },
		{ "7.alterbufferpool.hpsize.min.32K", "0" },
		{ "7.alterbufferpool.hpsize.max.32K", "32000000" },
		{ "7.alterbufferpool.hpsize.sum", "8589934592" },

		// db2 version 7 : alter bufferpool VPSEQT
		{ "7.alterbufferpool.vpseqt.min", "0" },
		{ "7.alterbufferpool.vpseqt.max", "100" },

		// db2 version 7 : alter bufferpool HPSEQT
		{ "7.alterbufferpool.hpseqt.min", "0" },
		{ "7.alterbufferpool.hpseqt.max", "100" },

		// db2 version 7 : alter bufferpool VPPSEQT
		{ "7.alterbufferpool.vppseqt.min", "0" },
		{ "7.alterbufferpool.vppseqt.max", "100" },

		// db2 version 7 : alter bufferpool DWQT
		{ "7.alterbufferpool.dwqt.min", "0" },
		{ "7.alterbufferpool.dwqt.max", "90" },

		// db2 version 7 : alter bufferpool VDWQT
		{ "7.alterbufferpool.vdwqt.min", "0" },
		{ "7.alterbufferpool.vdwqt.max", "90" },

		// db2 version 8 : alter bufferpool VPSIZE
		{ "8.alterbufferpool.vpsize.min.bp0", "2000" },
		{ "8.alterbufferpool.vpsize.min.4K", "0" },
		{ "8.alterbufferpool.vpsize.max.4K", "250000000" },
		{ "8.alterbufferpool.vpsize.min.8K", "1000" },
		{ "8.alterbufferpool.vpsize.max.8K", "125000000" },
		{ "8.alterbufferpool.vpsize.min.16K", "0" },
		{ "8.alterbufferpool.vpsize.max.16K", "62500000" },
		{ "8.alterbufferpool.vpsize.min.32K", "0" },
		{ "8.alterbufferpool.vpsize.max.32K", "31250000" },
		{ "8.alterbufferpool.vpsize.sum.", "1125899906842624" },

		// db2 version 8 : alter bufferpool VPSEQT
		{ "8.alterbufferpool.vpseqt.min", "0" },
		{ "8.alterbufferpool.vpseqt.max", "100" },

		// db2 version 8 : alter bufferpool VPPSEQT
		{ "8.alterbufferpool.vppseqt.min", "0" },
		{ "8.alterbufferpool.vppseqt.max", "100" },

		// db2 version 8 : alter bufferpool DWQT
		{ "8.alterbufferpool.dwqt.min", "0" },
		{ "8.alterbufferpool.dwqt.max", "90" },

		// db2 version 8 : alter bufferpool VDWQT
		{ "8.alterbufferpool.vdwqt.min", "0" },
		{ "8.alterbufferpool.vdwqt.max", "90" },

	};

}
