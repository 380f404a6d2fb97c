/*
 * Builds a Swing tab in which a user picks a global warning threshold and a global problem
 * threshold from two combo boxes, and per-cluster warning and problem thresholds in a sortable
 * five-column table. The constructor registers the controller as action listener on both combos
 * and as model listener on the table, then hands the combo models and the unsorted table model to
 * the dialog model, so the dialog model and the widgets share the same model objects. Every
 * component is built lazily by its getter and cached in a field, so any caller gets the same
 * instance. createContentPanel places those components in a GridBagLayout row by row, and the
 * public methods save or recall column layout and end a pending cell edit.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.sortedtable.AbstractSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.table.PropertyValuesTableModel;
import com.ibm.db2pm.services.swing.table.TableColumnPropertyManager;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

/**
 * Overrides the tab id, both help id lookups and the panel builder of WLCGDialogTab; all other
 * members are private component getters, plus three public helpers for the threshold table.
 */
public class WLCGThresholdTab extends WLCGDialogTab {
   
      private static final long serialVersionUID = 1L;

      /* The help ID for the create wcg dialog */
      public static final String CREATE_WCG_HELP_ID                          = "olm_uwo_e2e_group_create_thresholds";
      /* The help ID for the edit wcg dialog */
      public static final String EDIT_WCG_HELP_ID                            = "olm_uwo_e2e_group_edit_thresholds";
      /* The help ID for the copy wcg dialog */
      public static final String COPY_WCG_HELP_ID                            = "olm_uwo_e2e_group_copy_thresholds";

      /* The field help ID for the create wcg dialog */
      public static final String CREATE_WCG_FIELD_HELP_ID                    = "olm_uwo_e2e_group_create_thresholds_fields";
      /* The field help ID for the edit wcg dialog */
      public static final String EDIT_WCG_FIELD_HELP_ID                      = "olm_uwo_e2e_group_edit_thresholds_fields";
      /* The field help ID for the copy wcg dialog */
      public static final String COPY_WCG_FIELD_HELP_ID                      = "olm_uwo_e2e_group_copy_thresholds_fields";
      // container for description label
      private JTextArea thresholdInstructionTextArea;
      /**
       * Each of the two labels is tied to its combo through setLabelFor, so the label's accessible
       * name and mnemonic target that combo.
       */
      private JLabel warningThresholdLabel;    
      private JLabel problemThresholdLabel;      
      // the global warning threshold selector
      private JComboBox warningThresholdCombo;
      /**
       * Holds a single space so it has a nonzero size; it sits in column 3 of the first row as a
       * horizontal spacer.
       */
      private JLabel emptyLabelRight;      
      /**
       * Its model, like the warning combo's, is handed to the dialog model in setupDialogModel.
       */
      private JComboBox problemThresholdCombo;
      /**
       * A focusable label above the table that shows a localized hint text.
       */
      private JLabel clickThresholdLabel;      
      /**
       * Wraps thresholdTable so the column headers show and the rows can scroll.
       */
      private JScrollPane thresholdTableScrollPane;      
      // the cluster and warning problem threshold table
      private JTable thresholdTable;
      /**
       * Single-space spacer label placed in the last grid row.
       */
      private JLabel emptyLabelBottom;
      /**
       * One combo instance serves as the cell editor for every table column whose class is
       * E2EResponseTimeHistogramBinWithDefault, which covers both threshold columns.
       */
      private JComboBox clusterTableComboBox;


          

      /**
       * Both setup calls go through the lazy getters, so the combos and the table exist once the
       * constructor returns, before any layout is built.
       */
      public WLCGThresholdTab(WLCGController controller, WLCGDialogModel dialogModel){
        super();

        //register listener
        setupListeners(controller);

        //register components to the dialog model
        setupDialogModel(dialogModel);
      }
      
      /**
       * Registers the listeners to user actions
       * @param controller - the controller that handles all UI actions
       */
      private void setupListeners(WLCGController controller) {
        //for thresholds
        getWarningThresholdCombo().addActionListener(controller);
        // The table listener on the next line is attached to the sorted wrapper model that the
        // table reports, not to the PropertyValuesTableModel inside it.
        getProblemThresholdCombo().addActionListener(controller);

        //for table
        getThresholdTable().getModel().addTableModelListener(controller);
      }
      
