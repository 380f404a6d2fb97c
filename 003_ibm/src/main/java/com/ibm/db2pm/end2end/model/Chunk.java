package com.ibm.db2pm.end2end.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.NoSuchElementException;

//--------------------------------------------------------------- <p>
/**
 * a chunk definition denotes a window within a list of query result
 * rows definitely loaded by invoking the next method on a result set.
 */
//-----------------------------------------------------------------------------
public class Chunk implements Iterator<Chunk>{

  /**
   * One Chunk object is reused as a sliding window: next() moves it forward, while the result set,
   * statement and connection stay cached on it. overallResults is null until the first setResult
   * and again after close().
   */
  private Integer minimumId;
  private Integer size;
  private Integer overallResults;
  
  private ResultSet resultSet;
  private Statement statement;
  private Connection connection;

  /**
   * Creates a chunk with the given minimum id and size.
   */
  public Chunk(Integer minimumId, Integer size) {
    this.setMinimumId(minimumId);
    this.setSize(size);
  }

  /**
   * Moves this chunk to the window subsequent to it within
   * the list of total results and returns it.
   * <p>
   * The chunk keeps sharing its result set, so it must not be
   * closed after usage of a single window.
   */
  public final Chunk next() {
    // On exhaustion only the result set and statement are closed; the connection stays open until
    // close().
    if(!hasNext()){
      closeResultSet();
      NoSuchElementException nse = new NoSuchElementException("no more chunks are available.");
      TraceRouter.printStackTrace(4194304,nse);
      throw nse;
    }else{
      // Example: minimumId 1, size 50, 120 rows. The window moves to 51 and then 101; after that,
      // 151 > 120 makes hasNext false.
      this.setMinimumId(Integer.valueOf(minimumId.intValue() + size.intValue()));
      return this;
    }
  }


  /**
   * Returns the id of the last worload cluster which is included by this chunk.
   * @return the id of the last worload cluster which is included by this chunk.
   */
  public final Integer getMaximumId() {
    // Example: minimumId 101, size 50 gives 150, even when only 120 rows exist.
    return Integer.valueOf(minimumId.intValue() + size.intValue() - 1);
  }

  /**
   * Returns the number of all database records in the underlying result set this chunk wraps.
   * @return the number of all database records in the underlying result set this chunk wraps.
   */
  public Integer getOverallResults() {
    return this.overallResults;
  }

  /**
   * Gets whether a further window follows this one.
   * @return whether a subsequent chunk exists
   */
  public final boolean hasNext() {
    // Throws before the first setResult and after close(), because both leave overallResults null.
    if(this.overallResults == null){
      throw new IllegalStateException("at least the first chunk must have been loaded to be able to determine whether subsequent chunks exist.");
    }
    if(this.overallResults != null
        && (long) minimumId.intValue() + size.intValue() <= overallResults.intValue()){
      return true;
    }else{
      return false;
    }
  }

  /**
   * Sets the minimum id.
   * @param id
   */
  public void setMinimumId(Integer id) {
    if(id == null) throw new IllegalArgumentException("Minimum id must not be null.");
    this.minimumId = id;
  }

  /**
   * Sets the chunk size; <code>null</code> means all data at once.
   * @param size
   */
  public void setSize(Integer size) {
    if(size == null){
      // Integer.MAX_VALUE is the marker loadsAllDataAtOnce tests, so an explicit size of MAX_VALUE
      // means the same as null.
      this.size = Integer.valueOf(Integer.MAX_VALUE);
    }else{
      if(size.intValue() < 1){
        throw new IllegalArgumentException("invalid chunk size: " +
            size + ". chunk size must be greater than 0.");
      }
      this.size = size;
    }
  }

  /**
   * Marks this chunk as having no results.
   */
  public void setNoResults() {
    // With a minimum id of at least 1, hasNext is false and isEmpty is true.
    this.overallResults = Integer.valueOf(0);
  }

