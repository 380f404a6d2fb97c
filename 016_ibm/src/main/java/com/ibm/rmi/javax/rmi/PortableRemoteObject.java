package com.ibm.rmi.javax.rmi;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.util.JDKBridge;
import com.ibm.rmi.util.RepositoryId;
import com.ibm.rmi.util.Utility;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ExportException;
import java.rmi.server.RemoteStub;
import java.rmi.server.UnicastRemoteObject;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Delegate implementing javax.rmi.PortableRemoteObject for both IIOP and JRMP
 * objects.
 */
public class PortableRemoteObject implements PortableRemoteObjectDelegate {

    /**
     * Makes a Remote object ready for remote communication. This normally
     * includes exporting the object so that it can receive remote requests.
     *
     * @param object
     *            the object to export
     * @throws RemoteException
     *             on failure
     */
    @Override
    public void exportObject(Remote object) throws RemoteException {
        // Null is rejected before any tie lookup, and as an unchecked exception rather than a
        // RemoteException.
        if (object == null) {
            throw new NullPointerException("invalid argument");
        }
        // A registered tie means the object is already exported over IIOP, so a second export is
        // refused instead of registering it again.
        if (Util.getTie(object) != null) {
            throw new ExportException(object.getClass().getName() + " already exported");
        }

        // Whether a tie class can be loaded picks the transport. With a tie class the object is
        // registered for IIOP; without one it is exported over JRMP.
        Tie tie = Utility.loadTie(object);
        if (tie != null) {
            Util.registerTarget(tie, object);
        } else {
            UnicastRemoteObject.exportObject(object);
        }

    }

    /**
     * Returns a stub for the given server object. Stubs are returned as they
     * are.
     *
     * @param object
     *            the server object or stub
     * @return the stub
     * @throws NoSuchObjectException
     *             if the object is not exported
     */
    @Override
    public Remote toStub(Remote object) throws NoSuchObjectException {
        Remote result = null;
        if (object == null) {
            throw new NullPointerException("invalid argument");
        }
        if (object instanceof javax.rmi.CORBA.Stub) {
            return object;
        }
        if (object instanceof RemoteStub) {
            return object;
        }

        // A registered tie yields an IIOP stub. An object whose tie class loads but has no
        // registered tie is IIOP but unexported, so result stays null and the exception below is
        // thrown.
        Tie tie = Util.getTie(object);
        if (tie != null) {
            result = Utility.loadStub(tie, null, null, true);
        } else {
            //  no registered tie; only JRMP if no IIOP tie can be loaded
            if (Utility.loadTie(object) == null) {
                // try JRMP
                result = JDKBridge.getJRMPStub(object);
            }
        }

        if (result == null) {
            throw new NoSuchObjectException("object not exported");
        }

        return result;
    }

    /**
     * Deregisters a server object from the runtime, IIOP or JRMP.
     *
     * @param object
     *            the object to unexport
     *
     * @see javax.rmi.CORBA.Util#unexportObject(java.rmi.Remote)
     */
    @Override
    public void unexportObject(Remote object) throws NoSuchObjectException {
        if (object == null) {
            throw new NullPointerException("invalid argument");
        }

        if ((object instanceof javax.rmi.CORBA.Stub) || (object instanceof RemoteStub)) {
            throw new NoSuchObjectException("Can only unexport a server object.");
        }

        // This uses the same split as toStub. A registered tie means IIOP, a loadable but
        // unregistered tie means not exported, and only objects with no tie class go to JRMP.
        if (Util.getTie(object) != null) {
            Util.unexportObject(object);
        } else {
            if (Utility.loadTie(object) != null) {
                throw new NoSuchObjectException("Object not exported.");
            } else {
                JDKBridge.unexportJRMP(object);
            }
        }
    }