      /**
       * Passes the components to the Dialog Model
       * @param dialogModel
       */
      private void setupDialogModel(WLCGDialogModel dialogModel){
        // Passes the combo's own model object, not a copy of its items, so the dialog model and
        // the combo see the same selected item.
        dialogModel.setWarningThresholdModel(getWarningThresholdCombo().getModel());
        dialogModel.setProblemThresholdModel(getProblemThresholdCombo().getModel());
        // The cast works because getThresholdTable always installs a DefaultSortedTableModel as
        // the table model.
        AbstractSortedTableModel sortedTableModel = (AbstractSortedTableModel) getThresholdTable().getModel();
        // Unwraps to the PropertyValuesTableModel built in getThresholdTable, so the dialog model
        // works with rows in their unsorted order rather than the order the user sorted the view
        // into.
        dialogModel.setThresholdClusterTableModel((PropertyValuesTableModel) sortedTableModel.getOriginalTableModel());
      }
      
      /**
       * Returns the tabId of this tab
       */
      @Override
      public WLCGDialogModel.TAB_ID getTabId(){
        return WLCGDialogModel.TAB_ID.THRESHOLD;
      } 
      
      /**
       * Returns the help id for the given dialog mode
       * @return String - the help id for the given dialog mode
       */
      @Override
      public String getHelpId(WLCGDialogModel.DialogMode dialogMode){
        String helpId = null;
        // dialogMode must not be null: a switch on a null enum reference throws
        // NullPointerException before any case is tested.
        switch (dialogMode){
          case CREATE:
            helpId = CREATE_WCG_HELP_ID;
            break;

          case EDIT:
            helpId = EDIT_WCG_HELP_ID;
            break;

          case COPY:
            helpId = COPY_WCG_HELP_ID;
            break;

          // Any mode other than CREATE, EDIT or COPY falls back to the create help id and logs an
          // error trace, so the method never returns null.
          default:
            helpId = CREATE_WCG_HELP_ID;
            TraceRouter.println(TraceRouter.ENDTOEND, 
                                TraceRouter.ERROR, 
                                "help id is missing for given dialog mode: " + dialogMode);
            break;
        }
        
        return helpId;
      }
      
     /**
      * Returns the field help id for the given dialog mode
      * @return String - the field help id for the given dialog mode
      */
     @Override
     public  String getFieldHelpId(WLCGDialogModel.DialogMode dialogMode){
      String helpId = null;
      // Same mapping as getHelpId, but it returns the field-level help ids; an unknown mode again
      // falls back to the create variant and is traced as an error.
      switch (dialogMode){
        case CREATE:
          helpId = CREATE_WCG_FIELD_HELP_ID;
          break;

        case EDIT:
          helpId = EDIT_WCG_FIELD_HELP_ID;
          break;

        case COPY:
          helpId = COPY_WCG_FIELD_HELP_ID;
          break;

        default:
          helpId = CREATE_WCG_FIELD_HELP_ID;
          TraceRouter.println(TraceRouter.ENDTOEND, 
                              TraceRouter.ERROR, 
                              "help id is missing for given dialog mode: " + dialogMode);
          break;
      }
      
      return helpId;
    }       

