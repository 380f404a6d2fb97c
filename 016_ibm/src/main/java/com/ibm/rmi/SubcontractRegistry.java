/*
 * Maps subcontract ids to server subcontract instances and client subcontract classes, in two
 * fixed arrays of equal size (256 by default). Registering a server also records its client class
 * under the same id. A lookup by object key tries a bootstrap short-circuit, then an optional INS
 * registry, then the id carried by the key. Client lookups fall back to the class of the default
 * id and make a new instance on each call.
 */
package com.ibm.rmi;

import com.ibm.CORBA.iiop.ClientSubcontract;
import com.ibm.CORBA.iiop.ObjectKey;
import com.ibm.CORBA.iiop.ServerSubcontract;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.corba.INSRegistry;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

public class SubcontractRegistry implements com.ibm.CORBA.iiop.SubcontractRegistry {
    protected int size;

    protected ServerSubcontract[] serverRegistry;

    protected Class[] clientFactory;

    protected int defaultId;

    protected ServerSubcontract bootstrapServer = null;

    private INSRegistry insRegistry = null;

    public SubcontractRegistry(int id) {
        this(id, 256);
    }

    public SubcontractRegistry(int id, int size) {
        this.size = size;
        defaultId = id;
        serverRegistry = new ServerSubcontract[size];
        clientFactory = new Class[size];
    }

    public synchronized boolean registerClient(Class subcontract, int id) {
        // Ids at or above size are refused with false and nothing is stored. A later registration
        // at the same id replaces the earlier one.
        if (id < size) {
            clientFactory[id] = subcontract;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tells the subcontract its id and, if it names a client subcontract class, registers that
     * class under the same id.
     */
    public synchronized boolean registerServer(ServerSubcontract subcontract, int id) {
        if (id < size) {
            serverRegistry[id] = subcontract;
            subcontract.setId(id);
            Class clientSubcontractClass = subcontract.getClientSubcontractClass();
            if (clientSubcontractClass != null) {
                registerClient(clientSubcontractClass, id);
            }
            return true;
        } else {
            return false;
        }
    }

    public void registerBootstrapServer(ServerSubcontract bootstrapServer) {
        this.bootstrapServer = bootstrapServer;
    }

    public void setDefaultClientSCID(int id) {
        defaultId = id;
    }

    public void setINSRegistry(INSRegistry reg) {

        insRegistry = reg;
    }

    public ServerSubcontract getServerSubcontract(int sid) {
        ServerSubcontract result = null;
        // Unlike the key-based lookup, an unknown or out-of-range id throws INTERNAL instead of
        // returning null.
        if (sid < size) {
            result = serverRegistry[sid];
        }
        if (result == null) {
            throw new INTERNAL("Unknown scid:" + sid, 1229125018, CompletionStatus.COMPLETED_NO);
        }
        return result;
    }

    /**
     * Returns null when nothing matches. Any exception while reading the key's id is swallowed and
     * also gives null.
     */
    public ServerSubcontract getServerSubcontract(byte[] key) {
        ServerSubcontract result = null;
        ObjectKey okey = new ObjectKey(key);

        // Short-circuit for the bootstrap object keys
        if (key.length == 4) {
            int dataVal = okey.getMagic();

            // A 4-byte key whose magic is one of these two values goes to the bootstrap server,
            // which is null if none was registered.
            if (dataVal == 1229867348 || dataVal == 1414090313) {
                return this.bootstrapServer;
            }
        }

        // An INS registry, when set, gets the next chance and wins over the key's own id.
        if (insRegistry != null) {
            result = insRegistry.getSubcontract(key);
            if (result != null) {
                return result;
            }
        }

        try {

            if (okey.isMBI()) {
                int sid = okey.getSCID();
                if (sid < size) {
                    result = serverRegistry[sid];
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Starts from the default id, switches to the key's id when the key is MBI, and uses the class
     * registered there, otherwise the default id's class.
     */
    public ClientSubcontract getClientSubcontract(byte[] key) {
        Class s = null;
        int id = defaultId;
        try {
            ObjectKey okey = new ObjectKey(key);

            try {
                if (okey.isMBI()) {
                    id = okey.getSCID();
                    if (id < size) {
                        s = clientFactory[id];
                    }
                }

            } catch (Exception ex) {
            }

            if (s == null) {
                s = clientFactory[defaultId];
            }
            ClientSubcontract sub = (ClientSubcontract) s.newInstance();
            // The id set is the key's id even when the default class was used. For example, a key
            // with id 300 in a 256-entry registry gets the default class but setId(300).
            sub.setId(id);

            return sub;
        } catch (Exception ex) {
            if (ORBRas.isTrcLogging)
                ORBRas.orbTrcLogger.exception(
                        4104L,
                        this, "getClientSubcontract (byte[])", ex);
            throw new INTERNAL("Unable to create ClientSubcontract for scid:" + id, 1229125021, CompletionStatus.COMPLETED_NO);
        }
    }
}
