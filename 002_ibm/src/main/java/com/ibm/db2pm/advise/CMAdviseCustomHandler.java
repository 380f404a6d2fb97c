package com.ibm.db2pm.advise;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.dataaccess.ToolBox;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A custom hanlder for db2advis output for DB2 Content Manager databases.
 * 
 */
class CMAdviseCustomHandler implements CustomRecommendationHandler {

	/**
	 * One index recommendation on CM attribute columns, with item type, component and attribute
	 * names read from the LS. Only table, columns and directions decide equality.
	 */
	private class CMAttribute {

		private String m_tbCreator = null;
		private String m_tbName = null;
		private String[] m_colNames = null;
		private boolean[] m_directionFlags = null;
		private String m_itemType = null;
		private String m_compName = null;
		private String[] m_attribNames = null;
		private String[] m_attribGroupNames = null;
		private boolean m_reverse = false;

		/**
		 * C'tor
		 * 
		 * @param targetDBConn
		 * @param tbCreator
		 * @param tbName
		 * @param colNames
		 * @param directions
		 * @param reverse
		 */
		public CMAttribute(
			Connection targetDBConn,
			String tbCreator,
			String tbName,
			String[] colNames,
			boolean[] directions,
			boolean reverse) {
			// Trimmed and upper-cased so equals matches the same table however db2advis padded or
			// cased the names.
			this.m_tbCreator = NLSUtilities.toUpperCase(tbCreator.trim());
			this.m_tbName = NLSUtilities.toUpperCase(tbName.trim());
			this.m_colNames = colNames;
			this.m_directionFlags = directions;
			this.m_reverse = reverse;
			this.m_compName = "";
			// Entries stay null for columns that do not match the column pattern, and isValid then
			// rejects the whole object.
			this.m_attribNames = new String[colNames.length];
			this.m_attribGroupNames = new String[colNames.length];
			// Lookup errors are only traced, never thrown, so a failed lookup leaves m_itemType
			// null and the object invalid.
			this.fillDataFromLS(targetDBConn);
		}

		/**
		 * Extracts the item type and attribute group names for given table and columns.
		 * 
		 * @param targetDBConn connection to the LS
		 */
		private void fillDataFromLS(Connection targetDBConn) {
			// Table names not matching the pattern skip all lookups, leaving the object invalid.
			Matcher matchTable = CMAdviseCustomHandler.this.getPatternTable().matcher(this.m_tbName);
			if (matchTable.matches() && matchTable.groupCount() >= 1) {
				// For "ICMUT01005001" group 1 is "1005", so compID is 1005; four digits cannot
				// overflow an int.
				int compID = Integer.parseInt(matchTable.group(1));
				PreparedStatement pstmt = null;
				ResultSet rs = null;
				try {
					pstmt =
						targetDBConn.prepareStatement(
							new StringBuilder(
								"SELECT ITEMTYPEID, COMPTYPECLASS FROM ").append(
								CMAdviseCustomHandler.this.m_icmSchema).append(
								".ICMSTCOMPDEFS ").append(
								"WHERE COMPONENTTYPEID = ?").toString());
					pstmt.setInt(1, compID);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						int itemTypeID = rs.getInt(1);
						int compType = rs.getInt(2);
						HashMap keyWordData = null;
						keyWordData = this.getKeywordText(targetDBConn, itemTypeID, 2);
						if (keyWordData == null) {
							return;
						}
						this.m_itemType =
							new StringBuilder(
								this.quote((String) keyWordData.get("KEYWORDNAME"))).append(
								"(").append(
								this.quote((String) keyWordData.get("KEYWORDDESCRIPTION"))).append(
								")").toString();
						// Only component type class 0 gets a component path; any other class keeps
						// the empty name, so toString adds no component prefix.
						if (compType == 0) {
							this.m_compName =
								this.quote(this.getComponentPath(targetDBConn, compID));
						}
						for (int i = 0; i < this.m_colNames.length; i++) {
							Matcher matchColumn =
								CMAdviseCustomHandler.this.getPatternColumn().matcher(
									this.m_colNames[i]);
							if (matchColumn.matches() && matchColumn.groupCount() >= 2) {
								// For "ATTR0000100123" groupID is 1 and attrID is 123; five-digit
								// groups always fit an int.
								int groupID = Integer.parseInt(matchColumn.group(1));
								int attrID = Integer.parseInt(matchColumn.group(2));
								keyWordData = this.getKeywordText(targetDBConn, attrID, 1);
								if (keyWordData == null) {
									continue;
								}
								// These parts are not quoted here; toString quotes the whole name,
								// so its parentheses become @po@ and @pc@.
								this.m_attribNames[i] =
									new StringBuilder(
										String.valueOf((String) keyWordData.get("KEYWORDNAME"))).append(
										"(").append(
										(String) keyWordData.get("KEYWORDDESCRIPTION")).append(
										")").toString();
								// Group ID 0 means no attribute group; the entry stays null and
								// toString omits the group prefix.
								if (groupID != 0) {
									keyWordData = this.getKeywordText(targetDBConn, groupID, 6);
									if (keyWordData != null) {
										this.m_attribGroupNames[i] =
											(String) keyWordData.get("KEYWORDNAME");
									}
								}
							}
						}
					}
				}
				catch (SQLException sqle) {
					CMAdviseCustomHandler.this.trace(
						1,
						new StringBuilder("Error while getting CM item type and attribute:").append(
							sqle.getMessage()).toString());
				}
				finally {
					ToolBox.secureClose(rs);
					ToolBox.secureClose(pstmt);
				}
			}
		}

