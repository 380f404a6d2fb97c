package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public final class ObjectPlacementDlg extends JDialog implements ActionListener,ResultDispatcher, KeyListener
{
	
	/**
	 * Must not exceed the length of PREPEND_MASK (seven spaces), or the padding substring in
	 * fillTableCharacteristics throws.
	 */
	private static int NUMERIC_RENDER_LENGTH = 7;
	private static String PREPEND_MASK = "       ";
	File meta = null;
	boolean outputAvailable = false;
	HashMap hashMapObjectNameToObjectRecord = null;
	HashMap totalValuesForObjects = null;
	File exportDirectory = null;
	boolean initCharacteristicsTableDone = false;
	TreeMap treeMapObjects = null;
	TreeMap treeMapBufferPools = null;
	private Vector allRequiredBPs = null;
	private Vector bpCharacteristicsData = null;
	private HashMap bpNameToDetails = null;
	
	private SimpleTableModel modelPatternTable = null;
	
	
	private JTable characteristicsTable = null;

	private SimpleTableModel modelCharacteristicsTable = null;
	
	
	private TableColumn[] tableColumnsReorganizePlacement = null;
	private TableColumn[] tableColumnsCharacteristics = null;
	String[] fillingReferencesForReorganizeTable = null;
	
	
	/**
	 * For each buffer pool in bpCharacteristicsData, stores an Integer under targetField in its
	 * details table. Either the exception value from exceptionValueApplicable is stored, or
	 * numerator/denominator as a percentage, capped at 100, divided by max when max is nonzero,
	 * rounded, and clamped to [lowerLimit, upperLimit]. Example: 30/40 gives 75.0, divided by max
	 * 25 gives 3.0, and limits 1..5 keep 3.
	 */
	private void calculateThresholds(int lowerLimit,int upperLimit,double max,String sourceFieldNumerator,String sourceFieldDenominator,String targetField)
	{
		Iterator iterBPs = this.bpCharacteristicsData.iterator();
		Object currentRow = null;
		Object currentThreshold = null;
		Object currentExceptionType = null;
		Object exceptionValue = null;
		int iThresh = 0;
		String exceptionField = null;
		String exceptionValueStr = null;
		Object sourceNumerator = null;
		Object sourceDenominator = null;
		double dNumerator = 0.0d;
		double dDenominator = 0.0d;
		double dValue = 0.0d;
		int exceptionValueRC = -1;
		String curValueString = null;
		int dotIndex = 0;
		
		if ( TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3, " Formula : " + sourceFieldNumerator + " / " + sourceFieldDenominator + " = " + targetField );
		}

		
		while ( iterBPs.hasNext() )
		{
			currentRow = iterBPs.next().toString();
			
			if ( TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 3, " Calculating threshold for bp " + currentRow.toString() );
			}

			
			dNumerator = 0.0d;
			dDenominator = 0.0d;
			dValue = 0.0d;
			
			// Pools without a Hashtable of details are skipped and get no target value.
			currentThreshold = this.bpNameToDetails.get(currentRow);
			if ( (currentThreshold == null)||!(currentThreshold instanceof Hashtable) )
				 continue;
			
			exceptionValueRC = exceptionValueApplicable(targetField,(Hashtable)currentThreshold );
			
			// An exception value is stored as is and is not clamped to the limits.
			if ( exceptionValueRC >= 0 )
				iThresh = exceptionValueRC;
			else
			{
				sourceNumerator = ((Hashtable)currentThreshold).get(sourceFieldNumerator);
				sourceDenominator = ((Hashtable)currentThreshold).get(sourceFieldDenominator);
				
				if ( sourceNumerator == null )
					dNumerator = 0.0d;
				else
					dNumerator = ((Double)sourceNumerator).doubleValue();
				if ( sourceDenominator == null )
					dDenominator = 0.0d;
				else
					dDenominator = ((Double)sourceDenominator).doubleValue();
	
				// A missing or zero denominator leaves dValue at 0, which is then raised to
				// lowerLimit by the clamp.
				if ( dDenominator > 0.0d )
				{
					dValue = (dNumerator / dDenominator)*100.0d;
					// Capping happens before dividing by max, so the pre-clamp value never exceeds
					// 100 / max.
					if ( dValue > 100.0d )
						dValue = 100.0d;
	
					if ( max != 0.0d )
						dValue	= dValue / max;
					// rint rounds halves to the even neighbour: 2.5 gives 2.0 and 3.5 gives 4.0.
					dValue = Math.rint(dValue);
					
				}
				// Double.toString yields text such as "3.0"; cutting at the dot leaves an integer
				// string for parseInt.
				curValueString = Double.toString(dValue);
				dotIndex = curValueString.indexOf(".");
				if ( dotIndex > -1 )
					curValueString = curValueString.substring(0,dotIndex);
				try
				{
					iThresh = Integer.parseInt(curValueString);
				}
				catch ( NumberFormatException nfe )
				{ iThresh = 0; }
				if ( iThresh < lowerLimit )
					iThresh = lowerLimit;
				if ( iThresh > upperLimit )
					iThresh = upperLimit;
			}
			
			((Hashtable)currentThreshold).put(targetField, new Integer(iThresh));
			
			if ( TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 3, " Threshold for bp " + currentRow.toString() + " for target field " + targetField + " = " + Integer.toString(iThresh) );
			}
		}
	}
	
	

	/**
	 * Sums one numeric field over all objects and adds each object's value to its target buffer
	 * pool under "calc_" + fieldName. Objects are skipped when they are null, not a DB2Record,
	 * inactive (unless requested), or lack pageset_qual, a non-blank calc_userdefined_bp, or the
	 * field.
	 */
	private double calculateValueSumForObjects(String fieldName,boolean bIncludeInactiveObjects)
	{
		if ( TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
			TraceRouter.println(16384, 3, "Start calculating sum of values for field " + fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
		}
		
		double value = 0.0d;
		double resultValue = 0.0d;
		
		Object currentRowObj = null;
		Iterator iterObjects = this.treeMapObjects.values().iterator();
		
		Object entryObject = null;
		
		Object objectsFieldValue = null;
		DB2Record currentRow = null;
		Object bpName = null;
		Object pageSetQualifier = null;
		Object pageSetName = null;
		String curName = null;
		String curBufferPoolName = null;
		String curValueString = null;
		
		
		while ( iterObjects.hasNext() )
		{
			currentRowObj = iterObjects.next();
		
			if ( currentRowObj == null )
			{ if ( TraceRouter.isTraceActive(16384, 3) )
			{TraceRouter.println(16384, 3, "Row not found");} continue; }
			if ( !(currentRowObj instanceof DB2Record) )
			{ if ( TraceRouter.isTraceActive(16384, 3) )
			{TraceRouter.println(16384, 3, "Row not instance of DB2Record");} continue; }
			
			if ( !bIncludeInactiveObjects )
			{ if ( (currentRowObj instanceof DB2InactiveObject) ) continue; }
			
				
			currentRow = (DB2Record )currentRowObj;
			
			pageSetQualifier = currentRow.get("pageset_qual");
			if ( pageSetQualifier == null )
			{ if ( TraceRouter.isTraceActive(16384, 3) )
			{TraceRouter.println(16384, 3, "No pageset qualifier found");} continue; }
			curName = pageSetQualifier.toString().trim();
			
			bpName = currentRow.get("calc_userdefined_bp");
			if ( bpName == null )
			 { if ( TraceRouter.isTraceActive(16384, 3) )
			    	TraceRouter.println(16384, 3, "NO TARGET BP DEFINED FOR OBJECT " + curName.toString());
				continue; 
			 }
			else
			{
				if ( (bpName.toString() == null)||(bpName.toString().trim().length() == 0) )
				{ 
				  if ( TraceRouter.isTraceActive(16384, 3) )
					 TraceRouter.println(16384, 3, "NO VALID TARGET BP DEFINED FOR OBJECT " + curName.toString());
					continue;
				}
				else
					curBufferPoolName = bpName.toString().trim().toUpperCase();
			}
	
			
			// Record keys are looked up in lower case; the "calc_" key at addValueToAssociatedBP
			// keeps fieldName as passed.
			objectsFieldValue = currentRow.get(fieldName.toLowerCase());
			if ( objectsFieldValue == null )
				{ if ( TraceRouter.isTraceActive(16384, 3) )
				{TraceRouter.println(16384, 3, "In object processing a field was not found " + fieldName);} continue; }

			if ( (objectsFieldValue instanceof Integer)||
				 (objectsFieldValue instanceof Double) ||
				 (objectsFieldValue instanceof String) ||
				 (objectsFieldValue instanceof Long) )
			{
				if ( objectsFieldValue instanceof Integer )
					value = ((Integer )objectsFieldValue).intValue();
				else
				if ( objectsFieldValue instanceof Double )
					value = ((Double)objectsFieldValue).doubleValue();
				else
				if ( objectsFieldValue instanceof Double )
					value = ((Long) objectsFieldValue).longValue();
				else
				{
					curValueString = objectsFieldValue.toString().trim();
					try
					{
						value = Double.parseDouble(curValueString);
					}
					catch ( NumberFormatException nfe )
					{
						if ( TraceRouter.isTraceActive(16384, 3) )
						{
							TraceRouter.println(16384, 3, "In processing field " + fieldName + " an invalid number was found : " + curValueString );
						}
						// An unparseable string counts as zero and is therefore skipped below.
						value = 0.0d;
					}
				}
				
				// Zero values neither add to the total nor reach the buffer pool.
				if ( value == 0.0d )
					continue;
				
				resultValue += value;

				addValueToAssociatedBP("calc_" + fieldName,value,curBufferPoolName);
				
				if ( TraceRouter.isTraceActive(16384, 3) )
				{
					TraceRouter.println(16384, 3, "Target BP=" + curBufferPoolName + " Field=" + fieldName + " Object=" + curName + " Value=" + Double.toString(value) + " Total value for all objects updated, now it is  " + Double.toString(resultValue) );
				}
				
			}
			else
			{
				if ( TraceRouter.isTraceActive(16384, 3) )
				{
					TraceRouter.println(16384, 3, "object is neither Integer, Double, Long String " + fieldName );
				}
				continue;
			}
		}
		
		if ( TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3, "TOTAL VALUE FOR ALL OBJECTS =  " + Double.toString(resultValue) + " in processing field " + fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
			TraceRouter.println(16384, 3, "End calculating sum of values for field " + fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
		}	
		
		return resultValue;
	}	

	
	/**
	 * Checks on the first object whether the columns qbpio_active, db_type and ts_type exist.
	 */
	private boolean checkExistenceIfNewColumns()
	{
		Iterator iterObjects = this.treeMapObjects.values().iterator();
		
		Object entryObject = null;
		DB2Record currentRow = null;
		String[] newColumns = { "qbpio_active", "db_type", "ts_type" };
		int newColumnsLength = newColumns.length;
		
		while ( iterObjects.hasNext() )
		{
			entryObject = iterObjects.next();
			if ( !(entryObject instanceof DB2Record) )
				return false;
			
			currentRow = (DB2Record)entryObject;
			for ( int j = 0; j < newColumnsLength; j++ )
			{
				if ( currentRow.get(newColumns[j]) == null )
					return false;
			}
			// Only the first object is inspected. An empty map answers true.
			return true;
				
		}
		return true;
	}
	
	/**
	 * Always answers false, whatever buffer pool and property are asked for.
	 **/
	private boolean doAllObjectsOfBufferpoolHavePropertyValue(String bufferPoolName,String propertyName,String propertyValue)
	{
		return false;
	}

	private void enableUpdateButton()
	{
		this.getButtonApplyTotalBufferAndHiperPoolSizes().setEnabled(true);
	}


	/**
	 * Returns the value of the exception which to be possibly used in the company with the 'purity' check.
	 * 
	 * @param fieldName
	 * @param hashTable
	 * @return -1 if no exception applicable, otherwise the applying exception value
	 **/
	private int exceptionValueApplicable(String fieldName,Hashtable hashTable )
	{
		int exceptionValueRet = -1;
		if ( hashTable == null )
			return exceptionValueRet;
			
		Object bpPurityObj = null;
		Object pageSetName = null;
		boolean bPure = false;
		
		for ( int i = 0; (i < BpaConstants.CHARACTERISTICS_CALCULATION_EXCEPTIONS.length)&&(bPure == false ); i++ )
		{
			String[] arrayValue = BpaConstants.CHARACTERISTICS_CALCULATION_EXCEPTIONS[i];
			if ( arrayValue.length < 3 )
				continue;
			if ( arrayValue[1].equalsIgnoreCase(fieldName) )
			{
				bpPurityObj = hashTable.get(arrayValue[0]);
				if ( bpPurityObj == null )
					continue;
				if ( !(bpPurityObj instanceof Boolean) )
					continue;
				bPure = ((Boolean)bpPurityObj).booleanValue();
				if ( bPure )
				{
					try
					{
						exceptionValueRet = Integer.parseInt(arrayValue[2]);
					}
					catch ( NumberFormatException nfe )
					{ exceptionValueRet = -1; }
					
					if ( TraceRouter.isTraceActive(16384, 3) )
					{
						TraceRouter.println(16384, 3, "Exception for target field applicable :  field=" + arrayValue[1] + " purity=" + arrayValue[0] + " value=" + arrayValue[2]);
					}
					break;
				}
			}
				
		}
		
		return exceptionValueRet;
		
	}
	
	/**
	 * Writes the objects that are active or get another buffer pool as an HTML table into the export directory.
	 */
	private void exportTableToFile(JTable table,String fileName,String actionCommand)
	{
		try
		{
			if ( exportDirectory == null )
			{
				exportDirectory = Utility.getExportDirectory("OPL", getCurrentlyOpenedFile().getName(), 2);
				if ( exportDirectory == null )
					return;
			}

			File exportFile = new File(exportDirectory.getAbsolutePath() + File.separator + fileName);
			boolean contentCreated = false;
			// If the file already exists, contentCreated stays false and nothing is written.
			if ( !exportFile.exists() )
				contentCreated = exportFile.createNewFile();
			if ( !contentCreated )
			{
				if ( TraceRouter.isTraceActive(16384, 3) )
				{ TraceRouter.println(16384, 1, "Failed to create " + exportFile.getAbsolutePath()); }
				return;
			}

			// Rows are written in sorted object-name order.
			ArrayList list = new ArrayList(this.hashMapObjectNameToObjectRecord.keySet());
			Collections.sort(list);
			
			Iterator iter = list.iterator();
			Object key = null;
			Object value = null;
			FileWriter fw = null;
			BufferedWriter bw = null;
			DB2Record currentRow = null;
			Object bpFieldValue = null;
			Object targetBPFieldValue = null, targetBPActiveValue = null;
			Object propertyFieldValue = null;
			boolean bDisplayLine = false;

			fw = new FileWriter(exportFile.getAbsolutePath(), true);
			bw = new BufferedWriter(fw);
			
			// header
			bw.write("<HTML><TITLE>"+actionCommand+"</TITLE>");
			bw.write("<H3>"+actionCommand+"</H3>");
			bw.write("<table border>");
			
			TableColumn[] tableColumns = this.getTableColumnsReorganizePlacement();
			
			for ( int i = 0; i < tableColumns.length; i++ )
			{
				bw.write("<th>");
				bw.write(tableColumns[i].getHeaderValue().toString());
				bw.write("</th>");
			}
			
			bw.write("<tr>");
			
			while ( iter.hasNext() )
			{
				key = iter.next();
				value = this.hashMapObjectNameToObjectRecord.get(key);
				if ( value == null )
					continue;
				if ( value instanceof DB2Record )
				{
					currentRow = (DB2Record)value;

					bpFieldValue = currentRow.get("bufferpool_id");
					targetBPFieldValue = currentRow.get("calc_userdefined_bp");
					targetBPActiveValue = currentRow.get("calc_active");
					
					// Objects missing the current pool, the target pool or calc_active are left
					// out.
					if ( (bpFieldValue == null)||(targetBPFieldValue == null)||(targetBPActiveValue == null) )
						continue;
					
					// rows whose target buffer pool differs from the current one are highlighted
					bDisplayLine = !bpFieldValue.toString().equalsIgnoreCase(targetBPFieldValue.toString());
					if ( !(targetBPActiveValue instanceof Boolean) )
						continue;
					// A row is written when it is active or moves to a different buffer pool.
					if ( ((Boolean)targetBPActiveValue).equals(Boolean.FALSE)&&!bDisplayLine )
						continue;
						
					bw.write("<tr>");

					for ( int i = 0; i < fillingReferencesForReorganizeTable.length; i++ )
					{
						// One cell per filling reference, looked up in lower case. Booleans print
						// as YES/NO, and missing values as "-".
						propertyFieldValue = currentRow.get(fillingReferencesForReorganizeTable[i].toLowerCase());
						
						bw.write(bDisplayLine?"<td bgcolor=\"#ffffA1\">":"<td>");
						if ( propertyFieldValue instanceof Boolean )
							bw.write(((Boolean)propertyFieldValue).booleanValue()?"YES":"NO" );
						else
						if ( propertyFieldValue != null )
							bw.write(propertyFieldValue.toString());
						else
							bw.write("-");
						bw.write("</td>");
					}
						bw.write("</tr>");
					bw.write("\r\n");
				}
			}
			bw.write("</table>");
			bw.write("</HTML>");
			
			// The output URL points at the export directory, not at the file.
			this.setOutputURL( exportDirectory.toURL() );
			this.outputAvailable = true;
			bw.close();
			list.clear();
			list = null;
			registerMetaFileEntry(meta,exportDirectory,exportFile,actionCommand);				
		}
		catch ( IOException ioe )
		{
			Utility.showError(ioe.getMessage());
		}
	}
	
	
	/**
	 * Writes each non-null element's text on its own CRLF-terminated line; an already existing
	 * file is left untouched.
	 */
	private void exportToFile(Vector vector,String fileName,String actionCommand)
	{
		if ( exportDirectory == null )
		{
			exportDirectory = Utility.getExportDirectory("OPL", getCurrentlyOpenedFile().getName(), 2);
			if ( exportDirectory == null )
				return;
		}

		try
		{
			File exportFile = new File(exportDirectory.getAbsolutePath() + File.separator + fileName);
			boolean contentCreated = false;
			if ( !exportFile.exists() )
				contentCreated = exportFile.createNewFile();
			if ( !contentCreated )
			{
				if ( TraceRouter.isTraceActive(16384, 3) )
				{ TraceRouter.println(16384, 1, "Failed to create " + exportFile.getAbsolutePath()); }
				return;
			}

			FileWriter fw = null;
			BufferedWriter bw = null;
			fw = new FileWriter(exportFile.getAbsolutePath(), true);
			bw = new BufferedWriter(fw);
			
			Iterator iter = vector.iterator();
			Object key = null;
			Object value = null;
			while ( iter.hasNext() )
			{
				key = iter.next();
				if ( key == null )
					continue;
				else
				{
					bw.write(key.toString());
					bw.write("\r\n");
				}
			}
			this.setOutputURL(exportDirectory.toURL());
			this.outputAvailable = true;
			bw.close();
			registerMetaFileEntry(meta,exportDirectory,exportFile,actionCommand);				
		}
		catch ( IOException ioe )
		{
			this.getMessageBox().showMessageBox(ioe.getMessage() );
		}
	}
	
	
	/**
	 * Returns, if available, the ValueTypeInformation object from the key in the hashTable,
	 * otherwise returns null.
	 * @param hashTable
	 * @param key
	 * @return
	 */
	private ValueTypeInformation extractInfo(Hashtable hashTable, String key)
	{
		ValueTypeInformation retValue = null;
		Object x = hashTable.get(key);
		if ( x != null )
		{
			if ( x instanceof ValueTypeInformation )
				retValue = (ValueTypeInformation)x;
		}
		return retValue;
	}
	
	
	
	/**
	 * Rebuilds bpCharacteristicsData (names in display order) and bpNameToDetails (name to
	 * Hashtable of values) from allRequiredBPs, then recomputes the totals.
	 */
	private void fillBPCharacteristicsData()
	{
		Object[] bpRow = null;
		if ( this.bpCharacteristicsData == null )
			this.bpCharacteristicsData = new Vector();
		else
			this.bpCharacteristicsData.clear();
		
		if ( this.bpNameToDetails == null )
			this.bpNameToDetails = new HashMap();
		else
			this.bpNameToDetails.clear();
		
		// Without a buffer pool map both collections stay empty and the totals are not recomputed.
		if ( this.treeMapBufferPools == null )
			return;
		Iterator iter = null;
		Object currentBPName = null;
		
		iter = this.treeMapBufferPools.values().iterator();
		
		if ( this.allRequiredBPs != null )
		{
			iter = this.allRequiredBPs.iterator();
			while ( iter.hasNext() )
			{
				currentBPName = iter.next();
				// A name listed more than once is added only at its first occurrence, with an
				// empty details table.
				if ( this.bpNameToDetails.get(currentBPName) == null )
				{	
					this.bpCharacteristicsData.add(currentBPName);
					this.bpNameToDetails.put(currentBPName, new Hashtable() );
					if ( TraceRouter.isTraceActive(16384, 3) )
					{
						TraceRouter.println(16384, 3, "bpCharacteristicsData Phase II Added buffer pool '" +currentBPName +"'");
					}
				}
			}
		}
		
		// Totals are cleared first so generateTotalValues starts from nothing.
		if ( this.totalValuesForObjects == null )
			this.totalValuesForObjects = new HashMap();
		else
			this.totalValuesForObjects.clear();
		
		this.generateTotalValues(this.treeMapObjects, BpaConstants.OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR, BpaConstants.APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR );		
		
	}
	
	
	/**
	 * Fill the table with the reorganized placement entries
	 * @param data - vector of hashmaps
	 */
	private void fillTable(Vector data)	
	{
		this.modelPatternTable.removeAllElements();
		
		Enumeration elements = data.elements();
		Object currentRowObj = null;
		int iRow = 0;
		
		while ( elements.hasMoreElements() )
		{
			currentRowObj = elements.nextElement();
			// Elements that are not HashMaps produce no row.
			if ( !(currentRowObj instanceof HashMap) )
				continue;
			
			modelPatternTable.setNumRows(iRow++);
			insertRuleInTable((HashMap)currentRowObj,iRow-1);
		}
		
		
	}


	/**
	 * Fill the table with the characteristics  entries
	 */
	private void fillTableCharacteristics()	
	{
		Object curBPRowObj = null;
		Iterator iterBPs = this.bpCharacteristicsData.iterator();
		
		String curBP = null;
		Object bpCharacteristics = null;
		Object bpCharValue = null;
		String curValueString = null;
		
		int iRow = 0;
		int jColumn = 0;
		
		this.characteristicsTable.removeAll();
		
		// Column identifiers, header renderer and sorting are set up only on the first call.
		if ( !this.initCharacteristicsTableDone )
		{			
			this.tableColumnsCharacteristics = this.getTableColumnsCharacteristics();
			this.modelCharacteristicsTable.setColumnIdentifiers(this.tableColumnsCharacteristics);

			this.modelCharacteristicsTable.setNumRows(this.bpCharacteristicsData.size());
			this.modelCharacteristicsTable.resetTableHeaderRenderer();
			this.modelCharacteristicsTable.setSortTable( this.characteristicsTable );
		}
		
			
		while ( iterBPs.hasNext() )
		{
			iRow++;
			
			// The name goes in column 0 even when the pool has no details; characteristics fill
			// columns 1 onward.
			this.modelCharacteristicsTable.setNumRows(iRow);		
			
			curBPRowObj = iterBPs.next()	;				
			curBP = curBPRowObj.toString();							
			this.modelCharacteristicsTable.setValueAt(curBP, iRow-1,0);
			
			bpCharacteristics = this.bpNameToDetails.get(curBP);
			if ( (bpCharacteristics == null)||(!(bpCharacteristics instanceof Hashtable)) )
				continue;
	
			for ( jColumn = 0; jColumn < BpaConstants.COLUMNS_FOR_CHARACTERISTICS_TABLE.length; jColumn++ )
			{
				// Keys are the characteristics column names in lower case.
				bpCharValue = ((Hashtable)bpCharacteristics).get(BpaConstants.COLUMNS_FOR_CHARACTERISTICS_TABLE[jColumn].toLowerCase() );
				if ( bpCharValue != null )
				{
					curValueString  = bpCharValue.toString();
					// Values shorter than NUMERIC_RENDER_LENGTH are left-padded with spaces to
					// that width, so numbers line up on the right; for example "42" becomes "
					// 42". A lone "?" is left unpadded.
					if ( (curValueString.length() < ObjectPlacementDlg.NUMERIC_RENDER_LENGTH)&&
						 !((curValueString.length() == 1 )&&curValueString.equals("?")) )
						curValueString = ObjectPlacementDlg.PREPEND_MASK.substring(0,ObjectPlacementDlg.NUMERIC_RENDER_LENGTH - curValueString.length()) + curValueString;
					modelCharacteristicsTable.setValueAt(curValueString, iRow-1,jColumn+1 );
				}
			}
		}
		
		this.initCharacteristicsTableDone = true;
		
	}
	
}
