package com.ibm.db2pm.framework.application;

import javax.swing.JTable;

/**
 * A printable component backed by a table.
 */
public interface PrintableTable extends PrintableComponent {

	/**
	 * @return
	 * 		   The table to be printed. This should be a fully prepared table e.g. with all renderers set etc.
	 */
	JTable getTable();
}
