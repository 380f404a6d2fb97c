/*
 * Declares an empty class with no fields, methods or nested types.
 */
package com.ibm.db2pm.services.ve_api;

class OqtDelegate$1{

}
