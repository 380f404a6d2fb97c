package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * This class contains the data and methods related with a row. 
 */
class TableRow implements REPORT_STRING_CONST {

	final private static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright Example Vendor Corp. 1985, 2009.\n";

	/**
	 * The internal classed used for cell typing.   
	 */
	class DataType {
		/**
		 * The name of the column, the real datatable field name
		 */
		String columnName;
		/**
		 * The column title
		 */
		private String title;
		/**
		 * The DB element type
		 */
		private String elementType;
		/**
		 * The sql data type
		 */
		private int dbType;
		
		DataType() {
			columnName = null;
			title      = null;
			elementType = "";
			dbType = -1;
		}

		/**
		 * A null element type is stored as "", so getElementType() never returns null;
		 * setElementType keeps the same rule.
		 */
		DataType(String columnName, String title, String elementType, int dbType) {
			this();
			this.columnName = columnName;
			this.title = title;	
			this.elementType =  (elementType == null) ? "" : elementType;
			this.dbType = dbType;	
		}
		
		/**
		 * The copy has its own DataType objects, so add() can copy a row's types without sharing
		 * them.
		 */
		DataType(DataType type) {
			columnName      = type.getColumnName();
			title           = type.getTitle();
			elementType     = type.getElementType();
			dbType          = type.getDbType();
		}
		
		public final int getDbType() {
			return dbType;
		}
		
		public final String getElementType() {
			return elementType;
		}
		
		public final void setDbType(int dbType) {
			this.dbType = dbType;
		}

		public final void setElementType(String elementType) {
			this.elementType = (elementType == null) ? "" : elementType;
		}
		
		public final String getColumnName() {
			return columnName;
		}
		
		public final void setColumnName(String columnName) {
			this.columnName = columnName;
		}
		 
		/**
		 * This overloads rather than overrides Object.equals, so collections still compare
		 * DataType objects by identity. Two types match when column name and SQL type match; title
		 * and element type are ignored.
		 */
		public final boolean equals(DataType obj) {

			boolean result = false;

			if (getColumnName().equals(obj.getColumnName())) {
				if (getDbType() == obj.getDbType())
					result = true;
			}

			return (result);
		}

		public final String getTitle() {
			return title;
		}
		public final void setTitle(String title) {
			this.title = title;
		}	
	}
		
	/**
	 * A list holding the formatted objects.
	 */
	private Vector<String> resultAsStrings;

	/**
	 * A list holding the typed objects
	 */
	private Vector<Object> line;

	/**
	 * The useful table row.
	 */
	private DataType[] typeRow;

	/**
	 * A helper array needed for the line cell in wich we have to create a new table and a cell.
	 */
	private boolean[] isRatio;

	/**
	 * Java.NumberFormat used to display my doubles.
	 */
	private NumberFormat doubleFormatter = null; 

	/**
	 * How many number to displays
	 */
	private final int FRACTIONS = 2;

	/**
	 * Columns that are not displayed
	 */
	private Collection<Object>	excludeColumns	= null;

	/**
	 * The datamodel that created this row.
	 */
	private ReportDataSource model = null;

	private static final String NULL_STRING = "n/a";

	private  static final String CLASSNAME = "com.ibm.db2pm.uwo.report.model.TableRow";

	/**
	 * Creates and initializes a tablerow.
	 * @param rds The datamodel that created this TableRow
	 */
	TableRow(ReportDataSource rds) {
		resultAsStrings = new Vector<String>(); 
		line            = new Vector<Object>();
		
		// Initialize doubleFormatter
		doubleFormatter = NumberFormat.getInstance();
		// SQL-typed numeric columns use the default locale, at most two fraction digits and no
		// grouping, so 1234.567 prints as 1234.57 in an English locale.
		doubleFormatter.setMaximumFractionDigits(FRACTIONS);
		doubleFormatter.setGroupingUsed(false);
		
		model = rds;
		
		// excludeColumns is never null, so getCommonColumns can iterate it at once.
		excludeColumns = new Vector<Object>();

		COPYRIGHT.length();
	}

