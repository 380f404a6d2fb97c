package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

/**
 * Represent a table row of the statements table.
 */
class StmtsTableRow implements Comparable {

	/** The rows TIMESTAMP counter. */
	private TODCounter mTimestamp = null;
	
	/** The statement text taken from the connection or the statement counter table. */
	private String mStmt = null;

	/**
	 * If not null a counter table that belongs to a connection.
	 */
	private CounterTable mConnCT = null;
	
	/** If not null a counter table that belongs to a statement.*/
	private CounterTable mStmtCT = null;
	
	/**
	 * If not null a counter table that belongs to a lock.
	 */
	private CounterTable mLockCT = null;
	
	/** Statement column index, -1 if not set. */
	private int mStmtCol = -1;
	
	/**
	 * Lock holder column index, -1 if not set.
	 */
	private int mHolderCol = -1;
	
	/**
	 * Constructor.
	 * 
	 * @param timestamp The timestamp. 
	 * @param connCT If not null a counter table that belongs to a connection.
	 * @param stmtCT If not null a counter table that belongs to a statement.  
	 * @param lockCT If not null a counter table that belongs to a lock.
	 * @param stmtCol Statement column index, -1 if not set.
	 * @param holderCol Lock holder column index, -1 if not set.  
	 */
	StmtsTableRow (TODCounter timestamp, CounterTable connCT, CounterTable stmtCT, CounterTable lockCT,
			int stmtCol, int holderCol) {
		// Rows compare their timestamp and counter tables by identity, so the same instances must
		// be passed for rows meant to be equal.
		mTimestamp = timestamp;
		mConnCT = connCT;
		mStmtCT = stmtCT;
		mLockCT = lockCT;
		mStmtCol = stmtCol;
		mHolderCol = holderCol;
		// The connection table's STMT_TEXT wins over the statement table's. The counter must be a
		// StringCounter. With both tables null, the text stays null.
		if (connCT != null) {
			mStmt = ((StringCounter) connCT.getCounterWithName ("STMT_TEXT")).getValue ();
		} else if (stmtCT != null) {
			mStmt = ((StringCounter) stmtCT.getCounterWithName ("STMT_TEXT")).getValue ();
		}
	}

	/**
	 * Returns if this row and the provided one are equal.
	 * 
	 * @param obj The row to compare to.
	 * @return True if the timestamp and counter tables are the same instances and the column indexes
	 *         are equal.
	 */
	@Override
	public boolean equals (Object obj) {
    	if (obj instanceof StmtsTableRow) {
			StmtsTableRow cmp = (StmtsTableRow) obj;
    		if (   mTimestamp == cmp.mTimestamp
    			&& mConnCT == cmp.mConnCT
    			&& mStmtCT == cmp.mStmtCT
    			&& mLockCT == cmp.mLockCT
    			&& mStmtCol == cmp.mStmtCol
    			&& mHolderCol == cmp.mHolderCol) {
    			return true;
    		}
    	}
    	return false;
	}

	/**
	 * Compares this row with the provided one: by timestamp first, then rows with a connection
	 * counter table come after rows without, then by descending statement column, and finally
	 * by the statement history id.
	 * 
	 * @param o The row to compare to.
	 * @return The comparison result.
	 */
	public int compareTo (Object o) {
		int ret = 0;
		
        // Null or any other type throws rather than returning an order.
        if (!(o instanceof StmtsTableRow))
            throw new IllegalArgumentException();
        
        StmtsTableRow cmp = (StmtsTableRow) o;
        
        // Equal rows return 0 without looking at any counters.
        if (!this.equals (cmp)) {
            ret = mTimestamp.compareTo (cmp.mTimestamp);
            if (ret == 0) {
            	if (mConnCT != null) {
            		if (cmp.mConnCT == null) {
            			ret = 1;
            		} else {
            			// Descending statement column, e.g. this 3 and cmp 1 gives 1 - 3 = -2, so
            			// column 3 sorts first.
            			ret = cmp.mStmtCol - mStmtCol;
            		}
            	} else if (cmp.mConnCT != null) {
        			ret = -1;
            	} else if ((ret = cmp.mStmtCol - mStmtCol) == 0) {
                	// Reached only when neither row has a connection table and the columns are
                	// equal. Both rows then need a statement table with STMT_HISTORY_ID.
                	Counter stmtHistID = mStmtCT.getCounterWithName ("STMT_HISTORY_ID");
                    Counter cmpStmtHistID = cmp.mStmtCT.getCounterWithName ("STMT_HISTORY_ID");
                    ret = stmtHistID.compareTo (cmpStmtHistID);
            	}
            }
        }
        
		return ret;
	}
	
	/**
	 * Returns the connection counter table.
	 * 
	 * @return If not null a counter table that belongs to a connection.
	 */
	public CounterTable getConnCT () {
		return mConnCT;
	}
	
	/**
	 * -1 when no lock holder column was given.
	 */
	public int getHolderCol () {
		return mHolderCol;
	}
	
	/**
	 * Returns the lock counter table.
	 * 
	 * @return If not null a counter table that belongs to a lock. 
	 */
	public CounterTable getLockCT () {
		return mLockCT;
	}

	/**
	 * Returns the statement column index.  
	 * 
	 * @return The column index.
	 */
	public int getStmtCol () {
		return mStmtCol;
	}

	/**
	 * Returns the statement counter table.
	 * 
	 * @return If not null a counter table that belongs to a statement.
	 */
	public CounterTable getStmtCT () {
		return mStmtCT;
	}

	/**
	 * Returns the rows timestamp.
	 * 
	 * @return The timestamp.
	 */
	public TODCounter getTimestamp () {
		return mTimestamp;
	}

	/**
	 * Null when the row was built without a connection or statement table.
	 */
	public String getStmt () {
		return mStmt;
	}

}
