package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.services.swing.misc.AbstractMessagePanel;
import com.ibm.db2pm.services.swing.misc.MessageType;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.PartitionTablePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This dialog allows to create a new {@link PartitionSet}, to edit an
 * existing one or to copy an existing one.
 *
 */
public class PartitionSetsDlg extends PMDialog {
	
	private static final long serialVersionUID = 1L;
	
	// references
	private Mode mMode;
	private Result mResult;
	private PartitionModel mPartitionModel;
	private PartitionSet mPartitionSet;
	private Set<String> mAllSetNames;
	private EventListener mEventListener;
	private StateController mStateController;

	// gui elements
	private CenterPane jCenterPane;
	private JTextField jNameField;
	private JTextArea jDescriptionArea;
	private PartitionTablePanel jPartTablePanel;
	private JButton jOKButton;
	private JButton jCancelButton;
	private JButton jHelpButton;

	/**
	 * This enum encapsulates a bunch of stuff which changes
	 * corresponding the current mode of operation. In this way we can
	 * avoid a large number of "if/else"-statements at all parts of the class.
	 *
	 */
	public static enum Mode {
		NEW("NEW_PART_SET_DIALOG_TITLE_NEW", "olm_properties_srv_dialog_partitionset_new", "olm_properties_srv_dialog_partitionset_new_fields", "olm_properties_srv_dialog_partitionset_new_buttons"),
		EDIT("NEW_PART_SET_DIALOG_TITLE_EDIT", "olm_properties_srv_dialog_partitionset_edit", "olm_properties_srv_dialog_partitionset_edit_fields", "olm_properties_srv_dialog_partitionset_edit_buttons"),
		COPY("NEW_PART_SET_DIALOG_TITLE_COPY", "olm_properties_srv_dialog_partitionset_copy", "olm_properties_srv_dialog_partitionset_copy_fields", "olm_properties_srv_dialog_partitionset_copy_buttons");

		private final String imTitle;
		private final String imHelpID;
		private final String imFieldHelpID;
		private final String imButtonHelpID;

		private Mode(String titleID, String helpID, String fieldHelpID, String buttonHelpID) {
			// The title text is resolved once, when the enum is initialized, and is not reloaded
			// afterwards.
			imTitle = NLSManager.getInstance().getString(titleID);
			imHelpID = helpID;
			imFieldHelpID = fieldHelpID;
			imButtonHelpID = buttonHelpID;
		}

		/**
		 * Returns the title of this dialog according to the current
		 * mode by any parameters.
		 *
		 * @return The title of this dialog.
		 */
		public String getTitle(PartitionSetsDlg dlg) {
			// initialize
			String ret = null;

			// switch
			switch(this) {
			case NEW:
				ret = imTitle;
				break;
			case EDIT:
			case COPY:
				// mPartitionSet is non-null here because init rejects a null set in edit and copy
				// mode.
				ret = MessageFormat.format(imTitle, dlg.mPartitionSet.getName());
				break;
			}

			// and exit
			return ret;
		}

		/**
		 * Returns the name of the dialog's {@link PartitionSet} according to
		 * the mode of this dialog.
		 *
		 * @param dlg The dialog whose {@link PartitionSet} name has to be returned according to the mode of this dialog.
		 * @return A non-null name of the {@link PartitionSet} object.
		 */
		public String getName(PartitionSetsDlg dlg) {
			// initialize
			String ret = null;

			// switch
			switch(this) {
			case NEW:
				ret = "";
				break;
			case EDIT:
				ret = dlg.mPartitionSet.getName();
				break;
			case COPY:
				// The copied name is not guaranteed to be unique; if it already exists, the dialog
				// opens in the NAME_ALREADY_EXISTS state with OK disabled.
				ret = MessageFormat.format(NLSManager.getInstance().getString("COPY_OF"), dlg.mPartitionSet.getName());
				break;
			}

			// and exit
			return ret;
		}

