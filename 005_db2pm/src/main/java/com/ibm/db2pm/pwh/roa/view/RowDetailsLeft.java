/*
 * Builds and drives a Swing panel that lists the rules of thumb for one selected result row. init
 * lays out a timestamp heading, an additional-columns table and a single-selection rule table, and
 * registers the inner EventHandler on that table. When the user selects a rule, the handler maps
 * the rule name to an id through resultMatrix.rotName2id, fetches details with
 * resultMatrix.getROTDetails and refreshes the additional-columns pane with the returned filter
 * columns. handleRowDetailsLeftSelection copies the detail data held by the dialog into the
 * rotDetails widgets, and filterView rebuilds the rule list under a status filter and swaps in a
 * new table. resultMatrix and rotDetails are read here but never assigned, so a caller must set
 * them before any selection or filter event reaches this panel.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_ClusterStatistics;
import com.ibm.db2pm.pwh.roa.db.DBC_RotStatistics;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.xml.sax.SAXException;

//----------------------------- RowDetailsLeft --------------------------------------
/**
 * class RowDetailsLeft (to be interpreted as left part of rowDetails)
 * handles selection from the list of rots (rulesOfThumb) triggered for a particular
 * row of the result table. This list appears on the left part of the
 * row details tabbed pane on the right side.
 *
 */
