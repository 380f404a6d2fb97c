package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.peconfig.frame.NLS;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * base class for the modal configuration dialogs, providing the OK, cancel
 * and help buttons, a status label and some helper methods.
 */
abstract class ConfigurationDialogBase extends JDialog 
{
    protected static final String CMD_OK = "cmd.ok";   // OK button pressed
    protected static final String CMD_CANCEL = "cmd.cancel"; // CANCEL button pressed
    protected static final String CMD_HELP = "cmd.help";   // HELP button pressed
    
    /**
     * flag for determining whether or not we are running on a Windows box -
     * don't check that again and again, keep it static for this.
     */
    private static Boolean g_isWindows = null;
    
    // bottom panel to display okay and cancel button 
    private JPanel m_bottomPanel = null;
    private JLabel m_statusLabel = null;
    
    // the ok button for confirming the OK
    private JButton m_okButton = null;
    
    // the cancel button 
    private JButton m_cancelButton = null;
    
    // the help button
    private JButton m_helpButton = null;
    
    // combo box listing the drive names of the file system roots
    private JComboBox m_driveBox = null;
    
    // the id for the help, set in sub classes
    protected String m_helpID = null;
    
    public ConfigurationDialogBase()
    {
        super();
    }

    public ConfigurationDialogBase(Frame parent)
    {
        super(parent);
    }

    /**
     * set the help ID, SHOULD be called in every subclass.
     * 
     * @param helpID the os specific help ID
     */
    protected void setHelpID(String helpID)
    {
        // Only takes effect once the help button exists, i.e. after getBottomPanel or initialize
        // ran; an earlier call, or a null ID, is ignored and the button stays disabled.
        if ((helpID != null) && (m_helpButton != null))
        {
            m_helpID = helpID;
            m_helpButton.setEnabled(true);
        }
    }

    /**
     * disable a control and it's label.
     * 
     * @param root the root container to start with
     * @param c2disable the JComponent to to disable an it's label - finds
     * it's label!
     */
    protected void disableControl(Container root, Component c2disable)
    {
        // A null control is a no-op; the root must not be null.
        if (c2disable != null)
        {
            Component comp;
            // Walks the whole component tree depth first, so a control and its label are found at
            // any nesting depth, even in different sub-panels.
            for (int i = 0; i < root.getComponentCount(); i++)
            {
                comp = root.getComponent(i);
                // Only labels bound via setLabelFor are matched; a label placed next to the
                // control without that link stays enabled.
                if ((comp instanceof JLabel) && ((JLabel) comp).getLabelFor() == c2disable) comp.setEnabled(false);
                if (comp == c2disable) comp.setEnabled(false);
                if (comp instanceof Container) disableControl((Container) comp, c2disable);
            }
        }
    }

    /**
     * construct the content from the main panel provided by subclasses
     * and the bottom panel.
     */
    protected void initialize()
    {
        // Subclasses must call this themselves, since neither constructor builds any content;
        // getMainPanel is consulted only here.
        JPanel contentPane = new JPanel();
        
        contentPane.setLayout(new BorderLayout());
        contentPane.add(getMainPanel(), BorderLayout.CENTER);
        contentPane.add(getBottomPanel(), BorderLayout.SOUTH);
        
        setContentPane(contentPane);
        setResizable(false);
        
        setModal(true);
        pack();
        
        // The padding must come after pack(): pack sets the preferred size, and the dialog is then
        // grown by 30 pixels in width and 50 in height, e.g. 400x300 becomes 430x350. Calling
        // pack() later would discard the padding.
        setSize(getWidth() + 30, getHeight() + 50);
        getOKButton().setDefaultCapable(true);
        // Enter activates OK, but OK starts disabled, so Enter does nothing until a subclass
        // enables the button.
        getRootPane().setDefaultButton(getOKButton());
        // Closing the window with the X button is routed to the same handler, which disposes the
        // dialog just like Cancel.
        addWindowListener(getEventHandler());
    }

    /**
     * the bottom panel with okay, cancel and help buttons and the status label
     * 
     * @return the bottom panel
     */
    protected JPanel getBottomPanel()
    {

        JPanel downLeftPanel = null;
        JPanel downRightPanel = null;

        // Built only once; the buttons and status label are obtained through their lazy getters,
        // so repeated calls reuse the same components.
        if (m_bottomPanel == null)
        {
            downRightPanel = new JPanel();
            downRightPanel.setName("Button panel");
            
            downRightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            downRightPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 10, 10));
            downRightPanel.add(getOKButton());
            downRightPanel.add(getCancelButton());
            downRightPanel.add(getHelpButton());
            
            downLeftPanel = new JPanel();
            downLeftPanel.setName("Down panel");
            
