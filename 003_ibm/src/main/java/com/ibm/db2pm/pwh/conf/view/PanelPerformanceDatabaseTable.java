package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import javax.swing.JPanel;

/**
 * Base for panels that gather table lists; subclasses supply countTable and the GUI mapping, and
 * verifyUserInput here only checks that at least one table is present.
 */
public abstract class PanelPerformanceDatabaseTable extends JPanel {

	private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
	"5724-F89\n" + //$NON-NLS-1$
	"5724-F90\n" + //$NON-NLS-1$
	"5655-J49\n" + //$NON-NLS-1$
	"5655-J50\n" + //$NON-NLS-1$
	"5697-H82\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
    protected final static int MAX_ERROR_COUNT = 4;

    // error codes for special conditions
    public static final int TABLE_MISSING = 0;

    /**
     * Slot TABLE_MISSING holds the message number shown when no table is listed; it stays 0 until
     * setErrorCode fills it.
     */
    protected int[] errorCode = new int[MAX_ERROR_COUNT];	

	private PWHDialog theDialog = null;

	/**
	 * Constructor for PanelPerformanceDatabaseTable
	 * 
	 * This is the abstract base class for the panels that gather table lists.
	 * 
	 * @param dialog theDialog
	 * 
	 */
	public PanelPerformanceDatabaseTable(PWHDialog dialog) {
		this.init(dialog);
	}
	
	public abstract void assignFromGUI(GUIEntity theGUIEntity);

	public abstract void assignToGUI(GUIEntity theGUIEntity);
	
	public abstract int countTable();
	
	private void init(PWHDialog dialog) {
		this.theDialog = dialog;
	}

	public void setEnabled(boolean flag)  {
		super.setEnabled(flag);
	}

	/**
	 * index must lie in 0 to MAX_ERROR_COUNT - 1 (0 to 3), otherwise the array store throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setErrorCode(int index, int code) {
	   this.errorCode[index] = code;
	}
	
	/**
	 * Returns false after showing the TABLE_MISSING message when countTable is 0.
	 */
	public boolean verifyUserInput() {
		if (this.countTable() == 0) {
			this.theDialog.showErrorMessageBox(this.errorCode[TABLE_MISSING]);
			return false;
		}
		return true;
	}

}
