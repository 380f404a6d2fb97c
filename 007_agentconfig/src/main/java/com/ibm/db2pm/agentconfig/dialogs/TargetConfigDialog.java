package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.agentconfig.frame.ConfigFrame;
import com.ibm.db2pm.agentconfig.frame.IconStorage;
import com.ibm.db2pm.agentconfig.frame.NLS;
import com.ibm.db2pm.agentconfig.model.AgentModelException;
import com.ibm.db2pm.agentconfig.model.MonitoredGateway;
import com.ibm.db2pm.agentconfig.model.TargetDatabaseDefinition;
import com.ibm.db2pm.services.swing.verifier.CharacterVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierBase;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Add a new target database to the configuration, or change the authentication
 * of an existing one.
 */
public class TargetConfigDialog extends ConfigurationDialogBase
{    
	/**
	 * The gateway under which to add the target.
	 */
	protected MonitoredGateway m_gateway = null;

	/**
	 * The target to change the authentication for.
	 */
	protected TargetDatabaseDefinition m_database = null;
	
	/**
	 * The panel for the radio buttons used to select the operating system.
	 */
	private JPanel m_panelOSChoice = null;
	
	/**
	 * The panel hosting the user interface elements for entering the information for the 
	 * target database.
	 */
	private JPanel m_panelTextInput = null;

	/**
	 * The radio button group helper to make the {@link JRadioButton} mutually exclusive.
	 */
	private ButtonGroup m_radioButtonGroup = null;
	
	/**
	 * Radio button for the z/OS operating system.
	 */
	private JRadioButton m_radioZOS = null;

	/**
	 * Radio button for the multiplatform (MP/LUW) operating system.
	 */
	private JRadioButton m_radioMP = null;
	
	/**
	 * The header label for the dialog. 
	 */
	private JLabel m_headerLabel = null;

	/**
	 * The label for the service port text field
	 */
	private JLabel m_labelServicePort = null;

	/**
	 * The label for the location or alias for the database
	 */
	private JLabel m_labelLocationOrAlias = null;
	
	/**
	 * The text field for the host name. 
	 */
	private JTextField m_textHostName = null;

	/**
	 * The text field for the service port.
	 */
	private JTextField m_textServicePort = null;

	/**
	 * The text field for the location or alias of the database.
	 */
	private JTextField m_textLocationOrAlias = null;
	
	/**
	 * The text field for the user name.
	 */
	private JTextField m_textUserName = null;

	/**
	 * The text field for the user password
	 */
	private JTextField m_textPassword = null;
	
	/**
	 * The text field for the password confirmation.
	 */
	private JTextField m_textConfirmPassword = null;
	
	/**
	 * The event handler for this dialog.
	 */
	private EventHandler m_eventHandler = null;
			
	/**
	 * FocusTraversalPolicy implementation for the dialog elements. 
	 */
	private static class OrderFocusTraversalPolicy extends FocusTraversalPolicy
	{
    	/**
    	 * The components for the dialog in the sequence they are to get the focus.
    	 */
    	private Component[] m_components = null;

    	/**
    	 * Create a focus traversal policy using the provided components in the provided sequence.
    	 * 
    	 * @param components The components to be used for the focus traversal.
    	 */
		public OrderFocusTraversalPolicy(Component[] components)
		{
			super();
			
			// Later methods index m_components[0] and m_components[length - 1], so an empty array
			// is rejected here.
			if (components != null && components.length != 0)
			{
				this.m_components = components;
			}
			else
		    {
		    	throw new IllegalArgumentException("The component order array can't be null or empty");
		    }
		}		
		
