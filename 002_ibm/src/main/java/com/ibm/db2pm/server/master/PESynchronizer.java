package com.ibm.db2pm.server.master;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * PESynchronizer provides synchronized access to generic java.lang.Object
 * objects that can be used for synchronization purposes.
 *
 */
public class PESynchronizer {

    //***************************************************************************
    //*** FIELDS                                                              ***
    //***************************************************************************

    /** Object variables collection. **/
    private static Hashtable<String, Object> hashObject = new Hashtable<String, Object>();

    //***************************************************************************
    //*** METHODS                                                             ***
    //***************************************************************************

    /**
     * Provides synchronized access to the object variable that is
     * identified by the given key.
     *
     * @param key the key of the requested object variable
     * @return Object the object variable
     * @throws Exception if no object variable exists for the given key
     */
    public static synchronized Object getObject(String key) throws Exception {
        // Get object variable:
        Object object = null;
        // Hashtable rejects a null key with NullPointerException. An unknown key throws here
        // rather than returning null, so createObjects must run first.
        object = hashObject.get(key);
        // Handle error, if not found:
        if (object == null) { throw new Exception("Object " + key +
                " not found in collection of PESynchronizer object variables."); }
        
        // Return object variable:
        return object;
    }


    /**
     * Creates all needed object variables. Expects a vector of string objects
     * as parameter. Checks if an object variable exists for the key given by
     * each String, that is stored in the vector in turn, by putting them into
     * a hashTable. If an object variable with the given name does not exist
     * yet, a new generic java.lang.Object will be created and put into the
     * hashTable.
     *
     * @param keys a vector of String objects, each describing
     * an object variable.
     */
    public static synchronized void createObjects(Vector keys) {
        // An object that already exists is kept, so threads synchronizing on it keep using the
        // same lock. Duplicate keys in the vector do no harm.
        String key = null;

        // Run through the vector asking for every single string, 
        // if a corresponding variable with that key as name exists
        // in the hashTable:
        Enumeration e = keys.elements();
        while (e.hasMoreElements()) {
            // Each element must be a non-null String, or the cast or the lookup throws.
            key = (String)e.nextElement();

            // If not existing, create the variable:
            if (hashObject.get(key) == null) {
                Object object = new Object();
                hashObject.put(key, object);
            }
        }            
    

    }
}
