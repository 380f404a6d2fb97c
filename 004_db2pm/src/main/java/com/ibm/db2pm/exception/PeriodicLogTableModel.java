/*
 * Keeps a full backing list of periodic exception log entries and mirrors it into a sortable Swing
 * table. Two view modes apply: frozen, where the list keeps changing but the rows are left alone,
 * and active-only, where entries with a stop time get no row. Each row holds ten values from
 * getDataVector; the last is the entry itself, in a column removed from the column model, so it
 * stays hidden but rows can be matched to entries by reference at index 9. PeriodicLogEventHandler
 * filters log callbacks by the model's subsystem and funnels them into the insert, update and
 * remove methods. Unfreezing, and leaving the active-only view while unfrozen, rebuild all rows
 * from the list.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.log.CONST_LogRecKeys;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Table model for PeriodicExceptionLogTable
 */
public class PeriodicLogTableModel extends SimpleTableModel
{
	/**
	 * Matches the ten columns added in the constructor; the tenth is the hidden entry column read
	 * at index 9.
	 */
	private static final byte COLUMN_COUNT = 10;

    /**
     * While true, rows stay as they are, but mLogEntries still follows every add, insert and
     * remove, so setFreezed(false) can rebuild.
     */
    private boolean mIsFreezed     = false;
    /**
     * While true, only entries with no stop time appear as rows.
     */
    private boolean mIsPeriodicLogActiveView = false;
    /**
     * Every entry regardless of the view modes; the rebuilds read it in list order.
     */
    private ArrayList mLogEntries = null;
    /**
     * When non-null, the event handler passes on only entries of this subsystem, compared by
     * reference.
     */
    private Subsystem mSubsystem  = null;
    private PeriodicLogEventHandler mPeriodicLogEventHandler = null; 

    
    /**
     * Constructor.
     * 
     * @param ptable the table operated by this model
     */
    public PeriodicLogTableModel(JTable ptable)
    {
        this(ptable, null);
    }

    /**
     * Constructor
     * @param ptable
     * @param pSubsystem
     */
    public PeriodicLogTableModel(JTable ptable, Subsystem pSubsystem)
    {
        mIsFreezed           = false;
        mIsPeriodicLogActiveView = false;
        mLogEntries          = new ArrayList();
        mPeriodicLogEventHandler = new PeriodicLogEventHandler();
        mSubsystem           = pSubsystem;
        
        // add all required Columns    
        addColumn( ExceptionMainNLS.BEGIN );
        addColumn( ExceptionMainNLS.LAST_CHANGE );
        addColumn( ExceptionMainNLS.END );
        addColumn( ExceptionMainNLS.DB2_SUBSYSTEM );
        addColumn( ExceptionMainNLS.EXCEPTION_CATEGORY );
        addColumn( ExceptionMainNLS.EXCEPTION_FIELD );
        addColumn( ExceptionMainNLS.VALUE );
        addColumn( ExceptionMainNLS.WARNING );
        addColumn( ExceptionMainNLS.PROBLEM );
        // The name "logEntry" is looked up below to hide this column; its data stays in the model
        // at index 9.
        addColumn( "logEntry" ); // the hidden logentry needed for opening properties

        // The model must be set before getColumn can find "logEntry". Removing the column from the
        // column model only hides it, so getValueAt(row, 9) still returns the entry.
        ptable.setModel( this );
        setSortTable( ptable );
      
        TableColumn lLastColumn = ptable.getColumn("logEntry");
        ptable.getColumnModel().removeColumn(lLastColumn);
    }
    

    /**
     * Method addPeriodicLogEntry adds PeriodicExceptionLogEntry pLogEntry to table of multi column list
     */
    public void addPeriodicLogEntry(PeriodicExceptionLogEntry pLogEntry)
    {
        // The entry is recorded before the view checks, so a later rebuild includes it even if no
        // row is added now.
        mLogEntries.add(pLogEntry);

        if (mIsFreezed)
           return;

        if (mIsPeriodicLogActiveView && pLogEntry.getStopTime() != null)
            return;
                
        addRow(getDataVector(pLogEntry));
    }
    
    
    /**
     * A threshold as text; one that is not set (NaN, or none in the record) gives "".
     */
    private static String format(Object pThreshold)
    {
        // A non-Double value such as null, and NaN, both yield ""; other values go through
        // Threshold's local decimal format.
        if (!(pThreshold instanceof Double) || ((Double) pThreshold).isNaN())
            return "";
        return Threshold.LOCAL_DECIMAL_FORMAT.format(pThreshold);
    }

