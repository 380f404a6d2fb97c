/*
 * Command-line tool that reads the threshold counter XML file from the working directory and looks
 * up each Counter element's field in db2pm.mt_column over JDBC. It writes a copy of the file in
 * which each counter carries delta set to y or n. It also sets deprecated to y on a fixed list of
 * counter names and on the Identification subcategory of the Applications category. main runs the
 * steps in a fixed order: load, prepare the statement, process, close the connection, save. It
 * exits with status 1 if the file cannot be parsed or the statement cannot be prepared.
 */
package com.ibm.db2pm.exception.model.threshold_counter.tools;

import com.ibm.db2pm.common.sql.JDBCDriverManager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DeltaAttribSetter	{

	/**
	 * Indexes into the six-element array built by selectMtColumn, in the same order as the columns
	 * in SQL.
	 */
	private static final int    COL_FIELD_NAME       = 0;
	private static final int    COL_COLUMN_NAME      = 1;
	private static final int    COL_TABLE_NAME       = 2;
	private static final int    COL_DELTA            = 3;
	private static final int    COL_PEXP_COUNTER     = 4;
	private static final int    COL_PEXP_QUALIFIER   = 5;
	
	private static final String XML_INPUT_FILE_PATH  = "db2_uwo_xpro_threshold_counter.xml";
	/**
	 * {0} receives the current time in milliseconds, so each run writes a new file and the input
	 * file is left unchanged.
	 */
	private static final String XML_OUTPUT_FILE_PATH = "db2_uwo_xpro_threshold_counter_withDelta_{0}.xml";

	private static final String ATTR_NAME 		 = "name";
	private static final String ATTR_DEPRECATED  = "deprecated";
	private static final String ATTR_DELTA 		 = "delta";
	
	private static final String JDBC_URL = "jdbc:db2:pdb_u220";

	/**
	 * Takes one parameter, the field name, which selectMtColumn binds for each counter.
	 */
	private static final String SQL = "select mc_field_name, mc_column_name, mc_table_name,       " +
	                                      "mc_delta, mc_pexp_counter, mc_pexp_qualifier   " +
									  "from db2pm.mt_column                                " +
									  "where mc_field_name = ?                           ";
	
	
	



	/**
	 * Turns off external general and parameter entities and entity-reference expansion before
	 * building the parser. Returns null on any parse or I/O failure, and main treats that as
	 * fatal.
	 */
	private static Document loadXMlFile()	{

		Document ret = null;
		
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		try	{
			// do not resolve external entities
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			f.setExpandEntityReferences(false);
			DocumentBuilder b = f.newDocumentBuilder();
			ret = b.parse(new File(XML_INPUT_FILE_PATH));
		}
		catch (ParserConfigurationException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		catch (SAXException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		catch (IOException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * Writes the indented document to a new timestamped file. Transformer errors are only printed,
	 * so main carries on and still exits with status 0.
	 */
	private static void saveXMLFile(Document pDoc)	{

		TransformerFactory f = TransformerFactory.newInstance();
		try	{
			Transformer t = f.newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource s = new DOMSource(pDoc);
			StreamResult r = new StreamResult(new File(MessageFormat.format(XML_OUTPUT_FILE_PATH, new Long(System.currentTimeMillis()))));
			t.transform(s,r);
		}
		catch (TransformerConfigurationException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		catch (TransformerException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
	}

	
	/**
	 * Writes the document to standard output without indentation and prints any transformer error.
	 */
	private static void dumpXML(Document pDoc)	{
		
		TransformerFactory f = TransformerFactory.newInstance();
		try	{
			Transformer t = f.newTransformer();
			DOMSource s = new DOMSource(pDoc);
			StreamResult r = new StreamResult(System.out);
			t.transform(s,r);
		}
		catch (TransformerConfigurationException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		catch (TransformerException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
	}
	


	/**
	 * Selects the MT_COLUMN row of the given field.
	 * 
	 * @param 	pFieldName The field name to look up.
	 * @param 	pStmt The prepared select statement.
	 */
	private static String[] selectMtColumn(String pFieldName, PreparedStatement pStmt)	{

		// Every slot starts as ERROR. A missing row or an SQLException leaves ERROR in the delta
		// slot, and processXML then writes delta as n.
		String[]  ret = { "ERROR", "ERROR", "ERROR", "ERROR", "ERROR", "ERROR"};
		try	{

			// execute select		
			pStmt.setString(1, pFieldName);
			ResultSet rs = pStmt.executeQuery();
			
			// get result
			if (rs.next())	{
				ret[COL_FIELD_NAME]		= rs.getString("mc_field_name");
				ret[COL_COLUMN_NAME]	= rs.getString("mc_column_name");
				ret[COL_TABLE_NAME]		= rs.getString("mc_table_name");
				ret[COL_DELTA] 			= rs.getString("mc_delta");
				ret[COL_PEXP_COUNTER]	= rs.getString("mc_pexp_counter");
				ret[COL_PEXP_QUALIFIER] = rs.getString("mc_pexp_qualifier");
			}
			else	{
				System.err.println("ERROR: No row found for field " + pFieldName);
			}
			
			// verify result
			if (rs.next() )	{
				System.err.println("ERROR: More than one row found for field " + pFieldName);
			}
			
			// cleanup
			if (rs != null)	{
				rs.close();
			}
			
		}
		catch (SQLException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		return ret;
	}

	
	/**
	 * Returns null if the driver class or the connection cannot be obtained. The connection stays
	 * open and is reached later through the statement's getConnection.
	 */
	private static PreparedStatement createPreparedStmt()	{
		
		PreparedStatement ret = null;
		Connection con;
		
		try	{
			con = JDBCDriverManager.getInstance().getConnection(JDBC_URL);
			ret = con.prepareStatement(SQL);
		}
		catch (ClassNotFoundException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		catch (SQLException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * Fetches the connection before closing the statement, because that is the only path to it.
	 * Each failing step is printed, and the next step still runs.
	 */
	private static void closeConnections(PreparedStatement pStmt)	{
		Connection con = null;
		
		try	{
			con = pStmt.getConnection();
		} catch (SQLException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}

		try	{
			pStmt.close();
		} catch (SQLException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}

		if (con != null)	{
			try	{
				con.close();
			} catch (SQLException e)	{
				System.err.println(e.toString());
				e.printStackTrace();
			}
		}
	} 

	
	private static void processXML(Document pDoc, PreparedStatement pStmt)	{
		
		// process all Counter elements
		NodeList nl = pDoc.getElementsByTagName("Counter");
		String fieldName;
		String[] row;
		Element e;
		// Visits Counter elements at any depth, in document order, reusing the one prepared
		// statement for each.
		for (int i = 0; i < nl.getLength(); i++)	{
			e = (Element)nl.item(i);
			
			// get the MT_COLUMN values and set them as attributes
			fieldName = e.getAttribute(ATTR_NAME);
			row = selectMtColumn(fieldName, pStmt);
			// Any value other than y, ignoring case, including null or ERROR, gives delta n, so
			// every Counter ends up with the attribute.
			if ("y".equalsIgnoreCase(row[COL_DELTA]))	{
				e.setAttribute(ATTR_DELTA, "y");				
			}
			else	{
				e.setAttribute(ATTR_DELTA, "n");
			}

			// set the hardcoded deprecated flags
			if (isDeprecated(fieldName))	{
				e.setAttribute(ATTR_DEPRECATED, "y");
			}
		}
		
		// hardcoded deprecated flags for subcategories
		nl = pDoc.getElementsByTagName("ThresholdCategory");
		for (int i = 0; i < nl.getLength(); i++)	{
			e = (Element)nl.item(i);
			if ("Applications".equals(e.getAttribute(ATTR_NAME)))	{
				nl = e.getElementsByTagName("ThresholdSubCategory");
				for (i = 0; i < nl.getLength(); i++)	{
					e = (Element)nl.item(i);
					if ("Identification".equals(e.getAttribute(ATTR_NAME)))	{
						e.setAttribute(ATTR_DEPRECATED, "y");
						return;
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Six fixed counter names count as deprecated; any other name, including null, gives false.
	 */
	private static boolean isDeprecated(String pCounterName)	{

		if ("DBSE598".equals(pCounterName))	{
			return true;
		}
		else if ("DBSE496".equals(pCounterName))	{
			return true;
		}
		else if ("DBSUOWPERMIN".equals(pCounterName))	{
			return true;
		}
		else if ("DBPERCLOCKWAIT".equals(pCounterName))	{
			return true;
		}
		else if ("TRD332".equals(pCounterName))	{
			return true;
		}
		else if ("APPLPERCLOCKWAIT".equals(pCounterName))	{
			return true;
		}
		else	{
			return false;
		}
		
	}

	
	
	
	/**
	 * The file is loaded before any database connection is opened, so a bad file stops the run
	 * first. The connection is closed before the XML is saved.
	 */
	public static void main(String[] args)	{

		System.out.println("\nLoad XML File");
		Document doc = loadXMlFile();
		if (doc == null)	{
			System.exit(1);
		}
		
		System.out.println("\nCreate prepared Statement");
		PreparedStatement stmt = createPreparedStmt();
		if (stmt == null)	{
			System.exit(1);
		}
		
		System.out.println("\nProcess XML");
		processXML(doc, stmt);
		
		System.out.println("\nClose JDBC Connections");
		closeConnections(stmt);
		
		System.out.println("\nSave XML File");
		saveXMLFile(doc);
		
		System.out.println("\nExit");
		System.exit(0);
		
	}
	
	
}
