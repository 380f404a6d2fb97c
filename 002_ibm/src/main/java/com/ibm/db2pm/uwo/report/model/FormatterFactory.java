package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This Factory uses the current block position in the datasource and generates
 * the segment formatter for this position.
 * <br><br>
 * 
 * Usage: <br>
 * Get the next BlockFormatter from the factory, 
 * a BlockFormatter takes responsibility for one UWO segment.<br>
 * -> then call the processBlock method for this BlockFormatter
 * and finish the HTML Output
 */
public class FormatterFactory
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

	private static final String CLASSNAME = "com.ibm.db2pm.uwo.report.model.FormatterFactory";
	private static final String PART_NR_COL_NAME = "MEMBER_ID";
	private static final String TO_COL_NAME      = "INTERVAL_TO";

	/**
	 * Creates a Segment Formatter object for the next block of the datasource
	 * and the configuration.
	 */
	public static BlockFormatter getFormatter(
	  ReportDataSource     datasource,
		Report.Configuration config,
		HTMLwriter           writer,
		java.io.File output) 
	throws DBE_Exception
	{
    /*
     * Get the next block to be processed and create the corresponding output
     * block formatter.
     * 
     * There are 4 different block types, each one needs a different
     * formatter type:
     * 
     * DATA
     * DYN_DATA
     * RHEADER
     * DYN_HEADER 
     */ 
    
	  CONF_ReportBlock block = datasource.nextBlock();
    
    // datasource.nextBlock() has already advanced the datasource position. Block types are
    // compared exactly and case sensitively. An unknown type is traced and then throws
    // IllegalArgumentException.
    BlockFormatter formatter = null;
    
    if (block.getBlockType().equals("DATA"))
      {
        formatter = makeStaticBlockFormatter(
          datasource,
          config,
          writer,
          output,
          block
        );
      }
    else
      {
        // A DYN_HEADER may also consume the DYN_DATA blocks that follow it, see
        // makeCombinedFormatter.
        if (block.getBlockType().equals("DYN_HEADER"))
          {
            formatter = makeCombinedFormatter(
              datasource,
              config,
              writer,
              output,
              block
            );
          }
        else
          {
            if (block.getBlockType().equals("DYN_DATA"))
              {
                formatter = makeDynamicDataFormatter(
                  datasource,
                  config,
                  writer,
                  output,
                  block
                );
              }
            else
              {
                if (block.getBlockType().equals("RHEADER"))
                  {
                    formatter = makeReportHeaderFormatter(
                      datasource,
                      config,
                      writer,
                      output,
                      block
                    );
                  }
                else
                  {
                    datasource.getTrace().printTraceLog(
                      com.ibm.db2pm.server.base.TraceRouter2.PWH,
                      CLASSNAME+".getFormatter(): Unknown blocktype:: "+block.getBlockType()
                    );
                    throw new IllegalArgumentException("Unknown blocktype");
                  }
              }
          }
      }
    // Every formatter type gets the report type, partitions and column exclusions here, after it
    // is built.
    setupFormatter(config, formatter);
    

		return formatter;
	}
	
	/**
	 * Setups up the passed formatter with the necessary information.
	 * 
	 * 
	 * @param config Configuration of the output.
	 * @param formatter ReportFormatter to setup.
	 */
	private static void setupFormatter(
    Report.Configuration config,
    BlockFormatter formatter)
	  {
      // SUMMARY maps to type 3, which DataBlockFormatter uses to print one collected row per
      // member, and INTERVAL_TO is hidden. Every other report type maps to 4.
      if (config.getReportType().equals("SUMMARY"))
        {
          formatter.setType(3);
          Vector excludeIntervalTo = new Vector();
          excludeIntervalTo.add(TO_COL_NAME);
          formatter.addExcludeColumns(excludeIntervalTo);
        }
      else
        {
          formatter.setType(4);
        }
      
      // Scope 'D' passes the configured partitions on. 'G' uses the partition string "-2" and
      // hides MEMBER_ID. Any other scope leaves partitions unset.
      if (config.getScope().charValue() == 'D')
        {            
          formatter.setPartitions(config.getPartitions());
        }
      else if (config.getScope().charValue() == 'G')
        {
          formatter.setPartitions(Integer.toString(-2));
          Vector excludeMemberId = new Vector();
          excludeMemberId.add(PART_NR_COL_NAME);
          formatter.addExcludeColumns(excludeMemberId);
        }
	  }
	
	/**
	 * @return ReportHeaderFormatter
	 */
	private static ReportHeaderFormatter makeReportHeaderFormatter(
    ReportDataSource datasource,
    Report.Configuration config,
    HTMLwriter writer,
    java.io.File output,
    CONF_ReportBlock block)
  throws DBE_Exception
	  {
      ReportHeaderFormatter formatter = new ReportHeaderFormatter(
          datasource, 
          writer,
          output,
          block,
          -1,
          config.getIntervalFrom(),
          config.getIntervalTo());
    
      // A report header has no loop columns.
      formatter.setupFormatter(null);
      return formatter;
	  }

	/**
	 * @return BlockFormatter
	 */
	private static BlockFormatter makeDynamicDataFormatter(
    ReportDataSource datasource,
    Report.Configuration config,
    HTMLwriter writer,
    java.io.File output,
    CONF_ReportBlock block)
  throws DBE_Exception
	  {
      BlockFormatter formatter;
      formatter = 
        new DataBlockFormatter(
          datasource,
          writer,
          output,
          block,
          -1,
          config.getIntervalFrom(),
          config.getIntervalTo());
      
      String loopColStr = block.getLoopColumns();
      // Loop columns are comma separated. Empty tokens are skipped and spaces are kept, e.g.
      // "A,,B" gives [A, B] and "A, B" gives [A, " B"].
      StringTokenizer tokenizer = new StringTokenizer(loopColStr, ",");
      Vector loops = new Vector();
      while(tokenizer.hasMoreTokens())
        {
          String cur = tokenizer.nextToken();
          loops.addElement(cur);
        }
      formatter.setupFormatter(loops);
      return formatter;
	  }

	/**
	 * @return BlockFormatter
	 */
	private static BlockFormatter makeCombinedFormatter(
    ReportDataSource datasource,
    Report.Configuration config,
    HTMLwriter writer,
    java.io.File output,
    CONF_ReportBlock block)
  throws DBE_Exception
	  {
      BlockFormatter formatter;
      // Without a following block, the header is formatted alone.
      if (!datasource.hasNextBlock())
        {
          //no dyn data blocks follow so just take the header block
          formatter = new HeaderBlockFormatter(
              datasource, 
              writer,
              output,
              block,
              -1,
              config.getIntervalFrom(),
              config.getIntervalTo());
        }
      else
        {
          //look if 1 or 2 data blocks follow us
          Vector blocks = new Vector(1,1);
          CONF_ReportBlock block2 = datasource.nextBlock();
          // Looks ahead for up to two DYN_DATA blocks that belong to this header.
          if (block2 != null && block2.getBlockType().equals("DYN_DATA"))
            {
              blocks.add(block2);
              if (datasource.hasNextBlock())
                {
                  block2 = datasource.nextBlock();
                  if (block2!=null)
                    {
                      if (block2.getBlockType().equals("DYN_DATA"))
                        {
                          blocks.add(block2);
                        }
                      else
                        {
                          // Steps back so the next getFormatter call processes this non-DYN_DATA
                          // block.
                          datasource.previousBlock();
                        }
                    }
                }
                formatter = new CombinedBlockFormatter(
                  datasource, 
                  writer,
                  output,
                  block,
                  blocks,
                  -1,
                  config.getIntervalFrom(),
                  config.getIntervalTo());
            }
          else
            {
              // The block after the header is not DYN_DATA, so the position is restored and the
              // header stands alone.
              datasource.previousBlock();
              formatter = new HeaderBlockFormatter(
                datasource, 
                writer,
                output,
                block,
                -1,
                config.getIntervalFrom(),
                config.getIntervalTo());
            }
        }
      formatter.setupFormatter(null);
      return formatter;
	  }
    
	/**
   * This method is used for a static data block.
	 * 
	 * @param datasource Reportdatasource with the data to process.
	 * @param config ReportConfiguration of the report to generate.
	 * @param writer Writer to write the Block.
	 * @param output File to write to.
	 * @param block CONF_ReportBlock to process
	 * 
	 * @return DataBlockFormatter
	 */
	private static DataBlockFormatter makeStaticBlockFormatter(
    ReportDataSource datasource,
    Report.Configuration     config,
    HTMLwriter     writer,
    java.io.File            output,
    CONF_ReportBlock        block)
	  throws DBE_Exception
	  {
      // A static data block has no loop columns.
      DataBlockFormatter formatter;
      formatter = 
        new DataBlockFormatter(
          datasource,
          writer,
          output,
          block,
          -1,
          config.getIntervalFrom(),
          config.getIntervalTo());
      formatter.setupFormatter(null);
      return formatter;
	  }
}
