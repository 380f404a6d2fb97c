package com.ibm.db2pm.ccplugin.gui;

import com.ibm.db2pm.ccplugin.Messages;
import com.ibm.db2pm.ccplugin.engine.DB2PEConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The class implements the subsystem selection dialog for the plugin 
 */
public class SelectSubsystemDialog extends JDialog {
	/**
	 * Key for the instance variable in a data hash table
	 */
	public static final String KEY_INSTANCE = "instance";		//$NON-NLS-1$
	/**
	 * Key for the system variable in a data hash table
	 */
	public static final String KEY_SYSTEM = "system";			//$NON-NLS-1$
	/**
	 * Key for the host variable in a data hash table
	 */
	public static final String KEY_HOST = "host";				//$NON-NLS-1$

	/**
	 * Command to accept the selection
	 */
	private static final String CMD_SELECT = "cmd.select";		//$NON-NLS-1$
	/**
	 * Command to abort the selection
	 */
	private static final String CMD_CANCEL = "cmd.cancel";		//$NON-NLS-1$
	
	/**
	 * Key to retrieve a property that defines the size of the dialog
	 */
	private static final String REG_SIZE         = "SelectDlgSize";				//$NON-NLS-1$
	/**
	 * Key to retrieve a property that defines the order of columns in UDB mode 
	 */
	private static final String REG_ORDER_UDB    = "SelectDlgColOrderUDB";		//$NON-NLS-1$
	/**
	 * Key to retrieve a property that defines the order of columns in S/390 mode 
	 */
	private static final String REG_ORDER_S390   = "SelectDlgColOrderS390";		//$NON-NLS-1$
	/**
	 * Key to retrieve a property that defines the size of columns in UDB mode 
	 */
	private static final String REG_SIZE_UDB     = "SelectDlgColSizeUDB";		//$NON-NLS-1$
	/**
	 * Key to retrieve a property that defines the size of columns in S/390 mode 
	 */
	private static final String REG_SIZE_S390    = "SelectDlgColSizeS390";		//$NON-NLS-1$
		
	/**
	 * Configuration that provides the systems and the dialog properties
	 */
	private DB2PEConfiguration	m_configuration		= null;
	/**
	 * Flag that specifies if the selected entry is a UDB or mainframe one
	 */
	private boolean				m_udb				= false;
	/**
	 * Object handling the events
	 */
	private EventHandler		m_eventHandler		= null;
	
	/**
	 * Display the table with all systems
	 */
	private JTable				m_table				= null;
	/**
	 * Button to select an entry
	 */
	private JButton				m_selectButton		= null;
	/**
	 * Button to abort the selection
	 */
	private JButton				m_cancelButton		= null;
	
	/**
	 * Store the selected object
	 */
	protected Hashtable			m_result		= null;
	
	/**
	 * Default constructor
	 */
	public SelectSubsystemDialog(boolean udb, JFrame parent, DB2PEConfiguration conf) {
		super(parent);
		m_udb = udb;
		m_configuration = conf;
		// initialize must run after both fields are set: getTable picks the UDB or S/390 system
		// list from m_udb, and handlePersistence reads saved settings from m_configuration.
		initialize();
	}

	/**
	 * @return		The selected instance or null
	 */
	public Hashtable getResult() {
		return m_result;
	}
	
	/**
	 * Removes all registered listeners that are registered with this dialog
	 */
	public void dispose() {
		// Settings are saved first, while the table and size can still be read. Any exception here
		// is swallowed so that super.dispose still runs.
		try {
			handlePersistence(true);
			getCancelButton().removeActionListener(getEventHandler());
			getSelectButton().removeActionListener(getEventHandler());
			getTable().removeMouseListener(getEventHandler());
			getTable().getSelectionModel().removeListSelectionListener(getEventHandler());
			// Dropping the references lets the components and configuration be collected while a
			// caller still holds the dialog to read getResult.
			m_cancelButton 	 = null;
			m_selectButton 	 = null;
			m_table 		 = null;
			m_eventHandler 	 = null;
			m_configuration = null;
		} catch (Throwable thr){
			// Ignore
		}
		super.dispose(); 	
	}
	
