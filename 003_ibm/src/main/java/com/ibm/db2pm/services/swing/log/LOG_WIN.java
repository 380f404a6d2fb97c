package com.ibm.db2pm.services.swing.log;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class LOG_WIN
    extends PMFrame
    implements CONST, KeyListener, MouseListener, ActionListener, WindowListener
{
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  // singleton style
  private static LOG_WIN logWin = null;
  private static boolean _internalInstantiation=false;
  
  /**
   * Text area to display messages.
   */
  private JTextArea outputPanel;
  
  /**
   * Delimiter between messages.
   */
  private String delimiter;
    
  /**
   * Do we show the timestamp ?
   * The default value is TRUE...
   */
  private static boolean displayTime = true;
  
  /**
   * Buffer storing all messages.
   */
  private static String Log=new String();
  
  private final static String image = "log_win.gif";
  
  /**
   * Menu bar.
   */
  private JMenuBar mb;
  
  /**
   * Edit menu.
   */
  private JMenu m_Edit;
  
  /**
   * Clear menu item.
   */
  private JMenuItem mi_Clear;
    
  
  /**
   * Creates new form LOG_WIN
   */
  public LOG_WIN() {
    if (!_internalInstantiation) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Constructor was called outside the class.");
      return;
    }
  }
  
  /**
   * Creates new form LOG_WIN
   * @param uniqueKey Parameter from super.
   */
  public LOG_WIN(FrameKey uniqueKey) {
    super(uniqueKey);
    if (!_internalInstantiation) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Constructor was called outside the class.");
      return;
    }
    init();
  }
  
  /**
   * Creates new form LOG_WIN
   * @param parent Parameter from super.
   * @param uniqueKey Parameter from super.
   */
  public LOG_WIN(PMFrame parent, FrameKey uniqueKey) {
    // This constructor and the two others build no layout; only the FrameKey constructor calls
    // init.
    super(parent, uniqueKey);
    if (!_internalInstantiation) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Constructor was called outside the class.");
      return;
    }
  }
  
  /**
   * Creates new form LOG_WIN
   * @param parent Parameter from super.
   * @param uniqueKey Parameter from super.
   * @param title The title.
   */
  public LOG_WIN(PMFrame parent, FrameKey uniqueKey, String title) {
    super(parent, uniqueKey, title);
    if (!_internalInstantiation) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Constructor was called outside the class.");
      return;
    }
  }
  
  /**
   * Clears the log when the Clear command is chosen.
   * @param e The action event.
   */
  public void actionPerformed(ActionEvent e) {
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "B8-4 LOG_WIN actionPerformed");
    
    String cmd = e.getActionCommand();
    // A JMenuItem's action command defaults to its label, so this matches the Edit menu's Clear
    // item.
    if (cmd.equals(resNLSB1.getString("Clear")))
      clearLog();
  }
  
  /**
   * Pop-up menu from right click.
   * @param event Mouse event.
   */
  private void checkPopupMenu(MouseEvent event) {
    if (event.isPopupTrigger()) {
      JPopupMenu popup = new JPopupMenu();
      JMenuItem mi = new JMenuItem(resNLSB1.getString("logWin_Clear"));
      mi.addActionListener(this);
      popup.add(mi);
      popup.show(event.getComponent(), event.getX(), event.getY());
    }
  }
  
  /**
   * Clear the log buffer and the output panel.
   */
  static public void clearLog() {
    Log = "";
    // Requires a live window, because logWin is dereferenced without a check.
    logWin.outputPanel.setText(Log);
  }
  
  /**
   * Close the log window.
   */
  static public void closeLog() {
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "B8-4 LOG_WIN closeLog()");
    if (logWin != null) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "B8-4 LOG_WIN closeLog");
      logWin.setVisible(false);
      logWin.dispose();
    }
  }
  
  /**
   * Display message.
   * @param msg Message to display.
   */
  static public synchronized void displayMessage(String msg) {
    // Created lazily and recreated after dispose() clears logWin, so closing the window never
    // stops later messages from showing.
    if (LOG_WIN.logWin == null) {
      LOG_WIN._internalInstantiation = true;
      // Creation is allowed only while this flag is set, so only the FrameKey constructor runs
      // init; the flag is cleared again so later outside constructions stay bare.
      LOG_WIN.logWin = new LOG_WIN(new SimpleUIDModel("LOG_WIN", "123"));
      LOG_WIN._internalInstantiation = false;
    }
    // The window is raised before the text changes, so every new message brings the log to the
    // front.
    LOG_WIN.showLogWindow();

    GregorianCalendar calendar = new GregorianCalendar();
    
    // Each message gets a fresh header; with displayTime off it is "\n\n-----   -----\n", and the
    // date sits between the dashes only when the flag is set.
    LOG_WIN.logWin.delimiter = new String("\n\n----- ");
    if (displayTime) {
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault());
      LOG_WIN.logWin.delimiter += df.format(calendar.getTime());
    }
    LOG_WIN.logWin.delimiter += "  -----\n";
    // Log is static and survives dispose, so a recreated window shows the whole history until
    // clearLog runs.
    LOG_WIN.Log += LOG_WIN.logWin.delimiter+msg;
    // The panel always shows the whole buffer, which keeps it equal to Log.
    LOG_WIN.logWin.outputPanel.setText(Log);
  }
  
  /**
   * Show the log window.
   */
  static public void showLogWindow() {
    if (logWin != null) {
      if (!logWin.isVisible())
        logWin.setVisible(true);
      logWin.toFront();
    }
  }
  
  /**
   * Timestamp flag.
   * @param show Display flag.
   */
  public static void displayTime(boolean show) {
    // This applies only to headers of later messages; text already in the buffer keeps its old
    // headers.
    displayTime = show;
  }
  
  /**
   * Dispose the log window.
   */
  public void dispose() {
    // Clearing the reference makes the next displayMessage build a new window; DISPOSE_ON_CLOSE
    // routes the user's close through here.
    logWin = null;
    super.dispose();
  }
  
  /**
   * Init.
   */
  private void init() {delimiter = new String();
  // This must run before the listeners are added, because layouter creates outputPanel.
  layouter();
  
  TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "B8-4 LOG_WIN add Listener");
  outputPanel.addMouseListener(this);
  outputPanel.addKeyListener(this);
  addWindowListener(this);
  setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  }
  
  /**
   * Key press.
   * @param e Event.
   */
  public void keyPressed(KeyEvent e) {
  }
  
  /**
   * Key released.
   * @param e Event.
   */
  public void keyReleased(KeyEvent e) {
  }
  
  /**
   * Key typed.
   * @param e Event.
   */
  public void keyTyped(KeyEvent e) {
  }
  
  /**
   * Layout: a scrollable text area and an Edit menu.
   */
  private void layouter() {
    // Set default bounds
    Rectangle r = new Rectangle(50, 50, 550, 200);
    // Origin at 50,50 with a size of 550 by 200.
    setDefaultBounds(r);
    
    // Set icon
    setIconImage(image);
    
    // Set title
    setTitle(resNLSB1.getString("Log"));
    
    // Set content pane with border layout
    Container cp = getContentPane();
    BorderLayout bl = new BorderLayout();
    cp.setLayout(bl);
    
    // Add text area
    outputPanel = new JTextArea();
    // The area is read-only, so only displayMessage and clearLog change its text.
    outputPanel.setEditable(false);
    cp.add("Center", new JScrollPane(outputPanel));
    
    // Create menu item
    mi_Clear = new JMenuItem(resNLSB1.getString("Clear"), 'l');
    mi_Clear.addActionListener(this);
    
    // Create menu
    m_Edit = new JMenu(resNLSB1.getString("Edit"));
    m_Edit.setMnemonic('E');
    // Add menu item to menu
    m_Edit.add(mi_Clear);
    
    // Create menu bar and add menu
    mb = new JMenuBar();
    mb.add(m_Edit);
    // Set menu bar
    setJMenuBar(mb);
    
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "B8-4 LOG_WIN layouter");
  }
  
  /**
   * Main.
   * @param args Parameters;
   */
  public static void main(String[] args) {
    String msg = new String();
    String delimiter = new String("\n\n\n");
    
    msg += "Message 1a\n";
    msg += "Message 1b\n";
    msg += "Message 1c\n";
    msg += "Message 1d\n";
    msg += delimiter;
    msg += "Message 2a\n";
    msg += "Message 2b\n";
    msg += "Message 2c\n";
    msg += delimiter;
    msg += "Message 3a\n";
    msg += "Message 3b\n";
    msg += "Message 3c\n";
    msg += "Message 3d\n";
    msg += "Message 3e\n";
    msg += "Message 3f\n";
    
    // All three blocks go in one call, so they appear under a single header.
    displayMessage(msg);
  }
  
  /**
   * Mouse clicked.
   * @param e Mouse event.
   */
  public void mouseClicked(MouseEvent e) {
    checkPopupMenu(e);
  }
  
  /**
   * Mouse entered.
   * @param e Mouse event.
   */
  public void mouseEntered(MouseEvent e) {
  }
  
  /**
   * Mouse exited.
   * @param e Mouse event.
   */
  public void mouseExited(MouseEvent e) {
  }
  
  /**
   * Mouse pressed.
   * @param e Mouse event.
   */
  public void mousePressed(MouseEvent e) {
    // The pop-up trigger arrives on press on some platforms and on release on others, so press,
    // release and click all check it.
    checkPopupMenu(e);
  }
  
  /**
   * Mouse released.
   * @param e Mouse event.
   */
  public void mouseReleased(MouseEvent e) {
    checkPopupMenu(e);
  }
  
  /**
   * Window activated.
   * @param e Window event.
   */
  public void windowActivated(WindowEvent e) {
  }
  
  /**
   * Window closed.
   * @param e Window event.
   */
  public void windowClosed(WindowEvent e) {
  }
  
  /**
   * Window closing.
   * @param e Window event.
   */
  public void windowClosing(WindowEvent e) {
  }
  
  /**
   * Window deactivated.
   * @param e Window event.
   */
  public void windowDeactivated(WindowEvent e) {
  }
  
  /**
   * Window deiconified.
   * @param e Window event.
   */
  public void windowDeiconified(WindowEvent e) {
  }
  
  /**
   * Window iconified.
   * @param e Window event.
   */
  public void windowIconified(WindowEvent e) {
  }
  
  /**
   * Window opened.
   * @param e Window event.
   */
  public void windowOpened(WindowEvent e) {  
  }
}
