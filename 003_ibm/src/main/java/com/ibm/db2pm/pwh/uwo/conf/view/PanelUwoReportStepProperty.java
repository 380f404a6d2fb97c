/*
 * Builds and runs the options tab of a report-step dialog. It copies values from a
 * GUI_ReportStep_UWO entity into Swing controls and writes them back, using string keys such as
 * RC_CATEGORY, RC_DBNAME, RC_HOSTNAME, RC_TYPE, RC_SCOPE and RC_DBPARTITION. assignFromGUI must
 * run before the panel is used: its first call lays out the option panel once, with rows picked by
 * the category read from RC_CATEGORY. The listeners on the database and scope combo boxes are
 * detached while values are loaded, so loading does not fire changedDatabase or changedScope. The
 * nested PanelComboBoxLabel swaps between a combo box and a read-only label, and the write-back
 * reads whichever one is showing.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ReportConfiguration;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * This class represents <br>
 * - the tabbed dialog for configuring options of a PWH report step <br>
 * - the panel for navigation between the tabbed panels (step name, description, options)
 */

public class PanelUwoReportStepProperty
    extends PanelStepProperty
    implements ActionListener 
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +           
        "(C) Copyright Example Corp. 1985, 2006.\n";      
    /**
     * Frame passed to both timestamp panels in createGuiControls, so init must store it before it
     * creates the controls.
     */
    private PMFrame theOwner = null; 
    // the report category
    private static final short REPORT_CATEGORY_UNKNOWN = 1;
    /**
     * Category codes are set from the RC_CATEGORY strings "BP", "DB", "SQL" and "OS". UNKNOWN
     * stays when the string is missing or matches none of them, and layoutGuiControls then adds no
     * rows.
     */
    private static final short REPORT_CATEGORY_BP      = 2;
    private static final short REPORT_CATEGORY_DB      = 3;
    private static final short REPORT_CATEGORY_SQL     = 4;
    private static final short REPORT_CATEGORY_OS      = 5;
      /**
       * Written only by assignFromGuiReportCategory; read by the layout, by setupControls and by
       * the OS check in verifyUserInput.
       */
      private short reportCategory   = REPORT_CATEGORY_UNKNOWN;
      // true until the panel has been laid out once
      private boolean performPanelLayout = true;
      // gui controls
      private JLabel      labelReportCategory      = null;
      /**
       * Shows the category as text and is filled only when RC_CATEGORY matches one of the four
       * known strings; otherwise it stays empty.
       */
      private JLabel      labelFieldReportCategory = null;
      private JLabel      labelDatabaseName      = null;
      /**
       * Entries are GUIComboBoxItem objects, as the cast in assignToGUI expects; its action
       * listener is attached and removed by setEnabledEventHandler.
       */
      private JComboBox   fieldDatabaseName      = null;
      private JLabel      labelSystemName        = null;
      /**
       * Holds plain host strings, with the localized all-systems text shown in place of "*".
       */
      private JComboBox   fieldSystemName        = null;

      private JLabel      labelIntervall         = null;
      /**
       * Each timestamp panel reads and writes a date, time and date-offset key triple in the
       * entity.
       */
      private PanelTimestampInput  panelFromTimestamp = null;
      private PanelTimestampInput  panelToTimestamp   = null;
      private JLabel      labelReportType        = null;
      /**
       * Type selector that shows either a combo box or a fixed label; the two items below are kept
       * so later code can compare against them.
       */
      private PanelComboBoxLabel fieldReportType        = null;
        /**
         * Item references are compared by equals in assignToGuiReportType, and their name strings
         * are compared with the label text.
         */
        private GUIComboBoxItem   itemSummaryReport = null;
        private GUIComboBoxItem   itemTraceReport   = null;
      private JLabel      labelReportScope       = null;
      private PanelComboBoxLabel fieldReportScope       = null;
        /**
         * Scope items carry the DBC_ReportConfiguration scope Character constants as their object,
         * which getReportScope returns.
         */
        private GUIComboBoxItem   itemGlobalReport  = null;
        private GUIComboBoxItem   itemDetailReport  = null;
      private JLabel      labelPartition         = null;
      /**
       * Read-only partition text, changed only by the partition dialog, changedDatabase and the
       * database setup tool.
       */
      private JTextArea   fieldPartition         = null;
      private JScrollPane scrollPanePartition    = null;
      private JButton     buttonPartition        = null;
      private JLabel      labelFilter         = null;
      /**
       * Read-only copy of the entity's SQL where clause; the filter dialog edits the entity and
       * the text is refreshed afterwards.
       */
      private JTextArea   fieldFilterClause   = null;
      private JScrollPane scrollPaneFilterClause = null;
      private JButton     buttonFilter           = null;

    /**
     * Creates a new <code>PanelUwoReportStepProperty</code> object.
     * 
     * @param theDialog the dialog the panel belongs to
     * @param theOwner the dialog's owner
     * 
     */
    
    //......................................................................
    public PanelUwoReportStepProperty(PWHDialog theDialog,PMFrame theOwner)

    //......................................................................
    {
        //superclass constructor call
        super(theDialog);
        // init runs after the superclass constructor because it uses the inherited tabbedPane,
        // panelCommand and helpIdOption.
        init(theOwner);
    }

    /**
     * Assign all GUI data from the guiInitEntity to display.
     * 
     * @param guiInitEntity Data to display
     * @see GUIEntity
     */
    
    public void assignFromGUI(GUI_ReportStep_UWO guiInitEntity)
    {
        // assign the base class
        super.assignFromGUI(guiInitEntity);

        // assign panel specific infos
        setEnabledEventHandler(false);
        // Category is read first because the layout and setupControls below both branch on
        // reportCategory.
        assignFromGuiReportCategory(guiInitEntity);
        // The from and to panels use separate key triples, so each bound of the interval is stored
        // independently.
        panelFromTimestamp.assignFromGUI(guiInitEntity,
                    "RC_FROM_DATE",
                    "RC_FROM_TIME",
                    "RC_FROM_DATE_OFFSET" );
        panelToTimestamp.assignFromGUI(guiInitEntity,
                    "RC_TO_DATE",
                    "RC_TO_TIME",
                    "RC_TO_DATE_OFFSET"   );
        // Sets the database selection and partition text together, then the host name, type and
        // scope. The scope must be loaded before setupControls reads it through getReportScope.
        assignFromGuiDatabaseName(guiInitEntity);
        assignFromGuiSystemName(guiInitEntity);
        assignFromGuiReportType(guiInitEntity);
        assignFromGuiReportScope(guiInitEntity);
        // The filter text comes from the entity's derived where clause, not from a single key.
        fieldFilterClause.setText(guiInitEntity.getReportFilterSqlWhereClause());
        // Listeners are reattached only after every combo box holds its loaded value.
        setEnabledEventHandler(true);

        // perform the layout for the panel
        if(performPanelLayout == true)
        {
            // The flag is cleared before the layout runs, so later calls never add the same
            // components to the GridBagLayout a second time.
            performPanelLayout = false;
            layoutGuiControls();
        }
        
        // Runs on every load because visibility and enabling depend on the freshly loaded
        // database, scope and category.
        setupControls();
    }

    //.......................................................................
    private void assignFromGuiReportCategory(GUI_ReportStep_UWO guiInitEntity)
    //.......................................................................
    {
        // A null category returns at once and keeps both the previous reportCategory and the
        // previous label text.
        String category = guiInitEntity.getString("RC_CATEGORY");

        if(category == null)
        {
            return;
        }

        String labelTxt = null;
        // For example, "DB" sets the DB label text and reportCategory 3. An unknown string such as
        // "XY" leaves labelTxt null and changes nothing.
        if("BP".equals(category) == true)
        {
            labelTxt = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_BP;
            this.reportCategory = REPORT_CATEGORY_BP;
        }
        else if("DB".equals(category) == true)
        {
            labelTxt = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_DB;
            this.reportCategory = REPORT_CATEGORY_DB;
        }
        else if("SQL".equals(category) == true)
        {
            labelTxt = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_SQL;
            this.reportCategory = REPORT_CATEGORY_SQL;
        }
        else if("OS".equals(category) == true)
        {
            labelTxt = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_OS;
            this.reportCategory = REPORT_CATEGORY_OS;
        }

        // Skipping null text keeps whatever the label already showed.
        if(labelTxt != null)
        {
            labelFieldReportCategory.setText(labelTxt);
        }
    }

    //.......................................................................
    private void assignFromGuiReportType(GUI_ReportStep_UWO guiInitEntity)
    //.......................................................................
    {
        // A missing RC_TYPE leaves both the combo box and the label as they were.
        String type = guiInitEntity.getString("RC_TYPE");
        if(type == null)
        {
            return;
        }

        // The combo selection and the label text are both set, so the value stays the same
        // whichever view setupControls later shows. Values other than SUMMARY and TRACE are
        // ignored.
        if(type.equals("SUMMARY") == true)
        {
            this.fieldReportType.setSelectedItem(this.itemSummaryReport);
            this.fieldReportType.setLabelText(this.itemSummaryReport.name);
        }
        else if(type.equals("TRACE") == true)
        {
            this.fieldReportType.setSelectedItem(this.itemTraceReport);
            this.fieldReportType.setLabelText(this.itemTraceReport.name);
        }
    }

    /**
     * Assign all GUI data from the panel to the guiInitEntity.
     * 
     * @param guiInitEntity Data to assign to
     * @see GUIEntity
     */
        
    public void assignToGUI(GUI_ReportStep_UWO guiInitEntity)
    {
        // assign the base class
        super.assignToGUI(guiInitEntity);

        // assign panel specific infos
        panelFromTimestamp.assignToGUI(guiInitEntity,
                    "RC_FROM_DATE",
                    "RC_FROM_TIME",
                    "RC_FROM_DATE_OFFSET"    );
        // Writes the same key triples that assignFromGUI read, so a load followed by a save
        // round-trips the interval.
        panelToTimestamp.assignToGUI(guiInitEntity,
                    "RC_TO_DATE",
                    "RC_TO_TIME",
                    "RC_TO_DATE_OFFSET"   );
        // Expects a selected database entry; the entry's name, not its object, is stored under
        // RC_DBNAME.
        guiInitEntity.setString("RC_DBNAME",((GUIComboBoxItem)this.fieldDatabaseName.getSelectedItem()).name);

        // System entries are plain strings, so the selection is cast directly.
        String itemTxt = (String) this.fieldSystemName.getSelectedItem();
        // Maps the localized all-systems text back to "*", the reverse of setPhysicalNodes and
        // assignFromGuiSystemName.
        if(CONF_NLS_CONST.UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS.equals(itemTxt) == true)
        {
            guiInitEntity.setString("RC_HOSTNAME","*");
        }
        else
        {
            guiInitEntity.setString("RC_HOSTNAME",itemTxt);
        }

        assignToGuiReportType(guiInitEntity);
        assignToGuiReportScope(guiInitEntity);
        // The displayed partition text is translated by the tools class with the database combo
        // box before it is stored.
        guiInitEntity.setString("RC_DBPARTITION",PanelUwoStepPropertyTools.translatePartitionToDb(fieldPartition.getText(),this.fieldDatabaseName));
        itemTxt = null;
    }

    //.......................................................................
    private void assignToGuiReportType(GUI_ReportStep_UWO guiInitEntity)
    //.......................................................................
    {
        String itemTxt;
        // In read-only mode the label is what the user sees, so the label text is matched against
        // the item names. Otherwise the selected item is matched. When nothing matches, RC_TYPE
        // keeps its previous value.
        if(this.fieldReportType.isReadOnly() == true)
        {
            itemTxt = this.fieldReportType.getLabelText();
            // An empty label view with no text returns without writing.
            if(itemTxt == null)
            {
                return;
            }

            if(itemTxt.equals(this.itemSummaryReport.name) == true)
            {
                guiInitEntity.setString("RC_TYPE","SUMMARY");
            }
            else if(itemTxt.equals(this.itemTraceReport.name) == true)
            {
                guiInitEntity.setString("RC_TYPE","TRACE");
            }
        }
        else
        {
            // A null selection, possible when the combo box has no items, leaves RC_TYPE
            // untouched.
            GUIComboBoxItem item = this.fieldReportType.getSelectedItem();
            if(item == null)
            {
                return;
            }

            if(item.equals(this.itemSummaryReport) == true)
            {
                guiInitEntity.setString("RC_TYPE","SUMMARY");
            }
            else if(item.equals(this.itemTraceReport) == true)
            {
                guiInitEntity.setString("RC_TYPE","TRACE");
            }
        }
    }

    /**
     * Generate command text.
     */
    
    protected void generateCommandText()
    {
        // the command tab is removed, so no command text is generated
    }

    //.......................................................................
    private void init(PMFrame theOwner)
    //.......................................................................
    {
        // pass the help ID to the super class
        this.helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_REPORT_OPTION;

        // remember creating dialog
        this.theOwner = theOwner; 

        // remove the command tab
        tabbedPane.remove(panelCommand);

        // create the gui controls
        createGuiControls();
    }

    //.......................................................................
    private void layoutGuiControls()
    //.......................................................................
    {
        // GridBagLayout is set on the inherited panelOption before any rows are added.
        panelOption.setLayout(new GridBagLayout());
            // Each category lays out its own set of rows; UNKNOWN adds none and leaves the panel
            // empty.
            switch(this.reportCategory)
            {
            case REPORT_CATEGORY_BP:
                layoutGuiControlsBP(panelOption);
                break;
            case REPORT_CATEGORY_DB:
                layoutGuiControlsDB(panelOption);
                break;
            case REPORT_CATEGORY_SQL:
                layoutGuiControlsSQL(panelOption);
                break;
            case REPORT_CATEGORY_OS:
                layoutGuiControlsOS(panelOption);
                break;
            case REPORT_CATEGORY_UNKNOWN:
            default:
                break;
            }
    }

    //.......................................................................
    private void layoutLineReportFilter(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // Only the row marked as last gets a 10-pixel bottom inset, which separates it from the
        // panel edge; other rows get 0.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          // Labels get 6 pixels of vertical padding so their text lines up with the taller
          // controls beside them.
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          // Every cell gets a 10-pixel top and 5-pixel left inset; the label needs no right inset
          // because the field cell adds its own left gap.
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelFilter, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          // The filter area spans columns 1 to 4 and takes all spare width and height, so it grows
          // with the dialog.
          gridBagConstraints.gridwidth = 4;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.BOTH;
          gridBagConstraints.weightx   = 1.0;
          gridBagConstraints.weighty   = 1.0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
          // Preferred size is 550 by 100 pixels, taller than the 75 used for the partition area.
          scrollPaneFilterClause.setPreferredSize( new java.awt.Dimension( 550, 100 ) );
        scratchPanel.add(scrollPaneFilterClause, gridBagConstraints);

          gridBagConstraints = new GridBagConstraints();
          // The browse button sits in column 5, right of the four-column text area, at its natural
          // size.
          gridBagConstraints.gridx     = 5;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(buttonFilter, gridBagConstraints);
    }

    //.......................................................................
    private void layoutLineDatabasePartition(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // Same three-cell pattern as the filter row: label, a text area spanning columns 1 to 4,
        // and a button in column 5.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelPartition, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 4;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          // With weighty 1.0 this area also takes vertical space; in the BP layout that space is
          // shared with the filter row.
          gridBagConstraints.fill      = GridBagConstraints.BOTH;
          gridBagConstraints.weightx   = 1.0;
          gridBagConstraints.weighty   = 1.0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
          // Preferred size is 550 by 75 pixels, three text rows set in createGuiControls.
          scrollPanePartition.setPreferredSize( new java.awt.Dimension( 550, 75 ) );
        scratchPanel.add(scrollPanePartition, gridBagConstraints);

          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 5;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(buttonPartition, gridBagConstraints);
    }

    //.......................................................................
    private void layoutLineReportScope(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // Scope row: label in column 0 and the selector in column 1 at natural width.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelReportScope, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          // One column wide with horizontal fill, so the selector matches the width of the other
          // single-column controls in column 1.
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.HORIZONTAL;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(fieldReportScope, gridBagConstraints);
          
          // filler panel taking the remaining space of the last OS line
          if (this.reportCategory == REPORT_CATEGORY_OS && addBorder) {
              gridBagConstraints = new GridBagConstraints();
              gridBagConstraints.gridx = 2;
              gridBagConstraints.gridy = line;
              gridBagConstraints.ipady = 0;
              gridBagConstraints.ipadx = 0;
              // The filler spans columns 2 to 4, the part of the row the scope selector leaves
              // free.
              gridBagConstraints.gridwidth = 3;
              gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
              gridBagConstraints.fill = GridBagConstraints.BOTH;
              gridBagConstraints.weightx = 1.0;
              gridBagConstraints.weighty = 1.0;
              gridBagConstraints.insets = new Insets(10, 5, insetBottomYAddend, 5);
              scratchPanel.add(new JPanel(), gridBagConstraints);
          }
    }

    //.......................................................................
    private void layoutLineReportType(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // Type row, built like the scope row but without a filler.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelReportType, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.HORIZONTAL;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(fieldReportType, gridBagConstraints);
    }

    //.......................................................................
    private void layoutLineSystemName(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // System-name row; the combo box may span four columns but keeps its natural size because
        // fill is NONE.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelSystemName, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx    = 0;
          gridBagConstraints.gridwidth = 4;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(fieldSystemName, gridBagConstraints);
    }

    //.......................................................................
    private void layoutLineDatabaseName(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // Database-name row; its width follows the preferred size set in
        // assignFromGuiDatabaseName, stretched only to the column width.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelDatabaseName, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.HORIZONTAL;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(fieldDatabaseName, gridBagConstraints);
    }

    //.......................................................................
    private void layoutLineReportInterval(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // Interval row: the from panel covers columns 1 to 2 and the to panel columns 3 to 4.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelIntervall, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 2;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(panelFromTimestamp, gridBagConstraints);

          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 3;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 0;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 2;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(panelToTimestamp, gridBagConstraints);
    }

    //.......................................................................
    private void layoutLineReportCategory(JPanel scratchPanel, int line, boolean addBorder)
    //.......................................................................
    {
        // Category row: the label value gets 6 pixels of padding on both axes so the opaque
        // background shows a margin around the text.
        int insetBottomYAddend = (addBorder ? 10 : 0);
          GridBagConstraints gridBagConstraints = null;
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 0;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 0;
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 0);
          scratchPanel.add(labelReportCategory, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx     = 1;
          gridBagConstraints.gridy     = line;
          gridBagConstraints.ipady     = 6;
          gridBagConstraints.ipadx     = 6;
          gridBagConstraints.gridwidth = 2;
          gridBagConstraints.anchor    = GridBagConstraints.NORTHWEST;
          gridBagConstraints.fill      = GridBagConstraints.NONE;
          gridBagConstraints.weightx   = 0;
          gridBagConstraints.weighty   = 0;
          gridBagConstraints.insets    = new Insets(10, 5, insetBottomYAddend, 5);
        scratchPanel.add(labelFieldReportCategory, gridBagConstraints);
    }

    /**
     * Enables or disables the panel and its controls.
     */
    public void setEnabled(boolean enabled)
    {
        // The superclass is handled first; the type and scope selectors enable only their inner
        // combo boxes, and the label views are left as they are.
        super.setEnabled(enabled);
        this.fieldDatabaseName.setEnabled(enabled);
        this.fieldSystemName.setEnabled(enabled);
        panelFromTimestamp.setEnabled(enabled);
        panelToTimestamp.setEnabled(enabled);
        this.fieldReportType.getTheComboBox().setEnabled(enabled);
        this.fieldReportScope.getTheComboBox().setEnabled(enabled);
        // Partition controls follow the flag directly, without the scope and single-partition
        // checks made in setupControls.
        fieldPartition.setEnabled(enabled);
        buttonPartition.setEnabled(enabled);
        fieldFilterClause.setEnabled(enabled);
        buttonFilter.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent e) 
    {
        // Dispatch compares the event source by identity with each control that registered this
        // panel as its listener.
        Object source = e.getSource();
        if(source == this.buttonFilter)
        {
            // The filter dialog edits the panel's entity directly. Once it returns, the read-only
            // text is refreshed from the entity's where clause.
            PWHUwoReportFilterDialog dlgReport = new PWHUwoReportFilterDialog(theDialog.getTheOwner());
            dlgReport.showDialog(true,true,(GUI_ReportStep_UWO)guiInitEntity);
            fieldFilterClause.setText(((GUI_ReportStep_UWO)guiInitEntity).getReportFilterSqlWhereClause());
        }
        else if(source == this.buttonPartition)
        {
            PWHUwoPartitionSelectionDialog dlgSelect = new PWHUwoPartitionSelectionDialog(theDialog.getTheOwner());
            // The dialog receives the single-selection flag, the partition list of the selected
            // database and the current text as the starting selection.
            dlgSelect.showDialog(isPartitionSingleSelection(),PanelUwoStepPropertyTools.getPartitionList(this.fieldDatabaseName),fieldPartition.getText());
            // The partition text is replaced only when the dialog reports OK_OPTION. Any
            // other way of closing keeps the previous selection.
            if(dlgSelect.getCloseOption() == PWHDialog.OK_OPTION)
            {
                fieldPartition.setText(dlgSelect.getSelectedPartitions());
            }              
        }
        else if(source == this.fieldDatabaseName)
        {
            // Fires only while setEnabledEventHandler has attached the listener, so it reacts to
            // user changes and not to loading.
            changedDatabase(PanelUwoStepPropertyTools.getPartitionList(this.fieldDatabaseName));
        }
        else if(source == this.fieldReportScope.getTheComboBox())
        {
            // The scope combo box is the inner component of the PanelComboBoxLabel, so it is
            // matched through getTheComboBox.
            changedScope();
        }
    }

    //.......................................................................
    private void createGuiControls()
    //.......................................................................
    {
        // Controls are only created here; layoutGuiControls places them later, on the first
        // assignFromGUI.
        labelReportCategory = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY);
        labelFieldReportCategory = new JLabel();
        labelFieldReportCategory.setOpaque(true);
        labelFieldReportCategory.setEnabled(true);
        // The opaque label uses the window background colour, so the read-only value looks like an
        // input field.
        labelFieldReportCategory.setBackground(UIManager.getColor("window"));
        labelDatabaseName = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_DATABASE_NAME);
        fieldDatabaseName = new JComboBox();
        fieldDatabaseName.setEditable(false);
        // The tools class provides the renderer that draws the GUIComboBoxItem entries of the
        // database list.
        fieldDatabaseName.setRenderer(PanelUwoStepPropertyTools.getDatabaseNameListCellRenderer());
        // Accessibility
        fieldDatabaseName.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_DATABASE_NAME);
        fieldDatabaseName.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_DATABASE_NAME);
        
        labelSystemName = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_SYSTEM_NAME);
        fieldSystemName = new JComboBox();
        fieldSystemName.setEditable(false);
        // Accessibility
        fieldSystemName.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_SYSTEM_NAME);
        fieldSystemName.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_SYSTEM_NAME);

        labelReportType = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE);
        // Passing this panel makes it the owner of the nested selector.
        fieldReportType = new PanelComboBoxLabel(this);
          // Items keep their insertion order; a JComboBox with a default model selects the first
          // item added, so summary is preselected until a value is loaded.
          itemSummaryReport = fieldReportType.addComboBoxItem(  CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY,
                                          "SUMMARY");
          itemTraceReport   = fieldReportType.addComboBoxItem(  CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE,
                                          "TRACE");
        // Accessibility
        fieldReportType.setAccessibleName(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE);
        fieldReportType.setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_REPORT_TYPE);
                                          
        labelReportScope = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE);
        fieldReportScope = new PanelComboBoxLabel(this);
          // Detail is added first and so becomes the default scope selection.
          itemDetailReport = fieldReportScope.addComboBoxItem(  CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_DETAIL,
                                            DBC_ReportConfiguration.RC_SCOPE_DETAIL);
          itemGlobalReport = fieldReportScope.addComboBoxItem(  CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_GLOBAL,
                                            DBC_ReportConfiguration.RC_SCOPE_GLOBAL);
        // Accessibility
        fieldReportScope.setAccessibleName(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE);
        fieldReportScope.setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_REPORT_SCOPE);  

        labelPartition = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_PARTITION);
        fieldPartition = new JTextArea();
        // The partition text is not editable; it changes only through the browse button's dialog
        // or a database change.
        fieldPartition.setEditable(false);
        fieldPartition.setRows(3);
        // Accessibility
        fieldPartition.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_PARTITION);
        fieldPartition.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_PARTITION);  
        // -- end Accessibility
        scrollPanePartition = new JScrollPane(fieldPartition);
        // The icon is loaded as a class-path resource from the root path "/dots.gif".
        ImageIcon iconDots = new ImageIcon(getClass().getResource("/dots.gif"));
        buttonPartition = new JButton(iconDots);
        buttonPartition.addActionListener(this);
        // Accessibility - button has the same action like field        
        buttonPartition.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_PARTITION_DEFINITION);
        // -- end Accessibility

          labelFilter = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_FILTER);
          fieldFilterClause = new JTextArea();
          fieldFilterClause.setEditable(false);
          fieldFilterClause.setRows(3);
        // Accessibility
        fieldFilterClause.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_FILTER);
        fieldFilterClause.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER);  
        // -- end Accessibility
          scrollPaneFilterClause = new JScrollPane(fieldFilterClause);
          // A second icon instance is created for the filter button rather than sharing the first.
          iconDots = new ImageIcon(getClass().getResource("/dots.gif"));
          buttonFilter = new JButton(iconDots);
          buttonFilter.addActionListener(this);                
        // Accessibility - button has the same action like field        
        buttonFilter.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER);
        // -- end Accessibility  
        
          labelIntervall = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL);

        // The timestamp panels are built with the inherited dialog, and each gets the owner frame
        // that init stored before it called this method.
        panelFromTimestamp = new PanelTimestampInput(theDialog,CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL_FROM);
        panelFromTimestamp.setTheOwner(this.theOwner);
        // Accessibility
        panelFromTimestamp.setAccessibleNameForFixedDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_FIXED);
        panelFromTimestamp.setAccessibleNameForRelativeDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_RELATIVE);
        panelFromTimestamp.setAccessibleNameForTime(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_FROM_TIME);
        
        panelToTimestamp   = new PanelTimestampInput(theDialog,CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL_TO);
        panelToTimestamp.setTheOwner(this.theOwner);
        // Accessibility
        panelToTimestamp.setAccessibleNameForFixedDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_FIXED);
        panelToTimestamp.setAccessibleNameForRelativeDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_RELATIVE);
        panelToTimestamp.setAccessibleNameForTime(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_TO_TIME);
    }

    /**
     * Verify the input values.
     * 
     * @return true, if all values are valid
     */

    public boolean verifyUserInput()
    {
        // Blank or whitespace-only partition text is rejected first with message 8010.
        if("".equals(this.fieldPartition.getText().trim()))
        {
            theDialog.showErrorMessageBox(8010);
            return false;
        }

        // The category is read from the entity here; SQL steps skip all interval checks, matching
        // the SQL layout, which has no interval row.
        if("SQL".equals(guiInitEntity.getString("RC_CATEGORY")) == false)
        {
            // verify GUI > 'Interval - from' panel
            if(this.panelFromTimestamp.verifyUserInput() == false)
            {
                return false;
            }

            // verify GUI > 'Interval - to' panel
            if(this.panelToTimestamp.verifyUserInput() == false)
            {
                return false;
            }

            // the 'from' and the 'to' timestamp could only be compared, if they use the same format
            int       compareTime  = this.panelFromTimestamp.getTime().compareTo(this.panelToTimestamp.getTime());
            int       compareVal;
    
            // both timestamps contain fixed dates
            if(this.panelFromTimestamp.isFixedDate() == true && this.panelToTimestamp.isFixedDate() == true)
            {
                compareVal = this.panelFromTimestamp.getFixedDate().compareTo(this.panelToTimestamp.getFixedDate());
                if(compareVal > 0)
                {
                    theDialog.showErrorMessageBox(8015);
                    return false;
                }
                else if(compareVal == 0)
                {
                    if(compareTime >= 0)
                    {
                        theDialog.showErrorMessageBox(8016);
                        this.panelFromTimestamp.requestFocusTime();
                        return false;
                    }
                }
            }

            // both timestamps contain relative dates
            if(this.panelFromTimestamp.isFixedDate() == false && this.panelToTimestamp.isFixedDate() == false)
            {
                compareVal = this.panelFromTimestamp.getRelativeDate().compareTo(this.panelToTimestamp.getRelativeDate());
                if (compareVal > 0)
                {
                    theDialog.showErrorMessageBox(8017);
                    this.panelFromTimestamp.requestFocusRelativeDate();
                    return false;
                }
                else if(compareVal == 0)
                {
                    if(compareTime >= 0)
                    {
                        theDialog.showErrorMessageBox(8018);
                        this.panelFromTimestamp.requestFocusTime();
                        return false;
                    }
                }
            }
        }

        // verify the selected database (not for OS reports)
        if(this.reportCategory != REPORT_CATEGORY_OS)
        {
            // The database check is skipped for OS reports, whose layout shows a system name
            // instead of a database. The tab pane and option panel are passed to the tools method
            // along with the combo box.
            if(PanelUwoStepPropertyTools.verifySelectedDatabase(theDialog,tabbedPane,panelOption,fieldDatabaseName) == false)
            {
               return false;
            }
        }

        return true;
    }

    //.......................................................................
    private void assignFromGuiReportScope(GUI_ReportStep_UWO guiInitEntity)
    //.......................................................................
    {
        // Scope is stored as a Character, so it is compared with the Character constants by
        // equals.
        Character scope = guiInitEntity.getCharacter("RC_SCOPE");
        if(scope == null)
        {
            return;
        }

        // Both the combo selection and the label text are set, as in assignFromGuiReportType; any
        // other character leaves both unchanged.
        if(scope.equals(DBC_ReportConfiguration.RC_SCOPE_GLOBAL) == true)
        {
            this.fieldReportScope.setSelectedItem(itemGlobalReport);
            this.fieldReportScope.setLabelText(itemGlobalReport.name);
        }
        else if(scope.equals(DBC_ReportConfiguration.RC_SCOPE_DETAIL) == true)
        {
           this.fieldReportScope.setSelectedItem(itemDetailReport);
           this.fieldReportScope.setLabelText(itemDetailReport.name);
        }
    }

    //.......................................................................
    private void assignToGuiReportScope(GUI_ReportStep_UWO guiInitEntity)
    //.......................................................................
    {
        String itemTxt;
        // Same two-view logic as assignToGuiReportType: read-only mode matches the label text,
        // otherwise the selected item, and no match leaves RC_SCOPE unchanged.
        if(this.fieldReportScope.isReadOnly() == true)
        {
            itemTxt = this.fieldReportScope.getLabelText();
            if(itemTxt == null)
            {
                return;
            }

            if(itemTxt.equals(this.itemGlobalReport.name) == true)
            {
                guiInitEntity.setCharacter("RC_SCOPE",DBC_ReportConfiguration.RC_SCOPE_GLOBAL);
            }
            else if(itemTxt.equals(this.itemDetailReport.name) == true)
            {
                guiInitEntity.setCharacter("RC_SCOPE",DBC_ReportConfiguration.RC_SCOPE_DETAIL);
            }
        }
        else
        {
            GUIComboBoxItem item = this.fieldReportScope.getSelectedItem();
            if(item == null)
            {
                return;
            }

            if(item.equals(this.itemGlobalReport) == true)
            {
                guiInitEntity.setCharacter("RC_SCOPE",DBC_ReportConfiguration.RC_SCOPE_GLOBAL);
            }
            else if(item.equals(this.itemDetailReport) == true)
            {
                guiInitEntity.setCharacter("RC_SCOPE",DBC_ReportConfiguration.RC_SCOPE_DETAIL);
            }
        }
    }

    //.......................................................................
    private void assignFromGuiDatabaseName(GUI_ReportStep_UWO guiInitEntity)
    //.......................................................................
    {
        // The tools class sets the database selection and partition text from RC_DBNAME and
        // RC_DBPARTITION. The single-selection flag is worked out before the call, from the combo
        // box's current selection and the entity's category.
        PanelUwoStepPropertyTools.setupDbAndPartitionControls(guiInitEntity.getString("RC_DBNAME"),guiInitEntity.getString("RC_DBPARTITION"),this.fieldDatabaseName,this.fieldPartition,isPartitionSingleSelection());

        // size the database name combo box by its formatted content
        Dimension comboDbSize = VWTool.getFormattedComboBoxSize(this.fieldDatabaseName);
        // Minimum and preferred sizes are both set to the formatted content size, so GridBagLayout
        // does not shrink the box below its entries.
        this.fieldDatabaseName.setMinimumSize (comboDbSize);
        this.fieldDatabaseName.setPreferredSize(comboDbSize);
        comboDbSize = null;
    }

    /**
     * Sets the databases monitored.
     */

    public void setMonitoredDatabases(Vector databases)
    {
        // Listeners are detached while the list is refilled, so filling it does not run
        // changedDatabase.
        setEnabledEventHandler(false);
        PanelUwoStepPropertyTools.setupComboBoxDatabaseName(databases,fieldDatabaseName);
        setEnabledEventHandler(true);
    }

    //.......................................................................
    private void setEnabledEventHandler(boolean enabled)
    //.......................................................................
    {
        // Calls must alternate between false and true; Swing keeps duplicate listener
        // registrations, so two true calls in a row would handle each event twice.
        if(enabled == true)
        {
            this.fieldDatabaseName.addActionListener(this);
            this.fieldReportScope.getTheComboBox().addActionListener(this);
        }
        else
        {
            this.fieldDatabaseName.removeActionListener(this);
            this.fieldReportScope.getTheComboBox().removeActionListener(this);
        }
    }

    //.......................................................................
    private void setupControls()
    //.......................................................................
    {
          // report scope
          if(isPartitionSingleSelection() == true)
          {
              // When only one partition can be chosen, the scope shows a fixed detail label. This
              // sets only the label text, not the combo selection, but assignToGuiReportScope then
              // reads the label and writes detail.
              fieldReportScope.showTheLabel(this.itemDetailReport.name);
          }
          else
          {
              fieldReportScope.showTheComboBox();
          }

        // partition selection
          boolean value = true;
          // Partition controls are disabled for global scope or a single-partition database. For
          // example, detail scope on a multi-partition database leaves them enabled.
          if(DBC_ReportConfiguration.RC_SCOPE_GLOBAL.equals(getReportScope()) || isSinglePartition())
          {
              value = false;
          }
          labelPartition.setEnabled(value);
          fieldPartition.setEnabled(value);
          buttonPartition.setEnabled(value);

          // report type / scope
          if(this.reportCategory == REPORT_CATEGORY_SQL)
          {
              // SQL steps show the type as a label whose text assignFromGuiReportType already set;
              // other categories get the combo box.
              this.fieldReportType.showTheLabel();
          }
          else
          {
              this.fieldReportType.showTheComboBox();  
          }
          if(this.reportCategory == REPORT_CATEGORY_OS)
        {
              // OS steps show the scope as a label with whatever text was loaded, and this runs
              // after the single-selection branch above, overriding it.
              this.fieldReportScope.showTheLabel();  
          }
    }

    private String getReportCategory()
    {
          // Reads the category string straight from the entity, not from reportCategory, so it
          // returns null when RC_CATEGORY is unset.
          return this.guiInitEntity.getString("RC_CATEGORY");
    }

    private Character getReportScope()
    {
          // Always reads the combo box, even while the label view is shown, and casts the item's
          // object to the scope Character; it expects a selected item.
          return (Character)((GUIComboBoxItem)this.fieldReportScope.getTheComboBox().getSelectedItem()).object;
    }

    //.......................................................................
    private void changedDatabase(String partitionList)
    //.......................................................................
    {
          // partition selection
          boolean value = true;
          // The newly selected database's partition list decides: one partition or global scope
          // disables the partition controls.
          if(PanelUwoStepPropertyTools.isSinglePartition(partitionList) || DBC_ReportConfiguration.RC_SCOPE_GLOBAL.equals(getReportScope()))
          {
              value = false;
          }

          labelPartition.setEnabled(value);
            fieldPartition.setEnabled(value);
            buttonPartition.setEnabled(value);

            // fill the selected partition field
            if("SQL".equals(getReportCategory()))
            {
                // SQL steps allow a single partition only, so just the first partition of the list
                // is filled in; other categories get the whole list.
                fieldPartition.setText(PanelUwoStepPropertyTools.getFirstPartition(partitionList));
            }
            else
            {
                fieldPartition.setText(partitionList);
            }

            // report scope
            if(PanelUwoStepPropertyTools.isSinglePartition(partitionList) || "SQL".equals(getReportCategory()))
            {
                this.fieldReportScope.showTheLabel(this.itemDetailReport.name);
            }
            else
            {
                this.fieldReportScope.showTheComboBox();
            }
    }

    //.......................................................................
    protected boolean isPartitionSingleSelection()
    //.......................................................................
    {
        // True when the selected database has one partition or the step is SQL; it sets the
        // partition dialog's mode and the scope view.
        return (isSinglePartition() || "SQL".equals(getReportCategory()));
    }

    //.......................................................................
    private void changedScope()
    //.......................................................................
    {
        // partition selection
        boolean value = true;
        // Only the scope counts here: global disables the partition controls and any other scope
        // enables them, without checking the partition count.
        if(DBC_ReportConfiguration.RC_SCOPE_GLOBAL.equals(getReportScope()))
        {
            value = false;
        }

          labelPartition.setEnabled(value);
          fieldPartition.setEnabled(value);
          buttonPartition.setEnabled(value);
    }

    //.......................................................................
    protected boolean isSinglePartition()
    //.......................................................................
    {
        // Works from the partition list of the database selected at the time of the call.
        return PanelUwoStepPropertyTools.isSinglePartition(PanelUwoStepPropertyTools.getPartitionList(this.fieldDatabaseName));
    }

    /**
     * Sets the hosts on which action are to be performed.
     */

    public void setPhysicalNodes(Enumeration nodes)
    {
        // A null enumeration adds nothing. Entries are appended without clearing, so each call
        // adds to any existing items.
        if (nodes != null)
        {
            while (nodes.hasMoreElements())
            {
                String value = (String)nodes.nextElement();
                // The "*" entry is shown as the localized all-systems text, and assignToGUI maps
                // that text back to "*".
                if("*".equals(value) == true)
                {
                    this.fieldSystemName.addItem(CONF_NLS_CONST.UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS);
                }
                else
                {
                    this.fieldSystemName.addItem(value);
                }
            }
        }
    }

    //.......................................................................
    private void assignFromGuiSystemName(GUI_ReportStep_UWO guiInitEntity)
    //.......................................................................
    {
        // A missing RC_HOSTNAME leaves the current selection as it is.
        String itemTxt = guiInitEntity.getString("RC_HOSTNAME");
        if(itemTxt != null)
        {
            if("*".equals(itemTxt) == true)
            {
                // Selecting through the default model rather than JComboBox.setSelectedItem means
                // a host not in the list is still shown as selected.
                this.fieldSystemName.getModel().setSelectedItem(CONF_NLS_CONST.UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS);
            }
            else
            {
                this.fieldSystemName.getModel().setSelectedItem(itemTxt);
            }
        }
        itemTxt = null;
    }

    //.......................................................................
    private void layoutGuiControlsBP(JPanel scratchPanel)
    //.......................................................................
    {
          // line++ hands out rows 0 to 6 in order; only the final filter row gets the bottom
          // border.
          int line = 0;
        
          layoutLineReportCategory (scratchPanel,line++,false);
          layoutLineReportInterval(scratchPanel,line++,false);
          layoutLineDatabaseName   (scratchPanel,line++,false);
          layoutLineReportType     (scratchPanel,line++,false);
          layoutLineReportScope    (scratchPanel,line++,false);
          layoutLineDatabasePartition   (scratchPanel,line++,false);
          layoutLineReportFilter        (scratchPanel,line++,true);
    }

    //.......................................................................
    private void layoutGuiControlsDB(JPanel scratchPanel)
    //.......................................................................
    {
          // DB reports use rows 0 to 5 and end with the partition row, which carries the border
          // instead of a filter row.
          int line = 0;
        
          layoutLineReportCategory  (scratchPanel,line++,false);
          layoutLineReportInterval(scratchPanel,line++,false);
          layoutLineDatabaseName   (scratchPanel,line++,false);
          layoutLineReportType     (scratchPanel,line++,false);
          layoutLineReportScope    (scratchPanel,line++,false);
          layoutLineDatabasePartition   (scratchPanel,line++,true);
    }

    //.......................................................................
    private void layoutGuiControlsSQL(JPanel scratchPanel)
    //.......................................................................
    {
          // SQL reports have no interval row, which matches verifyUserInput skipping the interval
          // for SQL, so rows run 0 to 4.
          int line = 0;
        
          layoutLineReportCategory  (scratchPanel,line++,false);
          layoutLineDatabaseName   (scratchPanel,line++,false);
          layoutLineReportType     (scratchPanel,line++,false);
          layoutLineReportScope    (scratchPanel,line++,false);
          layoutLineDatabasePartition   (scratchPanel,line++,true);
    }

  //.......................................................................
  private void layoutGuiControlsOS(JPanel scratchPanel)
  //.......................................................................
  {
      // OS reports swap the database row for a system-name row and have no partition or filter
      // row; the scope row is last and adds the filler panel.
      int line = 0;

      layoutLineReportCategory(scratchPanel, line++, false);
      layoutLineReportInterval(scratchPanel, line++, false);
      layoutLineSystemName(scratchPanel, line++, false);
      layoutLineReportType(scratchPanel, line++, false);
      layoutLineReportScope(scratchPanel, line++, true);
  }



    /**
     * Panel that shows one of two children at a time, either an editable combo box or an opaque
     * label, and records in readOnly which one is visible. The combo box keeps its items and
     * selection while hidden, and the label keeps its text, so callers set both and later read the
     * one that is showing.
     */
    private static class PanelComboBoxLabel
        extends JPanel
    {

        private JLabel theLabel;
        private JComboBox theComboBox;
        /**
         * True while the label is shown; the assignTo methods use it to pick which view to read.
         */
        private boolean readOnly;
        private final PanelUwoReportStepProperty owner;

        /**
         * Nothing is added to the panel here, so it stays empty until showTheLabel or
         * showTheComboBox is called.
         */
        public PanelComboBoxLabel(PanelUwoReportStepProperty owner)
        {
            this.owner = owner;
            this.theLabel = null;
            this.theComboBox = null;
            this.readOnly = false;
            this.theLabel = new JLabel();
            this.theLabel.setOpaque(true);
            this.theLabel.setEnabled(true);
            // The label uses the window background colour, like the category value label, so
            // read-only values look alike.
            this.theLabel.setBackground(UIManager.getColor("window"));
            this.theComboBox = new JComboBox();
            this.theComboBox.setEditable(false);
            this.setLayout(new GridBagLayout());
        }

        /**
         * Creates a GUIComboBoxItem holding the display name and stored value, adds it to the
         * combo box and returns it, so callers can compare against it later.
         */
        public GUIComboBoxItem addComboBoxItem(String name, Object data)
        {
            GUIComboBoxItem item = new GUIComboBoxItem();
            item.name = name;
            item.object = data;
            this.theComboBox.addItem(item);
            return item;
        }

        public GUIComboBoxItem getSelectedItem()
        {
            return (GUIComboBoxItem)this.theComboBox.getSelectedItem();
        }

        /**
         * Selects an item by object; selecting an item that was not added does not change the
         * label text.
         */
        public void setSelectedItem(GUIComboBoxItem item)
        {
            this.theComboBox.setSelectedItem(item);
        }

        public String getLabelText()
        {
            return this.theLabel.getText();
        }

        public void setLabelText(String text)
        {
            this.theLabel.setText(text);
        }

        /**
         * Switches to the label view and keeps its current text.
         */
        public void showTheLabel()
        {
            this.readOnly = true;
            this.showComponent(this.theLabel);
        }

        /**
         * Sets the text before switching, so the label shows the new value when it is added.
         */
        public void showTheLabel(String text)
        {
            this.setLabelText(text);
            this.showTheLabel();
        }

        /**
         * Switches back to the combo box view, whose selection is kept from before.
         */
        public void showTheComboBox()
        {
            this.readOnly = false;
            this.showComponent(this.theComboBox);
        }

        private void showComponent(JComponent component)
        {
            // Constraints place the single child at 0,0 with full weight; fill value 1 is
            // GridBagConstraints.BOTH, so the child fills the panel.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1.0D;
            constraints.weighty = 1.0D;
            constraints.fill = 1;
            // Removes the current child first so that only one view is present after the swap.
            this.removeAll();
            if(component instanceof JLabel)
            {
                // The label gets 6 pixels of padding on both axes, like the category value label.
                constraints.ipady = 6;
                constraints.ipadx = 6;
            }
            this.add(component, constraints);
            // revalidate and repaint are needed because the child can change after the panel is
            // already on screen.
            this.revalidate();
            this.repaint();
            constraints = null;
        }

        public boolean isReadOnly()
        {
            return this.readOnly;
        }

        public JComboBox getTheComboBox()
        {
            return this.theComboBox;
        }

        // Accessibility - add a method to set the accessibleName
        protected void setAccessibleName(String accessibleName)
        {
           // The panel and both children get the same accessible name, so assistive tools announce
           // the same name whichever view is shown.
           super.getAccessibleContext().setAccessibleName(accessibleName);
           this.theLabel.getAccessibleContext().setAccessibleName(accessibleName);
           this.theComboBox.getAccessibleContext().setAccessibleName(accessibleName);
        }
        // Accessibility - add a method to set the accessibleDescription
        protected void setAccessibleDescription(String accessibleDescription)
        {
           // The accessible description is copied to the panel and both children in the same way.
           super.getAccessibleContext().setAccessibleDescription(accessibleDescription);
           this.theLabel.getAccessibleContext().setAccessibleDescription(accessibleDescription);
           this.theComboBox.getAccessibleContext().setAccessibleDescription(accessibleDescription);
        }
    }

}
