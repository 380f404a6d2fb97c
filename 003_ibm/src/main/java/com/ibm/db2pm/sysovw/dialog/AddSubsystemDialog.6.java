package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.CatalogTools;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbConfiguration;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.html.HTMLDocument;

import org.w3c.dom.Document;

/**
 * This dialog is used to add a new sub-system to the systemview configuration.
 * 
 */

public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{

    /** Status window dimension */
    private final int           m_statusWidth;
    private final int           m_statusHeight;
    
    /** Status window */
    private final AnimatedLabel m_theWheels;
    private final ImageIcon[]   m_gears;
    private final StatusWin     m_statusWin;

    private DbConfiguration m_dbConfiguration = null;
    private V2MPServerPanelTab m_v2mpServerPanelTab = null;
    
    /** event handlers */
    private LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();
    private KeyEventHandler m_aKeyEventHandler = new KeyEventHandler();
    private ItemEventHandler m_aItemEventHandler = new ItemEventHandler();

    private List<CatalogedNode> m_completeCatalog = null;
    
    private Document            m_doc;	
        
	public AddSubsystemDialog(PMFrame owner, Document doc)
	{	
        super(owner);
        // These four images are the frames of the animated label shown in the status window.
        m_gears = new ImageIcon[4];
        m_gears[0] = new ImageIcon(this.getClass().getResource("/cp40g1.gif"),"Wheel Image1");
        m_gears[1] = new ImageIcon(this.getClass().getResource("/cp40g2.gif"),"Wheel Image2");
        m_gears[2] = new ImageIcon(this.getClass().getResource("/cp40g3.gif"),"Wheel Image3");
        m_gears[3] = new ImageIcon(this.getClass().getResource("/cp40g4.gif"),"Wheel Image4");
        m_theWheels = new AnimatedLabel(m_gears);
        m_theWheels.setName("AnimatedLabel");
        // The status window is 10 pixels larger in each direction than the first frame. For
        // example, a 40x40 image gives a 50x50 window.
        m_statusWidth = m_gears[0].getIconWidth()+10;
        m_statusHeight = m_gears[0].getIconHeight()+10;
        m_statusWin = new StatusWin(owner, m_theWheels);
        // All final fields and m_doc are assigned before initialize() runs, so they are already
        // set when initialize() executes.
        m_doc = doc;
        initialize();
	}
    
    /*
     * Window event handler
     */
    private class WindowHandler extends WindowAdapter
    {	    
    	/**
    	 * Closing the window goes through cancelDialog(), the same path used when the dialog is
    	 * cancelled.
    	 */
    	public void windowClosing(WindowEvent e)
    	{
    		cancelDialog();
    	}
    }  

    /**
     * Panel for gateways connections
     *   
     */
    private class GatewaysPanelTab extends JPanel
	{
		private static final long serialVersionUID = -2623528333939926663L;


		// Panel components.
	    private JLabel im_gateDbAliasLabel = null;
	    private JComboBox im_gateDbAliasField = null;
	    
	    private JButton im_retrieveButtonGate = null; 
	    
	    private JLabel im_gateNameLabel = null; 
	    private JLabel im_gateAliasLabel = null; 
	    private JLabel im_gateDescriptionLabel = null; 
	    private JComboBox im_gateNameField = null;
	    private JTextField im_gateAliasField = null;
	    private JTextField im_gateDescriptionField = null;
	    
	    
		void init()
		{
		    setName("gatewayConfigPanel");
		    setLayout(new GridBagLayout());

		    getAccessibleContext().setAccessibleName("gatewayConfigPanel");
		    
		    GridBagConstraints c = new GridBagConstraints(0, 0, 
		    		3, 1, 
		    		0.0, 0.0, 
		            GridBagConstraints.WEST,
		            GridBagConstraints.BOTH,
		            new Insets(10, 10, 20, 10),
		            0, 0);
		    
		    JEditorPane header = new JEditorPane();
		    header.setName("GatewaysHeader");
		    header.setEditable(false);
		    header.setFocusable(false);
		    header.setContentType("text/html");
		    header.setText(NLS_SYSOVW_DIALOG.HEADER_GATEWAYSCONFIG);
		    header.setOpaque(false);
		    header.getAccessibleContext().setAccessibleName("header");
		    add(header, c);
		    
		    // Make the header use the font of the labels
		    HTMLDocument  doc = (HTMLDocument)header.getDocument();
		    // Without a head element, no style is inserted and the header keeps the editor pane's
		    // default font.
		    javax.swing.text.Element head = findElement("head", doc.getRootElements()[0]);
		    if (null != head)
		    {
		        try
		        {
		        	// Any failure while building or inserting the style is only traced, and the
		        	// header falls back to its default font.
		        	Font font = UIManager.getFont("Label.font");
		        	Object[] args = {font.getFontName(), font.getFamily(), font.getSize()};
		        	// In MessageFormat a quoted '{' is a literal brace and '' is a literal quote.
		        	// For a 12 point Dialog font the result is: body {
		        	// font-family:'Dialog','Dialog'; font-size:12 }.
		        	String style=MessageFormat.format(
					"<style type=\"text/css\">\tbody '{' font-family:''{0}'',''{1}''; font-size:{2} '}'</style>",
					args);
					doc.insertBeforeEnd(head, style);
		        }
		        catch (Exception ex)
		        {	 
		        	TraceRouter.printStackTrace(4096,ex);
		        }
		    }
		    
		    // The same constraints object is reused for every add. GridBagLayout stores a copy
		    // when a component is added, so changing c afterwards does not move components that
		    // were already placed.
		    c.fill=GridBagConstraints.HORIZONTAL;
		    c.gridwidth=1;
		    c.gridy=1;
		    c.insets = new Insets(0, 10, 10, 10);
		    add(getGateDbAliasLabel(), c);
		    c.gridx=1;
		    add(getGateDbAliasField(), c);
		    c.gridy=2;
		    c.fill=GridBagConstraints.NONE;
		    // gridx is still 1 here, so the retrieve button sits under the database combo box.
		    add(getRetrieveButton_Gate(), c);
		    
		    Border titleBorder = BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.GATEWAY_INFORMATION);
	    	JPanel southGatePanel = new JPanel();
	    	southGatePanel.setLayout(new GridBagLayout());
		    southGatePanel.setBorder(titleBorder);
		    c.fill=GridBagConstraints.HORIZONTAL;
		    c.gridx=0;
		    c.gridy=0;
		    c.insets = new Insets(10, 10, 10, 10);
		    southGatePanel.add(getGateNameLabel(), c);
		    c.gridy=1;
		    c.insets = new Insets(0, 10, 10, 10);
		    southGatePanel.add(getGateAliasLabel(), c);
		    c.gridy=2;
		    southGatePanel.add(getGateDescriptionLabel(), c);
		    c.gridx=1;
		    c.gridy=0;
		    c.insets = new Insets(10, 0, 10, 10);
		    southGatePanel.add(getGateNameField(), c);
		    c.gridy=1;
		    c.insets = new Insets(0, 0, 10, 10);
		    southGatePanel.add(getGateAliasField(), c);
		    c.gridy=2;
		    southGatePanel.add(getGateDescriptionField(), c);
		    
		    c.fill=GridBagConstraints.BOTH;
		    c.gridwidth=2;
		    c.gridx=0;
		    c.gridy=3;
		    c.insets = new Insets(10, 10, 10, 10);
		    add(southGatePanel, c);
		    
		    // This empty label in the bottom-right cell takes all extra space through its weights
		    // of 1.0, which keeps the other components at the top left when the dialog grows.
		    c.gridwidth=1;
		    c.gridx=2;
		    c.gridy=4;
		    c.insets=new Insets(0,0,0,0);
		    c.weightx=1.0;
		    c.weighty=1.0;
		    c.fill=GridBagConstraints.BOTH;
		    add(new JLabel(""), c);
		    addKeyListener(m_aKeyEventHandler);	    
		}
		
	    protected JTextField getGateDescriptionField() {
	        if (im_gateDescriptionField == null) 
	        {
	            im_gateDescriptionField = new JTextField();
	            im_gateDescriptionField.setName("gateDescriptionField");
	            im_gateDescriptionField.setText("");
	            im_gateDescriptionField.setPreferredSize(new Dimension(200, 22));
	            im_gateDescriptionField.setMinimumSize(new Dimension(200, 22));
	            im_gateDescriptionField.addKeyListener(m_aKeyEventHandler);
	            im_gateDescriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);
	        }
	        return im_gateDescriptionField;
	    }
	    
	    protected JTextField getGateAliasField() {
	        if (im_gateAliasField == null) 
	        {
	            im_gateAliasField = new JTextField();
	            im_gateAliasField.setName("gateAliasField");
	            im_gateAliasField.setText("");
	            im_gateAliasField.setPreferredSize(new Dimension(200, 22));
	            im_gateAliasField.setMinimumSize(new Dimension(200, 22));
	            im_gateAliasField.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_gateAliasField;
	    }
	    
	    protected JComboBox getGateNameField() {
	        if (im_gateNameField == null) 
	        {
	            im_gateNameField = new JComboBox();
	            im_gateNameField.setName("gateNameField");
	            im_gateNameField.addItemListener(m_aItemEventHandler);
	            im_gateNameField.setPreferredSize(new Dimension(200, 22));
	            im_gateNameField.setMinimumSize(new Dimension(200, 22));
	            im_gateNameField.addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
	            im_gateNameField.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_gateNameField;
	    }
	    
	    private JLabel getGateDescriptionLabel() 
	    {
	        if (im_gateDescriptionLabel == null) 
	        {
	            im_gateDescriptionLabel = new JLabel();
	            im_gateDescriptionLabel.setName("gateDescriptionLabel");
	            im_gateDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
	            im_gateDescriptionLabel.setLabelFor(getGateDescriptionField());
	            im_gateDescriptionLabel.setDisplayedMnemonic('P');
	        }
	        return im_gateDescriptionLabel;
	    }
	    	    
	    private JLabel getGateAliasLabel() 
	    {
	        if (im_gateAliasLabel == null) 
	        {
	            im_gateAliasLabel = new JLabel();
	            im_gateAliasLabel.setName("gateAliasLabel");
	            im_gateAliasLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_ALIAS);
	            im_gateAliasLabel.setLabelFor(getGateAliasField());
                im_gateAliasLabel.setDisplayedMnemonic('G');
	        }
	        return im_gateAliasLabel;
	    }
	    
	    private JLabel getGateNameLabel() 
	    {
	        if (im_gateNameLabel == null) 
	        {
	            im_gateNameLabel = new JLabel();
	            im_gateNameLabel.setName("gateNameLabel");
	            im_gateNameLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_NAME);
	            im_gateNameLabel.setLabelFor(getGateNameField());
                im_gateNameLabel.setDisplayedMnemonic('N');
	        }
	        return im_gateNameLabel;
	    }
	    
	    protected JButton getRetrieveButton_Gate() 
	    {
	        if (im_retrieveButtonGate == null) 
	        {
	            im_retrieveButtonGate = new JButton();
	            im_retrieveButtonGate.setName("retrieveButtonGate");
	            im_retrieveButtonGate.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
	            im_retrieveButtonGate.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
	            im_retrieveButtonGate.setActionCommand("Retrieve");
	            im_retrieveButtonGate.setMnemonic('R');
	            im_retrieveButtonGate.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_retrieveButtonGate;
	    }
	    
	    protected JComboBox getGateDbAliasField() 
	    {
	        if (im_gateDbAliasField == null) 
	        {
	            im_gateDbAliasField = new JComboBox();
	            im_gateDbAliasField.setName("gateDbAliasField");
	            im_gateDbAliasField.addItemListener(m_aItemEventHandler);
	            im_gateDbAliasField.setPreferredSize(new Dimension(200, 22));
	            im_gateDbAliasField.setMinimumSize(new Dimension(200, 22));
	            im_gateDbAliasField.addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
	            im_gateDbAliasField.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_gateDbAliasField;
	    }
	    
	    private JLabel getGateDbAliasLabel() 
	    {
	        if (im_gateDbAliasLabel == null) 
	        {
	            im_gateDbAliasLabel = new JLabel();
	            im_gateDbAliasLabel.setName("gateDbAliasLabel");
	            im_gateDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
	            im_gateDbAliasLabel.setLabelFor(getGateDbAliasField());
                im_gateDbAliasLabel.setDisplayedMnemonic('D');
	        }
	        return im_gateDbAliasLabel;
	    }
	} 
	
    private class FirstPanelTab extends JPanel
	{
		private static final long serialVersionUID = 114648496912635346L;

		private ButtonGroup         im_newSysButtonGroup     = null;
		protected JRadioButton      im_newZosSysRB           = new JRadioButton(NLS_SYSOVW_DIALOG.TCPIP);
		protected JRadioButton      im_newMPv2SysRB          = new JRadioButton(NLS_SYSOVW_DIALOG.ASD_DB2_ON_MP_PE_V2);
		protected JRadioButton      im_newMPv3SysRB          = new JRadioButton(NLS_SYSOVW_DIALOG.ASD_DB2_ON_MP_PE_V3);
		protected JRadioButton      im_newGatewayRB          = new JRadioButton(NLS_SYSOVW_DIALOG.GATEWAYS_LABEL);

			
		/**
		 * Requires m_dbConfiguration to be set before this is called. Radio buttons for types that
		 * are not allowed are neither added to the button group nor shown. If no type is allowed,
		 * only the header label appears.
		 */
		void init()
		{		
			// Panel which contains the 'New Subsystem' RadioButtons.
			JPanel aPanel = new JPanel();
		    setName("FirstPanel");
		    setLayout(new FlowLayout(FlowLayout.LEFT));

		    getAccessibleContext().setAccessibleName("firstPanel");
		    
		    aPanel.setLayout(new GridBagLayout());
			   
			   // Action command set to "tcpip"
			    im_newZosSysRB.setActionCommand("tcpip");
			    im_newZosSysRB.setName("zosChoice");
			    im_newZosSysRB.addActionListener(m_aLocalEventHandler);
			    im_newZosSysRB.addKeyListener(m_aKeyEventHandler);
                im_newZosSysRB.setMnemonic('Z');

			    // Action command set to "jdbc"
			    im_newMPv2SysRB.setActionCommand("jdbc");
			    im_newMPv2SysRB.setName("uwoChoice");
			    im_newMPv2SysRB.addActionListener(m_aLocalEventHandler);
			    im_newMPv2SysRB.addKeyListener(m_aKeyEventHandler);
                im_newMPv2SysRB.setMnemonic('2');

			    // Action command set to "pe4mpv3"
			    im_newMPv3SysRB.setActionCommand("pe4mpv3");
			    im_newMPv3SysRB.setName("pe4mpv3 radio button");
			    im_newMPv3SysRB.addActionListener(m_aLocalEventHandler);
			    im_newMPv3SysRB.addKeyListener(m_aKeyEventHandler);
                im_newMPv3SysRB.setMnemonic('3');

			    // Action command set to "gatewayjdbc"
			    im_newGatewayRB.setActionCommand("gatewayjdbc");
			    im_newGatewayRB.setName("gatewayChoice");
			    im_newGatewayRB.addActionListener(m_aLocalEventHandler);
			    im_newGatewayRB.addKeyListener(m_aKeyEventHandler);
                im_newGatewayRB.setMnemonic('G');

			    // If zOS Db2 is allowed or UNIX, Windows or OS/2 Db2 then add the gateway radio button. 
			    if (m_dbConfiguration.isZosAllowed() || m_dbConfiguration.isUwoAllowed())
			    {
			        getNewSysButtonGroup().add(im_newGatewayRB);
			    }
			    // If zOS Db2 is allowed then add the tcpip/dcs radio button. 
			    if (m_dbConfiguration.isZosAllowed())
			    {
			        getNewSysButtonGroup().add(im_newZosSysRB);
			    }
			    // If UNIX, Windows or OS/2 Db2 is allowed then add the jdbc and pe4mpv3 radio buttons. 
			    if (m_dbConfiguration.isUwoAllowed())
			    {
				    getNewSysButtonGroup().add(im_newMPv2SysRB);
				    getNewSysButtonGroup().add(im_newMPv3SysRB);
			    }
			    
			    // Layout the tab page.
			    GridBagConstraints constItem = new GridBagConstraints();

			    constItem.gridx = 1;
			    constItem.gridy = 1;
			    constItem.anchor = GridBagConstraints.WEST;
			    constItem.insets = new Insets(3, 15, 0, 0);

			    // This overrides the values set just above. Each button increments gridy before it
			    // is added, so the buttons fill rows 1, 2, 3 and so on without gaps, and row 0
			    // stays free for the header.
			    constItem.gridy = 0;
			    constItem.gridx = 1;
			    // If zOS Db2 is allowed then add the tcpip/dcs RadioButtton
			    if (m_dbConfiguration.isZosAllowed())
			    {
			    	constItem.gridy++;
			        aPanel.add(im_newZosSysRB, constItem);
			    }
			    
			    // If UNIX, Windows or OS/2 Db2 is allowed then add the jdbc and pe4mpv3 RadioButtons
			    if (m_dbConfiguration.isUwoAllowed())
			    {
			        constItem.gridy++;
			        aPanel.add(im_newMPv2SysRB, constItem);
			        constItem.gridy++;
			        aPanel.add(im_newMPv3SysRB, constItem);
			    }

			    // If zOS Db2 is allowed or UNIX, Windows or OS/2 Db2 then add the gateway RadioButton
			    if (m_dbConfiguration.isZosAllowed() || m_dbConfiguration.isUwoAllowed())
			    {
			        constItem.gridy++;
			        aPanel.add(im_newGatewayRB, constItem);
			    }
			    
			    // The header goes into row 0 and spans both columns, above whichever buttons were
			    // added.
			    constItem.gridy = 0;
			    constItem.gridwidth = 2;
			    constItem.insets = new Insets(10, 10, 10, 10);
			    aPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PROTOCOL), constItem);
			    add(aPanel);	
		}
		
		private ButtonGroup getNewSysButtonGroup()
		{
			if (im_newSysButtonGroup == null)
			{
		        im_newSysButtonGroup = new ButtonGroup();
			}
			return im_newSysButtonGroup;
		}
	}
   
    /*
     * Starts the detection of the V3 performance database when one of its fields
     * gets the focus while host and port are set and name and alias are empty.
     */
    private class V3DBFieldsFocusListener extends FocusAdapter 
    {   
    	/**
    	 * Detection starts only while both name and alias are blank, so values the user has typed
    	 * are never overwritten. Every focus gain that meets these conditions starts a new worker
    	 * thread.
    	 */
    	public void focusGained(FocusEvent e)
        {
    		final Object host = m_v2mpServerPanelTab.im_centralSrvHostFields.getSelectedItem();
    		final Object port = m_v2mpServerPanelTab.im_centralSrvPortFields.getSelectedItem();
    		final String dbName = m_v2mpServerPanelTab.im_v3PerfDBNameTextField.getText();
    		final String dbAlias = m_v2mpServerPanelTab.im_v3PerfDBAliasTextField.getText();
    		if (host != null && host.toString().trim().length()>0 &&
    				port != null && port.toString().trim().length()>0 &&
    				(dbName==null || dbName.trim().length()==0) &&
    				(dbAlias==null || dbAlias.trim().length()==0))
    		{
    			Runnable run = new V3PerfDBDetector(port, host);
    			new Thread(run).start();
    		}
        }
    }
    /*
     * Searches the V3 performance database in a worker thread and then
     * sets the result to the GUI on the event dispatch thread.
     */
    private final class V3PerfDBDetector implements Runnable
    {
		private final Object am_port;
		private final Object am_host;
		private String am_dbAliasSuggestion = null;
		private CatalogedDatabase am_catDB = null;
		private JTextField am_aliasField;
		private JTextField am_nameField;
		/**
		 * The target text fields are taken here on the calling thread, so the worker thread never
		 * has to reach into the panel to find them.
		 */
		private V3PerfDBDetector(Object port, Object host)
		{
			am_aliasField = m_v2mpServerPanelTab.im_v3PerfDBAliasTextField;
			am_nameField = m_v2mpServerPanelTab.im_v3PerfDBNameTextField;
			am_port = port;
			am_host = host;
		}
    	/**
    	 * The same instance runs twice: first on the worker thread, where it calls detect(), and
    	 * then again on the event dispatch thread, where detect() has queued it with invokeLater()
    	 * and it calls setToGUI(). The thread check picks the step, so callers must start it on a
    	 * thread other than the event dispatch thread.
    	 */
    	public void run()
		{
			if (!SwingUtilities.isEventDispatchThread())
			{
				detect();
			}
			else
			{
				setToGUI();
			}
		}
		/**
		 * If the configuration already names a V3 performance database for this host and port,
		 * result[0] holds its name and result[1] its alias, and the catalog is searched for
		 * exactly that entry. Otherwise the catalog is searched by host and port alone. A free
		 * alias is computed only when neither search finds a database.
		 */
		private void detect()
		{
			String [] result = new String[2];
			try
			{
				if (searchV3PerfDBInConfiguration(am_host.toString(), am_port.toString(), result))
				{
					final String dbName = result[0];
					final String dbAlias = result[1];
					am_catDB = CatalogTools.searchDatabase(m_completeCatalog, dbAlias, dbName, am_host.toString(), am_port.toString());
				}
				else
				{
					am_catDB = CatalogTools.searchV3PerfDB(m_completeCatalog, am_host.toString(), am_port.toString());
				}
				if (am_catDB==null) am_dbAliasSuggestion = findFreeV3DBAlias(m_completeCatalog);
				// This is queued only after am_catDB and am_dbAliasSuggestion are set, so
				// setToGUI() reads complete results. If anything above throws, the catch below
				// skips this call and the text fields are left as they were.
				SwingUtilities.invokeLater(this);
			}
			catch (Exception ex)
			{
				TraceRouter.printStackTrace(4096,ex);
			}
		}
		/**
		 * A found catalog entry is also stored in im_catalogedDB, so the panel keeps the entry
		 * that the fields were filled from. Without a match, only a default name and, if one was
		 * found, a free alias are proposed.
		 */
		private void setToGUI()
		{
			if (am_catDB != null)
			{
				m_v2mpServerPanelTab.im_catalogedDB = am_catDB; 
				am_aliasField.setText(am_catDB.getAlias());
				am_nameField.setText(am_catDB.getName());
			}
			else
			{
				am_nameField.setText("DB2PE");
				if (am_dbAliasSuggestion != null)
				{
					am_aliasField.setText(am_dbAliasSuggestion);
				}
			}
    		// Moves the focus to the name field and selects its text, so the user can overwrite
    		// the proposal by typing.
    		am_nameField.requestFocusInWindow();
    		am_nameField.selectAll();
		}
		/**
		 * Collects every alias of every cataloged database in upper case, using Locale.US so the
		 * result does not depend on the default locale, and returns the first unused name.
		 * Example: if DB2PE and DB2PE1 are taken, it returns DB2PE2. It returns null when DB2PE
		 * and DB2PE1 through DB2PE999 are all taken.
		 */
		private String findFreeV3DBAlias(List<CatalogedNode> catalog)
		{
			String ret = null;
			Set<String> set = new HashSet<String>();
			for (CatalogedNode node : catalog)
			{
				Iterator<CatalogedDatabase> iter = node.getDatabases();
				while(iter.hasNext())
				{
					CatalogedDatabase db = iter.next();
					set.add(db.getAlias().toUpperCase(Locale.US));
				}
			}
			if (set.contains("DB2PE") == false)
			{
				ret = "DB2PE";
			}
			if (ret == null)
			{
				// Tries suffixes from 1 to 999. If all of them are used, ret stays null and
				// setToGUI() leaves the alias field unchanged.
				for (int i=1;i<1000;i++)
				{
					String alias = "DB2PE"+Integer.toString(i);
					if (set.contains(alias) == false)
					{
						ret = alias;
						break;
					}
				}
			}
			return ret;
		}
    }
}
