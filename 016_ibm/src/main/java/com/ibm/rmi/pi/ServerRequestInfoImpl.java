/*
 * Gives portable interceptors the server-side view of one request, adding state checks and trace
 * logging over the values the base class exposes. Each checked accessor throws BAD_INV_ORDER with
 * COMPLETED_NO when the current state is not one it allows, and the allowed states differ per
 * accessor. The exception being sent is turned into an Any on first request and cached until
 * setException replaces it. Reply service contexts added before a Response exists are held in a
 * map keyed by context id, then copied onto the response by setReply, so adding a context may come
 * before or after the reply is set.
 */
package com.ibm.rmi.pi;

import com.ibm.CORBA.iiop.ExtendedServerRequestInfo;
import com.ibm.CORBA.iiop.Request;
import com.ibm.CORBA.iiop.RequestMessage;
import com.ibm.CORBA.iiop.Response;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.corba.ORB;
import com.ibm.rmi.util.Utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.Dynamic.Parameter;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.InvalidSlot;
import org.omg.PortableInterceptor.ServerRequestInfo;

/**
 * The state, request, response, target, exception, slotTable, header, connData and isLocal fields
 * used below come from RequestInfoImpl, and the state checks here only read state, never change
 * it.
 */
public class ServerRequestInfoImpl extends RequestInfoImpl implements ServerRequestInfo, ExtendedServerRequestInfo
{
  /**
   * Cache filled by sending_exception; null means not yet built, or cleared by setException
   * because the exception changed.
   */
  private Any sentException = null;
  /**
   * Maps an Integer context id to a com.ibm.rmi.ServiceContext, created on the first add made
   * while no response exists; setReply empties it back to null after moving the entries.
   */
  private Map replyCtx = null;

  public ServerRequestInfoImpl(ORB orb, Request request, RequestMessage message, Object connData, boolean isLocal)
  {
    super(orb, request, message, null, connData, isLocal);
  }