		/* 
		 * (non-Javadoc)
		 * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
		 */
		@Override
		public Component getComponentAfter(Container container, Component component) 
		{
			Component next = null;
	
			// This matches by identity, so only the exact instances passed to the constructor are
			// found.
			int componentIndex = this.getComponentIndex(component);
			if (componentIndex != -1) 
			{  
				componentIndex++;
				
				if (componentIndex >= m_components.length)
				{
					componentIndex = 0;
				}
				
				next = m_components[componentIndex];
			}
			
			// Disabled components are skipped by recursing from the skipped one, wrapping to the
			// start at the end of the array. For example, if the OK button is disabled, the
			// confirm password field moves on to Cancel.
			while (!next.isEnabled()) 
			{
			    next = this.getComponentAfter(container, next);
			}			

			return(next);
		}
		
		/* 
		 * (non-Javadoc)
		 * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
		 */
		@Override
		public Component getComponentBefore(Container container, Component component) 
		{
			Component next = null;
			
			int componentIndex = this.getComponentIndex(component);
			if (componentIndex != -1) 
			{  
				--componentIndex;
				
				if (componentIndex < 0)
				{
					componentIndex = m_components.length - 1;
				}
				
				next = m_components[componentIndex];
			}
			
			// Disabled components are skipped backwards by recursion, wrapping from index 0 to the
			// last entry.
			while (!next.isEnabled()) 
			{
			    next = this.getComponentBefore(container, next);
			}			

			return(next);
		}
		
		/* 
		 * (non-Javadoc)
		 * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
		 */
		@Override
		public Component getFirstComponent(Container container) 
		{
			Component component = m_components[0];
			
			if (!component.isEnabled()) 
			{
			    component = this.getComponentAfter(container, component);
			}
			
		  return(component);
		}
		
		/* 
		 * (non-Javadoc)
		 * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
		 */
		@Override
		public Component getLastComponent(Container container) 
		{
			Component component = m_components[m_components.length - 1];
			
			if (!component.isEnabled()) 
			{
				component = this.getComponentBefore(container, component);
			}

		  return(component);
		}
		
		/* 
		 * (non-Javadoc)
		 * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
		 */
		@Override
		public Component getDefaultComponent(Container container)
		{
			// The container is ignored by this policy, so passing null is acceptable.
			return(this.getFirstComponent(null));
		}
		
		/**
		 * Get the index for the provided component.
		 * 
		 * @param component The component to get the index for.
		 * @return The index for the provided component, or -1.
		 */
		private int getComponentIndex(Component component)
		{
			int result = -1;
			
			for (int index = 0; index < m_components.length; index++)
			{
				if (m_components[index] == component)
				{
					result = index;	
					break;
				}					
			}
			
			return(result);
		}
	}
	
	/**
	 * The event handler for the dialog. Intercepts changes to the OS selection and
	 * content changes of the text fields where relevant.
	 */
	private class DialogEventHandler extends EventHandler implements ChangeListener
	{
		/**
		 * Create a new dialog event handler.
		 */
		private DialogEventHandler()
		{
			super();
		}
		
	    /**
	     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	     */
	    @Override
		public void actionPerformed(ActionEvent event)
		{
	    	if ("cmd.ok".equals(event.getActionCommand()))
	    	{
	    		// The constructors guarantee that exactly one of m_gateway and m_database is
	    		// non-null. A gateway means add mode; otherwise only the credentials of the
	    		// existing target are changed.
	    		if (m_gateway != null)
	    		{
					try 
					{
						m_gateway.addTargetDatabase(getRadioZOS().isSelected(), 
													getTextHostName().getText().trim(), 
													getTextServicePort().getText().trim(),
													getTextLocationOrAlias().getText().trim(), 
													getTextUserName().getText().trim(), 
													getTextPassword().getText().trim());
						
						// The dialog is only disposed after the model call succeeds. On an
						// AgentModelException it stays open so the user can correct the input.
						TargetConfigDialog.this.dispose();
					}
					catch (AgentModelException e) 
					{
			        	// The exception is only reported when the parent is a ConfigFrame.
			        	// Otherwise it is dropped and the dialog stays open without a message.
			        	if (TargetConfigDialog.this.getParent() != null && TargetConfigDialog.this.getParent() instanceof ConfigFrame)
			        	{
			        		((ConfigFrame)TargetConfigDialog.this.getParent()).handleExceptionPublic(e);
			        	}
					}
	    		}
	    		else
	    		{
	    			try 
	    			{
						// Only user ID and password are written back in change mode, matching the
						// fields left editable in initialize.
						m_database.setUserID(getTextUserName().getText().trim());
						m_database.setPassword(getTextPassword().getText().trim());
						
						TargetConfigDialog.this.dispose();
					}
	    			catch (AgentModelException e) 
	    			{
			        	if (TargetConfigDialog.this.getParent() != null && TargetConfigDialog.this.getParent() instanceof ConfigFrame)
			        	{
			        		((ConfigFrame)TargetConfigDialog.this.getParent()).handleExceptionPublic(e);
			        	}
					}	    			
	    		}
	    	}
	    	else
	    	{
	    		super.actionPerformed(event);
	    	}
	    }		

