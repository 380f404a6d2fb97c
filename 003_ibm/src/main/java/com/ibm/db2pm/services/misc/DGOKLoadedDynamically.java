package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.nls.NLSB0;
import com.ibm.db2pm.services.nls.NLSB1;

/**
* Holds references to classes which are to be loaded on demand by the ClassLoader
*/
public class DGOKLoadedDynamically implements CONST {
    private static final String COPYRIGHT =  "(C) Copyright IBM Corp. 1985, 2000"; 
    /**
     * The fields stay null. Only their declared types matter, because they keep these three
     * classes referenced.
     */
    CounterValueTextField counterValueTextField = null;
    NLSB0 nlsb0 = null;
    NLSB1 nlsb1 = null;
}
