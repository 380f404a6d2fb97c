/*
 * Builds the Response for a request handled within the same ORB, turning the Throwable that ended
 * it into either a forward IOR or a kept exception. A ForwardRequest sets the forward IOR, and a
 * CORBA system or user exception is kept as is. Any other Throwable becomes UNKNOWN with
 * COMPLETED_MAYBE, and a null Throwable leaves both unset. Service contexts live in a map keyed by
 * context id, and the reported GIOP version is fixed at 1.2.
 */
package com.ibm.rmi.pi;

import com.ibm.CORBA.iiop.IOR;
import com.ibm.CORBA.iiop.ORB;
import com.ibm.CORBA.iiop.Request;
import com.ibm.CORBA.iiop.Response;
import com.ibm.CORBA.iiop.ServiceContext;

import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.UserException;
import org.omg.PortableInterceptor.ForwardRequest;

/**
 * This class is the implementation of the Response interface for local
 * requests.
 */
public class LocalResponse implements Response {
	private ORB orb;

	private Request request;

	private Map serviceCtx;

	private Exception exception;

	private IOR forwardIOR;

	public LocalResponse(ORB the_orb, LocalRequest the_request,
			Throwable except) {
		orb = the_orb;
		request = the_request;
		serviceCtx = new HashMap();

		setException(except);
	}

	public void setException(Throwable except) {
		if (except != null) {
			if (except instanceof ForwardRequest) {
				forwardIOR = orb
						.objectToIOR(((ForwardRequest) except).forward);
			} else {
				if (except instanceof SystemException
						|| except instanceof UserException) {

					exception = (Exception) except;

				} else {
					// Only the message of a non-CORBA Throwable is carried over; its type and
					// cause are not kept.
					exception = new UNKNOWN(except.getMessage(), 0,
							CompletionStatus.COMPLETED_MAYBE);
				}
			}
		}
	}

	public int getRequestId() {
		return request.getRequestId();
	}

	public ServiceContext[] getServiceContextList() {
		// The order of the returned contexts follows HashMap iteration, not the order they were
		// set.
		ServiceContext[] contexts = new ServiceContext[serviceCtx.size()];
		return (ServiceContext[]) serviceCtx.values().toArray(contexts);
	}

	public ServiceContext getServiceContext(int id) {
		return (ServiceContext) serviceCtx.get(new Integer(id));
	}

	public boolean setServiceContext(ServiceContext ctx, boolean replace) {
		Integer key = new Integer(ctx.getId());
		// A new id is always stored; an existing one is replaced only when replace is true, and
		// the return value tells whether the map changed.
		boolean result = replace || !serviceCtx.containsKey(key);

		if (result)
			serviceCtx.put(key, ctx);

		return result;
	}

	public byte getGIOPMajor() {
		return 1;
	}

	public byte getGIOPMinor() {
		return 2;
	}

	public boolean isSystemException() {
		return exception instanceof SystemException;
	}

	public boolean isUserException() {
		return exception instanceof UserException;
	}

	public boolean isLocationForward() {
		return forwardIOR != null;
	}

	public IOR getForwardedIOR() {
		return forwardIOR;
	}

	/**
	 * Returns null when no exception is kept and throws ClassCastException when a UserException is
	 * kept, so check isSystemException first.
	 */
	public SystemException getSystemException() {
		return (SystemException) exception;
	}
}