	    /**
	     * @see EventHandler#contentChanged(JTextField)
	     */
	    @Override
		public void contentChanged(JTextField field) 
	    {
			String hostName = TargetConfigDialog.this.getTextHostName().getText().trim();
			String servicePort = TargetConfigDialog.this.getTextServicePort().getText().trim();
			String locationOrAlias = TargetConfigDialog.this.getTextLocationOrAlias().getText().trim();
			String userName = TargetConfigDialog.this.getTextUserName().getText().trim();
			String password = TargetConfigDialog.this.getTextPassword().getText().trim();
			String confirmPassword = TargetConfigDialog.this.getTextConfirmPassword().getText().trim();

			String error = null;
			// Values are trimmed, so input made only of spaces counts as empty.
			boolean enabled = (hostName.length() > 0 && servicePort.length() > 0 && locationOrAlias.length() > 0 &&
					userName.length() > 0 && password.length() > 0 && confirmPassword.length() > 0);
			
			try 
			{
				if (servicePort.length() > 0)
				{					
					if (Character.isDigit(servicePort.charAt(0)))
					{
						// For numeric port numbers limit the length to 5.
						if (Integer.parseInt(servicePort) > 0 && 
									Integer.parseInt(servicePort) <= 65535)
						{
							// This cast relies on getTextServicePort having attached a
							// LengthInputVerifier to this field.
							LengthInputVerifier iv = (LengthInputVerifier)TargetConfigDialog.this.getTextServicePort().getInputVerifier();
							iv.setMaxLength(5);
						}
						else
						{
							error = NLS.get("TARGETDLG_INVALIDPORT");
						}
					}
					else
					{
						// A name starting with a non-digit, such as "db2-svc", is treated as a
						// service name and gets the 16 character limit set at creation.
						LengthInputVerifier iv = (LengthInputVerifier)TargetConfigDialog.this.getTextServicePort().getInputVerifier();
						iv.setMaxLength(16);
					}
				}
				else
				{
					LengthInputVerifier iv = (LengthInputVerifier)TargetConfigDialog.this.getTextServicePort().getInputVerifier();
					iv.setMaxLength(16);
				}				
			}
			catch(Throwable t)
			{
				// This is reached when a value starting with a digit does not parse as an int,
				// such as "80-x" or "99999999999". The limit reverts to 16 and no port error is
				// reported.
				LengthInputVerifier iv = (LengthInputVerifier)TargetConfigDialog.this.getTextServicePort().getInputVerifier();
				iv.setMaxLength(16);
			}	
			
			
			// A mismatch only shows a message once the confirmation stops being a prefix of the
			// password. For example, password "secret" with confirmation "sec" sets error to "",
			// which blanks the status label but still disables OK.
			if (password.length() > 0 && confirmPassword.length() > 0 && !password.equals(confirmPassword))
			{
				// An empty string marks the mismatch so OK is disabled below, even when no message
				// is shown.
				if (error == null) error = "";
				
				if (!password.startsWith(confirmPassword))
				{
					error = NLS.get("TARGETDLG_PASSWORDSNOTEQUAL");
				}
			}	
			
			// Any non-null error, including "", disables OK regardless of the fields being filled
			// in.
			if (error != null)
			{
				TargetConfigDialog.this.getStatusLabel().setText(error);
				enabled = false;
			}
			else
			{
				TargetConfigDialog.this.getStatusLabel().setText("");
			}	
	    	
			TargetConfigDialog.this.getOKButton().setEnabled(enabled);
		}
	    
