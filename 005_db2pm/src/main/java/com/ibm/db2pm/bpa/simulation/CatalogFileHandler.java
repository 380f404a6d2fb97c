package com.ibm.db2pm.bpa.simulation;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Class which encapsulates the functionality to analyse the table space and
 * index space information in one catalog file. <p> The following information is extracted
 * per object: <ol> <li>Type of object : char * 1 'T' = table space, 'I' = Index
 * space, <li>Index space object name : char * 8 <li>database id in DB2 : short,
 * <li>object id in DB2 : short, <li>buffer pool which DB2 uses : short,
 * <li>buffer pool which BPA uses in simulation. : short. </ol>
 */
public class CatalogFileHandler
{
  private static final String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";
  private File catalogFile;
  /**
   * Each entry line must hold exactly six blank-separated tokens, in this order: type, name, DBID,
   * OBID, trace buffer pool and simulation buffer pool.
   */
  static int CATFILE_FIELDS = 6;
  /**
   * Up to four simulation buffer pools are kept. initialize sets every slot to -1, so a slot reads
   * -1 until the buffer pool line fills it.
   */
  int[] simulationBufferPools = new int[4];
  Vector allCatEntries = new Vector();
  String todCounter;
  String lastError;

  /**
   * Default ctor for this class.
   */
  public CatalogFileHandler()
  {
    this.initialize();
  }

  /**
   * Ctor for this class.
   * @param catalogFile
   */
  public CatalogFileHandler(File catalogFile)
  {
    this.catalogFile = catalogFile;
    this.initialize();
  }

  /**
   * Extracts the variables from the catalog file.
   * @return value greater than or equal to zero = number of objects. 
   * Value smaller than zero in error case.
   */
  public int extractObjects()
  {
    // Return codes: -1 no file set, -2 file missing, -3 still empty after the retry, -4 cannot
    // open or bad buffer pool line, -5 wrong token count, -6 bad number in an entry, -7 read
    // error, -9 bad buffer pool number.
    if (catalogFile == null) {
      lastError = "Internal error : Catalogfile can't be null.";
      return -1;
    }
    if (catalogFile.exists() == false) {
      lastError = "File does not exist : " + catalogFile.getAbsoluteFile();
      return -2;
    }
    
    // If the catalog file is still empty, wait 5 seconds and try again.
    FileReader fr = null;
    
    // An empty file gets exactly one retry after five seconds. An interrupt only ends the wait
    // early.
    if (catalogFile.length() == 0) {
      // try again
      try { Thread.sleep(5000); } catch(InterruptedException ex) {};
      // A new File object is made from the same path and its length is read again.
      catalogFile = new File(catalogFile.getAbsolutePath());
      if (catalogFile.length() == 0) {
	lastError = "File has length zero : " + catalogFile.getAbsoluteFile() + 
		    " Catalog file not usuable. (last modified=" + 
		    (new Date(catalogFile.lastModified())).toString()+")";
	return -3;
      }
    }
    
    BufferedReader br = null;
    
    try {
      fr = new FileReader(catalogFile);
      br = new BufferedReader(fr);
    } catch (FileNotFoundException ex) {
      lastError = ex.getMessage() + ". File Not Found";
      return -4;    
    }
    
    // Read the catalog file and instantiate CatalogEntry's for the file
    // entries.
    
    allCatEntries.removeAllElements();
    int lineNo = 0;
    String line, leftPart = "";
    int i4 = 0;
    int numberOfGoodObjects = 0;
    try {
      // Read the first line which contains the todCounter.
      line = br.readLine();
      setTodCounter(line);
      line = br.readLine();
      if (line == null) {
        lastError = "Buffer pool line missing in catalog file : " + catalogFile.getAbsoluteFile();
        return -4;
      }
      // lineNo is 1 for the buffer pool line, which is the file's second line. Reported line
      // numbers are therefore one less than the physical line, e.g. the first entry is reported as
      // line 2.
      lineNo++;
      // Then get the buffer pools to use in simulation.
      try {
	// next line contains the buffer pools to use in simulation,
	// several BP's are supported. Their numbers are
	// delimited with blanks. 
	StringTokenizer st = new StringTokenizer(line, " ");
	int numBPS = st.countTokens();
	// Tokens beyond the fourth are counted but never parsed. For "3 8 10 12 20" the pools are 3,
	// 8, 10 and 12, and 20 is ignored after the dialog.
	if (numBPS > 4) {
	  // only the first buffer pools are used.
	  JOptionPane.showMessageDialog(null,
	    "Number of simulation buffer pools specified ("
	    + line
	    + ") is "
	    + numBPS
	    + " , but only the first "
	    + 4
	    + " will be supported currently. "
	    + "Processing continues.",
	    "Simulation Buffer Pools Limit Exceeded",
	    JOptionPane.INFORMATION_MESSAGE);
	} 
	// With fewer than four tokens, the remaining slots stay -1.
	this.initialize();
	for (i4=0; i4<numBPS; ++i4) {
	  leftPart = st.nextToken().trim();
	  try {
	    if (i4 < 4) {
	      simulationBufferPools[i4] = Integer.parseInt(leftPart);
	    }
	  } catch (NumberFormatException nfe) {
	    // leftPart was no valid number. Abort.
	    JOptionPane.showMessageDialog(null,
	      "Invalid number : '" 
	      + leftPart
	      + "' in line " 
	      + lineNo
	      + ". Processing aborted.",
	      "Invalid number",
	      JOptionPane.ERROR_MESSAGE);
	    return -9; // Invalid number in line xx.
          }
        }
      } catch (NumberFormatException nfe) {
	JOptionPane.showMessageDialog(null,
	  "The first line of the catalog file does not conatin valid numbers "
	  + "from 0 to 49 : '"
	  + line.trim()
	  + "' "
	  + nfe.getMessage(),
	  "Invalid number",
	  JOptionPane.ERROR_MESSAGE);
	return -4; 
      }
      // Catalog file looks good sofar. 
      // Now loop until end of the file and create CatalogEntries.
      while ((line = br.readLine()) != null) {
	lineNo++;
	// Blanks at either end are trimmed away. An empty line has zero tokens and aborts with -5.
	line = line.trim();
	StringTokenizer st = new StringTokenizer(line, " ");
	int cnt = st.countTokens();
	if (cnt != CATFILE_FIELDS) { 
	  JOptionPane.showMessageDialog(null,
	    "Number of tokens in line " 
	    + lineNo 
	    + " was " 
	    + cnt 
	    + " instead of " 
	    + CATFILE_FIELDS 
	    + ". Processing aborted.",
	    "Catalog file not valid",
	    JOptionPane.ERROR_MESSAGE);
	  return -5; // Wrong number of fields in line xx.
	}       
	// now read the data from the individual fields
	CatalogEntry ce = new CatalogEntry();
	ce.setTyp(st.nextToken().trim());
	ce.setName(st.nextToken().trim());
	try {
	  leftPart=st.nextToken().trim();
	  ce.setDBID(Integer.parseInt(leftPart));
	  leftPart=st.nextToken().trim();
	  ce.setOBID(Integer.parseInt(leftPart));
	  leftPart=st.nextToken().trim();
	  ce.setBpidTrace(Integer.parseInt(leftPart));
	  leftPart=st.nextToken().trim(); //simulationBPID
	  ce.setBpidSim(Integer.parseInt(leftPart));    
	  // Add the entry to the Vector.
	  allCatEntries.add(ce);
	  // An entry is added only after all four numbers parse. On any abort, the entries read so far
	  // stay in allCatEntries.
	  ++numberOfGoodObjects;
	} catch (NumberFormatException nfe) {
	  // leftPart was no valid number. leave the loop.
	  JOptionPane.showMessageDialog(null,
	    "Invalid number : '" 
	    + leftPart
	    + "' in line " 
	    + lineNo
	    + ". Processing aborted.",
	    "Invalid number",
	    JOptionPane.ERROR_MESSAGE);
	  return -6; // Invalid number in line xx.
	}     
      } // while lines were read.
      // close the reader
      br.close();
    } catch (IOException ex) {
      JOptionPane.showMessageDialog(null,
	ex.getMessage(),
	"IO Error",
	JOptionPane.ERROR_MESSAGE);
      return -7;
    } finally {
      try { br.close(); } catch (IOException ex) {}
    }
    // The count covers only this call, because the vector was cleared before reading.
    return numberOfGoodObjects;
  }

