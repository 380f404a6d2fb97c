/*
 * Provides a Swing base frame whose instances, when built with a FrameKey, register in a static
 * list shared by all frames and optionally hang under a parent frame. Construction runs
 * initializeFrame, which rejects null or duplicate keys, links the frame into that list and its
 * parent's children, and restores any bounds saved for the key; dispose undoes these steps and
 * saves the bounds again. Menu bars and tool bars are built from XML element trees, and one inner
 * EventHandler per frame receives their events as well as window, mouse and key events. The Window
 * menu is rebuilt on each activation from the current frame list, and errors are shown through
 * handleExceptionPublic, which a static flag keeps from nesting.
 */
package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.exception.controller.ExceptionControllerException;
import com.ibm.db2pm.exception.controller.RetrieveExcpProcStatusException;
import com.ibm.db2pm.framework.application.BaseDetailsWindow;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISNls;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.BuildDateAndLevelProvider;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.dialogs.ProductInfo;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.misc.PMRecovery;
import com.ibm.db2pm.services.swing.status.StatusLine;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.sysovw.dialog.WindowMoreDialog;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class PMFrame extends JFrame implements CONST
{
  /**
   * Every frame registered by initializeFrame, in registration order. getAllFrames and getFrame
   * create the list when it is null; initializeFrame and removeFromFrameList use it directly, so
   * they rely on one of those having run first.
   */
  protected static ArrayList listOfAllWindows = null;

  /**
   * Frames whose parentWindow is this frame. It is created on first use by getDirectChildren and
   * cleared and set to null by dispose.
   */
  private ArrayList      directChildren        = null;
  private PMFrame        parentWindow          = null;
  /**
   * Key that identifies the frame in listOfAllWindows and forms the persistency key for its
   * bounds.
   */
  private FrameKey       uniqueIdentifier      = null;
  /**
   * Last bounds chosen for the frame; dispose refreshes it from getBounds and writes it under the
   * frame key.
   */
  private Rectangle      persistentBounds      = null;
  /**
   * AWTEventMulticaster chain of outside listeners; EventHandler forwards each action event to it
   * before running the frame's own handling.
   */
  private ActionListener actionListenerList    = null;
  /**
   * Created on first use by getEventHandler; the same instance is registered with the menu bar,
   * tool bars, status line, window and key events so that the matching remove calls find it.
   */
  protected EventHandler eventHandler          = null;
  private StatusLine     statusLine            = null;
  private JPanel         contentPanel          = null;
  private JPanel         toolBarPanel          = null;
  /**
   * Set by setIconImage(String) and applied to the frame only when the window-opened event
   * arrives.
   */
  private ImageIcon      icon                  = null;
  //saves all NLS contents from the panel
  private static ResourceBundle resNLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");
  /**
   * Message texts looked up by "MSG_" plus a recovery error ID for errors shown on the status
   * line.
   */
  private static ResourceBundle resNLSBMsg = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
  //saves the system informations of the monitored subsystem
  private HashMap subsysInfo = null;
  /**
   * Key into subsysInfo for the server operating system; its value is compared, ignoring case,
   * with UWO and ZOS.
   */
  private final static String PMSERVER_OS = "PMSERVER_OS";
  private final static String UWO = "UWO";
  private final static String ZOS = "ZOS";
  
  //saves the productID for getting of the productinformation
  private String productID = null;
  

  private int    toolBarX              = 0;
  private int    toolBarY              = 0;
  /**
   * Becomes true once bounds saved for the key have been restored; setDefaultBounds and setSize
   * then leave the frame where it was.
   */
  private boolean boundsLoaded         = false;
  private static boolean locked                = false;
  /**
   * Shared by all frames, so while one frame shows an error, errors reported by any other frame
   * are dropped.
   */
  private static boolean messageDisplayed      = false;
  /**
   * Keys of the other frames in the order they appear in the Window menu, rebuilt by
   * buildWindowSubMenuContent; index 0 belongs to the item with action command window.one.
   */
  private Vector windowOpened          = new Vector();
  /**
   * Created on the first window.more command and reused afterwards; only its window list is
   * refreshed on each opening.
   */
  private WindowMoreDialog windowMoreDialog   = null;
  
  /**
   * Single listener type for everything the frame wires up: it forwards action events, acts on
   * Window-menu and filter commands, mirrors menu item descriptions into the status line, rebuilds
   * the Window menu on activation and opens context help on F1.
   */
  private class EventHandler implements ActionListener, MenuListener, WindowListener, MouseListener, KeyListener
  {
    public void actionPerformed (ActionEvent event)
    {
    	String actionCommand = event.getActionCommand();
    	
    	// Outside listeners run before the built-in handling below, and they see every command,
    	// including the Window-menu ones.
    	if (actionListenerList != null) {
    		actionListenerList.actionPerformed (event);
    	}//if
    	
    	if (event.getSource() instanceof JMenuItem) {
    		// The two qualify commands only take effect in a CommonISFrame, where they switch the
    		// filter of its central snapshot display off or on; in other frames they are ignored
    		// here.
    		if ((actionCommand.equalsIgnoreCase("statusline_qualify.enable") || actionCommand.equalsIgnoreCase("statusline_qualify.disable")) &&
    			    PMFrame.this instanceof CommonISFrame) {
    			if (actionCommand.equalsIgnoreCase("statusline_qualify.disable")) {
    				((CommonISFrame)PMFrame.this).getCentralSnapshotDisplay().setEnableFilter(false);
    			} else {
    				((CommonISFrame)PMFrame.this).getCentralSnapshotDisplay().setEnableFilter(true);
    			}//if
    		}//if
    	}//if
    	
    	// Commands are matched ignoring case. Frames past the ninth in the Window menu get plain
    	// numeric action commands from buildWindowSubMenuContent, which match none of these
    	// branches.
    	if (actionCommand.equalsIgnoreCase("window.cascade")) {
			performsCascadeWindow();
		} else if (actionCommand.equalsIgnoreCase("window.tile")) {
			performsTileWindow();
		} else if (actionCommand.equalsIgnoreCase("window.more")) {
			openWindowMoreDialog();
		} else if (actionCommand.equalsIgnoreCase("window.one") ||
				       actionCommand.equalsIgnoreCase("window.two") ||
				       actionCommand.equalsIgnoreCase("window.three") ||
				       actionCommand.equalsIgnoreCase("window.four") ||
				       actionCommand.equalsIgnoreCase("window.five") ||
				       actionCommand.equalsIgnoreCase("window.six") ||
				       actionCommand.equalsIgnoreCase("window.seven") ||
				       actionCommand.equalsIgnoreCase("window.eight") ||
				       actionCommand.equalsIgnoreCase("window.nine")) {
			giveFocusToWindow(actionCommand);
		}//if
    }//actionPerformed
    
    public void menuSelected(MenuEvent e) {
			// Any failure while reading the accessible description is ignored so that opening a
			// menu is never interrupted.
			try {
				if (e.getSource() instanceof JMenuItem) {
					setStatusText(((JMenuItem)e.getSource()).getAccessibleContext().getAccessibleDescription());
				}//if
			} catch (Exception ex) {
			}//try
		}//menuSelected
		
		public void menuCanceled(MenuEvent e) {
			// Clearing writes a single space to the status line rather than removing its text.
			setStatusText(" ");
		}//menuCanceled
		
		public void menuDeselected(MenuEvent e) {
			setStatusText(" ");
		}//menuDeselected
		
		private void setStatusText(String text) {
			if (statusLine != null) {
				statusLine.getBaseControl().setText(text);
			}//if
		}//setStatusText
		
		public void windowOpened(WindowEvent e) {
			if ( icon != null ) {
      	// Calls JFrame's setIconImage(Image), not this class's String overload, so the icon loaded
      	// earlier is only applied now.
      	setIconImage(icon.getImage());
      }// if
		}//windowOpened
		
		public void windowClosing(WindowEvent e) {
		}//windowClosing
		
		public void windowClosed(WindowEvent e) {
		}//windowClosed
		
		public void windowIconified(WindowEvent e) {
		}//windowIconified
		
		public void windowDeiconified(WindowEvent e) {
		}//windowDeiconified
		
		public void windowActivated(WindowEvent e) {
			// Rebuilding on every activation keeps the Window menu in step with frames opened or
			// closed while this frame was in the background.
			buildWindowSubMenuContent();
		}//windowActivated
		
		public void windowDeactivated(WindowEvent e) {		
		}//windowDeactivated
		
		public void mouseClicked(MouseEvent e) {		
		}//mouseClicked
		
		public void mousePressed(MouseEvent e) {		
		}//mousePressed
		
		public void mouseReleased(MouseEvent e) {		
		}//mouseReleased
		
		/**
		 * Hovering a menu item shows its accessible description in the status line; mouseExited
		 * clears it again.
		 */
		public void mouseEntered(MouseEvent e) {
			if (e.getSource() instanceof JMenuItem) {
    		setStatusText(((JMenuItem)e.getSource()).getAccessibleContext().getAccessibleDescription());
    	}//if
		}//mouseEntered
		
		public void mouseExited(MouseEvent e) {		
			setStatusText(" ");
		}//mouseExited
		
		public void keyPressed(KeyEvent event) {
			// F1 from the frame itself is ignored; only components that received this handler
			// through getKeyListener or addKeyListener trigger context help.
			if (!(event.getSource() instanceof PMFrame)) {
				if (event.getKeyCode() == KeyEvent.VK_F1) {
					// The help ID is the frame's help ID, an underscore and a suffix for the
					// focused part; for example help ID "abc" and a component named "table" give
					// "abc_table".
					String helpID = getFrameKey().getHelpID() + "_";
					CentralSnapshotDisplay csd = null;
					if (event.getSource() instanceof javax.swing.JTree) {
						JTree jTree = (JTree)event.getSource();
						// In a tree, a selected Sysovw_TreeElement supplies its own help ID;
						// otherwise the page help ID of the component named CentralSnapshotDisplay
						// is used, and if none is found the ID ends with the bare underscore.
						if (jTree.getSelectionPath() != null && jTree.getSelectionPath().getLastPathComponent() instanceof Sysovw_TreeElement) {
							helpID += ((Sysovw_TreeElement)jTree.getSelectionPath().getLastPathComponent()).getHelpID();
						} else {
							if ((csd = (CentralSnapshotDisplay)findSubComponent(PMFrame.this, "CentralSnapshotDisplay")) != null) {
							  helpID += csd.getPageHelpID();
							}
						}
					} else {
						Component component = (Component)event.getSource();
						// String concatenation turns a null component name into the text "null".
						helpID += component.getName();
					}//if
					try {
						
						// The "uwo_" prefix goes in front of the whole ID, so "abc_table" becomes
						// "uwo_abc_table" when the server OS is UWO.
						if (subsysInfo != null && UWO.equalsIgnoreCase((String)subsysInfo.get(PMSERVER_OS))) {
							helpID = "uwo_" + helpID;
						}//if
						
						JavaHelp.getHelp(helpID);
					} catch (Exception e) {
						// A failure to open help is reported through the common error display
						// instead of escaping from the key event.
						handleExceptionPublic(e);
					}//try
				}//if
			}//if
		}//keyPressed
		
		public void keyTyped(KeyEvent event) {		
		}//keyTyped
		
		public void keyReleased(KeyEvent event) {		
		}//keyReleased
    
  }//EventHandler

  /**
   * This constructor sets no key and attaches no listeners, so the frame is neither registered in
   * the frame list nor found by getFrame.
   */
  public PMFrame ()
  {
  }//PMFrame
  
  public PMFrame (FrameKey uniqueKey)
  {
    // Registers a top-level frame with no parent and no title; initializeFrame throws
    // IllegalArgumentException for a null or already used key.
    initializeFrame (null, uniqueKey, null);
  }//PMFrame

  public PMFrame (PMFrame parentFrame, FrameKey uniqueKey)
  {
    initializeFrame (parentFrame, uniqueKey, null);
  }//PMFrame

  public PMFrame (PMFrame parentFrame, FrameKey uniqueKey, String title)
  {
    initializeFrame (parentFrame, uniqueKey, title);
  }//PMFrame
  
  /**
   * Lets subclasses attach the frame's handler to their own components so that F1 on them opens
   * context help.
   */
  protected KeyListener getKeyListener() {
  	return getEventHandler();
  }//getKeyListener

  public void addActionListener (ActionListener l)
  {
    // AWTEventMulticaster.add starts a chain from a null field and returns the single listener
    // when only one is present.
    actionListenerList = AWTEventMulticaster.add (actionListenerList, l);
  }//addActionListener

  /**
   * Collects all descendants: first every direct child, then each child's descendants in turn. For
   * A with children B and C, where B has child D, the list becomes B, C, D. A failure on one child
   * skips only that child's subtree.
   */
  protected void addChildrenToArrayList (ArrayList arrayList)
  {
    if (directChildren != null && directChildren.size () > 0)
    {
      arrayList.addAll (directChildren);

      for( Iterator i = directChildren.iterator (); i.hasNext (); )
      {
        try
        {
          PMFrame aChild = (PMFrame)i.next ();
          aChild.addChildrenToArrayList (arrayList);
        }
        catch (Exception e)
        {
        }//try
      }//for
    }//if
  }//addChildrenToArrayList

  public void addToToolBarPanel (JComponent component)
  {
    GridBagConstraints gridBagConstraints;

    gridBagConstraints              = new GridBagConstraints ();
    gridBagConstraints.gridx        = 0; // version for toolbar in rows
    // Each new component gets the next free row in column 0, so tool bars stack vertically: the
    // first added sits in row 0, the second in row 1.
    gridBagConstraints.gridy        = getToolBarPanel ().getComponentCount ();
    gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor       = GridBagConstraints.WEST;
    gridBagConstraints.weightx      = 1.0;
    gridBagConstraints.weighty      = 1.0;
    gridBagConstraints.ipady        = 0;
    gridBagConstraints.insets       = new Insets(0, 0, 0, 0);
    getToolBarPanel ().add (component, gridBagConstraints);
    component.setVisible (true);
    getToolBarPanel ().validate ();
    doLayout ();

    try
    {
      // Any component with a public addActionListener(ActionListener) is wired to the frame's
      // handler through reflection; for other components the lookup fails and the exception is
      // ignored. removeFromToolBarPanel undoes this the same way.
      Method addActionListener = component.getClass ().getMethod ("addActionListener", new Class[] { Class.forName ("java.awt.event.ActionListener") });

      addActionListener.invoke (component, new Object[]
      {
        getEventHandler ()
      });
    }
    catch (Exception e)
    {
      // do nothing
    }//try
  }//addToToolBarPanel

  public boolean buildMenu (com.ibm.db2pm.services.model.xml.tree.Element root) {
    // Builds the menu with no IDs beyond those the next overload adds itself.
    return buildMenu(root, new Vector());
  }//buildMenu
  
  /**
   * Adds the product, server version and CIM IDs to the caller's vector and passes them with the
   * element tree to XMLMenuBar; the new bar replaces any existing one. Returns false and keeps the
   * old bar if anything throws.
   */
  public boolean buildMenu (com.ibm.db2pm.services.model.xml.tree.Element root, Vector addIDs)
  {
    try
    {
        // set ids
        if ((productID = System.getProperty("db2pm.product.id")) != null) {
          if(productID.equalsIgnoreCase("db2pe_esp") || productID.equalsIgnoreCase("db2pewge")) {
          	addIDs.add("db2pe");
          } else {
          	addIDs.add(productID);
          }//if
        }//if
        
        // Server IDs need setSubsysInfo to have been called with both the OS and dc_Base_Version
        // entries. Version "v1" on ZOS or UWO adds serverV1, any other known version on ZOS adds
        // serverV2, and a non-v1 UWO server or an unknown version adds nothing.
        if (subsysInfo != null && subsysInfo.get(PMSERVER_OS) != null && subsysInfo.get("dc_Base_Version") != null)
        {
					String baseVersionNumber = (String)subsysInfo.get("dc_Base_Version");
					String pmServerOS = (String)subsysInfo.get(PMSERVER_OS);
				
					if (!NLS_SYSOVW.UNKNOWN.equalsIgnoreCase( baseVersionNumber ))
					{
						if ( (pmServerOS.equalsIgnoreCase(ZOS) || pmServerOS.equalsIgnoreCase(UWO)) && (baseVersionNumber!=null && "v1".equalsIgnoreCase(baseVersionNumber)))							
                             addIDs.add("serverV1");
					    else if (pmServerOS.equalsIgnoreCase(ZOS))
						    addIDs.add("serverV2");
					}//if
        }//if
        
        // The cimEnabled entry must be a Boolean; any other type throws ClassCastException, which
        // the catch below turns into a false result.
        if ( subsysInfo != null && subsysInfo.get( "cimEnabled" ) != null &&
          ( ( Boolean ) subsysInfo.get( "cimEnabled" ) ).booleanValue() ) {
          addIDs.add( "ToolsCIM" );
        }//if
        
        XMLMenuBar menu = new XMLMenuBar (root, addIDs);        
        menu.setBorderPainted(false);
        menu.setMargin(new Insets(0,0,0,0));
        // All three kinds of listener go to the same handler so that dispose can remove them again
        // from the bar.
        menu.addMenuListener (getEventHandler ());
        menu.addMouseEvent (getEventHandler ());
        menu.addActionListener (getEventHandler ());
        setJMenuBar (menu);
        return true;
    }//try
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }//try
  }//buildMenu
  
  /**
   * Parses the XML text and builds the menu from the first child of the parsed root; null or empty
   * text returns false without building anything.
   */
  public boolean buildMenu (String menuStructure)
  {
    try
    {
      if (menuStructure != null && menuStructure.length () > 0)
      {
        StringReader buffer = new StringReader (menuStructure);
        ParserHandler parser = new ParserHandler ();
        Root data = parser.parseStream(buffer);
        com.ibm.db2pm.services.model.xml.tree.Element root =
            (com.ibm.db2pm.services.model.xml.tree.Element)data.getChildAt (0);
        return buildMenu(root);
      }//if
      else
      {
        return false;
      }//if
    }//try
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }//try
  }//buildMenu

  public boolean buildToolBar (com.ibm.db2pm.services.model.xml.tree.Element root)
  {
    try
    {
      // set ids
      Vector vector = new Vector ();
      XMLToolBar bar;

      // Only stores the product ID in the field; this overload builds the tool bar from the
      // element tree alone and passes no IDs to XMLMenuBar.
      if ((productID = System.getProperty("db2pm.product.id")) != null) {
        if(productID.equalsIgnoreCase("db2pe_esp") || productID.equalsIgnoreCase("db2pewge")) {
          vector.add("db2pe");
        } else {
          vector.add(productID);
        }//if
      }//if


      // The tool bar shows images only and is added below any tool bars already in the panel.
      bar = new XMLToolBar (root);
      bar.onlyImage ();
      addToToolBarPanel (bar);
      return true;
    } //try
    catch (Exception e)
    {
      e.printStackTrace ();
      return false;
    }//try
  } //buildToolBar

  /**
   * Like the single-argument version, but the product ID is added to the caller's vector and
   * passed to XMLToolBar with the tree.
   */
  public boolean buildToolBar (com.ibm.db2pm.services.model.xml.tree.Element root, Vector addIDs)
  {
    try
    {
      // set ids
      XMLToolBar bar;


      if ((productID = System.getProperty("db2pm.product.id")) != null) {
        if(productID.equalsIgnoreCase("db2pe_esp") || productID.equalsIgnoreCase("db2pewge")) {
          addIDs.add("db2pe");
        } else {
          addIDs.add(productID);
        }//if
      }//if


      bar = new XMLToolBar (root, addIDs);
      bar.onlyImage ();
      addToToolBarPanel (bar);
      return true;
    } //try
    catch (Exception e)
    {
      e.printStackTrace ();
      return false;
    }//try
  } //buildToolBar
  
  /**
   * Parses the XML text and builds from the first child of the parsed root; null or empty text
   * returns false.
   */
  public boolean buildToolBar (String buildToolBarString)
  {
    try
    {
      if (buildToolBarString != null && buildToolBarString.length () > 0)
      {
        StringReader buffer = new StringReader (buildToolBarString);
        ParserHandler parser = new ParserHandler ();
        Root data = parser.parseStream(buffer);

        com.ibm.db2pm.services.model.xml.tree.Element root =
            (com.ibm.db2pm.services.model.xml.tree.Element)data.getChildAt (0);

        return buildToolBar (root);
      }
      else
      {
        return false;
      }//if
    } //try
    catch (Exception e)
    {
      e.printStackTrace ();
      return false;
    }//try
  } //buildToolBar

  /**
   * Rebuilds the Window menu from all registered frames except this one. Each frame becomes an
   * item, cascade and tile stay at the top, and the More item is kept only when more than nine
   * other frames exist. The whole bar is then rebuilt and its item states restored. Nothing
   * happens unless the menu bar is an XMLMenuBar.
   */
  public void buildWindowSubMenuContent() {
	Iterator itr = getAllFrames();
	Vector menuElement = new Vector();
	Element childElement = null;
	Data childData = null;
	Element parentElement = null;
	Element subMenuRoot = null;
	String xmlString = null;
	String actionCmdTokens[] = {"window.one", "window.two", "window.three", "window.four", "window.five", "window.six", "window.seven", "window.eight", "window.nine"};
	
	if (getJMenuBar() != null && getJMenuBar() instanceof XMLMenuBar) {
		// windowOpened is refilled in the same order as the items, so giveFocusToWindow can map
		// window.one to index 0.
		windowOpened.removeAllElements();
		
		while (itr.hasNext()) {
			PMFrame pmFrame = (PMFrame)itr.next();
			if (!pmFrame.equals(PMFrame.this)) {
				childElement = new Element(null, "item", 1);
				// Item text is "%" plus the one-based position, a space, the frame title, "|" and
				// the focus text; the second other frame titled "X" gets "%2 X|" followed by that
				// text.
				childData = new Data(null, "%" + (menuElement.size() + 1) + " " + pmFrame.getTitle() + "|" + CommonISNls.FOCUSTOWINDOW, 1);
				
				// The first nine items get window.one to window.nine; later ones get their
				// zero-based index as a string, so the tenth item's command is "9".
				if (menuElement.size() < 9) {
					childElement.setAttribute("actionCommand", actionCmdTokens[menuElement.size()]);
				} else {
					childElement.setAttribute("actionCommand", String.valueOf(menuElement.size()));
				}//if
				childElement.addChild(childData);
				menuElement.add(childElement);
				
				windowOpened.add(pmFrame.getFrameKey());
			}//if
		}//while
		
		try {
			// The menu text, cascade and tile are always present; the separator and More item are
			// added only when at least one other frame exists.
			xmlString = "<windowSubMenu><menu actioncommand=\"menu.window\">" + CommonISNls.MENU_WINDOW_TEXT + 
										"<item actioncommand=\""+"window.cascade"+"\">" + CommonISNls.MENU_CASCADE_DESC + "</item>" +
										"<item actioncommand=\""+"window.tile"+"\">" + CommonISNls.MENU_TILE_DESC + "</item>";
			
			if (menuElement.size() > 0) {
				xmlString = xmlString + "<seperator/>" +
										"<item actioncommand=\""+"window.more"+"\">" + CommonISNls.MENU_MORE_DESC + "</item>";
			}//if
										
			xmlString = xmlString + "</menu>" +
						  			"</windowSubMenu>";
			
			StringReader buffer = new StringReader(xmlString);
			ParserHandler parser = new ParserHandler();
			Root data = parser.parseStream(buffer);
			ListIterator elements = data.getElementsByTagName("windowSubMenu");
			
			if (elements.hasNext()) {
				com.ibm.db2pm.services.model.xml.tree.Element root = new com.ibm.db2pm.services.model.xml.tree.Element(null, "Root", 1);
				// The menu element under the parsed windowSubMenu tag is cloned and placed under a
				// fresh Root element, and subMenuRoot points at that menu element.
				root.addChild(((com.ibm.db2pm.services.model.xml.tree.Element)((com.ibm.db2pm.services.model.xml.tree.Element)elements.next()).clone()).getChildAt(0));							
				subMenuRoot = (com.ibm.db2pm.services.model.xml.tree.Element)root.getChildAt(0);
				
				if (menuElement.size() > 0) {
					// The code takes child index 4 as the More item and swaps it for the first
					// frame's item, then appends frames two to nine after it.
					parentElement = (com.ibm.db2pm.services.model.xml.tree.Element)subMenuRoot.getChildAt(4);
					subMenuRoot.replaceChild((com.ibm.db2pm.services.model.xml.tree.Element)menuElement.elementAt(0), parentElement);
				}//if
				
				for (int index=1; index<9; index++)
					if (index < menuElement.size()) subMenuRoot.addChild((com.ibm.db2pm.services.model.xml.tree.Element)menuElement.elementAt(index));
				
				// Only with more than nine other frames is the More item appended again at the
				// end, after the ninth frame item.
				if (menuElement.size() > 9) subMenuRoot.addChild(parentElement);
			}//if
			
			((XMLMenuBar)getJMenuBar()).replaceSubMenu("menu.window", subMenuRoot);
			
			// Enabled and checked states are read before the bar is rebuilt, because buildMenu
			// installs a new XMLMenuBar and the states must be applied to that new bar.
			Vector disabledActCde = ((XMLMenuBar)getJMenuBar()).getDisabledActCde();
			Vector checkedActCde  = ((XMLMenuBar)getJMenuBar()).getCheckedActCde();
			
			Vector enabledActCde = ((XMLMenuBar)getJMenuBar()).getEnabledActCde();
			Vector uncheckedActCde  = ((XMLMenuBar)getJMenuBar()).getUncheckedActCde();
		
			// Rebuilding through buildMenu also registers the frame's listeners on the new bar;
			// the element comes from getOrgMenuElement of the old bar.
			buildMenu(((XMLMenuBar)getJMenuBar()).getOrgMenuElement(), ((XMLMenuBar)getJMenuBar()).getIDVector());
			
			// Disabled commands are applied before enabled ones and checked before unchecked, so a
			// command in both lists of a pair ends up enabled or unchecked.
			for (int i=0; i<disabledActCde.size(); i++)
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem((String)disabledActCde.elementAt(i), false);
			
			for (int i=0; i<enabledActCde.size(); i++)
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem((String)enabledActCde.elementAt(i), true);
				
			for (int i=0; i<checkedActCde.size(); i++)
				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem((String)checkedActCde.elementAt(i), true);
			
			for (int i=0; i<uncheckedActCde.size(); i++)
				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem((String)uncheckedActCde.elementAt(i), false);
		
			// Cascade, tile and More are only usable when there is at least one other frame.
			if (menuElement.size() == 0) {
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("window.cascade", false);
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("window.tile", false);
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("window.more", false);
			} else {
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("window.cascade", true);
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("window.tile", true);
				((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("window.more", true);
			}//if
			
			repaint();
			validate();
			
		} catch (Exception e) {
			handleExceptionPublic(e);
		}//try
	}//if
  }//buildWindowSubMenuContent

  public void dispose ()
  {
    // Closing also disposes every child, and those dispose their own children in turn.
    dispose (true);
  } //dispose
  public void dispose (boolean disposeChildren)
  {
    // Bounds are read before super.dispose so that the value saved below is the frame's last
    // on-screen rectangle.
    persistentBounds = getBounds ();
    super.dispose ();


    // if there are children, disconnect them from this parent and dispose the children
    if (directChildren != null)
    {

      for (Iterator i = directChildren.iterator (); i.hasNext (); )
      {
        PMFrame aChild = null;

        try
        {
          aChild = (PMFrame)i.next ();
          // Clearing the child's parent link first means the child's own dispose skips removing
          // itself from this frame's list while that list is being iterated.
          aChild.parentWindow = null;

          if (disposeChildren)
          {
            aChild.dispose ();
          }
        }
        catch (Exception e)
        {
        }
      } //for

      // When children are kept alive they are only detached, and each becomes a frame with no
      // parent.
      directChildren.clear ();
    } //if

    if (parentWindow != null)
    {

      // Locks the parent while removing this frame by identity from its children; frames are
      // compared with ==, not equals.
      synchronized (parentWindow)
      {
        // remove this from the parents children
        for (Iterator i = parentWindow.directChildren.iterator (); i.hasNext (); )
        {
          try
          {
            PMFrame aChild = (PMFrame)i.next ();
            if (aChild == this)
            {
              i.remove ();
              break;
            }
            else
            {
              continue;
            }
          }
          catch (Exception e)
          {
          }
        }
      } //synchronized
    } //if

    removeFromFrameList (this);

    if (uniqueIdentifier != null)
    {
      // save the bounds in the persistency storage
      PersistenceHandler.setPersistentObject ("Framework", "PMFrame/Bounds/"+uniqueIdentifier.getPersistencyKey (), persistentBounds);
    } //if

    // remove all components from the tool bar panel.
    Iterator i = getToolBarContent ();
    Object anObject;

    while (i.hasNext ())
    {
      anObject = i.next ();
      removeFromToolBarPanel ((JComponent)anObject);
    } //while

    try
    {
      // A menu bar that is not an XMLMenuBar throws ClassCastException here, which is ignored.
      if (getJMenuBar () != null)
      {
        ( (XMLMenuBar)getJMenuBar ()).removeMenuListener (getEventHandler ());
        ( (XMLMenuBar)getJMenuBar ()).removeMouseEvent (getEventHandler ());
        ( (XMLMenuBar)getJMenuBar ()).removeActionListener (getEventHandler ());
      } //if
    }
    catch (Exception e)
    {
    } //try
    removeWindowListener (getEventHandler ());

    // The fields are cleared after the cleanup above; getter methods that create objects lazily
    // would build fresh ones if the frame were used again.
    directChildren = null;
    parentWindow = null;
    uniqueIdentifier = null;
    persistentBounds = null;
    statusLine = null;
    toolBarPanel = null;
    contentPanel = null;
    actionListenerList = null;
    eventHandler = null;
  }//dispose

  /**
   * Returns every descendant, not only direct children, as a snapshot list.
   */
  public Iterator getAllChildren ()
  {
    ArrayList arrayList = new ArrayList ();
    addChildrenToArrayList (arrayList);
    return arrayList.iterator ();
  } //getAllChildren

  /**
   * Returns the registered frame that is the active window, or null if none is.
   */
  public static PMFrame getActiveFrame ()
  {
    // Scans a snapshot of the frame list in registration order and returns the first frame for
    // which isActive is true.
    for (Iterator itr = getAllFrames (); itr.hasNext ();)
    {
      PMFrame frame = (PMFrame) itr.next ();
      if (frame.isActive ())
        return frame;
    }
    return null;
  }//getActiveFrame

  public static synchronized Iterator getAllFrames ()
  {
    // The list is created on first access, and a copy is returned so callers can iterate while
    // frames are opened or disposed.
    if (listOfAllWindows == null)
    {
      listOfAllWindows = new ArrayList ();
    }

    // iterate over a copy of the list of all frames
    return ( (ArrayList)listOfAllWindows.clone ()).iterator ();
  }//getAllFrames

  public Iterator getChildren ()
  {
    // iterate over a copy of the direct children
    return ( (ArrayList)getDirectChildren ().clone ()).iterator ();
  } //getChildren

  private JPanel getContentPanel ()
  {
    // On first use the content panel is created with a BorderLayout and installed as the content
    // pane; tool bars go NORTH and the status line SOUTH.
    if (contentPanel == null)
    {
      contentPanel = new JPanel ();
      contentPanel.setName ("PMFrame.contentPanel");
      contentPanel.setLayout (new BorderLayout ());
      setContentPane (contentPanel);
    } //if

    return contentPanel;
  } //getContentPanel

  protected ArrayList getDirectChildren ()
  {
    if (directChildren == null)
    {
      directChildren = new ArrayList ();
    }

    return directChildren;
  } //getDirectChildren

  private EventHandler getEventHandler ()
  {
    if (eventHandler == null)
    {
      eventHandler = new EventHandler ();
    }

    return eventHandler;
  } //getEventHandler

  /**
   * Linear search under the class lock. A registered key matches only if its class name is exactly
   * that of uniqueKey and equalsUnique returns true; an entry that throws, such as one whose key
   * is null, is skipped. Returns null when nothing matches.
   */
  public static synchronized PMFrame getFrame (FrameKey uniqueKey)
  {
    if (listOfAllWindows == null)
    {
      listOfAllWindows = new ArrayList ();
    }

    for (Iterator i = listOfAllWindows.iterator (); i.hasNext (); )
    {
      PMFrame aPMFrame = null;

      try
      {
        aPMFrame = (PMFrame)i.next ();
        FrameKey identifier = aPMFrame.uniqueIdentifier;

        if (!identifier.getClass ().getName ().equals (uniqueKey.getClass ().getName ()))
        {
          continue;
        }

        if (identifier.equalsUnique (uniqueKey) )
        {
          return aPMFrame;
        }
      }
      catch (Exception e)
      {
      }
    }
    return null;
  }//getFrame

  public FrameKey getFrameKey ()
  {
    return uniqueIdentifier;
  } //getFrameKey

  public void getHelpIndex() throws Exception {
				JavaHelp.getHelpIndex();
	}//getHelpIndex
	
	/**
	 * Opens help for the frame's help ID. UWO servers get a "uwo_" prefix, and details windows add
	 * an underscore and their component name, so help ID "x" in a details window named "d1" on UWO
	 * gives "uwo_x_d1".
	 */
	public void getPanelHelp() throws Exception {
		String addInfo = "";
		
		if (subsysInfo != null && subsysInfo.size() > 0 && subsysInfo.get(PMSERVER_OS) != null && ((String)subsysInfo.get(PMSERVER_OS)).equalsIgnoreCase(UWO)) {
			addInfo = "uwo_";
		}//if
		
		//details windows additionally use their name
		if (this instanceof BaseDetailsWindow) {
			JavaHelp.getHelp(addInfo + getFrameKey().getHelpID() + "_" + this.getName());
		} else {
			JavaHelp.getHelp(addInfo + getFrameKey().getHelpID());
		}//if
				
	}//getPanelHelp
	
	/**
	 * Returns the help ID that F1 shows for the given event source: the frame's help ID, with the
	 * "uwo_" prefix for UWO servers as in getPanelHelp. Frames with their own pages override it.
	 */
	protected String getContextHelpID(Object eventSource) {
		// The event source is not used here; this implementation decides only on the server OS.
		if (subsysInfo != null && subsysInfo.get(PMSERVER_OS) != null && ((String)subsysInfo.get(PMSERVER_OS)).equalsIgnoreCase(UWO)) {
			return "uwo_" + getFrameKey().getHelpID();
		}//if
		return getFrameKey().getHelpID();
	}//getContextHelpID

	public PMFrame getParentFrame ()
  {
    return parentWindow;
  } //getParentFrame

  public JComponent getPrimaryToolBar ()
  {
    // The primary tool bar is the first component in the panel, which is the first one added,
    // since addToToolBarPanel appends. Returns null when the panel is empty.
    Iterator i = getToolBarContent ();

    if (i != null && i.hasNext ())
    {
      return(JComponent)i.next ();
    }

    return null;
  } //getPrimaryToolBar

  /**
   * getProductInformation this method loads the splashscreen from the jar and built the productinformation window
   */
  public void getProductInformation() throws Exception
  {
    ImageIcon icon = null;
    String imageName = "db2pe_splash_screen.gif";
    String imageName2Load = null;
    // The locale text from Locale.toString, for example "ja_JP", picks a localized splash image
    // for Japanese, Korean and Traditional Chinese; other locales use the default image.
    String currentLocale = Locale.getDefault().toString();
    String osName = null;
    // productID is set only by buildMenu or buildToolBar from a system property, so one of them
    // must have run with that property set or this call throws NullPointerException. An unknown
    // product ID keeps the db2pe default and no localized image.
    if(productID.equalsIgnoreCase("db2pe")){
    	imageName = "db2pe_splash_screen.gif";
    	if(currentLocale.equalsIgnoreCase("ja_JP")){
    		imageName2Load = "db2pe_splash_screen_ja.gif";
    	}else if(currentLocale.equalsIgnoreCase("ko_KR")){
    		imageName2Load = "db2pe_splash_screen_ko.gif";    		
    	}else if(currentLocale.equalsIgnoreCase("zh_TW")){    		
    		imageName2Load = "db2pe_splash_screen_zh_tw.gif";
    	}//if
    }else if(productID.equalsIgnoreCase("db2pm")){
        imageName = "db2pm_splash_screen.gif";
        if(currentLocale.equalsIgnoreCase("ja_JP")){
        	imageName2Load = "db2pm_splash_screen_ja.gif";
        }else if(currentLocale.equalsIgnoreCase("ko_KR")){
        	imageName2Load = "db2pm_splash_screen_ko.gif";
        }else if(currentLocale.equalsIgnoreCase("zh_TW")){
        	imageName2Load = "db2pm_splash_screen_zh_tw.gif";
        }//if
    }else if(productID.equalsIgnoreCase("db2pewge")){
        imageName = "db2pe_wge_splash_screen.gif";
        if(currentLocale.equalsIgnoreCase("ja_JP")){
        	imageName2Load = "db2pe_wge_splash_screen_ja.gif";
        }else if(currentLocale.equalsIgnoreCase("ko_KR")){
        	imageName2Load = "db2pe_wge_splash_screen_ko.gif";    	  
        }else if(currentLocale.equalsIgnoreCase("zh_TW")){    	  
        	imageName2Load = "db2pe_wge_splash_screen_zh_tw.gif";
        }//if
    }else if(productID.equalsIgnoreCase("db2pe_esp")){
        imageName = "db2pe_esp_splash_screen.gif";
        if(currentLocale.equalsIgnoreCase("ja_JP")){
        	imageName2Load = "db2pe_esp_splash_screen_ja.gif";
        }else if(currentLocale.equalsIgnoreCase("ko_KR")){
        	imageName2Load = "db2pe_esp_splash_screen_ko.gif";    	  
        }else if(currentLocale.equalsIgnoreCase("zh_TW")){    	  
        	imageName2Load = "db2pe_esp_splash_screen_zh_tw.gif";
        }//if
    }// if
    // The leading slash makes getResource look the image up from the root of the class path rather
    // than relative to this class's package.
    String splash2Show = "/";
    
    try{
      // For example db2pm with locale ja_JP loads "/db2pm_splash_screen_ja.gif", and db2pm with
      // any other locale loads "/db2pm_splash_screen.gif".
      if(imageName2Load!=null){
        TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"Splashscreen2Show is not null : "+imageName2Load);
        icon = new ImageIcon(getClass().getResource(splash2Show+imageName2Load));
      }else{
        TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"Splashscreen2Show is null, take the default one : "+imageName);
        icon = new ImageIcon(getClass().getResource(splash2Show+imageName));
      }//if
    }catch (NullPointerException npe){
      //try to take the default one 
      TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"Splashscreen2Show does not exist, use the default one : "+imageName);
      // A missing localized image makes getResource return null and the ImageIcon constructor
      // throw NullPointerException, which falls back to the default image; if the default is
      // missing too, the exception reaches the caller.
      icon = new ImageIcon(getClass().getResource(splash2Show+imageName));
    }//try
    
    new ProductInfo(this, icon, BuildDateAndLevelProvider.getBuildDateAndLevel(), productID).setVisible(true);
  }//getProductInformation
 
  public PMFrame getRootFrame ()
  {
    // Follows parent links up to the first frame without a parent; a frame with no parent returns
    // itself.
    PMFrame rootFrame = this;

    do
    {
      if (rootFrame.getParentFrame () != null)
      {
        rootFrame = rootFrame.getParentFrame ();
      }
      else
      {
        return rootFrame;
      }
    }
    while (true);
  } //getRootFrame

  public StatusLine getStatusLine ()
  {
    // Created on first use; if creation fails, the error is shown and null is returned.
    if (statusLine == null)
    {
      try
      {
        statusLine = new StatusLine ();
        statusLine.setName ("StatusLine");
        // These bounds only hold until the status line is added to the content panel, whose
        // BorderLayout sets its size and position.
        statusLine.setBounds (508, 216, 102, 18);
        statusLine.addActionListener (getEventHandler ());
      } //try
      catch (Exception e)
      {
        handleExceptionPublic (e);
      } //try
    } //if

    return statusLine;
  } //getStatusLine

  /**
   * Returns a snapshot of the tool bar panel's components in the order they were added.
   */
  public Iterator getToolBarContent ()
  {
    ArrayList arrayList;

    arrayList = new ArrayList ();

    Component components[] = getToolBarPanel ().getComponents ();

    for (int i = 0; i < components.length; i++)
    {
      arrayList.add (components[i]);
    }

    return arrayList.iterator ();
  } //getToolBarContent

  private JPanel getToolBarPanel ()
  {
    if (toolBarPanel == null)
    {
      toolBarPanel = new JPanel ();
      toolBarPanel.setName ("PMFrame.toolBarPanel");
      // GridBagLayout lets addToToolBarPanel place each tool bar in its own full-width row.
      toolBarPanel.setLayout (new GridBagLayout ());
    } //if

    return toolBarPanel;
  } //getToolBarPanel

  public FrameKey getUniqueIdentifier ()
  {
    return uniqueIdentifier;
  } //getUniqueIdentifier

  /**
   * getUsingHelp this methode opens the help on using the help
   */
  public void getUsingHelp() throws Exception {
    JavaHelp.getUsingHelp();
  }//getUsingHelp
  
  /**
   * Maps window.one to window.nine to indexes 0 to 8 of the keys recorded at the last menu
   * rebuild, then looks the frame up again by key; if that frame was closed since, getFrame
   * returns null and nothing happens.
   */
  private void giveFocusToWindow(String actionCommand) {
		int position = 0;
		
		if (actionCommand.equalsIgnoreCase("window.one")) {
			position = 0;
		} else if (actionCommand.equalsIgnoreCase("window.two")) {
			position = 1;
		} else if (actionCommand.equalsIgnoreCase("window.three")) {
			position = 2;
		} else if (actionCommand.equalsIgnoreCase("window.four")) {
			position = 3;
		} else if (actionCommand.equalsIgnoreCase("window.five")) {
			position = 4;
		} else if (actionCommand.equalsIgnoreCase("window.six")) {
			position = 5;
		} else if (actionCommand.equalsIgnoreCase("window.seven")) {
			position = 6;
		} else if (actionCommand.equalsIgnoreCase("window.eight")) {
			position = 7;
		} else if (actionCommand.equalsIgnoreCase("window.nine")) {
			position = 8;
		}//if
		
		PMFrame frame = getFrame((FrameKey)windowOpened.elementAt(position));
		
		if (frame != null) {
			// Restoring the normal state first brings back a frame that was minimized before
			// toFront raises it.
			frame.setState(JFrame.NORMAL);
			frame.toFront();
		}//if
	}//giveFocusToWindow

  public void handleExceptionPublic (Throwable exception)
  {	
	// The flag is static. While one frame shows an error message, further calls from any frame
	// return without tracing or showing anything. It is cleared when this method ends, even by an
	// exception.
	if (messageDisplayed) return;
  	messageDisplayed = true;
  	try {
  	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"HandleExceptionPublic in PMFrame called. Stack Trace...");
  	TraceRouter.printStackTrace(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,exception);
  	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Error happened : "+(exception.getMessage()!=null?exception.getMessage():exception.toString()));
    //display more details if the HostConnection exception is a SQLException
    if((exception instanceof HostConnectionException) && (((HostConnectionException)exception).getCause() != null) &&
    		(((HostConnectionException)exception).getCause() instanceof SQLException)){
    	TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"SQLError : "+((HostConnectionException)exception).getCause().getMessage());
    }
    
    // The wait cursor is cleared so that the message box is not shown over a busy pointer.
    setWaitMousePointer (false);
    String messageControllerException = null;
    Throwable t = null;
    MessageBox messageBox = new MessageBox (this);
    // A recovery object is built from the host connection error wrapped by any of three exception
    // types; for all other exceptions it stays null.
    PMRecovery hce = null;
    //since it is possible that the exception is a exceptionControllerException
    if(exception instanceof HostConnectionException){
       hce = new PMRecovery((HostConnectionException)exception);
    }else if(exception instanceof RetrieveExcpProcStatusException){
       hce = new PMRecovery(((RetrieveExcpProcStatusException)exception).getHostConEx());
    }else if(exception instanceof ExceptionControllerException){
      hce = new PMRecovery(((ExceptionControllerException)exception).getHostConExcp());
    }//if 
    
