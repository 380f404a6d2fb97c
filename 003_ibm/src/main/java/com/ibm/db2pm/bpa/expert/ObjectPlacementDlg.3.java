package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.HTMLFragment;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.services.exporter.HTMLExporter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener {
	private ObjectPlacementGUIElements gui = null;
	private File meta = null;
	private boolean outputAvailable = false;
	private HashMap hashMapObjectNameToObjectRecord = null;
	private HashMap totalValuesForObjects = null;
	private File exportDirectory = null;
	private TreeMap treeMapObjects = null;
	private TreeMap treeMapBufferPools = null;
	private File bpdFile = null;
	private Vector allRequiredBPs = null;
	private Vector bpCharacteristicsData = null;
	private HashMap bpNameToDetails = null;

	private static final String[] OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR;
	private static final boolean[] APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR;
	private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE;
	private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE_WITHOUT_HIPER;
	private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT;
	private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER;
	private static final String[][] CHARACTERISTICS_CALCULATION_EXCEPTIONS;

	private SimpleTableModel modelPatternTable = null;
	private String[] fillingReferencesForReorganizeTable = null;
	private boolean hiperpoolsSupportInDb2 = false;

	/**
	 * Each buffer pool's target field is the nominator as a percentage of the denominator, capped
	 * at 100, divided by dividend when it is not 0, rounded and then clamped to [minimum,
	 * maximum]. For example, 30 / 120 gives 25 %, a dividend of 5 gives 5, and with minimum 1 and
	 * maximum 10 the stored value stays 5.
	 */
	private void calculateThresholds(int minimum, int maximum, double dividend, String fieldNominator, String fieldDenominator, String fieldTarget) {
		Iterator iter = bpCharacteristicsData.iterator();
		Object entry = null;
		Object object = null;
		String bufferPool = null;
		HashMap hashMap = null;
		int integerValue = 0;
		Object value1 = null;
		Object value2 = null;
		String result = null;
		double doubleValue1 = 0;
		double doubleValue2 = 0;
		double quotient = 0;
		int index = 0;
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, " Formula : "+fieldNominator+" / "+fieldDenominator+" = "+fieldTarget);
		}
		while (iter.hasNext()) {
			entry = iter.next();
			bufferPool = entry.toString();
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, " Calculating threshold for bp "+bufferPool.toString());
			}
			object = bpNameToDetails.get(bufferPool);
			// Buffer pools listed without a details map are skipped and get no target value.
			if (object == null || !(object instanceof HashMap)) {
				continue;
			}
			hashMap = (HashMap) object;
			// A non-negative exception value replaces the computed threshold and is stored without
			// clamping to minimum or maximum.
			int exceptionValue = exceptionValueApplicable(fieldTarget, hashMap);
			if (exceptionValue < 0) {
				value1 = hashMap.get(fieldNominator);
				value2 = hashMap.get(fieldDenominator);
				// Values are cast straight to Double, so anything else stored under these keys
				// throws ClassCastException; a missing value counts as 0.
				doubleValue1 = (value1 == null ? 0 : ((Double) value1).doubleValue());
				doubleValue2 = (value2 == null ? 0 : ((Double) value2).doubleValue());
				if (doubleValue2 > 0) {
					quotient = doubleValue1 / doubleValue2;
					quotient = quotient * 100;
					if (quotient > 100) {
						quotient = 100;
					}
					if (dividend != 0) {
						quotient = quotient / dividend;
					}
					quotient = Math.rint(quotient);
				}
				result = Double.toString(quotient);
				// The fraction is cut off via the string form rather than a cast; a value that
				// does not parse becomes 0 and is then raised to minimum.
				index = result.indexOf(".");
				if (index > -1) {
					result = result.substring(0, index);
				}
				try {
					integerValue = Integer.parseInt(result);
				}
				catch (NumberFormatException e) {
					integerValue = 0;
				}
				if (integerValue < minimum) {
					integerValue = minimum;
				}
				if (integerValue > maximum) {
					integerValue = maximum;
				}
			}
			else {
				integerValue = exceptionValue;
			}
			hashMap.put(fieldTarget, new Integer(integerValue));
			// The numeric id is stored only when the name can be mapped, so "bufferpool_id" may be
			// absent from a details map.
			int id = getIDFromName(bufferPool);
			if (id >= 0) {
				hashMap.put("bufferpool_id", new Integer(id));
			}
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, " Threshold for bp "+bufferPool.toString()
						+ " for target field "+fieldTarget
						+ " = "+Integer.toString(integerValue));
			}
		}
	}

	/**
	 * Maps a buffer pool name to a numeric id: "BP3" gives 3, "BP8K2" gives 82, "BP16K1" gives
	 * 101, "BP32K" gives 120 and "BP32K5" gives 125. Unmatched or unparsable names give -1.
	 */
	private int getIDFromName(String bufferPool) {
		try {
			String name = bufferPool;
			// Without "K" the first two characters are dropped and the rest must be an integer.
			if (name.indexOf("K") == -1) {
				name = name.substring(2);
				int result = Integer.parseInt(name);
				return result;
			}
			// The page size markers must appear after position 0 to match, so a name that starts
			// with "8K" falls through to -1.
			if (name.indexOf("8K") > 0) {
				name = name.substring(4);
				int result = Integer.parseInt(name) + 80;
				return result;
			}
			if (name.indexOf("16K") > 0) {
				name = name.substring(5);
				int result = Integer.parseInt(name) + 100;
				return result;
			}
			if (name.indexOf("32K") > 0) {
				int result = -1;
				if (name.length() == 5) {
					result = 120;
				}
				else {
					name =  name.substring(5);
					result = Integer.parseInt(name) + 120;
				}
				return result;
			}
			return -1;
		}
		catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Sums one numeric field over all objects and adds each non-zero value to the totals of the
	 * object's target buffer pool under "calc_" plus fieldName. Inactive objects count only when
	 * applicableToInactive is true.
	 */
	private double calculateValueSumForObjects(String fieldName, boolean applicableToInactive) {
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
			TraceRouter.println(16384, 3, "Start calculating sum of values for field "+fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
		}
		double totalValue = 0;
		Collection allRows = treeMapObjects.values();
		Iterator rowIterator = allRows.iterator();
		Object row = null;
		DB2Record record = null;
		Object value = null;
		String number = null;
		double temp = 0;
		Object name = null;
		String displayName = null;
		Object newBP = null;
		String userDefinedBufferPool = null;

		while (rowIterator.hasNext()) {
			row = rowIterator.next();
			if (row == null) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 3, "Row not found");
				}
				continue;
			}
			if (!(row instanceof DB2Record)) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 3, "Row not instance of DB2Record");
				}
				continue;
			}
			if (!applicableToInactive && row instanceof DB2InactiveObject) {
				continue;
			}
			record = (DB2Record) row;
			// Object name
			name = record.get("pageset_qual");
			if (name == null) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 3, "No pageset qualifier found");
				}
				continue;
			}
			displayName = name.toString().trim();
			// Target buffer pool
			newBP = record.get("calc_userdefined_bp");
			if (newBP == null) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 3, "NO TARGET BP DEFINED FOR OBJECT "+displayName.toString());
				}
				continue;
			}
			// A blank target buffer pool is treated like a missing one, so the object contributes
			// to no total.
			if (newBP.toString() == null || newBP.toString().trim().length() == 0) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 3, "NO VALID TARGET BP DEFINED FOR OBJECT "+displayName.toString());
				}
				continue;
			}
			// Upper case keeps buffer pool keys consistent regardless of how the target was
			// entered.
			userDefinedBufferPool = NLSUtilities.toUpperCase(newBP.toString().trim());
			// value
			value = record.get(NLSUtilities.toLowerCase(fieldName));
			if (value == null) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 3, "In object processing a field was not found "+fieldName);
				}
				continue;
			}
			if (!(value instanceof Integer) && !(value instanceof Double) && !(value instanceof String) && !(value instanceof Long)) {
				// not a number
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 3, "object is neither Integer, Double, Long String "+fieldName);
				}
				continue;
			}
			if (value instanceof Integer) {
				temp = ((Integer) value).doubleValue();
			}
			else if (value instanceof Double) {
				temp = ((Double) value).doubleValue();
			}
			else if (value instanceof Long) {
				temp = ((Long) value).doubleValue();
			}
			else {
				// Strings must parse as a double; an invalid number counts as 0 and is therefore
				// skipped below.
				number = value.toString().trim();
				try {
					temp = Double.parseDouble(number);
				}
				catch (NumberFormatException e) {
					if (TraceRouter.isTraceActive(16384, 3)) {
						TraceRouter.println(16384, 3, "In processing field "+fieldName+" an invalid number was found : "+number);
					}
					temp = 0;
				}
			}
			// Zero values are skipped so they do not reach addValueToAssociatedBP.
			if (temp == 0) {
				continue;
			}
			totalValue += temp;
			addValueToAssociatedBP("calc_"+fieldName, temp, userDefinedBufferPool);
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "Target BP=" + userDefinedBufferPool
						+ " Field="+fieldName+" Object="+displayName+ " Value="+ Double.toString(temp)
						+ " Total value for all objects updated, now it is  "+ Double.toString(totalValue));
			}
		}
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "TOTAL VALUE FOR ALL OBJECTS =  "+ Double.toString(totalValue) + " in processing field "+fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
			TraceRouter.println(16384, 3, "End calculating sum of values for field "+fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
		}
		return totalValue;
	}

	/**
	 * Only the first record is checked for the three fields; an empty object map counts as having
	 * them, and a first entry that is not a DB2Record does not.
	 */
	private boolean checkExistenceIfNewColumns() {
		Collection allRows = treeMapObjects.values();
		Iterator iterator = allRows.iterator();
		Object object = null;
		DB2Record record = null;
		int i = 0;
		String[] checks = {"qbpio_active", "db_type", "ts_type"};
		int length = checks.length;
		if (iterator.hasNext()) {
			object = iterator.next();
			if (!(object instanceof DB2Record)) {
				return false;
			}
			record = (DB2Record) object;
			for (i=0; i<length; i++) {
				object = record.get(checks[i]);
				if (object == null) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	private void enableUpdateButton() {
		gui.enableButton(6, true);
	}

	/**
	 * Each exception row holds [flag field, target field, value]. The first row for fieldTarget
	 * whose flag is Boolean true wins. Returns -1 when none applies, when the map is null or when
	 * the value does not parse.
	 */
	private int exceptionValueApplicable(String fieldTarget, HashMap bufferPoolHashMap) {
		int result = -1;
		if (bufferPoolHashMap == null) {
			return result;
		}
		String[] exception = (String[]) null;
		Object temp = null;
		boolean exceptionFound = false;
		for (int i=0; i<CHARACTERISTICS_CALCULATION_EXCEPTIONS.length && !exceptionFound; i++) {
			exception = CHARACTERISTICS_CALCULATION_EXCEPTIONS[i];
			// Rows with fewer than three entries are ignored rather than causing an index error.
			if (exception.length < 3) {
				continue;
			}
			String target = exception[1];
			if (target.equalsIgnoreCase(fieldTarget)) {
				temp = bufferPoolHashMap.get(exception[0]);
				if (temp != null && temp instanceof Boolean && ((Boolean) temp).booleanValue()) {
					try {
						result = Integer.parseInt(exception[2]);
					}
					catch (NumberFormatException e) {
						result = -1;
					}
					if (TraceRouter.isTraceActive(16384, 3)) {
						TraceRouter.println(16384, 3, "Exception for target field applicable :  field="
								+exception[1]
								+" purity="+exception[0]
								+" value="+exception[2]);
					}
					exceptionFound = true;
				}
			}
		}
		return result;
	}

	private void exportReorgObjectPlacementTableToFile(String targetFileName, String metaFileEntry) {
		try {
			if (exportDirectory == null) {
				exportDirectory = Utility.getExportDirectory("OPL", bpdFile.getName(), 2);
			}
			if (exportDirectory == null) {
				return;
			}
			File f = new File(exportDirectory.getAbsolutePath()+File.separator+targetFileName);
			boolean success = false;
			// Only a newly created file is written; if the file already exists, success stays
			// false and nothing is exported or registered.
			if (!f.exists()) {
				success = f.createNewFile();
			}
			if (!success) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 1, "Failed to create "+f.getAbsolutePath());
				}
				return;
			}
			ArrayList allKeys = new ArrayList(this.hashMapObjectNameToObjectRecord.keySet());
			Collections.sort(allKeys);
			Iterator iter = allKeys.iterator();
			Object objectName = null;
			Object objectForRecord = null;
			DB2Record record = null;
			int i = 0;
			Object oldBP = null;
			Object newBP = null;
			Object active = null;
			String result = null;
			FileWriter writer = new FileWriter(f.getAbsolutePath(), true);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			Object data = null;

			// write header
			bufferedWriter.write("<HTML><TITLE>"+metaFileEntry+"</TITLE>");
			bufferedWriter.write("<H3>"+metaFileEntry+"</H3>");
			bufferedWriter.write("<table border>");
			TableColumn[] columns = getTableColumnsReorganizePlacement();
			for (i=0; i<columns.length; i++) {
				bufferedWriter.write("<th>");
				bufferedWriter.write(columns[i].getHeaderValue().toString());
				bufferedWriter.write("</th>");
			}
			bufferedWriter.write("<tr>");
			boolean changed = false;
			while (iter.hasNext()) {
				objectName = iter.next();
				objectForRecord = hashMapObjectNameToObjectRecord.get(objectName);
				if (objectForRecord != null && objectForRecord instanceof DB2Record) {
					record = (DB2Record) objectForRecord;
					oldBP = record.get("bufferpool_id");
					newBP = record.get("calc_userdefined_bp");
					active = record.get("calc_active");
					if (oldBP == null || newBP == null || active == null) {
						continue;
					}
					// Old and new buffer pool are compared as text, ignoring case.
					changed = !oldBP.toString().equalsIgnoreCase(newBP.toString());
					// A line is written only when the object is active or has moved to another
					// buffer pool; moved objects get highlighted cells.
					if (!(active instanceof Boolean) || (((Boolean) active).equals(Boolean.FALSE) && !changed)) {
						continue;
					}
					// object is active or moved to another buffer pool -> write a line
					bufferedWriter.write("<tr>");
					for (i=0; i<fillingReferencesForReorganizeTable.length; i++) {
						data = record.get(NLSUtilities.toLowerCase(fillingReferencesForReorganizeTable[i]));
						bufferedWriter.write(changed ? "<td bgcolor=\"#ffffA1\">" : "<td>");
						result = null;
						if (data instanceof Boolean) {
							// Booleans are shown as localized texts, and missing values are shown
							// as "-".
							result = (((Boolean) data).booleanValue() ? BpaNlsKeys.getString(129) : BpaNlsKeys.getString(130));
						}
						else if (data != null) {
							result = data.toString();
						}
						bufferedWriter.write(result != null ? result : "-");
						bufferedWriter.write("</td>");
					}
					bufferedWriter.write("</tr>");
					bufferedWriter.write(HTMLFragment.NEWLINE);
				}
			}
			bufferedWriter.write("</table>");
			bufferedWriter.write("</HTML>");
			// The output URL, the availability flag and the meta file entry are set only after the
			// whole table has been written.
			setOutputURL(exportDirectory.toURL());
			outputAvailable = true;
			bufferedWriter.close();
			allKeys.clear();
			allKeys = null;
			registerMetaFileEntry(this.meta, f, metaFileEntry);
		}
		catch (IOException e) {
			Utility.showError(e.getMessage());
		}
	}

	/**
	 * Statements take precedence over the panel. If both are null, an empty file is still created
	 * and registered.
	 */
	private void exportToFile(Vector statements, String targetFileName, String metaFileEntry, JPanel panel, String panelTitle) {
		if (exportDirectory == null) {
			exportDirectory = Utility.getExportDirectory("OPL", bpdFile.getName(), 2);
		}
		if (exportDirectory == null) {
			return;
		}
		try {
			File f = new File(exportDirectory.getAbsolutePath()+File.separator+targetFileName);
			boolean success = false;
			if (!f.exists()) {
				success = f.createNewFile();
			}
			if (!success) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 1, "Failed to create "+f.getAbsolutePath());
				}
				return;
			}
			FileWriter writer = new FileWriter(f.getAbsolutePath(), true);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			Object obj = null;
			if (statements != null) {
				bufferedWriter.write("<HTML><TITLE>"+metaFileEntry+"</TITLE>");
				bufferedWriter.write("<br>");
				bufferedWriter.write(HTMLFragment.NEWLINE);
				bufferedWriter.write("<H3>");
				bufferedWriter.write(metaFileEntry);
				bufferedWriter.write("</H3>");
				bufferedWriter.write(HTMLFragment.NEWLINE);
				Iterator iter = statements.iterator();
				while (iter.hasNext()) {
					obj = iter.next();
					// Null statements are skipped without leaving an empty line.
					if (obj == null) {
						continue;
					}
					bufferedWriter.write(obj.toString());
					bufferedWriter.write("<br>");
					bufferedWriter.write(HTMLFragment.NEWLINE);
				}
				bufferedWriter.write("</HTML>");
				bufferedWriter.flush();
			}
			else if (panel != null) {
				HTMLExporter htmlExporter = new HTMLExporter(bufferedWriter,"INPUT BUFFER POOL DATA FILE");
				try {
					htmlExporter.export(new DefaultPrintablePanel(panel), panelTitle);
				}
				catch (PMInternalException e1) {
					e1.printStackTrace();
				}
			}
			setOutputURL(exportDirectory.toURL());
			outputAvailable = true;
			bufferedWriter.flush();
			bufferedWriter.close();
			registerMetaFileEntry(this.meta, f, metaFileEntry);
		}
		catch (IOException e) {
			getMessageBox().showMessageBox(e.getMessage());
		}
	}

	/**
	 * Rebuilds the buffer pool list and details maps in place, so holders of these collections see
	 * the new contents. Without buffer pool data both stay empty and the totals are not
	 * recomputed.
	 */
	private void fillBPCharacteristicsData() {
		if (bpCharacteristicsData == null) {
			bpCharacteristicsData = new Vector(20);
		}
		else {
			bpCharacteristicsData.clear();
		}
		if (bpNameToDetails == null) {
			bpNameToDetails = new HashMap(20);
		}
		else {
			bpNameToDetails.clear();
		}
		if (treeMapBufferPools == null) {
			return;
		}
		Iterator iterator = null;
		Object temp = null;

		if (this.allRequiredBPs != null) {
			// Sorting first fixes the row order of the characteristics data.
			sortRequiredBufferpools(allRequiredBPs);
			iterator = allRequiredBPs.iterator();
			while (iterator.hasNext()) {
				temp = iterator.next();
				// Duplicate names are added only once, because an existing details map marks the
				// pool as already listed.
				if (bpNameToDetails.get(temp) == null) {
					bpCharacteristicsData.add(temp);
					bpNameToDetails.put(temp, new HashMap(20));
					if (TraceRouter.isTraceActive(16384, 3)) {
						TraceRouter.println(16384, 3, "bpCharacteristicsData Phase II Added buffer pool "+temp);
					}
				}
			}
		}
		if (totalValuesForObjects == null) {
			totalValuesForObjects = new HashMap(20);
		}
		else {
			totalValuesForObjects.clear();
		}
		// Totals are generated only after a details map exists for every required buffer pool.
		generateTotalValues(OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR, APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR);
	}

	private void fillTable(Vector allRules) {
		this.modelPatternTable.removeAllElements();
		Enumeration rules = allRules.elements();
		Object rule = null;
		HashMap attributes = null;
		int rowCount = 0;

		while (rules.hasMoreElements()) {
			rule = rules.nextElement();
			if (!(rule instanceof HashMap)) {
				continue;
			}
			modelPatternTable.setNumRows(rowCount++);
			attributes = (HashMap) rule;
			insertRuleInTable(attributes, rowCount -1);
		}
		((JButton) gui.getJComponent(13)).setEnabled(rowCount > 0);
	}

	/**
	 * The column set depends on whether hiperpools are supported.
	 */
	private String[] getColumnsForCharacteristicsTable() {
		return (hiperpoolsSupportInDb2 ? COLUMNS_FOR_CHARACTERISTICS_TABLE : COLUMNS_FOR_CHARACTERISTICS_TABLE_WITHOUT_HIPER);
	}

	private String[] getFieldNames() {
		return (hiperpoolsSupportInDb2 ? FIELD_NAMES_FOR_ALTER_STATEMENT : FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER);
	}
}