    /**
     * Builds a row in column order. If the thresholds are not possibly invalid, both come from the
     * criterion. Otherwise the threshold that fired comes from the record, and the other comes
     * from the criterion with "?" appended, or "N/P" if it is empty. Example: a warning record
     * with threshold 80 and criterion problem 95 gives warning "80" and problem "95?".
     */
    Vector getDataVector(PeriodicExceptionLogEntry pLogEntry)
    {
        Vector lRow = new Vector(COLUMN_COUNT);
        // Only the first log record supplies the last-change timestamp, counter, value, error
        // level and fired threshold.
        HashMap lRecord = pLogEntry.getLogRecord(0);

        lRow.add(pLogEntry.getStartTime());
        lRow.add(lRecord.get(CONST_LogRecKeys.TIMESTAMP));
                                   
        // Running entries show "" under END; updatePeriodicLogEntry rewrites that column once a
        // stop time appears.
        if (pLogEntry.getStopTime() == null)
            lRow.add("");
        else
            lRow.add(pLogEntry.getStopTime());

        lRow.add(pLogEntry.getSubsystem().getLogicName());
        lRow.add(PeriodicExceptionCounterTable.getGroupLabel((String) lRecord.get(CONST_LogRecKeys.DB2COUNTER)));
        lRow.add(PeriodicExceptionCounterTable.getLabel((String) lRecord.get(CONST_LogRecKeys.DB2COUNTER)));
        lRow.add(lRecord.get(CONST_LogRecKeys.VALUE));
                                   
        String lWarningAsString = null;
        String lProblemAsString = null;

        // The same Criterion object is passed to isThresholdPossiblyInvalid and then read for both
        // thresholds.
        Threshold.Criterion lCriterion = new Threshold.Criterion();

        if (pLogEntry.isThresholdPossiblyInvalid(lCriterion) == false) {
            lWarningAsString = format(lCriterion.getWarningThreshold());
            lProblemAsString = format(lCriterion.getProblemThreshold());
        }
        else {

            if (CONST_LogRecKeys.WARNING.equals(lRecord.get(CONST_LogRecKeys.ERRORLEVEL))) {

                lWarningAsString = format(lRecord.get(CONST_LogRecKeys.THRESHOLD));

                lProblemAsString = format(lCriterion.getProblemThreshold());

                if (lProblemAsString == null || "".equals(lProblemAsString)) {
                    lProblemAsString = "N/P";
                }
                else {
                    lProblemAsString += "?";
                }
            }
            else { // Problem exception happended

                lWarningAsString = format(lCriterion.getWarningThreshold());
                
                if (lWarningAsString == null || "".equals(lWarningAsString)) {
                    lWarningAsString = "N/P";
                }
                else {
                    lWarningAsString += "?";
                }
                
                lProblemAsString = format(lRecord.get(CONST_LogRecKeys.THRESHOLD));
            }
        }    

        lRow.add(lWarningAsString);
        lRow.add(lProblemAsString);
        // Stored last so that update and remove can find the row by reference at index 9.
        lRow.add(pLogEntry);

        return lRow;
    }
    
    /**
     * @return
     */
    public PeriodicLogEventHandler getPeriodicLogEventHandler()
    {
        return mPeriodicLogEventHandler;    
    }

    /**
     * Method insertPeriodicLogEntry inserts PeriodicExceptionLogEntry pLogEntry 
     * at index pLogEntryIndex in table of multi column list
     */
    public void insertPeriodicLogEntry(int  pLogEntryIndex, PeriodicExceptionLogEntry pLogEntry)
    {
        // In the full view the list index is used as the row index. In the active-only view the
        // row goes right after the row of the nearest earlier running entry in the list, or at row
        // 0 if there is none. Example: list [A running, B stopped, C new] at index 2 finds A, and
        // if A is row 0, C goes to row 1. If A's row is not found, the list index is kept.
        mLogEntries.add(pLogEntryIndex, pLogEntry);

        if (mIsFreezed)
            return;

        if (mIsPeriodicLogActiveView)
            if (pLogEntry.getStopTime() != null)
                return;
            else {
                PeriodicExceptionLogEntry lPreviousActiveLogEntry = null;
                    
                int i;
                
                for (i = pLogEntryIndex - 1; i >= 0; --i) {
                    lPreviousActiveLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);    
                    
                    if (lPreviousActiveLogEntry.getStopTime() == null)
                        break;
                }

                if (i >= 0) {
                    int lRowNumber = getRowCount();
        
                    for (i=0; i<lRowNumber; ++i)
                        if (getValueAt(i, 9) == lPreviousActiveLogEntry) {
                            pLogEntryIndex = i + 1;
                            break;
                        }
                }            
                else  {
                    pLogEntryIndex = 0;
                }                    
            }    