  public Vector getAllCatEntries()
  {
    return allCatEntries;
  }

  public File getCatalogFile()
  {
    return catalogFile;
  }

  public String getLastError()
  {
    return lastError;
  }

  public int[] getSimulationBufferPools()
  {
    // The internal array is returned, so changes made by the caller change this handler's values.
    return simulationBufferPools;
  }

  /**
   * Returns the simulation buffer pool of the entry in the given row.
   * @param row
   * @return int
   */
  int getSimValueForRow(int row)
  {
    // A null element or a non-CatalogEntry element gives -1. A row outside the vector throws
    // ArrayIndexOutOfBoundsException from Vector.elementAt.
    if (this.allCatEntries == null) {
      return -1;
    }
    if (this.allCatEntries.elementAt(row) == null) {
      return -1;
    }
    if (!(this.allCatEntries.elementAt(row) instanceof CatalogEntry)) {
      return -1;
    }
    return ((CatalogEntry) this.allCatEntries.elementAt(row)).getBpidSim();
  }

  public String getTodCounter()
  {
    return todCounter;
  }

  private void initialize()
  {
    for (int i = 0; i < simulationBufferPools.length; ++i) {
      simulationBufferPools[i] = -1;
    }
  }

  public void setAllCatEntries(Vector allCatEntries)
  {
    this.allCatEntries = allCatEntries;
  }

  public void setCatalogFile(File catalogFile)
  {
    // Entries of the previous file are dropped, so the vector never mixes two files.
    this.allCatEntries.removeAllElements();
    this.catalogFile = catalogFile;
  }

  void setLastError(String lastError)
  {
    this.lastError = lastError;
  }

  /**
   * Sets the simulation buffer pool of the entry in the given row.
   * @param row
   * @param val
   * @return true if the stored value differs from val afterwards.
   */
  boolean setSimValueForRow(int row, int val)
  {
    ((CatalogEntry) this.allCatEntries.elementAt(row)).setBpidSim(val);
    // false means the entry now holds val.
    return ((CatalogEntry) this.allCatEntries.elementAt(row)).getBpidSim() != val;
  }

  void setTodCounter(String todCounter)
  {
    this.todCounter = todCounter;
  }

}
