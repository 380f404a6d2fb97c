package com.ibm.db2pm.bpa.reporting.uwo.online;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.utils.Node;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.SAXException;

/**
 * Generates a DataView for a TreeCounter.
 */
public class TreeCounterViewGenerator {

	// this is a Singleton class
	private static TreeCounterViewGenerator _instance = null;

	// defines of the different diagramm types
	public static final int   DATA_VIEW       = 1;
	public static final int   NAME_VALUE_TABLE= 2;
	public static final int	ACTIVE_COLLECTION_TIME = 1; // dummy value for generating a certain SQL-Statement

	// substitution macros for XML formating
	private static String PMPAGE_START        = "<pmpage symbname=\"bpa-data\">";
	private static String PMCOLUMN_START      = "<pmcolumn>";
	private static String PMCLUSTER_START     = "<pmcluster widthtype=\"3\" label=\"";
	
	private static String NLS_KEY_TOTAL_VALUES= "NLS_TOTAL_VALUES";
	private static String NLS_OBSERVED_DURATION = "NLS_OBSERVED_DURATION";
	
	private static String PM_CLUSTER_START_CONTINUED = "\">";
	private static String PMCOUNTER_START     = "<pmcounter symbname=\"0-";
	private static String PMCOUNTER_CONTINUED = "\" label=\"";
	private static String PMCOUNTER_CONTINUED_CONTINUED = "\">";
	private static String PMCOUNTER_END       = "</pmcounter>";
	private static String PMCLUSTER_END       = "</pmcluster>";
	private static String PMCOLUMN_END        = "</pmcolumn>";
	private static String PMPAGE_END          = "</pmpage>";
	private static String[] XML_TOTALS_PREFIX = {PMPAGE_START, PMCOLUMN_START, PMCLUSTER_START};
	private static String[] XML_TOTALS_POSTFIX= {PMCLUSTER_END, PMCOLUMN_END, PMPAGE_END};
	private static String HYPHEN = "-";
	private static String BRACKET_OPEN = " [";
	private static String BRACKET_CLOSE = "]";
	
