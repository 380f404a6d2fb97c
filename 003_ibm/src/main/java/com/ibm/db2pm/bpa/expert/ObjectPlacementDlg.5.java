package com.ibm.db2pm.bpa.expert;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.parser.ChartParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import java.awt.Component;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public final class ObjectPlacementDlg
                 extends JDialog
                 implements ResultDispatcher, KeyListener {
	
	/**
	 * "name value" text for each counter filled in the information stripes.
	 */
	private Vector vectorBPDInfos = new Vector(20);

  	private ObjectPlacementGUIElements gui = null;
  	
  	/**
  	 * Header text to column identifier for the characteristics table, filled in
  	 * getTableColumnsCharacteristics.
  	 */
  	private HashMap hashMapCharacteristicsTableHeaderToIdentifier = null;
  	
  	private KeyListener keyListenerForInternalFrames = null;
	private boolean outputAvailable = false;
	private URL outputURL = null;
	private TreeMap treeMapSystem = null;
	private TreeMap treeMapObjects = null;
	private Root xmlRoot = null;
	private HashMap defaultRule = null;
  	private File bpdFile = null;
  	
	/**
	 * Buffer pool name to its details map. The details may hold "calc_object_count" as a Double.
	 */
	private HashMap bpNameToDetails = null;

	private JPanel ivjJDialogContentPane = null;
	private JPanel panelPatternSelect = null;
	private ButtonGroup buttonGroupForRadioButtons = null;
	private JScrollPane scrollPanePanelForInformationStripes = null;
	private JPanel panelPattern = null;
	private JPanel panelReorganizePlacement = null;

	private JPanel panelCharacteristics = null;

	private SimpleTableModel modelCharacteristicsTable = null;
	private JTable characteristicsTable = null;
	private TableColumn[] tableColumnsCharacteristics = null;

	/**
	 * Index 0 is the key of the rule index. The other entries are rule attributes whose defaults
	 * are at the same positions in DEFAULT_VALUES_PATTERN_NEW_RULE.
	 */
	private static final String[] COLUMN_XML_REFERENCES_PATTERN;
	private static final String[] DEFAULT_VALUES_PATTERN_NEW_RULE;
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS;
	
    private MessageBox messageBox = null;
    private MessageBox messageBoxThreadLess = null;

	/**
	 * Puts the two radio buttons in one group so only one is selected. Because of the null check,
	 * the list listeners are registered only once.
	 */
	private ButtonGroup getButtonGroupForRadioButtons() {
		if (buttonGroupForRadioButtons == null) {
	        try {
	        	buttonGroupForRadioButtons = new ButtonGroup();
	        	buttonGroupForRadioButtons.add((JRadioButton)gui.getJComponent(32));
	        	buttonGroupForRadioButtons.add((JRadioButton)gui.getJComponent(33));
	        	// selecting an entry in a list also selects the radio button belonging to it
	        	((JList)gui.getJComponent(42)).
	        		addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							((JRadioButton)gui.getJComponent(32)).setSelected(true);
						}
					}
	        	);
	        	((JList)gui.getJComponent(43)).
        			addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							((JRadioButton)gui.getJComponent(33)).setSelected(true);
						}
					}
	        	);
	        } catch (Throwable ivjExc) {
	            handleException(ivjExc);
	        }
		}
		return buttonGroupForRadioButtons;
    }
    
	public int getComponentIdentifier() {
		return 2;
	}
    
    /**
     * Builds the default values for a new pattern rule once and then reuses the same map. Every
     * call overwrites the entry for the first pattern column with the given index, so a map
     * returned earlier also shows the newest index. Callers that keep it must copy it before the
     * next call.
     */
    private HashMap getDefaultRule(int index) {
		String nextColumnXMLReference = null;
		Object nextColumnValue = null;
		if (defaultRule == null) {
			defaultRule = new HashMap(20);
			// Starts at 1 because column 0 is the index entry set below. The defaults array must
			// be at least as long as the column references array.
			for (int i = 1; i < COLUMN_XML_REFERENCES_PATTERN.length; i++) {
				nextColumnXMLReference = NLSUtilities.toLowerCase(COLUMN_XML_REFERENCES_PATTERN[i]);
				nextColumnValue = NLSUtilities.toLowerCase(DEFAULT_VALUES_PATTERN_NEW_RULE[i]);
				// Only the strings "true" and "false" become Boolean values. Other defaults stay
				// as lowercased strings, and a null default is still stored under its key.
				if (nextColumnValue != null) {
					if (nextColumnValue.toString().equalsIgnoreCase("true"))
						nextColumnValue = Boolean.TRUE;
					else if (nextColumnValue.toString().equalsIgnoreCase("false"))
						     nextColumnValue = Boolean.FALSE;
				}
				defaultRule.put(nextColumnXMLReference, nextColumnValue);
			}
		}
		// For example, getDefaultRule(3) and then getDefaultRule(4) leave both callers looking at
		// a map whose index entry is 4.
		defaultRule.put(NLSUtilities.toLowerCase(COLUMN_XML_REFERENCES_PATTERN[0]), new Integer(index));
		return defaultRule;
	}

	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				// A null layout means every added component keeps the bounds it was given.
				ivjJDialogContentPane.setLayout(null);
				ivjJDialogContentPane.add(gui.getJComponent(19));				
				ivjJDialogContentPane.add(getPanelPatternSelect());
				// Component 14 is prepared with the buffer pool file before it is added.
				gui.postInitJComponent(14, bpdFile);
				ivjJDialogContentPane.add(gui.getJComponent(14));
				ivjJDialogContentPane.add(gui.getJComponent(0));
				ivjJDialogContentPane.add(gui.getJComponent(1));
				ivjJDialogContentPane.add(gui.getJComponent(4));
				ivjJDialogContentPane.add(gui.getJComponent(2));
				ivjJDialogContentPane.add(gui.getJComponent(3));				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}
    
    private MessageBox getMessageBox() {
        if (messageBox == null) {
        	// The owner is a new hidden dialog, not this one. The thread-less box below is owned
        	// by this dialog.
        	messageBox = new MessageBox(new JDialog(), 3);
        }
    	return messageBox;
    }

    private MessageBox getMessageBoxThreadLess() {
        if (messageBoxThreadLess == null) {
        	messageBoxThreadLess = new MessageBox(this, 3);
        	messageBoxThreadLess.setThreadLess(true);
        }
        return messageBoxThreadLess;
    }
    
    /**
     * Counts the buffer pools whose details map has a "calc_object_count" above 0. Entries that
     * are null, not a HashMap or have no count are skipped. A count that is not a Double fails the
     * cast. bpNameToDetails must be set before this is called.
     */
    private int getNumberOfBufferPoolsWithObjects() {
    	int result = 0;
    	Set bps = bpNameToDetails.keySet();
    	Iterator iter = bps.iterator();
    	Object bp = null;
    	Object objectCount = null;
    	double numberOfObjects = 0;
    	Object bpDetailsObject = null;
    	HashMap bpDetails = null;
    	while (iter.hasNext()) {
    		bp = iter.next();
    		bpDetailsObject = bpNameToDetails.get(bp);
    		if (bpDetailsObject == null) continue;
    		if (bpDetailsObject instanceof HashMap) {
    			bpDetails = (HashMap)bpDetailsObject;
    			objectCount = bpDetails.get("calc_object_count");
    			if (objectCount == null) continue;
    			numberOfObjects = ((Double)objectCount).doubleValue();	
    			if (numberOfObjects > 0) result++;	
    		}
    	}
    	return result;
    }
	
	public boolean getOutputAvailable() {
		return outputAvailable;
	}

	public URL getOutputURL() {
		return outputURL;
	}

	/**
	 * There is never an alternate output, so this always returns null.
	 */
	public URL getOutputURLAlternate() {
		return null;
	}
	
	private JPanel getPanelCharacteristics() {
		if (panelCharacteristics == null) {
			try {
				panelCharacteristics = new JPanel();
				panelCharacteristics.setName("bpa_op_wiz_win4help");
				panelCharacteristics.setLayout(null);
				panelCharacteristics.add(gui.getJComponent(18), gui.getJComponent(18).getName());
				panelCharacteristics.add(gui.getJComponent(29), gui.getJComponent(29).getName());
				panelCharacteristics.add(gui.getJComponent(26), gui.getJComponent(26));
				panelCharacteristics.add(gui.getJComponent(35), gui.getJComponent(35).getName());
				panelCharacteristics.add(gui.getJComponent(16), gui.getJComponent(16).getName());	
				panelCharacteristics.add(gui.getJComponent(34), gui.getJComponent(34).getName());
				panelCharacteristics.add(getTableCharacteristics(), getTableCharacteristics().getName());
				panelCharacteristics.add(gui.getJComponent(38), gui.getJComponent(38).getName());
				panelCharacteristics.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelCharacteristics;
	}

	private JPanel getPanelPattern() {
 		if (panelPattern == null) {
			try {
		   		panelPattern = new JPanel();
				panelPattern.setName("bpa_op_wiz_win2help");
				panelPattern.setLayout(null);	        		
        		panelPattern.add(gui.getJComponent(20), gui.getJComponent(20).getName());
        		panelPattern.add(gui.getJComponent(24), gui.getJComponent(24).getName());
        		panelPattern.add(gui.getJComponent(23), gui.getJComponent(23).getName());
        		panelPattern.add(gui.getJComponent(13), gui.getJComponent(13).getName());
        		panelPattern.add(getTablePattern(), getTablePattern().getName());
        		panelPattern.add(gui.getJComponent(40), gui.getJComponent(40).getName());				
        		panelPattern.add(gui.getJComponent(5), gui.getJComponent(5).getName());
        		panelPattern.add(gui.getJComponent(10), gui.getJComponent(10).getName());
        		panelPattern.add(gui.getJComponent(8), gui.getJComponent(8).getName());
        		panelPattern.add(gui.getJComponent(7), gui.getJComponent(7).getName());
        		panelPattern.add(gui.getJComponent(30), gui.getJComponent(30).getName());
        		// The persisted state is restored after the box is added to the panel.
        		gui.restorePersistenceState(30, "BPA", "PLACE_INACTIVE_OBJECTS");
        		panelPattern.add(gui.getJComponent(17), gui.getJComponent(17).getName());
				panelPattern.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelPattern;
	}	

	/**
	 * The focus order set below is a cycle: 32, 42, 33, 43, 9, 36, 37, 6, the information stripes
	 * and back to 32.
	 */
	private JPanel getPanelPatternSelect() {
		if (panelPatternSelect == null) {
			try {
				panelPatternSelect = new JPanel();
				panelPatternSelect.setName("bpa_op_wiz_win1help");
				panelPatternSelect.setLayout(null);
        		panelPatternSelect.add(gui.getJComponent(21), gui.getJComponent(21).getName());
        		((JLabel)gui.getJComponent(21)).setLabelFor(gui.getJComponent(32));
        		panelPatternSelect.add(gui.getJComponent(25), gui.getJComponent(25).getName());
        		((JLabel)gui.getJComponent(25)).setLabelFor(gui.getJComponent(32));
        		panelPatternSelect.add(gui.getJComponent(32), gui.getJComponent(32).getName());
        		panelPatternSelect.add(gui.getJComponent(42), gui.getJComponent(42).getName());
        		panelPatternSelect.add(gui.getJComponent(33), gui.getJComponent(33).getName());
        		panelPatternSelect.add(gui.getJComponent(39), gui.getJComponent(39).getName());
        		panelPatternSelect.add(gui.getJComponent(9), gui.getJComponent(9).getName());
        		panelPatternSelect.add(gui.getJComponent(15), gui.getJComponent(15).getName());
        		panelPatternSelect.add(gui.getJComponent(27), gui.getJComponent(27).getName());
        		panelPatternSelect.add(gui.getJComponent(36), gui.getJComponent(36).getName());
        		panelPatternSelect.add(gui.getJComponent(28), gui.getJComponent(28).getName());
        		panelPatternSelect.add(gui.getJComponent(37), gui.getJComponent(37).getName());
        		panelPatternSelect.add(gui.getJComponent(6), gui.getJComponent(6).getName());
				panelPatternSelect.add(getScrollPanePanelForInformationStripes(), getScrollPanePanelForInformationStripes().getName());
				panelPatternSelect.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));				
				// Called here so the radio group and its list listeners exist as soon as the panel
				// is built.
				getButtonGroupForRadioButtons();
				gui.getJComponent(32).
					setNextFocusableComponent(gui.getJComponent(42));
				gui.getJComponent(42).
					setNextFocusableComponent(gui.getJComponent(33));
				gui.getJComponent(33).
					setNextFocusableComponent(gui.getJComponent(43));
				gui.getJComponent(43).
					setNextFocusableComponent(gui.getJComponent(9));
				gui.getJComponent(9).
					setNextFocusableComponent(gui.getJComponent(36));
				gui.getJComponent(36).
					setNextFocusableComponent(gui.getJComponent(37));
				gui.getJComponent(37).
					setNextFocusableComponent(gui.getJComponent(6));
				gui.getJComponent(6).
					setNextFocusableComponent(getScrollPanePanelForInformationStripes());
				getScrollPanePanelForInformationStripes().
					setNextFocusableComponent(gui.getJComponent(32));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelPatternSelect;
	}

	private JPanel getPanelReorganizePlacement() {
		if (panelReorganizePlacement == null) {
			try {
				panelReorganizePlacement = new JPanel();
				panelReorganizePlacement.setName("bpa_op_wiz_win3help");
				panelReorganizePlacement.setLayout(null);
        		panelReorganizePlacement.add(gui.getJComponent(22), gui.getJComponent(22).getName());
        		panelReorganizePlacement.add(gui.getJComponent(12), gui.getJComponent(12).getName());
        		panelReorganizePlacement.add(gui.getJComponent(11), gui.getJComponent(11).getName());
        		panelReorganizePlacement.add(gui.getJComponent(41), gui.getJComponent(41).getName());
        		panelReorganizePlacement.add(gui.getJComponent(31), gui.getJComponent(31).getName());
        		// treeMapObjects must be non-null here.
        		panelReorganizePlacement.add(gui.getJComponent(31), gui.getJComponent(31).getName());
        		gui.restorePersistenceState(31, "BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY");
        		// More than 5000 objects forces the active-objects-only box on, overriding the
        		// restored state. This must come after the restore or the restore would undo it.
        		if (treeMapObjects.size() > 5000) gui.setCheckBoxSelected(31, true);
				panelReorganizePlacement.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelReorganizePlacement;
	}	

	/**
	 * The failed checks below return a new empty scroll pane without storing it, so a later call
	 * tries again once the XML root and the system data are there.
	 */
	private JScrollPane getScrollPanePanelForInformationStripes() {
		if (scrollPanePanelForInformationStripes == null) {
			
			if (xmlRoot == null) return new JScrollPane();
			
			ListIterator configs = xmlRoot.getElementsByTagName("ObjectPlacementConfigs");
			if (!configs.hasNext()) return new JScrollPane();
			
			Element startingPoint = (Element)configs.next();
		
			ListIterator bpdInfoForSelectPattern = startingPoint.getElementsByTagName("BpdInfoForSelectPattern");
			if (!bpdInfoForSelectPattern.hasNext()) return new JScrollPane();
			Element bpdInfoChart = (Element)bpdInfoForSelectPattern.next();
			
			if (treeMapSystem == null) return new JScrollPane();
				
			// One layout engine lays out every PMPage tag under the chart.
			LayoutEngine layoutEngine = new LayoutEngine(keyListenerForInternalFrames, null);
			layoutEngine.setVersion(Integer.MAX_VALUE);
			
			//helper objects not for each iteration
			Component[] components = ( Component[] ) null;
			Component component = null;
			JPanel panel = null;
			Object value = null;
			Element page = null;
			
			//get first DB2Record from rows
			Collection allRows = treeMapSystem.values();
			Iterator iterator = allRows.iterator();
			Object obj = null;
			if (!iterator.hasNext()) return new JScrollPane();
			obj = iterator.next();
			// Only the first record of the system map supplies the values shown in the stripes.
			DB2Record record = (DB2Record)obj;
			
			//internal chart
			ChartParser chartParser = new ChartParser();
			ChartDefinition chartDefinition = chartParser.getChartDefinition(bpdInfoChart, "OBJECT-PLACEMENT", "BPD-INFO_PANEL", "PMCounter", "symbName", "label", ChartDefinition.CHART_TYPE_TABLE);
			HashMap data = BpaMainFrame.calculateHashmap(chartDefinition, record);
		
			//searching for PAGE tags
			ListIterator pages = bpdInfoChart.getElementsByTagName("PMPage");
			int count = 0;
			while (pages.hasNext()) {
				page = (Element)pages.next();
				// Tabbing out of the laid out page moves to the first radio button, closing the
				// focus cycle set in getPanelPatternSelect.
				layoutEngine.setNextFocusableComponent(gui.getJComponent(32));
				try {
					scrollPanePanelForInformationStripes = (JScrollPane)layoutEngine.layoutNode(page);
					scrollPanePanelForInformationStripes.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(104));
				}  catch (Exception exp) {																
							exp.printStackTrace();
				}
				//fill the counter values of the laid out page with the data of the record
				panel = (JPanel)scrollPanePanelForInformationStripes.getViewport().getView();
				components = panel.getComponents();
				for (int i = 0; i < components.length; i++) {
					component = components[i];
					if (component instanceof CounterValue) {
						count++;
						value = data.get(component.getName());
						if (value != null) {
							((CounterValue)component).setData(value.toString().trim());
							// Each filled counter is also kept as "name value" text. This runs
							// only while building the cached pane, so each value is recorded once.
							vectorBPDInfos.add(component.getName()+" "+value.toString().trim());
						}
					}
				}
				data = null;
			}
			scrollPanePanelForInformationStripes.setName("BPD FILE INFORMATION");
		}
		return scrollPanePanelForInformationStripes;
	}

	/**
	 * Builds the characteristics table once.
	 */
	private JTable getTableCharacteristics() {
		if (characteristicsTable == null) {
			try {
				int i = 0;
				if (tableColumnsCharacteristics == null) tableColumnsCharacteristics = getTableColumnsCharacteristics();
				modelCharacteristicsTable = new SimpleTableModel() {
					public boolean isCellEditable(int rowIndex, int columnIndex) {
						// The first two columns are read-only and every later column can be
						// edited.
						if (columnIndex > 1) return true;
						return false;
					}						
				};
				modelCharacteristicsTable.addColumn(tableColumnsCharacteristics);
				characteristicsTable = new JTable();
				characteristicsTable.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(107));
				characteristicsTable.setAutoCreateColumnsFromModel(true);
				characteristicsTable.setModel(modelCharacteristicsTable);
				modelCharacteristicsTable.setSortTable(characteristicsTable);
				modelCharacteristicsTable.setSortHeader(new SortedTableHeaderRenderer(characteristicsTable));
				modelCharacteristicsTable.setColumnIdentifiers(tableColumnsCharacteristics);
				modelCharacteristicsTable.setSortable(true);
				characteristicsTable.setModel(modelCharacteristicsTable);
				// Each change to the model is passed on to onTableCharacteristicsChanged.
				characteristicsTable.getModel().addTableModelListener(new TableModelListener() {
					public void tableChanged(TableModelEvent e) {
						onTableCharacteristicsChanged(e);
					}
				});
				characteristicsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				characteristicsTable.setName("bpa_op_wiz_win4help_table");
				((JScrollPane)gui.getJComponent(38)).setColumnHeaderView(characteristicsTable.getTableHeader());
				((JScrollPane)gui.getJComponent(38)).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				modelCharacteristicsTable.resetTableHeaderRenderer();				
				// Each entry is a {column index, width} pair, so {2, 80} sets column 2 to 80
				// pixels. Both the preferred and the current width are set so the width applies at
				// once.
				for (i = 0; i < TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS.length; i++) {
					if(characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][0]) != null ) {
						characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][0]).setPreferredWidth(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][1]);
						characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][0]).setWidth(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][1]);
					}
				}
				// Persisted table settings are applied last so they override the default widths
				// above.
				Object settings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA-NEW");
				if (settings != null) modelCharacteristicsTable.setTableSettings(settings);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return characteristicsTable;
	}

	/**
	 * Builds one column per header and maps each header text to its identifier. The identifiers
	 * array must be at least as long as the headers array. The map is cleared on a rebuild so no
	 * stale headers remain.
	 */
	private TableColumn[] getTableColumnsCharacteristics() {
		if (tableColumnsCharacteristics == null) {				
			String[] columns = getColumnHeadersForCharacteristicsTable();
			String[] identifiers = getColumnIdentifiersForCharacteristicsTable();
			tableColumnsCharacteristics = new TableColumn[columns.length];
			int i = 0;
			int nextPosition = 0;
			if (hashMapCharacteristicsTableHeaderToIdentifier == null)
				hashMapCharacteristicsTableHeaderToIdentifier = new HashMap(20);
			else
				hashMapCharacteristicsTableHeaderToIdentifier.clear();
			try {
				for(i = 0; i < columns.length; i++) {
					tableColumnsCharacteristics[nextPosition] = new TableColumn() {
						// Returns the header text, so anything that shows the column by its string
						// form shows its title.
						public String toString() {
							return getHeaderValue().toString();
						}
					};
					// 40 is only a starting width. getTableCharacteristics later applies the
					// preferred widths and any persisted settings.
					tableColumnsCharacteristics[nextPosition].setWidth(40);
					tableColumnsCharacteristics[nextPosition].setHeaderValue(columns[nextPosition].toString());
					hashMapCharacteristicsTableHeaderToIdentifier.put(columns[nextPosition].toString(), identifiers[nextPosition].toString());
					nextPosition = nextPosition + 1;
				}
			}
			catch (Throwable exception) {
				handleException(exception);
			}
		}
		return tableColumnsCharacteristics;
	}

}