  /**
   * (to String)
   * @return a string representation of this chunk.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append('[');
    buf.append(getMinimumId());
    buf.append(',');
    buf.append(getMaximumId());
    buf.append(',');
    buf.append(getOverallResults());
    buf.append(']');
    return buf.toString();
  }

  /**
   * Gets whether this chunk lies beyond the available results or there are none.
   * @return whether this chunk is empty
   */
  public boolean isEmpty() {
    // False while overallResults is unknown. Example: 120 rows and minimumId 121 is empty.
    if(this.overallResults != null
      && (getMinimumId().intValue() > this.overallResults.intValue() || this.overallResults.intValue() == 0)){
      return true;
    }else{
      return false;
    }
  }

  /**
   * Gets whether this chunk will load all data available from
   * database at once, or whether this instance represents only
   * a "window" definition an no data is actually loaded at moment.
   * @return whether this chunk will load all data available from
   * database at once.
   */
  public boolean loadsAllDataAtOnce() {
    if(this.size.intValue() == Integer.MAX_VALUE){
      return true;
    }else{
      return false;
    }
  }

  /**
   * Sets the result set loaded for this chunk.<p>
   * The statement being processed for providing that result set also has to be
   * supplied for being able to release all resources used by the result set when
   * all data has been fetched.
   * @param resultSet a result set positioned before the row with number <code>minimumId</code> and having
   *  <code>size</code> more rows available.
   * @param statement the statement instance having been used to retrieve <code>resultSet</code>.
   * @param connection the connection the statement runs on.
   */
  public final void setResult(ResultSet resultSet, Statement statement, Connection connection){
    try{
      
      // validate arguments
      if(resultSet == null || statement == null){
        throw new IllegalArgumentException("result set and statement must not be null.");
      }
      // Scrolling is required because last() and absolute() are used below.
      if(resultSet.getType() != ResultSet.TYPE_SCROLL_INSENSITIVE &&
         resultSet.getType() != ResultSet.TYPE_SCROLL_SENSITIVE){
        throw new IllegalArgumentException("result set must be scrollable.");
      }
      if (!JDBCUtilities.isConnectionAlive(connection)) {
        throw new IllegalArgumentException("connection must not be closed.");
      }
      
      // When all data is loaded at once, the resources are not cached, so getResultSet returns
      // null and closing stays with the caller.
      if (!loadsAllDataAtOnce()) {
        TraceRouter.println(TraceRouter.ENDTOEND,TraceRouter.DETAILED,"Setting cached database resources on chunk definition. connection: " + 
                connection + " statement: " + statement + " result set: " + resultSet);
        this.resultSet = resultSet;
        this.statement = statement;
        this.connection = connection;
      }
      
      // overall results is determined when loading first chunk
      if(overallResults == null){
        // The count is taken only once from the first result set; later calls keep it. last() is
        // false for an empty set, giving 0.
        boolean rowExists = resultSet.last();
        if(rowExists) this.overallResults = Integer.valueOf(resultSet.getRow());
        else this.overallResults = Integer.valueOf(0);
      }
      
      // provide result set cursor position at row
      // before first of points to be visualized.

      // new chunk is valid if it points to rows within
      // the result set.
      // If minimum ID is greater than result count, no rows
      // are available via this result set.
      
      if(this.getMinimumId().intValue() <= overallResults.intValue()){
        // the -1 is required by the operation performed to load chunks
        assert(getMinimumId().intValue() - 1 >= 0);
        // absolute(0) places the cursor before the first row. For minimumId 51 the cursor sits on
        // row 50, so the next next() reads row 51.
        resultSet.absolute(getMinimumId().intValue() - 1);
      }
    }catch(SQLException sqle){
      TraceRouter.println(TraceRouter.ENDTOEND,TraceRouter.ERROR,"could not get type of result set for chunk-wise retrieval");
      TraceRouter.printStackTrace(TraceRouter.ENDTOEND,TraceRouter.ERROR,sqle);
      // Any SQL failure also closes the connection and resets the count, so a later hasNext throws
      // IllegalStateException.
      close();
    }
  }