	private static String INDICATOR_GLOBAL_SNAPSHOT = "-2";  // indicates time values for global snapshot which can not get used as member_id (-2)

/**
 * Gets the instance of this singleton class.
 * @returns the instance of this class.
 */
public static TreeCounterViewGenerator getInstance() {

	// The instance is created lazily on the first call.
	if (_instance == null)
		_instance = new TreeCounterViewGenerator();

	return _instance;
}

private TreeCounterViewGenerator() {
}
/**
 * Extract and assembles a title from the TreeNode
 * @param defaultMutableTreeNode
 * @returns String
 */
public static String getTitle(DefaultMutableTreeNode defaultMutableTreeNode) {
	Object currentObject = null;
	DefaultMutableTreeNode currentTreeNode = defaultMutableTreeNode;
	StringBuffer result = new StringBuffer(100);
	// The node's own text is kept untrimmed, while ancestor names are trimmed. For example, node
	// "Reads" under "Pool" under root "DB" gives "Reads [Pool-DB]". A null node gives " []".
	if (currentTreeNode != null) result.append(currentTreeNode.toString());
	result.append(BRACKET_OPEN);
	boolean rootFound = false;
	
	while (currentTreeNode != null && !rootFound) {
		currentObject = currentTreeNode.getParent();
		if ((currentObject != null) && (currentObject instanceof DefaultMutableTreeNode)) {
			currentTreeNode = (DefaultMutableTreeNode) currentObject;
			result.append(currentTreeNode.toString().trim());
			// Walking stops at the root. The hyphen goes only between ancestors, never after the
			// root.
			rootFound = currentTreeNode.isRoot();
			if (!rootFound) result.append(HYPHEN);
		} else {
			// no further parent to walk up to
			break;
		}
	}
	result.append(BRACKET_CLOSE);
	return result.toString();
}
/**
 * Generates a data view for the given tree node.
 * @param defaultMutableTreeNode that contains top level object which needs to get drawn
 * @returns a single diagramm object (swing component)
 */
public DataViewInternalFrame generateDataView(DefaultMutableTreeNode defaultMutableTreeNode, Subsystem currentSubsystem) {

	// attach the information to the DefaultMutableTreeNode which is necessary to generate a SQL-Statement
	addTreeCounterSQLInfo(defaultMutableTreeNode);

	Object generatedDiagramm = generateDiagramm(defaultMutableTreeNode, DATA_VIEW, currentSubsystem);

	// downcast the Object if necessary and return the result
	return (generatedDiagramm != null && (generatedDiagramm instanceof DataViewInternalFrame)) ? (DataViewInternalFrame) generatedDiagramm : null;
}
/**
 * Generates a diagramm object for the given tree node.
 * @param defaultMutableTreeNode that contains top level object which needs to get drawn
 * @param typeOfDiagramm number that selects a certain type of diagrammm which type to generate
 * @returns a single diagramm object (swing component)
 */
public Object generateDiagramm(DefaultMutableTreeNode defaultMutableTreeNode, int typeOfDiagramm, Subsystem currentSubsystem) {    

	// add data necessary to generate SQL-Statement
	addTreeCounterSQLInfo(defaultMutableTreeNode);
	
	// declare the diagramm object which is returned as the result
	Object generatedDiagramm = null;

	// get the SQL-Statement
	String sql = getSQLForPwhData(defaultMutableTreeNode);
	String sqlActiveCollectionTime = null;

	if (typeOfDiagramm == NAME_VALUE_TABLE) {
		// Only the name/value table needs the second query. ACTIVE_COLLECTION_TIME is passed as a
		// mode here, not as a diagram type, even though its value equals DATA_VIEW.
		sqlActiveCollectionTime = getSQLForPwhData(defaultMutableTreeNode, ACTIVE_COLLECTION_TIME);
	}  // end if
	Session sess = null;
	
	// check that the SQL-Statement is not null and generate the TreeCounter chart
	if (sql != null) {
		
		Connection connection = null;
		Statement statement1 = null;
		Statement statement2 = null;
		PreparedStatement statement = null;
		try {
			Node node = null;
			Object nodeObject = defaultMutableTreeNode.getUserObject();
			if (nodeObject != null && nodeObject instanceof Node) node = (Node) nodeObject;

			sess = currentSubsystem.getSessionPool().lockSession();

			// Only a UDBSession gets a query. With any other session type the result stays null,
			// but the session is still released.
			if (sess instanceof UDBSession) {
				UDBSession udbSess = (UDBSession) sess;
				connection = udbSess.getDatabaseConnection();
				String schema = udbSess.getSchema("PWH");
				statement1 = connection.createStatement();
				// A second statement is needed because the name/value table reads two result sets
				// at once. In JDBC, running a new query on a statement closes that statement's
				// open result set.
				statement2 = connection.createStatement();
				StringBuffer set_schema = new StringBuffer();
					set_schema.append("SET CURRENT SCHEMA ");
					set_schema.append(schema);
				// The schema is set first so that unqualified table names in the generated SQL
				// resolve to the PWH schema.
				statement = connection.prepareStatement(set_schema.toString());
				statement.execute();
	
				// Generate the Diagramms
				if (typeOfDiagramm == DATA_VIEW) {
					generatedDiagramm = generateDataviewForFlushes(statement1.executeQuery(sql), defaultMutableTreeNode.toString(), node);
				} else {
					generatedDiagramm = generateNameValueTable (statement1.executeQuery(sqlActiveCollectionTime), statement2.executeQuery(sql), defaultMutableTreeNode.toString(), node);
				}
				
				// internal frames get the assembled title as title and name
				if (generatedDiagramm instanceof JInternalFrame) {
					((JInternalFrame) generatedDiagramm).setTitle(getTitle(defaultMutableTreeNode));
					((JInternalFrame) generatedDiagramm).setName(getTitle(defaultMutableTreeNode));
				}
				statement1.close();
				statement2.close();
			}
			// End of handle data
		
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("TreeCounterViewGenerator Line 207"); // $NON-NLS-1$
		} catch (HostConnectionException hce) {
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(statement);
			JDBCUtilities.closeSQLObjectSafely(statement1);
			JDBCUtilities.closeSQLObjectSafely(statement2);
			try {
				if (sess != null) currentSubsystem.getSessionPool().releaseSession(sess);
			} catch (HostConnectionException hce) {
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce);
			}
		}

	} // end if
	
