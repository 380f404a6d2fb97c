package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * This class is a wrapper class for the PE_EXCPLOGDETAIL table.
 * It allows to manage the table data in an object oriented way.
 * A good knowledge about JDBC ResultSets, PreparedStatements and the
 * PE_EXCPLOGDETAIL table is required now.
 *
 */
public class DBE_PeExcplogDetail extends DBEntity {

    /**
     * Wrapper for PE_EXCPLOGDETAIL. Only selectNext fills it; insert, update, delete and select
     * always throw. The caller must run the query and move the cursor itself.
     */
    private static final String COPYRIGHT = com.ibm.db2pm.server.Defines.COPYRIGHT;

    /* Define all table column names */
    public static final String  PELD_PEL_ID        = "PELD_PEL_ID";
    public static final String  PELD_COUNTER       = "PELD_COUNTER";
    public static final String  PELD_VALUE         = "PELD_VALUE";


    /* Define the table column length */
    public static final long    PELD_VALUE_LENGTH   = 255;
    public static final long    PELD_COUNTER_LENGTH = 30;


    /* Define table column attributes */
    protected Long   peld_pel_id;
    protected String peld_counter;    
    protected String peld_value;

    
    public DBE_PeExcplogDetail(String aSchema) {
        super(aSchema, "PE_EXCPLOGDETAIL");
    }

    /**
     * This method allows to insert one record of this table.
     * In this case it is not supported for this table class and
     * will therefore throw a DBE_Exception.
     */
    public void insert(Connection con) throws DBE_Exception
    {
          throw new DBE_Exception( "Function INSERT not supported for class " + this.getClass().getName() );
    }

    /**
     * This method allows to update all columns of this table.
     * In this case it is not supported for this table class and
     * will therefore throw a DBE_Exception.
     */
    public void update(Connection con) throws DBE_Exception
    {
          throw new DBE_Exception( "Function UPDATE not supported for class " + this.getClass().getName() );
    }

    /**
     * This method allows to delete this table row.
     * In this case it is not supported for this table class and
     * will therefore throw a DBE_Exception.
     */
    public int delete(Connection con) throws DBE_Exception
    {
        throw new DBE_Exception( "Function DELETE not supported for class " + this.getClass().getName() );
    }

    /**
     * This method allows to select all columns of this table row.
     * In this case it is not supported for this table class and
     * will therefore throw a DBE_Exception.
     */
    public void select(Connection con) throws DBE_Exception
    {
          throw new DBE_Exception( "Function SELECT not supported for class " + this.getClass().getName() );
    }


    /**
     * This method will select all column attributes into the table entity attributes.
     */
    public void selectNext(ResultSet resultSet) throws DBE_Exception
    {
        StringBuffer parameterInfo = new StringBuffer("Selecting next " + getFullTableName() +
                                                      " table entity ...");
        try {
            // Columns are read by name, so their order in the result set does not matter. All
            // three columns must be present.
            peld_pel_id        = getLong(PELD_PEL_ID, resultSet);
            peld_counter       = getString(PELD_COUNTER, resultSet);
            peld_value         = getString(PELD_VALUE, resultSet);
        }

        catch (Exception e) {
            // A DBE_Exception passes through unchanged; any other failure is wrapped with the
            // table name.
            if (e instanceof DBE_Exception) throw (DBE_Exception) e;
            throw new DBE_Exception( e, parameterInfo.toString() );
        }
    }


    public String getPeld_counter()
    {
        return peld_counter;
    }

    public Long getPeld_pel_id()
    {
        return peld_pel_id;
    }

    public String getPeld_value()
    {
        return peld_value;
    }

    //
    // Accessor methods
    //

    public void setPeld_counter(String peldCounter)
    {
        peld_counter = peldCounter;
    }

    public void setPeld_pel_id(Long peldPelId)
    {
        peld_pel_id = peldPelId;
    }

    public void setPeld_value(String peldValue)
    {
        peld_value = peldValue;
    }

        /**
         * A null item adds no child element at all, rather than an empty one.
         */
        private void appendNode(Document doc, Node node, String itemName, Object item){
            if(item!=null){
                Element childNode = doc.createElement(itemName);
                childNode.appendChild(doc.createTextNode(item.toString()));
                node.appendChild(childNode);
            }
        }
        
    /**
     * @param doc Document of the XML Exception Log
     * @return XML Node
     * **/
    public Node getNode(Document doc){
        // The element names differ from the column names. For example, id 5, counter "X" and value
        // null give <ExcpLogDetail><ExcpLogID>5</ExcpLogID><Counter>X</Counter></ExcpLogDetail>.
        // The element is created but not attached; the caller must append it.
        Element node = doc.createElement("ExcpLogDetail");
        appendNode(doc,node,"ExcpLogID",peld_pel_id);
        appendNode(doc,node,"Counter",peld_counter);
        appendNode(doc,node,"Value",peld_value);
        return node;
    }
    
    
    /**
     * All fields become null, so a cleared entity's getNode gives an empty ExcpLogDetail element.
     */
    public void clear()
    {
        setPeld_pel_id     (null);
        setPeld_counter    (null);
        setPeld_value      (null);
    }


    /**
     * Null fields are still put into the map as null values under their column names.
     */
    public HashMap getColumns()
    {
           HashMap columns = new HashMap();

           columns.put(PELD_PEL_ID, peld_pel_id);
           columns.put(PELD_COUNTER, peld_counter);
           columns.put(PELD_VALUE, peld_value);

           return columns;
    }


    public String toString()
    {
          String formatedInfo = "*** "+this.getClass().getName()+" ---" + NEWLINE;
          
          formatedInfo += PELD_PEL_ID + " = " + peld_pel_id + NEWLINE;
          formatedInfo += PELD_COUNTER + " = " + peld_counter + NEWLINE;
          formatedInfo += PELD_VALUE + " = " + peld_value + NEWLINE;
          
          formatedInfo += "--- "+this.getClass().getName()+" ***";
          return formatedInfo;

    }

}
