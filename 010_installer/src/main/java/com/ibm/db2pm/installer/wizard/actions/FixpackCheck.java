package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 *  Defines the wizard action that determines the fixpack state of an already installed product 
 */
public class FixpackCheck extends AbstractWizardAction{

	// If true then detect fixpacks on Windows platforms
	// By default the detectFixpackWin variable is true
	private boolean			detectFixpackWin = true;
	
	// If true then detect fixpacks on UNIX platforms
	// By default the detectFixpackUnix variable is true
	private boolean			detectFixpackUnix = true;
	
	/**
	 * @see com.installshield.wizard.WizardBean#customBuild(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void customBuild(WizardBuilderSupport support) throws IOException
	{
	}

	/**
	 * Implements the execution logic of the wizard action.
	 * 
	 * @param evt The wizard bean event indicating that this method is being
	 *            called.
	 * @throws ServiceException
	 */
	public void customExecute(WizardBeanEvent evt) throws ServiceException
	{
		// FIXPACK is only ever set to "true" here. When the product is not installed or detection
		// is off, FIXPACK keeps whatever value it already had. EditionCheck compares this variable
		// with "true".
		if ((Boolean)getProductService().getProductBeanProperty("/product.xml", null, "installed"))
		{
			if (currentOS() == WINDOWS)
			{
				// For Windows platforms with the detectFixpackWin variable set to true, set the
				// fixpack detected flag.
				if (this.detectFixpackWin)
					this.setVariable("FIXPACK", "true");
			}
			else 
			{
				// For UNIX platforms with the detectFixpackUnix variable set to true set the
				// fixpack flag.
				if (this.detectFixpackUnix)
					this.setVariable("FIXPACK", "true");
			}
		}

	}

	/**
	 * @return Returns the detectFixpackWin.
	 */
	public boolean isDetectFixpackWin()
	{
		return detectFixpackWin;
	}
	/**
	 * @param detectFixpackWin The detectFixpackWin to set.
	 */
	public void setDetectFixpackWin(boolean detectFixpackWin)
	{
		this.detectFixpackWin = detectFixpackWin;
	}
	/**
	 * @return Returns the detectFixpackUnix.
	 */
	public boolean isDetectFixpackUnix()
	{
		return detectFixpackUnix;
	}
	/**
	 * @param detectFixpackUnix The detectFixpackUnix to set.
	 */
	public void setDetectFixpackUnix(boolean detectFixpackUnix)
	{
		this.detectFixpackUnix = detectFixpackUnix;
	}
	
}
