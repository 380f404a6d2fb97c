package com.ibm.db2pm.exception.main;

import javax.swing.table.DefaultTableCellRenderer;

class ExceptionMainTimeRenderer extends DefaultTableCellRenderer {

    private final ExceptionMain exceptionMain;

    ExceptionMainTimeRenderer(ExceptionMain pExceptionMain) {
        super();
        this.exceptionMain = pExceptionMain;
    }


    /**
     * Render empty string, if time value contains N/A time (invalid timestamp).
     *
     * @param pValue the time value, possibly PeriodicLogTableModel.NA_TIME
     *
     *
     * @overwrites
     * javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    protected void setValue(Object pValue) {
        // Compared by identity, so only the NA_TIME object itself renders as empty text; an equal
        // value from elsewhere is formatted normally.
        if (PeriodicLogTableModel.NA_TIME == pValue) {
            this.setText(""); //$NON-NLS-1$
        }
        else {
            super.setValue(pValue);
        }
    }

}
