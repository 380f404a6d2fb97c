/*
 * Represents a database table as a list of row entities and runs whole-table SQL against it.
 * select runs one query, and for each result row the subclass's newTableEntity supplies a fresh
 * entity that reads its own columns; the entities collect in rows, which rows() and toString then
 * walk. drop, lock, getCount and doNotLogInitially each build their SQL text once from
 * getFullTableName and keep it in a field. They also keep the prepared statement they get back
 * until close releases it. Inserts and updates are refused, and delete removes every row through a
 * positioned cursor with periodic commits.
 */
package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 ** class DBTable - system independant abstract representation of a DB table <br>
 **/

public abstract class DBTable extends DBEntity {

	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Examplesoft Ltd. 1985, 2009.\n";

	/**
	 * Row entities filled by select; each select replaces this with a new empty vector, so earlier
	 * contents are dropped.
	 */
	protected Vector rows = null;
	/**
	 * Statements kept between calls: each is passed back into prepareStatement on the next call,
	 * and close closes them and sets them to null.
	 */
	protected java.sql.PreparedStatement preparedDrop = null;
	protected java.sql.PreparedStatement preparedLock = null;
	protected java.sql.PreparedStatement preparedCount = null;
	protected java.sql.PreparedStatement preparedNotLogged = null;

	/**
	 * SQL texts built on first use from getFullTableName and kept for the lifetime of the object.
	 */
	private String dropStatement = null;
	private String lockStatement = null;
	private String countStatement = null;
	private String notLoggedStatement = null;

    /**
     * Number of positioned deletes between commits used by delete.
     */
    public static final int  DEFAULT_COMMIT_COUNT = 100;

