package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.HTMLFragment;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.DB2Bufferpool;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener
  {
    private static final boolean[] OPL_COLUMNS_NUMERIC_INDICATOR;
    private boolean sortingDisabledMessageAlreadyDisplayed = false;
    /**
     * Put into the totals map under "VPP".
     */
    private double ratioOfVirtualToTotal = 0.0;
    private Vector allErrors = null;
    /**
     * Keyed by object name plus page size in 4K pages, and it holds inactive objects as well.
     */
    private HashMap hashMapObjectNameToObjectRecord = null;
    private HashMap totalValuesForObjects = null;
    private boolean displayActiveObjectsOnly = true;
    private boolean initTableDone = false;
    private boolean initCharacteristicsTableDone = false;
    private TableModelListener reorganizePlacementTableModelListener = null;
    private TreeMap treeMapObjects = null;
    private TreeMap treeMapBufferPools = null;
    /**
     * Keyed by the pageset qualifier without the page-size digit.
     */
    HashMap pagesetQualifiersToNameForAlterIndexStmt = null;
    private Vector detailInfosForDeletedBufferpools = null;
    private Vector bpCharacteristicsData = null;
    private HashMap bpNameToDetails = null;
    private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT;
    private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER;
    private SimpleTableModel modelReorganizePlacementTable = null;
    private JTable reorganizePlacementTable = null;
    private SimpleTableModel modelCharacteristicsTable = null;
    private JTable characteristicsTable = null;
    private TableColumn[] tableColumnsReorganizePlacement = null;
    private TableColumn[] tableColumnsCharacteristics = null;
    private static final String[] COLUMN_HEADERS_CHARACTERISTICS;
    private static final String[] COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER;
    private String[] fillingReferencesForReorganizeTable = null;
    private MessageBox messageBox = null;
    private boolean hiperpoolsSupportInDb2 = false;

    /**
     * @return the column headers of the characteristics table, depending on hiperpool support
     */
    private String[] getColumnHeadersForCharacteristicsTable()
      {
        // Headers and identifiers are picked by the same flag, so they stay in matching order and
        // count.
        return this.hiperpoolsSupportInDb2 ? COLUMN_HEADERS_CHARACTERISTICS : COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER;
      }

    /**
     * @return the column identifiers of the characteristics table, depending on hiperpool support
     */
    private String[] getColumnIdentifiersForCharacteristicsTable()
      {
        return this.hiperpoolsSupportInDb2 ? FIELD_NAMES_FOR_ALTER_STATEMENT : FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER;
      }

    /**
     * fill the table Characteristics
     */
    private void fillTableCharacteristics()
    {
      // perform some setup
      Iterator            iter                  = this.bpCharacteristicsData.iterator();
      Object              objCharacteristic     = null;
      Object              objBPDetailInfos      = null;
      String              strBPName             = null;
      HashMap             hashOfCharacteristics = null;
      Object              objFieldValue         = null;
      int                 nRow                  = 0;
      int                 nCell                 = 0;
      this.characteristicsTable.removeAll();

      // initialize the table
      if ( !this.initCharacteristicsTableDone )
        {
          this.tableColumnsCharacteristics = getTableColumnsCharacteristics();
          this.modelCharacteristicsTable.setColumnIdentifiers(this.tableColumnsCharacteristics);
          this.modelCharacteristicsTable.setNumRows(this.bpCharacteristicsData.size());
          this.modelCharacteristicsTable.resetTableHeaderRenderer();
          this.modelCharacteristicsTable.setSortTable(this.characteristicsTable);
        }

      // fill the table with content
      String strFormattedValue = null; // string representation for number-field values
      String[] fields          = getColumnsForCharacteristicsTable();
      while (iter.hasNext())
        {
          nRow++;
          // The row count grows with each iterated entry, so the table never holds more rows than
          // there are characteristics entries.
          this.modelCharacteristicsTable.setNumRows(nRow);
          objCharacteristic = iter.next();
          strBPName = objCharacteristic.toString();
          this.modelCharacteristicsTable.setValueAt(strBPName, nRow - 1, 0);

          // get the details for the buffer pool
          objBPDetailInfos = this.bpNameToDetails.get(strBPName);
          // A pool without a detail map keeps only its name in the row, and its other cells are
          // left untouched.
          if ( (objBPDetailInfos == null) || !(objBPDetailInfos instanceof HashMap)) continue;

          // extract the details and put them into the table cells
          hashOfCharacteristics = (HashMap)objBPDetailInfos;
          for (nCell = 0; nCell < fields.length; nCell++)
            {
              objFieldValue = hashOfCharacteristics.get(NLSUtilities.toLowerCase(fields[nCell]));
              if (objFieldValue != null)
                {
                  // right-align short values to a width of 7 characters
                  strFormattedValue = objFieldValue.toString();
                  // Values shorter than 7 characters are left-padded to width 7, for example "42"
                  // gets five leading spaces. A one-character value equal to NLS string 131 is
                  // left unpadded.
                  if ( (strFormattedValue.length() < 7)
                      && (strFormattedValue.length() > 1 || !strFormattedValue.equals(BpaNlsKeys.getString(131))))
                    strFormattedValue = "       ".substring(0, 7 - strFormattedValue.length()) + strFormattedValue;
                  // Cell index is shifted by one because column 0 holds the buffer pool name.
                  this.modelCharacteristicsTable.setValueAt(strFormattedValue, nRow - 1, nCell + 1);
                }
            }
        }
      // Column setup runs only on the first fill, and later fills reuse the columns.
      this.initCharacteristicsTableDone = true;
    }
    
    /**
     * fill the reorganize placement table
     * 
     * @param rowsOfDataForRecordType - the object records to be shown in the table
     */
    private void fillTableReorganize(TreeMap rowsOfDataForRecordType)
      {
        // The listener is detached while cells are written, so filling the table does not fire it
        // once per cell. It is attached again at the end, after the sort setting.
        this.reorganizePlacementTable.getModel().removeTableModelListener(this.reorganizePlacementTableModelListener);
        int nRow = 0;
        Object dbEvent = null;
        DB2Record theEvent = null;
        Object objValue = null;
        
        // initialize the table
        if ( !this.initTableDone )
          {
            this.tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
            this.modelReorganizePlacementTable.setColumnIdentifiers(this.tableColumnsReorganizePlacement);
            this.modelReorganizePlacementTable.setNumRows(this.treeMapObjects.size());
            this.modelReorganizePlacementTable.resetTableHeaderRenderer();
            this.modelReorganizePlacementTable.setSortTable(this.reorganizePlacementTable);
            setColumnWidthTableReorganizePlacement();
          }
        Collection collOfEvents = rowsOfDataForRecordType.values();
        Iterator iter = collOfEvents.iterator();
        
        // fill the table with content
        String strFormattedValue = null;
        
        if(this.hashMapObjectNameToObjectRecord == null)
          {
            // Created once with room for 10000 entries. Refilling overwrites entries under the
            // same key and never removes any.
            this.hashMapObjectNameToObjectRecord = new HashMap(10000);
          }
        
        int nColumnToFill = 0;
        
        if(!this.displayActiveObjectsOnly)
          {
            // When inactive objects are shown too, the model is first sized for all objects. It is
            // shrunk to the rows actually written after the loop.
            this.modelReorganizePlacementTable.setNumRows(this.treeMapObjects.size());
          }
        while (iter.hasNext())
          {
            dbEvent = iter.next();
            theEvent = (DB2Record)dbEvent;
            
            // Only elements, which are flagged active are displayed in the table.
            objValue = theEvent.get("calc_active");
            // An object counts as inactive only while active-only display is on and calc_active is
            // an explicit Boolean FALSE. A missing or non-Boolean flag shows the object.
            if(objValue != null && this.displayActiveObjectsOnly && objValue instanceof Boolean && ((Boolean)objValue).equals(Boolean.FALSE))
              {
                // Inactive object: not displayed, but still remembered in the name map
                objValue = theEvent.get(this.fillingReferencesForReorganizeTable[0]);
                if (objValue != null)
                  {
                    strFormattedValue = objValue.toString().trim();
                    
                    // Inactive objects are still put into the name map, keyed like the visible
                    // ones, so the ALTER TABLESPACE and ALTER INDEX statements also cover them.
                    this.hashMapObjectNameToObjectRecord.put(strFormattedValue + Integer.toString(((PageSize)theEvent.get("calc_page_size")).getSizeIn4KPages()), theEvent);
                  }
                continue;
              }
            
            nRow++;
            objValue = theEvent.get("pageset_qual");
            if (objValue != null)
              {
                strFormattedValue = objValue.toString().trim();
                
                this.modelReorganizePlacementTable.setValueAt(strFormattedValue, nRow - 1, 0);
              }
            
            // set the values into the cells
            for (nColumnToFill = 0; nColumnToFill < this.fillingReferencesForReorganizeTable.length; nColumnToFill++)
              {
                objValue = theEvent.get(NLSUtilities.toLowerCase(this.fillingReferencesForReorganizeTable[nColumnToFill]));
                if (objValue != null)
                  {
                    if (objValue instanceof Boolean) // replace boolean values by Yes or No
                      strFormattedValue = ( ((Boolean)(objValue)).equals(Boolean.TRUE)) ? BpaNlsKeys.getString(129)
                          : BpaNlsKeys.getString(130);
                    else strFormattedValue = objValue.toString();
                    
                    // fill numeric columns from the right side
                    if ( (nColumnToFill < OPL_COLUMNS_NUMERIC_INDICATOR.length)
                        && (OPL_COLUMNS_NUMERIC_INDICATOR[nColumnToFill]) && (strFormattedValue.length() < 7)
                        && (strFormattedValue.length() > 1 || !strFormattedValue.equals(BpaNlsKeys.getString(131))))
                      strFormattedValue = "       ".substring(0, 7 - strFormattedValue.length()) + strFormattedValue;
                    this.reorganizePlacementTable.getModel().setValueAt(strFormattedValue, nRow - 1, nColumnToFill);
                    
                    if(nColumnToFill == 0)
                      {
                        // Only the column-0 text plus the page size in 4K pages becomes the map
                        // key, for example "DB1.TS1" with 4K pages gives "DB1.TS11". The same name
                        // in two page sizes therefore gives two entries.
                        this.hashMapObjectNameToObjectRecord.put(strFormattedValue + Integer.toString(((PageSize)theEvent.get("calc_page_size")).getSizeIn4KPages()), theEvent);
                      }
                  }
                else this.reorganizePlacementTable.getModel().setValueAt("-", nRow - 1, nColumnToFill);
              }
          }
        this.modelReorganizePlacementTable.setNumRows(nRow);
        // sorting is disabled for large tables
        this.modelReorganizePlacementTable.setSortable(nRow < 5000);
        if ( !this.sortingDisabledMessageAlreadyDisplayed && (nRow >= 5000))
          {
            new MessageBox(new JFrame(), 3).showMessageBox(5024, 1);
            this.sortingDisabledMessageAlreadyDisplayed = true;
          }
        this.initTableDone = true;
        this.reorganizePlacementTable.getModel().addTableModelListener(this.reorganizePlacementTableModelListener);
      }
    
    /**
     * generate the ALTER-BUFFERPOOL - statements
     * 
     * @return the list of statements
     */

    @SuppressWarnings("boxing")
    private Vector generateAlterBufferpoolStatement()
      {
        Vector allStatements = new Vector(20); // store all statements for
        // the bufferpools
        int nRows = this.characteristicsTable.getModel().getRowCount();
        
        int nCols = this.characteristicsTable.getModel().getColumnCount();
        
        HashMap neededBPs = new HashMap(20); // need this to check for empty
        // bufferpools

        Object objCurrentValue = null;
        int nRow = 0;
        int nCol = 0;
        String strStatement = null;
        String[] fields = getFieldNames();
        boolean exportHPSEQ = true;
        /**
         * Now generate the statements running along the rows.
         */
        for (nRow = 0; nRow < nRows; nRow++)
          {
            strStatement = "ALTER";
            exportHPSEQ = true;
            for (nCol = 0; nCol < nCols; nCol++)
              {
                /**
                 * With hiperpool support, column 4 is skipped when the
                 * hiperpool size in column 2 is zero.
                 */
                if ( (this.hiperpoolsSupportInDb2) && (nCol == 4) && (!exportHPSEQ)) continue;

                objCurrentValue = this.characteristicsTable.getModel().getValueAt(nRow, nCol);
                if (objCurrentValue != null)
                  {
                    // save the BP name for the later check against empty
                    // bufferpools
                    if (nCol == 0)
                      neededBPs.put(NLSUtilities.toUpperCase(objCurrentValue.toString().trim()), "1");
                    // Columns whose field name is empty add nothing to the statement. The name in
                    // column 0 is still recorded in neededBPs above.
                    if (fields[nCol].length() != 0)
                      {
                        strStatement += " " + fields[nCol] + "(" + objCurrentValue.toString().trim();
                        if ( (this.hiperpoolsSupportInDb2) && (nCol == 2)
                            && ("0".equalsIgnoreCase(objCurrentValue.toString().trim())))
                          exportHPSEQ = false;
                        // the last field gets an explicit ",0"
                        if (nCol == nCols - 1) strStatement += ",0";
                        strStatement += ")";
                      }
                  }
              }
            allStatements.add(strStatement);
          }
        /**
         * Next we check the available bufferpools against the needed ones.
         */
        Collection collOfBp = this.treeMapBufferPools.values();
        Iterator iter = collOfBp.iterator();
        Object objBP = null;
        DB2Bufferpool oneBufferPool = null;
        Object objBPName = null;
        String strBPName = null;
        // The list is cleared on every generation, so warnings from an earlier run are not
        // repeated. It is created lazily only when the first pool to be emptied is found.
        if (this.detailInfosForDeletedBufferpools != null)
          {
            this.detailInfosForDeletedBufferpools.clear();
          }
        boolean firstEmptyBp = true;
        while (iter.hasNext())
          {
            objBP = iter.next();
            if ( !(objBP instanceof DB2Bufferpool)) continue;
            oneBufferPool = (DB2Bufferpool)objBP;
            objBPName = oneBufferPool.get("bufferpool_id");
            if (objBPName == null) continue;
            strBPName = NLSUtilities.toUpperCase(objBPName.toString().trim());
            // The default pools BP0, BP8K0, BP16K0 and BP32K never get a VPSIZE(0) statement, even
            // when no row of the characteristics table names them. Names are compared in upper
            // case.
            if ( (neededBPs.get(strBPName) == null) && !"BP0".equalsIgnoreCase(strBPName)
                && !"BP8K0".equalsIgnoreCase(strBPName) && !"BP16K0".equalsIgnoreCase(strBPName)
                && !"BP32K".equalsIgnoreCase(strBPName))
              {
                if (firstEmptyBp == true)
                  {
                    if (this.detailInfosForDeletedBufferpools == null)
                      {
                        this.detailInfosForDeletedBufferpools = new Vector(20);
                      }
                    firstEmptyBp = false;
                    this.detailInfosForDeletedBufferpools
                        .add("<font color=\"#FF0000\">Warning: The following bufferpool(s) will be set to size zero as they no longer contain objects after the object placement: </font>");
                    this.detailInfosForDeletedBufferpools.add("");
                    // An empty line separates the table-driven statements from the VPSIZE(0) ones,
                    // matching the two warning lines added to the detail list just above.
                    allStatements.add("");
                  }
                appendBufferPoolDetailInfoToListOfDeletedBufferpools(strBPName, oneBufferPool);
                strStatement = "ALTER BUFFERPOOL(" + strBPName + ") VPSIZE(0)";
                allStatements.add(strStatement);
              }
          }
        return allStatements;
      }

    /*
     * Append suitable message for bufferpool with details to list of bufferpools which will be relieased
     * (Will be set to VPSIZE 0 after object placement)
     */
    private void appendBufferPoolDetailInfoToListOfDeletedBufferpools(String normalizedBPName, DB2Bufferpool db2Bufferpool)
      {
        String formatedInfo = normalizedBPName 
        		+ " (old values: " 
        		+ "buffer pool size (VPSIZE) [pages]: " + db2Bufferpool.bufferpool_size
        		+ ", sequential steal threshold (VPSEQT)  [%]: " + db2Bufferpool.vpool_seq_thresh
        		+ ", deferred write threshold (DWQT) [%]: " + db2Bufferpool.vpool_def_write
        		+ ", vertical deferred write threshold (VDWQT) [%]: " + db2Bufferpool.vpool_vert_wrtperc
        		+ ")" 
        		;
        // Callers must have created the detail list before calling this method.
        this.detailInfosForDeletedBufferpools.add(formatedInfo);

      }
    /**
     * generate the ALTER ALTERTABLESPACE and ALTERINDEX - statements
     * 
     * @return the list of statements
     */
    private Vector generateAlterTablespaceAndAlterIndexStatements()
      {
        Vector allStatements = new Vector(20);
        Object objPagesetQualifier = null;
        Object objOldBP = null;
        Object objNewBP = null;
        Object objBPUserDefined = null;
        Object objPotentialEvent = null;
        DB2Record oneEvent = null;
        Object isCat = null;
        Object objPagesetType = null;
        Object objIndexName = null;
        String strOldBP = null;
        String strNewBP = null;
        String strTablespaceName = null;
        String strOriginalTablespaceName = null;
        boolean isIndex = false;
        String strStatement = null;
        // Keys are sorted so the statements come out in a fixed order, independent of hash order.
        ArrayList sortedKeyList = new ArrayList(this.hashMapObjectNameToObjectRecord.keySet());
        Collections.sort(sortedKeyList);
        Iterator iter = sortedKeyList.iterator();

        Object objDBName = null;
        Object objISName = null;

        String strDB = null;
        String strIS = null;
        while (iter.hasNext())
          { // We iterate through all objects to be generated ..
            objPagesetQualifier = iter.next();
            objPotentialEvent = this.hashMapObjectNameToObjectRecord.get(objPagesetQualifier);
            if ( (objPotentialEvent == null) || !(objPotentialEvent instanceof DB2Record)) continue;

            oneEvent = (DB2Record)objPotentialEvent; // we have a record

            // split the tablepace name
            objBPUserDefined = oneEvent.get("calc_userdefined_bp");
            if (objBPUserDefined == null) continue; // new BP not defined?
            if(objPagesetQualifier != null)
              {
               // the key ends with the page size digit, which is cut off here
               strOriginalTablespaceName = objPagesetQualifier.toString().trim().substring(0,objPagesetQualifier.toString().trim().length() - 1);
              }
            else
              {
                continue;
              }
            isCat = oneEvent.get("calc_dir_or_cat");
            // Only records whose calc_dir_or_cat is an explicit Boolean FALSE are processed.
            // Missing, non-Boolean or TRUE values are skipped.
            if ( (isCat == null) || (!(isCat instanceof Boolean)) || (isCat.equals(Boolean.TRUE))) continue; // Skip catalog
            // only tablesapces or indexes ..

            // get bufferpools, determine change :
            objOldBP = oneEvent.get("bufferpool_id");
            objNewBP = oneEvent.get("calc_userdefined_bp");
            if ( (objOldBP == null) || (objNewBP == null)) continue;
            strOldBP = NLSUtilities.toUpperCase(objOldBP.toString().trim());
            strNewBP = NLSUtilities.toUpperCase(objNewBP.toString().trim());
            // No statement is written when the new pool is empty, or equals the old one ignoring
            // case after trimming.
            if (strOldBP.equals(strNewBP) || (strNewBP.length() == 0)) continue;

            // yep, change was necessary:
            objPagesetType = oneEvent.get("pageset_type");
            if(objPagesetType == null) 
              {
                 continue; // Skip records without pageset type ...
              }
            isIndex = ( (objPagesetType != null) && "I".equalsIgnoreCase(objPagesetType.toString()));
            /**
             * re-construct a db2-ok name from the pageset qualifier.
             * For an index the name is taken from the mapping of pageset
             * qualifiers to index names.
             */
            int separatorPos = strOriginalTablespaceName.indexOf(".");
            if(separatorPos > 0)
              {
                // For a tablespace, the part before the first dot is trimmed and the rest from the
                // dot is appended, so "DB1 .TS1" becomes "DB1.TS1".
                strTablespaceName = strOriginalTablespaceName.substring(0, separatorPos).trim();
              }
            if(separatorPos < strOriginalTablespaceName.length())
              {
                if (!isIndex )
                  {
                    strTablespaceName = strTablespaceName + strOriginalTablespaceName.substring(separatorPos, strOriginalTablespaceName.length());
                  }
                else
                  // It belongs to an index
                  {
                    objDBName = strTablespaceName.trim();
                    strTablespaceName = "";
                    objISName = strOriginalTablespaceName.substring(separatorPos + 1).trim();
                    if (this.pagesetQualifiersToNameForAlterIndexStmt != null)
                      {
                        // The index name is looked up by the qualifier without the page-size
                        // digit. The database and indexspace parts are only written as SQL comment
                        // lines ahead of the statement.
                        objIndexName = this.pagesetQualifiersToNameForAlterIndexStmt.get(strOriginalTablespaceName);
                        if (objIndexName != null)
                          {
                            strTablespaceName = objIndexName.toString();
                          }
                      }
                    if (strTablespaceName.length() == 0)
                      {
                        TraceRouter.println(16384, 1, "No name mapping (L record) for object with pageset qualifier: " + objPagesetQualifier);
                      }
                    strDB = "-- Name of the database related to the following ALTER INDEX statement: " + objDBName;
                    strIS = "-- Name of the indexspace related to the following ALTER INDEX statement: " + objISName;
                    allStatements.add(strDB);
                    allStatements.add(strIS);
                  }
              }
            strStatement = 
              "ALTER " +
              (isIndex ? "INDEX " : "TABLESPACE ") +
              strTablespaceName +
              " BUFFERPOOL " +
              strNewBP + ";";
            allStatements.add(strStatement);
          }
        // COMMIT is appended only when at least one line was produced, and the SQL comment lines
        // count too.
        if (allStatements.size() > 0)
          {
            strStatement = "COMMIT;";
            allStatements.add(strStatement);
          }
        return allStatements;
      }
    

    private void generateErrorList(int errorCaseID)
      {
        Object oErr = null;
        Object[] args     = new Object[1];
        String   errorMsg = "";
        Iterator iErr     = this.allErrors.iterator();
        while (iErr.hasNext())
          {
            oErr = iErr.next();
            // All errors go into one message argument, each followed by an HTML line break.
            errorMsg += oErr.toString();
            errorMsg += HTMLFragment.NEWLINE;
          }
        args[0] = errorMsg;
        this.messageBox.showMessageBox(errorCaseID, args);
      }
    
    /**
     * generate the number of objects for each bufferpool
     * This method is layed out as follows:
     * a loop through the bufferpools is done. For each bp that already has an object count,
     * the count is reset to 0 in the map. <br>
     * calc_object_count is used for these values.<p>
     * A loop over all objects is done now. <br> for the bufferpool used by the object the count is increased by 1.<br>
     * bp's of objects which have no new bp assigned (calc_userdefined_bp) are ignored.<br>
     * <p><br>
     * 
     */
    private void generateObjectCounts()
      {
        /** just in case this is called before */
        if (this.bpNameToDetails == null) return;
        
        Set keys = this.bpNameToDetails.keySet();
        Iterator iter = keys.iterator();
        Object objCurrentBP = null; // will be current key
        Object objCount = null;
        Object objBPDetail = null;
        HashMap mapItems = null;
        while (iter.hasNext())
          {
            objCurrentBP = iter.next();
            objBPDetail = this.bpNameToDetails.get(objCurrentBP);
            if ( !(objBPDetail instanceof HashMap)) continue;
            mapItems = (HashMap)objBPDetail;
            objCount = mapItems.get("calc_object_count");
            if (objCount == null) continue;
            // Only pools that already carry calc_object_count are reset to 0 before counting
            // starts again.
            mapItems.put("calc_object_count", new Double(0));
          }
        
        // now it runs along the objects
        Collection collOfEvents = this.treeMapObjects.values();
        Iterator eventIter = collOfEvents.iterator();
        Object objObject = null;
        DB2Record oneEvent = null;
        String strBP = null;
        Object objBPName = null;
        while (eventIter.hasNext())
          {
            objObject = eventIter.next();
            if ( (objObject == null) || !(objObject instanceof DB2Record)) continue;
            oneEvent = (DB2Record)objObject;
            objBPName = oneEvent.get("calc_userdefined_bp");
            // Objects without a new pool, or with an empty one, add nothing to any count.
            if (objBPName == null) continue;
            strBP = NLSUtilities.toUpperCase(objBPName.toString().trim());
            if (strBP.length() == 0) continue;
            addValueToAssociatedBP("calc_object_count", 1, strBP);
            this.recalculateObjectPurityInfo(oneEvent, strBP);
          }
      }

    /**
     * generate the total values for the suitable fields
     * @param totalsForFields - the fields to calculate totals for
     * @param isActive - for each field, whether inactive objects are included in its total
     */
    
    private void generateTotalValues(String[] totalsForFields, boolean[] isActive)
      {
        int i;
        double totalFieldResult = 0;
        
        if (TraceRouter.isTraceActive(16384, 3))
          {
            TraceRouter.println(16384, 3, "********************************************");
            TraceRouter.println(16384, 3, "******** START generatingTotalValues +******");
            TraceRouter.println(16384, 3, "********************************************");
          }
        
        for(i = 0; i < totalsForFields.length; i++)
          {
            // isActive[i] belongs to totalsForFields[i], so isActive needs at least as many
            // entries as totalsForFields.
            totalFieldResult = calculateValueSumForObjects(totalsForFields[i], isActive[i]);
            // Totals are stored under the field name with a "calc_" prefix, so field "x" is stored
            // as "calc_x".
            this.totalValuesForObjects.put("calc_"+totalsForFields[i], new Double(totalFieldResult));
            if (TraceRouter.isTraceActive(16384, 3))
              {
                TraceRouter.println(16384, 3, " Total value for field "+totalsForFields[i]+" = "+Double.toString(totalFieldResult));
              }
            
          }
        
        // The ratio is stored under the fixed key "VPP" next to the totals.
        this.totalValuesForObjects.put("VPP", new Double(this.ratioOfVirtualToTotal));
        
        if (TraceRouter.isTraceActive(16384, 3))
          {
            TraceRouter.println(16384, 3, "VPP ->"+Double.toString(this.ratioOfVirtualToTotal));
            TraceRouter.println(16384, 3, "********************************************");
            TraceRouter.println(16384, 3, "******** END generatingTotalValues +******");
            TraceRouter.println(16384, 3, "********************************************");
          }
      }
    
    /**
     * analyze a range string (density, ration etc.). Supported formats are x, x-y, all, -y and x-.
     * The method will return the lowerbound or the upperbound of a range.
     * in case of all, 0 or MAX_VALUE will be returned depending on lower- or upperbound.
     * @param strRange the range to analyze
     * @param nFlag 0 for lowwerbound, 1 for upperbound
     * @return the lower/upperbound of the range
     */
    private static double getBoundsValue(String strRange, int nFlag)
      {
        // Any flag other than 0 or 1 yields NaN, and no parsing is done.
        if (nFlag != 0 && nFlag != 1) return Double.NaN;
        
        int nPos = 0;
        String strSubString = null;
        double dResult = 0.0;
        
        // "all" is matched ignoring case and gives 0 or MAX_VALUE.
        if(strRange.equalsIgnoreCase("all")) return (nFlag == 0) ? 0 : Double.MAX_VALUE;
        
        nPos = strRange.indexOf("-");
        // A range without "-" gives NaN. Because the first "-" is the separator, negative bounds
        // cannot be written.
        if (nPos < 0) return Double.NaN;// not 'all' => must be x (match exactly),x-y or -y or x-
        
        // An open side gives 0 for the lower bound and MAX_VALUE for the upper one. For example,
        // "-20" gives lower 0 and upper 20, and "10-" gives lower 10 and upper MAX_VALUE.
        if ( (nFlag == 0 && nPos == 0) || (nFlag == 1 && nPos == strRange.length() - 1)) // -y or x-
          return (nFlag == 0) ? 0 : Double.MAX_VALUE;
        
        // "10-20" gives 10 for nFlag 0 and 20 for nFlag 1. A part that does not parse as a number
        // yields NaN.
        strSubString = (nFlag == 0) ? strRange.substring(0, nPos) : strRange.substring(nPos + 1, strRange.length());
        try
          {
            dResult = Double.parseDouble(strSubString);
          }
        catch (NumberFormatException e)
          {
            dResult = Double.NaN;
          }
        return dResult;
      }
    
  }
