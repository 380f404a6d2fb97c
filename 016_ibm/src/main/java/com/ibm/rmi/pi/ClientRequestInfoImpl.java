/*
 * Gives client-side portable interceptors a view of one outgoing request and lets them add request
 * service contexts. Most standard accessors first check the inherited state field against the
 * states each one allows, then delegate to RequestInfoImpl. Effective target, profile and
 * components are read from the delegate's located IOR. The received exception, its repository id,
 * the effective target and the effective profile are computed on first use and cached;
 * setException clears the two exception caches. The camel-case extension methods skip the state
 * checks and return null instead of throwing, and most public methods wrap their work in entry and
 * exit trace calls when tracing is on.
 */
package com.ibm.rmi.pi;

import com.ibm.CORBA.iiop.ClientDelegate;
import com.ibm.CORBA.iiop.ClientResponse;
import com.ibm.CORBA.iiop.ExtendedClientRequestInfo;
import com.ibm.CORBA.iiop.IOR;
import com.ibm.CORBA.iiop.Request;
import com.ibm.CORBA.iiop.RequestMessage;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.Profile;
import com.ibm.rmi.corba.ORB;
import com.ibm.rmi.util.Utility;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.OutputStream;
import org.omg.Dynamic.Parameter;
import org.omg.IOP.ServiceContext;
import org.omg.IOP.TaggedComponent;
import org.omg.IOP.TaggedProfile;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.InvalidSlot;

