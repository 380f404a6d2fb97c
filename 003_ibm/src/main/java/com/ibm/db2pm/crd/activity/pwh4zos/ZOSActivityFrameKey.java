/*
 * Identifies one z/OS SQL activity report frame by a fixed function name plus two binary counters:
 * the thread correlator from the first array element and the work unit from the second.
 * equalsUnique matches keys on these three values, and the persistency key joins the same values
 * with underscores. The parent frame is stored separately and plays no part in matching.
 */
package com.ibm.db2pm.crd.activity.pwh4zos;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;

public class ZOSActivityFrameKey implements FrameKey {

	/**
	 * Fixed name that also serves as the help ID and as the first part of the persistency key.
	 */
	private String function = "zOSActivityReport";
	private BinaryCounter[] id = null;
	private BinaryCounter luwIdFrameKey = null;
	private BinaryCounter aceIdFrameKey = null;
	private PMFrame parent = null;

	/**
	 * The constructor
	 * @param id
	 */
	public ZOSActivityFrameKey(BinaryCounter[] id){
		setAceIdFrameKey(id[0]);
		setLuwIdFrameKey(id[1]);
	}

	/**
	 * @param luw  identifies a workunit
	 */
	private void setLuwIdFrameKey(BinaryCounter luw){
		this.luwIdFrameKey = luw;
	}


	/**
	 * @return Returns the luwIdFrameKey.
	 */
	private BinaryCounter getLuwIdFrameKey(){
		return this.luwIdFrameKey;
	}


	/**
	 * @param ace a corelator identifies a thread in a db2 subsystem
	 */
	private void setAceIdFrameKey(BinaryCounter ace){
		this.aceIdFrameKey = ace;
	}

	/**
	 * @return Returns the aceIdFrameKey.
	 */
	private BinaryCounter getAceIdFrameKey(){
		return this.aceIdFrameKey;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.framework.basic.FrameKey#equalsUnique(java.lang.Object)
	 */
	public boolean equalsUnique(Object otherKey) {

		boolean functionisEqual = false;
		boolean aceIdisEqual    = false;
		boolean luwIdisEqual    = false;

		ZOSActivityFrameKey newZosActivityFrameKey = null;
		if(otherKey == null){
			return false;
		}

		if(otherKey instanceof ZOSActivityFrameKey){
			newZosActivityFrameKey = (ZOSActivityFrameKey)otherKey;

			if(this.function == null){
				functionisEqual = false;
			}else{
				functionisEqual = this.function.equals(newZosActivityFrameKey.function);
			}

			if(this.getAceIdFrameKey() == null){
				aceIdisEqual = false;
			}else{
				if(this.getAceIdFrameKey().equals(newZosActivityFrameKey.getAceIdFrameKey())){
					aceIdisEqual = true;
				}else{
					aceIdisEqual = false;
				}
			}

			if(this.getLuwIdFrameKey() == null){
				luwIdisEqual = false;
			}else{
				if(this.getLuwIdFrameKey().equals(newZosActivityFrameKey.getLuwIdFrameKey())){
					luwIdisEqual = true;
				}else{
					luwIdisEqual = false;
				}
			}

			if(functionisEqual && aceIdisEqual && luwIdisEqual){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public String getHelpID() {
		return function;
	}

	public PMFrame getParent() {
		return parent;
	}

	@Override
	public String getPersistencyKey() {
		return this.function.trim() + "_" + this.getAceIdFrameKey().toString() + "_" + this.getLuwIdFrameKey().toString();
	}

	public void setParent(PMFrame newParent){
		this.parent = newParent;
	}
}
