/*
 * Decodes one self-describing element of a binary datastream and turns its payload into Java
 * values. Constructors that take a stream read whichever header fields they are not given (int
 * size, then short type, then short id, big-endian); all but the header-only variant may then
 * rewrite type and size from the id. setData must run next to consume the payload, whose layout
 * depends on the type, before any getDataAs method is used; timestamp and time types decode nested
 * elements from the same stream through new BufferElement instances. translate builds a text
 * element from an already decoded numeric one, and copyElement or the copy constructor duplicate
 * decoded state but not the stream.
 */
package com.ibm.db2pm.server.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.sql.Timestamp;

public class BufferElement {

	/**
	 * Offset added to the element id of a translated element
	 */
	private final static short TRANLATIONFIELDOFFSET = 5000;

	/**
	 * Raw big-endian payload for string and integer types, or the nested element's bytes for type
	 * 101. The copy constructor and copyElement share this array by reference rather than cloning
	 * it.
	 */
	private byte[] barray = null;  // array of bytes representing the value
	/**
	 * Starts as the header size, but redefineElemType sets it to 12 or 24, setData replaces it
	 * with the byte count actually read, and translate sets it to the text length, so it does not
	 * always match the stream header.
	 */
	private int    elm_size = 0;   // size of the element
	/**
	 * Selects the payload layout in setData and the conversion in getDataAsString: 0 float, 50
	 * string, 51 to 58 integer widths, 100 timestamp, 101 time.
	 */
	private short  elm_type = 0;   // type of an element
	private short  elm_id   = 0;   // id of the element
	/**
	 * Filled only by setData for type 50 or by translate; otherwise it stays empty.
	 */
	private String stVal    = "";  // a string of the element
	/**
	 * Set only by setData for type 100; getDataAsTimestamp and the type-100 branch of
	 * getDataAsString dereference it, so setData must have run first.
	 */
	private Timestamp tstamp   = null;  // a timestamp of the element
	/**
	 * Set only by setData for type 0; NaN after a failed read.
	 */
	private float     fVal;             // a float value of the element
	/**
	 * Stream shared with any nested elements; it stays null for the no-argument and copy
	 * constructors, so setData needs one of the stream constructors.
	 */
	private DataInputStream ds = null;

	//Constructors for BufferElement
	public BufferElement(){
		    // Builds an element with no stream and zero header; its data can be filled afterwards
		    // through copyElement or translate.
		    elm_size = 0;
					elm_type = 0;
			elm_id   = 0;
		}

    /**
     * Takes the whole header from the caller and reads nothing; redefineElemType is not applied,
     * so the given type and size are kept.
     */
    public BufferElement(DataInputStream ds,
									   int elm_size,
									   short elm_type,
									   short elm_id){
		this.ds = ds;
		this.elm_size = elm_size;
		this.elm_type = elm_type;
		this.elm_id = elm_id;
	}

	/**
	 * Copies decoded values but not the stream; barray and tstamp are shared references, so
	 * changing one Timestamp through setNanos would show in both elements.
	 */
	public BufferElement(BufferElement e){
		  elm_size = e.elm_size;
		  elm_type = e.elm_type;
			elm_id = e.elm_id;
			barray = e.barray;
			tstamp = e.tstamp;
			fVal = e.fVal;
			stVal = new String(e.stVal);
	  }

	/**
	 * Reads the full 8-byte header but, unlike the stream-only constructor, skips
	 * redefineElemType, so ids 10 and 200 to 214 keep the type and size found in the stream.
	 */
	public BufferElement(DataInputStream ds, boolean only_header){
		this.ds = ds;
		// Read order must match the stream layout: 4-byte size, then 2-byte type, then 2-byte id.
		// On a read failure the sentinels -999999 and -9999 are stored instead.
		this.elm_size = getInt();
		this.elm_type = getShort();
		this.elm_id = getShort();
	}

