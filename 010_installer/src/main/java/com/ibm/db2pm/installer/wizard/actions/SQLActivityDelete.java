package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This bean sets the value of the deletion of the old SQL Activity data
 * to the property files if a fixpack installation is done.
 */
public class SQLActivityDelete extends AbstractWizardAction
{
	private final String UNIXPATH          = "/var/db2pe/v22/db2pesrv.cfg";
	private final String SQLDELETEPROPERTY = "evmsqldata.delete";
	private final String SEARCHKEYHOMEDIR  = "db2pe_homedir";
	private final String PROPFILENAME      = "db2pesrv.prop";


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.installer.wizard.AbstractWizardAction#customBuild(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void customBuild(WizardBuilderSupport support)
	{
		//do nothing
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.installer.wizard.AbstractWizardAction#customExecute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void customExecute(WizardBeanEvent evt) throws ServiceException
	{
		String deleteSqlActivity = resolveString("$V(DELETE_SQL_ACTIVITY)");
		String lastVersion = resolveString("$V(LAST_VERSION)");
		String fixpack = resolveString("$V(FIXPACK)");
		
		getInstallService().logEvent("Delete SQl Activity: " + deleteSqlActivity);
		getInstallService().logEvent("Fixpack: " + fixpack);
		getInstallService().logEvent("Last Version: " + lastVersion);
		getInstallService().logEvent("Test Version 1.0.0 ");
		
		// Only a fixpack run rewrites the property files. The comparison ignores case, so "TRUE"
		// also matches.
		if ( "true".equals(fixpack.toLowerCase()) )
		{			
			List propertyFiles = getPropertyFiles();
			
			for (Iterator iter = propertyFiles.iterator(); iter.hasNext();)
			{
				String propertyFile = (String) iter.next();
				
				setDeleteProperty(propertyFile,deleteSqlActivity);
			}		
		}
	}	
	
	
	/**
	 * This method determines all property files which have to be modified
	 * 
	 * @return List
	 */
	private List getPropertyFiles()
	{
		// Both paths are built from the install location; the instance one is used only when
		// currentOS() is WINDOWS.
		String serverName = resolveString("$N($P(absoluteInstallLocation)/bin/"+PROPFILENAME+")");
		String instName   = resolveString("$N($P(absoluteInstallLocation)/instances/$V(INSTANCE)/"+PROPFILENAME+")");
		ArrayList pathList = new ArrayList();
		String foundLine = null;		
		
		// the file in the bin dir is always added
		pathList.add(serverName);
		
		// on Windows the property file of the instance location is added
		if( WINDOWS == currentOS() )
		{
			pathList.add(instName);
		}
		else
		{
			LineNumberReader lnr = null;
			
			try
			{
				lnr = new LineNumberReader(new FileReader(UNIXPATH));
				StringBuffer serverPathBuffer = null;
				
				while( (foundLine = lnr.readLine()) != null )
				{
					int keypos = foundLine.indexOf(SEARCHKEYHOMEDIR);

					if( -1 != keypos )
					{
						serverPathBuffer = new StringBuffer();
						// The text after the key and one separator character is the base
						// directory, and the text before the key, less one character, is the
						// subdirectory. Example: "inst1 db2pe_homedir /home/x" gives
						// "/home/x/inst1/db2pesrv.prop".
						serverPathBuffer.append(foundLine.substring(keypos + SEARCHKEYHOMEDIR.length() + 1));
						serverPathBuffer.append("/");
						// A key at column 0 makes this substring throw. The catch then ends the
						// scan and keeps the paths found so far.
						serverPathBuffer.append(foundLine.substring(0, keypos - 1));
						serverPathBuffer.append("/");
						serverPathBuffer.append(PROPFILENAME);
						
						pathList.add(serverPathBuffer.toString());
					}
				}
			}
			catch (Throwable e)
			{
				// Any failure, including a missing config file, is only logged, so the caller
				// still gets the bin file path.
				getInstallService().logEvent("Error getting property files file from " +
					UNIXPATH + " (" + foundLine + "): " + e.getMessage());
			}
			finally
			{
				// close resources
				if( null != lnr )
				{
					try
					{
						lnr.close();
					}
					catch (Throwable e)
					{
						// no one cares
					}
				}
			}
		}
		
		return pathList; 
	}
	
	
	/**
	 * This method sets the delete property in the given property file
	 * 
	 * @param propertyFile
	 * @param value
	 */
	private void setDeleteProperty(String propertyFile,
								   String value	)
	{
		FileReader fileReader = null;
		LineNumberReader lnr     = null;
		PrintWriter pw = null;
		File propFile = null;
		ArrayList lineList = new ArrayList();
		String foundLine = null;		
		
		try
		{
			propFile = new File(propertyFile);
			
			// Files that are missing, unreadable or read-only are left untouched and only logged.
			if( true == propFile.exists() &&
					true == propFile.canRead() &&
					true == propFile.canWrite() )
			{
				fileReader = new FileReader(propFile);
				lnr = new LineNumberReader(fileReader);

				while( (foundLine = lnr.readLine()) != null )
				{
					// keep all props not the sql activity
					if( !foundLine.startsWith(SQLDELETEPROPERTY) )
					{
						lineList.add(foundLine);
					}					
				}
				
				// Every line starting with the key prefix was dropped above, so the file ends up
				// with exactly one entry, placed last.
				lineList.add(SQLDELETEPROPERTY + "=" + value);
				
				// The reader must be closed before the same file is reopened for writing. Setting
				// it to null stops the finally block from closing it twice.
				lnr.close();
				lnr = null;
				fileReader = null;
				
				// Opening the stream truncates the file, so every kept line must already be in
				// lineList.
				pw = new PrintWriter(new FileOutputStream(propFile));

				for( int i=0; i<lineList.size(); ++i )
				{
					pw.println((String) lineList.get(i));
				}	
			}
			else
			{
				getInstallService().logEvent("File " + propertyFile + " wasn't modified because it didn't exist or wasn't editable.");
			}
		}
		catch (Throwable e)
		{
			getInstallService().logEvent("Problem setting property in file " + propertyFile + ": " + e.getMessage());
		}
		finally
		{
			if( null != lnr )
			{
				try
				{
					lnr.close();
				}
				catch (Throwable e)
				{
					// nothing to do
				}				
			}
			if( null != pw )
			{
				try
				{
					pw.close();
				}
				catch (Throwable e)
				{
					// nothing to do
				}
			}
		}
	}	
}