     /**
      * Builds a six-row grid: row 0 is the instruction text over columns 0-2 with a spacer in
      * column 3; rows 1 and 2 hold a label in column 0 and a combo in column 1; row 3 is the table
      * hint over columns 0-1; row 4 is the scrolling table over columns 0-2; row 5 is a bottom
      * spacer.
      */
     @Override
     protected javax.swing.JPanel createContentPanel() {

       JPanel contentPanel = new JPanel();

       contentPanel.setLayout(new GridBagLayout());
       
       /*---------------------------------------------------------------------------------------------------------------------
        *  The Instruction Text
        *---------------------------------------------------------------------------------------------------------------------*/                  
       int line = 0;
       // A fresh GridBagConstraints is made for each component, so no weight, fill or inset set
       // for one component carries over to the next.
       GridBagConstraints gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridwidth = 3;
       gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints.anchor = GridBagConstraints.LINE_START;
       gridBagConstraints.insets = new Insets(10, 5, 0, 20);
       contentPanel.add(getThresholdInstructionTextArea(), gridBagConstraints);
       
       gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 3;
       // Only this spacer and the table scroll pane have a nonzero weightx, so column 3 takes part
       // of any extra width the panel gets.
       gridBagConstraints.weightx = 0.5;
       contentPanel.add(getEmtpyLabelRight(), gridBagConstraints);
       
       /*---------------------------------------------------------------------------------------------------------------------
        *  The warning threshold elements 
        *---------------------------------------------------------------------------------------------------------------------*/                  
       gridBagConstraints = new GridBagConstraints();
       // line is increased before each new section, so rows run 0 through 5 in the order the
       // sections appear.
       line++;
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 0;
       gridBagConstraints.anchor = GridBagConstraints.LINE_START;
       gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints.insets = new Insets(20, 20, 0, 20);
       contentPanel.add(getWarningThresholdLabel(), gridBagConstraints );
       
       gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 1;
       // ipadx 30 widens the combo by 30 pixels beyond its minimum size, and since fill is left at
       // NONE the combo does not stretch with the column.
       gridBagConstraints.ipadx = 30;
       gridBagConstraints.anchor = GridBagConstraints.LINE_START;
       // The top inset of 20 matches the label's inset, so label and combo line up vertically in
       // their row.
       gridBagConstraints.insets = new Insets(20, 0, 0, 0);
       contentPanel.add(getWarningThresholdCombo(), gridBagConstraints );

       /*---------------------------------------------------------------------------------------------------------------------
        *  The problem threshold elements 
        *---------------------------------------------------------------------------------------------------------------------*/                  
       gridBagConstraints = new GridBagConstraints();
       line++;
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 0;
       gridBagConstraints.anchor = GridBagConstraints.LINE_START;
       gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints.insets = new Insets(20, 20, 0, 20);
       contentPanel.add(getProblemThresholdLabel(), gridBagConstraints );
       
       gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 1;
       gridBagConstraints.ipadx = 30;
       gridBagConstraints.anchor = GridBagConstraints.LINE_START;
       gridBagConstraints.insets = new Insets(20, 0, 0, 0);
       contentPanel.add(getProblemThresholdCombo(), gridBagConstraints );
     
       /*---------------------------------------------------------------------------------------------------------------------
        *  The clickTable description 
        *---------------------------------------------------------------------------------------------------------------------*/                  
       gridBagConstraints = new GridBagConstraints();
       line++;
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 0;
       // Spans columns 0 and 1 so the hint text is not cut to the width of the label column alone.
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.anchor = GridBagConstraints.LINE_START;
       gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints.insets = new Insets(30, 5, 0, 0);
       contentPanel.add(getClickThresholdLabel(), gridBagConstraints );

       /*---------------------------------------------------------------------------------------------------------------------
        *  The main container for the scrollable table
        *---------------------------------------------------------------------------------------------------------------------*/                  
       gridBagConstraints = new GridBagConstraints();
       line++;
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridwidth = 3;
       // With weightx and weighty both 1 and fill BOTH, the table's scroll pane takes all extra
       // space when the dialog is resized.
       gridBagConstraints.weightx = 1;
       gridBagConstraints.weighty = 1;
       gridBagConstraints.anchor = GridBagConstraints.LINE_START;
       gridBagConstraints.fill = GridBagConstraints.BOTH;
       gridBagConstraints.insets = new Insets(10, 5, 0, 10);
       contentPanel.add(getThresholdTableScrollPane(), gridBagConstraints);      
       
       /*---------------------------------------------------------------------------------------------------------------------
        *  An empty label for the bottom of the dialog
        *---------------------------------------------------------------------------------------------------------------------*/                  
       gridBagConstraints = new GridBagConstraints();
       line++;
       gridBagConstraints.gridy = line;
       gridBagConstraints.gridx = 0;
       // Left with default constraints and zero weights, so it only adds a small space below the
       // table.
       contentPanel.add(getEmtpyLabelBottom(), gridBagConstraints);
       
        return contentPanel;
      }
      
      /**
       * A JTextArea is used instead of a JLabel so the long instruction text wraps at word breaks;
       * it is made read-only and transparent and is given the label font so it looks like a label.
       */
      private JTextArea getThresholdInstructionTextArea() {
        if (thresholdInstructionTextArea == null) {
          thresholdInstructionTextArea = new JTextArea();
          thresholdInstructionTextArea.setText(NLSMgr.get().getString("E2E_WCG_THRESH_DESCRIPTION_1"));
          thresholdInstructionTextArea.setLineWrap(true);
          thresholdInstructionTextArea.setWrapStyleWord(true);
          thresholdInstructionTextArea.setEditable(false);
          thresholdInstructionTextArea.setOpaque(false);
          // Uses the look-and-feel's label font, since a JTextArea would otherwise use its own
          // text-area font.
          Font font = UIManager.getFont("Label.font");
          thresholdInstructionTextArea.setFont(font);
          AccessibilityHelper.addFocusBorderFocusAdapter(thresholdInstructionTextArea);
        }
        return thresholdInstructionTextArea;
      }
      