            downLeftPanel.setLayout(new BorderLayout());
            downLeftPanel.add(downRightPanel, BorderLayout.EAST);
            downLeftPanel.add(getStatusLabel(), BorderLayout.WEST);
            
            m_bottomPanel = downLeftPanel;
        }
        return m_bottomPanel;
    }

    /**
     * lets the user choose a directory and inserts its path into the text field
     */
    protected void insertPathTo(JTextField path)
    {
        // open FileChooser to access a directory
        JFileChooser fileChooser = new JFileChooser();

        // selection modes: DIRECTORIES_ONLY FILES_AND_DIRECTORIES FILES_ONLY
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle(NLS.get("DLGBASE_CHOOSEDIR"));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileHidingEnabled(false);   // here we won't hide anything
        // With a blank field the chooser opens in its own default directory.
        if (path.getText().trim().length() > 0)
        {
            // try to set the current directory to the one already shown in target
            try
            {
                File currentDir = new File(path.getText().trim());
                if (currentDir.exists() && currentDir.isDirectory())
                {
                    fileChooser.setCurrentDirectory(currentDir);
                }
            }
            catch (Throwable t)
            {   // don't display some error, just don't set the current directory
            }
        }
                        
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            path.setText(fileChooser.getSelectedFile().getAbsolutePath());
            // Shows the start of a long path rather than its end.
            path.setCaretPosition(0);
        }
    }

    /**
     * checks whether the given path denotes an existing directory
     * 
     * @param file the path to check
     * @param fd the default path, which is accepted without checking
     * @param doesntExist the message returned if the path doesn't exist
     * @param notDirectory the message returned if the path is no directory
     * @returns the localized string for error case or null, if everything
     * was ok
     */
    protected String containsValidDirectory(String file, String fd, String doesntExist, String notDirectory)
    {
        boolean hasDefaultDirectory = false;
        String dirCheckResult = null;
        // The trimmed path is what gets checked, and blank input counts as valid (null result). A
        // null path throws here.
        if ((dirCheckResult = file.trim()).length() > 0)
        {
            // The default is compared against the trimmed text by exact, case-sensitive match, and
            // accepted without touching the file system.
            if (fd != null)
                if (fd.equals(dirCheckResult))
                {
                    // the default string is accepted, no error message here
                    hasDefaultDirectory = true;
                    dirCheckResult = null;
                }

            if (!hasDefaultDirectory)
            {    
                File checkDir = new File(dirCheckResult);
                if (checkDir.exists())
                {
                    // Null means an existing directory; otherwise one of the two given messages is
                    // returned unchanged.
                    if (!checkDir.isDirectory()) dirCheckResult = notDirectory;
                    else dirCheckResult = null;
                }
                else
                {
                     dirCheckResult = doesntExist;
                }
            }
        }
        else
        {
            dirCheckResult = null;
        }
        return dirCheckResult;
    }

    /**
     * determine whether we are running on a windows box and return true, if so,
     * return false otherwise.
     * */
    protected static boolean isWindows()
    {
        // Computed once and cached; unsynchronized, but concurrent first calls can only store the
        // same value.
        if (g_isWindows == null)
        {
            String localPlatform = System.getProperty("os.name");
            if (localPlatform != null)
            {
                localPlatform = NLSUtilities.toLowerCase(localPlatform.trim());
                g_isWindows = Boolean.valueOf(localPlatform.startsWith("win"));
            }
            // A missing os.name property is treated as not Windows.
            if (g_isWindows == null) g_isWindows = Boolean.valueOf(false);
        }
        return g_isWindows.booleanValue();
    }

    /**
     * return the drive combo box filled with the file system roots,
     * drive C is preselected if present.
     * */
    protected JComboBox getDriveComboBox()
    {
        int defaultOffset = -1;
        if (m_driveBox == null)
        {
            File[] roots = File.listRoots();
            m_driveBox = new JComboBox<Object>();
            m_driveBox.setName("Drive selection box");
            for (int i = 0; i < roots.length; i++)
            {
                String absolutePath = roots[i].getAbsolutePath();
                // Cuts at the last colon, so a root "C:\" is listed as "C"; roots without a colon,
                // such as "/", are listed unchanged.
                if (absolutePath.lastIndexOf(":") != -1) absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf(":"));
                m_driveBox.addItem(absolutePath);
                // Each root adds exactly one item, so the loop index equals the combo box index.
                // If several roots map to "C", the last one is selected.
                if (absolutePath.equals("C")) defaultOffset = i;
            }
            if (defaultOffset != -1) m_driveBox.setSelectedIndex(defaultOffset);
        }
        return m_driveBox;
    }

    /**
     * return the okay button for dismissal, subclasses need it as well to
     * write their handling code accordingly.
     * 
     * @return the okay button
     */
    protected JButton getOKButton()
    {
        if (m_okButton == null)
        {
            m_okButton = new JButton();
    
            m_okButton.setName("OK Button");
            m_okButton.setText(NLS.get("DLGBASE_OK"));
            m_okButton.setActionCommand(CMD_OK);
            
            // Disabled until a subclass decides the input is acceptable.
            m_okButton.setEnabled(false);
            // getEventHandler is called while the button is being created, so a subclass must be
            // able to supply its handler at that point.
            m_okButton.addActionListener(getEventHandler());
        }
        return m_okButton;
    }

    /**
     * get the status label - the one used to show errors next to the cancel
     * and okay button. 
     * 
     * @return the status label
     */
    protected JLabel getStatusLabel()
    {
        if (m_statusLabel == null)
        {
            m_statusLabel = new JLabel();
            
            m_statusLabel.setName("Status label");
            m_statusLabel.setText("");
            m_statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 30, 10, 0));
            m_statusLabel.setForeground(Color.red);
        }
        return m_statusLabel;
    }

    /**
     * get the internal event handler to react on events fired from
     * interactions on the UI.
     * */    
    protected abstract EventHandler getEventHandler();
    
    /**
     * get the main panel for display, to be overwritten by subclasses.
     * 
     * @return the main panel to use in the upper part of the dialog
     */    
    protected abstract JPanel getMainPanel();
    
    /**
     * get the cancel button for dismissal, subclasses need it as well to
     * write their handling code accordingly.
     * 
     * @return the cancel button
     */
    protected JButton getCancelButton()
    {
        if (m_cancelButton == null)
        {
            m_cancelButton = new JButton();
    
            m_cancelButton.setName("Cancel button");
            m_cancelButton.setText(NLS.get("DLGBASE_CANCEL"));
            m_cancelButton.setActionCommand(CMD_CANCEL);
            
            m_cancelButton.addActionListener(getEventHandler());
        }
        return m_cancelButton;
    }

    /**
     * get the help button used just like the regular ones...
     * 
     * @return the help button
     */
    protected JButton getHelpButton()
    {
        if (m_helpButton == null)
        {
            m_helpButton = new JButton();
    
            m_helpButton.setName("Help button");
            m_helpButton.setText(NLS.get("DLGBASE_HELP"));
            // Enabled only by setHelpID, so help cannot be requested without an ID.
            m_helpButton.setEnabled(false);
            m_helpButton.setActionCommand(CMD_HELP);
            
            m_helpButton.addActionListener(getEventHandler());
        }
        return m_helpButton;
    }

    /**
     * the event handler, 
     */
    protected abstract class EventHandler extends WindowAdapter
                                          implements ActionListener, ContentChangeListener, FocusListener
    {
        /**
         * Invoked when an action occurs: cancel and help
         *
         * @param e The corresponding <code>ActionEvent</code>
         */
        public void actionPerformed(ActionEvent e)
        {
            String command = e.getActionCommand();
            // CMD_OK deliberately falls through here; subclasses react to it in their own handler.
            if (CMD_CANCEL.equals(command))
            {
                // close the dialog
                dispose();
            }
            else if (CMD_HELP.equals(command))
            {
                try
                {
                	// The topic is the ID prefixed with "cnfgui_", e.g. an ID "abc" opens topic
                	// "cnfgui_abc".
                	JavaHelp.getHelpFromModal(ConfigurationDialogBase.this, "cnfgui_" + m_helpID);
                }
                catch(Throwable thr)
                {
                	ErrorMessageDlg dlg = new ErrorMessageDlg(null, NLS.get("DLGBASE_HELPERR_TITLE"), NLS.get("DLGBASE_HELPERR_MSG"), thr);
                	// After one failure help stays disabled for the rest of this dialog's life;
                	// the button is disabled before the error dialog is shown.
                	m_helpButton.setEnabled(false);
                	dlg.show();
                }                
            }
            // ok button is handled in subclasses
        }
        
        /*****************************************************/
        // ContentChangeListener
        /*****************************************************/
                
        /**
         * invoked when the content of a text field changes, does nothing here
         */
        public void contentChanged(JTextField textField)
        {
        }
        
        /*****************************************************/
        // WindowListener
        /*****************************************************/
        
        /**
         * the event for windowclosing, i.e. by pressing the X button
         * 
         * @param e the window event from this dialog
         */
        public void windowClosing(WindowEvent e)
        {
            dispose();
        }
        
        /*****************************************************/
        // FocusListener
        /*****************************************************/
        
        /**
         * Invoked when a component gains the keyboard focus.
         */
        public void focusGained(FocusEvent e)
        {        
        }
        
        /**
         * Invoked when a component loses the keyboard focus.
         */
        public void focusLost(FocusEvent e)
        {
        }
    }
}
