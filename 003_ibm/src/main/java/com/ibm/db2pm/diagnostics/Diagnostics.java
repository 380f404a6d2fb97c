package com.ibm.db2pm.diagnostics;

import com.ibm.db2pm.PeClientVersionUtilities;
import com.ibm.db2pm.diagnostics.gui.Dialog;
import com.ibm.db2pm.diagnostics.gui.RemoteControl;
import com.ibm.db2pm.diagnostics.model.CONST_Diagnostics;
import com.ibm.db2pm.diagnostics.util.Config;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Controller for the diagnostics trace. It owns the Trace, the remote control and the save and
 * send dialogs, and handles both timer ticks and action commands in actionPerformed. Whether a
 * trace exists or is recording is read only from traceState.
 */
public class Diagnostics implements DiagnosticsInterface, CONST_Diagnostics {

	// Main data.
	private Config 		config;					// Configuration
	private Trace 		trace;					// Trace object
	/**
	 * Only 0, 1 and 2 are used. traceExists() tests for exactly 1 and traceRecording() for exactly
	 * 2, so any other value counts as neither.
	 */
	private int 		traceState;				// State Trace: none (0), exists (1), is being recorded (2)
	private	Report 		report;					// Report
	/**
	 * Ticks once per second with this object as listener. It runs only between startTrace and
	 * stopTrace.
	 */
	private Timer 		timer;					// Timer to update remote control

	// Gui data
	private PMFrame		frame;				// Frame on which the Diagnostics may be opened.
	private RemoteControl remoteControl;		// RemoteControl
	/**
	 * Stays null when mail support is off.
	 */
	private Dialog 		sendDialog;				// A e-mail dialog.
	private Dialog		saveDialog;				// A save dialog.
	
	private String iHelpIDStem = null;
	

	/**
	 * Constructor
	 * @param frame The frame on which the Diagnostics will open.
	 * @param props The properties to read the configuration from.
	 */
	public Diagnostics(PMFrame frame, Properties props)
	{
		// Also the owner of every MessageBox opened here, and the frame whose layered pane holds
		// the remote control.
		this.frame = frame;					// The parent object on which the Diagnostics will open.

		// Read configuration.
		config = new Config(props);

		/// Create and set directory in which the log files should be stored.
		String db2pmPath = System.getProperty( "db2pm.path" );
		// If db2pm.path is not set, string concatenation puts the segment null into the directory
		// path.
		String fileSep =CONST_SYSOVW.FILESEPARATOR;
		File homeDirectory = new File( CONST_SYSOVW.USER_PATH + fileSep + db2pmPath + fileSep);
		config.directory = homeDirectory.getAbsolutePath();


		// Create Trace object.
		trace = new Trace( config.directory + PATH_SEPARATOR + "trace.log" );

		// Create the send dialog only, if email-support is active.
		if (config.isMail)
		{
			sendDialog = new Dialog(this, 1);
		}

		//	Always create the save Dialog.
		saveDialog = new Dialog(this, 0);

		// Create RemoteControl.
		remoteControl = new RemoteControl(this);
		// Starts in the no-trace state. The existing-file check below switches it to the trace
		// state when trace.log is already present.
		remoteControl.setNoTrace();

		// Add Listener to buttons.
		JRootPane firstPanel 		= (JRootPane) remoteControl.getComponent(0);
		// Reaches the menu bar through fixed child indexes of the remote control. If that
		// component layout changes, these casts or lookups throw.
		JLayeredPane secondPanel 	= (JLayeredPane) firstPanel.getComponent(1);
		XMLMenuBar menuBar			= (XMLMenuBar) secondPanel.getComponent(0);

		// Only the first two menus of the bar get this object as their listener. Their item
		// commands are handled in actionPerformed.
		for (int j = 0; j < 2; j++)
		{
			XMLMenu menu      = (XMLMenu) menuBar.getComponent(j);
			int 	menuItemCount = menu.getItemCount();

			for(int i = 0; i < menuItemCount; i++)
			{
				JMenuItem curMenuItem = menu.getItem(i);
				// JMenu.getItem returns null for separators, so they are skipped.
				if(curMenuItem != null) {
					curMenuItem.addActionListener(this);
				}
			}
		}
		
		// Put the remote control on the drag layer of the frame.
		this.frame.getLayeredPane().setPosition(remoteControl, javax.swing.JLayeredPane.DRAG_LAYER);
	
		// Create timer to update remote control.
		timer = new Timer(1000, this);

		// Trace already exists?
		if(trace.getFile().exists())
		{
			// Trace already exists.
			traceState = 1;

			// Update remote control.
			remoteControl.setTrace( trace.getDate(), trace.getSize() );

			// Show a save dialog, delete dialog or cancel dialog.
			if(config.isMail == true)	 { showMessage(remoteControl,4101, "diagnostics_senddialog",  "diagnostics_deletetrace", "diagnostics_show"); }
			else					   { showMessage(remoteControl,4102, "diagnostics_savedialog",  "diagnostics_deletetrace", "diagnostics_show"); }
		}
	}


