/*
 * Keeps one cached partition model per subsystem, keyed by the subsystem's logic name, and
 * notifies listeners registered under the same key when a load or store yields a changed model.
 * Models are loaded through a storage class that is created reflectively on first use. The storage
 * hands data to an inner receiver, which builds a fresh model between its start and finish calls.
 * For managed loads, the receiver then replaces the cache entry and fires listeners plus an async
 * message. Callers edit a clone from createModelCopy and pass it back to storeModel, which writes
 * it if it is dirty and then reloads.
 */
package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.DefaultJDBCPartitionModelStorage;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class PartitionManager {
	
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
	
	/**
	 * Read only when getStorageInstance first creates the storage; changing it afterwards does not
	 * replace the cached storage object.
	 */
	protected static String STORAGE_CLASS_NAME = DefaultJDBCPartitionModelStorage.class.getCanonicalName();
	/**
	 * Volatile so the double-checked locking in getInstance never publishes a partly constructed
	 * manager.
	 */
	private static volatile PartitionManager instance = null;
	private IPartitionModelStorage storage = null;
	/**
	 * Key is generateHashObject(subsystem), i.e. the logic name, so subsystems sharing a logic
	 * name share one cached model.
	 */
	private Map<String,PartitionModel> modelToSubsystemName = new HashMap<String, PartitionModel>();
	/**
	 * Lists are created lazily per key and are kept even after their last listener is removed.
	 */
	private Map<String,List<IPartitionModelChangedListener>> listenersToModelID = new HashMap<String, List<IPartitionModelChangedListener>>();
	
	private PartitionManager() {
		super();
	}
	
	/**
	 * Creates the storage once via its no-arg constructor; any reflection failure is traced and
	 * rethrown wrapped in PartitionSetsModelException.
	 */
	private final IPartitionModelStorage getStorageInstance() throws PartitionSetsModelException {
		if (this.storage == null) {
			try {
				this.storage = (IPartitionModelStorage)Class.forName(STORAGE_CLASS_NAME).newInstance();
			}catch (Exception e) {
				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
				throw new PartitionSetsModelException(e);
			}//catch
		}//if
		
		return this.storage;
	}//getStorageInstance
	
	public static final PartitionManager getInstance() {
		if (instance == null) {
			synchronized (PartitionManager.class) {
				if (instance == null) {
					instance = new PartitionManager();
				}//if	
			}//sync
		}//if
		
		assert instance != null;
		
		return instance;
	}//getInstance
	
	/**
	 * Works only on an already cached model and never triggers a load, so it returns null until
	 * getModel or loadModel has run. The cached model itself stays read-only; only the clone is
	 * opened for changes.
	 */
	public final PartitionModel createModelCopy(Subsystem sys) {
		assert sys != null;
		PartitionModel model = getModelImpl(sys);
		if (model != null) {
			try {
				model = (PartitionModel)model.clone();
				model.setChangingAllowed(true);
				assert model.equals(this.modelToSubsystemName.get(generateHashObject(sys)));
			}catch (CloneNotSupportedException e) {
				assert false: "PartitionModel must be cloneable!";
				model = null;
			}
		}//if
		
		return model;
	}//createModelCopy
	
	/**
	 * On a cache miss it loads once and re-reads the cache. A load failure is traced and
	 * swallowed, so callers get null rather than an exception.
	 */
	public final PartitionModel getModel(Subsystem sys) {
		assert sys != null;
		
		PartitionModel model = getModelImpl(sys);
		if (model == null) {
			try {
				loadModel(sys);
				model = getModelImpl(sys);
			}catch (PartitionSetsModelException psme) {
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, psme);
			}//catch
		}//if
		
		return model;
	}//getModel
	
	private final PartitionModel getModelImpl(Subsystem sys) {
		assert sys != null;
		return this.modelToSubsystemName.get(generateHashObject(sys));
	}//getModelImpl
	
	/**
	 * Adding the same listener twice for a subsystem is ignored, so each listener is notified at
	 * most once per change.
	 */
	public void addModelChangedListener(Subsystem system, IPartitionModelChangedListener listener) {
		assert system != null;
		assert listener != null;
		
		String key = generateHashObject(system);
		List<IPartitionModelChangedListener> listeners = this.listenersToModelID.get(key);
		if (listeners == null) {
			listeners = new ArrayList<IPartitionModelChangedListener>();
			this.listenersToModelID.put(key, listeners);
		}//if
		
		if (listeners.contains(listener) == false) {
			listeners.add(listener);
		}//if
		
		assert listeners.contains(listener);
	}//add
	
	public void removeModelChangedListener(Subsystem system, IPartitionModelChangedListener listener) {
		assert system != null;
		assert listener != null;
		
		List<IPartitionModelChangedListener> listeners = this.listenersToModelID.get(generateHashObject(system));
		if (listeners != null) {
			listeners.remove(listener);
			assert listeners.contains(listener) == false;
		}//if
	}//remove
	
	/**
	 * The subsystem must already have a cached model, otherwise the call fails. A clean model is
	 * not written, and nothing is reloaded or fired.
	 */
	public void storeModel(PartitionModel model) throws PartitionSetsModelException {
		assert model != null;
		assert model.getSubsystem() != null;
		
		PartitionModel oldModel = getModelImpl(model.getSubsystem());
		assert oldModel != model;
		
		if (oldModel == null) {
			throw new PartitionSetsModelException("Cannot store model <" + model.getId() + "> since it is not managed by this PartitionManager!");
		}//if
		
		IPartitionModelReceiver receiver = null;
		boolean stored = false;
		try {
			if (model.isDirty()) {
				receiver = getStorageInstance().storePartitionModel(model.getSubsystem());
				
				receiver.startModelTransmission(model.getSubsystem());
				// History sets are always sent empty on store.
				receiver.transferModel(model.getSubsystem(), model.getPartitions(true), model.getPartitionSets(), model.getRoles(), new HashMap<TODCounter, PartitionSet>());
				stored = true;
			}//if
		}finally {
			if (receiver != null) {
				receiver.finishModelTransmission(model.getSubsystem());
			}//if
		}//finally
		
		// The stored model is cached first, then replaced by a fresh reload from storage.
		// Listeners may fire twice: once from the reload if it differs from the stored model, and
		// once here.
		if (stored) {
			this.modelToSubsystemName.put(generateHashObject(model.getSubsystem()), model);
			model.clearDirty();
			
			loadModel(model.getSubsystem());
			fireModelChanged(oldModel, model);
		}//if
		
		assert model.isDirty() == false;
	}//store
	
	
	/**
	 * Load the partition model for the given system
	 * @param sys
	 * @throws PartitionSetsModelException
	 */
	public void loadModel(Subsystem sys) throws PartitionSetsModelException {
		this.loadModel(sys, false);
	}
	
	/**
	 * The assertions and the if test check the same conditions. With assertions disabled, a
	 * non-UWO or gateway subsystem is silently skipped instead of loaded.
	 */
	public void loadModel(Subsystem sys, boolean skipTocData) throws PartitionSetsModelException {
		assert sys != null;
		assert sys.isUWO();
		assert sys.isGateway() == false;
		
		// Do not load the model if we don't have a
		// real, managed subsystem
		
		if(sys.isUWO() && !sys.isGateway()) {
			// This receiver caches what it receives, and fires listeners if the result differs
			// from the previous cached model.
			IPartitionModelReceiver receiver = new PartitionManagerModelReceiver(true);
			getStorageInstance().loadPartitionModel(sys, receiver, new DefaultPartitionModelFactory(), skipTocData);
		}
	}//load
	
    /**
     * The message id is the logic name plus a fixed suffix; the payload is the identifier list
     * from getLegacyStringMemberInfo.
     */
    private void fireDSGInfoChangedMessage(Subsystem system) {
    	String[] sharingGroup = getLegacyStringMemberInfo(system);
    	CentralMessageBroker.deliverAsyncSwingMessage(new Message(system.getLogicName() + "type_refreshdsg", sharingGroup));
    }
    
    /**
     * Lists the partitions from getPartitions(false) first, then all partition sets not marked
     * deleted. Returns an empty array when no model can be obtained; getModel may load one as a
     * side effect.
     */
    public String[] getLegacyStringMemberInfo(Subsystem system) {
    	 PartitionModel model = getModel(system);
    	 if (model == null) {
    		 return new String[0];
    	 }//if
    	 
    	 Partition[] p = model.getPartitions(false);
    	 PartitionSet[] ps = model.getPartitionSets();
    	 
    	 List<String> all = new ArrayList<String>();
    	 for (Partition part:p) {
    		 all.add(part.getUniqueIdentifier());
    	 }//for
    	 for (PartitionSet partset:ps) {
    		 if (partset.isDeleted() == false) {
    			 all.add(partset.getUniqueIdentifier());
    		 }//if
    	 }//for
    	 
    	 return all.toArray(new String[all.size()]);
    }//getLegacyStringMemberInfo
    
	
	/**
	 * The model is built for an ad-hoc connection and schema, passed to the storage through the
	 * user object list of a throwaway subsystem named after the connection's hash code. The
	 * receiver does not cache the model, so no listeners fire. The result is null if the storage
	 * delivers nothing.
	 */
	public PartitionModel loadTemporaryModel(Connection conn, String schemaName) throws PartitionSetsModelException {
		PartitionManagerModelReceiver receiver = new PartitionManagerModelReceiver(false);
		Subsystem sys = new Subsystem(Integer.toString(conn.hashCode()));
		Hashtable userObjectList = sys.getUserObjectList();
		userObjectList.put("Connection", conn);
		userObjectList.put("Schema", schemaName);
		
		getStorageInstance().loadPartitionModel(sys, receiver, new DefaultPartitionModelFactory(), false);
		
		PartitionModel result = receiver.receivedModel;
		// Clearing the field keeps the receiver from holding a reference to the model after it is
		// returned.
		receiver.receivedModel = null;
		
		return result;
	}//loadTemporaryModel
	
	/**
	 * Listeners receive only the subsystem, not the model; oldModel serves only the
	 * key-consistency assertion.
	 */
	private void fireModelChanged(PartitionModel oldModel, PartitionModel newModel) {
		assert newModel != null;
		assert newModel.getSubsystem() != null;
		
		if (Debug.isAssertionEnabled()) {
			if (oldModel != null) {
				assert generateHashObject(oldModel.getSubsystem()).equals(generateHashObject(newModel.getSubsystem()));
			}//if
		}//if
		
		List<IPartitionModelChangedListener> listeners = this.listenersToModelID.get(generateHashObject(newModel.getSubsystem()));
		if (listeners != null) {
			// Iterating from the last index down means a listener that removes itself in
			// modelChanged does not cause an index error or make the loop skip the rest.
			for (int i = listeners.size() - 1; i >= 0; --i) {
				IPartitionModelChangedListener listener = listeners.get(i);
				listener.modelChanged(newModel.getSubsystem());
			}//for
		}//if
		
	}//fire
	
	private String generateHashObject(Subsystem sys) {
		assert sys != null;
		
		return sys.getLogicName();
	}//generateHashObject
	
	
	/**
	 * Expects the call order start, transfer, finish: start remembers the cached model and creates
	 * an empty one, transfer fills it, and finish seals it and, when caching, publishes it.
	 */
	private class PartitionManagerModelReceiver implements IPartitionModelReceiver {
		
		private PartitionModel receivedModel = null;
		private PartitionModel oldModel = null;
		private boolean storeInManager = true;
		
		private PartitionManagerModelReceiver(boolean storeInManager) {
			super();
			this.storeInManager = storeInManager;
		}
		
		public void finishModelTransmission(Subsystem system)
				throws PartitionSetsModelException {
			
			assert this.receivedModel != null;
			assert system != null;
			
			this.receivedModel.clearDirty();
			this.receivedModel.setChangingAllowed(false);
			
			// Change is judged by equals against the model cached at start; with no previous
			// model, the first load always counts as a change.
			if (this.storeInManager) {
				modelToSubsystemName.put(generateHashObject(system), this.receivedModel);
				
				boolean changed = false;
				if (this.oldModel == null) {
					changed = true;
				}
				else if (oldModel.equals(this.receivedModel) == false) {
					changed = true;
				}//else
				
				if (changed) {
					fireModelChanged(this.oldModel, this.receivedModel);
					fireDSGInfoChangedMessage(system);
				}//if

				// Reset so the receiver can accept another transmission. A non-caching receiver
				// keeps the model here for loadTemporaryModel to read.
				this.receivedModel = null;
			}//if
			
			this.oldModel = null;
		}//finishModelTrans. 
		
		public void startModelTransmission(Subsystem system) {
			
			assert this.receivedModel == null;
			assert system != null;
			assert this.oldModel == null;
			
			if (this.storeInManager) {
				// A non-caching receiver never looks at the cache, so its oldModel stays null.
				this.oldModel = getModelImpl(system);
			}
			
			this.receivedModel = new PartitionModel(system);
		}//start
		
		public void transferModel(
				Subsystem system,
				Partition[] partitions,
				PartitionSet[] partitionSets,
				Role[] roles,
				Map<TODCounter, PartitionSet> historySets) {
			
			assert system != null;
			assert partitions != null;
			assert partitionSets != null;
			assert roles != null;
			assert historySets != null;
			assert this.receivedModel != null;
			
			this.receivedModel.setPartitions(partitions);
			this.receivedModel.setRoles(roles);
			this.receivedModel.setPartitionSets(partitionSets);
			this.receivedModel.setHistorySets(historySets);
			
		}//trans
	}//class - PartitionManagerModelReceiver
	
	/**
	 * Passed to the storage so the objects it creates get the host name, dropped flag and active
	 * flag set by these methods.
	 */
	private class DefaultPartitionModelFactory implements IPartitionModelFactory {
		public Partition createPartition(int id, String hostName) {
			return createPartition(id, hostName, false);
		}//createPart
		
		public Partition createPartition(int id, String hostName, boolean dropped) {
			Partition p = new Partition(id, dropped);
			p.setHostName(hostName);
			return p;
		}//createPart
		
		public PartitionSet createPartitionSet(int id, boolean active) {
			PartitionSet ps = new PartitionSet(id);
			ps.setActive(active);
			
			return ps;
		}//createSet
		
		public Role createRole(int id) {
			return new Role(id);
		}//createRole
		
	}//class - DefaultPartitionModelFactory
	
    /**
     * GLOBAL and LOCAL are matched directly. Any other identifier has its first '#'-separated
     * token compared with the identifiers of cached models only. For example, "M1#7" looks for a
     * cached model whose identifier is "M1". The result is null for a null identifier or when no
     * cached model matches.
     */
    public AbstractModelObject getModelObject(String uniqueIdentifier) {
		AbstractModelObject result = null;

		if (Partition.GLOBAL.getUniqueIdentifier().equals(uniqueIdentifier)) {
			result = Partition.GLOBAL;
		}//if
		else if (Partition.LOCAL.getUniqueIdentifier().equals(uniqueIdentifier)) {
			result = Partition.LOCAL;
		}//if
		else if (uniqueIdentifier != null) {
			/*
			 * The object must be a partition set or a partition
			 * So have a look at the prefix of the object id to identify
			 * the model
			 */
			
			StringTokenizer stoken = new StringTokenizer(uniqueIdentifier, "#");
			if (stoken.hasMoreTokens()) {
				String modelId = stoken.nextToken();

				PartitionModel m = null;
				for (Iterator<PartitionModel> models = this.modelToSubsystemName.values().iterator(); models.hasNext();) {
					m = models.next();
					if (modelId.equals(m.getUniqueIdentifier())) {
						result = m.getModelObject(uniqueIdentifier);
						break;
					}//if
				}//for
			}//if
		}//else
		
		return result;
	}//getModelObject
    
	
}//class
