package com.ibm.db2pm.services.swing.panels;

import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.elements.PMCounter;
import com.ibm.db2pm.services.swing.elements.PMMatrix;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows a PMMatrix as a grid. The title sits in the top-left cell and one bold column label per x
 * index runs across the first row. Each y index then gets a row label followed by one text field
 * per x index. Fields are keyed by counter name so update can fill them.
 */
public class PMMatrixPanel extends AbstractCounterPanel {
	/**
	 * The copyright.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	private HashMap<String, CounterValueTextField> map;
	private List<DescriptionLabel> firstColumnLabelList = new ArrayList<DescriptionLabel>();
	private PMMatrix matrix = null;
	private String title;
	private int widthLabel;
	private int widthTextField;
	private JPanel contentPanel = null;

	// UID
	private static final long serialVersionUID = -1565019809245315562L;
	
	/**
	 * The constructor of this class.
	 * Width type 1 will be used for the calculation of the
	 * widths of labels and text fields.
	 * @param aMatrix the PMMatrix instance of this object.
	 */
	public PMMatrixPanel(PMMatrix aMatrix) throws PMInternalException{
		// Width type 1 gives a 50 pixel label width and a 50 pixel text field width.
		this(aMatrix,1,1);
	}
	
	/**
	 * The constructor of this class.
	 * @param aMatrix the PMMatrix instance of this object.
	 * @param widthTypeLabel specifies which density type shall be used for the calculation of the width of the labels.
	 * @param widthTypeTextField specifies which density type shall be used for the calculation of the width of the text fields.
	 */
	public PMMatrixPanel(PMMatrix aMatrix, int widthTypeLabel, int widthTypeTextField) {
		matrix = aMatrix;
		widthLabel = 50 * widthTypeLabel;
		// The field grows by 60 pixels per width type after the first: type 3 gives 50*3 + 10*2 =
		// 170.
		widthTextField = 50 * widthTypeTextField + 10 * (widthTypeTextField-1);
		initialize();
	}

	/**
	 * Initializes and creates this panel.
	 */
	private void initialize() {

		title = matrix.getLabel();
		createPanelUI();

	}
	
