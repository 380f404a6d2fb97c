/*
 * Parses a snapshot data stream into logical data groups held in an SSLogicalDataGroupCollection.
 * The constructor takes the stream and its size from SnapshotData and initializes the collection.
 * request() should come before process(): it sets whether the stream is read as system parameters
 * and forwards the category to the collection, and process() then branches on that choice. In
 * normal mode headline elements are walked recursively by processHeadline; in system-parameter
 * mode a flat instance-then-databases layout is read by processSystemParameter, processSysParamsDB
 * and addSysParmsElements. Results are read back with getLogicalDataGroup.
 */
package com.ibm.db2pm.server.util;

import java.io.DataInputStream;
import java.io.IOException;

//***********************************************************************
// DB2PMSnapshotScan
//***********************************************************************
class DB2PMSnapshotScan {

  /**
   * Size taken from SnapshotData; when it is zero, process reads the root element with the
   * stream-only BufferElement constructor, otherwise with the size-taking one.
   */
  private int iDatasize = 0;
  /**
   * Shared by every parsing method, which read from it in sequence, so each read must match the
   * stream layout exactly or all later elements are misread.
   */
  private DataInputStream ds = null;
  private SSLogicalDataGroupCollection SSGroupCollection;
  /**
   * Set by request; it selects the branch in process and, in processHeadline, turns off the extra
   * timer elements read after time headlines.
   */
  private boolean bParseSystemParameter = false;

// ---------------------------------------------
  public SSLogicalDataGroup getLogicalDataGroup(int iKey) {
     return (SSGroupCollection.getGroup(iKey));
  } // getLogicalDataGroup

 // ---------------------------------------------
  private boolean ownGroup(int elmId) {
    SSLogicalDataGroup  DataGroup = SSGroupCollection.getGroup(elmId);

    if(DataGroup != null) {
       if (DataGroup.isPartOfBlock() != 0) {
          SPTraceRouter.println("DB2PMSnapshotScan.ownGroup",SPTraceRouter.COMPLETE, "return false...");
          return(false);
       }
    }
   return(true);
  } // ownGroup

  // ---------------------------------------------
  private final BufferElement processHeadline(BufferElement parentKey,
                              BufferElement CurrentElement )
  {
      // Reads the body of one headline into its group and returns a copy of the child whose id
      // equals the group's parent key element id, or null when there is none or the group is
      // skipped. elmSize counts the remaining body bytes: each child costs an 8-byte header plus
      // its data, so a 40-byte body with two 12-byte data children loops twice (40-20-20 = 0).
      BufferElement searching = null;
      // Tracks the latest element matching the group's sub-key id; nested headlines receive it as
      // their parentKey.
      BufferElement skeyelement = new BufferElement();
      BufferElement newElement;
      BufferElement childKey;

      SSLogicalDataGroup newDataGroup;
      int elmSize          = CurrentElement.getElmSize();
      int subkeyelmId     = 0;
      int parentkeyelmId  = 0;

    if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
         SPTraceRouter.println("DB2PMSnapshotScan.processHeadline",SPTraceRouter.COMPLETE,
         "ElementId='"+CurrentElement.getElmId()+
         "' Element Size="+elmSize +
         " Parent Key Element='"+parentKey.getElmId() +
         " Value of Parent ="+parentKey.getDataAsString());


      // look up the group for this headline
      newDataGroup = SSGroupCollection.getGroup(CurrentElement.getElmId());
      // A group that is unknown or not requested is skipped by jumping over its whole body, which
      // keeps the stream aligned for the caller; an IOException here is only printed, and null is
      // returned.
      if(newDataGroup == null || ! newDataGroup.isRequested()) {
        SPTraceRouter.println("DB2PMSnapshotScan.processHeadline",SPTraceRouter.TRACE, "skipped...");
        try {
          ds.skipBytes(CurrentElement.getElmSize());
        } catch (IOException io) {
          System.out.println(io);
        }
        ;
        return(searching);
      }

      short keyElementId = CurrentElement.getElmId();

      newDataGroup.getOneGroup();
      // A parent key with a nonzero id is added first, under this headline's id, before any child
      // elements.
      if (parentKey.getElmId() != 0)
         newDataGroup.addElementInGroup (parentKey, keyElementId);

      subkeyelmId = newDataGroup.getSubKeyElementId();
      parentkeyelmId = newDataGroup.getParentKeyElementId();

      // When the incoming key is itself this group's sub-key, it seeds skeyelement so nested
      // headlines inherit it.
      if (parentKey.getElmId() == subkeyelmId)
         skeyelement = new BufferElement(parentKey);

      while (elmSize > 0)
      {
         newElement = new BufferElement(ds);

         if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
           SPTraceRouter.println("DB2PMSnapshotScan.processHeadline",SPTraceRouter.COMPLETE,
           "next element found is '"+newElement.getElmId()+"' type is '"+newElement.getElmType()+"'");

         if (newElement.getElmType() == 1) { // headline found
              if (ownGroup (newElement.getElmId()) == true ) {
                 // Outside system-parameter mode a time headline is followed by two more elements,
                 // stored with ids offset by 1000 and 2000; headline 205, for example, yields
                 // elements 1205 and 2205.
                 if (bParseSystemParameter == false && newElement.isTime()) {
                    BufferElement newTimerElement = new BufferElement(ds);
                    newTimerElement.setElmId((short)(newElement.getElmId() + 1000));
                    newTimerElement.setData();
                    newDataGroup.addElementInGroup (newTimerElement, keyElementId);
                    newTimerElement = new BufferElement(ds);
                    newTimerElement.setElmId((short)(newElement.getElmId() + 2000));
                    newTimerElement.setData();
                    newDataGroup.addElementInGroup (newTimerElement, keyElementId);
                 } else {
                    // Gets a copy of the current sub-key, if one has been seen, and becomes the
                    // nested call's parentKey.
                    BufferElement tmpByundKey = new BufferElement();

                    if (skeyelement.getElmId() != 0) {
                      tmpByundKey.copyElement(skeyelement);
                    }

                    // The nested call's returned key is added to this group and can become this
                    // level's result or its sub-key.
                    if ((childKey =  processHeadline (tmpByundKey, newElement)) != null)  {
                      newDataGroup.addElementInGroup (childKey, keyElementId);
                      if (childKey.getElmId() == parentkeyelmId)
                         searching = new BufferElement(childKey);

                      if (childKey.getElmId() == subkeyelmId )
                         skeyelement = new BufferElement(childKey);
                    }
                 }
                 // 8 bytes of element header
                 elmSize = elmSize - 8 - newElement.getElmSize();
              } else {
                 // A headline that belongs to a block is not descended into: its id becomes the
                 // key for the elements that follow, and only its 8-byte header is subtracted,
                 // because its body is read as ordinary children of this loop.
                 keyElementId = newElement.getElmId();
                 elmSize = elmSize - 8;
              }
         }
         else {
             // For a data element, setData reads its value; when translateToText is true, a
             // translated copy is also added to the group.
             newElement.setData();

             if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
               SPTraceRouter.println("DB2PMSnapshotScan.processHeadline",SPTraceRouter.COMPLETE,
               "--> "+newElement.getDataAsString());

             newDataGroup.addElementInGroup (newElement, keyElementId);

             if (newElement.translateToText()) {
                 BufferElement b2 = new BufferElement();
                 b2.translate (newElement);
                 newDataGroup.addElementInGroup(b2, keyElementId);
             }
             if (newElement.getElmId() == subkeyelmId )
                skeyelement = new BufferElement(newElement);

             if (newElement.getElmId() == parentkeyelmId)
                searching = new BufferElement(newElement);

             elmSize = elmSize - 8 - newElement.getElmSize();
         }
      }
    return (searching);
  }

