/*
 * Provides the shared base for snapshot windows. It builds menu, tool and snapshot bars from nodes
 * of a GUI XML description, places a lazily created CentralSnapshotDisplay below the time labels,
 * and forwards refresh, print and page requests to that display. Subclasses supply the XML file
 * names, root node ID, persistence module name, icon and translated title. One lazily created
 * event handler is registered as action and window listener and as the display's callback; it
 * routes actions to the superclass and turns window closing into dispose(). Errors are reported
 * through handleExceptionPublic instead of being thrown.
 */
package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.FrameUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public abstract class DefaultAbstractCommonISFrame extends CommonISFrame {
  
  private static final String DACF_COPYRIGHT = new String("Licensed Materials - Property of Example Vendor"+ //$NON-NLS-1$
      "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" + "\n" +"\n" +"(C) Copyright Example Vendor 1985, 2009.\n");   //$NON-NLS-1$ //$NON-NLS-2$
  
  private JPanel mainPanel = null;

  private JLabel timeLabel = null;
  
  private CentralSnapshotDisplay snapshotDisplay = null;
  
  private Node guiNode = null;
  
  private SnapshotEventHandler snapshotEventHandler = null;

  /**
   * The system info is only set when one is given, so passing null keeps whatever the superclass
   * holds.
   */
  protected DefaultAbstractCommonISFrame(PMFrame parent,FrameKey uniqueKey,Subsystem newSubsystem,String title,HashMap<?, ?> systemInfo) {
    super(parent,uniqueKey,newSubsystem,title);
    if (systemInfo != null) {
      setSystemInfo(systemInfo);
    }
  }
  
  @Override
  public CommonISPrintPanels getPrintablePanels() {
    // Stays null when the display throws, so callers must accept a null result after the error has
    // been reported.
    CommonISPrintPanels ret = null;
    
    try {
      ret = getSnapshotDisplay().getPrintablePanels();
    } catch (Exception e) {
      handleExceptionPublic(e);
    }
    
    return ret;
  }
  
  @Override
  public void refreshDataEvent(ActionEvent aEvent) {
    // Passing null as the history timestamp, unlike the TODCounter overload, leaves the refresh
    // without a selected history point.
    try {
      getSnapshotDisplay().setHistoryTimestamp(null);
      getSnapshotDisplay().refresh();
    } catch (Exception e) {
      handleExceptionPublic(e);
    } 
  }
  
  @Override
  public void refreshDataEvent(TODCounter selected) {
    // The timestamp has to be set before refresh() so that the refresh uses the selected point.
    try {
      getSnapshotDisplay().setHistoryTimestamp(selected);
      getSnapshotDisplay().refresh();
    } catch (Exception e) {
      handleExceptionPublic(e);
    } 
  }
  
  /**
   * Used when the snapshot display is first created.
   */
  protected abstract String getDB2XMLFileName();
  
  /**
   * Together with getGUIRootNodeName, this locates the GUI description that getGUINode loads and
   * caches.
   */
  protected abstract String getGUIXMLFileName();
  
  protected abstract String getGUIRootNodeName();
  
  /**
   * Serves as the persistence namespace for the auto-refresh rate that is saved in dispose and
   * read back in initialize.
   */
  protected abstract String getModuleName();
  
  protected abstract String getIconName();

  protected abstract String getTranslatedFrameName();
  
  @Override
  public void dispose() {
    // The handler is detached first, so no further actions reach the frame during teardown.
    removeActionListener(getEventHandler());
                
                
    // The rate is stored under the persistency key plus "AutoRefreshKey" (key "X" gives
    // "XAutoRefreshKey"), the same key initialize reads; nothing is saved without a frame key and
    // persistency key.
    if (getFrameKey() != null && getFrameKey().getPersistencyKey() != null) {
      PersistenceHandler.setPersistentObject(getModuleName(),getFrameKey().getPersistencyKey()+"AutoRefreshKey",getSnapshotToolBar().getRefreshRateValue()); //$NON-NLS-1$
    }
    
    // If the display was never built, this call creates it just to dispose it.
    getSnapshotDisplay().dispose();
    super.dispose();
  }
  
  protected void initialize() {

    String autorefresh = null;
    
    setName(this.getTitle());
    setSize(1024, 680);
    setIconImage(this.getIconName());
    setStatusLineVisible(true);
    
    // The bar building and the content building sit in separate try blocks, so a broken GUI node
    // still lets the content panel be set up.
    try {      
      
      buildMenuBar(getFirstGUINodeWithName("MenuBar")); //$NON-NLS-1$
      setToolBarVisible(buildToolBar(getFirstGUINodeWithName("ToolBar"))); //$NON-NLS-1$
      buildSnapshotToolBar(getFirstGUINodeWithName("SnapshotToolBar")); //$NON-NLS-1$
      getSnapshotToolBar().setVisible(true);
      getSnapshotToolBar().getHistorySlider().addChangeListener(this);
     
      autorefresh = (String)PersistenceHandler.getPersistentObject(getModuleName(),getFrameKey().getPersistencyKey()+"AutoRefreshKey"); //$NON-NLS-1$
     
      // A missing or empty stored value leaves the toolbar's own refresh rate unchanged.
      if (!(autorefresh==null) && !(autorefresh.equals(""))){ //$NON-NLS-1$
        getSnapshotToolBar().setRefreshRateValue(autorefresh);
      }    
      
    } catch (Throwable e) {
      handleExceptionPublic(e);
    }
    
    try {
      // A logic name "SYS1" and a translated name "Statistics" give the title "SYS1 - Statistics".
      String title = this.getSubsystem().getLogicName()+" - "+this.getTranslatedFrameName(); //$NON-NLS-1$
      
      setTitle(title);
      // Adding the main panel also creates the snapshot display inside it, so setupDisplay runs
      // only after the display is placed in the frame.
      getContentPane().add(getDetailMainPanel());
      setupFrame();
      getSnapshotDisplay().setupDisplay();
    } catch (Throwable e) {
      handleExceptionPublic(e);
    }  
      
    // Listeners are attached even when the steps above failed.
    addActionListener(getEventHandler());
    addWindowListener(getEventHandler());
    // Closing is left to the handler's windowClosing, which calls dispose() so the refresh rate
    // gets saved.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }
  
  @Override
  protected Component findSubComponent(Container conti, String identifier) {
    return FrameUtilities.findSubComponent(conti, identifier);
  }
  
  public JLabel getTimeLabel() 
  {
        // Built once. If "Refresh Time Interval" is not found under "PLabels", the new label is
        // returned without being placed in any panel.
        if(timeLabel == null) { 
              try { 
                    GridBagConstraints constraints = new java.awt.GridBagConstraints();
                    JLabel refreshTimeLabel = null;
                    JPanel labelsPanel = null;
                    labelsPanel = (JPanel)findSubComponent(this, "PLabels"); //$NON-NLS-1$
                    refreshTimeLabel = (JLabel)findSubComponent(labelsPanel, "Refresh Time Interval"); //$NON-NLS-1$

                    timeLabel = new JLabel();
                    timeLabel.setName("DeltaIntervalMode"); //$NON-NLS-1$
                    timeLabel.setText("Delta: --/--"); //$NON-NLS-1$
                    // Starts hidden with a placeholder text until a delta interval is shown.
                    timeLabel.setVisible(false);
                    
                    if ( refreshTimeLabel != null ) {
                      // Move the refresh time label into an inner panel next to the delta label
                      JPanel innerTimePanel = new JPanel();
                      innerTimePanel.setName("InnerTimePanel");
                      innerTimePanel.setLayout(new GridBagLayout());
                      
                      // The refresh label is taken out of the labels panel and re-added beside the
                      // delta label. The delta label goes in column 1 with weightx 1. The refresh
                      // label goes in column 2 with a 30-pixel left gap. The inner panel then goes
                      // into the labels panel at column 2 with a 10-pixel gap. Reusing one
                      // constraints object works because GridBagLayout keeps its own copy on each
                      // add.
                      labelsPanel.remove(refreshTimeLabel);
                      constraints.gridx = 1;
                      constraints.gridy = 0;
                      constraints.anchor = GridBagConstraints.WEST;
                      constraints.weightx = 1.0;
                      constraints.weighty = 0.0;
                      constraints.ipady = 0;
                      innerTimePanel.add(timeLabel, constraints);
                      constraints.gridx = 2;
                      constraints.anchor = GridBagConstraints.EAST;
                      constraints.fill = GridBagConstraints.HORIZONTAL;
                     
                      constraints.insets = new Insets(0,30,0,0);
                      innerTimePanel.add(refreshTimeLabel, constraints);
                      constraints.gridx = 2;
                      constraints.fill = GridBagConstraints.NONE;
                      constraints.anchor = GridBagConstraints.EAST;
                      constraints.weightx = 0.0;
                      constraints.weighty = 0.0;
                      constraints.insets = new Insets(0,10,0,0);
                      labelsPanel.add(innerTimePanel, constraints);
                      constraints = new java.awt.GridBagConstraints();
                    }

              } catch (Throwable e) {
                handleExceptionPublic(e);
              }
        }
        return timeLabel;
  } 

  @Deprecated
  protected void setModeText(String text) {
  }
  
  protected JPanel getDetailMainPanel() 
  {
        // mainPanel is assigned before it is filled, so after an error a partly built panel is
        // cached and returned on later calls.
        if(mainPanel == null) { 
              try { 
                    GridBagConstraints constraints = new java.awt.GridBagConstraints();
                    mainPanel = new JPanel();
                    mainPanel.setName("DetailMainPanel"); //$NON-NLS-1$
                    mainPanel.setLayout(new GridBagLayout());
                    
                    constraints.gridx = 1;
                    constraints.gridy = 1;
                    constraints.fill = GridBagConstraints.HORIZONTAL;
                    constraints.anchor = GridBagConstraints.EAST;
                    constraints.weightx = 1.0;
                    constraints.weighty = 0.0;
                    constraints.ipady = 0;
                    constraints.insets = new Insets(5, 10, 0, 10);
                    // Row 1 holds pTimes, which is inherited and must exist before this runs. Row
                    // 2 holds the display with weighty 1, so the display takes all spare height.
                    mainPanel.add(pTimes, constraints);
                    
                    constraints.gridy = 2;
                    constraints.fill = GridBagConstraints.BOTH;
                    constraints.anchor = GridBagConstraints.WEST;
                    constraints.weighty = 1.0;
                    constraints.insets = new Insets(5,0,0,0);
                    mainPanel.add(getSnapshotDisplay(), constraints);
                    
              } catch (Throwable e) {
                handleExceptionPublic(e);
              }
        }
        return mainPanel;
  } 
  
  @Override
  public CentralSnapshotDisplay getSnapshotDisplay() {
        if ( snapshotDisplay == null ) {
              // Registering the handler as callback sends the display's actions and exceptions
              // back to this frame.
              snapshotDisplay = new CentralSnapshotDisplay(this.aSubsystem,getDB2XMLFileName());
          snapshotDisplay.registerCallback(getEventHandler());
        }
        return snapshotDisplay;
  }
  
  @Override
  public Subsystem getSubsystem() {
        return this.aSubsystem;
  }
  
  public void jumpToPage(String symbName) {
  getSnapshotDisplay().setVisiblePage(symbName);
  }

  public Element getGUINode() throws PMInternalException {
        // Only a successful lookup is cached. A failed load or a null root leaves guiNode null, so
        // the next call tries loading again.
        if (guiNode == null) {
              Root guiNodeRoot;
      try {
        guiNodeRoot = XMLHandler.load( getGUIXMLFileName() );
        
        if ( guiNodeRoot != null ) {
          guiNode = guiNodeRoot.getNodeByID( getGUIRootNodeName() );
        }
          } catch (Throwable e) {
              handleExceptionPublic(e);
          }
        }
        return (Element) guiNode;
  }
  
    public Element getFirstGUINodeWithName (String name) {
        
        Element ret = null;
        Node node = null;
        @SuppressWarnings("rawtypes")
        Iterator iterator = null;
        
        try {
                // Only the first match the iterator yields is used. The result stays null when
                // there is no match or the match is not an Element.
                iterator = getGUINode().getElementsByTagName(name); 
                if (iterator.hasNext()) {
                node = (Node) iterator.next();
            }           
                    if (node != null && node instanceof Element) {
                            ret = (Element) node;  
                    }
        } catch (PMInternalException e) {
            //Only catching here to avoid compile error.
        }                 
        return ret;      
    } 
  
    /**
     * The inner handler cannot call super.actionPerformed directly, so this bridge reaches the
     * CommonISFrame behaviour without going through any override of actionPerformed.
     */
    protected void passActionEventToCommonISFrame(ActionEvent aEvent) {
        super.actionPerformed(aEvent);
    }
    
    protected SnapshotEventHandler getEventHandler() {
        // One handler instance is created and shared for action events, window events and display
        // callbacks, so removeActionListener in dispose finds the same object.
        if (snapshotEventHandler == null) {
            snapshotEventHandler = new DefaultEventHandler();
        }
        return snapshotEventHandler;
    }
    
    public class DefaultEventHandler extends WindowAdapter implements SnapshotEventHandler {

        @Override
        public void windowClosing(WindowEvent wEvent) {   
          DefaultAbstractCommonISFrame.this.dispose();
        }

        public void actionPerformed(ActionEvent aEvent) {
            DefaultAbstractCommonISFrame.this.passActionEventToCommonISFrame(aEvent);  
        }
        
        /**
         * Subclasses that need these callbacks can override getEventHandler and supply their own
         * handler.
         */
        public void detailsPanelClosed(SingleDataPanel panel) {
        }

        public void detailsPanelOpened(SingleDataPanel panel) {
        }

        public void handleEvent(EventObject evt) {
            // Only ActionEvents are forwarded, and all other event types are dropped.
            if (evt instanceof ActionEvent) {
                DefaultAbstractCommonISFrame.this.passActionEventToCommonISFrame((ActionEvent)evt);
            }            
        }

        public void handleException(Object source, Throwable thr) {
            DefaultAbstractCommonISFrame.this.handleExceptionPublic(thr);            
        }

        public void pageLayouted(String symbname, Container page, Counter[] identifiers) {
        }
    }
}
