/*
 * First page of the DataView dialog: the user types a name for the view and picks one category
 * from a list. Each control is built lazily by its getter, and initialize places them in a
 * MultiCellLayout grid: the title spans row 0, and rows 1 and 2 hold a label in column 0 and a
 * control in column 1. refreshDisplay copies the name and category from the shared DataView
 * configuration into the controls. acceptData writes them back, and it also runs whenever the list
 * selection settles, so picking a category updates the configuration at once. validateData decides
 * whether the dialog may move on.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.frame.SystemHealthDataViewConfiguration;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;
import com.ibm.db2pm.services.swing.verifier.RejectingVerifier;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Title: CategoryPanel
 * Description: First Panel of the DataView-Dialog:
 *              First creation, choose the category for the view
 *
*/
class CategoryPanel
extends PanelBase
{
    //  *********************************************************************
    //  INSTANCE-VARIABLES
    //  *********************************************************************

    private static final String COPYRIGHT =
    "Licensed Materials - Property of Acme\n" +
    "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
    "(C) Copyright Acme Corp. 1985, 2009.\n";

    //GUI components
    private JLabel lblTitle = null;
    private JLabel lblCategory = null;
    private JLabel lblDataViewName = null;
    private JList ctrlCategory = null;
    private JTextField ctrlDataViewName = null;
    private JScrollPane scrlCategory = null;

    /**
     * One-shot task that focuses the name field; the first refreshDisplay hands it to invokeLater
     * and then clears it, so focus is only forced on the first display.
     */
    private Runnable focusThread = null;

    //  *********************************************************************
    //  CONSTRUCTORS
    //  *********************************************************************
    protected CategoryPanel(int nPanelPrefix, ConfigurationDialogManager parent, DataViewDialogConfiguration newConfiguration)
    {
        // initialize runs inside the constructor and asks the parent for its available height and
        // width, so the parent must be able to answer those before this panel is built.
        super(nPanelPrefix, parent, newConfiguration);
        initialize();
    }

    protected CategoryPanel(ConfigurationDialogManager parent, DataViewDialogConfiguration newConfiguration)
    {
        super(parent, newConfiguration);
        initialize();
    }
    /*  *********************************************************************
        METHODS
        ********************************************************************* */
    //  Store all temporary data into the DataView-configuration
    //  ATTENTION: Also the Name of the dataview is changed here!!
    @Override
	protected void acceptData()
    {
        // Without a DataView configuration nothing is stored, and without a selected category the
        // typed name is not stored either.
        if (getDataViewConfiguration() != null)
        {
            int nSelected = 0;
            // Leading and trailing blanks are dropped, so " Load " is stored as "Load".
            String strName = getCtrlDataViewName().getText().trim();
            String strCategory = (String)getCtrlCategory().getSelectedValue();
            if (strCategory != null)
            {
                // Looks the category up by the label shown in the list, so every label from
                // getCategoryLabels must resolve to a Category here.
                com.ibm.db2pm.health.configurationdialog.DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
                String clusterKey = category.getClusterKey();
                getDataViewConfiguration().setName(strName);
                // Both flags are stored as the literal strings "yes" or "no" on the
                // configuration's root element.
                getDataViewConfiguration().getRootElement().setAttribute("cim", (category.isCIMCategory()) ? "yes" : "no");
                getDataViewConfiguration().getRootElement().setAttribute("hideglobal", (category.hidesInGlobalMode()) ? "yes" : "no");
                getDataViewConfiguration().setCategory(strCategory);
                // Only the system-health configuration subclass carries a statistics symbolic
                // name; other configurations skip this step.
                if (getDataViewConfiguration() instanceof SystemHealthDataViewConfiguration)
                {
                    String symbname = category.getStatisticsSymbname();
                    ((SystemHealthDataViewConfiguration)getDataViewConfiguration()).setStatisticsSymbname(symbname);
                }
                // 91: counter view (category has a cluster key), 90: trend view
                nSelected = (clusterKey != null && clusterKey.length() != 0) ? 91 : 90;
                getDataViewConfiguration().setSelected(nSelected);
                // The parent manager is notified only after name, attributes, category and
                // selection are all set, so it sees a complete configuration.
                getParentInstance().setSelectedConfiguration();
            }
        }
    }

    // The List containing the possible graph-categories
    private JList getCtrlCategory()
    {
        // Created once, so the labels are read from the panel configuration only at first use.
        if (ctrlCategory == null)
        {
            String[] categories = getPanelConfiguration().getCategoryLabels();
            // A null label array becomes a single empty entry, so the list is never built from
            // null.
            if (categories == null)
                categories = new String[] { "" };
            ctrlCategory = new JList(categories);
            ctrlCategory.setName("ctrlCategory");
            ctrlCategory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            ctrlCategory.setVisibleRowCount(10);  // More or less size, will be initialized differently
            // The value listener reports the change generally, while CategoryListener writes the
            // selection straight into the configuration.
            ctrlCategory.addListSelectionListener(getValueListener());
            ctrlCategory.addListSelectionListener(new CategoryListener());
        }
        return ctrlCategory;
    }

    protected JTextField getCtrlDataViewName()
    {
        if (ctrlDataViewName == null)
        {
            // The verifier is given a backslash as a rejected entry for the name field.
            RejectingVerifier verifier = new RejectingVerifier(new String[] {"\\"});
            ctrlDataViewName = new JTextField("");
            ctrlDataViewName.setName("ctrlDataViewName");
            removeKeystroke(ctrlDataViewName);
            verifier.setTextField(ctrlDataViewName);
            // The value listener must also implement ContentChangeListener, or this cast throws
            // ClassCastException.
            verifier.addChangeListener((ContentChangeListener)getValueListener());
        }
        return ctrlDataViewName;
    }

    private JLabel getLblCategory()
    {
        if (lblCategory == null)
        {
            lblCategory = new JLabel(resNLSB1.getString("SYSHLTH_DV_CATEGORY"));
            lblCategory.setName("lblCategory");
            // Calling the list getter here also creates the list if the label is built first.
            lblCategory.setLabelFor(getCtrlCategory());
        }
        return lblCategory;
    }

    private JLabel getLblDataViewName()
    {
        if (lblDataViewName == null)
        {
            lblDataViewName = new JLabel(resNLSB1.getString("SYSHLTH_DV_NAME"));
            lblDataViewName.setName("lblDataViewName");
            lblDataViewName.setLabelFor(getCtrlDataViewName());
        }
        return lblDataViewName;
    }

    private JLabel getLblTitle()
    {
        if (lblTitle == null)
        {
            lblTitle = new JLabel(resNLSB1.getString("SYSHLTH_SPECIFY_DV_NAME"));
            lblTitle.setName("lblTitle");
        }
        return lblTitle;
    }

    private JScrollPane getScrlCategory()
    {
        if (scrlCategory == null)
        {
            // Wraps the same JList instance that getCtrlCategory returns, so sizing the scroll
            // pane sizes the visible list area.
            scrlCategory = new JScrollPane(getCtrlCategory());
            scrlCategory.setName("scrlCategory");
        }
        return scrlCategory;
    }

    private void initialize()
    {
        MultiCellLayout layout = new MultiCellLayout ();
        MultiCellConstraints constraints = new MultiCellConstraints();
        // Height budget for the category list: the parent's available height is reduced below by
        // panel insets and label heights.
        int nAvailableHeight = getParentInstance().getAvailableHeight();
        int nAvailableWidth = 0;
        int nX = 0;
        int nY = 0;
        Dimension dimComponent = null;

        setName(resNLSB1.getString("SYSHLTH_CATEGORY"));
        // Every cell gets 10 pixels of space above and to the left, and none below or to the
        // right.
        layout.setDefaultInsets(new Insets (10, 10, 0, 0));
        nAvailableHeight -= (getInsets().top + getInsets().bottom);

        layout.setHorizontalDocking (1);
        layout.setVerticalDocking (1);
        setLayout (layout);
        constraints.setHorizontalAlignment(1);
        constraints.setVerticalAlignment(1);
        // The title spans both columns of row 0; the later rows reset the width to one column per
        // component.
        constraints.setWidth(2).setHeight(1).setX(nX).setY(nY);
        layout.setMinimumHeightOfRow(nY, 20);
        add(getLblTitle(), constraints);
        nAvailableHeight -= getInsets().top + getInsets().bottom;
        nAvailableHeight -= getLblTitle().getPreferredSize().height;

        constraints.setWidth(1).setY(++nY);
        add(getLblDataViewName(), constraints);
        nX++;
        constraints.setX(nX);
        add(getCtrlDataViewName(), constraints);
        nAvailableHeight -= getInsets().top + getInsets().bottom;
        nAvailableHeight -= getLblTitle().getPreferredSize().height;

        nX = 0;
        constraints.setX(nX).setY(++nY);
        add(getLblCategory(), constraints);
        nX++;
        constraints.setX(nX);
        add(getScrlCategory(), constraints);
        // Width budget: the parent's width minus the panel insets, the layout's left and right
        // default insets (10 + 0) and the category label's width.
        nAvailableWidth = getParentInstance().getAvailableWidth();
        nAvailableWidth -= getInsets ().left + getInsets ().right;
        nAvailableWidth -= layout.getDefaultInsets ().left + layout.getDefaultInsets ().right;
        nAvailableWidth -= getLblCategory().getPreferredSize().width;
        dimComponent = getScrlCategory().getPreferredSize();
        // It would be best, if also the first label were checked for the height !!!
        dimComponent.height = (int)(nAvailableHeight * 0.65);
        dimComponent.width = (int)(nAvailableWidth * 0.8);
        getScrlCategory().setPreferredSize(dimComponent);
        // Give the name field the focus once the panel is displayed
        focusThread = new Runnable()
        {
            @Override
			public void run()
            {
                getCtrlDataViewName().requestFocus();
            }
        };

        COPYRIGHT.length();             // Reference the copyright string
    }

    @Override
	protected void refreshDisplay()
    {
        // The name field is widened to the list's preferred width, which initialize has already
        // fixed.
        super.refreshDisplay();
        if (getDataViewConfiguration() != null)
        {
            Dimension dimComponent = getCtrlDataViewName().getPreferredSize();
            /* Widen the name field to the width of the category list, so that long DataView-names can be viewed */
            dimComponent.width = getScrlCategory().getPreferredSize().width;
            getCtrlDataViewName().setPreferredSize(dimComponent);
            // The text must be set before the selection below: selecting fires CategoryListener
            // and then acceptData, which stores whatever the name field holds at that moment.
            getCtrlDataViewName().setText(getDataViewConfiguration().getName());
            // Passing true scrolls the list so the stored category is visible.
            getCtrlCategory().setSelectedValue(getDataViewConfiguration().getCategory(), true);
            // At most 10 rows are shown; with 4 categories the list shows 4 rows.
            getCtrlCategory().setVisibleRowCount(Math.min(10, getPanelConfiguration().getNumberOfCategories()));
        }
        if (focusThread != null)
        {
            // invokeLater defers the focus request until the current event has been handled, when
            // the panel can take focus; clearing the field keeps later refreshes from moving
            // focus.
            SwingUtilities.invokeLater(focusThread);
            focusThread = null;
        }
    }

    // This is very important to check if wee may go on with DataView-dialog
    // Also from other places it aides.
    @Override
	protected boolean validateData()
    {
        // Both a non-blank name and a selected category are required; a name of only spaces fails.
        boolean bCompleted = true;
        bCompleted = getCtrlDataViewName().getText().trim().length() > 0;
        bCompleted &= !getCtrlCategory().isSelectionEmpty();
        return bCompleted;
    }

    //  *********************************************************************
    //  INNER CLASSES
    //  *********************************************************************
    private class CategoryListener implements ListSelectionListener
    {
        @Override
		public void valueChanged(ListSelectionEvent selectionEvent)
        {
            // Events fired while a selection is still being adjusted, for example during a mouse
            // drag, are ignored, so only the final selection is written.
            if (!selectionEvent.getValueIsAdjusting())
                acceptData();
        }
    }
}
