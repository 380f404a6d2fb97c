package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Hashtable;
import java.util.Vector;

public  class ROTDetailsDataExt extends ROTDetailsData
{    
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"  //$NON-NLS-1$
           + "5724-F89\n"  //$NON-NLS-1$
           + "5724-F90\n"  //$NON-NLS-1$
           + "5655-J49\n"  //$NON-NLS-1$
           + "5655-J50\n"  //$NON-NLS-1$
           + "5697-H82\n\n"  //$NON-NLS-1$
           + "(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$
    

    /** filter column information */
    protected  Vector filterCols = new Vector();
    
    
    /**
     * @param guiRotRot
     */
    public ROTDetailsDataExt(GUIEntity guiRotRot)
    {
       // add and replace do nothing, so this object holds only what the base init loads.
       super(guiRotRot);
    }
     
     
    /**
     * Does nothing.
     *
     * @param ht
     */
    public void add(Hashtable ht)
    { 
    }
    
    /**
     * Does nothing.
     *
     * @param name
     * @param val
     */
    public void replace(String name, String val)
    {
    }
    
    /**
     * @return
     */
    public Vector getFilterCols()
    {
    	return filterCols;
    }
    
}
