package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.uwo.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Step;

import java.util.StringTokenizer;

/**
 * GUI information for a <code>DBC_Step</code> of type LOAD (step type LOAD)
 */
public class GUI_LoadStep extends GUI_Step implements DBC_Step, DBC_LoadConfiguration, GUI_Command {

	// copyright
	private static final String COPYRIGHT = "(C) Copyright Example Holdings 1985, 2002.\n";
	
	/**
	 * The array index is the indent level; every clause method below accepts only levels 0 to 5,
	 * and anything else throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] indent = {
		"", 
		"\t", 
		"\t\t", 
		"\t\t\t", 
		"\t\t\t\t", 
		"\t\t\t\t\t"
	};

	/**
	 * Create a default <code>GUI_LoadStep</code>.
	 */
	public GUI_LoadStep() {
		super();

		// set default values
		setString("S_NAME", "LOAD");
		setString("S_DESCRIPTION", "");
		setString("S_FLOWCNTL", "ON OK");
	}



	/**
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @return java.lang.String
	 */
	public String getCommandText() {
		String text;

		// calculate the command
		text = "LOAD" + getCommandText(1);

		return text;
	}



	/**
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @param indentlevel int
	 * @return java.lang.String
	 */
	protected String getCommandText(int indentlevel) {
		String text;

		// calculate the command
		text = "";

		return text;
	}



	/**
	 * Get the INDDN clause of the command.
	 * 
	 * @return java.lang.String
	 * @param indentlevel int
	 * @param datasets java.lang.String
	 */
	public String getInputDataSetClauseText(int indentlevel, String datasets) {
		String text;

		// calculate the command
		text = "";
		// A null list gives an empty string, so the clause is left out; each clause starts with a
		// newline so clauses can be concatenated.
		if (datasets != null) {
			text += "\n" + indent[indentlevel] + "INDDN ( " + datasets + " )";
		}

		return text;
	}



	/**
	 * Get the log clause of the command.
	 * 
	 * @return java.lang.String
	 * @param indentlevel int
	 * @param log java.lang.String
	 */
	public String getLogClauseText(int indentlevel, String log) {
		String text;

		// calculate the command
		text = "";
		// A null log gives an empty string; otherwise the value is written as given on its own
		// indented line.
		if (log == null) {
		} else {
			text += "\n" + indent[indentlevel] + log;
		}

		return text;
	}



	/**
	 * Get the further option clauses of the command, one per line of the given text.
	 * 
	 * @return java.lang.String
	 * @param indentlevel int
	 * @param otheroption java.lang.String
	 */
	public String getOtherOptionClauseText(int indentlevel, String otheroption) {
		String text;
		StringTokenizer tokens;

		// calculate the command
		text = "";
		if (otheroption == null) {
		} else {
			// StringTokenizer skips consecutive delimiters, so blank lines produce no output line.
			tokens = new StringTokenizer(otheroption, "\n");
			while (tokens.hasMoreTokens()) {
				text += "\n" + indent[indentlevel] + tokens.nextToken();
			}
		}

		return text;
	}



	/**
	 * Get the RESUME clause of the command.
	 * 
	 * @return java.lang.String
	 * @param indentlevel int
	 * @param resume java.lang.String
	 */
	public String getResumeClauseText(int indentlevel, String resume) {
		String text;

		// calculate the command
		text = "";
		// A null value gives an empty string, which leaves the clause out of the command.
		if (resume == null) {
		} else {
			text += "\n" + indent[indentlevel] + resume;
		}

		return text;
	}



	/**
	 * Get the SHARELEVEL clause of the command.
	 * 
	 * @return java.lang.String
	 * @param indentlevel int
	 * @param sharelevel java.lang.String
	 */
	public String getSharelevelClauseText(int indentlevel, String sharelevel) {
		String text;

		// calculate the command
		text = "";
		// A null value gives an empty string, which leaves the clause out of the command.
		if (sharelevel == null) {
		} else {
			text += "\n" + indent[indentlevel] + sharelevel;
		}

		return text;
	}



	/**
	 * Get the TABLE clause of the command.
	 * 
	 * @return java.lang.String
	 * @param indentlevel int
	 * @param tables java.lang.String
	 */
	public String getTableClauseText(int indentlevel, String tables) {
		String text;
		StringTokenizer tokens;

		// calculate the command
		text = "";
		if (tables == null) {
		} else {
			// Names are split on single spaces only, so tabs stay inside a name; "A B" at level 1
			// gives "\n\tINTO TABLE A\n\tINTO TABLE B".
			tokens = new StringTokenizer(tables, " ");
			while (tokens.hasMoreTokens()) {
				text += "\n" + indent[indentlevel] + "INTO TABLE " + tokens.nextToken();
			}
		}

		return text;
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;

		// build the string
		s = "*** GUI_LoadStep ---\n";
		s += super.toString();
		s += "--- GUI_LoadStep ***\n";

		return s;
	}
}
