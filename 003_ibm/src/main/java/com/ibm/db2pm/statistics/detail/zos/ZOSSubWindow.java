package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.statistics.detail.StatisticSubWindow;
import com.ibm.db2pm.statistics.detail.StatisticUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * The new StatisticDetail subwindow for zOS
 */

public class ZOSSubWindow extends StatisticSubWindow {
	private StatisticUtilities utilities = null;
	private DatasetEngine dataSetEngine = null;

	/**
	 * Constructs a ZOSSubWindow object with the specified parameters.
	 * 
	 * @param parent PMFrame object
	 * @param frameKey 
	 * @param subsysObj Subsystem object
	 * @param detail_id 
	 * @param row_data_el data element
	 * @param controller BaseController object
	 */
	public ZOSSubWindow(PMFrame parent, FrameKey frameKey, Subsystem subsysObj,
			String detail_id, Element row_data_el, BaseController controller) {
		super(parent, frameKey,subsysObj, detail_id, row_data_el, controller);
	}

	/**
	 * Invoked when a command has been selected
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		// Runs before the base handling and only once the dataset engine exists. receive still
		// applies its own checks.
		if(dataSetEngine != null && e.getActionCommand().equalsIgnoreCase("dataTransferStart"))
		{
			dataSetEngine.receive();
		}
		super.actionPerformed(e);
	}

	
	/**
	 * Dependent on the type of target window the display labels
	 * will be filled with all data from the current displayed
	 * counter table.
	 * 
	 *
	 */
	protected void copyFieldContent() {
		CounterTable table = null;
		ArrayList labels;
		JLabel jlabel = null;
		Counter c = null;

		if (searchConditions[0].equals("REPSTDSC")) { // copy SQL
			// statement data
			table = this.getDSCRepetition();			
			if(table != null) {
				labels = new ArrayList();
				scanForLabels (this.getDisplayComponent(), labels);					
				for (Iterator i=labels.iterator(); i.hasNext(); ) {
					jlabel = (JLabel)i.next();
					// assure that counter name have no leading or trailing space.
					// However, when 2 or more counter belong to same label they appears
					// with space between them.
					c = table.getCounterWithName(jlabel.getName().trim());
					if (c != null)
						jlabel.setText(c.toString().trim() + " ");
				}
			}
			else {
				// With no matching repetition, the subwindow closes itself.
				dispose(); // no data, nothing displayed
			}
		}
	}

	
	/**
	 *	Create and return an instance of the dataset engine.
	 */
	protected DatasetEngine getDatasetEngine()
	{
		// Created lazily and reused, so the snapshot store and throttle state persist across
		// requests.
		if (dataSetEngine == null)
			dataSetEngine = new DatasetEngine((ZOSGenericProcessor)getStatisticDetail().getGenericProcessor(), searchConditions[2]);
		return (dataSetEngine);
	}
	/**
	 *	Retrieve a 'usable' dataset table. Exceptions are ignored.
	 */
	protected Table getDatasetTable ()
	{
		Table t = null;
		try
		{
			t = getBaseGUIApplication().getDataCtrl().
						getLayoutEngine().
							getTableByID (getBaseGUIApplication().getCurrentSPane (), "REP199");
		}
		catch (Throwable ignore) {}
		// Any failure yields null, and DataReceiver then skips the request.
		return (t);
	}

	
	
	/**
	 * Returns current repetition of DSC record, that is being displayed.
	 * 
	 * @return the matching counter table, or null
	 */
	protected CounterTable getDSCRepetition() {
		CounterTable table = null;
		CounterTable result = null;
		Counter counter = null;
		StatementCacheEngine engine = this.getStatementCacheEngine();

		if(engine != null) {
			RepeatingBlock repBlock = engine.getDataBlock();
			if(repBlock != null) {
				for (int i=0; i<repBlock.length(); i++) {
					table = repBlock.getTableAt(i);
					counter = table.getCounterWithName(searchConditions[1]);
					if(counter != null) {
						if(counter.toString().equals(searchConditions[2]) ){
							result = table;
							break;
						}
					} else {
						// A repetition lacking the search counter ends the scan, so the result
						// stays null unless an earlier table matched. searchConditions[1] names
						// the counter and [2] holds the value to match.
						break;
					}
				}
			}
		}
		
		return(result);
	}
	
	private StatementCacheEngine getStatementCacheEngine() {
		StatementCacheEngine engine = null;
		
		PMFrame parent = this.getParentFrame();
		while (parent != null && !(parent instanceof StatisticDetail)) parent = parent.getParentFrame();
		if(parent != null) {
			engine = ((StatisticDetail)parent).getStatementCacheEngine();
		}
		
		return engine;
	}
	
	
	/**
	 * Returns the StatisticUtilities object.
	 * 
	 * @return StatisticUtilities
	 */
	protected StatisticUtilities getUtilities() {
		
		if(utilities == null) { 
			utilities = super.getUtilities();
		}
		
		return(utilities);
		
	}

	/**
	 * Inits this subwindow.
	 * Fill the display panel with all data from the current repetition.
	 *
	 */
	protected void initialize() {
		super.initialize();
			
		CounterTable table = null;
		
		if(searchConditions[0].equals("REPSTDSC")) {
			
			table = this.getDSCRepetition();
			JTextArea jTextArea = (JTextArea) getUtilities().findSubComponent(this.getDisplayComponent(), "SQLStatementArea");
			JButton vExplain = (JButton)getUtilities().findSubComponent(this.getDisplayComponent(), "VisualExplainButton");
			if(jTextArea != null && vExplain != null && table != null)
			{
				Counter counter = table.getCounterWithName("QWSTMT");
				if (counter != null)
					jTextArea.setText(counter.toString());
				// now prepare the statement and check whether it may be explained
				this.getStatementCacheEngine().loadCompleteSQLStatement(jTextArea, vExplain, table, null);
			}

			// copy statistics content into text fields on display panel
			copyFieldContent();
		}
		else if (searchConditions[0].equals("REPSTBUF"))
		{
			// REPSTBUF installs the dataset call area on this window.
			getDatasetEngine().initialize ();
		}
	}
	
	private void scanForLabels(Container container, ArrayList addedLabels) {
		int count = container.getComponentCount();
		Component comp;
		
		for(int i=0; i<count; i++) {
			comp = container.getComponent(i);
			if(comp != null && comp instanceof JLabel && comp.getName() != null &&
				(comp.getName().toUpperCase().startsWith("QW") || comp.getName().toUpperCase().startsWith("AQ")) ){
				addedLabels.add(comp);
				comp = null;
			}
			if(comp != null && comp instanceof Container) {
				scanForLabels((Container)comp, addedLabels);
			}		
		}
	}	
}