	// return the generated diagramm
	return generatedDiagramm;
}
/**
 * Generates a name/value table from the given result sets.
 * @param rs1 ResultSet for active collection time
 * @param rs2 ResultSet for counter name/value values
 * @param title name of the tree node
 * @return JScrollPane containing the laid out table
 */
private JScrollPane generateNameValueTable(ResultSet rs1, ResultSet rs2, String title, Node node) {
	// get the value for the active collection time
	String firstRowFirstValue = null;
	try {
		if (!rs1.next()) {
			// With no row for the collection time, an empty pane is returned instead of null.
			return new JScrollPane(); // the result has no rows
		}
		firstRowFirstValue = rs1.getString(1);
	} catch (SQLException e1) {
		e1.printStackTrace();
		System.out.println("TreeCounterViewGenerator Line 253"); // $NON-NLS-1$
	}// end try

	// no active collection time available
	if (firstRowFirstValue == null) {
		return new JScrollPane();
	}

	// extract the active collection time
	Long longTimeSeconds = new Long(firstRowFirstValue);
	String collectionTime = formatActiveCollectionTime(longTimeSeconds.longValue());

	StringBuffer xmlPanelLayout = new StringBuffer(1000);
	for (int i = 0; i<XML_TOTALS_PREFIX.length; i++) {
		xmlPanelLayout.append(XML_TOTALS_PREFIX[i]);
	}
	xmlPanelLayout.append(BpaNlsKeys.getString(NLS_KEY_TOTAL_VALUES));
	xmlPanelLayout.append (BpaNlsKeys.getString(PM_CLUSTER_START_CONTINUED)); // close the cluster label
	int startSymb = 1;
	String key = null;
	String value = null;
	int columns = 0;
	int count = 0;
	try {
		ResultSetMetaData rsmd = rs2.getMetaData();
		columns = rsmd.getColumnCount();
		
		double doubleValue = 0;
		// fill the panel with data, starting with the active collection time
		xmlPanelLayout.append (PMCOUNTER_START);
		// Counter symbol names run "0-1", "0-2", and so on. The observed duration always takes
		// "0-1".
		xmlPanelLayout.append(startSymb++);
		xmlPanelLayout.append (PMCOUNTER_CONTINUED);
		xmlPanelLayout.append (BpaNlsKeys.getString(NLS_OBSERVED_DURATION));
		xmlPanelLayout.append (PMCOUNTER_CONTINUED_CONTINUED);
		xmlPanelLayout.append (collectionTime);
		xmlPanelLayout.append (PMCOUNTER_END);

		// Only the first row is used. Each column becomes one counter, labelled through the NLS
		// lookup of its column label.
		if (rs2.next()) {
			for (int i = 1; i <= columns; i++) {
				key   = rsmd.getColumnLabel(i);
				value = rs2.getString(i);
				xmlPanelLayout.append (PMCOUNTER_START);
				xmlPanelLayout.append(startSymb++);
				xmlPanelLayout.append (PMCOUNTER_CONTINUED);
				xmlPanelLayout.append (BpaNlsKeys.getString(key));
				xmlPanelLayout.append (PMCOUNTER_CONTINUED_CONTINUED);
				// Only result columns are counted, not the observed duration. With no result row,
				// the method returns null instead of an empty pane.
				count++;
				
				try {
					if ((value == null) || (value.equals("-"))) { //$NON-NLS-1$
						doubleValue = 0d;
					} else { // works with german locale
						// Replacing the comma lets values written with a comma as the decimal
						// separator parse.
						doubleValue = Double.parseDouble(value.replace(',', '.'));  
					}
				} catch (NumberFormatException e) {
					doubleValue = 0d;
				}
				// The parsed value is truncated toward zero. A null value, "-" or text that does
				// not parse shows as 0.
				xmlPanelLayout.append((long) doubleValue);
				xmlPanelLayout.append (PMCOUNTER_END);
			}
		}

		for (int i = 0; i<XML_TOTALS_POSTFIX.length; i++) {
			xmlPanelLayout.append(XML_TOTALS_POSTFIX[i]);
		}
	} catch (SQLException e) {
		TraceRouter.printStackTrace(TraceRouter.BPA, TraceRouter.ERROR, e);
	}
	
	StringReader sr = new StringReader(xmlPanelLayout.toString());
	LayoutEngine layoutEngine = new LayoutEngine(null, null);
	layoutEngine.setVersion(0x7FFFFFFF,0x7FFFFFFF);
	Root root;
	Element page = null;
	JScrollPane scrollPane = null;

	// draw the table if there is any data
	if (count > 0) {
		root = new Root();
		ParserHandler ph = new ParserHandler();
		try {
			root = ph.parseStream(sr);
		} catch (SAXException sxe) {
			sxe.printStackTrace();
		}
		ListIterator pages = root.getElementsByTagName("PMPage");
		// Each page is laid out in turn; when there are several, the last one is returned.
		while (pages.hasNext()) {
			page = (Element) pages.next();
			// generate the Diagramm
			try {
				scrollPane = (JScrollPane) layoutEngine.layoutNode(page);
			} catch (PMInternalException exp) {
				exp.printStackTrace();
			}
		}
		return scrollPane;
	} else {
		return scrollPane;
	} // end if
}
/**
 * Enriches a defaultMutableTreeNode with SQL-specific data by attaching a TreeCounterSQL Object as chart specific data to its Node
 * @param defaultMutableTreeNode defaultMutableTreeNode that gets enriched
 */