	/* Constructor of the class
	 * - Create a bufferElement read from the DataInputStream
	 * - set the size, type and id of the element
	 * - method setData should read the data of this element
	 */
	public BufferElement(DataInputStream ds){
		// Reads the full header; nested elements for types 100 and 101 are created through this
		// constructor inside setData.
		this.ds = ds;
		this.elm_size = getInt();
		this.elm_type = getShort();
		this.elm_id = getShort();
		// check if elm_type should be redefine to have a readable value
		redefineElemType();
	}

	// constructor: the size is given, type and id are read from the stream
	public BufferElement(DataInputStream ds, int elm_size){
		this.ds = ds;
		this.elm_size = elm_size;
		// Only 4 header bytes are read here, so the stream must already be past the size field;
		// redefineElemType may still replace the size given by the caller.
		this.elm_type = getShort();
		this.elm_id = getShort();

		// check if elm_type should be redefine to have a readable value
		redefineElemType();
	}

	/**
	 * Pure lookup on elm_id; the element type is not consulted, so the answer does not depend on
	 * whether setData has run.
	 */
	public boolean isTime(){
		switch(elm_id){
		    case  224:
			case  225:
			case  226:
			case  227:
			case  229:
			case  231:
			case  533:
			case  534:
			case  585:
			case  586:
			case  601:
			case  602:
														return true;

		}
		return false;
	}

	/**
	 * Changes only the id; redefineElemType is not re-run, so type and size stay as they were.
	 */
	public void setElmId(short elm_id){
		this.elm_id = elm_id;
	}

	/**
	 * Must run before setData, because setData chooses its branch from elm_type. Example: an
	 * element with id 205 and stream type 52 becomes type 100 with size 24, so setData reads two
	 * nested elements instead of raw bytes. Id 202 is not in the list and keeps its type.
	 */
	private void redefineElemType(){
		switch (elm_id) {

		 // change the time values to timestamp
		 case 10:

				elm_type = 101;
				elm_size = 12;
			 break;

		 // change all timestamp values
		 case 200:
		 case 201:
		 case 203:
		 case 204:
		 case 205:
		 case 206:
		 case 207:
		 case 208:
		 case 209:
		 case 210:
		 case 211:
		 case 212:
		 case 213:
		 case 214:

			 elm_type = 100;
			 elm_size = 24;
			 break;
		 // Any other id leaves type and size unchanged.
		 default:
		}
	}

	/**
	 * Each id listed here has its own table in translate, so a true result means translate can
	 * yield text other than the fallback for known values.
	 */
	public boolean translateToText(){
			switch (elm_id) {
				case 308:
				case 310:
				case 329:
				case 330:
				case 355:
				case 362:
				case 392:
				case 468:
				case 499:
				case 509:
				case 530:
				case 536:
				case 552:
				case 553:
				case 566:
				case 587:
					return true;
			}
			return false;
    }



	/**
	 * Id 100 counts only when os390 is true; otherwise the break reaches return false.
	 */
	public boolean translateSysParm(boolean os390){
			switch (elm_id) {
				case 64:
				case 78:
				case 605:										 return true;
				case 100:
				        if(os390) return true;
				     break;
    }
				return false;
    }

