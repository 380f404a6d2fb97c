package com.ibm.db2pm.server.util;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * 'Starting up...' window.
 *
 * To perform the creation of this window call the method
 * <PRE>
 * 	 com.ibm.db2pm.server.util.PEInitWindow.showWindow()
 * </PRE>
 * and to close it call
 * <PRE>
 * 	 com.ibm.db2pm.server.util.PEInitWindow.closeWindow()
 * </PRE>
 *
 *
 */
public class PEInitWindow {

	/**
	 * Only one window is tracked; a second showWindow overwrites these references.
	 */
	private	static JFrame	mainFrame 		 = null;
	private	static JPanel	frameContentPane = null;
	private	static JLabel	statusLabel		 = null;
	private	static JProgressBar	progressBar	 = null;

	/**
	 * Method closeWindow.
	 *
	 * To close the 'Starting Up....' window
	 */
	public static void closeWindow(){

		try {

			if ( statusLabel != null ){

				statusLabel.invalidate();
				statusLabel.removeAll();
				statusLabel = null;

			}

			if ( progressBar != null ) {

				progressBar.invalidate();
				progressBar.removeAll();
				progressBar = null;

			}

			if ( frameContentPane != null ) {

				frameContentPane.invalidate();
				frameContentPane.removeAll();
				frameContentPane = null;
			}

			if ( mainFrame != null ) {
				mainFrame.removeAll();
				mainFrame.invalidate();

				mainFrame.setVisible(false);

				mainFrame.dispose();
				mainFrame = null;
			}

		} catch (Exception e ) {

			System.out.println("Exception : " + e );
		}

	}

	/**
	 * Method showWindow.
	 *
	 * To show the 'Starting up...' window with a progressbar.
	 * The window is only shown, with the system look and feel,
	 * if the underlying OS is Windows.
	 *
	 */
	public static void showWindow(){

		// On any OS whose name lacks "windows" nothing is created. The fields then stay null, so
		// updateProgress and closeWindow do nothing.
		String osName = System.getProperty( "os.name" );
		osName = osName.toLowerCase();

			// Set the windows look'n'feel only if the target OS is some kind of Windows
		if ( osName.indexOf( "windows" ) != -1 ) {

			try{

				// This sets the look and feel for the whole JVM, not just this window.
				javax.swing.UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName() );

				statusLabel = new JLabel( "Jlabel" );
				statusLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT );
				statusLabel.setText( "Performance Expert Server is initialising...");
				statusLabel.setBounds(62, 11, 251, 25);

				progressBar = new JProgressBar();
				progressBar.setName("JProgressBar1" );
				progressBar.setBounds(17, 42, 337, 25);
				progressBar.setStringPainted( true );
				// JProgressBar defaults to a range of 0 to 100, so updateProgress values use that
				// scale.
				progressBar.setValue( 0 );


				frameContentPane = new JPanel();
				frameContentPane.setName("JFrameContentPane" );
				// With no layout manager, the setBounds coordinates above place the label and the
				// bar.
				frameContentPane.setLayout( null );

				frameContentPane.add (statusLabel , statusLabel.getName() );
				frameContentPane.add (progressBar , progressBar.getName() );

				mainFrame = new JFrame( "JFrame1" );
				// The user cannot close the window; only closeWindow removes it.
				mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				mainFrame.setTitle("Performance Expert Server" );
				mainFrame.setBounds( 53, 42, 371, 110 );
				mainFrame.setResizable( false );
				mainFrame.setContentPane( frameContentPane );
				mainFrame.setVisible( true );

			} catch ( Exception e ) {
				System.out.println( "Exception : " + e );
			}

		}

	}

	/**
	 * Method updateProgress.
	 *
	 * @param value new progress bar value
	 */
	public static void updateProgress( int value ) {

		// This is null before showWindow, after closeWindow, or when no window was shown.
		if ( progressBar != null ) {
			progressBar.setValue( value );
		}

	}

}