		/**
		 * Returns the description of the dialog's {@link PartitionSet}
		 * according to the mode of this dialog.
		 *
		 * @param dlg The dialog whose null-allowed {@link PartitionSet} description has to be returned.
		 * @return A non-null description of the {@link PartitionSet} object.
		 */
		public String getDescription(PartitionSetsDlg dlg) {
			// In new mode mPartitionSet is null, so an empty description is used.
			if(dlg.mPartitionSet != null) {
				return dlg.mPartitionSet.getDescription();
			} else {
				return "";
			}
		}

		/**
		 * Returns the {@link PartitionSet} to return according to the
		 * mode of this dialog.
		 *
		 * @return A new {@link PartitionSet} object in new or copy mode, the edited one without partitions in edit mode.
		 */
		public PartitionSet getPartitionSetToReturn(PartitionSetsDlg dlg) {
			// initialize
			PartitionSet ret = null;

			// switch
			switch(this) {
			case NEW:
			case COPY:
				ret = dlg.mPartitionModel.addNewPartitionSet();
				break;
			case EDIT:
				// reset the partitions of the edited partition set; the
				// selected partitions are added afterwards
				ret = dlg.mPartitionSet;
				// The old partitions are removed here because showDlg adds the selected ones
				// afterwards; without this, deselected partitions would stay in the edited set.
				Partition[] partitions = ret.getPartitions_2(true);
				for(Partition p : partitions) {
					ret.removePartition(p);
				}
				break;
			}

			// and exit
			return ret;
		}

		/**
		 * Returns whether the dialog can be closed according to the selected
		 * {@link Partition} objects.
		 *
		 * @return <code>true</code> if this dialog can be closed, <code>false</code> otherwise.
		 */
		boolean couldDlgBeClosed(PartitionSetsDlg dlg) {
			// initialize
			boolean ret = true;
			PartitionSet set = null;

			// switch
			switch(this) {
			case NEW:
				set = PartitionSetUtilities.getPartitionSet(dlg.mPartitionModel, dlg.jPartTablePanel.getSelectedPartitions());
				break;
			case EDIT:
				Partition[] selParts = dlg.jPartTablePanel.getSelectedPartitions();
				Partition[] parts = dlg.mPartitionSet.getPartitions_2(false);
				// In edit mode an unchanged selection is not checked, since the only match would
				// be the edited set itself.
				if(!PartitionSetUtilities.containSamePartitions(selParts, parts)) {
					set = PartitionSetUtilities.getPartitionSet(dlg.mPartitionModel, selParts);
				}
				break;
			case COPY:
				// In copy mode an unchanged selection always matches the original set, so the user
				// is asked before creating a second set with the same partitions.
				selParts = dlg.jPartTablePanel.getSelectedPartitions();
				parts = dlg.mPartitionSet.getPartitions_2(false);
				if(PartitionSetUtilities.containSamePartitions(selParts, parts)) {
					set = dlg.mPartitionSet;
				} else {
					set = PartitionSetUtilities.getPartitionSet(dlg.mPartitionModel, selParts);
				}
				break;
			}

			// a set with the same partitions already exists: ask the user whether to continue
			if(set != null) {
				int answer = JOptionPane.showConfirmDialog(dlg, MessageFormat.format(NLSManager.getInstance().getString("MSGBOX_PS_ALREADY_EXISTS_TXT"), set.getName()), this.getTitle(dlg), JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
				if(answer != JOptionPane.YES_OPTION) {
					ret = false;
				}
			}

			return ret;
		}

		/**
		 * Creates a set of Strings which is needed for name validation.
		 * It contains the names of all currently available, not deleted
		 * {@link PartitionSet} objects. In edit mode, the name of the
		 * edited object is removed.
		 *
		 * @return A non-null set of Strings which is needed for name validation.
		 */
		public Set<String> createNameBlackList(PartitionModel model, PartitionSet set) {
			// initialize
			Set<String> ret = new TreeSet<String>();
			PartitionSet[] sets = model.getPartitionSets();

			// create the list
			for(PartitionSet s : sets) {
				if(!s.isDeleted()) {
					ret.add(s.getName());
				}
			}
			// In edit mode the set's own name is removed from the list, so keeping the current
			// name is not reported as a duplicate. Deleted sets are never added, so their names
			// can be reused.
			if(EDIT == this) {
				ret.remove(set.getName());
			}

			// and exit
			return ret;
		}

		/**
		 * The ID of the online help.
		 *
		 * @return The ID of the online help.
		 */
		public String getHelpID() {
			return imHelpID;
		}

		/**
		 * The ID of the online help for the content pane.
		 *
		 * @return The ID of the online help for the content pane.
		 */
		public String getFieldHelpID() {
			return imFieldHelpID;
		}

		/**
		 * The ID of the online help for the button pane.
		 *
		 * @return The ID of the online help for the button pane.
		 */
		public String getButtonHelpID() {
			return imButtonHelpID;
		}
	}
	