	/**
	 * Handles timer events and the action commands of the menus, buttons and dialogs.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Timer event.
		if(e.getSource().equals(timer))
		{
			// Update RemoteControl.
			trace.addToDuration( timer.getDelay() );
			// Duration grows by the timer delay on each tick, not by elapsed clock time. For
			// example, 60 ticks of 1000 ms give 60000 ms.
			remoteControl.setRecording( trace.getDuration(), trace.getSize() );
		}

		// An action-event has occured
		else
		{
			// Diagnostics commands are matched exactly. The help and tools commands are matched
			// ignoring case.
			String id = e.getActionCommand();

			if	  ( id.equals("diagnostics_dispose")        )    { dispose();                           			   }
			else  if  ( id.equals("diagnostics_show")           )	 { show();                                 			   }
			else  if  ( id.equals("diagnostics_deletetrace")    )	 { deleteTrace();                          			   }
			else  if  ( id.equals("diagnostics_starttrace")     )	 { startTrace();                           			   }
			else  if  ( id.equals("diagnostics_stoptrace")      )	 { stopTrace();                            			   }
			else  if  ( id.equals("diagnostics_savedialog")     )	 { saveDialog();                           			   }
			else  if  ( id.equals("diagnostics_savedialog_ok")  ) 	 { saveReport();                           			   }
			else  if  ( id.equals("diagnostics_savedialog_cancel") ) { saveDialog.dispose(); remoteControl.show(); 	   }
			else  if  ( id.equals("diagnostics_savedialog_help") )	 
			{
				// Help failures are only traced, and the dialog stays open.
				try 
				{
					JavaHelp.getHelpFromModal(saveDialog, "diagnostics_savedialog");
				}
				catch (Exception exc) 
				{
					TraceRouter.println(TraceRouter.GLOBAL,
										TraceRouter.ERROR,
										"Error in Diagnostics: getHelpFromModal(diagnostics_savedialog): " + exc.toString());
				}
			}
			else  if  ( id.equals("diagnostics_senddialog")     )	 { sendDialog();                           			   }
			else  if  ( id.equals("diagnostics_senddialog_ok")  ) 	 { sendReport();                           			   }
			else  if  ( id.equals("diagnostics_senddialog_cancel") ) { sendDialog.dispose(); remoteControl.show(); 	   }
			else  if  ( id.equals("diagnostics_senddialog_help") )	 
			{
				try 
				{
					JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog");
				}
				catch (Exception exc) 
				{
					TraceRouter.println(TraceRouter.GLOBAL,
										TraceRouter.ERROR,
										"Error in Diagnostics: getHelpFromModal(diagnostics_senddialog): " + exc.toString());
				}
			}
			else if ( id.equalsIgnoreCase("help.using") || id.equalsIgnoreCase("help.general") || id.equalsIgnoreCase("help.information") )
			{
				try
				{
					if 	   ( id.equalsIgnoreCase("help.using") )         { getUsingHelp();              }
					else if ( id.equalsIgnoreCase("help.general") )       { getPanelHelp();              }
					else if ( id.equalsIgnoreCase("help.information") )   { getProductInformation();     }

				}
				catch (Exception exc)
				{
					TraceRouter.println(TraceRouter.GLOBAL,
										TraceRouter.ERROR,
										"Diagnostics::actionPerformed(). exception occured: " + exc.toString());
				}
			}
			else if( id.equalsIgnoreCase("tools.systemoverview") )
			{
				SysOvwFrameKey key = new SysOvwFrameKey();
				PMFrame window = PMFrame.getFrame( key );
				// A minimized frame is restored first, since toFront alone does not de-iconify it.
				window.setState( java.awt.Frame.NORMAL );
				window.toFront();
			}
		}
	}
	
	public void blabla() {
	}
	/**
	 * Chooses a destination file. Returns null if nothing was choosen or the operation was canceled.
	 * @return The choosen file or null
	 */
	private File choosenFile(JDialog parent)
	{

		// Create file chooser.
		JFileChooser chooser = new JFileChooser( config.directory );
		chooser.setSelectedFile( new File( chooser.getCurrentDirectory(), REPORTNAME ) );

		// Display dialog and return result.
		int ret = chooser.showSaveDialog(parent);

		// Cancelled.
		if (ret != JFileChooser.APPROVE_OPTION) { return null; }
		else
		{
			File file = chooser.getSelectedFile();

			// File aleady exists.
			if (file.exists())
			{
				MessageBox mb = new MessageBox( frame ); 
				// Any answer other than 0 to the overwrite prompt returns null, the same as
				// cancelling the chooser.
				if( mb.showMessageBox( 4109, MessageBox.STYLE_YESCANCEL, MessageBox.ICON_WARNING) != 0 ) { return null; }
			}

			// Return choosen file.
			return new File( file.getAbsolutePath() );
		}
	}

