/*
 * Builds the column part of a ROT definition: a column assist panel on top, then a value
 * expression area and an additional-columns area, each with an arrow button to its left. The
 * constructor derives a metadata table entity for the ROT domain from the given entity and hands
 * it to PanelColumnAssist, so the assist panel never sees the ROT entity itself. assignFromGUI and
 * assignToGUI move the two text areas to and from a GUI_RotRot under RR_VALUE_EXPR and
 * RR_ADDITIONAL_COLS. The controls are public so enclosing code can reach them, and setEnabled
 * switches them together.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.meta.view.PanelColumnAssist;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.xml.sax.SAXException;

/**
 * Uses a GridBag with labels in column 0, arrow buttons in column 1 and text areas in column 2;
 * the assist panel spans all three columns in row 0.
 */
public class PanelRotDefinitionColumns extends JPanel
{
	private static final String COPYRIGHT =
		    "Licensed Materials - Property of Example Corp"          //$NON-NLS-1$
            + "\n" + "5724-F89"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5724-F90"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5655-J49"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5655-J50"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n" + "5697-H82"                             //$NON-NLS-1$  //$NON-NLS-2$
            + "\n"                                          //$NON-NLS-1$
            + "\n" + "(C) Copyright Example Corp. 1985, 2009."  //$NON-NLS-1$  //$NON-NLS-2$
            + "\n";                                         //$NON-NLS-1$

	// column definition controls
	public PanelColumnAssist panelColumnAssist = null;
	/**
	 * Public so enclosing panels and validation code can read and react to these controls
	 * directly.
	 */
	public JLabel     labelValueExpr           = null;
	public JButton    buttonValueExpr          = null;
	public JTextArea  fieldValueExpr           = null;
	public JScrollPane scrollPaneValueExpr     = null;

	public JLabel     labelAddtlCols           = null;
	public JButton    buttonAddtlCols          = null;
	public JTextArea  fieldAddtlCols           = null;
	public JScrollPane scrollPaneAddtlCols     = null;



	/**
	 * Constructor
	 * @param dialog
	 * @param guiEntity
	 */
	public PanelRotDefinitionColumns(
			PWHDialog dialog,
    		GUIEntity guiEntity) throws PMInternalException, SAXException
	{
		super();

		// Same PWH model as the given entity, parent id 0, the meta model as child model and
		// MT_DOMAIN set to ROT; this entity drives what the assist panel shows.
		GUI_MtTable guiMtTable = new GUI_MtTable();
        guiMtTable.setPwhModelId(guiEntity.getPwhModelId());
        guiMtTable.setParentId(new Long(0L));
        guiMtTable.setChildModelId(PWH_Model.PWH_META_MODEL_ID);
        guiMtTable.setString("MT_DOMAIN", "ROT"); //$NON-NLS-1$ //$NON-NLS-2$

		init(dialog, guiMtTable);
	}


	/**
     * assign all currently not linked screen field values from GUI.
     * @param guiEntity
     */
    public void assignFromGUI(GUI_RotRot guiEntity)
    {
    	// Both areas are replaced with the entity's strings, discarding whatever text was typed
    	// before.
    	fieldValueExpr.setText (guiEntity.getString("RR_VALUE_EXPR"));      //$NON-NLS-1$
    	fieldAddtlCols.setText(guiEntity.getString("RR_ADDITIONAL_COLS")); //$NON-NLS-1$
    }


    /**
     * assign all currently not linked screen field values to GUI.
     * @param guiEntity
     */
    public void assignToGUI(GUI_RotRot guiEntity)
    {
    	// Text is stored as typed, without trimming or length checks.
    	guiEntity.setString("RR_VALUE_EXPR",       fieldValueExpr.getText());      //$NON-NLS-1$
    	guiEntity.setString("RR_ADDITIONAL_COLS", fieldAddtlCols.getText()); //$NON-NLS-1$
    }


	/**
	 * Method init
     * @param dialog
     * @param guiEntity
	 */
	private void init(
			PWHDialog dialog,
    		GUIEntity guiEntity) throws PMInternalException, SAXException
	{
		// initializations
		GridBagConstraints constraint = null;

		//populate
		setLayout(new GridBagLayout());




		// Created before any other control because it occupies row 0.
		panelColumnAssist = new PanelColumnAssist(dialog, guiEntity);

		constraint = new GridBagConstraints();
		constraint.gridx   = 0;
		constraint.gridy   = 0;
		constraint.gridwidth = 3;   // over 3 columns !
		constraint.fill    = GridBagConstraints.BOTH;
		constraint.anchor  = GridBagConstraints.NORTHWEST;
		constraint.ipady   = 6;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.insets  = new Insets(3, 10, 0, 0);
		add(panelColumnAssist,   constraint);




		// value expression (y = 1)
		labelValueExpr  =  new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_VALUE_EXPR);

