/*
 * Base ActionListener offering a free-space lookup, for which callers pass a ServiceInterface that
 * provides file service access and logging.
 */
package com.ibm.db2pm.installer.ExtendedAPIClasses;

import java.awt.event.ActionListener;

public abstract class DSPMActionListener implements ActionListener
{
	
	/**
	 * Finds the partition holding desiredPath and returns its free space; any failure is logged as
	 * an error and yields 0.
	 */
	protected long getFreeDiskSpace(String desiredPath, ServiceInterface serviceInterface)
	{
		long result = 0;
		
		try 
		{
			String[] names = serviceInterface.getFileService().getPartitionNames();
			String partition = serviceInterface.getFileService().getPartitionName(desiredPath, names);
			result = serviceInterface.getFileService().getPartitionFreeSpace(partition);
			
			serviceInterface.logWarning("Free Space(" + desiredPath +"): " + result);
		} 
		catch (Exception e) 
		{
			serviceInterface.logError("Unexpected behaviour. Could not determine free disk space. Reason: " + e.toString());
		}
		
		return result;
	}

}
