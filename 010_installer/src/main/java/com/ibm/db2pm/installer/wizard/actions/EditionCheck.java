package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 *  Defines the wizard action that verifies if the correct
 *  update installer is used.
 */
public class EditionCheck extends AbstractWizardAction
{
    /**
     * SYSFILESPATTERNKEY and SYSFILESPATTERNVALUE are parallel: the file at index i marks the
     * edition at index i. They must stay the same length and order.
     */
    final String []SYSFILESPATTERNKEY =
	{
    	"PE4MP0202.sys2",
		"PE4MP0202.sys",
		"PE4MPJ020200.SYS",
		"PE4WG0202.sys2",
		"PE4WG0202.sys",
		"PE4WGJ020200.SYS"
    };
    
    final String []SYSFILESPATTERNVALUE =
	{
		"MP",
		"MP",
		"MP",
		"WG",
		"WG",
		"WG"
    };
    
    final boolean []SYSFILESREPLACEMENT =
	{
		false,
		true,
		true,
		false,
		true,
		true
    };
    
    /**
     * @see com.installshield.wizard.WizardBean#customBuild(com.installshield.wizard.WizardBuilderSupport)
     */
    public void customBuild(WizardBuilderSupport support)
    {
    }

    /**
     * Implements the execution logic of the wizard action.
     * <br>
     * @param evt The wizard bean event indicating that this method is being
     *            called.
     * @throws ServiceException
     */
    public void customExecute(WizardBeanEvent evt) throws ServiceException
    {
		String installedEdition = null;
		String currentFilename = null;
		String installLocation = resolveString("$P(installLocation)");
		String fixPackID = resolveString("$V(FIXPACK)");
		// Files are probed in array order and the first one present decides the edition, so the MP
		// files are checked before the WG files.
		for (int fileCounter = 0; fileCounter < SYSFILESPATTERNKEY.length; fileCounter++)
		{

			try
			{
				currentFilename = installLocation + "/bin/" + SYSFILESPATTERNKEY[fileCounter];
				File currentFile = new File(currentFilename);
				if(currentFile.exists() )
				{
                    installedEdition = SYSFILESPATTERNVALUE[fileCounter];
                    getInstallService().logEvent("Found Edition: " + SYSFILESPATTERNVALUE[fileCounter]);
                    break;
				}
			}
			catch (Throwable error)
			{
				// An error on one file is logged, and the scan moves on to the next file.
				getInstallService().logEvent(error.toString());
			}
		}
		// There is a fix pack, but the edition cannot be determined.
		if (null == installedEdition && fixPackID.equalsIgnoreCase("true"))
		{
		    // A missing edition is an error only for a fix pack install. The error shows the
		    // wizard log.
		    String[] messageParams =
		    {	getWizard().getWizardLog().getLogOutput()};
		    
		    getInstallService().displayError("EDITION_ERROR", messageParams);
		}
		else
		{
		    // When no marker file exists and FIXPACK is not "true", installedEdition is set to
		    // null.
		    setVariable("installedEdition", installedEdition);
		}
		
    }

}
