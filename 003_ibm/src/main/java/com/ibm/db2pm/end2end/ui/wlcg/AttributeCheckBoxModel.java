package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;

import javax.swing.JToggleButton;

/**
 * A toggle button model that belongs to one attribute type. 
 */
public class AttributeCheckBoxModel extends JToggleButton.ToggleButtonModel {
	
    /**
     * Fixed serial version, so the serialized form is kept stable.
     */
    private static final long serialVersionUID = 1L;
    
	@SuppressWarnings("unused")
	private static final String COPYRIGHT
	= "Licensed Materials - Property of IBM" + "\n"
	+ "5724-F89" + "\n"
	+ "5724-F90" + "\n"
	+ "5655-J49" + "\n"
	+ "5655-J50" + "\n"
	+ "5697-H82" + "\n"
	+ "\n"
	+ "(C) Copyright IBM Corp. 1985, 2009." + "\n";

	/** All filter and cluster settings of this button refer to this attribute type */
    private AttributeType attributeType;

    /**
     * Constructor
     * 
     * @param attributeType the attribute type 
     */
	public AttributeCheckBoxModel(AttributeType attributeType) {
		super();
		// The attribute type is set only here and has no setter. ToggleButtonModel keeps the
		// selected state, which is what the check box reports.
		this.attributeType = attributeType;
	}
	
    /**
     * Getter method for the member variable "attributeType"
     * 
     * @return attributeType attribute for setting and getting the values
     */
    public AttributeType getAttributeType() {
		return attributeType;
	}
}
