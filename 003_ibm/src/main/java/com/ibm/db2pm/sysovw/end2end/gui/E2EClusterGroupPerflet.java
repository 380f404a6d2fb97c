/*
 * Shows one workload cluster group in the system overview. The title pane holds a filter
 * indicator, the group name, the alert label, an edit button and the toggle button. Below it is a
 * table whose first row carries the group's own metrics and whose other rows carry the group's
 * clusters. fillRequest asks for the group metrics and a capped number of clusters; setData then
 * rebuilds the table from the returned metric model and keeps the selected cluster. The title
 * labels exist only after createTitlePane has run, so setWCGroup and the filter methods depend on
 * that order.
 */
package com.ibm.db2pm.sysovw.end2end.gui;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.ui.wlcg.EditWLCGDialog;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.EmptyIcon;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.services.swing.label.BoxLayoutLabel;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2ECache;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2EController;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletRow;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletTableModel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * System Overview implementation for a Cluster Group Perflet
 * 
 */
public class E2EClusterGroupPerflet extends AbstractE2EPerflet
{    
	private static final long serialVersionUID = 1L;
	
	/**
	 * Opens the edit dialog for the current mWCGroup; one instance is created lazily by
	 * getEditWcgAction and installed on the edit button.
	 */
	private class EditWcgAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;

