/*
 * Collects the user and group names offered for a service group choice and filters them by naming
 * rules. customExecute first sets allowLongGroupnames from the OS and the first stored DB2
 * signature, because validateGroups reads that flag. It then fetches users and groups, picks a
 * default group name that is not among the fetched groups, and turns the filtered lists into
 * strings through parseToString. The getters expose these results, and the setters can replace
 * them until customExecute runs again.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2Signature;
import com.ibm.db2pm.installer.wizard.AbstractUserQuery;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

public class ServiceGroupQuery extends AbstractUserQuery
{
	/**
	 * allUsers and allGroups hold the parseToString results for the filtered lists and stay empty
	 * until customExecute runs.
	 */
	private String allUsers;
	private Vector allUsersVector;
	private String allGroups;
	private Vector allGroupsVector;
	private String defaultGroup;
	private boolean allowLongGroupnames;
	public ServiceGroupQuery()
	{
		allUsers = "";
		allUsersVector = null;
		allGroups = "";
		allGroupsVector = null;
		defaultGroup = "";
		allowLongGroupnames = false;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.installer.wizard.AbstractWizardAction#customExecute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void customExecute(WizardBeanEvent evt) throws ServiceException
	{
		
		// Long group names are considered only when currentOS() is WINDOWS and a DB2 list is stored. The
		// first entry alone decides.
		if(currentOS()==WINDOWS)
		{
			// long group names are allowed on Windows with DB2 version 8 modification 7 or later
			DB2[] dbs = (DB2[])getServices().getValue("DB2");
			if(dbs!=null&&dbs.length>0)
			{
				DB2Signature db2Sign = dbs[0].getSignature();
				// Example: version 9 with any modification allows long names, version 8 with
				// modification 7 allows them, and version 8 with modification 2 does not.
				if(db2Sign.getVersion()>8)
					allowLongGroupnames = true;
				else
				if(db2Sign.getVersion()==8&&db2Sign.getModification()>=7)
					allowLongGroupnames = true;
				else
					allowLongGroupnames = false;
			}else
			{
				allowLongGroupnames = false;			
			}	
		}else
		{
			allowLongGroupnames = false;
		}
		allUsersVector = findUsers();
		allGroupsVector = findGroups();
		// This runs before validateGroups, which removes entries from allGroupsVector in place, so
		// the default name is checked against the unfiltered group list.
		defaultGroup = findDefaultGroup();
		allUsers = parseToString(validateUsers(allUsersVector));
		allGroups = parseToString(validateGroups(allGroupsVector));
	}

		
	private String findDefaultGroup()
	{
		String group = "DB2PE";
		// Tries DB2PE, then DB2PE_0, DB2PE_1 and so on. The post-increment builds the name before
		// counter grows, so if DB2PE and DB2PE_0 both exist the result is DB2PE_1.
		for(int counter = 0;allGroupsVector.contains(group);group = "DB2PE_" + counter++);
		return group;
	}

	private Vector validateUsers(Vector all)
	{
		for(int i = 0; i<all.size(); i++)
		{
			String name = (String)all.get(i);
			// Drops every entry exactly equal to Guest. Stepping i back after a removal rechecks
			// the element that shifted into that slot, and the passed Vector itself is changed.
			if(name.equals("Guest"))
				all.remove(i--);
		}

		return all;
	}
	
	private Vector validateGroups(Vector all)
	{
		for(int i = 0; i<all.size(); i++)
		{
			String group = (String)all.get(i);
			if(!validateGroupName(group,allowLongGroupnames))
				all.remove(i--);
		}

		return all;
	}
	
	private boolean validateGroupName(String group,boolean allowLongGroupnames)
	{
		// Long mode allows 1 to 30 characters including spaces, and short mode allows 1 to 8 with
		// no spaces. Both modes reject the listed characters and the exact names Users, Guests and
		// None, so a group named DB2 Admins passes only in long mode.
		if(allowLongGroupnames)
		{
			return (group.length()<=30) 
			&& (group.length()>0)
			&& (group.indexOf('@')==-1) 
			&& (group.indexOf('\\')==-1)
			&& (group.indexOf('/')==-1) 
			&& (group.indexOf('"')==-1) 
			&& (group.indexOf('|')==-1) 
			&& (group.indexOf('<')==-1) 
			&& (group.indexOf('>')==-1) 
			&& (group.indexOf('+')==-1)
			&& (group.indexOf('=')==-1) 
			&& (group.indexOf(';')==-1) 
			&& (group.indexOf('[')==-1) 
			&& (group.indexOf(']')==-1) 
			&& (group.indexOf(':')==-1) 
			&& (group.indexOf(',')==-1) 
			&& (group.indexOf('?')==-1) 
			&& (group.indexOf('*')==-1)
			&& (!group.equals("Users")) 
			&& (!group.equals("Guests")) 
			&& (!group.equals("None"));			
		}else
		{
			return (group.length()<=8) 
			&& (group.length()>0) 
			&& (group.indexOf(' ')==-1) 
			&& (group.indexOf('@')==-1) 
			&& (group.indexOf('\\')==-1)
			&& (group.indexOf('/')==-1) 
			&& (group.indexOf('"')==-1) 
			&& (group.indexOf('|')==-1) 
			&& (group.indexOf('<')==-1) 
			&& (group.indexOf('>')==-1) 
			&& (group.indexOf('+')==-1)
			&& (group.indexOf('=')==-1) 
			&& (group.indexOf(';')==-1) 
			&& (group.indexOf('[')==-1) 
			&& (group.indexOf(']')==-1) 
			&& (group.indexOf(':')==-1) 
			&& (group.indexOf(',')==-1) 
			&& (group.indexOf('?')==-1) 
			&& (group.indexOf('*')==-1)
			&& (!group.equals("Users")) 
			&& (!group.equals("Guests")) 
			&& (!group.equals("None"));
		}
	}	
	
	public String getAllGroups()
	{
		return allGroups;
	}

	
	public void setAllGroups(String allGroups)
	{
		this.allGroups = allGroups;
	}

	
	public String getAllUsers()
	{
		return allUsers;
	}

	
	public void setAllUsers(String allUsers)
	{
		this.allUsers = allUsers;
	}

	
	public String getDefaultGroup()
	{
		return defaultGroup;
	}

	
	public void setDefaultGroup(String defaultGroup)
	{
		this.defaultGroup = defaultGroup;
	}

	
	public boolean isAllowLongGroupnames()
	{
		return allowLongGroupnames;
	}

	
	public void setAllowLongGroupnames(boolean allowLongGroupnames)
	{
		this.allowLongGroupnames = allowLongGroupnames;
	}
}