	/**
	 * Loads the current row of the result set.
	 * @param rs the ResultSet
	 * @param rsmd the ResultSetMetaData object
	 * @param fields the applied conf fields for the liable report
	 * @throws SQLException when something wrong occurs
	 */
	final void load(ResultSet rs, ResultSetMetaData rsmd, Vector<CONF_ReportField> fields) throws SQLException {
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".load()", "");
		// Loading replaces the row: state is cleared, types are rebuilt, then one value per column
		// is appended in column order, so line index i always matches typeRow[i].
		clearState();
		updateTypeRow(rsmd,fields);

		// Columns with an element type other than "pe counter" (matched ignoring case) are read by
		// element type; the rest are read by SQL type. formatRow uses the same split, so a value
		// is always formatted the way it was read.
		for(int i=0; i < typeRow.length ; i++) {

			//----------------------
			// Trace information
			if (typeRow[i].getElementType().length() == 0)
				model.getTrace().printTrace(TraceRouter2.PWH, 2, CLASSNAME + ".load(): Field has no DB2 element type defined: \"" +
						typeRow[i].columnName + "\"");
			//----------------------

			if (typeRow[i].getElementType().length() != 0 && !typeRow[i].getElementType().equalsIgnoreCase("pe counter")) {

				// A DATA_PARTITION_ID whose element-typed value equals the string "4294967295" is
				// stored as "n/a" instead of the value. When it does not match, the column is read
				// from the result set a second time.
				Object cellValue = null;

				// Unexpected data partition ID value 4294967295 (0xFFFFFFFF) in column DATA_PARTITION_ID
				if (typeRow[i].getColumnName().equals("DATA_PARTITION_ID") &&
					"4294967295".equals(getAsElementType(rs,typeRow[i].getElementType(),typeRow[i].getDbType(),i))) {
					
					// Discard all data where DATA_PARTITION_ID is set to 4294967295			
					cellValue = NULL_STRING;
					
				} else {
					cellValue = getAsElementType(rs,typeRow[i].getElementType(),typeRow[i].getDbType(),i); 
				}
				
				line.add(cellValue);

			} else {
				line.add(getAsDBType(rs,typeRow[i].getDbType(),i));
			}
		}
	}

	
	private DataType[] copyTypeRow(DataType[] a) {
		DataType[] result = new DataType[a.length];
		
		for (int i = 0;i < a.length;i++) {
			result[i] = new DataType(a[i]);
		}
		
		return result;
	}
	
	/**
	 * Add a new row to the current one.
	 * @param rowToAdd the tablerow to be added to current one.
	 */
	final void add(TableRow rowToAdd, int rowCounter) {
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".add()", "RowToAdd");
		// A null or empty row leaves the values unchanged; the ratio flags are still recomputed at
		// the end.
		if (rowToAdd != null && !rowToAdd.isEmpty()) {
			if (isEmpty()) {
				// An empty row takes deep copies of the other row's types. Because line is then
				// empty, every value of rowToAdd is appended as is, so the first row added is
				// copied verbatim.
				typeRow = copyTypeRow(rowToAdd.typeRow);
				model.getTrace().printTrace(TraceRouter2.PWH, 5, CLASSNAME + ".add(): TypeRow: " + rowToAdd.toString());
			}
	
			// Rows must agree column by column in name and SQL type; otherwise
			// IllegalArgumentException is thrown before any value is merged.
			if (!compareTypeRows(typeRow,rowToAdd.typeRow)) {
				throw new IllegalArgumentException("TableRow mismatch.");
			}
	
			Object op2,op1;
			
			Object sum;
			
			//combine the elements of the new tableRow with the old (this) one
			//and store the result with setElementAt()
			for (int i=0; i < rowToAdd.line.size();i++) {
				op2 = rowToAdd.line.elementAt(i);
				
				if (line.size() > i) {
					op1 = line.elementAt(i);
					
					sum = addObjects(op1, op2, i, rowCounter);
					
					line.setElementAt(sum,i);	
				} else {
					line.add(op2);
				}
			}
		}

		setRatioArray();
	}

	/**
	 * Returns the row formatted as a String array, without the excluded columns. The returned array is ready to be displayed.
	 * @return an array of Strings, each one the formatted value of the corresponding object included in the raw data.
	 */
	final String[] getRow() {
		// Returns null until a row was loaded or added. Excluded names that match a column are
		// left out, so the array has typeRow.length minus their count entries.
		if (typeRow == null) {
			return null;
		}
		Vector<String> common_columns = getCommonColumns(excludeColumns,typeRow);
		int num_common_columns = common_columns.size();
		
		
		String[] result = (String[])null;

		if( typeRow != null ) {
			// formatRow refills resultAsStrings with one string per column; values are picked by
			// column index i.
			formatRow();
			result = new String[resultAsStrings.size() - num_common_columns];
			int j = 0;
			for (int i = 0; i < typeRow.length;i++) {
				String column_name = typeRow[i].getColumnName();
				
				if (!common_columns.contains(column_name)) {
					result[j++] = resultAsStrings.elementAt(i);
				}
			}
			
			return result;
		} else 
			return result;
	}

	/**
	 * Only excluded names that match a column are collected, so the count can be subtracted from
	 * the column count. Every element of excludeColumns must be a String, or the cast fails.
	 */
	private final Vector<String> getCommonColumns(Collection<Object> excludeColumns, DataType[] typeRow2) {
		Vector<String> common_columns = new Vector<String>();
		
		for (Iterator<Object> it = excludeColumns.iterator();it.hasNext();) {
			String excludedName = (String)it.next();
			for (int i = 0;i < typeRow2.length;i++) {
				String columnName = typeRow2[i].getColumnName();
				if (columnName.equals(excludedName)) {
					common_columns.add(columnName);
					break;
				}
			}
		}
		
		return common_columns;
	}

	/**
	 * Returns name and title pairs for the shown columns: with 3 columns and 1 excluded the array
	 * has 4 entries. A null title becomes "". typeRow must be set.
	 */
	final String[] getColumnsAndTitles() {
		model.getTrace().traceMethodEntry(TraceRouter2.PWH,CLASSNAME + ".addgetColumnsAndTitles()","");
		Vector<String> common_columns = getCommonColumns(excludeColumns,typeRow);
		
		String[] r = (String[])null;
		int num_common_columns = common_columns.size();
		
		r = new String[(typeRow.length - num_common_columns) * 2];
		int j = 0;
		
		for (int i = 0;i < typeRow.length;i++) {
			String col_name = typeRow[i].getColumnName();
			
			if (!common_columns.contains(col_name)) {
				r[j++] = col_name;
				r[j++] = (typeRow[i].getTitle() == null) ? "" : typeRow[i].getTitle();
			}
		}
		
		return r;
	}

	/**
	 * A support private method used to sum two objects, it uses an helper array typeRow
	 * to discover the proper way to sum them.
	 * @param index
	 * @return the result of the sum, an Object of the same type of op1 and op2.
	 */
	private final Object addObjects(Object op1, Object op2, int index, int rowCounter) {
		
		// The newest value op2 is the default, so element types with no rule below, and columns
		// without an element type, keep the last row's value. A null on either side gives null.
		Object result = op2; 
		
		//this if cases handle the undefined objects, a bit of defensive programing...
		if ( op1 == null || op2 == null ) {
			result = null;
		} else {
			if (typeRow[index].getElementType().length() != 0) {
				// TIME values are summed. Both operands must be of the same class; anything not
				// BigDecimal or Double is cast to Long.
				if (typeRow[index].getElementType().equals("TIME")) {
					if (op1 instanceof BigDecimal && op2 instanceof BigDecimal) {
						result = ((BigDecimal)op1).add((BigDecimal)op2);
					} else if (op1 instanceof Double && op2 instanceof Double) {
						result = new Double(((Double)op1).doubleValue() + ((Double)op2).doubleValue());
					} else {
						result = new Long(((Long)op1).longValue() + ((Long)op2).longValue());
					}
				}
				
				// Running average of gauges and counters: no division by 0 or negative values
				if ((typeRow[index].getElementType().equals("GAUGE") || typeRow[index].getElementType().equals("COUNTER")) && rowCounter > 0) {
					// GAUGE and COUNTER keep a running average. Here op1 is the average of the
					// earlier rows and rowCounter counts the rows including op2. With op1=10 over
					// 2 rows, op2=16 and rowCounter=3, the result is (10*2+16)/3 = 12. The Long
					// path truncates, and BigDecimal rounds half up at the larger scale of op1 and
					// op2. A rowCounter of 0 or less leaves op2.
					if (op1 instanceof BigDecimal && op2 instanceof BigDecimal) {
						BigDecimal rowCounterBigDecimal = new BigDecimal(rowCounter);
						BigDecimal rowCounterBigDecimalMinusOne = new BigDecimal(rowCounter - 1);
						result = ((BigDecimal)op1).multiply(rowCounterBigDecimalMinusOne).add((BigDecimal)op2).divide(rowCounterBigDecimal,RoundingMode.HALF_UP);
					} else if (op1 instanceof Double && op2 instanceof Double) {
						result = new Double(( ((Double)op1).doubleValue() * (rowCounter - 1) + ((Double)op2).doubleValue()) / rowCounter);
					} else {
						result = new Long(( ((Long)op1).longValue() * (rowCounter - 1) + ((Long)op2).longValue()) / rowCounter);
					}		
				}

				// Timestamps, information strings and booleans always take the newest value.
				if (typeRow[index].getElementType().equals("TIMESTAMP") || typeRow[index].getElementType().equals("INFORMATION") || typeRow[index].getElementType().equals("BOOLEAN")) {
					result = op2;
				}
				
				// WATER MARK keeps the larger value; for equal BigDecimals op2 is returned.
				if (typeRow[index].getElementType().equals("WATER MARK")) {
					if (op1 instanceof BigDecimal && op2 instanceof BigDecimal) {
						int r = ((BigDecimal)op1).compareTo((BigDecimal)op2);
						if (r <= 0) {
							result = op2;
						} else {
							result = op1;
						}																							
					} else if (op1 instanceof Double && op2 instanceof Double) {
						result = Math.max(((Double)op1).longValue(),((Double)op2).longValue());
					} else {
						result = Math.max(((Long)op1).longValue(),((Long)op2).longValue());
					}
				}
			} else {
				model.getTrace().printTrace(TraceRouter2.PWH, 5,CLASSNAME + ".addObjects() DB2 element type is missing for " + typeRow[index].columnName);
			}
		}
		return result;
	}

	/**
	 * Reset the status of the object, so all the states are resetted,
	 * also the columns, the title, the raw array...
	 */
	final void clearState() {
		// Exclusions and ratio flags are kept; only values, formatted strings and types are reset,
		// so isEmpty() is true afterwards.
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".clearState()", "");
		resultAsStrings.clear();
		line.clear();
		typeRow = null;
	}

	/**
	 * Evaluates if the object contains actually is empty(that is to say if it has just been created).
	 * @return <code>true</code> if this TableRow hasn't any columns, <code>false</code> otherwise
	 */
	final boolean isEmpty() {
		if (typeRow == null || typeRow.length == 0)
			return true;
		else
			return false;
	}

	/**
	 * Update the types of the row from the report fields and the result set metadata.
	 * @param rsmd the ResultSetMetaData
	 * @throws SQLException
	 */
	private final void updateTypeRow(ResultSetMetaData rsmd,Vector<CONF_ReportField> fields) throws SQLException {
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".updateTypeRow()", "");
		// After clearState a new array is always allocated here. fields must hold at least one
		// entry per result set column, in the same order. The SQL type is read with the 1-based
		// JDBC index i+1.
		if (typeRow == null || typeRow.length != rsmd.getColumnCount()) {
			typeRow = new DataType[rsmd.getColumnCount()]; 
			for (int i = 0; i < typeRow.length; i++)
				typeRow[i] = new DataType();
		}

		CONF_ReportField field = null;

		for (int i=0; i<rsmd.getColumnCount(); i++) {
			field = fields.elementAt(i);

			// A slot is only refreshed when its column name differs, so a slot with the same name
			// keeps its earlier title, element type and SQL type.
			if (!field.getColumn().equals(typeRow[i].getColumnName())) {
				typeRow[i].setColumnName(field.getColumn());
				typeRow[i].setTitle(field.getTitle());
				typeRow[i].setElementType(field.getElementType());
				typeRow[i].setDbType(rsmd.getColumnType(i+1));
			}
		}
	}

	/**	
	 * Formats the raw Obejcts using the type row
	 */
	private final void formatRow() {
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".formatRow()", "");
		resultAsStrings.clear();
		
		for(int i=0; i < typeRow.length ; i++) {
			if (typeRow[i].getElementType().length()!=0 && !typeRow[i].getElementType().equalsIgnoreCase("pe counter")) {
				// isRatio is built lazily here when the row was only loaded, since otherwise only
				// add() sets it.
				if (isRatio == null) {
					setRatioArray();
				}
				resultAsStrings.add(formatByElementType(line.elementAt(i),typeRow[i].getElementType(),isRatio[i]));
			} else {
				resultAsStrings.add(formatByColumnType(line.elementAt(i),typeRow[i].getDbType()));
				
			}
		}
	}

	/**
	 * A supurrt method which is used to format a raw Obejct using its element type.
	 * <BR> The supported element types are:
	 * <BR>&nbsp;<code>&quot;COUNTER&quot;</code>,
	 *  &nbsp;<code>&quot;GAUGE&quot;</code>,
	 *  &nbsp;<code>&quot;WATER MARK&quot;</code>,
	 *  &nbsp;<code>&quot;INFORMATION&quot;</code>,
	 *  &nbsp;<code>&quot;TIME&quot;</code>,
	 *  &nbsp;<code>&quot;TIMESTAMP&quot;</code>
	 * <BR>If Element-type is unknown the <code>toString()</code> of the object is formatted and returned.
	 * @param o the raw Object to format
	 * @param elementType the DB element type
	 * @param isElementRatio
	 * @return the formatted String.
	 */
	private final String formatByElementType(Object o,String elementType, boolean isElementRatio) {
		String text  = null;	
		Integer value = null;
		Integer firstCellWidth  = null;	
		Integer secondCellWidth = null;
		
		// Element-typed values always use English formatting without grouping, whatever the
		// default locale. TIME and counters keep up to six fraction digits; ratio gauges keep two,
		// so 45.678 prints as 45.68.
		final NumberFormat timeFormatter = NumberFormat.getInstance(Locale.ENGLISH);
		final NumberFormat gaugeFormatter = NumberFormat.getInstance(Locale.ENGLISH);
		final NumberFormat numberFormatter = NumberFormat.getInstance(Locale.ENGLISH);

		gaugeFormatter.setMaximumFractionDigits(2);
		timeFormatter.setMaximumFractionDigits(6);
		numberFormatter.setMaximumFractionDigits(6);
		
		gaugeFormatter.setGroupingUsed(false);
		timeFormatter.setGroupingUsed(false);
		numberFormatter.setGroupingUsed(false);
		
		// null prints as "n/a", while an empty INFORMATION value prints as an empty cell.
		if (o == null) {
			return NULL_STRING;
		}

		if (!elementType.equals("COUNTER") && 
				!elementType.equals("WATER MARK") &&
				!elementType.equals("GAUGE"))
		{
			if (elementType.equals("INFORMATION")) {
				text = escapeHtml((String)o);
			} else if (elementType.equals("TIME")) {
				text = timeFormatter.format(o);
			} else if (elementType.equals("TIMESTAMP")) {
				text = getMillisString((Timestamp)o);
			} else {
				text = escapeHtml(o.toString());
				model.getTrace().printTrace(TraceRouter2.PWH, 2, CLASSNAME + ".formatByElementType(): Unknown element type: \"" + elementType + "\"");
			}
		} else {
			// Counters, gauges and water marks arrive as Long or BigDecimal; any other class fails
			// the BigDecimal cast. value is the integer part, used as the bar width in percent.
			if (o instanceof Long) {
				text  = numberFormatter.format(o);
				value =new Integer(((Long)o).intValue());
			} else {
				text  = numberFormatter.format(o);
				value =new Integer(((BigDecimal)o).intValue());
			}
			
			// Ratio columns render an HTML bar whose coloured cell takes value percent, clamped to
			// 0..100. With 73 the cells are 27% and 73% and the number sits in the coloured cell;
			// with 30 they are 70% and 30% and the number sits in the plain one. Clamped 0 and 100
			// return a single full-width cell, so firstCellWidth is only used for values 1 to 99,
			// and the two widths always add to 100. A fraction below 1, such as 0.7, gives width 0
			// and no bar.
			if( isElementRatio ) {
				secondCellWidth = new Integer(value.intValue()); 
				text            = gaugeFormatter.format(o);

				if( secondCellWidth.intValue() > 100 ) {
					secondCellWidth = new Integer(100);
				}
				if( secondCellWidth.intValue() < 0 ) {
					secondCellWidth = new Integer(0);
				}

				firstCellWidth = new Integer(100 - value.intValue());

				if( secondCellWidth.intValue() == 0 ) {
					text = new String(
					"<table style=\"width: 100%;\" border=\"0\"><tbody><tr>" +
					"<td style=\"text-align: right; width: 100%;\">" +
					text +
					"</td>" +
					"</tr></tbody></table>");
					return( text );
				}
				if( secondCellWidth.intValue() == 100 ) {
					text = new String(
					"<table style=\"width: 100%;\" border=\"0\"><tbody><tr>" +
					"<td style=\"text-align: right; background-color: #66FFFF; width: 100%;\">" +
					text +
					"</td>" +
					"</tr></tbody></table>");
					return( text );
				}
				if( secondCellWidth.intValue() > 50 ) {
					text = new String(
					"<table style=\"width: 100%;\" border=\"0\"><tbody><tr>" +
					"<td style=\"width: " + firstCellWidth.toString() + "%;\">" +
					"</td>" +
					"<td style=\"text-align: right; background-color: #66FFFF; width: " + secondCellWidth.toString() + "%;\">" +
					text +
					"</td>" +
					"</tr></tbody></table>");
				} else {
					text = new String(
					"<table style=\"width: 100%;\" border=\"0\"><tbody><tr>" +
					"<td style=\"text-align: right; width: " + firstCellWidth.toString() + "%;\">" +
					text +
					"</td>" +
					"<td style=\"background-color: #66FFFF; width: " + secondCellWidth.toString() + "%;\">" +
					"</td>" +
					"</tr></tbody></table>");
				}
			}
		}
		return text;
	}

	/**
	 * A supurrt method which is used to format a raw Obejct using its java.sql.Types SQL type.
	 * <BR> The supported SQL types are:
	 * <BR>&nbsp;<code>BIT</code>,
	 *  &nbsp;<code>BINARY</code>,
	 *  &nbsp;<code>LONGVARBINARY</code>,
	 *  &nbsp;<code>BLOB</code>,
	 *  &nbsp;<code>CLOB</code>,
	 *  &nbsp;<code>TINYINT</code>,
	 *  &nbsp;<code>SMALLINT</code>,
	 *  &nbsp;<code>INTEGER</code>,
	 *  &nbsp;<code>BIGINT</code>
	 *  &nbsp;<code>FLOAT</code>,
	 *  &nbsp;<code>REAL</code>,
	 *  &nbsp;<code>DOUBLE</code>,
	 *  &nbsp;<code>NUMERIC</code>,
	 *  &nbsp;<code>DECIMAL</code>,
	 *  &nbsp;<code>CHAR</code>,
	 *  &nbsp;<code>VARCHAR</code>,
	 *  &nbsp;<code>LONGVARCHAR</code>,
	 *  &nbsp;<code>DATE</code>,
	 *  &nbsp;<code>TIME</code>,
	 *  &nbsp;<code>TIMESTAMP</code>.
	 * <BR>If type is unknown the <code>toString()</code> of the object is formatted and returned.
	 * 
	 */
	private final String formatByColumnType(Object o,int type) {
		String text  = null;	

		if( o == null ) {
			return NULL_STRING;
		}
		
		// Each cast matches the class getAsDBType stores for the same SQL type: Integer for
		// TINYINT to INTEGER, Long for BIGINT, Double for NUMERIC, the floating types and TIME,
		// BigDecimal for DECIMAL, and Timestamp for TIMESTAMP. A value of another class fails the
		// cast. Text and unknown types are HTML-escaped since the output is HTML.
		switch( type ) {
		case Types.BIT:
		case Types.LONGVARBINARY:
		case Types.BINARY:
		case Types.CLOB:
		case Types.BLOB:
			text = escapeHtml(o.toString());
			break;
		case Types.TINYINT:
		case Types.SMALLINT:
			text = ((Integer)o).toString();
			break;
		case Types.INTEGER:
			text = ((Integer)o).toString();
			break;
		case Types.BIGINT:
			text = ((Long)o).toString();
			break;
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			text = doubleFormatter.format(o).toString();
			break;
		case Types.DECIMAL:
			text = ((BigDecimal)o).toString();
			break;
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
			text = escapeHtml((String)o);
			break;
		case Types.DATE:
			text = ((Date)o).toString();
			break;
		case Types.TIME:
			text = ((Double)o).toString();
			break;
		case Types.TIMESTAMP:
			text = getMillisString((Timestamp)o);
			break;
		case Types.DATALINK:
		case Types.ARRAY:
		case Types.DISTINCT:
		case Types.STRUCT:
		default:
			text = escapeHtml(o.toString());
			model.getTrace().printTrace(TraceRouter2.PWH, 2, CLASSNAME + "formatByColumnType(): Unsupported SQL type: " + type);
		}
		return text;
	}

	/**
	 * A support method which retrieves raw objects using java.sql.Types.
	 * <BR> Unlike the <code>ResultSet.getObject()</code> methods this method keeps the <code>TIMESTAMP</code> column 
	 * into the <code>java.sql.Timestamp</code> format.
	 * @param rs the resultset to work on
	 * @param type the column <code>java.sql.Types</code>
	 * @param index the column number/index
	 * @return the raw Object formatted as its type.
	 */
	private final Object getAsDBType(ResultSet rs,int type,int index) throws SQLException {
		Object result = null;
		// JDBC columns are 1-based while index is 0-based.
		int resultSetIndex = index + 1; 
		switch( type ) {
		case Types.BIT:
		case Types.LONGVARBINARY:
		case Types.BINARY:
		case Types.CLOB:
		case Types.BLOB:
			result = rs.getObject(resultSetIndex);
			break;
		case Types.TINYINT: 
		case Types.SMALLINT:
		case Types.INTEGER:
			// The numeric getters return 0 for SQL NULL, so these columns hold 0 rather than null
			// and print a number instead of "n/a".
			result = new Integer(rs.getInt(resultSetIndex));
			break;
		case Types.BIGINT:
			result = new Long(rs.getLong(resultSetIndex));
			break;
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
			result = new Double(rs.getDouble(resultSetIndex));
			break;
		case Types.REAL:
			result = new Double(rs.getDouble(resultSetIndex));
			break;
		case Types.DECIMAL:
			// DECIMAL keeps BigDecimal and prints its full scale, while NUMERIC is read as Double
			// and formatted to two fraction digits.
			result = rs.getBigDecimal(resultSetIndex);
			break;
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
			result = rs.getString(resultSetIndex);
			break;
		case Types.DATE:
			result = rs.getDate(resultSetIndex);
			break;
		case Types.TIME:
			// TIME is read as a number and divided by 1,000,000, so 2500000 becomes 2.5.
			result = new Double(rs.getDouble(resultSetIndex)/1000000);
			break;
		case Types.TIMESTAMP:
			// Force the cursor rs object to return correctly the Timestamp object 
			result = rs.getTimestamp(resultSetIndex); 
			break;
		default:
			result = rs.getObject(resultSetIndex);
			model.getTrace().printTrace(TraceRouter2.PWH, 2, CLASSNAME + ".getAsDBType(): Unexpected type: " + type);
		}
		return result;
	}

	private final Object getAsElementType(ResultSet rs,String elementType, int dataType, int index) throws SQLException {
		Object result = null;
		int resultSetIndex = index + 1;

		if (!elementType.equals("COUNTER") &&
				!elementType.equals("WATER MARK") &&
				!elementType.equals("GAUGE"))
		{
			if (elementType.equals("INFORMATION")) {
				// A NULL string becomes "", so it prints as an empty cell, not "n/a".
				result = rs.getString(resultSetIndex);

				if (result == null) {
					result = "";
				}
			} else if (elementType.equals("TIME")) {
				// The same 1,000,000 divisor applies, and wasNull turns a NULL into null, which
				// prints as "n/a".
				result = new Double(rs.getDouble(resultSetIndex)/1000000);
				if (rs.wasNull()) {
					result = null;
				}
			} else if (elementType.equals("TIMESTAMP")) {
				result = rs.getTimestamp(resultSetIndex);

			} else {
				result = rs.getObject(resultSetIndex);
				model.getTrace().printTrace(TraceRouter2.PWH, 2, CLASSNAME + ".getAsElementType(): Unknown element type: \"" + elementType + "\"");
			}
		} else {
			// Counters, gauges and water marks are BigDecimal for DECIMAL columns and Long for
			// every other SQL type, so fractions of non-DECIMAL columns are lost. wasNull restores
			// null because getLong returns 0.
			switch (dataType) {	
			case Types.DECIMAL:
				result = rs.getBigDecimal(resultSetIndex);
				break;
			default:
				result = new Long(rs.getLong(resultSetIndex));
			}
			if (rs.wasNull()) {
				result = null;
			}
		}

		return result;
	}

	/**
	 * Returns the passed Timestamp value wrapped in a nobr tag.
	 * @param ts the Timestamp value that contains all the info
	 * @return the formatted Timestamp, or an empty string if it is null
	 */
	private String getMillisString(Timestamp ts){
		String timeString = ""; 
		if(ts!=null){
			// nobr keeps the date and time parts of the timestamp on one line.
			timeString = "<nobr>"+ ts.toString() +"</nobr>";
		}

		return timeString;
	}

	/**
	 * Encodes the HTML special characters of a plain text value.
	 * @param s the plain text value
	 * @return the encoded text, or <code>null</code> if s is null
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// Escapes the five HTML-significant characters so column text cannot change the report
		// markup.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
	 * Compares the types contained in the passed rows.
	 * @param typeRow1 the first row to compare
	 * @param typeRow2 the second row to compare
	 * @return <code>true</code> if rows have the same types, <code>false</code> otherwise.
	 */
	private boolean compareTypeRows(DataType[] typeRow1, DataType[] typeRow2) {
		boolean result = true;

		// Rows of different length never match.
		if (typeRow1.length == typeRow2.length) {
			for (int i = 0; i < typeRow1.length;i++ ) {
				if (!typeRow1[i].equals(typeRow2[i])) {
					result = false;
					break;
				}
			}
		} else {
			result = false;
		}
		
		return result;
	}

	/**
	 * Set this in order to avoid printing some columns.
	 * @param excludeColumnsParam
	 */
	final void setExcludeColumns(Collection<String> excludeColumnsParam) {
		// Replaces the exclusions; a null collection just clears them.
		excludeColumns.clear();
		addExcludeColumns(excludeColumnsParam);
	}
	
	final void addExcludeColumns(Collection<String> excludeColumnsParam) {

		if (excludeColumnsParam != null) {
			model.getTrace().traceMethodEntry(TraceRouter2.PWH,CLASSNAME + ".addExcludeColumns(Collection)",excludeColumnsParam.toString());
			excludeColumns.addAll(excludeColumnsParam);
		}
	}

	private void setRatioArray() {
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".setRatioArray()", "");
		int maxLength = typeRow.length;
		isRatio = new boolean[maxLength];

		try {

			for( int i = 0; i < maxLength; i++ ) {

				// A column counts as a ratio when its title contains "%" or its name contains
				// "ratio", "RATIO", "pct" or "percentage". The matches are case-sensitive, so
				// "Ratio" does not count.
				if(typeRow[i].getTitle() == null && typeRow[i].getColumnName() == null) {
					isRatio[i] = false;
				} else if ((typeRow[i].getTitle() != null && typeRow[i].getTitle().indexOf("%") != -1) ||
						typeRow[i].getColumnName().indexOf("ratio") != -1 ||
						typeRow[i].getColumnName().indexOf("RATIO") != -1 ||
						typeRow[i].getColumnName().indexOf("pct") != -1 ||
						typeRow[i].getColumnName().indexOf("percentage") != -1) {
					isRatio[i] = true;
				} else {
					isRatio[i] = false;
				}
			}
		} catch (IndexOutOfBoundsException ioobe) { 
			model.getTrace().printTraceLog(TraceRouter2.PWH, CLASSNAME + ioobe.getMessage());
		}
	}
}
