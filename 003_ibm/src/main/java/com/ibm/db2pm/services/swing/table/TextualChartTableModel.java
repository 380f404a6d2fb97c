package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.table.AbstractTableModel;

/**
 * This class implements the TableModel used to show textual charts on the client. 
 */
public class TextualChartTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -6517804301356235107L;


    private final static String ERROR_MSG = "The DataViewConfiguration Object can not be null"; //$NON-NLS-1$
	
	private DataViewConfiguration dataViewConfiguration;
    private ArrayList<DataSnapshot> data;
    private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    private static final String TIMESTAMP = resNLSB1.getString("Timestamp");
    private TimeZone timeZone = null;
    
    /**
     * Creates a table model able to manage a list of DataViewConfiguration element.<p>
     * The data will be stored in an {@link ArrayList}.
     * 
     * @param dataViewConfiguration The DataViewConfiguration Object to be used as data source in this model.
     * @throws PMInternalException if dataViewConfiguration is null
     */
    public TextualChartTableModel(DataViewConfiguration dataViewConfiguration) throws PMInternalException {
        if (dataViewConfiguration != null) {
        	this.dataViewConfiguration = dataViewConfiguration;
            this.data = new ArrayList<DataSnapshot>();
        } else {
            throw new PMInternalException(ERROR_MSG);
        }
    }
	
    public int getColumnCount() {
		// There is one extra column before the view elements, which holds the snapshot time. For
		// example, 4 view elements give 5 columns.
		return dataViewConfiguration.getNumberOfViewElements() + 1;
	}
	
	public int getRowCount() {
		return this.data.size();
	}	
	
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object o = null;
        // Out-of-range indices yield null and never throw.
        if (rowIndex >= 0 && rowIndex<this.getRowCount()&&
        		columnIndex >= 0 && columnIndex<this.getColumnCount()) {
            DataSnapshot snapshot = data.get(rowIndex);
            if (columnIndex == 0){
                o = (snapshot.getTimeObject());
            } else {
            	//calculate the column key
            	String columnKey = this.getColumnName(columnIndex);
                // The column name doubles as the key into the snapshot's data map, so view element
                // names must match those keys.
                o = E2ECounterUtilities.getCounterFromSnapshotData(snapshot.getData().get(columnKey));
            }
    	}
        return o;
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
            return Calendar.class;
        }
		// Every column except the first reports Counter, so the default renderer for Object is
		// chosen unless one is set per class.
		return Counter.class;
	}
	
    @Override
    public String getColumnName(int column) {
        String columnName = null;
        if (column == 0) {
            columnName = TIMESTAMP;
        } else {
            
            // retrieve the name of the selected column view elements
        	columnName = this.dataViewConfiguration.getViewElementAt(column - 1).getName();
        }
        return columnName;
    }
	
    /**
     * Sets all the items of the data Collection into the model.
     * @param data the data
     */
    public void setData(ArrayList<DataSnapshot> data) {
        this.removeAllRows();
        Iterator<DataSnapshot> it = data.iterator();
        while (it.hasNext()) {
            DataSnapshot snapshot = it.next();
            // The time zone is taken only from the first snapshot ever loaded. Later calls to
            // setData never change it.
            if (this.timeZone == null) {
                this.setTimeZone(snapshot.getDisplayTimeZone());
            }
            this.addRow(snapshot);
        }
    }
    
    /**
     * Adds an item to the model
     * @param row The item to add
     */
    private void addRow(DataSnapshot row){
        this.data.add(row);
        // One insert event is fired per row, each covering only the row just appended.
        fireTableRowsInserted(this.getRowCount()-1,this.getRowCount()-1);
    }

    
    /**
     * Removes all items from the model
     */
    private void removeAllRows(){
        int size = this.getRowCount();
        if(size > 0){
            this.data.removeAll(this.data);
            // The delete event covers the old range 0..size-1 and is skipped for an empty model.
            fireTableRowsDeleted(0,size-1);
        }
    }

    /**
     * Return the TimeZone set for the data in this table model
     * @return The time zone of the data displayed by this model
     */
    public TimeZone getTimeZone() {
        return this.timeZone;
    }

    /**
     * Sets the timezone for this data of the table model
     * @param tz The time zone of the data displayed by this model
     */
    private void setTimeZone(TimeZone tz) {
        this.timeZone = tz;
    }
	
	
}
