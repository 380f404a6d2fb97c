/*
 * Builds a read-only panel that shows one rule's details taken from a ROTDetailsData object. The
 * data-taking constructor passes the data to init, which creates the text fields, the wrapped
 * value-expression text area and two column tables, and places them in six label/value rows of a
 * GridBagLayout. Each table comes from its own Layouter, which supplies both the scroll pane and
 * the JTable. clear() blanks the fields and every table cell in place, so it depends on init
 * having already built those components.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.xml.sax.SAXException;

/**
 * Display ROT details data.<br>
 */
public class ROTDetails extends JPanel implements ActionListener, KeyListener
{

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"  //$NON-NLS-1$
           + "5724-F89\n"  //$NON-NLS-1$
           + "5724-F90\n"  //$NON-NLS-1$
           + "5655-J49\n"  //$NON-NLS-1$
           + "5655-J50\n"  //$NON-NLS-1$
           + "5697-H82\n\n"  //$NON-NLS-1$
           + "(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$

    public static final String ROT_DETAILS_ROT_COLS_TABLE = "ROT_DETAILS_ROT_COLS_TABLE";  //$NON-NLS-1$

    public static final String ROT_DETAILS_ROT_ADD_COLS_TABLE = "ROT_DETAILS_ROT_ADD_COLS_TABLE";  //$NON-NLS-1$

    protected JLabel labelROTDescr        = new JLabel(ROA_NLS_CONST.ROT_DESCRIPTION);

    /**
     * Non-editable text field that shows the rule description, placed in row 0; it stays null
     * until init runs with non-null data.
     */
    protected JTextField labelROTDescrText = null;

    protected JLabel labelROTValExpr      = new JLabel(ROA_NLS_CONST.ROT_VALUE_EXPR);

    protected JScrollPane scrollPaneROTValExpr = null;

    /**
     * Line-wrapping, non-editable area for the value expression; it is wrapped in
     * scrollPaneROTValExpr, and that scroll pane is what goes into the layout.
     */
    protected JTextArea jtextAreaROTValExpr    = null;

    protected JLabel labelROTVal          = new JLabel(ROA_NLS_CONST.ROT_VALUE);

    /**
     * Non-editable field that shows the combined "value operator threshold (type)" text built in
     * init.
     */
    protected JTextField labelROTValVal    = null;

    protected JTextField labelROTOperator = null;

    protected JTextField labelROTThresholdType = null;

    protected JLabel labelROTThreshold    = new JLabel(ROA_NLS_CONST.ROT_THRESHOLD);

    protected JTextField labelROTThresholdVal = null;

    /**
     * Replaced in init by a new label with the same text before it is added to row 3.
     */
    protected JLabel labelROTRecomm       = new JLabel(ROA_NLS_CONST.ROT_RECOMMENDATION);

    protected JTextField fieldROTRecommText = null;

    protected JLabel labelROTColumns      = new JLabel(ROA_NLS_CONST.ROT_VAL_EXPR_COL);

    protected JScrollPane scrollPaneROTColumns = null;

    protected JLabel labelROTAddColumns   = new JLabel(ROA_NLS_CONST.ROT_ADD_COL);

    protected JScrollPane scrollPaneROTAddColumns = null;

    /**
     * Shared by both table layouts, so one renderer instance draws the cells of both tables.
     */
    protected PWHTableCellRenderer tableCellRenderer = new PWHTableCellRenderer();

    /**
     * Each table gets its own Layouter, so both can register the same layout key while keeping
     * separate tables and persistence keys.
     */
    protected Layouter rotColumnsLayouter    = null;

    protected Layouter rotAddColumnsLayouter = null;

    protected String rotDescrText = null;

    private EventHandler theEventHandler = null;

    /** selection listener for the expression columns table; does nothing */
    class EventHandler implements ListSelectionListener
    {
		public void valueChanged(ListSelectionEvent event)
		{
		}	
    }
    
    /**
     * Taken from the Layouters in init; clear() works through the models of these two tables.
     */
    protected JTable exprColumnsTable = null;
    protected JTable addColumnsTable = null;
    
    /**
     * @param rotDetailsData
     * @throws PMInternalException
     * @throws SAXException
     */
    public ROTDetails(ROTDetailsData rotDetailsData) throws PMInternalException, SAXException
    {
        // Starts with JPanel's default layout; init replaces it with GridBagLayout only when the
        // data is not null.
        super();

        init(rotDetailsData);
    }


