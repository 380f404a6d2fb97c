package com.ibm.db2pm.server.sp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  class to get the filename of the db2nodes.cfg fromDB2 registry parameters<br>
 *
 *
 * Nodes.java
 *
 */
public class Nodes
{
	/**
	 * True only after retrieve opened db2nodes.cfg; getNodeName and getNodeNumber return real data
	 * only when it is true.
	 */
	private boolean multiple;
	private Vector  nodeName;
	private Vector  nodeNumber;
	/**
	 * Number of entries read: 0 before any retrieve, 1 when the file is missing or no registry
	 * path is set.
	 */
	private int     count;

	public final static  int   SQLM_CURRENT_NODE = -1;
	public final static  int   SQLM_ALL_NODES    = -2;

	private static final String COPYRIGHT =
	         "Licensed Materials - Property of Acme\n" +
	         "5724-F89\n" +
	         "5724-F90\n" +
	         "5655-J49\n" +
	         "5655-J50\n" +
	         "5697-H82\n" +
	         "\n" +
	         "(C) Copyright Acme 1985, 2009.\n";

	 /**
	  * Constructor
	  */
	 public Nodes()
	 {
	    count    = 0;
	    multiple = false;
	    nodeNumber = null;
	    nodeName     = null;
	 }

	/**
	 * get the filename of the db2nodes.cfg
	 *
     * @param   instance   the name of the DB2 instance
     * @param   home       the name of the home directory
     * @return  the joined filename
     * @throws Exception   error in building the filename
	 */
	public String getFilename(String instance, String home)
	        throws Exception
	{
		String   filename = null;
		// Any os.name starting with "Win" takes the Windows branch; every other system builds the
		// path from the home directory.
		String   osName   = System.getProperty("os.name").trim();

		// the filename depends on the system
		if (osName.substring(0, 3).equals("Win")) {
			// Windows: <DB2INSTPROF> + <instance> + "db2nodes.cfg"
			filename = Util.getDB2Registry("DB2INSTPROF");
			// DB2PATH is used only when DB2INSTPROF yields null; getDB2Registry returns null when
			// db2set exits non-zero or fails to run.
			if (filename == null) {
			    filename = Util.getDB2Registry("DB2PATH");
			    if (filename == null) {
			        // Leaves the object in the single-node state before throwing, so getCount
			        // still reports 1 to a caller that catches.
			        count = 1;
	                multiple = false;
		            throw new Exception("neither DB2INSTPROF nor DB2PATH set.");
		        }
			}
			filename = filename.concat(System.getProperty("file.separator"));  // "\"
			if (instance == null) {
	            throw new Exception("DB2 instance is not defined.");
			}
			// Example: DB2INSTPROF C:\DB2PROF and instance DB2 give C:\DB2PROF\DB2\db2nodes.cfg.
			filename = filename.concat(instance);

		} else {                   // AIX, Solaris...
			// <home-directory> + "sqllib" + "db2nodes.cfg"
			filename = home;
			if (filename == null) {
                throw new Exception("no home directory defined for instance owner.");
			}
			filename = filename.concat(System.getProperty("file.separator"));  // "/"
			filename = filename.concat("sqllib");
		}
		// Example on other systems: home /home/inst1 gives /home/inst1/sqllib/db2nodes.cfg.
		filename = filename.concat(System.getProperty("file.separator"));
		filename = filename.concat("db2nodes.cfg");

		return filename;
	}

	/**
	 * retrieve all nodes defined in db2nodes.cfg
	 *
     * @param filename  the name of db2nodes.cfg
     * @throws IOException  IOException
	 */
	public void retrieve(String filename) throws IOException
	{
		BufferedReader  indata;

		// open db2nodes.cfg.
		try{
		    // A missing file is treated as a single-node instance: count 1, multiple false, and no
		    // exception.
		    indata = new BufferedReader(new FileReader(filename));
		} catch (FileNotFoundException  e) {
		    multiple = false;
		    count    = 1;
		    return;
		}

		// Set before parsing, so if a read fails, the object reports multiple nodes with only the
		// lines read so far.
		multiple = true;

		// get every line and parse the node number and its text name
		try {
			count = 0;
			nodeNumber = new Vector();
			nodeName   = new Vector();
			String  inline = indata.readLine();
			while (inline != null ) {
				// Each line needs at least a node number and a host name; a blank or one-token
				// line makes nextToken throw NoSuchElementException. Extra tokens are ignored.
				StringTokenizer   tokenizer = new StringTokenizer(inline);
				nodeNumber.add(tokenizer.nextToken());
				nodeName.add(tokenizer.nextToken());
				count++;
				inline = indata.readLine();
			}
		} catch (IOException  e) {
			throw e;
		} finally {
			// close db2nodes.cfg.
			try { indata.close(); } catch (IOException ioe) {}
		}
	}

	/**
	 * retrieve all nodes defined in db2nodes.cfg
	 *
     * @param  instance   DB2 instance name
     * @param  home       Home Directory of Owner
     *
     * @throws IOException  IOException
     * @throws Exception    Other Exception
	 */
	public void retrieve(String instance, String home)
	        throws IOException, Exception
	{
		String   filename;

		// get the filename of db2nodes.cfg
		filename = getFilename(instance, home);

		// retrieve the entries with the selected filename
		retrieve(filename);
	}

	/**
	 * get the nodename of the defined node
	 *
	 * @param     index   the index
	 * @return    the name of the DB2 node
	 */
	public String getNodeName(int index)
	{
		// When multiple, index must be 0..count-1 or elementAt throws; otherwise null is returned.
		if (multiple)
	      return (String) nodeName.elementAt(index);
		else
		  return null;
	}

	/**
	 * get the node number of the node
	 *
     * @param  index    the index
     * @return positive value: the node number<br>
     *         <0:              not a node
	 */
	public int getNodeNumber(int index)
	{
		// Node numbers are kept as text; a non-numeric first token makes parseInt throw
		// NumberFormatException here, not during retrieve.
		if (multiple)
	       return Integer.parseInt((String) nodeNumber.elementAt(index));
		else
		   return -1;
	}

	/**
	 * get the count of defined nodes
	 *
     * @return the count of defined nodes
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * identify a defined node
	 *
	 * @return true/false -- node defined or not
	 */
	public boolean isMultiple() {
		return multiple;
	}

	/**
	 *   This method returns the hostname that is associated with the node with the node number passed in.
	 *
	 *   @param    aNodenum  the node number whose associated hostname is returned
	 *   @return   the hostname associated with this node number
	 */
	public String getHostnameForNodeNum(int aNodenum)
	{
		String aHostname = null;         // returned hostname string

		// Negative values such as SQLM_CURRENT_NODE (-1) and SQLM_ALL_NODES (-2) always give null.
		if (aNodenum >= 0)               // if a valid node number
		{
			if(multiple)    // and we have multiple nodes
			{
				// Linear scan; the first entry with a matching number wins, and null is returned
				// if none matches.
				for(int i = 0; i < count; i++)   // for each node
				{
					int aNodeNumber = getNodeNumber(i);
					if(aNodeNumber == aNodenum)   // match on node number?
					{
						aHostname = getNodeName(i);
						break;
					}
				}
			}
			else        // NOT multiple node case
			{
				// Single node: the host comes from the DB2SYSTEM registry variable, whatever node
				// number was asked for.
				aHostname = Util.getDB2Registry("DB2SYSTEM");
			}
		}
		return(aHostname);
	}
}
