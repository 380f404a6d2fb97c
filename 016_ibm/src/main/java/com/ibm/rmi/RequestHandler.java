/*
 * Server-side contract that turns a ServerRequest into a ServerResponse and resolves object keys
 * to IORs.
 */
package com.ibm.rmi;

import com.ibm.CORBA.iiop.ServerRequest;
import com.ibm.CORBA.iiop.ServerResponse;

public interface RequestHandler {
    public abstract ServerResponse process(ServerRequest request) throws Throwable;

    public abstract com.ibm.CORBA.iiop.IOR locate(byte[] objectKey);
}
