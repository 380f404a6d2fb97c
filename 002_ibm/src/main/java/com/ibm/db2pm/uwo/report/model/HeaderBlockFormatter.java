/*
 * Prints one header block as title/value pairs taken from a single row of the block's result set.
 * processBlock sets up the result set and partitions, then prints a no-data marker or hands over
 * to printNext. printNext prints the block heading and moves the cursor forward one row unless it
 * is already on the last row. For an OS report's oscfg or cpu block with no row in the interval,
 * it runs a query for the latest row before the interval start and installs that result set. Each
 * field that is not a loop column is written as a title and value, and the cursor is then moved
 * until a loop column changes.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * <b>A segment (tab) in a R>Point Data Report: Static Data only.</b><br>
 * This class takes care of how data fields are added as titles/values combinations
 * in the output HTML. Only the current row of the result set is printed.
 */
public class HeaderBlockFormatter extends BlockFormatter
  {

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Corp\n"+
        "5724-F89\n"+
        "5724-F90\n"+
        "5655-J49\n"+
        "5655-J50\n"+
        "5697-H82\n"+
        "\n"+
        "(C) Copyright Example Corp. 1985, 2009.\n";
  
  /**
   * A segment in a static (header) data report.
   * @param ds The ReportDataSource managing this segment. 
   * @param wr The HTMLwriter printing out the segment.
   * @param configBlock CONF_ReportBlock
   */
  HeaderBlockFormatter(
    ReportDataSource ds,
    HTMLwriter wr,
    java.io.File output,
    CONF_ReportBlock configBlock,
    int llId,
    String from,
    String until)
    {
      super(ds, wr, output, configBlock, llId, from, until);
      new Vector();
    }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#processBlock()
   */
  @Override
  public final void processBlock() throws com.ibm.db2pm.pwh.db.DBE_Exception
    {
      model.getTrace().printTrace(com.ibm.db2pm.server.base.TraceRouter2.PWH, 4,
                                   this.getClass().getName() + 
                                   ".processBlock() Processing a header.");
      // Sets up the result set that hasNext() and printNext() read, so it has to run before either
      // of them.
      initResultSetAndPartitions();
      try
        {
          // An empty result prints only the no-data marker, with no block heading.
          if (!hasNext())
            {
              getWriter().printNoDataFound();
            }
          else
            {
              printNext();
            }
      }
      catch (SQLException e)
        {
          // The SQLException is wrapped in the DBE_Exception that this method declares.
          throw new DBE_Exception(e, e.getMessage());
        }
    }

  /**
   * Prints the data equivalent to the current sub block in the current 
   * delimiter set.
   */
  public void printNext() throws com.ibm.db2pm.pwh.db.DBE_Exception
    {
      model.getTrace().printTrace(com.ibm.db2pm.server.base.TraceRouter2.PWH, 4,
                                   this.getClass().getName() + 
                                   ".printNext() Processing a sub header.");
                                   
      ResultSet rs = getResultSet();
      printHeader(getBlock());

      Vector fields = getBlock().getReportFields();
      boolean data_written_out = false;
      try
        {
          // When the cursor already sits on the last row, next() is skipped and that row is
          // printed as it is.
          if (!rs.isLast())
            {
              // A false return means the interval query gave no row.
              if (!rs.next())
                {
                  // no data found for requested interval
                  // try getting the last entry before the interval
                  if (model.getReportCategory().equals("OS"))
                    {
                      if ((getBlock().getName().equals("oscfg"))
                      ||  (getBlock().getName().equals("cpu")))
                        {
                          model.getTrace().printTrace(com.ibm.db2pm.server.base.TraceRouter2.PWH, 4,
                                                      this.getClass().getName()+
                                                      "No data found for specified interval; "+
                                                      "now searching for last entry.");
      
                          // Selects every configured field's column in field order, so
                          // rs.getString(i+1) below still lines up with field i. For fields A, B
                          // and C on table T this builds " select A,B,C from SCHEMA.T where
                          // INTERVAL_TO IN (SELECT MAX(INTERVAL_TO) FROM SCHEMA.T AS Q WHERE
                          // SCHEMA.T.HOSTNAME = Q.HOSTNAME and Q.HOSTNAME = ? and Q.INTERVAL_TO <
                          // ?)".
                          StringBuffer newQuery = new StringBuffer();
                          newQuery.append(" select ");
                          for (int i=0; i < fields.size()-1; i++)
                            {
                              CONF_ReportField f = (CONF_ReportField) fields.elementAt(i);
                              newQuery.append(f.getColumn());
                              newQuery.append(",");
                            }
                          // The last field has no trailing comma, and its table alone names the
                          // FROM table. The block needs at least one field, otherwise
                          // elementAt(-1) throws.
                          CONF_ReportField f = (CONF_ReportField) fields.elementAt(fields.size()-1);
                          newQuery.append(f.getColumn());
                          newQuery.append(" from ");
                          newQuery.append(model.getCurrentPWHSchema()).append(".").append(f.getTable());
                          newQuery.append(" where ");
                          // The correlated subquery picks, for each host, the latest INTERVAL_TO
                          // that is earlier than the bound start value.
                          newQuery.append("INTERVAL_TO IN (SELECT MAX(INTERVAL_TO) FROM ");
                          newQuery.append(model.getCurrentPWHSchema()).append(".").append(f.getTable());
                          newQuery.append(" AS Q WHERE ");
                          newQuery.append(model.getCurrentPWHSchema()).append(".").append(f.getTable()); 
                          newQuery.append(".HOSTNAME = Q.HOSTNAME");
                          newQuery.append(" and ");
                          String hostName = model.getReportConfiguration().getHostName();
                          // With an empty host name the host filter is left out, so only one
                          // placeholder is bound.
                          boolean hostNameGiven = hostName.length() > 0;
                          if (hostNameGiven)
                            {
                              newQuery.append("Q.HOSTNAME = ?");
                              newQuery.append(" and ");
                            }
                          newQuery.append("Q.INTERVAL_TO < ?");
                          newQuery.append(")");
                          // The old result set is closed before the variable is pointed at the new
                          // one.
                          rs.close();
                          model.getTrace().printTrace(com.ibm.db2pm.server.base.TraceRouter2.PWH, 4,
                                                      this.getClass().getName()+newQuery);
                          // The statement is scrollable, so isLast() can be called on the
                          // replacement result set below.
                          PreparedStatement stmt = model.getConnection(1).prepareStatement(
                                           newQuery.toString(),
                                           ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                          // The index follows the placeholders: with a host name the host is bound
                          // at 1 and the start at 2, and without one the start is bound at 1.
                          int parameterIndex = 1;
                          if (hostNameGiven)
                            {
                              stmt.setString(parameterIndex++, hostName);
                            }
                          stmt.setString(parameterIndex, model.getReportConfiguration().getRcFrom());
                          if (stmt.execute())
                            {
                              rs = stmt.getResultSet();
                            }
                          // Stores the new result set and its metadata in the formatter, so later
                          // reads such as loop column monitoring see the replacement.
                          setResultSet(rs);
                          setResultSetMetaData(rs.getMetaData());
                        }
                    }
                  // second try failed too ...
                  if (!rs.isLast())
                    {
                      // If the fallback also gives no row, only the no-data marker is printed. The
                      // header was never begun, so finally does nothing.
                      if (!rs.next())
                        {
                          getWriter().printNoDataFound();
                          return;

                        }
                    }
                }
            }

          for (int i=0; i < fields.size(); i++) 
            {
              CONF_ReportField f = (CONF_ReportField) fields.elementAt(i);
              // The title is empty when getTitle() is null, the description when the title is
              // empty, and the title otherwise.
              String title = "";
              if (f.getTitle()!=null)
                if (f.getTitle().length()==0)
                  title = f.getDescription();
                else
                  title = f.getTitle();

              // Loop column values are left out of the title/value pairs.
              if (! loopColsContainKey(f.getColumn()))
                {
                  // The header section is opened only once, at the first pair, which is what
                  // data_written_out records for the finally block.
                  if (!data_written_out)
                    {
                      getWriter().beginHeader();
                      data_written_out = true;
                    }
                  getWriter().addHeader(title, rs.getString(i+1));
                  model.getTrace().printTrace(com.ibm.db2pm.server.base.TraceRouter2.PWH, 5, 
                                               this.getClass().getName()+
                                               " Array element:"+
                                               i+
                                               " String: "+
                                               rs.getString(i+1));
                }
            }

          //
          // make sure that after printing a header the loop columns pointer
          // has changed: 
          //
          while(! loopColumnsChangeAtNextElement())
            {
              // The result of next() is not checked here, and the loop stops only when
              // loopColumnsChangeAtNextElement() reports a change.
              rs.next();
            }
        }
      catch(SQLException sqle)
        {
          // The no-data marker is printed and the error logged before it is rethrown. Finally
          // still closes any header that was opened.
          getWriter().printNoDataFound();
          model.getTrace().printTraceLog(com.ibm.db2pm.server.base.TraceRouter2.PWH, 
                                          this.getClass().getName()+".processBlock(): "+
                                          sqle.getMessage());
          throw new DBE_Exception(sqle, sqle.getMessage());
        }
      finally
        {
          // endHeader() is called only when beginHeader() ran, so begin and end always pair up,
          // even on an exception.
          if (data_written_out)
            {
              getWriter().endHeader();
            }
        }
    } // eof: printNext()
  } // eof: public class HeaderBlockFormatter
