package com.ibm.db2pm.exception.base_dlg;

import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Base class for creating basic dialogs with a bottom button panel.
 * Derived classes may override the protected onOK(), onCancel(), onClose() and onHelp() methods.
 * 
 */
public class XProBaseDialog extends PMDialog {
	
	// Serial Version UID
	private static final long serialVersionUID = -444464620120807390L;

	/**
	 * Constant for OK Button.
	 */
	public static final int OK = 1;
	
	/**
	 * Constant for Cancel Button.
	 */
	public static final int CANCEL = 2;
	
	/**
	 * Constant for Close Button.
	 */
	public static final int CLOSE = 4;
	
	/**
	 * Constant for Help Button.
	 */
	public static final int HELP = 16;
	
	/**
	 * Which buttons will we show?
	 */
	private int mButtonFlags = 0;
	
	/**
	 * Use this member for the return value.
	 * It is preset by init() to CANCEL if the cancel button is shown, else to CLOSE.
	 */
	private int mReturn = 0;
	
	/**
	 * Event Handler.
	 */
	private EventHandler mEventHandler = null;
	
	/**
	 * OK Button.
	 */
	private JButton mOKButton = null;
	
	/**
	 * Cancel Button.
	 */
	private JButton mCancelButton = null;
	
	/**
	 * Close Button.
	 */
	private JButton mCloseButton = null;
	
	/**
	 * Help Button.
	 */
	private JButton mHelpButton = null;
	