  /**
   * Like the next three methods, only wraps the base class value in entry and exit tracing, with
   * no state check, so it may be called in any state.
   */
  public int request_id()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "request_id ()");
    int id = super.request_id();
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "request_id ()");
    return id;
  }

  public String operation()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "operation ()");
    String op = super.operation();
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "operation ()");

    return op;
  }

  public boolean response_expected()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "response_expected ()");
    boolean expected = super.response_expected();
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "response_expected ()");

    return expected;
  }

  public short sync_scope()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "sync_scope ()");
    short scope = super.sync_scope();
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "sync_scope ()");
    return scope;
  }

  public Any get_slot(int id)
    throws InvalidSlot
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "get_slot (int)", new StringBuffer().append("id[").append(id).append("]").toString());

    // An InvalidSlot from the base class passes straight through, and then no exit trace is
    // written.
    Any slot = super.get_slot(id);

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "get_slot (int)");
    return slot;
  }

  public ServiceContext get_request_service_context(int id)
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "get_request_service_context (int)", new StringBuffer().append("id[").append(id).append("]").toString());
    ServiceContext context = super.get_request_service_context(id);

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "get_request_service_context (int)");

    return context;
  }

  public Parameter[] arguments()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "arguments ()");

    // Only states 9 and 10 are allowed; in any other, for example 8, the base class is never
    // consulted and no exit trace is written.
    if ((this.state != 9) && (this.state != 10))
    {
      throw new BAD_INV_ORDER("pi arguments invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    Parameter[] parameters = super.arguments();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "arguments ()");
    return parameters;
  }

  public TypeCode[] exceptions()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "exceptions ()");

    // Only state 8 is rejected here; contexts, object_id and adapter_id apply the same rule.
    if (this.state == 8)
    {
      throw new BAD_INV_ORDER("pi exceptions invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    TypeCode[] codes = super.exceptions();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "exceptions ()");
    return codes;
  }

  public String[] contexts()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "contexts ()");

    if (this.state == 8)
    {
      throw new BAD_INV_ORDER("pi contexts invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    String[] names = super.contexts();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "contexts ()");
    return names;
  }

  public String[] operation_context()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "operation_context ()");

    // Same allowed states as arguments: 9 and 10.
    if ((this.state != 9) && (this.state != 10))
    {
      throw new BAD_INV_ORDER("pi operation_context invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    String[] names = super.operation_context();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "operation_context ()");
    return names;
  }

  public Any result()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "result ()");

    // The result is available only in state 10.
    if (this.state != 10)
    {
      throw new BAD_INV_ORDER("pi result invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    Any result = super.result();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "result ()");
    return result;
  }

  public short reply_status()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "reply_status ()");

    // States 8 and 9 are rejected, so every other state, including 10, 11 and 12, reaches the base
    // class.
    if ((this.state == 8) || (this.state == 9))
    {
      throw new BAD_INV_ORDER("pi reply_status invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    short status = super.reply_status();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "reply_status ()");
    return status;
  }

  public org.omg.CORBA.Object forward_reference()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "forward_reference ()");

    // A forward reference is readable only in state 12.
    if (this.state != 12)
    {
      throw new BAD_INV_ORDER("pi forward_reference invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    org.omg.CORBA.Object forward = super.forward_reference();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "forward_reference ()");
    return forward;
  }

  public ServiceContext get_reply_service_context(int id)
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "get_reply_service_context (int)", new StringBuffer().append("id[").append(id).append("]").toString());

    // Same rejected states as reply_status.
    if ((this.state == 8) || (this.state == 9))
    {
      throw new BAD_INV_ORDER("pi get_reply_service_context invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    ServiceContext context = super.get_reply_service_context(id);

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "get_reply_service_context (int)");

    return context;
  }

  public Any sending_exception()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "sending_exception ()");

    // Readable only in state 11.
    if (this.state != 11)
    {
      throw new BAD_INV_ORDER("pi sending_exception invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    // Built once and reused: a second call in state 11 returns the same Any without marshalling
    // again, until setException clears the cache.
    if (this.sentException == null)
    {
      this.sentException = this.orb.create_any();

      // Any Throwable that is not a SystemException, not only a declared user exception, takes the
      // else branch.
      if ((this.exception instanceof SystemException))
      {
        insertSystemException(this.sentException, (SystemException)this.exception);
      }
      else
      {
        // user exceptions are reported as UNKNOWN
        UNKNOWN unknown = new UNKNOWN("pi Server  sending_exception  unknown user exception", 1330446337, CompletionStatus.COMPLETED_MAYBE);

        insertSystemException(this.sentException, unknown);
      }
    }

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "sending_exception ()");
    return this.sentException;
  }

  public byte[] object_id()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "object_id ()");

    if (this.state == 8)
    {
      throw new BAD_INV_ORDER("pi object_id invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    // The object id handed to interceptors is the request's object key.
    byte[] objectKey = this.request.getObjectKey();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "object_id ()");
    return objectKey;
  }

  public byte[] adapter_id()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "adapter_id ()");

    if (this.state == 8)
    {
      throw new BAD_INV_ORDER("pi adapter_id invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    // The adapter id is read from the request itself.
    byte[] adapterId = this.request.getAdapterId();

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "adapter_id ()");
    return adapterId;
  }

  public String target_most_derived_interface()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "target_most_derived_interface ()");

    // Readable only in state 9.
    if (this.state != 9)
    {
      throw new BAD_INV_ORDER("pi target_most_derived_interface invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    String repId;
    // With a target, the first repository id from its _ids() is reported; without one, the
    // repository id of CORBA::Object is returned.
    if (this.target != null)
      repId = ((ObjectImpl)this.target)._ids()[0];
    else
      repId = "IDL:omg.org/CORBA/Object:1.0";

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "target_most_derived_interface ()");
    return repId;
  }

  public Policy get_server_policy(int type)
  {
    if (ORBRas.isTrcLogging)
    {
      ORBRas.orbTrcLogger.entry(4100L, this, "get_server_policy (int)", new StringBuffer().append("id[").append(type).append("]").toString());
    }

    throw new NO_IMPLEMENT("pi get_server_policy not implemented", 1229125933, CompletionStatus.COMPLETED_NO);
  }

  public void set_slot(int id, Any data)
    throws InvalidSlot
  {
    if (ORBRas.isTrcLogging)
    {
      ORBRas.orbTrcLogger.entry(4100L, this, "set_slot (int, Any)", new StringBuffer().append("id[").append(id).append("]").toString(), new StringBuffer().append("data[").append(data).append("]").toString());
    }

    // The id must index slotTable: with a table of length 4, ids 0 to 3 are stored and 4 or -1
    // raise InvalidSlot. A null data value is stored as given.
    if ((id < 0) || (id >= this.slotTable.length))
    {
      throw new InvalidSlot();
    }

    this.slotTable[id] = data;

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "set_slot (int, Any)");
  }

  public boolean target_is_a(String id)
  {
    if (ORBRas.isTrcLogging)
    {
      ORBRas.orbTrcLogger.entry(4100L, this, "target_is_a (String)", new StringBuffer().append("id[").append(id).append("]").toString());
    }

    // Allowed only in state 9, the same as target_most_derived_interface.
    if (this.state != 9)
    {
      throw new BAD_INV_ORDER("pi target_is_a invalid", 1330446350, CompletionStatus.COMPLETED_NO);
    }

    boolean isA;
    if (this.target != null)
      isA = ((ObjectImpl)this.target)._is_a(id);
    else {
      // With no target, only the CORBA::Object repository id counts as a match.
      isA = id.equals("IDL:omg.org/CORBA/Object:1.0");
    }
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "target_is_a (String)");
    return isA;
  }

  public void add_reply_service_context(ServiceContext serviceContext, boolean replace)
  {
    if (ORBRas.isTrcLogging)
    {
      ORBRas.orbTrcLogger.entry(4100L, this, "add_reply_service_context (ServiceContext, boolean)", new StringBuffer().append("ctx[").append(serviceContext).append("]").toString(), new StringBuffer().append("replace[").append(replace).append("]").toString());
    }

    // The OMG context is converted into the ORB's own ServiceContext type, which both the Response
    // and the pending map store.
    com.ibm.rmi.ServiceContext context = new com.ibm.rmi.ServiceContext(serviceContext.context_id, serviceContext.context_data);

    boolean added = false;

    // without a reply yet, the context is kept until setReply
    if (this.response != null)
      added = this.response.setServiceContext(context, replace);
    else
      added = setReplyServiceContext(context, replace);

    // For the pending map, false means a context with the same id already exists and replace was
    // false; for a live response, the result is whatever Response.setServiceContext reports. This
    // case uses a different minor code and COMPLETED_MAYBE.
    if (!added)
    {
      throw new BAD_INV_ORDER("pi server add_reply_service_context invalid", 1330446351, CompletionStatus.COMPLETED_MAYBE);
    }

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "add_reply_service_context (ServiceContext, boolean)");
  }

  /**
   * This getter and the three after it return inherited fields with tracing only, with no state
   * check.
   */
  public org.omg.CORBA.Object getTarget()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "getTarget ()");
    org.omg.CORBA.Object target = this.target;

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "getTarget ()");
    return target;
  }

  public RequestMessage getRequestMessage()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "getRequestMessage ()");
    RequestMessage header = this.header;

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "getRequestMessage ()");
    return header;
  }

  public Object getConnectionData()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "getConnectionData ()");
    Object connData = this.connData;

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "getConnectionData ()");
    return connData;
  }

  public boolean isLocal()
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "isLocal ()");
    boolean isLocal = this.isLocal;

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "isLocal ()");
    return isLocal;
  }

  /**
   * Unlike get_request_service_context, this reads the IIOP request directly with no state check,
   * and it returns null when the id is absent.
   */
  public ServiceContext getRequestServiceContext(int id)
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "getRequestServiceContext (int)", new StringBuffer().append("id[").append(id).append("]").toString());
    ServiceContext context = null;
    com.ibm.CORBA.iiop.ServiceContext iiopContext = this.request.getServiceContext(id);

    if (iiopContext != null)
    {
      // The IIOP context's id and data are wrapped in a new OMG ServiceContext.
      context = new ServiceContext(iiopContext.getId(), iiopContext.getContextData());
    }

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "getRequestServiceContext (int)");
    return context;
  }

  public ServiceContext getReplyServiceContext(int id)
  {
    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.entry(4100L, this, "getReplyServiceContext (int)", new StringBuffer().append("id[").append(id).append("]").toString());
    ServiceContext context = null;
    com.ibm.CORBA.iiop.ServiceContext iiopContext = null;

    // Before setReply this always yields null: contexts still waiting in replyCtx are not
    // searched.
    if (this.response != null)
    {
      iiopContext = this.response.getServiceContext(id);
    }

    if (iiopContext != null)
    {
      context = new ServiceContext(iiopContext.getId(), iiopContext.getContextData());
    }

    if (ORBRas.isTrcLogging)
      ORBRas.orbTrcLogger.exit(4100L, this, "getReplyServiceContext (int)");
    return context;
  }

  public void setException(Throwable exception)
  {
    super.setException(exception);

    // Clearing the cache makes the next sending_exception rebuild its Any from the new exception
    // rather than return the old one.
    this.sentException = null;
  }

  public void setReply(Response response)
  {
    super.setReply(response);

    // move contexts added before the reply existed onto the reply
    if (this.replyCtx != null)
    {
      Iterator iterator = this.replyCtx.values().iterator();

      while (iterator.hasNext()) {
        com.ibm.rmi.ServiceContext context = (com.ibm.rmi.ServiceContext)iterator.next();

        // Passing replace as true lets a pending context overwrite one with the same id already on
        // the response.
        response.setServiceContext(context, true);
      }

      // From here on, add_reply_service_context goes straight to the response, so the map is not
      // needed again.
      this.replyCtx = null;
    }
  }

  /**
   * Returns whether the context was stored; the map is created lazily on the first call.
   */
  private boolean setReplyServiceContext(com.ibm.rmi.ServiceContext context, boolean replace)
  {
    boolean added = false;

    if (this.replyCtx == null)
    {
      this.replyCtx = new HashMap();
    }

    Integer key = new Integer(context.getId());

    // With replace false and id 5 already present, added is false and the map is unchanged; with
    // replace true, the entry for 5 is overwritten.
    added = (replace) || (!(this.replyCtx.containsKey(key)));

    if (added == true)
    {
      this.replyCtx.put(key, context);
    }

    return added;
  }

  /**
   * Marshals the exception into a stream under its system-exception TypeCode, then reads it back
   * into the Any. The type is set before the value is read, so the Any carries the exception's own
   * TypeCode.
   */
  private void insertSystemException(Any any, SystemException exception)
  {
    OutputStream stream = any.create_output_stream();
    TypeCode code = Utility.typeSystemException(exception);
    any.type(code);
    Utility.writeSystemException(exception, stream);
    any.read_value(stream.create_input_stream(), code);
  }
}
