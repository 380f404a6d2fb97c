package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.model.xml.tree.Element;

public class IBMDataViewConfiguration extends DataViewConfiguration {

	 private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	// If the description is already created, buffer it.
	private String description = null;

	public IBMDataViewConfiguration() {
		super();
	}

	public IBMDataViewConfiguration(Element el) {
		super(el);
		
	}
	
	public String getDescription() {
		if (this.description != null) {
			return this.description;
		}
		String desc = getDataRoot().getAttributeValue("Description");
		StringBuffer buffer = new StringBuffer();
		if (desc != null) {	
			desc = desc.trim();
			for (int i = 0; i < desc.length(); i++) {
				char c = desc.charAt(i);
				if (c == ' ') {
					// collapse a run of blanks into a single blank
					buffer.append(c);
					// Trimming guarantees the last character is not a blank, so this scan stops on
					// a non-blank character inside the string, which the escape check below then
					// handles.
					while (c == ' ' && i < desc.length()) {
						c = desc.charAt(++i);
					}
					if (i >= desc.length()) {
						break;
					}
				}
				if (c == '@') {
					// escape sequences: @s = blank, @l = line break, otherwise the following character itself
					if (i + 1 < desc.length()) {
						char cf = desc.charAt((i + 1));
						if (cf == 's') {
							buffer.append(' ');
						} else if (cf == 'l') {
							buffer.append('\n');
						} else {
							buffer.append(cf);
						}
						i++;
					}
				} else {
					buffer.append(c);
				}
			}
			this.description = buffer.toString();
		}
		return this.description;
	}

	/**
	 * Returns <code>true</code>, if the description for this data view is not <code>null</code>.
	 * 
	 * @return <code>true</code>, if the description for this data view is not <code>null</code>.
	 */
	public boolean hasDescription() {
		// This reads the raw attribute, so it returns true even for a blank or empty value.
		return getDataRoot().getAttributeValue("Description") != null;
	}

}