	/**
	 * Enum which encapsulates the result of the whole dialog
	 */
	public static enum Result {
		OK,
		CANCEL;
	}
	
	/**
	 * Enum which encapsulates all 
	 * possible states of the dialog and controls 
	 * the state.
	 *
	 */
	public static enum State {
		OK(true, null, MessageType.INFO), 
		/**
		 * A missing name is shown as information rather than an error, since every new dialog
		 * starts in this state.
		 */
		NO_NAME(false, "NEW_PART_SET_DIALOG_WARNING_1", MessageType.INFO), 
		NAME_ALREADY_EXISTS(false, "NEW_PART_SET_DIALOG_WARNING_2", MessageType.ERROR), 
		NO_PARTITION_SELECTED(false, "NEW_PART_SET_DIALOG_WARNING_3", MessageType.ERROR);

		private final boolean imOKButtonEnabled;
		private final String imMessage;
		private final MessageType imMsgType;

		private State(boolean okButtonEnabled, String messageID, MessageType msgType) {
			imOKButtonEnabled = okButtonEnabled;
			if(messageID != null) {
				imMessage = NLSManager.getInstance().getString(messageID);
			} else {
				imMessage = "";
			}
			imMsgType = msgType;
		}

		/**
		 * Returns the message of this state. 
		 *
		 * @return The message of this state.
		 */
		public String getMessage() {
			return imMessage;
		}

		/**
		 * Returns the message type of this state. 
		 *
		 * @return The message type of this state.
		 */
		public MessageType getMsgType() {
			return imMsgType;
		}

		/**
		 * Returns whether the OK button is enabled in this state of the dialog, 
		 * or not. 
		 * 
		 * @return <code>true</code> if the OK button is enabled in this state of the dialog, 
		 * 	<code>false</code> otherwise. 
		 */
		public boolean isOKButtonEnabled() {
			return imOKButtonEnabled;
		}
		
		/**
		 * Switches the given {@link PartitionSetsDlg} to the state
		 * represented by this enum value. 
		 * 
		 * @param dlg The dialog, whose controls have to be set.  
		 */
		void switchToThisState(PartitionSetsDlg dlg) {
			dlg.jOKButton.setEnabled(isOKButtonEnabled());
			dlg.jCenterPane.setMessage(getMsgType(), getMessage());
		}
	}

	/**
	 * This panel is a central panel which can manage and display
	 * a {@link MessageType} and a message.
	 *
	 */
	private class CenterPane extends AbstractMessagePanel {
		
		private static final long serialVersionUID = 1L;

		/**
		 * Creates the {@link JPanel} which contains the main content of
		 * this panel.
		 *
		 * @return A non-null {@link JPanel}.
		 */
		@Override
		protected JPanel createContentPanel() {
			// get the labels
			JLabel nameLabel = new JLabel(NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_NAME"));
			JLabel descriptionLabel = new JLabel(NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_DESCRIPTION"));
			JLabel partsToBeMonitoredLabel = new JLabel(NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_PTBM"));

			// set the name field
			jNameField.setText(mMode.getName(PartitionSetsDlg.this));
			// The listener is attached after the initial text is set, so filling the field does
			// not trigger a state update; initGui sets the first state explicitly.
			jNameField.getDocument().addDocumentListener(mStateController);

			// set the description area
			jDescriptionArea.setText(mMode.getDescription(PartitionSetsDlg.this));
			jDescriptionArea.setLineWrap(true);
			jDescriptionArea.setWrapStyleWord(true);
			jDescriptionArea.setRows(4);
			// The label font is used so the description matches the other texts in the panel.
			jDescriptionArea.setFont(UIManager.getFont("Label.font"));

			// initialize the partitions table
			if(mPartitionSet != null) {
				jPartTablePanel.setSelectedPartitions(mPartitionSet.getPartitions_2(false));
			}
			jPartTablePanel.addListSelectionListener(mStateController);
			
			// create the ret panel and add all components
			JPanel ret = new JPanel(new GridBagLayout());
			
			GridBagConstraints c = new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			ret.add(nameLabel, c);
			c = new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10), 0, 0);
			ret.add(jNameField, c);
			
			c = new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0);
			ret.add(descriptionLabel, c);
			c = new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0);
			ret.add(new JScrollPane(jDescriptionArea), c);
			
