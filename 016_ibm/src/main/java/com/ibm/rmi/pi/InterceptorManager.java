/*
 * Collects portable interceptors registered during ORB initialization, then runs them at each
 * interception point of client requests, server requests and IOR creation. Initializer class names
 * go through runPreInit, and the instances that succeed are handed to runPostInit. Registrations
 * land in growable lists, which initComplete turns into fixed arrays before dropping the lists.
 * Each runner stamps a STATE_ value on the info object and calls the matching method on each
 * eligible interceptor, forward or in reverse. It then stores the last index reached on that info
 * object, so the next runner knows where to resume.
 */
package com.ibm.rmi.pi;

import com.ibm.CORBA.iiop.ClientDelegate;
import com.ibm.CORBA.iiop.PMIPlugin;
import com.ibm.CORBA.iiop.Request;
import com.ibm.CORBA.iiop.RequestMessage;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.Profile;
import com.ibm.rmi.corba.ORB;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.Any;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.IORInterceptor;
import org.omg.PortableInterceptor.Interceptor;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.ORBInitializerOperations;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * One instance holds state for one ORB: the interceptor arrays, their local flags, the Current
 * object and the slot counter. The order of calls matters: registration, then initComplete, then
 * the runners. The arrays and piCurrent stay null until initComplete.
 */
public class InterceptorManager {
    private ORB orb;
    /**
     * Set by initComplete when at least one client interceptor was registered as local. It is
     * combined with the ORB switch in haveLocalClientInterceptors.
     */
    private boolean localClientInterceptors = false;
    private boolean localServerInterceptors = false;
    /**
     * Stays null until pmiInit finds a plug-in. Every runner and every registration checks it, so
     * without a plug-in interceptors run with no timing or registration reports.
     */
    private PMIPlugin pmiServer;

    /**
     * These values are stored on info objects through setState before an interception point runs.
     * STATE_NOTHING is not assigned anywhere in this class.
     */
    public final static int STATE_NOTHING = 0;
    public final static int STATE_PRE_INIT = 1;
    public final static int STATE_POST_INIT = 2;
    public final static int STATE_SEND_REQUEST = 3;
    public final static int STATE_SEND_POLL = 4;
    public final static int STATE_RECEIVE_REPLY = 5;
    public final static int STATE_RECEIVE_EXCEPTION = 6;
    public final static int STATE_RECEIVE_OTHER = 7;
    public final static int STATE_RECEIVE_CONTEXT = 8;
    public final static int STATE_RECEIVE_REQUEST = 9;
    public final static int STATE_SEND_REPLY = 10;
    public final static int STATE_SEND_EXCEPTION = 11;
    public final static int STATE_SEND_OTHER = 12;

    // Construction

    public InterceptorManager(ORB orb) {
        this.orb = orb;
    }

    // Look up the PMI server plug-in once and keep it for the interceptor runs.
    public void pmiInit() {
        // Also called at the end of initComplete, so a plug-in that became available during
        // initialization is picked up. Each call replaces the reference with whatever the ORB
        // returns at that moment.
        if (orb != null) {
            pmiServer = orb.getPMIServer();
        }
    }

    // Iterate over the pre-init initializers.

