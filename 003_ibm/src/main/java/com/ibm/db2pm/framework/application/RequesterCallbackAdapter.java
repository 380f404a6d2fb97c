/*
 * Provides a do-nothing base for requester callbacks. Each notification method has an empty body,
 * the error handler returns false, and both hooks for extra fields and qualifiers return null. A
 * subclass can therefore override only the callbacks it cares about and inherit these defaults for
 * the rest.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.hostconnection.snapshot.QualifierList;

import java.awt.Container;

/**
 * Default implementation of the <code>RequesterCallback</code> interface. This basic implementation does not do anything.
 */
public class RequesterCallbackAdapter implements RequesterCallback {

	public RequesterCallbackAdapter() {
		super();
	}

	public void requestStarted(AsynchronousRequester source) {
	}

	public void requestFinished(AsynchronousRequester source) {
	}

	/*
	 * @see com.ibm.db2pm.framework.application.RequesterCallback#handleRequestError(com.ibm.db2pm.framework.application.AsynchronousRequester,
	 *      java.lang.Throwable)
	 */
	public boolean handleRequestError(AsynchronousRequester source, Throwable thr) {
		return false;
	}

	/*
	 * @see com.ibm.db2pm.framework.application.RequesterCallback#fillInData(com.ibm.db2pm.framework.application.AsynchronousRequester,
	 *      java.awt.Container)
	 */
	public void fillInData(AsynchronousRequester source, Container panel) {
	}

	/*
	 * @see com.ibm.db2pm.framework.application.RequesterCallback#disposing(com.ibm.db2pm.framework.application.AsynchronousRequester)
	 */
	public void disposing(AsynchronousRequester source) {
	}

	/*
	 * @see com.ibm.db2pm.framework.application.RequesterCallback#getAdditionalFields(com.ibm.db2pm.framework.application.AsynchronousRequester)
	 */
	public String[] getAdditionalFields(AsynchronousRequester source) {
		// This returns null, not an empty array, so any code reading this hook sees null unless a
		// subclass overrides it.
		return null;
	}

	/*
	 * @see com.ibm.db2pm.framework.application.RequesterCallback#getAdditionalQualifiers(com.ibm.db2pm.framework.application.AsynchronousRequester)
	 */
	public QualifierList getAdditionalQualifiers(AsynchronousRequester source) {
		// This returns null in the same way, so there are no extra qualifiers unless a subclass
		// overrides it.
		return null;
	}

}