	    /**
	     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	     */
	    public void stateChanged(ChangeEvent event)
	    {	    
	    	// Adapt the user interface to the operating system.
	    	if (TargetConfigDialog.this.getRadioMP().isSelected())
	    	{
	    		TargetConfigDialog.this.getLabelServicePort().setText(NLS.get("TARGETDLG_SERVICE"));
	    		TargetConfigDialog.this.getLabelLocationOrAlias().setText(NLS.get("TARGETDLG_DBALIAS"));
	    		TargetConfigDialog.this.getHeaderLabel().setText(NLS.get("TARGETDLG_HEADINGNEW"));
	    	}
	    	else
	    	{
	    		TargetConfigDialog.this.getLabelServicePort().setText(NLS.get("TARGETDLG_PORT"));
	    		TargetConfigDialog.this.getLabelLocationOrAlias().setText(NLS.get("TARGETDLG_LOCATION"));
	    		TargetConfigDialog.this.getHeaderLabel().setText(NLS.get("TARGETDLG_HEADINGNEW_ZOS"));	    		
	    	}
	    }	    
	}
	
	/**
     * The standard constructor.
     * 
     * @param frame - The parent for this modal dialog
     * @param gateway The gateway under which the target is added.
     */
    public TargetConfigDialog(JFrame frame, MonitoredGateway gateway)
    {
        super(frame);
        
        // Add mode requires a gateway. m_database stays null, which actionPerformed and initialize
        // use to tell the two modes apart.
        if (gateway != null)
        {
            this.m_gateway = gateway;
        }
        else
        {
        	throw new IllegalArgumentException("The gateway parameter can't be null");
        }
        
        this.initialize();
    }
    
    /**
	 * Create a change authentication dialog instance.
	 * 
     * @param frame - The parent for this modal dialog
	 * @param database The target to change the authentication for.
	 */
	public TargetConfigDialog(JFrame frame, TargetDatabaseDefinition database)
	{
		 super(frame);
		 
		 // Change mode requires the target. m_gateway stays null, which sends OK to the credential
		 // update branch.
		 if (database != null)
		 {
			 this.m_database = database;
		 }
		 else
		 {
			 throw new IllegalArgumentException("The target parameter can't be null");
		 }
		 
		 this.initialize();
	}
	
