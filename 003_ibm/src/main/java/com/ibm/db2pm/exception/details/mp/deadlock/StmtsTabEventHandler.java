/*
 * Forwards a table's settled row selection to its StmtsTabPane as the lowest selected index.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class StmtsTabEventHandler implements ListSelectionListener {
	private StmtsTabPane mTab = null;
	
	StmtsTabEventHandler(StmtsTabPane tab) {
		this.mTab = tab;
	}
	
	
	public void valueChanged(ListSelectionEvent event) {
		// Skips interim events while a selection is still changing, so the pane is notified once.
		if (event.getValueIsAdjusting()) {
			return;
		}
		
		ListSelectionModel sm = (ListSelectionModel)event.getSource();
		// An empty selection passes -1.
		this.mTab.onTableSelectionChange(sm.getMinSelectionIndex());
	}
	
}
