package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * This is a read-only view of one row of DB2PM.MT_COLUMN: only selectNext fills it, and insert,
 * update, delete and select always throw. getXml_data_type maps the column's SQL data type to a
 * DB2PM data type name.
 */
public class DBE_MtColumn extends DBEntity
{
   /**
    * This is for the copyright notice.
    */         
   private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; // Copyright

   /**
    * Line separator in text representation of some object.
    */
   private static final String NEWLINE   = System.getProperty("line.separator");

   /**
    * columns 
    */
   public static final String MC_COLUMN_NAME = "MC_COLUMN_NAME"; // column name to select
   public static final String MC_DESCRIPTION = "MC_DESCRIPTION"; // column description
   public static final String MC_DATA_TYPE   = "MC_DATA_TYPE";   // column data type

   protected String mc_column_name = null;
   protected String mc_description = null;
   protected String mc_data_type   = null;

   /**
    * This is derived from mc_data_type on the first getXml_data_type call and kept from then on;
    * setMc_data_type and clear do not reset it.
    */
   protected String xml_data_type = null; // DB2PM data type

   /**
    * The map is shared by all instances and filled by the first constructor call. Keys are
    * upper-case type names with length, precision and scale removed, the form produced by
    * getXml_data_type.
    */
   private static HashMap hashXMLDataType = null;
   private static final String XML_DATA_TYPE_UNKNOWN    = "unknown";
   private static final String XML_DATA_TYPE_NOT_PRESENT = "n/p";
   
   public DBE_MtColumn()
   {
      // The schema and table names are fixed, so every instance refers to DB2PM.MT_COLUMN.
      super("DB2PM", "MT_COLUMN"); 
      
      // The map is filled only once; later instances reuse it as it is.
      if (hashXMLDataType == null)
      {
         hashXMLDataType = new HashMap(64);    
         hashXMLDataType.put("BIGINT", "long");
         hashXMLDataType.put("BINARY LARGE OBJECT", "byte");
         hashXMLDataType.put("BLOB", "byte");
         hashXMLDataType.put("CHAR", "string");
         hashXMLDataType.put("CHAR FOR BIT DATA", "byte");
         hashXMLDataType.put("CHAR LARGE OBJECT", "string");
         hashXMLDataType.put("CHAR VARYING", "string");
         hashXMLDataType.put("CHAR VARYING FOR BIT DATA", "byte");
         hashXMLDataType.put("CHARACTER", "string");
         hashXMLDataType.put("CHARACTER FOR BIT DATA", "byte");
         hashXMLDataType.put("CHARACTER LARGE OBJECT", "string");
         hashXMLDataType.put("CHARACTER VARYING", "string");
         hashXMLDataType.put("CHARACTER VARYING FOR BIT DATA", "byte");
         hashXMLDataType.put("CLOB", "string");
         hashXMLDataType.put("DATE", "date");
         hashXMLDataType.put("DBCLOB", "string");
         hashXMLDataType.put("DEC", "decimal");
         hashXMLDataType.put("DECIMAL", "decimal");
         hashXMLDataType.put("DOUBLE", "double");
         hashXMLDataType.put("DOUBLE PRECISION", "double");
         hashXMLDataType.put("FLOAT", "double");
         hashXMLDataType.put("GRAPHIC", "string");
         hashXMLDataType.put("INT", "integer");
         hashXMLDataType.put("INTEGER", "integer");
         hashXMLDataType.put("LONG GRAPHIC", "string");
         hashXMLDataType.put("LONG VARCHAR", "string");
         hashXMLDataType.put("LONG VARCHAR FOR BIT DATA", "byte");
         hashXMLDataType.put("LONG VARGRAPHIC", "string");
         hashXMLDataType.put("NUM", "decimal");
         hashXMLDataType.put("NUMERIC", "decimal");
         hashXMLDataType.put("REAL", "double");
         hashXMLDataType.put("SMALLINT", "short");
         hashXMLDataType.put("TIME", "time");
         // TIMESTAMP maps to string, not to date or time.
         hashXMLDataType.put("TIMESTAMP", "string");
         hashXMLDataType.put("VARCHAR", "string");
         hashXMLDataType.put("VARCHAR FOR BIT DATA", "byte");
         hashXMLDataType.put("VARGRAPHIC", "string");
      }        
   }

   /**
    * INSERT is not supported for this class; therefore an exception will be thrown if the method is called.
    * 
    * @param con is the database connection; ignored 
    * @throws DBE_Exception If the data could not be inserted into the table.
    */
   public void insert(Connection con) throws DBE_Exception
   {
      throw new DBE_Exception("Function INSERT not supported for class " + getClass().getName());   
   }

   /**
    * UPDATE is not supported for this class; therefore an exception will be thrown if the method is called.
    * 
    * @param con is the database connection; ignored 
    * @throws DBE_Exception If the data could not be updated in the table.
    */
   public void update(Connection con) throws DBE_Exception
   {
      throw new DBE_Exception("Function UPDATE not supported for class " + getClass().getName());   
   }

