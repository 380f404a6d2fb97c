/*
 * Reads events in order from a directory of numbered event monitor files named with eight digits
 * plus .evt, starting at 00000000. The constructors open the first file, and readNextEvent moves
 * on to the next numbered file each time the current one ends, passing the old reader's byte order
 * to the new one. When deleteFile is set, each finished file is deleted once the next one is open.
 * cleanup closes the current reader, and finalize also calls it.
 */
package com.ibm.db2pm.server.excp;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

public class EVMFile {

  private EVMStreamReader eventStreamReader = null;
  private String path;
  private int fileNo;
  private String fileName;
  /**
   * With setMinimumIntegerDigits(8) from the constructors, file number 3 formats as 00000003.
   */
  private DecimalFormat formater = new DecimalFormat("########");
  private boolean deleteFile;
  private int [] eligibleList = null;
 
  public EVMFile(String path)
   throws EVMException {
    this.path = path;
    // Starts at -1 so that the first openNextFile call opens file number 0.
    fileNo = -1;
    formater.setMinimumIntegerDigits(8);

    try {
      // A missing first file throws FileNotFoundException, which is an IOException, so it becomes
      // an EVMException with code 100.
      openNextFile();
    }
    catch(IOException io) {
      throw new EVMException("No event monitor file found.", io.getMessage(),100);
    }
  }

  public EVMFile(String path, int [] eligibleList)
   throws EVMException {
    this.path = path;
    fileNo = -1;
    formater.setMinimumIntegerDigits(8);
	this.eligibleList = eligibleList;
    try {
      openNextFile();
    }
    catch(IOException io) {
      throw new EVMException("No event monitor file found.", io.getMessage(),100);
    }
  }

  public void cleanup() {
    if (eventStreamReader != null) {
      try {
	  	EVMTrace.trace("Closing file : " + fileName, true);
        eventStreamReader.close();
        eventStreamReader = null;
      }
      catch (IOException e) {}
    }
  }
  
  public void finalize() {
    cleanup();
  }
  

  public String getPath() {
    return path;
  }

  public boolean isDeleteFile() {
    return deleteFile;
  }

  private void openNextFile() throws FileNotFoundException {

    int byteOrder = 0;
    EVMStreamReader newEventStreamReader = null;
    if(eventStreamReader != null) {
      byteOrder = eventStreamReader.getByteOrder();
    }

    // The new file is opened before the current one is closed, so if it does not exist the
    // exception leaves the reader, fileNo and fileName as they were.
    int newFileNo = fileNo + 1;
    String newFileName = path + File.separator + new String(formater.format(newFileNo)) + ".evt";
	EVMTrace.trace("Opening file : " + newFileName, true);
	if (eligibleList == null)
	    newEventStreamReader = new EVMStreamReader(new FileInputStream(newFileName),byteOrder);
	else
		newEventStreamReader = new EVMStreamReader(new FileInputStream(newFileName),byteOrder, eligibleList);
    if(eventStreamReader != null) {
      try {
	  	EVMTrace.trace("Closing file : " + fileName, true);
        eventStreamReader.close();
        eventStreamReader = null;
        // Only the file just closed is deleted, and a failed delete is only traced.
        if(isDeleteFile()) {
	      EVMTrace.trace("Deleting file : " + fileName, true);
          File file = new File(fileName);
          if(!file.delete()) {
		    EVMTrace.trace("Could not delete file : " + fileName, EVMTrace.TYPE_ERROR, true);
          }
        }
      }
      catch (IOException e) {}
    }
    fileName = newFileName;
    fileNo = newFileNo;
    eventStreamReader = newEventStreamReader;

  }

  public EVM_ElementHeader readNextEvent() throws IOException {

    try {
    EVM_ElementHeader eeh = null;
      // Returns null after cleanup has closed the reader.
      if(eventStreamReader != null) {
        eeh = eventStreamReader.readNextEvent();
      }
      return eeh;
    }
    catch (EOFException e) {
	  // Only one file change happens per call, so if the next file is also empty its own
	  // EOFException propagates; if no next file exists, the original EOFException is rethrown.
	  EVMTrace.trace(e.toString() + " " + fileName, EVMTrace.TYPE_ERROR, true);
      try {
        openNextFile();
        return eventStreamReader.readNextEvent();
      }
      catch(FileNotFoundException exc) {
	    EVMTrace.trace(exc.toString(), EVMTrace.TYPE_ERROR, true);
        throw e;
      }
    }
  }

  public EVM_StreamHeader readStreamHeader()
   throws IOException, EVMException {

    EVM_StreamHeader esh = null;
    if(eventStreamReader != null) {
      esh = eventStreamReader.readStreamHeader();
    }
    return esh;
  }
  
  public void setDeleteFile(boolean newDeleteFile) {
    deleteFile = newDeleteFile;
  }

  

}
