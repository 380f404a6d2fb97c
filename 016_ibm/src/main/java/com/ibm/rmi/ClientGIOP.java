/*
 * Client-side contract for building GIOP requests. createRequest makes a ClientRequest for an
 * operation on a target, from its IOR and ClientDelegate, and can take an existing Request and an
 * explicit request id. allocateRequestId supplies request ids, and locate returns an IOR for a
 * given IOR and delegate.
 */
package com.ibm.rmi;

import com.ibm.CORBA.iiop.ClientDelegate;
import com.ibm.CORBA.iiop.ClientRequest;

import org.omg.CORBA.Request;

public interface ClientGIOP {
    public abstract ClientRequest createRequest(com.ibm.CORBA.iiop.IOR ior, String operation, boolean responseExpected, org.omg.CORBA.Object target, ClientDelegate delegate);

    public abstract ClientRequest createRequest(com.ibm.CORBA.iiop.IOR ior, String operation, boolean responseExpected, org.omg.CORBA.Object target, ClientDelegate delegate, Request request);

    public abstract ClientRequest createRequest(com.ibm.CORBA.iiop.IOR ior, String operation, boolean responseExpected, org.omg.CORBA.Object target, ClientDelegate delegate, int requestId, Request request);

    public abstract int allocateRequestId();

    public abstract com.ibm.CORBA.iiop.IOR locate(com.ibm.CORBA.iiop.IOR ior, ClientDelegate delegate);
}
