/*
 * Serves as a frame key for one thread view, carrying the thread's identifying counters and its
 * window settings: size, parent frame and help ID. Callers fill it through setters. Three methods
 * give different notions of identity: equalsUnique compares eight identifying fields, getDetailsId
 * joins the ace and LUW counters, and getPersistencyKey joins only string fields. clone produces a
 * shallow copy of most fields.
 */
package com.ibm.db2pm.thread.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;

public class ThreadUIDModel implements FrameKey, BaseFrameKey {

	/**
	 * equalsUnique compares primAuth first, then ace and luwID, and getDetailsId needs both ace
	 * and luwID to be set.
	 */
	private StringCounter primAuth = null;

	private Counter ace = null;

	private Counter luwID = null;
	private String function = null;
	private String objectName = null;
	private String user = null;
	private String subsystem = null;
	private String baseUID = null;
	private PMFrame parent = null;
	private String helpID = null;
	private String monitoredObject = null;
	/**
	 * The window is 800 by 600 until setWidth or setHeight change it, and clone carries both
	 * values over.
	 */
	private int width = 800;
	private int height = 600;
	private String applNm = null;
	private LongCounter applHn = null;
	private StringCounter applID = null;
	private StringCounter authID = null;

	/**
	 * The copy is shallow, so the clone shares its counters and parent frame with the original.
	 * The application handle, ID and name and the monitored object are not copied and stay null in
	 * the clone.
	 */
	public Object clone() {
		ThreadUIDModel clone = new ThreadUIDModel();
		clone.setAce(this.getAce());
		clone.setFunction(this.getFunction());
		clone.setLuwID (this.getLuwID());
		clone.setBaseUID(this.getBaseUID());
		clone.setFunction(this.getFunction());
		clone.setParent(this.getParent());
		clone.setObjectName(this.getObjectName());
		clone.setPrimAuth(this.getPrimAuth());
		clone.setParent(this.getParent());
		clone.setSubsystem(this.getSubsystem());
		clone.setUser(this.getUser());
		clone.setWidth(this.getWidth());
		clone.setHeight(this.getHeight());
		clone.setHelpID(this.getHelpID());
		return clone;
	}

