/*
 * Abstract Swing panel that shows a result matrix: each row is a timestamped entry held as a
 * Hashtable keyed by column name, with one attention value per named rule and a timestamp column.
 * A mouse release or Space key on a selected cell reaches doResultMatrixDrilldown through the
 * inner EventHandler. Drilldown rejects expression and additional columns, refreshes the two-way
 * name/object-id maps, and then builds either per-rule data for the clicked row (timestamp column)
 * or per-timestamp data for the clicked column. Both paths keep only entries that pass
 * toBeIncluded under the dialog's filter state and finish by calling the subclass's getROTDetails
 * with a row-id map built by mapRowId2Table. init must run before any drilldown, because it
 * creates the table that every other method reads.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Rot;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.view.Layouter;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import org.xml.sax.SAXException;

/************************************************************************
* 
* Module: PWH_ResultMatrix.java
*

***********************************************************************/
public abstract class PWH_ResultMatrix extends JPanel
  implements DBC_RotRot, DBC_RotCluster,DBC_Rot, DBC_Cluster
{
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM"+
    '\n'+
    "5724-F89"+
    '\n'+
    "5724-F90"+
    '\n'+
    "5655-J49"+
    '\n'+
    "5655-J50"+
    '\n'+
    "5697-H82"+
    '\n'+
    '\n'+
    "(C) Copyright IBM Corp. 1985, 2009."+
    '\n';
  //
  private class EventHandler
    implements TableColumnModelListener, KeyListener, MouseListener, ActionListener
  {
    public void columnAdded(TableColumnModelEvent e) {}
    public void columnMarginChanged(ChangeEvent e) {}
    public void columnRemoved(TableColumnModelEvent e) {}
    /**
     * Reverts any column drag back to its source index so the column order stays fixed. The
     * listener is removed around moveColumn because that call fires columnMoved again and would
     * otherwise recurse. Column selection is switched off while the move is undone.
     */
    public void columnMoved(TableColumnModelEvent e) 
    {
      // undo the column move without being notified again
      resultMatrixTable.setColumnSelectionAllowed(false);
      resultMatrixTable.getColumnModel().removeColumnModelListener(theEventHandler);
      resultMatrixTable.moveColumn(e.getToIndex(),e.getFromIndex());
      resultMatrixTable.getColumnModel().addColumnModelListener(theEventHandler);
      resultMatrixTable.setColumnSelectionAllowed(true);
    }
    public void columnSelectionChanged(ListSelectionEvent e) {}
    //
    public void keyPressed(KeyEvent e) {}
    /**
     * Space starts the same drilldown as a mouse release; -1 from getSelectedColumn or
     * getSelectedRow means no cell is selected, and then nothing happens.
     */
    public void keyReleased(KeyEvent e)
    {
      if(e.getSource() == resultMatrixTable && KeyEvent.VK_SPACE == e.getKeyCode())
        {
          int colX = resultMatrixTable.getSelectedColumn();
          int rowX = resultMatrixTable.getSelectedRow();	
          if(colX != -1 && rowX != -1) // a cell is selected by (keyboard) navigation
            doResultMatrixDrilldown(colX,rowX);
        }
    }
    public void keyTyped(KeyEvent e) {}
    //
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    /**
     * Reacts on release so the selection the table took from the press is read; a release with no
     * selected cell does nothing.
     */
    public void mouseReleased(MouseEvent e)
    {

      if(e.getSource() == resultMatrixTable)
      {
        int colX = resultMatrixTable.getSelectedColumn();
        int rowX = resultMatrixTable.getSelectedRow();
        if(colX != -1 && rowX != -1) // a cell is selected by mouse click
          doResultMatrixDrilldown(colX,rowX);
      }
    }
    //
    public void actionPerformed(ActionEvent e)
    {

    }
  }
  
  /**
   * returns value as object of a given column in a given row
   *  row index (0..n)
   *  index name String valueName, if available
   *  @return Object - value
   */
  protected Object getExprVal(int index, String valueName)
  {
	  // Reads from tableData, the full list passed to init, not from a filtered copy; index must
	  // be below tableData.size() or Vector.get throws, and the result is null when that row has
	  // no entry named valueName.
	  Object value = null;
  	  Vector vect = tableData;
	  Hashtable row = (Hashtable)vect.get(index);
	  value = row.get(valueName);	  
	  return value;
   }
  
  /**
   * Set only by displayRowDetails; before any row drilldown it holds the int default 0.
   */
  public int getSelectedRowIndex()
  {
	return selectedRowIndex;
  }
  
  /**
   * Created in initLayouter and registered on the table in fillMatrix; it stays null until
   * initLayouter runs.
   */
  protected EventHandler theEventHandler = null;
  protected String resultMatrixObjectKey = null;
  protected JLabel title = null;
  protected JScrollPane scrollPane = null;
  protected JTable resultMatrixTable = null;
  /**
   * One Hashtable per matrix row mapping column name to value; drilldown reads element i for table
   * row i, so both must keep the same order.
   */
  protected Vector tableData = null;
  protected Layouter theLayouter = null;
  protected Vector columnNames = null;
  protected Vector byROTData = new Vector();
  protected AnalysisPanel resultPanel = null;
  protected ROT_Model rotModel = null;
  protected ROA_Model roaModel = null;
  protected Vector queryObjectIds = null;
  protected Vector exprCols = null;
  protected Vector addCols = null;
  protected String selectedTimeStamp;
  //
  public Hashtable rotName2id = new Hashtable();
  public Hashtable id2ROTName = new Hashtable();
  /**
   * Position k holds the row-id value Vector of the k-th row that passed the filter, not of table
   * row k.
   */
  public Vector rowIndex2Id = new Vector();
  public Vector rowId = new Vector();
  public Hashtable rowIdHTab = new Hashtable();
  /**
   * Filled by displayColumnDetails with one Hashtable per qualifying row: timestamp, attention
   * value and, when ordering by expression value, that value.
   */
  protected Vector byTStampAttTable = new Vector();
  protected String selectedROTName = null;
  /**
   * Filtered copy of the dialog's unfiltered view data, rebuilt on each buildTableDataIndex call.
   */
  protected Vector currTableData = new Vector();
  protected Vector rowIdColumnNames = new Vector();
  protected ROTAnalysisDialog dialog = null;
  /**
   * For each kept row that flags the selected rule, its index in the dialog's unfiltered view
   * data.
   */
  protected Vector tableDataIndex = new Vector();
  //
  protected long numRowIds = 0;
  protected int selectedRowIndex;
  protected int selectedRotColumn;
  protected int selRowDetIndex; //index of timestamps
  protected int selColDetIndex; //index of rots
  protected String columnDetName;
  protected String roaType = null;
  protected GUIEntity guiEntity = null;
  protected ResultMatrixTableCellRenderer resultMatrixTableCellRenderer = new ResultMatrixTableCellRenderer();
  protected boolean matrixColumnSortable = false;
  
  /**
   * Sets the index vector which contains the indices of Cluster result
   * in timestamp order.
   * 
   * @param mode view filter state (0 all, 1 warnings and problems, 2 problems)
   */
  public void buildTableDataIndex(int mode)
  {
	  ROA_Model.sendToLog(2,"buildTableDataIndex("+mode+") entered.");
	  String compWarning = ROA_NLS_CONST.ROT_COMP_WARNING;
	  String compProblem = ROA_NLS_CONST.ROT_COMP_PROBLEM;
	  String keyVal = null;	      
	  String nextKey = null;
	  boolean show = true;
	  boolean showColDetails = true;
	  Hashtable row;
	  Iterator keys;
	  Iterator iterTableData;
	  int index = 0;
	  // Starts a fresh filtered list and clears the index list so results from an earlier mode do
	  // not remain.
	  currTableData = new Vector(ROTAnalysisDialog.NEXT);
	  tableDataIndex.removeAllElements();
	  
	  switch (mode)
	  {
	    case 0:
	    	// Mode 0 keeps every row and records every index; three rows give tableDataIndex [0,
	    	// 1, 2].
	    	currTableData = (Vector) dialog.viewAllTableData.clone();
	      	for(int i =0;i<currTableData.size();i++)
	      		tableDataIndex.add(new Integer(i));
	      	
	      	dialog.filterState = 0;
	      	resultPanel.filterState = 0;
		    
	      	// The item for the active mode is disabled and the other two enabled, so the current
	      	// filter can't be chosen again.
	      	dialog.xmlMenuBar.setEnabledMenuItem("view.all", false);
		    dialog.xmlMenuBar.setEnabledMenuItem("view.warning", true);
	     	dialog.xmlMenuBar.setEnabledMenuItem("view.problem", true);
		    break;
      // Mode 1 keeps a row when any rule column holds the warning or problem value. Its unfiltered
      // index is recorded only when the selected rule is one of the flagged columns. Example: row
      // 1 flags another rule and row 2 flags the selected rule, so currTableData gets rows 1 and 2
      // and tableDataIndex gets [2]. index counts every row, kept or not. Each row must hold a
      // value for every name in dialog.rotNames, or equals throws NullPointerException.
      case 1:
  	        iterTableData = dialog.viewAllTableData.iterator();
  	        index = 0;
  	        while(iterTableData.hasNext())
  	        {
  	      	  row = (Hashtable)iterTableData.next();
  	      	  show = false;
  	      	  showColDetails = false;
  	      	  keys = dialog.rotNames.iterator();
  	      	  while(keys.hasNext())
  	      	  {
  	      		  nextKey = (String)keys.next();
  	      		  keyVal = (String)row.get(nextKey);
  	      		  if(keyVal.equals(compWarning) || keyVal.equals(compProblem))
  	      		  {
  	      			  show = true;
  	      			  if(nextKey.equals(selectedROTName))
  	      				  showColDetails = true;
  	      		  } //end if keyVal
  	      	  }//end while keys
  	      	  if(show)
  	      	  {
  	      	      currTableData.add(row);
  	      	      if(showColDetails)
  	      		    tableDataIndex.add(new Integer(index));
  	      	  }
  	      	  index++;
  	        }
  	        ROA_Model.sendToLog(2,"\nRows viewed less: "+String.valueOf(tableData.size()-currTableData.size()));
	      
  	       dialog.filterState = 1;
	       resultPanel.filterState = 1;
	       
      	  dialog.xmlMenuBar.setEnabledMenuItem("view.all", true);
	      dialog.xmlMenuBar.setEnabledMenuItem("view.warning", false);
      	  dialog.xmlMenuBar.setEnabledMenuItem("view.problem", true);
      	  break;
      
      // Mode 2 works like mode 1 but only the problem value counts; the name check and the index
      // list are taken from the dialog's resultMatrix.
      case 2:
  	        iterTableData = dialog.viewAllTableData.iterator();
  	        index = 0;
  	        while(iterTableData.hasNext())
  	        {
  	      	  row = (Hashtable)iterTableData.next();
  	      	  show = false;
  	      	  showColDetails = false;
  	      	  keys = dialog.rotNames.iterator();
  	      	  while(keys.hasNext())
  	      	  {
  	      		  nextKey = (String)keys.next();
  	      		  keyVal = (String)row.get(nextKey);
  	      		  if(keyVal.equals(compProblem))
  	      		  {
  	      			  show = true;
  	      			  if(nextKey.equals(dialog.resultMatrix.selectedROTName))
  	      				  showColDetails = true;
  	      		  }//end if keyVal
  	      	  } //end while keys
  	      	  if(show)
  	      	  {
  	      	      currTableData.add(row);
  	      	      if(showColDetails)
  	      		    dialog.resultMatrix.tableDataIndex.add(new Integer(index));
  	      	  }
  	      	  index++;
  	        }
  	        ROA_Model.sendToLog(2,"\nRows viewed less: "+String.valueOf(tableData.size()-currTableData.size()));
  	  
  		    dialog.filterState = 2;
  		    resultPanel.filterState = 2;

	      	dialog.xmlMenuBar.setEnabledMenuItem("view.all", true);
	      	dialog.xmlMenuBar.setEnabledMenuItem("view.warning", true);
	      	dialog.xmlMenuBar.setEnabledMenuItem("view.problem", false);
	      	break;      
	    // Any other mode leaves both lists empty and keeps the filter state and menu items
	    // unchanged.
	    default:
	    	break;  
	  }
  }
  
  /**
   * Returns true for an expression column or for any trimmed entry in the dialog's comma-separated
   * additional column list, and in that case clears the info area, resets the cursor and shows
   * error message 4105. Math.min keeps substring in range when the name is shorter than the
   * prefix. Example: list "A, B" and name "B" gives true.
   */
  public boolean checkSelectedColumn(String name)
  {
      boolean invalidSelection = false;
      
      // check if user has selected $ROTEXPR$-column
      if((name.substring(0,Math.min("$ROTEXPR$_".length(),
     		  name.length()))).equals("$ROTEXPR$_"))
      {
    	  invalidSelection = true;
      }
      else
      // check if user has selected ROT IN result/matrix columns
      if(dialog.additionalMatrixCols != null && dialog.additionalMatrixCols.length()>0)
      {
     	  StringTokenizer st = new StringTokenizer(dialog.additionalMatrixCols,",");
     	  while(st.hasMoreTokens())
     	  {
     		  if(name.equals(st.nextToken().trim()))
     			  invalidSelection = true;
     	  }
      }
 
      if(invalidSelection)
      {
    	  dialog.getInfoArea().setText("");
    	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	  dialog.showErrorMessageBoxWithOwnerThis(4105);      
      }
      
      return invalidSelection;
  }
  
  /**
   * Called with rowOrColumn 1 from displayRowDetails and 2 from displayColumnDetails.
   */
  public abstract ROTDetailsDataExt getROTDetails( Long objectId,Hashtable rowIdHTab, int rowOrColumn) 
	 throws PMInternalException, SAXException, ROA_Exception, DBE_Exception, PWH_Exception, CONF_Exception;
 
  /**
   * Turns a full row into the row-id map passed to getROTDetails.
   */
  protected abstract Hashtable mapRowId2Table(Hashtable el);
  
  /**
   * For each id in queryObjectIds, asks the dialog's dispatcher for the entity and reads its
   * RR_NAME. Entries are only added or overwritten, never removed, so pairs from earlier calls
   * remain. Exceptions propagate; doResultMatrixDrilldown reports them and carries on.
   */
  protected void mapRotName2ObjId() throws Exception
  {
    Long objectId = null;
    GUIEntity guiRotRot = null;
    Iterator itObjectIds = queryObjectIds.iterator();

    while(itObjectIds.hasNext())
    {
      objectId =(Long)itObjectIds.next();
      guiRotRot=dialog.dispatcher.inspect(dialog.guiInitEntity.getPwhModelId(), dialog.guiInitEntity.getChildModelId(), objectId);
      String rotName = guiRotRot.getString("RR_NAME");
      ROA_Model.sendToLog(2,"\n-->"+rotName);
      rotName2id.put(rotName,objectId);
      id2ROTName.put(objectId,rotName);
    }
  }
  
  
  /**
   * Inits the vector rowIndex2Id that contains a vector which contains the rowId 
   * for each row of the result matrix. The index of rowIndex2Id is a rowIndex,
   * where rowIndex is the index of the row shown on a screen.
   * 
   * @param rotColumn
   */
  public void mapRowIndex2Id(int rotColumn)
  {
    // Starts at -1 so the first qualifying row gets position 0; positions stay dense however many
    // table rows the filter skips.
    int qualRowCount = -1;
    String attVal,rid;
    Vector rowId;
    Hashtable rowAttributes = new Hashtable();	
    rowIndex2Id.removeAllElements();
	
    for(int i=0; i<resultMatrixTable.getRowCount(); i++)
    {
      // Inclusion is decided by the value in the given rule column, while the row data comes from
      // tableData at the same index i.
      attVal = (String)resultMatrixTable.getValueAt(i, rotColumn);
      if(toBeIncluded(attVal))
      {
        qualRowCount++;
        rowId = new Vector();
        rowAttributes = (Hashtable) tableData.elementAt(i);
    	  
        // The first qualifying row copies only the id columns it contains and sets numRowIds to
        // that count. Later rows copy every id column, so a missing one adds null and each of
        // their vectors has rowIdColumnNames.size() entries.
        if(qualRowCount==0)
        {
          Iterator itRid= rowIdColumnNames.iterator();
          while(itRid.hasNext())
          {
            rid = (String)itRid.next();
            if(rowAttributes.containsKey(rid))
              rowId.addElement(rowAttributes.get(rid));
            numRowIds = (long) rowId.size();
          }
          rowIndex2Id.add(qualRowCount,rowId);
        }
        else
        {   
          Iterator it = rowIdColumnNames.iterator();
          while(it.hasNext())
            rowId.addElement(rowAttributes.get((String)it.next()));
    		  
          rowIndex2Id.add(qualRowCount,rowId);
        }    
	   }    	    	  
     }// end for qualified row counts

   ROA_Model.sendToLog(2,"\nrowIndex2Id built in ResultDialog.buildRowIndex2Id. Size is "+rowIndex2Id.size());
}
  
  
  /**
   * Called by displayColumnDetails for each qualifying row, with its dense position and its full
   * row data.
   */
  public abstract void mapRowIndex2IdAt(int qualRowCount, Hashtable rowAttributes);
  
  
  /**
   * Return the result matrix table.
   * 
   * @return JTable for result matrix
   */
  public JTable resultMatrixTable()
  {
  	return resultMatrixTable;
  }
  
  /**
   * Modes: 0 keeps all, 1 keeps warning or problem, 2 keeps problem only; any other state keeps
   * nothing. In modes 1 and 2 a null attVal throws NullPointerException.
   */
  protected boolean toBeIncluded(String attVal)
  {
    boolean toBeAdded = false;
	    
	switch(dialog.filterState)
	{
	  case 0:
	      toBeAdded=true;
	      break;
	   case 1:
	  	  if(attVal.equals(ROA_NLS_CONST.ROT_COMP_WARNING)
	  	      || attVal.equals(ROA_NLS_CONST.ROT_COMP_PROBLEM))
	  	    toBeAdded=true;
	  	  else
	  		toBeAdded=false;
	      break;
	  case 2:
		  if(attVal.equals(ROA_NLS_CONST.ROT_COMP_PROBLEM))
			  toBeAdded=true;
		  else
			  toBeAdded=false;
	      break;
	  default:
	      break;
	  }
	return toBeAdded;
  }
  
  public ROTAnalysisDialog getDialog() 
  {
    return dialog;
  }
  
  public Vector getByROTData()
  {
    return byROTData;
  }
  
  public AnalysisPanel getResultPanel()
  {
    return resultPanel;
  }
  
  public Vector getRowIdColumnNames()
  {
    return rowIdColumnNames;
  }
  
  /**
   * Linear search over view column names; returns the first match, or -1 when none matches.
   */
  public int getColumnIndex(JTable table, String columnName) 
  {
    int j;  
    String name;
    
    for (j=0; j<table.getColumnCount(); j++) 
    {
      name = table.getColumnName(j);
      if (name.equals(columnName)) 
        return j;
    }
    return -1;
  }
  
  public Vector getTableData()
  {
    return tableData;
  }
  
  /**
   * title exists only after init, so calling this earlier throws NullPointerException.
   */
  public void setTitle(String title)
  {
  	this.title.setText(title);
  	this.title.repaint();
  }
  
  /**
   * Column drilldown: collects every row that passes the filter for column colX, then requests
   * details at the first collected row whose attention value is not N/A. If every collected row is
   * N/A, message 4102 is shown instead. An unknown rule name throws ROA_Exception, which the
   * caller handles.
   */
  protected void displayColumnDetails(int colX, int tsColIndex) throws PMInternalException, SAXException, ROA_Exception, DBE_Exception, PWH_Exception, CONF_Exception
  {
    selectedROTName = columnDetName;
    selectedRotColumn = colX;
    Hashtable rowAttributes = new Hashtable();
    Hashtable byTStampAttRow;
    int qualRowCount = -1;
    String attVal = null;
    byTStampAttTable.removeAllElements();		
    rowIndex2Id.removeAllElements();
    	
    // Number the cluster analyzer assigns to the rule name; it names that rule's expression
    // column, "$ROTEXPR$_" followed by the number.
    String rotNum = String.valueOf(roaModel.getClusterAnalyzer().getRotVsNum().getNum(columnDetName));
    
    ROA_Model.sendToLog(2,"displayColumnDetails(): populate data structure 'byTStampAttRow'");
      
    for(int i=0; i<resultMatrixTable.getRowCount(); i++)
    {
      attVal = (String)resultMatrixTable.getValueAt(i, colX);
      if(toBeIncluded(attVal))
      {
        qualRowCount++;
        byTStampAttRow = new Hashtable();
        byTStampAttRow.put(ROA_NLS_CONST.ROT_TSTAMP, resultMatrixTable.getValueAt(i, tsColIndex));
        byTStampAttRow.put(ROA_NLS_CONST.ROT_ATTENTION, resultMatrixTable.getValueAt(i, colX));
        if (getDialog().isOrderByExprVal())
	    {
	      Object value = getExprVal(i,"$ROTEXPR$_"+rotNum);
	      byTStampAttRow.put(ROA_NLS_CONST.ROT_EXPRVAL,value);
	    }
		byTStampAttTable.addElement(byTStampAttRow);
		rowAttributes = (Hashtable) tableData.elementAt(i);
		
		// qualRowCount is the position of this row in byTStampAttTable, so both structures share
		// positions.
		mapRowIndex2IdAt(qualRowCount, rowAttributes);
      }
    }
    
    ROA_Model.sendToLog(2,"displayColumnDetails(): size of data structure rowIndex2Id is "+rowIndex2Id.size());
	    
    // find index of first timestamp row that allows to display rot details
    Hashtable h;
    Iterator itTS;
    selColDetIndex = -1;
    int k = 0;
    String attent= null;
  	
    // Stops at the first entry that is not N/A; k counts positions in the filtered list, so
    // attention values [N/A, N/A, warning] give selColDetIndex 2.
    itTS  = byTStampAttTable.iterator();
    while(itTS.hasNext() && selColDetIndex<0)
    {
      h = (Hashtable)itTS.next();
      attent = (String)h.get(ROA_NLS_CONST.ROT_ATTENTION);
      if(!attent.equals(ROA_NLS_CONST.ROT_COMP_NA))
    	selColDetIndex = k;
      k++;
    }//end while
    
    if(selColDetIndex == -1)
    {
      ROA_Model.sendToLog(2,"displayColumnDetails(): column details not available for the current view.");
      getDialog().showErrorMessageBox(4102);
    }
    else
    {
      rowId = (Vector)rowIndex2Id.elementAt(selColDetIndex);
      
      // Rebuilds tableDataIndex for the current filter so the chosen filtered position maps back
      // to a row of the unfiltered view data. In mode 0 position k maps to row k. This relies on
      // tableDataIndex lining up with the positions in byTStampAttTable.
      buildTableDataIndex(getDialog().getFilterState()); 
      int rowIndex = ((Integer)tableDataIndex.elementAt(selColDetIndex)).intValue();
      Hashtable rowId2Tab = new Hashtable();
      rowAttributes = (Hashtable)getDialog().getViewAllTableData().elementAt(rowIndex);
      rowId2Tab = mapRowId2Table(rowAttributes);
  	  Long objectId0 = (Long)rotName2id.get(columnDetName);
  	  ROA_Model.sendToLog(2,"displayColumnDetails(): get column details for object id "+objectId0
  		  +" and row id " +rowId.toString());
  	  // The id is logged before this check, so a missing id still shows in the log.
  	  if (objectId0 == null) throw new ROA_Exception(null,"unknown object id");
      getROTDetails(objectId0, rowId2Tab, 2);
    }// end if
  }

  
  /**
   * Row drilldown: collects the attention value of every rule that passes the filter for the
   * clicked row into byROTData. Details are then requested for the first rule, in name order,
   * whose value is not N/A. Errors are logged and passed to the owner's exception handler, and
   * processing then continues.
   */
  protected void displayRowDetails(int colX, int rowX)
  {
    String attVal= null;
    // The clicked cell is in the timestamp column, because this method is only reached when the
    // column name matches it.
    selectedTimeStamp = (String) resultMatrixTable.getValueAt(rowX,colX);
    selectedRowIndex = rowX;
    Hashtable attributes = (Hashtable) tableData.elementAt(rowX);
    
    ROA_Model.sendToLog(2,"displayRowDetails(): selected row      : "+rowX);
    ROA_Model.sendToLog(2,"displayRowDetails(): selected timestamp: "+ selectedTimeStamp);
  	    
    // rowIdOfMatrixRow also assigns the rowId field; numRowIds counts only the id columns present
    // in this row.
    rowId = new Vector();
    rowId = rowIdOfMatrixRow(attributes);
    numRowIds = rowId.size();
    
    ROA_Model.sendToLog(2,"displayRowDetails(): number of row ids: "+numRowIds);
  	    
    byROTData.removeAllElements();
    Hashtable nextRow;
    
    try
    {  
      Iterator iterObjectIds = queryObjectIds.iterator();
      
      ROA_Model.sendToLog(2,"displayRowDetails(): populate data structure 'byROTData'");
            
      // Each object id is looked up through the dispatcher again, so byROTData reflects the
      // current entity names.
      while(iterObjectIds.hasNext())
      {
        Long objectId =(Long)iterObjectIds.next();
        GUIEntity guiRotRot = getDialog().getDispatcher().inspect(getDialog().getGuiInitEntity().getPwhModelId(), getDialog().getGuiInitEntity().getChildModelId(), objectId);
        String rotName = guiRotRot.getString("RR_NAME");
        nextRow = new Hashtable();
        nextRow.put(ROA_NLS_CONST.ROT_NAME, rotName);
        attVal = (String)attributes.get(rotName);
        if(toBeIncluded(attVal))
        {
          nextRow.put(ROA_NLS_CONST.ROT_ATTENTION, attVal);
          getByROTData().addElement(nextRow);
          ROA_Model.sendToLog(2,"displayRowDetails(): ROT name           : "+rotName);
          ROA_Model.sendToLog(2,"displayRowDetails(): ROT attention value: "+attVal);
        }
      }//end while
    }
    catch (Exception exc)
    {
      ROA_Model.sendToLog(1,"displayRowDetails(): "+exc.getMessage());
      getDialog().getTheOwner().handleExceptionPublic(new PMInternalException(exc));
    }  
   
    String rotName;
    Long objectId = null;
    Iterator iterIds;
    
    ROA_Model.sendToLog(2,"displayRowDetails(): populate data structure 'rotNameVector'");
    
    // fill rotNameVector with database ROT names (id2ROTName)
    iterIds = queryObjectIds.iterator();
    Vector rotNameVector = new Vector();
    while(iterIds.hasNext())
    {
      objectId = (Long)iterIds.next();
      rotName = (String)id2ROTName.get(objectId);
      rotNameVector.add(rotName);
      ROA_Model.sendToLog(2,"displayRowDetails(): add ROT: "+rotName);
    }
    
    // Sorting picks the first rule in alphabetical order. Example: names B and A, with A N/A and B
    // warning, sort to [A, B], giving selRowDetIndex 1 and B's object id.
    Collections.sort(rotNameVector);
     
    attVal = ROA_NLS_CONST.ROT_COMP_NA;
    iterIds = rotNameVector.iterator();
    selRowDetIndex = -1;
    int k = 0;
    while(iterIds.hasNext() && selRowDetIndex<0)
    {
      String rotN = (String)iterIds.next();
      attVal = (String)attributes.get(rotN);
      if(!attVal.equals(ROA_NLS_CONST.ROT_COMP_NA))
      {
		selRowDetIndex = k;	
		objectId = (Long)rotName2id.get(rotN);
      }
      k++;
    }//end while
    
    // When every rule is N/A, message 4103 is shown and the method returns with rowIdHTab
    // unchanged.
    if(selRowDetIndex == -1)
    {

      ROA_Model.sendToLog(2,"displayRowDetails(): Row details not available for selected timestamp.");
      getDialog().showErrorMessageBoxWithOwnerThis(4103);
      return;
    }
    
    // Build Hash table containing row id name and value
    Hashtable rowId2Tab = new Hashtable();
    rowId2Tab = mapRowId2Table(attributes);
    // Kept in the public field so the current row's id map can be read after the call.
    rowIdHTab = rowId2Tab;
    ROA_Model.sendToLog(2,"displayRowDetails(): data structure 'rowIdHTab' changed to " + rowIdHTab.toString());
    
    try
    {
      ROA_Model.sendToLog(2,"displayRowDetails(): get ROT details for object id "+objectId+" and row id "+rowId.toString());
      getROTDetails(objectId, rowId2Tab, 1);
    }
    catch (Exception exc)
    {
      ROA_Model.sendToLog(1,"displayRowDetails(): "+exc.getMessage());
      getDialog().getTheOwner().handleExceptionPublic(new PMInternalException(exc)); 
    }
    
  }
  
  protected void doResultMatrixDrilldown(int colX, int rowX)
  {
    int tsColIndex=0;
    //
    selRowDetIndex = 0;
    selColDetIndex = 0;
    //

    // user has selected column
    String columnName = resultMatrixTable.getColumnName(colX);
    ROA_Model.sendToLog(2,"doResultMatrixDrilldown(): user selects column "+columnName);
    columnDetName = columnName;
    
    // Expression and additional matrix columns carry no rule attention, so drilldown stops after
    // checkSelectedColumn has shown its message.
    if(checkSelectedColumn(columnDetName) == true)
    { 
    	ROA_Model.sendToLog(2,"doResultMatrixDrilldown(): user selected additional matrix column");
    	
        return;
    }
    
    int i=0;
    String timeColumn = null;
      
    // The timestamp column depends on roaType, which must be set before a drilldown or equals
    // throws NullPointerException. An unlisted type leaves timeColumn null; then equalsIgnoreCase
    // is false, so every click goes to column details with tsColIndex 0.
    if(roaType.equals("BP"))
      timeColumn = "INTERVAL_TO";
    else if(roaType.equals("DB"))
      timeColumn = "INTERVAL_TO";
    else if(roaType.equals("SQL"))
      timeColumn = "START_TIME";
    else if(roaType.equals("STAT"))
      timeColumn = "INTERVAL_TSTAMP";
	 else if(roaType.equals("ACCT"))
		timeColumn = "INTERVAL_TIME";
    
    // find column index of timestamp
  	for(i=0;i<resultMatrixTable.getColumnCount();i++)
      if(resultMatrixTable.getColumnName(i).equals(timeColumn))
        tsColIndex = i;
    
    ROA_Model.sendToLog(2,"doResultMatrixDrilldown(): timestamp column name  -"+timeColumn);
    ROA_Model.sendToLog(2,"doResultMatrixDrilldown(): timestamp column index -"+tsColIndex);
  	   
  	try 
  	{
      // A failed mapping is reported but does not stop the drilldown, which goes on with whatever
      // pairs the maps already hold.
      mapRotName2ObjId();
  	}
  	catch (Exception exc)
  	{
  	  ROA_Model.sendToLog(2,exc.getMessage());
  	  getDialog().getTheOwner().handleExceptionPublic(new PMInternalException(exc));
  	}
  	
  	// start function to open new window for row or column details
  	try 
  	{
 	  if (columnName.equalsIgnoreCase(timeColumn)) // user has selected timestamp column
 	  {
 	    ROA_Model.sendToLog(2,"doResultMatrixDrilldown(): display row details");
 	    getDialog().getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_ROW_DETAILS);
 	    // Wait cursor and info text are set before the work and cleared after it; the catch below
 	    // resets both when an exception escapes.
 	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 	    displayRowDetails(colX,rowX);
 	    getDialog().getInfoArea().setText("");
 	    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
 	  }
 	  else
 	  {
 	    ROA_Model.sendToLog(2,"doResultMatrixDrilldown(): display column details");
 	    getDialog().getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_COLUMN_DETAILS);
 	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 	    displayColumnDetails(colX,tsColIndex);
 	    getDialog().getInfoArea().setText("");
 	    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
 	  }// end column details
 	} // end try
 	catch (Exception exp) 
 	{
	  getDialog().getTheOwner().handleExceptionPublic(new PMInternalException(exp));
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	  getDialog().getInfoArea().setText("");
    }
  }
  
  /**
   * Returns id values in rowIdColumnNames order, skipping columns the row lacks, and also replaces
   * the rowId field with the result.
   */
  protected Vector rowIdOfMatrixRow(Hashtable row)
  {
    rowId = new Vector();
    String rid;
    Iterator itRid = rowIdColumnNames.iterator();
		    
	while(itRid.hasNext())
	{
      rid = (String)itRid.next();
      if(row.containsKey(rid))
      	rowId.addElement(row.get(rid));
	}
    return rowId;
  }
  
  /**
   * Gets the scroll pane and table for resultMatrixObjectKey from the layouter. Sorting and the
   * sort arrow are switched off, so table row i stays aligned with tableData element i, which
   * drilldown depends on. Single-cell selection is enforced, and header reordering is disabled
   * while columnMoved reverts any other move.
   */
  protected JScrollPane fillMatrix(Vector tableData)
  {
	scrollPane = theLayouter.getScrollPane(resultMatrixObjectKey, tableData);
	resultMatrixTable = theLayouter.getTable(resultMatrixObjectKey);
	
	// result matrix columns should not be sorted
	((SimpleTableModel)resultMatrixTable.getModel()).setSortTable(null);
	((SimpleTableModel)resultMatrixTable.getModel()).getSortHeader().setShowArrow(false);
	//
	resultMatrixTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	resultMatrixTable.setColumnSelectionAllowed(true);
	resultMatrixTable.addKeyListener(theEventHandler);
	resultMatrixTable.addMouseListener(theEventHandler);
	resultMatrixTable.getColumnModel().addColumnModelListener(theEventHandler);
	resultMatrixTable.getTableHeader().setReorderingAllowed(false);
	
	return scrollPane;	
  }
  
  /**
   * Creates the event handler that fillMatrix registers on the table and adds the column layout
   * with this panel's cell renderer; theLayouter must already exist.
   */
  public void initLayouter(String xmlColumns) 
  throws PMInternalException, SAXException
  {
	theEventHandler = new EventHandler();
    theLayouter.addLayout(resultMatrixObjectKey, xmlColumns, resultMatrixTableCellRenderer);
	  
  }
  
  /**
   * Places the title in grid row 0 and the matrix in row 1, where the matrix fills and takes all
   * extra space. tableData becomes the list that drilldown indexes by table row.
   */
  public void init(
							Vector tableData,
							String xmlColumns)
  throws PMInternalException, SAXException
  {
    setLayout(new GridBagLayout());
    
    this.tableData = tableData;
    
    ROA_Model.sendToLog(2,"ResultMatrix.init ResultMatrix.tableData - size: "+tableData.size());
      
    title = new JLabel(ROA_NLS_CONST.ROT_ATT_BY_TS);
    
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;			
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;			
    constraint.insets = new Insets(0,0,0,0);
    this.add(title, constraint);
    
    theLayouter = new Layouter(theEventHandler, theEventHandler);	
    initLayouter(xmlColumns);
    
    this.setSize(1278,720);
    scrollPane = theLayouter.getScrollPane(resultMatrixObjectKey);
    // Replaces the pane obtained on the previous line with one built from tableData, which also
    // creates and configures the table.
    scrollPane = this.fillMatrix(tableData);
    
    constraint.gridx = 0;
    constraint.gridy = 1;			
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.ipady = 6;			
    constraint.insets = new Insets(0,0,0,0);
    add(scrollPane, constraint);
    
    setRequestFocusEnabled(true);
  }
}