   /**
    * DELETE is not supported for this class; therefore an exception will be thrown if the method is called.
    * 
    * @param con is the database connection; ignored 
    * @throws DBE_Exception If the data could not be deleted from the table.
    */
   public int delete(Connection con) throws DBE_Exception
   {
      throw new DBE_Exception("Function DELETE not supported for class " + getClass().getName());   
   }

   /**
    * SELECT is not supported for this class; therefore an exception will be thrown if the method is called.
    * 
    * @param con is the database connection; ignored 
    * @throws DBE_Exception If the data could not be selected from the table.
    */
   public void select(Connection con) throws DBE_Exception
   {
      throw new DBE_Exception("Function SELECT not supported for class " + getClass().getName());   
   }

   /**
    * Reads the row of the table pointed to by the cursor.
    * @param rSet result from a SELECT 
    * @throws DBE_Exception if error while table's row processing
    */
   public void selectNext(ResultSet rSet) throws DBE_Exception
   {
   	  StringBuffer errTxt = new StringBuffer("Selecting next " + getFullTableName() + " table entity ..."); // error text

      try
      {
         mc_column_name = getString(MC_COLUMN_NAME, rSet);
         mc_description = getString(MC_DESCRIPTION, rSet);
         mc_data_type   = getString(MC_DATA_TYPE,   rSet);
      }
      catch (Exception exc)
      {
         // A DBE_Exception passes through unchanged; any other exception is wrapped with the error
         // text.
         if (exc instanceof DBE_Exception) throw (DBE_Exception) exc;
         else 
            throw new DBE_Exception(exc,errTxt.toString());                        
      }
   }

   /**
    * Clears all attributes of this bean.
    */
   public void clear()
   {
      setMc_column_name(null);
      setMc_description(null);
      setMc_data_type(null);
   }

   /**
    * Returns HashMap containing columns "column name => column value" pairs.
    * @return HashMap collection of columns with their names and values.
    */
   public HashMap getColumns()
   { 
      HashMap hmColumns = new HashMap();
      hmColumns.put(MC_COLUMN_NAME, mc_column_name);
      hmColumns.put(MC_DESCRIPTION, mc_description);
      hmColumns.put(MC_DATA_TYPE  , mc_data_type);
      return hmColumns;
   }

   /**
   * Returns a string representation of an instance.
   */
   public String toString()
   {          
      String cls = "*** " + this.getClass().getName() + " ---";
      cls += NEWLINE + MC_COLUMN_NAME + " = " + mc_column_name;
      cls += NEWLINE + MC_DESCRIPTION + " = " + mc_description;
      cls += NEWLINE + MC_DATA_TYPE   + " = " + mc_data_type;
      cls += NEWLINE + "--- " + this.getClass().getName() + " ***";      
      return cls;
   }

   /**
    * Returns Column name.
    * @return String Column name.
    */
   public String getMc_column_name()
   {
      return mc_column_name;
   }

   /**
    * Returns Data type.
    * @return String Data type
    */
   public String getMc_data_type()
   {
      return mc_data_type;
   }

   /**
    * Returns Description.
    * @return String Description
    */
   public String getMc_description()
   {
      return mc_description;
   }

   /**
    * Returns DB2PM data type.
    * @return String DB2PM data type.
    */
   public String getXml_data_type()
   {
      // The result is computed once. It is 'n/p' when no data type was read, and 'unknown' when
      // the cleaned name has no entry in the map.
      if (xml_data_type == null)
      {
         if (mc_data_type == null)
         {
           xml_data_type = XML_DATA_TYPE_NOT_PRESENT;             
         }
         else     
         {
            // The type is upper-cased because all map keys are upper case; mc_data_type itself
            // stays unchanged.
            String dataType = NLSUtilities.toUpperCase(mc_data_type);
            // ignore clause NOT LOGGED
            dataType = dataType.replaceAll("NOT LOGGED", "").trim();              
            // ignore length, precision, scale
            int parPos = dataType.indexOf('(');
            // This cuts from the first '(' through the first ')' and keeps the text after it.
            // 'VARCHAR(100) FOR BIT DATA' becomes 'VARCHAR FOR BIT DATA' and maps to byte.
            // 'decimal(15, 2) not logged' becomes 'DECIMAL(15, 2)' after the step above, then
            // 'DECIMAL', and maps to decimal. Only the first parenthesised group is removed.
            if (parPos >= 0) dataType = dataType.substring(0, parPos) + dataType.substring(dataType.indexOf(')') + 1);
            // get DB2PM data type
            xml_data_type = (String)hashXMLDataType.get(dataType);
            if (xml_data_type == null)
            {
               xml_data_type = XML_DATA_TYPE_UNKNOWN; // set DB2PM data type to unknown
            }
         } 
      }
      return xml_data_type;
   }

   /**
    * Set Column name.
    * @param mc_column_name Column name.
    */
   public void setMc_column_name(String mc_column_name)
   {
      this.mc_column_name = mc_column_name;
   }

   /**
    * Set Data type.
    * @param mc_data_type Data type
    */
   public void setMc_data_type(String mc_data_type)
   {
      this.mc_data_type = mc_data_type;
   }

   /**
    * Set Description.
    * @param mc_description Description
    */
   public void setMc_description(String mc_description)
   {
      this.mc_description = mc_description;
   }
}
