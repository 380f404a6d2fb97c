package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.bpa.model.ColumnInformation;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Abstract superclass encapsulating a record from DB2PM.
 */
public abstract class DB2Record {

    /**
     * Array with public fields of class DB2Object used when filling data in the method fillObjectWithData
     */
    private static final Field[] fieldsForDB2Object = DB2Object.class.getFields();

    /**
     * Array with public fields of class DB2InactiveObject used when filling data in the method fillObjectWithData
     */
    private static final Field[] fieldsForDB2InactiveObject = DB2InactiveObject.class.getFields();


    /**
     * Managing instance required for converting strings from bytes (EBCDIC order to ANSI order)
     */
    private static final ConversionTable conversionTable = new ConversionTable();
    
    /**
     * Each field containing this string does not represent a field
     * containing a direct value from the record but a derived value.
     * Such fields are skipped when filling the record.
     */     
    private final static String INDICATOR_FOR_DERIVED_FIELDS = "calc_"; 


    /**
     * For DB2System records, these fields are set to NOT_PROCESSIBLE when they hold an empty
     * string after filling.
     */
    private final static String[] SYSTEM_RECORD_CORRECTION_FIELDS = {
        "group_name",
        "member_name"
    };

    private final static String NOT_PROCESSIBLE = "N/P";

    /**
     *    Returns the contents of a field identified by its name as Object.
     *    Returns null for not-existing fields.
     */


    public Object get(String fieldName){

        try{
            // Only public fields of the runtime class are found. Any failure also yields null, so
            // null can mean a missing field or a null value, and primitives come back boxed.
            return getClass().getField(fieldName).get(this);
        }
        catch(Exception e){
            return null;
        }
    }