	/**
	 * Initialize the dialog.
	 * 
	 * @see com.ibm.db2pm.agentconfig.dialogs.ConfigurationDialogBase#initialize()
	 */
	@Override
	protected void initialize()
	{
	    super.initialize();

	    setTitle(NLS.get("TARGETDLG_TITLENEW"));
		setLocationRelativeTo(this.getOwner()); 
		setHelpID("DLG_ADD_TARGET");

		// Set the default operating system preset.
		this.getRadioZOS().setSelected(true);	
		
		// Set the focus traversal policy.
		Component[] components = new Component[]{this, 
												this.getRadioZOS(),
												this.getRadioMP(),
												this.getTextHostName(),
												this.getTextServicePort(),
												this.getTextLocationOrAlias(),
												this.getTextUserName(),
												this.getTextPassword(),
												this.getTextConfirmPassword(),
												this.getOKButton(),
												this.getCancelButton(),
												this.getHelpButton()};
		
		OrderFocusTraversalPolicy focusTraversalPolicy = new OrderFocusTraversalPolicy(components);			
		this.setFocusTraversalPolicy(focusTraversalPolicy);	
	    
       	// This calls the private no-argument helper, not Component.addKeyListener.
       	this.addKeyListener();
       	
   		// Check if this is a change.
		if (this.m_database != null)
		{
			// The z/OS preset from above stays unless the existing target is not z/OS.
			if (!this.m_database.isZOS())
			{
				this.getRadioMP().setSelected(true);
			}
			
    		this.setTitle(NLS.get("TARGETDLG_TITLECHANGE"));
    		// The header must be set after the radio selection at 531, because selecting a radio
    		// button fires stateChanged, which overwrites the header with the "new target"
    		// heading.
    		this.getHeaderLabel().setText(NLS.get("TARGETDLG_HEADINGCHANGE"));
    		this.getTextHostName().setText(m_database.getHostName());
    		this.getTextServicePort().setText(m_database.getService());
    		this.getTextLocationOrAlias().setText(m_database.getLocationOrAlias());
    		this.getTextUserName().setText(m_database.getUserID());
    		
    		// A stored password equal to "x", in either case, is shown as empty fields instead of
    		// being copied into them.
    		if (m_database.getPassword().equalsIgnoreCase("x"))
    		{
    			this.getTextPassword().setText("");
        		this.getTextConfirmPassword().setText("");    			
    		}
    		else
    		{
        		this.getTextPassword().setText(m_database.getPassword());
        		this.getTextConfirmPassword().setText(m_database.getPassword());    			
    		}
    		
    		this.setHelpID("DLG_CHANGE_AUTH");
    		
    		// In change mode the OS, host, port and location or alias are fixed. Only the
    		// credentials can be edited.
    		this.getRadioMP().setEnabled(false);
    		this.getRadioZOS().setEnabled(false);
    		this.getTextHostName().setEditable(false);
    		this.getTextServicePort().setEditable(false);
    		this.getTextLocationOrAlias().setEditable(false);
		}
	}
	
	/**
	 * Add a key listener (for the action and help commands) to the elements of the dialog.
	 */
	private void addKeyListener()
	{
	   	this.addKeyListener(this.getEventHandler());
	   	this.getRadioZOS().addKeyListener(this.getEventHandler());
	   	this.getRadioMP().addKeyListener(this.getEventHandler());
	   	this.getTextHostName().addKeyListener(this.getEventHandler());
	   	this.getTextServicePort().addKeyListener(this.getEventHandler());
	   	this.getTextLocationOrAlias().addKeyListener(this.getEventHandler());
	   	this.getTextUserName().addKeyListener(this.getEventHandler());
	   	this.getTextPassword().addKeyListener(this.getEventHandler());
	   	this.getTextConfirmPassword().addKeyListener(this.getEventHandler());
	   	this.getOKButton().addKeyListener(this.getEventHandler());
	   	this.getCancelButton().addKeyListener(this.getEventHandler());
	   	this.getHelpButton().addKeyListener(this.getEventHandler());
	}
	
	/**
	 * Return the main panel for the dialog.
	 * 
	 * @return The main panel for the dialog.
	 * 
	 * @see com.ibm.db2pm.agentconfig.dialogs.ConfigurationDialogBase#getMainPanel()
	 */
	@Override
	protected JPanel getMainPanel()
	{
		// New wrapper panels are built on every call, while the OS and text input panels are
		// cached and reused.
		JPanel groupingPanel = new JPanel();
		groupingPanel.setName("Grouping helper panel");
		groupingPanel.setLayout(new BorderLayout());		
		
		JPanel panelPanel = new JPanel();
		panelPanel.setName("Main panel");		
		panelPanel.setLayout(new BorderLayout());	
		
		// The OS choice goes above the text input grid, and the header label goes above both.
		groupingPanel.add(this.getPanelOSChoise(), BorderLayout.NORTH);
		groupingPanel.add(this.getPanelTextInput(), BorderLayout.CENTER);
		
		panelPanel.add(this.getHeaderLabel(), BorderLayout.NORTH);
		panelPanel.add(groupingPanel, BorderLayout.SOUTH);

		return(panelPanel);
	}
	