	/**
	 * @param layout
	 */
	public ROTDetails(LayoutManager layout) {
		// Unlike the data-taking constructor, this one never calls init, so all data components
		// stay null until init is called.
		super(layout);
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public ROTDetails(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * @param isDoubleBuffered
	 */
	public ROTDetails(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
    }

    /**
     * @return
     */
    public boolean breakPoint()
    {
    	return false;
    }
        
    /**
     * clear data
     */
    public void clear()
    {
    	// Each field is overwritten with a single space; this fails if init was skipped or
    	// returned early, because the fields would still be null.
    	labelROTDescrText.setText(" ");
		jtextAreaROTValExpr.setText(" ");
		labelROTValVal.setText(" ");
    	fieldROTRecommText.setText(" ");
    	
		// The rows are kept and only their cells are blanked, so 3 rows by 2 columns gives six
		// setValueAt calls and the row count stays at 3.
		TableModel tm = exprColumnsTable.getModel();
		int numRows = tm.getRowCount();
		int numCol  = tm.getColumnCount();
    	for(int iRow=0; iRow < numRows; iRow++)
    	{
    		for(int i=0; i < numCol; ++i)
    		{
    			tm.setValueAt(" ", iRow,i);
    		}
    	}
    	// The additional-columns table is blanked the same way, reusing the counters from the
    	// first table.
    	tm = addColumnsTable.getModel();
		numRows = tm.getRowCount();
		numCol  = tm.getColumnCount();
    	for(int iRow=0; iRow < numRows; iRow++)
    	{
    		for(int i=0; i < numCol; ++i)
    		{
    			tm.setValueAt(" ", iRow,i);
    		}
    	}
    }

    /**
     * Initialize the details display.
     *
     * @param rotDetailsData
     * @throws PMInternalException
     * @throws SAXException
     */
    public void init(ROTDetailsData rotDetailsData) throws PMInternalException, SAXException
    {

    	// With null data the method returns before creating anything, so the panel stays empty and
    	// its component fields stay null.
    	if(rotDetailsData == null)
    	{
    		return;
    	}
        // expression columns layout
        rotColumnsLayouter = new Layouter(this, this);
        // Key under which the Layouter stores user table customizations; the additional-columns
        // table uses a different key, so each table keeps its own settings.
        rotColumnsLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog.ROT_DETAILS_ROT_COLS_TABLE"); //$NON-NLS-1$
        // Both tables use the same XML layout definition and the key "ROA_ROT_COLUMNS", so both
        // show the same column structure.
        rotColumnsLayouter.addLayout("ROA_ROT_COLUMNS", ROA_XML_CONST.ROT_EXPR_COL_TABLE, tableCellRenderer); //$NON-NLS-1$
        scrollPaneROTColumns = rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS");
        // This call supplies the rows from ROTexprColumns, and the pane it returns is the one
        // added at grid row 4.
        scrollPaneROTColumns = rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", rotDetailsData.ROTexprColumns);

        exprColumnsTable = rotColumnsLayouter.getTable("ROA_ROT_COLUMNS");
        // Single selection is set, but row selection is switched off two lines below, so the table
        // is for display only.
        exprColumnsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        exprColumnsTable.setColumnSelectionAllowed(false);
        exprColumnsTable.getSelectionModel().addListSelectionListener(theEventHandler);
        exprColumnsTable.clearSelection();
        exprColumnsTable.setRowSelectionAllowed(false);

        // All additional columns layout
        rotAddColumnsLayouter = new Layouter(this, this);
        rotAddColumnsLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog.ROT_DETAILS_ROT_ADD_COLS_TABLE"); //$NON-NLS-1$
        rotAddColumnsLayouter.addLayout("ROA_ROT_COLUMNS", ROA_XML_CONST.ROT_EXPR_COL_TABLE, tableCellRenderer); //$NON-NLS-1$
        scrollPaneROTAddColumns = rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS");
        // Fills the second table from ROTaddColumns; its pane is added at grid row 5.
        scrollPaneROTAddColumns = rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", rotDetailsData.ROTaddColumns);

        addColumnsTable = rotAddColumnsLayouter.getTable("ROA_ROT_COLUMNS");
        // Looks up by key the same table just stored in addColumnsTable.
        rotAddColumnsLayouter.getTable("ROA_ROT_COLUMNS").clearSelection();
        rotAddColumnsLayouter.getTable("ROA_ROT_COLUMNS").setRowSelectionAllowed(false);

		// Column 0 holds the labels with weightx 0, and each value starts at column 1 with
		// gridwidth 5 and weightx 1, so all extra width goes to the values.
		setLayout(new GridBagLayout());
		GridBagConstraints constraint = new GridBagConstraints();
		//description of Rot
		constraint.gridx = 0; constraint.gridy = 0;
		// Labels keep their preferred size at the top left; insets give them a 10 pixel left and
		// 20 pixel right gap, and ipady 6 adds 6 pixels to their height.
		constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 0; constraint.weighty = 0; constraint.fill = GridBagConstraints.NONE;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,10,0,20);
		add(labelROTDescr, constraint);

        labelROTDescrText = new JTextField(rotDetailsData.ROTdescr);
        labelROTDescrText.setEditable(false);
		constraint = new GridBagConstraints(); constraint.gridx = 1; constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 1; constraint.weighty = 0; constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.gridwidth = 5;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,0,0,10);
   		add(labelROTDescrText, constraint);

		//value expression
   		constraint = new GridBagConstraints(); constraint.gridx = 0; constraint.gridy = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 0; constraint.weighty = 0; constraint.fill = GridBagConstraints.NONE;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,10,0,20);
        add(labelROTValExpr, constraint);