    /**
     *    Sets a field identified by its name to the specified value.
     */
    public void set(String fieldName, Object value){

        try{
            // A missing field or a value of the wrong type is only traced, never reported to the
            // caller.
            getClass().getField(fieldName).set(this, value);
        }
        catch(Exception e){
            if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
                TraceRouter.println(
                    TraceRouter.BPA,
                    TraceRouter.TRACE,
                    new StringBuilder("setting field ").append(fieldName).append(" failed ").append(e != null ? e.toString() : "").toString()
                );
            }
        }
    }


    /**
     *    Returns if the class contains a public field with the specified name.
     */

    public boolean existsField(String fieldName){

        try{
            getClass().getField(fieldName);
            return true;
        }
        catch(Exception e){
            return false;
        }
    }
    
    
    /**
     * Fills the public fields of this record from the binary record data
     */
    public boolean fillObjectWithData(Hashtable columns,
    byte[] bytes,
    byte[] bytesWork){


        Object object = null;
        ColumnInformation colInfo = null;
        int pos = 0;
        // A new buffer per call, unlike bytesWork, which the caller supplies and which must hold
        // at least the longest non-integer column.
        byte[] bytesTemp = new byte[4];

        Field[] fields = (Field[]) null;

        // DB2Object and DB2InactiveObject use field arrays looked up once per class; other
        // subclasses look theirs up on every call.
        if (this instanceof DB2Object)
            fields = DB2Record.fieldsForDB2Object;
        else if (this instanceof DB2InactiveObject)
            fields = DB2Record.fieldsForDB2InactiveObject;
        else
            fields = this.getClass().getFields();


        try{
            for (int i = 0; i < fields.length; i++){
                // Fields named with the "calc_" prefix are derived and have no column in the
                // record.
                if (!fields[i].getName().startsWith(INDICATOR_FOR_DERIVED_FIELDS)){
                    object = columns.get(fields[i].getName());

                    // A field without a column is left at its current value; the other fields are
                    // still filled.
                    if (object == null){
                        if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
                            TraceRouter.println(
                                TraceRouter.BPA,
                                TraceRouter.TRACE,
                                new StringBuilder(fields[i].getName()).append(" not available").toString()
                            );
                        }
                        continue;
                    }
                    else if (object instanceof ColumnInformation){

                        colInfo = (ColumnInformation) object;

                        // Position 14 gives index 13, the lowest accepted start.
                        pos = colInfo.getPosition() - 1;
                        // column must not start inside the first 13 bytes of the record
                        if(pos < 13) {
                            return false;
                        }

                        if (colInfo == null || pos < 0){
                            return false;
                        }


                        int length = colInfo.getLength();

                        if (length <= 0){
                            // illegal length in column info
                            return false;
                        }
                       
                        // SMALLINT and INTEGER go into the 4-byte buffer, so their length must not
                        // exceed 4. All other types go into bytesWork.
                        if (colInfo.getType() == ColumnInformation.TYPE_SMALLINT || colInfo.getType() == ColumnInformation.TYPE_INTEGER )
                            System.arraycopy(bytes, pos, bytesTemp,(byte) 0, length);
                        else
                            System.arraycopy(bytes, pos, bytesWork, (byte) 0, length);

                        if(colInfo.getType() == ColumnInformation.TYPE_CHAR){
                            // Converted in place, then trimmed, so space padding from the record
                            // is dropped.
                            conversionTable.convertFromHost(bytesWork, 0, length);
                            fields[i].set(this, new String(bytesWork, 0, length).trim());
                        }
                        else if(colInfo.getType() == ColumnInformation.TYPE_SMALLINT){
                            fields[i].setShort(this, ConversionTable.bigendianArrayAsShort(bytesTemp, 0));
                        }
                        else if(colInfo.getType() == ColumnInformation.TYPE_INTEGER){
                            fields[i].setInt(this, ConversionTable.bigendianArrayAsInt(bytesTemp, 0));
                        }
                        else if (colInfo.getType() == ColumnInformation.TYPE_DECIMAL){
                            boolean notNull = false;
                            for(int z = 0; z < colInfo.getLength(); z++){
                                if(bytesWork[z] != (byte)0xff){
                                    // true when at least one byte of the decimal field
                                    // is non 0xff
                                    notNull = true;
                                }
                            } 
                                                       
                            // A field made only of 0xff bytes is stored as NaN. Otherwise
                            // bcdAsDouble gets the total digit count and the scale, so 5 and 2
                            // pass 7 and 2.
                            fields[i].setDouble(this,
                                (!notNull) ? Double.NaN : ConversionTable.bcdAsDouble(
                                    bytesWork,
                                    0,
                                    colInfo.getBeforePoint()
                                    + colInfo.getAfterPoint(),
                                    colInfo.getAfterPoint()));
                        }
                        else{
                            throw new IllegalArgumentException("Type is not defined in column info : "+colInfo.getType());
                        }


                    }
                    else{
                        // A value that is not a ColumnInformation rejects the whole record.
                        return false;
                    }

                }
            }

        }
        catch (Exception e){

            // An exception ends the loop and leaves later fields unfilled, yet the method still
            // applies corrections and returns true. False comes only from a rejected column
            // layout.
            if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
                TraceRouter.println(
                    TraceRouter.BPA,
                    TraceRouter.TRACE,
                    e != null ? e.getMessage() : "error in fillObjectWithData");
            }
        }
        
        // Runs after filling, so an empty string read from the record can be replaced.
        applyRecordCorrections();
        return true;
    }
    

    /** 
     * Class uses record-specific knowledge in order to
     * apply the following corrections to records :
     * 
     *         Change empty fields in system-records to "N/P" string
     */
    private void applyRecordCorrections() {
        
        // Only empty strings are replaced; null values stay null, and reflection errors are
        // ignored.
        if(this instanceof DB2System){
            Object value = null;
            Field field = null;
            
            try{
                for(int i = 0; i < SYSTEM_RECORD_CORRECTION_FIELDS.length; i++){
                    field = this.getClass().getField(SYSTEM_RECORD_CORRECTION_FIELDS[i]);
                    value = field.get(this);                    
                    if(value!= null && value.toString().length() == 0){
                        field.set(this, NOT_PROCESSIBLE);
                    }
                }
            }
            catch(Exception e){}
        } 
    }
}