  // ---------------------------------------------
  public DB2PMSnapshotScan (SnapshotData sData)
  {
    ds  = sData.getDataInputStream();
    iDatasize = sData.getDataSize();

    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
      SPTraceRouter.println("DB2PMSnapshotScan",SPTraceRouter.TRACE,"size="+iDatasize+"ds="+ds);

    // Created and initialized here so that request and process can use it right after
    // construction.
    SSGroupCollection = new SSLogicalDataGroupCollection();
    SSGroupCollection.init();
  } // constructor



  // ---------------------------------------------
  public final void process()
  {
     BufferElement newElement;

     if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
       SPTraceRouter.println("DB2PMSnapshotScan.process()",SPTraceRouter.TRACE,"SystemParameter='"+bParseSystemParameter+"'" );
     if (bParseSystemParameter == false) { // no DB2 system Parameter
          // The first element is read as the root, and it is parsed only if it is a headline (type
          // 1), with an empty root key; otherwise nothing more is read.
          if (iDatasize == 0)
             newElement = new BufferElement(ds);
          else
             newElement = new BufferElement(ds, iDatasize);

          BufferElement rootKey = new BufferElement();
          if (newElement.getElmType() == 1)
             processHeadline (rootKey,
                              newElement);
      }
      else {
         processSystemParameter();
         }
      return;
   }