	/**
	 * Deletes the trace.log (if exists) and resets remote control permanent.
	 */
	private void deleteTrace()
	{
		// Stop current tracing.
		if ( traceRecording() ) { stopTrace(); }

		// After deletion trace is null and traceState is 0. Code that dereferences trace runs only
		// when traceState is 1 or 2; startTrace creates a new Trace.
		if(traceExists())
		{
			// Delete trace.
			trace.delete();

			// Reset trace object permanent.
			trace = null;

			// Update trasceState.
			traceState = 0;

			// Deactivate remoteControl.
			remoteControl.setNoTrace();
		}
	}

	/**
	 * Disposes the main window and all children. If a diagnostics trace still exists, tje user will be asked what to do.
	 */
	public void dispose()
	{
		// Trace is recording?
		if(traceRecording() == true)
		{
			// Open yesNo dialog.
			if (isMail() == true) { showMessage(remoteControl,4103, "diagnostics_senddialog",  "diagnostics_deletetrace", "diagnostics_show");	}
			else				{ showMessage(remoteControl,4104, "diagnostics_savedialog",  "diagnostics_deletetrace", "diagnostics_show");	}
		}

		// Trace already exists?
		else if(traceExists() == true)
		{
			// Open saveDialog.
			if (isMail() == true) { showMessage(remoteControl,4105, "diagnostics_senddialog",  "diagnostics_deletetrace", "diagnostics_show");	}
			else				{ showMessage(remoteControl,4106, "diagnostics_savedialog",  "diagnostics_deletetrace", "diagnostics_show");	}
		}

		else
		{
			// Dispose main window and all children; after a prompt, the chosen answer decides.
			remoteControl.dispose();
		}

	}

	/**
	 * The parent frame, exposed through DiagnosticsInterface.
	 */
	public JFrame getAncestor() { 
		return frame;
	}

	/**
 * Method getPanelHelp.
 * @throws Exception
 */
private void getPanelHelp() throws Exception
{
	JavaHelp.getHelp("diagnostics");
}

private void getProductInformation() throws Exception
{
	frame.getProductInformation();
}

/**
 * Method getUsingHelp.
 * @throws Exception
 */
private void getUsingHelp() throws Exception
{
	JavaHelp.getUsingHelp();
}

	/**
	 * Returns true if e-mail support is active otherwise false.
	 * @return Value if e-mail support is active.
	 */
	public boolean isMail() { return config.isMail; }

	/**
	 * Invoked when a keybjoard key is pressed.
	 * @param e The ${@link KeyEvent}.
	 */
	public void keyPressed(KeyEvent e) {

		// Do nothing.
	}

