package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.health.model.DataViewConfiguration;

import org.w3c.dom.Element;

/**
 * A configuration for DataViews. It extends the basic configuration by a description.
 *
 */

public class IBMDataViewConfiguration extends DataViewConfiguration {
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
	     "5724-F89\n5724-F90\n" +
	     "5655-J49\n5655-J50\n5697-H82\n\n" +
	     "(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * The description of the configuration
	 */
	private String description = null;
	
	/**
	 * Default constructor.
	 */
	public IBMDataViewConfiguration() {
		super();
		COPYRIGHT.length();
	}
	
	/**
	 * Constructs a IBMDataViewConfiguration instance.
	 * 
	 * @param root The root element containing the attributes and elements.
	 */
	public IBMDataViewConfiguration(Element root) {
		super(root);
	}
	
	/**
	 * Returns the description of the configuration
	 * 
	 * @return the description for this configuration
	 */
	public String getDescription() {
		// Computed once and cached; a null attribute value leaves the description null.
		if (description == null) {
			String value = this.getRootElement().getAttribute("description");
			StringBuffer target = new StringBuffer();
			
			if (value != null) {
				// Trimming guarantees every blank run is followed by a non-blank, so the
				// swallowing loop below stops inside the string.
				value = value.trim();
				// Now iterate through the chars, collapse blank blocks and resolve the @ escapes
				for (int i=0; i<value.length(); i++) {
					char c = value.charAt(i);
					// A run of blanks becomes one blank; "a   b@sc@ld" turns into "a b c\nd".
					if (c == ' ') {
						target.append(c);
						// Swallow the rest of the blanks
						while (c == ' ' && i < value.length()) {
							i++;
							c = value.charAt(i);
						}
						if (i >= value.length()) {break;}
					}
					if (c == '@') {
						// Get the next char and look, if it's a s, l or any other
						if (i + 1 < value.length()) {
							char c2 = value.charAt(i + 1);
							if (c2 == 's') {
								target.append(' ');
							} else if (c2 == 'l') {
								target.append('\n');
							} else {
								// Any other escaped character is kept as is, so "@@" gives "@"; a
								// lone trailing "@" is dropped.
								target.append(c2);
							}
							i++; // Enable i to swallow the extra char
						}
						
					} else {
						target.append(c);
					}
				}
				description = target.toString();
			}
			
		} 
		return description;
	}


}
