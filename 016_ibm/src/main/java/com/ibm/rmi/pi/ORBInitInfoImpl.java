/*
 * Gives ORB initializers their view of the ORB while interceptors are being set up: ORB arguments,
 * a codec factory, initial references, slot ids and interceptor registration. Each registration
 * call passes straight to the InterceptorManager with two booleans, a flag that the _first
 * variants set to true and the isLocal flag. The one-argument client and server forms always pass
 * false and true. Resolving initial references works only after the owner has set the state to 2
 * through setState, while registering them has no such check. register_policy_factory always
 * throws NO_IMPLEMENT.
 */
package com.ibm.rmi.pi;

import com.ibm.CORBA.iiop.ExtendedORBInitInfo;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.corba.LocalObjectImpl;
import com.ibm.rmi.corba.ORB;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.IOP.CodecFactory;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.IORInterceptor;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.PolicyFactory;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * This class is the implementation of the ORBInitInfo interface.
 */
public class ORBInitInfoImpl extends LocalObjectImpl implements ORBInitInfo,ExtendedORBInitInfo{
	/**
	 * Changed only through setState; its starting value of 0 keeps resolve_initial_references
	 * throwing BAD_INV_ORDER until then.
	 */
	private int state;

	/**
	 * Receives every interceptor registration and hands out slot ids.
	 */
	private InterceptorManager manager;

	public ORBInitInfoImpl(ORB the_orb, InterceptorManager the_manager) {
		super(the_orb);
		manager = the_manager;
	}

