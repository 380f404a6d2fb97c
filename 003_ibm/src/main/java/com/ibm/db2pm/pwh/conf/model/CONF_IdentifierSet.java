package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierSet;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <b>Name:</b> CONF_IdentifierSet<br>
 * <b>Description:</b> This class is the parent class for all model views of
 * report options containing an identifier set. <br>
 * 
 * <b>Usage:</b> Parent class for all model views of report options containing
 * an identifier set.<br>
 * <b>Method:</b> <br>
 * <i> Have a look at the javadoc of the methods</i>
 */

public abstract class CONF_IdentifierSet extends CONF_ReportOption {

	// The copyright notice
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90"
			+ "\n5655-J49\n5655-J50" + "\n5697-H82\n\n"
			+ "(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS-1$

	/**
	 * Values are kept as one comma separated string, in the same form as the database column.
	 * parse() splits them for the gui.
	 */
	protected String name = null;
	protected String identifier = null;
	protected String value = null;

	/**
	 * Creates an identifier set
	 * 
	 * @param confModel
	 *            SuperclassModel super class object of the subclass
	 * @param parent
	 *            CONF_ReportStep parent
	 * @param guiIdentifierSet
	 *            GUI_IdentifierSet gui entity with the information
	 * @throws CONF_Exception Model Exception can occur, when the super class can not create the object.
	 */
	protected CONF_IdentifierSet(CONF_SuperModel confModel,
			CONF_ReportStep parent, GUI_IdentifierSet guiIdentifierSet)
			throws CONF_Exception {
		super(confModel, parent, guiIdentifierSet);
		// This runs after the superclass constructor, so the superclass fields are already set
		// when the identifier fields are read.
		assignFromGUI(guiIdentifierSet);
	}

	/**
	 * Constructor from DBEntity
	 * 
	 * @param confModel
	 *            SuperclassModel super class object of the subclass
	 * @param parent CONF_ReportStep parent
	 * @param dbeReportConfiguration DBE_ReportConfiguration db15 table representation with the information
	 * @throws CONF_Exception Model Exception can occur, when the super class can not create the object.
	 */
	protected CONF_IdentifierSet(CONF_SuperModel confModel,
			CONF_ReportStep parent,
			DBE_ReportConfiguration dbeReportConfiguration)
			throws CONF_Exception {
		super(confModel, parent, dbeReportConfiguration);
		assignFromDBE(dbeReportConfiguration);
	}

	/**
	 * Creates an identifier set, copied from another identifier set
	 * 
	 * @param confModel SuperclassModel super class object of the subclass
	 * @param parent CONF_ReportStep parent
	 * @param sourceIdentifierSet CONF_IdentifierSet to copy from
	 * @throws CONF_Exception Model Exception possible
	 */
	protected CONF_IdentifierSet(CONF_SuperModel confModel,
			CONF_ReportStep parent, CONF_IdentifierSet sourceIdentifierSet)
			throws CONF_Exception {
		super(confModel, parent, sourceIdentifierSet);
		// The strings are shared with the source object rather than copied.
		name = sourceIdentifierSet.name;
		identifier = sourceIdentifierSet.identifier;
		value = sourceIdentifierSet.value;
	}

