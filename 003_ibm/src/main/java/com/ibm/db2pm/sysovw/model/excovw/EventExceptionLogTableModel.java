package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.sysovw.common.Icons;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Provides header data and event exception log data for the exception table of the exception overview.
 */
public class EventExceptionLogTableModel extends ExceptionLogTableModel {

	// **************************************CLASS MEMBERS************************************
	private static final String COPYRIGHT = new String(
				   "Licensed Materials - Property of Example Corp\n"
			 + "5724-F89\n"
			 + "5724-F90\n"
			 + "5655-J49\n"
			 + "5655-J50\n"
			 + "5697-H82\n\n" 
			 + "(C) Copyright Example Corp. 1985, 2009.\n");
	
	static {
			// The comparison is of a reference with itself, so it is always false and nothing is
			// ever printed.
			if (EventExceptionLogTableModel.COPYRIGHT != EventExceptionLogTableModel.COPYRIGHT) {
		           System.out.println(EventExceptionLogTableModel.COPYRIGHT);
		  }
	}
	
	// **************************************OBJECT MEMBER************************************

	/**
	 * Default constructor
	 */
	public EventExceptionLogTableModel() {
		super();
	}

	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#createKey(java.lang.Object[])
	 */
	@Override
	protected String createKey(Object[] sourceEntries) {
		// Only the first entry is used, so all entries in the array must be EventExceptionLogEntry
		// objects. An empty array throws ArrayIndexOutOfBoundsException.
		return this.createKey((EventExceptionLogEntry) sourceEntries[0]);
	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#filterOldSourceEntries(java.lang.Object[], long)
	 */
	@Override
	protected Object[] filterOldSourceEntries(Object[] sourceEntries, long timestamp) {
		
		// Keeps only entries strictly newer than the timestamp. An entry whose time equals the
		// timestamp is dropped.
		ArrayList al = new ArrayList();
		
		for (int i=0; i<sourceEntries.length; i++) {
			EventExceptionLogEntry e = (EventExceptionLogEntry) sourceEntries[i];
			// Every log record must hold a TODCounter under TIMESTAMP, or the comparison below
			// throws.
			TODCounter tod = (TODCounter) e.getLogRecord().get(ExceptionLogConstants.KEY_TIMESTAMP);
			if (tod.getValueAsCalendar().getTimeInMillis() > timestamp) {
				al.add(e);
			}
		}
		
		// A typed array is returned so callers can cast the result to EventExceptionLogEntry[]. If
		// no entry is newer, the array is empty rather than null.
		return al.toArray(new EventExceptionLogEntry[al.size()]);
	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getDescription(java.lang.Object[])
	 */
	@Override
	protected String getDescription(Object[] sourceEntries) {
		return ((EventExceptionLogEntry) sourceEntries[0]).getEventLabel();
	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getLatestTimeStamp(java.lang.Object[])
	 */
	@Override
	protected TODCounter getLatestTimeStamp(Object[] sourceEntries) {
		EventExceptionLogEntry e = ExceptionLogUtilities.getFirstOrLatestEntryEvent(sourceEntries, true);
		TODCounter tod = (TODCounter) e.getLogRecord().get(ExceptionLogConstants.KEY_TIMESTAMP);
		return tod;
	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getObjectName(java.lang.Object[])
	 */
	@Override
	protected String getObjectName(Object[] sourceEntries) {
		return this.getObjectName((EventExceptionLogEntry) sourceEntries[0]);
	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getDatabaseName(java.lang.Object[])
	 */
    @Override
    protected String getDatabaseName(Object[] sourceEntries) {
        return ExceptionLogUtilities.getDBName((EventExceptionLogEntry) sourceEntries[0]);
    }
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getSecondObjectName(java.lang.Object[])
	 */
	@Override
	protected String getSecondObjectName(Object[] sourceEntries) {
		return this.getSecondObjectName((EventExceptionLogEntry) sourceEntries[0]);
	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getMemberName(java.lang.Object[])
	 */
    @Override
    protected String getMemberName(Object[] sourceEntries) {
        
        String ret = null;
        EventExceptionLogEntry eele = (EventExceptionLogEntry)sourceEntries[0];
        
        // is the partition id available
        if (eele.getPartitionId() != null){
            
            // A partition id takes precedence over the subsystem member name. For example,
            // partition id 3 gives "PART3". If neither is available, null is returned.
            ret = "PART" + eele.getPartitionId();
            
        } else {
    
            Subsystem sys = ((EventExceptionLogEntry) sourceEntries[0]).getSubsystem();
            if (sys != null && sys.getMemberName() != null) {
                ret = sys.getMemberName();
            }
        }
        
        return ret;
    }
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getSeverityIcon(java.lang.Object[])
	 */
	@Override
	protected Icon getSeverityIcon(Object[] sourceEntries) {
		// Event entries have no severity levels, so every row shows the info icon.
		return Icons.INFO_ICON;

	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getSeverityName(java.lang.Object[])
	 */
	@Override
	protected String getSeverityName(Object[] sourceEntries) {
		return (AccessibilityHelper.getTranslatedAccString("EXC_SEV_EVENT"));  //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see ExceptionLogTableModel#getSubsystem(java.lang.Object[])
	 */
	@Override
	protected Subsystem getSubsystem(Object[] sourceEntries) {
		return ((EventExceptionLogEntry) sourceEntries[0]).getSubsystem();
	}
	
	/**
	 * Constructs an unique key from the specified event log entry.
	 *  
	 * @param entry the entry which the key should be created from
	 * @return the created key
	 */
	private String createKey(EventExceptionLogEntry entry) {
		// The parts are joined without separators. A missing database name becomes "N/P" so that
		// the text "null" never enters the key. Entries that differ in any of these parts stay
		// separate rows.
		StringBuffer key = new StringBuffer();
		// subsystem
		key.append(entry.getSubsystem().getLogicName());
		// database
        String dbName = ExceptionLogUtilities.getDBName(entry);
        if (dbName == null) {
            dbName = "N/P";
        }
        key.append(dbName);
		// event name
		key.append(entry.getEventName());
		// object name
		key.append(this.getObjectName(entry));
		// second object name
		key.append(this.getSecondObjectName(entry));
		//specific information
		key.append(entry.getSpecificInformation());
        // partition id
		if (entry.getPartitionId() != null) {
			// The partition id is appended only when present, so partitioned and non-partitioned
			// entries get different keys.
			key.append(entry.getPartitionId());
		}
		
		return key.toString();
	}
	
	/**
	 * Returns the object name of the specified event log entry.
	 * <p>
	 * The precedence is as follows:
		 * <ol>
		 * 	<li>database name
		 * 	<li>member name
		 * 	<li>logic name of the subsystem
		 * 	<li>"N/P"
		 * </ol>
	 * 
	 * @param entry the entry to get the object name from
	 * @return the determined object name
	 */
	private String getObjectName(EventExceptionLogEntry entry) {
		
		String ret = null;
		
		ret = ExceptionLogUtilities.getDBName(entry);
		
		// An empty string counts as missing, the same as null, at every step of this fallback
		// chain.
		if (ret == null || ret.length() == 0) {
		    // The subsystem must be non-null here, otherwise this throws NullPointerException.
		    ret = entry.getSubsystem().getMemberName();
		}
	  
		if (ret == null || ret.length() == 0) {
		    ret = entry.getSubsystem().getLogicName();
		}
		
		if (ret == null || ret.length() == 0) {
		    ret = "N/P";
		}
		
		return ret;
	}
	
	/**
	 * Returns the second object name of the specified event log entry,
	 * which is its specific information.
	 * 
	 * @param entry the entry to get the object name from
	 * @return the determined object name
	 */
	private String getSecondObjectName(EventExceptionLogEntry entry) {
		
		// return the specific information
	    return entry.getSpecificInformation();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int col) {
		
		String name = super.getColumnName(col);

		// column 3 shows the specific information
		if (col == 3) {
		     // Only the header of column 3 is replaced; every other column keeps the header from
		     // the superclass.
		     name = RESNLB1.getString("Specific_Information");
		}
		
		return name;
	}
}
