package com.ibm.db2pm.health.model;

/**
 *
 * 	<code>DataViewConstants</code> defines all constants used by a data view instance.
 * 	<p>
 * 	Constants are to make them available for every class of the data view and
 *	by definition of an interface, every inherited class also has them.
*/

public interface DataViewConstants
	{
	/**
	 * Stacking modes 0 to 8. Values 4 to 8 are the URT special chart types.
	 */
	static final int STACKED = 0;
	static final int NOTSTACKED = 1;
	static final int STACKEDTOPERCENT = 2;
	static final int DIVIDED = 3;
	//Charttypes used for URT special views
	static final int LABELED = 4;
	static final int DIVIDEDLABELED = 5;
	static final int SIMPLE = 6;
	static final int POT3D = 7;
	static final int STACKEDSHADOW = 8;
	//End of special URT views

	static final int DELTAPROCESSING = 1;
	/**
	 * DELTAPROCESSING (1) shares its value with NOTSTACKED. Values are unique only within a group,
	 * so compare only against constants of the same group.
	 */
	static final int ABSOLUTEVALUES = 2;

	static final int BARCHART = 10;
	static final int LINECHART = 11;
	static final int PIECHART = 12;

	static final int LOWER = 20;
	static final int HIGHER = 21;
	static final int NONE = 22;
	static final int DYNAMIC = 23;

	static final int HOUR = 30;
	static final int MINUTE = 31;
	static final int SECOND = 32;
	static final int PERCENT = 33;

	/**
	 * The colour constants run without gaps from 40 up to 68, including the E2E colours.
	 */
	static final int RED = 40;
	static final int ORANGE = 41;
	static final int BEIGE = 42;
	static final int GRASGREEN = 43;
	static final int DARKGREEN = 44;
	static final int LIGHTBLUE = 45;
	static final int MIDDLEBLUE = 46;
	static final int MARINEBLUE = 47;
	static final int DARKBLUE = 48;
	static final int LIGHTGRAY = 49;
	static final int DARKGRAY = 50;
	static final int BLACK = 51;
	static final int VERYLIGHTGRAY = 52;
	static final int LIGHTERGRAY = 53;
	static final int VERYLIGHTBLUE = 54;
	static final int WLMHISTOBLUE = 55;
	static final int E2EALERTWARNING = 56;
	static final int E2EALERTPROBLEM = 57;
	static final int E2EHISTOGRAM = 58;
	static final int E2EAPPLTIME = 59;
	static final int E2EWASPOOLTIME = 60;
	static final int E2EDRIVERTIME = 61;
	static final int E2ENETWORKTIME = 62;
	static final int E2EDSTIME = 63;
	static final int E2EAVGTIME = 64;
	static final int E2EMAXTIME = 65;
	static final int E2EMAXCONNS = 66;
	static final int E2EFRECONNS = 67;
	static final int E2EUSECONNS = 68;

	/**
	 * The fill patterns 60 to 72 share values with the E2E colours 60 to 68, so a value alone does
	 * not tell a pattern from a colour.
	 */
	static final int DIAGONALDOWN = 60;
	static final int DIAGONALUP = 61;
	static final int HORIZONTAL25 = 62;
	static final int HORIZONTAL50 = 63;
	static final int VERTICAL25 = 64;
	static final int VERTICAL50 = 65;
	static final int POINTS15 = 66;
	static final int POINTS50 = 67;
	static final int SQUARE25 = 68;
	static final int SQUARE50 = 69;
	static final int SQUARE75 = 70;
	static final int SQUARE80 = 71;
	static final int FILLED = 72;

	static final int SINGLE = 80;
	static final int MULTIPLE = 81;

	static final int MODE_VIEW = 90;
	static final int MODE_COLLECTION = 91;

	static final int SOLID = 100;
	static final int DOTTED = 101;

	//Constants for reverse line staircase chart
	static final int SWAPBACK	= 110;	// Swap back
	/**
	 * These swap modes, the line-chart dot modes and the other groups from 10 on each use their
	 * own range.
	 */
	static final int DONTSWAP	= 111;	// Don't swap
	static final int SWAPAUTO	= 112;	// automatic: swap or swap back
	//Constants for transparent line chart
	static final int NO_DOTS_NO_LINES = 120;
	static final int DOTS_ONLY 		  = 121;
	static final int DOTS_AND_LINES   = 122;
	}
