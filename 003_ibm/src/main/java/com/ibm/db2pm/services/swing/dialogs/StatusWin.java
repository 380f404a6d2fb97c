package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 *
 * A status window without any decoration.
 * here is an example showing how to use the statuswindow,
 * with a animating image.
 *
 *<code>
 * StatusWin sw = new StatusWin(new ImageIcon("images/magglas5.gif"));
 * sw.showFor(5000); // show statuswindow for 5 seconds, the showFor method
 * // must be called before showThread.start() (public void run())
 * Thread showThread = new Thread(sw);
 * showThread.start();
 *</code>
 * Using a statuswindow without any animation could be done in this way.
 *<code>
 * StatusWin sw = new StatusWin("This is a status window");
 * sw.setShowStatus(true); // user must hit <esc> or click with the mouse into the window
 * sw.setVisible(true);    // to close the window.
 *</code>
 */
public class StatusWin extends JWindow  implements Runnable, KeyListener, MouseListener{

    /**
     * Read by run only when showStatus is false, as the time in milliseconds before the window
     * hides. With the default of 0 the window is hidden again almost at once.
     */
    private int milliSec = 0;
    private volatile boolean showStatus = false;   // true: keep the window open until the flag is reset
    private String title = null;          // title shown on top of the window, see constructors taking a title


/**
 * @see javax.swing.JWindow#JWindow()
 */
    public StatusWin() {
        super();
    }
/**
 * @see javax.swing.JWindow#JWindow(Frame)
 */
    public StatusWin( Frame owner) {
        super( owner );
    }
/**
 * @see javax.swing.JWindow#JWindow(Window)
 */
    public StatusWin( Window owner) {
        super( owner );
    }
    
/**
 * Creates the status window with a message
 */
    public StatusWin( String mesg ){
        // This window has a fixed size of 250 x 35 that does not follow the message length. It is
        // placed at one third of the screen, so a 1920 x 1080 screen puts it at 640, 360.
        JPanel contentPane = new JPanel();
        Border bd1 = BorderFactory.createBevelBorder( BevelBorder.RAISED );
        Border bd2 = BorderFactory.createEtchedBorder();
        Border bd3 = BorderFactory.createCompoundBorder( bd1, bd2 );
        contentPane.setBorder( bd3 );
        JLabel mesg2Add = new JLabel( mesg );
        mesg2Add.getAccessibleContext().setAccessibleName("messageToAdd");
        contentPane.add( mesg2Add );
        setContentPane( contentPane );
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( dim.width/3, dim.height/3);
        setSize( 250, 35 );
    }

/**
 * Creates the status window with a picture
 */
    public StatusWin( ImageIcon image ){
        JPanel contentPane = new JPanel();
        contentPane.setLayout( new BorderLayout());
        Border bd1 = BorderFactory.createBevelBorder( BevelBorder.RAISED );
        Border bd2 = BorderFactory.createEtchedBorder();
        Border bd3 = BorderFactory.createCompoundBorder( bd1, bd2 );
        contentPane.setBorder( bd3 );
        JLabel image2Add = new JLabel(image, SwingConstants.CENTER);
        image2Add.getAccessibleContext().setAccessibleName("image");
        contentPane.add( BorderLayout.CENTER, image2Add);
        setContentPane( contentPane );
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The window takes the icon's size and is centred on the screen. For example, a 64 x 48
        // icon on a 1920 x 1080 screen lands at 928, 516. A null image fails here with a
        // NullPointerException.
        int width = image.getIconWidth();
        int height = image.getIconHeight();
        int x = (dim.width - width) / 2;
        int y = (dim.height - height) / 2;
        setLocation( x, y);
        setSize( width, height );
    }

/**
 * Creates the status window with a picture and a title on top of the picture
 */
    public StatusWin( ImageIcon image, String title ){
        JPanel contentPane = new JPanel();
        contentPane.setLayout( new BorderLayout());
        this.title = title;
        Border bd1 = BorderFactory.createBevelBorder( BevelBorder.RAISED );
        Border bd2 = BorderFactory.createEtchedBorder();
        Border bd3 = BorderFactory.createCompoundBorder( bd1, bd2 );
        contentPane.setBorder( bd3 );
        JLabel title2Add = new JLabel( title );
        JLabel image2Add = new JLabel(image, SwingConstants.CENTER);
        title2Add.getAccessibleContext().setAccessibleName("windowsTitle");
        image2Add.getAccessibleContext().setAccessibleName("windowsImage");
        contentPane.add( BorderLayout.NORTH, title2Add);
        contentPane.add( BorderLayout.CENTER, image2Add);

        setContentPane( contentPane );
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = image.getIconWidth();
        // The extra 20 pixels leave room for the title label above the image. A 64 x 48 icon gives
        // a 64 x 68 window at y = (1080 - 68) / 2 = 506.
        int height = image.getIconHeight() + 20;
        int x = (dim.width - width) / 2;
        int y = (dim.height - height) / 2;
        setLocation( x, y);
        setSize( width, height );
    }


/**
 * Creates the status window with a animated label
 */
    public StatusWin( JFrame owner, AnimatedLabel animLabel) {
        // The animated-label constructors set no size or location, so the caller has to size and
        // place the window before showing it.
        super( owner );
        JPanel contentPane = new JPanel();
        contentPane.setLayout( new BorderLayout());
        Border bd1 = BorderFactory.createBevelBorder( BevelBorder.RAISED );
        Border bd2 = BorderFactory.createEtchedBorder();
        Border bd3 = BorderFactory.createCompoundBorder( bd1, bd2 );
        contentPane.setBorder( bd3 );
        contentPane.add( BorderLayout.CENTER, animLabel);
        setContentPane( contentPane );
    }