		constraint = new GridBagConstraints();
		constraint.gridx   = 0;
		constraint.gridy   = 1;
		constraint.anchor  = GridBagConstraints.NORTHWEST;
		constraint.fill    = GridBagConstraints.NONE;
		constraint.ipady   = 6;
		constraint.insets = new Insets(3, 10, 0, 0);
        add(labelValueExpr, constraint);


		// button right arrow
		buttonValueExpr =
			new JButton(
					new ImageIcon(
							this.getClass().getResource("/arrow-sort-right.gif"))); //$NON-NLS-1$

		// Column 1 of row 1, with no weight, so the button keeps its icon size.
		constraint = new GridBagConstraints();
		constraint.gridx  = 1;
		constraint.gridy  = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(3, 10, 0, 0);
		constraint.fill   = GridBagConstraints.NONE;
		constraint.weightx = 0.00;
		constraint.weighty = 0.00;

		add(buttonValueExpr, constraint);

		// value expression
		fieldValueExpr = new JTextArea(3, 40);
		fieldValueExpr.setWrapStyleWord(true);
		fieldValueExpr.setLineWrap(true);
		scrollPaneValueExpr = new JScrollPane(fieldValueExpr);

		constraint = new GridBagConstraints();
        constraint.gridx      = 2;
        constraint.gridy      = 1;
        constraint.gridwidth  = 1;
		// Spans rows 1 to 3, so the value expression area is taller than its label row and takes
		// most of the extra space.
		constraint.gridheight = 3;
        constraint.fill       = GridBagConstraints.BOTH;
        constraint.anchor     = GridBagConstraints.NORTHEAST;
        constraint.weightx    = 1.0;
        constraint.weighty    = 1.0;

        constraint.insets = new Insets(3,10,0,10);
		add(scrollPaneValueExpr,   constraint);



		// additional columns (y = 4)
		labelAddtlCols  =  new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_ADDTL_COLUMNS);

		constraint = new GridBagConstraints();
		constraint.gridx   = 0;
		constraint.gridy   = 4;
		constraint.ipady   = 6;
		constraint.anchor  = GridBagConstraints.NORTHWEST;
		constraint.fill    = GridBagConstraints.NONE;
		constraint.weightx = 0.00;
		constraint.weighty = 0.00;
		constraint.insets = new Insets(3, 10, 0, 0);
        add(labelAddtlCols, constraint);


		// button right arrow
		buttonAddtlCols =
			new JButton(
					new ImageIcon(
							this.getClass().getResource("/arrow-sort-right.gif"))); //$NON-NLS-1$

		constraint = new GridBagConstraints();
		constraint.gridx  = 1;
		constraint.gridy  = 4;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(3, 10, 0, 0);
		constraint.fill   = GridBagConstraints.NONE;
		constraint.weightx = 0.00;
		constraint.weighty = 0.00;

		add(buttonAddtlCols, constraint);


		// additional columns
		fieldAddtlCols = new JTextArea(2, 40);
		fieldAddtlCols.setWrapStyleWord(true);
		fieldAddtlCols.setLineWrap(true);
		scrollPaneAddtlCols = new JScrollPane(fieldAddtlCols);

		constraint = new GridBagConstraints();
        constraint.gridx      = 2;
        constraint.gridy      = 4;
        constraint.gridwidth  = 1;
		// Spans rows 4 and 5; like the value expression area it shares extra width and height
		// through its weights.
		constraint.gridheight = 2;
        constraint.fill       = GridBagConstraints.BOTH;
        constraint.anchor     = GridBagConstraints.NORTHEAST;
        constraint.weightx    = 1.0;
        constraint.weighty    = 1.0;
        constraint.insets = new Insets(3, 10, 10, 10);  // at the end add an additional bottom inset
		add(scrollPaneAddtlCols,   constraint);


		// The titled border frames all controls of this panel as one group.
		setBorder(
				BorderFactory.createTitledBorder(ROT_NLS_CONST.ROT_DEFINITION_BORDER_COLUMNS_TITLE));
	}

	/**
     * Method setEnabled
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled)
    {
    	// super.setEnabled is not called, so only the child controls change state and this panel's
    	// own enabled flag keeps its previous value.
    	panelColumnAssist.setEnabled(enabled);
    	buttonValueExpr.setEnabled  (enabled);
    	fieldValueExpr.setEnabled   (enabled);
    	buttonAddtlCols.setEnabled  (enabled);
    	fieldAddtlCols.setEnabled   (enabled);


     }


}
