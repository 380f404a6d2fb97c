/*
 * Lets the user assign values to the placeholders of a context string and apply them. Row 0 holds
 * a label, row 1 a FilterContextPanel built from the context, and row 2 a VariablesSettingPanel
 * whose table comes from that filter panel's placeholder vector. substitute() turns the table rows
 * into name/value Hashtables, passes them with the context to the filter panel's replaceVariables
 * and keeps the result in contextReplaced. undoSubstitution() clears that state and rebuilds the
 * panels from the stored context. The two mergeVariableSettings methods copy values between table
 * rows and a placeholder vector, one in each direction.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.xml.sax.SAXException;

public class VariablesAssist extends JPanel implements DBC_Cluster
{

   private static final String COPYRIGHT =
           "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

   private JLabel labelFilterVariablesContext = null;

   protected FilterContextPanel filterContextPanel = null;

   protected VariablesSettingPanel variablesSettingPanel = null;

   private static final String newline = "\n";

   /**
    * Set by init and setContext and left unchanged by substitution, so undoSubstitution can
    * rebuild from it.
    */
   private String context = null;

   /**
    * Result of the last substitute(); null means no substitution is active, and the next
    * substitute() then starts from context.
    */
   private String contextReplaced = null;

   /**
    * Name/value Hashtables keyed by ROT_COL_NAME and ROT_COL_VALUE; the first init replaces it
    * with the vector the filter panel returns, and substitute() refills it from the table.
    */
   private Vector currVectorOfPlaceholders = null;

   public VariablesAssist(PWHDialog pwhdlg, String context) throws PMInternalException, SAXException
   {
      super();
      labelFilterVariablesContext = new JLabel(ROA_NLS_CONST.ROA_VAR_CONTEXT);
      currVectorOfPlaceholders = new Vector();
      init(pwhdlg, context);
   }

   public VariablesAssist(String context) throws PMInternalException, SAXException
   {
      super();
      labelFilterVariablesContext = new JLabel(ROA_NLS_CONST.ROA_VAR_CONTEXT);
      currVectorOfPlaceholders = new Vector();
      init(context);
   }

   public String getContext()
   {
      return this.context;
   }

   public String getContextReplaced()
   {
      return this.contextReplaced;
   }

   public Vector getCurrVectorOfPlaceholders()
   {
      return this.currVectorOfPlaceholders;
   }

   private void init(PWHDialog pwhdlg, String context) throws PMInternalException, SAXException
   {
      ROA_Model.sendToLog(2, "VariableAssist.init(...) called");
      this.context = context;
      // An existing filter panel is only detached here and re-added below, not rebuilt, so its
      // placeholders stay the ones it was first built from, while the setting panel is rebuilt on
      // every call.
      if (filterContextPanel == null)
      {
         filterContextPanel = new FilterContextPanel(context);
         currVectorOfPlaceholders = filterContextPanel.getVectorOfPlaceholders();
      }
      else
      {
         remove(filterContextPanel);
      }
      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = null;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      // Re-adding the label on a later call first removes it from this container, so it never
      // appears twice.
      add(labelFilterVariablesContext, gridBagConstraints);
      if (variablesSettingPanel != null)
      {
         remove(variablesSettingPanel);

      }
      validate();
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      add(filterContextPanel, gridBagConstraints);
      // Built anew from the filter panel's current placeholders; the old one was removed above, so
      // only one sits at row 2.
      variablesSettingPanel = new VariablesSettingPanel(pwhdlg,filterContextPanel.getVectorOfPlaceholders());
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      add(variablesSettingPanel, gridBagConstraints);
   }

   private void init(String context) throws PMInternalException, SAXException
   {
      ROA_Model.sendToLog(2, "VariableAssist.init(...) called");
      this.context = context;
      if (filterContextPanel == null)
      {
         filterContextPanel = new FilterContextPanel(context);
         currVectorOfPlaceholders = filterContextPanel.getVectorOfPlaceholders();
      }
      else
      {
         remove(filterContextPanel);
      }
      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = null;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      add(labelFilterVariablesContext, gridBagConstraints);
      if (variablesSettingPanel != null)
      {
         remove(variablesSettingPanel);

      }
      validate();
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      // This variant uses no top inset on rows 1 and 2, unlike the dialog variant.
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      add(filterContextPanel, gridBagConstraints);
      variablesSettingPanel = new VariablesSettingPanel(filterContextPanel.getVectorOfPlaceholders());
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      add(variablesSettingPanel, gridBagConstraints);
   }

   /**
    * Takes context variable replacements from setting PANEL and merges them with
    * currently active replacements in context panel
    */
   @SuppressWarnings("rawtypes")
   Vector mergeVariableSettings()
   {
      // The filter panel's vector is changed in place and returned; getDataVector commits any open
      // cell edit before the rows are read.
      Vector htVector = filterContextPanel.getVectorOfPlaceholders();
      Vector settingsVector = variablesSettingPanel.getDataVector();
      Iterator iterSettingsV = null;
      Vector varVal = null;
      String var = null;
      Hashtable ht = null;
      Hashtable placeholder = null;
      boolean found = false;
      String value = null;
      iterSettingsV = settingsVector.iterator();
      while (iterSettingsV.hasNext())
      {
         varVal = (Vector)iterSettingsV.next();
         var = (String)varVal.elementAt(0);
         placeholder = new Hashtable();
         value = (String)varVal.elementAt(1);
         placeholder.put(ROA_NLS_CONST.ROT_COL_NAME,var);
         placeholder.put(ROA_NLS_CONST.ROT_COL_VALUE,value);
         found = false;
         // Every entry with this name is replaced, not only the first; an entry lacking a name key
         // throws NullPointerException at the equals call.
         for (int i=0; i < htVector.size(); i++)
         {
            ht = (Hashtable)htVector.elementAt(i);
            if (((String)ht.get(ROA_NLS_CONST.ROT_COL_NAME)).equals(var))
            {
               htVector.setElementAt(placeholder, i);
               found = true;
            }
         }
         // Unmatched names are appended: filter entries [A='', B='x'] with table rows [A,'1'] and
         // [C,'2'] yield [A='1', B='x', C='2'].
         if (!found)
         {
            htVector.add(placeholder);
         }
      }
      return htVector;
   }
   /**
    * Copies values the other way, from the given Hashtables into table rows with the same name,
    * writing column 1; if a name repeats in htVector, the last entry wins. The rows are the
    * model's live data vector, so the table data changes directly, and htVector itself is returned
    * unchanged.
    */
   @SuppressWarnings("rawtypes")
   Vector mergeVariableSettings(Vector htVector)
   {
      Vector settingsVector = variablesSettingPanel.getDataVector();
      Iterator iterHtV = null;
      Iterator iterSettingsV = null;
      Vector varVal = null;
      String var = null;
      Hashtable ht = null;
      iterHtV = htVector.iterator();
      while (iterHtV.hasNext())
      {
         ht = (Hashtable)iterHtV.next();
         var = (String)ht.get(ROA_NLS_CONST.ROT_COL_NAME);
         iterSettingsV = settingsVector.iterator();
         while (iterSettingsV.hasNext())
         {
            varVal = (Vector)iterSettingsV.next();
            if (((String)varVal.elementAt(0)).equals(var))
            {
               varVal.setElementAt((ht.get(ROA_NLS_CONST.ROT_COL_VALUE)), 1);
            }
         }
      }
      return htVector;
   }
   private void refreshFilterDetails(String s)
   {
      ROA_Model.sendToLog(2,"refreshFilterDetails(String s) called for s = " + s);
      try
      {
         // Any exception from init is dropped, so on failure the panel keeps whatever children
         // init had already placed.
         init(s);
      }
      catch (Exception e) {}
      validate();
      repaint();
      ROA_Model.sendToLog(2,"refreshFilterDetails(String s) returns context:\n" + getContext());
   }
   public void setContext(String context)
   {
      this.context = context;
      if (filterContextPanel != null)
      {
      }
      // Only the filter panel at row 1 is replaced; the setting panel, contextReplaced and
      // currVectorOfPlaceholders keep their values from the previous context.
      remove(filterContextPanel);
      validate();
      filterContextPanel = new FilterContextPanel(context);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      add(filterContextPanel, gridBagConstraints);

      validate();
   }

   public void setContextReplaced(String contextReplaced)
   {
      this.contextReplaced = contextReplaced;
   }

   public void setCurrVectorOfPlaceholders(Vector currVectorOfPlaceholders)
   {
      this.currVectorOfPlaceholders = currVectorOfPlaceholders;
   }

   public void setNextFocusableComponent(JComponent p)
   {
      // The focus link starts at the placeholder table, not at this panel; both constructors build
      // the setting panel, so it exists here.
      variablesSettingPanel.placeholderTable.setNextFocusableComponent(p);
   }

   public void substitute()
   {
      ROA_Model.sendToLog(2,"VariablesAssist.substitute() called");
      // Stopping an open editor puts a value still being typed into the model before the rows are
      // read.
      TableCellEditor tableCellEditor = variablesSettingPanel.placeholderTable.getCellEditor();
      if (tableCellEditor != null)
      {
         variablesSettingPanel.placeholderTable.getCellEditor().stopCellEditing();
      }
      Vector v = null;
      DefaultTableModel model = null;
      Vector varVal = null;
      Iterator iterV=null;
      String var = null;
      Hashtable placeholder = null;
      String value = null;
      try
      {
         model = (DefaultTableModel) variablesSettingPanel.placeholderTable.getModel();
         v = model.getDataVector();
         // Emptied first, so afterwards it holds only the current table rows.
         currVectorOfPlaceholders.removeAllElements();
         iterV = v.iterator();
         while (iterV.hasNext())
         {
            varVal = (Vector)iterV.next();
            var = (String)varVal.elementAt(0);
            placeholder = new Hashtable();
            value = (String)varVal.elementAt(1);
            placeholder.put(ROA_NLS_CONST.ROT_COL_NAME,var);
            placeholder.put(ROA_NLS_CONST.ROT_COL_VALUE,value);
            // Hashtable equality compares all mappings: two rows with the same name and value give
            // one entry, while the same name with different values gives two.
            if (!currVectorOfPlaceholders.contains(placeholder))
            {
               currVectorOfPlaceholders.add(placeholder);
            }
         }
         // Substitutions chain: the first call works on context and each later call on the
         // previous contextReplaced, until undoSubstitution resets it to null.
         if (contextReplaced == null)
         {
            contextReplaced = filterContextPanel.replaceVariables(currVectorOfPlaceholders, this.context);
         }
         else
         {
            contextReplaced = filterContextPanel.replaceVariables(currVectorOfPlaceholders, this.contextReplaced);
         }
         ROA_Model.sendToLog(2,"Context with substituted variables: \n" + contextReplaced);
         // The filter panel receives the same list object that was just filled.
         filterContextPanel.setCurrVectorOfPlaceholders(currVectorOfPlaceholders);
      }
      catch (Exception e)
      {
         ROA_Model.sendToLog(1,"FilterPage.buttonApplyClicked(): " + e.getMessage());
      }
   }

   public void undoSubstitution()
   {
      ROA_Model.sendToLog(2,"undoSubstitution() called");
      // Clearing the list and contextReplaced restores the unsubstituted state before the panels
      // are rebuilt from the original context.
      currVectorOfPlaceholders.removeAllElements();
      contextReplaced = null;
      refreshFilterDetails(this.context);
   }
}
