/*
 * Abstract ORB layer over the CORBA 2.3 ORB that only declares the hooks a concrete ORB must
 * supply: its GIOP client, transport manager and subcontract registry, factories for CDR streams,
 * and getters for host, port, encodings, code set info, partner context, servant IOR and fragment
 * size. It holds no state of its own.
 */
package com.ibm.rmi;

import com.ibm.CORBA.iiop.CDRInputStream;
import com.ibm.CORBA.iiop.CDROutputStream;
import com.ibm.rmi.iiop.TransportManager;
import com.ibm.rmi.util.PartnerVersion;

public abstract class ORB extends org.omg.CORBA_2_3.ORB {
    protected abstract ClientGIOP getClientGIOP();

    protected abstract TransportManager getTransportManager();

    protected abstract com.ibm.CORBA.iiop.SubcontractRegistry getSubcontractRegistry();

    protected abstract CDRInputStream newInputStream();

    protected abstract CDRInputStream newInputStream(byte[] buffer, int length);

    protected abstract CDRInputStream newInputStream(byte[] buffer, int length, boolean littleEndian);

    /**
     * The input stream overloads differ only in what the caller fixes: the buffer and its length,
     * the byte order, and the major and minor version.
     */
    protected abstract CDRInputStream newInputStream(byte[] buffer, int length, boolean littleEndian, int major, int minor);

    protected abstract CDRInputStream newInputStream(byte[] buffer, int length, int major, int minor);

    protected abstract CDROutputStream newOutputStream();

    protected abstract CDROutputStream newOutputStream(int major, int minor);

    protected abstract int getTransientServerId();

    protected abstract int getORBInitialPort();

    protected abstract String getORBInitialHost();

    protected abstract String getORBServerHost();

    protected abstract int getCharEncoding();

    protected abstract int getWCharEncoding();

    protected abstract int getWCharDefault();

    protected abstract com.ibm.CORBA.iiop.CodeSetComponentInfo getCodeSetComponentInfo();

    protected abstract com.ibm.CORBA.iiop.ServiceContext getPartnerServiceCtx();

    protected abstract com.ibm.CORBA.iiop.IOR getServantIOR(PartnerVersion partnerVersion);

    protected abstract int getFragmentSize();
}