			c = new GridBagConstraints(GridBagConstraints.RELATIVE, 2, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 0, 0);
			ret.add(partsToBeMonitoredLabel, c);
			// Only the table row has non-zero weights, so it takes all extra space when the dialog
			// is resized.
			c = new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0);
			ret.add(jPartTablePanel, c);
			
			// and return the panel
			return ret;
		}
		
		/**
		 * Sets the {@link MessageType} and the message of this panel.
		 *
		 * @param type The message type of this panel. Note: It cannot be <code>null</code>.
		 * @param message The non-null message.
		 */
		@Override
		protected void setMessage(MessageType type, String message) {
			super.setMessage(type, message);
		}
	}

	/**
	 * An event listener which listens action events at this dialog.
	 *
	 */
	private class EventListener implements ActionListener, KeyEventPostProcessor {	
		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == jOKButton) {
				if(mMode.couldDlgBeClosed(PartitionSetsDlg.this)) {
					mResult = Result.OK;
					dispose();
				}
			} 
			else if(e.getSource() == jCancelButton) {
				dispose();
			} 
			else if(e.getSource() == jHelpButton) {
				getPanelHelp();
			}
		}
		
		/**
		 * Global bound F1 help and Escape handling.
		 * 
		 */
		public boolean postProcessKeyEvent(KeyEvent e) {
			boolean ret = false;
			final int kc = e.getKeyCode();
			
			if(kc == KeyEvent.VK_F1 && e.getID() == KeyEvent.KEY_PRESSED) {
				if(comesEventFromThisDlg(e)) {
					// context sensitive help
					ret = true;
					String helpID = mMode.getFieldHelpID(); 
					
					// The help topic follows the focused component: buttons get the button help,
					// the Help button the general help, and everything else the field help.
					Component c = e.getComponent();
					if(c == jOKButton || c == jCancelButton) {
						helpID = mMode.getButtonHelpID();
					} else if(c == jHelpButton) {
						helpID = mMode.getHelpID();
					}
					
					try {
						JavaHelp.getHelpFromModal(PartitionSetsDlg.this, helpID);
					} catch(Exception ex) {
						TraceRouter.printStackTrace(4096, ex);
						handleExceptionPublic(ex);
					}			
				}
			} else if(kc == KeyEvent.VK_ESCAPE) {
				if(comesEventFromThisDlg(e)) {
					ret = true;
					// Escape disposes without setting the result, so it behaves like Cancel.
					dispose();
				}
			}
		
			return ret;
		}
		
		/**
		 * Walks up the parent chain of the event's component, because the processor is global and
		 * must react only to keys typed inside this dialog.
		 */
		private boolean comesEventFromThisDlg(KeyEvent e) {		
			Component parent = e.getComponent();
			while(parent != null) {
				if (parent == PartitionSetsDlg.this) {
					return true;
				}
				parent = parent.getParent();
			}
			return false;
		}
	}

	/**
	 * A state controller which listens to the components of this dialog
	 * and controls the state of this dialog.
	 *
	 */
	private class StateController implements DocumentListener, ListSelectionListener {
		/**
		 * {@inheritDoc}
		 */
		public void changedUpdate(DocumentEvent e) {
			setState();
		}

		/**
		 * {@inheritDoc}
		 */
		public void insertUpdate(DocumentEvent e) {
			setState();
		}

		/**
		 * {@inheritDoc}
		 */
		public void removeUpdate(DocumentEvent e) {
			setState();
		}
		
		/**
		 * {@inheritDoc}
		 */
		public void valueChanged(ListSelectionEvent e) {
			setState();
		}

		/**
		 * Sets the state of the dialog according to the entered
		 * text and the selected {@link Partition} objects. 
		 */
		private void setState() {
			State state = State.OK;
			// Only an empty document counts as no name; a name of blanks passes this check.
			if(jNameField.getDocument().getLength() == 0) {
				state = State.NO_NAME;
			} else {
				String name = jNameField.getText();
				// The comparison is an exact string match against the TreeSet, so names differing
				// only in case or surrounding blanks are accepted.
				if(mAllSetNames.contains(name)) {
					state = State.NAME_ALREADY_EXISTS;
				}
			}
			
			// if everything is ok so far, check whether at least one partition is selected
			// within the table, or not
			if(state == State.OK && jPartTablePanel.getSelectedPartitions().length == 0) {
				state = State.NO_PARTITION_SELECTED;
			}
			
			// set the state
			state.switchToThisState(PartitionSetsDlg.this);
		}
	}
	
	/**
	 * Constructor for this dialog.
	 *
	 * @param owner The owner of this dialog.
	 */
	public PartitionSetsDlg(PMFrame owner) {
		super(owner);
	}
	
	/**
	 * Constructor for this dialog.
	 *
	 * @param owner The owner of this dialog.
	 */
	public PartitionSetsDlg(PMDialog owner) {
		super(owner);
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void init(final Mode mode, final PartitionModel partitionModel, final PartitionSet partitionSet) {
		// check
		if(partitionModel == null) {
			throw new IllegalArgumentException("model cannot be null");
		}
		// New mode is the only one allowed without a set; edit and copy read the set's name,
		// description and partitions.
		if(mode != Mode.NEW && partitionSet == null) {
			throw new IllegalArgumentException("set cannot be null in edit or copy mode");
		}

		// init members
		mMode = mode;
		// Starts as CANCEL, so Escape, Cancel and the close box all make showDlg return null; only
		// an accepted OK sets it to OK.
		mResult = Result.CANCEL;
		mPartitionModel = partitionModel;
		mPartitionSet = partitionSet;
		mAllSetNames = mode.createNameBlackList(partitionModel, partitionSet);
		mEventListener = new EventListener();
		mStateController = new StateController();
		
		// init gui elements
		jOKButton = new JButton(NLSManager.getInstance().getString("OK"));
		jCancelButton = new JButton(NLSManager.getInstance().getString("CANCEL"));
		jHelpButton = new JButton(NLSManager.getInstance().getString("HELP"));

		jNameField = new JTextField();
		jDescriptionArea = new JTextArea();
		jPartTablePanel = new PartitionTablePanel(partitionModel.getPartitions(false));
		// The name field, description area and table must already exist here, because the center
		// pane's content panel fills and lays them out.
		jCenterPane = new CenterPane();

		initGui();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initGui() {
		// add components to the content pane
		Container contentPane = getContentPane();
		if(!(contentPane.getLayout() instanceof BorderLayout)) {
			contentPane.setLayout(new BorderLayout());
		}
		
		contentPane.add(jCenterPane, BorderLayout.CENTER);
		contentPane.add(this.createButtonPanel(), BorderLayout.PAGE_END);

		// set some properties of this dialog
		setName(mMode.getHelpID());
		setTitle(mMode.getTitle(PartitionSetsDlg.this));
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(true);
		// Enter activates OK, which still goes through the duplicate-partition check and does
		// nothing while OK is disabled.
		getRootPane().setDefaultButton(jOKButton);

		// Must run after the buttons and center pane exist, since switching state enables the OK
		// button and sets the message.
		mStateController.setState();
		// pack comes before alignWithOwner so the dialog's final size is known when it is
		// positioned.
		pack();
		alignWithOwner();

		// register the event listener
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(mEventListener);
	}
	
	/**
	 * Creates and returns the button
	 * panel for this dialog. 
	 * 
	 * @return A non-null button panel.
	 */
	protected JPanel createButtonPanel() {
		// add listeners
		jOKButton.addActionListener(mEventListener);
		jCancelButton.addActionListener(mEventListener);
		jHelpButton.addActionListener(mEventListener);
		
		// create the button panel
		JButton[] buttons = new JButton[]{jOKButton, jCancelButton, jHelpButton};
		// All buttons get the preferred size of the widest one, so they appear equally wide; width
		// and height are both taken from that button.
		Dimension prefSize = jOKButton.getPreferredSize();
		
		for(int i = 0; i < buttons.length; i++) {
			Dimension buttonSize = buttons[i].getPreferredSize();
			if(buttonSize.width > prefSize.width) {
				prefSize = buttonSize;
			}
		}
		
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].setPreferredSize(prefSize);
		}

		JPanel ret = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		ret.add(jOKButton);
		ret.add(jCancelButton);
		ret.add(jHelpButton);
        
        return ret;
	}
	
	/**
	 * Shows this dialog according to the given parameters. 
	 *  
	 * @param mode The mode of operation which has to be set. 
	 * @param partitionModel The {@link PartitionModel} which has to be edit by this dialog. 
	 * @param set In edit or copy mode this is the set which has to be edit or copied.
	 * @return The {@link PartitionSet} which has been created or edit within this dialog. If the dialog has been closed with OK, otherwise <code>null</code> is returned.
	 */
	protected PartitionSet showDlg(final Mode mode, final PartitionModel partitionModel, final PartitionSet set) {
		// init and show this dialog
		init(mode, partitionModel, set);
		setVisible(true);
		
		// and exit
		cleanUp();
		PartitionSet ret = null;
		if(mResult == Result.OK) {
			// Called only after OK, so a new set is added to the model only then; cancelling
			// leaves the model untouched. In edit mode the set's partitions are cleared here, and
			// the loop below adds back the selected ones.
			ret = mMode.getPartitionSetToReturn(this);
			ret.setName(jNameField.getText());
			ret.setDescription(jDescriptionArea.getText());
			
			Partition[] partitions = jPartTablePanel.getSelectedPartitions();
			for(Partition p : partitions) {
				ret.addPartition(p);
			}
			
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * Shows the new {@link PartitionSet} dialog. 
	 * 
	 * @param model The non-null {@link PartitionModel} whose monitored {@link Partition} objects are shown within the {@link PartitionTablePanel}.
	 * @return The {@link PartitionSet} with the new {@link Partition} object or <code>null</code> if the dialog has been closed with CANCEL. 
	 */
	public PartitionSet showNewPartitionSetDlg(final PartitionModel model) {
		return showDlg(Mode.NEW, model, null);
	}

	/**
	 * Shows the edit {@link PartitionSet} dialog. 
	 * 
	 * @param model The non-null {@link PartitionModel}.
	 * @param set The non-null {@link PartitionSet} which has to be edited. 
	 * @return The {@link PartitionSet} with the new {@link Partition} object or <code>null</code> if the dialog has been closed with CANCEL. 
	 */
	public PartitionSet showEditPartitionSetDlg(final PartitionModel model, final PartitionSet set) {
		return showDlg(Mode.EDIT, model, set);
	}

	/**
	 * Shows the copy partition dialog. 
	 * 
	 * @param model The non-null {@link PartitionModel}.
	 * @param set The non-null {@link PartitionSet} which has to be copied. 
	 * @return The {@link PartitionSet} with the new {@link Partition} object or <code>null</code> if the dialog has been closed with CANCEL. 
	 */
	public PartitionSet showCopyPartitionSet(final PartitionModel model, final PartitionSet set) {
		return showDlg(Mode.COPY, model, set);
	}

	/**
	 * Cleans up in the end.
	 */
	private void cleanUp() {
		// Removing the global post processor is needed, or it would stay registered after the
		// dialog closes and keep handling key events.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(mEventListener);
		jOKButton.removeActionListener(mEventListener);
		jCancelButton.removeActionListener(mEventListener);
		jHelpButton.removeActionListener(mEventListener);
	}
}