private void addTreeCounterSQLInfo(DefaultMutableTreeNode defaultMutableTreeNode) {
	// get the Node from the UserObject
	Object  userObject = defaultMutableTreeNode.getUserObject();
	// downcast
	Node node = (Node)userObject;

	// create, fill and attach the TreeCounterSQL as ChartSpecificData
	TreeCounterSQL treeCounterSQL = new TreeCounterSQL(node.getTable(), node.getParameters(), node.getNodeType());
	// Each call replaces the chart-specific data with a new TreeCounterSQL. Calling it twice, as
	// generateDataView does, rebuilds it rather than adding to it.
	node.setChartSpecificData(treeCounterSQL);
	treeCounterSQL.setTotalView(node.isTotalView());
    
	// fill the created treeCounterSQL with data from the defaultMutableTreeNode
	// nodes of type 7 additionally need the table space name to ID mapping
    byte nodeType = node.getNodeType();
    // Nodes of type 7 also need the table space name to ID mapping to fill their properties.
    if (nodeType == 7) {
        treeCounterSQL.fillPropertiesFromParents(defaultMutableTreeNode, node.getHashMapTableSpaceNameToID());
    } else {
        treeCounterSQL.fillPropertiesFromParents(defaultMutableTreeNode);
    }
    
    node.setChartSpecificData(treeCounterSQL);
}
/**
 * Formats the active collection time to a sting of days, hours, minutes, seconds.
 * @param numberOfSeconds the number in seconds
 * @returns String, the String describing a time period
 */
private static String formatActiveCollectionTime(long numberOfSeconds) {
	StringBuffer result = new StringBuffer(10);
	
	int days = 0;
	int hours;
	int minutes;
	int seconds;
	
	long l = numberOfSeconds;

	// calculate the days
	if (l >= 86400) {
		// The value is cast to int before dividing, so the arithmetic is int arithmetic. For
		// example, 90061 seconds gives 1 day with 3661 seconds left, which then become 1 hour, 1
		// minute and 1 second, so the result is "1 d 01:01:01 hh:mm:ss".
		days = (int) l / 86400;
		l -= days * 24 * 60 * 60;
		result.append( days + " d "); // $NON-NLS-1$
	}
	// calculate the hours
	hours = (int) l / 3600;
	l -= hours * 60 * 60;

	// calculate the minutes
	minutes = (int) l /60;
	l -= minutes * 60;

	// calculate the seconds
	seconds = (int) l;

	// fill hours, minutes and seconds
	if (hours<10) result.append("0"); // $NON-NLS-1$
	result.append(hours);

	result.append(":"); // $NON-NLS-1$
	if (minutes<10) result.append("0"); // $NON-NLS-1$
	result.append(minutes);

	result.append(":"); // $NON-NLS-1$
	if (seconds<10) result.append("0"); // $NON-NLS-1$
	result.append(seconds);
	result.append(" hh:mm:ss"); // $NON-NLS-1$
	return result.toString();
}
/**
 * Generates a SQL-String from the defaultMutableTreeNode that was handed down in generateDiagramm.
 * @param defaultMutableTreeNode DefaultMutableTreeNode that is enriched with TreeCounterSQL-Information
 * @see generateDiagramm
 */
