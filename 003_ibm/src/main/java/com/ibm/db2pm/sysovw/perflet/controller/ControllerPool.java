package com.ibm.db2pm.sysovw.perflet.controller;

import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one HealthController per ManagedSessionPool. The controller is disposed and dropped when
 * that pool fires one of the events it listens for.
 */
public class ControllerPool implements HostConnectionEventListener
{
	private static ControllerPool cSingleton = null;

	private Map< ManagedSessionPool, HealthController > mPool = null;
	
	private ControllerPool()
	{
		mPool = new HashMap< ManagedSessionPool, HealthController >();
	}

	public static ControllerPool getIntance()
	{
		if ( cSingleton == null ) cSingleton = new ControllerPool();
		return cSingleton;
	}

	/**
	 * Host Connection passes any event to the registered listener.
	 * <ul>
	 *   <li>On logoff or error the controller will be disposed and removed from pool</li>
	 * </ul>
	 * 
	 * @param eventID - An ID indicating the type of the event.
	 * @param value   - Any value objekt confirmed with the event type.
	 */
	public synchronized void hostConnectionEventHappened( int eventID, Object source, Object value )
	{
		switch ( eventID )
		{
			// These are the ids registered in getController. Any other id leaves the pool
			// unchanged.
			case 102 :
			case 107 :
			case 108 :
				/*
				 * Clears all active listeners of the controller.
				 */
				HealthController hc = mPool.get( source );
				if ( hc != null )
				{
					// Removal and lookup both hold this lock, so getController never hands out a
					// controller while it is being disposed here.
					mPool.remove( source );
					hc.dispose();
				}
				
				break;
		}
	}
	
	/**
	 * @param sys  - The subsystem to start an extended data query.
	 * @param createIfNotExist - Specifies whether the controller should be created if not exists.
	 * @return The health conroller for the subsystem of <code>null</code>.
	 */
	public HealthController getController( Subsystem sys, boolean createIfNotExist )
	{
		HealthController hc = null;
		
		// A subsystem without a session pool yields null, and only a trace line records it.
		if ( sys.getSessionPool() != null )
		{
			hc = getController( sys.getSessionPool(), createIfNotExist );
		}
		else TraceRouter.println( TraceRouter.SYSOVW, TraceRouter.ERROR, "ControllerPool.getController: sys.getSessionPool() is null" );
		
		return hc;
	}
	
	/**
	 * 
	 * @param msp               - The Managed Session Pool to start an extended data query.
	 * @param createIfNotExist - Specifies whether the controller should be created if not exists.
	 * @return The health conroller for session pool or <code>null</code>.
	 */
	public HealthController getController( ManagedSessionPool msp, boolean createIfNotExist )
	{
		// Logon state is read before the lock is taken.
		boolean isLoggedOn = msp.isLoggedOn();
		boolean created = false;
		HealthController hc = null;
		
		synchronized ( this )
		{
			hc = mPool.get( msp );
			
			TraceRouter.println( TraceRouter.SYSOVW, TraceRouter.DETAILED, "ControllerPool.getController: hc[" + hc + "] createIfNotExist[" + createIfNotExist + "] isLoggedOn[" + isLoggedOn + "]" );

			// A controller is created only when asked for and only while the pool is logged on;
			// otherwise the result may be null.
			if ( hc == null && createIfNotExist && isLoggedOn )
			{
				hc = new HealthController( msp );
				mPool.put( msp, hc );
				created = true;
			}
		}
		
		// Only the call that created the controller registers it, outside the lock, so the
		// listener is added once per controller created.
		if ( created )
		{
			msp.addEventListener( 107, this );
			msp.addEventListener( 102, this );
			msp.addEventListener( 108, this );
		}
		
		return hc;
	}
}