	/**
	 * Initializes the dialog
	 */
	private void initialize() {
		JPanel 		allPanel = new JPanel();
		JLabel 		explain  = new JLabel();
		JScrollPane tableScroller = new JScrollPane(getTable());
		JPanel 		buttonPanel	  = new JPanel();
		
		this.setTitle(Messages.getString("SELECTDLG_TITLE"));				//$NON-NLS-1$
		// Being modal, showing the dialog blocks the caller until dispose runs, after which
		// getResult holds the choice.
		this.setModal(true);
		// The close box does nothing by itself; windowClosing calls dispose, so settings are saved
		// on that path too and m_result stays null.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(getEventHandler());
		
		allPanel.setName("Content panel");									//$NON-NLS-1$
		allPanel.setLayout(new BorderLayout());
		allPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		allPanel.setMinimumSize(new Dimension(150, 150));
		
		explain.setName("Explaining label");								//$NON-NLS-1$
		explain.setText(Messages.getString("SELECTDLG_HEADER"));			//$NON-NLS-1$
		explain.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		
		buttonPanel.setName("Button panel");								//$NON-NLS-1$
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(getSelectButton());
		buttonPanel.add(getCancelButton());

		allPanel.add(explain, 			BorderLayout.NORTH);
		allPanel.add(tableScroller, 	BorderLayout.CENTER);
		allPanel.add(buttonPanel,		BorderLayout.SOUTH);
		
		this.setContentPane(allPanel);
		// Restored last, once the table exists, so saved column order and widths apply to the
		// columns just built.
		handlePersistence(false);
	}

     /**
     * Restores or saves the persistent settings into the configuration
     * @param save - if true saves the settings else restores them
     */
    private void handlePersistence(boolean save) {
        if (save) {
            // Stored as "width,height", e.g. a 400 x 300 dialog saves "400,300".
            this.setIntegerPropertyArray(REG_SIZE, new int[] { this.getSize().width, this.getSize().height });
            // Saves the model index shown at each view position; the model has exactly three
            // columns, so indices 0 to 2 exist. E.g. with the instance column dragged to the front
            // this saves "2,0,1".
            this.setIntegerPropertyArray(m_udb ? REG_ORDER_UDB : REG_ORDER_S390, 
                                    new int[] { this.getTable().getColumnModel().getColumn(0).getModelIndex(),
                                                this.getTable().getColumnModel().getColumn(1).getModelIndex(),
                                                this.getTable().getColumnModel().getColumn(2).getModelIndex() });
            this.setIntegerPropertyArray(m_udb ? REG_SIZE_UDB : REG_SIZE_S390,
                                    new int[] { this.getTable().getColumnModel().getColumn(0).getWidth(),
                                                this.getTable().getColumnModel().getColumn(1).getWidth(),
                                                this.getTable().getColumnModel().getColumn(2).getWidth() });
        } else {
            // Each read gives null unless exactly the expected number of integers is stored, so
            // missing or malformed values fall back to the defaults below.
            int[] dlgSize  = this.getIntegerPropertyArray(REG_SIZE, 2);
            int[] colOrder = this.getIntegerPropertyArray(m_udb ? REG_ORDER_UDB : REG_ORDER_S390, 3);
            int[] colSize  = this.getIntegerPropertyArray(m_udb ? REG_SIZE_UDB  : REG_SIZE_S390, 3);
                        
            if (dlgSize != null) {
                this.setSize(dlgSize[0], dlgSize[1]);
            } else {
                this.setSize(400, 400);
            }
            try {
                // A runtime without this method throws NoSuchMethodError; the dialog then goes to
                // a fixed corner position instead.
                this.setLocationRelativeTo(this.getParent());                
            } catch (NoSuchMethodError e) {
                // Method not available, use the upper corner
                try {
                    this.setLocation(100, 100);
                } catch (Throwable thr) {
                    // Ignore
                }
            }
            if (colOrder != null) {
                // For each saved position i, find the view index of the column with the saved
                // model index and move it to i. Positions before i are already set, so with
                // "2,0,1" model column 2 moves to the front first. A saved index with no matching
                // column is skipped.
                for (int i = 0; i < colOrder.length; i++) {
                    int currentIndex = -1;
                    for (int j = 0; j < this.getTable().getColumnCount(); j++) {
                        if (this.getTable().getColumnModel().getColumn(j).getModelIndex() == colOrder[i]) {
                            currentIndex = j;
                            break;
                        }
                    }
                    if (currentIndex != -1 && currentIndex != i) {                        
                        this.getTable().getColumnModel().moveColumn(currentIndex, i);
                    }
                }
            }
            if (colSize != null) {
                for (int i = 0; i < colSize.length; i++) {
                    // Widths are applied by view position, the same way they were saved, after the
                    // order is restored.
                    this.getTable().getColumnModel().getColumn(i).setPreferredWidth(colSize[i]);
                }
            }
        }
    }