	// null-safe comparison of every identifying field
	public boolean equalsUnique(Object obj) {
		// A null argument fails instanceof and returns false here, so every cast below operates on
		// a ThreadUIDModel.
		if (false == obj instanceof ThreadUIDModel) {
			return false;
		}
		// Each test is true when both sides are null. It is false when exactly one side is null,
		// because one of the two middle clauses fails before equals runs. Otherwise it uses
		// equals. The fields are checked in the order primAuth, ace, luwID, user, subsystem,
		// objectName, function, baseUID, and the first mismatch returns false. Size, parent, help
		// ID and the application fields take no part. This method does not override equals, so
		// hash-based collections do not use it.
		if (this.primAuth == null && ((ThreadUIDModel) obj).getPrimAuth() == null
				|| (this.primAuth != null || ((ThreadUIDModel) obj).getPrimAuth() == null)
						&& (this.primAuth == null || ((ThreadUIDModel) obj).getPrimAuth() != null)
						&& this.primAuth.equals(((ThreadUIDModel) obj).getPrimAuth())) {
			if (this.ace == null && ((ThreadUIDModel) obj).getAce() == null
					|| (this.ace != null || ((ThreadUIDModel) obj).getAce() == null)
							&& (this.ace == null || ((ThreadUIDModel) obj).getAce() != null)
							&& this.ace.equals(((ThreadUIDModel) obj).getAce())) {
				if (this.luwID == null && ((ThreadUIDModel) obj).getLuwID() == null
						|| (this.luwID != null || ((ThreadUIDModel) obj).getLuwID() == null)
								&& (this.luwID == null || ((ThreadUIDModel) obj).getLuwID() != null)
								&& this.luwID.equals(((ThreadUIDModel) obj).getLuwID())) {
					if (this.user == null && ((ThreadUIDModel) obj).getUser() == null
							|| (this.user != null || ((ThreadUIDModel) obj).getUser() == null)
									&& (this.user == null || ((ThreadUIDModel) obj).getUser() != null)
									&& this.user.equals(((ThreadUIDModel) obj).getUser())) {
						if (this.subsystem == null && ((ThreadUIDModel) obj).getSubsystem() == null
								|| (this.subsystem != null || ((ThreadUIDModel) obj).getSubsystem() == null)
										&& (this.subsystem == null || ((ThreadUIDModel) obj).getSubsystem() != null)
										&& this.subsystem.equals(((ThreadUIDModel) obj).getSubsystem())) {
							if (this.objectName == null && ((ThreadUIDModel) obj).getObjectName() == null
									|| (this.objectName != null || ((ThreadUIDModel) obj).getObjectName() == null)
											&& (this.objectName == null || ((ThreadUIDModel) obj).getObjectName() != null)
											&& this.objectName.equals(((ThreadUIDModel) obj).getObjectName())) {
								if (this.function == null && ((ThreadUIDModel) obj).getFunction() == null
										|| (this.function != null || ((ThreadUIDModel) obj).getFunction() == null)
												&& (this.function == null || ((ThreadUIDModel) obj).getFunction() != null)
												&& this.function.equals(((ThreadUIDModel) obj).getFunction())) {
									if (this.baseUID == null && ((ThreadUIDModel) obj).getBaseUID() == null
											|| (this.baseUID != null || ((ThreadUIDModel) obj).getBaseUID() == null)
													&& (this.baseUID == null || ((ThreadUIDModel) obj).getBaseUID() != null)
													&& this.baseUID.equals(((ThreadUIDModel) obj).getBaseUID())) {
										return true;
									} else
										return false;
								} else
									return false;
							} else
								return false;
						} else
							return false;
					} else
						return false;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}

	public Counter getAce() {
		return this.ace;
	}

	public LongCounter getApplHn() {
		return this.applHn;
	}

	public StringCounter getApplID() {
		return this.applID;
	}

	public String getApplNm() {
		return this.applNm;
	}

	public String getBaseUID() {
		return this.baseUID;
	}

	public String getDetailsId() {
		// The id is null unless both counters are set. Otherwise their trimmed texts are joined
		// with no separator: ace "A1 " and luwID " L9" give "A1L9". Because there is no separator,
		// "AB"+"C" and "A"+"BC" give the same id.
		String detailsId = null;
		if (this.ace != null && this.luwID != null)
			detailsId = this.ace.toString().trim() + this.luwID.toString().trim();
		return detailsId;
	}

	public String getFunction() {
		return this.function;
	}

	public int getHeight() {
		return this.height;
	}

	public String getHelpID() {
		return this.helpID;
	}

	public Counter getLuwID() {
		return this.luwID;
	}

	public String getMonitoredObject() {
		return this.monitoredObject;
	}

	public String getObjectName() {
		return this.objectName;
	}

	public PMFrame getParent() {
		return this.parent;
	}

	/**
	 * return the persistency key, built from object name, function, subsystem, user and base UID (missing parts are
	 * left out).
	 * 
	 * @return String
	 */
	public String getPersistencyKey() {
		// Null parts become empty and the rest are joined with no separator. For example,
		// objectName "Thd", function null, subsystem "S1", user "U" and baseUID null give
		// "ThdS1U". The counters are not part of the key, so two threads that match in these five
		// strings share one key.
		return (this.objectName != null ? this.objectName : "") + (this.function != null ? this.function : "")
				+ (this.subsystem != null ? this.subsystem : "") + (this.user != null ? this.user : "")
				+ (this.baseUID != null ? this.baseUID : "");
	}

	public StringCounter getPrimAuth() {
		return this.primAuth;
	}

	public String getSubsystem() {
		return this.subsystem;
	}

	public String getUser() {
		return this.user;
	}

	public int getWidth() {
		return this.width;
	}

	public void setAce(Counter ace) {
		this.ace = ace;
	}

	public void setApplHndl(LongCounter applHn) {
		this.applHn = applHn;
	}

	public void setApplId(StringCounter applID) {
		this.applID = applID;
	}

	public void setApplNm(String applNm) {
		this.applNm = applNm;
	}

	public void setBaseUID(String uid) {
		this.baseUID = uid;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setHelpID(String id) {
		this.helpID = id;
	}

	public void setLuwID(Counter luwid) {
		this.luwID = luwid;
	}

	/**
	 * This overload is chosen for StringCounter arguments and stores into the same Counter field
	 * as setLuwID(Counter).
	 */
	public void setLuwID(StringCounter string) {
		this.luwID = string;
	}

	public void setMonitoredObject(String object) {
		this.monitoredObject = object;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setParent(PMFrame parent) {
		this.parent = parent;
	}

	/**
	 * This overload is chosen for CommonISFrame arguments and stores into the same PMFrame field,
	 * which it can do because CommonISFrame is assignable to PMFrame.
	 */
	public void setParent(CommonISFrame parent) {
		this.parent = parent;
	}

	public void setPrimAuth(StringCounter primAuth) {
		this.primAuth = primAuth;
	}

	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