//  display more details if the HostConnection exception is a SQLException
    if((exception instanceof HostConnectionException) && (((HostConnectionException)exception).getCause() != null) &&
    		(((HostConnectionException)exception).getCause() instanceof SQLException)){
    	// The SQL cause is passed to the message box so that its details can be shown with the
    	// message.
    	messageBox.setSQLErrorException((SQLException)((HostConnectionException)exception).getCause());
    }
    
    // Branches are tested in this order: status retrieval errors, internal PM exceptions, PM
    // exceptions with a positive error ID, recoverable host errors, internal host errors,
    // controller reason code 1, and finally everything else as diagnosis text.
    if(exception instanceof RetrieveExcpProcStatusException){
      if(hce.isInternalError()){
      	messageBox.showMessageBoxExcp(hce.getInternalMessage(),
    		((RetrieveExcpProcStatusException)exception).getSystem().getLogicName());
      }else{
        // For this branch and the host-error branch below, the message box runs with threadLess
        // set to true, and the previous setting is restored afterwards.
        boolean threadLess = messageBox.getThreadLess ();
        messageBox.setThreadLess (true);
        messageBox.showMessageBoxExcp(hce.getErrorID(),
    	((RetrieveExcpProcStatusException)exception).getSystem().getLogicName());
    	messageBox.setThreadLess (threadLess);
      }//if 
     
    }else if (exception instanceof PMInternalException) {
      PMInternalException pmException = new PMInternalException (exception);
      messageBox.showMessageBox (new StringBuffer ().append (resNLSB0.getString ("pmf_m_diagnosis")).append ("\n").append (pmException.getDiagnosisInformation ()).toString ());
    } else if (exception instanceof PMException && ((PMException) exception).getErrorID() > 0){
    	messageBox.showMessageBox(((PMException) exception).getErrorID());
    }else if (hce!=null && !hce.isInternalError ()) {
    	
        // Status-line errors are written to the status line under key "MSG_" plus the error ID,
        // for example "MSG_1234" for ID 1234; if the frame has no status line, no message is
        // shown.
        if (hce.isStatusLineError() && statusLine!=null) {
          statusLine.getBaseControl().setText (resNLSBMsg.getString ("MSG_" + hce.getErrorID ()));
        } else if (!hce.isStatusLineError()) {
          boolean threadLess = messageBox.getThreadLess ();
          messageBox.setThreadLess (true);
          
          // For return code 254 with reason code 24, the host exception's own message fills the
          // placeholder of the error text.
          if (hce.getReturnCode() == 254 && hce.getReasonCode() == 24) {
          	String[] replacement = {hce.getHostConnectionException().getMessage()};
          	messageBox.showMessageBox(hce.getErrorID(), replacement);
          } else {
          	if(exception instanceof ExceptionControllerException){
          		// Errors from the exception controller fill the placeholder with the subsystem's
          		// logical name.
          		String[] replacement = {(((ExceptionControllerException)exception).getSubsystem().getLogicName())};
          		messageBox.showMessageBox(hce.getErrorID(),replacement);
          	} else {
          		messageBox.showMessageBox (hce.getErrorID ());
          	}//if
          }//if
          
          messageBox.setThreadLess (threadLess);
        }//if
    } else if ((hce != null) && (hce.isInternalError ())) {
    	messageBox.showMessageBox (hce.getInternalMessage ());
    } else if ((exception instanceof ControllerException) && (((ControllerException) exception).getReasonCode () == 1)) {
    	// A controller exception with reason code 1 is shown as message 1004.
    	messageBox.showMessageBox (1004);
    } else {
      // Any exception not matched above is shown as diagnosis text built by PMInternalException.
      messageBox.showMessageBox (new PMInternalException (exception).getDiagnosisInformation ());
    }//if
    
    } finally {
    messageDisplayed = false;
    }//try
}//handleException

  private synchronized void initializeFrame (PMFrame parentWindow, FrameKey uniqueIdentifier, String title)
  {
    if (uniqueIdentifier == null)
    {
      throw new IllegalArgumentException ("The parameter uniqueKey can't be null");
    }//if

    // Besides rejecting duplicate keys, this call creates listOfAllWindows if it does not exist
    // yet, which the add below relies on.
    if (getFrame (uniqueIdentifier) != null)
    {
      throw new IllegalArgumentException ("There is already a frame opened with this uniqueKey");
    }//if 

    this.parentWindow = parentWindow;
    this.uniqueIdentifier = uniqueIdentifier;

    if (this.parentWindow != null)
    {
      // The parent's children list records this frame so that disposing the parent detaches or
      // disposes it.
      this.parentWindow.getDirectChildren ().add (this);
    }

    listOfAllWindows.add (this);
    
    if (title != null)
    {
      setTitle (title);
    }//if

    // Saved bounds for this key take precedence, and boundsLoaded then keeps setDefaultBounds and
    // setSize from overriding them.
    persistentBounds = getPersistentBounds ();

    if (persistentBounds != null)
    {
      boundsLoaded = true;
      setBounds (persistentBounds);
    } //if 

    // Closing the window calls dispose, which runs the overridden dispose(true) and so the full
    // cleanup, including the children.
    setDefaultCloseOperation(PMFrame.DISPOSE_ON_CLOSE);
    addWindowListener (getEventHandler ());
    // Key events from the frame itself are ignored by keyPressed, so this registration does not
    // open help on its own.
    addKeyListener (getEventHandler ());
  }//initializeFrame

  
  public boolean isChild (PMFrame child)
  {
    boolean result = false;

    if (child != null)
    {
      // Checks only direct children, not deeper descendants.
      result = getDirectChildren ().contains (child);
    } //if
    return result;
  } //isChild

  private boolean isComponentPartOfContentPanel (Component c)
  {
    // Compares by identity against the content panel's direct components only, so something nested
    // deeper in the panel is not found.
    Component[] componentArray = getContentPanel ().getComponents ();

    for (int i = 0; i < componentArray.length; i++)
    {
      if (componentArray[i] == c)
      {
        return true;
      } //if    
    } //for 

    return false;
  } //isComponentPartOfContentPanel

  public boolean isMenuBarVisible ()
  {
    try
    {
      // With no menu bar the call throws NullPointerException, and the result is false.
      return getJMenuBar ().isVisible ();
    } //try
    catch (Exception e)
    {
      return false;
    }//try
  } //isMenuBarVisible

  public boolean isParent (PMFrame parent)
  {
    boolean result = false;

    if ( (parent != null) && (getParentFrame () != null))
    {
      // Compares with the direct parent only, using equals.
      result = getParentFrame ().equals (parent);
    } //if 
    return result;
  } //isParent

  public boolean isStatusLineVisible ()
  {
    // Visible here means added to the content panel, not Component visibility; the call creates
    // the status line if needed.
    return isComponentPartOfContentPanel (getStatusLine ());
  } //isStatusLineVisible

  public boolean isToolBarPanelVisible ()
  {
    return isComponentPartOfContentPanel (getToolBarPanel ());
  } //isToolBarPanelVisible

  private void openWindowMoreDialog () {
	setWaitMousePointer(true);
    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "SystemOverview opens the Window More Dialog");
    
    // The modal dialog blocks until it is closed, so the wait cursor stays on this frame for as
    // long as the dialog is open.
    if (windowMoreDialog == null) {
    	windowMoreDialog = new WindowMoreDialog(PMFrame.this);
    }//if
    
    windowMoreDialog.setWindowsList(getAllFrames());
    windowMoreDialog.setModal(true);
	windowMoreDialog.setVisible(true);
	
	setWaitMousePointer(false);
  }//openWindowMoreDialog

  /**
   * Stacks every other frame at its preferred size, each 22 pixels right of and below the previous
   * one starting at the screen's top-left corner, then places this frame at the next step and
   * raises it last so it ends up on top.
   */
  private void performsCascadeWindow() {
  	int sizeX = 0;
  	int sizeY = 0;
	int offSet = 22;
	
  	Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		
		int rootX = 0;
		Iterator itr = getAllFrames();
		
		while (itr.hasNext()) {
			PMFrame pmFrame = (PMFrame)itr.next();
			if (!pmFrame.equals(PMFrame.this)) {
				pmFrame.setBounds(new Rectangle(sizeX, sizeY, pmFrame.getPreferredSize().width, pmFrame.getPreferredSize().height));
				pmFrame.validate();
        		pmFrame.setState(JFrame.NORMAL);
				pmFrame.toFront();
				sizeX+=offSet;
      			sizeY+=offSet;
			 	// When the next y value passes the screen height, stacking restarts at the top, 50
			 	// pixels further right; with a screen height of 768 the 35th step reaches y 770
			 	// and restarts at x 50, y 0.
			 	if (sizeY > screenSize.height) {
       				rootX+=50;
       				sizeY=0;
       				sizeX=rootX;
       			}//if
			}//if
		}//while
		
		setBounds(new Rectangle(sizeX, sizeY, getPreferredSize().width, getPreferredSize().height));
		validate();
        setState(JFrame.NORMAL);
		toFront();
  }//performsCascadeWindow

  /**
   * Tiles all registered frames, including this one, in registration order; with only one frame
   * nothing is moved and the frame is just raised.
   */
  private void performsTileWindow() {
  	int position = 0;
  	int numWindows = 0;
  	int frameSize = 0;
  	int framsSize2  = 0;
  	
	Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	ArrayList result = (ArrayList)listOfAllWindows.clone();
	// number of columns, followed by the number of windows in each column
	Vector tiles = new Vector();
	
	// Entry n describes n frames: the first number is the column count, the rest are the frames in
	// each column from left to right, and those add up to n. Entries exist for up to 30 frames.
	tiles.add(0,"");
	tiles.add(1,"");
	tiles.add(2,"1:2");
	tiles.add(3,"2:1:2");
	tiles.add(4,"2:2:2");
	tiles.add(5,"2:2:3");
	tiles.add(6,"2:3:3");
	tiles.add(7,"3:2:2:3");
	tiles.add(8,"3:2:3:3");
	tiles.add(9,"3:3:3:3");
	tiles.add(10,"3:3:3:4");
	tiles.add(11,"3:3:4:4");
	tiles.add(12,"3:4:4:4");
	tiles.add(13,"4:3:3:3:4");
	tiles.add(14,"4:3:3:4:4");
	tiles.add(15,"4:3:4:4:4");
	tiles.add(16,"4:4:4:4:4");
	tiles.add(17,"4:4:4:4:5");
	tiles.add(18,"4:4:4:5:5");
	tiles.add(19,"4:4:5:5:5");
	tiles.add(20,"4:5:5:5:5");
	tiles.add(21,"5:4:4:4:4:5");
	tiles.add(22,"5:4:4:4:5:5");
	tiles.add(23,"5:4:4:5:5:5");
	tiles.add(24,"5:4:5:5:5:5");
	tiles.add(25,"5:5:5:5:5:5");
	tiles.add(26,"5:5:5:5:5:6");
	tiles.add(27,"5:5:5:5:6:6");
	tiles.add(28,"5:5:5:6:6:6");
	tiles.add(29,"5:5:6:6:6:6");
	tiles.add(30,"5:6:6:6:6:6");
	
	if (result.size() > 1) {
		String value = (String)tiles.get(result.size());
		// The text before the first colon is the column count, for example 2 for "2:1:2".
		int numVerticalxWindows = Integer.parseInt(value.substring(position, value.indexOf(":", position)));
		int horizontalxWindowArray[] = new int[numVerticalxWindows];
		// Tokenizing from the first colon with ":" as the delimiter yields the counts per column,
		// for example 1 and 2 for "2:1:2".
		StringTokenizer st = new StringTokenizer(value.substring(value.indexOf(":")), ":");
		int index = 0;
		
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim().toLowerCase();
			horizontalxWindowArray[index++] = Integer.parseInt(token);
		}//while
		
		// Each column gets an equal share of the screen width, and each frame in a column an equal
		// share of the height. With three frames on a 1280 by 1024 screen, the first fills x 0 to
		// 640 at full height and the next two are 640 by 512 at x 640.
		frameSize = screenSize.width / numVerticalxWindows;
		numWindows = 0;
		
		for (int xWin=0; xWin<numVerticalxWindows; xWin++) {
			for (int yWin=0; yWin< horizontalxWindowArray[xWin]; yWin++) {
				PMFrame pmFrame = (PMFrame)result.get(numWindows);
				framsSize2 = screenSize.height / horizontalxWindowArray[xWin];
				pmFrame.setBounds(xWin * frameSize, yWin * framsSize2, frameSize, framsSize2);
				pmFrame.validate();
            	pmFrame.setState(JFrame.NORMAL);
				pmFrame.toFront();
				
				numWindows++;
			}//for
		}//for
  	}//if
  	
  	// This frame is raised last so that it stays in front after the frames it moved.
  	setState(JFrame.NORMAL);
	toFront();
  }//performsTileWindow

  public void removeActionListener (ActionListener l)
  {
    actionListenerList = AWTEventMulticaster.remove (actionListenerList, l);
  }//removeActionListener

  /**
   * Removes copy, cut and paste from the component's action map and from each parent map in its
   * chain, then repeats this for every JComponent inside it. Any Throwable is only traced, so the
   * removal may stop partway.
   */
  protected void removeClipboardActions (JComponent comp)
  {
    try
    {
      ActionMap am = comp.getActionMap ();

      if (am != null)
      {
        removeAction ("copy", am);
        removeAction ("cut", am);
        removeAction ("paste", am);
      }//if 
      
      if (comp instanceof Container)
      {
        Container cont = (Container) comp;
        for (int i=0; i<cont.getComponentCount (); i++)
        {
          Component subcomp = cont.getComponent (i);
          if (subcomp instanceof JComponent)
          {
            removeClipboardActions ( (JComponent)subcomp);
          }//if 
        }//for
      }//if 
    } catch (Throwable ex)
    {
      TraceRouter.println (TraceRouter.FRAMEWORK,TraceRouter.ERROR,"Error in removeClipboardActions: " + ex.getMessage ());
    }//try
  }//removeClipboardActions

  private void removeAction (String action, ActionMap am)
  {
    // Parent maps can be shared with other components, which then lose these actions as well.
    am.remove (action);
    if (am.getParent () != null)
    {
      removeAction (action, am.getParent ());
    }//if 
  }//removeAction

  public static synchronized void removeFromFrameList (PMFrame pmFrame)
  {
    // Removes the first entry that is the same object; frames that are not in the list are
    // ignored, but the list itself must already exist.
    for (Iterator i = listOfAllWindows.iterator (); i.hasNext (); )
    {
      try
      {
        PMFrame aPMFrame = (PMFrame)i.next ();
        if (aPMFrame == pmFrame)
        {
          i.remove ();
          break;
        }
        else
        {
          continue;
        }
      }
      catch (Exception e)
      {
      }
    }
  }//removeFromFrameList

  public void removeFromToolBarPanel (JComponent component)
  {
    // The component is removed first, and detaching the handler through reflection is skipped for
    // components without removeActionListener.
    getToolBarPanel ().remove (component);

    try
    {
      Method removeActionListener = component.getClass ().getMethod ("removeActionListener", new Class[] { Class.forName ("java.awt.event.ActionListener") });

      removeActionListener.invoke (component, new Object[]
      {
        getEventHandler ()
      });
    }
    catch (Exception e)
    {
      // do nothing
    }//try
  }//removeFromToolBarPanel

  /**
   * Returns the bounds saved for this frame's persistency key, or null.
   */
  protected Rectangle getPersistentBounds ()
  {
    try
    {
      // Any failure, including a null key or a stored object that is not a Rectangle, results in
      // null.
      return (Rectangle)PersistenceHandler.getPersistentObject ("Framework", "PMFrame/Bounds/"+this.uniqueIdentifier.getPersistencyKey ());
    }
    catch (Exception e)
    {
      return null;
    } //try 
  }//getPersistentBounds

  /**
   * Applies the given bounds only when no saved bounds were restored for this key, and returns
   * whether they were applied. A null argument throws IllegalArgumentException.
   */
  public boolean setDefaultBounds (Rectangle bounds)
  {
    if (bounds == null)
    {
      throw new IllegalArgumentException ("The bounds can't be null");
    } //if 

    if (boundsLoaded)
    {
      return false;
    }

    persistentBounds = bounds;
    setBounds (persistentBounds);
    return true;
  }//setDefaultBounds

  public void setIconImage (String imageResourceName)
  {
    try
    {
    	// A leading slash is added when missing, so "img/a.gif" is looked up as "/img/a.gif" from
    	// the root of the class path.
    	imageResourceName = (imageResourceName.startsWith ("/")) ? imageResourceName : "/" + imageResourceName;
    	// the icon is applied to the frame when the window is opened
    	icon = new ImageIcon( getClass().getResource(imageResourceName));
    	// MediaTracker blocks until the image has loaded, so the icon is complete when
    	// windowOpened applies it. A missing resource throws before the field is set, and the
    	// previous icon stays.
    	MediaTracker mt = new MediaTracker(this);
    	mt.addImage(icon.getImage(), 0);
    	mt.waitForAll();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }//try
  }//setIconImage

  public void setMenuBarVisible (boolean b)
  {
    // Throws NullPointerException when no menu bar has been set.
    getJMenuBar ().setVisible (b);
  } //setMenuBarVisible

  /**
   * Centers a frame of the requested size on the screen unless saved bounds were loaded; for 800
   * by 600 on a 1280 by 1024 screen the frame is placed at x 240, y 212.
   */
  public void setSize (int width, int heigth)
  {
    if (boundsLoaded)
    {
      return;
    } 

    Rectangle bounds = new Rectangle ();
    Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();

    bounds.width = width;
    bounds.height = heigth;
    bounds.x = (screenSize.width - width) / 2;
    bounds.y = (screenSize.height - heigth) / 2;

    persistentBounds = bounds;
    setBounds (persistentBounds);
  } //setSize

  public void setStatusLineVisible (boolean statusLineState)
  {
    // Does nothing when the status line is already in the requested state; otherwise adds it SOUTH
    // or removes it and lays out the content panel again.
    if (isComponentPartOfContentPanel (getStatusLine ()) != statusLineState)
    {
    	if (statusLineState) {
        getContentPanel().add ( getStatusLine (), BorderLayout.SOUTH);
      } else {
        getContentPanel().remove (getStatusLine ());
      }
      
      getContentPanel ().doLayout ();
    } //if
  } //setStatusLineVisible

  public void setSubsysInfo(HashMap subsysInfo) {
    // Stores the caller's map itself. buildMenu reads it for the server IDs, so it must be set
    // before buildMenu; help lookups read it for the "uwo_" prefix.
    this.subsysInfo = subsysInfo;
  }//setSubsysInfo

  public void setToolBarVisible (boolean available)
  {
    // Does nothing when the tool bar panel is already in the requested state; otherwise adds it
    // NORTH or removes it.
    if (isComponentPartOfContentPanel (getToolBarPanel ()) != available)
    {
      if (available)
      {
        getContentPanel ().add (getToolBarPanel (), BorderLayout.NORTH);
      }
      else
      {
        getContentPanel ().remove (getToolBarPanel ());
      }

      getContentPanel ().doLayout ();
    } //if
  } //setToolBarVisible

  public void setUniqueIdentifier (FrameKey uniqueKey)
  {
	// Only replaces the field: there is no duplicate check, but getFrame and persistence use the
	// new key from then on.
	this.uniqueIdentifier = uniqueKey;
  }//setUniqueIdentifier

  public void setWaitMousePointer (boolean activeFlag)
  {
    // Switches between the wait cursor and the default cursor; isWaitMousePointerSet reports which
    // one is active.
    setCursor (Cursor.getPredefinedCursor (activeFlag ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  } //setWaitMousePointer

  public boolean isWaitMousePointerSet ()
  {
    return getCursor ().getType () == Cursor.WAIT_CURSOR;
  } //isWaitMousePointerSet

  /**
   * Depth-first search returning the first component whose name equals the given one. A component
   * without a name can instead match on its button action command. For a JMenu the search walks
   * its menu items instead of its child components.
   */
  protected Component findSubComponent (Container container, String name) {
  	Component result = null;
  	Component subComponent;
  	int count = 0;
  	
  	if (container instanceof JMenu) {
  		count = ((JMenu)container).getItemCount();
  	} else {
  		count = container.getComponentCount();
  	}//if
  	
  	for (int i = 0; i < count; i++) {
  		if (container instanceof JMenu) {
  			subComponent = ((JMenu)container).getItem(i);
  		} else {
  			subComponent = container.getComponent(i);
  		}//if
	  	
			if (subComponent != null) {
				// A component that has a name is matched only by that name, never by its action
				// command.
				if (subComponent.getName() != null) {
					if (subComponent.getName().equals(name)) {
						result = subComponent;
						break;
					}//if
				} else if (subComponent instanceof AbstractButton && ((AbstractButton)subComponent).getActionCommand() != null) {
					if (((AbstractButton)subComponent).getActionCommand().equals(name)) {
						result = subComponent;
						break;
					}//if
				}//if
				
				// Every container is searched below, whether or not it matched, and the first hit
				// in a subtree ends the search.
				if (subComponent instanceof Container) {
					result = findSubComponent((Container)subComponent, name);
					if (result != null) {
						break;
					}//if
				}//if
			}//if
		}//for
  	
  	return result;
  }//findSubComponent
}//PMFrame