	/**
	 * Invoked when a keybjoard key is released.
	 * @param e The ${@link KeyEvent}.
	 */
	public void keyReleased(KeyEvent e)
	{
		// Every exception from key handling, including help lookups, is traced and not rethrown.
		try
		{
			// Get some attributes.
			boolean isRemoteShowing = ((remoteControl != null) && ( remoteControl.isShowing()));
			// Both null checks are needed because sendDialog exists only with mail support.
			boolean isSaveShowing   = ((saveDialog    != null) && ( saveDialog.isShowing()));
			boolean isSendShowing   = ((sendDialog    != null) && ( sendDialog.isShowing()));

			switch( e.getKeyCode() )
			{
				//
				// Return.
				//
				case KeyEvent.VK_ENTER:

					// SendDialog is visible.
					if(isSendShowing == true)
					{
						// A textfied has the focus?
						Component focusOwner = sendDialog.getFocusOwner();
						// Enter acts as OK only while a JTextField has focus and OK is enabled.
						// The save dialog has no Enter shortcut.
						if((focusOwner instanceof JTextField) && (sendDialog.bOK.isEnabled() == true))
						{
							// Do the same job like pressing the bOK button.
							ActionEvent ev = new ActionEvent(new JDialog(), 0, "diagnostics_senddialog_ok");
							// ActionEvent needs a non-null source. Any source other than the timer
							// routes the event to the command branch of actionPerformed.
							actionPerformed(ev);
						}
					}
					break;

					//
					// Esc.
					//
				case KeyEvent.VK_ESCAPE:

					// Escape closes the innermost visible window first: the save dialog, then the
					// send dialog, then the remote control.
					if(isSaveShowing == true)
					{
						// Do the same job as pressing the bCancel button.
						ActionEvent ev = new ActionEvent(new JDialog(), 0, "diagnostics_savedialog_cancel");
						actionPerformed(ev);
					}
					else if(isSendShowing == true)
					{
						// Do the same job as pressing the bCancel button.
						ActionEvent ev = new ActionEvent(new JDialog(), 0, "diagnostics_senddialog_cancel");
						actionPerformed(ev);
					}
					else if(isRemoteShowing == true)
					{
						// Dispose the remote control.
						ActionEvent ev = new ActionEvent(new JDialog(), 0, "diagnostics_dispose");
						actionPerformed(ev);
					}
					break;

					//
					// F1.
					//
				case KeyEvent.VK_F1:

					// SaveDialog is visible
					if(isSaveShowing == true)
					{
						// Show the help of the focused component.
						Component focusOwner = saveDialog.getFocusOwner();
						// The help ID is chosen by component name. A component without a name
						// matches none of the literals and gets the general dialog help.
						String focusedcompID = focusOwner.getName();
						if ("bOK".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(saveDialog, "diagnostics_savedialog_ok");	
						}
						else if ("bCancel".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(saveDialog, "diagnostics_savedialog_cancel");
						}
						else if ("bHelp".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(saveDialog, "diagnostics_savedialog_help");			
						}
						else if ("tAScenario".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(saveDialog, "diagnostics_savedialog_sceanrio");	
						}
						else {
							JavaHelp.getHelpFromModal(saveDialog, "diagnostics_savedialog_diagnostic");	
						}						
					}
					
					// SendDialog is visible
					else if(isSendShowing == true)
					{
						// Show the help of the focused component.
						Component focusOwner = sendDialog.getFocusOwner();
						String focusedcompID = focusOwner.getName();
						if ("bOK".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog_ok");	
						}
						else if ("bCancel".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog_cancel");
						}
						else if ("bHelp".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog_help");			
						}
						else if ("tAScenario".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog_scenario");	
						}
						else if ("tFSubject".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog_subject");	
						}
						else if ("tFTo".equals(focusedcompID)) {
							JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog_to");	
						}
						else {
							JavaHelp.getHelpFromModal(sendDialog, "diagnostics_senddialog_diagnostic");	
						}						
					}
					
					// ReomoteControl disPlayed.
					else if(isRemoteShowing == true)
					{
						// Show the general diagnostics help.
						JavaHelp.getHelp("diagnostics");	
					}
					break;

				// Other keys are ignored.
				default:

					break;

			}
		}
		catch (Exception exc)
		{
			TraceRouter.println(TraceRouter.GLOBAL,
								TraceRouter.ERROR,
								"Diagnostics::actionPerformed(). exception occured: " + exc.toString());
		}
	}

	
	
	
	public void keyTyped(KeyEvent e) {}

	
	
