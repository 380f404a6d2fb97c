/*
 * Puts one CRDOptionConf, built from the constructor's isDsg flag and member name, into the
 * options tab and removes the command tab. Loading and storing entities, the help ID, verification
 * and enabling each run the superclass step first and then pass on to that CRDOptionConf.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.view.crd.config.CRDOptionConf;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class PanelCrdStepProperty extends PanelStepProperty
{
	public static final String COPYRIGHT = "(C) Copyright Example Corp.\n";

	protected CRDOptionConf panelCrdWizard = null;

	/**
	 * @param dialog
	 */
	public PanelCrdStepProperty(PWHDialog dialog, boolean isDsg, String dsgMemberName)
	{
		super(dialog);
		initialize(isDsg, dsgMemberName);
	}

	/**
	 * Intialize panel
	 */
	private void initialize(boolean isDsg, String dsgMemberName)
	{
		// Uses the isDsg and dsgMemberName values given to the constructor.
		panelCrdWizard = new CRDOptionConf(isDsg, dsgMemberName);

		// set constraints and add to panel
		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridConstraints.fill = GridBagConstraints.BOTH;
		gridConstraints.insets = new Insets(5, 5, 5, 5);
		gridConstraints.weightx = 1.0;
		gridConstraints.weighty = 1.0;
		panelOption.add(panelCrdWizard, gridConstraints);

		// panelCommand is taken out of the tabbed pane after the CRD panel is placed in
		// panelOption.
		tabbedPane.remove(panelCommand);
	}

	@Override
	protected void generateCommandText()
	{
		commandTextArea.setText(guiInitEntity.toString());
	}

	public void assignFromGUI(GUI_CrdStep guiCrdStep)
	{
		super.assignFromGUI(guiCrdStep);
		
		panelCrdWizard.assignFromGUI(guiCrdStep);
	}

	public void assignToGUI(GUI_CrdStep guiCrdStep)
	{
		super.assignToGUI(guiCrdStep);

		panelCrdWizard.assignToGUI(guiCrdStep);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.PanelStepProperty#getHelpId()
	 */
	@Override
	public String getHelpId()
	{
		// helpIdOption is refreshed from the CRD panel on every call, before the superclass builds
		// its result, so the result follows that panel's current value.
		helpIdOption = panelCrdWizard.getPnlHelpID();
		return super.getHelpId();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.PanelStepProperty#verifyUserInput()
	 */
	@Override
	public boolean verifyUserInput()
	{
		// isTraceConsistent is asked only after the superclass checks pass. Otherwise the result
		// is false.
		if (super.verifyUserInput() == true)
		{
			return panelCrdWizard.isTraceConsistent();
		}
		return false;
	}

	/**
	 * Enable or disable panel
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The CRD panel is switched through setConfigurationEnabled rather than setEnabled.
		panelCrdWizard.setConfigurationEnabled(enabled);
	}
}