        insertRow(pLogEntryIndex, getDataVector(pLogEntry));
    }
    

    /**
     * @return
     */
    public boolean isFreezed()
    {
        return mIsFreezed;
    }

    /**
     * @return
     */
    public boolean isPeriodicLogActiveView()
    {
        return mIsPeriodicLogActiveView;
    }

    /**
     * Method removePeriodicLogEntry removes PeriodicExceptionLogEntry pLogEntry from table of multi column list
     */
    public void removePeriodicLogEntry(PeriodicExceptionLogEntry pLogEntry)
    {
        mLogEntries.remove(pLogEntry);

        if (mIsFreezed)
            return;

        // A stopped entry has no row in the active-only view, so there is nothing to remove.
        if (mIsPeriodicLogActiveView && pLogEntry.getStopTime() != null)
            return;

        int lRowCount      = getRowCount();
  
        // Rows are matched by reference through the hidden column; only the first match is
        // removed.
        for (int lRowno = 0; lRowno < lRowCount; ++lRowno)
            if (pLogEntry == (PeriodicExceptionLogEntry)getValueAt(lRowno, 9)) {
                removeRow(lRowno);
                break;
            }
    }
    

    /**
     * @param pIsFreezed
     */
    public void setFreezed(boolean pIsFreezed)
    {
        // Freezing only stops row updates. Unfreezing discards all rows and re-adds them from
        // mLogEntries in list order, applying the active-only filter, so changes made while frozen
        // appear at once.
        if (mIsFreezed == pIsFreezed)
            return;
        
        mIsFreezed = pIsFreezed;

        if (!mIsFreezed) {
            removeAllElements();

            int lLogEntryCount = mLogEntries.size();
            PeriodicExceptionLogEntry lPeriodicExceptionLogEntry = null;
                
            if (mIsPeriodicLogActiveView) {
                for (int i=0; i<lLogEntryCount; ++i) {
                    lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);    
                    
                    if (lPeriodicExceptionLogEntry.getStopTime() == null)
                        addRow(getDataVector(lPeriodicExceptionLogEntry));
                }
            }
            else {
                for (int i=0; i<lLogEntryCount; ++i) {
                    addRow(getDataVector((PeriodicExceptionLogEntry)mLogEntries.get(i)));    
                }		
            }
        }
    }

    /**
     * @param pIsPeriodicLogActiveView
     */
    public void setPeriodicLogActiveView(boolean pIsPeriodicLogActiveView)
    {
        // Entering the active-only view deletes stopped rows in place, even while frozen, walking
        // from the bottom so that the indices of rows not yet visited do not shift.
        if (mIsPeriodicLogActiveView == pIsPeriodicLogActiveView)
            return;

        mIsPeriodicLogActiveView = pIsPeriodicLogActiveView;

        PeriodicExceptionLogEntry lPeriodicExceptionLogEntry = null;
        
        if (mIsPeriodicLogActiveView) {
            for (int i=getRowCount()-1; i >= 0; --i) {
                lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)getValueAt(i, 9);    
 	           
                if (lPeriodicExceptionLogEntry.getStopTime() != null)
                    removeRow(i);
            }
	    }
	    else if (!mIsFreezed) {
            // Leaving the active-only view rebuilds every row, because stopped entries were
            // dropped from the table. While frozen, the rebuild waits for setFreezed.
            removeAllElements();

            int lLogEntryCount = mLogEntries.size();
            
            for (int i=0; i<lLogEntryCount; ++i) {
                addRow(getDataVector((PeriodicExceptionLogEntry)mLogEntries.get(i)));    
            }
        }
    } 
    

    /**
     * Method updatePeriodicLogEntry updates the row which contains pLogEntry
     * @param pLogEntry
     */
    public void updatePeriodicLogEntry(PeriodicExceptionLogEntry pLogEntry)
    {
        // While frozen, changes are ignored; the rebuild on unfreezing reads the same entry
        // objects and so shows their current state.
        if (mIsFreezed)
            return;

        int lRowNumber = getRowCount();  

        for (int i = 0; i < lRowNumber; ++i) 
        {
        	if ((PeriodicExceptionLogEntry)getValueAt(i, 9) != pLogEntry)    
				continue;

        	// An entry that gained a stop time while shown in the active-only view loses its row.
        	if (mIsPeriodicLogActiveView && pLogEntry.getStopTime() != null) 
        	{
			    removeRow(i);
 	        }
 	        else 
 	        {
    		    // change content of row which contains pLogEntry
    
    		    Vector    lVector = getDataVector(pLogEntry);

    		    // Only last change, END, value, warning and problem (columns 1, 2, 6, 7, 8) are
    		    // refreshed; start, subsystem, category and field keep their first values.
    		    setValueAt(lVector.get(1), i, 1);
    		    setValueAt(lVector.get(2), i, 2);
    		    setValueAt(lVector.get(6), i, 6);
    		    setValueAt(lVector.get(7), i, 7);
    		    setValueAt(lVector.get(8), i, 8);
	        }
			break;
        }    
    } // update


    /**
     * Listener to register on the periodic log; each callback narrows to this model's subsystem
     * when one is set, then forwards to the outer methods.
     */
    class PeriodicLogEventHandler  implements PeriodicExceptionLogListener
    {
        private PeriodicLogEventHandler()
        {
        }

		public void changedLogEntries(Subsystem pSubsystem, TODCounter pTimestamp, ArrayList pChangedLogEntries)
		{
		 	// Filters on the batch's subsystem argument, not on each entry's own subsystem.
		 	if (mSubsystem == null || pSubsystem == mSubsystem)
		 	   changedLogEntries(pChangedLogEntries);
		}

        public void changedLogEntries(ArrayList pChangedLogEntries)
        {
            for (int i = pChangedLogEntries.size() - 1; i >= 0; --i) 
            {
                PeriodicExceptionLogEntry    lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)pChangedLogEntries.get(i); 
    
                updatePeriodicLogEntry(lPeriodicExceptionLogEntry);
            }    
        }

	    /**
	     * Inserting each entry at index 0 while walking backwards leaves the batch on top in its
	     * original order: [X, Y] inserts Y, then X, giving X, Y, then older rows.
	     */
	    public void newLogEntries(ArrayList pNewLogEntries)
	    {
			if (mSubsystem == null) 
			{
				for (int i = pNewLogEntries.size() - 1; i >= 0; --i) 
				{
        			PeriodicExceptionLogEntry    lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)pNewLogEntries.get(i); 
        			insertPeriodicLogEntry(0, lPeriodicExceptionLogEntry);
				}			
			}
	    	else 
	    	{
				for (int i = pNewLogEntries.size() - 1; i >= 0; --i) 
				{
					PeriodicExceptionLogEntry    lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)pNewLogEntries.get(i); 

					if (mSubsystem == lPeriodicExceptionLogEntry.getSubsystem()) 
					{
        				insertPeriodicLogEntry(0, lPeriodicExceptionLogEntry);
					}			
				}							
			}				
	    }

	    public void newLogEntries(Subsystem pSubsystem, TODCounter pTimestamp, ArrayList pNewLogEntries)
	    {
			// Unlike the list-only overload, this checks the batch's subsystem argument once
			// rather than each entry's subsystem.
			if (mSubsystem == null || mSubsystem == pSubsystem)
			{
				for (int i = pNewLogEntries.size() - 1; i >= 0; --i) 
				{
            		PeriodicExceptionLogEntry    lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)pNewLogEntries.get(i); 
            		insertPeriodicLogEntry(0, lPeriodicExceptionLogEntry);
				}			
			}
	    }

	    /**
	     * Each removed entry is checked against this model's subsystem individually before its row
	     * and list element are dropped.
	     */
	    public void removedLogEntries(ArrayList pRemovedLogEntries)
	    {
	    	if (mSubsystem == null) 
	    	{
				for (int i = pRemovedLogEntries.size() - 1; i >= 0; --i) 
				{
        			PeriodicExceptionLogEntry    lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)pRemovedLogEntries.get(i); 
            		removePeriodicLogEntry(lPeriodicExceptionLogEntry);
				}			
	    	}
	    	else 
	    	{
				for (int i = pRemovedLogEntries.size() - 1; i >= 0; --i) 
				{
					PeriodicExceptionLogEntry    lPeriodicExceptionLogEntry = (PeriodicExceptionLogEntry)pRemovedLogEntries.get(i); 

					if (mSubsystem == lPeriodicExceptionLogEntry.getSubsystem()) 
					{
	        			removePeriodicLogEntry(lPeriodicExceptionLogEntry);
					}			
				}				
	    	}	    	
	    }
    }


}