      private JLabel getWarningThresholdLabel() {
        if (warningThresholdLabel == null) {
          warningThresholdLabel = new JLabel();
          warningThresholdLabel.setText(NLSMgr.get().getString("E2E_WCG_THRESH_LABEL_WARNING"));
          // Calling the combo getter here creates the combo if needed, so the label can be built
          // before or after the combo.
          warningThresholdLabel.setLabelFor(getWarningThresholdCombo());
        }
        return warningThresholdLabel;
      }

      private JComboBox getWarningThresholdCombo(){
        if (warningThresholdCombo == null ){
          warningThresholdCombo = new JComboBox();
          // Each threshold combo gets its own DefaultComboBoxModel built from getThresholdBins, so
          // the warning and problem selections are independent of each other.
          ComboBoxModel model = new DefaultComboBoxModel(E2EResponseTimeHistogramBin.getThresholdBins());
          warningThresholdCombo.setModel(model);
          warningThresholdCombo.setActionCommand("WarningThreshold");
          // set tooltip and mnemonic                                     
          BasicWLCGDialog.setTooltipAndAccessibility(warningThresholdCombo, NLSMgr.get().getString("E2E_WCG_THRESH_WARN_TOOLTIP"));
        }
        
        return warningThresholdCombo;
      }  

      private JLabel getProblemThresholdLabel() {
        if (problemThresholdLabel == null) {
          problemThresholdLabel = new JLabel();
          problemThresholdLabel.setText(NLSMgr.get().getString("E2E_WCG_THRESH_LABEL_PROBLEM"));
          problemThresholdLabel.setLabelFor(getProblemThresholdCombo());
        }
        return problemThresholdLabel;
      }

      private JComboBox getProblemThresholdCombo(){
        if (problemThresholdCombo == null ){
          problemThresholdCombo = new JComboBox();
          ComboBoxModel model = new DefaultComboBoxModel(E2EResponseTimeHistogramBin.getThresholdBins());
          problemThresholdCombo.setModel(model);
          problemThresholdCombo.setActionCommand("WarningThreshold");
          // set tooltip and mnemonic                                     
          BasicWLCGDialog.setTooltipAndAccessibility(problemThresholdCombo, NLSMgr.get().getString("E2E_WCG_THRESH_PROB_TOOLTIP"));
        }
        
        return problemThresholdCombo;
      }
      
      /**
       * This creates an empty JLabel used as a spacer on the right side of the content panel.
       * @return JLabel - the empty label
       */
      private JLabel getEmtpyLabelRight() {
        if (emptyLabelRight == null) {
          emptyLabelRight = new JLabel();
          // A single space instead of empty text gives the label a nonzero preferred size, so it
          // still takes up its grid cell.
          emptyLabelRight.setText(" ");
        }
        return emptyLabelRight;
      }      
      
      private JLabel getEmtpyLabelBottom() {
        if (emptyLabelBottom == null) {
          emptyLabelBottom = new JLabel();
          emptyLabelBottom.setText(" ");
        }
        return emptyLabelBottom;
      }  
      
      private JLabel getClickThresholdLabel() {
        if (clickThresholdLabel == null) {
          clickThresholdLabel = new JLabel();
          clickThresholdLabel.setText(NLSMgr.get().getString("E2E_WCG_THRESH_DESCRIPTION_2"));
          // JLabels are not focusable by default; turning focus on lets keyboard users reach the
          // hint, and the AccessibilityHelper adapter is added to it.
          clickThresholdLabel.setFocusable(true);
          AccessibilityHelper.addFocusBorderFocusAdapter(clickThresholdLabel);
        }
        return clickThresholdLabel;
      }            
      
      private JScrollPane getThresholdTableScrollPane() {
        if (thresholdTableScrollPane == null) {
          // Putting the table in a JScrollPane is what makes JTable show its header row.
          thresholdTableScrollPane = new JScrollPane(getThresholdTable());
        }
        return thresholdTableScrollPane;
      }

