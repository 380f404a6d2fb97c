package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.statistics.detail.SubGenericProcessor;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class implements the plugin interface SubGenericProcessor for GUI container objects found
 * in the statistics details window.<p>
 * 
 * For the buffer pool dataset page one engine member is kept per cluster key; it is wired to the
 * check box, labels, status line, table and time label panel found on the page.
 */
public class ZOSGenericProcessor implements SubGenericProcessor {
	
	/**
	 *this map keeps track to all engine members by the cluster keys 
	 */
	private HashMap m_datasetEngines = null;
	/**
	 * the detail window object
	 */
	private StatisticDetail m_detailsWindow = null;
	
	/**
	 * Creates a new <code>ZOSGenericProcessor</code> object and remembers the source of the call
	 * 
	 * @param details of type <code>StatisticDetail</code> the detail window.
	 */
	public ZOSGenericProcessor(StatisticDetail details) {
		m_detailsWindow = details;
	}

	
	/**
	 * Collects all relevant container of this processor's detail page and sets up the engine 
	 * member for the first identifier, if necessary.
	 * 
	 * @see com.ibm.db2pm.statistics.detail.SubGenericProcessor#pageCreated(String, Container, Counter[])
	 */
	public void pageCreated(String symbName, Container page, Counter[] identifiers ) {
		// Nothing is done without a page name or at least one identifier, because the engine is
		// keyed by the first identifier.
		if (symbName == null || identifiers == null || identifiers.length <= 0) return;
		// The name is trimmed and upper-cased, so the page matches regardless of case or
		// surrounding blanks.
		symbName = NLSUtilities.toUpperCase(symbName.trim());
		if (symbName.equals("BUFDETDATASET")) {
			// Reuses the engine already kept for this cluster key, so repeated page creations
			// share one engine.
			DatasetEngine engine = getDatasetEngine(identifiers[0].toString());
			JCheckBox cb = (JCheckBox) m_detailsWindow.getUtilities().findSubComponent(page, "RequestDataCheckBox");
			JLabel cbText = (JLabel) m_detailsWindow.getUtilities().findSubComponent(page, "LabelForCheckBox");
			JLabel status = (JLabel) m_detailsWindow.getUtilities().findSubComponent(page, "DatasetStatusLine");
			JPanel down = (JPanel) m_detailsWindow.getUtilities().findSubComponent(page, "DatasetBottomPanel");
			// The time label panel is looked up in the whole details window, not in the page. Any
			// of these lookups may return null.
			JPanel time = (JPanel) m_detailsWindow.getUtilities().findSubComponent(m_detailsWindow, "PLabels");
			// Wiring happens only on the first initialization. A later page for the same cluster
			// key keeps the first page's components and gets no second set of listeners.
			if (engine != null && !engine.isInitialized()) {
				engine.initialize();
				engine.setCheckBox(cb);
				engine.setCheckBoxLabel(cbText);
				engine.setStatusLine(status);
				engine.setDatasetTable(getTable(page));
				engine.setTimeLabelPanel(time);
				if(down != null) {
					down.addAncestorListener(engine);
				}
				if(cb != null) {
					cb.addActionListener(engine);
				}
			}
		}
	}
	
	/**
	 * Forwards the exception to the details window, if there is one.
	 * 
	 * @param thr of type <code>Throwable</code> the thrown exception
	 */
	protected void handleExceptionPublic(Throwable thr) {
		if(m_detailsWindow != null) {
			m_detailsWindow.handleExceptionPublic(thr);
		}
	}
	
	protected StatisticDetail getDetailsWindow() {
		return m_detailsWindow;
	}
	
	/**
	 * Creates the map on first use and keeps one engine per cluster value. Entries are never
	 * removed here.
	 */
	protected DatasetEngine getDatasetEngine(String clusterValue) {
		DatasetEngine ret = null;
		if(m_datasetEngines == null) {m_datasetEngines = new HashMap(); }
		if((ret = (DatasetEngine)m_datasetEngines.get(clusterValue)) == null) {
			ret = new DatasetEngine(this, clusterValue);
			m_datasetEngines.put(clusterValue, ret);
		}
		return ret;
	}
	/**
	 * Searches the container tree depth first for the first Table.
	 * 
	 * @param toScan the container to search
	 * @return the first Table found, or null
	 */
	private Table getTable(Container toScan) {
		// Depth first. The container itself is checked before its children, and null is returned
		// when no Table is found.
		Table ret = null;
		if(toScan instanceof Table) {
			ret = (Table)toScan;
			return ret;
		}else {
			for (int i = 0; i < toScan.getComponentCount(); i++) {
				Component child = toScan.getComponent(i);
				if(child instanceof Table) {ret = (Table)child; return ret;}
				else if(child instanceof Container) {
					if((ret = getTable((Container)child)) != null) return ret;
				}
			}
		}
		return ret;
	}
}
