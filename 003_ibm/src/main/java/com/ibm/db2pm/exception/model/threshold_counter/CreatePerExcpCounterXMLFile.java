/*
 * Builds a threshold-counter XML definition from metadata tables read over JDBC and from the
 * page-definition XML files in the working directory, then appends any missing NLS strings to the
 * resource bundles' properties files. All data lives in static fields and flows through one tree:
 * Category to Table, and from Table to Criteria, Qualifier and Subcategory, with Counter under
 * Subcategory. main calls the steps in a fixed order that the code depends on. Categories must
 * exist before the XML files are indexed, tables before counters, and counters before qualifiers.
 * The finished tree is turned into XML elements, printed, and saved together with the NLS
 * properties collected along the way.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class CreatePerExcpCounterXMLFile {

    ///////////////////////////////////////////////////////////////////////////
    private static final String VERSION = "1.43";
    /**
     * These constants are written as attributes onto the top DMTools element in createXMLRoot.
     */
    private static final String PLATFORM = "MP";
    private static final String DB = "DB2";
    private static final String PRODUCT = "PerformanceExpert";
    private static final String PRODUCT_VERSION = "3.1";
    ///////////////////////////////////////////////////////////////////////////
    private static final String DEST_XML_FILE_NAME = "db2_uwo_xpro_threshold_counter_NEW";
    
    /**
     * Index i here matches category number i from initCategories and RES_FILE_NAMES[i]. The OS
     * file is listed twice because categories 4 (OSInfo) and 5 (OSStatus) both come from it, and
     * initXMLFiles narrows each copy to a different xmltreefilternode.
     */
    private static final String[] SRC_XML_FILE_NAMES = { "db2_uwo_sysparms_instance",
    													 "db2_uwo_sysparms_database",
    													 "db2_uwo_statistics",
    													 "db2_uwo_threaddetails",    	
    													 "db2_uwo_osinformation",    	
    													 "db2_uwo_osinformation"    	
    													};
    													

    /**
     * The length of this array sets the size of cXMLFiles and cCategories. writeFiles handles the
     * OS properties file twice, but the second pass reloads the file the first pass appended to,
     * so the same keys are not appended again.
     */
    private static final String[] RES_FILE_NAMES = {  "com.ibm.db2pm.services.model.xml.nls.db2_uwo_sysparms_instance",
    												  "com.ibm.db2pm.services.model.xml.nls.db2_uwo_sysparms_database",
    												  "com.ibm.db2pm.services.model.xml.nls.db2_uwo_statistics",
    												  "com.ibm.db2pm.services.model.xml.nls.db2_uwo_threaddetails",    	
    												  "com.ibm.db2pm.services.model.xml.nls.db2_uwo_osinformation",    	
    												  "com.ibm.db2pm.services.model.xml.nls.db2_uwo_osinformation"    	
    												};
    												
    /**
     * initVariables reads these five system properties, and each one must be present and non-empty
     * or the program exits.
     */
    private static final String PROP_HOST = "db2pe.host";

    private static final String PROP_PORT = "db2pe.port";

    private static final String PROP_DBNAME = "db2pe.dbname";

    private static final String PROP_USERID = "db2pe.userid";

    private static final String PROP_PASSWORD = "db2pe.password";

 	/** The pmcounter elements of each XML file, keyed by symbolic name.  */
	private static final Hashtable<String, Element> cXMLFiles[] = new Hashtable[RES_FILE_NAMES.length];

  	/** The global categories .  */
	private static final Category[] cCategories = new Category[RES_FILE_NAMES.length];
    
    /** The tables. */
	private static final Hashtable<String, Table> cTables = new Hashtable<String, Table>();
    
    /** The JDBC connection. */
	private static Connection cConnection = null;
	
	private static String cHost;
	
	private static String cPort;
	
	private static String cDBName;
	
	private static String cUserID;
	
	private static String cPassword;

	/**
	 * Loaded during class initialization, so a missing bundle fails before main runs. Only
	 * adaptDataStructure reads it.
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    
    
	/**
	 * imNo is the shared index into cCategories, cXMLFiles and RES_FILE_NAMES. imTables holds only
	 * the tables assigned to this category, keyed by table name.
	 */
	static private class Category
	{
		private int		imNo=-1;
		private String	imName=null;
		private String	imLabel=null;
		private Hashtable<String, Table>	imTables=null;
	}

	/**
	 * imCategory stays null until loadCounterFromDB or createCounterByHand assigns one. Criteria
	 * are keyed by criteria name, qualifiers by field name, and subcategories by the symbname of
	 * the outermost pmpage.
	 */
	static private class Table
	{
		private Category				imCategory=null;
		private String					imName=null;
		private Hashtable<String, Criteria>	imCriterias=null;
		private Hashtable<String, Qualifier>	imQualifiers=null;
		private Hashtable<String, Subcategory>	imSubcats=null;
	}

	/**
	 * imNo is a fixed code from 0 to 5, chosen from the criteria name in
	 * loadTablesAndCriteriasFromDB.
	 */
	static private class Criteria
	{
		private Table	imTable=null;
		private int		imNo=0;
		private String	imName=null;
		private String	imLabel=null;
	}

	static private class Qualifier
	{
		private Table	imTable=null;
		private String	imName=null;
		private String	imLabel=null;
	}

	/**
	 * Groups the counters of one table that sit under the same outermost pmpage of the XML file.
	 */
	static private class Subcategory
	{
		private Table	imTable=null;
		private String	imName=null;
		private String	imLabel=null;
		private Hashtable<String, Counter>	imCounters=null;
	}

	/**
	 * imIsDelta comes from the mc_delta column, and only a trimmed "y" in any case sets it.
	 */
	static private class Counter
	{
		private Subcategory	imSubCat=null;
		private String		imName=null;
		private String		imLabel=null;
		private boolean		imIsDelta=false;
	}



	/**
	 * The main method.
	 * */
	public static void main(final String[] args)
	{
		System.out.println("\n*** Check working directory ***");
		// Fails fast with exit status 1 before any database work if a source XML file is absent.
		checkWorkingDirectory();

		System.out.println("\n*** Init Variables ***");
		initVariables();
			
		System.out.println("\n*** Init Categories ***");	
		// we need 2 fill this properties but the file will be saved in the end	
		final Properties nlsRes = new Properties();   
		// Must run before initXMLFiles, which reads cCategories[i].imName to pick the OS filter
		// node.
		initCategories(nlsRes);

		System.out.println("\n*** Load and init XML Files Hashtables ***");	
		initXMLFiles();

		System.out.println("\n*** Init JDBC Connection ***");	
		initConnection();

		System.out.println("\n*** Load Tables and Criterias from DB ***");	
		// Every Table is created here. The counter and qualifier loaders look tables up in cTables
		// and dereference them without a null check.
		loadTablesAndCriteriasFromDB(nlsRes);

		System.out.println("\n*** Load Counter from DB ***");	
		// Counters are loaded before qualifiers because this step assigns table categories, and
		// qualifier loading skips tables that have none.
		loadCounterFromDB();
		
		System.out.println("\n*** Load Qualifier from DB ***");	
		loadQualifierFromDB(nlsRes);
		
		System.out.println("\n*** Close JDBC Connection ***");	
		closeConnection();

		System.out.println("\n*** Adapt Data structure for Partitions and Containers ***");
		// Runs before dumping and XML creation so that the renamed subcategories show up in both
		// outputs.
		adaptDataStructure();

		System.out.println("\n*** Dump Datastructure ***");	
		dumpDataStructure();

		System.out.println("\n*** Create XML Tree ***");	
		final Root root = createXMLRoot();
		
		System.out.println("\n*** Dump XML Tree ***");	
		root.exportXML(System.out);
		
		System.out.println("\n*** Dump NLS ***");
		try
		{
			// Prints every collected NLS key and its English text, under a "Header" comment line.
			nlsRes.store(System.out, "Header");
		}
		catch (final IOException ex)
		{
			System.err.println(ex.getMessage());
		}


		System.out.println("\n*** Export XML Tree to file ***");	
		writeFiles(root, nlsRes);

		System.out.println("\n*** END ***");
		// Exits explicitly with status 0 once all steps have run. Errors in the earlier steps are
		// mostly just printed and do not change this status.
		System.exit(0);
	}


	protected static void initXMLFiles()
	{
		// The handler is configured with the working-directory path, where checkWorkingDirectory
		// has already found the source files.
		XMLHandler.configure(".\\");

		for (int i=0;i<SRC_XML_FILE_NAMES.length;i++)
		{
			Element root=null;
			try
			{
				root = XMLHandler.loadFromFileSystemWithoutPreproc(SRC_XML_FILE_NAMES[i]);
				
				// helper keeps the file root, so that after the search the code can tell whether a
				// filter node replaced it.
				Element helper=root;
				
				// Bei den OS Daten muessen die passenden XMLTreeFilterNodes gesucht und aus der liste genommen werden
				if ("db2_uwo_osinformation".equals(SRC_XML_FILE_NAMES[i]))
				{
					// hole alle XMLTreeFilterElemente
					Iterator iter = root.getElementsByTagName("xmltreefilternode");
					// durchsuche mit deren include-Attribut nach dem Marker OSInfo oder OSStatus
					while (iter.hasNext())
					{
						Element e = (Element)iter.next();
						String attrib = e.getAttributeValue("include");
						if (attrib == null)
						{
							System.err.println("ERROR: OS XML file has no include attrib");
						}
						else
						{
							// zum Vergleich in lower Case (Attributname kann OSInfo oder OSInformation lauten)
							attrib = NLSUtilities.toLowerCase(attrib);
							// substring(2) drops the first two characters, giving "info" for
							// OSInfo and "status" for OSStatus. An include value of
							// "OSInformation" lower-cases to "osinformation", which contains
							// "info" and so matches category 4.
							String cat   = NLSUtilities.toLowerCase(cCategories[i].imName.substring(2)); // jeweils der Teil des Namens hinter OS (OSInfo oder OSStatus)
				
							// Fall wir das richtige XML Element gefunden haben dies nehmen und normal weitermachen
							if (attrib.indexOf(cat)>=0)
							{
								// Narrowing root to this filter node limits the pmcounter scan
								// below to its subtree, which separates the two OS categories.
								root = e;
								break;
							}
						}
					}
					
					// If no node matched, root is still the whole file, so every counter in it is
					// indexed after the error is printed.
					if (helper == root)
						System.err.println("ERROR: Cannot find right XMLTreeFilterNode for Category: " + cCategories[i].imLabel);	
				}
				
			}
			catch (final Exception ex)
			{
				/**    Report error when creating a root.    */
				System.err.println("\nEXCEPTION: " + ex.getMessage());
				ex.printStackTrace(System.err);
				// Any failure to load or parse a file ends the program with status 1.
				System.exit(1);
			}

			// Maps each pmcounter's symbname attribute to its element. loadCounterFromDB and
			// loadQualifierFromDB look these up with the upper-cased field name.
			cXMLFiles[i] = new Hashtable<String, Element>();

			final Iterator pmcounterIter = root.getElementsByTagName("pmcounter");
			while (pmcounterIter.hasNext())
			{
				final Element pmcounter = (Element) pmcounterIter.next();
				final String symbname = pmcounter.getAttributeValue("symbname");

				// put replaces an existing entry, so when a symbname repeats, the older element is
				// restored only if it has strictly fewer ancestors. For example, an old depth of 3
				// against a new depth of 5 keeps the old one, while equal depths keep the newer
				// one.
				final Element oldPMCounter = cXMLFiles[i].put(symbname, pmcounter);
				if (oldPMCounter != null)
				{
					// keep the less nested counter
					if (getNumberOfParents(oldPMCounter) < getNumberOfParents(pmcounter))
					{
						cXMLFiles[i].put(symbname, oldPMCounter);
					}
				}
			}
		}
	}



	/**
	 * Counts every ancestor until getParentNode returns null. initXMLFiles uses this count to
	 * prefer the less nested of two pmcounters with the same symbname.
	 */
	protected static int getNumberOfParents(final Element pmcounter)
	{
		int ret = 0;
		Node parent = pmcounter.getParentNode();
		while (parent != null)
		{
			ret++;
			parent = parent.getParentNode();
		}

		return (ret);
	}



	/**
	 * Walks all the way up and overwrites pmpage at each match, so the result is the outermost
	 * pmpage ancestor, matched case-insensitively. It returns null when there is none, and callers
	 * then skip the counter.
	 */
	protected static Element getLastPMPage(final Element pmcounter)
	{
		Element pmpage = null;
		Node parent = pmcounter.getParentNode();
		while (parent != null)
		{
			if ((parent instanceof Element)
				&& ("pmpage".equalsIgnoreCase(((Element) parent).getName())))
			{
				pmpage = (Element) parent;
			}
			parent = parent.getParentNode();
		}
		return (pmpage);
	}



	/**
	 * Each imNo must equal the category's position in SRC_XML_FILE_NAMES and RES_FILE_NAMES.
	 * Labels are "#[KEY]" references, and each KEY's English text is put into nlsRes for
	 * writeFiles to append later.
	 */
	protected static void initCategories(final Properties nlsRes)
	{
		Category cat = new Category();
		cat.imLabel = "#[XPRO_SYSPARMS_INST]";
    	nlsRes.setProperty("XPRO_SYSPARMS_INST", "System Parameters - Instance");
		cat.imName = "SysParmInstance";
		cat.imNo = 0;
		cat.imTables = new Hashtable<String, Table>();
		cCategories[cat.imNo] = cat;

		cat = new Category();
		cat.imLabel = "#[XPRO_SYSPARMS_DB]";
    	nlsRes.setProperty("XPRO_SYSPARMS_DB", "System Parameters - Databases");
		cat.imName = "SysParmDB";
		cat.imNo = 1;
		cat.imTables = new Hashtable<String, Table>();
		cCategories[cat.imNo] = cat;

		cat = new Category();
		cat.imLabel = "#[XPRO_STATISTICS]";
    	nlsRes.setProperty("XPRO_STATISTICS", "Statistics");
		cat.imName = "Statistics";
		cat.imNo = 2;
		cat.imTables = new Hashtable<String, Table>();
		cCategories[cat.imNo] = cat;

		cat = new Category();
		cat.imLabel = "#[XPRO_APPLICATIONS]";
    	nlsRes.setProperty("XPRO_APPLICATIONS", "Applications");
		cat.imName = "Applications";
		cat.imNo = 3;
		cat.imTables = new Hashtable<String, Table>();
		cCategories[cat.imNo] = cat;

		cat = new Category();
		cat.imLabel = "#[XPRO_OS_INFORMATION]";
    	nlsRes.setProperty("XPRO_OS_INFORMATION", "Operating System Information");
		cat.imName = "OSInfo";
		cat.imNo = 4;
		cat.imTables = new Hashtable<String, Table>();
		cCategories[cat.imNo] = cat;
		
		cat = new Category();
		cat.imLabel = "#[XPRO_OS_STATUS]";
    	nlsRes.setProperty("XPRO_OS_STATUS", "Operating System Status");
		cat.imName = "OSStatus";
		cat.imNo = 5;
		cat.imTables = new Hashtable<String, Table>();
		cCategories[cat.imNo] = cat;


	}



	protected static void initConnection()
	{
		try
		{
			cConnection = JDBCDriverManager.getInstance().getConnection(MessageFormat.format("jdbc:db2://{0}:{1}/{2}", cHost, cPort, cDBName), cUserID, cPassword);
			// With autocommit off, each loader ends its read with a rollback instead of leaving a
			// transaction open.
			cConnection.setAutoCommit(false);
		}
		catch (final java.lang.ClassNotFoundException e)
		{
			System.err.println("ClassNotFoundException: " + e.getMessage());
			System.exit(1);
		}
		catch (final SQLException ex)
		{
			System.err.println("SQLEXCEPTION.: " + ex.getMessage());
			System.err.println("   Error Code: " + ex.getErrorCode());
			System.err.println("   SQL State.: " + ex.getSQLState());
			System.exit(1);
		}
	}



	/**
	 * Called once after all three loaders. A failure here is only printed and does not stop the
	 * run.
	 */
	protected static void closeConnection()
	{
		try
		{
			cConnection.close();
		}
		catch (final SQLException ex)
		{
			System.err.println("SQLEXCEPTION.: " + ex.getMessage());
			System.err.println("   Error Code: " + ex.getErrorCode());
			System.err.println("   SQL State.: " + ex.getSQLState());		
		}
	}


	/**
	 * Creates one Table per distinct mter_tablename, with empty maps and no category, and attaches
	 * each known criteria. Because of the ORDER BY, all rows of a table arrive together. A table
	 * is still created when all of its criteria are unknown.
	 */
	protected static void loadTablesAndCriteriasFromDB(final Properties nlsRes)
	{
		final StringBuffer buf = new StringBuffer(200);
		buf.append("   select mter_tablename, mter_criteria        ");
		buf.append("      from db2pm.mt_pexp_criteria              ");
		buf.append("      order by mter_tablename, mter_criteria   ");

		try 
		{
			final Statement stmt = cConnection.createStatement();
			final ResultSet rs = stmt.executeQuery(buf.toString());

			while (rs.next()) 
			{
				// Values are trimmed so that padded column values match the literal names below
				// and the keys used by the later loaders.
				final String tableName = rs.getString("mter_tablename").trim();
				final String criteriaName = rs.getString("mter_criteria").trim();

				Table table = cTables.get(tableName);

				if (table == null)
				{
					table = new Table();
					table.imName = tableName;
					table.imCategory = null;
					table.imCriterias = new Hashtable<String, Criteria>();
					table.imQualifiers = new Hashtable<String, Qualifier>();
					table.imSubcats = new Hashtable<String, Subcategory>();

					cTables.put(table.imName, table);
					System.out.println("   Table: '" + tableName + "'");
				}

				final Criteria criteria = new Criteria();
				criteria.imName = criteriaName;
				if (criteriaName.equals("BY TOTAL")) 
				{
					criteria.imNo = 0;
					criteria.imLabel = "#[XPRO_BY_TOTAL]";
			    	// The NLS text is the lower-cased criteria name, so "PER COMMIT" becomes "per
			    	// commit".
			    	nlsRes.setProperty("XPRO_BY_TOTAL", NLSUtilities.toLowerCase(criteriaName));
				}
				else if (criteriaName.equals("PER COMMIT"))
				{
					criteria.imNo = 1;
					criteria.imLabel = "#[XPRO_PER_COMMIT]";
			    	nlsRes.setProperty("XPRO_PER_COMMIT", NLSUtilities.toLowerCase(criteriaName));
				}
				else if (criteriaName.equals("PER SECOND"))
				{
					criteria.imNo = 2;
					criteria.imLabel = "#[XPRO_PER_SECOND]";
			    	nlsRes.setProperty("XPRO_PER_SECOND", NLSUtilities.toLowerCase(criteriaName));
				}
				else if (criteriaName.equals("PER MINUTE"))
				{
					criteria.imNo = 3;
					criteria.imLabel = "#[XPRO_PER_MINUTE]";
			    	nlsRes.setProperty("XPRO_PER_MINUTE", NLSUtilities.toLowerCase(criteriaName));
				}
				else if (criteriaName.equals("PER THREAD"))
				{
					criteria.imNo = 4;
					criteria.imLabel = "#[XPRO_PER_THREAD]";
				    nlsRes.setProperty("XPRO_PER_THREAD", NLSUtilities.toLowerCase(criteriaName));
				}
				else if (criteriaName.equals("BY PERCENTAGE"))
				{
					criteria.imNo = 5;
					criteria.imLabel = "#[XPRO_BY_PERCENTAGE]";
			    	nlsRes.setProperty("XPRO_BY_PERCENTAGE", NLSUtilities.toLowerCase(criteriaName));
				}
				else
				{
					System.err.println("Unknown criteria: '" + criteriaName + "'");
					// An unrecognized criteria name is reported and left out of the table, and the
					// loop goes on to the next row.
					continue;
				}
				criteria.imTable = table;
				table.imCriterias.put(criteria.imName, criteria);
			}

			rs.close();
			stmt.close();
			// Ends the read-only transaction, since autocommit was turned off in initConnection.
			JDBCUtilities.rollback(cConnection);
		}
		catch (final SQLException ex)
		{
			System.err.println("SQLEXCEPTION.: " + ex.getMessage());
			System.err.println("   Error Code: " + ex.getErrorCode());
			System.err.println("   SQL State.: " + ex.getSQLState());		
		}

	}


	/**
	 * Attaches qualifiers to tables already in cTables; the subquery limits rows to tables listed
	 * in mt_pexp_criteria. A "member" column becomes the Partition qualifier and HOSTNAME becomes
	 * Host name. Any other column takes its label from the matching pmcounter in the table's
	 * category file.
	 */
	protected static void loadQualifierFromDB(final Properties nlsRes)
	{
		final StringBuffer buf = new StringBuffer(200);
		buf.append("   select mc_table_name, mc_field_name, mc_column_name             ");
		buf.append("      from db2pm.mt_column                                         ");
		buf.append("      where mc_pexp_qualifier = 'Y'                                ");
		buf.append("         and mc_online_counter = 'Y'                               ");
		buf.append("         and mc_table_name in ( select distinct mter_tablename     ");
		buf.append("                                   from db2pm.mt_pexp_criteria )   ");
		buf.append("      order by mc_table_name, mc_field_name, mc_column_name        ");

		try 
		{
			final Statement stmt = cConnection.createStatement();
			final ResultSet rs = stmt.executeQuery(buf.toString());

			while (rs.next()) 
			{
				final String tableName = rs.getString("mc_table_name").trim();
				final String fieldName = rs.getString("mc_field_name").trim();
				final String upperFieldName = NLSUtilities.toUpperCase(fieldName);
				final String columnName = rs.getString("mc_column_name").trim();

				final Table table = cTables.get(tableName);
				
				if ("member".equalsIgnoreCase(columnName))
				{
					final Qualifier qualifier = new Qualifier();
					qualifier.imLabel = "#[XPRO_PARTITION]";
			    	nlsRes.setProperty("XPRO_PARTITION", "Partition");
					qualifier.imName = fieldName;
					qualifier.imTable = table;
					table.imQualifiers.put(qualifier.imName, qualifier);
				}
				else if ("HOSTNAME".equalsIgnoreCase(columnName))
				{
					final Qualifier qualifier = new Qualifier();
					qualifier.imLabel = "#[XPRO_HOST_NAME]";
				    nlsRes.setProperty("XPRO_HOST_NAME", "Host name");
					qualifier.imName = fieldName;
					qualifier.imTable = table;
					table.imQualifiers.put(qualifier.imName, qualifier);
				}
				else
				{
					// Without a category there is no XML file to look the label up in. An error is
					// printed only if the table already has subcategories; otherwise the row is
					// skipped silently.
					if (table.imCategory == null)
					{
						if (table.imSubcats.size() > 0)
							System.err.println("   ERROR: Field: '" + upperFieldName + "' - Table: '" + tableName + "' has no category!");
						continue;
					}

					final Hashtable<String, Element> xmlFile = cXMLFiles[table.imCategory.imNo];

					// The symbname keys are matched against the upper-cased field name, so a
					// symbname in another case is not found.
					final Element pmcounter = xmlFile.get(upperFieldName);

					if (pmcounter == null)
					{
						System.out.println("   WARNING: Can't find Counter: '" + upperFieldName + "' from Table: '" + tableName + "' - category: '" + table.imCategory.imLabel + "' in xml file");
						continue;
					}

					// When the counter sits directly in a pmcluster that has a label, that label
					// is prefixed: cluster "Buffer pool" and counter "Hits" give "Buffer pool
					// Hits".
					String label = pmcounter.getAttributeValue("label");
					final Element parent = (Element) pmcounter.getParentNode();
					if ((parent != null) && ("pmcluster".equalsIgnoreCase(parent.getName())))
					{
						final String parentLabel = parent.getAttributeValue("label");
						if (parentLabel != null)
						{
							label = parentLabel + " " + label;
						}
					}

					final Qualifier qualifier = new Qualifier();
					qualifier.imLabel = label;
					qualifier.imName = fieldName;
					qualifier.imTable = table;

					table.imQualifiers.put(qualifier.imName, qualifier);
				}
			}

			rs.close();
			stmt.close();
			JDBCUtilities.rollback(cConnection);
		}
		catch (final SQLException ex)
		{
			System.err.println("SQLEXCEPTION.: " + ex.getMessage());
			System.err.println("   Error Code: " + ex.getErrorCode());
			System.err.println("   SQL State.: " + ex.getSQLState());		
		}
	}



	/**
	 * Places each counter row under a subcategory of its table and, on the first unambiguous hit,
	 * fixes the table's category. Rows whose category is still open are collected in
	 * unprocessedCounter and retried once every row has been seen.
	 */
	protected static void loadCounterFromDB()
	{
		final Vector<String[]> unprocessedCounter = new Vector<String[]>();

		final StringBuffer buf = new StringBuffer(200);
		buf.append("   select mc_table_name, mc_field_name, mc_delta                   ");
		buf.append("      from db2pm.mt_column                                         ");
		buf.append("      where mc_pexp_counter = 'Y'                                  ");
		buf.append("         and mc_online_counter = 'Y'                               ");
		buf.append("         and mc_table_name in ( select distinct mter_tablename     ");
		buf.append("                                   from db2pm.mt_pexp_criteria )   ");
		buf.append("      order by mc_table_name, mc_field_name                        ");

		try 
		{
			final Statement stmt = cConnection.createStatement();
			final ResultSet rs = stmt.executeQuery(buf.toString());

			while (rs.next()) 
			{
				final String tableName = rs.getString("mc_table_name").trim();
				final String fieldName = rs.getString("mc_field_name").trim();
				final String delta = rs.getString("mc_delta");

				boolean isDelta = false;

				if (delta != null)
				{
					isDelta = "y".equalsIgnoreCase(delta.trim());
				}

				final String upperFieldName = NLSUtilities.toUpperCase(fieldName);

				final Table table = cTables.get(tableName);

				// in allen Hashtables suchen, wo der counter vorkommt
				Element pmcounter = null;
				int noOfCounter = 0;
				int catNoFlags = 0;
				// catNoFlags gets bit i for every file that holds the symbname. A field found in
				// files 2 and 3 gives flags 12 (binary 1100) and noOfCounter 2, and a field found
				// in both OS subtrees sets bits 4 and 5.
				for (int i=0;i<cXMLFiles.length;i++)
				{
					if (cXMLFiles[i].get(upperFieldName) != null)
					{
						pmcounter = cXMLFiles[i].get(upperFieldName);
						catNoFlags |= (1<<i);
						noOfCounter++;
					}
				}
				
				if (noOfCounter == 0)
				{
					// createCounterByHand covers fields that appear in no XML file. Any field it
					// does not cover is only warned about.
					if (!createCounterByHand(table, fieldName))
					{
						System.out.println("   WARNING: Cannot find fieldname: '" + upperFieldName + "' of table: '" + tableName + "' in the xml files");									
					}
				}
				else // counter in mind. 1 xml files gefunden
				{
					if (table.imCategory != null)
					{
						// This consistency check only prints. In both error cases the lookup below
						// in the table's own category map then finds nothing, and the row is
						// skipped.
						if ((noOfCounter == 1) && (catNoFlags != (1<<table.imCategory.imNo)))
						{
							System.err.println("   ERROR: loadCounterFromDB(): Field: " + upperFieldName + " - Table: '" + table.imName + "' belongs to more than one category");
						}
						else if ((noOfCounter > 1) && ((catNoFlags & (1<<table.imCategory.imNo)) == 0))
						{
							System.err.println("   ERROR: loadCounterFromDB(): Field: " + upperFieldName + " - Table: '" + table.imName + "' belongs to more than one category");
						}
					}
					else
					{
						if (table.imCategory == null)
						{
							if (noOfCounter > 1)
							{
								// The category is ambiguous and the table has none yet, so the row
								// is deferred. A later row of the same table found in a single
								// file may settle the category before processUnprocessedCounter
								// runs.
								unprocessedCounter.add(new String[] {tableName, fieldName, isDelta ? "y" : "n"});
								continue;
							}
	
							// only one flag set
							int catNo = -1;
							// With exactly one bit set, this picks that bit's index as the
							// category number.
							for (int i=0;i<cCategories.length;i++)
							{
								if ( ((catNoFlags & (1<<i))>0) )
								{
									catNo = i;
									break;
								}
							}

							if (catNo == -1)
							{
								System.err.println("   ERROR: loadCounterFromDB(): Cannot find the category of field: '" + upperFieldName + "' - table: '" + tableName + "' - catNoFlags: " + catNoFlags);
								unprocessedCounter.add(new String[] {tableName, fieldName, isDelta ? "y" : "n"});
								continue;
							}
								
							// The first unambiguous counter fixes the table's category and
							// registers the table in that category's map. Later rows of the table
							// are then checked against it above.
							table.imCategory = cCategories[catNo];
							cCategories[catNo].imTables.put(table.imName, table);
						}
					}
	
					// Looks the element up again in the table's own category map. The loop above
					// kept the hit from the last matching file, which may belong to another
					// category.
					pmcounter = cXMLFiles[table.imCategory.imNo].get(upperFieldName);
	
					if (pmcounter == null)
					{
						System.err.println("   ERROR: Can't find Counter: '" + upperFieldName + "' from Table: '" + tableName + "' - category: '" + table.imCategory.imLabel + "' in xml file");
						continue;
					}
	
					final Element pmpage = getLastPMPage(pmcounter);
	
					if (pmpage == null)
					{
						System.err.println("   ERROR: Can't find PMPage for Counter: " + upperFieldName + " from Table: " + tableName + " in XML file: " + table.imCategory.imLabel);
						continue;
					}
	
					// Counters under the same outermost pmpage share one subcategory, keyed by
					// that page's symbname.
					final String subcatName = pmpage.getAttributeValue("symbname");
					Subcategory subcat = table.imSubcats.get(subcatName);
	
					if (subcat == null)
					{
						subcat = new Subcategory();
						subcat.imCounters = new Hashtable<String, Counter>();
						subcat.imLabel = pmpage.getAttributeValue("label");
						subcat.imName = subcatName;
						subcat.imTable = table;
	
						table.imSubcats.put(subcatName, subcat);
					}
	
					final Counter counter = new Counter();
	
					String label = pmcounter.getAttributeValue("label");
					final Element parent = (Element) pmcounter.getParentNode();
					if ((parent != null) && ("pmcluster".equalsIgnoreCase(parent.getName())))
					{
						final String parentLabel = parent.getAttributeValue("label");
						if (parentLabel != null)
						{
							label = parentLabel + " " + label;
						}
					}
	
					counter.imLabel = label;
					counter.imName = fieldName;
					counter.imIsDelta = isDelta;
					counter.imSubCat = subcat;
	
					// Keyed by field name, so a repeated field replaces the earlier Counter.
					subcat.imCounters.put(counter.imName, counter);
				}
			}
			
			rs.close();
			stmt.close();
			JDBCUtilities.rollback(cConnection);
		}
		catch (final SQLException ex)
		{
			System.err.println("SQLEXCEPTION.: " + ex.getMessage());
			System.err.println("   Error Code: " + ex.getErrorCode());
			System.err.println("   SQL State.: " + ex.getSQLState());		
		}

		// Runs after the result-set loop, even when an SQLException cut that loop short.
		if (unprocessedCounter.size() > 0)
			processUnprocessedCounter(unprocessedCounter);
	}



	/**
	 * Produces the tree DMTools, ThresholdCounters, ThresholdCategory and ThresholdSubCategory.
	 * Each subcategory holds Criterias, Qualifiers and Counters children. Tables and their
	 * children are taken in Hashtable enumeration order, which is neither insertion nor
	 * alphabetical order.
	 */
	protected static Root createXMLRoot()
	{
		final Root root = new Root();

		final Element dmtoolsElement = new Element();
		root.addChild(dmtoolsElement);
		dmtoolsElement.setName("DMTools");
		dmtoolsElement.setAttribute("version", VERSION);
		dmtoolsElement.setAttribute("platform", PLATFORM);
		dmtoolsElement.setAttribute("db", DB);
		dmtoolsElement.setAttribute("product", PRODUCT);
		dmtoolsElement.setAttribute("productVersion", PRODUCT_VERSION);
		  
	    final Element thresholdCountersElement = new Element();
	    dmtoolsElement.addChild(thresholdCountersElement);
	    thresholdCountersElement.setName("ThresholdCounters");
		// The top-level resFile always points at the first bundle. Each category element below
		// points at its own bundle.
		thresholdCountersElement.setAttribute("resFile", "#[USE " + RES_FILE_NAMES[0] + "]");


		for (int i=0;i<cCategories.length;i++)
		{
			final Category category = cCategories[i];
			// Categories that received no tables are reported and left out of the XML.
			if (category.imTables.size()==0)
				System.err.println("   Category: '" + category.imLabel + "' has no tables");
			else
			{
				final Element categoryElement = new Element();
			    thresholdCountersElement.addChild(categoryElement);
			    categoryElement.setName("ThresholdCategory");
			    categoryElement.setAttribute("name", category.imName);
				categoryElement.setAttribute("label", category.imLabel);
				categoryElement.setAttribute("resFile", "#[USE " + RES_FILE_NAMES[category.imNo] + "]");

				final Enumeration tablesEnum = category.imTables.elements();

				while (tablesEnum.hasMoreElements())
				{
					final Table table = (Table) tablesEnum.nextElement();

					final Enumeration subcatEnum = table.imSubcats.elements();

					while (subcatEnum.hasMoreElements())
					{
						final Subcategory subcat = (Subcategory) subcatEnum.nextElement();

						final Element subcatElement = new Element();
					    categoryElement.addChild(subcatElement);
					    subcatElement.setName("ThresholdSubCategory");
					    subcatElement.setAttribute("name", subcat.imName);
						subcatElement.setAttribute("label", subcat.imLabel);
						subcatElement.setAttribute("table", subcat.imTable.imName);

						// Criteria and qualifiers belong to the table, so every subcategory of
						// that table gets its own identical copy of both elements.
						final Element critsElement = createCriteriasElement(table);
						subcatElement.addChild(critsElement);

						final Element qualsElement = createQualifiersElement(table);
						subcatElement.addChild(qualsElement);

						final Element countersElement = createCountersElement(subcat);
						subcatElement.addChild(countersElement);
					}
				}
			}
		}
		return(root);
	}



	/**
	 * Builds one Criteria child per criteria of the table, carrying its fixed number, name and #[
	 * ] label.
	 */
	protected static Element createCriteriasElement(final Table table)
	{
		final Element ret = new Element();
		ret.setName("Criterias");

		final Enumeration critEnum = table.imCriterias.elements();
		while (critEnum.hasMoreElements())
		{
			final Criteria crit = (Criteria) critEnum.nextElement();
			final Element critElement = new Element();
			ret.addChild(critElement);
			critElement.setName("Criteria");
			critElement.setAttribute("no", Integer.toString(crit.imNo));
			critElement.setAttribute("name", crit.imName);
			critElement.setAttribute("label", crit.imLabel);
		}
		return(ret);
	}



	/**
	 * Builds one Qualifier child per qualifier of the table, with its name and label.
	 */
	protected static Element createQualifiersElement(final Table table)
	{
		final Element ret = new Element();
		ret.setName("Qualifiers");

		final Enumeration qualEnum = table.imQualifiers.elements();
		while (qualEnum.hasMoreElements())
		{
			final Qualifier qual = (Qualifier) qualEnum.nextElement();
			final Element qualElement = new Element();
			ret.addChild(qualElement);
			qualElement.setName("Qualifier");
			qualElement.setAttribute("name", qual.imName);
			qualElement.setAttribute("label", qual.imLabel);
		}
		return(ret);
	}



	/**
	 * Builds one Counter child per counter of the subcategory, writing the delta flag as "y" or
	 * "n".
	 */
	protected static Element createCountersElement(final Subcategory subcat)
	{
		final Element ret = new Element();
		ret.setName("Counters");

		final Enumeration counterEnum = subcat.imCounters.elements();
		while (counterEnum.hasMoreElements())
		{
			final Counter counter = (Counter) counterEnum.nextElement();
			final Element counterElement = new Element();
			ret.addChild(counterElement);
			counterElement.setName("Counter");
			counterElement.setAttribute("name", counter.imName);
			counterElement.setAttribute("label", counter.imLabel);
			counterElement.setAttribute("delta", counter.imIsDelta ? "y" : "n");
    	}
		return(ret);
	}



	/**
	 * Prints the tree for inspection, with each line's leading number (1 to 6) giving its nesting
	 * level. Categories without tables are still listed here.
	 */
	protected static void dumpDataStructure()
	{
		System.out.println();
		for (int i=0;i<cCategories.length;i++)
		{
			System.out.println("   1. Category-Name: " + cCategories[i].imName + ", \tLabel: " + cCategories[i].imLabel);

			final Enumeration tablesEnum = cCategories[i].imTables.elements();

			while (tablesEnum.hasMoreElements())
			{
				final Table table = (Table) tablesEnum.nextElement();

				System.out.println("      2. Table-Name: " + table.imName);

				final Enumeration critEnum = table.imCriterias.elements();

				while (critEnum.hasMoreElements())
				{
					final Criteria crit = (Criteria) critEnum.nextElement();

					System.out.println("         3. Criteria-Name: " + crit.imName + ", \tLabel: " + crit.imLabel);
				}

				final Enumeration qualEnum = table.imQualifiers.elements();

				while (qualEnum.hasMoreElements())
				{
					final Qualifier qual = (Qualifier) qualEnum.nextElement();

					System.out.println("         4. Qualifier-Name: " + qual.imName + ", \tLabel: " + qual.imLabel);
				}

				final Enumeration subcatEnum = table.imSubcats.elements();

				while (subcatEnum.hasMoreElements())
				{
					final Subcategory subcat = (Subcategory) subcatEnum.nextElement();

					System.out.println("         5. Subcategory-Name: " + subcat.imName + ", \tLabel: " + subcat.imLabel);

					final Enumeration counterEnum = subcat.imCounters.elements();

					while (counterEnum.hasMoreElements())
					{
						final Counter counter = (Counter) counterEnum.nextElement();

						System.out.println("            6. Counter-Name: " + counter.imName + ", \tLabel: " + counter.imLabel);
					}
				}
			}
		}
		System.out.println();
	}



	/**
	 * Saves the DMTools element, the first child of root, under DEST_XML_FILE_NAME. Then, for each
	 * bundle, it appends the NLS keys that the bundle's properties file does not yet contain.
	 */
	protected static void writeFiles(final Root root, final Properties nlsRes)
	{
		try
		{
            XMLHandler.save((Element) root.getElements().next(), DEST_XML_FILE_NAME);

            for (int i=0;i<RES_FILE_NAMES.length;i++) {
                // The bundle name is turned into a classpath resource path, so the properties file
                // must exist there as a plain file that FileInputStream can open.
                URL url = CreatePerExcpCounterXMLFile.class.getResource("/" + RES_FILE_NAMES[i].replace('.','/') + ".properties");
                // URL.getFile returns the path percent-encoded, for example %20 for a space, so it
                // is decoded before the file is opened.
                FileInputStream fi = new FileInputStream(URLDecoder.decode(url.getFile(), "UTF-8"));
                final Properties prop = new Properties();
                try {
                    prop.load(fi);
                } finally {
                    fi.close();
                }
                
                // append only the NLS strings not yet present in the resource file
                final Properties newProp = (Properties) nlsRes.clone();
                final Enumeration enumeration = nlsRes.keys();
                 
                while (enumeration.hasMoreElements()) {
                    final String key = (String) enumeration.nextElement();
                    if (prop.containsKey(key)) {
                        newProp.remove(key);
                    }
                }
                
                if (newProp.size() > 0) {
                    // The stream is opened in append mode, so the existing entries stay. store
                    // adds the comment line and a timestamp comment before the new keys.
                    final FileOutputStream fo = new FileOutputStream(URLDecoder.decode(url.getFile(), "UTF-8"), true);
                    try {
                        newProp.store(fo, "###   Exception Processing NLS Strings:   ###");
                    } finally {
                        fo.close();
                    }
                }
    		}
		}
		catch (final Exception ex) 
		{
			// Any exception, including a NullPointerException when getResource finds no file, is
			// printed and ends the loop, so the remaining bundles are not processed.
			System.err.println("IOEXCEPTION: " + ex.getMessage());
		}

	}



	/**
	 * Each entry holds a table name, a field name and "y" or "n". This repeats the tail of the
	 * counter path from loadCounterFromDB, using the category the table received from its other
	 * rows. Tables that still have no category are reported and skipped.
	 */
	protected static void processUnprocessedCounter(final Vector unprocessedCounter)
	{
		Element pmcounter;
		final Iterator iter = unprocessedCounter.iterator();
		while (iter.hasNext())
		{
			final String[] s = (String[]) iter.next();
			final String tableName = s[0];
			final String fieldName = s[1];
			final String upperFieldName = NLSUtilities.toUpperCase(fieldName);

			final Table table = cTables.get(tableName);

			if (table.imCategory == null)
			{
				System.err.println("   ERROR: processUnprocessedCounter(): table " + table.imName + " has no category!" + " Field: '" + upperFieldName + "'");
				continue;
			}

			// Only the table's own category file is consulted. A field missing from that file is
			// reported and dropped.
			pmcounter = cXMLFiles[table.imCategory.imNo].get(upperFieldName);

			if (pmcounter == null)
			{
				System.err.println("   ERROR: Can't find Counter: '" + upperFieldName + "' from Table: '" + tableName + "' - category: '" + table.imCategory.imLabel + "' in xml file");
				continue;
			}

			final Element pmpage = getLastPMPage(pmcounter);

			if (pmpage == null)
			{
				System.err.println("   ERROR: Can't find PMPage for Counter: " + upperFieldName + " from Table: " + tableName + " in XML file: " + table.imCategory.imLabel);
				continue;
			}

			final String subcatName = pmpage.getAttributeValue("symbname");
			Subcategory subcat = table.imSubcats.get(subcatName);

			if (subcat == null)
			{
				subcat = new Subcategory();
				subcat.imCounters = new Hashtable<String, Counter>();
				subcat.imLabel = pmpage.getAttributeValue("label");
				subcat.imName = subcatName;
				subcat.imTable = table;

				table.imSubcats.put(subcatName, subcat);
			}

			final Counter counter = new Counter();

			String label = pmcounter.getAttributeValue("label");
			final Element parent = (Element) pmcounter.getParentNode();
			if ((parent != null) && ("pmcluster".equalsIgnoreCase(parent.getName())))
			{
				final String parentLabel = parent.getAttributeValue("label");
				if (parentLabel != null)
				{
					label = parentLabel + " " + label;
				}
			}

			counter.imLabel = label;
			counter.imName = fieldName;
			// Decodes the delta flag that loadCounterFromDB stored as "y" or "n".
			counter.imIsDelta = "y".equals(s[2]);
			counter.imSubCat = subcat;

			subcat.imCounters.put(counter.imName, counter);
		}
	}



	/**
	 * Returns false if any loaded table lacks a category, printing each such table. It returns
	 * true when all tables have one, or when cTables is empty.
	 */
	protected static boolean checkTableCategories()
	{
		boolean ret = true;

		final Enumeration enumeration = cTables.elements();
		while (enumeration.hasMoreElements())
		{
			final Table table = (Table) enumeration.nextElement();
			if (table.imCategory == null)
			{
				ret = false;
				System.err.println("checkTableCategories(): Table: '" + table.imName + "' has not category");
			}
		}
		return(ret);
	}



	/**
	 * Only in the Statistics category, every subcategory of LCONTAINERS gets the name STDTTSLC and
	 * the PEXP_TS_PART_CNR text, and every subcategory of NODEIFTBSP gets STDTNITS and the
	 * PEXP_TS_PART text. Map keys stay unchanged, and the label is resolved text, not a #[ ]
	 * reference.
	 */
	protected static void adaptDataStructure()
	{
		System.out.println();
		for (int i=0;i<cCategories.length;i++)
		{
			System.out.println("Adapt name and label for subcategory: Partition and LContainer"); 
			System.out.println(" Category-Name: " + cCategories[i].imName + ", \tLabel: " + cCategories[i].imLabel);
			if (cCategories[i].imName.equals("Statistics")) {
				final Enumeration tableEnum = cCategories[i].imTables.elements();
				while (tableEnum.hasMoreElements()) {
					final Table table = (Table) tableEnum.nextElement();
					System.out.println("      2. Table-Name: " + table.imName);
					if (table.imName.equals("LCONTAINERS") || table.imName.equals("NODEIFTBSP")) {
						System.out.println("Found element -> Adapt");
						final boolean isContainer = table.imName.equals("NODEIFTBSP") ? false : true;
						String realName = null;
						String realLabel = null;
						realName = isContainer ? "STDTTSLC" : "STDTNITS";
						// getString throws MissingResourceException if either key is missing from
						// the bundle, and that exception propagates out of main.
						final String TS_PART = resNLSB1.getString("PEXP_TS_PART");
						final String TS_PART_CNR = resNLSB1.getString("PEXP_TS_PART_CNR");
						realLabel = isContainer ? TS_PART_CNR : TS_PART;
						
						final Enumeration subcatEnum = table.imSubcats.elements();
						while (subcatEnum.hasMoreElements())
						{
							final Subcategory subcat = (Subcategory) subcatEnum.nextElement();
							subcat.imName = realName;
							subcat.imLabel  = realLabel;
							System.out.println("         5. Subcategory-Name: " + subcat.imName + ", \tLabel: " + subcat.imLabel);
						}	
					}
				}
			}
		}
		System.out.println();
	}

	/**
	 * Returns true only for FSPCTSPACEFREE. For that field it gives the table the OSStatus
	 * category (index 5) if it has none, and adds an OSISTORAGE subcategory with one non-delta
	 * counter.
	 */
	protected static boolean createCounterByHand(Table table, String fieldName) 
	{
		// FSPCTSPACEFREE
		if (fieldName.equals("FSPCTSPACEFREE"))
		{
			if (table.imCategory == null)
			{
				table.imCategory = cCategories[5]; // OSStatus
				cCategories[5].imTables.put(table.imName, table);
			}
			
			Subcategory subcat = new Subcategory();
			subcat.imCounters = new Hashtable<String, Counter>();
			subcat.imLabel = "#[PAGE_STORAGE]";
			subcat.imName = "OSISTORAGE";
			subcat.imTable = table;
			// put replaces any subcategory this table already holds under OSISTORAGE, together
			// with the counters inside it.
			table.imSubcats.put(subcat.imName, subcat);

			Counter c = new Counter();
			c.imLabel = "#[CNT_FSWSCCFREEPCT]";
			c.imName = "FSPCTSPACEFREE";
			c.imSubCat = subcat;
			
			subcat.imCounters.put(c.imName, c);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * All five connection settings come from system properties.
	 */
	protected static void initVariables()
	{
		cHost = System.getProperty(PROP_HOST);
		cPort = System.getProperty(PROP_PORT);
		cDBName = System.getProperty(PROP_DBNAME);
		cUserID = System.getProperty(PROP_USERID);
		cPassword = System.getProperty(PROP_PASSWORD);

		// A property that is missing or empty stops the program with status 1, after every value
		// is printed for diagnosis.
		if (   (cHost == null)
			|| (cPort == null) 
			|| (cDBName == null)
			|| (cUserID == null)
			|| (cPassword == null)
			|| (cHost.length() == 0)
			|| (cPort.length() == 0) 
			|| (cDBName.length() == 0)
			|| (cUserID.length() == 0)
			|| (cPassword.length() == 0)
		   )
		{
			System.err.println("One of the following properties is missing or wrong");
			System.err.println("  " + PROP_HOST + " = [" + String.valueOf(cHost) + "]");
			System.err.println("  " + PROP_PORT + " = [" + String.valueOf(cPort) + "]");
			System.err.println("  " + PROP_DBNAME + " = [" + String.valueOf(cDBName) + "]");
			System.err.println("  " + PROP_USERID + " = [" + String.valueOf(cUserID) + "]");
			// the password itself is never printed
			System.err.println("  " + PROP_PASSWORD + " = [" + ((cPassword == null || cPassword.length() == 0) ? String.valueOf(cPassword) : "********") + "]");
			System.exit(1);
		}
	}
	
	/**
	 * Checks for "<name>.xml" relative to the working directory. The duplicated OS entry is simply
	 * checked twice, and the program exits with status 1 at the first missing file.
	 */
	protected static void checkWorkingDirectory()
	{
		for (String fn : SRC_XML_FILE_NAMES)
		{
			if (!new File(fn + ".xml").isFile())
			{
				System.err.println(fn + ".xml" + " does not exist");
				System.exit(1);
			}
		}
	}
}
