package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * This class implements the TableModel for the event exception table of the
 * exception main dialog.
 *  
 */
public class EventStatusTableModel extends AbstractTableModel {
	
	// icon property's
	/** Path to the used Icon for an event in use. */
	private static final String PATH_TO_ICON_EVENT_IN_USE = "/event-in-use1.gif"; 
	
    /** Path to the used Icon for an event not in use. */
	private static final String PATH_TO_ICON_EVENT_NO_USE = "/event-no-use.gif"; 
	
    /** The image icon for an event in use. */
    public static final ImageIcon ICON_EVENT_IN_USE = 
    		new ImageIcon(EventStatusTableModel.class.getResource(PATH_TO_ICON_EVENT_IN_USE));
    
    /** The image icon for an event not in use. */
    public static final ImageIcon ICON_EVENT_NO_USE = 
    		new ImageIcon(EventStatusTableModel.class.getResource(PATH_TO_ICON_EVENT_NO_USE));
    
    // constants
    /** The number of rows without a zOS subsystem. */
    private static final int MIN_NO_OF_EVENTS = 1;
    
    /** The number of rows with at least one zOS subsystem */
    private static final int MAX_NO_OF_EVENTS = 10;
    
    // members
    /** The current number of zOS subsystems. */
    private int mNoOfZosSystems = 0;
    
    /** The columns of the table; each column is a list of the values
     *  of its rows (the event labels or the event states of a subsystem).
     */
    private ArrayList mColumns = null;
	
    /** The column headers: the event header and the subsystems. */
	private ArrayList mColumnNames = null;
	
	/** Control Structure to Map Event Symb names to the displayed names. */
	private HashMap mEventSymbToLabelDic = null;
	
	/** Control Structure to Map Event label to the index of row in the table */
	private HashMap mEventLabelToRowNoDic = null;
	
