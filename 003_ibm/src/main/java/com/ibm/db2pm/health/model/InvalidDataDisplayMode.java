package com.ibm.db2pm.health.model;

public enum InvalidDataDisplayMode
	{
	/** Show data preceded by message if one invalid in data set */
	SHOW_MESSAGE_IF_ONE_INVALID("one"), /** Show analyzed data preceded by message if all invalid in data set */
	SHOW_MESSAGE_IF_ALL_INVALID("all"), /** Don't analyze data, always show it */
	SHOW_DATA("off");

	/** Attribute value */
	private final String xmlRepresentation;

	private InvalidDataDisplayMode(String xmlRep)
		{
		this.xmlRepresentation = xmlRep;
		}

	// Unknown representations default to SHOW_DATA
	public static final InvalidDataDisplayMode getModeForXMLRepresentation(String xmlRep)
		{
		// The lookup is case-sensitive. A null or unknown string yields SHOW_DATA, the mode that
		// shows data without analysing it.
		InvalidDataDisplayMode mode = SHOW_DATA;
		for (InvalidDataDisplayMode md : InvalidDataDisplayMode.values())
			{
			if (md.xmlRepresentation.equals(xmlRep))
				{
				mode = md;
				break;
				}
			}
		return mode;
		}
	}
