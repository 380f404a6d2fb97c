/*
 * Caches E2E controllers, timeframe panel models and perflet containers for each Subsystem in weak
 * maps, through a single shared instance. The first controller requested for a subsystem registers
 * the cache for three event IDs on that subsystem's session pool. Container and timeframe lookups
 * first get or create that controller and hand each new object to it. When the pool reports one of
 * those IDs, the cache stops listening and removes and disposes the matching entry in each map.
 */
package com.ibm.db2pm.sysovw.end2end.controller;

import com.ibm.db2pm.end2end.controller.E2EController;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.end2end.gui.AbstractE2EPerfletContainer;
import com.ibm.db2pm.sysovw.end2end.gui.E2EDatabaseContainer;
import com.ibm.db2pm.sysovw.end2end.gui.E2EInstanceContainer;
import com.ibm.db2pm.sysovw.end2end.gui.model.TimeframePanelModel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SysOvwE2ECache implements HostConnectionEventListener {
	
	/**
	 * Created on the first call to get() and reused by every later call.
	 */
	private static SysOvwE2ECache cSingleton;
	
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Acme Software\n" //$NON-NLS-1$
    + "5724-F89\n" //$NON-NLS-1$
    + "5724-F90\n" //$NON-NLS-1$
    + "5655-J49\n" //$NON-NLS-1$
    + "5655-J50\n" //$NON-NLS-1$
    + "5697-H82\n" //$NON-NLS-1$
    + "\n" //$NON-NLS-1$
    + "(C) Copyright Acme Software 1985, 2009.\n"; //$NON-NLS-1$
  
	/**
	 * Keyed weakly, so an entry can disappear once its Subsystem is no longer strongly referenced
	 * elsewhere.
	 */
	private Map<Subsystem, SysOvwE2EController> mCtrlMap;
	private Map<Subsystem, List<AbstractE2EPerfletContainer>> mContainerMap;
	private Map<Subsystem, TimeframePanelModel> mTimeframeMap;
	
	private SysOvwE2ECache() {
		this.mCtrlMap 	  = new WeakHashMap<Subsystem, SysOvwE2EController>();
		this.mContainerMap= new WeakHashMap<Subsystem, List<AbstractE2EPerfletContainer>>();
		this.mTimeframeMap= new WeakHashMap<Subsystem, TimeframePanelModel>();
	}
	
	public static SysOvwE2ECache get() {
		if (cSingleton == null) {
			cSingleton = new SysOvwE2ECache();
		}
		return cSingleton;
	}

	@Override
	public synchronized void hostConnectionEventHappened(int eventID, Object source, Object value) {
		if (source instanceof ManagedSessionPool) {
			// session pool logoff related events
			switch (eventID) {
			// These are the same three IDs registered in addEventListener. Any other ID, or a
			// source that is not a session pool, is ignored.
			case 102:
			case 107:
			case 108:
				this.handleLogoff((ManagedSessionPool)source);
				break;
			default:
				break;
			}
		}
	}

	private synchronized void handleLogoff(ManagedSessionPool msp) {
		SysOvwE2EController ctrl;
		ManagedSessionPool sp;
		
		// Stops notifications from this pool. A later getCtrl for one of its subsystems registers
		// the cache again.
		this.removeEventListener(msp);
		//dispose timeframe model
		for (Subsystem sys : this.mTimeframeMap.keySet()) {
			sp = sys.getSessionPool();
			if (sp == msp) {
				TimeframePanelModel timeframeModel = this.mTimeframeMap.remove(sys);
				timeframeModel.dispose();
				// Leaving the loop right after the removal avoids continuing to iterate over a key
				// set that has just changed. It also means each map drops only the first subsystem
				// found on this pool.
				break;
			}
		}
		//dispose model
		for (Subsystem sys : this.mCtrlMap.keySet()) {
			sp = sys.getSessionPool();
			if (sp == msp) {
				ctrl = this.mCtrlMap.remove(sys);
				ctrl.dispose();
				break;
			}
		}
	    //dispose containers
		for (Subsystem sys : this.mContainerMap.keySet()) {
			sp = sys.getSessionPool();
			if (sp == msp) {
				List<AbstractE2EPerfletContainer> list = this.mContainerMap.remove(sys);
				for (AbstractE2EPerfletContainer c : list) {
					c.dispose();
				}
				list.clear();
				break;
			}
		}
	}
	
	/**
	 * Creates at most one controller per subsystem. The first call registers for pool events
	 * before building and caching the controller, and later calls return the cached one.
	 */
	public synchronized SysOvwE2EController getCtrl(Subsystem sys) throws E2EModelUpdateException {
		SysOvwE2EController ret = this.mCtrlMap.get(sys);
		if (ret == null) {
			this.addEventListener(sys.getSessionPool());
			ret = new SysOvwE2EController(new E2EController(sys));
			this.mCtrlMap.put(sys, ret);
		}
		return ret;
	}
	
	public synchronized E2EInstanceContainer getContainer(Subsystem sys) throws E2EModelUpdateException {
		return (E2EInstanceContainer) this.getContainerImpl(sys, null);
	}
	
	public synchronized E2EDatabaseContainer getContainer(Subsystem sys, String dbName) throws E2EModelUpdateException {
		return (E2EDatabaseContainer) this.getContainerImpl(sys, dbName);
	}

	/**
	 * A null dbName finds the instance container. Otherwise the database name is matched ignoring
	 * case, so "SAMPLE" finds a container for "sample". On a miss, a new container is created,
	 * added to the controller and appended to the subsystem's list, which is created on first use.
	 */
	private synchronized AbstractE2EPerfletContainer getContainerImpl(Subsystem sys, String dbName)
	                                                                     throws E2EModelUpdateException {
		AbstractE2EPerfletContainer ret = null;
		List<AbstractE2EPerfletContainer> list = this.mContainerMap.get(sys);
		if (list != null) {
			if (dbName == null) {
				for (AbstractE2EPerfletContainer c : list) {
					if (c instanceof E2EInstanceContainer) {
						ret = (E2EInstanceContainer) c;
						break;
					}
				}
			} else {
				for (AbstractE2EPerfletContainer c : list) {
					if (c instanceof E2EDatabaseContainer) {
						if (((E2EDatabaseContainer)c).getDBName().equalsIgnoreCase(dbName)) {
							ret = (E2EDatabaseContainer) c;
							break;
						}
					}
				}
			}
		}
		if (ret == null) {
			ret = this.createContainer(sys, dbName);
			this.getCtrl(sys).addContainer(ret);
			if (list == null) {
				list = new ArrayList<AbstractE2EPerfletContainer>();
				this.mContainerMap.put(sys, list);
			}
			list.add(ret);
		}
		return ret;
	}
	
	private synchronized AbstractE2EPerfletContainer createContainer(Subsystem sys, String dbName)
	                                                                     throws E2EModelUpdateException {
		AbstractE2EPerfletContainer ret = null;
		E2EDataManager mgr = E2EDataManager.getInstance();
		Connection con = null;
		SysOvwE2EController ctrl = this.getCtrl(sys);
		if (ctrl != null) {
			con = ctrl.getE2EController().getConnection();
		}
		if (dbName == null) {
			//instance view
			String[] dbNameArray = mgr.getActiveDatabases(sys, con);
			E2EDataModel[] modelArray = new E2EDataModel[dbNameArray.length];
			for (int i = 0; i < dbNameArray.length; i++) {
				modelArray[i] = mgr.getModel(sys, dbNameArray[i]);
				if (modelArray[i] == null) {
					modelArray[i] = mgr.loadInitialDataModel(sys, dbNameArray[i], con);
				}
			}
			ret = new E2EInstanceContainer(sys, modelArray);
		} else {
			//database view
			E2EDataModel model = mgr.getModel(sys, dbName);
			// The database view reuses an existing model in the same way and loads one only when
			// none is held.
			if (model == null) {
				model = mgr.loadInitialDataModel(sys, dbName, con);
			}
			ret = new E2EDatabaseContainer(model);
		}
		return ret;
	}

	/**
	 * Must list the same IDs as removeEventListener and the switch in hostConnectionEventHappened,
	 * or some events would go unhandled or stay registered after logoff.
	 */
	private void addEventListener(ManagedSessionPool msp) {
		msp.addEventListener(107, this);
		msp.addEventListener(102, this);
		msp.addEventListener(108, this);
	}

	private void removeEventListener(ManagedSessionPool msp) {
		msp.removeEventListener(107, this);
		msp.removeEventListener(102, this);
		msp.removeEventListener(108, this);
	}

	/**
	 * A newly created model is also handed to the subsystem's controller, which creates the
	 * controller if needed.
	 */
	public synchronized TimeframePanelModel getTimeframePanelModel(Subsystem sys) throws E2EModelUpdateException {
		TimeframePanelModel ret = this.mTimeframeMap.get(sys);
		if (ret == null) {
			ret = new TimeframePanelModel(sys);
			this.getCtrl(sys).setTimeframePanelModel(ret);
			this.mTimeframeMap.put(sys, ret);
		}
		return ret;
	}
	
	/**
	 * Copies the cached list into a new array. It returns an empty array, not null, when nothing
	 * is cached for the subsystem.
	 */
	public synchronized AbstractE2EPerfletContainer[] getContainers(Subsystem sys) {
		AbstractE2EPerfletContainer[] ret = (AbstractE2EPerfletContainer[]) null;
        List<AbstractE2EPerfletContainer> list = this.mContainerMap.get(sys);
        // Only step over list if there is really something inside
        if (list != null) {
        	ret = new AbstractE2EPerfletContainer[list.size()];
            ret = list.toArray(ret);
        } else {
        	ret = new AbstractE2EPerfletContainer[0];
        }
		return ret;
	}
}