	/**
	 * Rebuilds this element as a type-50 text element from e, which must already hold integer
	 * payload bytes from setData, since the value is decoded from e.barray with e.elm_size. Values
	 * missing from a table keep "Not def.", except id 78, which falls back to "Not Specified".
	 */
	public void translate(BufferElement e){
		elm_size = e.elm_size;
		elm_type = 50;
		// The cast to short keeps the id in header width. Example: source id 78 becomes 5078.
		elm_id = (short)(e.elm_id + TRANLATIONFIELDOFFSET);
		stVal = new String("Not def.");
		float f = 0;

		// A 4-byte payload is read as signed, so FF FF F1 F0 gives -3600; shorter payloads are
		// unsigned.
		int value = (int) bytearraytolong(e.barray, e.elm_size);

		switch (e.elm_id){
		case 64: // diagnostic level
				switch (value)
				{
				  case 0: stVal=new String("No diagnostic data captured"); break;
				  case 1: stVal=new String("Severe errors only"); break;
				  case 2: stVal=new String("All errors"); break;
				  case 3: stVal=new String("All errors and warnings"); break;
				  case 4: stVal=new String("All errors, warnings, and information"); break;
				}
				break;
         case 605: // diagnostic level
				switch (value)
				{
				  case 0: stVal=new String("No diagnostic data captured"); break;
				  case 1: stVal=new String("Severe errors only"); break;
				  case 2: stVal=new String("All errors"); break;
				  case 3: stVal=new String("All errors and warnings"); break;
				  case 4: stVal=new String("All errors, warnings, and information"); break;
				}
				break;
		case 78: // authentication type
	        switch (value)
				{
				  case 0: stVal=new String("Server"); break;
				  case 1: stVal=new String("Client"); break;
				  case 2: stVal=new String("DCS"); break;
				  case 3: stVal=new String("DCE"); break;
				  case 4: stVal=new String("Server encrypt"); break;
				  case 5: stVal=new String("DCS encrypt"); break;
				  case 6: stVal=new String("DCE server encrypt"); break;
				  case 7: stVal=new String("Kerberos"); break;
				  case 8: stVal=new String("Kerberos encrypt"); break;
				  default : stVal=new String("Not Specified");
				}
				break;

	    case 308: // time zone difference in seconds
				  // Whole hours print as integers and other offsets as a float. Example: -3600
				  // gives i = -1 and "GMT-1" (the minus comes from the number), 0 gives "GMT+0",
				  // and 19800 gives 5.5 and "GMT+5.5".
				  if( value % 3600 == 0) {
					  int i = value / 3600;
					  if (i >= 0.0)
					  stVal = new String("GMT+"+i);
					  else
					  stVal = new String("GMT"+i);
				  } else {
					  f = value / 3600.0f;
					  if (f >= 0)
					  stVal = new String("GMT+"+f);
					  else
					  stVal = new String("GMT"+f);
				  }
				  break;
	    case 310: // application status
				 switch (value)
				 {
				  case 1 : stVal=new String("connect pending"); break;
				  case 2 : stVal=new String("connect completed"); break;
				  case 3 : stVal=new String("UOW executing"); break;
				  case 4 : stVal=new String("UOW waiting"); break;
				  case 5 : stVal=new String("lock wait"); break;
				  case 6 : stVal=new String("commit active"); break;
				  case 7 : stVal=new String("rollback active"); break;
				  case 8 : stVal=new String("recompiling a plan"); break;
				  case 9 : stVal=new String("compiling a SQL statement"); break;
				  case 10: stVal=new String("request interrupted"); break;
				  case 11: stVal=new String("disconnect pending"); break;
				  case 12: stVal=new String("Prepared transaction"); break;
				  case 13: stVal=new String("heuristically committed"); break;
				  case 14: stVal=new String("heuristically rolled back"); break;
				  case 15: stVal=new String("Transaction ended"); break;
				  case 16: stVal=new String("Creating Database"); break;
				  case 17: stVal=new String("Restarting a Database"); break;
				  case 18: stVal=new String("Restoring a Database"); break;
				  case 19: stVal=new String("Performing a Backup"); break;
				  case 20: stVal=new String("Performing a fast load"); break;
				  case 21: stVal=new String("Performing a fast unload"); break;
				  case 22: stVal=new String("Wait to disable tablespace"); break;
				  case 23: stVal=new String("Quiescing a tablespace"); break;
				  case 24: stVal=new String("Waiting for remote node"); break;
				  case 25: stVal=new String("Pending results from remote request"); break;
				 }
				 break;
         // Ids 329 and 499 share the same platform table.
         case 329: // platform
         case 499:
				 switch (value)
				 {
				  case 0: stVal=new String("Unknown platform"); break;
				  case 1: stVal=new String("OS/2"); break;
				  case 2: stVal=new String("DOS"); break;
				  case 3: stVal=new String("Windows"); break;
				  case 4: stVal=new String("AIX"); break;
				  case 5: stVal=new String("NT"); break;
				  case 6: stVal=new String("HP"); break;
				  case 7: stVal=new String("Sun"); break;
				  case 8: stVal=new String("MVS (client via DRDA)"); break;
				  case 9: stVal=new String("AS400 (client via DRDA)"); break;
				  case 10: stVal=new String("VM (client via DRDA)"); break;
				  case 11: stVal=new String("VSE (client via DRDA)"); break;
				  case 12: stVal=new String("Unknown DRDA Client");break;
				  case 13: stVal=new String("Siemens Nixdorf");break;
				  case 14: stVal=new String("Macintosh Client");break;
				  case 15: stVal=new String("Windows 95");break;
				  case 16: stVal=new String("SCO");break;
				  case 17: stVal=new String("Silicon Graphic");break;
				  case 18: stVal=new String("Linux");break;
				  case 19: stVal=new String("DYNIX/ptx");break;
				  case 20: stVal=new String("AIX 64 bit");break;
				  case 21: stVal=new String("Sun 64 bit");break;
				  case 22: stVal=new String("HP 64 bit");break;
				  case 23: stVal=new String("NT 64 bit");break;
				  case 24: stVal=new String("Linux for S/390");break;
				 }
				 break;

		case 330: // communication protocol
				 switch (value)
				 {
				  case 0: stVal=new String("APPC"); break;
				  case 1: stVal=new String("NETBIOS"); break;
				  case 2: stVal=new String("APPN"); break;
				  case 3: stVal=new String("TCPIP"); break;
				  case 4: stVal=new String("APPC using CPIC"); break;
				  case 5: stVal=new String("IPX/SPX"); break;
				  case 6: stVal=new String("Local IPC"); break;
				  case 7: stVal=new String("Named Pipe"); break;
				  case 8: stVal=new String("TCPIP using SOCKS"); break;
				 }
				 break;
		 case 355: // SQL request type
			     switch (value) {
					 case 1:  stVal=new String("SQL Prepare"); break;
					 case 2:  stVal=new String("SQL Execute"); break;
					 case 3:  stVal=new String("SQL Execute Immediate"); break;
					 case 4:  stVal=new String("SQL Open"); break;
					 case 5:  stVal=new String("SQL Fetch"); break;
					 case 6:  stVal=new String("SQL Close"); break;
					 case 7:  stVal=new String("SQL Describe"); break;
					 case 8:  stVal=new String("SQL Static Commit"); break;
					 case 9:  stVal=new String("SQL Static Rollback"); break;
					 case 10: stVal=new String("SQL Free Locator"); break;
					 case 11: stVal=new String("Prepare to commit (2-phase commit)"); break;
					 case 12: stVal=new String("Call a stored procedure"); break;
					 case 15: stVal=new String("SELECT statement"); break;
					 case 16: stVal=new String("Prep. and open (DB2 Connect only)"); break;
					 case 17: stVal=new String("Prep. and execute (DB2 Connect)"); break;
					 case 18: stVal=new String("Compile (DB2 Connect only)"); break;
					 case 20: stVal=new String("Runstats"); break;
					 case 21: stVal=new String("Reorg"); break;
					 case 22: stVal=new String("Rebind package"); break;
					 case 23: stVal=new String("Redistribute"); break;
					 case 24: stVal=new String("Get Table Authorization"); break;
					 case 25: stVal=new String("Get Administrative Authorization"); break;
				  }
				  break;
		 case 362: // UOW completion status
				     switch (value){
    			      case 1: stVal=new String("UOW issued a commit"); break;
					  case 2: stVal=new String("UOW issued a rollback"); break;
					  case 3: stVal=new String("UOW was rolled back due to a deadlock"); break;
					  case 4: stVal=new String("UOW was rolled back due to an abend"); break;
					  case 5: stVal=new String("application normal termination"); break;
					  case 6: stVal=new String("UOW was rolled back from lock timeout"); break;
					  case 7: stVal=new String("Returned for flushed events"); break;
					 }
					 break;
		 case 392: //DB2
                      switch (value){
    			      case 0: stVal=new String("DB2 is active"); break;
					  case 1: stVal=new String("Quiesce is pending for DB2"); break;
					  case 2: stVal=new String("DB2 has been quiesced"); break;
                      }
                      break;
		 case 468: //db
				      switch (value){
   				      case 0: stVal=new String("Database is active"); break;
					  case 1: stVal=new String("Quiesce is pending for DB"); break;
					  case 2: stVal=new String("Database has been quiesced"); break;
					  case 3: stVal=new String("DB in Database rollforward"); break;
					  }
					  break;
		 case 509: // statement type
				      switch (value){
   				      case 1: stVal=new String("Static statement");  break;
					  case 2: stVal=new String("Dynamic statement"); break;
					  case 3: stVal=new String("Operation other than an SQL stmt"); break;
					  case 4: stVal=new String("Unknown statement type"); break;
					  }
					  break;

        case 536: // subsection status
						switch (value){
						  case 1: stVal=new String("Subsection executing"); break;
						  case 2: stVal=new String("Waiting to receive data on a tablequeue"); break;
						  case 3: stVal=new String("Waiting to send data on a tablequeue"); break;
						  case 4: stVal=new String("Subsection execution is completed"); break;
						}
						break;
       case 553: // lock object type
					switch (value){
					  case 1: stVal=new String("table lock type"); break;
					  case 2: stVal=new String("table row lock type"); break;
					  case 3: stVal=new String("Internal lock type"); break;
					  case 4: stVal=new String("Tablespace lock type"); break;
					  case 5: stVal=new String("end of table lock"); break;
					  case 6: stVal=new String("key value lock"); break;
					  case 7: stVal=new String("Internal lock on the sysboot table"); break;
					  case 8: stVal=new String("Internal lock   (for internal use)"); break;
					  case 9: stVal=new String("Internal lock   (for internal use)"); break;
					  case 10: stVal=new String("Internal lock   (for internal use)"); break;
					  case 11: stVal=new String("Internal lock   (for internal use)"); break;
					  case 12: stVal=new String("Internal lock   (for internal use)"); break;
					  case 13: stVal=new String("Internal lock   (for internal use)"); break;
					  case 14: stVal=new String("Internal lock   (for internal use)"); break;
					  case 15: stVal=new String("Internal lock   (for internal use)"); break;
					}
					break;
       // Ids 552 and 587 share the same lock-mode table.
       case 552:                         // lock mode
       case 587:
					switch (value){
					case 0: stVal=new String("No Lock"); break;
					case 1: stVal=new String("Intention Share Lock (IS)"); break;
					case 2: stVal=new String("Intention Exclusive Lock (IX)"); break;
					case 3: stVal=new String("Share Lock (S)"); break;
					case 4: stVal=new String("Share with Intention Exclusive Lock (SIX)"); break;
					case 5: stVal=new String("Exclusive Lock (X)"); break;
					case 6: stVal=new String("Intent None (IN)"); break;
					case 7: stVal=new String("Super Exclusive Lock (Z)"); break;
					case 8: stVal=new String("Update Lock (U)"); break;
					case 9: stVal=new String("Next-key Share Lock (NS)"); break;
					case 10: stVal=new String("Next-key Exclusive Lock (NX)"); break;
					case 11: stVal=new String("Weak Exclusive Lock (W)"); break;
					case 12: stVal=new String("Next-key Weak Exclusive Lock (NW)"); break;
					}
					break;
      case 566:                      // lock status
						switch (value){
						case 1: stVal=new String("Granted State"); break;
						case 2: stVal=new String("Converting state"); break;
						}
						break;
      case 530:
           switch (value){
	         case 1: stVal=new String("Remains unchanged over time"); break;
	         case 2: stVal=new String("Recalculated by OS based on usage"); break;
					 }
           break;

		 // Reached for id 100 whenever translate is called; the os390 condition exists only in
		 // translateSysParm.
		 case 100:  // server type
			   switch (value)
				   {
				    case 1: stVal=new String("DB server with local/remote clients"); break;
					case 2: stVal=new String("Client"); break;
					case 3: stVal=new String("DB server with local clients"); break;
					case 4: stVal=new String("DB part. srv with loc/rem clients"); break;
					case 5: stVal=new String("Sat. DB server with local clients"); break;
					default : break;
				 }
				 break;
		 default:
			     break;

        }
		// The size is taken before truncation. Example: "Share with Intention Exclusive Lock
		// (SIX)" has 41 characters, so elm_size becomes 41 while stVal is cut to its first 34,
		// "Share with Intention Exclusive Loc". Text of 34 characters or fewer is kept whole.
		elm_size = stVal.length();
        if(elm_size >= 35)
			 stVal=new String(stVal.substring(0,34));
	}


