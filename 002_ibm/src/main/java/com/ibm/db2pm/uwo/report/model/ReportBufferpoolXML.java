package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.util.PartitionParser;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class ReportBufferpoolXML
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Example Corp. 1985, 2004.\n";

  /**
   * Constructor for the ReportBufferpoolXML object.
   * @param engine the UWO report generating engine that is invoking the creation of an instance of this class.
   */
  public ReportBufferpoolXML(ReportEngine engine) throws DBE_Exception
  {
    super();
    // Connection and trace must be set before initialize, which reaches the database through them.
    this.connection = engine.getConnection(1);
    this.reportConfiguration = engine.getReportConfiguration();
    this.fileName = new StringBuffer().append(engine.getReportPath()).append(File.separator).append(PwhUwoServer_String.getString("BUFFERPOOL_REPORT_FILENAME_G")).toString();
    reportTrace = engine.getTrace();
    template = engine.getReportConfiguration().getIdentifier();
    this.engine = engine;
    
    //create the comments for debugging the xml report
    try
    {
      text = "\r\n<!-- CATEGORY=" + reportConfiguration.getCategory() + " -->\r\n";
      text = text + ("<!-- " + "CREATION=" + reportConfiguration.getCreation() + " -->\r\n");
      text = text + ("<!-- " + "CREATOR=" + reportConfiguration.getCreator() + " -->\r\n");
      text = text + ("<!-- " + "DBINSTANCE=" + reportConfiguration.getDbInstance() + " -->\r\n");
      text = text + ("<!-- " + "DBKEY=" + reportConfiguration.getDbKey() + " -->\r\n");
      text = text + ("<!-- " + "DBNAME=" + reportConfiguration.getDbName() + " -->\r\n");
      text = text + ("<!-- " + "DBPARTITION=" + reportConfiguration.getDbPartition() + " -->\r\n");
      text = text + ("<!-- " + "DELTA=" + reportConfiguration.getDelta() + " -->\r\n");
      text = text + ("<!-- " + "DESCRIPTION=" + reportConfiguration.getDescription() + " -->\r\n");
      text = text + ("<!-- " + "FORMAT=" + reportConfiguration.getFormat() + " -->\r\n");
      text = text + ("<!-- " + "IDENTIFIER=" + reportConfiguration.getIdentifier() + " -->\r\n");
      text = text + ("<!-- " + "LLID=" + reportConfiguration.getLlId() + " -->\r\n");
      text = text + ("<!-- " + "MODIFICATION=" + reportConfiguration.getModification() + " -->\r\n");
      text = text + ("<!-- " + "OBJECTID=" + reportConfiguration.getObjectId() + " -->\r\n");
      text = text + ("<!-- " + "RCFROM=" + reportConfiguration.getRcFrom() + " -->\r\n");
      text = text + ("<!-- " + "RCTO=" + reportConfiguration.getRcTo() + " -->\r\n");
      text = text + ("<!-- " + "REPORTLAYOUTID=" + reportConfiguration.getReportLayoutId() + " -->\r\n");
      text = text + ("<!-- " + "SCOPE=" + reportConfiguration.getScope() + " -->\r\n");
      text = text + ("<!-- " + "TYPE=" + reportConfiguration.getType() + " -->\r\n");
      text = text + ("<!-- " + "TIMEZONE=" + TimeZone.getDefault().getDisplayName() + " -->\r\n");
      // Must run before the offset lines below, which would otherwise show 0.
      initZoneInfo();
      text = text + ("<!-- " + "TIMEZONEOFFSET=" + offsetTimeZone + " -->\r\n");
      text = text + ("<!-- " + "DAYLIGHTSAVINGTIMEOFFSET=" + offsetDaylightSaving + " -->\r\n");	        	
    }
    catch(Exception e)
    {
      // A failure only appends the exception text, and the header is still written with what was
      // collected.
      text = text + e.toString();
    }
    // Runs last because it needs the connection, configuration and trace set above.
    initialize();
  }
  /**
   * Determines the corrected upper timestamp of the report timespan and whether it differs from the configured one.
   */
  private void correctTimeToInReportConfiguration()
  {
    //obtain the corrected timestamp for the configuration given in the reportConfiguration.getRcTo()
    this.correctedToTimeStamp = ReportTimespanVerifier.getCorrectedIntervalTo(this.reportTrace.getTraceRouter(), connection, "STATISTICS", this.reportConfiguration.getRcFrom(), this.reportConfiguration.getRcTo(),
        engine != null ? engine.getCurrentDB2PMSchema() : PEInstanceData.GLOBAL_SCHEMA_DB2PM, engine != null ? engine.getCurrentPWHSchema() : PEInstanceData.GLOBAL_SCHEMA_PWH);
    // A null corrected timestamp means no data in the timespan, and createReport then writes only
    // the no-data marker.
    this.noDataFound = this.correctedToTimeStamp == null;
    if (this.correctedToTimeStamp != null && this.reportConfiguration.getRcTo() != null)
    {
        // Stays false when the configured upper timestamp is null.
        this.correctionApplied = !this.correctedToTimeStamp.equals(this.reportConfiguration.getRcTo());
    }
  }
  /**
   * Constructor for the ReportBufferpoolXML object for test scenarios.
   * @param connection the connection to the PWH database
   * @param reportConfiguration the configuration of the report
   * @param reportPath the directory in which the report file is written
   */
  public ReportBufferpoolXML(Connection connection, CONF_ReportConfiguration reportConfiguration, String reportPath) throws DBE_Exception
  {
    super();
    // This constructor has no engine, so no stop request is ever seen, the diagnostic text keeps
    // its default and the offsets stay 0.
    this.connection = connection;
    this.reportConfiguration = reportConfiguration;
    this.fileName = new StringBuffer().append(reportPath).append(File.separator).append(PwhUwoServer_String.getString("BUFFERPOOL_REPORT_FILENAME_G")).toString();
    
    /*
     * create an own trace in the current directory for a debugging environment.
     */
    reportTrace = new ReportTrace(".", "xml_report_debug.trc", 5);
    initialize();
  }
  /**
   * Corrects the timespan, parses the definition tree and fills the configuration details.
   */
  private void initialize() throws DBE_Exception
  {
    //correct the upper timestamp to be the STOPTS from LL for the log which was active in the timespan
    correctTimeToInReportConfiguration();
    if(correctionApplied)
    {
      text = text + ("<!-- " + "CORRECTED RCTO BECAUSE OF DB2PM.LOADLOG::LL_STOPTS=" + this.correctedToTimeStamp + " -->\r\n"); 
    }
    initXMLDefinitionRoot();
    // Reads correctionApplied and correctedToTimeStamp, so it must follow the correction above.
    fillHashMapForConfigurationDetails();
  }
  /**
   * @throws DBE_Exception
   */
  private void deInitialize() throws DBE_Exception
  {
    // Detaches every node before the connection is closed and the fields are nulled.
    destroyXML(this.rootXml);
    if(this.connection != null)
    {
      try
      {
        // Close errors are ignored, and the connection field is nulled either way.
        this.connection.clearWarnings();
        this.connection.close();
      }
      catch (SQLException e)
      {
      }
      this.connection = null;
    }
    reportConfiguration = null;
    fileName = null;
    reportTrace = null;
  }
  /**
   * @param parent element from which to start the recursive destruction of the xml tree
   */
  private void destroyXML(Element parent)
  {
    if(parent != null)
    {
      Enumeration children = parent.getChildren();
      Element e = null;
      Data d = null;
      while(children.hasMoreElements())
      {
        Object child = children.nextElement();
        if(child instanceof Data)
        {
          d = (Data)child; 
          d.removeFromTree(); 
        }
        else
        if(child instanceof Element)
        {
          e = (Element)child;
          // Depth-first: descendants are detached before their parent leaves the tree.
          destroyXML(e);
          e.removeFromTree();
        }
      }
      e=null;
      d=null;
    }
  }
  /**
   * Method initXMLDefinitionRoot.
   * In this method the report model is built based on the definition tree.
   * @throws DBE_Exception
   */
  private void initXMLDefinitionRoot() throws DBE_Exception
  {
    ParserHandler handler = null;
    StringReader stringReaderXMLDefinition = null;
    
    try
    {          	
    	stringReaderXMLDefinition = new StringReader(TREE);
      handler = new ParserHandler();
      // TREE is parsed anew for each instance, so filling one report never changes the shared
      // definition string.
      this.rootXml = handler.parseStream(stringReaderXMLDefinition);
    }
    catch (Exception e)
    {
      message = "--- REPORT_Bufferpool_G ---\nmethod: initConfigRoot\n";
      throw new DBE_Exception(e, message);
    }
  }
  /**
   * Method replacePlaceholdersWithValues.
   * @param statement is the SQL string which contains placeholdes for columns and values of the configuraiton details
   * @return String statement with placeholders replaced. The placholders for a list of fields are replaced with a list of 
   * fields extracted from the table direct mapping MT_COLUMN.
   * @throws DBE_Exception
   */
  private String replacePlaceholdersWithValues(String statement) throws DBE_Exception
  {
    // The map is rebuilt on every call, so $TO reflects the corrected timestamp when one was
    // applied.
    fillHashMapForConfigurationDetails();
    String 	  placeholder = null;
    Object    placeholderObject = null;
    int       placeholderPositionStart = -1;
    StringBuffer temporaryBuffer = null;
    // Each pass replaces the first occurrence of every phrase. Passes repeat until a whole pass
    // finds none, so repeated placeholders, and values that themselves contain a phrase, are all
    // replaced.
    boolean   replaceApplied = true;      
    String    replaceText = null;
    //In some cases multiple replacement needs to be done, this takes place in this loop.
    while(replaceApplied)
    {
      replaceApplied = false;
      //in this loop we search for and replace the next found placeholder
      for(int i=0; i<REPLACEMENT_PHRASES.length; i++)
      {
          placeholder = REPLACEMENT_PHRASES[i];
          placeholderPositionStart = statement.indexOf(placeholder);
          if(placeholderPositionStart >= 0)
          {
            replaceApplied = true;
            // Phrase positions are fixed: 5 is the member filter and 6 to 8 become table indices 0
            // to 2 by subtracting 6. REPLACEMENT_PHRASES must therefore keep the order of
            // TABLE_NAMES.
            if(i==PLACE_HOLDER_INDEX_MEMBERFILTER)
            {
              replaceText = getPartitionQualifierClause();
            }
            else
            if((i>=BEGINNING_INDEX_FOR_COLUMN_LIST_REPLACEMENTS)&&(i<=ENDING_INDEX_FOR_COLUMN_LIST_REPLACEMENTS))
            {
              replaceText = getListOfFields(i-BEGINNING_INDEX_FOR_COLUMN_LIST_REPLACEMENTS, DB2ElementType.ELEMENT_TYPE_COUNTER.toBit()|DB2ElementType.ELEMENT_TYPE_GAUGE.toBit()|DB2ElementType.ELEMENT_TYPE_WATERMARK.toBit()|DB2ElementType.ELEMENT_TYPE_INFORMATION.toBit());
            }     
            else
            {
              // A missing or null detail is written as the text null, so '$TO' in the WHERE clause
              // becomes 'null'.
              placeholderObject = this.hashMapConfigurationDetails.get(placeholder);
              //double the apostrophes so that a value cannot end the SQL string literal it is placed in
              replaceText = placeholderObject != null ? placeholderObject.toString().replace(APOSTROPH, APOSTROPH + APOSTROPH) : "null";
            }
            temporaryBuffer = new StringBuffer(statement);
            temporaryBuffer.replace(placeholderPositionStart, placeholderPositionStart + placeholder.length(), replaceText);
            statement = temporaryBuffer.toString();
          }
      }
    }
    //return the statement with connfiguration details in place for the parameter placeholders
    reportTrace.printTrace(64L, 3, statement);
    return statement;  
  }
  /**
   * Reads the MT_COLUMN definitions of the PWH tables once and maps the result column indices to them.
   */
  private void initializeMtColumnTables()
  {
	// Loaded once per instance. After deInitializeHashMaps the lists stay empty and are not read
	// again.
	if (this.mtColumnTables != null)
	  return;
    String query = null;
    ResultSet result = null ;
    ResultSetMetaData metaData = null ;
    int columns = 0 ;	  
    String columnName = null;
    String fieldName = null;
    DB2ElementType db2ElementType = null;
    DerivedField derivedField = null;
    MtColumnEntry mtColumnEntry = null;
    Statement mtStatement = null;
    this.mtColumnTables = new ArrayList[TABLE_COUNT_PWH_TABLES];
    this.columnIndexToMtColumnEntry = new HashMap[TABLE_COUNT_PWH_TABLES];
    int columnIndex = 0;
    int mtColumnEntryIndex = 0; 
    boolean isFixPointColumn = false;
    for(int table = 0; table < TABLE_COUNT_PWH_TABLES; table++)
    {
      this.mtColumnTables[table] = new ArrayList<Object>();
      this.columnIndexToMtColumnEntry[table] = new HashMap<Object,Object>();
      // For table 0 the query ends "MC_TABLE_NAME ='BUFFERPOOL' ORDER BY
      // MC_DB2_ELEMENT_TYPE,MC_COLUMN_NO". This order fixes the order of the generated column
      // list.
      query = ReportBufferpoolXML.SELECT_FROM_WHERE_CLAUSES_FOR_MT_COLUMN + "'" + TABLE_NAMES[table] + "'" + ReportBufferpoolXML.ORDER_BY_MC_DB2_ELEMENT_TYPE;
      if( TraceRouter.isTraceActive ( TraceRouter.BPA, TraceRouter.TRACE ) )
      {
          TraceRouter.println ( TraceRouter.BPA, TraceRouter.TRACE, query);	    
      }
      reportTrace.printTrace(64L, 3, query);
      try
      {
        mtStatement = this.connection.createStatement();
        result = mtStatement.executeQuery(query);
        metaData = result.getMetaData();
        columns = metaData.getColumnCount();
        // Column positions restart for each table.
        mtColumnEntryIndex = 0;
        while(result.next())
        {
          for(columnIndex = 0; columnIndex < columns; columnIndex++)
          {
            // The cases follow the select list of SELECT_FROM_WHERE_CLAUSES_FOR_MT_COLUMN, using
            // 0-based result positions.
            switch(columnIndex)
            {
              case MT_COLUMN_INDEX_COLUMN_NAME:
                   columnName = result.getString(columnIndex+1);
                   break;
              case MT_COLUMN_INDEX_FIELD_NAME:
                   fieldName = result.getString(columnIndex+1);
                   break;
              case MT_COLUMN_INDEX_DB2_ELEMENT_TYPE:
                   db2ElementType = DB2ElementType.getDB2ElementTypeFromDatabaseRepresentation(result.getString(columnIndex+1));
                   break;
              case MT_COLUMN_INDEX_DERIVED_FIELD:
                   derivedField = DerivedField.getDerivedFieldFromDatabaseRepresentation(result.getString(columnIndex+1));
                   break;
            }
          }
          // A row missing any of the four values, or whose type does not map, is ignored and takes
          // no column position.
          if((columnName != null)&&(fieldName != null)&&(db2ElementType != null)&&(derivedField != null))
          {
            isFixPointColumn = false;
            for(int fixPointIndex=0; (fixPointIndex<FIX_POINTS_COLUMNS.length)&&(!isFixPointColumn); fixPointIndex++)
            {
              if(columnName.equalsIgnoreCase(FIX_POINTS_COLUMNS[fixPointIndex]))
              {
                isFixPointColumn = true;
              }
            }
            // Fixed columns are selected explicitly by the statements, so listing them again would
            // shift every later column position.
            if(!isFixPointColumn)
            {
              mtColumnEntry = new MtColumnEntry(columnName, fieldName, db2ElementType, derivedField);
              this.mtColumnTables[table].add(mtColumnEntry);
              // Keys are 1-based column numbers in the data statement, counted on from the fixed
              // columns: the first BUFFERPOOL entry maps to 6 and the third TABLESPACE entry to 9.
              // These numbers match the order getListOfFields writes the columns, because both
              // walk the same list and every type this query returns is in its mask.
              this.columnIndexToMtColumnEntry[table].put(new Integer(ReportBufferpoolXML.DYNAMIC_DISTRIBUTE_START_COLUMN_INDEX[table] + mtColumnEntryIndex), mtColumnEntry);
              mtColumnEntryIndex++;
            }
          }
        }
      }
      catch (Exception e)
      {
          reportTrace.printTrace(64L, 3, e.getMessage());
          // An error stops reading the remaining tables, and only its message is traced.
          for(int rest = table + 1; rest < TABLE_COUNT_PWH_TABLES; rest++)
          {
            this.mtColumnTables[rest] = new ArrayList<Object>();
            this.columnIndexToMtColumnEntry[rest] = new HashMap<Object,Object>();
          }
          break;
      }
      finally
      {
        if(mtStatement != null)
        {
          try
          {
            mtStatement.close();
          }
          catch (SQLException se)
          {
          }
        }
      }
    }
    result = null;
    metaData = null;
  }
  /**
   * @param tableIndex corresponding to the table for which the list of fields shall be returned
   * @param bitmask_DB2ElementTypes the element types whose columns are listed
   * @return String comma separated list of fields
   */
  private String getListOfFields(int tableIndex, int bitmask_DB2ElementTypes)
  {
    String fieldList = null;
    ArrayList aList = this.mtColumnTables[tableIndex];
    MtColumnEntry entry = null;
    DB2ElementType db2ElementType = null;
    String columnName = null;
    String fieldName = null;
    String addPart = null;
    for(int i=0; i<aList.size(); i++)
    {
        entry = (MtColumnEntry)aList.get(i);
        db2ElementType = entry.getDb2ElementType();
        if(db2ElementType != null)
        {
          // Element types are bits combined into a mask; a column is listed when its bit is in the
          // mask.
          if((db2ElementType.toBit() & bitmask_DB2ElementTypes) > 0)
          {
            columnName = entry.getColumnName();
            fieldName = entry.getFieldName();
            addPart = fieldName == null ? "" : (AS_CLAUSE + fieldName);
            // The result looks like "C1 AS F1,C2 AS F2", and is null when no entry matches the
            // mask.
            fieldList = fieldList == null ? (columnName+addPart) : (fieldList + COMMA + columnName+addPart);
          }
        }
    }
    reportTrace.printTrace(16384L, 3, "Column list extracted from mtColumn = " + fieldList);
    return fieldList;
  }
  /**
   * @return String either an empty string in case there is no partition specification or a clause starting
   * with the phrase " AND MEMBER_ID IN (" or " AND MEMBER_ID <> -2"
   */
  private String getPartitionQualifierClause()
  {
    String    localPartitionNumber = "";

    Collection partitions = null;
    String dbPartition = this.reportConfiguration.getDbPartition();
    // A null or empty partition gives an empty clause, meaning no member filter.
    if(dbPartition != null && dbPartition.length() > 0)
    {
      // "*" selects every member except -2, the member id that marks the global snapshot.
      if(dbPartition.trim().equalsIgnoreCase("*"))
      {
        localPartitionNumber = " AND MEMBER_ID <> -2"; 
      }
      else
      {
        partitions = PartitionParser.getPartitions(dbPartition);
        if(partitions != null)
        {
          localPartitionNumber = localPartitionNumber + " AND MEMBER_ID IN ("; 
          Iterator iPartitions = partitions.iterator();
          while(iPartitions.hasNext())
          {
            localPartitionNumber = localPartitionNumber + iPartitions.next().toString() + PARTITION_CLAUSE_SEPERATOR; 
          }
          // The trailing separator is cut before closing, so members 1 and 3 give " AND MEMBER_ID
          // IN (1,3)".
          localPartitionNumber = localPartitionNumber.substring(0, localPartitionNumber.length()-1) + PARTITION_CLAUSE_CLOSE;
        }
      }
    }
    return localPartitionNumber;
  }    
  /**
   * Method fillHashMapForConfigurationDetails.
   * Creates Mapping from configuraiton details to details with "$" prepended.
   */
  private void fillHashMapForConfigurationDetails() throws DBE_Exception
  {
    if(reportConfiguration == null)
    {
      message = "--- REPORT_Bufferpool_G ---\nmethod: fillHashMapForConfigurationDetails\nInternal error\nthe configuration received by a call to model.getReportConfiguration()\ndelivered null, and that is not valid";
      throw new DBE_Exception(message);   
    }

    if(this.hashMapConfigurationDetails == null)
    {
      this.hashMapConfigurationDetails = new HashMap<Object,Object>();
    }
    this.hashMapConfigurationDetails.put(REPLACEMENT_PHRASES[PLACE_HOLDER_INDEX_DATABASE], reportConfiguration.getDbName());
    this.hashMapConfigurationDetails.put(REPLACEMENT_PHRASES[PLACE_HOLDER_INDEX_FROM], reportConfiguration.getRcFrom());
    // $TO uses the corrected upper timestamp only when it differs from the configured one.
    if(correctionApplied && this.correctedToTimeStamp != null)
    {
        this.hashMapConfigurationDetails.put(REPLACEMENT_PHRASES[PLACE_HOLDER_INDEX_TO], this.correctedToTimeStamp);
    }
	else
	{
      this.hashMapConfigurationDetails.put(REPLACEMENT_PHRASES[PLACE_HOLDER_INDEX_TO], reportConfiguration.getRcTo());
	}
    this.hashMapConfigurationDetails.put(REPLACEMENT_PHRASES[PLACE_HOLDER_INDEX_SCOPE], reportConfiguration.getScope());
    this.hashMapConfigurationDetails.put(REPLACEMENT_PHRASES[PLACE_HOLDER_INDEX_PARTITION], reportConfiguration.getDbPartition());
  }
  /**
   * Method createReport.
   * Generates the XML report.
   * @throws DBE_Exception if the report fails to generate successfully.
   */
  public void createReport() throws DBE_Exception
  {
	  try 
	  {
		  if(reportTrace.isTraceOn(5))
		  {
			  reportTrace.printTrace(64L, 5, "Report generation started");
		  } 
		  // This call creates the report file and its writer. exportConstantFragments writes
		  // nothing while xmlWriter is null, so the header relies on this call having run.
		  if((rootXml == null)||(getWriterForXMLReport() == null))
		  {
			  message = getClass().getName() + " createReport() : invalid root or writer";
			  throw new DBE_Exception(message);
		  }
		  // The definition must contain a TREE element; only the first one is filled and exported.
		  ListIterator iTree = rootXml.getElementsByTagName(NODE_TREE);
		  if ((iTree == null)||(!iTree.hasNext()))
		  {
			  message = "REPORT_Bufferpool_G.createReport() : invalid list iterator";
			  throw new DBE_Exception(message);
		  }
		  //step 1:
		  //Write the header segment of XML
		  exportConstantFragments(HEADER);
		  
		  // Set when the verifier found no corrected upper timestamp for the timespan.
		  if(noDataFound)
		  {
			  exportConstantFragments(NODATAFOUND);
		  }
		  else
		  {
			  // This must run before the first getMatrixData call, because the column-list
			  // placeholders in the statements are expanded from the MT_COLUMN lists loaded here.
			  initializeMtColumnTables();
			  // The bufferpool matrix always holds its label row, so a size of 1 means the query
			  // returned no rows.
			  ArrayList[] bufferpoolData = getMatrixData(INDEX_BUFFERPOOL_DATA);
			  if(bufferpoolData == null)
			  {
				  message = getClass().getName() + " createReport() : bufferpool data could not be read";
				  throw new DBE_Exception(message);
			  }
			  if(bufferpoolData[0].size() <= 1)
			  {
				  exportConstantFragments(NODATAFOUND);
			  }
			  else
			  {
				  // step 2:
				  // In the data part write the BP, TS and T data as defined in the XML file contained data views.
				  Element tree = (Element) iTree.next();
				  try
				  {
					  fillElementWithData(tree);
				  }
				  catch(Exception e)
				  {
					  e.printStackTrace();
					  reportTrace.printTrace(64L, 3, e.getMessage());
					  reportTrace.printTrace(64L, 3, e.toString());
					  throw new DBE_Exception(e.getMessage());
				  }
				  //if no data was found no datacontainer object has been built for the xml data and we do not need to clean it up.
				  if(!noDataFound)
				  {
					  // The tree already holds the exported values as text, so the matrices and
					  // maps are emptied before the tree is written.
					  deInitializeMatrix();
					  deInitializeHashMaps();
				  }
				  // On a stop request the tree is left out, but the footer below still closes the
				  // document.
				  if (isStopRequestExisting())
				  {
					  reportTrace.printTrace(64L, 3, "ReportBufferpoolXML.createReport Cancel request received. Report generation stopped.");
				  }
				  else
				  {
					  //step 3:
					  //Write the whole definition tree of the folders to the report.
					  tree.exportXML(getWriterForXMLReport());
				  }
			  }
		  }
		  //step 4:
		  //Close document
		  exportConstantFragments(FOOTER);
		  // The footer has already flushed and closed the writer; PrintWriter does not throw on
		  // the repeated flush and close.
		  if(xmlWriter != null)
		  {
			  xmlWriter.flush();
			  xmlWriter.close();	    				  
			  try 
			  {
				  if (isStopRequestExisting())
				  {
					  // deleteOnExit removes the cancelled report only when the JVM terminates,
					  // not at this point.
					  File file = new File(this.getFileName());
					  file.deleteOnExit();	    						  
				  }
			  } 
			  catch (Exception e) 
			  {
				  reportTrace.printTrace(64L, 5, "when trying to prepare delete for file for cancel request: " + e);
			  }
		  }
		  if(reportTrace.isTraceOn(5))
		  {
			  reportTrace.printTrace(64L, 5, "Report generation ended");
		  }
		  if(!noDataFound)
		  {			  
			  // This closes the connection and nulls the fields, so this instance cannot create
			  // another report afterwards.
			  deInitialize();
		  }
	  } 
	  catch (OutOfMemoryError e) 
	  {
		  if(reportTrace.isTraceOn(1))
		  {
			  reportTrace.printTrace(64L, 5, "Report generation started");
		  } 
		  // The OutOfMemoryError is turned into a DBE_Exception so the caller sees an ordinary
		  // report failure.
		  throw new DBE_Exception("Out of memory exception during xml report generation. Reduce the time span.");
	  }  
	  finally
	  {
		  // The writer is closed on every exit; PrintWriter ignores a repeated close.
		  if(xmlWriter != null)
		  {
			  xmlWriter.close();
		  }
	  }
  }
  /**
   * @param type of constant fragment to export
   */
  private void exportConstantFragments(byte type)
  {
    if(xmlWriter != null)
    {
      if(type == HEADER)
      {
          xmlWriter.write("#[USE com.ibm.db2pm.services.nls.NLSB1]\r\n");
          xmlWriter.write("<!-- Diagnostics, Parameters, Situation -->\r\n");
          xmlWriter.write(text);
          xmlWriter.write("\r\n");
          xmlWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
          xmlWriter.write("\r\n");
          xmlWriter.write("<DMTools version=\"1.0\" product=\"PerformanceExpert\" productVersion=\"2.1\" platform=\"UWO\" db=\"DB2\"");
          // These attributes hold the same offsets that are added to every exported timestamp.
          xmlWriter.write(" timezoneoffset=\"" + offsetTimeZone + "\"");
          xmlWriter.write(" daylightsavingoffset=\"" + offsetDaylightSaving + "\"");
          xmlWriter.write(">");
          xmlWriter.write("\r\n");
      }
      else
      if(type == NODATAFOUND)
      {
        xmlWriter.write("<NO>NO DATA FOUND</NO>");
        xmlWriter.write("\r\n");
      }
      else  
      if(type == FOOTER)
      {
          // Closing here ends all output; nothing can be written to the report after the footer.
          xmlWriter.write("</DMTools>");
          xmlWriter.flush();
          xmlWriter.close();
      }
    }
  }
  /**
   * @param parent the parent element of the given data model from which to begin adding data from
   */
  private void fillElementWithData(Element parent) throws DBE_Exception
  {
    //make sure we do not crash if the "tree" of data model elements is null
    if(parent == null)
    {
      return;
    }
    // Each level checks for a stop request, so a cancel ends the walk without touching more nodes.
    if (isStopRequestExisting())
    {
      return;
    }
    String  statement = null;
    HashMap mapForMappingColumnNamesToNumbers = null;
    ArrayList[] tableData = null;
    HashMap exportData = null;
    String[] columnNames = null; 
    String[] categoriesTextIDs = null; 
    int[] columnNumbers = null;
    byte tableIndex = 0;
    int sourceHeaderRow = 0;
    int sourceHeaderColumn = 0;
    int maximumPossibleCategories = 0;
    int indexColumnIndex = 0;
    boolean isCategorize = false;//ongoing children shall be categorized because "operation" equals "categorize "
    boolean isGenerateFolderHierachy = false;//ongoing children shall generate folders based on the tables BUFFERPOOL, TABLESPACE, TABLE in this sequence corresponding to DataViews genenrated during categorization
    boolean isData = parent.getName().equalsIgnoreCase(NODE_DATA);//is the present element of the type data
    boolean isFolder = parent.getName().equalsIgnoreCase(NODE_FOLDER);//is the element we are invoked on a folder
    if(isFolder)
    {
        String operation = parent.getAttributeValue(ATTRIBUTE_OPERATION);
        if(operation != null)
        {
          if(operation.equalsIgnoreCase(ATTRIBUTE_VALUE_CATEGORIZE))
          {
            isCategorize = true;
          }
          else if(operation.equalsIgnoreCase(ATTRIBUTE_VALUE_GENERATE_FOLDER_HIERACHY))
          {
            isGenerateFolderHierachy = true;
          }
        }
    }
    if(isCategorize)
    {
      if(isStopRequestExisting())
      {
        return;
      }
      String table = parent.getAttributeValue(ATTRIBUTE_TABLE);
      String categories = parent.getAttributeValue(ATTRIBUTE_CATEGORIES);
      String textIds = parent.getAttributeValue(ATTRIBUTE_CATEGORIES_TEXT_IDS);
      tableIndex = convertTableNameToTableIndex(table);	
      columnNames = getListElements(categories, null);
      categoriesTextIDs = getListElements(textIds, null);
      // There is one category level per comma-separated name, so "PARTITION_ID,TABLESPACE_NAME"
      // gives two levels.
      maximumPossibleCategories = columnNames.length;
      columnNumbers = new int[maximumPossibleCategories];
      mapForMappingColumnNamesToNumbers = getHashMapForMappingColumnNamesToNumbers(tableIndex); 
      Object integerObject = null;
      for(byte category=0; category < maximumPossibleCategories; category++)
      {
      	//if the column is not found by its name we will always use the first column
        integerObject = mapForMappingColumnNamesToNumbers.get(columnNames[category]);
        columnNumbers[category] = (integerObject != null && (integerObject instanceof Integer)) ? ((Integer)integerObject).intValue() : 1;       	
      }
    }
    else
    if(isGenerateFolderHierachy)
    {      	
      if(isStopRequestExisting())
      {
        return;
      }
      generateHierachyView(parent);
    }
    if(isData || isFolder)
    {
      String type = null;
      if(isFolder || isCategorize)//in case of data we need to take the parent, which we not need to do in the case of a folder
      {
        type = parent.getAttributeValue(ATTRIBUTE_TYPE);
      }
      else
      {
        Element container = (Element)parent.getParentNode();
        if(container != null)
        {
          type = container.getAttributeValue(ATTRIBUTE_TYPE);
        }
      }
      if(type != null)
      {
        if((isCategorize)&&(type.equalsIgnoreCase(RESULT_TYPE_DATAVIEW)))
        {
          String indexColumn =  parent.getAttributeValue(ATTRIBUTE_COLUMN_INDEX);
          Object object = getHashMapForMappingColumnNamesToNumbers(tableIndex).get(indexColumn);
          if(object == null)
          {
            reportTrace.printTrace(64L, 5, "tableIndex=" + tableIndex + " indexColumn=" + indexColumn + " computes to null");
          }
          else
          {
            // Numbers from the name map are 1-based, so the check below holds whenever the index
            // column was found.
            indexColumnIndex = ((Integer)getHashMapForMappingColumnNamesToNumbers(tableIndex).get(indexColumn)).byteValue();
            // Builds nested maps keyed by the category values, with row numbers at the last level.
            exportData = categorizeData(tableIndex, columnNumbers);
            tableData = getMatrixData(tableIndex);
            if(tableData == null)
            {
              return;
            }
            if (this.isStopRequestExisting())
            {
              return;
            }
            if(indexColumnIndex > 0)
            {
              //build the structure of the report with folders, leafs and DataViews
              //the DataViews are built based on the configuration as one DataModel element and the raw data
              generateFoldersAndLeafsFromCategorizationHashMap(parent, tableIndex, exportData, categoriesTextIDs, indexColumnIndex);
              if (this.isStopRequestExisting())
              {
                return;
              }
            }
            if (this.isStopRequestExisting())
            {
              return;
            }
            if((tableData != null)&&(tableData.length>0)&&(tableData[0].size()>0)&&(maximumPossibleCategories>0)&&(sourceHeaderColumn>0)&&(sourceHeaderRow>0)&&(indexColumnIndex>0))
            {
              //build the DataView matrix based on the cardinality of the categories and the base index from the index column 
              generateFoldersAndLeafsFromTemplate(parent, tableData[0].size(), tableData.length, tableData, 1, maximumPossibleCategories, sourceHeaderColumn); 
              if (this.isStopRequestExisting())
              {
                return;
              }
            }
          }
        }
        else
        if(type.equalsIgnoreCase(RESULT_TYPE_MATRIX))
        {
          ArrayList[] localData = exportStatementResultsToMatrix(statement.toString(), true);
          if((localData != null)&&(localData.length>0)&&(localData[0].size()>0))
          {
            exportMatrix(parent, localData);
            if (this.isStopRequestExisting())
            {
              return;
            }
          }
        }
      }
    }
    // Children are visited after this element is filled, so folders generated above are walked
    // too; they carry no operation or type, so nothing is added for them.
    Enumeration children = parent.getChildren();
    Element e = null;
    while(children.hasMoreElements())
    {
      Object child = children.nextElement();
      if(child instanceof Element)
      {
          e = (Element)child;
          fillElementWithData(e);
      }   
    }
  }
  /**
   * @return true if the engine was asked to stop the report generation
   */
  private boolean isStopRequestExisting() 
  {
    // Without an engine, as with the second constructor, this is always false.
    if (this.engine != null && this.engine.isStopped())
    {
      // The stop is traced only once per instance.
      if(!this.stopRequestAlreadyTraced)
      {
        reportTrace.printTrace(64L, 3, "ReportBufferpoolXML Stop/Cancel request received. Report generation stopped.");
        this.stopRequestAlreadyTraced = true;
      }
      return true;
    } 
    return false;
  }
  /**
   * @param mappingToData selects the mapping to fill
   * @param parentTableIndex
   * @param childTableIndex
   * @param parentKeyColum
   * @param childKeyColum  
   * @param colIndicesForNames
   */
  private void generateMappingFromData(int mappingToData, int parentTableIndex, int childTableIndex, int parentKeyColum, int childKeyColum, int[] colIndicesForNames) throws DBE_Exception
  {
    HashMap mappingToDataType = null;
    if(mappingToData == INDEX_BUFFERPOOL_DATA)
    {
      mappingToDataType = getMappingBufferpoolToTablespace(); 
    }
    else
    {
      mappingToDataType = getMappingTablespaceToTable();
    }
    ArrayList[] mappingFromExtractedData = getMatrixData(parentTableIndex);
    if(mappingFromExtractedData == null)
    {
      return;
    }
    int rows = mappingFromExtractedData[0].size();
    Object bpKey = null;
    int indexBpKey = -1;
    int indexTsKey = -1;
    //Step 1: initialize the mapping from parent to child, where child is a list of children
    for(int row = 1; row < rows; row++)
    {
      // Key columns are 1-based statement columns. For bufferpool to tablespace, parent column 3
      // (BUFFERPOOL_ID) is matched with child column 3 (TABLESPACE_CUR_POOL_ID).
      indexBpKey = parentKeyColum - 1;
      bpKey = mappingFromExtractedData[indexBpKey].get(row);
      // Every parent key gets an empty list first, so parents without children still appear in the
      // mapping.
      if((bpKey != null) && !(mappingToDataType.get(bpKey) != null))
      {
        mappingToDataType.put(bpKey, new ArrayList<Object>());
      }
    }
    //Step 2: for each child found in the mapping from the raw data the mapping table earlier initialized fill in the child names and add them to the mapping for the parent.
    mappingFromExtractedData = getMatrixData(childTableIndex);
    rows = mappingFromExtractedData[0].size();
    Object key = null;
    ArrayList aList = null;
    Object name = null;
    for(int row = 1; row < rows; row++)
    {
      indexTsKey = childKeyColum - 1;
      key = mappingFromExtractedData[indexTsKey].get(row);
      if(key == null)
      {
          if(reportTrace.isTraceOn(1))
          {
            reportTrace.printTrace(64L, 1, "no foreign key found");
          }
      }      	
      else
      {
        aList = (ArrayList)mappingToDataType.get(key);
        if(aList == null)
        {
          if(reportTrace.isTraceOn(3))
          {
            reportTrace.printTrace(64L, 3, "no parent object for child with key=" + key);
          }
        }
        else
        {
          String stringUniqueToParent = "";
          for(int i=0; i<colIndicesForNames.length; i++)
          {
            name = mappingFromExtractedData[colIndicesForNames[i]-1].get(row);
            if(name != null)
            {
              stringUniqueToParent = stringUniqueToParent + name;      		 
            }
            // Name parts are joined with dots and all but the last are trimmed, so "S1  " and "T1"
            // give "S1.T1".
            if(i<colIndicesForNames.length-1)
            {
              stringUniqueToParent = stringUniqueToParent.trim() + DOT;      		 
            }
          }     
          // Each child appears once per parent, although it occurs in every interval row.
          if(!(aList.contains((Object) stringUniqueToParent)))
          {
            aList.add(stringUniqueToParent);
          }
        }
      }
    }
  }
  /**
   * @param parent
   * @throws DBE_Exception
   */
  private void generateHierachyView(Element parent) throws DBE_Exception
  {
    // Bufferpool-to-tablespace lists hold TABLESPACE id values from column 6. Tablespace-to-table
    // lists hold schema.name built from columns 2 and 3.
    generateMappingFromData(INDEX_BUFFERPOOL_DATA, INDEX_BUFFERPOOL_DATA, INDEX_TABLESPACE_DATA, HIERACHY_BUILD_IX_BP_TO_TS[IX_HIERACHY_PARENT], HIERACHY_BUILD_IX_BP_TO_TS[IX_HIERACHY_CHILD], HIERACHY_BUILD_VALUE[IX_HIERACHY_BUILD_VALUE_BP_TS]);
    generateKeyToNameMapping(INDEX_BUFFERPOOL_DATA, KEY_COL_BP, NAME_COL_BP);
    generateKeyToNameMapping(INDEX_TABLESPACE_DATA, KEY_COL_TS, NAME_COL_TS);
    // The table level is built only for a report whose description contains "long"; otherwise the
    // table matrix is never loaded.
    if(isTableDataRequired())
    {
      generateMappingFromData(INDEX_TABLESPACE_DATA, INDEX_TABLESPACE_DATA, INDEX_TABLE_DATA, HIERACHY_BUILD_IX_TS_TO_T[IX_HIERACHY_PARENT], HIERACHY_BUILD_IX_TS_TO_T[IX_HIERACHY_CHILD], HIERACHY_BUILD_VALUE[IX_HIERACHY_BUILD_VALUE_TS_T]);
    }
    exportHierachyToXML(parent);  
  }
  /**
   * @param parent
   */
  private void exportHierachyToXML(Element parent)
  {
    HashMap mapBpToTsList = getMappingBufferpoolToTablespace();
    HashMap mapTsToTList = getMappingTablespaceToTable();
    HashMap mapBpKeyToNames = getKeyToNamesForBufferPools();
    HashMap mapTsKeyToNames = getKeyToNamesForTablespaces();
    Object bpKey = null;
    Object bpName = null;
    Object tsKeyAsObjectLocal = null;
    Object tsName = null;
    Object tList = null;
    ArrayList aList = null;
    ArrayList tableList = null;
    Element folderBuferpools = null; 
    Element folderBufferpool = null; 
    Element folderTablespaces = null; 
    Element folderTablespace = null;
    Element folderTables = null;
    Element folderTable = null;
    // Bufferpools come out in HashMap iteration order, not sorted.
    Iterator iBpList = mapBpToTsList.keySet().iterator();
    Iterator iTablespaceLocal = null;
    Iterator iTable = null;
    folderBuferpools = new Element(parent, NODE_FOLDER, 1+parent.getHighestSubTreeID());
    parent.addChild(folderBuferpools);
    // With no bufferpool keys, the top folder is labelled no data found.
    folderBuferpools.setAttribute(ATTRIBUTE_NAME, iBpList.hasNext() ? HIERACHY_FOLDER_NAMES[INDEX_BUFFERPOOL_DATA] : NLS_NO_DATA_FOUND);
    while(iBpList.hasNext())
    {
      bpKey = iBpList.next();
      bpName = mapBpKeyToNames.get(bpKey);
      // A folder takes the name found for its key; a key without a name gets no bufferpool folder
      // of its own.
      if(bpName != null)
      {
        folderBufferpool = new Element(folderBuferpools, NODE_FOLDER, 1+folderBuferpools.getHighestSubTreeID());
        folderBuferpools.addChild(folderBufferpool);
        folderBufferpool.setAttribute(ATTRIBUTE_NAME, bpName.toString()); 
      }
      tList = mapBpToTsList.get(bpKey);
      if(tList != null && (tList instanceof ArrayList))
      {
        aList = (ArrayList)tList;
        iTablespaceLocal = aList.iterator();
        if(iTablespaceLocal.hasNext())
        {
          folderTablespaces = new Element(folderBufferpool, NODE_FOLDER, 1+folderBufferpool.getHighestSubTreeID());
          folderBufferpool.addChild(folderTablespaces);
          folderTablespaces.setAttribute(ATTRIBUTE_NAME, HIERACHY_FOLDER_NAMES[INDEX_TABLESPACE_DATA]); 
        }
        while(iTablespaceLocal.hasNext())
        {
          tsKeyAsObjectLocal = iTablespaceLocal.next();
          // Tablespace list entries are TABLESPACE id values, turned into names here.
          tsName = mapTsKeyToNames.get(tsKeyAsObjectLocal);
          if(tsName != null)
          {
            folderTablespace = new Element(folderTablespaces, NODE_FOLDER, 1+folderTablespaces.getHighestSubTreeID());
            folderTablespaces.addChild(folderTablespace);
            folderTablespace.setAttribute(ATTRIBUTE_NAME, tsName.toString());             
            if(isTableDataRequired() && (mapTsToTList != null))
            {
              tList = mapTsToTList.get(tsKeyAsObjectLocal);
              if(tList != null && (tList instanceof ArrayList))
              {
                tableList = (ArrayList)tList;
              }
              iTable = tableList.iterator();
              if(iTable.hasNext())
              {
                folderTables = new Element(folderTablespace, NODE_FOLDER, 1+folderTablespace.getHighestSubTreeID());
                folderTablespace.addChild(folderTables);
                folderTables.setAttribute(ATTRIBUTE_NAME, HIERACHY_FOLDER_NAMES[INDEX_TABLE_DATA]); 
              }
              while(iTable.hasNext())
              {
                folderTable = new Element(folderTables, NODE_FOLDER, 1+folderTables.getHighestSubTreeID());
                folderTables.addChild(folderTable);
                folderTable.setAttribute(ATTRIBUTE_NAME, iTable.next().toString()); 
              }
            }
          }
        }
      }   
    } 
  }
  /**
   * @param tableIndex
   * @param keyColumnIndex
   * @param nameColumnIndex
   * @throws DBE_Exception
   */
  private void generateKeyToNameMapping(int tableIndex, int keyColumnIndex, int nameColumnIndex) throws DBE_Exception
  {
    HashMap localKeyToNameMapping = null;
    if(tableIndex == INDEX_BUFFERPOOL_DATA)
    {
      localKeyToNameMapping = getKeyToNamesForBufferPools(); 
    }
    else
    {
      localKeyToNameMapping = getKeyToNamesForTablespaces();
    }
    ArrayList[] table = getMatrixData(tableIndex);
    if(table == null)
    {
      return;
    }
    Object bpKey = null;
    Object bpName = null;
    int rows = table[0].size();
    int indexBpKey = -1;
    for(int row = 1; row < rows; row++)
    {
      // Bufferpools use key column 3 and name column 2 (BUFFERPOOL_ID, BP_NAME). Tablespaces use
      // key 6 and name 2 (TABLESPACE, TABLESPACE_NAME).
      indexBpKey = keyColumnIndex - 1;
      bpKey = table[indexBpKey].get(row);
      // The first non-null name seen for a key is kept.
      if((bpKey != null) && !(localKeyToNameMapping.get(bpKey) != null))
      {
          bpName = table[nameColumnIndex-1].get(row);
          if(bpName != null)
          {
            localKeyToNameMapping.put(bpKey,bpName);
          }
      }
    }
  }
  /**
   * @param parent
   * @param tableIndex
   * @param map
   * @param categories
   * @param indexColumn
   * @throws DBE_Exception
   */
  private void generateFoldersAndLeafsFromCategorizationHashMap(Element parent, int tableIndex, HashMap map, String[] categories, int indexColumn) throws DBE_Exception
  {
    int categoryIndex = 0;
    Element parent1 = parent;
    Element categoryElement = null;
    // Only the first text id labels the top folder; deeper levels are named by the category
    // values.
    String category = categories[categoryIndex];
    categoryElement = new Element(parent1, NODE_FOLDER, 1+parent1.getHighestSubTreeID());
    categoryElement.setAttribute(ATTRIBUTE_NAME, category);
    parent1.addChild(categoryElement);
    exportHashMapToXML(map, categoryElement, categoryIndex, indexColumn, tableIndex);
    categoryElement = null;
    parent1 = null;
  }
  /**
   * @param map
   * @param parent
   * @param depth
   * @param indexColumn
   * @param tableIndex
   * @throws DBE_Exception
   */
  private void exportHashMapToXML(HashMap map, Element parent, int depth, int indexColumn, int tableIndex) throws DBE_Exception
  {
    Object temporary = null;
    ArrayList mapKeyList = new ArrayList(map.keySet());
    // Keys are the String values put by categorizeData, so they sort lexically and "10" comes
    // before "2".
    Collections.sort(mapKeyList);
    Element populatableElement = null;
    Iterator iKeys = mapKeyList.iterator();
    while(iKeys.hasNext())
    {
      temporary = iKeys.next();
      populatableElement = new Element(parent, NODE_FOLDER, 1+parent.getHighestSubTreeID());
      // Member "-2" is shown with the global snapshot label.
      populatableElement.setAttribute(ATTRIBUTE_NAME, temporary != null ? (temporary.toString().equals(INDICATOR_GLOBAL_SNAPSHOT) ? GLOBAL_SNAPSHOT : temporary.toString()) : temporary.toString());
      parent.addChild(populatableElement);
      if((temporary=map.get(temporary))instanceof HashMap)
      {
          exportHashMapToXML((HashMap)temporary, populatableElement, depth+1, indexColumn, tableIndex);
      }  
      else 
      if(temporary instanceof ArrayList)
      {
          // The totals leaf comes first in the folder, followed by one leaf per column.
          calculateAndExportTotalsForCountersInEachCategorie((ArrayList)temporary, populatableElement, tableIndex);
          exportLeafsToXML((ArrayList)temporary, populatableElement, indexColumn, tableIndex);
      }
    }
    mapKeyList.clear();
  }
  /**
   * @param aList the rows of the category
   * @param parent
   * @param tableIndex
   */
  private void calculateAndExportTotalsForCountersInEachCategorie(ArrayList aList, Element parent, int tableIndex) throws DBE_Exception
  {
    if(getMatrixData(tableIndex) == null)
    {
      return;
    }    
    MtColumnEntry mtColumnEntry = null;	  
    Element leaf = null;
    Element data = null;
    long totalValue = 0;
    int firstCounterColumn = DYNAMIC_DISTRIBUTE_START_COLUMN_INDEX[tableIndex] - 1;
    int columns = getMatrixData(tableIndex).length;
    long totalMillis = getTotalMillis(tableIndex, aList);
    String temporary = null;
    ArrayList valueHeader = new ArrayList();
    // valueHeader and valueData[0] stay index-aligned: 0 is the title, 1 the duration, then one
    // entry per counter. exportNameValueTable skips index 0.
    valueHeader.add(VALUE_TOTAL_VALUES_FOR_COUNTERS_IN_CATEGORY);      
    ArrayList[] valueData = new ArrayList[1];
    valueData[0] = new ArrayList<Object>();
    valueData[0].add(VALUE_TOTAL_VALUES_FOR_COUNTERS_IN_CATEGORY);       
    for(int counter=firstCounterColumn; counter < columns; counter++)
    {
      if(isElementType(tableIndex, counter+1, DB2ElementType.ELEMENT_TYPE_COUNTER.toBit()))
      {
        // The name-value leaf is created on the first counter column, so a folder without counters
        // gets none.
        if(leaf == null)
        {
          leaf = new Element(parent, NODE_LEAF, 1+parent.getHighestSubTreeID());
          leaf.setAttribute(ATTRIBUTE_TYPE, LEAF_TYPE_NAME_VALUE);
          leaf.setAttribute(ATTRIBUTE_NAME, HASH + OPEN_BRACE + VALUE_TOTAL_VALUES_FOR_COUNTERS_IN_CATEGORY + CLOSED_BRACE);
          parent.addChild(leaf);
          data = new Element(leaf, NODE_DATA, 1+leaf.getHighestSubTreeID());
          data.setAttribute(ATTRIBUTE_CLUSTER_NAME, HASH + OPEN_BRACE + VALUE_TOTAL_VALUES_FOR_COUNTERS_IN_CATEGORY + CLOSED_BRACE);
          leaf.addChild(data);

          //Extend the ArrayLists prepared for the output
          //in case at least one counter value is to be exported and not varchar data only
          //add the value for the counters observed duration.
          valueHeader.add(NLS_DURATION);
          temporary = convertToExternalTimeSpanFormat(totalMillis);
          valueData[0].add(temporary);
        }
        mtColumnEntry = getMtColumnEntry(tableIndex, counter+1);
        valueHeader.add(mtColumnEntry != null ? mtColumnEntry.getFieldName() : Integer.toString(counter));  
        totalValue = getTotalValue(tableIndex, counter, aList);
        valueData[0].add(Long.toString(totalValue));
      }
    }
    if(leaf != null)
    {
        exportNameValueTable(data, valueHeader, valueData);
    }
  }
  /**
   * @param timespanInMillis
   * @return the timespan as days and hh:mm:ss text
   */
  private String convertToExternalTimeSpanFormat(long timespanInMillis)
  {
    String externalFormat = "";
    long input = timespanInMillis;
    // 90061000 ms is 1 day and 01:01:01, written as "1 #[NLS_DAYS] 01:01:01 hh:mm:ss". Leftover
    // milliseconds are dropped, and the day part is left out below one day.
    long days = input/(24*3600*1000);
    input = input - (days * 24*3600*1000);
    long hours = input/(3600*1000);
    input = input - (hours * 3600*1000);
    long minutes = input/(60*1000);
    input = input - (minutes * 60*1000);
    long seconds = input/(1000);
    input = input - (seconds * 1000);
    if(days>0)
    {
      StringBuffer buffer = new StringBuffer(externalFormat);
      buffer.append(days).append(SPACE).append(HASH).append(OPEN_BRACE).append(ReportBufferpoolXML.NLS_DAYS).append(CLOSED_BRACE).append(SPACE);
      externalFormat = buffer.toString();
    }
    String strHours = Long.toString(hours);
    String strMinutes = Long.toString(minutes);
    String strSeconds = Long.toString(seconds);
    if(strHours.length() < 2)
    {
      strHours = ZERO_AS_TEXT + strHours;
    }
    if(strMinutes.length() < 2)
    {
      strMinutes = ZERO_AS_TEXT + strMinutes;
    }
    if(strSeconds.length() < 2)
    {
      strSeconds = ZERO_AS_TEXT + strSeconds;
    }
    StringBuffer buffer = new StringBuffer(externalFormat);
    buffer.append(strHours).append(COLON).append(strMinutes).append(COLON).append(strSeconds).append(SPACE).append(TEXT_HH_MM_SS);
    externalFormat = buffer.toString();
    return externalFormat;
  }
  /**
   * @param tableIndex
   * @param aList
   * @return the summed up observed duration of the rows in milliseconds
   * @throws DBE_Exception
   */
  private long getTotalMillis(int tableIndex, ArrayList aList) throws DBE_Exception
  {
    long returnValue = 0;
    ArrayList[] table = getMatrixData(tableIndex);
    if(table == null)
    {
      return returnValue;
    }    
    int timeFromColumnIndex = TIME_FROM_COLUMN_INDEX[tableIndex] - 1;
    int timeToColumnIndex = TIME_TO_COLUMN_INDEX[tableIndex] - 1;
    Object objectRepresentingTsFrom = null;
    Object objectRepresentingTsTo = null;
    long timestampMillisFrom = 0;
    long timestampMillisTo = 0;
    long timestampMillsFromLastRecord = 0;
    int rowNumber = aList.size();
    for(int row=0; row<rowNumber; row++)
    {
      int rowLocal = ((Integer)aList.get(row)).intValue();
      objectRepresentingTsFrom = table[timeFromColumnIndex].get(rowLocal);
      objectRepresentingTsTo = table[timeToColumnIndex].get(rowLocal);
      // The time cells must hold millisecond text as produced with dateToLong; any other text
      // makes the Long conversion throw.
      timestampMillisFrom =  new Long(objectRepresentingTsFrom.toString()).longValue();
      timestampMillisTo =  new Long(objectRepresentingTsTo.toString()).longValue();
      // A row whose INTERVAL_FROM equals that of the last counted row adds nothing, so one
      // interval reported by several members counts once. Rows 1000..61000, 1000..61000 and
      // 61000..121000 total 120000. The tracker starts at 0, so a row starting at 0 is never
      // counted.
      if(timestampMillisFrom != timestampMillsFromLastRecord)
      {
        returnValue = returnValue + (timestampMillisTo - timestampMillisFrom);
        timestampMillsFromLastRecord = timestampMillisFrom;
      }
    }
    return returnValue;
  }
  /**
   * @param tableIndex
   * @param columnNumber
   * @param aList
   * @return the rounded sum of the column values of the rows
   * @throws DBE_Exception
   */
  private long getTotalValue(int tableIndex, int columnNumber, ArrayList aList) throws DBE_Exception
  {  	
    double returnValue = 0;
    ArrayList[] table = getMatrixData(tableIndex);
    if(table == null)
    {
      return((long)returnValue);
    }    
    Object o = null;
    int rowNumber = aList.size();
    for(int row=0; row<rowNumber; row++)
    {
      o = table[columnNumber].get(((Integer)aList.get(row)).intValue());
      if(o != null)
      {
          try
          {
            // Decimal commas become dots, so "2,5" parses as 2.5 and "1,234" as 1.234. Cells that
            // cannot be parsed are skipped.
            returnValue = returnValue + Double.parseDouble(o.toString().replace(CHAR_COMMA, CHAR_DOT));
          }
          catch(NumberFormatException nfe) 
          {
          }
      }
    }
    // Math.round rounds half up: 2.5 + 1.0 = 3.5 gives 4.
    return Math.round(returnValue);
  }
  /**
   * @param rows
   * @param parent
   * @param indexColumn
   * @param tableIndex
   */
  private void exportLeafsToXML(ArrayList rows, Element parent, int indexColumn, int tableIndex) throws DBE_Exception
  {
    int categorizeOn = DYNAMIC_DISTRIBUTE_START_COLUMN_INDEX[tableIndex];
    ArrayList[] table = getMatrixData(tableIndex);
    if(table == null)
    {
      return;
    }
    int columnNumber = table.length;
    Element leaf = null;
    Object o = null;
    String columnLabel = null;
    MtColumnEntry mtColumnEntry = null;
    // Columns are 1-based here, running from the first MT_COLUMN column through the last column of
    // the matrix.
    for(int column=categorizeOn; column<=columnNumber; column++)
    {
      mtColumnEntry = getMtColumnEntry(tableIndex, column);
      // Information columns get no dataview.
      if((mtColumnEntry != null)&&((mtColumnEntry.getDb2ElementType().toBit() & DB2ElementType.ELEMENT_TYPE_INFORMATION.toBit()) > 0))
      {
    	continue;    	  
      }
      // Row 0 holds the column label, which becomes the leaf name in #[...] form.
      o = table[column-1].get(0);
      if(o != null)
      {
        leaf = new Element(parent, NODE_LEAF, 1+parent.getHighestSubTreeID());
        parent.addChild(leaf);
        columnLabel = o.toString();
        leaf.setAttribute(ATTRIBUTE_NAME, HASH + OPEN_BRACE + columnLabel + CLOSED_BRACE);
        leaf.setAttribute(ATTRIBUTE_TYPE, RESULT_TYPE_DATAVIEW);
        String dbElementType = null;
        if(mtColumnEntry != null)
        {
         dbElementType = mtColumnEntry.getDb2ElementType().toString().toLowerCase();     	  
        }
        else
        {
         dbElementType = ReportBufferpoolXML.UNKNOWN_ELEMENT_TYPE;	
         if( TraceRouter.isTraceActive ( TraceRouter.BPA, TraceRouter.TRACE ) )
         {
           TraceRouter.println ( TraceRouter.BPA, TraceRouter.TRACE, "Mt Column Entry not found. table=" + tableIndex + " column=" + column); 
         }	
        }
        leaf.setAttribute(ReportBufferpoolXML.ATTRIBUTE_ELEMENT_TYPE, dbElementType );
        Element data = new Element(leaf, NODE_DATA, 1+leaf.getHighestSubTreeID());
        leaf.addChild(data);
        exportDataviewData(data, rows, indexColumn, column, tableIndex);  
      }
    }
  }
  /**
   * @param parent
   * @param rowMax
   * @param columnMax
   * @param table
   * @param sourceHeaderRow
   * @param categoryNumber
   * @param sourceHeaderColumn
   */
  private void generateFoldersAndLeafsFromTemplate(Element parent, int rowMax, int columnMax, ArrayList[] table, int sourceHeaderRow, int categoryNumber, int sourceHeaderColumn)
  {
    int rowIndex = 0;
    int columnIndex = 0;
    if(categoryNumber < 1)
    {
        return;
    }
    String[] categoryPrevious = new String[categoryNumber];
    String[] categoryCurrent = new String[categoryNumber];
    for(int i=0; i<categoryNumber; i++)
    {
      categoryPrevious[i] = null;
      categoryCurrent[i] = null;
    }    
    ArrayList leftPartOfInput = new ArrayList(13);
    ArrayList categoryForLeft = new ArrayList(13);
    boolean isNewCategorie = false;
    int categoryForFolder = 0;
    for(int row=sourceHeaderRow; row < rowMax; row++)
    {
      isNewCategorie = false;
      for(int cat=0; cat<categoryNumber; cat++)
      {
        // Category values are read from the first categoryNumber columns in order, upper-cased and
        // trimmed before comparing.
        categoryCurrent[cat] = (table[cat].get(row).toString()).toUpperCase().trim();
      }
      for(int cat=0; (cat<categoryNumber)&&(!isNewCategorie); cat++)
      {
          // Records the first level whose value changed from the previous row; the new folder for
          // that row opens at this level.
          if(!(categoryCurrent[cat].equals(categoryPrevious[cat])))
          {
              isNewCategorie = true;
              categoryForFolder = cat;
          }
      }
      for(int cat=0; cat<categoryNumber; cat++)
      {
        categoryPrevious[cat] = categoryCurrent[cat];
      }
      if(isNewCategorie)
      {
          leftPartOfInput.add(new Integer(row));
          categoryForLeft.add(new Integer(categoryForFolder));
      }
    }
    int leftMaxLength = leftPartOfInput.size();
    Element[] activeContainers = new Element[categoryNumber];
    for(int cat=0; cat<categoryNumber; cat++)
    {
        activeContainers[cat] = parent;
    }
    Object o = null;
    Element currentContainer = null;
    Element newElement = null;
    String name = null;
    for(int row=0; row < leftMaxLength; row++)
    {
      rowIndex = ((Integer)leftPartOfInput.get(row)).intValue();
      columnIndex = ((Integer)categoryForLeft.get(row)).intValue();
      o = table[columnIndex].get(rowIndex);
      name = (o.toString()).toUpperCase();
      currentContainer = activeContainers[columnIndex];
      //new folder contained in the folder of activeContainers[columnIndex]
      newElement = new Element(currentContainer, NODE_FOLDER, 1+currentContainer.getHighestSubTreeID());
      newElement.setAttribute(ATTRIBUTE_NAME, name);
      currentContainer.addChild(newElement);
      if(columnIndex+1 < categoryNumber)
      {
        // The new folder becomes the container for the next level.
        activeContainers[columnIndex+1] = newElement;
      }
      // Leaves are added only to folders created at the last category level.
      if(columnIndex == categoryNumber-1)
      {
          generateAndAddLeafsToFolder(table, newElement, sourceHeaderColumn, columnMax);
      }
    }
  }
  /**
   * @param table
   * @param folder
   * @param sourceHeaderColumn
   * @param columnMax
   */
  private void generateAndAddLeafsToFolder(ArrayList[] table, Element folder, int sourceHeaderColumn, int columnMax)
  {
    Element leaf = null;
    Element data = null;
    for(int column=sourceHeaderColumn; column<=columnMax; column++)
    {
      leaf = new Element(folder, NODE_LEAF, 1+folder.getHighestSubTreeID());
      folder.addChild(leaf);
      leaf.setAttribute(ATTRIBUTE_TYPE, RESULT_TYPE_DATAVIEW);
      // Leaf names come from the header row, so "DATA_READS" becomes "data reads". The column
      // bounds are 1-based and inclusive.
      leaf.setAttribute(ATTRIBUTE_NAME, table[column-1].get(0).toString().replace(UNDERSCORE, SPACE).toLowerCase());
      data = new Element(leaf, NODE_DATA, 1+leaf.getHighestSubTreeID());
      leaf.addChild(data);
    }
    leaf = null;
    data = null;
  }
  /**
   * @param query the statement with placeholders
   * @param dateToLong whether date values are converted to milliseconds
   * @return the column labels and values per column, or null on error
   * @throws DBE_Exception
   */
  private ArrayList[] exportStatementResultsToMatrix(String query, boolean dateToLong) throws DBE_Exception
  {
    ResultSet result = null ;
    ResultSetMetaData metaData = null ;
    int columns = 0 ;
    ArrayList[] data = null;
    Statement statement = null;
    query = replacePlaceholdersWithValues(query);	  
    reportTrace.printTrace(64L, 3, query);
    int titleColumns = 1;
    Object temporaryObject = null;
    String stringRepresentation = null;
    long longValue = 0;
    try
    {
      statement = this.connection.createStatement();
      result = statement.executeQuery(query);
      metaData = result.getMetaData();
      columns = metaData.getColumnCount();
      // Matrix layout: one ArrayList per result column. Element 0 of each holds the column label
      // and data rows start at element 1. Every cell is a String or null, which is why every row
      // loop in this class starts at 1.
      data = new ArrayList[columns];
      for(int col=0; col<columns; col++)
      {
        data[col] = new ArrayList<Object>(100);
      }
      for(int i=1; i<=(metaData.getColumnCount()); i++)
      {
          data[i-titleColumns].add(metaData.getColumnLabel(i));
      }
      while(result.next())
      {
          for(int i=1; i<=(metaData.getColumnCount()); i++)
          {
            temporaryObject = result.getObject(i);
            if(dateToLong && temporaryObject instanceof Date)
            {
              longValue = ((Date)temporaryObject).getTime();
              // Dates become epoch milliseconds shifted by the zone and DST offsets read at
              // construction; +3600000 and +3600000 add two hours. The header attributes carry the
              // same two offsets. java.sql.Timestamp extends java.util.Date, so timestamp columns
              // also take this branch.
              longValue = longValue + offsetTimeZone + offsetDaylightSaving;
              stringRepresentation = Long.toString(longValue);  
            } 
            else
            {
              stringRepresentation = result.getString(i);
            }
            data[i-titleColumns].add(stringRepresentation);
          }
      }
      result.close();
      statement.close();
      return data;
    }
    catch (Exception e)
    {
      reportTrace.printTrace(64L, 1, e.getMessage());
      if(statement != null)
      {
        try
        {
          statement.close();
        }
        catch (SQLException se)
        {
        }
      }
      // On any failure null is returned and nothing is cached, so getMatrixData runs the query
      // again on its next call.
      return null;
    }
  }
  /**
   * @param parent
   * @param rows
   * @param indexColumn
   * @param counterColumn
   * @param tableIndex
   * @throws DBE_Exception
   */
  private void exportDataviewData(Element parent, ArrayList rows, int indexColumn, int counterColumn, int tableIndex) throws DBE_Exception
  {
    int columnforFrom = TIME_FROM_COLUMN_INDEX[tableIndex];
    int columnforTo = TIME_TO_COLUMN_INDEX[tableIndex];
    ArrayList[] table = getMatrixData(tableIndex);
    if(table == null)
    {
      return;
    }
    int columnNumber = table.length;
    int activeColumn = -1;
    Data data = null;
    HashSet hashTableForTitleStrings = new HashSet();
    Object rowEntryObject = null;
    int rowEntry = 0;
    Iterator iRows = rows.iterator();
    StringBuffer exportBuffer = new StringBuffer(1024);
    Object temporaryObject = null;
    while(iRows.hasNext())
    {
      rowEntryObject = iRows.next();
      if(rowEntryObject instanceof Integer)
      {
        rowEntry = ((Integer)rowEntryObject).intValue();
        exportBuffer.append(BEGIN_DATA_ROW);
        for(int column=0; column<columnNumber; column++)
        {
          // Only four columns per row are written: r1 is the index, r2 the counter, r3 INTERVAL_TO
          // and r4 INTERVAL_FROM, matching the DATAVIEW_RESULT_COLUMN constants.
          if((column==indexColumn-1)||(column==counterColumn-1)||(column==columnforFrom-1)||(column==columnforTo-1))
          {
            // If one column fills several roles, only the first of index, counter, from and to is
            // written.
            activeColumn = column == (indexColumn-1) ? 1 : column == (counterColumn-1) ? 2 : column == (columnforFrom-1) ? 4 : 3;
            // A null cell is written as "-".
            temporaryObject = table[column].get(rowEntry) != null ? table[column].get(rowEntry).toString() : NULL_INDICATOR;
            // Attributes follow column order. Index column 1 and counter column 8 give <d r1="0"
            // r4="1000" r3="61000" r2="42"/>.
            exportBuffer.append(" " + ReportBufferpoolXML.ATTRIBUTE_PREFIX_FOR_DATA + activeColumn + EQUALS + DOUBLE_QUOTES + temporaryObject + DOUBLE_QUOTES);
            if((column==indexColumn-1)&&(!hashTableForTitleStrings.contains(temporaryObject)))
            {
              hashTableForTitleStrings.add(temporaryObject);  	  
            }
          }
        }
        exportBuffer.append(CLOSE_TAG + LINE_SEPERATOR);	  
      }
    }
    // Each distinct index value is listed once, sorted, as a Viewelement after the rows.
    ArrayList sorted = new ArrayList(hashTableForTitleStrings);
    Collections.sort(sorted);
    Iterator iTitles = sorted.iterator();
    while(iTitles.hasNext())
    {
      exportBuffer.append("<" + NODE_DATAVIEW_VIEW_ELEMENTS_LIST + ">" + iTitles.next().toString() + "</" + NODE_DATAVIEW_VIEW_ELEMENTS_LIST + ">" + LINE_SEPERATOR);
    }
    data = new Data(parent, exportBuffer.toString(), 1+parent.getHighestSubTreeID());
    parent.addChild(data);
    exportBuffer.setLength(0);
    exportBuffer = null;
    sorted.clear();
    hashTableForTitleStrings.clear();
  }
  /**
   * @param container
   * @param nameValueVector
   * @param valueVector
   */
  private void exportNameValueTable(Element container, ArrayList nameValueVector, ArrayList[] valueVector)
  {
    int vectorLenght = valueVector.length;
    int columnNumber = 0;
    String label = null;
    Element pmPage = null; 
    Element pmColumn = null; 
    Element pmCluster = null; 
    Element pmCounter = null;
    pmPage = new Element(container, NODE_PMPAGE, 1+container.getHighestSubTreeID());
    pmPage.setAttribute(ATTRIBUTE_SYMB_NAME, GENERIC_SYMB_NAME_BPA_DATA);
    container.addChild(pmPage);
    pmColumn = new Element(pmPage, NODE_PMCOLUMN, 1+pmPage.getHighestSubTreeID());
    pmPage.addChild(pmColumn);
    pmCluster = new Element(pmColumn, NODE_PMCLUSTER, 1+pmColumn.getHighestSubTreeID());
    pmColumn.addChild(pmCluster);
    label = container.getAttributeValue(ATTRIBUTE_CLUSTER_NAME); 
    if(label != null)
    {
      pmCluster.setAttribute(ATTRIBUTE_LABEL, label); 
    }
    for(int vector=0; vector<vectorLenght; vector++)
    {
        columnNumber = valueVector[vector].size();
        // Column 0 holds the row title and is skipped; a null value gets no counter.
        for(int column=1; column<columnNumber; column++)
        {
          if(valueVector[vector].get(column) != null)
          {
            pmCounter = new Element(pmCluster, NODE_PMCOUNTER, 1+pmCluster.getHighestSubTreeID());
            pmCluster.addChild(pmCounter);
            pmCluster.setAttribute(ATTRIBUTE_WIDTH_TYPE, DEFAULT_VALUE_WIDTH_TYPE); 
            // symbName is "vector-column", so "0-2" is the first counter total.
            pmCounter.setAttribute(ATTRIBUTE_SYMB_NAME, new StringBuffer().append(vector).append(HYPHEN).append(column).toString());
            pmCounter.setAttribute(ATTRIBUTE_LABEL, HASH + OPEN_BRACE + nameValueVector.get(column).toString() + CLOSED_BRACE);    
            pmCounter.addChild(new Data(pmCounter, valueVector[vector].get(column).toString(), 1+pmCounter.getHighestSubTreeID()));
          }
        }      	  
    }
  }
  /**
   * @param container
   * @param valueVector
   */
  private void exportMatrix(Element container, ArrayList[] valueVector)
  {
    int rowDimension = valueVector[0].size();
    int vectorDimension = valueVector.length;
    Element pmPage = null; 
    Element pmColumn = null; 
    Element pmCounter = null;
    Element pmVector = null;
    Element pmMatrix = null;
    pmPage = new Element(container, NODE_PMPAGE, 1+container.getHighestSubTreeID());
    pmPage.setAttribute(ATTRIBUTE_SYMB_NAME, GENERIC_SYMB_NAME_BPA_DATA);
    container.addChild(pmPage);
    pmColumn = new Element(pmPage, NODE_PMCOLUMN, 1+pmPage.getHighestSubTreeID());
    pmPage.addChild(pmColumn);  
    String indexColumn = container.getAttributeValue("indexColumn");
    // indexColumn is 1-based and defaults to the first column.
    int indexColumnNumber = indexColumn == null ? 1 : Integer.parseInt(indexColumn);
    pmMatrix = new Element(pmColumn, NODE_PMMATRIX, 1+pmColumn.getHighestSubTreeID());
    pmColumn.addChild(pmMatrix);
    pmMatrix.setAttribute(ATTRIBUTE_DIMENSION, Integer.toString(rowDimension));
    pmMatrix.setAttribute(ATTRIBUTE_LABEL, container.getAttributeValue(ATTRIBUTE_LABEL));
    // Column labels come from the index column's data rows, numbered from 1.
    for(int column=1; column<rowDimension; column++)
    {
      pmMatrix.setAttribute("colLabel" + column, valueVector[indexColumnNumber-1].get(column).toString());
    }
    for(int vector=0; vector<vectorDimension; vector++)
    {
  	  // The index column supplies the labels and is not exported as a vector.
  	  if(vector == indexColumnNumber-1)
  	  {
  		continue;  
  	  }
      pmVector = new Element(pmMatrix, NODE_PMVECTOR, 1+pmMatrix.getHighestSubTreeID());
      pmMatrix.addChild(pmVector);
      // Vector labels come from the container attributes name0, name1 and so on, by 0-based
      // column.
      pmVector.setAttribute(ATTRIBUTE_LABEL, 
    	container.getAttributeValue(ATTRIBUTE_NAME + vector));
      // Row 0, the header, is exported as the first counter of each vector; the dimension
      // attribute counts it too.
      for(int row=0; row<valueVector[vector].size(); row++)
      {
        pmCounter = new Element(pmVector, NODE_PMCOUNTER, 1+pmVector.getHighestSubTreeID());
        pmVector.addChild(pmCounter);
        pmCounter.setAttribute(ATTRIBUTE_SYMB_NAME, new StringBuffer().append(vector).append(HYPHEN).append(row).toString());
        pmCounter.addChild(new Data(pmCounter, valueVector[vector].get(row).toString(), 1+pmCounter.getHighestSubTreeID()));
      }
    }
  }
  /**
   * @return the writer for the report file, or null if it could not be created
   */
  private PrintWriter getWriterForXMLReport()
  {
    // The writer is created once. Later calls return the same writer, or null if creation failed,
    // which createReport treats as an error.
    if (this.xmlWriter == null)
    {
      try
      {
    	File file = new File(this.getFileName());
    	if(file.exists())
    	{
    	  // An existing report is deleted first, so createNewFile fails only if the file cannot be
    	  // created.
    	  if(!file.delete())
    	  {
      	    throw new Exception("Failed to delete file " + file.getAbsolutePath());  
    	  }
    	}
    	if(!file.createNewFile())
    	{
    	  throw new Exception("Failed to create file " + file.getAbsolutePath());        		
    	}
        // "UTF8" is the Java charset name for UTF-8, the encoding declared in the header.
        this.xmlWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(this.getFileName()), "UTF8"));
      }
      catch (UnsupportedEncodingException uee)
      {
        reportTrace.printTraceLog(64L, uee.getMessage());
        
        try
        {
          // Without UTF-8 support, the platform default encoding is used.
          this.xmlWriter =  new PrintWriter(new OutputStreamWriter(new FileOutputStream(this.getFileName())));
        }
        catch (FileNotFoundException fnfe)
        {
          reportTrace.printTraceLog(64L, uee.getMessage());
        }
      }
      catch (Exception e)
      {
        reportTrace.printTraceLog(64L, e.getMessage());
      }
    }
    return this.xmlWriter;
  }
  /**
   * @return the name of the report file
   */
  private String getFileName() {return this.fileName;}

  /**
   * @param tableIndex
   * @return the extracted data of the table, loaded on first use
   * @throws DBE_Exception
   */
  private ArrayList[] getMatrixData(int tableIndex) throws DBE_Exception
  {
    if(tableIndex >= TABLE_COUNT_PWH_TABLES)
    {
      return null;
    }
    // The table matrix is loaded only for reports whose description contains "long".
    if((tableIndex == INDEX_TABLE_DATA) && (! isTableDataRequired()))
    {
      return null;
    }
    if(this.matrixData == null)
    {
      this.matrixData = new ArrayList[TABLE_COUNT_PWH_TABLES][];
    }
    if(this.matrixData[tableIndex] == null)
    {
      // Loaded on first use and kept until deInitializeMatrix empties its columns.
      this.matrixData[tableIndex] = exportStatementResultsToMatrix(ReportBufferpoolXML.STATEMENTS_FOR_PWH_DATA[tableIndex], true);
    }
    return this.matrixData[tableIndex];
  }
  /**
   * @param tableIndex
   * @return mapping from upper case column names to 1-based column numbers
   * @throws DBE_Exception
   */
  private HashMap getHashMapForMappingColumnNamesToNumbers(int tableIndex) throws DBE_Exception
  {
    if(tableIndex >= TABLE_COUNT_PWH_TABLES)
    {
      return null;
    }
    if(this.columnNamesToIndices == null)
    {
        this.columnNamesToIndices = new HashMap[TABLE_COUNT_PWH_TABLES];
    }
    if(this.columnNamesToIndices[tableIndex] != null)
    {
        return this.columnNamesToIndices[tableIndex];
    }
    // The map is stored before the table is loaded, so a failed load leaves an empty map that all
    // later calls receive.
    this.columnNamesToIndices[tableIndex] = new HashMap<Object,Object>();
    ArrayList[] table = getMatrixData(tableIndex);
    if(table != null)
    {
      Object o = null;
      int columnNumber = table.length;
      for(int column=0; column<columnNumber; column++)
      {
        o = table[column].get(0);
        if(o != null)
        {
          // Keys are upper-case labels mapped to 1-based columns; BP_NAME maps to 2 in the
          // bufferpool matrix.
          this.columnNamesToIndices[tableIndex].put((o.toString()).toUpperCase(), new Integer(column+1));
        }
      }
    }
    return this.columnNamesToIndices[tableIndex];
  }
  /**
   * @param tableIndex
   * @param categoryColumns
   * @return nested maps per category level with lists of row numbers at the last level
   * @throws DBE_Exception
   */
  private HashMap categorizeData(int tableIndex, int[] categoryColumns) throws DBE_Exception
  {
    if(tableIndex >= TABLE_COUNT_PWH_TABLES)
    {
      return null;
    }
    if(getMatrixData(tableIndex) == null)
    {
      return null;
    }    
    ArrayList[] table = getMatrixData(tableIndex);
    if((table == null)||(table.length == 0))
    {
        return null;
    }
    HashMap result = new HashMap<Object,Object>();
    int uMax = table[0].size();
    int level = 0;
    Object key = null;
    Object temporary = null;
    Object tempNext = null;
    int categoryColumnsLength = categoryColumns.length;
    // Row 0 is the label row.
    for(int row=1; row<uMax; row++)
    {
      temporary = result;
      level = 0;
      while(level < categoryColumnsLength)
      {
        // categoryColumns hold 1-based column numbers.
        key = table[categoryColumns[level]-1].get(row);
        // A null value skips only its own level, so the next level's value is then placed in the
        // same map.
        if(key != null)
        {
          tempNext = ((HashMap)temporary).get(key.toString());
          if(tempNext == null)
          {
            // Inner levels are maps and the last level is a list of row numbers in ascending
            // order. Categories PARTITION_ID,TABLESPACE_NAME give a shape like
            // {"0":{"TS1":[1,4]}}.
            tempNext = level < categoryColumnsLength-1 ? new HashMap<Object,Object>() : new ArrayList<Object>();
            ((HashMap)temporary).put(key.toString(), tempNext);
          }
          if(tempNext instanceof HashMap)
          {
            temporary = tempNext;
          }
          else
          {
	          ((ArrayList)tempNext).add(new Integer(row));
          }
        }
        level++;
      }
    }
    return result;
  }
  /**
   * @param list
   * @param delimiter
   * @return the tokens of the list, or null if there are none
   */
  private String[] getListElements(String list, String delimiter)
  {
    String[] parts = null;
    String delimit = delimiter;
    if(delimit == null)
    {
      delimit = COMMA;
    }
    // Tokens are not trimmed and empty tokens are dropped; a list with no tokens gives null.
    StringTokenizer token = new StringTokenizer(list, delimit);
    int numberOfTokens = token.countTokens();
    if(numberOfTokens > 0)
    {
        parts = new String[numberOfTokens];
        int i = 0;
        while(token.hasMoreElements())
        {
          if(i<numberOfTokens)
          {
            parts[i] = token.nextToken(); 
            i++;
          }
        }
    }
    return parts;
  }
  /**
   * @param table
   * @return the index of the table, or -1 if unknown
   */
  private byte convertTableNameToTableIndex(String table)
  {
      byte tableIndex = -1;
      boolean found = false;
      for(byte t=0; (t<TABLE_COUNT_PWH_TABLES)&&(!found); t++)
      {
        // The name is matched against TABLE_NAMES ignoring case; an unknown name gives -1.
        if(table.equalsIgnoreCase(TABLE_NAMES[t]))
        {
          found = true;
          tableIndex = t;
        }
      }
      return tableIndex;
  }
  /**
   * @param tableIndex
   * @param column
   * @param elementType
   * @return true if the column has one of the given element types
   */
  private boolean isElementType(int tableIndex, int column, int elementType)
  {  	
    boolean decission = false;	  
    MtColumnEntry mtColumnEntry = getMtColumnEntry(tableIndex, column);
    if(mtColumnEntry != null)  
    {
      DB2ElementType db2ElementType = mtColumnEntry.getDb2ElementType();
      if(db2ElementType != null)
      {
        decission = (db2ElementType.toBit() & elementType) > 0; 
      }
    }
    return decission;
  }
  /**
   * @param tableIndex
   * @param column
   * @return the MT_COLUMN entry of the column, or null
   */
  private MtColumnEntry getMtColumnEntry(int tableIndex, int column)
  {
    Object indexEntry = columnIndexToMtColumnEntry[tableIndex].get(new Integer(column));
    if(indexEntry != null)
    {
      return (MtColumnEntry)indexEntry;	
    }
    return null;	   
  }
  /**
   * @return true unless the report description lacks the word "long"
   */
  private boolean isTableDataRequired()
  {
    boolean isTableDataRequired = true;
    if(reportConfiguration != null && reportConfiguration.getDescription() != null)
    {
      // This is a case-insensitive substring test, so any word containing "long" qualifies. A
      // missing description keeps the result true.
      isTableDataRequired = reportConfiguration.getDescription().toLowerCase().indexOf("long") < 0 ? false : true;  	  
    }
    return isTableDataRequired;
  }
  /**
   * @return the mapping from bufferpool keys to names
   */
  public HashMap getKeyToNamesForBufferPools()
  {
    if(this.keyToNamesForBufferPools == null)
    {
      this.keyToNamesForBufferPools = new HashMap<Object,Object>();  
    }
    return this.keyToNamesForBufferPools;
  }
  /**
   * @return the mapping from tablespace keys to names
   */
  public HashMap getKeyToNamesForTablespaces()
  {
    if(this.keyToNamesForTablespaces == null)
    {
      this.keyToNamesForTablespaces = new HashMap<Object,Object>();  
    }
    return this.keyToNamesForTablespaces;
  }
  /**
   * @return the mappingBufferpoolToTablespace
   */
  public HashMap getMappingBufferpoolToTablespace()
  {
    if(this.mappingBufferpoolToTablespace == null)
    {
      this.mappingBufferpoolToTablespace = new HashMap<Object,Object>();  
    }
    return this.mappingBufferpoolToTablespace;    	
  }
  /**
   * @return the mappingTablespaceToTable
   */
  public HashMap getMappingTablespaceToTable()
  {
    if(this.mappingTablespaceToTable == null)
    {
      this.mappingTablespaceToTable = new HashMap<Object,Object>();  
    }
    return this.mappingTablespaceToTable;
  }

  /**
   * @throws DBE_Exception
   */
  private void deInitializeMatrix() throws DBE_Exception
  {
    ArrayList[] data = null;
    for(int tableIndex=0; tableIndex<TABLE_COUNT_PWH_TABLES; tableIndex++)
    {
      // getMatrixData runs the statement for any table not yet loaded before it is cleared.
      data = getMatrixData(tableIndex);
      if(data != null)
      {
        for(int col=0; col<data.length; col++)
        {
          data[col].clear();
        }
      }    	  
    }
  }
  /**
   * Clears the mappings and table definitions.
   */
  private void deInitializeHashMaps()
  {
    if(this.hashMapConfigurationDetails != null)
    {
      this.hashMapConfigurationDetails.clear();
    }
    if(this.mappingBufferpoolToTablespace != null)
    {
      this.mappingBufferpoolToTablespace.clear();
    }
    if(this.mappingTablespaceToTable != null)
    {
      this.mappingTablespaceToTable.clear();
    }
    if(this.mtColumnTables != null)
    {
      for(int table=0; table<this.mtColumnTables.length; table++)
      {
        this.mtColumnTables[table].clear();
      }
    }
    if(this.columnIndexToMtColumnEntry != null)
    {
      for(int table=0; table<this.columnIndexToMtColumnEntry.length; table++)
      {
        this.columnIndexToMtColumnEntry[table].clear();
      }
    }
    if(this.columnNamesToIndices != null)
    {
      for(int table=0; table<this.columnNamesToIndices.length; table++)
      {
        this.columnNamesToIndices[table].clear();
      }
    }
    if(this.columnNamesToElementTypes != null)
    {
      for(int table=0; table<this.columnNamesToElementTypes.length; table++)
      {
        this.columnNamesToElementTypes[table].clear();
      }
    }
  }
  /**
   * Reads the zone and daylight saving offsets of the default calendar.
   */
  private void initZoneInfo()
  {
	  offsetTimeZone = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
	  // DST_OFFSET is the one in effect when the report object is built, and it is added to every
	  // timestamp whatever its own date.
	  offsetDaylightSaving = Calendar.getInstance().get(Calendar.DST_OFFSET);
  }

  /** The UWO report generation engine that was used for creating an instance of this class. Here this instance is used as indicator whether cancelation of report generation was requested. */
  private ReportEngine engine = null;
  /** Exporting data shall be done to this writer for the report file. */
  private PrintWriter xmlWriter = null;
  /** Contains the configuration details for the report. These are the start, end, database and name of the curently running report for which shall be extracted data from PWH. */
  private CONF_ReportConfiguration reportConfiguration = null;
  /** Contains the output file name. This is the file in which we store  (or write) all that we want to export. */
  private String fileName = null;
  /** Table definition for the MT_COLUMN entries of the requested table. Made up of an ArrayList for each of the three tables requested for the BP report: BUFFERPOOL, TABLESPACE, TABLE. */
  private ArrayList[] mtColumnTables = null;
  /** Table definition for the columns indexed by index Integer objects with a value > 0. This maps the list position in the table definition to an MtColumnEntry object. */
  private HashMap[] columnIndexToMtColumnEntry = null;
  /** Table definition for the position of a column referenced by its name.*/
  private HashMap[] columnNamesToIndices = null;
  /** Table definition for the metadata of a column referenced by its column name.*/
  private HashMap[] columnNamesToElementTypes = null;
  /** Index used to identify the table with bufferpool data in the Matrix table for it. */
  private static int INDEX_BUFFERPOOL_DATA = 0;
  /** Index used to identify the table with tablespace data in the Matrix table for it. */
  private static int INDEX_TABLESPACE_DATA = 1;
  /** Index used to identify the table with table data in the Matrix table for it. */
  private static int INDEX_TABLE_DATA = 2;
  /** The number of PWH tables from which data shall be extracted for the BP report. */
  private static int TABLE_COUNT_PWH_TABLES = 3;
  private static final int OPERATION_CATEGORIZE = 1;
  private static final int OPERATION_GENERATE_FOLDER_HIERACHY = 2;
  private static final String HASH = "#";
  private static final String OPEN_BRACE = "[";
  private static final String CLOSED_BRACE = "]";
  private static final String LESS_THAN = "<";
  private static final String GREATER_THAN = ">";
  private static final String ATTRIBUTE_OPERATION = "operation";
  private static final String ATTRIBUTE_VALUE_CATEGORIZE = "categorize";
  private static final String ATTRIBUTE_VALUE_GENERATE_FOLDER_HIERACHY = "generatefolderhierachy";
  private static final String NLS_DURATION = "NLS_OBSERVED_DURATION";
  private static final String NLS_DAYS = "NLS_DAYS";
  private static final String ZERO_AS_TEXT = "0";
  private static final String COLON = ":";
  private static final String TEXT_HH_MM_SS = "hh:mm:ss";
  /**
   * Label shown for member -2 in category folders.
   */
  private static final String GLOBAL_SNAPSHOT = "#[GLOBALSNAPSHOT]";
  /** Member id that marks a global snapshot. */
  private static final String INDICATOR_GLOBAL_SNAPSHOT = "-2";
  private long template = -1L;
  private static final String ATTRIBUTE_ELEMENT_TYPE = "elementtype";
  private static final String UNKNOWN_ELEMENT_TYPE = "unknown";
  /**
   * Data rows end with the platform line separator, while the header uses "\r\n".
   */
  private static String LINE_SEPERATOR = System.getProperty("line.separator", "\n");
  private static String BEGIN_DATA_ROW = "<d";
  private String correctedToTimeStamp = null;
  private boolean correctionApplied = false;
  private boolean noDataFound = false;
  /** Contains one rectangular table of values extracted from PWH for the table in the first index. */
  ArrayList[][] matrixData = null;
  /** Placeholders that are replaced in the SQL statements. */
  private static String[] REPLACEMENT_PHRASES   = new String[]
		  {"$DATABASE", 
		   "$FROM", 
		   "$TO",
		   "$SCOPE",
		   "$PARTITION",
		   "$MEMBERFILTER",
		   "$LIST_BP_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN",
		   "$LIST_TS_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN",
		   "$LIST_T_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN"		
		   };
  /**
   * Written in place of a null cell in dataview rows.
   */
  private static String NULL_INDICATOR = "-";
  /**
   * These values are positions in REPLACEMENT_PHRASES and must follow its order.
   */
  private static final int PLACE_HOLDER_INDEX_DATABASE    = 0;
  private static final int PLACE_HOLDER_INDEX_FROM        = 1;
  private static final int PLACE_HOLDER_INDEX_TO          = 2;
  private static final int PLACE_HOLDER_INDEX_SCOPE       = 3;
  private static final int PLACE_HOLDER_INDEX_PARTITION   = 4;
  private static final int PLACE_HOLDER_INDEX_MEMBERFILTER   = 5;
  /**
   * Positions 6 to 8 are the column-list phrases for tables 0 to 2.
   */
  private static final int BEGINNING_INDEX_FOR_COLUMN_LIST_REPLACEMENTS = 6;
  private static final int ENDING_INDEX_FOR_COLUMN_LIST_REPLACEMENTS = 8;
  private HashMap hashMapConfigurationDetails = null;
  private static final String NULL = "null";
  private static final String ATTRIBUTE_PREFIX_FOR_DATA = "r";
  private static final String AS_CLAUSE = " AS ";
  private static final String COMMA = ",";
  private static final char CHAR_COMMA = ',';
  private static final char CHAR_DOT = '.';
  private static final char UNDERSCORE = '_';  
  private static final char SPACE = ' ';
  /**
   * Numbers in the r attributes of dataview rows: 1 index, 2 value, 3 INTERVAL_TO, 4
   * INTERVAL_FROM.
   */
  private static final byte DATAVIEW_RESULT_COLUMN_NAME = 1;
  private static final byte DATAVIEW_RESULT_COLUMN_VALUE = 2;
  private static final byte DATAVIEW_RESULT_COLUMN_TIME_TO = 3;
  private static final byte DATAVIEW_RESULT_COLUMN_TIME_FROM = 4;
  private static final String ATTRIBUTE_COLUMN_INDEX = "index";
  private static final String VALUE_DATAVIEW = "dataview";
  private static final String ATTRIBUTE_TABLE = "table";
  private static final String ATTRIBUTE_CATEGORIES = "categories";
  private static final String ATTRIBUTE_CATEGORIES_TEXT_IDS = "categoriesTextIDs";
  private static final String NODE_DATA = "DATA";
  private static final String NODE_TREE = "TREE";
  private static final String NODE_FOLDER = "Folder";
  private static final String NODE_LEAF = "Leaf";
  private static final String ATTRIBUTE_NAME = "name";
  private static final String ATTRIBUTE_LABEL = "label";
  private static final String ATTRIBUTE_DIMENSION = "dimension";
  private static final String ATTRIBUTE_TYPE = "type";
  private static final String NODE_DATAVIEW_VIEW_ELEMENTS_LIST = "Viewelement";
  private static final String RESULT_TYPE_MATRIX = "matrix";
  private static final String RESULT_TYPE_DATAVIEW = "dataview";
  private Root rootXml = null;  
  /** Definition tree of the report folders. */
  private static final String TREE                    =       
    "<TREE>" +
    "<Folder name=\"#[NLS_BPA_BY_SNAPSHOT_TYPE]\">" +
      "<Folder name=\"#[NLS_BPA_BUFFERPOOL_DATA]\">" +
        "<Folder table=\"BUFFERPOOL\" categories=\"PARTITION_ID\" index=\"BP_NAME\" categoriesTextIDs=\"#[NLS_BPA_PARTITIONS]\" operation=\"categorize\" type=\"dataview\">" +
        "</Folder>" +
        "<Folder table=\"BUFFERPOOL\" categories=\"BP_NAME\" index=\"PARTITION_ID\" categoriesTextIDs=\"#[NLS_BPA_BUFFERPOOL_NAME]\" operation=\"categorize\" type=\"dataview\">" +
        "</Folder>" +
      "</Folder>" +
      "<Folder name=\"#[NLS_BPA_TABLESPACE_DATA]\">" +
        "<Folder table=\"TABLESPACE\" categories=\"PARTITION_ID,TABLESPACE_NAME\" index=\"TABLESPACE_NAME\" categoriesTextIDs=\"#[NLS_BPA_PARTITIONS],#[NLS_BPA_TABLESPACE_NAME]\" operation=\"categorize\" type=\"dataview\">" +
        "</Folder>" +
        "<Folder table=\"TABLESPACE\" categories=\"TABLESPACE_NAME\" index=\"PARTITION_ID\" categoriesTextIDs=\"#[NLS_BPA_TABLESPACE_NAME]\" operation=\"categorize\" type=\"dataview\">" +
        "</Folder>" +
      "</Folder>" +
      "<Folder name=\"#[NLS_BPA_TABLE_DATA]\">" +
        "<Folder table=\"TABLE\" categories=\"PARTITION_ID,TABLE_SCHEMA,TABLE_NAME\" index=\"TABLE_NAME\" categoriesTextIDs=\"#[NLS_BPA_PARTITIONS],#[NLS_BPA_SCHEMAS],#[NLS_BPA_TABLES]\" operation=\"categorize\" type=\"dataview\">" +
        "</Folder>" +
        "<Folder table=\"TABLE\" categories=\"TABLE_SCHEMA,TABLE_NAME,PARTITION_ID\t\" index=\"PARTITION_ID\" categoriesTextIDs=\"#[NLS_BPA_SCHEMAS],#[NLS_BPA_TABLES],#[NLS_BPA_PARTITIONS]\" operation=\"categorize\" type=\"dataview\">" +
        "</Folder>" +
      "</Folder>" +
    "</Folder>" +
      "<Folder name=\"#[BPA_NLS_HIERACHICAL_VIEW]\">" +
      	"<Folder name=\"#[NLS_BPA_BUFFERPOOLS_TO_TABLESPACES_TO_TABLES]\" operation=\"generatefolderhierachy\" tables=\"BUFFERPOOL,TABLESSPACE,TABLE\" joins=\"BUFFERPOOL_ID:TABLESPACE_CUR_POOL_ID,TABLESPACE_ID:TABLESPACE_ID\">" +        	  
      	"</Folder>" +
      "</Folder>" +
    "</TREE>";
  /**
   * These values only need to differ, since exportConstantFragments compares against them.
   */
  private static byte HEADER                          = 1;
  private static byte FOOTER                          = 2;
  private static byte NODATAFOUND                     = 3;
  private  Connection connection = null;
  /**
   * Only the second constructor keeps this default; the engine constructor replaces it.
   */
  private String text = "<!-- NOT AVAILABLE -->";
  String message = null;
  /** The Trace Utility for this implementation of the report plugin needs to be initialized. */
  private ReportTrace reportTrace = null;
  private static final String[] HIERACHY_FOLDER_NAMES = new String[]{"#[NLS_BUFFERPOOLS]", "#[NLS_TABLESPACES]", "#[NLS_TABLES]"};
  private static final String NLS_NO_DATA_FOUND = "#[NLS_NO_DATA_FOUND]";
  /** Query for the MT_COLUMN definitions of a table; the quoted table name is appended. */
  private static final String SELECT_FROM_WHERE_CLAUSES_FOR_MT_COLUMN      = "SELECT MC_COLUMN_NAME, MC_FIELD_NAME, MC_DB2_ELEMENT_TYPE, MC_DERIVED_FIELD FROM DB2PM.MT_COLUMN WHERE MC_DB2_ELEMENT_TYPE IN ('COUNTER','GAUGE','WATERMARK') AND MC_TABLE_NAME =";
  /** 
   * The counter columns need to be distributed into a DataView, which allows access to columns by a choosen index column.
   * In this retrieval of the candiate columns from the definition of the table rows shall be ordered by MC_DB2_ELEMENT_TYPE and those with a order by MC_COLUMN_NO after that.
   */	
  private static final String ORDER_BY_MC_DB2_ELEMENT_TYPE = " ORDER BY MC_DB2_ELEMENT_TYPE,MC_COLUMN_NO";
  /*
   * The sequence of the next group of constants requires the following order to be respected:
   * column index 1 = MC_COLUMN_NAME
   * column index 2 = MC_FIELD_NAME
   * column index 3 = MC_DB2_ELEMENT_TYPE
   * column index 4 = MC_DERIVED_FIELD
   */
  /** Column number of the value MC_COLUMN_NAME in the MT_COLUMN table interator. */
  private static final int MT_COLUMN_INDEX_COLUMN_NAME = 0;
  /** Column number of the value MC_FIELD_NAME in the MT_COLUMN table interator. */ 
  private static final int MT_COLUMN_INDEX_FIELD_NAME = 1;
  /** Column number of the value MC_DB2_ELEMENT_TYPE in the MT_COLUMN table interator. */ 
  private static final int MT_COLUMN_INDEX_DB2_ELEMENT_TYPE = 2;
  /** Column number of the value MC_DERIVED_FIELD in the MT_COLUMN table interator. */ 
  private static final int MT_COLUMN_INDEX_DERIVED_FIELD = 3;
  /** Names of the PWH tables whose MT_COLUMN definitions are read. */
  private static final String[] TABLE_NAMES = new String[]
                                    {
                                      "BUFFERPOOL",
                                      "TABLESPACE",
                                      "TABLE"
                                      };
  /** Columns that are selected explicitly in the statements and therefore are left out of the MT_COLUMN based column lists. */
  private final static String[] FIX_POINTS_COLUMNS    = 
    new String[]
               {
                 "BP_DB_NAME",
                 "INTERVAL_FROM",
                 "INTERVAL_TO",
                 "DB_NAME",
                 "BP_NAME",
                 "BUFFERPOOL_ID",
                 "TABLESPACE_NAME",
                 "TABLESPACE_CUR_POOL_ID",
                 "TABLE_SCHEMA",
                 "TABLE_NAME",
                 "MEMBER_ID"
                 };
  /** SQL WHERE clause template with placeholders for database, timespan and member filter. */
  private static final String WHERE_GENERIC_CLAUSE = " WHERE DB_NAME='$DATABASE' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' $MEMBERFILTER";
  /** SQL order by clause for the extracted data. */
  private static final String ORDER_BY_INTERVAL_TO = " ORDER BY INTERVAL_TO";
  /** 
   * The statements use as prefix the fixpoint columns and after them the set of candidate columns. 
   */
  private static final String[] STATEMENTS_FOR_PWH_DATA     = new String[]{
    "SELECT MEMBER_ID AS PARTITION_ID, BP_NAME AS BP_NAME, BUFFERPOOL_ID AS BUFFERPOOL_ID, INTERVAL_FROM AS FROM, INTERVAL_TO AS TO, $LIST_BP_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN FROM PWH.BUFFERPOOL " + WHERE_GENERIC_CLAUSE + ORDER_BY_INTERVAL_TO,
    "SELECT MEMBER_ID AS PARTITION_ID, TABLESPACE_NAME AS TABLESPACE_NAME, TABLESPACE_CUR_POOL_ID AS TABLESPACE_CUR_POOL_ID, INTERVAL_FROM AS FROM, INTERVAL_TO AS TO, TABLESPACE_ID AS TABLESPACE, $LIST_TS_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN FROM PWH.TABLESPACE " + WHERE_GENERIC_CLAUSE + ORDER_BY_INTERVAL_TO,
    "SELECT MEMBER_ID AS PARTITION_ID, TABLE_SCHEMA AS TABLE_SCHEMA, TABLE_NAME AS TABLE_NAME, INTERVAL_FROM AS FROM, INTERVAL_TO AS TO, TABLESPACE_ID AS TABLESPACE, $LIST_T_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN FROM PWH.TABLE " + WHERE_GENERIC_CLAUSE + ORDER_BY_INTERVAL_TO};
  /** 1-based column number of the first MT_COLUMN based column in the result of each statement. */
  private static final int[] DYNAMIC_DISTRIBUTE_START_COLUMN_INDEX      = new int[]{
      6,
      7,
      7};
  /** 1-based column number of INTERVAL_FROM in the result of each statement. */
  private static final int[] TIME_FROM_COLUMN_INDEX = new int[]{
      4,
      4,
      4};
  /** 1-based column number of INTERVAL_TO in the result of each statement. */
  private static final int[] TIME_TO_COLUMN_INDEX = new int[]{
      5,
      5,
      5};
  private HashMap mappingBufferpoolToTablespace = null;
  private HashMap mappingTablespaceToTable = null;
  private HashMap keyToNamesForBufferPools = null;
  private HashMap keyToNamesForTablespaces = null;
  /**
   * Key and name columns are 1-based positions in STATEMENTS_FOR_PWH_DATA: 3 is BUFFERPOOL_ID, 6
   * is TABLESPACE, and 2 is BP_NAME or TABLESPACE_NAME.
   */
  private static final int KEY_COL_BP = 3;
  private static final int KEY_COL_TS = 6;
  private static final int NAME_COL_BP = 2;
  private static final int NAME_COL_TS = 2;
  /**
   * Each pair is {parent key column, child key column}. Bufferpool column 3 joins tablespace
   * column 3, TABLESPACE_CUR_POOL_ID; tablespace column 6 joins table column 6.
   */
  private static final int[] HIERACHY_BUILD_IX_BP_TO_TS = new int[]{3, 3};
  private static final int[] HIERACHY_BUILD_IX_TS_TO_T = new int[]{6, 6};
  private static final int IX_HIERACHY_PARENT = 0;
  private static final int IX_HIERACHY_CHILD = 1;
  /**
   * Child columns joined into each listed value: {6} gives the TABLESPACE id and {2, 3} gives
   * schema.name.
   */
  private static final int[][] HIERACHY_BUILD_VALUE = new int[][]{{6}, {2, 3}};
  private static final int IX_HIERACHY_BUILD_VALUE_BP_TS = 0;
  private static final int IX_HIERACHY_BUILD_VALUE_TS_T = 1;
  private static final String PARTITION_CLAUSE_OPEN = " AND MEMBER_ID IN (";
  private static final String PARTITION_CLAUSE_SEPERATOR = ",";
  private static final String PARTITION_CLAUSE_CLOSE = ")";	  
  private static final String APOSTROPH = "'"; 	  
  private static final String EMPTY_STRING = "";  
  private static final String DOT = "."; 	 
  private static final String EQUALS = "="; 	 
  private static final String DOUBLE_QUOTES = "\""; 	  
  private static final String CLOSE_TAG = "/>";
  private static final String PARTITION_CLAUSE_ASTERIK = " AND MEMBER_ID <> -2";
  private static final String VALUE_TOTAL_VALUES_FOR_COUNTERS_IN_CATEGORY = "NLS_TOTAL_VALUES";
  private static final String LEAF_TYPE_NAME_VALUE = "name-value";
  private static final String ATTRIBUTE_CLUSTER_NAME = "clustername";
  private static final String ATTRIBUTE_SYMB_NAME = "symbName";
  private static final String ATTRIBUTE_WIDTH_TYPE = "widthType";
  private static final String GENERIC_SYMB_NAME_BPA_DATA = "bpa-data";

//XML TAGS FOR DATACONTAINER
  private static final String NODE_PMPAGE = "PMPage";
  private static final String NODE_PMCOLUMN = "PMColumn";
  private static final String NODE_PMCLUSTER = "PMCluster";
  private static final String NODE_PMCOUNTER = "PMCounter";
  private static final String NODE_PMMATRIX = "PMMatrix";
  private static final String NODE_PMVECTOR = "PMVector";

  private static final String DEFAULT_VALUE_WIDTH_TYPE = "3";
  private static final String HYPHEN = "-";
  
  /**
   * Keeps the stop message to one trace line.
   */
  private boolean stopRequestAlreadyTraced = false;
  
  /**
   * Offsets in milliseconds, set by initZoneInfo in the engine constructor only.
   */
  private int offsetTimeZone = 0;
  private int offsetDaylightSaving = 0;
}
