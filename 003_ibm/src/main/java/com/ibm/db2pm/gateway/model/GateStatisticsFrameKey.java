/*
 * Identifies a gateway statistics frame by its function, user and subsystem, and carries the
 * frame's parent, base UID and default 800x600 size. The checking constructor requires user and
 * subsystem, while the no-arg one is used by clone, which copies the identity fields and base UID
 * only. equalsUnique and getPersistencyKey both build on the same three identity fields.
 */
package com.ibm.db2pm.gateway.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

public class GateStatisticsFrameKey implements FrameKey, BaseFrameKey, CONST_GATEWAY {
	private String function = "GatewayStat"; //$NON-NLS-1$
	private String user = null;
	private String subsystem = null;
	private String baseUID = null;
	private PMFrame parent = null;
	private int width = 800;
	private int height = 600;

	public GateStatisticsFrameKey() {
		
	}
	
   public GateStatisticsFrameKey(String userID, String ssID)
         throws PMInternalException {
		// A blank or whitespace-only ID counts as missing, the same as null.
		if (userID == null || userID.trim().length() == 0) {
         throw new PMInternalException("The userID has to be specified and can't be null"); //$NON-NLS-1$
      }
      if (ssID == null || ssID.trim().length() == 0) {
         throw new PMInternalException("The subsystem has to be specified and can't be null"); //$NON-NLS-1$
      }

      setUser(userID);
		setSubsystem(ssID);
   }

	/**
	 * Width, height and parent are not copied, so the clone keeps 800x600 and a null parent.
	 */
	public Object clone() {
		GateStatisticsFrameKey frameClone = new GateStatisticsFrameKey();
		frameClone.setBaseUID(this.getBaseUID());
		frameClone.setFunction(getFunction());
		frameClone.setSubsystem(getSubsystem());
		frameClone.setUser(getUser());
               
		return frameClone;
	}

	// frames are uniquely identified by their FrameKey
	public boolean equalsUnique(Object otherKey) {
		if (otherKey == null)
			return false;

		if (!(otherKey instanceof GateStatisticsFrameKey))
			return false;

		GateStatisticsFrameKey compObj = (GateStatisticsFrameKey) otherKey;
		// Matching ignores case; a null user, subsystem or function on either side gives false, so
		// two keys made by the no-arg constructor never match.
		if (user != null && compObj.getUser() != null && user.equalsIgnoreCase(compObj.getUser())) {
			if (subsystem != null && compObj.getSubsystem() != null && subsystem.equalsIgnoreCase(compObj.getSubsystem())) {
				if (function != null && compObj.getFunction() != null && function.equalsIgnoreCase(compObj.getFunction())) {
					return true;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}

	public final String getBaseUID() {
		return baseUID;
	}

	public final String getFunction() {
		return function;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * The help ID is the function name itself, "GatewayStat" unless setFunction changed it.
	 */
	public final String getHelpID() {
		return function; 
	}

	public final PMFrame getParent() {
		return parent;
	}

   public final String getPersistencyKey() {
		// Fields are joined with no separator, and a null part is written as "null": function
		// "GatewayStat", subsystem "DB1", user "adm" give "GatewayStatDB1adm".
		return new StringBuilder(String.valueOf(function)).append(subsystem).append(user).toString() ;
	}

	public final String getSubsystem() {
		return subsystem;
	}

	public final String getUser() {
		return user;
	}

	public final int getWidth() {
		return width;
	}

	public final void setBaseUID(String aUID) {
		baseUID = aUID;
	}

	public void setFunction(String newFunction) {
		function = newFunction;
	}

	public final void setHeight(int newHeight) {
		height = newHeight;
	}

	public final void setParent(PMFrame aParent) {
		parent = aParent;
	}

	public final void setSubsystem(String newSubsystem) {
		subsystem = newSubsystem;
	}

	public final void setUser(String newUser) {
		user = newUser;
	}

	public final void setWidth(int newWidth) {
		width = newWidth;
	}

}
