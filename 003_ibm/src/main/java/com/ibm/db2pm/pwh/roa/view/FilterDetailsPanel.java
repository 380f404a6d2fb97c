/*
 * Assembles a filter details view. A label and a FilterContextPanel built from the given context
 * always take the first two grid rows, and requestedDetailsType chooses what goes below them: 2
 * adds a PanelTimeAssist driven by a load-log entity, 3 adds a VariablesSettingPanel fed with the
 * context's placeholders, and 4 adds a label and a ROTSelectionPanel over the data rows; any other
 * value adds nothing. The constructor runs init, which may be called again on the same instance
 * because it first removes the panels left by the previous call. The FilterPage is shared: init
 * writes its paneText, and the context panel keeps a reference to it.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.log.view.LOG_CONST_VIEW;
import com.ibm.db2pm.pwh.log.view.PanelTimeAssist;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.xml.sax.SAXException;

/**
 * container panel for details of the filter:
 * 
 * - context panel 
 * - time / ROTtable panel
 * - variable definition
 * 
 */
public class FilterDetailsPanel extends JPanel {

    private static final String  COPYRIGHT =
        "Licensed Materials - Property of Acme" + "\n" + //$NON-NLS-1$
        "5724-F89" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
        "5724-F90" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
        "5655-J49" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
        "5655-J50" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
        "5697-H82" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
        "\n" + //$NON-NLS-1$
        "(C) Copyright Acme Ltd. 1985, 2009." + "\n"; //$NON-NLS-1$

	/**
	 * set the respective (data) row selected
	 * @param index
	 */
	public void selectROT(int index) {
		// A negative index, such as the -1 returned by getSelectedRowIndex, is ignored; otherwise
		// exactly one row is selected through the interval index..index on the page's details
		// panel table.
		if (this.rotSelectionPanel != null)
			if(index >= 0) this.filterPage.filterDetailsPanel.rotSelectionPanel.selectROTTable.setRowSelectionInterval(index, index);
	}
	
	/**
	 * get the respective (data) row selected
	 * @return index of the selected row, -1 if there is no ROT selection panel
	 */
	public int getSelectedRowIndex() {
		// rotSelectionPanel exists only after an init with details type 4, and cleanup sets it
		// back to null.
		if (this.rotSelectionPanel != null)
			return this.rotSelectionPanel.getSelectedRowIndex();
		else
			return -1;
	}