private String getSQLForPwhData(DefaultMutableTreeNode defaultMutableTreeNode) {
	// Mode -1 selects the general data statement.
	return getSQLForPwhData(defaultMutableTreeNode, -1);
}
/**
 * Generates a SQL-String from the defaultMutableTreeNode that was handed down in generateDiagramm.
 * @param defaultMutableTreeNode DefaultMutableTreeNode that is enriched with TreeCounterSQL-Information
 * @param mode		selects the type of the SQL-Statement, for general data modes are -1 and for result-specific (e.g. 'active collection time') there are some defines
 * @see generateDiagramm
 */
private String getSQLForPwhData(DefaultMutableTreeNode defaultMutableTreeNode, int mode) {
	// get the Node from the UserObject
	Object  userObject = defaultMutableTreeNode.getUserObject();
	// downcast
	Node nodeInfo = (Node)userObject;

	// extract the TreeCounterSQL Object from the Node userObject
	Object chartSpecificData = nodeInfo.getChartSpecificData();
	// Without attached TreeCounterSQL data no statement can be built, and null makes
	// generateDiagramm skip the database work.
	if ((chartSpecificData != null) && (chartSpecificData instanceof TreeCounterSQL)) {
		TreeCounterSQL treeCounterSQL = (TreeCounterSQL) chartSpecificData;
		return SQLForPwhTables.generateStatement(treeCounterSQL, mode, nodeInfo.getColumn());
	} else {
		return null;
	}
}
/**
 * Generates a dataView from the given ResultSet.
 */