	/**
	 * Copy the content of the given BufferElement to this instance of this class.
	 * @param e a valid bufferelement object
	 */
	public void copyElement(BufferElement e){
		// Same field copy as the copy constructor; this element keeps its own stream, and barray
		// and tstamp become shared references.
		elm_size = e.elm_size;
		elm_type = e.elm_type;
		elm_id = e.elm_id;
		barray = e.barray;
		tstamp = e.tstamp;
		fVal   = e.fVal;
		stVal =  new String(e.stVal);

	}

	/**
	 * Types not handled here read nothing, so their payload bytes stay in the stream and the next
	 * header read would start inside them.
	 */
	public void setData(){
		switch (elm_type) {
			 // string value
			 case 50:
			         // At end of stream the array can be shorter than the header size, and
			         // elm_size is reset to the real length so later conversions use only the
			         // bytes present.
			         barray = readElementBytes();
			         elm_size = barray.length;

					 if(elm_type == 50)
					 {
					    // Decodes with the platform default charset.
					    stVal = new String(barray);
					    // For id 312 each single quote is replaced by a space, so 'abc' becomes "
					    // abc ".
					    if(elm_id==312)
					     stVal = new String(stVal.replace('\'', ' '));

					 }
					 break;

			// float value
			case 0:
			   // Reads 4 bytes whatever elm_size says. On an IOException the message is printed
			   // and fVal becomes NaN.
			   try{
				   fVal = ds.readFloat();
			   }catch(IOException e){
			       fVal = Float.NaN;
			       System.out.println("error reading datastream:"+e);
			   }
			   break;

			// integer value
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			     // Kept as raw bytes; the getDataAs methods decode them with the width stored in
			     // elm_size.
			     barray = readElementBytes();
			     elm_size = barray.length;
				 break;

			// timestamp: seconds element followed by microseconds element
			case 100:
				// The payload is two complete nested elements, each with its own 8-byte header,
				// and each also passes through redefineElemType.
				BufferElement e1 = new BufferElement(ds);
				e1.setData();
				BufferElement e2 = new BufferElement(ds);
				e2.setData();

			    // Seconds are scaled to milliseconds since the epoch. Example: 1 second gives
			    // Timestamp(1000).
			    long seconds = 1000 * bytearraytolong(e1.barray, e1.elm_size);
				tstamp = new Timestamp(seconds);
				// The cast applies before the int multiplication, turning microseconds into
				// nanoseconds: 250000 gives 250000000. setNanos replaces the fraction of the
				// second and rejects values above 999999999, so the microsecond part must stay
				// below one million.
				int msec = (int)bytearraytolong(e2.barray, e2.elm_size)*1000;
				tstamp.setNanos(msec);
			    break;
			// time value held in a single nested element
			case 101:
				// One nested element holds the value; barray ends as that element's bytes, so its
				// length follows the nested size rather than the 12 set by redefineElemType.
				e1 = new BufferElement(ds);
				e1.setData();
			    barray = new byte[elm_size];
				barray = e1.barray;
                break;
		}// end switch
	}



