/*
 * Swing panel for composing a filter: the user picks a column label from a list, types a value and
 * adds it as a table row marked include or exclude with two radio buttons. Labels arrive through
 * setSelectionColumns, buildFilterListFromFile (which reads the counter map loaded in initialize)
 * or setColumnsNode. Each row's QualifierTableData sits in contentList under an Integer key that
 * is also kept in a hidden fourth model column, and the event handler uses that key to find the
 * selected row's data. qualifierIdxList counts rows per label against limitForIncludesExcludes.
 * getAllQualifiers turns rows into StringCounter objects, and restoreCounterDataInTable rebuilds
 * rows from counters.
 */
package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;

/**
 * Callers set counterMapController before calling getAllQualifiers, and call setParent before any
 * key reaches the controls, because the key handler sends F1 help and every other key through
 * parent. Labels must be supplied before rows can be added, since addElement indexes
 * qualifierIdxList by the selected list entry.
 */
public class MultipleQualifyPrimary extends javax.swing.JPanel implements BaseApplicationInterface, ThreadConst {
	
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006";
	
  /**
   * Inner class
   * QualifierTableData represents data stored in every tablerow
   */
   public class QualifierTableData {
      /**
       * Column label shown in table column 0; it is also the key into columnMappingHashtable when
       * the row is turned back into a counter.
       */
      private String qualifier = null;
      /**
       * Filter value typed by the user, shown in column 2.
       */
      private String qValue = null;
      /**
       * Include or exclude icon for column 1. getCounterName tells the two cases apart by
       * comparing this icon's identity with imgExclude, so it must be one of the panel's two icon
       * instances.
       */
      private ImageIcon image = null;
      /**
       * Include flag, kept in step with image by setImage; valueChanged reads it to set the radio
       * buttons.
       */
      private boolean include = true;
      /**
       * Integer key of this entry in contentList, returned as the hidden fourth row value so that
       * a table row leads back to this object.
       */
      private Object hashKey = null;

   /**
    * Leaves all fields at their defaults: no label, value, icon or key, and include set to true.
    */
   public QualifierTableData()
      {
         return;
   }

   public QualifierTableData( String label, ImageIcon aImage,
                              String aValue, boolean inc, Object key )
      {
         super();
         qualifier = label;
         image = aImage;
         qValue = aValue;
         include = inc;
         hashKey = key;
         return;
   }

   /**
    * Overwrites all five fields together, with the same meaning as the five-argument constructor.
    */
   public void setValues( String label, ImageIcon aImage, String aValue, boolean inc, Object key )
      {
         qualifier = label;
         image = aImage;
         qValue = aValue;
         include = inc;
         hashKey = key;
         return;
   }

   /**
    * Builds the array in the order of the columns made by createTable: label, icon, value, hidden
    * key. The include flag is not in the array; the icon stands for it.
    */
   public Object[] getTableRowData()
      {
         Object[] data = new Object[4];
         data[0] = qualifier;
         data[1] = image;
         data[2] = qValue;
         data[3] = hashKey;
         return data;
   }

   public boolean isIncluded()
      {
         return include;
   }

   /**
    * Changes the icon and the include flag together so the two cannot disagree; the radio handlers
    * call it with imgInclude and true, or with imgExclude and false.
    */
   public void setImage( ImageIcon newImage, boolean inc )
      {
         image = newImage;
         include = inc;
         return;
   }

   } /* end of class QualifierTableData */

   /**
    * Inner class
    * EventHandler is used to handle all UI events
    */
   class EventHandler implements ActionListener, KeyListener, TableModelListener, ListSelectionListener
   {
      /**
       * F1 opens help using the parent dialog's component name as the help id, and errors from
       * help go to the parent. Any other key goes to parent.keyPressed, so the dialog sees keys
       * from every control that registered this handler.
       */
      public void keyPressed(java.awt.event.KeyEvent event)
   	{
		if (event.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
			String helpID = parent.getName();
			try {
				JavaHelp.getHelpFromModal(parent, helpID);
			} catch (Exception exception) {
				parent.handleExceptionPublic(exception);
			}
		}
		else {
			parent.keyPressed(event);
		}
   	}

      public void keyReleased(java.awt.event.KeyEvent event)
         {
            // Only the value field drives the Add button here; key releases in other controls are
            // ignored.
            if ( event.getSource() == getTFQualValue() )
            {
               // Add is enabled only when the field has text and the selected label has fewer rows
               // than limitForIncludesExcludes. With the default limit of 1, a label already used
               // once has count 1, and 1 >= 1, so Add stays disabled however much is typed.
               if ( getTFQualValue().getText() != null && ! getTFQualValue().getText().equals(""))
               {
                  if ( qualifierIdxList[getLBQualifierList().getSelectedIndex()] >= limitForIncludesExcludes)
                  {
                     getPBAdd().setEnabled(false);
                  }
                  else
                  {
                     getPBAdd().setEnabled(true);
                  }
               }
               else
               {
                  getPBAdd().setEnabled(false);
               }
               return;
            }
      }

      public void keyTyped(java.awt.event.KeyEvent event)
      {}

      /**
       * After a row is added, this selects the event's last row, which fires valueChanged and sets
       * the radio buttons from the new entry. After a removal the event's row can lie past the
       * end, and the bounds check then skips the selection.
       */
      public void tableChanged(javax.swing.event.TableModelEvent event)
      {
         if ( event.getLastRow() <= getTBQualifier().getRowCount() - 1 )
         {
             getTBQualifier().setRowSelectionInterval(event.getLastRow(),event.getLastRow());
         }
      }