public class RowDetailsLeft extends JPanel implements ActionListener, KeyListener, DBC_RotRot, DBC_RotStatistics, DBC_ClusterStatistics
// ------------------------------------------------------------------------------------
{
 private static final String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2002.\n";


  // variables for left rowDetails
  protected JLabel            labelTitle          = null;
  protected JLabel            labelTimeStamp      = null; 
  protected JScrollPane       byROTScrollPane     = null;
  protected Layouter          byROTLayouter       = null;
  protected JTable            byROTTable          = null;  
  /**
   * Selection listener shared by every rule table this panel shows; filterView detaches it from
   * the old table and attaches it to the replacement.
   */
  protected EventHandler      theEventHandler     = null;
  /**
   * Shared with the result view; supplies the row-id columns, the rule-name-to-id map, the dialog
   * and the panels reached in the handlers.
   */
  protected ResultMatrix      resultMatrix        = null;
  protected ROTDetails        rotDetails          = null;
  protected Vector            addMatrixCols       = null;
  /**
   * Refreshed with the selected rule's filter columns after each successful detail lookup.
   */
  protected AdditionalMatrixCols addMatrixColsPane= null;
  
  // dummy default constructor
  public RowDetailsLeft()
  // ----------------------
  {
  }

  // constructor
  public RowDetailsLeft (String timeStamp, Vector rotData, Vector addColsData, int selectedRow) throws PMInternalException, SAXException
  // --------------------------------------------------------------------------------------------
  {
     try
     {
        // A RuntimeException from init is wrapped in PMInternalException, so callers only see
        // checked exceptions. For example, an out-of-range selectedRow ends up that way;
        // SAXException passes through unchanged.
        init (timeStamp, rotData, addColsData, selectedRow);
     }
     catch (RuntimeException e)
     {
        throw new PMInternalException(e);
     }
  }

  // action performed
  public void actionPerformed (ActionEvent e)
  // ---------------------------
  {
  }

  /**
   * Just a dummy in order to place breakpoints.
   */
  public boolean breakPointbyROT()      {return false;}

  /**
   * This method provides a function that makes filtering the list of components applicable by the result set.
   * @param nchosen  Index of chosen radio button
   * @param tableData vector containing all triggered rots for the row as hashtables
   */
  public void filterView(int nchosen, Vector tableData)
  {
     // nchosen 0 keeps every rule, 1 keeps warning or problem statuses, and 2 keeps problem
     // statuses only; any other value adds nothing, leaving the list empty.
     ROA_Model.sendToLog(2,"\nRowDetailsLeft.filterView("+ nchosen +"): size of currTableData is "+ tableData.size());
     String COMP_OK = ROA_NLS_CONST.ROT_COMP_OK;
     String COMP_WARNING = ROA_NLS_CONST.ROT_COMP_WARNING;
     String COMP_PROBLEM = ROA_NLS_CONST.ROT_COMP_PROBLEM;
     String COMP_NA = ROA_NLS_CONST.ROT_COMP_NA;
   
     // Emptied first so the rebuilt list holds only entries produced by this call.
     resultMatrix.byROTData.removeAllElements();
     Iterator keyIt = tableData.iterator();
     ROA_Model.sendToLog(2,"resultMatrix.rowId: "+resultMatrix.rowId);
     int keyCount=0, keyNum=0, lcount=1;
     Vector keysVector = new Vector();
   
     Vector<String> rowIdElements = resultMatrix.rowIdColumnNames;
     int keyVLen = rowIdElements.size();
     StringBuffer bufRowId  = new StringBuffer("");
     Hashtable HtabEntry = null;
   
     // Inverts rowIdHTab so each row-id column name maps back to its key; if two keys share a
     // value, the one enumerated later wins.
     Hashtable rowIdHTabReverse = new Hashtable();
     Enumeration<?> rowIdHTabKeys = resultMatrix.rowIdHTab.keys();
     while (rowIdHTabKeys.hasMoreElements()) {
	String key = (String) rowIdHTabKeys.nextElement(); 
	rowIdHTabReverse.put( resultMatrix.rowIdHTab.get (key), key);
     }
     
     ROA_Model.sendToLog(2,"\nRowDetailsLeft.filterView("+ nchosen +"): rowIdHTabReverse is "+ rowIdHTabReverse.toString()); 
       
     Iterator l_implIt = rowIdElements.iterator();
   	 
     // build the row id of the selected row
     while (l_implIt.hasNext())
     {
        // Keys are joined in rowIdColumnNames order with no separator, and a missing entry appends
        // "null". For example, keys "DB1" and "TS1" give "DB1TS1".
        bufRowId.append(rowIdHTabReverse.get(l_implIt.next()));
     }
     if (bufRowId!=null)
	ROA_Model.sendToLog(2, "look for bufRowId " + bufRowId.toString());
     int rowCount = -1;
     while (keyIt.hasNext())
     {
	// read in detail line
	HtabEntry = (Hashtable)keyIt.next();
   		
	// Built exactly like bufRowId, so a row matches only when its values equal the keys in the
	// same column order.
	StringBuffer entryRowId = new StringBuffer("");
	l_implIt = rowIdElements.iterator();
        rowCount++;
   	   	
	while (l_implIt.hasNext())
	{
	   entryRowId.append(HtabEntry.get(l_implIt.next()));
	}
	// if row id correspond to that which was input for rot details
	if (bufRowId.toString().equals(entryRowId.toString()))
	{
	   ROA_Model.sendToLog(2, "match found for   " + entryRowId.toString());
	 	// fill in temp table or array						
			
            Enumeration rotNameKeys = resultMatrix.rotName2id.keys();
	    Hashtable HtabEntry1;
			 		  
            while (rotNameKeys.hasMoreElements()) {
	       HtabEntry1  = new Hashtable();
	       String key = (String) rotNameKeys.nextElement(); 
               HtabEntry1.put(ROA_NLS_CONST.ROT_NAME, key);
               // Filters 1 and 2 call equals on this value, so they need every rule name present
               // as a key in the row.
               String compStatus = (String) HtabEntry.get(key);	 
            
	       HtabEntry1.put(ROA_NLS_CONST.ROT_ATTENTION,(String)HtabEntry.get(key));

		// Every matching row contributes; if several rows match, their entries are appended one
		// after another.
		switch (nchosen)
	        {
                 case 0:
                    resultMatrix.byROTData.addElement(HtabEntry1);		
                    break;
		 case 1:	
		    if (compStatus.equals(COMP_WARNING) || compStatus.equals(COMP_PROBLEM))	
			resultMatrix.byROTData.addElement(HtabEntry1);		
                    break;
                 case 2:
		    if (compStatus.equals(COMP_PROBLEM)) {
			resultMatrix.byROTData.addElement(HtabEntry1);	
  		    }
	 	    break;				
        	}		
	    } //while
	} 
				
    } 
					
    ROA_Model.sendToLog(2, "iteration over " + (rowCount+1) + " rows in currTableData completed"); 
       
   
    // The listener is moved from the old table to the one the layouter returns. Otherwise the old
    // table would keep feeding the handler while the new table would report nothing.
    byROTTable.getSelectionModel().removeListSelectionListener(theEventHandler);
    //redefine rot row view 
    byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", resultMatrix.byROTData);
    byROTTable = byROTLayouter.getTable("ROA_BY_ROT");
    byROTTable.getSelectionModel().addListSelectionListener(theEventHandler);
    // Writes the new table back through the resultMatrix path, because the focus code at the end
    // of valueChanged reaches the table that way.
    resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable = byROTTable;
    // validate and repaint so the rebuilt rule list is laid out and drawn.
    resultMatrix.resultPanel.validate();
    resultMatrix.resultPanel.repaint();
   				  		
} // filterView

  /**
   * Method triggered by the selection of a row of the left part (previously "by ROT") of 
   * rowDetails. 
   */
  public void handleRowDetailsLeftSelection()
   {
     // Without detail data, this clears the info text, restores the default cursor set to waiting
     // by valueChanged, shows message 4101 and returns before any widget is touched.
     if (resultMatrix.dialog.rotDetailsDataExt==null)
     {
      ROA_Model.sendToLog(1, "no ROT details available");
      resultMatrix.dialog.getInfoArea().setText("");
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      resultMatrix.dialog.showErrorMessageBox(4101);
      return;
     }
   
     // do something with the ROTTable
     resultMatrix.resultPanel.rowDetails.rotDetails.scrollPaneROTColumns = 
	  resultMatrix.resultPanel.rowDetails.rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", 
                resultMatrix.dialog.rotDetailsDataExt.ROTexprColumns);    

     rotDetails.scrollPaneROTColumns =
          rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS",
                resultMatrix.dialog.rotDetailsDataExt.ROTexprColumns);
		  
     resultMatrix.resultPanel.rowDetails.rotDetails.scrollPaneROTAddColumns = 
          resultMatrix.resultPanel.rowDetails.rotDetails.rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", 
                resultMatrix.dialog.rotDetailsDataExt.ROTaddColumns);
		  
     rotDetails.scrollPaneROTAddColumns =
          rotDetails.rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS",
                resultMatrix.dialog.rotDetailsDataExt.ROTaddColumns);
		  
    // here were set the components with the data for rule of thumb
     // ROT description
     rotDetails.labelROTDescrText.setText(resultMatrix.dialog.rotDetailsDataExt.ROTdescr);
     
     // ROT expression
     rotDetails.jtextAreaROTValExpr.setText(resultMatrix.dialog.rotDetailsDataExt.ROTexpr);
	     
     // ROT value + operator + threshold 
     String valueText = resultMatrix.dialog.rotDetailsDataExt.ROTexprVal + "  " 
	 + resultMatrix.dialog.rotDetailsDataExt.ROToperator + "  " 
	 + resultMatrix.dialog.rotDetailsDataExt.ROTthresholdVal + " (" + resultMatrix.dialog.rotDetailsDataExt.ROTthreshold + ")";

	 rotDetails.labelROTValVal.setText(valueText);
	 rotDetails.fieldROTRecommText.setText(resultMatrix.dialog.rotDetailsDataExt.ROTrecomm);
	 rotDetails.fieldROTRecommText.setHorizontalAlignment(SwingConstants.LEFT);	 
	 // Moves the caret to the start so a long recommendation is shown from its beginning.
	 rotDetails.fieldROTRecommText.setCaretPosition(0);
   }
  
  public void init (String timeStamp, Vector rotData, Vector addColsData, int selectedRow) throws PMInternalException, SAXException
  {
     // rotData.toString is called here, so rotData must not be null.
     ROA_Model.sendToLog(2,"\nRowDetailsLeft init(" + timeStamp + ", \n" + rotData.toString() + ", \n" + selectedRow + ")");
     
     // Grid plan: row 0 holds the title and timestamp in columns 0 and 1; rows 1 to 3 span both
     // columns and hold the label, the additional-columns pane and the rule table.
     setLayout(new GridBagLayout());

     // the label for the date
     labelTitle = new JLabel(ROA_NLS_CONST.ROT_SELECTED_TS);
     GridBagConstraints labconst = new GridBagConstraints(); 
     labconst.gridx = 0;
     labconst.gridy = 0;
     labconst.anchor = GridBagConstraints.NORTHWEST;
     labconst.ipady = 6;
     labconst.insets = new Insets (7,0,7,10);
     add(labelTitle, labconst);

     // date/time over row
     labelTimeStamp = new JLabel(timeStamp);
     GridBagConstraints tsTimeStamplabconst = new GridBagConstraints(); 
     tsTimeStamplabconst.gridx = 1;
     tsTimeStamplabconst.gridy = 0;
     tsTimeStamplabconst.anchor = GridBagConstraints.NORTH;
     tsTimeStamplabconst.ipady = 6;
     tsTimeStamplabconst.insets = new Insets (7,0,7,10);
     add(labelTimeStamp, tsTimeStamplabconst);

     // add matrix columns component 
     JLabel labelMatrixCols = new JLabel(ROA_NLS_CONST.ADD_MATRIX_COLS);
     GridBagConstraints ambconst = new GridBagConstraints(); 
     ambconst.gridx = 0;
     ambconst.gridy = 1;
     ambconst.gridwidth = 2;
     ambconst.anchor = GridBagConstraints.NORTHWEST;
     ambconst.ipady = 6;
     ambconst.insets = new Insets (7,0,0,0);
     add(labelMatrixCols, ambconst);
     
     // add additional matrix columns
     addMatrixColsPane = new AdditionalMatrixCols(addColsData);
     addMatrixColsPane.matrixColsTable.setRequestFocusEnabled(false);
     GridBagConstraints addmcconst = new GridBagConstraints(); 
     addmcconst.gridx = 0;
     addmcconst.gridy = 2;
     addmcconst.gridwidth = 2;
     addmcconst.anchor = GridBagConstraints.NORTHWEST;
     addmcconst.weightx = 0.10;
     // With weighty 0.40 against the rule table's 1.0, the rule table takes most of the extra
     // vertical space.
     addmcconst.weighty = 0.40;
     addmcconst.fill = GridBagConstraints.BOTH;
     addmcconst.ipady = 6;
     addmcconst.insets = new Insets (0,0,20,10);
     add(addMatrixColsPane.matrixColsScrollPane, addmcconst);

     // left part of view
     byROTLayouter = new Layouter (this, this);  
     // The layout is registered under "ROA_BY_ROT" before getScrollPane and getTable look it up by
     // that name; filterView reuses the same name.
     byROTLayouter.addLayout("ROA_BY_ROT", ROA_XML_CONST.BY_ROT_TABLE, null);
     byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT");
     // set the table data
     byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", rotData);
     byROTTable = byROTLayouter.getTable("ROA_BY_ROT");
     // not sortable
     ((SimpleTableModel)byROTTable.getModel()).sortSelectionChanged(byROTTable.getColumnModel().getColumn(0), false);
     ((SimpleTableModel)byROTTable.getModel()).setSortable(false);

     //  common event handler for the whole view
     theEventHandler = new EventHandler();

     // table handling       
     byROTTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     byROTTable.setColumnSelectionAllowed(false);
     // selectedRow must be a valid row index, otherwise Swing throws IllegalArgumentException. It
     // is set before the listener is attached, so this initial selection fetches no details.
     byROTTable.setRowSelectionInterval(selectedRow, selectedRow);
     byROTTable.getTableHeader().setReorderingAllowed(false);
     byROTTable.getSelectionModel().addListSelectionListener(theEventHandler);
     byROTTable.setRequestFocusEnabled(true);

     // left part of view
     GridBagConstraints rdLconst = new GridBagConstraints(); 
     rdLconst.gridx = 0;
     rdLconst.gridy = 3;
     rdLconst.gridwidth = 2;
     rdLconst.anchor = GridBagConstraints.NORTHWEST;
     rdLconst.weightx = 0.10;
     rdLconst.weighty = 1.0;
     rdLconst.fill = GridBagConstraints.BOTH;
     rdLconst.ipady = 6;
     rdLconst.insets = new Insets (0,0,0,10);
     add(byROTScrollPane, rdLconst);

     validate();
     byROTTable.requestFocus();
  }


  /**
   * Manage the selection
   */
 class EventHandler implements ListSelectionListener
 {

  public void  valueChanged (ListSelectionEvent e)
  {
     ROTDetailsDataExt rot = null;
     try
     {
        // Intermediate events, such as those fired while a mouse drag is in progress, are ignored;
        // only the final selection is handled.
        if (e.getValueIsAdjusting())
           return;
        // A non-empty table with no selected row is ignored. An empty table goes on to the branch
        // that clears the details.
        if (byROTTable.getSelectedRow() < 0 && byROTTable.getRowCount() > 0)
           return;
	   
	breakPointbyROT();
        resultMatrix.dialog.getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_ROT_DETAILS); 
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        ROA_Model.sendToLog(2,"RowDetailsLeft$EventHandler.valueChanged entered");

        byROTTable.setRequestFocusEnabled(true);
        byROTTable.setNextFocusableComponent(resultMatrix.resultPanel.resultNotebook);
        resultMatrix.resultPanel.resultNotebook.setNextFocusableComponent(byROTTable);

        int selRow = -1;
	
	selRow = byROTTable.getSelectedRow();

        String temp = null;
        int columnNumber = 0;
   		
        // Records the index of the last column titled ROT_ATTENTION; if there is none,
        // columnNumber stays 0.
        for (int j=0; j<byROTTable.getColumnCount(); j++)
        {
	   temp = byROTTable.getColumnName(j);
		  
	   if (temp.equals(ROA_NLS_CONST.ROT_ATTENTION)) 
              columnNumber = j;		
	
        }
	
        // use the column next to the attention column
        if (columnNumber==0) 
           columnNumber = 1;
        else
           columnNumber = 0;
        temp = byROTTable.getColumnName(columnNumber);
	 		
        if (byROTTable.getRowCount()>0)
        {
           // A cell value missing from rotName2id yields a null id.
           Long tempRotID1 = (Long)resultMatrix.rotName2id.get( byROTTable.getValueAt( selRow, columnNumber));
		 
           int rowCount = resultMatrix.tableData.size();  
           Hashtable rowIdReverse  = new Hashtable();
	   
           Hashtable tableRow = (Hashtable)resultMatrix.dialog.viewAllTableData.elementAt(resultMatrix.selectedRowIndex) ;
           Iterator it = resultMatrix.rowIdColumnNames.iterator();
	   String rowIdCol;

           while (it.hasNext()) {
		rowIdCol = (String) it.next();
		
		rowIdReverse.put ( tableRow.get(rowIdCol), rowIdCol);
	   }
   	 
	   breakPointbyROT();
	 
	   // Fetches the details using rowIdHTab and 3; the result supplies the filter columns
	   // processed after the try block.
	   rot = resultMatrix.getROTDetails(tempRotID1, resultMatrix.rowIdHTab, 3);	
	   	
	}
	else
	{
	   // With no rules to show, this clears the details, switches the result notebook to tab index
	   // 2 and shows info message 4104.
	   resultMatrix.resultPanel.rowDetails.rotDetails.clear();
           resultMatrix.resultPanel.resultNotebook.setSelectedIndex(2);
   
           new MessageBox(resultMatrix.dialog.theOwner, resultMatrix.dialog.getMsgBundle(), MessageBox.PWH).showMessageBox(4104, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);   
	}   
           
      }
      catch (Exception ex)
      {
        // Any exception in the lookup is wrapped and passed to the owner's handler; rot then stays
        // null, so the refresh step is skipped.
        resultMatrix.dialog.theOwner.handleExceptionPublic(new PMInternalException(ex));
      } 

    // process the addition of the other table 
    if (rot!=null)
    {
       rot = rot;
       Vector filterCols = rot.filterCols;
       try {
	  // Exceptions from refresh are discarded, so the layout and focus steps below still run.
	  addMatrixColsPane.refresh(filterCols);
       } catch (Exception exc) {}
    }
    
     // validate and repaint so the refreshed additional-columns pane is laid out and drawn.
     validate();
     repaint();

     // set the focus on the left panel 
     resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.requestFocus();
     // Replaces the tab successor set earlier in this method, so Tab from the rule table goes to
     // the dialog's cancel button.
     resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.setNextFocusableComponent(resultMatrix.dialog.getPanelButton().buttonCancel);
     
    }
  }

  /**
   * The KeyListener methods do nothing, so key events reaching this panel cause no action.
   */
  public void keyPressed (KeyEvent e)
  {
  }

  public void keyReleased (KeyEvent e)
  {
  }

  public void keyTyped (KeyEvent e)
  {
  }
}