	/**
	 * Assigns object specific data from the report configuration entity
	 * 
	 * @param dbeReportConfiguration DBE_ReportConfiguration
	 */
	protected void assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration) {
		super.assignFromDBE(dbeReportConfiguration);

		name = dbeReportConfiguration.getIdentifierSetName();
		identifier = dbeReportConfiguration.getIdentifierSetBase();
		value = dbeReportConfiguration.getIdentifierSetValue();
		return;
	}

	/**
	 * Assigns object specific data from the gui entity
	 * 
	 * @param guiIdentifierSet GUIEntity
	 * @throws CONF_Exception Model Exception can occur
	 */
	protected void assignFromGUI(GUIEntity guiIdentifierSet)
			throws CONF_Exception {

		// should never get any other type
		if (!(guiIdentifierSet instanceof GUI_IdentifierSet)) {
			throw new IllegalArgumentException();
		}

		// call superclass method
		super.assignFromGUI(guiIdentifierSet);

		// assign data
		name = guiIdentifierSet.getString("BC_SETNAME");
		identifier = guiIdentifierSet.getString("BC_IDENTIFIER");
		// Starting from the empty string means a missing or empty gui vector is stored as "" and
		// never as null.
		value = ""; //$NON-NLS-1$

		// The vector is joined with commas and no spaces. For example, entries ["A", "R(1,5)"]
		// become "A,R(1,5)".
		Vector vectorValue = guiIdentifierSet.getVector("BC_SETVALUE"); //$NON-NLS-1$
		if (vectorValue != null) {
			for (Iterator iterValue = vectorValue.iterator(); iterValue
					.hasNext();) {
				value += (String) iterValue.next();
				if (iterValue.hasNext()) {
					// A comma is written only between entries, so no trailing comma appears for
					// parse() to split on.
					value += ",";
				}
			}
		}

		return;
	}

	/**
	 * Assigns object specific data to the report configuration entity
	 * 
	 * @param dbeReportConfiguration DBE_ReportConfiguration to assign data
	 */
	protected void assignToDBE(DBE_ReportConfiguration dbeReportConfiguration) {

		super.assignToDBE(dbeReportConfiguration);

		dbeReportConfiguration.setIdentifierSetName(name);
		dbeReportConfiguration.setIdentifierSetBase(identifier);
		dbeReportConfiguration.setIdentifierSetValue(value);

		return;
	}

	/**
	 * Assigns object specific data to the gui entity
	 * 
	 * @param guiIdentifierSet GUIEntity
	 */
	protected void assignToGUI(GUIEntity guiIdentifierSet) {

		// should never get any other type
		if (!(guiIdentifierSet instanceof GUI_IdentifierSet)) {
			throw new IllegalArgumentException();
		}

		// call superclass method
		super.assignToGUI(guiIdentifierSet);
		guiIdentifierSet.setString("BC_SETNAME", name); //$NON-NLS-1$
		guiIdentifierSet.setString("BC_IDENTIFIER", identifier); //$NON-NLS-1$
		// This is the reverse of the join done in assignFromGUI. A stored "A,R(1,5)" is shown as
		// the two entries "A" and "R(1,5)".
		guiIdentifierSet.setVector("BC_SETVALUE", parse(value)); //$NON-NLS-1$
		return;
	}

	/**
	 * Copy this CONF_IdentifierSet object. The returned report option is a new object.
	 * This method has to be overwritten in subclasses.
	 * 
	 * @param confModel CONF_SuperModel target model
	 * @param confReportStep CONF_ReportStep target ReportStep for this copy.
	 * @return   CONF_ReportOption New object with data copied from this object.
	 * @throws    CONF_Exception if the method fails
	 */
	public abstract CONF_ReportOption copy(CONF_SuperModel confModel,
			CONF_ReportStep confReportStep) throws CONF_Exception;

	/**
	 * Gets the name of this CONF_IdentifierSet
	 * 
	 * @return String name of this CONF_IdentifierSet
	 */
	public String getName() {
		return name;
	}

	/**
	 * Parses a string into a vector value set
	 * 
	 * @param listValue  Parses a list that is separated by comma into a vector using tokenizer
	 * @return Vector of Strings with the actual parsed values
	 */
	protected Vector parse(String listValue) {
		// The vector starts with room for 8 entries and grows by 8 at a time. A null input gives
		// an empty vector, never null.
		Vector vectorValue = new Vector(8, 8);

		if (listValue != null) {
			// StringTokenizer drops empty tokens, so "A,,B" parses to [A, B].
			StringTokenizer tokenizer = new StringTokenizer(listValue, ",",
					false);
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();

				// Token is start for a range
				if (token.startsWith("R(")) {
					// A range contains its own comma, so the tokenizer splits it in two and the
					// halves are joined again. For example, "A,R(1,5),B" gives the tokens A, R(1,
					// 5) and B, and parses to [A, R(1,5), B]. If "R(" is the last token, nextToken
					// throws NoSuchElementException.
					token += "," + tokenizer.nextToken();
				}

				vectorValue.add(token);
			}
		}

		return vectorValue;
	}

	/**
	 * Gets a dump of this CONF_IdentifierSet
	 * 
	 * @return String Object dump
	 */
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("name\t\t= ").append(name).append("\n"); //$NON-NLS-1$

		buffer.append("identifier\t= ").append(identifier)
				.append("\n");
		buffer.append("value\t\t= ").append(value).append("\n");
		return buffer.toString();
	}
}