      public void valueChanged(javax.swing.event.ListSelectionEvent event)
      {
         // Returns early when nothing is selected, the table is empty or the selection lies past
         // the last row, so the lookup below always reads an existing row.
         if ( getTBQualifier().getSelectedRow() == -1 || getTBQualifier().getModel().getRowCount() <= 0 ||
              getTBQualifier().getModel().getRowCount() < getTBQualifier().getSelectedRow() + 1 )
            return;

         // Column 3 is read from the model, where the HashKey column still exists although
         // createTable removed it from the view.
         QualifierTableData entry = (QualifierTableData)contentList.get( qualTableModel.getValueAt(getTBQualifier().getSelectedRow(),3));
         if ( entry.isIncluded() )
            getRBInclude().setSelected(true);
         else
            getRBExclude().setSelected(true);
      }

      /**
       * Add and Remove are handled first; the radio branches run only while a row is selected,
       * because they change that row's entry.
       */
      public void actionPerformed(ActionEvent aEvent) {
	
         if (aEvent.getSource() == getPBAdd()) {
            /* Add the qualifier to the table */
            addElement();
		
         } else if (aEvent.getSource() == getPBRem()) {
            /* delete the current row */
            removeElement();
		
         } else if (getTBQualifier().getSelectedRow() == -1) {
            /* no row selected, nothing to update */
         } else if (aEvent.getSource() == getRBInclude()) {
            QualifierTableData entry =  (QualifierTableData)contentList.get( qualTableModel.getValueAt(getTBQualifier().getSelectedRow(),3));
            // Writes the same icon to the stored entry and to column 1 of the model, so the table
            // and contentList agree; repaint shows the new icon at once.
            entry.setImage( (getRBInclude().isSelected() ? imgInclude : imgExclude), getRBInclude().isSelected() );
            qualTableModel.setValueAt( getRBInclude().isSelected() ? imgInclude : imgExclude,getTBQualifier().getSelectedRow(),1);
            getTBQualifier().repaint();
				
         } else if (aEvent.getSource() == getRBExclude()) {
            QualifierTableData entry = (QualifierTableData)contentList.get( qualTableModel.getValueAt(getTBQualifier().getSelectedRow(),3));
            // Mirror of the include branch: a selected Exclude gives imgExclude and include false.
            entry.setImage( (getRBExclude().isSelected() ? imgExclude : imgInclude), !getRBExclude().isSelected() );
            qualTableModel.setValueAt( getRBExclude().isSelected() ? imgExclude : imgInclude,getTBQualifier().getSelectedRow(),1);
            getTBQualifier().repaint();
         }
      } /* end of action performed for UI events */
   } /* end of internal class EventHandler */
        /**
         * Localized texts for labels, tool tips, column titles and the group box title, loaded
         * once for all instances.
         */
        private static java.util.ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
        private QualifierList aQualifierList = null;
        private Root qualifierRoot = null;
        /**
         * Record name for XML persistence; it is only stored and returned here.
         */
        private String xmlFileName = null;
        /**
         * XML node whose ranked PMCounter children restore turns into list labels.
         */
        private Node columnsNode = null;
        /**
         * Row icons. initialize replaces the first instances with class path images before any row
         * exists. Row icons are compared by identity, so these fields must not be reassigned once
         * rows are present.
         */
        private ImageIcon imgInclude = null;
        private ImageIcon imgExclude = null;
        private javax.swing.JList ivjLBQualifierList = null;
        /**
         * Model of the label list; its indexes are the indexes into qualifierIdxList.
         */
        private DefaultListModel qualListModel = null;
        private javax.swing.JButton ivjPBAdd = null;
        private javax.swing.JButton ivjPBRem = null;
        private javax.swing.JRadioButton ivjRBExclude = null;
        private javax.swing.JRadioButton ivjRBInclude = null;
        private javax.swing.JTextField tFQualValue = null;
        private javax.swing.JScrollPane ivjSPQualTable = null;
        private javax.swing.JTable ivjTBQualifier = null;
        /**
         * Table model with the four columns made in createTable; the last of them is hidden.
         */
        private SimpleTableModel qualTableModel;
        private javax.swing.ButtonGroup mainGroup = null;
        private javax.swing.JPanel ivjPRadioButtons = null;
        private javax.swing.JScrollPane ivjSPQualifierList = null;
        /**
         * Number of ranked PMCounter labels counted by restore, which uses it to size
         * qualifierIdxList.
         */
        private int qualifierCounter = 0;
        /**
         * Row count per list index. addElement and restoreCounterDataInTable raise it,
         * removeElement lowers it, and keyReleased and addElement compare it with
         * limitForIncludesExcludes.
         */
        private int[] qualifierIdxList = null;
        /**
         * Maps each Integer row key to its QualifierTableData.
         */
        private java.util.Hashtable contentList = new Hashtable();
        /**
         * Last key handed out. It only grows, so each new entry gets a fresh key and no key is
         * reused after its row is removed.
         */
        private int hashKey = 0;
        /**
         * One handler serves the buttons, radio buttons, key events, table model and table
         * selection.
         */
        private EventHandler eventHandler = new EventHandler();
        /**
         * Labels given to setSelectionColumns; null slots are skipped when the list is filled.
         */
        private String[] listBoxElements = null;
        /**
         * Maximum number of rows per label before Add is disabled; with the default of 1, each
         * label can be used once.
         */
        private int limitForIncludesExcludes = 1;
        /**
         * Counter map loaded in initialize; buildFilterListFromFile, getCounterName and
         * restoreCounterDataInTable look elements up in it.
         */
        public com.ibm.db2pm.services.model.xml.tree.Root counterMapFile = null;
        /**
         * Supplies counter templates to getAllQualifiers; while it is null, that method returns
         * null.
         */
        public com.ibm.db2pm.controller.application.BaseController counterMapController = null;
        /**
         * Maps a list label to an upper-cased counter element name. It is built by
         * buildFilterListFromFile or set by setColumnMappingHashtable.
         */
        private java.util.Hashtable columnMappingHashtable = null;
        private JLabel columnNmLbl = null;
        private JLabel valueLbl = null;
        private JLabel filterLbl = null;
        /**
         * Dialog that receives help requests, errors from help and forwarded keys.
         */
        private PMDialog parent = null;

/**
 * Builds the complete panel. Exceptions thrown by initialize after its own try block, such as from
 * loading the counter map, reach the caller.
 */
public MultipleQualifyPrimary() throws Throwable {
   super(); 
   initialize();
}


/**
 * @param layout java.awt.LayoutManager
 */
public MultipleQualifyPrimary(java.awt.LayoutManager layout) {
	// Only passes the layout to JPanel. initialize is not run, so no table model, list model,
	// icons or listeners exist for a panel made this way.
	super(layout);
}

/**
 * Records a new row for the selected label: its count rises, a key from hashKey files a
 * QualifierTableData in contentList, and the row array goes to the table model, whose change event
 * selects the new row. Example with limit 2: a label at count 1 becomes 2, and 2 >= 2 disables
 * Add. Add is disabled again at the end anyway, after the field is cleared, so only the next key
 * release can enable it.
 */
private void addElement() 
{
   qualifierIdxList[getLBQualifierList().getSelectedIndex()] ++;
   if (qualifierIdxList[getLBQualifierList().getSelectedIndex()] >= limitForIncludesExcludes)
   {
      getPBAdd().setEnabled(false);
   }

   // A row now exists, so Remove has something to act on.
   getPBRem().setEnabled(true);
   String qualifier = (String) qualListModel.getElementAt(getLBQualifierList().getSelectedIndex());
   String value = getTFQualValue().getText();

   hashKey ++;
   Integer keyValue = new Integer(hashKey);
   contentList.put(keyValue,new QualifierTableData(qualifier, imgInclude, value, true, keyValue));
   qualTableModel.addRow(((QualifierTableData) contentList.get(keyValue)).getTableRowData());
   getTBQualifier().repaint();
   getTFQualValue().setText("");
   getPBAdd().setEnabled(false);
   return;
}

/**
 * Fills the label list from the children of the first PMFilterCounters element and rebuilds
 * columnMappingHashtable from label to upper-cased element name. A child with a ver attribute is
 * skipped when db2Version is lower: "8.1" against ver "9.1" gives 8.1 >= 9.1 false, so that child
 * is left out. A version that is not a number raises NumberFormatException, which leaves the
 * method.
 */
public void buildFilterListFromFile(int dcVersion, String db2Version) throws Throwable {

String counterName;
String[] column;
Element counter;

   Element filterCriterias = (Element)counterMapFile.getElementsByTagName("PMFilterCounters").next();
   // Sized for every child before version filtering, so skipped children leave trailing slots.
   column = new String[filterCriterias.getNumberOfChildren()];
   ListIterator elements = filterCriterias.getElements();
   columnMappingHashtable = new Hashtable();

   int idx = 0;
   while (elements.hasNext())
   {
      counter = (Element)elements.next();
      if ( counter.getAttributeValue("ver") != null )
         if ( ! (Float.valueOf(db2Version).doubleValue() >= Float.valueOf(counter.getAttributeValue("ver")).doubleValue()) )
            continue;

      counterName = NLSUtilities.toUpperCase(counter.getName());
         column[idx] = counter.getAttributeValue("label");
         columnMappingHashtable.put(column[idx],counterName);
         idx ++;
   }

   // add null elements if more elements in "column" are needed
   for(;idx<column.length;idx++)
   {
      column[idx] = null;
   }
   // restoreByString skips the null tail when filling the list but sizes the count array for the
   // full length, so list indexes still match array indexes.
   setSelectionColumns(column);
   
   return;
}

/**
 * this method is checking the String in the parm checkVal
 * and shows only valid characters
 * @param checkVal (String)
 * @return void
 */
private void checkFilterValue(String checkVal)
{
	// Validates the value field text: at most 8 characters, only A-Z, 0-9 and the symbols . $ # @,
	// and dot-separated parts in which the first non-empty part starts with a letter and later
	// parts start with a letter, @, $ or #. Valid text is written back upper-cased with the caret
	// kept in place; invalid text empties the field, beeps and sets the caret one position before
	// where it was.
	boolean error = false;
	boolean firstToken = true;
	StringTokenizer tokenizer;
	String token;
	// This is a local that starts empty, so a rejected value always empties the field.
	String oldCheckVal = "";
	// Upper-casing comes first so that lower-case letters pass the A-Z checks: "ab.c" is checked
	// and written back as "AB.C".
	checkVal = NLSUtilities.toUpperCase(checkVal);
	// check entire length
	if(checkVal.length()>8)
		error = true;
	// check only valid characters
	if(!error)
	{
		for(int pos = 0;pos<checkVal.length();pos++)
		{
			char c = checkVal.charAt(pos);
			// Rejects any character outside A-Z, 0-9 and the four symbols; "A-B" fails at '-'.
			if(	(c<'A' || c>'Z')&&
					(c<'0' || c>'9')&&
					c!='.'&&
					c!='$'&&
					c!='#'&&
					c!='@')
			{
				error = true;
				break;
			}
		}
	}
	// check tokens
	if(!error)
	{
		// check for first character
		tokenizer = new StringTokenizer(checkVal,".");
		while(tokenizer.hasMoreTokens())
		{
			token = tokenizer.nextToken();
			if(token.length()>8)
			{
				error = true;
				break;
			}
			if(token.length()>0)
			{
				if(firstToken)
				{
					// Example: "1A" fails because its first part starts with a digit, while "A.#B"
					// passes because only later parts may start with #.
					if(token.charAt(0)<'A' || token.charAt(0)>'Z')
					{
						error = true;
						break;
					}
					else
						firstToken = false;
				}
				else
				{
					if( (token.charAt(0)<'A' || token.charAt(0)>'Z')&&
							 token.charAt(0)!='@' &&
							 token.charAt(0)!='$' &&
							 token.charAt(0)!='#' )
					{
						error = true;
						break;
					}
				}
			}
		}
	}
	// StringTokenizer drops the empty part between adjacent dots, so "A..B" would pass the part
	// checks; this test catches it separately.
	if(checkVal.indexOf("..")!=-1)
		error = true;

	// The caret position is read before setText, which can move the caret.
	int caretPos = getTFQualValue().getCaretPosition();
	// return the new String
	if(error)
	{
		getTFQualValue().setText(oldCheckVal);
		Toolkit.getDefaultToolkit().beep();
		getTFQualValue().setCaretPosition(caretPos-1);
	}
	else
	{
		getTFQualValue().setText(checkVal);
		oldCheckVal = checkVal;
		getTFQualValue().setCaretPosition(caretPos);
	}
}

/**
 * Creates the four-column model and registers the listeners. The HashKey column is removed only
 * from the view's column model; the model keeps the key values, so getValueAt(row, 3) on the model
 * still returns a row's contentList key.
 */
private void createTable()
{
   qualTableModel = new SimpleTableModel();
   qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Qualifier"));
   qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Inc/Exc"));
   qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Value"));
   qualTableModel.addColumn("HashKey");

   // Added before the table, so the table, notified first, has moved its selection for a new row
   // before tableChanged selects that row.
   qualTableModel.addTableModelListener(eventHandler);
   getTBQualifier().setModel(qualTableModel);
   qualTableModel.setSortTable(getTBQualifier());

   // Single selection, because the radio buttons and Remove act on one row.
   getTBQualifier().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
   getTBQualifier().getSelectionModel().addListSelectionListener(eventHandler);

   javax.swing.table.TableColumn hiddenColumn = getTBQualifier().getColumn("HashKey");
   javax.swing.table.TableColumnModel cModel = getTBQualifier().getColumnModel();
   cModel.removeColumn(hiddenColumn);
   getTBQualifier().sizeColumnsToFit(2);
}

/**
 * Turns every model row, in model order, into a StringCounter. getCounterName gives the symbolic
 * name, the controller's template gives the width, and the value is padded with trailing spaces to
 * that width. Example: template length 8 and value "AB" give "AB" followed by 6 spaces, while a
 * value longer than the template is kept whole. Returns null when there are no rows or no
 * controller, and null for the whole result if any row throws.
 */
public Counter[] getAllQualifiers()
{

Vector dataVectors;
String counterName;
Vector tableRow;
Counter template;
StringBuffer bufferArr;
StringCounter sCounter;
int index;
Counter[] selectedCounters;

   if ( ivjTBQualifier.getRowCount() > 0 && counterMapController != null )
   {
      dataVectors = ((SimpleTableModel)ivjTBQualifier.getModel()).getDataVector();
      selectedCounters = new Counter[dataVectors.size()];
      int idx = 0;

      while (idx < dataVectors.size())
      {
        tableRow = (Vector)dataVectors.elementAt(idx);
        counterName = getCounterName(tableRow);
        try
        {
           template = counterMapController.getCounterTemplate(counterName);
           bufferArr = new StringBuffer(template.length());
           bufferArr.insert(0,(String)tableRow.elementAt(2));
           for (index=0;index<template.length()-((String)tableRow.elementAt(2)).length();index++)
         	bufferArr.append(' ');
           sCounter = new StringCounter (template,bufferArr.toString());
           selectedCounters[idx] = sCounter;
           idx++;
        }
        catch(Throwable exp)
        {
           handleException(exp);
           return null;
        }
      }
   }
   else
   	  return null;

   return selectedCounters;
}

public Hashtable getColumnMappingHashtable()
{
   return columnMappingHashtable;
}

public Node getColumnsNode() 
{
	return columnsNode;
}

/**
 * Maps a row back to a symbolic counter name. Column 0's label gives the element name through
 * columnMappingHashtable, the icon in column 1 chooses that element's FILTER or EXCLUDE child, and
 * the child's symbname attribute is the result. The icon test is by identity with imgExclude.
 * Returns null when the child lookup throws.
 */
public String getCounterName(Vector data)
{
String      counterDesctiption;
boolean     include = true;
String      counterName;
Element     node;

   counterDesctiption = (String) data.elementAt(0);
   if ( ((ImageIcon) data.elementAt(1)) == imgExclude )
      include = false;
   counterName = (String) columnMappingHashtable.get(counterDesctiption);
   node = (Element)counterMapFile.getElementsByTagName(counterName).next();
   try
   {
      if (include)
      	 node = (Element)node.getElementsByTagName("FILTER").next();
      else
      	 node = (Element)node.getElementsByTagName("EXCLUDE").next();
   }
   catch(Throwable e)
   {
   	 return null;
   }

   return node.getAttributeValue("symbname");
}
/**
 * Return the LBQualifierList property value.
 * @return javax.swing.JList
 */
private JList getLBQualifierList() {

	// Created on the first call and reused afterwards, like the other component getters. A failure
	// during setup goes to handleException, and the partly built or null field is returned.
	if (ivjLBQualifierList == null) {
      try {
      	ivjLBQualifierList = new JList();
         ivjLBQualifierList.setName("LBQualifierList");
         ivjLBQualifierList.setToolTipText(resNLSB1.getString("THRD_Filter_LBQualifierList_toolTipText"));
         ivjLBQualifierList.setBounds(0, 0, 140, 309);
         ivjLBQualifierList.setSelectionMode(0); // SINGLE_SELECTION
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjLBQualifierList;
}

	public int getLimitForIncludesExcludes() {
		return limitForIncludesExcludes;
	}
/**
 * Return the PBAdd property value.
 * @return javax.swing.JButton
 */
private JButton getPBAdd() {

   if (ivjPBAdd == null) 
   {
      try{
        	ivjPBAdd = new JButton();
         ivjPBAdd.setName("PBAdd");
         ivjPBAdd.setToolTipText(resNLSB1.getString("THRD_Filter_PBAddAuthID_toolTipText"));
         ivjPBAdd.setText("");
         // 2 is SwingConstants.LEFT for the text position; the 0 in setHorizontalAlignment below
         // is SwingConstants.CENTER.
         ivjPBAdd.setHorizontalTextPosition(2);
         ivjPBAdd.setActionCommand("a>>");
         // The icon is loaded from the class path root and the text is empty, so the button shows
         // only this image.
         ivjPBAdd.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarri.gif")));
         ivjPBAdd.setHorizontalAlignment(0);
      }
      catch (Throwable ivjExc) 
      {
         handleException(ivjExc);
      }
   }
   return ivjPBAdd;
}

/**
 * Return the PBRem property value.
 * @return javax.swing.JButton
 */
private JButton getPBRem() {

   if (ivjPBRem == null) 
   {
   	  try {
       	ivjPBRem = new JButton();
         ivjPBRem.setName("PBRem");
         ivjPBRem.setToolTipText(resNLSB1.getString("THRD_Filter_PBRemAuthID_toolTipText"));
         ivjPBRem.setText("");
         ivjPBRem.setHorizontalTextPosition(2);
         ivjPBRem.setActionCommand("a<<");
         ivjPBRem.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarle.gif")));
         ivjPBRem.setHorizontalAlignment(0);
      } catch (Throwable ivjExc) {
      	 handleException(ivjExc);
      }
   }
   return ivjPBRem;
}
/**
 * Return the PRadioButtons property value.
 * @return javax.swing.JPanel
 */
private JPanel getPRadioButtons() {
   
Border      border;
   
   if (ivjPRadioButtons == null) {
      try {
         
         border = BorderFactory.createTitledBorder(
                  BorderFactory.createLineBorder(Color.black),
                                                          resNLSB1.getString("THRD_Filter_GroupBox_title1"),
                                                          javax.swing.border.TitledBorder.LEFT,
                                                          javax.swing.border.TitledBorder.TOP);
         ivjPRadioButtons = new JPanel();
         ivjPRadioButtons.setName("PRadioButtons");
         ivjPRadioButtons.setBorder(border);
         ivjPRadioButtons.setLayout(new GridBagLayout());
         
         GridBagConstraints constraintsRBInclude = new GridBagConstraints();
         constraintsRBInclude.gridx = 1;    constraintsRBInclude.gridy = 1;
         constraintsRBInclude.anchor = GridBagConstraints.WEST;
         constraintsRBInclude.ipady = -2;
         constraintsRBInclude.insets = new Insets(0, 5, 0, 0);
         // ivjPRadioButtons is assigned above, so this call returns the panel being built instead
         // of creating another.
         getPRadioButtons().add(getRBInclude(), constraintsRBInclude);
         
         GridBagConstraints constraintsRBExclude = new GridBagConstraints();
         constraintsRBExclude.gridx = 2;    constraintsRBExclude.gridy = 1;
         constraintsRBExclude.anchor = GridBagConstraints.WEST;
         constraintsRBExclude.ipady = -2;
         constraintsRBExclude.insets = new Insets(0, 5, 0, 0);
         getPRadioButtons().add(getRBExclude(), constraintsRBExclude);
         
      } catch (Throwable ivjExc) {
      	 handleException(ivjExc);
      }
   }
   return ivjPRadioButtons;
}
/**
 * Return the RBExclude property value.
 * @return javax.swing.JRadioButton
 */
public JRadioButton getRBExclude() {
   
	if (ivjRBExclude == null) {
      try {
         ivjRBExclude = new JRadioButton();
         ivjRBExclude.setName("RBExclude");
         ivjRBExclude.setText(resNLSB1.getString("THRD_Filter_RBExclude_text"));
         ivjRBExclude.setMnemonic(java.awt.event.KeyEvent.VK_E);
      } catch (Throwable ivjExc) {
       	 handleException(ivjExc);
      }
   }
   return ivjRBExclude;
}
/**
 * Return the RBInclude property value.
 * @return javax.swing.JRadioButton
 */
public JRadioButton getRBInclude() {
	if (ivjRBInclude == null) {
		try {
			ivjRBInclude = new javax.swing.JRadioButton();
			ivjRBInclude.setName("RBInclude");
			ivjRBInclude.setText(resNLSB1.getString("THRD_Filter_RBInclude_text"));
			ivjRBInclude.setMnemonic(java.awt.event.KeyEvent.VK_I);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRBInclude;
}
/**
 * Return the column name label.
 * @return javax.swing.JLabel
 */
private JLabel getColumnNm() {
   if (columnNmLbl == null) {
      try {
      	 columnNmLbl = new JLabel();    
         columnNmLbl.setText(resNLSB1.getString("THRD_Filter_ColumnNm"));
         columnNmLbl.setDisplayedMnemonic(java.awt.event.KeyEvent.VK_C);
         // Links the label to the list so that its mnemonic C moves focus there; the value and
         // filter labels do the same for the field and the table.
         columnNmLbl.setLabelFor(getLBQualifierList());
      } catch (Exception eHndl) {
      	 handleException(eHndl);
      }
   }
   return columnNmLbl;
}

/**
 * Return the value label.
 * @return javax.swing.JLabel
 */
private JLabel getValueNm() {
   if (valueLbl == null) {
      try {
      	 valueLbl = new JLabel();    
         valueLbl.setText(resNLSB1.getString("THRD_Filter_ValueNm"));
         valueLbl.setLabelFor(getTFQualValue());
         valueLbl.setDisplayedMnemonic(java.awt.event.KeyEvent.VK_V);
      } catch (Exception eHndl) {
      	 handleException(eHndl);
      }
   }
   return valueLbl;
}

/**
 * Return the filter label.
 * @return javax.swing.JLabel
 */
private JLabel getFilterNm() {
   if (filterLbl == null) {
      try {
      	 filterLbl = new JLabel();    
         filterLbl.setText(resNLSB1.getString("THRD_Filter_FilterNm"));
         filterLbl.setLabelFor(getSPQualTable());
         filterLbl.setDisplayedMnemonic(java.awt.event.KeyEvent.VK_F);
      } catch (Exception eHndl) {
      	 handleException(eHndl);
      }
   }
   return filterLbl;
}

/**
 * Return the SPQualifierList property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getSPQualifierList() {
   
	if (ivjSPQualifierList == null) {
      try {
         ivjSPQualifierList = new JScrollPane();
         ivjSPQualifierList.setName("SPQualifierList");
         // ivjSPQualifierList is already assigned, so this call returns the same pane rather than
         // making a second one.
         getSPQualifierList().setViewportView(getLBQualifierList());
      } catch (Throwable ivjExc) {
      	 handleException(ivjExc);
      }
   }
   return ivjSPQualifierList;
}
/**
 * Return the SPQualTable property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getSPQualTable() {
   
	if (ivjSPQualTable == null) {
      try {
      	 
         ivjSPQualTable = new JScrollPane();
         ivjSPQualTable.setName("SPQualTable");
         ivjSPQualTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
         ivjSPQualTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
         // getTBQualifier may be in the middle of creating the table here; it assigns
         // ivjTBQualifier before calling this method, so this call gets that table back and no
         // loop arises.
         getSPQualTable().setViewportView(getTBQualifier());
      } catch (Throwable ivjExc) {
      	 handleException(ivjExc);
      }
   }
   return ivjSPQualTable;
}

/**
 * Reads settings straight from ivjTBQualifier, so it needs the table created during initialize.
 */
public Object getTableSettings()
{
   return ((SimpleTableModel) ivjTBQualifier.getModel()).getTableSettings();
}

/**
 * Return the TBQualifier property value.
 * @return javax.swing.JTable
 */
private JTable getTBQualifier() {

   if (ivjTBQualifier == null) 
   {
      try{

         ivjTBQualifier = new JTable();
         ivjTBQualifier.setName("TBQualifier");
         // Calling getSPQualTable here builds the scroll pane if needed and places this table in
         // its viewport; the header is then set as the pane's column header.
         getSPQualTable().setColumnHeaderView(ivjTBQualifier.getTableHeader());
         // Mode 2 is JViewport.BACKINGSTORE_SCROLL_MODE.
         getSPQualTable().getViewport().setScrollMode(2);
         ivjTBQualifier.setToolTipText(resNLSB1.getString("THRD_Filter_TBQualifier_toolTipText"));
         ivjTBQualifier.setAutoResizeMode(0); // AUTO_RESIZE_OFF
         ivjTBQualifier.setBounds(0, 0, 196, 276);
      } 
      catch (Throwable ivjExc) 
      {
      	  handleException(ivjExc);
      }
   }
   return ivjTBQualifier;
}
/**
 * Return the TFQualValue property value.
 * @return javax.swing.JTextField
 */
private JTextField getTFQualValue() 
{
   if (tFQualValue == null) {
      try {
         tFQualValue = new JTextField();
         tFQualValue.setName("TFQualValue");
     } 
     catch (Throwable ivjExc) {
      	handleException(ivjExc);
     }
   }
   return tFQualValue;
}
/**
 * Returns the record name for the XML persistence.
 *
 * @return java.lang.String XML file name for persistent data store.
 */
public java.lang.String getXmlFileName() {
	return xmlFileName;
}
private void handleException(Throwable exception) {
}
/**
 * Initializes the components, the layout and the listeners
 */
private void initialize() throws Throwable {
   
   // Builds the table first, then lays out a GridBagLayout: labels on row 0, the list in column 1,
   // the value field in 2, Add and Remove in 3, and the table with the radio group below it in 4.
   // It then creates the list model, radio group, button states and listeners, and loads the
   // counter map last. Errors in the layout block go to handleException; exceptions from later
   // steps reach the constructor.
   try 
   {
      imgInclude = new ImageIcon("Dgokincl.gif");
      imgExclude = new ImageIcon("Dgokexcl.gif");

      // Runs before the layout because getTBQualifier also creates the table's scroll pane, which
      // is added below.
      createTable();
      setName("MultipleQualifyPrimary");
      setLayout(new GridBagLayout());
      setSize(550, 352);
      
      GridBagConstraints lblConst = new GridBagConstraints();
      lblConst.gridx = 1; 	lblConst.gridy = 0;
      lblConst.anchor = GridBagConstraints.WEST;
      lblConst.insets = new Insets(10, 10, 0, 0);
      
      
      
      // lblConst is reused for all three labels with a changed gridx. GridBagLayout copies the
      // constraints when a component is added, so later edits do not move labels already placed.
      this.add(getColumnNm(), lblConst);
      
      GridBagConstraints constraintsSPQualifierList = new GridBagConstraints();
      constraintsSPQualifierList.gridx = 1;   constraintsSPQualifierList.gridy = 1;
      constraintsSPQualifierList.gridheight = 2;
      constraintsSPQualifierList.fill = GridBagConstraints.BOTH;
      constraintsSPQualifierList.anchor = GridBagConstraints.NORTHWEST;
      constraintsSPQualifierList.weightx = 1.0;
      constraintsSPQualifierList.weighty = 1.0;
      constraintsSPQualifierList.ipadx = 138;  	constraintsSPQualifierList.ipady = 0;
      constraintsSPQualifierList.insets = new Insets(3, 10, 0, 0);
      this.add(getSPQualifierList(), constraintsSPQualifierList);
      
      lblConst.gridx = 2;
      this.add(getValueNm(), lblConst);
      
      GridBagConstraints constraintsTFQualValue = new GridBagConstraints();
      constraintsTFQualValue.gridx = 2;   constraintsTFQualValue.gridy = 1;
      constraintsTFQualValue.fill = GridBagConstraints.HORIZONTAL;
      constraintsTFQualValue.anchor = GridBagConstraints.NORTHWEST;
      constraintsTFQualValue.ipadx = 102;   constraintsTFQualValue.insets = new Insets(3, 10, 0, 0);
      this.add(getTFQualValue(), constraintsTFQualValue);
      
      GridBagConstraints constraintsPBAdd = new GridBagConstraints();
      constraintsPBAdd.gridx = 3;   constraintsPBAdd.gridy = 1;
      constraintsPBAdd.anchor = GridBagConstraints.WEST;
      constraintsPBAdd.ipadx = -17; constraintsPBAdd.ipady = 3;
      constraintsPBAdd.insets = new Insets(3, 5, 0, 0);
      this.add(getPBAdd(), constraintsPBAdd);

      GridBagConstraints constraintsPBRem = new GridBagConstraints();
      constraintsPBRem.gridx = 3;   constraintsPBRem.gridy = 2;
      constraintsPBRem.anchor = GridBagConstraints.NORTHWEST;
      constraintsPBRem.ipadx = -17;    constraintsPBRem.ipady = 3;
      constraintsPBRem.insets = new Insets(5, 5, 0, 0);
      this.add(getPBRem(), constraintsPBRem);
      
      lblConst.gridx = 4;       
      lblConst.anchor = GridBagConstraints.SOUTHWEST;
      this.add(getFilterNm(), lblConst);

      GridBagConstraints constraintsSPQualTable = new GridBagConstraints();
      constraintsSPQualTable.gridx = 4;   constraintsSPQualTable.gridy = 1;
      constraintsSPQualTable.gridheight = 2;
      constraintsSPQualTable.fill = GridBagConstraints.BOTH;
      constraintsSPQualTable.anchor = GridBagConstraints.NORTHWEST;
      constraintsSPQualTable.weightx = 1.0;
      constraintsSPQualTable.weighty = 1.0;
      constraintsSPQualTable.ipadx = 178;    constraintsSPQualTable.ipady = 254;
      constraintsSPQualTable.insets = new Insets(3, 5, 0, 10);
      this.add(getSPQualTable(), constraintsSPQualTable);
      
      GridBagConstraints constraintsPRadioButtons = new GridBagConstraints();
      constraintsPRadioButtons.gridx = 4;   constraintsPRadioButtons.gridy = 3;
      constraintsPRadioButtons.anchor = GridBagConstraints.WEST;
      constraintsPRadioButtons.insets = new Insets(10, 5, 10, 0);
      this.add(getPRadioButtons(), constraintsPRadioButtons);
      
	} catch (java.lang.Throwable ivjExc) {
      	handleException(ivjExc);
    }

   // These replace the icons made above. Rows are created only after this point, so every row icon
   // is one of these two instances.
   imgInclude = new ImageIcon(getClass().getResource("/include.gif"), "Include Qualifier");
   imgExclude = new ImageIcon(getClass().getResource("/exclude.gif"), "Exclude Qualifier");

	/* Initialize List Model */
   qualListModel = new DefaultListModel();
   getLBQualifierList().setModel(qualListModel);
   getLBQualifierList().requestFocus();

   /* add both radio buttons to a groups */
   mainGroup = new ButtonGroup();
   mainGroup.add(getRBExclude());
   mainGroup.add(getRBInclude());
   // Include is the default choice, matching rows made by addElement, which always start as
   // include.
   getRBInclude().setSelected(true);

   /* initialize buttons */	
   getPBRem().setEnabled(false);
   // Add waits for a typed value and Remove waits for a row.
   getPBAdd().setEnabled(false);

   /* listen for button selections */
   getPBAdd().addActionListener(eventHandler);
   getPBRem().addActionListener(eventHandler);
   getRBInclude().addActionListener(eventHandler);
   getRBExclude().addActionListener(eventHandler);
	// Every focusable control gets the key handler, so F1 and forwarded keys work wherever the
	// focus is.
	getTFQualValue().addKeyListener(eventHandler);
   getLBQualifierList().addKeyListener(eventHandler);
   getTBQualifier().addKeyListener(eventHandler);
   getRBExclude().addKeyListener(eventHandler);
   getRBInclude().addKeyListener(eventHandler);
   getPBAdd().addKeyListener(eventHandler);
   getPBRem().addKeyListener(eventHandler);

	// Loaded last; the methods that read counterMapFile work only after this point.
	counterMapFile = com.ibm.db2pm.services.model.XMLHandler.load("DgokCounterMap");	
   return;
}

/**
 * Shows the panel on its own in a frame and exits on window close. The frame is grown by its
 * insets so that the panel keeps its own size inside the border.
 */
public static void main(java.lang.String[] args) {
	try {
		Frame frame;
		frame = new Frame(); 
		com.ibm.db2pm.thread.summary.MultipleQualifyPrimary aMultipleQualifyPrimary;
		aMultipleQualifyPrimary = new com.ibm.db2pm.thread.summary.MultipleQualifyPrimary();
		frame.add("Center", aMultipleQualifyPrimary);
		frame.setSize(aMultipleQualifyPrimary.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
		            System.exit(0);
		   };
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Panel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Removes the selected row, lowers its label's count and moves the selection to a neighbouring
 * row; with no selection it does nothing. The label's list index is found before removal, while
 * the row's value can still be read. If removeRow fails, the stack trace is printed and the counts
 * stay unchanged.
 */
private void removeElement()
{
int selected = getTBQualifier().getSelectedRow();

   if (selected == -1)
      return;
   int column = qualListModel.indexOf(qualTableModel.getValueAt(selected, 0));
   try {
      qualTableModel.removeRow(selected);
   }
   catch(Exception e) {e.printStackTrace(); return;}
   // The count is lowered for the list entry of the removed row. Add is re-evaluated
   // against the limit only on the next key release in the value field.
   if (column != -1 && qualifierIdxList[column] > 0)
      qualifierIdxList[column] --;
   getTBQualifier().repaint();

   if ( getRBInclude().isEnabled() )
   {
      // With the table empty, Include goes back to being the default choice.
      if ( qualTableModel.getRowCount() <= 0 )
         getRBInclude().setSelected(true);
      else
      {
         // select the previous row, or the first row if the first row was deleted
         if (selected > 0)
            selected --;
         // Example: deleting row 2 of three rows selects row 1, and deleting row 0 selects the new
         // row 0, which was row 1 before.
         getTBQualifier().setRowSelectionInterval(selected,selected);
      }
   }
   return;
}

/**
 * Refills the label list from the PMCounter children of columnsNode that have a non-empty rank,
 * then sizes qualifierIdxList from qualifierCounter and empties the table and the value field.
 * Returns at once when no node is set.
 */
private void restore()
{
   if ( columnsNode == null )
   	  return;

ListIterator children = ((Element)columnsNode).getElementsByTagName("PMCounter");
Element currentElement;

   getLBQualifierList().removeAll();
   qualListModel.removeAllElements();

   while (children.hasNext())
   {
      currentElement = (Element)children.next();
      if ( currentElement.getAttributeValue("rank") != null && ! currentElement.getAttributeValue("rank").equals("") )
      {
         qualListModel.addElement(currentElement.getAttributeValue("label"));
         qualifierCounter++;
      }
   }
   // Selects the first label so that Add has a list index to count against.
   getLBQualifierList().setSelectedIndex(0);

   /* make room for the index list */
   qualifierIdxList = new int[qualifierCounter];

   qualTableModel.removeAllElements();
   getTBQualifier().repaint();
   getTFQualValue().setText("");

   return;
}


/**
 * Restore Methode :
 *
 * restore the passed data from an extern List (listBoxEleemnts) of Strings
 */
private void restoreByString()
{
      // Appends the non-null labels to the list model and replaces qualifierIdxList with a zeroed
      // array of the full length; nothing changes for a null or empty array. Null slots are
      // skipped in the list but still take a count slot, so list indexes match count indexes only
      // while the nulls sit at the end, as buildFilterListFromFile arranges.
      if (listBoxElements == null || listBoxElements.length == 0)
         return;

      /* make room for the index list */
      qualifierIdxList = new int[listBoxElements.length];

      for(int counter=0; counter<listBoxElements.length; counter++) {
         if(listBoxElements[counter] != null) {
            qualListModel.addElement(listBoxElements[counter]);
         }
         qualifierIdxList[counter] = 0;
      }
      getLBQualifierList().setSelectedIndex(0);
}

/**
 * Rebuilds table rows from counters. Each counter name is looked up as an element in the counter
 * map. The label whose mapped name equals that element's data becomes column 0. An include
 * attribute of "Y" gives an include row, and any other value an exclude row. The counter's string
 * form becomes the value, and counts in qualifierIdxList rise for labels found in the list.
 */
public void restoreCounterDataInTable(Counter[] qual)
{
Integer keyValue;
Counter dataCounter;
Element node;
String counter;
java.util.Enumeration enumeration;

   for (int idx=0; idx<qual.length;idx++)
   {
      dataCounter = qual[idx];
      try
      {
         node = (Element)counterMapFile.getElementsByTagName(dataCounter.getName()).next();

         hashKey ++;
         keyValue = new Integer(hashKey);
         enumeration = columnMappingHashtable.keys();
         counter = null;
         while (enumeration.hasMoreElements())
         {
            counter = (String)enumeration.nextElement();
            if(((String)columnMappingHashtable.get(counter)).equals(node.getData()))
            {
               break;
            }
         }
         if(node.getAttributeValue("include").equals("Y"))
            contentList.put(keyValue, new QualifierTableData( counter, imgInclude, dataCounter.toString(), true, keyValue));
         else
            contentList.put(keyValue, new QualifierTableData( counter, imgExclude, dataCounter.toString(), false, keyValue));
         qualTableModel.addRow(((QualifierTableData) contentList.get(keyValue)).getTableRowData());
         int column = qualListModel.indexOf(counter);
         if (qualifierIdxList != null && column != -1)
            qualifierIdxList[column] ++;
         getTBQualifier().repaint();
      }
      catch(Throwable excp)
      {
        // A NoSuchElementException, as from a counter missing from the map, skips only that
        // counter; any other failure goes to handleException and ends the loop.
        if (! (excp instanceof java.util.NoSuchElementException))
        {
           handleException(excp);
           return;
        }
      }
   }
   // Remove is enabled whenever the array held counters, because rows may now exist.
   if (qual.length > 0)
      getPBRem().setEnabled(true);

   return;
}

/**
 * Replaces the label-to-element map used by getCounterName and restoreCounterDataInTable; a later
 * buildFilterListFromFile call replaces it again.
 */
public void setColumnMappingHashtable(java.util.Hashtable newColumnMappingHashtable)
{
   columnMappingHashtable = newColumnMappingHashtable;
}

/**
 * Setting the node at once rebuilds the list and empties the table through restore.
 */
public void setColumnsNode(Node newColumnsNode) 
{
	columnsNode = newColumnsNode;
    restore();
}

/**
 * Puts the focus on the label list, the first control of the panel.
 */
public void setFFocus()
{
   getLBQualifierList().requestFocus();
   return;
}
public void setParent(PMDialog newParent) {
	parent = newParent;
}
/**
 * The new limit is not applied to the Add button at once; keyReleased and addElement compare
 * against it the next time they run.
 */
public void setLimitForIncludesExcludes(int newLimitForIncludesExcludes) {
	limitForIncludesExcludes = newLimitForIncludesExcludes;
}
/**
 * Stores the labels and appends them to the list at once through restoreByString.
 */
public void setSelectionColumns(String[] columns) {
    listBoxElements = columns;
    restoreByString();
}

/**
 * Applies settings saved through getTableSettings to the table model.
 */
public void setTableSettings(Object settings)
{
   ((SimpleTableModel) getTBQualifier().getModel()).setTableSettings(settings);
}
/**
 * Sets the record name for the XML persistence.
 *
 * @param newXmlFileName java.lang.String XML file name for persistent data store.
 */
public void setXmlFileName(java.lang.String newXmlFileName) {
	xmlFileName = newXmlFileName;
}
}