	/**
	 * Reads up to elm_size bytes of element data from the stream,
	 * growing the buffer only as data actually arrives.
	 */
	private byte[] readElementBytes(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A zero or negative size, including the -999999 sentinel from getInt, yields an empty
		// array.
		if (elm_size > 0) {
			// Reads in chunks of at most 8192 bytes. Example: size 20000 takes chunks of 8192,
			// 8192 and 3616, or more if read returns short counts.
			byte[] chunk = new byte[Math.min(elm_size, 8192)];
			int remaining = elm_size;
			try{
				while (remaining > 0) {
					int n = ds.read(chunk, 0, Math.min(remaining, chunk.length));
					// End of stream stops the loop early, and the bytes read so far are returned.
					if (n < 0)
						break;
					out.write(chunk, 0, n);
					remaining -= n;
				}
			}catch(IOException e){
				// After an IOException the bytes collected before the failure are still returned.
				System.out.println("error reading datastream:"+e);
			}
		}
		return out.toByteArray();
	}

	/* return the id of the element */
	public short getElmId(){
		return elm_id;
	}

	/* return the type of the element */
	public short getElmType(){
		return elm_type;
	}

	/* return the size of the element */
	public int getElmSize(){
		return elm_size;
	}

	/**
	 * Returns the next four bytes from this input stream
	 */
	private int getInt(){

		// readInt throws EOFException, an IOException, at end of stream, so a truncated header
		// yields the size -999999.
		int length = 0;

		try{
			length = ds.readInt();
		}catch(IOException e){
				return -999999;
		}

		return length;
	}