	/**
	 * Get the panel used to select the operating system.
	 * 
	 * @return The panel with the operating system choice.
	 */
	private JPanel getPanelOSChoise()
	{
		if (this.m_panelOSChoice == null)
		{
			JLabel label = new JLabel();
			label.setName("Label for OS choice");
			label.setText(NLS.get("TARGETDLG_SYSTEM"));
			
	    	JPanel systemPanel = new JPanel();
	    	systemPanel.setName("Helper panel for system label");
	    	systemPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
	    	
	    	JPanel radioPanel = new JPanel();
	    	radioPanel.setName("Grouping panel for radio buttons");
	    	// Two rows, one column: the z/OS button sits above the MP button.
	    	radioPanel.setLayout(new GridLayout(2, 1));
	    	
	    	systemPanel.add(label);
	    	radioPanel.add(this.getRadioZOS());
	    	radioPanel.add(this.getRadioMP());
	    	
	    	label.setLabelFor(radioPanel);
			
			this.m_panelOSChoice = new JPanel();
			this.m_panelOSChoice.setName("Panel for OS choices");
			this.m_panelOSChoice.setLayout(new BorderLayout());
			this.m_panelOSChoice.setBorder(BorderFactory.createEmptyBorder(0, 5, 10, 10));
			this.m_panelOSChoice.add(systemPanel, BorderLayout.WEST);
			this.m_panelOSChoice.add(radioPanel, BorderLayout.CENTER);
		}

		return(this.m_panelOSChoice);
	}

