package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.base.TzCalendar;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * This class reads the files of a Java event monitor and converts the contents of the stream into <link>EVM_Events<\link>.
 */
public class EVMFile {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Simple class name used as the trace source, e.g. "com.ibm.db2pm.server.excp.EVMFile" becomes
   * "EVMFile".
   */
  private final String CN=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);

  private EVMStreamReader eventStreamReader = null;

  private String path;
  private int fileNo;
  private String fileName;
  /**
   * The pattern alone does not pad. The constructors set eight minimum digits, so file number 3
   * formats as "00000003".
   */
  private DecimalFormat formater = new DecimalFormat ("########");
  private boolean deleteFile;
  private int [] eligibleList = null;

  private TzCalendar tzCalendar = null;
  private EVMTrace evmTrace=null;


  /**
   * Creates a new <code>EVMFile<code> for reading all defined events.
   * @param newPath the path (without trailing File.separator)
   *             of the directory containing event monitor files.
   * @exception EVMException if no event monitor file found in the directory.
   */
  public EVMFile(String newPath, TzCalendar calendar, EVMTrace trace) throws EVMException {
    path = newPath;
    tzCalendar = calendar ;
    evmTrace=trace;
    // Starts one below the first file number, so openNextFile opens 00000000.evt first.
    fileNo = -1;
    formater.setMinimumIntegerDigits(8);
    try {
      // Only the first file must exist here. A missing 00000000.evt becomes an EVMException with
      // code 100.
      openNextFile();
    }
    catch (IOException io) {
      throw new EVMException("No event monitor file found.", io.getMessage(),100);
    }
  }

  /**
   * Creates a new <code>EVMFile<code> for reading the given event types in the array.
   * @param newPath the path (without trailing File.separator) of the directory containing event monitor files.
   * @param newEligibleList the event types eligible for reading.
   * @exception EVMException if no event monitor file found in the directory.
   */ 
  public EVMFile (String newPath, int [] newEligibleList, TzCalendar calendar, EVMTrace trace) throws EVMException {
    path = newPath;
    tzCalendar = calendar;
    evmTrace=trace;
    fileNo = -1;
    formater.setMinimumIntegerDigits(8);
    eligibleList = newEligibleList;
    try {
      openNextFile();
    }
    catch (IOException io) {
      throw new EVMException("No event monitor file found.", io.getMessage(),100);
    }
  }

  /** 
   * Closes the current event monitor file.
   */
  public void cleanup() {
    // Never deletes the file, even with the delete flag set. Close errors are ignored, and after a
    // successful close readNextEvent and readStreamHeader return null.
    if (eventStreamReader != null) {
      try {
        evmTrace.trace(CN,"Closing file : " + fileName,true);
        eventStreamReader.close();
        eventStreamReader = null;
      }
      catch (IOException e) {
        // do nothing
      }
    }
  }
  
  
  /**
   * Closes current event monitor file. 
   */
  public void finalize() {
    cleanup();
  }

  /**
   * Returns the path.
   * @return String
   */
  public String getPath() {
    return path;
  }
  
  /**
   * returns true if delete file. 
   */
  public boolean isDeleteFile() {
    return deleteFile;
  }


  /**
   * Opens the next event monitor file.
   * @exception FileNotFoundException is thrown in case the next file could not have been found.
   */

  private void openNextFile() throws FileNotFoundException {

    int byteOrder = 0;
    String codePage = null;
    EVMStreamReader newEventStreamReader = null;

    // The byte order and code page of the previous file carry over to the next one. For the first
    // file they start as 0 and null.
    if (eventStreamReader != null) {
      byteOrder = eventStreamReader.getByteOrder();
      codePage = eventStreamReader.getCodePage();
    }

    int newFileNo = fileNo + 1;
    // For example, path "/evm" and file number 12 give "/evm/00000012.evt", with the platform
    // separator.
    String newFileName = path + File.separator + new String(formater.format(newFileNo)) + ".evt";

    evmTrace.trace(CN,"Opening next file : " + newFileName,true);

    // The new file is opened before the old one is closed. A FileNotFoundException therefore
    // leaves the current reader, file name and number unchanged.
    if (eligibleList == null) {
      newEventStreamReader = new EVMStreamReader(new FileInputStream(newFileName), byteOrder, codePage, tzCalendar, evmTrace);
    }
    else {
      newEventStreamReader = new EVMStreamReader(new FileInputStream(newFileName), byteOrder, codePage, eligibleList, tzCalendar, evmTrace);
    }

    if (eventStreamReader != null) {
      try {
        evmTrace.trace(CN,"Closing file : " + fileName,true);
        eventStreamReader.close();
        eventStreamReader = null;
        // A file is deleted only after its reader is closed, and only when reading moves on to the
        // next file.
        if (isDeleteFile()) {
          evmTrace.trace(CN,"Deleting file : " + fileName,true);
          File file = new File(fileName);
          // A failed delete is only traced, and reading goes on.
          if (!file.delete()) {
            evmTrace.trace(CN,"Could not delete file : " + fileName,EVMTrace.TYPE_ERROR,true);
          }
        }
      }
      catch (IOException e) {
        // do nothing
      }
    }
    // Fields change only after the new reader has been created.
    fileName = newFileName;
    fileNo = newFileNo;
    eventStreamReader = newEventStreamReader;
  }

  /**
   * Reads the next event from the stream. In case the end of the file is reached then it will be continued with the next file.
   * @return the next <code>EVM_Event<code>.
   * @exception IOException is thrown if reading fails or the end of the file is reached and no next file exists.
   */  
  public EVM_ElementHeader readNextEvent() throws IOException {
    try {
      EVM_ElementHeader eeh=null;

      // Returns null when no reader is open, e.g. after cleanup.
      if (eventStreamReader != null) {
        eeh=eventStreamReader.readNextEvent();
      }
      return eeh;
    }
    catch (EOFException e) {
      // On end of file, reading continues with the next numbered file and returns that file's
      // first event.
      evmTrace.trace(CN,"EOF reached of file " + fileName,EVMTrace.TYPE_INFO,true);
      try {
        openNextFile();
        // An EOFException from this read propagates, and no further file is tried.
        return eventStreamReader.readNextEvent();
      }
      catch (FileNotFoundException e1) {
        // With no next file, the original EOFException is rethrown and the current file stays
        // open.
        evmTrace.trace(CN,"Next event monitor file not found.",EVMTrace.TYPE_INFO,true);
        throw e;
      }
    }
  }

  /**
   * Reads the first event from the stream when a new <code>EVM_Stream<code> starts to build up a new <code>EVM_Stream<code> instance.
   * @return the next <code>StreamHeader<code>.
   * @exception IOException is thrown whenever the stream is not accessible for reading.
   * @exception EVMException is thrown if the stream header could not be processed.
   */
  public EVM_StreamHeader readStreamHeader() throws IOException, EVMException {
    EVM_StreamHeader esh=null;

    // Null when no reader is open.
    if (eventStreamReader != null) {
      esh=eventStreamReader.readStreamHeader();
    }
    return esh;
  }

  /**
   * Set delete file flag
   * @param newDeleteFile true if delete files are desired
   */
  public void setDeleteFile(boolean newDeleteFile) {
    // Takes effect at the next file switch. Only files left behind by openNextFile are deleted.
    deleteFile = newDeleteFile;
  }

}