	/**
	 *
	 * Returns the next two bytes from this input stream
	 */
	private short getShort(){

		// A failed read yields -9999, which matches no id or type handled by the switches.
		short shortLength = 0;

		try{
			shortLength = ds.readShort();
		}catch(IOException e){
				return -9999;
		}

		return shortLength;
	}


		/**
		 * Maps a signed byte to 0..255. Example: (byte)0xF0 is -16 and becomes 240.
		 */
		private int bytetoint(byte b){
			 int number = 0;
			 number = b;
			 if(number<0)
			 	number = 256 + number;

			 return number;
		}


		/**
		 * Convert array of bytes to long
		 * @param mybyteArray an array of bytes (big endian)
		 * @param len the number of bytes in mybyteArray
		 */
		private long bytearraytolong(byte mybyteArray[], int len){
			 // Builds the value as the sum of each unsigned byte times 2 to the power of 8 times
			 // its distance from the last byte, with the power built by repeated doubling.
			 // Example: 01 02 gives 1*256 + 2 = 258. A len of 0 returns 0; len must not exceed the
			 // array length. With 8 bytes the long overflow wraps, giving the signed 64-bit value.
			 long myint=0;
			 int  bytemulti = 0;
			 long mulvalue = 0;
			 int  iexp;

			 for(int index=0;index<len;index++){
			     bytemulti = len - 1 - index;
				 iexp    = bytemulti * 8;

				 mulvalue = 0;
				 if(iexp != 0){
					mulvalue = 2;
					int  ind = 1;
					while (ind<iexp){
					  mulvalue = mulvalue * 2;
					  ind++;
					}
				  }else
					  mulvalue = 1;
				 // The products use long arithmetic. With 2 bytes the result is unsigned (FF F0
				 // gives 65520). With 4 bytes it is the signed 32-bit value (FF FF FF FF gives
				 // -1).
				 myint = myint + (bytetoint(mybyteArray[index]) * mulvalue );
			  }
			 if (len == 4)
				 myint = (int) myint;
			 return new Long(myint).longValue();
		}