	/**
	 * Inner class for creating event handler.
	 */
	private class EventHandler implements ActionListener, 
											KeyListener, 
											WindowListener {
		/*
		java.awt.event.ActionListener
		*/
		public void actionPerformed(ActionEvent e) {
			// Dispatch is by identity, and only buttons whose flag was set exist, so a button that
			// was never built can never match.
			if (e.getSource() == mOKButton) {
				onOK();
			} else if (e.getSource() == mCancelButton) {
				onCancel();
			} else if (e.getSource() == mCloseButton) {
				onClose();
			} else if (e.getSource() == mHelpButton) {
				onHelp();
			}		
		}

		/*
		java.awt.event.KeyListener
		*/
		public void keyTyped(KeyEvent e) {}

		public void keyPressed(KeyEvent e) {}

		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				// The flags are distinct positive bits, so a non-zero masked value means the flag
				// was given. Escape mirrors the window close box: Cancel when a Cancel button is
				// shown, otherwise Close.
				if ((mButtonFlags & XProBaseDialog.CANCEL) > 0) {
					onCancel();
				} else {
					onClose();
				}
			} else if (e.getKeyCode() == KeyEvent.VK_F1) {
				onHelp();
			}
		}
		
    /*
    java.awt.event.WindowListener
    */
    public void windowActivated(WindowEvent e) {}

    public void windowDeactivated(WindowEvent e) {}

    public void windowDeiconified(WindowEvent e) {}

    public void windowIconified(WindowEvent e) {}

    /**
     * Call onWindowClosed.
     */
    public void windowClosed(WindowEvent e) {
    	onWindowClosed();
    }

    /**
     * Call onCancel or onClose.
     */
    public void windowClosing(WindowEvent e) {
      // Same mapping as Escape, so the close box leaves the same return code as the matching
      // button.
      if ((mButtonFlags & XProBaseDialog.CANCEL) > 0) {
        onCancel();
      } else {
        onClose();
      }
    }

    /**
     * Call onWindowOpened.
     */
    public void windowOpened(WindowEvent e) {
    	onWindowOpened();
    }
  }
	
	/**
	 * For testing reason only.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}
		
		XProBaseDialog dlg = new XProBaseDialog(new JFrame());
		// The dialog is modal, so setVisible blocks until the dialog is disposed, and the return
		// code read below is final.
		dlg.init("Test", "Test", CANCEL | OK | HELP, true);
		dlg.getContentPane().add(new JTextArea(10, 30), BorderLayout.CENTER);
		dlg.pack();
		dlg.setVisible(true);
		switch (dlg.getReturnCode()) {
		case OK: System.out.println("OK");
						break;
			case CANCEL : System.out.println("Cancel");
			        break;
			default     : System.out.println("Error!");
			              break;
		}
		System.exit(0);	
	}
	
	/**
	 * Constructor.
	 * 
	 * @param owner
	 */
	public XProBaseDialog(JFrame owner) {
		super(owner);
	}
	
	/**
	 * Init Dialog.
   * If buttonFlags contain CANCEL the return code is preset to CANCEL,
   * otherwise it is preset to CLOSE.
   * 
   * Make sure that you pack your dialog!
   * 
	 * @param name                name of the dialog
	 * @param title               caption
	 * @param buttonFlags         CANCEL | OK | CLOSE | HELP
	 * @param modal               whether the dialog is modal
	 */
	protected void init(String name, String title, int buttonFlags, boolean modal) {

		// The flags must be stored before oneTimeInitOfXProBaseDialog runs, because the button
		// panel is built from them.
		mButtonFlags = buttonFlags;
		// Preset so that a dialog closed by any path not through onOK, onCancel or onClose still
		// reports Cancel or Close rather than 0.
		if ((buttonFlags & CANCEL) > 0) {
			mReturn = XProBaseDialog.CANCEL;
		} else {
			mReturn = XProBaseDialog.CLOSE;
		}
    
    // Only the first call builds the buttons. A later call changes the Escape and close-box
    // mapping and the preset, but not the buttons shown.
    oneTimeInitOfXProBaseDialog();
    
		setName(name);
		setTitle(title);
		setModal(modal);
	}

  /**
   * Set Layout for the Dialog.
   */
  private void oneTimeInitOfXProBaseDialog() {
    
    if (mEventHandler == null) {
      // set event handler
      mEventHandler = new EventHandler();
      
      // dispose on close and replace existing window listeners by our own
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // Every window listener registered so far is dropped, so closing the window reaches only our
      // handler. DISPOSE_ON_CLOSE still disposes the dialog even if an override of onCancel or
      // onClose does not.
      EventListener[] windowlisteners = getListeners(WindowListener.class);
      for (int i = 0; i < windowlisteners.length; i++) {
        removeWindowListener((WindowListener)windowlisteners[i]);
      }
      addKeyListener(mEventHandler);
      addWindowListener(mEventHandler);
      
      // set layout and add buttons
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(oneTimeInitBottomButtonPanel(), BorderLayout.SOUTH); 
    }
  }
  
	/**
   * Init the bottom button panel.
   */
	private JPanel oneTimeInitBottomButtonPanel() {
		JPanel ret = new JPanel(new GridBagLayout());
		int width = 0;
    
		// -----------
		// first run -> find max width
    if ((mButtonFlags & OK) > 0) {
      mOKButton = new JButton(XProBaseDialog_NLS.OK);
      // When both OK and Close are shown, Close becomes the default button, because it is set
      // later.
      getRootPane().setDefaultButton(mOKButton);
      mOKButton.addActionListener(mEventHandler);
      // All shown buttons get the widest preferred width. For example, widths 75, 82 and 64 make
      // every button 82 wide, while each keeps its own height.
      width = (mOKButton.getPreferredSize().width > width) ? 
      		mOKButton.getPreferredSize().width : width;
		}

    if ((mButtonFlags & CANCEL) > 0) {
      mCancelButton = new JButton(XProBaseDialog_NLS.CANCEL);
      mCancelButton.addActionListener(mEventHandler);
      width = (mCancelButton.getPreferredSize().width > width) ? 
      		mCancelButton.getPreferredSize().width : width;
		}
    
    if ((mButtonFlags & CLOSE) > 0) {
      mCloseButton = new JButton(XProBaseDialog_NLS.CLOSE);
      getRootPane().setDefaultButton(mCloseButton);
      mCloseButton.addActionListener(mEventHandler);
      width = (mCloseButton.getPreferredSize().width > width) ? 
      		mCloseButton.getPreferredSize().width : width;
		}
    
    if ((mButtonFlags & HELP) > 0) {
      mHelpButton = new JButton(XProBaseDialog_NLS.HELP);
      mHelpButton.addActionListener(mEventHandler);
      width = (mHelpButton.getPreferredSize().width > width) ? 
      		mHelpButton.getPreferredSize().width : width;
		}
		// ------------
    // second run -> set all sizes, create/init and add to panel
		GridBagConstraints constr = null;
		// Columns are taken in the order OK, Cancel, Close, Help with no gaps, whatever subset is
		// shown.
		int x = 0;

    if (mOKButton != null) {
			mOKButton.setPreferredSize(new Dimension(width, mOKButton.getPreferredSize().height));
    	constr = new GridBagConstraints();
      constr.gridx        = x++;
      constr.gridy        = 0;
      // The weight on OK and Close, with an EAST anchor, takes up the spare width to their left
      // and pushes the group to the right edge.
      constr.weightx      = 1.0;
      constr.weighty      = 1.0;
      constr.anchor       = GridBagConstraints.EAST;
      // A 10-pixel left inset starts the group, and Help's 10-pixel right inset closes it. The
      // other buttons are 5 pixels apart.
      constr.insets       = new Insets(10, 10, 10, 5);
      ret.add(mOKButton, constr);
    }
    
    if (mCancelButton != null) {
			mCancelButton.setPreferredSize(new Dimension(width, mCancelButton.getPreferredSize().height));
   		constr = new GridBagConstraints();
      constr.gridx        = x++;
      constr.gridy        = 0;
      constr.insets       = new Insets(10, 0, 10, 5);
      ret.add(mCancelButton, constr);
    }
    
    if (mCloseButton != null) {
			mCloseButton.setPreferredSize(new Dimension(width, mCloseButton.getPreferredSize().height));
    	constr = new GridBagConstraints();
      constr.gridx        = x++;
      constr.gridy        = 0;
      constr.weightx      = 1.0;
      constr.weighty      = 1.0;
      constr.anchor       = GridBagConstraints.EAST;
      constr.insets       = new Insets(10, 10, 10, 5);
      ret.add(mCloseButton, constr);
    }
    
    if (mHelpButton != null) {
			mHelpButton.setPreferredSize(new Dimension(width, mHelpButton.getPreferredSize().height));  			
   		constr = new GridBagConstraints();
      constr.gridx        = x++;
      constr.gridy        = 0;
      constr.insets       = new Insets(10, 0, 10, 10);
      ret.add(mHelpButton, constr);
    }
        
		return ret;
	}

  /**
   * This method is called when the OK button is clicked. 
   * It sets mReturn to OK and disposes the dialog.
   */
  protected void onOK () {
    // The return code is set before dispose, so windowClosed and any caller waiting on the modal
    // dialog see it. Overrides that skip super must set it and dispose themselves.
    mReturn = OK;
    dispose();
  }
  
  /**
   * This method is called when the cancel button is clicked. 
   * It sets mReturn to CANCEL and disposes the dialog.
   */
  protected void onCancel () {
    mReturn = CANCEL;
    dispose();
  }
  
  /**
   * This method is called when the close button is clicked. 
   * It sets mReturn to CLOSE and disposes the dialog.
   */
  protected void onClose () {
    mReturn = CLOSE;
    dispose(); 
  }
  
  /**
   * This method is called when the help button is clicked. 
   * It does nothing and may be overridden by derived classes.
   */
  protected void onHelp () {}

  /**
   * This method is called when the window is opened. 
   */
  protected void onWindowOpened () {}
  
  /**
   * This method is called when the window is closed. 
   */
  protected void onWindowClosed () {}
  
  /**
   * Return the return code.
   * 
   * @return  One of:
   *    1 - OK clicked
   *    2 - Cancel clicked
   *    4 - Close clicked
   */
  protected int getReturnCode() {
    // This is 0 only before init has run. After init it is always one of OK, CANCEL or CLOSE.
    return mReturn;
  }

}