    public StatusWin( AnimatedLabel animLabel) {
        super();
        JPanel contentPane = new JPanel();
        contentPane.setLayout( new BorderLayout());
        Border bd1 = BorderFactory.createBevelBorder( BevelBorder.RAISED );
        Border bd2 = BorderFactory.createEtchedBorder();
        Border bd3 = BorderFactory.createCompoundBorder( bd1, bd2 );
        contentPane.setBorder( bd3 );
        contentPane.add( BorderLayout.CENTER, animLabel);
        setContentPane( contentPane );
    }


/**
 * Creates the status window with a animated label
 * and a title
 */
    public StatusWin( JFrame owner, AnimatedLabel animLabel, String title ){
        super( owner );
        JPanel contentPane = new JPanel();
        contentPane.setLayout( new BorderLayout());
        this.title = title;
        Border bd1 = BorderFactory.createBevelBorder( BevelBorder.RAISED );
        Border bd2 = BorderFactory.createEtchedBorder();
        Border bd3 = BorderFactory.createCompoundBorder( bd1, bd2 );
        contentPane.setBorder( bd3 );
        JLabel title2Add = new JLabel( title );
        title2Add.getAccessibleContext().setAccessibleName("windowsTitle");
        contentPane.add( BorderLayout.NORTH, title2Add);
        contentPane.add( BorderLayout.CENTER, animLabel);
        setContentPane( contentPane );
    }


/**
 * Hides the statuswindow
 */
    public void actionPerformed( ActionEvent e ){
        // Only the window is hidden here. showStatus is left unchanged, so unlike the key and
        // mouse handlers this does not end a waiting run loop.
        setVisible( false );
    }

/**
 * returns the title of the statuswindow
 */
    public String getTitle(){
        return title;
    }


/**
 * KeyListener Interface
 */
    public void keyPressed( KeyEvent e ) {
    }
    public void keyReleased( KeyEvent e ) {
    }
    public void keyTyped( KeyEvent e ) {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "B15-3 Key typed in Status Window");
        // VK_ESCAPE equals the Escape character code, so comparing it with getKeyChar works in
        // keyTyped. The flag is reset so that run leaves its polling loop and disposes the window.
        if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
            showStatus = false;    // closes the statuswindow by hitting the "esc" key
            setVisible( false );
        }
    }

    /*
     * main only to test/debug
     */

    public static void main(String[] args) {
        // The image path is resolved against the working directory.
        StatusWin status = new StatusWin( new ImageIcon( "DGOKWARN.gif" ));

        status.showFor( 5000 );    // the window keeps opened for 5 seconds
        Thread t = new Thread( status );
        t.start();
        try {
            // Waits longer than the 5 second display time so the helper thread can hide the window
            // before System.exit ends the VM.
            Thread.sleep( 10000L );     // main thread wait for the helper thread, like an join.
        } catch( InterruptedException ex ){

        }

        System.exit( 0);
    }

    /**
     * Mouse Listener
     */
    public void mouseClicked(MouseEvent e) {
        // A click anywhere closes the window. Resetting the flag ends the run loop within one 200
        // ms poll.
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,"B15-3 Mouse clicked in status Window");
        setVisible( false );
        showStatus = false;
   }
    public void mouseEntered(MouseEvent e) {

    }
    public void mouseExited(MouseEvent e) {
    }
    public void mousePressed(MouseEvent e) {

    }
    public void mouseReleased(MouseEvent e) {
    }


