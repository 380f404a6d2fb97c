/*
 * Holds table export options: printable column count, printable row count and split-after-columns
 * count, each with its own enable flag. The counts start at 0 and the flags at false. Setters
 * store values unchecked, so zero or negative counts are kept as given. A count set while its flag
 * is off is still stored and returned by its getter.
 */
package com.ibm.db2pm.services.exporter;

import java.io.Serializable;

public class TableExportSettings implements Serializable {
	
	private int m_nNumberOfPrintableColumns  = 0;
	private boolean m_bPrintableColumnsEnabled = false;
	
	private int m_nNumberOfPrintableRows = 0;
	private boolean m_bPrintableRowsEnabled = false;
    
    /**
     * Has no initializer, but a boolean field defaults to false like the other flags.
     */
    private boolean m_bSplitAfterColumnsEnabled;
    private int     m_nSplitAfterColumns   = 0;
	
	
	public void enablePrintableColumns (boolean bEnable) {
		
		m_bPrintableColumnsEnabled = bEnable;
		
	}
	
	public void enablePrintableRows (boolean bEnable) {
		
		m_bPrintableRowsEnabled = bEnable;
		
	}

    public void enableSplitAfterColumns (boolean bEnable) {
        
        m_bSplitAfterColumnsEnabled = bEnable;
        
    }
	
	public int getNumberOfPrintableColumns () {
		
		return m_nNumberOfPrintableColumns;
		
	}
	
	public int getNumberOfPrintableRows () {
		
		return m_nNumberOfPrintableRows;
		
	}
	
    public int getSplitAfterColumns () {
        
        return m_nSplitAfterColumns;
        
    }
	
	public boolean isPrintableColumnsEnabled () {
		
		return m_bPrintableColumnsEnabled;
		
	}
	
	public boolean isPrintableRowsEnabled () {
		
		return m_bPrintableRowsEnabled;
		
	}
    
    public boolean isSplitAfterColumnsEnabled () {

        return m_bSplitAfterColumnsEnabled;

    }
	
	
	public void setNumberOfPrintableColumns (int nColumns) {
		
		m_nNumberOfPrintableColumns = nColumns;
		
	}
	
	public void setNumberOfPrintableRows (int nRows) {
		
		m_nNumberOfPrintableRows = nRows;
		
	}
    
    public void setSplitAfterColumns (int nColumns) {
        
        m_nSplitAfterColumns = nColumns;
        
    }

}
