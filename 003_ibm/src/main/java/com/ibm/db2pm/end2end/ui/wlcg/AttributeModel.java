package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;

/**
 * Model for the workload cluster dialog.<br>
 * This model holds the data settings of the attributes.<br>
 * Model for each attribute:
 * <li>an attribute is used as filter critera or not
 * <li>an attribute shall be used as clustering attrbute or not
 * <li>an attribute filter operator (if an attribute is used as filter)
 * <li>an attribute filter value (if an attribute is used as filter)
 */
public class AttributeModel 
{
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

	private static final String EMPTY_STRING = "";

	private AttributeCheckBoxModel attributeEnabledModel;
    private AttributeCheckBoxModel filterEnabledModel;
    
    private AttributeComboBoxModel filterOperatorModel;
    private AttributeComboBoxModel filterValueModel;
    private AttributeButtonModel filterValueBrowseModel;

    /**
     * Constructor sets the attribute type.
     * 
     * @param attributeType the attribute type
     */
	public AttributeModel(AttributeType attributeType) {
		// Two separate check box models: one for clustering on this attribute, one for filtering
		// on it. They toggle independently.
		this.attributeEnabledModel = new AttributeCheckBoxModel(attributeType);
		this.filterEnabledModel = new AttributeCheckBoxModel(attributeType);
		// The operator choices are all E2EFilterOperator constants in declaration order, and the
		// first one starts selected.
		this.filterOperatorModel = new AttributeComboBoxModel(attributeType, E2EFilterOperator.values());
		this.filterValueModel = new AttributeComboBoxModel(attributeType, WLCGDialogModel.getAttributeFilterValueHistory(attributeType));
		
		// Only a non-empty history gets a blank first entry, which is then selected, so no old
		// value is preselected. Example: 3 history values give size 4 with "" at index 0. An empty
		// history leaves the list empty.
		if(filterValueModel.getSize() > 0) {
			filterValueModel.insertElementAt(EMPTY_STRING, 0);
			filterValueModel.setSelectedItem(EMPTY_STRING);
		}		
		this.filterValueBrowseModel = new AttributeButtonModel(attributeType);
	}

	/**
	 * @return returns the filter operator model belonging to this attribute type 
	 */
	public AttributeComboBoxModel getFilterOperatorModel() {
		return filterOperatorModel;
	}

	/**
	 * @return returns the filter value belonging to this attribute type
	 */
	public AttributeComboBoxModel getFilterValueModel() {
		return filterValueModel;
	}

	/**
	 * @return returns the attribute enable model belonging to this attribute type 
	 */
	public AttributeCheckBoxModel getAttributeEnabledModel() {
		return attributeEnabledModel;
	}

	/**
	 * @return returns the filter enable model belonging to this attribute type 
	 */
	public AttributeCheckBoxModel getFilterEnabledModel() {
		return filterEnabledModel;
	}

	/**
	 * @return returns the filter value browse button model
	 */
	public AttributeButtonModel getFilterValueBrowseModel() {
		return filterValueBrowseModel;
	}

}
