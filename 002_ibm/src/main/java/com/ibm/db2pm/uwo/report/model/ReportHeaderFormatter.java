/*
 * Writes the header block of an HTML report from one row of the block's query, with a fallback
 * header when that query finds no data. processBlock() first lets initResultSetAndPartitions()
 * build a single-row result set and its metadata. It then reads the first row and writes one
 * header line per configured field. After those lines come the reported partitions, which are left
 * out for the OS category, and the reporting interval. When the query finds no row or fails to
 * fetch one, printNoDataFor() writes a marker, the partitions and the interval instead. The result
 * set is closed on the normal path and on the no-data paths.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;

import java.io.File;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

public class ReportHeaderFormatter extends BlockFormatter
{
   /**
    * Used only by printNoDataFor(), where a partition string of "-2" is shown as "-2 (Global
    * scope) "; the normal header shows GLOBAL_STRING instead.
    */
   private final static String GLOBAL_PARTITION_EXPLANATION = " (Global scope) ";
   private final static String GLOBAL_STRING = "GLOBAL";

   ReportHeaderFormatter(ReportDataSource m, HTMLwriter w, File file, CONF_ReportBlock block, int llid, String from, String to)
   {
      super(m, w, file, block, llid, from, to);
   }


   /**
    * Creates the Report Header
    *
    * @throws DBE_Exception
    */
   @Override
   public final void processBlock() throws DBE_Exception
   {
      if (getModel().getTrace().isTraceOn())
      {
         getModel().getTrace().printTrace(TraceRouter2.PWH,
                                          5,
                                          getClass().getName() + ".processBlock(): " +
                                          "Processing a report header. " +
                                          getBlock().toString());
      }

      // Must run before getResultSet() is used below, because it is what fills the result set and
      // the metadata.
      initResultSetAndPartitions();

      @SuppressWarnings("unchecked")
      Vector<CONF_ReportField> fields = getBlock().getReportFields();
      int i = 0;

      try
      {
         // Only the first row is read. An empty result writes the no-data header, closes the
         // result set and returns without throwing.
         if (!getResultSet().next())
         {
            setNoDataAtAll(true);

            StringBuffer msg = new StringBuffer();
            msg.append("No data found during creation of report header for interval: ");
            msg.append(getFrom());
            msg.append(" -- ");
            msg.append(getTo());
            msg.append(" and partitions: ");
            msg.append(getPartitionsAsString());
            // This message goes only to the trace; the visible report output comes from
            // printNoDataFor().
            msg.append("Check if interval and partitions are valid.");
            
            if (getModel().getTrace().isTraceOn())
            {
               getModel().getTrace().printTrace(TraceRouter2.PWH,
                                                5,
                                                getClass().getName() + ".processBlock(): " +
                                                "Processing a report header. " +
                                                msg.toString());
            }
            
            printNoDataFor();
            getQuery().closeResultSet(getBlock());
            
            
            return;
         }
      }
      catch (SQLException sqle)
      {
         // On a fetch failure the no-data header is still written and the result set is closed
         // before the wrapped exception leaves the method.
         printNoDataFor();
         getQuery().closeResultSet(getBlock());
         throw new DBE_Exception(sqle, sqle.getMessage());
      }

      printHeader(getBlock());
      getWriter().beginHeader();

      try
      {
         while (i < fields.size())
         {
            CONF_ReportField f = fields.elementAt(i);

            // An empty title falls back to the field description.
            String title = (f.getTitle().length() == 0) ? f.getDescription()
                          : f.getTitle();
            // Field i is read from column i + 1 because JDBC columns start at 1, so the configured
            // field order must match the query's column order.
            getWriter().addHeader(title, getResultSet().getString(i + 1));
            ++i;
         }
      }
      catch (SQLException sqle)
      {
         // end header table properly
         getWriter().endHeader();
         // The header table is closed and a rule is printed so the HTML stays well formed before
         // the wrapped exception is thrown.
         getWriter().printRule();
         throw new DBE_Exception(sqle, sqle.getMessage());
      }

      // the reported partition row is not shown for the "OS" category
      if (!"OS".equals(this.model.getReportConfiguration().getCategory()))
      {
    	  // get partitions
    	  if (this.getPartitionsAsString().trim().equals("-2")) 
    	  {
    		  // output reported global partition
    		  getWriter().addHeader("Reported Partitions", GLOBAL_STRING);
    	  } 
    	  else 
    	  {
    		  getWriter().addHeader("Reported Partitions", getPartitionsAsString());
    	  }  
      }
      
      // print interval
      getWriter().addHeader("Reporting Interval From", getFrom());
      getWriter().addHeader("Reporting Interval To", getTo());

      // Closes the table opened by beginHeader(); the partition and interval rows must be added
      // before this call.
      getWriter().endHeader();

      getWriter().printLineFeed();
      getWriter().printRule_2();

      // close result set
      getQuery().closeResultSet(getBlock());
   }


   // prints the "no data found" header with partitions and interval
   private void printNoDataFor()
   {
      // output marker first
      getWriter().beginHeader();
      // Unlike processBlock(), no field rows are written here, only the marker, the partitions and
      // the interval.
      getWriter().printNoDataFound();
      
      // get partitions
      if (this.getPartitionsAsString().trim().equals("-2")) 
      {
    	  // output reported global partition
    	  getWriter().addHeader("Reported Partitions", this.getPartitionsAsString() + GLOBAL_PARTITION_EXPLANATION);
      } 
      else 
      {
    	  getWriter().addHeader("Reported Partitions", this.getPartitionsAsString());
      }  
      
      // print interval properly
      getWriter().addHeader("Reporting Interval From", getFrom());
      getWriter().addHeader("Reporting Interval To", getTo());
      
      getWriter().endHeader();
      getWriter().printRule();
   }


   /**
    * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#setupFormatter(Collection<String>)
    */
   @Override void setupFormatter(Collection<String> fieldsToExclude)
   {
      // Nothing to prepare: the header writes every configured field, so the exclusion list is
      // ignored.
      return;
   }


   @Override
   void initResultSetAndPartitions() throws DBE_Exception
   {
      // The query is keyed only by the end of the interval, getTo(); getFrom() is used for display
      // alone.
      getQuery().createSingleRowResultSet(getBlock(), getTo());
      setResultSet(getQuery().getResultSet());
      setResultSetMetaData(getQuery().getMetaData());
   }

}