  // ---------------------------------------------
  private final void processSystemParameter()
  {
     BufferElement newElement;
     int iSize, iCount;
     SSLogicalDataGroup newDataGroup;


    try {
       // Expected layout: an int instance-name length, the name (stored as element 3306, type 50,
       // in group 100), a short count of instance parameters, then an int name length shared by
       // all databases and a short database count. Any exception is logged and ends parsing.
       newDataGroup = SSGroupCollection.getGroup(100);
       if(ds != null) {
          // Instance Information -->
          //  instance name (connected instance)
          //    there is the instance name there  + System Element
          //

          iSize = ds.readInt();
          if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
              SPTraceRouter.println("DB2PMSnapshotScan.processSystemParameter",SPTraceRouter.TRACE,
                    "size of instance name="+iSize );
          newElement = new BufferElement(ds, iSize, (short) 50,
                                         (short) 3306);
          newElement.setData();
          newDataGroup.getOneGroup();
          newDataGroup.addElementInGroup (newElement, 100);

          if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
             SPTraceRouter.println("DB2PMSnapshotScan.processSystemParameter",SPTraceRouter.TRACE,
                    "instance name="+newElement.getDataAsString() );

          iCount  = ds.readShort();
          // Passes true as b_FlagNoConversion for instance parameters; the database parameters are
          // read with false.
          addSysParmsElements(iCount, newDataGroup, 100, true);

          // Database Information -->
          iSize = ds.readInt();
          int iDBCount;

          if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
              SPTraceRouter.println("DB2PMSnapshotScan.processSystemParameter",SPTraceRouter.TRACE,
                    "size of DB name="+iSize );
          iDBCount  = ds.readShort();
          processSysParamsDB (iSize, iDBCount);
      }
      else {
           SPTraceRouter.println("DB2PMSnapshotScan.processSystemParameter",SPTraceRouter.ERROR,
             "datastream == null");
      }
    } catch ( IOException ex ) {
     SPTraceRouter.println("DB2PMSnapshotScan.processSystemParameter",SPTraceRouter.ERROR,
       "IOException='"+ex);
    }
    catch ( Exception ex2 ) {
     SPTraceRouter.println("DB2PMSnapshotScan.processSystemParameter",SPTraceRouter.ERROR,
       "Exception='"+ex2);
    }
   return;
  }


  // ---------------------------------------------
  private final void processSysParamsDB( int iSize, int iDBCount)
  {
     BufferElement newElement = null;
     SSLogicalDataGroup newDataGroup = null;
     int iCount = 0;

    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
       SPTraceRouter.println("DB2PMSnapshotScan.processSysParamsDB",SPTraceRouter.TRACE,
               "Nb of Databases="+iDBCount);

            // For each database it reads a name of iSize bytes as element 3319, a short parameter
            // count, then that many parameters, all into group 101. An IOException on the count
            // stops the loop, and exceptions from element reads propagate to
            // processSystemParameter.
            newDataGroup = SSGroupCollection.getGroup(101);

            for (int iIndex = 0; iIndex < iDBCount; iIndex++) {
               newElement = new BufferElement(ds, iSize, (short) 50,
                                         (short) 3319);
               newElement.setData();
               if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
                 SPTraceRouter.println("DB2PMSnapshotScan.processSysParamsDB",SPTraceRouter.COMPLETE,
                   "" + iIndex  + " Database is " + newElement.getDataAsString());

               newDataGroup.getOneGroup();

               newDataGroup.addElementInGroup (newElement, 101);
               try {
                 iCount  = ds.readShort();
                 addSysParmsElements(iCount, newDataGroup, 101, false);
               } catch ( IOException ex ) {
                 SPTraceRouter.println("DB2PMSnapshotScan.processSysParamsDB",SPTraceRouter.ERROR,
                     "IOException='"+ex);
                 break;
               }
            }
   return;
  }


  // ---------------------------------------------
  private final void addSysParmsElements (int iCount, SSLogicalDataGroup newDataGroup, int iElmId, boolean b_FlagNoConversion)
  {
     BufferElement newElement = null;

    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
       SPTraceRouter.println("DB2PMSnapshotScan.addSysParmsElements",SPTraceRouter.TRACE,
                     "Nb of elements="+iCount);

     // Each parameter is read with BufferElement(ds, true) and added under iElmId; when
     // translateSysParm returns true, a translated copy is added right after it.
     for (int sysid = 0; sysid < iCount; sysid++) {
              newElement = new BufferElement(ds, true);
              newElement.setData();
              newDataGroup.addElementInGroup(newElement, iElmId);
              if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
                 SPTraceRouter.println("DB2PMSnapshotScan.addSysParmsElements",SPTraceRouter.COMPLETE,
                    "" + sysid + " element is '"+newElement.getElmId()+
                    "' type is '"+newElement.getElmType()+
                    "' size="+newElement.getElmSize());

              boolean bAddNewElement = newElement.translateSysParm(b_FlagNoConversion);
              if(bAddNewElement) {
                 BufferElement b2 = new BufferElement();
                 b2.translate (newElement);
                 newDataGroup.addElementInGroup(b2, iElmId);
	      }
          } // for
   return;
  }



  //**********************************************************************************
  public final void request(String sData)
  {
    if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
         SPTraceRouter.println("DB2PMSnapshotScan.request()",SPTraceRouter.COMPLETE,
         "Category='"+sData+"'");

     // Any category containing "SYSTEMP" switches to system-parameter parsing. A null sData throws
     // here before the collection is reached.
     if (sData.indexOf("SYSTEMP") != -1) {
        bParseSystemParameter = true;
       }
     else {
        bParseSystemParameter = false;
       }
     
     SSGroupCollection.request(sData);

     return;
  } // request




} // DB2PMSnapshotScan