	/**
	 * Builds the grid of title, column labels, row labels and counter fields.
	 */
	private void createPanelUI() {

		map = new HashMap<String, CounterValueTextField>();
		
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setOpaque(false);
		
		int insetX = 15;
		// Takes off the 15 pixel left inset that row labels get, so inset plus label keeps the
		// derived width: type 1 gives 50 - 15 = 35. This runs once per instance; a second call
		// would subtract the inset again.
		if (widthLabel != 0) {
			widthLabel = widthLabel - insetX;
		}

		Dimension dLabel = null;
		
		if (widthLabel != 0){
			dLabel = new Dimension(widthLabel, 20);
		}
		
		Dimension dTextField = new Dimension(widthTextField, 20);

		// constraint for labels.
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.gridx = 0;
		constraint.gridy = 0;

		/*
		 * title label
		 */
		DescriptionLabel titleLabel = new DescriptionLabel(title, true);
		Font font = FontManager.getInstance().getFont("Dialog", Font.BOLD, PMCounterPanelConstants.DEFAULTFONT_SIZE);  //$NON-NLS-1$
		titleLabel.setFont(font);
		
		// Only a non-empty title becomes a focusable, announced element, so an empty top-left cell
		// is no tab stop.
		if(title.length()!=0){
			titleLabel.setFocusable(true);
			titleLabel.getAccessibleContext().setAccessibleName(title);
			titleLabel.getAccessibleContext().setAccessibleDescription(title);
			AccessibilityHelper.addFocusBorderFocusAdapter(titleLabel);
		}
		
		if (dLabel != null) {// fixed size
			titleLabel.setPreferredSize(dLabel);
		} else {
			Dimension d = titleLabel.getPreferredSize();
			// Keeps free-sized cells at least 20 pixels high, like the fixed-size ones.
			d.height = Math.max(d.height, 20);
			titleLabel.setPreferredSize(d);
		}
		titleLabel.setMatrixElement(true);
		// First-column labels carry -1, while column labels and fields carry their x index.
		titleLabel.setDimension(-1);
		// The title is the first entry, so getLabelsOfFirstColumn returns the title followed by
		// the row labels in y order.
		firstColumnLabelList.add(titleLabel);
		
		contentPanel.add(titleLabel, constraint);
		constraint.gridx++;
		int dimX = 0;
		int dimY = 0;

		// labels for dimX
		for (dimX = 0;dimX < matrix.getDimensionX();dimX++) {
			String text = matrix.getColumnLabelAt(dimX);

			DescriptionLabel columnLabel = new DescriptionLabel(text, true);

			columnLabel.setFocusable(true);
			columnLabel.getAccessibleContext().setAccessibleName(text);
			columnLabel.getAccessibleContext().setAccessibleDescription(text);
			AccessibilityHelper.addFocusBorderFocusAdapter(columnLabel);
			
			columnLabel.setMatrixElement(true);
			columnLabel.setDimension(dimX);
			columnLabel.setOpaque(false);

			font = FontManager.getInstance().getFont("Dialog", Font.BOLD, PMCounterPanelConstants.DEFAULTFONT_SIZE);  //$NON-NLS-1$
			columnLabel.setFont(font);
			columnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			columnLabel.setPreferredSize(dTextField);
			contentPanel.add(columnLabel, constraint);
			constraint.gridx++;
			// The constraint object is shared, so this inset sticks: the first column label sits
			// right next to the title and each later one gets a 10 pixel gap.
			constraint.insets = new Insets(0, 10, 0, 0);
		}

		// here we go to line break.
		for (dimY = 0;dimY < matrix.getDimensionY();dimY++) {
			constraint.gridy++;
			constraint.gridx = 0;
			// Row labels are indented by the same 15 pixels that were subtracted from widthLabel.
			constraint.insets = new Insets(0, insetX, 0, 0);
			String text = matrix.getVectorLabel(dimY);

			DescriptionLabel label = new DescriptionLabel(text, false);

			label.setFocusable(true);
			label.getAccessibleContext().setAccessibleName(text);
			label.getAccessibleContext().setAccessibleDescription(text);
			AccessibilityHelper.addFocusBorderFocusAdapter(label);
			
			label.setMatrixElement(true);
			label.setDimension(-1);
			label.setOpaque(false);
			firstColumnLabelList.add(label);

			font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, PMCounterPanelConstants.DEFAULTFONT_SIZE); //$NON-NLS-1$
			label.setFont(font);

			if (dLabel != null) {// fixed size
				label.setPreferredSize(dLabel);
			} else {
				Dimension d = label.getPreferredSize();
				d.height = Math.max(d.height, 20);
				label.setPreferredSize(d);
			}

			contentPanel.add(label, constraint);
			// Cleared so the first field of the row has no gap; the field loop sets 10 pixels for
			// the rest.
			constraint.insets = new Insets(0, 0, 0, 0);

			// horizontal CounterValueTextField for data.
			for (dimX = 0;dimX < matrix.getDimensionX();dimX++) {
				CounterValueTextField textField = new CounterValueTextField();
				
				// Rows alternate colours: odd y gets COUNTERCOLOR1, even y gets COUNTERCOLOR2.
				if (dimY % 2 > 0) {
					textField.setBackground(PMCounterPanelConstants.COUNTERCOLOR1);
				} else {
					textField.setBackground(PMCounterPanelConstants.COUNTERCOLOR2);
				}

				textField.setPreferredSize(dTextField);
				textField.setMinimumSize(dTextField);
				textField.setAlignment(SwingConstants.RIGHT);
				textField.setMatrixElement(true);
				textField.setDimension(dimX);

				font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, PMCounterPanelConstants.DEFAULTFONT_SIZE); //$NON-NLS-1$
				textField.setFont(font);

				// Column 0 holds the row label, so fields land in columns 1 to dimensionX.
				constraint.gridx++;
				contentPanel.add(textField, constraint);
				constraint.insets = new Insets(0, 10, 0, 0);

				PMCounter counter = matrix.getPMCounterAt(dimX, dimY);

				// If two cells share a counter name, the later field replaces the earlier one in
				// the map and alone receives updates.
				map.put(counter.getName(), textField);
				textField.setE2eSymbName(counter.getName());
				textField.setE2eHelpID(counter.getHelpID());
			}
		}

		this.setLayout(new BorderLayout());
		// LINE_START keeps the grid at its preferred width instead of stretching it across the
		// panel.
		this.add(contentPanel, BorderLayout.LINE_START);
		this.setOpaque(false);

	}

	/**
	 * Returns the labels of the first column (vertical headers).
	 * @return an array of {@link DescriptionLabel}s.
	 */
	public DescriptionLabel[] getLabelsOfFirstColumn(){
	
		return firstColumnLabelList.toArray(new DescriptionLabel[firstColumnLabelList.size()]);
	
	}


	/**
	 * Returns the CounterValueTextField at [dimX, dimY].
	 * @param dimX the x-dimension
	 * @param dimY the y-dimension
	 * @return  the CounterValueTextField at [dimX, dimY].
	 */
	public CounterValueTextField getCounterValueTextFieldAt(int dimX,
			int dimY) {

		PMCounter e = matrix.getPMCounterAt(dimX, dimY);
		// Resolved through the counter name, so cells with a shared name both return the field
		// created last.
		return getMap().get(e.getName());

	}

	/**
	 * @see com.ibm.db2pm.services.swing.panels.AbstractCounterPanel#update(com.ibm.db2pm.hostconnection.counter.Counter[])
	 */
	@Override
	public void update(Counter[] counters) {
		
		try{
			setData(counters);
		} catch (PMInternalException e){
			// Failures are printed and swallowed, so update never throws; fields set before the
			// failure keep their new values.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sets the counters to the user interface. 
	 * @param counters the counters
	 * @throws PMInternalException If a counter value can not be set.
	 */ 
	private void setData(Counter[] counters) throws PMInternalException{

		for (int i=0; i<counters.length; i++) {

			Counter pmCounter = counters[i];

			CounterValueTextField textField = map.get(pmCounter.getName());
			// Counters with no field in this matrix are ignored, so the array may hold more
			// counters than the panel shows.
			if (textField != null) {// update this field only when it found.
				textField.setData(E2ECounterUtilities.getCounterValueAsString(pmCounter));
			}
		}

	}

	/**
	 * Returns the internal hashmap with all the CounterValueTextFields. 
	 * @return HashMap containing all the CounterValueTextFields
	 */
	public HashMap<String, CounterValueTextField> getMap() {
		// Returns the live map, so callers' changes affect what update fills.
		return map;
	}

	/**
	 * The title label of this panel. 
	 * All parts of this panel will belong to the title.
	 * @return String the title.
	 */
	public String getTitle() {

		return (title);

	}

	/**
	 * Returns the components of the inner panel, or null if it does not exist.
	 */
	public Component[] getPrintableComponents() {

		Component[] components = null;
		
		if(contentPanel != null){
			// Components come in the order added: the title, the column labels, then each row
			// label followed by its fields.
			components = contentPanel.getComponents();
		}        
		return components;
	}
 
}