public class ClientRequestInfoImpl
  extends RequestInfoImpl
  implements ClientRequestInfo, ExtendedClientRequestInfo
{
  /**
   * Everything except the delegate goes to the superclass; the delegate is kept here because the
   * effective target, profile and component methods all read the located IOR from it.
   */
  public ClientRequestInfoImpl(ORB orb, Request request, RequestMessage message, ClientDelegate delegate, org.omg.CORBA.Object target, Object connData, boolean isLocal)
  {
    super(orb, request, message, target, connData, isLocal);
    this.delegate = delegate;
  }
  
  /**
   * There is no state check, so the request id can be read at any interception point; this only
   * adds tracing around the superclass value.
   */
  public int request_id()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "request_id ()");
    }
    int requestId = super.request_id();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "request_id ()");
    }
    return requestId;
  }
  
  public String operation()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "operation ()");
    }
    String name = super.operation();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "operation ()");
    }
    return name;
  }
  
  public boolean response_expected()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "response_expected ()");
    }
    boolean expected = super.response_expected();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "response_expected ()");
    }
    return expected;
  }
  
  /**
   * No state check is done here; any InvalidSlot from the superclass propagates, and the exit
   * trace is then skipped.
   */
  public Any get_slot(int id)
    throws InvalidSlot
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "get_slot (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    Any slot = super.get_slot(id);
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "get_slot (int)");
    }
    return slot;
  }
  
  public Parameter[] arguments()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "arguments ()");
    }
    // Arguments are allowed only in state 3 or 5; any other state raises BAD_INV_ORDER with
    // COMPLETED_NO before the superclass is consulted.
    if ((this.state != 3) && (this.state != 5)) {
      throw new BAD_INV_ORDER("pi arguments invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    Parameter[] parameters = super.arguments();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "arguments ()");
    }
    return parameters;
  }
  
  public TypeCode[] exceptions()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "exceptions ()");
    }
    // State 4 is the only state that rejects this call; every other state passes through to the
    // superclass.
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi exceptions invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    TypeCode[] exceptionTypes = super.exceptions();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "exceptions ()");
    }
    return exceptionTypes;
  }
  
  public String[] contexts()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "contexts ()");
    }
    // Same gate as exceptions(): only state 4 is rejected.
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi contexts invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    String[] contextNames = super.contexts();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "contexts ()");
    }
    return contextNames;
  }
  
  public String[] operation_context()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "operation_context ()");
    }
    // Only state 4 is rejected, matching contexts().
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi operation_context invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    String[] operationContext = super.operation_context();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "operation_context ()");
    }
    return operationContext;
  }
  
  public Any result()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "result ()");
    }
    // The result is readable only in state 5, which is narrower than arguments(), which also
    // accepts state 3.
    if (this.state != 5) {
      throw new BAD_INV_ORDER("pi result invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    Any resultAny = super.result();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "result ()");
    }
    return resultAny;
  }
  
  public short sync_scope()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "sync_scope ()");
    }
    // Only state 4 is rejected.
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi sync_scope invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    short scope = super.sync_scope();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "sync_scope ()");
    }
    return scope;
  }
  
  public short reply_status()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "reply_status ()");
    }
    // A reply status is refused in states 3 and 4 and is allowed in every other state.
    if ((this.state == 3) || (this.state == 4)) {
      throw new BAD_INV_ORDER("pi reply_status invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    short status = super.reply_status();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "reply_status ()");
    }
    return status;
  }
  
  public org.omg.CORBA.Object forward_reference()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "forward_reference ()");
    }
    // Only state 7 may read the forward reference; every other state gets BAD_INV_ORDER.
    if (this.state != 7) {
      throw new BAD_INV_ORDER("pi forward_reference invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    org.omg.CORBA.Object forward = super.forward_reference();
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "forward_reference ()");
    }
    return forward;
  }
  
  public ServiceContext get_request_service_context(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "get_request_service_context (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    // Only state 4 is rejected for request contexts, while get_reply_service_context also rejects
    // state 3.
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi get_request_service_context invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    ServiceContext serviceContext = super.get_request_service_context(id);
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "get_request_service_context (int)");
    }
    return serviceContext;
  }
  
  public ServiceContext get_reply_service_context(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "get_reply_service_context (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    // Reply contexts are refused in states 3 and 4, the same states that reject reply_status.
    if ((this.state == 3) || (this.state == 4)) {
      throw new BAD_INV_ORDER("pi get_reply_service_context invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    ServiceContext serviceContext = super.get_reply_service_context(id);
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "get_reply_service_context (int)");
    }
    return serviceContext;
  }
  
  /**
   * Returns the reference given to the constructor, with no state check; unlike effective_target
   * it is never swapped for the located IOR.
   */
  public org.omg.CORBA.Object target()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "target ()");
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "target ()");
    }
    return this.target;
  }
  
  public org.omg.CORBA.Object effective_target()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "effective_target ()");
    }
    // The effective target is computed once and cached for the life of this object, so later
    // changes to the delegate's located IOR are not seen.
    if (this.effectiveTarget == null)
    {
      IOR ior = this.delegate.locatedIOR();
      // With no located IOR, or one equal to the delegate's marshalled reference, the original
      // target is reused instead of building a new object for the same reference.
      if ((ior == null) || (this.delegate.marshal().equals(ior))) {
        this.effectiveTarget = this.target;
      } else {
        try
        {
          this.effectiveTarget = this.orb.IORToObject(ior);
        }
        catch (Exception e)
        {
          if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exception(4104L, this, "effective_target ()", 
              e);
          }
          this.effectiveTarget = this.target;
        }
      }
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "effective_target ()");
    }
    return this.effectiveTarget;
  }
  
  public TaggedProfile effective_profile()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "effective_profile ()");
    }
    // Built once from the located IOR's profile encapsulation with tag 0 and cached; there is no
    // state check.
    if (this.effectiveProfile == null)
    {
      IOR ior = this.delegate.locatedIOR();
      this.effectiveProfile = new TaggedProfile(0, ior.getProfile().getEncapsulation());
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "effective_profile ()");
    }
    return this.effectiveProfile;
  }
  
  public Any received_exception()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "received_exception ()");
    }
    // Only state 6 may read the received exception.
    if (this.state != 6) {
      throw new BAD_INV_ORDER("pi received_exception invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    // The Any is built lazily and kept until setException clears it, so repeated calls return the
    // same Any instance.
    if (this.receivedException == null)
    {
      this.receivedException = this.orb.create_any();
      // A system exception is encoded as itself; any other throwable is replaced by an UNKNOWN
      // with COMPLETED_MAYBE, so the Any always holds a system exception.
      if ((this.exception instanceof SystemException))
      {
        insertSystemException(this.receivedException, (SystemException)this.exception);
      }
      else
      {
        UNKNOWN unknown = new UNKNOWN("pi client  received_exception  unknown user exception", 1330446337, CompletionStatus.COMPLETED_MAYBE);
        
        insertSystemException(this.receivedException, unknown);
      }
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "received_exception ()");
    }
    return this.receivedException;
  }
  
  public String received_exception_id()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "received_exception_id ()");
    }
    // Same state 6 gate as received_exception().
    if (this.state != 6) {
      throw new BAD_INV_ORDER("pi received_exception_id invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    if (this.receivedExceptionId == null) {
      // For a system exception the repository id is derived from its Java class name; any other
      // exception's id is peeked from the reply without unmarshalling it.
      if ((this.exception instanceof SystemException))
      {
        this.receivedExceptionId = Utility.repositoryIdOf(this.exception.getClass().getName());
      }
      else
      {
        try
        {
          // The cast and the peek can fail, for example if the response is null or is not a
          // ClientResponse; any such failure is traced and the UNKNOWN repository id is used
          // instead.
          this.receivedExceptionId = ((ClientResponse)this.response).peekUserExceptionId();
        }
        catch (Exception e)
        {
          if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exception(4104L, this, "received_exception_id ()", 
              e);
          }
          this.receivedExceptionId = Utility.repositoryIdOf("org.omg.CORBA.UNKNOWN");
        }
      }
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "received_exception_id ()");
    }
    return this.receivedExceptionId;
  }
  
  public TaggedComponent get_effective_component(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "get_effective_component (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    // Only state 4 is rejected.
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi get_effective_component invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    IOR ior = this.delegate.locatedIOR();
    byte[] data = ior.getProfile().getTaggedComponent(id);
    // A missing component is reported as BAD_PARAM here, while getEffectiveComponent returns null
    // for the same case.
    if (data == null) {
      throw new BAD_PARAM("pi client get_effective_component  invalid component id (data is null)", 1330446364, CompletionStatus.COMPLETED_NO);
    }
    TaggedComponent component = new TaggedComponent(id, data);
    
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "get_effective_component (int)");
    }
    return component;
  }
  
  public TaggedComponent[] get_effective_components(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "get_effective_components (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi get_effective_components invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    IOR ior = this.delegate.locatedIOR();
    // Every component with this tag in the located profile is copied into an OMG TaggedComponent;
    // for example, two matching components give an array of length two in the same order.
    Profile.TaggedComponent[] profileComponents = (Profile.TaggedComponent[])ior.getProfile().getTaggedComponents(id);
    // An empty match is an error here, while getEffectiveComponents returns null instead.
    if (profileComponents.length == 0) {
      throw new BAD_PARAM("pi client get_effective_component invalid component id (length=0)", 1330446364, CompletionStatus.COMPLETED_NO);
    }
    TaggedComponent[] components = new TaggedComponent[profileComponents.length];
    for (int index = 0; index < profileComponents.length; index++) {
      components[index] = new TaggedComponent(profileComponents[index].tag, profileComponents[index].component_data);
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "get_effective_components (int)");
    }
    return components;
  }
  
  public Policy get_request_policy(int type)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "get_request_policy (int)", 
        new StringBuffer().append("id[").append(type).append("]").toString());
    }
    // In state 4 the caller sees BAD_INV_ORDER; in every other state the call ends in NO_IMPLEMENT
    // below.
    if (this.state == 4) {
      throw new BAD_INV_ORDER("pi get_request_policy invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    throw new NO_IMPLEMENT("pi get_request_policy not implemented", 1229125932, CompletionStatus.COMPLETED_NO);
  }
  
  public void add_request_service_context(ServiceContext context, boolean replace)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "add_request_service_context (ServiceContext, boolean)", 
        new StringBuffer().append("ctx[").append(context).append("]").toString(), 
        new StringBuffer().append("replace[").append(replace).append("]").toString());
    }
    // Service contexts can be added only in state 3, when the request has not yet been sent.
    if (this.state != 3) {
      throw new BAD_INV_ORDER("pi add_request_service_context invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }
    // The OMG context is copied into the ORB's own ServiceContext type before it is attached to
    // the request.
    com.ibm.rmi.ServiceContext rmiContext = new com.ibm.rmi.ServiceContext(context.context_id, context.context_data);
    
    boolean added = this.request.setServiceContext(rmiContext, replace);
    // When setServiceContext reports that nothing was added, BAD_INV_ORDER is raised with a minor
    // code distinct from the state-check failure.
    if (!added) {
      throw new BAD_INV_ORDER("pi client add_request_service_context invalid - service context id exists", 1330446351, CompletionStatus.COMPLETED_NO);
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "add_request_service_context (ServiceContext, boolean)");
    }
  }
  
  /**
   * Returns the inherited header field with no state check.
   */
  public RequestMessage getRequestMessage()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "getRequestMessage ()");
    }
    RequestMessage message = this.header;
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "getRequestMessage ()");
    }
    return message;
  }
  
  /**
   * Returns the connection data passed to the constructor unchanged, with no state check.
   */
  public Object getConnectionData()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "getConnectionData ()");
    }
    Object data = this.connData;
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "getConnectionData ()");
    }
    return data;
  }
  
  /**
   * Reports the isLocal flag given to the constructor.
   */
  public boolean isLocal()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "isLocal ()");
    }
    boolean local = this.isLocal;
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "isLocal ()");
    }
    return local;
  }
  
  /**
   * Reads the depth stored by setRecursionDepth, which is 0 if it was never set.
   */
  public int recursionLevel()
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "recursionLevel ()");
    }
    int depth = this.recursionDepth;
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "recursionLevel ()");
    }
    return depth;
  }
  
  /**
   * Unlike get_request_service_context there is no state check, and a missing id yields null
   * instead of an exception.
   */
  public ServiceContext getRequestServiceContext(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "getRequestServiceContext (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    ServiceContext serviceContext = null;
    com.ibm.CORBA.iiop.ServiceContext iiopContext = this.request.getServiceContext(id);
    if (iiopContext != null) {
      // The id and data are copied into an OMG ServiceContext so callers never receive the ORB's
      // internal type.
      serviceContext = new ServiceContext(iiopContext.getId(), iiopContext.getContextData());
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "getRequestServiceContext (int)");
    }
    return serviceContext;
  }
  
  public ServiceContext getReplyServiceContext(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "getReplyServiceContext (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    ServiceContext serviceContext = null;
    com.ibm.CORBA.iiop.ServiceContext iiopContext = null;
    // Before any response exists this yields null rather than failing.
    if (this.response != null) {
      iiopContext = this.response.getServiceContext(id);
    }
    if (iiopContext != null) {
      serviceContext = new ServiceContext(iiopContext.getId(), iiopContext.getContextData());
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "getReplyServiceContext (int)");
    }
    return serviceContext;
  }
  
  /**
   * Same lookup as get_effective_component but with no state check, returning null when the tag is
   * absent.
   */
  public TaggedComponent getEffectiveComponent(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "getEffectiveComponent (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    TaggedComponent component = null;
    IOR ior = this.delegate.locatedIOR();
    byte[] data = ior.getProfile().getTaggedComponent(id);
    if (data != null) {
      component = new TaggedComponent(id, data);
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "getEffectiveComponent (int)");
    }
    return component;
  }
  
  public TaggedComponent[] getEffectiveComponents(int id)
  {
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.entry(4100L, this, "getEffectiveComponents (int)", 
        new StringBuffer().append("id[").append(id).append("]").toString());
    }
    TaggedComponent[] components = null;
    IOR ior = this.delegate.locatedIOR();
    Profile.TaggedComponent[] profileComponents = (Profile.TaggedComponent[])ior.getProfile().getTaggedComponents(id);
    // An empty match gives null rather than an empty array, so callers must test for null.
    if (profileComponents.length != 0)
    {
      components = new TaggedComponent[profileComponents.length];
      for (int index = 0; index < profileComponents.length; index++) {
        components[index] = new TaggedComponent(profileComponents[index].tag, profileComponents[index].component_data);
      }
    }
    if (ORBRas.isTrcLogging) {
      ORBRas.orbTrcLogger.exit(4100L, this, "getEffectiveComponents (int)");
    }
    return components;
  }
  
  /**
   * The superclass records the throwable first; clearing both caches then makes the next
   * received_exception or received_exception_id call rebuild from the new exception.
   */
  public void setException(Throwable throwable)
  {
    super.setException(throwable);
    this.receivedException = null;
    this.receivedExceptionId = null;
  }
  
  /**
   * No validation is done; the value is returned as is by recursionLevel.
   */
  public void setRecursionDepth(int recursionDepth)
  {
    this.recursionDepth = recursionDepth;
  }
  
  /**
   * The exception is written into a stream created by the Any, the Any's type is set to the
   * exception's TypeCode, and the written bytes are read back so the Any holds the encoded
   * exception.
   */
  private void insertSystemException(Any any, SystemException systemException)
  {
    OutputStream out = any.create_output_stream();
    TypeCode typeCode = Utility.typeSystemException(systemException);
    any.type(typeCode);
    Utility.writeSystemException(systemException, out);
    any.read_value(out.create_input_stream(), typeCode);
  }
  
  /**
   * Source of the located IOR and the marshalled reference used by the effective_* methods.
   */
  private ClientDelegate delegate = null;
  /**
   * Null until effective_target first runs, then fixed.
   */
  private org.omg.CORBA.Object effectiveTarget = null;
  /**
   * Null until effective_profile first runs.
   */
  private TaggedProfile effectiveProfile = null;
  /**
   * Lazily built by received_exception and reset to null by setException.
   */
  private Any receivedException = null;
  /**
   * Lazily built by received_exception_id and reset to null by setException.
   */
  private String receivedExceptionId = null;
  private int recursionDepth = 0;
}
