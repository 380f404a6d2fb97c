package com.ibm.db2pm.pe4cm;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Builds one table per call area with each buffer pool of the current database followed by its
 * table spaces, filled from the root counter table passed to setRootCounterTable.
 */
class BPTSTableComponentLayouter
implements CallAreaLayouter, CounterCalculatorDataExtension {

	/**
	 * Loaded when the class initializes, so a missing bundle makes the class unusable.
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * These values differ from the PE4CMFrameKey mode numbers and are not interchangeable with
	 * them.
	 */
	protected static final int MODE_RESOURCE_MANAGER				= 0;
	protected static final int MODE_LIBRARY_SERVER					= 1;
	
	/**
	 * Column indices are used by getColumnName, getValueAt, the renderer and toHTMLString alike;
	 * resource manager mode shows only the first three.
	 */
	protected static final int COL_NAME								= 0;
	protected static final int COL_BPHR								= 1;
	protected static final int COL_DISKUSAGE						= 2;
	protected static final int COL_ASYNCWRITE						= 3;

	/* Data keys */
	
	protected static final String DATA_NAME							= "NAME";
	protected static final String DATA_ID							= "ID";
	protected static final String DATA_TYPE							= "TYPE";
	protected static final String DATA_TYPE_TS						= "TABLESPACE";
	protected static final String DATA_TYPE_BP						= "BUFFERPOOL";
	protected static final String DATA_BPHR							= "BPHR";
	protected static final String DATA_DISK							= "DU";
	protected static final String DATA_ASYNC						= "AW";
	
	/* Inner class for BPTS tables */
	
	private class BPTSTableModel
	extends DefaultTableModel
	implements Comparator {
		
		private int m_mode = -1;
		private ArrayList m_data = null;
		private String m_database = null;
		
		public BPTSTableModel(int mode) {
			if (mode != MODE_LIBRARY_SERVER && mode != MODE_RESOURCE_MANAGER) {
				throw new IllegalArgumentException("Use inner mode constants for mode value only!");
			}
			m_mode = mode;
		}

		/**
		 * Data and database name can arrive in either order; conversion runs once both are
		 * present.
		 */
		public void refresh() {
			if (m_lastRootCounterTable != null && m_database != null) {
				convert();
			}
		}
		
		public void clear() {
			m_data = null;
			fireTableDataChanged();
		}
		
		/**
		 * Only the first database name is kept; later calls are ignored.
		 */
		public void initializeDatabaseName(String dbName) {
			if (m_database == null) {
				m_database = dbName;
				refresh();
			}
		}
		
		/* Converts the raw data into the local table model */
		private void convert() {
			
			// Any failure while reading counters (missing block, wrong counter type) is swallowed
			// and m_data keeps its previous rows.
			try {
				StandardCounterLocator locator = new StandardCounterLocator(m_lastRootCounterTable);

				RepeatingBlock bufferPools = (RepeatingBlock)locator.getCounter("STDTBP");
				RepeatingBlock tablespaces = (RepeatingBlock)locator.getCounter("STDTTBSP");
	
				/* Temporary table model for buffer pools */
				ArrayList data = new ArrayList();
				
				/* Iterate through buffer pools */
				for (int bpidx=0; bpidx<bufferPools.length(); ++bpidx) {
					CounterTable bp = bufferPools.getTableAt(bpidx);
					String dbName = bp.getCounterWithName("BP321").toString();
					// Rows are kept only for the current database, matched ignoring case.
					if (dbName.equalsIgnoreCase(m_database)) {
						HashMap row = new HashMap();
						
						double phy = 0;
						double log = 0;
						double aw1 = 0;
						double aw2 = 0;

						phy = ((LongCounter)bp.getCounterWithName("BP435")).getValue();		// phy reads data
						phy += ((LongCounter)bp.getCounterWithName("BP782")).getValue();	// phy reads index
						phy += ((LongCounter)bp.getCounterWithName("BP432")).getValue();	// phy reads xda
						phy += ((LongCounter)bp.getCounterWithName("BP780")).getValue();	// phy reads xda COL
						log = ((LongCounter)bp.getCounterWithName("BP434")).getValue();		// log data
						log += ((LongCounter)bp.getCounterWithName("BP781")).getValue();	// log reads index
						log += ((LongCounter)bp.getCounterWithName("BP431")).getValue();	// log reads xda
						log += ((LongCounter)bp.getCounterWithName("BP779")).getValue();	// log reads xda COL
						// Hit ratio is (1 - physical/logical) * 100; for example 20 physical and
						// 200 logical reads give "90.00". The values are doubles, so without this
						// check zero logical reads would show Infinity or NaN instead of "N/C".
						if (log != 0) {
							row.put(DATA_BPHR, MessageFormat.format("{0,number,0.00}", new Object[] {new Double((1-phy/log)*100)}));
						} else {
							row.put(DATA_BPHR, "N/C");		// Not computable
						}

						aw1 = ((LongCounter)bp.getCounterWithName("BP473")).getValue();
						aw1 += ((LongCounter)bp.getCounterWithName("BP474")).getValue();
						aw2 = ((LongCounter)bp.getCounterWithName("BP433")).getValue();
						aw2 += ((LongCounter)bp.getCounterWithName("BP436")).getValue();
						// Async write ratio is aw1/aw2 * 100; for example 30 and 120 give "25.00".
						if (aw2 != 0) {
							row.put(DATA_ASYNC, MessageFormat.format("{0,number,0.00}", new Object[] {new Double(aw1/aw2*100)}));
						} else {
							row.put(DATA_ASYNC, "N/C");	// Not computable
						}

						row.put(DATA_TYPE, DATA_TYPE_BP);
						row.put(DATA_DISK, "N/A"); // N/A for bufferpools
						row.put(DATA_NAME, bp.getCounterWithName("BP572").toString());
						row.put(DATA_ID, bp.getCounterWithName("BP861").toString());
						data.add(row);
					}
				}

				/* Sort buffer pool data and add them to the table model */
				Collections.sort(data, this);
				
				/* Iterate through buffer pools */
				for (int bpidx=0; bpidx<data.size(); ++bpidx) {
					// data grows inside this loop. Inserted table space rows are visited as well,
					// but they have no DATA_ID, so bpid is null, no table space matches and
					// nothing more is inserted.
					String bpid = (String)((HashMap)data.get(bpidx)).get(DATA_ID);
										
					/* Concentrate tablespace data */
					ArrayList tsData = new ArrayList();

					/* Iterate through table spaces */
					for (int tsidx=0; tsidx<tablespaces.length(); ++tsidx) {
						CounterTable ts = tablespaces.getTableAt(tsidx);
						String dbName = ts.getCounterWithName("TS321").toString();
						if (dbName.equalsIgnoreCase(m_database)) {
							String tsBPID = ts.getCounterWithName("TS697").toString();
							// A table space belongs to a buffer pool when TS697 equals the pool's
							// BP861 as a string.
							if (tsBPID.equals(bpid)) {
								HashMap row = new HashMap();

								RepeatingBlock repNodes = null;
								RepeatingBlock repContainers = null;
								
								double phy = 0;
								double log = 0;
								double aw1 = 0;
								double aw2 = 0;
								// -1 means that no valid container value was seen, which leads to
								// "N/P" below.
								double maxDiskUsage = -1;

								row.put(DATA_TYPE, DATA_TYPE_TS);
								row.put(DATA_NAME, ts.getCounterWithName("TS557").toString());

								phy = ((LongCounter)ts.getCounterWithName("TS435")).getValue();		// phy reads data
								phy += ((LongCounter)ts.getCounterWithName("TS782")).getValue();	// phy reads index
								phy += ((LongCounter)ts.getCounterWithName("TS432")).getValue();	// phy reads xda
								phy += ((LongCounter)ts.getCounterWithName("TS780")).getValue();	// phy reads xda COL
								log = ((LongCounter)ts.getCounterWithName("TS434")).getValue();		// log reads data
								log += ((LongCounter)ts.getCounterWithName("TS781")).getValue();	// log reads index
								log += ((LongCounter)ts.getCounterWithName("TS431")).getValue();	// log reads xda
								log += ((LongCounter)ts.getCounterWithName("TS779")).getValue();	// log reads xda COL
								if (log != 0) {
 									row.put(DATA_BPHR, MessageFormat.format("{0,number,0.00}", new Object[] {new Double((1-phy/log)*100)}));
								} else {
									row.put(DATA_BPHR, "N/C");		// N/C = not computable
								}

								aw1 = ((LongCounter)ts.getCounterWithName("TS473")).getValue();
								aw1 += ((LongCounter)ts.getCounterWithName("TS474")).getValue();
								aw2 = ((LongCounter)ts.getCounterWithName("TS433")).getValue();
								aw2 += ((LongCounter)ts.getCounterWithName("TS436")).getValue();
								if (aw2 != 0) {
									row.put(DATA_ASYNC, MessageFormat.format("{0,number,0.00}", new Object[] {new Double(aw1/aw2*100)}));
								} else {
									row.put(DATA_ASYNC, "N/C");	// N/C = not computable
								}
									
								/* Compute disk usage */
								
								repNodes = (RepeatingBlock)ts.getCounterWithName("STDTNITS");	// Nodes for this tablespace
								// Missing node or container blocks are skipped rather than treated
								// as errors.
								if (repNodes != null) {
									for (int nodes=0; nodes<repNodes.length(); ++nodes) {
										CounterTable node = repNodes.getTableAt(nodes);										
										repContainers = (RepeatingBlock)node.getCounterWithName("STDTTSLC");	// Containers per node
										if (repContainers != null) {
											for (int containers=0; containers<repContainers.length(); ++containers) {
												CounterTable container = repContainers.getTableAt(containers);
												DecimalCounter diskUsage = (DecimalCounter)container.getCounterWithName("LCDISKUSAGE");
												if (diskUsage != null && diskUsage.isValid()) {
													// The largest usage over all containers on all nodes
													// is shown; for example 40.5 and 72.25 give "72.25".
													maxDiskUsage = Math.max(maxDiskUsage, diskUsage.getValue());
												}
											}
										}
									}
								}
								if (maxDiskUsage >= 0) {
									row.put(DATA_DISK, MessageFormat.format("{0,number,0.00}", new Object[] {new Double(maxDiskUsage)}));
								} else {
									row.put(DATA_DISK, "N/P");	// N/P = information not provided
								}
								
								/* Add the tablespace row to the tsData table model */	
								tsData.add(row);
							}
						}
					}

					/* Sort tablespace data and add them to the main table model */
					Collections.sort(tsData, this);
					// Inserting right after the current buffer pool keeps its sorted table spaces
					// directly beneath it.
					if (bpidx+1 < data.size()) {
						data.addAll(bpidx+1, tsData);	// Insert at the right position
					} else {
						data.addAll(tsData);	// At the end of the table
					}
				}
				
				/* Reflect data into the local table model */
				m_data = data;
				// m_data is replaced only after a complete conversion, so readers never see a
				// partly built list.
				fireTableDataChanged();
			} catch (Throwable thr) {
				// $JL-EXC$ ; Do nothing
			}
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount() {
			// Resource manager tables end at the disk usage column; library server tables also
			// show async write.
			return (m_mode == MODE_RESOURCE_MANAGER ? 3 : 4);
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName(int column) {
			String ret = null;

			switch (column) {
				case COL_NAME:
					ret = resNLSB1.getString("PE4CM_COL_NAME");
					break;
				case COL_BPHR:
					ret = resNLSB1.getString("PE4CM_COL_BPHR");
					break;
				case COL_DISKUSAGE:
					ret = resNLSB1.getString("PE4CM_COL_DISKUSAGE");
					break;
				case COL_ASYNCWRITE:
					ret = resNLSB1.getString("PE4CM_COL_ASYNCWRITE");
					break;
				default:
					throw new IllegalArgumentException("Invalid column index");
			}

			return ret;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount() {
			int ret = 0;

			if (m_data != null) {
				ret = m_data.size();
			}

			return ret;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int column) {
			Object ret = null;

			// After clear() the row count is 0, so any row index throws.
			if (row < 0 || row >= getRowCount()) {
				throw new IllegalArgumentException("Invalid row index");
			}

			HashMap data = (HashMap)m_data.get(row);

			switch (column) {
				case COL_NAME:
					ret = data.get(DATA_NAME);
					if (DATA_TYPE_TS.equals(data.get(DATA_TYPE))) {
						// The " > " prefix marks table space rows; the renderer and toHTMLString
						// style rows by this prefix.
						ret = " > " + ret;
					}
					break;
				case COL_BPHR:
					ret = data.get(DATA_BPHR);
					break;
				case COL_DISKUSAGE:
					ret = data.get(DATA_DISK);
					break;
				case COL_ASYNCWRITE:
					ret = data.get(DATA_ASYNC);
					break;
				default:
					throw new IllegalArgumentException("Invalid column index");
			}

			if (ret == null) {
				// Keys missing from a row show as "N/P".
				ret = "N/P";	// Not provided		
			}

			return ret;
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int column) {
			return false;
		}

		/* (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object o1, Object o2) {
			// Orders rows by name, case-sensitively; rows with a null name compare as equal.
			int ret = 0;
			
			if (o1 instanceof HashMap && o2 instanceof HashMap) {
				String name1 = (String)((HashMap)o1).get(DATA_NAME);
				String name2 = (String)((HashMap)o2).get(DATA_NAME);
				if (name1 != null && name2 != null) {
					ret = name1.compareTo(name2);
				}
			}

			return ret;
		}
		
	}

	/* Inner class for BPTS table cell renderer */
	
	private class BPTSCellRenderer
	extends DefaultTableCellRenderer {

		/* (non-Javadoc)
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			JLabel ret = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (ret != null && value != null) {
				switch (column) {
					case COL_NAME:
						// substring(2) drops " >" and keeps the space before the name; table space
						// rows are shown in italics and buffer pool rows in bold.
						if (((String)value).startsWith(" > ")) {
							ret.setText("<html><i>&nbsp;-&nbsp;" + ret.getText().substring(2));							
						} else {
							ret.setText("<html><b>" + ret.getText());
						}
						break;
					case COL_BPHR:
					case COL_DISKUSAGE:
					case COL_ASYNCWRITE:
						break;
				}
			}

			return ret;
		}
	}
	
	/**
	 * <p>
	 * Creates a {@link javax.swing.JTable} inside a {@link javax.swing.JScrollPane} for the
	 * buffer pool and tablespace data, and wraps it in a {@link javax.swing.JPanel}.
	 * </p>
	 */
	public JComponent layoutCallArea(String callAreaID) {

		JPanel ret = new JPanel();

		JTable table = new JTable();
		JScrollPane scroller = new JScrollPane(table);
		BPTSTableModel tableModel = null;

		/* For getting values after a component tree removal */
		if (m_allTableModels == null) {
			m_allTableModels = new ArrayList();
		}

		// Any call area ID other than "RMBPTS" gets library server mode.
		tableModel = new BPTSTableModel(callAreaID.equals("RMBPTS") ? MODE_RESOURCE_MANAGER : MODE_LIBRARY_SERVER);
		// Kept here so setRootCounterTable can still refresh the model after the panel is removed
		// from the component tree.
		m_allTableModels.add(tableModel);

		/* Scroller -- scrolls the table */
		scroller.setName("Table Scroller");
		scroller.getAccessibleContext().setAccessibleName(scroller.getName());
		scroller.getAccessibleContext().setAccessibleDescription("Scrolls the data of the table");
		scroller.setBorder(BorderFactory.createLineBorder(UIManager.getColor("control.text")));
		scroller.getViewport().setBackground(UIManager.getColor("window"));

		/* Table */
		table.setName("Data table");
		table.getAccessibleContext().setAccessibleName(table.getName());
		table.getAccessibleContext().setAccessibleDescription("Table to display Buffer Pool and Tablespace data");
		table.setModel(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		/* Configure render for column for names(s) */
		table.getColumnModel().getColumn(COL_NAME).setCellRenderer(new BPTSCellRenderer());

		/* CallArea for this layout */
		ret.setName("CallArea for Bufferpool Tablespace table");
		ret.getAccessibleContext().setAccessibleName(ret.getName());
		ret.getAccessibleContext().setAccessibleDescription("Panel for table with Buffer Pool and Tablespace data");
		ret.setLayout(new BorderLayout());
		ret.add(scroller, BorderLayout.CENTER);

		/* Assigns the database name to the model once the panel sits in a data panel */
		ret.addAncestorListener(new DBNameAssigner(tableModel));
		
		// Fixes the preferred size at 700 x 200.
		ret.setSize(700, 200);
		ret.setPreferredSize(ret.getSize());

		return ret;
	}

	private class DBNameAssigner implements AncestorListener {

		private BPTSTableModel m_targetModel = null;

		public DBNameAssigner(BPTSTableModel targetModel) {
			m_targetModel = targetModel;
		}

		public void ancestorAdded(AncestorEvent event) {
			assign(event);
		}

		public void ancestorMoved(AncestorEvent event) {
			assign(event);
		}

		public void ancestorRemoved(AncestorEvent event) {
			assign(event);
		}

		private void assign(AncestorEvent event) {
			// Walks up to the nearest SingleDataPanel and stops there whether or not a name was
			// found.
			Component scan = (Component)event.getSource();

			while (scan != null) {
				if (scan instanceof SingleDataPanel) {
					try {
						BaseController ctrl = ((SingleDataPanel)scan).getBaseController();
						Vector vect = ctrl.getDrillDownConditions();
						// A database name is taken only when there is exactly one drill-down
						// condition.
						if (vect != null && vect.size() == 1) {
							Hashtable cond = (Hashtable)vect.get(0);
							String dbName = (String)cond.get("DBSE321");
							if (dbName != null) {
								// The listener removes itself once the name is assigned; until
								// then every ancestor event tries again.
								m_targetModel.initializeDatabaseName(dbName);
								((JComponent)event.getSource()).removeAncestorListener(this);									
							}
						}
					} catch (Throwable thr) {
						// $JL-EXC$ 
					}
					break;
				} else {
					scan = scan.getParent();
				}
			}
		}

	}
	
	/**
	 * <p>
	 * Renders the data in the HTML table format.
	 * </p>
	 */
	public String toHTMLString(String callAreaID, JComponent callArea) {
		/* Get the table model out of the call area */
		TableModel model = getTableModelOfCallArea(callArea);

		String ret = null;
	
		if (model != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("<table border=\"1\"><tr bgcolor=\"DDDDDD\" >");
			for (int i=0; i<model.getColumnCount(); ++i) {
				buffer.append("<td>");
				buffer.append(model.getColumnName(i));
				buffer.append("</td>");				
			}
			buffer.append("</tr>");
			
			for (int i=0; i<model.getRowCount(); ++i) {
				// Name cells always hold a String here, because of the name and "N/P" values set
				// in getValueAt.
				String itemName = (String)model.getValueAt(i, COL_NAME);
				buffer.append("<tr><td>");
				if (itemName.startsWith(" > ")) {
					buffer.append("<i> - ");
					// substring(3) strips the " > " marker before the italic dash is added.
					buffer.append(itemName.substring(3).trim());
					buffer.append("</i></td>");
				} else {
					buffer.append("<b>");
					buffer.append(itemName);
					buffer.append("</b></td>");
				}
				// The value columns start at COL_BPHR, and their number depends on the model's
				// mode.
				for (int j=COL_BPHR; j<model.getColumnCount(); ++j) {
					buffer.append("<td>");
					buffer.append(model.getValueAt(i, j));
					buffer.append("</td>");				
				}
				buffer.append("</tr>");				
			}
			
			buffer.append("</table>");

			ret = buffer.toString();
		}

		return ret;
	}

	/* Recursive method to get the table model of JTables in this panel */
	private TableModel getTableModelOfCallArea(Component callArea) {

		TableModel ret = null;

		// Depth-first search; the first JTable found wins.
		if (callArea instanceof JTable) {
			ret = ((JTable)callArea).getModel();
		}

		if (ret == null && callArea instanceof Container) {
			for (int i=0; i<((Container)callArea).getComponentCount(); ++i) {
				ret = getTableModelOfCallArea(((Container)callArea).getComponent(i));
				if (ret != null) {
					break;
				}
			}
		}

		return ret;

	}

	/**
	 * <p>
	 * Does nothing.
	 * </p>
	 */
	public void setDrillDownConditions(Vector ddcond) {
		/* Do nothing */
		return;
	}
							
	/** 
	 * <p>
	 * Clears the data of the table model found in the call area.
	 * </p>
	 */ 
	public void clearCallAreaValues(JComponent callArea, String callAreaID) {

		/* Get the table model out of the call area */    
		TableModel model = getTableModelOfCallArea(callArea);

		if (model != null && model instanceof BPTSTableModel) {
			((BPTSTableModel)model).clear();
		}
		
		return;

	}
	
	/* List of all table models in this customer call area */
	private ArrayList m_allTableModels = null;
		
	/* Last RootCounterTable */
	protected CounterTable m_lastRootCounterTable = null;
	
	/**
	 * <p>
	 * Propagates the data to the table model.
	 * </p>
	 */
	public void setRootCounterTable(CounterTable rootData) {

		/* Store the root CounterTable */
		m_lastRootCounterTable = rootData;
		
		/* Refresh all table models */
		if (m_allTableModels != null) {			
			// Every model is refreshed, but a model converts only once it has a database name.
			for (Iterator i=m_allTableModels.iterator(); i.hasNext(); ) {
				((BPTSTableModel)i.next()).refresh();
			}
		}

		return;
	}

}