      /**
       * This returns the thresholdTable. The UI components are created lazily within this
       * method.
       * @return JTable - the thresholdTable
       */      
      private JTable getThresholdTable() {
        // Builds a PropertyValuesTableModel from two arrays with matching positions: property name
        // i fills column i under heading i.
        if (thresholdTable == null) {
          // create the model      
          PropertyValuesTableModel thresholdTableModel = new PropertyValuesTableModel(getThresholdTableColumnProperties(), 
                                                                             getThresholdTableHeadings());
          
          // set the two problem and warning column to be editable
          boolean [] editableColumns = new boolean[5];
          editableColumns[3] = true;
          editableColumns[4] = true;          
          thresholdTableModel.setColumnEditable(editableColumns);
          
          // wrap the thresholdTableModel with the SortedTableModel
          DefaultSortedTableModel sortedThresholdTableModel = new DefaultSortedTableModel(thresholdTableModel);
          
          // create the threshold table
          thresholdTable = new TooltipEnabledSortedClusterTable(sortedThresholdTableModel);            
          thresholdTable.setModel(sortedThresholdTableModel);
          thresholdTable.setName("ClusterThresholdTable");    
          // JTable picks a default editor by column class, so this combo editor is used for any
          // column whose model reports E2EResponseTimeHistogramBinWithDefault as its class.
          thresholdTable.setDefaultEditor(E2EResponseTimeHistogramBinWithDefault.class, new DefaultCellEditor(getClusterTableComboBox()));
        }
        return thresholdTable;
      }
      
      /**
       * Returns the combo box used as cell editor for the threshold columns of the table.
       * 
       * @return JCombobox
       */
      private JComboBox getClusterTableComboBox(){
        if (clusterTableComboBox == null ){
          clusterTableComboBox = new JComboBox();
          // The editor offers every entry from E2EResponseTimeHistogramBinWithDefault.values(), a
          // type separate from the bins used by the two global combos.
          ComboBoxModel model = new DefaultComboBoxModel(E2EResponseTimeHistogramBinWithDefault.values());
          clusterTableComboBox.setModel(model);
          clusterTableComboBox.setActionCommand("ClusterThreshold");
          // A zero-width empty border keeps the combo inside the cell bounds while it is used as
          // the editor.
          Border border = BorderFactory.createEmptyBorder(0,0,0,0);
          clusterTableComboBox.setBorder(border);          
        }        
        return clusterTableComboBox;
      }       

      /**
       * This returns the headings of the table
       * @return String[] - the headings
       */
      private String[] getThresholdTableHeadings() {
        // The order must match getThresholdTableColumnProperties, because the two arrays are
        // paired by index when the model is built.
        String[] thresholdTableHeadings = {
          NLSMgr.get().getString("E2E_WORKLOAD_CLUSTER_NAME"),
          NLSMgr.get().getString("E2E_RESPTIME_AVG_CAP"),           
          NLSMgr.get().getString("E2E_RESPTIME_MAX_CAP"), 
          NLSMgr.get().getString("E2E_WCG_THRESH_LABEL_WARNING_CAP"),          
          NLSMgr.get().getString("E2E_WCG_THRESH_LABEL_PROBLEM_CAP")
        };
              
        return thresholdTableHeadings;
      }    
      
      /**
       * This returns the columnPropertyNames of the table. The property names are the names
       * of the properties, defined by the JavaBeans-Specification (first letter in lowercase).  
       * @return String[] - the columnPropertyNames 
       */
      private String[] getThresholdTableColumnProperties() {
        // These are the JavaBeans property names read from each row object; entries 3 and 4 are
        // the columns marked editable in getThresholdTable.
        String[] thresholdTableColumnProperties = {
          "name",
          "e2EResponseTimeAvg",
          "e2EResponseTimeMax",
          "warningThreshold",
          "problemThreshold"
        };
              
        return thresholdTableColumnProperties;
      }      
      
      /**
       * This method interacts with the TableColumnPropertyManager for saving the current width and 
       * position of the cluster configuration table.
       */
      public void saveThresholdTableWidthsAndPosition() {
        // Goes through getThresholdTable, so it also works when the table has not been built yet;
        // in that case it is created first.
        TableColumnPropertyManager.getInstance().saveClusterTableWidthsAndPosition(getThresholdTable());
      }
      
      /**
       * This method interacts with the TableColumnPropertyManager for recalling the previously saved
       * width and position of the cluster configuration table.
       */
      public void recallThresholdTableWidthsAndPosition() {
        // Applies saved column widths and positions, if any, through the same singleton that
        // saveThresholdTableWidthsAndPosition writes to.
        TableColumnPropertyManager.getInstance().recallClusterTableWidthsAndPosition(getThresholdTable());
      }
      
      /**
       * Ends an active edit so the value picked in the combo editor is written to the table model
       * before anyone reads it; without this, a choice still open in the editor would be missing
       * from the model.
       */
      public void stopEditingThresholdClusterTableCells(){        
        // The check is needed because JTable.getCellEditor returns null when no cell is being
        // edited; the boolean that stopCellEditing returns is ignored.
        if(this.getThresholdTable().isEditing()){
          TableCellEditor cellEditor = getThresholdTable().getCellEditor();
          cellEditor.stopCellEditing();
        }
      }

}// class
