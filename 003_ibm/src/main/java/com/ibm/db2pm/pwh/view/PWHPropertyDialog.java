/*
 * Shows a properties dialog for one performance warehouse model with two tabs: a table of product
 * information rows taken from the model, and a list of information messages that each have a
 * checkbox and a button. `showDialog(boolean, GUI_PwhModel)` stores the model, gets the
 * dispatcher, user ID and subsystem for its ID, and enters mode 2. `setupAlterControls` reads
 * those fields to build the message entries and both tabs, so it must run after they are set. Each
 * entry's checkbox starts from `MessageBox.isShown` for a key built from user, subsystem and
 * message ID. `alter` writes every checkbox back under the same key, and `dispose` saves the table
 * layout.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUI_ProductInfo;
import com.ibm.db2pm.pwh.control.GUI_PwhModel;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.services.model.xmlnano.MessageFormat;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the version info of the installed products and the message display settings.<br><br>
 */
public class PWHPropertyDialog extends PWHDialog
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n" + //$NON-NLS-1$
                                            "5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                            "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

    /**
     * Reference to the resource bundle which provides all display and error messages.
     */
    protected static ResourceBundle resPWH_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");     //$NON-NLS-1$

    /**
     * Reference to the resource bundle which provides all display and error messages.
     */
    protected static ResourceBundle resCONF_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG");     //$NON-NLS-1$

    /**
     * Reference to the resource bundle which provides all display and error messages.
     */
    protected static ResourceBundle resROA_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.roa.view.ROA_NLS_MSG"); 

    /**
     * Stores a reference to the PWH System and its sub components.
     */
    protected PWHDispatcher theDispatcher = null;

    /**
     * The initialization entity of this dialog.
     */
    protected GUI_PwhModel guiInitEntity = null;

    /**
     * This vector consists of Hashtables, each one representing a row of the version info table.
     */
    protected Vector tableData = null;

    /**
     * A reference to an instance of type Layouter.
     */
    protected Layouter theLayouter = null;

    /**
     * Tabbed pane.
     */
    protected JTabbedPane tabPane = null;

    /**
     * Panel for the environment info.
     */
    protected JPanel panelEnvironment = null;
    
    /**
     * The table which contains the data.
     */
    protected JTable tableVersionInfo = null;

    /**
     * The scroll pane for the table.
     */
    protected JScrollPane scrollPane = null;
    
    /**
     * Panel for the messages.
     */
    protected JPanel panelMessages = null;

    /**
     * Message display prompt.
     */
    protected JLabel labelMsgPrompt = null;
    
    /**
     * User ID of the current user.
     */
    protected String userId = null;
    
    /**
     * Subsystem of the current PWH model.
     */
    protected String subsystem = null;
    
    /**
     * Array of supported message.
     */
    protected InfoMsg[] messages = null;
    
    /**
     * Non-static inner class. It reads the outer `userId`, `subsystem` and `theOwner` fields, so
     * those must be set before an entry is constructed or clicked.
     */
    private class InfoMsg implements ActionListener {

    	private String msgIdText = null;
    	private String msgContext = null;
    	private ResourceBundle msgBundle = null;
    	private int msgId = 0;
    	private Object[] msgArgs = null;
    	private JCheckBox msgCheckBox = null;
    	private String msgCheckBoxAccName = null;
    	private JButton msgButton = null;
    	
    	public InfoMsg( String msgIdText, String msgContext, String msgCheckBoxAccName, ResourceBundle msgBundle, int msgId, Object[] msgArgs ) {
    		this.msgIdText = msgIdText;
    		this.msgContext = msgContext;
    		this.msgBundle = msgBundle;
    		this.msgId = msgId;
    		this.msgCheckBoxAccName = msgCheckBoxAccName;
    		this.msgArgs = msgArgs;
    		init();
    	}
    	
    	private void init() {
        	// The checkbox label is HTML with the ID text on the first line and the context text
        	// on the second. `TOP` vertical text position keeps the box level with the first line.
        	msgCheckBox = new JCheckBox( MessageFormat.format( "<HTML>{0}<BR>{1}</HTML>", new Object[]{ msgIdText, msgContext } ) ); //$NON-NLS-1$
    		msgCheckBox.getAccessibleContext().setAccessibleName( msgCheckBoxAccName );
    		msgCheckBox.setVerticalTextPosition(SwingConstants.TOP);
        	msgButton = new JButton( PWH_NLS_CONST.PWH_PROPERTY_BUTTON_SHOW_MESSAGE );
        	msgButton.addActionListener( this );
        	// The box starts checked only when `MessageBox.isShown` reports true for this user,
        	// subsystem and message ID. Otherwise it keeps the unselected default.
        	if ( MessageBox.isShown( PWH_CONST.getInfoMsgBsfKey( userId, subsystem, msgId ) ) ) {
        		msgCheckBox.setSelected( true );
        	}    	
    	}
    	
		/**
		 * The entry listens only to its own button. The source check ignores any other event.
		 */
		public void actionPerformed(ActionEvent e) {
			if ( e.getSource() == msgButton ) {
				MessageBox dlgInfo = new MessageBox( theOwner, msgBundle, MessageBox.PWH );
				// Picks the `showMessageBox` overload that takes substitution arguments only when
				// arguments were supplied. Message 1112, for example, is built with null and uses
				// the plain overload.
				if ( msgArgs != null )
					dlgInfo.showMessageBox( msgId, MessageBox.ICON_INFORMATION, msgArgs );
				else
					dlgInfo.showMessageBox( msgId, MessageBox.ICON_INFORMATION );
			}
		}
    	
		/**
		 * Writes the checkbox state back as the boolean argument of `resetCheckBoxMessageBox`. It
		 * uses the same key that `init` read, so the next dialog shows the saved state.
		 */
		public void updateDisplayStatus() {
			if ( msgCheckBox.isSelected() ) {
				MessageBox.resetCheckBoxMessageBox( PWH_CONST.getInfoMsgBsfKey( userId, subsystem, msgId ), true );
			}
			else {
				MessageBox.resetCheckBoxMessageBox( PWH_CONST.getInfoMsgBsfKey( userId, subsystem, msgId ), false );
			}
		}
    }
    
    
    /**
     * Constructor.
     * @param owner the parent frame.
     */
    public PWHPropertyDialog(PMFrame owner)
    {
        super(owner);
        initialize();
		// Set after `initialize`, so it applies to the already built dialog.
		restrictToMinimumSize = true;
    }

    @Override
    public void dispose()
    {
    	// `theLayouter` is created only in `initPanelEnvironment`, so this call needs that method
    	// to have run first. It saves the version table's settings before the window is released.
    	theLayouter.makeTableSettingsPermanent();
        super.dispose();
    }

    @Override
    public ResourceBundle getMsgBundle()
    {
        return resPWH_NLS_MSG;
    }

    /**
     * Sets up the screen definitions etc.
     */
    protected void initialize()
    {
        setName("PwhPropertyDialog");
        setTitle(PWH_NLS_CONST.PWH_PROPERTY_DIALOG_TITLE);
        // Gives the key `PWH.PwhPropertyDialog`. `initPanelEnvironment` reuses the same string as
        // the table layout's persistence key.
        dialogPersistenceKey = new StringBuilder ().append("PWH.").append(getName()).toString();     //$NON-NLS-1$
        panelUserDefined.setLayout(new GridBagLayout());
        panelUserDefined.setPreferredSize(new Dimension(500, 300));
        panelEnvironment = new JPanel(new GridBagLayout());
        panelMessages = new JPanel(new GridBagLayout());
        tabPane = new JTabbedPane();
       	// The order of adding tabs fixes their indexes: Environment is 0 and Messages is 1.
       	// `buttonHelpPressed` depends on these indexes.
       	tabPane.add(panelEnvironment, PWH_NLS_CONST.PWH_PROPERTY_TAB_ENVIRONMENT);
       	tabPane.add(panelMessages, PWH_NLS_CONST.PWH_PROPERTY_TAB_MESSAGE);
       	tabPane.getAccessibleContext().setAccessibleName( PWH_NLS_CONST.ACC_PWH_PROPERTY_TABBEDPANE );
       	panelEnvironment.getAccessibleContext().setAccessibleName( PWH_NLS_CONST.PWH_PROPERTY_TAB_ENVIRONMENT );
       	panelMessages.getAccessibleContext().setAccessibleName( PWH_NLS_CONST.PWH_PROPERTY_TAB_MESSAGE );
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0; constraint.gridy = 0;
        constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;    	constraint.weighty = 1.0;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.insets = new Insets(0, 0, 0, 0);
        // The tab pane fills both directions with weights of 1.0, so it takes all the space the
        // 500 × 300 preferred size and any resizing give.
        panelUserDefined.add(tabPane, constraint);
        panelButton.buttonApply.setVisible(false);
        // Makes OK the default button, so Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(panelButton.buttonOk);
    }

	/**
	 * Sets up the alter controls of this dialog box.
	 */
	@Override
	protected void setupAlterControls()
	{
		// Messages 0 and 2 share this array holding `PWH_NL_STR`. Reassigning the local variable
		// below does not change it, because those entries keep their reference to the first array.
		Object[] args = { PWH_CONST.PWH_NL_STR };
		messages = new InfoMsg[4];
		messages[0] = new InfoMsg(PWH_NLS_CONST.PWH_PROPERTY_LABEL_MESSAGE_ID_19, PWH_NLS_CONST.PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_19, PWH_NLS_CONST.PWH_PROPERTY_ACC_NAME_MESSAGE_ID_19, resPWH_NLS_MSG, 19, args);
		// Message 1112 is built with null arguments and is looked up in the CONF bundle. Message
		// 19 uses the PWH bundle and message 4007 the ROA bundle.
		messages[1] = new InfoMsg(PWH_NLS_CONST.PWH_PROPERTY_LABEL_MESSAGE_ID_1112, PWH_NLS_CONST.PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1112, PWH_NLS_CONST.PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1112, resCONF_NLS_MSG,  1112, null);
		messages[2] = new InfoMsg(PWH_NLS_CONST.PWH_PROPERTY_LABEL_MESSAGE_ID_1514, PWH_NLS_CONST.PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1514, PWH_NLS_CONST.PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1514, resCONF_NLS_MSG,  1514, args);
		args = new Object[] { ROA_NLS_CONST.ROA_PROPERTY_MESSAGE_ARG_4007 };
		messages[3] = new InfoMsg(ROA_NLS_CONST.ROA_PROPERTY_LABEL_MESSAGE_ID_4007, ROA_NLS_CONST.ROA_PROPERTY_LABEL_MESSAGE_CONTEXT_4007, ROA_NLS_CONST.ROA_PROPERTY_ACC_NAME_MESSAGE_ID_4007, resROA_NLS_MSG, 4007, args);
		
		// The `messages` array must be filled before `initPanelMessages`, which adds one row per
		// entry.
		initPanelEnvironment();
		initPanelMessages();
	}

	/**
	 * Shows the properties dialog box.
	 * @param isModal true -> open modal, false -> open modeless.
	 * @param guiPwhModel the initialization entity.
	 */
	public void showDialog(boolean isModal, GUI_PwhModel guiPwhModel)
	{
		try {
			guiInitEntity = guiPwhModel;
			// A null model, or any failure while getting the dispatcher, user ID or subsystem, is
			// caught below and the dialog is not shown.
			Long pwhModelId = guiInitEntity.getPwhModelId();
			theDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(pwhModelId);
			userId = theDispatcher.getUserId(pwhModelId);
			subsystem = theDispatcher.getSubsystem(pwhModelId);
			// alter mode
			dialogMode = 2;
			// The user ID and subsystem are stored before delegating, so message entries built
			// while the dialog is set up find them.
			super.showDialog(isModal, true);
		} catch (Exception e) {
			handleExceptionPublic(e);
		}
	}

	/**
	 * Defines the panel 'Environment'.
	 */
    protected void initPanelEnvironment()
    {
    	Vector vectorGuiEntity = null;
    	Hashtable row = null;
    	GUI_ProductInfo guiEntity = null;

    	try {
    		theLayouter = new Layouter(this, this);
    		theLayouter.setPersistenceKey(new StringBuilder ().append("PWH.").append(getName()).toString());     //$NON-NLS-1$
    		// Each `GUI_ProductInfo` in the model's product-info vector gives its attribute
    		// `Hashtable` as one table row, in vector order. The vector is pre-sized to the number
    		// of entries.
    		vectorGuiEntity = guiInitEntity.getVector(GUI_PwhModel.PWH_PRODUCT_INFO);
    		tableData = new Vector(vectorGuiEntity.size());
    		Iterator hashtableIter = vectorGuiEntity.iterator();
    		while (hashtableIter.hasNext()) {
    			guiEntity = (GUI_ProductInfo)hashtableIter.next();
    			row = guiEntity.getAttributes();
    			tableData.add(row);
    		}
    		// The layout name `PWH_VERSION_INFO` is used again in `getScrollPane` and `getTable`,
    		// so all three strings must stay equal.
    		theLayouter.addLayout("PWH_VERSION_INFO", PWH_XML_CONST.TABLE_PWH_VERSION, new PWHTableCellRenderer ());     //$NON-NLS-1$
    		scrollPane = theLayouter.getScrollPane("PWH_VERSION_INFO", tableData);     //$NON-NLS-1$
    		scrollPane.getAccessibleContext().setAccessibleName( PWH_NLS_CONST.ACC_PWH_PROPERTY_ENV_SCROLLPANE );
    		GridBagConstraints constraint = null;
    		constraint = new GridBagConstraints();
    		constraint.gridx = 0; constraint.gridy = 0;
    		constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    		constraint.weightx = 1.0;    	constraint.weighty = 1.0;
    		constraint.fill = GridBagConstraints.BOTH;
    		constraint.insets = new Insets(0, 0, 0, 0);
    		panelEnvironment.add(scrollPane, constraint);
    		JTable table = theLayouter.getTable("PWH_VERSION_INFO");     //$NON-NLS-1$
    		// Tab from the table moves to the button panel, and the table gets the first focus
    		// when the dialog opens.
    		table.setNextFocusableComponent(panelButton);
    		initiallyFocusedComponent = table;
    	} catch (Exception e) {
            ((PWHMainWindow)theOwner).handleExceptionPublic(new PMInternalException(e));
    	}
    }

    protected void initPanelMessages()
    {
    	GridBagConstraints constraint = null;
    	labelMsgPrompt = new JLabel( PWH_NLS_CONST.PWH_PROPERTY_LABEL_MESSAGE_PROMPT );

    	constraint = new GridBagConstraints();
    	constraint.gridx = 0; constraint.gridy = 0;
    	// The prompt spans both columns in row 0 and fills horizontally.
    	constraint.gridwidth = 2; constraint.anchor = GridBagConstraints.NORTHWEST;
    	constraint.weightx = 1.0;    	constraint.weighty = 0.0;
    	constraint.fill = GridBagConstraints.HORIZONTAL;
    	constraint.insets = new Insets(10, 10, 10, 10);
    	panelMessages.add(labelMsgPrompt, constraint);

    	// Entry `i` goes to row `i+1`, with its checkbox in column 0 and its button in column 1.
    	// With four entries the rows are 1 to 4.
    	for ( int i = 0; i < messages.length; i++ ) {
    		
    		constraint = new GridBagConstraints();
    		constraint.gridx = 0; constraint.gridy = i+1;
    		constraint.gridwidth = 1; constraint.anchor = GridBagConstraints.NORTHWEST;
    		constraint.weightx = 1.0;
    		// Only the last row has `weighty` 1.0, so it takes all extra height and keeps the rows
    		// packed at the top.
    		if ( i == messages.length-1 )
    			constraint.weighty = 1.0;
    		else
    			constraint.weighty = 0.0;
    		constraint.fill = GridBagConstraints.HORIZONTAL;
    		constraint.insets = new Insets(10, 10, 0, 5);
    		panelMessages.add(messages[i].msgCheckBox, constraint);
    		
    		constraint = new GridBagConstraints();
    		constraint.gridx = 1; constraint.gridy = i+1;
    		constraint.gridwidth = 1;
    		constraint.gridheight = 1;
    		constraint.anchor = GridBagConstraints.NORTHEAST;
    		// The button column has no horizontal weight, so the checkbox column takes all extra
    		// width and the buttons stay at the right edge.
    		constraint.weightx = 0.0;    	constraint.weighty = 0.0;
    		constraint.fill = GridBagConstraints.NONE ;
    		constraint.insets = new Insets(13, 10, 0, 10);
    		panelMessages.add(messages[i].msgButton, constraint);
    	}
    	
   	
    }
    
	/*
	 * Stores the message display settings, then performs the default alter processing.
	 */
	@Override
	protected boolean alter()
	{
		// Every checkbox state is saved before the inherited alter runs. The result of
		// `super.alter()` alone decides the return value.
		for ( int i = 0; i < messages.length; i++ ) {
			messages[i].updateDisplayStatus();
		}
		
		return super.alter();
	}

    @Override
    protected void buttonHelpPressed()
    {
    	// Tab index 0 opens the environment help topic and index 1 the messages topic. Any other
    	// index, such as -1 when no tab is selected, uses the inherited help.
    	if ( tabPane.getSelectedIndex() == 0 )
    		HelpFrame.getInstance().displayHelpFromModal(this, "pwh_property_environment");     //$NON-NLS-1$
    	else if ( tabPane.getSelectedIndex() == 1 )
    		HelpFrame.getInstance().displayHelpFromModal(this, "pwh_property_messages");     //$NON-NLS-1$
    	else
    		super.buttonHelpPressed();
    }


}