	public String[] arguments() {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"arguments ()");
        String args[] = getOrbArguments();
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"arguments ()");
		return args;
	}

	public String orb_id() {
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.entry(4100L,this,"orb_id ()");
		String id = "";
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"orb_id ()");
		return id;

	}

	public CodecFactory codec_factory() {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"codec_factory ()");
        
        CodecFactory factory;

		// The CodecFactory is looked up by name on each call rather than stored, so the caller
		// gets whatever the ORB holds under that name at that moment.
		try {
			// read initial reference to look up the codec factory.
			factory = (CodecFactory) orb.resolve_initial_references("CodecFactory");
		}
		catch (InvalidName e) {
		    if (ORBRas.isTrcLogging)
			    ORBRas.orbTrcLogger.exception(4104L,this,"codec_factory ()",e);
			// A missing CodecFactory reference becomes INTERNAL with COMPLETED_NO; the InvalidName
			// is only written to the trace when tracing is on and is not attached to the new
			// exception.
			throw new INTERNAL("codec_factory invalid name", 1229125017, CompletionStatus.COMPLETED_NO);
		}
		
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"codec_factory ()");
		return factory;
	}

	public void register_initial_reference(String id,
			org.omg.CORBA.Object obj) throws org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"register_initial_reference (String, CORBA.Object)","id[" + id + "]");
        // Registering is allowed in any state; the ORB's InvalidName is mapped to the ORBInitInfo
        // package's InvalidName, which is the type ORBInitInfo callers catch.
        try{
            registerInitialReferenceWithOrb(id,obj);
		}catch (org.omg.CORBA.ORBPackage.InvalidName e){
			throw new org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName();
		}
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"register_initial_reference (String, CORBA.Object)");
	}

	public org.omg.CORBA.Object resolve_initial_references(String id)
			throws org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"resolve_intiial_reference (String)","id[" + id + "]");
        // references may only be resolved once the ORB is post init
        if (state != 2){
			// Only the exact value 2 passes; the starting value 0 and any other value throw here
			// before the ORB is asked for anything.
			throw new BAD_INV_ORDER(
					"resolve_initial_references not post init",
					1229123879, 
					CompletionStatus.COMPLETED_NO);
		}
        org.omg.CORBA.Object obj=null;
        try{
            obj = orb.resolve_initial_references(id);
		}catch (org.omg.CORBA.ORBPackage.InvalidName e){
			// The lookup's InvalidName is rethrown as the ORBInitInfo InvalidName, without its
			// message.
			throw new org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName();
		}
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"resolve_intiial_reference (String)");
		return obj;
	}

	public void add_client_request_interceptor(ClientRequestInterceptor interceptor)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_client_request_interceptor (ClientRequestInterceptor)","interceptor[" + interceptor + "]");
		// Same as calling the two-argument form with isLocal true; the flag before it is false
		// here and true only in add_client_request_interceptor_first.
		manager.addClientInterceptor(interceptor, false, true);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_client_request_interceptor (ClientRequestInterceptor)");
	}

	public void add_client_request_interceptor(
			ClientRequestInterceptor interceptor, boolean isLocal)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_client_request_interceptor (ClientRequestInterceptor, boolean)","interceptor[" + interceptor + "]");
		manager.addClientInterceptor(interceptor, false, isLocal);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_client_request_interceptor (ClientRequestInterceptor, boolean)");
	}

	public void add_server_request_interceptor(ServerRequestInterceptor interceptor)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_server_request_interceptor (ServerRequestInterceptor)","interceptor[" + interceptor + "]");
		// Same as add_server_request_interceptor(interceptor, true); false here and true in
		// add_server_request_interceptor_first is the only difference between the two calls.
		manager.addServerInterceptor(interceptor, false, true);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_server_request_interceptor (ServerRequestInterceptor)");
	}

	public void add_server_request_interceptor(
			ServerRequestInterceptor interceptor, boolean isLocal)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_server_request_interceptor (ServerRequestInterceptor, boolean)","interceptor[" + interceptor + "]");
		manager.addServerInterceptor(interceptor, false, isLocal);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_server_request_interceptor (ServerRequestInterceptor, boolean)");
	}

	public void add_ior_interceptor(IORInterceptor interceptor)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_ior_interceptor (IORInterceptor)","interceptor[" + interceptor + "]");
		// IOR interceptors take no isLocal flag, so this boolean is the only difference from
		// add_ior_interceptor_first.
		manager.addIORInterceptor(interceptor, false);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_ior_interceptor (IORInterceptor)");
	}

	public int allocate_slot_id() {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"allocate_slot_id ()");
		// Slot ids come from the manager, not from this object; CurrentImpl later accepts only ids
		// below the count it is given through setSlotCount.
		int id = manager.getNextSlotId();
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"allocate_slot_id ()");
		return id;
	}

	public void register_policy_factory(int type, PolicyFactory policy) {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"register_policy_factory (int, PolicyFactory)");		
		// Always throws, so the trace entry above is never followed by an exit.
		throw new NO_IMPLEMENT("register_policy_factory  not implemented",
				1330446337, 
				CompletionStatus.COMPLETED_NO);
	}

	//======================== Extended methods ========================
	
	public void add_client_request_interceptor_first(ClientRequestInterceptor interceptor,boolean isLocal)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_client_request_interceptor_first (ClientRequestInterceptor, boolean)","interceptor[" + interceptor+ "] runLocal[" + isLocal + "]");
		// Like the two-argument add_client_request_interceptor, except the manager receives true
		// as its second argument.
		manager.addClientInterceptor(interceptor, true, isLocal);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_client_request_interceptor_first (ClientRequestInterceptor, boolean)");
	}

	public void add_server_request_interceptor_first( ServerRequestInterceptor interceptor, boolean isLocal)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_server_request_interceptor_first (ServerRequestInterceptor, boolean)","interceptor[" + interceptor + "] runLocal[" + isLocal + "]");
		// Like the two-argument add_server_request_interceptor, except the manager receives true
		// as its second argument.
		manager.addServerInterceptor(interceptor, true, isLocal);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_server_request_interceptor_first (ServerRequestInterceptor, boolean)");
	}

	public void add_ior_interceptor_first(IORInterceptor interceptor)
			throws DuplicateName {
		if (ORBRas.isTrcLogging)
		    ORBRas.orbTrcLogger.entry(4100L,this,"add_ior_interceptor_first (IORInterceptor)","interceptor[" + interceptor + "]");
		manager.addIORInterceptor(interceptor, true);
		if (ORBRas.isTrcLogging)
			ORBRas.orbTrcLogger.exit(4100L,this,"add_ior_interceptor_first (IORInterceptor)");
	}

	//======================== Internal methods ========================
	public void setState(int the_state) {
		// Any int is accepted without a check; only resolve_initial_references reads it, comparing
		// it with 2.
		state = the_state;
	}
}
