/*
 * Builds the XML document for a deadlock event exception by reading the event's rows through
 * entity classes and appending them under the root that XMLException creates with type "event".
 * The event log row supplies the root's timestamp. The deadlock row becomes a datagroup under an
 * "event_exception" element. Each deadlocked connection is nested in that datagroup with its locks
 * inside it, and a connection header per connection follows all the connections. Metadata for each
 * kind of datagroup is added once, from the first row of that kind, as a sibling under the
 * exception element.
 */
package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.db.DBE_Instances;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Iterator;

import org.w3c.dom.Element;

public class XMLEventException extends XMLException{

    /**
     * Copyright string
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
    /**
     * Value of the type attribute on the event_exception element; this builder only produces
     * deadlock events.
     */
    protected static final String DEADLOCK = "deadlock"; //$NON-NLS-1$

    /**
     * excpId is the key for the event log row, the deadlock row and the connection and lock
     * selections, so all of them must share that ID; database and DOM failures propagate to the
     * caller.
     */
    public XMLEventException(Long excpId, Connection con, DBE_Instances instance) throws Exception{
      super(XMLException.EXCEPTION_TYPE_EVENT, instance);
      Timestamp timestamp = null;
      Element root = getDocument().getDocumentElement();
      Element excpNode = null;
      Element deadlockNode = null;
      Element deadlockMetaNode = null;
      Element dlconnNode = null;
      Element dlconnMetaNode = null;
      Element lockNode = null;
      Element lockMetaNode = null;
      Element connheaderNode = null;
      Element connheaderMetaNode = null;

      DBE_Eventlog dbeEventlog = new DBE_Eventlog(instance.getI_schema_db2pm());
      dbeEventlog.setEl_id(excpId);
      dbeEventlog.select(con);
      timestamp = dbeEventlog.getEl_timestamp();
      
      // Set directly on the root element, not through the null-skipping setAttribute helper.
      root.setAttribute(ATTRIBUTE_TIMESTAMP, timestamp.toString());
      
      excpNode = getDocument().createElement("event_exception");//$NON-NLS-1$
      excpNode.setAttribute(ATTRIBUTE_TYPE, DEADLOCK);
      root.appendChild(excpNode);
      
      DBE_EvDeadlock dbeDeadlock = new DBE_EvDeadlock(instance.getI_schema_db2pm());
      dbeDeadlock.setDl_id(excpId);
      dbeDeadlock.select(con);
      // Kept in deadlockNode because the connection and connection header datagroups below are
      // appended inside it.
      deadlockNode = dbeDeadlock.getXMLDatagroup(getDocument(), con);
      excpNode.appendChild(deadlockNode);
      deadlockMetaNode = dbeDeadlock.getXMLDatagroupMetadata(getDocument(), con);
      excpNode.appendChild(deadlockMetaNode);
      
      DBT_EvDlConn tableDlconn = new DBT_EvDlConn(instance.getI_schema_db2pm());
      tableDlconn.selectByAttributes(con, excpId);
      Iterator iter = tableDlconn.rows();
      while(iter.hasNext()){
        DBE_EvDlConn dbeDlconn = (DBE_EvDlConn)iter.next();
        dlconnNode = dbeDlconn.getXMLDatagroup(getDocument(), con);
        deadlockNode.appendChild(dlconnNode);
        // Connection metadata is taken from the first connection only; with no connection rows, no
        // connection metadata element is written.
        if(dlconnMetaNode == null){
          dlconnMetaNode = dbeDlconn.getXMLDatagroupMetadata(getDocument(), con);
          excpNode.appendChild(dlconnMetaNode);
        }

        DBT_EvLock tableLock = new DBT_EvLock(instance.getI_schema_db2pm());
        // Locks are selected by the deadlock ID plus the current connection's participant number,
        // so each lock datagroup lands under the connection it belongs to.
        tableLock.selectByAttributes(con,excpId,dbeDlconn.getDc_participant_no());
        Iterator iter2 = tableLock.rows();
        while(iter2.hasNext()){
          DBE_EvLock dbeLock = (DBE_EvLock)iter2.next();
          lockNode = dbeLock.getXMLDatagroup(getDocument(), con);
          dlconnNode.appendChild(lockNode);
          if(lockMetaNode == null){
            lockMetaNode = dbeLock.getXMLDatagroupMetadata(getDocument(), con);
            excpNode.appendChild(lockMetaNode);
          }
        }
      }
      
      // Second pass over the connection rows already loaded, so every connection header follows
      // all connection datagroups inside the deadlock datagroup.
      iter = tableDlconn.rows();
      while(iter.hasNext()){
        DBE_EvDlConn dbeDlconn = (DBE_EvDlConn)iter.next();
        DBE_EvConnHeader dbeConnheader = new DBE_EvConnHeader(instance.getI_schema_db2pm());
        // The header row for each connection is looked up by that connection's application ID.
        dbeConnheader.setCh_appl_id(dbeDlconn.getDc_appl_id());
        dbeConnheader.select(con);
        connheaderNode = dbeConnheader.getXMLDatagroup(getDocument(), con);
        deadlockNode.appendChild(connheaderNode);
        if(connheaderMetaNode == null){
          connheaderMetaNode = dbeConnheader.getXMLDatagroupMetadata(getDocument(), con);
          excpNode.appendChild(connheaderMetaNode);
        }
      }
    }
}
