/*
 * Declares a package-private class with no fields, methods or behaviour.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

class PWHUwoDatabaseChooserDialog$1
{
  
}
