/*
 * Builds the XML document for a threshold exception from its log entry, threshold definition,
 * metric column metadata and detail rows, under the root that XMLException creates with type
 * "threshold". The log row with the given ID supplies the root timestamp, the counter name and the
 * threshold set ID. Those two values select the threshold definition whose category and
 * subcategory label the threshold_exception element, and the counter name also selects the metric
 * column describing the exceeded field. Detail rows go into a hand-built excplog_detail datagroup
 * nested in the log datagroup, each with metadata in a matching metadata element.
 */
package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.server.db.DBE_Instances;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Iterator;

import org.w3c.dom.Element;

public class XMLThresholdException extends XMLException{

  /**
   * Copyright string
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
  /**
   * Names of the element and attributes that describe the exceeded field on the
   * threshold_exception element.
   */
  protected static final String XML_ELEMENT_EXCEPTION_FIELD_METADATA = "exception_field_metadata";
  protected static final String XML_ATTRIBUTE_CATEGORY = "category";
  protected static final String XML_ATTRIBUTE_SUBCATEGORY = "subcategory";
  protected static final String XML_ATTRIBUTE_EXCEPTION_FIELD = "exception_field";
  private PreparedStatement stmt = null;
  private ResultSet rs = null;

  /**
   * excpId is the key of the log row, and the detail rows are selected by that row's ID; database
   * and DOM failures propagate to the caller.
   */
  public XMLThresholdException(Long excpId, Connection con, DBE_Instances instance) throws Exception{
    super(XMLException.EXCEPTION_TYPE_THRESHOLD, instance);

    Timestamp timestamp = null;
    Element root = getDocument().getDocumentElement();
    Element excpNode = null;
    Element excplogNode = null;
    Element excplogMetaNode = null;
    Element excplogDetailNode = null;
    Element excplogDetailMetaNode = null;
    Element exceptionFieldMetaNode = null;

    DBE_PeExcplog dbeExcplog = new DBE_PeExcplog(instance.getI_schema_db2pm());
    dbeExcplog.setPel_id(excpId);
    dbeExcplog.select(con);
    dbeExcplog.close();
    timestamp = dbeExcplog.getPel_currentts();
    
    // Set directly on the root element, not through the null-skipping setAttribute helper.
    root.setAttribute(ATTRIBUTE_TIMESTAMP, timestamp.toString());
    
    excpNode = getDocument().createElement("threshold_exception");//$NON-NLS-1$
    root.appendChild(excpNode);

    //Select the category and subcategory from PE_THRESHOLD_DEF
    DBT_PeThresholdDef dbtThresholdDef = new DBT_PeThresholdDef(instance.getI_schema_db2pm());
    // The definition is matched by the log's threshold set ID and counter name; only the first
    // matching row is used, and with none the category and subcategory attributes are left off.
    dbtThresholdDef.selectByAttributes(con, dbeExcplog.getPel_pets_id(), dbeExcplog.getPel_petd_countername());
    dbtThresholdDef.close();
    Iterator iter = dbtThresholdDef.rows();
    if(iter.hasNext()){
      DBE_PeThresholdDef dbeThresholdDef = (DBE_PeThresholdDef)iter.next();
      // Both values are lower-cased before being written.
      excpNode.setAttribute(XML_ATTRIBUTE_CATEGORY, NLSUtilities.toLowerCase(dbeThresholdDef.getPetd_category()));
      excpNode.setAttribute(XML_ATTRIBUTE_SUBCATEGORY, NLSUtilities.toLowerCase(dbeThresholdDef.getPetd_subcategory()));
    }
    //Datagroup PEEXCPLOG
    excplogNode = dbeExcplog.getXMLDatagroup(getDocument(), con);
    excpNode.appendChild(excplogNode);
    excplogMetaNode = dbeExcplog.getXMLDatagroupMetadata(getDocument(), con);
    excpNode.appendChild(excplogMetaNode);
    //In the DB table metadata (for metric values) retrieve the 'exception_field_metadata'
    if(dbeExcplog.getPel_petd_countername() != null 
        && 
       !dbeExcplog.getPel_petd_countername().trim().equals("")){
      DBT_MtColumn dbtMtColumn = new DBT_MtColumn();
      dbtMtColumn.selectByFieldName(con, dbeExcplog.getPel_petd_countername());
      dbtMtColumn.close();
      iter = dbtMtColumn.rows();
      // Only the first matching column is used; its lower-cased column name becomes the
      // exception_field attribute.
      if(iter.hasNext()){
        DBE_MtColumn dbeMtColumn = (DBE_MtColumn)iter.next();
        exceptionFieldMetaNode = getDocument().createElement(XML_ELEMENT_EXCEPTION_FIELD_METADATA);
        dbeMtColumn.appendXMLMetricMetadata(dbeMtColumn, exceptionFieldMetaNode, getDocument(), con);
        excpNode.appendChild(exceptionFieldMetaNode);
        excpNode.setAttribute(XML_ATTRIBUTE_EXCEPTION_FIELD, 
                              NLSUtilities.toLowerCase(dbeMtColumn.getMc_column_name()));
      }
    }

    //Datagroup PEEXCPLOGDETAIL
    excplogDetailNode = getDocument().createElement("datagroup");
    excplogDetailNode.setAttribute("name", "excplog_detail");
    excplogNode.appendChild(excplogDetailNode);
    excplogDetailMetaNode = getDocument().createElement("datagroup_metadata");
    excplogDetailMetaNode.setAttribute("name", 
                                           "excplog_detail");
    excpNode.appendChild(excplogDetailMetaNode);
    //Retrieve the values
    DBT_MtColumn dbtMtColumn = new DBT_MtColumn();
    DBT_PeExcplogDetail tableExcplogDetail = new DBT_PeExcplogDetail(instance.getI_schema_db2pm());
    tableExcplogDetail.selectByAttributes(con, dbeExcplog.getPel_id());
    tableExcplogDetail.close();
    iter = tableExcplogDetail.rows();
    while(iter.hasNext()){
      DBE_PeExcplogDetail dbeExcplogDetail = (DBE_PeExcplogDetail)iter.next();
      dbtMtColumn.selectByFieldName(con, dbeExcplogDetail.getPeld_counter());
      Iterator iter2 = dbtMtColumn.rows();
      // A detail row whose counter has no metric column is skipped; otherwise its value is written
      // under the column name and that column's metadata is appended, once for each such row.
      if(iter2.hasNext()){
        DBE_MtColumn dbeMtColumn = (DBE_MtColumn)iter2.next();
        dbeMtColumn.appendXMLMetric(dbeMtColumn.getMc_column_name(),
                                    dbeExcplogDetail.getPeld_value(), 
                                    excplogDetailNode, 
                                    getDocument(), 
                                    con);
        //Retrieve the metadata
        dbeMtColumn.appendXMLMetricMetadata(dbeMtColumn, 
                                            excplogDetailMetaNode, 
                                            getDocument(), 
                                            con);
      }
    }
    dbtMtColumn.close();
  }
}