/**
 * thread listener (implementation for the interface Runnable)
 */
    public void run() {
        // The listeners are attached only once the window is shown, so key and mouse closing works
        // only while run is active. The focus request lets Escape presses reach keyListener.
        setVisible( true );
        addKeyListener( this );
        addMouseListener( this );
        requestFocus();
        // showStatus is checked once here to pick the branch, so it must be set before the thread
        // starts. Inside the loop it is polled every 200 ms, which means closing may lag by up to
        // that long.
        if( showStatus ) {       // keeps the window opened   until the new
               // setShowStatus( false ) would be called
            while( showStatus ){
                try {
                    Thread.sleep( 200 );
                } catch( InterruptedException e ){
                }
            }
        }
        else {                   // hide the window after the timeout set by showFor
            try {
                // The value set by showFor must be zero or more. An interrupt cuts the wait short,
                // and the window is still hidden.
                Thread.sleep( milliSec );
            } catch( InterruptedException e ){
            }
        }
        setVisible( false );    // after the given timeout period, we hide the statuswindow

        // This releases the native window resources once the display period ends.
        dispose();
    }

/**
  * is set to be false, the statuswindow is closed after the time
  * given by "showFor" once the "run" method is executed.
  * is true, the statusWindow stays open until the flag is reset,
  * the "esc" key is hit or the window is clicked.
  */
    public final void setShowStatus( boolean newShowStatus ) {
        // Setting this to false from another thread ends the waiting loop in run at its next poll.
        showStatus = newShowStatus;
    }

/**
 * set a title to the statuswindow
 */
    public void setTitle( String newTitle){
        title = newTitle;
    }

/**
* The window will be closed after ms milliseconds. This function must called before
* showThread.start() is called.
* This method should be combined with the <B>showStatus(false)</B> method.
* By this, the status window will be closed after a defined time or event, which
* ever will occur first.
*<code>
* StatusWin sw = new StatusWin(new ImageIcon("images/magglas5.gif"));
* sw.showFor(5000); // show statuswindow for 5 seconds, the showFor method
* // must be called before showThread.start().
* Thread showThread = new Thread(sw);
* showThread.start();
*</code>
 */
    public final void showFor( int ms ){
        // Only takes effect if called before run starts, and only when showStatus is false.
        milliSec = ms;
    }//showFor


/**
* return the show status flag of the window
*/
    public boolean isShowStatus() {
        return showStatus;
    }

}//com.ibm.db2pm.services.swing.dialogs