private DataViewInternalFrame generateDataviewForFlushes(ResultSet resultSet, String name, Node nodeInfo) {
	int maximumNumberOfSnapShots = 3000;  // upper limit of snapshots read from the ResultSet
    int currentSnapShots = 0;
	// declare the configuration object
	DataViewConfiguration  conf = new DataViewConfiguration();
	
	// set default Properties
	conf.setDisplayType(1);                                          // type of viewer
	conf.setName(name);
	conf.setChartType(11);                                           // type of diagramm
	conf.setSelected(90);
	conf.setShowGrid(false);                                         // show the grid
	conf.setShowRuler(false);                                        // show ruler
	conf.setShowScale(true);                                         // show the scale
	conf.setShowTotals(false);                                       // show overall-totals
	conf.getThreshold().setType(23);                                 // threshold type
	conf.setMaxSnapshots(1000);
	
	// show the last X snapshots which is identical to the number of time lines 
	int showSnapshotsMax  = 200;                 // maximum number of displayed snapshots
	conf.setShowSnapshots(showSnapshotsMax);
	DataViewConfiguration.ViewElement ve = null;

	// set the unit label
	if (nodeInfo.isNormalizeToMinutes()) conf.setUnitLabel(BpaNlsKeys.getString("per_minute"));
	
	// sets the data from the ResultSet
	ArrayList allSnapshots = new ArrayList(20);
	// The keys are decimal strings, so the map sorts them as text. This matches time order only
	// while every millisecond value has the same number of digits.
	TreeMap timePointToSnapshotData = new TreeMap();
	String viewItem = null;
	String value = null;
	long eventTimeFrom = 0;
	long eventTimeTo   = 0;
	HashMap hashMap = null;
	double doubleValue = 0;
	long duration = 0;
	char dot = '.';
	char comma = ',';
	HashMap viewItems = new HashMap(20);
	Object objectViewItem = null;

	int rowCount = 0;

	Object object = null;

	try {
		// The limit counts distinct end timestamps, not rows. When the limit is reached, the row
		// already fetched by next() is read no further.
		while (resultSet.next() && currentSnapShots < maximumNumberOfSnapShots) {
			rowCount ++;
		    
			viewItem       = resultSet.getString(1);
			value          = resultSet.getString(2);
			
			eventTimeFrom  = resultSet.getTimestamp(3).getTime();
			eventTimeTo    = (resultSet.getTimestamp(4).getTime());
			
			// replace the identifier for viewItem by a readable name if global snapshot is displayed
			if (viewItem.equals(INDICATOR_GLOBAL_SNAPSHOT)) {
				viewItem = BpaNlsKeys.getString("GLOBALSNAPSHOT");
			}
			
			objectViewItem = viewItems.get(viewItem);
			// Each distinct view item gets exactly one view element, however many rows carry it.
			if (objectViewItem == null) {
				viewItems.put (viewItem, Boolean.TRUE);
				ve = conf.addViewElement();
				ve.setTexture(72); 
				ve.setName(viewItem);
				ve.setVisible(true);
			}
			
			// The duration is in whole seconds; the millisecond remainder is dropped.
			duration       = (eventTimeTo - eventTimeFrom) / 1000;
			
			// each timestamp holds a HashMap
			
			object = timePointToSnapshotData.get(Long.toString(eventTimeTo));
			// Rows with the same end timestamp share one map, so each timestamp becomes one
			// snapshot holding every view item.
			if (object == null) {
				currentSnapShots ++;
				hashMap = new HashMap();
				timePointToSnapshotData.put(Long.toString(eventTimeTo), hashMap);
			} else {
				hashMap = (HashMap) object;
			}
			
			try {
				// A null value or "-" counts as 0.
				if (value != null && !value.equals("-")) {
					doubleValue = Double.parseDouble(value.replace(comma, dot));
				} else {
				    doubleValue = 0;
				}
			
			} catch (NumberFormatException e) {
			    if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) { 
					 TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "A number format exception occured while trying to parse \'" + value + "\'as an integer."); // $NON-NLS-1$ //$NON-NLS-2$
				 }
				doubleValue = 0;
				// After a parse failure the value is 0, and a duration of 1 keeps the per-minute
				// rate at 0.
				duration       = 1;
			}			
			
			// add the current data to the hashMap
			if (nodeInfo.isNormalizeToMinutes()) {
				// This converts the value to a per-minute rate. For example, 120 over a 240 second
				// interval gives 30. A zero duration does not throw, because this is double
				// arithmetic; it stores Infinity or NaN.
				hashMap.put(viewItem, new Double(doubleValue*60/duration));
			} else {
				hashMap.put(viewItem, new Double(doubleValue));
			}
		}
	} catch (SQLException e) {
		e.printStackTrace();
	}
	
	try {
		if (resultSet != null) resultSet.close();
	} catch (SQLException e1) {
		e1.printStackTrace();
	}
		
	// create the dataview from the configuration object
	DataViewInternalFrame frame = new DataViewInternalFrame(conf);
	frame.setDateFormater( DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
	frame.getDataView().setMagneticScroll(false);  
	
	DataSnapshot snapshot = null;
	
	// show the dataView as normal window
	frame.setLocation(10,10);
	frame.setIconifiable(true);
	frame.setMaximizable(true);
	frame.setResizable(true);
	frame.setClosable(true);
	frame.setTitle(name);
	frame.setName(name);
	frame.setFrameIcon(BpaIcons.getInstance().getIcon(5));

	// fill the data elements into a list of snapshots
	Set   s = timePointToSnapshotData.keySet();
	Iterator  iterator = s.iterator();
	int count = 0;
	Object key = null;
	object = null;
	GregorianCalendar timestamp = null;
	Date date = null;
	while (iterator.hasNext()) {
		count++;
		
		key = iterator.next();

		object = timePointToSnapshotData.get(key);

		snapshot = new DataSnapshot();
		snapshot.setDisplayTimeZone(Utility.getDisplayTimeZone());
		
		snapshot.setData((HashMap)object);
		timestamp = new GregorianCalendar();
		date = new Date(Long.parseLong(key.toString()));
		
		timestamp.setTime(date);
		snapshot.setTimeObject(timestamp);
		allSnapshots.add(snapshot);
	}
	// With fewer snapshots than the display maximum, only the available number is shown.
	if (count < showSnapshotsMax) {
		conf.setShowSnapshots(count);
	}
	int size = allSnapshots.size();
    // The maximum is raised or lowered to the actual snapshot count, but only when there is data.
    if(size > 0) {
        conf.setMaxSnapshots(size);
    }
	
	if(count > 0) {
        frame.setSnapshotData(allSnapshots);
    }
    
	// When no rows were read, null is returned and the built frame is discarded.
	return (size > 0) ? frame : null;
}

}
