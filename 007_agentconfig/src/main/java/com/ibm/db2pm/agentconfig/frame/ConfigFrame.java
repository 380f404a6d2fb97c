/*
 * Runs the Swing main window for configuring monitoring on gateways. The left side lists the
 * gateways from AgentConfigModel; the right side shows a panel chosen by the selected gateway's
 * state: offline, not yet enabled, or enabled with a cached TargetDBPanel. The menu bar is built
 * as an Element tree for XMLMenuBar, and setSelectedMenu rebuilds its middle menu whenever the
 * selection state changes. One shared EventHandler receives window, menu, list selection and key
 * events and dispatches on action command strings. InstanceListModel listens to every gateway, so
 * state changes of the selected gateway swap the right-hand panel without a new selection.
 */
package com.ibm.db2pm.agentconfig.frame;

import com.ibm.db2pm.agentconfig.dialogs.DisableMonitoringDialog;
import com.ibm.db2pm.agentconfig.dialogs.EnableMonitoringDialog;
import com.ibm.db2pm.agentconfig.dialogs.ErrorMessageDialog;
import com.ibm.db2pm.agentconfig.dialogs.OptionalInformationDialog;
import com.ibm.db2pm.agentconfig.model.AgentConfigModel;
import com.ibm.db2pm.agentconfig.model.AgentModelException;
import com.ibm.db2pm.agentconfig.model.MonitoredGateway;
import com.ibm.db2pm.e2e.E2EVersion;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConfigFrame extends JFrame
{
   /**
    * Selection states passed to setSelectedMenu to choose which items the middle menu offers;
    * SEL_NONE, or any value outside 1 to 4, gives a menu holding only its title, which is then
    * disabled.
    */
   public static final int SEL_NONE           = 0;
   public static final int SEL_ENABLE_GW      = 1;
   public static final int SEL_TGT_NOSEL      = 2;
   public static final int SEL_TGT_SINGLESEL  = 3;
   public static final int SEL_TGT_MULTSEL    = 4;
   
   /**
    * Keys under which PersistencySettings keeps the frame bounds and the divider position; dispose
    * writes them and initialize and getSplitPane read them back on the next start.
    */
   private static final String KEY_BOUNDS            = "frame.bounds";
   private static final String KEY_SPLITLOC          = "splitpane.dividerlocation";
   
   /**
    * Action command strings stored in each menu item's actionCommand attribute and matched in
    * EventHandler.actionPerformed; a new menu command needs an entry there too.
    */
   protected static final String CMD_ENABLEGW        = "cmd.enable.gw";
   protected static final String CMD_DISABLEGW       = "cmd.disable.gw";
   protected static final String CMD_NEWTARGET       = "cmd.target.new";
   protected static final String CMD_CHANGEAUTH      = "cmd.target.change";
   protected static final String CMD_REMOVETARGET    = "cmd.target.remove";
   protected static final String CMD_TESTTARGET      = "cmd.target.test";
   private static final String CMD_EXIT              = "cmd.exit";
   private static final String CMD_ABOUT             = "cmd.about";
   private static final String CMD_HELP              = "cmd.help";
   
   /**
    * Caches one TargetDBPanel per gateway name, created lazily by getTargetDBPanel, so a panel
    * keeps its state when the user selects another gateway and comes back.
    */
   private HashMap m_targetPanels         = null; 
   private EventHandler m_eventHandler    = null;
   private JSplitPane m_splitPane         = null;
   private JList m_listControl            = null;
   private JLabel m_statusLine            = null;   
   private XMLMenuBar m_menuBar           = null;  
	
   /**
    * Help topic id opened by onHelp through JavaHelp.getHelp, from both the Help menu item and F1
    * in the list.
    */
   public static final String FRAME_HELP_ID="agentgui_dlg_help";

   	/**
   	 * Relative path, so the file is looked up in the process's current working directory.
   	 */
   	private static final String E2ECONFIGGUI_PROPS_FILE = "e2econfiggui.props"; 

   public ConfigFrame()
   {
	    initialize();
   }

   private void initialize()
   {
  	 	// Runs first, so the values from the properties file are already in the system properties
  	 	// before help and any other component is set up.
  	 	readProperties();
    	JavaHelp.initializeHelp();
       Rectangle bounds = PersistencySettings.getDefaultInstance().getRectangle(KEY_BOUNDS, null);
      JPanel bottom = new JPanel();

      // Closing is left to windowClosing, which calls dispose() and asks for confirmation; without
      // this the frame would close with no prompt and no saved settings.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      addWindowListener(getEventHandler());
      
      setTitle(NLS.get("FRAME_TITLE"));
      setIconImage(IconStorage.getIconApplication().getImage());
      
      // Restores the bounds saved by dispose; on the first start the frame falls back to 500 by
      // 400 pixels, centered on the screen.
      if (bounds != null)
         setBounds(bounds);
      else
      {
         setSize(500, 400);
         setLocationRelativeTo(null);
      }
   
      bottom.setName("Bottom Panel");
      bottom.setLayout(new BorderLayout());
      bottom.add(getStatusLineLabel(), BorderLayout.CENTER);
      
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(getSplitPane(), BorderLayout.CENTER);
      getContentPane().add(bottom, BorderLayout.SOUTH);      
   
      // The menu bar must be installed before setSelectedMenu, which replaces the menu at index 1
      // of getJMenuBar().
      setJMenuBar(getXMLMenuBar());
      setSelectedMenu(SEL_NONE);
      
      // Selecting the first gateway fires valueChanged, which fills the right side and the middle
      // menu; with an empty list the placeholder stays and the middle menu stays disabled.
      if (getListControl().getModel().getSize() > 0)
         getListControl().setSelectedIndex(0);
   }

   /** Read the properties file
  	 * 
  	 *
  	 */
 private void readProperties() {
	 try {
		 // A missing file raises FileNotFoundException, an IOException, so the stack trace is
		 // printed and the frame starts without these properties.
		 File propertiesFile = new File(E2ECONFIGGUI_PROPS_FILE);
		 FileInputStream propsStream = new FileInputStream(propertiesFile);
		 if (propsStream != null) {
			 System.getProperties().load(propsStream);
			 propsStream.close();
		 }
	 } catch (IOException e) {
		 e.printStackTrace();
	 }
 }
 
   /**
    * Any plain dispose() on this frame, including the window close button and the Exit item, goes
    * through the confirmation prompt.
    */
   public void dispose()
   {
      dispose(false);
   }
   
   /**
    * force skips the prompt; otherwise only a Yes answer continues. Help is shut down and the
    * bounds and divider location are saved before the window is released.
    */
   protected void dispose(boolean force)
   {
      if (force || JOptionPane.showConfirmDialog(this, NLS.get("FRAME_EXITTEXT"), NLS.get("FRAME_EXITTITLE"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
      {
         JavaHelp.shutdownHelp();
         PersistencySettings.getDefaultInstance().setRectangle(KEY_BOUNDS, getBounds()); 
         PersistencySettings.getDefaultInstance().setInteger(KEY_SPLITLOC, getSplitPane().getDividerLocation()); 
   				
         // The System.exit below runs only when the frame has no parent component, so an embedding
         // application keeps running.
         super.dispose();
   
         // close the entire application only if I am not embedded 
         if (getParent() == null)
            System.exit(0);
      }
   }

   /**
    * Built only once. The one-element ids array is a shared counter that createItem also advances,
    * so every node gets a distinct increasing id: the MenuBar gets 1, the Configuration menu 2
    * with its title 3, the Exit item 4 with its text 5, the Selected menu 6 and 7, the Help menu 8
    * and 9, the Help item 10 and 11, and About 12 and 13.
    */
   private XMLMenuBar getXMLMenuBar()
   {
      if (m_menuBar == null)
      {
         try
         {
            int[] ids = {1};
            Element element0 = new Element (null, "MenuBar", ids[0]++);
            Element element;
            
            // substring(1) strips the leading slash, so the attribute becomes
            // "com/ibm/db2pm/agentconfig/resources/menubarbackground.gif".
            element0.setAttribute("icon", "/com/ibm/db2pm/agentconfig/resources/".substring(1) + "menubarbackground.gif");
            element0.setAttribute("seperator", "no");
            
            element = new Element (element0, "Menu", ids[0]++);
            element.addChild(new Data (element, NLS.get("FRAME_MENU_CONFIGURATION"), ids[0]++));
            createItem(element, NLS.get("FRAME_MENU_EXIT"), CMD_EXIT, true, ids);
            element0.addChild(element);

            // This Selected menu is only a title placeholder at index 1; setSelectedMenu replaces
            // it with a menu built for the current selection state.
            element = new Element (element0, "Menu", ids[0]++);
            element.addChild(new Data (element, NLS.get("FRAME_MENU_SELECTED"), ids[0]++));
            element0.addChild(element);

            element = new Element (element0, "Menu", ids[0]++);
            element.addChild(new Data (element, NLS.get("FRAME_MENU_HELP"), ids[0]++));
            createItem(element, NLS.get("FRAME_MENU_HELPITEM"), CMD_HELP, true, ids);
            createItem(element, NLS.get("FRAME_MENU_ABOUT"), CMD_ABOUT, true, ids);
            element0.addChild(element);

            m_menuBar = new XMLMenuBar(element0);
            m_menuBar.addActionListener(getEventHandler());
         }
         catch (Throwable e)
         {
            e.printStackTrace();
         }
      }

      return m_menuBar;
   }

   /**
    * Builds a fresh Selected menu for the given state and swaps it in at index 1; revalidate and
    * repaint are needed because the menu bar changes while it is already on screen.
    */
   public void setSelectedMenu(int type)
   {
      Element element = createSelectedNodeElement(type);
      XMLMenu menu = null;
      
      try
      {
         menu = new XMLMenu(element);
         menu.removeMenuIcons();
         menu.addActionListener(getEventHandler());
      }
      catch (Throwable e)
      {
      }
   
      // A single child means only the title Data node was added (no items), so the menu is shown
      // greyed out instead of opening empty.
      if (element.getNumberOfChildren() <= 1)
         menu.setEnabled(false);
      
      getJMenuBar().remove(1);
      getJMenuBar().add(menu, 1);
      getJMenuBar().revalidate();
      getJMenuBar().repaint();
   }

   /**
    * Shows the throwable's message in an ErrorMessageDialog; the dialog also receives the
    * throwable itself.
    */
   public void handleExceptionPublic(Throwable e)
   {
      (new ErrorMessageDialog(this, NLS.get("FRAME_ERROR"), e.getMessage(), e)).setVisible(true);
   }

   private Element createSelectedNodeElement(int type)
   {
      Element element;
      // Ids restart at 1 for every rebuilt menu, independent of the ids used in getXMLMenuBar.
      int[] ids = {  1};

      element = new Element (null, "Menu", ids[0]++);
      element.addChild(new Data (element, NLS.get("FRAME_MENU_SELECTED"), ids[0]++));
      
      // Item rules for target states: New and Disable are always on, Remove needs at least one
      // selected target, Change and Test need exactly one. For example SEL_TGT_MULTSEL gives New
      // on, Change off, Remove on, Test off and Disable on.
      switch (type)
      {
         case SEL_ENABLE_GW:
            createItem(element, NLS.get("FRAME_MENU_ENABLE"), CMD_ENABLEGW, true, ids);
            break;
         case SEL_TGT_NOSEL:
         case SEL_TGT_SINGLESEL:
         case SEL_TGT_MULTSEL:
            createItem(element, NLS.get("FRAME_MENU_NEW"), CMD_NEWTARGET, true, ids);
            createItem(element, NLS.get("FRAME_MENU_CHANGE"), CMD_CHANGEAUTH, type == SEL_TGT_SINGLESEL, ids);
            createItem(element, NLS.get("FRAME_MENU_REMOVE"), CMD_REMOVETARGET, type != SEL_TGT_NOSEL, ids);
            createItem(element, NLS.get("FRAME_MENU_TEST"), CMD_TESTTARGET, type == SEL_TGT_SINGLESEL, ids);
            createItem(element, NLS.get("FRAME_MENU_DISABLE"), CMD_DISABLEGW, true, ids);
            break;
      }

      return element;
   }

   /**
    * Appends an Item node carrying the command and an "on" or "off" enabled flag, with the text as
    * a Data child; each call uses two ids from the shared counter.
    */
   private void createItem(Element element, String text, String command, boolean enabled, int[] ids)
   {
      Element itemElement = new Element(element, "Item", ids[0]++);

      itemElement.setAttribute("actionCommand", command);
      itemElement.setAttribute("enabled", enabled ? "on" : "off");
      itemElement.addChild(new Data(itemElement, text, ids[0]++));
      
      element.addChild(itemElement);
   }

   protected JLabel getStatusLineLabel()
   {
      if (m_statusLine == null)
      {
         m_statusLine = new JLabel();
         m_statusLine.setName("Status line");
         // A non-breaking space in HTML keeps one line of text height while no status message is
         // shown.
         m_statusLine.setText("<html>&nbsp;");
         m_statusLine.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 5)));
      }
      
      return m_statusLine;
   }
   
   /**
    * Panels are keyed by gateway.getName(), so two gateway objects with the same name share one
    * panel.
    */
   protected TargetDBPanel getTargetDBPanel(MonitoredGateway gateway)
   {
      TargetDBPanel panel = null;
      
      if (m_targetPanels == null)
         m_targetPanels = new HashMap();
            
      if ((panel = (TargetDBPanel)m_targetPanels.get(gateway.getName())) == null)
      {
         panel = new TargetDBPanel(gateway);
         m_targetPanels.put(gateway.getName(), panel);            
      }

      return panel;
   }

   /**
    * Created once. The model wraps the gateway list from AgentConfigModel, selection is limited to
    * one row, and the list feeds both the shared EventHandler and the popup handler. If building
    * it throws, the error is shown and dispose() offers to close the frame.
    */
   protected JList getListControl()
   {
      if (m_listControl == null)
      {
         try
         {
            m_listControl = new JList();
            m_listControl.setName("Instance List");
            m_listControl.setModel(new InstanceListModel(AgentConfigModel.getModel().getGateways()));
            m_listControl.setCellRenderer(new InstanceListRenderer());
            m_listControl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            m_listControl.addListSelectionListener(getEventHandler());
            m_listControl.addMouseListener(new PopUpEventHandler());
            m_listControl.addKeyListener(getEventHandler());
         }
         catch (Throwable e)
         {
            handleExceptionPublic(e);
            dispose();
         }
      }

      return m_listControl;
   }
   
   /**
    * Built once. The left side holds a label above the scrolled gateway list, and the right side
    * starts as an empty placeholder that list selection later replaces.
    */
   protected JSplitPane getSplitPane()
   {
      if (m_splitPane == null)
      {
         // Divider position saved by dispose, or 150 pixels when nothing was saved yet.
         int dividerLocation = PersistencySettings.getDefaultInstance().getInteger(KEY_SPLITLOC, 150);
         JPanel listPanel = null;
         JLabel listLabel = null;
         
         // Create the split pane and the Panels
         
         m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
         m_splitPane.setName("Split pane");
         // Create a JLabel above the list
         listLabel = new JLabel();
         listLabel.setName("Gateway label");
         listLabel.setText(NLS.get("FRAME_LISTTITLE"));
         listLabel.setBackground(UIManager.getColor("window"));
         listLabel.setOpaque(true);
         listLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
         
         // Create the panel which we will show on the left side of the split pane
         
         JScrollPane listScrollPane = new JScrollPane(m_listControl = getListControl());
         listScrollPane.setName("Instance List scroll pane");
         listScrollPane.setBorder(null);
         
         listPanel = new JPanel();
         listPanel.setName("List holding panel");
         listPanel.setLayout(new BorderLayout());
         listPanel.add(listLabel, BorderLayout.NORTH);
         listPanel.add(listScrollPane, BorderLayout.CENTER);
         listPanel.setBorder(BorderFactory.createLoweredBevelBorder());;
         
         m_splitPane.setLeftComponent(listPanel);
         
         // Create a dummy component which we will show on the right side of the split pane
         // as long as no gateway is selected
         JLabel tempLabel = new JLabel();
         tempLabel.setName("Placeholder label");
         tempLabel.setText("");
         JScrollPane tempPane = new JScrollPane(tempLabel);
         tempPane.setName("Dummy scroll pane");
         m_splitPane.setRightComponent(tempPane);
         
         // Set the divider location
         m_splitPane.setDividerLocation(dividerLocation);
      }

      return m_splitPane;
   }
   
   /**
    * One instance serves the window, the menu bar, every rebuilt Selected menu, the list and the
    * popup items, so all commands pass through the same dispatcher.
    */
   protected EventHandler getEventHandler()
   {
      if (m_eventHandler == null)
         m_eventHandler = new EventHandler();
      
      return m_eventHandler;
   }
   
   /**
    * Starts the standalone application; if the system look and feel can't be set, the trace is
    * printed and the default look and feel is kept.
    */
   public static void main(String[] args)
   {
      try
      {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Throwable e)
      {
         e.printStackTrace();
      }

      try
      {
         new ConfigFrame().setVisible(true);
      }
      catch (Throwable e)
      {
         e.printStackTrace();
      }
   }
   
   private class EventHandler extends WindowAdapter implements ActionListener, ListSelectionListener, KeyListener
   { 
      /**
       * The target commands cast the right component to TargetDBPanel; valueChanged and
       * propertyChange place one there only when the selected gateway is available and enabled.
       * The enable and disable dialogs act on the gateway currently selected in the list.
       */
      public void actionPerformed(ActionEvent event)
      {
         String command = event.getActionCommand();
         
         if (CMD_EXIT.equals(command))
            dispose();
         else if (CMD_NEWTARGET.equals(command))
            ((TargetDBPanel)getSplitPane().getRightComponent()).defineNewTarget();
         else if (CMD_CHANGEAUTH.equals(command))
            ((TargetDBPanel)getSplitPane().getRightComponent()).changeAuthorization();
         else if (CMD_REMOVETARGET.equals(command))
            ((TargetDBPanel)getSplitPane().getRightComponent()).removeSelectedTargets();
         else if (CMD_TESTTARGET.equals(command))
            ((TargetDBPanel)getSplitPane().getRightComponent()).testSelectedDatabase();
         else if (CMD_ENABLEGW.equals(command))
            (new EnableMonitoringDialog(ConfigFrame.this, (MonitoredGateway)getListControl().getSelectedValue())).setVisible(true);
         else if (CMD_DISABLEGW.equals(command))
            (new DisableMonitoringDialog(ConfigFrame.this, (MonitoredGateway)getListControl().getSelectedValue())).setVisible(true);
         else if (CMD_ABOUT.equals(command)) {
        	 // The About title is extended with the build level from E2EVersion.
        	 new AboutDialog(ConfigFrame.this, NLS.get("FRAME_ABOUT_TITLE")+" (Build level : E"+E2EVersion.getCMVCVersionNumber()+")"); 
        }
         else if (CMD_HELP.equals(command))
            onHelp();
      }
   
      /**
       * Routes the close button through dispose(), which asks for confirmation because the default
       * close operation does nothing.
       */
      public void windowClosing(WindowEvent event)
      {
         dispose();
      }
   
      /**
       * Reacts only once the selection has settled. Available and enabled shows the cached
       * TargetDBPanel, which sets its own menu state; available but not enabled shows a new
       * EnableMonitoringPanel; unavailable shows GatewayOfflinePanel with an empty menu. A null
       * selection leaves the panel and the menu unchanged.
       */
      public void valueChanged(ListSelectionEvent event)
      {
         if (!event.getValueIsAdjusting())
         {
            MonitoredGateway gateway = (MonitoredGateway)getListControl().getSelectedValue();
            // The divider position is saved before the right component is swapped and restored
            // after, so it stays where the user left it.
            int dividerLocation = getSplitPane().getDividerLocation();
            
            if (gateway != null)
            {
               if (gateway.isAvailable())
               {
                  if (gateway.isEnabled())
                  {
                     TargetDBPanel panel = getTargetDBPanel(gateway);
                        
                     getSplitPane().setRightComponent(panel);
                     panel.updateSelectedMenu();
                  }
                  else
                  {
                     EnableMonitoringPanel panel = new EnableMonitoringPanel(gateway);
                        
                     getSplitPane().setRightComponent(panel);
                      setSelectedMenu(ConfigFrame.SEL_ENABLE_GW);
                  }
               }
               else
               {
                  getSplitPane().setRightComponent(new GatewayOfflinePanel());
                     setSelectedMenu(SEL_NONE);
               }
            }
               
            getSplitPane().setDividerLocation(dividerLocation);
         }
      }

      /**
       * Registered only on the gateway list, so F1 opens help while the list has keyboard focus.
       */
      public void keyPressed(KeyEvent e)
      {
         if (e.getKeyCode() == KeyEvent.VK_F1)
            onHelp();
      }
      
      public void keyReleased(KeyEvent e)
      {
      }
      
      public void keyTyped(KeyEvent e)
      {
      }
      
      private void onHelp()
      {
         try
         {
            JavaHelp.getHelp(FRAME_HELP_ID);
         }
         catch (Throwable e)
         {
            handleExceptionPublic(e);
         }
      }
   }

   /**
    * Opens a context menu on the gateway list; only gateways that are available but not enabled
    * get one, with an Enable monitoring item.
    */
   private class PopUpEventHandler extends MouseAdapter
   {
      public void mousePressed(MouseEvent event)
      {
         // Popup triggers come on press on some platforms and on release on others, so both events
         // run the same check.
         mouseReleased(event);
      }

      public void mouseReleased(MouseEvent event)
      {
         if (event.isPopupTrigger())
         {
            // locationToIndex returns the nearest row, or -1 when the list is empty.
            int index = getListControl().locationToIndex(new Point(event.getX(), event.getY()));
            
            if (index != -1)
            {
               MonitoredGateway gateway = (MonitoredGateway)getListControl().getModel().getElementAt(index);
               
               // The row under the pointer is selected first, because CMD_ENABLEGW reads the
               // gateway from the list selection.
               getListControl().setSelectedIndex(index);
               
               if (gateway.isAvailable() && !gateway.isEnabled())
               {
                  JPopupMenu popUp = new JPopupMenu();
                  JMenuItem menuItem = new JMenuItem(NLS.get("FRAME_MENU_ENABLE"), KeyEvent.VK_E);
                     
                  popUp.setName("List popup menu");
                  menuItem.setName("Enable monitoring menu item");
                  menuItem.setActionCommand(CMD_ENABLEGW);
                  menuItem.addActionListener(getEventHandler());
                  popUp.add(menuItem);
                  popUp.show(getListControl(), event.getX(), event.getY());
               }
            }
         }
      }  
   }
   
   /**
    * Wraps the given gateway list directly, so removals made here change that list. Registers
    * itself as a property change listener on each gateway and maps their events onto list and
    * panel updates.
    */
   private class InstanceListModel extends AbstractListModel implements PropertyChangeListener
   {
      private List m_listData = null;
      
      public InstanceListModel(List listData)
      {
         // Every element must be a MonitoredGateway; a null list or any other element type is
         // rejected with IllegalArgumentException.
         if (listData == null)
            throw new IllegalArgumentException("The parameter listData can't be null");

         // Check the list for the elements types
         m_listData = listData;
         
         for (Iterator i = m_listData.iterator(); i.hasNext();)
         {
            Object o = i.next();
            
            if (o instanceof MonitoredGateway)
               ((MonitoredGateway)o).addPropertyChangeListener(this);
            else
               throw new IllegalArgumentException("The passed in list contains elements which are not of type MonitoredGateway");
         }
      }
      
      public int getSize()
      {
         return m_listData.size();
      }
      
      public Object getElementAt(int index)
      {
         // Out-of-range indexes raise IndexOutOfBoundsException instead of whatever the backing
         // list would throw.
         if (index < 0 || index >= getSize())
            throw new IndexOutOfBoundsException("The index parameter is out of range");
            
         return m_listData.get(index);
      }

	  /**
	   * Dispatches on the property name. "enabled" and "available" act only when the source is the
	   * selected gateway, and they need Boolean old and new values, because both are cast and
	   * unboxed.
	   */
	  public void propertyChange(PropertyChangeEvent event)
	  {
	     if (event.getPropertyName().equals("dispose"))
	     {
	        // A disposed gateway is removed from the list, and the change covers rows 0 to size -
	        // 1, or row 0 when the list is now empty.
	        m_listData.remove(event.getSource());
	        fireContentsChanged(this, 0, m_listData.isEmpty() ? 0 : m_listData.size() - 1);
	     }
	     else if (event.getPropertyName().equals("enabled"))
	     {
	         if (event.getSource() instanceof MonitoredGateway)
	         {
	            if (getListControl().getSelectedValue() == event.getSource())
	            {
	                MonitoredGateway gw = (MonitoredGateway)event.getSource();
	                boolean oldValue = ((Boolean)event.getOldValue()).booleanValue();
                    boolean newValue = ((Boolean)event.getNewValue()).booleanValue();
	                int dividerLocation = getSplitPane().getDividerLocation();
	                  
	                // Becoming enabled shows the gateway's TargetDBPanel; if it has no target
	                // databases yet, an optional hint stored under "DEF_TARGET" suggests defining
	                // one. Becoming disabled goes back to EnableMonitoringPanel. An event whose
	                // values don't change only restores the divider.
	                if (!oldValue && newValue)
	                {
	                   TargetDBPanel panel = getTargetDBPanel(gw);

	                   getSplitPane().setRightComponent(panel);
	                   panel.updateSelectedMenu();
	                   
	                   try {
		                   if ( gw.getTargetDatabases().isEmpty() ) {
				                // Display information: define default target.
				                OptionalInformationDialog.show(ConfigFrame.this,
				                                               NLS.get("FRAME_DEFINFO_TITLE"), //$NON-NLS-1$ 
				                                               MessageFormat.format(NLS.get("FRAME_DEFINFO_TEXT"), //$NON-NLS-1$ 
				                                               new Object[] { gw.getName() } ),
				                                               "DEF_TARGET" );
		                   }
		               } catch (AgentModelException ame) {
                       // A failure to read the target databases is shown, and the flow still goes
                       // on to updateButtons.
                       handleExceptionPublic(ame);
		               }
                       
                       panel.updateButtons();
	                }
	                else if (oldValue && !newValue)
	                {
	                   getSplitPane().setRightComponent(new EnableMonitoringPanel(gw));
	                   setSelectedMenu(ConfigFrame.SEL_ENABLE_GW);
	                }

	                // Restores the divider position saved before the right component was replaced.
	                getSplitPane().setDividerLocation(dividerLocation);
	            }
	         }
	      }
	      else if (event.getPropertyName().equals("available"))
	      {
	         if (event.getSource() instanceof MonitoredGateway)
	         {
	            if (getListControl().getSelectedValue() == event.getSource())
	            {
	               MonitoredGateway gw = (MonitoredGateway)event.getSource();
	               boolean oldValue = ((Boolean)event.getOldValue()).booleanValue();
	               boolean newValue = ((Boolean)event.getNewValue()).booleanValue();
	               int dividerLocation = getSplitPane().getDividerLocation();
	               
	               // Coming online repeats the choice made in valueChanged: TargetDBPanel when
	               // enabled, otherwise EnableMonitoringPanel with the enable-only menu.
	               if (!oldValue && newValue)
	               {
					  	if (gw.isEnabled())
					  	{
					    	TargetDBPanel panel = getTargetDBPanel(gw);
					    
					    	getSplitPane().setRightComponent(panel);
					    	panel.updateSelectedMenu();
					  	}
					  	else
					  	{
					    	EnableMonitoringPanel panel = new EnableMonitoringPanel(gw);
					
					    	getSplitPane().setRightComponent(panel);
					    	setSelectedMenu(ConfigFrame.SEL_ENABLE_GW);
					  	}
	               }		
	               else if (oldValue && !newValue)
	               {
	                  // Going offline replaces the right side and empties the selection menu.
	                  getSplitPane().setRightComponent(new GatewayOfflinePanel());
	                  setSelectedMenu(SEL_NONE);
	               }

	               getSplitPane().setDividerLocation(dividerLocation);
	            }
	         }
	      }
	      else if (event.getPropertyName().equals("contentChanged"))
	      {
	         // A content change repaints all rows so the renderer picks up new names or
	         // availability.
	         fireContentsChanged(this, 0, m_listData.size());
	      }
	   }	  
   }
   
   /**
    * Draws every gateway with the instance icon and a padded border; available gateways use the
    * FRAME_LIST_FORMAT pattern around their name, unavailable ones show the bare name greyed out.
    */
   private class InstanceListRenderer extends DefaultListCellRenderer
   {
      private Border m_border = null;
      
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
         // The default renderer supplies selection colors and focus; values that aren't a
         // MonitoredGateway keep its plain output.
         Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

         if (c instanceof JLabel && value instanceof MonitoredGateway)
         {
            JLabel label = (JLabel)c;
            MonitoredGateway gw = (MonitoredGateway)value;
            
            label.setIcon(IconStorage.getIconInstance());
            label.setBorder(getCellBorder());
            
            if (gw.isAvailable())
            {
               label.setEnabled(true);
               label.setText(MessageFormat.format(NLS.get("FRAME_LIST_FORMAT"), new Object[]{ gw.getName() }));
            }
            else
            {
               label.setEnabled(false);
               label.setText(gw.getName());
            }
         }
         
         return c;
      }
      
      /**
       * One empty border with 8 pixels on the left and 5 on the right, created on first use and
       * reused for every cell.
       */
      private Border getCellBorder()
      {
         if (m_border == null)
            m_border = BorderFactory.createEmptyBorder(0, 8, 0, 5);
         
         return m_border;
      }
   }
}
