/*
 * Builds a panel for a gateway that is available but not yet enabled, holding an information label
 * above a single enable button. The constructor validates the gateway first and only then lays out
 * the components. The button and its event handler are created lazily, and one handler instance
 * serves as both its action listener and its key listener. Clicking the button opens an enable
 * dialog owned by the nearest enclosing frame; pressing F1 while the button has focus opens this
 * panel's help topic.
 */
package com.ibm.db2pm.agentconfig.frame;

import com.ibm.db2pm.agentconfig.dialogs.EnableMonitoringDialog;
import com.ibm.db2pm.agentconfig.model.MonitoredGateway;
import com.ibm.db2pm.services.model.JavaHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

class EnableMonitoringPanel extends JPanel
{
   // This instance variable contains the monitored gateway 
   protected MonitoredGateway m_gateway = null;
   
   // Instance variables for GUI components
   private JButton      m_buttonEnable = null;
   
   // The instance variable containing the event handler object.
   private EventHandler m_eventHandler = null;
   
   /**
    * Help topic that onHelp passes to JavaHelp.getHelp when F1 is pressed.
    */
   private static final String PANEL_HELP_ID  = "agentgui_dlg_help";
 
 /**
  * The public constructor. 
  */
 public EnableMonitoringPanel (final MonitoredGateway gw)
 {
    super ();
    
    if (gw == null)
       throw new IllegalArgumentException ("The gateway parameter can't be null");
    
    // Only a gateway that is both not enabled and available passes; one already enabled, or not
    // available, is rejected here before any component is built.
    if (gw.isEnabled() || !gw.isAvailable())
       throw new IllegalStateException ("The gateway can't be enabled but must be available");
    
    m_gateway = gw;
    // Called only after both checks pass, so the handler created during layout always sees a
    // non-null, validated m_gateway.
    initialize ();
 }
 
 /**
  * Helper method for UI initialization. 
  */
 private void initialize ()
 {
    JLabel       labelDescription = new JLabel        ();
    JPanel       panelButton      = new JPanel        ();
    JPanel       panelContent     = new JPanel        ();

    labelDescription.setName  ("Information label");
    labelDescription.setText (NLS.get("ENMONPANEL_EXPLAIN"));
    labelDescription.setIcon (IconStorage.getIconInformation());
    
    panelButton.setName       ("Button Panel");
    panelButton.setLayout     (new FlowLayout (FlowLayout.LEFT));
    // The first call creates the button and registers the shared handler on it.
    panelButton.add (getEnableButton());
    panelButton.setBorder     (BorderFactory.createEmptyBorder(10,30,5,5));
    panelButton.setBackground (UIManager.getColor("window"));
    
    this.setBackground (UIManager.getColor("window"));
    
    panelContent.setName      ("Content Panel");
    panelContent.setLayout    (new BorderLayout());
    panelContent.add          (labelDescription,"Center");
    // The label takes the center and the button row sits below it, so the button stays directly
    // under the explanation text.
    panelContent.add          (panelButton,     "South");
    panelContent.setBorder    (BorderFactory.createEmptyBorder(20,20,5,20));
    panelContent.setBackground(UIManager.getColor("window"));
    
    this.setLayout            (new BorderLayout());
    // Placing the content at the north keeps it at its preferred height at the top when the panel
    // is taller than its content.
    this.add                  (panelContent,"North");
    this.setBorder            (BorderFactory.createLoweredBevelBorder()); 
    
    this.setVisible            (true);
 }
 
 /**
  * This method returns the enable button.
  * In addition an eventhandler for this button will be created.
  */
 private JButton getEnableButton ()
 {
    if (m_buttonEnable == null)
    {
       m_buttonEnable = new JButton        (); 
       
       m_buttonEnable.setName              ("Enable button");
       m_buttonEnable.setText              (NLS.get("ENMONPANEL_BUTTONTEXT"));
       m_buttonEnable.setMnemonic          ('E');
       m_buttonEnable.setActionCommand     ("cmd.enable.gw");
       // getEventHandler returns the same cached instance here and for the key listener below, so
       // both listeners share one object.
       m_buttonEnable.addActionListener    (getEventHandler());
       m_buttonEnable.getAccessibleContext().setAccessibleName("Enable button");
       m_buttonEnable.getAccessibleContext().setAccessibleDescription("Enables the selected gateway for monitoring");
       m_buttonEnable.addKeyListener       (getEventHandler());
    }
    
    return m_buttonEnable;
 } 
 
 /**
  * Gets the eventhandler object.
  */
 protected EventHandler getEventHandler ()
 {
    if (m_eventHandler == null)
       m_eventHandler = new EventHandler ();

    return m_eventHandler;
 }   
 
 // #################################################################################################### 
 // EventHandler
 // #################################################################################################### 
 /**
  * The EventHandler class.<br>
  */
 private class EventHandler    implements ActionListener, 
                                          KeyListener
 {
    /**
     * Is invoked, if one of the buttons was clicked on.
     */
    public void actionPerformed(ActionEvent e)
    {
       // Matches the action command set on the enable button; any other command is ignored.
       if ("cmd.enable.gw".equals(e.getActionCommand()))
       {
          // Show the enable dialog
          EnableMonitoringDialog dlg = new EnableMonitoringDialog (getFrame(), m_gateway);
          dlg.show                 ();
       }
    }
    
    /**
     * Returns the frame in which this panel is embedded.
     */
    private JFrame  getFrame()
    {
       Component parent = EnableMonitoringPanel.this;
       
       // Walks up the parent chain until it finds a JFrame. If no ancestor is a JFrame, the loop
       // ends at null and the method returns null.
       while (parent != null && (parent instanceof JFrame) == false)
          parent = parent.getParent();
       
       return (JFrame) parent;
    }
    
    /**
     * Invoked when a key has been pressed. F1 opens the help.
     */
    public void keyPressed(KeyEvent e)
    {
       // The key listener is registered only on the enable button, so this handler fires only
       // while that button has keyboard focus.
       if (e.getKeyCode() == KeyEvent.VK_F1)
          onHelp();
    }

    /**
     * Ignored
     */
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Ignored
     */
    public void keyTyped(KeyEvent e)
    {
       
    }

    /**
      * Display a help window
      */
    private void onHelp()
    {
        try
        {
          JavaHelp.getHelp(PANEL_HELP_ID);
        }
        catch (Throwable ex)
        {
            // Any Throwable raised while opening help is printed and swallowed, so a help failure
            // does not propagate out of the key event handler.
            ex.printStackTrace();
        }
    }
 }/* end class EventHandler */
}
