/*
 * Loads the NLSB1 resource bundle once, when the class initializes, and exposes the localized
 * titles for the system-parameter frame. A missing bundle or key makes that initialization fail.
 */
package com.ibm.db2pm.sysparms;

import java.util.ResourceBundle;

public final class NLS_SYSP {
	private static final String COPYRIGHT =
		  "Licensed Materials - Property of Example Corp\n" +  //$NON-NLS-1$ 
      "5724-F89\n" +  //$NON-NLS-1$ 
      "5724-F90\n" +  //$NON-NLS-1$ 
      "5655-J49\n" +  //$NON-NLS-1$ 
      "5655-J50\n" +  //$NON-NLS-1$ 
      "5697-H82\n" +  //$NON-NLS-1$ 
      "\n" +  //$NON-NLS-1$ 
      "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$  
	  private static ResourceBundle resNLSB1 =  ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1") ; //$NON-NLS-1$
      public static final String title = resNLSB1.getString("System_Parameters"); //$NON-NLS-1$
      /**
       * Added after a space to the frame title for uwo instance mode; any other uwo mode uses the
       * databases text instead.
       */
      public static final String subTitelInstance = resNLSB1.getString("System_Parameter_Instance"); //$NON-NLS-1$
      public static final String subTitelDatabases = resNLSB1.getString("System_Parameter_Databases"); //$NON-NLS-1$
	
	
   }
