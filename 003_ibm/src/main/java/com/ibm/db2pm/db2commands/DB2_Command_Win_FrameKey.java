package com.ibm.db2pm.db2commands;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * This class is a data structure for the DB2 command window's frame key
 */
public class DB2_Command_Win_FrameKey implements BaseFrameKey, FrameKey
{
	//member variables
	private String function = "DB2_Commands";
	/**
	 * Stays null when the default constructor is used and setUser is never called. equalsUnique
	 * then always returns false.
	 */
	private String user = null;
	private String subsystem = null;
	private String baseUID = null;
	private PMFrame parent = null;

	//Data used for the constants of this class
	protected final String helpID_win = "DB2_Commands_WIN";
	/**
	 * Fixed recommended size of 640 x 480 pixels, returned by getWidth and getHeight for every
	 * instance.
	 */
	private static final int subWinWidth = 640;
	private static final int subWinHeight = 480;

	/**
	 * Creates a new DB2_Command_Win_FrameKey object without initialization - use the setter for that
	 */
	public DB2_Command_Win_FrameKey()
	{ //Default constructor
	}

	/**
	 * Creates a new DB2_Command_Win_FrameKey object and forces to set user an subsystem name or throws an exception
	 */
	public DB2_Command_Win_FrameKey(String userID, String ssID) throws PMInternalException
	{ //setting the members that make this class unique
		// Blank or whitespace-only IDs are rejected, but accepted values are stored untrimmed.
		// Untrimmed values affect equalsUnique and the persistency key.
		if (userID == null || userID.trim().length() == 0)
		{
			throw new PMInternalException("The userID has to be specified and can't be null");
		}
		else if (ssID == null || ssID.trim().length() == 0)
		{
			throw new PMInternalException("The subsystem has to be specified and can't be null");
		}
		else
		{
			setUser(userID);
			setSubsystem(ssID);
		}

	}

	/**
	 * creates a clone/copy of this instance
	 * @return A cloned FrameKey
	 */
	@Override
	public Object clone()
	{ //Create a new unique object
		// The parent reference is not copied, so the clone's getParent returns null until
		// setParent is called.
		DB2_Command_Win_FrameKey frameClone = new DB2_Command_Win_FrameKey();
		//and copy all the members from this to the copy
		frameClone.setBaseUID(this.getBaseUID());
		frameClone.setFunction(this.getFunction());
		frameClone.setSubsystem(this.getSubsystem());
		frameClone.setUser(this.getUser());
		return frameClone;
	}

	/**
	 * compares this object with another one
	 * @param otherKey Another key to compare with
	 * @return true, if the key data elements equal
	 */
	public boolean equalsUnique(Object otherKey)
	{ //check on equality of key data
		// Only user, subsystem and function decide equality. baseUID and parent are ignored.
		if (otherKey == null)
		{
			return false;
		}
		else if (!(otherKey instanceof DB2_Command_Win_FrameKey))
		{
			return false;
		}

		DB2_Command_Win_FrameKey compObj = (DB2_Command_Win_FrameKey) otherKey;
		// A null field on either side makes the keys unequal. Two keys with the same unset user
		// therefore never match.
		if (this.user != null &&
			compObj.getUser() != null &&
			this.user.equals(compObj.getUser()) == true)
		{
			if (this.subsystem != null &&
				compObj.getSubsystem() != null &&
				this.subsystem.equals(compObj.getSubsystem()) == true)
			{
				if (this.function != null &&
					compObj.getFunction() != null &&
					this.function.equals(compObj.getFunction()) == true)
				{ //The key data elements are equal							
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * gets the ID given by the persistent ID generator
	 * @return The base UID string
	 */
	public String getBaseUID()
	{ //return base UID
		return this.baseUID;
	}

	/**
	 * returns the function identifier for the frame
	 * @return The function String
	 */
	public String getFunction()
	{ //return function
		return this.function;
	}

	/**
	 * returns the recommended frame height
	 * @return The height in pixels
	 */
	public int getHeight()
	{ //Return the recommended height of the window
		return subWinHeight;
	}

	/**
	 * returns the help identifier for the frame
	 * @return Help string identfier
	 */
	public String getHelpID()
	{ //return help ID String
		return this.helpID_win;
	}

	/**
	 * gets the parentFrame reference of this key
	 * @return A Reference to the PMFrame instance
	 */
	public PMFrame getParent()
	{ //return parent object reference
		return this.parent;
	}

	/**
	 * computes the key for persistent preferences or info determined by an instance of this FrameKey Implementation
	 * @return Window's persistency key for stuff like positioning, restoring state, saving some restriction settings...
	 */
	public String getPersistencyKey()
	{ //return the window's persistency key for stuff like positioning, restoring state, saving the connected sub system id...
		// Plain concatenation with no separator. For example, function "DB2_Commands", subsystem
		// "DB1A" and user "ADMIN" give "DB2_CommandsDB1AADMIN". A null field appears as "null".
		return this.function + this.subsystem + this.user;
	}

	/**
	 * gets the subsystem name the used DB2 subsystem
	 * @return Subsystem name
	 */
	public String getSubsystem()
	{ // Get subsystem name
		return this.subsystem;
	}

	/**
	 * gets the used userID 
	 * @return The application's user
	 */
	public String getUser()
	{ //gets the application user
		return this.user;
	}

	/**
	 * returns the recommended frame width
	 * @return The width in pixels
	 */
	public int getWidth()
	{ //Return the recommend width of the window
		return subWinWidth;
	}

	/**
	 * sets the ID given by the persistent ID generator
	 * @param aUID The base UID string
	 */
	public void setBaseUID(String aUID)
	{ //set the base UID in this object
		this.baseUID = aUID;
	}

	/**
	 * sets the function identifier for the frame
	 *@param newFunction A valid function String
	 */
	private void setFunction(String newFunction)
	{ //set function identifier
		// Private and only called from clone, so function keeps its initial value unless a clone
		// copies it.
		this.function = newFunction;
	}

	/**
	 * sets the parentFrame reference of this key
	 * @param aParent A Reference to the PMFrame instance
	 */
	public void setParent(PMFrame aParent)
	{ //set parent reference
		this.parent = aParent;
	}

	/**
	 * sets the subsystem name
	 * @param newSubsystem The subsystem name
	 */
	public void setSubsystem(String newSubsystem)
	{ //set subsystem name
		this.subsystem = newSubsystem;
	}

	/**
	 * sets the used userID 
	 * @param newUser The appplication's user
	 */
	public void setUser(String newUser)
	{ //set application user
		this.user = newUser;
	}

}