  /**
   * Gets the result set associated with this chunk definition.<p>
   * The result set will be loaded and provides data as soon as at least the first
   * chunk was requested.
   * <p>A result set object returned via this method must be closed by invoking close(),
   * after it is no longer needed. <b>Caution: This must only be done on the initial
   * chunk, additional chunks loaded via the same result set instance must <b>not</b>
   * be closed after use.</b>
   * @return the cached result set positioned before the first row of this chunk,
   * or <code>null</code> if no result set is cached.
   */
  public ResultSet getResultSet(){
    if(this.resultSet != null){
      try{
        // database result set row numbering starts with 1. Hence, the initial position of the cursor is 0

        assert(getMinimumId().intValue() - 1 >= 0);
        // Repositions on each call, so every window reads from its own first row even though the
        // result set is shared.
        this.resultSet.absolute(getMinimumId().intValue() - 1);
      }catch(SQLException sqle){
        TraceRouter.println(TraceRouter.ENDTOEND,TraceRouter.ERROR,"could not set result set cursor position for chunk-wise retrieval");
        TraceRouter.printStackTrace(TraceRouter.ENDTOEND,TraceRouter.ERROR,sqle);
        close();
      }//catch
    }//if
    TraceRouter.println(TraceRouter.ENDTOEND,TraceRouter.DETAILED,"returning cached result set of this chunk definition for chunk wise retrieval. Result set: " + this.resultSet);
    return this.resultSet;
  }

  /**
   * Gets the statement context for the result set of this chunk.<p>
   * May be used to obtain the connection instance the statement operates on.
   * @return the statement this result set of this chunk has been created for.
   */
  public Statement getStatement(){
    return this.statement;
  }
  
  /**
   * Gets connection instance this chunk is running on.<p>
   * @return connection
   */
  public Connection getConnection() {
    return this.connection;
  }

  /**
   * Returns the id of the first worload cluster which is included by this chunk.
   * @return the id of the first worload cluster which is included by this chunk.
   */
  public final Integer getMinimumId() {
    // Ids below 1 are read as 1, which keeps absolute() at 0 or above.
    return Math.max(1, minimumId.intValue());
  }


  /**
   * Returns the number of records included in this chunk.
   * @return the number of records included in this chunk.
   */
  public final Integer getSize() {
    return this.size;
  }

  /**
   * Closes the embedded result set.<p>
   * May be invoked to force release of resources after the chunk data
   * has been finished.
   */
  public final void closeResultSet() {
    TraceRouter.println(TraceRouter.ENDTOEND,TraceRouter.DETAILED,"Freeing cached database resources for chunk definition. " +
        "Result set: " + this.resultSet + " statement: " + this.statement);
    // Closing the statement after the result set; both references are cleared, so calling this
    // twice only closes null objects.
    JDBCUtilities.closeSQLObjectSafely(this.resultSet);
    JDBCUtilities.closeSQLObjectSafely(this.statement);
    this.resultSet = null;
    this.statement = null;
  }


  /**
   * Closes the embedded result set and connection.<p>
   * May be invoked to force release of resources after the chunk data
   * has been finished.
   */
  public final void close() {
    closeResultSet();
    TraceRouter.println(TraceRouter.ENDTOEND,TraceRouter.DETAILED,"Freeing cached database resources for chunk definition." +
        " Connection: " + this.connection);
    JDBCUtilities.closeSQLObjectSafely(this.connection);
    this.connection = null;
    // Resetting the count makes hasNext throw until a new result set is supplied.
    this.overallResults = null;
  }

  /**
   * @see java.util.Iterator#remove()
   * @throws UnsupportedOperationException every time.
   */
  public void remove() {
    throw new UnsupportedOperationException("method remove is not supported for chunk");
  }

}
