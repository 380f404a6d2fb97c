/*
 * Shows placeholder variables in a two-column table of name and value, built by a Layouter from
 * the ROT_EXPR_COL_TABLE layout under the key ROA_ROT_COLUMNS, with only the value column
 * editable. The dialog variant of init first fills empty values from a persisted pool of
 * variables. Both init variants and update build the scroll pane and the editability matrix the
 * same way, and update swaps in a table for a new vector. getDataVector hands out the model's rows
 * after committing any open edit, which is how VariablesAssist reads and writes the values.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.xml.sax.SAXException;

public class VariablesSettingPanel extends JPanel implements ActionListener, KeyListener
{

   private static final String COPYRIGHT =
           "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

   /**
    * Replaced on every init and update, so makeTableSettingsPermanent works on the layouter of the
    * latest table.
    */
   protected Layouter varTableLayouter = null;

   public static final String VARIABLES_SETTING_TABLE = "VARIABLES_SETTING_TABLE";

   PWHDialog dialog = null;

   protected JScrollPane scrollPaneVarColumns = null;

   /**
    * VariablesAssist reads this table's model and cell editor directly, so init must have set it
    * before those calls.
    */
   protected JTable placeholderTable = null;

   public VariablesSettingPanel(PWHDialog pwhdlg, Vector v) throws PMInternalException, SAXException
   {
      super();
      init(pwhdlg, v);
   }

   public VariablesSettingPanel(Vector v) throws PMInternalException, SAXException
   {
      super();
      init(v);
   }

   /**
    * These empty bodies satisfy the ActionListener and KeyListener interfaces; events reaching
    * them change nothing.
    */
   public void actionPerformed(ActionEvent arg0)
   {
   }

   class EventHandler implements ListSelectionListener
   {
      public void valueChanged(ListSelectionEvent e)
      {
         breakpointV();
      }
   }

   public void breakpointV()
   {
   }

   public Vector getDataVector()
   {
      // Stopping an open editor commits a value still being typed; the returned vector is the
      // model's live list of row vectors, so changing it changes the table data.
      TableCellEditor tableCellEditor = placeholderTable.getCellEditor();
      if (tableCellEditor != null)
      {
         placeholderTable.getCellEditor().stopCellEditing();
      }
      DefaultTableModel model;
      model = (DefaultTableModel) placeholderTable.getModel();
      return model.getDataVector();
   }

   public void init(PWHDialog pwhdlg, Vector placeholders) throws PMInternalException, SAXException
   {
      varTableLayouter = new Layouter(this, this);
      varTableLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog.VARIABLES_SETTING_TABLE");
      varTableLayouter.addLayout("ROA_ROT_COLUMNS", ROA_XML_CONST.ROT_EXPR_COL_TABLE, null);
      Vector v = placeholders;
      // retrieve variable values from ROA persistence
      Hashtable roaVariables = (Hashtable)PersistenceHandler.getPersistentObject("PWH_DIALOG", "PWH_VARIABLES_POOL_KEY");
      // A missing pool counts as empty, so the merge below finds nothing to fill in.
      if (roaVariables == null)
      {
         roaVariables = new Hashtable();
      }
      if (v != null)
      {
         // merge placeholder settings with ROA values from persistence
         Iterator iterV = v.iterator();
         while (iterV.hasNext())
         {
            Hashtable placeholder = (Hashtable)iterV.next();
            String var = (String) placeholder.get(ROA_NLS_CONST.ROT_COL_NAME);
            // Each placeholder needs a non-null value string, or length() throws. Example: {A,''}
            // with pool entry A='5' becomes {A,'5'}, while {B,'7'} keeps '7' even if the pool
            // holds B. The Hashtables are changed in place, so the caller's vector sees the filled
            // values.
            String value = (String) placeholder.get(ROA_NLS_CONST.ROT_COL_VALUE);
            // keep value if existing...
            if (value.length() == 0)
            {
               // ...else retrieve value from persistence
               if (roaVariables.containsKey(var))
               {
                  Object valueObj = roaVariables.get(var);
                  placeholder.put(ROA_NLS_CONST.ROT_COL_VALUE, valueObj);
               }
            }
         }
      }

      scrollPaneVarColumns = varTableLayouter.getScrollPane("ROA_ROT_COLUMNS");
      scrollPaneVarColumns = varTableLayouter.getScrollPane("ROA_ROT_COLUMNS", v);
      scrollPaneVarColumns.getAccessibleContext().setAccessibleName(ROA_NLS_CONST.ACC_PWH_VAR_ASSIST_VARIABLES_SETTING);
      placeholderTable = varTableLayouter.getTable("ROA_ROT_COLUMNS");
      varTableLayouter.getTable("ROA_ROT_COLUMNS").clearSelection();
      varTableLayouter.getTable("ROA_ROT_COLUMNS").setRowSelectionAllowed(false);
      // Only the value column is editable, the variable name column is not
      int j = (v != null) ? v.size() : 0;
      // One row of flags per placeholder, with the name locked and the value editable; three
      // placeholders give three rows of {false, true}, and a null vector gives zero rows.
      boolean[][] editableMatrix = new boolean[j][2];
      for (int i = 0; i < j; i++)
      {
         editableMatrix[i][0] = false;
         editableMatrix[i][1] = true;
      }
      // With no rows, no matrix is set and the model keeps its default editability.
      if (j > 0)
      {
         ((SimpleTableModel) placeholderTable.getModel()).setCellEditableMatrix(editableMatrix);
      }
      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = null;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      // The later fill value BOTH replaces NONE, so the scroll pane fills its whole cell and the
      // anchor has no visible effect.
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(0,5, 0, 0);
      add(scrollPaneVarColumns, gridBagConstraints);
      setBorder(BorderFactory.createTitledBorder(ROA_NLS_CONST.ROA_VAR_SETTING));

      setRequestFocusEnabled(true);
   }

   public void init(Vector v) throws PMInternalException, SAXException
   {
      varTableLayouter = new Layouter(this, this);
      varTableLayouter.setPersistenceKey("PWH.ROA." + VARIABLES_SETTING_TABLE);
      varTableLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog.VARIABLES_SETTING_TABLE");
      varTableLayouter.addLayout("ROA_ROT_COLUMNS", ROA_XML_CONST.ROT_EXPR_COL_TABLE, null);
      scrollPaneVarColumns = varTableLayouter.getScrollPane("ROA_ROT_COLUMNS");
      // Unlike the dialog variant, this one does not guard v: a null vector fails at v.size()
      // below, and no values are taken from the persisted pool.
      scrollPaneVarColumns = varTableLayouter.getScrollPane("ROA_ROT_COLUMNS", v);
      scrollPaneVarColumns.getAccessibleContext().setAccessibleName(ROA_NLS_CONST.ACC_PWH_VAR_ASSIST_VARIABLES_SETTING);
      placeholderTable = varTableLayouter.getTable("ROA_ROT_COLUMNS");
      varTableLayouter.getTable("ROA_ROT_COLUMNS").clearSelection();
      varTableLayouter.getTable("ROA_ROT_COLUMNS").setRowSelectionAllowed(false);
      // Only the value column is editable, the variable name column is not
      int j = v.size();
      boolean[][] editableMatrix = new boolean[j][2];
      for (int i = 0; i < j; i++)
      {
         editableMatrix[i][0] = false;
         editableMatrix[i][1] = true;
      }
      if (j > 0)
      {
         ((SimpleTableModel) placeholderTable.getModel()).setCellEditableMatrix(editableMatrix);
      }
      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = null;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(0,5, 0, 0);
      add(scrollPaneVarColumns, gridBagConstraints);
      setBorder(BorderFactory.createTitledBorder(ROA_NLS_CONST.ROA_VAR_SETTING));

      setRequestFocusEnabled(true);
   }

   public void keyPressed(KeyEvent arg0)
   {
   }

   public void keyReleased(KeyEvent arg0)
   {
   }

   public void keyTyped(KeyEvent arg0)
   {
   }

   public void makeTableSettingsPermanent()
   {
      // Delegates to the current layouter; after update, that layouter has no persistence key set
      // by this class.
      varTableLayouter.makeTableSettingsPermanent();
   }

   public void setNextFocusableComponent(JComponent p)
   {
      placeholderTable.setNextFocusableComponent(p);
   }

   public void update(Vector v) throws PMInternalException, SAXException
   {
      // Unlike init, update sets no persistence key and gives the new scroll pane no accessible
      // name.
      varTableLayouter = new Layouter(this, this);
      varTableLayouter.addLayout("ROA_ROT_COLUMNS", ROA_XML_CONST.ROT_EXPR_COL_TABLE, null);
      if (scrollPaneVarColumns!=null)
      {
         // The old pane goes first, otherwise two panes would share cell (0,0).
         remove(scrollPaneVarColumns);
      }
      scrollPaneVarColumns = varTableLayouter.getScrollPane("ROA_ROT_COLUMNS");
      scrollPaneVarColumns = varTableLayouter.getScrollPane("ROA_ROT_COLUMNS", v);
      placeholderTable = varTableLayouter.getTable("ROA_ROT_COLUMNS");
      varTableLayouter.getTable("ROA_ROT_COLUMNS").clearSelection();
      varTableLayouter.getTable("ROA_ROT_COLUMNS").setRowSelectionAllowed(false);
      // Only the value column is editable, the variable name column is not
      int j = v.size();
      // As in init, v must be non-null, and only column 1 becomes editable.
      boolean[][] editableMatrix = new boolean[j][2];
      for (int i = 0; i < j; i++)
      {
         editableMatrix[i][0] = false;
         editableMatrix[i][1] = true;
      }
      if (j > 0)
      {
         ((SimpleTableModel) placeholderTable.getModel()).setCellEditableMatrix(editableMatrix);
      }

      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = null;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(0,5, 0, 0);
      add(scrollPaneVarColumns, gridBagConstraints);
      setBorder(BorderFactory.createTitledBorder(ROA_NLS_CONST.ROA_VAR_SETTING));
      // Revalidates so the swapped-in pane is laid out while this panel is already showing.
      validate();
   }
}
