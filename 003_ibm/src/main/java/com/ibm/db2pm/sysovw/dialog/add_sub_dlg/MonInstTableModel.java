package com.ibm.db2pm.sysovw.dialog.add_sub_dlg;

import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

/**
 * Table model for choosing monitored instances. The CN_* indexes must match the order of the
 * addColumn calls in the constructor.
 */
public class MonInstTableModel extends SimpleTableModel {
	
	private static final long serialVersionUID = 2571131009536167688L;
	
	/** The column no. of the selected column */
	public static final int CN_SELECTED 		= 0;
    public static final int CN_NAME             = 1;
    public static final int CN_ALIAS			= 2;
    public static final int CN_INST				= 3;
    public static final int CN_HOST 			= 4;
    public static final int CN_PORT 			= 5;

    /**
     * Columns from CN_DESC onward are never editable here. Only the columns up to CN_ALIAS can be
     * edited.
     */
    public static final int CN_DESC 			= 6;
    
    /** The column no. of the instance name in the node */
    public static final int CN_I_INST_NAME		= 7;
    
    /** The column no. of the node name */
    public static final int CN_I_NODE_NAME		= 8;
    

    public static final int CN_MON_INST_OBJ		= 9;
	
	/** The "Select" column name. */
	public static final String COL_SELECTED			= "SELECTED";
    
    /** The "Monitored instance alias" column name. */
	static public final String COL_MONITORED_INST_ALIAS = NLS_SYSOVW_DIALOG.MONITORED_INST_ALIAS;

	/** The "DB2Connect Alias" column name. */
	static public final String COL_DB2CONNECT_ALIAS		= NLS_SYSOVW_DIALOG.DB2CONNECT_ALIAS;

	/** The "CS instance name" column name. */
	static public final String COL_CS_NAME_INSTANCES 	= NLS_SYSOVW_DIALOG.CS_NAME_INSTANCES;

	/** The "CS host name" column name. */
	static public final String COL_HOST 				= NLS_SYSOVW_DIALOG.HOST;

    /** The "CS Port" column name. */
	static public final String COL_PORT					= NLS_SYSOVW_DIALOG.PORT;

	/** The "Description" column name. */
	static public final String COL_DESCRIPTION 			= NLS_SYSOVW_DIALOG.DESCRIPTION;
	
	/** The "i_node_name" column name. */
	public static final String COL_I_NODE_NAME			= "i_node_name";
	
	/** The "i_instance_name" column name. */
	public static final String COL_I_INSTANCE_NAME		= "i_instance_name";

	/** The "MON_INST_OBJ" column name, holding the monitored instance object. */
	public static final String COL_MON_INST_OBJ			= "MON_INST_OBJ";
	
    /**
	 * Constructor for MonInstTableModel.
	 */
    public MonInstTableModel() {
            // The order here defines the column indexes. Keep it in step with the CN_* constants
            // above.
            addColumn(COL_SELECTED);
            addColumn(COL_MONITORED_INST_ALIAS);
            addColumn(COL_DB2CONNECT_ALIAS);
            addColumn(COL_CS_NAME_INSTANCES);
            addColumn(COL_HOST);
            addColumn(COL_PORT);

            addColumn(COL_DESCRIPTION);
            addColumn(COL_I_INSTANCE_NAME);
            addColumn(COL_I_NODE_NAME);
            addColumn(COL_MON_INST_OBJ);
    }
	
	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int c) {
		if (c == CN_SELECTED) {
			// This lets a JTable pick the renderer and editor registered for SelectedColumnStates
			// for this column.
			return SelectedColumnStates.class;
		}
		return super.getColumnClass(c);
	}
    
    /**
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int col) {
		boolean ret = false;
		switch (col) {
		case CN_SELECTED:
		case CN_NAME:
		case CN_ALIAS:
			// A row marked ALREADY_CONFIGURED is locked. Its checkbox, name and alias cannot be
			// edited.
			ret = (getValueAt(row, 0) != SelectedColumnStates.ALREADY_CONFIGURED);
			break;
		default:
			break;
		}
		return ret;
	}

}