    /**
     * Checked cast from object referenced by object to an object of type given by
     * newType.
     *
     * @param object
     *            the object to cast
     * @param newType
     *            the type to cast to
     * @return an object in the specified type
     * @throws ClassCastException
     *             on failure
     */
    @Override
    public Object narrow(Object object, Class newType) throws ClassCastException {
        Object result = null;

        // A null object narrows to null even when newType is null, because that check comes later.
        if (object == null) {
            // null is ok
            return null;
        }

        if (newType == null) {
            throw new NullPointerException("invalid argument");
        }

        Class oldType = object.getClass();

        try {
            // Apart from direct assignability, only interfaces other than Serializable and
            // Externalizable are tried remotely. Any other type leaves result null and ends in a
            // ClassCastException. Both lookups are cached in unsynchronized statics, and a race
            // only loads the class twice.
            if (newType.isAssignableFrom(oldType)) {
                // newType is a supertype of object - no work necessary
                result = object;
            } else if (newType.isInterface()
                       && newType != (serializableClass != null ? serializableClass : (serializableClass = classForName("java.io.Serializable")))
                       && newType != (externalizableClass != null ? externalizableClass : (externalizableClass = classForName("java.io.Externalizable")))) {
                // 'newType' is an interface: ask the remote object whether it supports it
                ObjectImpl topObject = (ObjectImpl) object;
                // The cast above throws ClassCastException for objects that are not ObjectImpl,
                // and that exception is rethrown below with its own message.
                String typeId = RepositoryId.createForAnyType(newType);
                // A false answer leaves result null, which gives a ClassCastException without a
                // message.
                if (topObject._is_a(typeId)) {
                    try {
                        result = Utility.loadStub(topObject, newType);
                    } catch (ClassNotFoundException cnfe) {
                        throw new ClassCastException("Unable to load class: " + cnfe.getMessage());
                    }
                }
            }
        } catch (ClassCastException cce) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.exception(4104L, this, "narrow(Object,Class)", cce);
            }
            // Propagate rather than swallow it in the general handler below
            throw cce;
        } catch (Exception e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.exception(4104L, this, "narrow(Object,Class)", e);
            }
            // Any other failure, such as a CORBA exception from _is_a, becomes a plain
            // ClassCastException below.
            result = null;
        }

        if (result == null) {
            throw new ClassCastException();
        }

        return result;
    }

    /**
     * Connects the target object to the ORB (or JRMP runtime) the source
     * object is connected to.
     *
     * @param target
     *            the server object or stub to connect
     * @param source
     *            an object already connected to the wanted ORB or JRMP runtime
     */
    @Override
    public void connect(Remote target, Remote source) throws RemoteException {
        if (target == null || source == null) {
            // target and source can't be null
            throw new NullPointerException("invalid argument");
        }

        ORB iiopOrb = null;

        try {
            // The source's ORB decides the transport. An ObjectImpl or a registered tie supplies
            // its ORB, while a source with no tie class leaves it null, meaning JRMP. _orb() and
            // tie.orb() raise SystemException when unconnected, and that is reported as 'not
            // connected'.
            if (source instanceof ObjectImpl) {
                iiopOrb = ((ObjectImpl) source)._orb();
            } else {
                Tie tie = Util.getTie(source);
                if (tie == null) {
                    if (Utility.loadTie(source) != null) {
                        // RemoteException is not a SystemException, so it passes the catch below
                        // unchanged.
                        throw new RemoteException("'source' object not exported");
                    }
                } else {
                    iiopOrb = tie.orb();
                }
            }
        } catch (SystemException cex) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.exception(4104L, this, "connect(Remote,Remote)", cex);
            }
            throw new RemoteException("'source' object not connected");
        }

        Tie tie = null;
        boolean isIIOP;
        // Stub types fix the target's transport directly; otherwise the tie lookup decides it, as
        // for the source.
        if (target instanceof RemoteStub) {
            isIIOP = false;
        } else if (target instanceof javax.rmi.CORBA.Stub) {
            isIIOP = true;
        } else {
            tie = Util.getTie(target);
            if (tie != null) {
                isIIOP = true;
            } else {
                if (Utility.loadTie(target) != null) {
                    throw new RemoteException("'target' servant not exported");
                }
                isIIOP = false;
            }
        }

        // target is JRMP
        if (!isIIOP) {
            if (iiopOrb != null) {
                throw new RemoteException("'source' object exported to IIOP, 'target' is JRMP");
            } else {
                // JRMP to JRMP needs no work.
                return;
            }
        }

        // JRMP 'source' can only be connected to 'target' JRMP.
        if (iiopOrb == null) {
            throw new RemoteException("'source' object is JRMP, 'target' is IIOP");
        }

        // target is IIOP
        try {
            // When tie.orb() throws SystemException, the tie has no ORB yet and is bound to the
            // source's ORB. An existing ORB must be the source's ORB, in which case nothing is
            // done.
            if (tie != null) {
                try {
                    ORB orb = tie.orb();
                    if (orb != iiopOrb) {
                        throw new RemoteException("'target' object was already connected");
                    }
                } catch (SystemException cex) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "connect(Remote,Remote)", cex);
                    }

                    tie.orb(iiopOrb);
                }
            } else {
                ((Stub) target).connect(iiopOrb);
            }

        } catch (SystemException cex) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.exception(4104L, this, "connect(Remote,Remote)", cex);
            }
            // A SystemException from binding the tie or connecting the stub is reported as already
            // connected.
            throw new RemoteException("'target' object was already connected");
        }
    }

    /**
     * This turns a missing class into an Error, so callers need not handle ClassNotFoundException.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class serializableClass;

    static Class externalizableClass;
}