		public EditWcgAction ()
		{
			putValue(Action.SMALL_ICON, EDIT_WCG_ICON);
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// The dialog needs a Frame owner, so when the perflet is not inside a Frame the action
			// does nothing.
			Window win = SwingUtilities.getWindowAncestor(E2EClusterGroupPerflet.this);
			if (win instanceof Frame)
			{
				// get the connection
				Connection conn = null;
				// If the subsystem, its cached controller or its E2E controller is missing, or the
				// lookup throws, conn stays null and the dialog is still opened with a null
				// connection.
				Subsystem sys = getE2EModel().getSubsystem();
				if (sys != null)
				{
					try
					{
						SysOvwE2EController soCtrl = SysOvwE2ECache.get().getCtrl(sys);
						if (soCtrl != null)
						{
							if (soCtrl.getE2EController() != null)
							{
								conn = soCtrl.getE2EController().getConnection();
							}
						}
					}
					catch (E2EModelUpdateException ex)
					{
						// The failure is only traced; the dialog is shown anyway.
						TraceRouter.printStackTrace(4096, ex);
					}

				}
				
				EditWLCGDialog dlg = new EditWLCGDialog((Frame)win, getE2EModel().getSubsystem(), mWCGroup, conn);
				dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				// Being modal, setVisible blocks until the dialog is closed, and DISPOSE_ON_CLOSE
				// releases it afterwards.
				dlg.setModal(true);
				dlg.pack();
				GUIUtilities.alignWithOwner(dlg, win);
				dlg.setVisible(true);
			}
		}
	}
	
    /**
     * Icons are loaded as resources through the system class loader.
     */
    private static final Icon EDIT_WCG_ICON = new ImageIcon(ClassLoader.getSystemResource("editing_16.gif")); 
    private static final Icon FILTERED_ICON = new ImageIcon(ClassLoader.getSystemResource("filter_active.gif"));
    /**
     * Same size as the filter icon, so the name label does not shift when the filter state
     * toggles.
     */
    private static final Icon EMPTY_ICON = new EmptyIcon(FILTERED_ICON.getIconWidth(), FILTERED_ICON.getIconHeight());
    

    //Object to show the current state of the wc group
    private WorkloadClusterGroup mWCGroup;
    
    private EditWcgAction mEditWcgAction;
    private JLabel jFilteredLabel;
    private JLabel jNameLabel;
    
    private AbstractButton jEditButton;
    
    public E2EClusterGroupPerflet (E2EDataModel e2eModel, WorkloadClusterGroup wcGroup)
    {
        super (e2eModel, new E2EPerfletTableModel("WORKLOAD_CLUSTER", e2eModel.getSubsystem().getE2ESupport()));
        setWCGroup(wcGroup);
    }
       
    /**
     * sets whether the workloadclustergroup connected to this perflet is filtered
     * @param filtered a new value whether it is filtered
     */
    public void setFiltered(boolean filtered)
    {
    	// isFiltered() reads the state back by comparing icon identity, so only these two
    	// constants may be set here. The label is focusable only while it shows the filter icon.
    	jFilteredLabel.setIcon(filtered ? FILTERED_ICON : EMPTY_ICON);
    	jFilteredLabel.setFocusable(filtered);
    }
    
    /**
     * 
     * @param editAction new edit action
     */
    public void setEditAction( Action editAction )
    {
    	// Replaces the EditWcgAction installed by createTitlePane.
    	jEditButton.setAction(editAction);
    }

    /**
     * Fills the table with the group row and the rows of its clusters
     * and restores the previous selection if possible.
     * 
     * @param data the new data
     */
    @Override
    public void setData (E2EMetricModel data)
    {
        JTable table = getTable();
        E2EPerfletTableModel model = getTableModel();
        boolean notFound = true;
        
        AbstractClusterDefinition selCluster = null;
        // The selected cluster definition is remembered before the rows are removed, because row
        // indexes change after the rebuild and sort.
        int selRow = table.getSelectedRow();
        if (selRow >= 0)
        {
        	E2EPerfletRow selPerfletRow = model.getRow(selRow);
        	if (selPerfletRow != null) 
        	{
        		selCluster = selPerfletRow.getClusterDef();
        	}
        }
        
        // remove all rows
        model.removeAllRows();

        Iterator<AbstractClusterDefinition> iter = data.getClusterIterator();
        AbstractClusterDefinition def;
        while (iter.hasNext())
        {
            def = iter.next ();
            if (def instanceof WorkloadClusterGroup)
            {
                // The group's own row matches by identity, equal ID or equals, and uses the
                // first-row column mapping; other groups in the data are skipped.
                if (mWCGroup == def || 
                    mWCGroup.getID () == def.getID () ||
                    mWCGroup.equals(def))
                {
                    model.addRow(new E2EPerfletRow(def, data.getClusterMetrics(def), mFirstRowColToMetric, true, data.getAggregationLevel()));
                }
            }
            else if (def instanceof WorkloadCluster)
            {
                // A cluster is shown only when its parent group matches mWCGroup under the same
                // three-way test.
                WorkloadClusterGroup parentGroup = ((WorkloadCluster) def).getParentGroup();
                if (mWCGroup == parentGroup ||
                    mWCGroup.getID () == parentGroup.getID () ||
                    mWCGroup.equals(parentGroup))
                {
                    model.addRow(new E2EPerfletRow(def, data.getClusterMetrics(def), mColToMetric, false, data.getAggregationLevel()));
                }
            } 
        }
        
        // With no matching data, a row for the group with null metrics is added, so the table
        // always has at least one row.
        if (model.getRowCount() == 0)
        {
        	model.addRow(new E2EPerfletRow(mWCGroup, null, mFirstRowColToMetric, true, data.getAggregationLevel()));
        }
        
        // The filter indicator is recomputed from the group's clustering rule on every refresh.
        setFiltered(isFiltered(mWCGroup));
        model.sort();
        
        if (selCluster != null)
        {
        	// Runs after the sort so the index refers to the new order; the search goes from the
        	// bottom and the first match found wins.
        	for (int i = model.getRowCount() - 1; i >= 0; --i)
        	{
        		E2EPerfletRow row = model.getRow(i);
        		AbstractClusterDefinition cmpCluster = row.getClusterDef();
        		if ( selCluster == cmpCluster || 
        			 selCluster.getID() == cmpCluster.getID() ||
        			 selCluster.equals(cmpCluster))
        		{
        			table.getSelectionModel().setSelectionInterval(i, i);
        			notFound = false;
        			break;
        		}
        	}
        }
        

        // When nothing was selected before or the selected cluster is gone, the first row is
        // selected.
        if (notFound && model.getRowCount() > 0)
        {
        	table.getSelectionModel().setSelectionInterval(0, 0);
        }
        updateE2EState();
    }

    @Override
    public void fillRequest (E2EDataUpdateRequest request)
    {
    	//Sort the clusters by the average response time
        request.setClustersSortMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg));
        // The group's own metrics feed the first row; the clusters come from the next call.
        request.addMetrics(mWCGroup, mFirstRowMetricsToRequest);
        // The cluster count is capped by the system-overview maximum, so a group with more
        // clusters shows only part of them.
        request.addClustersWithMetrics (mWCGroup,
       		 E2EDataManager.getMaximumNumberOfClustersForSystemOverview(),
                                        mMetricsToRequest);
    }

    public WorkloadClusterGroup getWCGroup ()
    {
        return mWCGroup;
    }

    public void setWCGroup (WorkloadClusterGroup wcGroup)
    {
        // Rejected because setData, fillRequest and the title labels all dereference mWCGroup.
        if (wcGroup == null)
            throw new IllegalArgumentException ("wcGroup cannot be null");
        
        mWCGroup = wcGroup;
        // Before createTitlePane has run, jNameLabel is null and only the component name is
        // updated. Otherwise the name is shown in bold HTML and the description becomes a tooltip
        // wrapped at 80 characters.
        if ( jNameLabel!=null ) {
            HTMLBuffer htmlText = new HTMLBuffer();
            htmlText.append(mWCGroup.getName(), HTMLTag.BOLD);
            jNameLabel.setText(htmlText.toString());
            jNameLabel.setToolTipText(GUIUtilities.getWordWrappedHTMLString(mWCGroup.getDescription(), 80));
        }
        // The component name follows the group name; E2EDatabaseContainer compares it with the
        // group name to detect a rename.
        setName(mWCGroup.getName());
    }
 
    
    public EditWcgAction getEditWcgAction()
    {
    	// Created once and reused, so the button and any other caller share the same action.
    	if (mEditWcgAction == null)
    	{
    		mEditWcgAction = new EditWcgAction();
    	}
    	
    	return mEditWcgAction;
    }
    
    public boolean isFiltered()
    {
    	// The filter state is not stored separately; it is derived from which icon setFiltered
    	// last set.
    	if (jFilteredLabel.getIcon() == FILTERED_ICON)
    	{
    		return true;
    	}
    	else
    	{ 
    		return false;
    	}
    }
    
    /**
     * Returns whether the clustering rule of the given group has filters.
     */
    private final boolean isFiltered(WorkloadClusterGroup group)
    {
    	boolean ret = false;
    	// A group counts as filtered only when its rule has at least one filter; a null rule, a
    	// null array or an empty array all mean unfiltered.
    	ClusteringRule rule = group.getClusteringRule();
    	if (rule != null)
    	{
    		E2EFilter[] filters = rule.getFilters();
    		if (filters != null && filters.length > 0)
    		{
    			ret = true;
    		}
    	}
    	
    	return ret;
    }

	@Override
	protected JComponent createTitlePane ()  
	{
		// The top of the perflet displays the name of the cluster and it's filter status.
        jFilteredLabel = new JLabel(EMPTY_ICON); 
        // The label starts with the empty icon and is later switched by setFiltered.
        jFilteredLabel.setFocusable(true);
        AccessibilityHelper.addFocusBorderFocusAdapter(jFilteredLabel);
        
        jNameLabel = new BoxLayoutLabel();        
		jNameLabel.setFocusable( true );
		AccessibilityHelper.addFocusBorderFocusAdapter(jNameLabel);
		
		// Margin, content area and border are removed so only the action's icon is visible.
		jEditButton = new JButton(getEditWcgAction());
		jEditButton.setMargin(new Insets(0, 0, 0, 0));
		jEditButton.setContentAreaFilled(false);
		jEditButton.setBorderPainted(false);
		AccessibilityHelper.addFocusBorderFocusAdapter(jEditButton);
		
		JPanel ret = new JPanel();
		// Left to right: filter icon, name, alert label, then glue that pushes the edit and toggle
		// buttons to the right edge.
		ret.setLayout(new BoxLayout(ret, BoxLayout.LINE_AXIS));
		ret.add(Box.createHorizontalStrut(3));
		ret.add(jFilteredLabel);
		ret.add(Box.createHorizontalStrut(7));
		ret.add(jNameLabel);
		ret.add(getAlertLabel());
		ret.add(Box.createHorizontalGlue());
		ret.add(jEditButton);
		ret.add(getToggleButton());
            
		// A one-pixel bottom line separates the title from the table.
		ret.setBorder( BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK) );
		return ret;
	}
	
	
    
}