	/**
	 * Uses the stored width. Example: the 2-byte payload FF F0 gives 65520, while
	 * getDataAsSmallint gives -16 for the same bytes.
	 */
	public int getDataAsInteger(){
		return((int)bytearraytolong(barray, elm_size));
	}

	/**
	 * Returns the decoded value without narrowing; 1-, 2- and 3-byte payloads are unsigned.
	 */
	public long getDataAsBigint(){
		return(bytearraytolong(barray, elm_size));
	}

	public short getDataAsSmallint(){
		return( (short) (int) bytearraytolong(barray, elm_size));
	}


	/**
	 * Passes through a double, so values beyond 2^53 are rounded first; new BigDecimal(double)
	 * then keeps the exact binary value of that double.
	 */
	public java.math.BigDecimal getDataAsDecimal(){
		double ddata;
		ddata = (double) bytearraytolong(barray, elm_size);
		java.math.BigDecimal bddata = new java.math.BigDecimal(ddata);
		return(bddata);

	}

	/**
	 * Returns null for an instant at or before the epoch, such as a seconds element of 0; a trace
	 * line is written only when SPTraceRouter reports trace as active.
	 */
	public java.sql.Timestamp getDataAsTimestamp(){
		if (tstamp.after(new java.sql.Timestamp(0))) {
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
				SPTraceRouter.println("BufferElement.getDataAsTimestamp", SPTraceRouter.TRACE,
								"timestamp is '" + tstamp.toString() + "'");
			return(tstamp);
		} else {
			return(null);
		}
	}

