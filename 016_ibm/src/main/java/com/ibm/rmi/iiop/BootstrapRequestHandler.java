package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.IOR;
import com.ibm.CORBA.iiop.Profile;
import com.ibm.CORBA.iiop.ServerRequest;
import com.ibm.CORBA.iiop.ServerResponse;
import com.ibm.CORBA.iiop.ServerSubcontract;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.pi.InterceptorManager;
import com.ibm.rmi.pi.ServerRequestInfoImpl;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;

/**
*
* Request handler which services bootstrap "get" and "list" requests.
**/
final class BootstrapRequestHandler implements ServerSubcontract
{
   
   
   //  ---------------- begin instance fields ----------------
   
   /** An ORB instance. **/
   private ORB orb;
   /** Servant used to handle the CORBA object for the bootstrap service. **/
   private BootstrapObjectImpl servant;
   
   //  ---------------- end instance fields ----------------
   
   
   //  ---------------- begin constructors ----------------
   
   /** Trivial constructor. **/
   public BootstrapRequestHandler(ORB orb, BootstrapServiceProperties props)
   {
      this.orb = orb;
      // One servant serves every request this handler dispatches.
      this.servant = new BootstrapObjectImpl(orb, props);
   }
   
   //  ---------------- end constructors ----------------
   
   
   //  ---------------- begin ServerSubcontract methods ----------------
   
   /**
   * Performs the incomming request, processing serverside PI.
   **/
   public ServerResponse dispatch(ServerRequest servreq)
   {
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.entry(4100L, this, "dispatch");
      }
      
