/*
 * Provides the shared base for the panels of a data-view configuration dialog, linking each panel
 * to the ConfigurationDialogManager that owns it. The manager supplies the panel's current
 * DataViewConfiguration in refreshDisplay, and most helpers read that configuration, so they need
 * at least one refresh first. A ValueHandler registered at construction refreshes the panel when
 * it is shown and accepts data when it is hidden. Edits to lists, text fields and buttons go
 * through notifyParent, which asks the manager to validate this panel. ClusterValueReceiver
 * fetches cluster values on a background thread while a progress window with animated gears blocks
 * the dialog, then hands the values back to the panel on the event thread.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.list.CheckableList;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.Keymap;

abstract class PanelBase  extends JPanel {
	/**
	 * Shared message bundle; the progress window reads its search and elapsed-time texts from it.
	 */
	protected static ResourceBundle resNLSB1 =
		ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * Number put in front of the component name by setName; -1 means no prefix.
	 */
	private int nPanelPrefix = -1;
	private DataViewDialogConfiguration cfgPanel = null;
	private DataViewConfiguration cfgDataView = null;
	private ConfigurationDialogManager parentInstance = null;
	private ButtonListener buttonListener = null;
	private int nScrollerWidth = -1;
	private ValueListener valueListener = null;
	private HashMap helperData = null;
	private GraphicsInitializer graphicsInitializer = null;

	protected static final int VISBILE_ROWS = 10;

	/**
	 * The numbered form stores nPanel as a name prefix; a null configuration throws
	 * IllegalArgumentException before any field is set.
	 */
	protected PanelBase(int nPanel, ConfigurationDialogManager parent, DataViewDialogConfiguration newConfiguration) {
		if (newConfiguration == null)
			throw new IllegalArgumentException("This constructor needs a \"DataViewDialogConfiguration\" !");
		
		this.nPanelPrefix = nPanel;
		this.parentInstance = parent;
		this.cfgPanel = newConfiguration;
		this.initializeInstance();
	}

	/**
	 * Leaves nPanelPrefix at -1, so setName passes names through unchanged.
	 */
	protected PanelBase(ConfigurationDialogManager parent, DataViewDialogConfiguration newConfiguration) {
		if (newConfiguration == null)
			throw new IllegalArgumentException("This constructor needs a \"DataViewDialogConfiguration\" !");
		
		this.parentInstance = parent;
		this.cfgPanel = newConfiguration;
		this.initializeInstance();
	}

	/**
	 * Walks up the component hierarchy to the nearest PMDialog and returns null if there is none,
	 * for example while the panel is not yet added to a dialog.
	 */
	protected Window getParentWindow() {
		Component cScan = this;
		while (cScan != null && !(cScan instanceof PMDialog))
			cScan = cScan.getParent();
		
		return (Window) cScan;
	}

	protected abstract boolean validateData();
	
	protected abstract void acceptData();
	
	/**
	 * Hook that receives the fetched cluster values when a ClusterValueReceiver runs in
	 * MODE_ACCEPT; the default ignores them.
	 */
	protected void acceptData(String[] s) {
	}
	
	/**
	 * Hook for MODE_REFRESH results of a ClusterValueReceiver; the default does nothing.
	 */
	protected void refreshDisplay(String[] s) {
	}
	
	/**
	 * Returns a new handler on each call, whereas getValueListener caches one instance.
	 */
	protected ValueListener createValueListener() {
		return new ValueHandler();
	}
	
	private class ButtonListener implements ActionListener {
		/**
		 * Any button action, whatever its state, triggers validation of the whole panel through
		 * the manager.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof AbstractButton) {
				notifyParent();
			}
		}
	}
	
	/**
	 * Progress window that runs twice as a Runnable: first on its own thread to fetch values, then
	 * on the event thread to deliver them.
	 */
	protected class ClusterValueReceiver extends JWindow implements Runnable {
		public static final int MODE_ACCEPT = 1;
		public static final int MODE_REFRESH = 2;
		private String m_dataType = null;
		private String m_requestKey = null;
		private int m_mode = 0;
		private String[] m_clusterValues = null;
		protected ImageIcon[] m_gearIcons = null;
		protected JLabel m_iconDisplay = null;
		private JLabel m_currentAction = null;
		protected JLabel m_elapsedTimeDisplay = null;
		protected long m_startSeconds = 0L;
		protected int m_currentIconIndex = 0;
		private GearAnimationThread m_animationThread = null;
		
		/**
		 * Daemon thread that updates the gear icon and elapsed time about every 200 ms until
		 * shutdown is called.
		 */
		private class GearAnimationThread extends Thread {
			private boolean m_shutdown = false;
			private Runnable m_swingSnippet = null;
			
			public GearAnimationThread() {
				super();
				this.setName(this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1));
				this.setDaemon(true);
				this.m_swingSnippet = new Runnable() {
					public void run() {
						// Elapsed time is split into hours, minutes and seconds; for 3725 seconds
						// this gives 1, 2 and 5.
						long lSeconds = (System.currentTimeMillis() - m_startSeconds) / 1000L;
						long hours = lSeconds / 3600L;
						long minutes = (lSeconds % 3600L) / 60L;
						long seconds = lSeconds % 60L;
						
						// The index wraps at the icon count, so with four icons it cycles 0, 1, 2,
						// 3, 0.
						if (++m_currentIconIndex >= m_gearIcons.length) {
							m_currentIconIndex = 0;
						}
						
						m_iconDisplay.setIcon(m_gearIcons[m_currentIconIndex]);
						m_elapsedTimeDisplay.setText(MessageFormat.format(resNLSB1.getString("SYSHLTH_ELAPSED"), new Integer((int) hours), new Integer((int) minutes), new Integer((int) seconds)));
						// Packing again lets the window grow with the elapsed-time text, and
						// recentring keeps it over its parent.
						ClusterValueReceiver.this.pack();
						ClusterValueReceiver.this.setLocationRelativeTo(ClusterValueReceiver.this.getParent());
					}
				};
			}
			
			public void run() {
				while (!this.m_shutdown) {
					// UI changes are posted to the event thread; this thread only sets the pace.
					SwingUtilities.invokeLater(this.m_swingSnippet);
					
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {
						// If interrupted we are about to shut down
					}
				}
			}
			
			/**
			 * Setting the flag ends the loop, and the interrupt cuts short the current sleep so
			 * the thread stops promptly.
			 */
			public void shutdown() {
				this.m_shutdown = true;
				this.interrupt();
			}
		}
		
		public ClusterValueReceiver(Window parent, int mode, String dataType, String requestKey) {
			super(parent);
			this.m_mode = mode;
			this.m_dataType = dataType;
			this.m_requestKey = requestKey;
			this.initialize();
		}
		
		private void initialize() {
			JPanel contentPanel = new JPanel();
			JPanel labelPanel = new JPanel();

			this.m_gearIcons = new ImageIcon[4];
			
			// Loads the four animation frames from the classpath root, numbered 1 to 4 in the
			// resource names.
			for (int i = 1; i <= 4; i++) {
				this.m_gearIcons[i - 1] = new ImageIcon(this.getClass().getResource("/cp40g" + i + ".gif"));
			}
			
			this.m_currentAction = new JLabel();
			this.m_currentAction.setName("Current action label");
			this.m_currentAction.setText(MessageFormat.format(resNLSB1.getString("SYSHLTH_SEARCHAVAIL"), this.m_dataType));
			this.m_currentAction.setBackground(UIManager.getColor("info"));
			this.m_currentAction.setOpaque(true);
			this.m_currentAction.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 10));

			this.m_elapsedTimeDisplay = new JLabel();
			this.m_elapsedTimeDisplay.setName("Elapsed time label");
			this.m_elapsedTimeDisplay.setBackground(UIManager.getColor("info"));
			this.m_elapsedTimeDisplay.setOpaque(true);
			this.m_elapsedTimeDisplay.setText("");
			this.m_elapsedTimeDisplay.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));

			this.m_iconDisplay = new JLabel();
			this.m_iconDisplay.setName("Icon display label");
			this.m_iconDisplay.setBackground(UIManager.getColor("info"));
			this.m_iconDisplay.setOpaque(true);
			this.m_iconDisplay.setText("");
			this.m_iconDisplay.setIcon(this.m_gearIcons[0]);
			this.m_iconDisplay.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));

			labelPanel.setName("Label holding panel");
			labelPanel.setLayout(new GridLayout(0, 1));
			labelPanel.add(this.m_currentAction);
			labelPanel.add(this.m_elapsedTimeDisplay);
			
			contentPanel.setName("Progress indicator panel");
			contentPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("controlDkShadow"), 2));
			contentPanel.setBackground(UIManager.getColor("info"));
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(this.m_iconDisplay, BorderLayout.WEST);
			contentPanel.add(labelPanel, BorderLayout.CENTER);

			this.setContentPane(contentPanel);
		}
		
		/**
		 * Can be started only once per instance, because m_animationThread is never cleared; a
		 * second call throws IllegalStateException.
		 */
		public void startReceive() {
			Thread receiveThread = null;

			if (this.m_animationThread != null) {
				throw new IllegalStateException("The progress is already showing");
			} else {
				this.m_startSeconds = System.currentTimeMillis();
				// Starts at -1 so the first animation tick moves it to frame 0.
				this.m_currentIconIndex = -1;
				this.m_animationThread = new GearAnimationThread();
				this.m_animationThread.start();
				this.pack();
				this.setLocationRelativeTo(PanelBase.this.getParentWindow());
				// Disables the parent dialog so the user cannot edit while the fetch runs;
				// stopReceive enables it again.
				PanelBase.this.getParentWindow().setEnabled(false);
				this.setVisible(true);
				
				receiveThread = new Thread(this);
				receiveThread.setName("ClusterValueReceiver");
				receiveThread.setDaemon(true);
				receiveThread.start();
			}
		}
		
		/**
		 * Reposts itself to the event thread when called from another thread, so the window and
		 * dialog are only touched from there.
		 */
		private void stopReceive() {
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						stopReceive();
					}
				});
				return;
			}
			this.setVisible(false);
			PanelBase.this.getParentWindow().setEnabled(true);
			PanelBase.this.getParentWindow().repaint();
		}
		
		public void run() {
			ClusterValueRequester cvr = null;
			
			// On the first run m_clusterValues is still null, so the values are fetched here on
			// the background thread.
			if (this.m_clusterValues == null) {
				try {
					cvr = PanelBase.this.getParentInstance().getClusterValueRequester();
					
					if (cvr != null) {
						this.m_clusterValues = cvr.getClusterValues(this.m_requestKey);
						
						if (this.m_clusterValues != null) {
							// Reschedules this same object on the event thread; as m_clusterValues
							// is then set, that run takes the delivery branch below.
							SwingUtilities.invokeLater(this);
						} else {
							this.stopReceive();
						}
					} else {
						this.stopReceive();
					}
				} catch (Throwable e) {
					this.stopReceive();
				} finally {
					// Animation stops in every case of the fetch, success or failure.
					this.m_animationThread.shutdown();
				}
			} else {
				this.stopReceive();
				
				// Values are delivered only when the panel already has a data view configuration;
				// an unknown mode closes the window and does nothing more.
				if (PanelBase.this.getDataViewConfiguration() != null) {
					switch (this.m_mode) {
					case MODE_ACCEPT:
						PanelBase.this.acceptData(this.m_clusterValues);
						break;
					case MODE_REFRESH:
						PanelBase.this.refreshDisplay(this.m_clusterValues);
						break;
					default:
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Central listener for the panel: component visibility drives refresh and accept, and edits in
	 * lists, fields and check lists trigger validation.
	 */
	protected class ValueHandler extends ComponentAdapter
		implements ContentChangeListener, ValueListener {

		/**
		 * Starts true, so the first selection in an empty list counts as a change.
		 */
		private boolean bSelectionIsEmpty = true;
		
		public void componentShown(ComponentEvent e) {
			refreshDisplay();
			handleComponentEvent(e);
		} // componentShown

		public void componentHidden(ComponentEvent e) {
			acceptData();
		} // componentHidden

		public void valueChanged(ListSelectionEvent lse) {
			if (lse.getSource() instanceof JList) {
				if (!lse.getValueIsAdjusting()) {
					JList list = (JList) lse.getSource();
					// Notifies only when the list switches between empty and non-empty selection;
					// moving a selection from one item to another does not trigger validation.
					if (list.isSelectionEmpty() != bSelectionIsEmpty) {
						notifyParent();
						bSelectionIsEmpty = list.isSelectionEmpty();
					}
				}
			}
		} // valueChanged

		public void contentChanged(JTextField source) {
			if (source != null) {
				handleValueChanged(source.getDocument());
				notifyParent();
			} 
		} // contentChanged

		public void insertUpdate(DocumentEvent e) {
			handleValueChanged(e.getDocument());
			notifyParent();
		}

		public void removeUpdate(DocumentEvent e) {
			handleValueChanged(e.getDocument());
			notifyParent();
		}

		public void changedUpdate(DocumentEvent e) {
		}

		/**
		 * Item changes are passed to handleValueChanged but do not trigger validation on their
		 * own.
		 */
		public void itemStateChanged(ItemEvent e) {
			handleValueChanged(e.getSource());
		}

		/**
		 * Only CheckableList sources trigger validation; other change sources are ignored.
		 */
		public void stateChanged(ChangeEvent ce) {
			if (ce.getSource() instanceof CheckableList)
				notifyParent();
		}
		public void focusGained(FocusEvent e) {
			handleFocusEvent(e);
		}

		public void focusLost(FocusEvent e) {
			handleFocusEvent(e);
		}
	}
	
	/**
	 * Tracks which texture and colour pairs are in use so that each view element can get a
	 * distinct pair.
	 */
	protected class GraphicsInitializer {
		/**
		 * Indexed by texture, then colour; true marks a pair as taken.
		 */
		private boolean[][] graphics = null;

		protected GraphicsInitializer() {
			this.initialize();
		}

		public void clearGraphics() {
			for (int nTexture = 0; nTexture < graphics.length; nTexture++) {
				for (int nColor = 0; nColor < graphics[nTexture].length; nColor++)
					graphics[nTexture][nColor] = false;
			}
		}

		protected void initialize() {
				graphics = new boolean[DataViewConfiguration.getNumberOfTextures()][DataViewConfiguration
						.getNumberOfColors()];
				this.clearGraphics();
		}

		/**
		 * Marks the pair of an existing element as taken, so later calls to setNextFreeGraphics
		 * skip it.
		 */
		public void initializeGraphics(DataViewConfiguration.ViewElement viewElement) {
			int nTextureIndex = DataViewConfiguration.getTextureIndex(viewElement.getTexture());
			int nColorIndex = DataViewConfiguration.getColorIndex(viewElement.getColor());
			graphics[nTextureIndex][nColorIndex] = true;
		}

		/**
		 * Scans textures first, then colours, and assigns the first free pair. With two colours
		 * and pair (0,0) taken, the element gets texture 0 and colour 1. Returns false and leaves
		 * the element unchanged when all pairs are taken.
		 */
		public boolean setNextFreeGraphics(DataViewConfiguration.ViewElement viewElement) {
			for (int nTexture = 0; nTexture < graphics.length; nTexture++) {
				for (int nColor = 0; nColor < graphics[nTexture].length; nColor++) {
					if (!graphics[nTexture][nColor]) {
						viewElement.setTexture(DataViewConfiguration.getTexture(nTexture));
						viewElement.setColor(DataViewConfiguration.getColor(nColor));
						graphics[nTexture][nColor] = true;
						return true;
					}
				}
			}
			return false;
		}
	} // GraphicsInitializer

	protected ButtonListener getButtonListener() {
		if (buttonListener == null)
			buttonListener = new ButtonListener();

		return buttonListener;
	}

	protected DataViewConfiguration getDataViewConfiguration() {
		return this.cfgDataView;
	}

	protected GraphicsInitializer getGraphicsInitializer() {
		if (this.graphicsInitializer == null)
			graphicsInitializer = new GraphicsInitializer();

		return graphicsInitializer;
	}

	/**
	 * Help data is stored per category of the current data view configuration.
	 */
	protected Object getHelpData() {
		String strCategory = getDataViewConfiguration().getCategory();
		return getHelpDataMap().get(strCategory);
	}

	/**
	 * Despite its name, this stores newData for the current category and replaces any earlier
	 * value.
	 */
	protected void getHelpData(Object newData) {
		String strCategory = getDataViewConfiguration().getCategory();
		getHelpDataMap().put(strCategory, newData);
	}

	private HashMap getHelpDataMap() {
		if (helperData == null)
			helperData = new HashMap();

		return helperData;
	}

	protected DataViewDialogConfiguration getPanelConfiguration() {
		return this.cfgPanel;
	}

	protected ConfigurationDialogManager getParentInstance() {
		return this.parentInstance;
	}

	/**
	 * With a MultiCellLayout the layout computes the size directly; any other layout uses the
	 * standard JPanel size.
	 */
	public Dimension getPreferredSize() {
		Dimension preferredSize = null;
		Object currentLayout = this.getLayout();

		if ((currentLayout != null) && (this.getLayout() instanceof MultiCellLayout))
			preferredSize = ((MultiCellLayout) currentLayout).preferredLayoutSize(this);
		else
			preferredSize = super.getPreferredSize();

		return preferredSize;
	}

	/**
	 * Measured once from a throwaway scroll pane and cached; -1 marks the value as not yet
	 * measured.
	 */
	public int getScrollBarWidth() {
		if (nScrollerWidth == -1)
			nScrollerWidth = new JScrollPane().getVerticalScrollBar().getMaximumSize().width;
		
		return nScrollerWidth;
	}

	/**
	 * Maps a unit code to a factor: 30 gives 3600, 31 gives 60 and 32 gives 1, so a value of 2 in
	 * unit 31 becomes 120. Code 33 and any other code throw IllegalArgumentException.
	 */
	public static int getThresholdMultiplier(int nThresholdUnit) {
		int nReturnValue = 0;

		switch (nThresholdUnit) {
			case 30:
				nReturnValue = 3600;
				break;
	
			case 31:
				nReturnValue = 60;
				break;
	
			case 32:
				nReturnValue = 1;
				break;
	
			case 33:
				throw new IllegalArgumentException("Percentage values not allowed here !");
				
			default:
				throw new IllegalArgumentException("Illegal unit. Use constants only!");
		} // end switch

		return nReturnValue;
	}

	/**
	 * The single cached handler is the one registered as component listener, so panels that share
	 * this instance also share its selection state.
	 */
	protected ValueListener getValueListener() {
		if (valueListener == null)
			valueListener = new ValueHandler();

		return valueListener;
	}

	protected void handleComponentEvent(ComponentEvent componentEvent) {
	}
	
	protected void handleFocusEvent(FocusEvent focusEvent) {	
	}
	
	public void handleValueChanged(Object notifier) {
	}
	
	/**
	 * Trims the name and compares it ignoring case, so " cpu " matches "CPU"; a null name throws
	 * NullPointerException.
	 */
	protected boolean hasViewElement(String strName) {
		strName = strName.trim();
		for (int nCount = 0; nCount < this.getDataViewConfiguration().getNumberOfViewElements(); nCount++) {
			DataViewConfiguration.ViewElement viewElement = this.getDataViewConfiguration().getViewElementAt(
					nCount);
			if (viewElement.getName().equalsIgnoreCase(strName))
				return true;
		}
		return false;
	}

	/**
	 * Runs during construction, so the refresh-on-show and accept-on-hide behaviour is in place
	 * before the panel is displayed.
	 */
	protected void initializeInstance() {
		addComponentListener(this.getValueListener());
	}

	protected boolean isEditable() {
		return this.getDataViewConfiguration().isEditable();
	}

	/**
	 * Looks up the category of the current data view in the panel configuration and returns true
	 * as soon as one selected label refers to a non-percent element.
	 */
	protected boolean isNonPercentValueSelected(CheckableList chkId) {
		String strCategory = this.getDataViewConfiguration().getCategory();
		DataViewDialogConfiguration.Category category = this.getPanelConfiguration().getCategory(strCategory);
		String[] viewElementNames = category.getViewElementLabels();
		for (int nCount = 0; nCount < viewElementNames.length; nCount++) {
			if (chkId.isItemSelected(viewElementNames[nCount]))
				if (!category.getViewElement(viewElementNames[nCount]).isPercent())
					return true;
		}
		return false;
	}

	/**
	 * Same lookup as isNonPercentValueSelected, but returns true for the first selected element
	 * that is a percent value.
	 */
	protected boolean isPercentValueSelected(CheckableList chkId) {
		String strCategory = this.getDataViewConfiguration().getCategory();
		DataViewDialogConfiguration.Category category = this.getPanelConfiguration().getCategory(strCategory);
		String[] viewElementNames = category.getViewElementLabels();
		for (int nCount = 0; nCount < viewElementNames.length; nCount++) {
			if (chkId.isItemSelected(viewElementNames[nCount]))
				if (category.getViewElement(viewElementNames[nCount]).isPercent())
					return true;
		}
		return false;
	}

	protected final void notifyParent() {
		getParentInstance().validateData(this);
	}

	/**
	 * Collects the direct elements first, then those of the multiple repetition and then of the
	 * single repetition, without removing duplicates.
	 */
	protected ArrayList queryAllViewElements() {
		DataViewConfiguration.Collection collection = this.getDataViewConfiguration().getCollection();
		DataViewConfiguration.Collection.MultipleRepetition multipleRepetition = collection.getMultipleRepetition();
		DataViewConfiguration.Collection.SingleRepetition singleRepetition = collection.getSingleRepetition();
		ArrayList existingViewElements = new ArrayList();

		for (int nCount = 0; nCount < getDataViewConfiguration().getNumberOfViewElements(); nCount++) {
			DataViewConfiguration.ViewElement viewElement = this.getDataViewConfiguration().getViewElementAt(nCount);
			existingViewElements.add(viewElement);
		}
		for (int nCount = 0; nCount < multipleRepetition.getNumberOfViewElements(); nCount++) {
			DataViewConfiguration.ViewElement viewElement = multipleRepetition.getViewElementAt(nCount);
			existingViewElements.add(viewElement);
		}
		for (int nCount = 0; nCount < singleRepetition.getNumberOfViewElements(); nCount++) {
			DataViewConfiguration.ViewElement viewElement = singleRepetition.getViewElementAt(nCount);
			existingViewElements.add(viewElement);
		}
		return existingViewElements;
	}

	/**
	 * Keeps the order of queryAllViewElements and drops elements that are not visible.
	 */
	protected ArrayList queryAllVisibleViewElements() {
		ArrayList visibleViewElements = new ArrayList();
		ArrayList exisitingViewElements = this.queryAllViewElements();

		for (int nCount = 0; nCount < exisitingViewElements.size(); nCount++) {
			DataViewConfiguration.ViewElement viewElement = (DataViewConfiguration.ViewElement) exisitingViewElements.get(nCount);
			if (viewElement.isVisible())
				visibleViewElements.add(viewElement);
		}
		return visibleViewElements;
	}

	/**
	 * A hidden panel has not been refreshed by componentShown, so it loads its configuration first
	 * and then validation checks current data.
	 */
	public boolean recalculateState() {
		if (!this.isVisible())
			this.refreshDisplay();

		return this.validateData();
	}

	/**
	 * Replaces the cached configuration with the manager's current one for this panel; revalidate
	 * then lays out the panel again.
	 */
	protected void refreshDisplay() {
		this.cfgDataView = this.getParentInstance().getDataViewConfiguration(this);
		revalidate();
	} // refreshDisplay


	/**
	 * Removes the plain Enter binding from the field's keymap, so Enter no longer triggers that
	 * field's action there.
	 */
	protected void removeKeystroke(JTextField inputField) {
		Keymap keyMap = inputField.getKeymap();
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		keyMap.removeKeyStrokeBinding(keyStroke);
	}

	/**
	 * With a prefix of 2, setName("General") stores "2. General".
	 */
	public void setName(String strName) {
		if (nPanelPrefix >= 0) {
			String strNumber = Integer.toString(nPanelPrefix);
			strName = strNumber + ". " + strName;
		} // end if

		super.setName(strName);
	} // setName

} // PanelBase
