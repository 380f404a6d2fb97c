package com.ibm.db2pm.server.sp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads in the db2nodes.cfg file and makes a list of available nodes in a Vector.
 *
 */

public class Nodes
{
	/**
	 * Constructor of Nodes class
	 */
	public Nodes()
	{
		multiple = false;
		nodeNumber = null;
		nodeName = null;
	}

	/**
	 * Generates the filename of the db2nodes.cfg file depending on the operating
	 * system
	 *
	 * @param instance  for Windows - who is the currently active instance
	 * @param home  for UNIX - home directory of instance owner
	 * @return  filename of db2nodes.cfg file
	 * @exception java.lang.Exception  no DB2INSTPROF or DB2PATH set, no instance
	 *      on Windows or no home directory on UNIX
	 */
	public String getFilename( String instance, String home ) throws Exception
	{
		String filename = null;

		String osName = System.getProperty("os.name").trim();
		// Any os.name starting with "Win" selects the Windows layout. A name shorter than three
		// characters throws StringIndexOutOfBoundsException.
		if( osName.substring(0, 3).equals("Win") )
		{
			filename = Util.getDB2Registry("DB2INSTPROF");
			if( filename == null )
			{
				filename = Util.getDB2Registry("DB2PATH");
				if( filename == null )
				{
					// Only this failure sets count and multiple. The other throws leave the
					// earlier state unchanged.
					count = 1;  // default to non-multiple

					multiple = false;
					throw new Exception("neither DB2INSTPROF nor DB2PATH set.");
				}
			}
			filename = filename.concat(System.getProperty("file.separator"));

			if( instance == null )
			{
				throw new Exception("DB2 instance is not defined.");
			}
			filename = filename.concat(instance);
		}
		else
		{
			filename = home;
			if( filename == null )
			{
				throw new Exception("no home directory defined for instance owner.");
			}
			// The UNIX path is home/sqllib/db2nodes.cfg, for example "/home/inst" gives
			// "/home/inst/sqllib/db2nodes.cfg".
			filename = filename.concat(System.getProperty("file.separator"));
			filename = filename.concat("sqllib");
		}
		filename = filename.concat(System.getProperty("file.separator"));
		filename = filename.concat("db2nodes.cfg");

		return filename;
	}

	/**
	 * Retrieves available nodes from db2nodes.cfg file.
	 *
	 * @param filename  full path of db2nodes.cfg file
	 * @exception java.io.IOException  from BufferedReader
	 */
	public void retrieve( String filename ) throws IOException
	{
		BufferedReader indata = null;

		try
		{
			indata =
				new BufferedReader(new FileReader(filename));
		}
		catch( FileNotFoundException e )
		{
			// A missing file means a single non-partitioned node. count becomes 1 and both Vectors
			// keep their earlier value.
			multiple = false;
			count = 1;
			return;
		}
		// multiple is set before the file is read. A read error therefore leaves multiple true
		// with partly filled lists.
		multiple = true;

		try
		{
			count = 0;

			nodeNumber = new Vector();
			nodeName = new Vector();

			String line = indata.readLine();
			while( line != null )
			{
				// Each line needs a node number and a host name separated by whitespace, and
				// further tokens are ignored. A blank or one-token line throws
				// NoSuchElementException.
				StringTokenizer tokenizer = 
					new StringTokenizer(line);
				nodeNumber.add(tokenizer.nextToken());
				nodeName.add(tokenizer.nextToken());
				count++;

				line = indata.readLine();
			}
		}
		catch( IOException e )
		{
			throw e;
		}
		finally
		{
			try
			{
				// Errors from close are ignored. close also runs when reading throws.
				indata.close();
			}
			catch( IOException e ){}
		}
	}


	/**
	 * Retrieves available nodes from db2nodes.cfg file.
	 *
	 * @param instance  for Windows - who is the currently active instance
	 * @param home  for UNIX - home directory of instance owner
	 * @exception java.io.IOException  from BufferedReader
	 * @exception java.lang.Exception  no DB2INSTPROF or DB2PATH set, no instance
	 *      on Windows or no home directory on UNIX
	 */
	public void retrieve( String instance, String home )
		throws IOException, Exception
	{
		String filename = getFilename(instance, home);
		retrieve(filename);
	}


	/**
	 * Returns the nodename (host1 etc.) at corresponding index
	 *
	 * @param i  index
	 * @return  nodename or null if not multiple
	 */
	public String getNodeName( int i )
	{
		if( multiple )
		{
			return(String)nodeName.elementAt(i);
		}
		return null;
	}


	/**
	 * Returns the node number (0, 1 etc.) at corresponding index
	 *
	 * @param i  index
	 * @return  node number or -1 if not multiple
	 */
	public int getNodeNumber( int i )
	{
		if( multiple )
		{
			// A non-numeric first token throws NumberFormatException.
			return Integer.parseInt((String)nodeNumber.elementAt(i));
		}
		// A non-partitioned database always reports -1 (SQLM_CURRENT_NODE).
		return Nodes.SQLM_CURRENT_NODE;
	}


	/**
	 * Returns the amount of entries in db2nodes.cfg
	 *
	 * @return  count
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * Returns whether the enclosing DB is a partitioned one or not.
	 * 
	 * @return <code>true</code> if the enclosing DB is a partitioned one, <code>false</code> otherwise.
	 */
	public boolean isMultiple()
	{
		return multiple;
	}
	
	/**
	 * Returns the hostname of the node with the given node number. For a partitioned DB the
	 * hostname is looked up in the node list; for a non-partitioned DB the DB2SYSTEM registry
	 * value is returned. Negative node numbers always yield null.
	 *  
	 * @param   aNodenum  int, representing the node number
	 * @return  name of the host, or
	 * 			null, if no matching to the given node number could be found  
	 */
	public String getHostnameForNodeNum(int aNodenum)
	{
		String aHostname = null;

		if (aNodenum >= 0)
		{	
			if (multiple)
			{				
				for (int i=0; i<count; i++)
				{					
					// The first line with the matching number wins. If none matches, the result
					// stays null.
					if (getNodeNumber(i) == aNodenum)
					{
						aHostname = getNodeName(i);
						break;
					}
				}				
			}
			else
			{
				// For a non-partitioned database, any non-negative node number returns the
				// DB2SYSTEM value.
				aHostname = Util.getDB2Registry("DB2SYSTEM");
			}
		}

		return aHostname;
	}

	private boolean multiple = false;
	private int count = 0;

	private Vector nodeNumber = null;
	private Vector nodeName = null;

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n";

	final public static int SQLM_CURRENT_NODE = -1;
	final public static int SQLM_ALL_NODES = -2;

}