      Object servObj = null;
      ServerResponse rc = null;
      try {
         
         // Process serverside request PI.
         InterceptorManager interceptorManager = orb.getInterceptorManager();
         
         // Request interception runs only when server interceptors are registered. Otherwise the
         // request goes straight to service-context handling.
         if (interceptorManager.haveServerInterceptors())
         {
            
            // This assumes the concrete request type. Any other type throws ClassCastException,
            // which the handler below reports as UNKNOWN.
            ServerRequestImpl serverRequestImpl = (ServerRequestImpl)servreq;
            ServerRequestInfoImpl serverRequestInfo = serverRequestImpl.getServerRequestInfo();
            
            // The thread's request current is set before the receive-request interceptors are
            // iterated.
            interceptorManager.setThreadCurrent(serverRequestInfo.getRequestCurrent());
            serverRequestImpl.throwInterceptorException();
            
            // no process_manager or servant locators passed thru here, so the
            // target will never be available - nor the servant.
            //
            serverRequestInfo.setTarget(null);
            
            interceptorManager.iterateReceiveRequest(serverRequestInfo);
         }
         // consume service contexts manually
         ServerRequestImpl serverRequestImpl = (ServerRequestImpl)servreq;
         serverRequestImpl.consumeServiceContexts();
         
         // -------------- begin servant hand off ----------------
         
         // Create appropriate response instance for incomming server request instance.
         //
         com.ibm.CORBA.iiop.CDRInputStream is = (com.ibm.CORBA.iiop.CDRInputStream)servreq;
         
         String opName = servreq.getOperationName ();
         
         // The response doubles as the output stream. If an exception is caught below, this
         // response is replaced and anything already written to it is dropped.
         rc = servreq.createResponse(null);
         com.ibm.CORBA.iiop.CDROutputStream os = (com.ibm.CORBA.iiop.CDROutputStream)rc;
         // Operation names are matched exactly and case-sensitively.
         if (opName.equals("get"))
         {
            String key = is.read_string();
            os.write_Object(servant.get(key));  
         } 
         
         else if (opName.equals("list"))
         {
            String[] keys = servant.list();
            // The reply for list is a CORBA long count followed by that many strings. The keys
            // come in HashMap iteration order, which is unspecified.
            os.write_long(keys.length);
            for (int i=0;i<keys.length;i++)
            {
             
               os.write_string(keys[i]);
            }  
         }
         else
         {
            if (ORBRas.isTrcLogging)
            {
               ORBRas.orbTrcLogger.trace ( 4112L, this,
                 "dispatch", "BootstrapRequestHandler: \""+opName+"\"" +
                 " is an unsupported method name" );
            }
            // COMPLETED_NO tells the client the request did nothing.
            throw new BAD_OPERATION("Operation not \"get\" or \"list\"",
                     1229123997,
                     org.omg.CORBA.CompletionStatus.COMPLETED_NO);
         }
         
         // -------------- end servant hand off ----------------
      } catch (SystemException x) {
         
         // log the exception and return a response instance 
         // to indicate problem handling this cycle.
         //
         if (ORBRas.isTrcLogging)
         {
            ORBRas.orbTrcLogger.exception(4104L, this, "dispatch", x);
         }
         // CORBA system exceptions go back to the client unchanged.
         rc = servreq.createSystemExceptionResponse(x, null);
         
      } catch (RuntimeException x) {
         
         if (ORBRas.isTrcLogging)
         {
            ORBRas.orbTrcLogger.exception(4104L, this, "dispatch", x);
         }
         // Any other runtime exception reaches the client only as UNKNOWN. The original exception
         // appears only in the trace.
         rc = servreq.createSystemExceptionResponse(new UNKNOWN("Caught RuntimeException in BootstrapServer.dispatch",
           1229127327,
           org.omg.CORBA.CompletionStatus.COMPLETED_NO ), null);
      } catch (Throwable x) {
         
         // ThreadDeath is rethrown so the thread can stop. Every other Error becomes an UNKNOWN
         // reply.
         if (x instanceof ThreadDeath) {
           throw (ThreadDeath)x;
         }
         
         if (ORBRas.isTrcLogging)
         {
            ORBRas.orbTrcLogger.trace( 4104L, this, "dispatch", x.toString(), x);
         }
         rc = servreq.createSystemExceptionResponse(new UNKNOWN("Caught Throwable in BootstrapServer.dispatch",
           1229127328,
           org.omg.CORBA.CompletionStatus.COMPLETED_NO ), null);
      }
      
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.exit(4100L, this, "dispatch");
      }
      return rc;
      
   }
   
   /**
   * Does nothing; always returns null.
   **/
   public IOR locate(byte[] obj_key)
   {
      return null;
   }
   
   /**
   * Does nothing except trace the call.
   **/
   public void destroyObjref(Object objref)
   {
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.entry ( 4100L, this,
            "destroyObjref", objref );
      }
   }
   
   /**
   * Not implemented; always throws NO_IMPLEMENT.
   * @return a Object
   **/
   public Object createObjref(byte[] objectKey, Object objref, Profile p)
   {
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.entry ( 4100L, this,
            "createObjref", objectKey, objref );
      }
      throw new NO_IMPLEMENT ( "createObjref not implemented",
         1229125902,
         org.omg.CORBA.CompletionStatus.COMPLETED_NO);
   }
   
   /**
   * Does not check the validity of the object key.
   * 
   * @param objectKey an object key in byte form
   * @return a Object
   **/
   public Object getServant(byte[] objectKey)
   {
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.entry ( 4100L, this,
            "getServant", objectKey );
      }
      // The key is ignored, so every object key maps to the same servant.
      return servant;
   }
   
   /**
   * Not implemented; always throws NO_IMPLEMENT.
   **/
   public void setOrb(com.ibm.CORBA.iiop.ORB orb)
   {
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.entry ( 4100L, this,
            "setOrb", orb );
      }
      throw new NO_IMPLEMENT ( "setOrb not implemented",
         1229125907,
         org.omg.CORBA.CompletionStatus.COMPLETED_NO);
   }
   
   /**
   * Not implemented; always throws NO_IMPLEMENT.
   * parm id a SubcontractId
   **/
   public void setId(int id)
   {
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.entry ( 4100L, this,
            "setId", String.valueOf(id) );
      }
      throw new NO_IMPLEMENT ( "setId not implemented",
         1229125908,
         org.omg.CORBA.CompletionStatus.COMPLETED_NO);
   }
   
   /**
   * Not implemented; always throws NO_IMPLEMENT.
   * @return a Class
   **/
   public Class getClientSubcontractClass ()
   {
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.entry ( 4100L, this,
            "getSubcontractClass" );
      }
      throw new NO_IMPLEMENT ( "getSubcontractClass not implemented",
         1229125909,
         org.omg.CORBA.CompletionStatus.COMPLETED_NO);
   }   
   
   // ---------------- end ServerSubcontract methods ----------------
   
   }
