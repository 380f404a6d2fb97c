package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * <b>A segment in a R>Point Data Report: Data only.</b><br>
 * This class takes care of how data fields are added as table lines
 * in the output HTML. 
 * <br><br>
 */
public class DataBlockFormatter extends BlockFormatter
  {

    /**
     * Sentinel for "no MEMBER_ID seen yet". monitorPartition also returns it when the result set
     * has no MEMBER_ID column.
     */
    private static final int NO_PARTITION = -6;

    /**
     * 1 = data mode and 2 = summary mode. setMode accepts no other value.
     */
    private int mode = 1;
    private TableRow lastRow;
    
    /**
     * Constructor of DataBlockFormatter.
     * @param ds The ReportDataSource managing this segment. 
     * @param wr The HTMLwriter printing out the segment.
     * @param configBlock CONF_ReportBlock
     */
    public DataBlockFormatter(
      ReportDataSource ds,
      HTMLwriter wr,
      java.io.File output,
      CONF_ReportBlock configBlock,
      int llId,
      String from,
      String until)
      {
        super(ds, wr, output, configBlock, llId, from, until);
        // Collects values across several result set rows in summary mode (2) or for report type 3.
        // It lives as long as the formatter and is cleared at sub-block and member boundaries.
        lastRow = new TableRow(ds);
      }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#processBlock()
     */
    @Override
    public final void processBlock() throws com.ibm.db2pm.pwh.db.DBE_Exception
      {
        if (model.getTrace().isTraceOn(5))
          {
            model.getTrace().printTrace(
                com.ibm.db2pm.server.base.TraceRouter2.PWH, 
                5, 
                this.getClass().getName() + 
                ".processBlock() Processing a data block.");
          }
        initResultSetAndPartitions();
        try
          {
            // With no rows, the header and the no-data line are printed exactly once, and the loop
            // below is skipped.
            if (!hasNext())
              {
                printSegmentHeader();
                getWriter().printNoDataFound();
                //provides bottom rule
                getWriter().printRule();
              }
            
            // Each pass prints one sub-block, meaning the rows up to the next change of a loop
            // column.
            while(hasNext())
              {
                printSegmentHeader();
                printNext();
                //provides bottom rule
                getWriter().printRule();
              }
          }
        catch (SQLException e)
          {
            throw new DBE_Exception(e, e.getMessage());
          }
      }

    /**
     * Prints the data equivalent to the current sub block in the current 
     * delimiter set.
     * If partitionedData, it collects all of one partition.
     */
    public void printNext() throws SQLException
      {
        // Now we are in the first sub block.
        // This means data that needs to be printed out together until the
        // lowest level delimiter.
        model.getTrace().printTrace(com.ibm.db2pm.server.base.TraceRouter2.PWH, 4,
                                   getClass().getName() + 
                                   ".printNext() Processing a sub block.");
        int     currentPartition  = NO_PARTITION;
        int     lastPartition     = NO_PARTITION;
        boolean     tableHeaderDone   = false;   // First bottom level column names
        getWriter().printLineFeed();
        getWriter().beginTable();
        // Clearing here keeps collected values from the previous sub-block out of this one.
        lastRow.clearState();

        loopColumnsChangeAtNextElement();

        String thread1name = null;
        String thread2name = null;
        String comp1_2    = null;
        String comp2_2    = null;
        int row_counter = 0;

        //will be used to count number of members involved in one timestamp
        int partitionRowCounter = 1;
        // The body runs for at least one row. If the result set runs out, the table is closed and
        // the method returns without the type-3 print at the end.
        do
          {
            if (!getResultSet().next())
              {
                getWriter().printNoDataFound();
                getWriter().endTable();
                return;
              }
            // Runs before the counter update. It may print (type 3) and clear lastRow when the
            // member changes.
            currentPartition = monitorPartition(lastPartition, partitionRowCounter);
            //if the row belongs to the same MEMBER_ID as the last one
            //increase partitionRowCounter
            if (currentPartition == lastPartition)
              {
                ++partitionRowCounter;
              }
            else
              {
                partitionRowCounter = 1;
              }

            getTableRow().load(getResultSet(), getResultSetMetaData(),
                               getBlock().getReportFields());
            
            // FormatterFactory sets SUMMARY for summary reports.
            if (getMode() == 2 || getType() == SUMMARY)
              {
                //here to fill lastRow
                if ("OS".equals(getModel().getReportCategory()) && ("filesystem").equals(getBlock().getName()))
                  {
                    if (lastRow.isEmpty())
                      {
                        lastRow.add(getTableRow(),partitionRowCounter);
                        thread1name = lastRow.getRow()[0];
                        comp1_2  = lastRow.getRow()[1];
                      }
                    else
                      {
                        thread2name = getTableRow().getRow()[0];
                        comp2_2 = getTableRow().getRow()[1];
                        //if the name or the filesystem has changed, write out the lastRow
                        if (thread1name != null && comp1_2 != null
                            && (!thread1name.equals(thread2name) || !comp1_2.equals(comp2_2)))
                          {
                            printRow(lastRow,row_counter);
                          }
                        lastRow.clearState(); 
                        lastRow.add(getTableRow(),partitionRowCounter);
                        thread1name = lastRow.getRow()[0];
                        comp1_2 = lastRow.getRow()[1];
                      }
                  }
                else
                  {
                    lastRow.add(getTableRow(),partitionRowCounter);
                  }
              }
            
            // The header comes from the first loaded row of each sub-block, so rows that are later
            // excluded or collapsed still define the columns.
            if (!tableHeaderDone)
              {
                // First bottom level column names
                printTableHeader(getTableRow());
                tableHeaderDone = true;
              }
            // SUMMARY prints nothing per row; its summary is printed at member changes and after
            // the loop. Otherwise mode 1 prints each row, and mode 2 prints the running lastRow
            // after every add.
            if (getType() != SUMMARY)
              {
                // do the normal column-ordinary-data-printing
                if (getMode() == 1)
                  {
                    printRow(getTableRow(), row_counter);
                  }
                else
                  {
                    printRow(lastRow,row_counter);
                  }
              }
            lastPartition = currentPartition;
            ++row_counter;
          }
        while (!loopColumnsChangeAtNextElement());

        // Prints the summary of the last member, which no member change has flushed.
        if (getType() == SUMMARY)
        	{
        		printRow(lastRow, row_counter);
        	}
        getWriter().endTable();
        
      }    // end printNext()

    /**
     * Reads the MEMBER_ID of the current row. If the partition changed, the
     * collected row is printed in summary reports and reset.
     */
    private int monitorPartition(int lastPartition, int partitionRowCounter)
      {
        int currentPartition = NO_PARTITION;
        try
          {
            // getInt throws SQLException when the column is missing. The catch below turns that
            // into NO_PARTITION.
            currentPartition = getResultSet().getInt("MEMBER_ID");
            // The first row (lastPartition == NO_PARTITION) never triggers a flush.
            if (currentPartition != lastPartition && lastPartition != NO_PARTITION)
              {
                if (getType() == SUMMARY)
                  {
                  	printRow(lastRow);
                  }
                lastRow.clearState();
              }
          }
        catch (SQLException dbe)
          {
            //the field MEMBER_ID doesn't exist for the requested table 
          }
        return currentPartition;
      }

    /**
     * Sets the <code>mode</code> of this segment to data/summary mode.
     * Allowed values are 1 = MODE_DATA and 2 = MODE_SUMMARY
     * @param m 
     */
    public final void setMode(int m)
      {
        // Any other value throws and leaves the current mode unchanged.
        if (m == 1 || m == 2)
          {
            mode = m;
            return;
          }
        else
          {
            throw new IllegalArgumentException();
          }
      }

    /**
     * Gets the <code>mode</code> of this segment. 
     * Returns 1 = MODE_DATA or 2 = MODE_SUMMARY 
     * @return int mode of this segment
     */
    public final int getMode()
      {
        return mode;
      }

    /**
     * Prints the titles of the columns in one line followed by 
     * a line with the lower case column names.
     */
    private final void printTableHeader(TableRow tTop)
      {
        // Entries alternate as column name, title. For example {"A","Alpha","B","Beta"} gives the
        // title line Alpha | Beta and the emphasized line a | b. With an odd length the last entry
        // is dropped by the integer division.
        String [] h = tTop.getColumnsAndTitles();
        String h2 [] = null;
        String h1 [] = null;

        if (h != null)
          {
            h2 = new String[h.length/2];
            h1 = new String[h.length/2];
            for (int i = 0; i<h.length/2; i++)
              {
                h1[i] =  NLSUtilities.toLowerCase(h[2*i]);
                h2[i] = h[2*i+1];
              }
            getWriter().printTableHeaderLine(h2);
            getWriter().printEmphTableHeaderLine(h1);
          }
        return;
      }

    /**
     * Prints a single line of data of the passed table row.
     */
    private final void printRow(TableRow tableRow)
      {
        String [] row = tableRow.getRow();
        getWriter().printTableLine(row);
        return;
      }

    private final void printRow(TableRow tableRow, int rowcount)
      {
        String [] row = tableRow.getRow();
        getWriter().printTableLine(row, rowcount);
        return;
      }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#printSegmentHeader()
     */
    public void printSegmentHeader() throws SQLException
      {
        try
          {
            // With no rows left, only the block description is printed as the heading.
            if (!hasNext())
              {
                getWriter().printHeader(getBlock().getDescription(), "h4");
                return;
              }
          }
        catch(SQLException sqle)
          {
            throw new DBE_Exception(sqle, sqle.getMessage());
          }
            
        if(getLoopColumns() == null || getLoopColumns().size() == 0)
          {
            getWriter().printHeader(getBlock().getDescription(), "h4");
            return;
          }
        
        String tit = "";
        // If the first loop column holds no value yet, the monitors are advanced so they reflect
        // the current row before headings are built.
        if (getLoopColumns().get(0).getValue() == null)
          {
            loopColumnsChangeAtNextElement();
          }
        
        // print a header for the first changed loop column and all following ones
        Iterator i = getLoopColumns().iterator();
        int l = 0;
        boolean hadAChange = false;
        while (i.hasNext())
          {
            LoopColumnMonitor lm = (LoopColumnMonitor) i.next();
            // Once one loop column has changed, every following column also gets a heading, even
            // if its own value is unchanged.
            if (hadAChange == true || lm.isChanged())
              {
                hadAChange = true;
                Object val = lm.getValue();
                String descr = lm.getDescription();
                tit = descr+": "+val;
                switch (l)
                  {
                    case 0:
                      break;
                    case 1:
                      tit = "- " + tit;
                      break;
                    case 2:
                      tit = "-- " + tit;
                      break;
                    case 3:
                      tit = "--- " + tit;
                      break;
                  }
                getWriter().printHeader(tit, "h4");
              }
            l++;
          }
        return;
      }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#setExcludeColumns(java.util.Collection)
     */
    @Override
    public void setExcludeColumns(Collection<String> excludeColumns)
      {
        // Exclusions go to both rows, so lastRow prints the same columns as the current row.
        getTableRow().setExcludeColumns(excludeColumns);
        lastRow.setExcludeColumns(excludeColumns);
      }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#addExcludeColumns(java.util.Collection)
     */
    @Override
    public void addExcludeColumns(Collection<String> excludeColumns)
      {
        getTableRow().addExcludeColumns(excludeColumns);
        lastRow.addExcludeColumns(excludeColumns);
      }
    
  } // eof: public class DataBlockFormatter
