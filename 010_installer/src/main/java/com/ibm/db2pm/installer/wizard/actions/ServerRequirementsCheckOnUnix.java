/*
 * Finds the DB2 installations, stores them, and ends the wizard with exit code 1003 in any of
 * these cases: no DB2 is found, the user declines to go on past an edition or signature problem,
 * an illegal edition is reported, or a DB2InstanceException arises. The per-installation questions
 * are asked only when the overall validateDB2() check fails. The found installations are then
 * printed to standard output and logged.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2IllegalEditionException;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * This bean is responsible for finding DB2 on a UNIX server. 
 */
public class ServerRequirementsCheckOnUnix extends DefaultRequirementsCheckOnUnix
{

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.installer.wizard.AbstractRequirementsCheckOnUnix#customExecute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void customExecute(WizardBeanEvent evt) throws ServiceException
	{
		try
		{
			//finding DB2
			storeDB2(findDB2());
			
			//validation of DB2
			if(!hasDB2())
			{
				getInstallService().displayError("ERR_DB2_MISSING", "MSG_DB2_MISSING_SRV");
				evt.getWizard().exit(1003);
			}
			else
				if (!validateDB2())
					try
					{
						// Each stored installation gets both the type check and the signature
						// check, and answering no to either question ends the wizard.
						for (int i=0; i<super.allDB2s.length; i++)
						{
							DB2 db2 = super.allDB2s[i];

							if (!validateDB2Type(db2))
								if (!getInstallService().displayQuestion("ERR_DB2_NOTSUP", "MSG_DB2_NOTSUP_SRV", db2.getEdition()))
									evt.getWizard().exit(1003);
							if (!validateDB2Signature(db2))
								if (!getInstallService().displayQuestion("ERR_DB2_VERSION", "MSG_DB2_VERSION_SRV", new String[]{resolveString("$P(displayName)"), db2.getRecommendation()}))
									evt.getWizard().exit(1003);
						}
					}
					catch (DB2IllegalEditionException e)
					{
						getInstallService().displayError("ERR_DB2_ILLEGAL_SRV", "MSG_EXIT");
						evt.getWizard().exit(1003);
					}
		}
		catch (DB2InstanceException e)
		{
			getInstallService().logException(e);
			e.printStackTrace();
			getInstallService().displayError(e.getKey(), "MSG_DB2_GUESS_SRV", e.getArgs());
			evt.getWizard().exit(1003);
		}
		
		// This sits outside the try block, so it also follows a caught DB2InstanceException.
		printDB2(System.out);
		logDB2();
	}
	
}