	/**
	 * Create the panel for the user interface elements used for the
	 * input of the target database data.
	 */
	private JPanel getPanelTextInput()
	{
		if (this.m_panelTextInput == null)
		{
			this.m_panelTextInput = new JPanel();
			this.m_panelTextInput.setName("Text entry panel");
			
			// Fields are added row by row as label and field pairs. The left half holds host, port
			// and location or alias; the right half holds user, password and confirmation.
			this.m_panelTextInput.setLayout(new GridLayout(3, 4, 15, 5));
			
			JLabel label = new JLabel();
			label.setName("Label for host name");
			label.setText(NLS.get("TARGETDLG_HOST"));
			
			label.setLabelFor(this.getTextHostName());			
			
			this.m_panelTextInput.add(label);
			this.m_panelTextInput.add(this.getTextHostName());
			
			label = new JLabel();
			label.setName("Label for user name");
			label.setText(NLS.get("TARGETDLG_USER"));
			
			label.setLabelFor(this.getTextUserName());			
			
			this.m_panelTextInput.add(label);
			this.m_panelTextInput.add(this.getTextUserName());

			this.m_panelTextInput.add(this.getLabelServicePort());
			this.m_panelTextInput.add(this.getTextServicePort());
			
			label = new JLabel();
			label.setName("Label for password");
			label.setText(NLS.get("TARGETDLG_PASSWD"));
			
			label.setLabelFor(this.getTextPassword());			
			
			this.m_panelTextInput.add(label);
			this.m_panelTextInput.add(this.getTextPassword());

			this.m_panelTextInput.add(this.getLabelLocationOrAlias());
			this.m_panelTextInput.add(this.getTextLocationOrAlias());
			
			label = new JLabel();
			label.setName("Label for password confirm");
			label.setText(NLS.get("TARGETDLG_CONFIRM"));
			
			label.setLabelFor(this.getTextConfirmPassword());			
			
			this.m_panelTextInput.add(label);
			this.m_panelTextInput.add(this.getTextConfirmPassword());			
			this.m_panelTextInput.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
		
		return(this.m_panelTextInput);
	}
	
	/**
	 * Get the radio button group helper to make the {@link JRadioButton} mutually exclusive.
	 */
	private ButtonGroup getRadioButtonGroup()
	{
		if (this.m_radioButtonGroup == null)
		{
			this.m_radioButtonGroup =  new ButtonGroup();
		}
		
		return(this.m_radioButtonGroup);
	}

	/**
	 * Get the z/OS operating system option radio button.
	 * 
	 * @return the z/OS operating system option radio button.
	 */
	protected JRadioButton getRadioZOS()
	{
		if (this.m_radioZOS == null)
		{
			this.m_radioZOS = new JRadioButton();
			this.m_radioZOS.setName("Radio button for z/OS");
			this.m_radioZOS.setText(NLS.get("TARGETDLG_ZOS"));			
			
			// This cast requires getEventHandler to return a DialogEventHandler. getEventHandler
			// is overridden below to create one.
			this.m_radioZOS.addChangeListener((DialogEventHandler)this.getEventHandler());
			
			// Adding both buttons to the shared group keeps the z/OS and MP choices mutually
			// exclusive.
			this.getRadioButtonGroup().add(this.m_radioZOS);
		}
		
		return(this.m_radioZOS);
	}

	/**
	 * Get the multiplatform (MP/LUW) operating system option radio button.
	 * 	 
	 * @return The multiplatform option radio button.
	 */
	protected JRadioButton getRadioMP()
	{
		if (this.m_radioMP == null)
		{
			this.m_radioMP = new JRadioButton();
			this.m_radioMP.setName("Radio button for multiplatform");
			this.m_radioMP.setText(NLS.get("TARGETDLG_MP"));	
			
			this.m_radioMP.addChangeListener((DialogEventHandler)this.getEventHandler());
			
			this.getRadioButtonGroup().add(this.m_radioMP);
		}
		
		return(this.m_radioMP);
	}
	

	/**
	 * Returns the label used at the top on the dialog.
	 * @return the label used at the top on the dialog.
	 */
	protected JLabel getHeaderLabel()
	{
		if (this.m_headerLabel == null)
		{
			this.m_headerLabel = new JLabel();
			this.m_headerLabel.setName("Header label");
			this.m_headerLabel.setIcon(IconStorage.getIconDatabase());
			this.m_headerLabel.setText(NLS.get("TARGETDLG_HEADINGNEW"));
			this.m_headerLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
		
		return(this.m_headerLabel);		
	}	
	
	/**
	 * Get the label for the service port text field.
	 * 
	 * @return The label for the service port text field.
	 */
	protected JLabel getLabelServicePort()
	{
		if (m_labelServicePort == null)
		{
			m_labelServicePort = new JLabel();
			m_labelServicePort.setName("Label for service port");
			m_labelServicePort.setText(NLS.get("TARGETDLG_SERVICE"));
			m_labelServicePort.setLabelFor(this.getTextServicePort());
		}
		
		return(m_labelServicePort);
	}

	/**
	 * Get the label for the location or alias name for the database
	 * 
	 * @return The label for the location or alias name for the database.
	 */
	protected JLabel getLabelLocationOrAlias()
	{
		if (m_labelLocationOrAlias == null)
		{
			m_labelLocationOrAlias = new JLabel();
			m_labelLocationOrAlias.setName("Label for location or DB alias");
			m_labelLocationOrAlias.setText(NLS.get("TARGETDLG_DBALIAS"));
			m_labelLocationOrAlias.setLabelFor(getTextLocationOrAlias());
		}
		
		return(m_labelLocationOrAlias);
	}
	
	/**
	 * The text field used to enter the host name.
	 * 
	 * @return The text field used to enter the host name.
	 */
	protected JTextField getTextHostName() 
	{
		if (this.m_textHostName == null) 
		{
			// Host name allows no whitespace and at most 255 characters.
			InputVerifierBase iv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 255);
			
			this.m_textHostName = new JTextField();
			this.m_textHostName.setName("Text field for the host name");
			this.m_textHostName.setColumns(16);
			iv.setTextField(this.m_textHostName);
			iv.addChangeListener(this.getEventHandler());
		}
		
		return(this.m_textHostName);
	}	
	
	/**
	 * The text field used to input the service port.
	 * 
	 * @return The text field used to input the service port.
	 */
	protected JTextField getTextServicePort() 
	{
		if (this.m_textServicePort == null) 
		{
			CharacterVerifier cv = new CharacterVerifier(CharacterVerifier.CHARACTER);			
			// The initial limit of 16 is reduced to 5 by contentChanged once a valid numeric port
			// is entered.
			LengthInputVerifier iv = new LengthInputVerifier(cv, 16);
			
			// Set the allowed characters.
			cv.appendAllowedCharacters(CharacterVerifier.NUMERIC);
			// Letters, digits, underscore and hyphen are allowed, so both numeric ports and
			// service names can be entered.
			cv.appendAllowedCharacters(new char[] {'_', '-'});
			
			this.m_textServicePort = new JTextField();
			this.m_textServicePort.setName("Text field for the service port");
			this.m_textServicePort.setColumns(16);
			iv.setTextField(this.m_textServicePort);
			iv.addChangeListener(this.getEventHandler());
		}
		
		return(this.m_textServicePort);
	}
	
	/**
	 * The text field used to input the location (z/OS) or alias name (MP/LUW) of the database.
	 * 
	 * @return The text field used to input the location or alias name.
	 */
	protected JTextField getTextLocationOrAlias()
	{
		if (this.m_textLocationOrAlias == null) 
		{
        	LengthInputVerifier iv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 255);
			
			this.m_textLocationOrAlias = new JTextField();
			this.m_textLocationOrAlias.setName("Text field for the location or alias");
			this.m_textLocationOrAlias.setColumns(16);
			iv.setTextField(this.m_textLocationOrAlias);
			iv.addChangeListener(this.getEventHandler());
		}
		
		return(this.m_textLocationOrAlias);
	}
		