	///////////////////// initializing method 
	public void init(FilterPage filterPage, int requestedDetailsType, 
			String context, Vector tableNames, Vector datarows) throws PMInternalException, SAXException {
		// prepare views
		// Removes the detail panels created by an earlier init call on this instance, before the
		// fields are set to the new panels.
		this.cleanup();
		// The context panel's constructor turns a null context into an empty text, highlights the
		// placeholders and collects them before anything here reads its text.
		this.filterContextPanel = new FilterContextPanel(context);
		this.filterContextPanel.setRequestFocusEnabled(true);
		filterPage.paneText = this.filterContextPanel.getTextPane().getText();
		
		// With the page set, the context panel's getVectorOfPlaceholders returns the page's
		// current placeholder vector whenever that vector is not empty.
		this.filterContextPanel.filterPage = filterPage;
		this.filterPage = filterPage;
		this.filterPage.paneText = this.filterContextPanel.getTextPane().getText();
		
		this.tableNames = tableNames;
		
//		 keep only the part before the first dot of each name
		Vector tables = new Vector();
		// Example: A.X, A.Y, B.Z and C give A and B, since names with no dot or a leading dot are
		// skipped and duplicates are dropped; if no name qualifies, the original list is used
		// unchanged.
		Iterator itNames = tableNames.iterator();
		int dotIndex = 0;
		while (itNames.hasNext()) {
			String element = (String) itNames.next();
			dotIndex = element.indexOf('.');
			if (dotIndex > 0) {
				String name =  element.substring(0, dotIndex);
				if(!tables.contains(name)) 
					tables.add(name);
			}
		}
		if (tables.isEmpty()) 
			tables = tableNames;
		
		// The entity is built on every call, but only details type 2 passes it on, to the time
		// assist.
		GUI_LoadLog guiEntity = new GUI_LoadLog();
		guiEntity.setPwhModelId(filterPage.dialog.guiInitEntity.getPwhModelId());
		guiEntity.setParentId(new Long(0));
		
		guiEntity.setVector("LL_TABLENAMES", tables);
		guiEntity.setLong("LL_OBJECTTYPE", LOG_CONST_VIEW.LOG_LOADSTEP_EXECUTION);
		guiEntity.setString("LL_DOMAIN", "ROT");
		
	    setLayout(new GridBagLayout());
	    GridBagConstraints c = null;

	    c = new GridBagConstraints();
	    c.gridx = 0;
	    c.gridy = 0;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets(0, 5, 0, 0);
	    // The label has no weight or fill, so it keeps its natural size while the rows below share
	    // the extra space.
	    this.add(this.labelFilterVariablesContext, c);

//		 context panel
	    c = new GridBagConstraints();
	    c.gridx = 0;
	    c.gridy = 1;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.weightx = 1.0;
	    c.weighty = 1.0;
	    c.fill = GridBagConstraints.BOTH;
	    c.insets = new Insets(0, 5, 0, 0);
	    this.add(this.filterContextPanel, c);
	    // Pins the preferred size to the value computed now, so it is no longer recomputed from
	    // the content.
	    this.filterContextPanel.setPreferredSize(this.filterContextPanel.getPreferredSize());
	    this.filterContextPanel.repaint();
	    // Created for every details type but added to the layout only for type 3; cleanup removes
	    // it on the next init.
	    this.variablesSettingPanel = new VariablesSettingPanel(filterPage.dialog, 
				this.filterContextPanel.getVectorOfPlaceholders());


		// time assist
		if (requestedDetailsType == 2) {
		    this.panelTimeAssist = new PanelTimeAssist(filterPage.dialog.theOwner, filterPage.dialog, guiEntity);
		    this.panelTimeAssist.setTheDispatcher(filterPage.dialog.dispatcher);
		    this.panelTimeAssist.initLoadLog();
		    c = new GridBagConstraints();
		    c.gridx = 0;
		    c.gridy = 2;
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.weightx = 1.0;
		    c.weighty = 1.0;
		    c.fill = GridBagConstraints.BOTH;
		    c.insets = new Insets(5, 5, 0, 0);
		    // Row 2 with weight 1.0 makes the time assist share vertical space equally with the
		    // context panel.
		    this.add(this.panelTimeAssist, c);
		    this.panelTimeAssist.repaint();
		}

		// variables setting
		if (requestedDetailsType == 3) {
				c = new GridBagConstraints();
			    c.gridx = 0;
			    c.gridy = 2;
			    c.anchor = GridBagConstraints.NORTHWEST;
			    c.weightx = 1.0;
			    c.weighty = 1.0;
			    c.fill = GridBagConstraints.BOTH;
			    c.insets = new Insets(5, 5, 0, 0);
			    this.add(this.variablesSettingPanel, c);
		}
		// ROT selection
		if (requestedDetailsType == 4) {
			c = new GridBagConstraints();
		    c.gridx = 0;
		    c.gridy = 2;
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.insets = new Insets(5, 5, 0, 0);
		    // For type 4 the label takes row 2 at its natural size, and the table panel below it
		    // at row 3 shares the extra space.
		    this.add(this.labelSelectROT, c);

		    this.rotSelectionPanel = new ROTSelectionPanel(filterPage, datarows);
			c = new GridBagConstraints();
		    c.gridx = 0;
		    c.gridy = 3;
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.weightx = 1.0;
		    c.weighty = 1.0;
		    c.fill = GridBagConstraints.BOTH;
			c.insets = new Insets(5, 5, 0, 0);
		    this.add(this.rotSelectionPanel, c);
	    }
		// Needed because init may run on a panel that is already showing, and the added components
		// must be laid out again.
		this.validate();
	    this.repaint();
	}

	//////////////////////// members

	// ... labels
	protected JLabel labelFilterVariablesContext	   = new JLabel(ROA_NLS_CONST.ROA_VAR_CONTEXT);
	protected JLabel labelSelectROT					   = new JLabel(ROA_NLS_CONST.ROA_SELECT_ROT);
	// ... panels for the various contents
    protected FilterContextPanel filterContextPanel    = null;
    protected PanelTimeAssist 	 panelTimeAssist	   = null;
    protected VariablesSettingPanel variablesSettingPanel = null;
    protected ROTSelectionPanel  rotSelectionPanel	   = null;
	protected FilterPage         filterPage            = null;
	protected Vector             tableNames            = null;
	
	//////////////////////// c'tor(s)
	
	/**
	 * constructor
	 */
    public FilterDetailsPanel(FilterPage filterPage, int requestedDetailsType, 
    		String context, Vector tableNames, 
    		Vector datarows) throws PMInternalException, SAXException {
    	super();
	    this.init(filterPage, requestedDetailsType, context, tableNames, datarows);
    }
    
	//////////////////// other methods
    
    /**
     * remove all containing detail panels on demand 
     */
    public void cleanup(){
    	// Only rotSelectionPanel is reset to null; the other fields keep their old panels until
    	// init replaces them. Removing a component that is not a child, such as the ROT label, has
    	// no effect.
    	if (this.filterContextPanel != null)
    		this.remove(this.filterContextPanel);
    	if (this.variablesSettingPanel != null)
    		this.remove(this.variablesSettingPanel);
    	if (this.panelTimeAssist != null)
    		this.remove(this.panelTimeAssist);
    	if (this.rotSelectionPanel != null)
    		this.remove(this.rotSelectionPanel);
    	this.rotSelectionPanel = null;
    	this.remove(this.labelSelectROT);
    	this.validate();
    }
}
