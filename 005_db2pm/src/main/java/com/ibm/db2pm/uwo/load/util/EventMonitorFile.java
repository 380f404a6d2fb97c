/*
 * Reads the numbered event monitor files of one directory as a single stream of event records. The
 * constructor opens the first file. readHeader must then consume the stream header and the first
 * three records (log header, database header, start event). After that, readEvent hands out
 * records one at a time and moves on to the next file when the current one ends. The open reader,
 * file counter and header records are instance state shared by these methods.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.MessageFormat;

public class EventMonitorFile {
    private int     fileNo = 0;
    private String  EvmonDirectory;
    private EventStreamReader fileDat;
    private EventStreamHeader EvStreamHdr;
    private LogHeaderEvent    LogHdrEv;
    private DBHeaderEvent     DBHdrEv;
    private StartEvent        StartEv;

    static int  LC_NO_EVMON_FILE_FOUND  =505;

    public  EventMonitorFile(String EvmonDir) throws IOException
    {
        EvmonDirectory = EvmonDir;
        fileNo         = 0;

        // The first file is number 0. A missing file is rethrown as an IOException whose text
        // names the directory and appends the original message.
        try { openNextFile(); }
        catch (FileNotFoundException e)
	     {
		 Object[] dir = new Object[1];
		 dir[0] = EvmonDirectory;
				     
		 throw new IOException(new MessageFormat(PwhUwoServer_String.getString("NO_EVMON_FILES")).format(dir)+e.getMessage());
	      }
    }   

    public DBHeaderEvent getDBHdrEv()                       {return DBHdrEv;}
    /**
     * Works only after readHeader has set DBHdrEv; before that this call throws a
     * NullPointerException.
     */
    public String        getDbname()                        {return DBHdrEv.getDb_name();}
    public String        getEvmonDirectory()                {return EvmonDirectory;}
    public InputStream   getFileDat()                       {return fileDat;}
    public int           getFileNo()                        {return fileNo;}
    public LogHeaderEvent        getLogHdrEv()              {return LogHdrEv;}
    public StartEvent            getStartEv()               {return StartEv;}

 
   /**
     *  opens the next file in the Event Monitor io-stream (fileDat)
     * 
     **/
   
    private  void openNextFile() throws  IOException  
    {
	     int  b_order = 0;
	     String filename = null;
	     
	     //close the previous file
	     try { 
		     if (fileDat != null) { 
			 b_order = fileDat.getByte_order();
			 
			 fileDat.close();
			 fileDat = null;
			 
			 fileNo++;
		     }
		     
                 }
	     catch (IOException e) { ; }
	     
	     
	     //open next file in monitor sequence
	     DecimalFormat f = new DecimalFormat("########");
	     
	     // Zero-pads the counter to eight digits, so file number 3 is opened as 00000003.evt in
	     // the monitor directory.
	     f.setMinimumIntegerDigits(8);
	     filename = EvmonDirectory;
	     filename += File.separator;
	     filename = filename.concat(new String(f.format(fileNo)));
						
						                  		
	     filename =	filename.concat(".evt");
                    
	     // The byte order taken from the closed reader is passed to the new one, so later files
	     // are decoded like earlier ones; for the very first file it is 0.
	     fileDat  =	new EventStreamReader (new FileInputStream(filename),
						      b_order);
	     return;
    }


   /**
     *  reads next event record in the Event Monitor io-stream
     * 
     **/
   
	public EventRecordHeader readEvent() {
		EventRecordHeader evRecord;
		try {
			// Null stands for both the end of the file sequence and any read error. Only one
			// further file is tried per call, so a next file that ends at once also yields null.
			return fileDat.readNextEvent();

		} catch (EOFException e) {      //End of File ?
			try {
				openNextFile();
				evRecord = fileDat.readNextEvent();
				return evRecord;
			}

			catch (java.io.FileNotFoundException r) //no Event Stream files found
			{ return null; }

                        catch (IOException e_io) //error occurred
			{ return null; }
		}

		catch (IOException e_io) { return null; }
	}


     /**
     *  reads Event Stream Header and 
      *  first three important events
     * 
     **/

    public void readHeader (int LL_ID) throws DBE_Exception
    {
    
        TraceRouter.println(
            65536,
            3,
            "--------------------- ");
            
        TraceRouter.println(
            65536,
            3,
            "Event Stream Header : ");
            
        TraceRouter.println(
            65536,
            3,
            "--------------------- ");
    
        try
        {
            EvStreamHdr = fileDat.readEventStreamHeader();
        
            // The casts rely on the fixed record order; a record of another type raises
            // ClassCastException, which is not wrapped like the IOException below.
            LogHdrEv    = (LogHeaderEvent)fileDat.readNextEvent();
            // LL_ID is static in EventRecordHeader, so setting it here applies to every record
            // read afterwards.
            EventRecordHeader.setLL_ID(LL_ID);
        
            DBHdrEv   = (DBHeaderEvent)fileDat.readNextEvent();
            StartEv   = (StartEvent)fileDat.readNextEvent();
        }
        catch (IOException e_io)
        {
            throw new DBE_Exception(e_io, 
                                    PwhUwoServer_String.getString(
                                    "EVMON_READ_IMPOSSIBLE"));
        }

    }



}