		/**
		 * Returns a <code>HashMap</code> with keyword name, description
		 * and keyword class for the given ID and LS class, or null if there is none.
		 * 
		 * @param targetDBConn connection to the LS
		 * @param compID the keywordcode
		 * @param inputClass the keyword class
		 * @return see above
		 * @exception SQLException on errors
		 */
		private HashMap getKeywordText(Connection targetDBConn, int compID, int inputClass)
			throws SQLException {
			// Returns null when no keyword row matches; only the first row is used.
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			HashMap ret = null;
			try {
				pstmt =
					targetDBConn.prepareStatement(
						new StringBuilder(
							"SELECT KEYWORDNAME, KEYWORDDESCRIPTION, KEYWORDCLASS")
							.append(
							" FROM ").append(
							CMAdviseCustomHandler.this.m_icmSchema).append(
							".ICMSTNLSKEYWORDS ").append(
							"WHERE KEYWORDCODE = ? AND KEYWORDCLASS = ?").toString());
				pstmt.setInt(1, compID);
				pstmt.setInt(2, inputClass);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					ret = new HashMap();
					ret.put("KEYWORDNAME", rs.getString(1));
					ret.put("KEYWORDDESCRIPTION", rs.getString(2));
					ret.put("KEYWORDCLASS", new Integer(rs.getInt(3)));
				}
			}
			finally {
				ToolBox.secureClose(rs);
				ToolBox.secureClose(pstmt);
			}
			return ret;
		}

		/**
		 * Returns the full component path for given component type id.
		 * 
		 * @param targetDBConn connection to the LS
		 * @param compID the component type ID to get the path for
		 * @return see above
		 * @exception SQLException on errors
		 */
		private String getComponentPath(Connection targetDBConn, int compID) throws SQLException {
			// Walks from the component up its parent chain and prepends each name. Example: 1005
			// named "B" with parent 1004 named "A", whose parent is 0, gives "A/B". The walk stops
			// at ID 0, at a missing keyword or name, or when no row is found.
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String ret = null;
			try {
				pstmt =
					targetDBConn.prepareStatement(
						new StringBuilder(
							"SELECT PARENTCOMPTYPEID FROM ").append(
							CMAdviseCustomHandler.this.m_icmSchema).append(
							".ICMSTCOMPDEFS ").append(
							"WHERE COMPONENTTYPEID = ?").toString());
				while (compID != 0) {
					// Keyword class 3 is tried first; class 5 only when class 3 has no row.
					HashMap compName = this.getKeywordText(targetDBConn, compID, 3);
					if (compName == null) {
						compName = this.getKeywordText(targetDBConn, compID, 5);
					}
					if (compName != null) {
						String strCompName = (String) compName.get("KEYWORDNAME");
						if (strCompName != null) {
							if (ret != null) {
								ret = new StringBuilder(strCompName).append("/").append(ret).toString();
							}
							else {
								ret = strCompName;
							}
							// One statement is reused for every step; each result set is closed
							// and nulled before the next step so finally does not close it twice.
							pstmt.setInt(1, compID);
							rs = pstmt.executeQuery();
							if (rs.next()) {
								compID = rs.getInt(1);
							}
							else {
								compID = 0;
							}
							ToolBox.secureClose(rs);
							rs = null;
						}
						else {
							compID = 0;
						}
					}
					else {
						compID = 0;
					}
				}
			}
			finally {
				ToolBox.secureClose(rs);
				ToolBox.secureClose(pstmt);
			}
			return ret != null ? ret : "";
		}

		/**
		 * Two CMAttribute objects are regarded equal if all these components are equal: 
		 *   table creator, table name; the names of the column involved
		 *   in the advise and their direction (ascending/descending)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			// Item type, attribute names and the reverse flag are not compared, so recommendations
			// differing only in reverse scans count as duplicates.
			boolean ret = false;
			if (obj != null && obj instanceof CMAttribute) {
				CMAttribute cmp = (CMAttribute) obj;
				if ((ret =
					this.m_tbCreator.equals(cmp.m_tbCreator) && this.m_tbName.equals(cmp.m_tbName) && this.m_colNames.length == cmp.m_colNames.length)) {
					for (int i = 0; ret && i < this.m_colNames.length; i++) {
						ret = this.m_colNames[i].equals(cmp.m_colNames[i]);
					}
					if (ret) {
						// Direction arrays are built with the same length as the column arrays, so
						// indexing cmp's flags stays in range once column counts match.
						for (int i = 0; ret && i < this.m_directionFlags.length; i++) {
							ret = this.m_directionFlags[i] == cmp.m_directionFlags[i];
						}
					}
				}
			}
			return ret;
		}

		/**
		 * If creating the full recommendation text needed all needed data is available
		 * this method return true, otherwise false.
		 * 
		 * @return see above
		 */
		public boolean isValid() {
			// Item type and every attribute name are required; component and attribute group names
			// are optional.
			boolean ret = false;
			if (this.m_tbName != null
				&& this.m_tbCreator != null
				&& this.m_itemType != null) {
				if (this.m_colNames != null && this.m_colNames.length > 0) {
					if ((ret = true)) {
						for (int i = 0; ret && i < this.m_attribNames.length; i++) {
							ret = this.m_attribNames[i] != null;
						}
					}
				}
			}
			return ret;
		}

		/**
		 * Returns a string which contains all text parts in order:
		 * Item type<TBCREATOR.TBNAME>|[component/][attribute group.]attributes<COLNAMES with direction>|index type
		 * The parts are quoted with quote() so they can be parsed easily using an REGEX pattern.
		 */
		public String toString() {
			StringBuffer ret = new StringBuffer();

			// Item type
			ret.append(this.m_itemType);
			ret.append("<");
			// The item type was quoted part by part before joining, so its own parentheses stay
			// literal, unlike those of attribute names.
			ret.append(new StringBuilder(this.quote(this.m_tbCreator)).append(".").append(this.quote(this.m_tbName)).toString());
			ret.append(">|");
			for (int i = 0; i < this.m_attribNames.length; i++) {

				// add component if present or needed
				if (this.m_compName != null && this.m_compName.length() > 0) {
					String cName = this.m_compName;
					// A multi-level path may begin with the item type name; it is cut off together
					// with the following slash. Example: "Doc/Child" with item type "Doc(Desc)"
					// gives "Child".
					if (this.m_compName.indexOf("/") != -1) {
						String iName = this.m_itemType;
						if (iName.indexOf("(") != -1) {
							iName = iName.substring(0, iName.indexOf("("));
						}
						if (cName.startsWith(iName + "/")) {
							// remove item type
							cName = this.m_compName.substring(iName.length() + 1);
						}
					}
					ret.append(this.quote(cName));
					ret.append("/");
				}

				// add attribute group if there is one
				if (this.m_attribGroupNames[i] != null && this.m_attribGroupNames[i].length() > 0) {
					ret.append(this.quote(this.m_attribGroupNames[i]));
					ret.append(".");
				}

				// add attribute name
				ret.append(this.quote(this.m_attribNames[i]));

				if (i + 1 < this.m_attribNames.length) {
					ret.append(",");
				}
			}

			// column name(s)
			ret.append("<");
			for (int i = 0; i < this.m_colNames.length; i++) {
				// Same sign notation as db2advis COLNAMES: "+" ascending, "-" descending.
				ret.append(this.m_directionFlags[i] ? "+" : "-");
				ret.append(this.quote(this.m_colNames[i]));
				if (i + 1 < this.m_colNames.length) {
					ret.append(",");
				}
			}
			ret.append(">|");

			// index type
			ret.append(this.m_reverse ? "REVERSE" : "UNIDIRECTIONAL");

			return ret.toString();
		}

		/**
		 * Replaces the delimiters toString uses, so a regex can split the output without confusion
		 * from names containing them.
		 */
		private String quote(String source) {
			return source.replaceAll("<", "@lt@").replaceAll(">", "@gt@").replaceAll(
				"\\(",
				"@po@").replaceAll(
				"\\)",
				"@pc@").replaceAll(
				"\\|",
				"@pi@");
		}
	} // End of embedded class CMAttribute

	private PEInstanceData m_instData = null;

	// patterns are compiled lazily on first use
	private Pattern m_patternTable = null;
	private Pattern m_patternColumn = null;
	/**
	 * Inserted verbatim as the qualifier of the CM tables in every statement.
	 */
	protected String m_icmSchema = null;

	/**
	 * Instantiates an object of this class.
	 * 
	 * @param inst needed for write to trace
	 * @param qualifier the table qualifier to use in SQL statements
	 */
	public CMAdviseCustomHandler(PEInstanceData inst, String qualifier) {
		// Checked here so trace can dereference the trace router without further checks.
		if (inst != null && inst.getTraceRouter() != null) {
			if (qualifier != null) {
				this.m_instData = inst;
				this.m_icmSchema = qualifier;
			}
			else {
				throw new IllegalArgumentException("The qualifier can't be null.");
			}
		}
		else {
			throw new IllegalArgumentException("The inst parameter can't be null and must contain a trace router.");
		}
	}

	/**
	 * Returns a <code>List</code> of <code>CMAttribute</code> objects, one for every distinct
	 * valid recommendation for a not yet existing index on CM attribute columns.
	 * Recommendations not containing attributes are ruled out.
	 * 
	 * @param targetDatabase <b>not</b> only used for recommendation, but also for adding additional
	 *                       data from CM system which is not returned from db2advis.
	 * @param adviseType only type 1 is handled, for other types the list is empty
	 * @param db2advisData db2advis raw data, one <code>Map</code> per recommendation
	 * @see com.ibm.db2pm.advise.CustomRecommendationHandler#handleRecommendation(java.sql.Connection, int, java.util.List)
	 */
	public List handleRecommendation(
		Connection targetDatabase,
		int adviseType,
		List db2advisData) {
		ArrayList ret = new ArrayList();
		if (adviseType == 1) {
			Iterator i = db2advisData.iterator();
			while (i.hasNext()) {
				Map recommendation = (Map) i.next();
				String exists = (String) recommendation.get("EXISTS");
				// Only recommendations whose EXISTS value starts with "n" in any case, meaning
				// indexes not yet present, are handled.
				if (exists != null && NLSUtilities.toLowerCase(exists.trim()).startsWith("n")) {
					String tbname = (String) recommendation.get("TBNAME");
					String tbcreator = (String) recommendation.get("TBCREATOR");
					String colnames = (String) recommendation.get("COLNAMES");
					String reverse = (String) recommendation.get("REVERSE_SCANS");
					ArrayList colNameList = new ArrayList();
					StringBuffer currColName = new StringBuffer();
					boolean ascending = false;
					// Splits COLNAMES at each sign and keeps only names starting with "ATTR",
					// storing flag and name as pairs. Example:
					// "+ATTR0000100123-NAME+ATTR0000200001" gives [true, ATTR0000100123, true,
					// ATTR0000200001].
					for (int j = 0; j < colnames.length(); j++) {
						char c = colnames.charAt(j);
						if ((c == '+') || (c == '-')) {
							if (currColName.length() > 0) {
								// end of column name
								if (currColName.toString().startsWith("ATTR")) {
									colNameList.add(new Boolean(ascending));
									colNameList.add(currColName.toString());
								}
								currColName.setLength(0);
							}
							// start another column
							ascending = c == '+';
						}
						else {
							currColName.append(c);
						}
					}
					if (currColName.length() > 0 && currColName.toString().startsWith("ATTR")) {
						colNameList.add(new Boolean(ascending));
						colNameList.add(currColName.toString());
					}
					if (!colNameList.isEmpty()) {
						// The list holds flag/name pairs, so half its size is the column count.
						boolean[] direction = new boolean[colNameList.size() / 2];
						String[] colNameParm = new String[colNameList.size() / 2];
						CMAttribute attr = null;
						for (int copy = 0; copy < colNameList.size() / 2; copy++) {
							direction[copy] = ((Boolean) colNameList.get(copy * 2)).booleanValue();
							colNameParm[copy] = (String) colNameList.get(copy * 2 + 1);
						}
						attr =
							new CMAttribute(targetDatabase, tbcreator, tbname, colNameParm, direction, NLSUtilities.toUpperCase(
								reverse.trim()).startsWith("Y"));
						if (attr.isValid()) {
							// Duplicates under CMAttribute.equals are dropped; the first
							// occurrence and the input order are kept.
							if (!ret.contains(attr)) {
								ret.add(attr);
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Extracts the component type id from CM table names.
	 * 
	 * @return see above
	 */
	protected Pattern getPatternTable() {
		if (this.m_patternTable == null) {
			// Four digits after "ICMUT0" are captured and three more digits must follow.
			this.m_patternTable = Pattern.compile(".*ICMUT0(\\d{4})\\d{3}.*");
		}
		return this.m_patternTable;
	}

	/**
	 * Extracts the attribute group attribute id from CM column names.
	 * 
	 * @return see above
	 */
	protected Pattern getPatternColumn() {
		if (this.m_patternColumn == null) {
			// Two five-digit groups: attribute group ID, then attribute ID.
			this.m_patternColumn = Pattern.compile(".*ATTR(\\d{5})(\\d{5}).*");
		}
		return this.m_patternColumn;
	}

	/**
	 * Write trace messages with lever <code>level</code>, message <code>message</code>,
	 * classname "CMAdviseCustomHandler" to <code>TraceRouter2</code>
	 * @param level
	 * @param message
	 */
	protected void trace(int level, String message) {
		this.m_instData.getTraceRouter().println(
			TraceRouter2.BASE,
			level,
			"CMAdviseCustomHandler",
			message);
	}
}