	/**
	 * Empty or blank text gives null, a timestamp at or before the epoch gives the string "NULL",
	 * and unhandled types give "". Callers have to handle all three.
	 */
	public java.lang.String getDataAsString(){
		java.lang.String my_string = new java.lang.String("");

		switch (elm_type){
			// string
			case  50  :
			 if (elm_size > 0 && stVal.trim().length() > 0) {
				 my_string = new java.lang.String(stVal.trim());
			 } else {
					my_string = null;
			 }
			 break;

			// short integers
			case  51:
			case  52:
			case  53:
			 // Types 51 to 53 narrow to short. Example: 80 00 decodes to 32768 and prints as
			 // -32768.
			 java.lang.Short short_value = new java.lang.Short((short) (int) bytearraytolong(barray, elm_size));
			 my_string = new java.lang.String(short_value.toString());
			 break;

			// integers
			case 54:
			case 55:
			 java.lang.Integer integer_value = new java.lang.Integer((int) bytearraytolong(barray, elm_size));
			 my_string = new java.lang.String(integer_value.toString());
			 break;

			case  0:
				// A failed float read prints as "NaN".
				java.lang.Float float_value = new java.lang.Float(fVal);
				my_string = new java.lang.String(float_value.toString());
				break;
			// long
			case 56:
			case 57:
			case 58:
			 java.lang.Long long_value = new java.lang.Long(bytearraytolong(barray, elm_size));
			 my_string = new java.lang.String(long_value.toString());
			 break;

			//timestamp
			case 100:
				if (tstamp.after(new java.sql.Timestamp(0)))
					my_string = new java.lang.String(tstamp.toString());
				else
					my_string = new java.lang.String("NULL");
				break;

			// time value from a single nested element
			case 101:
				// Reads exactly 4 bytes whatever elm_size says, so the nested payload must hold at
				// least 4 bytes, and any bytes after the first 4 are ignored.
				java.lang.Integer int2 = new java.lang.Integer((int) bytearraytolong(barray, 4));
				my_string = new java.lang.String(int2.toString());
				break;

			default:
			 my_string=new java.lang.String("");
		}
	 return my_string;
	}

}// end class BufferElement