	/**
	 * Reads a multi integer property from the configuration object
	 * 
	 * @param key			Name of the property
	 * @param size			Expected array size
	 * @return				The values or null
	 */
	private int[] getIntegerPropertyArray(String key, int size) {
		String value = m_configuration.getPluginProperty(key);
		int[] ret = null;
		
		if (value != null) {
			// Values are comma separated, as written by setIntegerPropertyArray.
			StringTokenizer tokenizer = new StringTokenizer(value, ","); //$NON-NLS-1$
			
			// Any other count, e.g. "400" when two values are expected, leaves the result null.
			if (tokenizer.countTokens() == size) {
				ret = new int[size];
				
				try {
					for (int i = 0; i < size; i++) {
						// One non-integer token, e.g. "400,abc", discards the whole array rather
						// than returning part of it.
						ret[i] = Integer.parseInt(tokenizer.nextToken());
					}
				} catch (Throwable thr) {
					// Invalidate, will be overwritten by default settings
					ret = null;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Persists multiple integer values into a configuration property.
	 * 
	 * @param key			Name of the parameter in config file
	 * @param values		The values to store
	 */
	private void setIntegerPropertyArray(String key, int[] values) {
		StringBuffer buffer = new StringBuffer();
			
		// Commas go only between values: {400, 300} becomes "400,300", and an empty array stores
		// an empty string.
		for (int i = 0; i < values.length; i++) {
			if (buffer.length() > 0) {
				buffer.append(',');
			}
			buffer.append(values[i]);
		}
		m_configuration.setPluginProperty(key, buffer.toString());
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return javax.swing.JTable	
	 */
	protected JTable getTable() {
		if (m_table == null) {
			m_table = new JTable();
			// The mode fixes both the rows and the header texts; m_configuration must already be
			// set when this first runs.
			m_table.setModel(new CustomTableModel(m_udb, m_udb ? m_configuration.getUDBSystems() : m_configuration.getS390Systems()));
			// Single selection, so getSelected always refers to exactly one row.
			m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
			m_table.getSelectionModel().addListSelectionListener(getEventHandler());
			m_table.addMouseListener(getEventHandler());
		}
		return m_table;
	}
	
	/**
	 * Returns the button to accept the selection
	 * 
	 * @return JButton object (single instance)
	 */
	protected JButton getSelectButton() {
		if (m_selectButton== null) {
			m_selectButton = new JButton();
			m_selectButton.setText(Messages.getString("SELECTDLG_BTNSELECT"));			//$NON-NLS-1$
			m_selectButton.setMnemonic('S');
			m_selectButton.setDefaultCapable(true);
			// Disabled until the selection listener sees a selected row.
			m_selectButton.setEnabled(false);
			m_selectButton.setActionCommand(CMD_SELECT);
			m_selectButton.addActionListener(getEventHandler());
		}
		return m_selectButton;
	}
	
	/**
	 * Returns a single button to abort the selection
	 * 
	 * @return JButton object (single instance)
	 */
	private JButton getCancelButton() {
		if (m_cancelButton== null) {
			m_cancelButton = new JButton();
			m_cancelButton.setText(Messages.getString("SELECTDLG_BTNCANCEL"));			//$NON-NLS-1$
			m_cancelButton.setMnemonic('C');
			m_cancelButton.setDefaultCapable(false);
			m_cancelButton.setActionCommand(CMD_CANCEL);
			m_cancelButton.addActionListener(getEventHandler());
		}
		return m_cancelButton;
	}
	
	/**
	 * Returns the event handler as a singleton
	 * 
	 * @return EventHandler
	 */
	private EventHandler getEventHandler() {
		if (m_eventHandler == null) {
			m_eventHandler = new EventHandler();
		}
		return m_eventHandler;
	}

	/**
	 * Inner class to implement a table model for the dialog
	 */
	private class CustomTableModel extends DefaultTableModel {
		/**
		 * Column constant for consistency of values
		 */
		private static final int COL_SYSTEM   = 0;
		private static final int COL_HOST	  = 1;
		private static final int COL_INSTANCE = 2;
		
		/**
		 * List of hash maps that store the values for the systems
		 */
		private Vector m_displayData = null;
		/**
		 * The type of headers to show
		 */
		private boolean m_udbHeaders = false;
		
		/**
		 * Default constructor
		 * 
		 * @param udb Flag that specifies if it is s UDB or mainframe system
		 * @param displayData Vector with data hash maps'
		 */
		public CustomTableModel(boolean udb, Vector displayData) {
			super();
			// The vector is cloned so that later changes to the configuration's list do not change
			// the rows shown; the row hash tables themselves are shared.
			m_displayData = (Vector) displayData.clone();
			m_udbHeaders  = udb;
		}

		/**
		 * @return 3
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount() {
			// Fixed at three; handlePersistence reads view columns 0 to 2 and relies on this.
			return 3;
		}
		
		/**
		 * Returns the current header name 
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName(int col) {
			// A column outside 0 to 2 gets an empty header.
			String ret = "";										//$NON-NLS-1$

			if (m_udbHeaders) {
				switch (col) {
					case COL_SYSTEM:	ret = Messages.getString("SELECTDLG_SYSTEM");	//$NON-NLS-1$ 
										break;
					case COL_HOST:		ret = Messages.getString("SELECTDLG_HOST");		//$NON-NLS-1$
										break;
					case COL_INSTANCE:	ret = Messages.getString("SELECTDLG_INSTANCE");	//$NON-NLS-1$
										break;
				}
			} else {
				switch (col) {
					// In mainframe mode the same three row keys are shown under different header
					// texts.
					case COL_SYSTEM:	ret = Messages.getString("SELECTDLG_SYSTEM");		//$NON-NLS-1$ 
										break;
					case COL_HOST:		ret = Messages.getString("SELECTDLG_CONNSETTING");	//$NON-NLS-1$
										break;
					case COL_INSTANCE:	ret = Messages.getString("SELECTDLG_SYSNAME");		//$NON-NLS-1$
										break;
				}
			}
			return ret;
		}
		
		/**
		 * @return int
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount() {
			int ret = 0;

			if (m_displayData != null) {
				ret = m_displayData.size();
			}
			return ret;
		}

		/**
		 * @param row
		 * @param col
		 * @return Object
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int col) {
			Object ret = null;
			
			if (m_displayData != null) {
				// Each row is a Hashtable keyed by KEY_SYSTEM, KEY_HOST and KEY_INSTANCE; a
				// missing key yields null, which shows as an empty cell.
				Hashtable rowMap = (Hashtable) m_displayData.elementAt(row);
				
				switch (col) {
					case COL_SYSTEM:	ret = rowMap.get(KEY_SYSTEM);   
										break;
					case COL_HOST:		ret = rowMap.get(KEY_HOST);   
										break;
					case COL_INSTANCE:	ret = rowMap.get(KEY_INSTANCE);   
										break;
				}	
			}
			
			return ret;
		}

		/**
		 * @param row
		 * @param col
		 * @return boolean
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
		
		/**
		 * Returns a hash table of the selected instance
		 * 
		 * @return Hashtable or null
		 */
		public Hashtable getSelected() {
			Hashtable ret = null;
			
			try {
				// With no selection getSelectedRow returns -1 and elementAt throws; the catch
				// turns that, and a null vector, into a null result.
				ret = (Hashtable) m_displayData.elementAt(getTable().getSelectedRow());
			} catch (Throwable thr) {
				ret = null;
			}
			return ret;
		}
	}
	

	/**
	 * Inner class to handle events
	 */
	private class EventHandler extends WindowAdapter implements MouseListener, ActionListener, ListSelectionListener {

		/**
		 * Enables the select button as soon as there is a selection
		 * 
		 * @param e
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e) {
			// Events sent while the selection is still being adjusted are ignored; only the final
			// state enables or disables the button.
			if (!e.getValueIsAdjusting()){
				getSelectButton().setEnabled(getTable().getSelectedRow() != -1);
			}
		}
		
		/**
		 * Closes the dialog.
		 *
		 * @param	e		Event object
		 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
		 */
		public void windowClosing(WindowEvent e) {
			dispose();
		}
		
		/**
		 * Processes a button pressing 
		 * 
		 * @param e Event object
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {

			// Cancel leaves m_result null, so the caller can tell an abort from a selection.
			if (e.getActionCommand().equals(CMD_CANCEL)) {
				dispose();
			} else if (e.getActionCommand().equals(CMD_SELECT)) {
				m_result = ((CustomTableModel) getTable().getModel()).getSelected();
				dispose();
			}
		}
	
		
		/**
		 * @param e
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e) {
			// The first click selects the row and the double click accepts it; with no row
			// selected the result stays null and the dialog stays open.
			if (e.getClickCount() >= 2) {
				m_result = ((CustomTableModel) getTable().getModel()).getSelected();
				if (m_result != null) {
					dispose();
				}
			}
		}
		
		/**
		 * @param e
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent e) {
			// No implementation required
		}
		
		/**
		 * @param e
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent e) {
			// No implementation required
		}
		
		/**
		 * @param e
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent e) {
			// No implementation required
		}
		
		/**
		 * @param e
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e) {
			// No implementation required
		}
	}
}
