package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public abstract class PWHDialog extends PMDialog implements ActionListener, ComponentListener
{

	// resource bundle that contains the NLS messages
	static ResourceBundle resPWH_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");

	public static final String COPYRIGHT =
								"Licensed Materials - Property of Example Corp\n" +
					"5724-F89\n" +
					"5724-F90\n" +
					"5655-J49\n" +
					"5655-J50\n" +
					"5697-H82\n" +
					"\n" +
					"(C) Copyright Example Corp. 1985, 2009.\n";

	// initial capacity of the dialog registry
	private static final int INITIAL_DIALOG_REGISTRY_SIZE = 24;

	//------------------------------------------------------------//
	// key under which a dialog is stored in the dialog registry
	//------------------------------------------------------------//
	private class PWHDialogKey
	{
		public Long pwhModelId     = null;
		public Long childModelId   = null;
		public Long objectId       = null;
		public String componentName = null;
		public short pwhPerspective = -1;
	}

	
	protected class PanelWizardButton extends JPanel {
	    public JButton buttonBack = null;
	    public JButton buttonNext = null;
	    
	    public PanelWizardButton() {
	    	
	    	// create the buttons
	    	buttonBack = new JButton(PWH_NLS_CONST.PWH_DIALOG_LABEL_BUTTON_BACK);
	    	buttonBack.getAccessibleContext().setAccessibleDescription(PWH_NLS_CONST.ACC_PWH_DIALOG_BUTTON_BACK);
	    	buttonNext = new JButton(PWH_NLS_CONST.PWH_DIALOG_LABEL_BUTTON_NEXT);
	    	buttonNext.getAccessibleContext().setAccessibleDescription(PWH_NLS_CONST.ACC_PWH_DIALOG_BUTTON_NEXT);
	    	
	        // create the panel
	        this.setLayout(new GridBagLayout());		         		 
		         
			// and last the buttons
		    GridBagConstraints constraint =null;
		    constraint = new GridBagConstraints();
		    constraint.gridx		 = 0;
		    constraint.gridy       = 0;
		    constraint.anchor      = GridBagConstraints.NORTHWEST;
		    constraint.fill        = GridBagConstraints.NONE;
		    constraint.insets      = new Insets(0,0, 0, 0);
		    this.add(buttonBack, constraint);
		    
		    constraint = new GridBagConstraints();
		    constraint.gridx		= 1;
		    constraint.gridy			= 0;
		    constraint.anchor			= GridBagConstraints.NORTHEAST;
		    constraint.fill        		= GridBagConstraints.NONE;
		    // The 5-pixel left inset separates Next from Back.
		    constraint.insets       	= new Insets(0, 5, 0, 0);
		    this.add(buttonNext, constraint); 		          
	     }
	}
	

	protected class ActionShowHelp extends AbstractAction 
	{
		/**
    * Constructor
    *
    */
		public ActionShowHelp() 
		{
			// The action name equals ACTION_BUTTON_HELP, the key it is registered under in the
			// action map.
			super("buttonOkHelp");
		}

		public void actionPerformed(ActionEvent e) 
		{ 
			buttonHelpPressed();
		}
	}	
	
	protected class ActionCancelDialog extends AbstractAction 
	{
		/**
		 * Constructor
		 * 
		 */
		public ActionCancelDialog()
		{
			// The action name equals ACTION_BUTTON_CANCEL, the key used for the Escape binding.
			super("buttonOkCancel");
		}

		public void actionPerformed(ActionEvent e)
		{
			buttonCancelPressed();
		}
	}

	/**
	 * Shared by all dialogs; entries are added only by the five-argument showDialog and removed in
	 * dispose.
	 */
	protected static Hashtable	dialogRegistry	= new Hashtable(INITIAL_DIALOG_REGISTRY_SIZE);

	public final static byte	UNKNOWN_OPTION	= 0;	// use this to indicate an initial setting
	public final static byte	CANCEL_OPTION	= 1;	// use this for cancel clicks
	public final static byte	OK_OPTION		= 2;	// use this for OK clicks
	/**
	 * Stays UNKNOWN_OPTION when the window is closed without OK or Cancel.
	 */
	protected byte	closeOption		= UNKNOWN_OPTION;

	protected boolean							restrictToMinimumSize = false;
	protected double						  	minimumWidth = 0.0;
	protected double							minimumHeight = 0.0;
	
	//------------------------------------------------------------
	//	The dialog key component builds the mapping between dialogs
	//	and the components which remote control the data of the dialog.
	//	If the related component is killed (AM/SL/TL -Item) the dialogs which
	//	contains all data of this component must be closed and all entry from the
	//	dialog registry must be removed.
	//	
	//------------------------------------------------------------
	protected PWHDialogKey dialogKey = null;

	// these objects contain state information about the basic operation of 
	// of the dialog
	protected final int DIALOG_MODE_UNKNOWN     = 0;
	protected final int DIALOG_MODE_CREATE      = 1;
	protected final int DIALOG_MODE_ALTER       = 2;
	protected int   dialogMode = DIALOG_MODE_UNKNOWN;

	protected final int TRANSACTION_MODE_UNKNOWN = 0;
	protected final int TRANSACTION_MODE_OK      = 1;
	protected final int TRANSACTION_MODE_APPLY   = 2;
	protected int transactionMode = TRANSACTION_MODE_UNKNOWN;

	// constants that define center panel properties
	protected final String ACTION_BUTTON_OK          = "buttonOkPressed";
	protected final String ACTION_BUTTON_CANCEL      = "buttonOkCancel";
	protected final String ACTION_BUTTON_HELP        = "buttonOkHelp";
	protected final String ACTION_BUTTON_BACK        = "buttonBackPressed";
	protected final String ACTION_BUTTON_NEXT        = "buttonNextPressed";

	// define the two cursors we will be using for indicating state
	protected Cursor waitCursor       = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	protected Cursor defaultCursor    = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	// whether the dialog can be resized by the user
	private boolean isResizeable=false;

	// declare a class variable which is set if some event occurs while
	// the dialog gets setup. An occurence of this event can load the 
	// dialog to close itself
	protected boolean setupErrorOccured = false;

	// the persistence manager will be used to store the size and position
	// of the dialog
	protected String dialogPersistenceKey = null;
	
	// the frame which owns this dialog. This will be needed for components which
	// are part of this dialog
	protected PMFrame theOwner = null;

	// this a a main container for the dialog contents. it is formatted using
	// the gridbag layout
	private JPanel panelCenter    = null;
	protected JPanel panelUserDefined = null;
					
	// the following this contains the two buttons 	    	
	protected PanelButton panelButton = null;
	
	// the following this contains the two wizard buttons
	protected PanelWizardButton panelWizardButton = null;

	protected boolean restoreSize = true;
	protected boolean restorePosition = true;
	
	protected PMDialog theDialog = null;
	
	// if during dialog creation the focus has to be set after 
	// the creation controls this focused component can be set via 
	// the following variable 
	protected JComponent initiallyFocusedComponent = null;

	/**
	 * -1 until setVisible(short) is called; it is copied into the registry key when the dialog is
	 * registered.
	 */
	protected short pwhPerspective = -1;

	protected ActionShowHelp theActionShowHelp = null;
	protected ActionCancelDialog theActionCancelDialog = null;
	
	private PWHDialog() {}

	/** constructor for a dialog which has a frame as its parent.
	 * 
	 * @param owner the PMFrame which will be the dialog's parent
	 */
	public PWHDialog(PMFrame owner) 
	{
		super(owner);
		this.theOwner = owner; 
		initialize();
	}


	/**
	 * constructor for a dialog which has another dialog as its parent.
	 * 
	 * @param dialogOwner the PMDialog which will be the dialog's parent
	 */
	public PWHDialog(PMDialog dialogOwner) 
	{
		super(dialogOwner);
		this.theDialog = dialogOwner; 
		initialize();
	}


	/** constructor for a dialog which has a frame as its parent. In addition to setting the
	 * parent the dialog's title will also be set.
	 * 
	 * @param owner the PMFrame which will be the dialog's parent
	 * @param title the dialog's title
	 */

	private PWHDialog(PMFrame owner, String title) 
	{
		super(owner, title);
		this.theOwner = owner;
		initialize();
	}

	/** constructor for a dialog which has a frame as its parent. In addition to setting the
	 * parent the dialog's title and its modality will also be set.
	 * 
	 * @param owner the PMFrame which will be the dialog's parent
	 * @param title the dialog's title
	 * @param modal the flag which determines whether the dialog is to be modal
	 */

	private PWHDialog(PMFrame owner, String title, boolean modal) 
	{
		super(owner, title, modal);
		this.theOwner = owner;
		initialize();
	}



	/**
	 * This method defines a general action listener that is to be invoked
	 * if a button of the dialog has been invoked. It 
	 * delegates the action performed to more specific methods for the 
	 * individual buttons.
	 * 
	 * @param the actionEvent that needs to be Interpreted
	 */
	public void actionPerformed(ActionEvent e) 
	{

		try
		{
			// Only OK, Apply, Back and Next are routed here; Cancel and Help use their own Action
			// objects. Exceptions are wrapped so handleExceptionPublic can unwrap a PWH_Exception
			// chain.
			if (e.getSource() == panelButton.buttonOk) 
			{
				this.buttonOkPressed();
			}
			else if (e.getSource() == panelButton.buttonApply) 
			{
				this.buttonApplyPressed();
			}			
			else if (e.getSource() == panelWizardButton.buttonBack) 
			{
				this.buttonBackPressed();
			}
			else if (e.getSource() == panelWizardButton.buttonNext) 
			{
				this.buttonNextPressed();
			}
		}
		catch(Exception error)
		{
			handleExceptionPublic(new PMInternalException(error));
		}
	}

	protected boolean alter()
	{
		return true;
	} 

	/**
	 * This method processes the "Apply" command. It will insert or update the data
	 * contained within the states of the user interface objects. 
	 */
	private void buttonApplyPressed() 
	{
		transactionMode = TRANSACTION_MODE_APPLY;

		// invoke the OK functionlity
		this.buttonOkPressed();

		// and last reset the mode
		transactionMode = TRANSACTION_MODE_UNKNOWN;
	}
	
	/**
	 * This method defines the processing when the cancel button has been invoked.
	 * It simply closes the dialog. Changes are *not* written to the data model. 
	 */
	private void buttonCancelPressed() 
	{
		//the cursor is set to default
		setCursor(defaultCursor);

		// dispose the dialog object
		dispose();
		
		// define the cancel option as the return code
		closeOption = CANCEL_OPTION;
	}
	
	/**
	 * shows the general help message
	 */
	protected void buttonHelpPressed()
	{
		new MessageBox(this, PWHDialog.this.resPWH_NLS_MSG, MessageBox.PWH).showMessageBox(7);
	} 

	/**
	 * This method defines the processing when the Ok button has been invoked.
	 * Depending on whether the task has been to create or alter a model the 
	 * command has implications
	 *      
	 */
	private void buttonOkPressed() 
	{
		try
		{
			// set a flag saying whether the transaction is ok
			boolean transactionIsOk = false;

			// this is the creation case 
			if (dialogMode == DIALOG_MODE_CREATE) 
			{
				if (checkCreateConstraints()) 
				{
					setCursor(waitCursor);
					// Listeners are removed and window closing is blocked while create() runs;
					// they are added back on both the normal and the exception path.
					setEnabledUserInteraction(false);
					transactionIsOk = create();				
					setEnabledUserInteraction(true);	
					setCursor(defaultCursor);
					// if the transaction was ok, dispose this object,
					// otherwise let the user correct the form
					if (transactionIsOk) 
					{
						// if the apply button has been pressed switch to the
						// alter mode. Otherwise dispose the dialog
						if (transactionMode == TRANSACTION_MODE_APPLY) 
						{
							// The mode must change before setupAlterControls so the subclass sees
							// the dialog as being in alter mode.
							dialogMode=DIALOG_MODE_ALTER;
							setupAlterControls();
						}
						else 
						{
							dispose();
						}
					}
				}
			}
			// this is the alter case
			else if (dialogMode == DIALOG_MODE_ALTER) 
			{
				if (checkAlterConstraints()) 
				{
					setCursor(waitCursor);
					setEnabledUserInteraction(false);
					transactionIsOk = alter();
					setEnabledUserInteraction(true);
					setCursor(defaultCursor);
					// the dialog stays open if the apply button has been pressed
					if (transactionIsOk && transactionMode != TRANSACTION_MODE_APPLY) 
					{
						dispose();
					}
				}
			}

			// and last set the close option
			if (transactionIsOk)
			{
				closeOption = OK_OPTION;
			}
		}
		// catch all Exceptions
		catch(Exception e)
		{
			setEnabledUserInteraction(false);
			setEnabledUserInteraction(true);
			setCursor(defaultCursor);
			handleExceptionPublic(new PMInternalException(e));
		}
	}

	protected boolean checkAlterConstraints() 
	{
		return true;
	}

	/**
	 * This method defines the constraint checks that are needed before
	 * a new object is created
	 * 
	 * @return true if all constraints are fulfilled, false otherwise
	 */
	protected boolean checkCreateConstraints()
	{
		return true;
	}


	protected boolean create() 
	{
		return true;
	}

	/**
	 * This method disposes the dialog instance. Before that the dialog's position
	 * and size are stored and the dialog is removed from the dialog registry.
	 */
	@Override
	public void dispose() 
	{
		// before disposing an dialog object store it's size
		if(dialogPersistenceKey!=null)
		{
			// use the persistance manager to store this dialog's position and size
			PersistenceHandler.setPersistentObject(dialogPersistenceKey, "DIALOGPOSITIONX", new Integer(this.getX()));
			PersistenceHandler.setPersistentObject(dialogPersistenceKey, "DIALOGPOSITIONY", new Integer(this.getY()));
			PersistenceHandler.setPersistentObject(dialogPersistenceKey, "DIALOGBOUNDS", this.getBounds());
		}

		if (dialogKey != null)
		{
			// Only dialogs shown through the five-argument showDialog have a key.
			dialogRegistry.remove(dialogKey);
		}
		super.dispose();
	}

	/**
	 * returns the dialog's persistence key
	 * 
	 * @return the persistence key under which this dialog's position and size are stored
	 */
	public String getDialogPersistenceKey()
	{
		return this.dialogPersistenceKey;
	}
	
	/***************************************************************************
	 * Description: This method returns the MsgBundle. Abstract method which is
	 * used for error handling. PWHDialog.showErrorMessageBox() uses this method
	 *  
	 */
	public abstract ResourceBundle getMsgBundle(); 


	/**
	 * this method initializes the GUI of the dialog. It will
	 * build the layout, the button panels and the keyboard bindings.
	 *
	 */	 	 
	private void initialize() 
	{
		// create the panel
		panelCenter= new JPanel();
		panelCenter.setLayout(new GridBagLayout());		         		 

		// create the user content area
		this.panelUserDefined= new JPanel();
		this.panelUserDefined.setLayout(new GridBagLayout());	

		// create the button panel
		this.panelButton=new PanelButton();
		this.panelButton.buttonHelp.setActionCommand(ACTION_BUTTON_HELP);
		this.panelButton.buttonOk.setActionCommand(ACTION_BUTTON_OK); 
		this.panelButton.buttonCancel.setActionCommand(ACTION_BUTTON_CANCEL);     
		
		// create the wizard button panel
		this.panelWizardButton=new PanelWizardButton();
		this.panelWizardButton.buttonBack.setActionCommand(ACTION_BUTTON_BACK); 
		this.panelWizardButton.buttonNext.setActionCommand(ACTION_BUTTON_NEXT);
		// Hidden by default; wizard-style subclasses make it visible.
		this.panelWizardButton.setVisible(false);

		// define the constraint for the user content area
		GridBagConstraints constraint =null;

		// Row 0 holds the user content across three columns and takes all extra space. Row 1 puts
		// the wizard buttons in column 1 and OK/Cancel in column 2, so resizing grows only the
		// content area.
		constraint = new GridBagConstraints();
		constraint.gridx		 = 0;
		constraint.gridy         = 0;
		constraint.gridwidth     = 3; 
		constraint.anchor        = GridBagConstraints.NORTHWEST;
		constraint.weightx       = 1.0;
		constraint.weighty       = 1.0;
		constraint.insets        = new Insets(10,10,0,10);
		constraint.fill          = GridBagConstraints.BOTH;
		panelCenter.add(this.panelUserDefined, constraint);

		// define the constraint for the panel that contains the wizard 
		// buttons (back nad next )
		constraint = new GridBagConstraints();
		constraint.gridx		= 1;
		constraint.gridy			= 1;
		constraint.anchor			= GridBagConstraints.NORTHWEST;
		constraint.fill        		= GridBagConstraints.NONE;
		constraint.insets       	= new Insets(10, 10, 10, 10);
		constraint.weightx      	= 0.0;
		panelCenter.add(this.panelWizardButton, constraint);

		// define the constraint for the panel that contains the ok and cancel
		// buttons
		constraint = new GridBagConstraints();
		constraint.gridx		= 2;
		constraint.gridy			= 1;
		constraint.anchor			= GridBagConstraints.NORTHEAST;
		constraint.fill        		= GridBagConstraints.NONE;
		constraint.insets       	= new Insets(10, 10, 10, 10);
		constraint.weightx      	= 0.0;
		panelCenter.add(this.panelButton, constraint); 

		// embed the button panel into the content pane of the dialog
		this.getContentPane().add(panelCenter, BorderLayout.CENTER);

		// enabeling help/cancel through keyboard
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0), ACTION_BUTTON_HELP);
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0), ACTION_BUTTON_CANCEL);
		theActionShowHelp = new ActionShowHelp();
		theActionCancelDialog = new ActionCancelDialog();
		rootPane.getActionMap().put(ACTION_BUTTON_HELP, theActionShowHelp);
		rootPane.getActionMap().put(ACTION_BUTTON_CANCEL, theActionCancelDialog);	
		
		this.addComponentListener(this);
		
		// make the ok button the default button
		this.getRootPane().setDefaultButton(this.panelButton.buttonOk);
	}


	/**
	 * tests whether the string contains some characters or not
	 * 
	 * @param String the string to test
	 */
	public boolean isStringNull(String input) 
	{
		// if the passed reference is null, then
		// return true at once
		if(input==null)
			return true;
		// use a StringTokenizer to break up the string into whitespace delimited
		// parts. Concatenate them to check whether anything remains
		StringTokenizer tokenizer = new StringTokenizer(input," \t");
		StringBuffer    dummy     = new StringBuffer();
		while (tokenizer.hasMoreElements())
		{
			dummy.append((String) tokenizer.nextElement());
		}

		if(dummy.toString().trim().length()==0)
			return true;

		return false;	
	} 


	/**
	 * Trims both ends, then removes only inner ' ' characters, e.g. " a b\tc " gives "ab\tc"; tabs
	 * inside are kept and null gives null.
	 */
	protected String removeSpace(String value)
	{
		if (value != null)
		{
			String oldValue = value.trim();
			String newValue = "";
			int length      = oldValue.length();
			for (int i = 0; i < length; i++)
			{
				char aCharacter = oldValue.charAt(i);
				if (aCharacter != ' ')
					newValue = newValue + (new Character(aCharacter)).toString();
			}
			return newValue;
		}
		else
			return null;
	}  


	/**
	 * This method restores the stored size and position of the dialog. 
	 */
	protected void restoreUserSettings() 
	{
		initMinimumSize();
		
		//now the save position and size should be restored
		if(dialogPersistenceKey!=null)
		{
			// Get dialog size from properties store
			if (this.restoreSize)
			{
				// Stored bounds carry a position as well, so setBounds moves the dialog even when
				// restorePosition is false.
				Rectangle	dialogBounds	= (Rectangle) 
						PersistenceHandler.getPersistentObject(dialogPersistenceKey,"DIALOGBOUNDS");
				if(dialogBounds!=null)
				{
					//now make some checks
					Toolkit toolkit = Toolkit.getDefaultToolkit();
					Dimension dims = toolkit.getScreenSize();

					double restoreHeight = dialogBounds.getHeight();
					double restoreWidth  = dialogBounds.getWidth();

					double screenHeight = dims.getHeight();
					double screenWidth  = dims.getWidth();

					// in case the stored size is larger
					// than the current screen size limit it to the screen
					int newHeight ;
					int newWidth  ;
					// Each side is clamped to the screen on its own, e.g. stored 1400x900 on a
					// 1280x1024 screen gives 1280x900.
					if (restoreHeight > screenHeight)
					{
						newHeight = (int)screenHeight;
					}
					else
					{
						newHeight = (int)restoreHeight;
					}

					if(restoreWidth > screenWidth)
					{ 
						newWidth = (int)screenWidth;
					}
					else
					{
						newWidth = (int)restoreWidth;
					}

					dialogBounds.setSize(newWidth,newHeight);

					if (TraceRouter.isTraceActive(
							TraceRouter.PWH,
							TraceRouter.COMPLETE))
					{
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"dialog name               : "		+getName());
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"dialog preferred height   : "		+minimumHeight);
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"dialog preferred width    : "		+minimumWidth);
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"height stored in pool.bfs : "		+restoreHeight);
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"width stored in pool.bfs  : "		+restoreWidth);
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"screen height             : "		+screenHeight);
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"screen width              : "		+screenWidth);
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"new dialog height         : "		+newHeight);
						TraceRouter.println(
								TraceRouter.PWH,
								TraceRouter.COMPLETE,
								"new dialog width          : "		+newWidth);
					} 
					this.setBounds(dialogBounds);		
				}
			}

			// get dialog position from properties store
			if (this.restorePosition)
			{
				// A position is applied only when both coordinates were stored; dispose always
				// writes both together.
				Integer positionX = (Integer) PersistenceHandler.getPersistentObject(dialogPersistenceKey, "DIALOGPOSITIONX");
				Integer positionY = (Integer) PersistenceHandler.getPersistentObject(dialogPersistenceKey, "DIALOGPOSITIONY");
				if ((positionX != null)&& (positionY != null))
				{
					this.setLocation(positionX.intValue(), positionY.intValue());
				}
			}
		}		

	}

	/**
	 * This method registers or removes the listeners of the dialog's buttons
	 * and defines the close operation of the dialog
	 *
	 * @param isEnabled determines whether the user interaction is enabled
	 */
	protected void setEnabledUserInteraction(boolean isEnabled)
	{
		// Listeners are added, not replaced, so each true call must follow a false call or the
		// first setup call, otherwise one click fires twice. Cancel and Help go to their own
		// actions, not to actionPerformed.
		if (isEnabled)
		{
			panelButton.buttonOk.addActionListener(this);
			panelButton.buttonApply.addActionListener(this);
			panelButton.buttonCancel.addActionListener(theActionCancelDialog);
			panelButton.buttonHelp.addActionListener(theActionShowHelp);
			panelWizardButton.buttonBack.addActionListener(this);
			panelWizardButton.buttonNext.addActionListener(this);
			// DO_NOTHING_ON_CLOSE in the disabled branch keeps the window from closing in the
			// middle of a create or alter.
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
		}
		else
		{
			panelButton.buttonOk.removeActionListener(this);
			panelButton.buttonApply.removeActionListener(this);
			panelButton.buttonCancel.removeActionListener(theActionCancelDialog);
			panelButton.buttonHelp.removeActionListener(theActionShowHelp);
			panelWizardButton.buttonBack.removeActionListener(this);
			panelWizardButton.buttonNext.removeActionListener(this);
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		}

	}


	/**
	 * This method can be overridden by sub classes to set up the alter controls
	 *
	 */
	protected void setupAlterControls() 
	{

	}

	/**
	 * This method can be overridden by sub classes to set up the create controls
	 */
	protected void setupCreateControls() 
	{
		
	}
	/**
	 * method to display the dialog. The dialog is placed relative to its owner
	 * and the stored size and position are restored.
	 * 
	 * @param isModal determines whether the dialog is modal
	 */
	protected void showDialog(boolean isModal)
	{
		this.setEnabledUserInteraction(true);
		this.setResizable(isResizeable);
		this.setModal(isModal);        		

		// and always, always finally call the appropriate virtual
		// method that instructs all sub classes to set the action listeners dependent on
		// the creation or alter mode
		if (dialogMode == DIALOG_MODE_CREATE)
		{
			setupCreateControls();
		}
		else if (dialogMode == DIALOG_MODE_ALTER)
		{
			setupAlterControls();
		}

		// if there has been an error on setup, close the dialog
		if (this.setupErrorOccured)
		{
			this.dispose();
		}
		else
		{
			// pack the dialog
			this.pack();

			Window theWindow = null;
			if (this.theOwner != null)
			{
				theWindow = this.theOwner;
			}
			else
			{
				theWindow = this.theDialog;				
			}

			// place the dialog relative to its owner
			this.setLocationRelativeTo(theWindow);

			// Runs after setLocationRelativeTo so a stored position overrides the centred
			// placement.
			this.restoreUserSettings();

			// show the dialog
			this.show();

			// and last ensure that the owner gets validated
			theWindow.validate();
			theWindow.repaint();
		}
	}

	protected void showDialog(boolean isModal, boolean isResizeable)
	{
		this.isResizeable = isResizeable;
		this.showDialog(isModal);
	}
	
	protected void showDialog(boolean isModal, boolean isResizeable, Long pwhModelId, Long childModelId, Long objectId)
	{
		// Only this overload registers the dialog. The perspective and component name are captured
		// now, so later calls to setVisible(short) or setName do not change what getDialog
		// matches.
		dialogKey = new PWHDialogKey();
		dialogKey.pwhModelId = pwhModelId;
		dialogKey.childModelId = childModelId;
		dialogKey.objectId = objectId;
		dialogKey.componentName = this.getName();
		dialogKey.pwhPerspective = pwhPerspective;
		dialogRegistry.put(dialogKey, this);
		this.showDialog(isModal, isResizeable);
	}	 

	/***************************************************************************
	 * Description: This method opens a messageBox with an error message. 
	 * The int parameter represents the message id and 
	 * the Object[] are the message parameters.
	 *  
	 */
	public void showErrorMessage(int errorCode, Object[] messageParms)
	{
		new MessageBox(this, getMsgBundle(), MessageBox.PWH).showMessageBox(errorCode, messageParms);
	}

	
	/***************************************************************************
	 * Description: This method shows a messagebox with the appropriate message string
	 * 
	 */
	public void showErrorMessageBox(int messageId)
	{
		new MessageBox(this, getMsgBundle(), MessageBox.PWH).showMessageBox(messageId);
	}

	/***************************************************************************
	 * Description: This method shows an error message bow with the dialog itself als parent
	 * Some messageboxes have to be visible on top of the dialog. Thats way this method
	 * is needed.
	 * 
	 */
	public void showErrorMessageBoxWithOwnerThis(int messageId)
	{
		new MessageBox(this, getMsgBundle(), MessageBox.PWH).showMessageBox(messageId);
	}

	/***************************************************************************
	 * Description: This method shows an error message bow as plain string
	 * 
	 */
	public void showErrorMessageBox(String message)
	{
		// Show message box
		MessageBox errorDlg = new MessageBox(this, MessageBox.PWH);
		errorDlg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, message);
	}
	
	public static void disposeAll(Long pwhModelId)
	{
		if (dialogRegistry == null)
		{
			return;
		}
		Enumeration enumDialog = dialogRegistry.keys();
		
		PWHDialogKey dialogKey;
		PWHDialog	 dialog;
		while (enumDialog.hasMoreElements())
		{
			dialogKey = (PWHDialogKey)enumDialog.nextElement();
			// A null argument matches dialogs registered with a null model id. Dialogs shown
			// without a registry key are never reached here.
			if (dialogKey.pwhModelId == null ? pwhModelId == null : dialogKey.pwhModelId.equals(pwhModelId))
			{
				dialog = (PWHDialog)dialogRegistry.get(dialogKey);
				dialog.dispose();
			}
		}
	}
	
	public static PWHDialog getDialog(Long pwhModelId, Long childModelId, Long objectId, String componentName, short pwhPerspective)
	{
		Enumeration enumDialog = dialogRegistry.keys();		
		PWHDialogKey dialogKey;
		while(enumDialog.hasMoreElements())
		{
			dialogKey = (PWHDialogKey)enumDialog.nextElement();
			boolean pwhModelIsEqual = dialogKey.pwhModelId == null ? pwhModelId == null : dialogKey.pwhModelId.equals(pwhModelId);
			boolean childModelIsEqual = dialogKey.childModelId == null ? childModelId == null : dialogKey.childModelId.equals(childModelId);
			boolean componentIsEqual = dialogKey.componentName.equals(componentName);
			boolean objectIsEqual = dialogKey.objectId == null ? objectId == null : dialogKey.objectId.equals(objectId);
			boolean perspectiveIsEqual = dialogKey.pwhPerspective == pwhPerspective;

			// All five fields must match. The first match is returned, and null means no
			// registered dialog.
			if (pwhModelIsEqual && childModelIsEqual && componentIsEqual && objectIsEqual && perspectiveIsEqual)
			{
				return (PWHDialog)dialogRegistry.get(dialogKey);
			}
		}
		return null;
	}

	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		// The initial focus is requested once the window is open, because requesting it earlier
		// has no effect on a component that is not yet showing.
		if (e.getID() == WindowEvent.WINDOW_OPENED)
		{
			if (initiallyFocusedComponent != null)
			{
				initiallyFocusedComponent.requestFocus();
			}
		}
		super.processWindowEvent(e);
	}

	
	/***************************************************************************
	 * Description: This method opens a messagebox shows a errorcode and the related message
	 * 
	 */
	public void showErrorMessageBox(DBE_Exception dbeException)
	{
		int messageId = dbeException.getErrorMessageId();
		String messageBundle = dbeException.getErrorMessageBundle();
		Object[] messageParameter = dbeException.getErrorMessageParameter();
		
		// use the message bundle if bundle and message id are known,
		// otherwise just show the database message
		if ((messageBundle != null)&&(messageId != 0))
		{
			int product = 2;
			if ("com.ibm.db2pm.services.nls.NLSBMsg".equalsIgnoreCase(messageBundle))
			{
				product = 1;
			}
			// getBundle throws MissingResourceException for an unknown bundle name; when called
			// from handleExceptionPublic that is caught and the base class shows the original
			// error.
			MessageBox msgBox = new MessageBox(this, ResourceBundle.getBundle(messageBundle), product);
			if (messageParameter == null)
			{				
				msgBox.showMessageBox(messageId);
			}
			else
			{
				msgBox.showMessageBox(messageId, messageParameter);
			}
		}
		else
		{
			showErrorMessageBox(dbeException.getDatabaseErrorMessage());
		}
	}	 
	
	/**
	 * @return Returns the theOwner.
	 */
	public PMFrame getTheOwner() {
		return theOwner;
	}

	public static void setVisibleAll(short pwhPerspective)
	{
		if (dialogRegistry == null)
		{
			return;
		}
		Enumeration enumDialog = dialogRegistry.keys();
		
		PWHDialogKey dialogKey;
		PWHDialog	 dialog;
		while (enumDialog.hasMoreElements())
		{
			dialogKey = (PWHDialogKey)enumDialog.nextElement();
			dialog = (PWHDialog)dialogRegistry.get(dialogKey);
			// Modal dialogs are always shown; non-modal ones are shown only when their perspective
			// matches.
			if (dialog.isVisible(pwhPerspective))
			{
				dialog.setVisible(true);
			}
			else
			{
				dialog.setVisible(false);
			}
		}		
	}
	/**
	 * @return true if the dialog is modal or belongs to the given perspective
	 */
	public boolean isVisible(short pwhPerspective) 
	{
		if (isModal())
		{
			return true;
		}
		if (this.pwhPerspective == pwhPerspective)
		{
			return true;
		}
		return false;
	}
	/**
	 * @param pwhPerspective the perspective the dialog belongs to
	 */
	public void setVisible(short pwhPerspective) 
	{
		// Sets only the perspective used by isVisible(short); it does not show or hide the window.
		this.pwhPerspective = pwhPerspective;
	}
	/**
	 * @return Returns the closeOption.
	 */
	public byte getCloseOption() {
		return closeOption;
	}
	
	protected void initMinimumSize()
	{
		// Called after pack, so the minimum is the packed preferred size.
		minimumHeight = getPreferredSize().getHeight();
		minimumWidth = getPreferredSize().getWidth();
	}
	
	
	/*
	 * the following methods are needed to implement the ComponentListener interface
	 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 */
	public void componentHidden(ComponentEvent e) {

	}
	


	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 */
	public void componentMoved(ComponentEvent e) {

	}

	public void componentResized(ComponentEvent e) {
		if (restrictToMinimumSize)
		{
			Dimension newSize = getSize();
			// Each side is raised to the minimum on its own, e.g. minimum 400x300 and a drag to
			// 350x500 gives 400x500. The minimum is only set once restoreUserSettings has run.
			double width = (newSize.width < minimumWidth)?minimumWidth:newSize.width;
			double heigth = (newSize.height < minimumHeight)?minimumHeight:newSize.height;
			newSize.setSize(width, heigth);
			setSize(newSize);
			/*
			 * The following lines prevent the dialog from disappearing on the main screen
			 */
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int screenWidth = (int) Math.rint(screenSize.getWidth());
			int screenHeight = (int) Math.rint(screenSize.getHeight());		
			int newPositionX = this.getX();
			int newPositionY = this.getY();
			// The right and bottom edges are pulled back onto the screen, e.g. screen width 1280,
			// x 1000 and width 400 gives x 880.
			if ((this.getX()+this.getWidth()) >= screenWidth) {
				// dialog does not fit to the width of the main screen
				newPositionX = screenWidth - this.getWidth();
			}
			if ((this.getY()+this.getHeight()) >= screenHeight) {
				// dialog does not fit to the height of the main screen
				newPositionY = screenHeight - this.getHeight();
			}	
			// These checks come last so the top-left corner wins when the dialog is larger than
			// the screen.
			if (this.getX()<0) {
				// avoid dialog disappearing on the left screen edge
				newPositionX = 0;
			}
			if (this.getY()<0) {
				// avoid dialog disappearing on the upper screen edge
				newPositionY = 0;
			}
			this.setLocation(newPositionX, newPositionY);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	public void componentShown(ComponentEvent e) {

	}

	/**
	 * This method is empty and has to be defined by the contained dialog
	 * class.
	 * 
	 *
	 */
	protected void buttonBackPressed() {}

	/**
	 * This method is empty and has to be defined by the contained dialog
	 * class.
	 * 
	 * 
	 *
	 */
	protected void buttonNextPressed() {}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.services.swing.misc.PMDialog#handleExceptionPublic(java.lang.Throwable)
	 */
	@Override
	public void handleExceptionPublic(Throwable e) {
		try {
			// the original exception which was fired deep in the
			// referenced methods
			Exception originalExeption = null;
			// Only a DBE_Exception at the bottom of a PWH_Exception chain gets the specific
			// message box; everything else, and any failure while unwrapping, falls back to the
			// base class.
			if (e instanceof PMInternalException){
				originalExeption = ((PMInternalException)e).getOriginalException();
				}
				if (originalExeption != null){
					if (originalExeption instanceof PWH_Exception){
						// get the deepest exception in the stack. This can be an DBE_exception
						Exception stackSentinel = PWH_Exception.getLastExceptionInPwhExceptionStack((PWH_Exception)originalExeption);
						if (stackSentinel != null){
							if (stackSentinel instanceof DBE_Exception) {
							showErrorMessageBox((DBE_Exception)stackSentinel);
							return;
							}// if (stackSentinel instanceof DBE_Exception)
						} // if (stackSentinel != null)
					} // if (originalExeption instanceof PWH_Exception)
				} // if (originalExeption != null)
			// all other exceptions are shown by the base class method
			super.handleExceptionPublic(e);
		} catch (Exception e1) {
			// although not very elegant use the base class
			// method to show the exception
			super.handleExceptionPublic(e);
		}
	} // handleExceptionPublic(Throwable e)
	
	
	public Long getPwhModelId() {
		// Null until the dialog has been shown through the registering showDialog overload.
		if (dialogKey == null) {
			return null;
		}		
		return dialogKey.pwhModelId;
	}
	
} // end of class PWHDialog