        jtextAreaROTValExpr = new JTextArea(rotDetailsData.ROTexpr);
        jtextAreaROTValExpr.setLineWrap(true);
        jtextAreaROTValExpr.setEditable(false);
        scrollPaneROTValExpr = new JScrollPane(jtextAreaROTValExpr);
        constraint = new GridBagConstraints(); constraint.gridx = 1; constraint.gridy = 1;
        constraint.gridwidth = 5;
        // With weighty 1.0 here and on both tables, rows 1, 4 and 5 share any extra height
        // equally, while rows 0, 2 and 3 (weighty 0) stay at their preferred height.
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 1.0; constraint.weighty = 1.0; constraint.fill = GridBagConstraints.BOTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,0,0,10);
   		add(scrollPaneROTValExpr, constraint);

        //value
		constraint = new GridBagConstraints(); constraint.gridx = 0; constraint.gridy = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 0; constraint.weighty = 0; constraint.fill = GridBagConstraints.NONE;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,10,0,20);
        add(labelROTVal, constraint);
        // For example, expression value "85", operator ">", threshold value "80" and type
        // "warning" give "85  >  80 (warning)"; a null part shows up as the text null because of
        // string concatenation.
        String valueExplained = rotDetailsData.ROTexprVal + "  " + rotDetailsData.ROToperator + "  " + rotDetailsData.ROTthresholdVal +" ("+rotDetailsData.ROTthreshold+")";
        labelROTValVal = new JTextField(valueExplained);
        labelROTValVal.setEditable(false);
		constraint = new GridBagConstraints(); constraint.gridx = 1; constraint.gridy = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 1.0; constraint.weighty = 0; constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.gridwidth = 5;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,0,0,7);
   		add(labelROTValVal, constraint);

   		//recommendation
		labelROTRecomm       = new JLabel(ROA_NLS_CONST.ROT_RECOMMENDATION);
		constraint = new GridBagConstraints(); constraint.gridx = 0; constraint.gridy = 3;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 0; constraint.weighty = 0; constraint.fill = GridBagConstraints.NONE;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,10,0,20);
        add(labelROTRecomm, constraint);

		fieldROTRecommText   = new JTextField(rotDetailsData.ROTrecomm);
		fieldROTRecommText.setHorizontalAlignment(SwingUtilities.LEFT);
		// Moving the caret to 0 makes a recommendation longer than the field show from its start.
		fieldROTRecommText.setCaretPosition(0);
		fieldROTRecommText.setEditable(false);
		constraint = new GridBagConstraints(); constraint.gridx = 1; constraint.gridy = 3;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 1.0; constraint.weighty = 0; constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.gridwidth = 5;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,0,0,10);
   		add(fieldROTRecommText, constraint);

		//expression columns
		constraint = new GridBagConstraints(); constraint.gridx = 0; constraint.gridy = 4;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 0; constraint.weighty = 0; constraint.fill = GridBagConstraints.NONE;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,10,0,20);
        add(labelROTColumns, constraint);

		constraint = new GridBagConstraints(); constraint.gridx = 1; constraint.gridy = 4;
        constraint.gridwidth = 5;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 1.0; constraint.weighty = 1.0; constraint.fill = GridBagConstraints.BOTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,0,0,10);
   		add(scrollPaneROTColumns, constraint);

		//aditional columns
		constraint = new GridBagConstraints(); constraint.gridx = 0; constraint.gridy = 5;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 0; constraint.weighty = 0; constraint.fill = GridBagConstraints.NONE;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,10,0,20);
        add(labelROTAddColumns, constraint);

		constraint = new GridBagConstraints(); constraint.gridx = 1; constraint.gridy = 5;
        constraint.gridwidth = 5;
        constraint.anchor = GridBagConstraints.NORTHWEST; constraint.weightx = 1.0; constraint.weighty = 1.0; constraint.fill = GridBagConstraints.BOTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(7,0,0,10);
   		add(scrollPaneROTAddColumns, constraint);

        // The titled border frames all six rows under one heading.
        setBorder(BorderFactory.createTitledBorder(ROA_NLS_CONST.ROT_ROT_DETAILS));
        // Stops the panel from taking focus when it is clicked.
        this.setRequestFocusEnabled(false);
    }

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent event)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent event)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent event)
	{
	}

}
