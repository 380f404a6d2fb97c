/*
 * Serves as the abstract base for dialogs: it puts a user-defined panel above a button panel and
 * sends button clicks and key releases to OK, Apply, Cancel and Help handlers. OK goes down the
 * create or alter path chosen by dialogMode, so subclasses set dialogMode before calling
 * showDialog. Each path runs a constraint-check hook and then the create or alter hook, with
 * button listeners detached while it works. dispose saves position and bounds under
 * dialogPersistenceKey, and restoreUserSettings reads them back during showDialog.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * This is the base class for all dialogs and has all the functionality that is common
 * for all dialogs (e.g. button panel with standard buttons).
 * When you create a new dialog, you must extend that class. In that case, you may override
 * the methods create(), alter() and the constraint checks to perform the function of the buttons.
 *
 */
public abstract class PWHDialog
extends PMDialog
implements ActionListener, KeyListener
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


	/**
	 * dialogMode picks the branch in buttonOkPressed and showDialog; while it stays UNKNOWN, OK
	 * does nothing and no mode-specific controls are set up.
	 */
	protected final int DIALOG_MODE_UNKNOWN = 0;
	protected final int DIALOG_MODE_CREATE  = 1;
	protected final int DIALOG_MODE_ALTER   = 2;

	protected int dialogMode = DIALOG_MODE_UNKNOWN;

	protected final int TRANSACTION_MODE_UNKNOWN = 0;
	protected final int TRANSACTION_MODE_OK      = 1;
	protected final int TRANSACTION_MODE_APPLY   = 2;

	/**
	 * Stays UNKNOWN except while buttonApplyPressed runs; APPLY tells buttonOkPressed to keep the
	 * dialog open after a successful create or alter.
	 */
	protected int transactionMode = TRANSACTION_MODE_UNKNOWN;	// default mode

	/**
	 * Only the help command is compared in actionPerformed; OK, Cancel and Apply are matched by
	 * event source.
	 */
	protected final String ACTION_BUTTON_OK     = "buttonOkPressed";
	protected final String ACTION_BUTTON_CANCEL = "buttonOkCancel";
	protected final String ACTION_BUTTON_HELP   = "buttonOkHelp";

	protected Cursor waitCursor    = Cursor.getPredefinedCursor ( Cursor.WAIT_CURSOR    );
	protected Cursor defaultCursor = Cursor.getPredefinedCursor ( Cursor.DEFAULT_CURSOR );

	/**
	 * Applied by showDialog; only the two-argument showDialog changes it.
	 */
	private boolean isResizeable = false;

	/**
	 * When null, dispose saves nothing and restoreUserSettings leaves the packed, centred
	 * placement as it is.
	 */
	protected String dialogPersistenceKey = null;

	// Global Reference
	protected PMFrame theOwner   = null;
   
   	//attributes for GUI elements
   	private JPanel panelCenter        = null;
	/**
	 * Sits in grid row 0 with fill BOTH and weight 1, so it takes all extra space when the dialog
	 * grows.
	 */
	protected  JPanel panelUserDefined   = null;
	protected  PanelButton panelButton        = null;


    // Never used constructor
	@SuppressWarnings("unused")
	private PWHDialog ( )
	{
		super ( );
	}


	public PWHDialog ( PMFrame owner )
	{
		super ( owner );
		initialize ( owner );
	}


	@SuppressWarnings("unused")
	private PWHDialog ( PMFrame owner, String title )
	{
		super ( owner, title );
		initialize ( owner );
	}


	@SuppressWarnings("unused")
	private PWHDialog ( PMFrame owner, String title, boolean modal )
	{
		super ( owner, title, modal );
		initialize ( owner );
	}


	public void actionPerformed ( ActionEvent event )
	{
		try
		{
			// OK and Cancel are checked by source before the help command, and Apply last. Any
			// exception is wrapped and passed to the owner, which is cast to PWHMainWindow.
			if ( event.getSource() == panelButton.buttonOk )
				buttonOkPressed ( );
			else if ( event.getSource() == panelButton.buttonCancel )
				buttonCancelPressed ( );
			else if ( event.getActionCommand().equals(ACTION_BUTTON_HELP) )
				buttonHelpPressed();
			else if ( event.getSource() == panelButton.buttonApply )
				buttonApplyPressed();
		}
		catch ( Exception ex )
		{
			((PWHMainWindow)theOwner).handleExceptionPublic ( new PMInternalException(ex) );
		}
	}


	/**
	 * Hook for subclasses; returning true means the change worked, so OK closes the dialog while
	 * Apply keeps it open.
	 */
	protected boolean alter ( )
	{
		return ( true );
	}


	private void buttonApplyPressed ( )
	{
		// buttonOkPressed catches its own exceptions, so the reset to UNKNOWN afterwards always
		// runs.
		transactionMode = TRANSACTION_MODE_APPLY;
		buttonOkPressed ( );
		transactionMode = TRANSACTION_MODE_UNKNOWN;
	}


	private void buttonCancelPressed ( )
	{
		setCursor ( this.defaultCursor );
		dispose   ( );
	}


	protected void buttonHelpPressed ( )
	{
		new MessageBox ( theOwner, getMsgBundle(), 2 ).showMessageBox ( 7 );
	}


	private void buttonOkPressed ( )
	{
		try
		{
			int     retCode = 0;
			boolean booValue = false;

			// In create mode, a successful Apply switches the dialog to alter mode and calls
			// setupAlterControls, so later OK or Apply presses go down the alter branch instead of
			// creating again.
			if ( this.dialogMode == DIALOG_MODE_CREATE )
			{
				if ( checkCreateConstraints ( ) )
				{
					setCursor ( this.waitCursor );
					// Listeners come off and window closing is blocked while create runs, so the
					// user cannot press a button or close the dialog mid-operation.
					setEnabledUserInteraction ( false );
					booValue = create ( );
					setEnabledUserInteraction ( true );
					setCursor ( this.defaultCursor );
					if ( booValue )
					{
						if ( transactionMode == TRANSACTION_MODE_APPLY )
						{
							dialogMode = DIALOG_MODE_ALTER;
							setupAlterControls ( );
						}            
						else
							dispose ( );
					}
				}
			}
			else if ( this.dialogMode == DIALOG_MODE_ALTER )
			{
				if ( checkAlterConstraints ( ) )
				{
					setCursor ( this.waitCursor );
					setEnabledUserInteraction ( false );
					booValue = alter();
					setEnabledUserInteraction ( true );
					setCursor ( this.defaultCursor );
					
					// A successful alter closes the dialog only for OK; after Apply the dialog
					// stays open in alter mode.
					if ( booValue && transactionMode != TRANSACTION_MODE_APPLY )
						dispose   ( );
				}
			}

		}
		catch ( Exception ex )
		{
			// An exception skips the re-enable lines above, so interaction and cursor are restored
			// here. Listeners are detached first so they are attached exactly once.
			setEnabledUserInteraction ( false );
			setEnabledUserInteraction ( true );
			setCursor                 ( this.defaultCursor );
			theOwner.handleExceptionPublic  ( new PMInternalException(ex) );
		}
	}


	protected boolean checkAlterConstraints ( )
	{
		return ( true );
	}


	protected boolean checkCreateConstraints ( )
	{
		return ( true );
	}


	protected boolean create ( )
	{
		return ( true );
	}


	public void dispose ( )
	{
		if ( dialogPersistenceKey != null )
		{
			// Saves X, Y and the full bounds under this dialog's key before the window is
			// released.
			PersistenceHandler.setPersistentObject ( dialogPersistenceKey, "DIALOGPOSITIONX", new Integer(getX())    );
			PersistenceHandler.setPersistentObject ( dialogPersistenceKey, "DIALOGPOSITIONY", new Integer(getY())    );
			PersistenceHandler.setPersistentObject ( dialogPersistenceKey, "DIALOGBOUNDS",    getBounds() );
		}
		super.dispose();
	}


	public String getDialogPersistenceKey()
	{
		return dialogPersistenceKey;
	}


	// implement this method to get msg bundle class
	public abstract ListResourceBundle getMsgBundle ( );


    private void initialize ( PMFrame owner )
    {
		this.theOwner = owner;

		this.panelCenter = new JPanel();
		this.panelCenter.setLayout(new GridBagLayout());
		/* Übergabepanel*/
		this.panelUserDefined =new JPanel();
		this.panelUserDefined.setLayout(new GridBagLayout());
		GridBagConstraints gbca = new GridBagConstraints();
		gbca.gridx=0;
		gbca.gridy=0;
		gbca.anchor=GridBagConstraints.NORTHWEST;
		gbca.weightx=1;
		gbca.weighty=1;
		gbca.insets=new Insets(10, 10, 0, 10);
		gbca.fill=GridBagConstraints.BOTH;
		// add sub-panel to main
		this.panelCenter.add(this.panelUserDefined, gbca );
		// Row 1 with no fill and no weight keeps the buttons at their natural size, pinned to the
		// top-right.
		this.panelButton = new PanelButton();
		this.panelButton.buttonHelp.setActionCommand( ACTION_BUTTON_HELP );
		this.panelButton.buttonOk.setActionCommand( ACTION_BUTTON_OK );
		this.panelButton.buttonCancel.setActionCommand( ACTION_BUTTON_CANCEL );
		GridBagConstraints gbcb= new GridBagConstraints();
		gbcb.gridx=0;
		gbcb.gridy=1;
		gbcb.anchor=GridBagConstraints.NORTHEAST;
		gbcb.fill=GridBagConstraints.NONE;
		gbcb.insets=new Insets(10, 10, 10, 10);
		gbcb.weightx=0;
		//add sub-Panel to main
		this.panelCenter.add(this.panelButton, gbcb );
		getContentPane().add( this.panelCenter, BorderLayout.CENTER );
		addKeyListener(this);

		// Enter activates OK through the root pane even when focus is on a field and not on a
		// button.
		getRootPane().setDefaultButton(this.panelButton.buttonOk);

    }


    /**
     * Returns true for null or for text made only of whitespace. Spaces and tabs are dropped by
     * the tokenizer, and trim then removes other leading or trailing control characters. Example:
     * " \n " gives the token "\n", which trims to "", so the result is true; " a b" gives "ab", so
     * false.
     */
    public boolean isStringNull ( String stringToCheck )
    {
        String       spaceString;
        String       tmpString;
        StringTokenizer token;

        if ( stringToCheck == null ) return ( true );

        // Remove spaces and tabs
        token       = new StringTokenizer   (stringToCheck, " \t");
        spaceString = "";

        while ( token.hasMoreElements() )
        {
            tmpString   = (String)token.nextElement();
            spaceString = spaceString + tmpString;
        }
        if ( spaceString.trim().length() == 0 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public void keyPressed ( KeyEvent event )
    {
    }


    public void keyReleased  (	KeyEvent	event	)
    {
	    // Enter runs whichever button has focus, Escape cancels, and F1 opens help and consumes
	    // the event.
	    switch ( event.getKeyCode() )
		{
	        case KeyEvent.VK_ENTER:
	            if ( this.panelButton.buttonOk.hasFocus() )
	                buttonOkPressed();
	            else if ( this.panelButton.buttonCancel.hasFocus() )
	                buttonCancelPressed();
				else if ( this.panelButton.buttonApply.hasFocus() )
				    buttonApplyPressed();
	            else if ( this.panelButton.buttonHelp.hasFocus() )
	                buttonHelpPressed();
	            break;
	        case KeyEvent.VK_ESCAPE:
	            buttonCancelPressed();
	            break;
			case KeyEvent.VK_F1:
			    buttonHelpPressed();
			    event.consume();
			    break;
		}
	}


    public void keyTyped(KeyEvent event)
    {
    }


    /**
     * Trims the ends, then removes every inner space character but keeps tabs. Example: " a b\t c
     * " trims to "a b\t c" and becomes "ab\tc". Null input returns null.
     */
    protected String removeSpace ( String src )
    {
        if (src != null)
        {
            String temp = src.trim();
            String temp2 = "";
            int length = temp.length();
            for (int i = 0; i < length; i++)
            {
            	char  c = temp.charAt(i);
				if (c != ' ')
				{
					Character character = new Character(c);
					temp2 += character.toString();
				}
            }
            return temp2;
        }
        return null;
    }


	protected void restoreUserSettings ( )
	{
		if ( dialogPersistenceKey != null )
		{
			Integer intX = null;
			Integer intY = null;

			// Bounds are applied first; the saved location then overrides the position, but only
			// when both X and Y were stored.
			Rectangle puBounds = (Rectangle)PersistenceHandler.getPersistentObject(dialogPersistenceKey,"DIALOGBOUNDS");
			if ( puBounds != null ) setBounds ( puBounds );

            // set location
            intX = (Integer)PersistenceHandler.getPersistentObject(dialogPersistenceKey,"DIALOGPOSITIONX");
            intY = (Integer)PersistenceHandler.getPersistentObject(dialogPersistenceKey,"DIALOGPOSITIONY");
            if ( intX != null && intY != null )
            {
                setLocation ( intX.intValue(), intY.intValue() );
            }
		}
	}


    /**
     * Calls must alternate. Each true call adds this dialog again as a listener on all four
     * buttons, so two true calls in a row make each click run twice. true lets the close box
     * dispose the window; false makes it do nothing.
     */
    protected void setEnabledUserInteraction ( boolean isEnabled )
    {
        if (isEnabled)
        {
            this.panelButton.buttonOk.addActionListener(this);
            this.panelButton.buttonApply.addActionListener(this);
            this.panelButton.buttonCancel.addActionListener(this);  //cancel button
            this.panelButton.buttonHelp.addActionListener(this);    //help button
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
        else
        {
            this.panelButton.buttonOk.removeActionListener(this);
            this.panelButton.buttonApply.removeActionListener(this);
            this.panelButton.buttonCancel.removeActionListener(this);  //cancel button
            this.panelButton.buttonHelp.removeActionListener(this);    //help button
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
    }


    protected void setupAlterControls ( )
    {
    }


    protected void setupCreateControls ( )
    {
    }


    protected void showDialog ( boolean isModal )
    {
        // Order matters: listeners are attached, mode controls are built, pack sizes the window
        // and centres it on the owner, and saved settings then override that placement before
        // show.
        setEnabledUserInteraction ( true );
        setResizable              ( this.isResizeable );
        setModal                  ( isModal );

		if ( this.dialogMode == DIALOG_MODE_CREATE )
			setupCreateControls();
		else if ( this.dialogMode == DIALOG_MODE_ALTER )
			setupAlterControls();

		pack();
		setLocationRelativeTo ( theOwner );
		restoreUserSettings   ( );
        // For a modal dialog show blocks until the dialog closes, so the owner is validated and
        // repainted only afterwards.
        show                  ( );
        theOwner.validate     ( );
		theOwner.repaint      ( );
    }


	protected void showDialog ( boolean isModal, boolean isResizable )
	{
		// The flag must be stored before the call, because showDialog reads it when setting
		// resizability.
		this.isResizeable = isResizable;
		showDialog                  ( isModal );
	}


    public void showErrorMessage ( int actionButton, Object[] args )
    {
        // Message text comes from the subclass bundle given by getMsgBundle; args fill the chosen
        // message.
        MessageBox msgbox = new MessageBox ( theOwner, getMsgBundle(), 2 );
        msgbox.showMessageBox ( actionButton, args );
    }


    public void showErrorMessageBox ( int actionButton )
    {
        MessageBox msgbox = new MessageBox ( theOwner, getMsgBundle(), 2 );
        msgbox.showMessageBox ( actionButton );
    }


    public void showErrorMessageBox ( String errorMessage )
    {
        // Uses no bundle and shows the given text as it is.
        MessageBox msgbox = new MessageBox ( theOwner, 2 );
        msgbox.showMessageBox ( 1, 0, errorMessage );
    }

}