	/**
	 * Opens a test frame with a menu to show the Diagnostics.
	 */
	public static void main(String [] args)
	{
		PMFrame frame = new PMFrame();
		Diagnostics diagnostics = new Diagnostics(frame, System.getProperties());

		// Add listeners.
		frame.addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { System.exit( 0 ); } });

		// Create menu bar.
		JMenuBar mb = new JMenuBar();
		JMenu m = new JMenu("Help");
		JMenuItem i = new JMenuItem("Diagnostics");
		// Matches the show branch of actionPerformed.
		i.setActionCommand("diagnostics_show");
		i.addActionListener(diagnostics);
		m.add(i);
		mb.add(m);

		// Initialize and show main panel.
		frame.setJMenuBar(mb);
		frame.setSize(300,100);
		// Test harness only. Closing the frame exits the JVM.
		frame.setVisible( true );
	}

	/**
	 * Opens the saveDialog (only if a trace exists or is being recorded).
	 */
	private void saveDialog()
	{
		// If a trace exists or is being recorded ...
		if((traceExists() == true) || (traceRecording() == true))
		{
			// Stopp current tracing.
			stopTrace();

			// Present header information in the saveDialog.
			saveDialog.show( trace.getDateString()+ " (" + trace.getSizeString()+ ")");
		}
	}

	/**
	 * Saves an existing file to a destination. If an error occurs a showMessage() will be invoked.
	 */
	private void saveReport()
	{
		// Does the current trace still exist?
		if(traceExists() == true)
		{
			try
			{
				// Build the report.
				report = new Report(trace, saveDialog.getDescription());

				// Choost the destination file. (Get out if failed)
				File file = choosenFile(saveDialog);
				// A null file means the choice was cancelled or declined. The dialog stays open
				// and the trace is kept.
				if (file != null)
				{
					// Save repot to destination.
					report.save( file );

					// Delete current trace and resets permanent the diagnostics object.
					deleteTrace();

					// Reset trace object permanent.
					trace = null;

					// Reset recording state.
					traceState = 0;

					// Deactivate remote control.
					remoteControl.setNoTrace();

					// Dispose saveDialog and resets the remote control permanent.
					saveDialog.dispose();
				}
			}
			catch(IOException e)
			{
				// YES tries saveReport again. NO disposes the save dialog and shows the remote
				// control. CANCEL shows the save dialog again.
				showMessage(saveDialog, 4111, "diagnostics_savereport", "diagnostics_dispose", "diagnostics_show");
			}
		}
	}


	/**
	 * Opens the sendDialog (only if a trace exists or is being recorded).
	 */
	private void sendDialog()
	{
		// If a trace exists or is being recorded and e-mail support is active ...
		if((traceExists() == true) || ((traceRecording() == true) && (config.isMail == true)))
		{
			// Stop current tracing.
			stopTrace();

			// Like saveDialog().
			sendDialog.show( trace.getDateString()+ " (" + trace.getSizeString()+ ")" );
		}
	}

	/**
	 * Sends an existing file to an indicated recipients. If an error occurs a showMessage() will be invoked.
	 */
	private void sendReport()
	{
		// Does the current trace still exist?
		if ((traceExists() == true) && (config.isMail == true))
		{
			try
			{
				// Build report.
				report = new Report(trace, sendDialog.getDescription() );

				// Send report to recipients.
				report.send(config.mail, sendDialog.getRecipients(), sendDialog.getSubject());
				// deleteTrace is reached only if sending did not throw, so a failed send keeps the
				// trace for another try.
				report = null;

				// Deletes the current trace
				deleteTrace();

				// Dispose sendDialog and resets permanent remote.
				sendDialog.dispose();
			}
			catch(Exception e)
			{
				// Catches any failure from building or sending the report.
				showMessage(sendDialog, 4110, "diagnostics_sendreport",  "diagnostics_dispose", "diagnostics_show");
			}
		}
	}

	/**
	 * Just show the main window (included RemoteControl).
	 */
	public void show()
	{
		remoteControl.show();
	}

	/**
	 * Shows a yesNoCancle message in an indicated dialog and reacts for every possible option. The enumerated reaction is required because this message will be shown in different situations
	 * and every situation requires a different reaction. If no reaction of the chosen option matches, the reactions of the following options are tried.
	 * @param caller The dialog on which the user should appose to.
	 * @param msgID The message id of the shown message.
	 * @param actionYES The reaction for the YES option (e.g. diagnostics_deletetrace).
	 * @param actionNO The reaction for the NO option (e.g. diagnostics_deletetrace).
	 * @param actionCANCLE The reaction for the CANCEL option (e.g. diagnostics_show).
	 */
	private void showMessage(JDialog caller, int msgID, String actionYES, String actionNO, String actionCANCLE)
	{
		MessageBox mb = new MessageBox( frame ) ;
		// The returned option is matched against the JOptionPane YES, NO and CANCEL values.
		int option = mb.showMessageBox( msgID, MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING );

		// Summaray.
		switch(option)
		{
			case javax.swing.JOptionPane.YES_OPTION:

				// Each branch ends with its own break. If actionYES names none of these commands,
				// control falls into the NO branch and then the CANCEL branch, as the method
				// comment describes.
				if		(actionYES.equals("diagnostics_deletetrace")) { deleteTrace();      caller.dispose(); break; }
				else if (actionYES.equals("diagnostics_senddialog"))  { sendDialog();  				  caller.dispose(); break; }
				else if (actionYES.equals("diagnostics_savedialog"))  { saveDialog();   				  caller.dispose(); break; }
				else if (actionYES.equals("diagnostics_sendreport"))  { sendReport();   			  caller.dispose(); break; }
				else if (actionYES.equals("diagnostics_savereport"))  { saveReport();   			  caller.dispose(); break; }
				// falls through

			case javax.swing.JOptionPane.NO_OPTION:

				if     	(actionNO.equals("diagnostics_deletetrace")) { deleteTrace();      caller.dispose(); break; }
				else if (actionNO.equals("diagnostics_senddialog"))  { sendDialog();  	  caller.dispose(); 	break; }
				else if (actionNO.equals("diagnostics_savedialog"))  { saveDialog();   	  caller.dispose(); 	break; }
				else if (actionNO.equals("diagnostics_dispose"))     { caller.dispose();  remoteControl.show();   	  	break; }
				// falls through

			case javax.swing.JOptionPane.CANCEL_OPTION:

				// CANCEL either shows the caller again or disposes it; the trace is untouched.
				if (actionCANCLE.equals("diagnostics_show"))    	{ caller.show(); 	   }
				else if (actionCANCLE.equals("diagnostics_dispose"))    { caller.dispose();    }

				break;

			default:

				break;
		}
	}

	/**
	 * Starts the tracing feature and sets Trace object permanent ReomoteControl to RECODING state.
	 */
	private void startTrace()
	{
		// Start trace if no tracing is currently recording.
		if(traceRecording() == false)
		{
			// If Trace not exists create it.
			if(trace == null)
			{
				// Needed after deleteTrace set trace to null. Uses the same path as the
				// constructor.
				trace = new Trace(config.directory + PATH_SEPARATOR + "trace.log");
			}

			// Start tracing and resets RemoteControl.
			try
			{
				// Opening the log truncates any earlier trace.log, so a new recording replaces the
				// previous one.
				trace.start();
				// Set only after start succeeded. On IOException the state stays unchanged and the
				// timer is not started.
				traceState = 2;
                // Written after the redirection, so the version line lands in the new log.
                TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "DB2PE client version: " + PeClientVersionUtilities.getDisplayVersionString());
				remoteControl.setRecording( trace.getDuration(), trace.getSize() );
				
				// Starts the remote control timer.
				timer.start();
			}
			catch(IOException e)
			{ 
				MessageBox mb = new MessageBox( frame );
				mb.showMessageBox( 4112, 64, MessageBox.ICON_ERROR ); 
			}

		}
	}

	/**
	 * Stops the tracing feature and sets Trace object permanent ReomoteControl to TRACEEXISTS state.
	 */
	private void stopTrace()
	{
		// Stop trace only if current tracing is recording.
		if(traceRecording() == true)
		{
			// Stop tracing and resets RemoteControl.
			try
			{ 
				// On IOException traceState stays 2 and the timer keeps running.
				trace.stop();
				traceState = 1;
				remoteControl.setTrace( trace.getDate(), trace.getSize() );
			 
				// Stops the remote control timer.
				timer.stop();
			}
			catch(IOException e)
			{ 
				MessageBox mb = new MessageBox( frame ); 
				mb.showMessageBox( 4113, 64, MessageBox.ICON_ERROR ); 
			}
		}
	}

	/**
	 * Returns true if a trace exists otherwise false.
	 * @return true or false
	 */
	private boolean traceExists()
	{
		// Exactly 1 means a finished trace is on disk.
		if(traceState == 1) { return true; }
		else                          { return false;  }
	}

	/**
	 * Returns true if a trace is being recorded otherwise false.
	 * @return true or false
	 */
	private boolean traceRecording()
	{
		// Exactly 2 means a recording is in progress.
		if(traceState == 2) { return true; }
		else                        { return false;  }
	}
	
	
}