    public List runPreInit(List initializerNames) {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "runPreInit (List)");
        }
        // The result holds only initializers whose pre_init returned normally, in the order of the
        // names, and it is the list runPostInit expects. A name that fails therefore never gets
        // post_init. An empty name list gives an empty result.
        List result = new ArrayList();
        for (int count = 0; count < initializerNames.size(); count++) {
            String initName = (String) initializerNames.get(count);
            try {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4100L, this, "runPreInit (List)", "Run initializer", initName);
                }
                // Loading, instantiating through the no-argument constructor, the cast and
                // pre_init all sit inside the try. A missing class, a class that is not an
                // ORBInitializer, or an exception from pre_init drops only that one name. An Error
                // is not caught and ends the whole loop.
                Class c = Util.loadClass(initName, null, null);
                ORBInitializerOperations initializer = (ORBInitializer) (c.newInstance());
                // Every initializer gets the same shared info object, switched to STATE_PRE_INIT
                // before each call.
                initializer.pre_init(getORBInitInfo(STATE_PRE_INIT));
                result.add(initializer);
            } catch (Exception e) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "runPreInit (List)", e);
                }
            }
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "runPreInit (List)");
        }
        return result;
    }

    // Iterate over the post-init initializers.

    public void runPostInit(List initializers) {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "runPostInit (List)");
        }
        // The list normally comes from runPreInit, so each element is already an ORBInitializer. A
        // failure in one post_init is logged and the next initializer still runs.
        for (int count = 0; count < initializers.size(); count++) {
            ORBInitializerOperations initializer = (ORBInitializer) initializers.get(count);
            try {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4100L, this, "runPostInit (List)", "Run initializer", initializer.getClass().getName());
                }
                initializer.post_init(getORBInitInfo(STATE_POST_INIT));
            } catch (Exception e) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "runPostInit (List)", e);
                }
            }
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "runPostInit (List)");
        }
    }

    // Existing instance of ORBInitInfoImpl, or null.

    private ORBInitInfoImpl orbInitInfo = null;

    /**
     * Lazily creates a single ORBInitInfoImpl and reuses it for every initializer in both phases,
     * only updating its state. Example: running two pre-init names and then one post-init
     * initializer sets states 1, 1 and 2 on the same object.
     */
    private ORBInitInfo getORBInitInfo(int reason) {
        if (orbInitInfo == null)
            orbInitInfo = new ORBInitInfoImpl(orb, this);
        orbInitInfo.setState(reason);
        return orbInitInfo;
    }

    // The following fields are only used during PI processing.

    private List clientList = new ArrayList(); // ClientRequestInterceptors
    /**
     * Kept parallel to clientList: entry i holds the local flag of interceptor i. Both lists must
     * always receive inserts at the same position, or the flags would belong to the wrong
     * interceptors.
     */
    private List clientLocalInfo = new ArrayList(); // Booleans
    /**
     * Holds the non-empty names already used by client interceptors. Because each kind has its own
     * set, one name may appear once per kind.
     */
    private Set clientNames = new HashSet();
    private List serverList = new ArrayList(); // ServerRequestInterceptors
    private List serverLocalInfo = new ArrayList(); // Booleans
    private Set serverNames = new HashSet();
    /**
     * IOR interceptors have no local-flag list, so addInterceptor receives null in place of one.
     */
    private List iorList = new ArrayList(); // IORInterceptors
    private Set iorNames = new HashSet();

    // Once the PI processing is done, the following are filled from the lists
    // and used to run the interceptors.

    private ClientRequestInterceptor[] clientInterceptors = null;
    /**
     * Index-aligned with clientInterceptors. Every client runner reads it to decide whether an
     * interceptor runs for a local request.
     */
    private boolean[] clientInterceptorsLocalInfo = null; // Local?

    private ServerRequestInterceptor[] serverInterceptors = null;
    private boolean[] serverInterceptorsLocalInfo = null; // Local?
    private IORInterceptor[] iorInterceptors = null;

    /**
     * Throws DuplicateName when another client interceptor already used the same non-empty name.
     * With complete set, the interceptor goes to the front of the list.
     */
    public void addClientInterceptor(ClientRequestInterceptor interceptor, boolean complete, boolean local) throws DuplicateName {
        addInterceptor(interceptor, complete, clientList, clientLocalInfo, clientNames, local);
    }

    public void addServerInterceptor(ServerRequestInterceptor interceptor, boolean complete, boolean local) throws DuplicateName {
        addInterceptor(interceptor, complete, serverList, serverLocalInfo, serverNames, local);
    }

    /**
     * The local argument is fixed to false and no flag list is passed, since the IOR runner does
     * not filter on locality.
     */
    public void addIORInterceptor(IORInterceptor interceptor, boolean complete) throws DuplicateName {
        addInterceptor(interceptor, complete, iorList, null, iorNames, false);
    }

    // addInterceptor

    private void addInterceptor(Interceptor interceptor, boolean complete, List interceptorList, List localInfo, Set names, boolean local) throws DuplicateName {

        String name = interceptor.name();

        // Check for duplicate names. If a name has already been used, raise an
        // exception. Null and empty names are allowed but not recorded, so
        // they are never reported as duplicates.

        if (name != null && !name.equals("")) {
            if (names.contains(name)) {
                // The check happens before anything is recorded, so a rejected name leaves the
                // name set, the interceptor list and the flag list as they were.
                throw new DuplicateName(name);
            }
            names.add(name);
        }

        // Add at the start or end of the interceptor list.

        if (complete) {
            // Complete interceptors are inserted at index 0, so a later complete one runs before
            // an earlier one in forward runners. Example: registering A, then B with complete,
            // then C gives [B, A, C], and iterateSendRequest calls B first.
            interceptorList.add(0, interceptor);
            // The plug-in hears of a registration only if pmiInit has already found it.
            // initComplete calls pmiInit only after its arrays are built.
            if (pmiServer != null) {
                pmiServer.onInterceptorRegister(interceptor);
            }

            if (localInfo != null) {
                // The flag is also inserted at index 0, keeping it aligned with the interceptor
                // just placed there.
                localInfo.add(0, new Boolean(local));
            }
        } else {
            interceptorList.add(interceptor);
            if (pmiServer != null) {
                pmiServer.onInterceptorRegister(interceptor);
            }

            if (localInfo != null) {
                localInfo.add(new Boolean(local));
            }
        }
    }

    // Called once PI processing has completed.

    public void initComplete(CurrentImpl current) {

        // Client interceptors.

        clientInterceptors = new ClientRequestInterceptor[clientList.size()];
        // toArray fills the presized array in list order. An empty list yields a zero-length
        // array, which haveClientInterceptors reports as false.
        clientInterceptors = (ClientRequestInterceptor[]) clientList.toArray(clientInterceptors);

        clientInterceptorsLocalInfo = new boolean[clientLocalInfo.size()];
        // Unboxes each flag into the array and sets the summary flag if any entry is true.
        // Example: flags [false, true] give the array {false, true} and localClientInterceptors
        // true.
        for (int i = 0; i < clientLocalInfo.size(); i++) {
            boolean local = ((Boolean) clientLocalInfo.get(i)).booleanValue();
            clientInterceptorsLocalInfo[i] = local;
            if (local) {
                localClientInterceptors = true;
            }
        }

        // Server interceptors.

        serverInterceptors = new ServerRequestInterceptor[serverList.size()];
        // Same conversion as for clients, setting localServerInterceptors when any server
        // interceptor is local.
        serverInterceptors = (ServerRequestInterceptor[]) serverList.toArray(serverInterceptors);

        serverInterceptorsLocalInfo = new boolean[serverLocalInfo.size()];
        for (int i = 0; i < serverLocalInfo.size(); i++) {
            boolean local = ((Boolean) serverLocalInfo.get(i)).booleanValue();
            serverInterceptorsLocalInfo[i] = local;
            if (local) {
                localServerInterceptors = true;
            }
        }

        // IOR interceptors.

        iorInterceptors = new IORInterceptor[iorList.size()];
        iorInterceptors = (IORInterceptor[]) iorList.toArray(iorInterceptors);

        // Release resources from the lists.

        iorList = null;
        // The add methods and the conversions above depend on these lists. All registration
        // therefore has to come before this call, and this call happens once.
        serverList = null;
        clientList = null;
        iorNames = null;
        serverNames = null;
        clientNames = null;
        serverLocalInfo = null;
        clientLocalInfo = null;

        // Record the Current object.

        this.piCurrent = current;

        // Possible PMIServer plug in has started. Find it once for all.
        pmiInit();
    }

    // Public accessors to get at the interceptors.

    public boolean haveClientInterceptors() {
        // Returns false both before initComplete, while the array is still null, and after it when
        // nothing was registered.
        if (clientInterceptors != null && clientInterceptors.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean haveServerInterceptors() {
        if (serverInterceptors != null && serverInterceptors.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean haveIORInterceptors() {
        if (iorInterceptors != null && iorInterceptors.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean haveLocalClientInterceptors() {
        // True only when some client interceptor is flagged local and the ORB has not turned local
        // interceptors off. The ORB is asked on every call, so a change to its switch shows up at
        // once.
        return (localClientInterceptors && !(orb.noLocalInterceptors()));
    }

    public boolean haveLocalServerInterceptors() {
        // Server counterpart of haveLocalClientInterceptors, with the same two conditions.
        return (localServerInterceptors && !(orb.noLocalInterceptors()));
    }

    // Interceptor runners.

    public void iterateSendRequest(ClientRequestInfoImpl ri) throws ForwardRequest, Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateSendRequest (ClientRequestInfoImpl)");
        }
        // count is declared outside the loop so the finally block can see how far the loop got
        // when an interceptor throws.
        int count = 0;

        // The state is set before any interceptor runs, so the info object reflects the active
        // interception point throughout the calls.
        ri.setState(STATE_SEND_REQUEST);

        // Set the start recursion depth.

        ri.setRecursionDepth(piCurrent.depth());

        try {
            // The recursion depth was read just before this push, so it does not include the level
            // added here. The pop in finally restores the previous level whether or not an
            // interceptor throws.
            piCurrent.push();
            for (count = 0; count < clientInterceptors.length; count++) {
                // An interceptor runs when the request is not local. For a local request it runs
                // only when the ORB allows local interceptors and this interceptor was registered
                // as local. With the ORB switch off, a local request runs none.
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && clientInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateSendRequest (ClientRequestInfoImpl)", "Run interceptor", clientInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        // Elapsed milliseconds are measured around this single call and reported
                        // only after it returns. An interceptor that throws therefore gets no
                        // timing report.
                        long startTime = System.currentTimeMillis();
                        clientInterceptors[count].send_request(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(clientInterceptors[count], elapsedTime);
                    } else {
                        clientInterceptors[count].send_request(ri);
                    }
                }
            }
        } catch (Throwable t) {
            // ThreadDeath is rethrown at once without logging. Any other Throwable, ForwardRequest
            // included, is logged (as an exception or as a trace entry) and then rethrown
            // unchanged.
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateSendRequest (ClientRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateSendRequest (ClientRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            // Example: with three interceptors that all complete, count ends at 3 and the stored
            // index is 2. If the interceptor at index 1 throws, count stays 1 and the stored index
            // is 0, so only interceptor 0 later gets a receive call.
            piCurrent.pop();
            // Record the last interceptor to have run, which is the one
            // at count - 1. Receive traversal must start here.

            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateSendRequest (ClientRequestInfoImpl)");
        }
    }

    // iterateReceiveReply

    public void iterateReceiveReply(ClientRequestInfoImpl ri) throws Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateReceiveReply (ClientRequestInfoImpl)");
        }
        int count = 0;

        ri.setState(STATE_RECEIVE_REPLY);

        try {
            piCurrent.push();
            // Walks backwards from the index stored by iterateSendRequest, so interceptors unwind
            // in the reverse of send order. When every call returns, count ends at -1 and the
            // stored index becomes -2.
            for (count = ri.getLastIndex(); count >= 0; count--) {
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && clientInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateReceiveReply (ClientRequestInfoImpl)", "Run interceptor", clientInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        clientInterceptors[count].receive_reply(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(clientInterceptors[count], elapsedTime);
                    } else {
                        clientInterceptors[count].receive_reply(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateReceiveReply (ClientRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateReceiveReply (ClientRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            piCurrent.pop();
            // If the interceptor at index k throws, the stored index becomes k - 1. Any later
            // reverse pass on this info object then starts below the one that failed. Example:
            // starting at 2 with a throw at 2 stores 1.
            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateReceiveReply (ClientRequestInfoImpl)");
        }
    }

    // iterateReceiveException

    public void iterateReceiveException(ClientRequestInfoImpl ri) throws ForwardRequest, Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateReceiveException (ClientRequestInfoImpl)");
        }
        int count = 0;

        ri.setState(STATE_RECEIVE_EXCEPTION);

        try {
            piCurrent.push();
            // Same reverse walk and index bookkeeping as iterateReceiveReply. A ForwardRequest or
            // other exception from one interceptor stops the walk and leaves the index below it on
            // the info object.
            for (count = ri.getLastIndex(); count >= 0; count--) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4100L, this, "iterateReceiveException (ClientRequestInfoImpl)", "Run interceptor", clientInterceptors[count]);
                }
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && clientInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateReceiveException (ClientRequestInfoImpl)", "Run interceptor", clientInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        clientInterceptors[count].receive_exception(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(clientInterceptors[count], elapsedTime);
                    } else {
                        clientInterceptors[count].receive_exception(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateReceiveException (ClientRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateReceiveException (ClientRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            piCurrent.pop();
            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateReceiveException (ClientRequestInfoImpl)");
        }
    }

    // iterateReceiveOther

    public void iterateReceiveOther(ClientRequestInfoImpl ri) throws ForwardRequest, Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateReceiveOther (ClientRequestInfoImpl)");
        }
        int count = 0;

        ri.setState(STATE_RECEIVE_OTHER);

        try {
            piCurrent.push();
            // Reverse walk with the same local filtering and the same index update in finally as
            // the other client receive runners.
            for (count = ri.getLastIndex(); count >= 0; count--) {
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && clientInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateReceiveOther (ClientRequestInfoImpl)", "Run interceptor", clientInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        clientInterceptors[count].receive_other(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(clientInterceptors[count], elapsedTime);
                    } else {
                        clientInterceptors[count].receive_other(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateReceiveOther (ClientRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateReceiveOther (ClientRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            piCurrent.pop();
            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateReceiveOther (ClientRequestInfoImpl)");
        }
    }

    // iterateReceiveContext

    public void iterateReceiveContext(ServerRequestInfoImpl ri) throws ForwardRequest, Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateReceiveContext (ServerRequestInfoImpl)");
        }
        int count = 0;

        ri.setState(STATE_RECEIVE_CONTEXT);

        try {
            piCurrent.push();
            // The server side starts forward from index 0 over all server interceptors. The stored
            // index marks the highest one reached, and it bounds both iterateReceiveRequest and
            // the reverse send runners. Example: with four interceptors and a throw at index 2,
            // the stored index becomes 1.
            for (count = 0; count < serverInterceptors.length; count++) {
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && serverInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateReceiveContext (ServerRequestInfoImpl)", "Run interceptor", serverInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        serverInterceptors[count].receive_request_service_contexts(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(serverInterceptors[count], elapsedTime);
                    } else {
                        serverInterceptors[count].receive_request_service_contexts(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateReceiveContext (ServerRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateReceiveContext (ServerRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            piCurrent.pop();
            // Record the last interceptor to have run, which is the one
            // at count - 1. Receive traversal must start here.

            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateReceiveContext (ServerRequestInfoImpl)");
        }
    }

    // iterateReceiveRequest

    public void iterateReceiveRequest(ServerRequestInfoImpl ri) throws ForwardRequest, Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateReceiveRequest (ServerRequestInfoImpl)");
        }
        int count = 0;

        // This runner has no finally block, so the stored index is never updated here. Even after
        // a throw at some index, the send runners still start from the index set by
        // iterateReceiveContext.
        ri.setState(STATE_RECEIVE_REQUEST);

        try {
            for (count = 0; count <= ri.getLastIndex(); count++) {

                // Runs forward only up to the last interceptor recorded by
                // the receive-context stage; the last index is left unchanged.

                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && serverInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateReceiveRequest (ServerRequestInfoImpl)", "Run interceptor", serverInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        serverInterceptors[count].receive_request(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(serverInterceptors[count], elapsedTime);
                    } else {
                        serverInterceptors[count].receive_request(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateReceiveRequest (ServerRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateReceiveRequest (ServerRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateReceiveRequest (ServerRequestInfoImpl)");
        }
    }

    // iterateSendReply

    public void iterateSendReply(ServerRequestInfoImpl ri) throws Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateSendReply (ServerRequestInfoImpl)");
        }
        int count = 0;

        ri.setState(STATE_SEND_REPLY);

        try {
            // Reverse walk from the index stored by the receive stages, so server interceptors
            // unwind in the reverse of receive order. When all calls return, the stored index
            // becomes -2, and a later send_exception or send_other pass on this info object calls
            // none.
            for (count = ri.getLastIndex(); count >= 0; count--) {
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && serverInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateSendReply (ServerRequestInfoImpl)", "Run interceptor", serverInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        serverInterceptors[count].send_reply(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(serverInterceptors[count], elapsedTime);
                    } else {
                        serverInterceptors[count].send_reply(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateSendReply (ServerRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateSendReply (ServerRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            // Example: starting at 3 with a throw at index 1 stores 0, so a following
            // send_exception pass calls only interceptor 0.
            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateSendReply (ServerRequestInfoImpl)");
        }
    }

    // iterateSendException

    public void iterateSendException(ServerRequestInfoImpl ri) throws ForwardRequest, Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateSendException (ServerRequestInfoImpl)");
        }
        int count = 0;

        ri.setState(STATE_SEND_EXCEPTION);

        try {
            // Same reverse walk and finally-block index update as iterateSendReply. A later pass
            // continues below the interceptor that threw.
            for (count = ri.getLastIndex(); count >= 0; count--) {
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && serverInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateSendException (ServerRequestInfoImpl)", "Run interceptor", serverInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        serverInterceptors[count].send_exception(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(serverInterceptors[count], elapsedTime);
                    } else {
                        serverInterceptors[count].send_exception(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateSendException (ServerRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateSendException (ServerRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateSendException (ServerRequestInfoImpl)");
        }
    }

    // iterateSendOther

    public void iterateSendOther(ServerRequestInfoImpl ri) throws ForwardRequest, Throwable {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateSendOther (ServerRequestInfoImpl)");
        }
        int count = 0;

        ri.setState(STATE_SEND_OTHER);

        try {
            // Same reverse walk and finally-block index update as the other server send runners.
            for (count = ri.getLastIndex(); count >= 0; count--) {
                if (ri.notLocal() || (!(orb.noLocalInterceptors()) && serverInterceptorsLocalInfo[count])) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4100L, this, "iterateSendOther (ServerRequestInfoImpl)", "Run interceptor", serverInterceptors[count]);
                    }
                    if (pmiServer != null) {
                        long startTime = System.currentTimeMillis();
                        serverInterceptors[count].send_other(ri);
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        pmiServer.postInterceptorRun(serverInterceptors[count], elapsedTime);
                    } else {
                        serverInterceptors[count].send_other(ri);
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception) {
                    ORBRas.orbTrcLogger.exception(4104L, this, "iterateSendOther (ServerRequestInfoImpl)", (Exception) t);
                } else {
                    ORBRas.orbTrcLogger.trace(4104L, this, "iterateSendOther (ServerRequestInfoImpl)", t.toString(), t);
                }
            }
            throw t;
        } finally {
            ri.setLastIndex(count - 1);
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateSendOther (ServerRequestInfoImpl)");
        }
    }

    // iterateEstablishComponents

    public void iterateEstablishComponents(IORInfoImpl iri) {
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "iterateEstablishComponents (IORInfoImpl)");
        }
        try {
            // Runs every IOR interceptor in registration order, with no local filtering and no
            // index bookkeeping.
            for (int count = 0; count < iorInterceptors.length; count++) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4100L, this, "iterateEstablishComponents (IORInfoImpl)", "Run interceptor", iorInterceptors[count]);
                }
                if (pmiServer != null) {
                    long startTime = System.currentTimeMillis();
                    iorInterceptors[count].establish_components(iri);
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    pmiServer.postInterceptorRun(iorInterceptors[count], elapsedTime);
                } else {
                    iorInterceptors[count].establish_components(iri);
                }
            }
        } catch (Exception e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.exception(4104L, this, "iterateEstablishComponents (IORInfoImpl)", e);
            }
        }
        if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "iterateEstablishComponents (IORInfoImpl)");
        }
    }

    // Methods to create descriptor objects

    public ClientRequestInfoImpl createClientInfo(Request ourRequest, RequestMessage requestMessage, ClientDelegate delegate, org.omg.CORBA.Object self, org.omg.CORBA.Request request, Object reflectObject, boolean reflect) {
        // request may be null, in which case setParameters is skipped. Both create methods read
        // piCurrent, so they need initComplete to have run first.
        ClientRequestInfoImpl ri = new ClientRequestInfoImpl(orb, ourRequest, requestMessage, delegate, self, reflectObject, reflect);
        if (request != null) {
            ri.setParameters(request);
        }
        ri.setRequestCurrent(piCurrent.peek());
        return ri;
    }

    public ServerRequestInfoImpl createServerInfo(Request ourRequest, RequestMessage requestMessage, Object reflectObject, boolean reflect) {
        ServerRequestInfoImpl ri = new ServerRequestInfoImpl(orb, ourRequest, requestMessage, reflectObject, reflect);
        ri.setRequestCurrent(piCurrent.empty());
        return ri;
    }

    public IORInfoImpl createIORInfo(Profile profile, Object reflectObject) {
        IORInfoImpl iri = new IORInfoImpl(orb, profile, reflectObject);
        return iri;
    }

    // Delegate to Current implementation

    public void setThreadCurrent(Any[] any) {
        // Passes the slot values straight to the Current object stored by initComplete.
        piCurrent.set(any);
    }

    // Current implementation
    private CurrentImpl piCurrent;
    /**
     * Counter of allocated slot ids. Nothing in this class lowers it.
     */
    private int maxSlotId = 0;

    public int getNextSlotId() {
        // The post-increment returns the value before increasing it: three calls return 0, 1 and
        // 2, after which getMaxSlots reports 3.
        return maxSlotId++;
    }

    public int getMaxSlots() {
        return maxSlotId;
    }

    /**
     * Returns null until initComplete has stored the Current object.
     */
    public CurrentImpl getPICurrent() {
        return piCurrent;
    }
}
