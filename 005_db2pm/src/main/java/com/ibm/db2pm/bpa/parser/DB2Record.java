package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.bpa.model.ColumnInformation;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * This is the abstract superclass for DB2 records.
 */
public abstract class DB2Record {

  /**
   * Field lists for the two most frequent record types are taken once here instead of once per
   * filled row.
   */
  private static final Field[] fieldsForDB2Object = DB2Object.class.getFields();
  private static final Field[] fieldsForDB2InactiveObject = DB2InactiveObject.class.getFields();

  /**
   * common conversion table instance
   */
  private final static ConversionTable
      conversionTable = new ConversionTable();
  private static final String
      INDICATOR_FOR_DERIVED_FIELDS = "calc_";
  private static final String[]
      SYSTEM_RECORD_CORRECTION_FIELDS =
      new String[]
      {"group_name", "member_name"};
  private static final String
        NOT_PROCESSIBLE =
        "N/P";

  /**
   * get a field of a DB2Record.<br>
   * The implementation is very generic.
   * 
   * @param strFieldname Name of the field.
   * @return Object value, null if the field does not exist
   */
  public Object get(String strFieldname) {
    try {
      // getField finds public fields only, inherited ones included. An unknown name and a field
      // that holds null both give null.
      return getClass().getField(strFieldname).get(this);
      // throws an error, if field does not exist.
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * set a field of a DB2Record.<br>
   * The implementation is very generic.
   * 
   * @param strFieldname Name of the field.
   * @param obj the value to set
   */
  public void set(String strFieldname, Object obj) {
    try {
      // A wrong name or an unsuitable value is only traced, and the field keeps its old value.
      getClass().getField(strFieldname).set(this, obj);
    } catch (Exception e) {
      if (TraceRouter.isTraceActive(16384, 3)) {
        TraceRouter.println(16384, 3,
            "setting field " + strFieldname + " failed " + (e != null ? e.toString() : ""));
      }
    }
  }

  /**
   * Generic method, does the given field exist for this class?
   * 
   * @param fieldName
   * @return boolean
   */
  public boolean existsField(String fieldName) {
    try {
      getClass().getField(fieldName);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Fill the fields of the object with data from the byte array.
   * 
   * @param columnMapper maps field names to their column information.
   * @param row The byte array with the raw row data.
   * @param byteArrConversion The byte array used as conversion buffer.
   * @return false if the column information is invalid or a conversion fails, true otherwise
   */
  public boolean fillObjectWithData(Hashtable columnMapper, byte[] row, byte[] byteArrConversion) {
    // Returns false at the first malformed column entry. A conversion error is traced and ends the
    // loop, leaving the remaining fields unset, and the method returns false.
    ColumnInformation ci = null;
    int colStart = 0;
    byte[] byteArr4 = new byte[4];
    Field[] arrFields = null;

    // cached field arrays for the frequent record types
    if (this instanceof DB2Object) {
      arrFields = fieldsForDB2Object;
    } else if (this instanceof DB2InactiveObject) {
      arrFields = fieldsForDB2InactiveObject;
    } else {
      arrFields = getClass().getFields();
    }

    try {
      for (int i = 0; i < arrFields.length; i++) {
        // Do not set fields, which are derived
        if (arrFields[i].getName().startsWith(INDICATOR_FOR_DERIVED_FIELDS) == false) {

          Object obj = columnMapper.get(arrFields[i].getName());

          if (obj == null) {
            // issue trace message
            if (TraceRouter.isTraceActive(16384, 3)) {
              TraceRouter.println(16384, 3,
                  arrFields[i].getName() + " not available");
            }
          } else {

            if (obj instanceof ColumnInformation == false) {
              // cast would fail, return false
              return false;
            }

            ci = (ColumnInformation) obj;

            // Positions are 1-based and the first 13 bytes of a row are the fixed header. For
            // example, position 14 gives offset 13, the smallest accepted one.
            colStart = ci.getPosition() - 1;

            // fixed header not present - corrupted data file
            if (colStart < 13)
              return false;

            // invalid column information
            if (ci == null || colStart < 0)
              return false;

            int length = ci.getLength();

            if (length <= 0)
              return false;

            // copy into byteArrConversion or byteArr4 dependend on data type
            if (ci.getType() != 1 && ci.getType() != 2) {
              System.arraycopy(row, colStart, byteArrConversion, 0, length);
            } else {
              System.arraycopy(row, colStart, byteArr4, 0, length);
            }

            if (ci.getType() == 3) {
              // Type 3 is host-encoded text. It is converted in place, then trimmed before being
              // stored.
              conversionTable.convertFromHost(byteArrConversion, 0, length);

              arrFields[i].set(this, new String(byteArrConversion, 0, length).trim());
            } else if (ci.getType() == 1) {
              // Only the first two bytes are read. setShort also fills int, long, float and double
              // fields by widening.
              arrFields[i].setShort(this, ConversionTable.bigendianArrayAsShort(byteArr4, 0));
            } else if (ci.getType() == 2) {
              arrFields[i].setInt(this, ConversionTable.bigendianArrayAsInt(byteArr4, 0));
            } else if (ci.getType() == 4) {
              // all bytes 0xFF mark a value that does not exist
              boolean decf = false;
              for (int k = 0; k < ci.getLength(); k++)
                if (byteArrConversion[k] != (byte) 0xFF)
                  decf = true;

              // Type 4 is packed decimal with before plus after digits. For example, 5 before and
              // 2 after gives 7 digits, 2 of them fractional.
              arrFields[i].setDouble(this, decf == false ? Double.NaN
                  : ConversionTable.bcdAsDouble(byteArrConversion, 0,
                      ci.getBeforePoint() + ci.getAfterPoint(), ci.getAfterPoint()));
            } else {
              // throw exception, impossible type.
              throw new IllegalArgumentException("Type is not defined in column info : "
                  + ci.getType());
            }

          } // if
        } // if
      }// for
    } catch (Exception ex) {
      if (TraceRouter
          .isTraceActive(16384, 3)) {
        TraceRouter.println(16384, 3,
            ex != null ? ex.getMessage() : "error in fillObjectWithData");
      }
      return false;
    }

    // This runs only after all fields were filled, so system records are corrected before returning.
    applyRecordCorrections();
    return true;
  }

  /**
   * Applies corrections to selected values, when object is instanceof DB2System.
   */
  private void applyRecordCorrections() {
    // For system records an empty group or member name becomes N/P. Null values stay null.
    if (this instanceof DB2System) {
      Object obj = null;
      Field field = null;
      try {
        for (int i = 0; i < SYSTEM_RECORD_CORRECTION_FIELDS.length; i++) {
          // empty values are replaced by the not processible marker
          field = getClass().getField(SYSTEM_RECORD_CORRECTION_FIELDS[i]);
          obj = field.get(this);

          if (obj != null && obj.toString().length() == 0) {
            field.set(this, NOT_PROCESSIBLE);
          }
        }
      } catch (Exception e) {
        // do nothing, remaining fields are left unchanged
      }
    }

  }
}