	/**
	 * The text field used to input the user name.
	 * 
	 * @return The text field used to input the user name.
	 */
	protected JTextField getTextUserName() 
	{
		if (this.m_textUserName == null) 
		{
        	LengthInputVerifier iv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 255);
			
			this.m_textUserName = new JTextField();
			this.m_textUserName.setName("Text field for the user name");
			this.m_textUserName.setColumns(16);
			iv.setTextField(this.m_textUserName);
			iv.addChangeListener(this.getEventHandler());
		}
		
		return(this.m_textUserName);
	}

	/**
	 * The text field used to input the user password.
	 * 
	 * @return The text field used to input the user password.
	 */
	protected JTextField getTextPassword() 
	{
		if (this.m_textPassword == null) 
		{
        	LengthInputVerifier iv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 255);
			
			// A JPasswordField is used so the entered characters are masked; it is still exposed
			// as a JTextField for getText.
			this.m_textPassword = new JPasswordField();
			this.m_textPassword.setName("Password text field");
			this.m_textPassword.setColumns(16);
			iv.setTextField(this.m_textPassword);
			iv.addChangeListener(this.getEventHandler());
		}
		
		return(this.m_textPassword);
	}
	
	/**
	 * The text field used to input the confirmation of the password.
	 * 
	 * @return The text field used to input the confirmation of the password.
	 */
	protected JTextField getTextConfirmPassword() 
	{
		if (this.m_textConfirmPassword == null) 
		{
        	LengthInputVerifier iv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 255);
			
			this.m_textConfirmPassword = new JPasswordField();
			this.m_textConfirmPassword.setName("Password confirm text field");
			this.m_textConfirmPassword.setColumns(16);
			iv.setTextField(this.m_textConfirmPassword);
			iv.addChangeListener(this.getEventHandler());
		}
		
		return(this.m_textConfirmPassword);
	}
	
	/**
	 * @see com.ibm.db2pm.agentconfig.dialogs.ConfigurationDialogBase#getEventHandler()
	 */
	@Override
	protected EventHandler getEventHandler()
	{
		if (this.m_eventHandler == null)
		{
			// This is created lazily because the field getters, which run during initialization,
			// register this handler as a listener.
			this.m_eventHandler = new DialogEventHandler();
		}
		
		return(this.m_eventHandler);
	}
}