	/**
	 * The constructor.
	 */
	public EventStatusTableModel () {
		// create the [eventSymbName -> eventLabel] mapping
		// be carefully:
		// if you add or remove Events you have to change this part here
		mEventSymbToLabelDic = new HashMap(11);
		// Two symbol names map to the same deadlock label, so either one marks the deadlock row.
		// That gives 11 symbols for 10 labels.
		mEventSymbToLabelDic.put("DEADLOCK", ExceptionMainNLS.DEADLOCK);
		mEventSymbToLabelDic.put("XEV_DEAD", ExceptionMainNLS.DEADLOCK);
		mEventSymbToLabelDic.put("XEV_TOUT", ExceptionMainNLS.TIMEOUT);
		mEventSymbToLabelDic.put("XEV_EDM", ExceptionMainNLS.EDM_POOL_FULL);
		mEventSymbToLabelDic.put("XEV_AUTH", ExceptionMainNLS.AUTHORIZATION_FAILURE);
		mEventSymbToLabelDic.put("XEV_CFRA", ExceptionMainNLS.COUPLING_FACILITY);
		mEventSymbToLabelDic.put("XEV_COMM", ExceptionMainNLS.THREAD_COMMIT_INDOUBT);
		mEventSymbToLabelDic.put("XEV_TRAC", ExceptionMainNLS.GLOBAL_TRACE_START);
		mEventSymbToLabelDic.put("XEV_DSEX", ExceptionMainNLS.DATA_SET_EXTENSION);
		mEventSymbToLabelDic.put("XEV_URPR", ExceptionMainNLS.UNIT_OF_RECOVERY_PROBLEM);
		mEventSymbToLabelDic.put("XEV_LGSP", ExceptionMainNLS.LOG_SPACE_SHORTAGE);
		
		// create the [eventLabel -> rowNumber of table] mapping
		// be carefully:
		// if you add or remove rows you have to change this part here
		mEventLabelToRowNoDic = new HashMap(10);
		// These row numbers must match the order in which the labels are added to column1 below.
		// Each configured event's icon is set at this row, and the label for that row is read from
		// column1.
		mEventLabelToRowNoDic.put(ExceptionMainNLS.DEADLOCK, new Integer(0));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.TIMEOUT, new Integer(1));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.EDM_POOL_FULL, new Integer(2));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.AUTHORIZATION_FAILURE, new Integer(3));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.COUPLING_FACILITY, new Integer(4));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.THREAD_COMMIT_INDOUBT, new Integer(5));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.GLOBAL_TRACE_START, new Integer(6));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.DATA_SET_EXTENSION, new Integer(7));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.UNIT_OF_RECOVERY_PROBLEM, new Integer(8));
		mEventLabelToRowNoDic.put(ExceptionMainNLS.LOG_SPACE_SHORTAGE, new Integer(9));
		
		// Create an ArrayList for column 1
		ArrayList column1 = new ArrayList(10);		
    	// DEADLOCK
		column1.add(ExceptionMainNLS.DEADLOCK);
    	// TIMEOUT
		column1.add(ExceptionMainNLS.TIMEOUT);
    	// EDM_POOL_FULL
			column1.add(ExceptionMainNLS.EDM_POOL_FULL);
    	// AUTHORIZATION_FAILURE
		column1.add(ExceptionMainNLS.AUTHORIZATION_FAILURE);
    	// COUPLING_FACILITY
		column1.add(ExceptionMainNLS.COUPLING_FACILITY);
    	// THREAD_COMMIT_INDOUBT
		column1.add(ExceptionMainNLS.THREAD_COMMIT_INDOUBT);
    	// GLOBAL_TRACE_START
		column1.add(ExceptionMainNLS.GLOBAL_TRACE_START);
    	// DATA_SET_EXTENSION
		column1.add(ExceptionMainNLS.DATA_SET_EXTENSION);
    	// UNIT_OF_RECOVERY_PROBLEM
		column1.add(ExceptionMainNLS.UNIT_OF_RECOVERY_PROBLEM);
    	// LOG_SPACE_SHORTAGE
		column1.add(ExceptionMainNLS.LOG_SPACE_SHORTAGE);
		
		// The arrays for the column icons and define the default column 1		
		mColumns = new ArrayList();
		// Column 0 always holds the event labels. Each subsystem column added later is kept at the
		// same index in mColumns and mColumnNames.
		mColumns.add(column1);
		mColumnNames = new ArrayList();
		mColumnNames.add(ExceptionMainNLS.EVENT);
		
	}

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return (mColumns.size());
    }
    
    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
    	// With no zOS subsystem only row 0, the deadlock row, is shown. Every other column is 10
    	// entries long, so either count stays in range.
    	if (mNoOfZosSystems == 0)
    		return MIN_NO_OF_EVENTS;
        return MAX_NO_OF_EVENTS;
    }

    public Object getValueAt(final int rowIndex, final int columnIndex) {
        final ArrayList column = (ArrayList) mColumns.get(columnIndex);        
        return column.get(rowIndex);
    }
    
    /**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(final int columnIndex) {
    	// Index 0 holds the event header text and later indexes hold Subsystem objects, so
    	// subsystems are shown by their logic name.
    	final Object obj = mColumnNames.get(columnIndex);
    	if (obj instanceof Subsystem) {
    		Subsystem ss = (Subsystem)obj;
    		return ss.getLogicName();
    	} else
    		return obj.toString();    	
    }
    
    /**
     * Adds a column for a given Subsystem.
     * @param subsystem The corresponding subsystem.
     * @param eventList The list of event types which are configure 
     *                  for rule-based exception logging.
     * @return boolean Returns <code>true</code>, if the subsystem
     *                        could be added to the model.
     */
    public boolean addSubsystem(final Subsystem subsystem, 
    							final String[] eventList) {
    	
    	// A subsystem already present, as found by its equals, is rejected and the model is left
    	// unchanged.
    	final int index = mColumnNames.indexOf(subsystem);
    	if (index >= 0)
    		return false;    	
    	
    	final ArrayList column = new ArrayList(MAX_NO_OF_EVENTS);
    	// Only zOS columns raise the zOS count, which switches getRowCount from 1 row to 10.
    	if (subsystem.isZOS()) {
    		mNoOfZosSystems++;
    		for (int i = 0; i < MAX_NO_OF_EVENTS; i++) {
    			column.add(ICON_EVENT_NO_USE);
    		}
    	} else {
    		final HashMap dsi = subsystem.getDataSourceInformation();
    		// A non-zOS subsystem with no data source information, or without event exception
    		// support, is not added. Nothing has been changed at that point.
    		if (dsi == null)
    			return false;
    		if (!DSExtractor.hasEventException(dsi))
    			return false;
    		// no events for dB2 subsystems except deadlocks
    		for (int i = 0; i < MAX_NO_OF_EVENTS; i++) {
    			column.add("N/A");
    		}
    		// only deadlocks for dB2 subsystems
			column.set(((Integer)(mEventLabelToRowNoDic.get(ExceptionMainNLS.DEADLOCK))).intValue(), ICON_EVENT_NO_USE);
    	}
    	
		// mark the configured events as in use
		String symb;
		String label;
		Integer row = null;
		final int length = eventList.length;		
		for (int i = 0; i < length; i ++) {
			symb = eventList[i];
			// For a symbol that is not in the map, label is null, and so row is null as well.
			label = (String)mEventSymbToLabelDic.get(symb);
			row = (Integer)mEventLabelToRowNoDic.get(label);
			// An unknown symbol throws a NullPointerException on row.intValue(). It is caught and
			// traced, that symbol is skipped, and the remaining symbols are still marked.
			try {
				column.set(row.intValue(), ICON_EVENT_IN_USE);
			} catch (NullPointerException e) {
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, 
						"NullPointerException: "+e.getMessage());
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
						"    Symbname: "+symb);
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
						"    label: "+label);
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
						"    row: "+row);				
			}
		}

        // The column and its name are appended at the same index so getValueAt and getColumnName
        // stay aligned. A structure change is fired because the column count changes.
        mColumns.add(column);
        mColumnNames.add(subsystem);
        fireTableStructureChanged();
        
        return true;
    }    
    
    /**
     * Removes the corresponding subsystem
     * from the table model.
     * @param subsystem The subsystem to remove.
     */
    public void removeSubsystem(final Subsystem subsystem) {
    	// Both lists are removed at the same index to keep them parallel. When the last zOS
    	// subsystem goes, the row count falls back to 1.
    	final int i = mColumnNames.indexOf(subsystem);
    	if (i < 0)
    		return;
        mColumnNames.remove(i);
        mColumns.remove(i);
        if (subsystem.isZOS())
        	mNoOfZosSystems--;
        fireTableStructureChanged();
    }
    
    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(final int columnIndex) {
    	if (columnIndex == 0) 
    		return String.class;
    	else
    		return ImageIcon.class;
    }
    
    /**
     * Gets the model columnIndex.
     * @param subsystem The subsystem of the desired column.
     * @return int Returns the column index in this table model,
     *             -1 if subsystem is <code>null</code> or
     *             the subsystem is not in this model.
     */
    public int getModelColumnIndex(Subsystem subsystem) {
    	// Returns -1 when the subsystem is not a column here.
    	return mColumnNames.indexOf(subsystem);
    }
     
}