	/**
	 * Appended after the default SELECT in select; the empty default leaves only a trailing space.
	 */
	private String orderBy = "";	// modify with setOrderBy

/**
 * DBTable
 *
 * @param aSchemaName java.lang.String
 */
public DBTable(String aSchemaName, String aTableName) {
	super(aSchemaName, aTableName);
	// Starts with room for 64 rows and grows by 32 at a time.
	rows = new Vector(64, 32);
}

/**
 * Subclasses return a new, empty entity for one row; select fills one per result row and
 * getColumns asks one for its column map.
 */
public abstract DBEntity newTableEntity();

@Override
public void insert(Connection con) throws DBE_Exception {
	// Always fails, so single rows cannot be inserted through the table object; update below
	// behaves the same way.
	throw new DBE_Exception("Function INSERT not supported for class " + getClass().getName());
}

@Override
public void update(Connection con) throws DBE_Exception {
	throw new DBE_Exception("Function UPDATE not supported for class "	+ getClass().getName());
}

@Override
public int delete(Connection con) throws DBE_Exception {

    // FOR UPDATE makes the cursor usable for DELETE WHERE CURRENT OF, and with no WHERE clause
    // every row is visited.
    String select = "SELECT * FROM " + getFullTableName() + " FOR UPDATE";
    return( deletePositioned( con, select, DEFAULT_COMMIT_COUNT) );
}

/** Deletes the rows reached by the cursor opened with the given select.
  * For every position a DELETE WHERE CURRENT OF is executed;
  * a commit is invoked after every commitCount deletes and at the end.
  * @param con java.sql.Connection
  * @param select the SELECT ... FOR UPDATE statement that opens the cursor
  * @param commitCount after this number of deletes a commit is invoked
  * @return int the number of deleted rows 
 */
public int deletePositioned( Connection con, String select, long commitCount ) throws DBE_Exception {
    // Holds the SQL being prepared or run, so an exception's detail names the failing statement;
    // it stays null, giving an empty detail, if getAutoCommit itself fails.
    StringBuffer detail = null;
    int rowsDeleted = 0;
    int deleteCount = 0;
    // Null means the auto-commit state was never read, so the finally block leaves it alone.
    Boolean wasAutoCommit = null;
    ResultSet rs = null;
    PreparedStatement psSelect = null;
    PreparedStatement psDelete = null;
    // Fixed cursor name, set on the SELECT through setCursorName and named in the positioned
    // DELETE text.
    String cursorName = "CURDELET";
    String delete = "DELETE FROM " + getFullTableName() + " WHERE CURRENT OF " + cursorName;

    try {
        // if autocommit, turn off autocommit
        wasAutoCommit = con.getAutoCommit();
        // Auto-commit is switched off so that commits happen only at the counted points below and
        // at the end.
        if( wasAutoCommit ) {
            con.setAutoCommit( false );
        }
        // open the cursor
        detail = new StringBuffer( select );
        psSelect = con.prepareStatement( select );
        psSelect.setCursorName( cursorName );
        rs = psSelect.executeQuery();
        // delete the current row
        detail = new StringBuffer( delete );
        // The DELETE is prepared once and run again for each cursor position; each run removes the
        // row the cursor currently stands on, and the returned counts are summed.
        psDelete = con.prepareStatement( delete );
        while( rs.next() ) {
            rowsDeleted += psDelete.executeUpdate();
            deleteCount++;
            // Example: 250 rows with commitCount 100 commit after rows 100 and 200, and the final
            // commit below covers the last 50. A commitCount of 0 or less commits after every row.
            if( deleteCount >= commitCount ) {
                deleteCount = 0;
                JDBCUtilities.commit( con );
            }
        }
        JDBCUtilities.commit( con );
        return( rowsDeleted );
    }
    catch( Exception e ) {
        // Any failure, SQL or otherwise, is wrapped with the statement text held in detail.
        throw( new DBE_Exception( e, detail != null ? detail.toString() : "" ) );
    } finally {
        // Auto-commit is restored only if it was on before; exceptions while restoring or closing
        // are swallowed, so they do not replace the exception already being thrown.
        if( wasAutoCommit != null ) {
            if( wasAutoCommit.booleanValue() ) {
                try { con.setAutoCommit(true); } catch( Exception e ) {}
            }
        }
        if( psSelect != null ) {
            try { psSelect.close(); } catch( Exception e ) {}
        }
        if( psDelete != null ) {
            try { psDelete.close(); } catch( Exception e ) {}
        }
        if( rs != null ) {
            try { rs.close(); } catch( Exception e ) {}
        }
    }
}

@Override
public void select(Connection con) throws DBE_Exception {
	java.sql.ResultSet resultSet = null;
	java.sql.PreparedStatement preparedStatement = null;

	// The default query is built only while no select statement is set, so a setOrderBy after the
	// first select does not change it.
	if(getSelectStatement() == null) {
		setSelectStatement("SELECT * FROM " + getFullTableName() + " " + orderBy);
	}

	try {
		// A new vector each time, so repeated selects do not accumulate rows.
		rows = new Vector(64, 32);

		preparedStatement = prepareSelect(con);
		resultSet = preparedStatement.executeQuery();

		while (resultSet.next()) {
			selectNext(resultSet);
		}

	} catch (Exception e) {

		// A DBE_Exception from selectNext passes through unchanged; other exceptions get the SQL
		// text as detail.
		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception(e, "SQL command = \"" + getSelectStatement() + '"');

	} finally {
		try {
			if (resultSet != null) resultSet.close();
		} catch (Exception e) {
		}
	}
}

@Override
protected void selectNext(java.sql.ResultSet rs) throws DBE_Exception {

	// Each row gets its own entity, which reads its columns from the current cursor position
	// before being appended.
	DBEntity dbEntity = newTableEntity();
	dbEntity.selectNext(rs);
	rows.add(dbEntity);
}


public void drop(Connection con) throws DBE_Exception {

	if (dropStatement == null) dropStatement = "DROP TABLE " + getFullTableName();

	try {
		preparedDrop = prepareStatement(preparedDrop, dropStatement, con);
		preparedDrop.execute();
	} catch (Exception e) {
		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception(e, "SQL command = \"" + dropStatement + '"');
	}
}


public void lock(Connection con) throws DBE_Exception {

	if (lockStatement == null) lockStatement = "LOCK TABLE " + getFullTableName() + " IN EXCLUSIVE MODE";

	try {
		preparedLock = prepareStatement(preparedLock, lockStatement, con);
		preparedLock.execute();
	} catch (Exception e) {
		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception(e, "SQL command = \"" + lockStatement + '"');
	}
}


public int getCount(Connection con) throws DBE_Exception {

	int count = 0;
	ResultSet resultSet = null;

	if (countStatement == null) countStatement = "SELECT COUNT(*) FROM " + getFullTableName();

	try {
		preparedCount = prepareStatement(preparedCount, countStatement, con);
		resultSet = preparedCount.executeQuery();
		// COUNT(*) yields one row; the loop keeps the last value seen and leaves 0 if no row comes
		// back.
		while (resultSet.next()) {
			count = resultSet.getInt(1);
		}
	} catch (Exception e) {
		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception(e, "SQL command = \"" + countStatement + '"');
	} finally {
		JDBCUtilities.closeSQLObjectSafely(resultSet);
	}

	return count;
}


/**
		sets the ORDER BY clause appended to the default select
*/
public void setOrderBy(String orderBy) {
	// The text is appended verbatim after the table name, so it must contain the keywords itself,
	// e.g. "ORDER BY NAME".
	this.orderBy = orderBy;
}

public void doNotLogInitially(Connection con) throws DBE_Exception {

	if (notLoggedStatement == null) {

		notLoggedStatement = "ALTER TABLE " + getFullTableName() + " ACTIVATE NOT LOGGED INITIALLY";
	}

	try {

		preparedNotLogged = prepareStatement(preparedNotLogged, notLoggedStatement, con);
		// Run with executeUpdate because the statement returns no result set.
		preparedNotLogged.executeUpdate();

	} catch (Exception e) {

		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception(e, "SQL command = \"" + notLoggedStatement + '"');
	}
}

public Iterator rows() {
	// The iterator walks the current vector; a later select installs a new vector, so an iterator
	// taken earlier keeps walking the old rows.
	return rows.iterator();
}

@Override
public HashMap getColumns() {

	// Uses a fresh entity, so the column map is available before any select has run.
	return newTableEntity().getColumns();
}

@Override
public void close() {

	super.close();
	close(preparedDrop);
	close(preparedCount);
	close(preparedNotLogged);
	close(preparedLock);
	// Set to null after closing, so the next drop, count, lock or not-logged call passes null into
	// prepareStatement rather than a closed statement.
	preparedDrop = null;
	preparedCount = null;
	preparedNotLogged = null;
	preparedLock = null;
}

@Override
public String toString() {

	StringBuffer table = new StringBuffer();
	Iterator rowIter = null;
	DBEntity row = null;

	// rows aus der SQL select Sicht
	rowIter = rows.iterator();

	while (rowIter.hasNext()) {
		row = (DBEntity)rowIter.next();
		// Each row is preceded by NEWLINE, so non-empty output starts with a line separator, and
		// an empty table gives an empty string.
		table.append(NEWLINE + row.toString());
	}

	return table.toString();
}
}
