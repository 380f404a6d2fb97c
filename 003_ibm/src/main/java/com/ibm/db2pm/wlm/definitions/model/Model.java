package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThreshold;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSetRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the interface <code>IModel</code>.
 *
 */
public class Model extends AbstractDebugPrintableObject implements IModel {
  
  /** The database, the model was created from. */
  private Database database;
  
  /** Map to hold service classes with ID numbers as keys. */
  private Map<Integer, IServiceClass> serviceClassesToIDs = new HashMap<Integer, IServiceClass>();
  
  /** Map to hold thresholds with ID numbers as keys. */
  private Map<Integer, IThreshold> thresholdsToIDs = new HashMap<Integer, IThreshold>();
  
  /** Map to hold work actions with ID numbers as keys. */
  private Map<Integer, IWorkAction> workActionsToIDs = new HashMap<Integer, IWorkAction>();
  
  /** Map to hold work action sets with ID numbers as keys. */
  private Map<Integer, IWorkActionSet> workActionSetsToIDs = new HashMap<Integer, IWorkActionSet>();
  
  /** Map to hold work classes with ID numbers as keys. */
  private Map<Integer, IWorkClass> workClassesToIDs = new HashMap<Integer, IWorkClass>();
  
  /** Map to hold work class sets with ID numbers as keys. */
  private Map<Integer, IWorkClassSet> workClassSetsToIDs = new HashMap<Integer, IWorkClassSet>();
  
  /** Map to hold workloads with ID numbers as keys. */
  private Map<Integer, IWorkload> workloadsToIDs = new HashMap<Integer, IWorkload>();
  
  /**
   * Constructor.
   * @param database The database for which the model is created.
   */
  public Model(Database database) {
    // This check only runs with assertions enabled. Without them a null database is accepted, and
    // getDatabase returns null.
    assert database != null;
    this.database = database;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getDatabase()
   */
  public Database getDatabase() {
    return this.database;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getAllObjects()
   */
  public IModelObject[] getAllObjects() {
    // The capacity is the sum of all map sizes, so the list never has to grow. add puts each
    // object into exactly one map, so nothing is counted twice.
    int cap = this.serviceClassesToIDs.size() +
              this.thresholdsToIDs.size() +
              this.workActionsToIDs.size() +
              this.workActionSetsToIDs.size() +
              this.workClassesToIDs.size() +
              this.workClassSetsToIDs.size() +
              this.workloadsToIDs.size();
    List<IModelObject> all = new ArrayList<IModelObject>(cap);
    // Service classes come first and workloads last. Within each type the order is HashMap
    // iteration order, which is not ID order.
    all.addAll(this.serviceClassesToIDs.values());
    all.addAll(this.thresholdsToIDs.values());
    all.addAll(this.workActionsToIDs.values());
    all.addAll(this.workActionSetsToIDs.values());
    all.addAll(this.workClassesToIDs.values());
    all.addAll(this.workClassSetsToIDs.values());
    all.addAll(this.workloadsToIDs.values());
    return all.toArray(new IModelObject[all.size()]);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getAllSubServiceClasses()
   */
  public IServiceClass[] getAllSubServiceClasses() {
    // An empty model yields an empty array, not null. Together with getAllSuperServiceClasses,
    // this splits every service class by isSubClass.
    IServiceClass[] scs = this.getServiceClasses();
    List<IServiceClass> sub = new ArrayList<IServiceClass>();
    for(int i = 0; i < scs.length; i++) {
      if(scs[i].isSubClass()) sub.add(scs[i]);
    }
    return sub.toArray(new IServiceClass[sub.size()]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getAllSuperServiceClasses()
   */
  public IServiceClass[] getAllSuperServiceClasses() {
    IServiceClass[] scs = this.getServiceClasses();
    List<IServiceClass> sup = new ArrayList<IServiceClass>();
    for(int i = 0; i < scs.length; i++) {
      if(!scs[i].isSubClass()) sup.add(scs[i]);
    }
    return sup.toArray(new IServiceClass[sup.size()]);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getServiceClasses()
   */
  public IServiceClass[] getServiceClasses() {
    return this.serviceClassesToIDs.values().toArray(
           new IServiceClass[this.serviceClassesToIDs.values().size()]);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getSubServiceClasses(com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass)
   */
  public IServiceClass[] getSubServiceClasses(IServiceClass serviceClass) {
    IServiceClass[] sub = this.getAllSubServiceClasses();
    List<IServiceClass> lsub = new ArrayList<IServiceClass>();
    for(int i = 0; i < sub.length; i++) {
      // The parent is matched by reference, so the argument must be the instance held in this
      // model. Passing null returns sub classes whose parent is null.
      if(sub[i].getParentServiceClass() == serviceClass) lsub.add(sub[i]);
    }
    return lsub.toArray(new IServiceClass[lsub.size()]);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getThresholds()
   */
  public IThreshold[] getThresholds() {
    return this.thresholdsToIDs.values().toArray(
           new IThreshold[this.thresholdsToIDs.values().size()]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkActionSets()
   */
  public IWorkActionSet[] getWorkActionSets() {
    return this.workActionSetsToIDs.values().toArray(
           new IWorkActionSet[this.workActionSetsToIDs.values().size()]);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkActionSets(com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSetRefObject)
   */
  public IWorkActionSet[] getWorkActionSets(IWorkActionSetRefObject refObject) {
    IWorkActionSet[] was = this.getWorkActionSets();
    List<IWorkActionSet> lwas = new ArrayList<IWorkActionSet>();
    for(int i = 0; i < was.length; i++) {
      // The reference object is compared by identity. A null argument selects the sets whose
      // reference object is null.
      if(refObject == was[i].getReferenceObject()) lwas.add(was[i]);
    }
    return lwas.toArray(new IWorkActionSet[lwas.size()]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkActionSets(com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet)
   */
  public IWorkActionSet[] getWorkActionSets(IWorkClassSet workClassSet) {
    IWorkActionSet[] was = this.getWorkActionSets();
    List<IWorkActionSet> lwas = new ArrayList<IWorkActionSet>();
    for(int i = 0; i < was.length; i++) {
      // The work class set is compared by identity, not by equals.
      if(workClassSet == was[i].getWorkClassSet()) lwas.add(was[i]);
    }
    return lwas.toArray(new IWorkActionSet[lwas.size()]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkActionSet(com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction)
   */
  public IWorkActionSet getWorkActionSet(IWorkAction workAction) {
    IWorkActionSet[] was = this.getWorkActionSets();
    IWorkActionSet ret = null;
    // The first set containing the action wins, and returns null if none does. If several sets
    // contain it, which one is found depends on HashMap order.
    for(IWorkActionSet set : was) {
      if(set.containsWorkAction(workAction)) {
        ret = set;
        break;
      }
    }
    return ret;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkActions()
   */
  public IWorkAction[] getWorkActions() {
    return this.workActionsToIDs.values().toArray(
           new IWorkAction[this.workActionsToIDs.values().size()]);
   }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkActions(com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass)
   */
  public IWorkAction[] getWorkActions(IWorkClass workClass) {
    IWorkAction[] wa = this.getWorkActions();
    List<IWorkAction> wal = new ArrayList<IWorkAction>();
    for(int i = 0; i < wa.length; i++) {
      // The work class is compared by identity. A null argument selects actions with no related
      // work class.
      if(wa[i].getRelatedWorkClass() == workClass) wal.add(wa[i]);
    }
    return wal.toArray(new IWorkAction[wal.size()]);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkActions(com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionRefObject)
   */
  public IWorkAction[] getWorkActions(IWorkActionRefObject refObject) {
    IWorkAction[] wa = this.getWorkActions();
    List<IWorkAction> wal = new ArrayList<IWorkAction>();
    for(int i = 0; i < wa.length; i++) {
      // The referenced object is compared by identity, not by equals.
      if(wa[i].getReferencedObject() == refObject) wal.add(wa[i]);
    }
    return wal.toArray(new IWorkAction[wal.size()]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkClassSets()
   */
  public IWorkClassSet[] getWorkClassSets() {
    return this.workClassSetsToIDs.values().toArray(
           new IWorkClassSet[this.workClassSetsToIDs.values().size()]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkClasses()
   */
  public IWorkClass[] getWorkClasses() {
    return this.workClassesToIDs.values().toArray(
           new IWorkClass[this.workClassesToIDs.values().size()]);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkloads()
   */
  public IWorkload[] getWorkloads() {
    return this.workloadsToIDs.values().toArray(
           new IWorkload[this.workloadsToIDs.values().size()]);    
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkloads(com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass)
   */
  public IWorkload[] getWorkloads(IServiceClass serviceClass) {
    IWorkload[] wl = this.getWorkloads();
    List<IWorkload> wll = new ArrayList<IWorkload>();
    for(int i = 0; i < wl.length; i++) {
      // The service class is compared by identity. A null argument selects workloads with no
      // associated service class.
      if(wl[i].getAssociatedServiceClass() == serviceClass) wll.add(wl[i]);
    }
    return wll.toArray(new IWorkload[wll.size()]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject#getDebugProperties()
   */
  protected Map<String, String> getDebugProperties() {
    Map<String, String> dprops = super.getDebugProperties();
    this.addDebugPropertySafely(dprops, "Database", this.getDatabase()); //$NON-NLS-1$
    // Objects are numbered from 1 in getAllObjects order. With three objects, the keys are "Model
    // Object #1" to "#3", after "Size of Model" = "3".
    IModelObject[] mo = this.getAllObjects();
    dprops.put("Size of Model", Integer.toString(mo.length)); //$NON-NLS-1$
    for(int i = 0; i < mo.length; i++) {
      this.addDebugPropertySafely(dprops, "Model Object #" + (i+1), mo[i]); //$NON-NLS-1$
    }
    return dprops;
  }
  
  /**
   * Removes all objects from the model.
   */
  public void clear() {
    // Only the object maps are emptied. The database stays, so the model can be refilled for the
    // same database.
    this.serviceClassesToIDs.clear();
    this.thresholdsToIDs.clear();
    this.workActionsToIDs.clear();
    this.workActionSetsToIDs.clear();
    this.workClassesToIDs.clear();
    this.workClassSetsToIDs.clear();
    this.workloadsToIDs.clear();
  }
  
  /**
   * Adds all given objects to the model.
   * @param modelObjects The objects to add.
   */
  public void add(IModelObject[] modelObjects) {
    // A null array throws a NullPointerException. Elements are added in array order, so a later
    // object with an already used ID of the same type replaces the earlier one.
    for(int i = 0; i < modelObjects.length; i++) {
      this.add(modelObjects[i]);
    }
  }
  
  /**
   * Adds an object to the map matching its type, keyed by its ID.
   * @param modelObject The object to add.
   */
  public void add(IModelObject modelObject) {
    // Type checks run in this order, and the first matching interface wins. An object implementing
    // several of these interfaces is stored only in the first matching map. An unknown type fails
    // the assertion, and with assertions off it is dropped silently.
    if(modelObject instanceof IServiceClass) this.serviceClassesToIDs.put(
        Integer.valueOf(modelObject.getId()), (IServiceClass)modelObject);
    else if(modelObject instanceof IThreshold) this.thresholdsToIDs.put(
        Integer.valueOf(modelObject.getId()), (IThreshold)modelObject);
    else if(modelObject instanceof IWorkAction) this.workActionsToIDs.put(
        Integer.valueOf(modelObject.getId()), (IWorkAction)modelObject);
    else if(modelObject instanceof IWorkActionSet) this.workActionSetsToIDs.put(
        Integer.valueOf(modelObject.getId()), (IWorkActionSet)modelObject);
    else if(modelObject instanceof IWorkClass) this.workClassesToIDs.put(
        Integer.valueOf(modelObject.getId()), (IWorkClass)modelObject);
    else if(modelObject instanceof IWorkClassSet) this.workClassSetsToIDs.put(
        Integer.valueOf(modelObject.getId()), (IWorkClassSet)modelObject);
    else if(modelObject instanceof IWorkload) this.workloadsToIDs.put(
        Integer.valueOf(modelObject.getId()), (IWorkload)modelObject);
    else assert false : "Unknown type of IModelObject"; //$NON-NLS-1$
  }
  
  /**
   * @param id The ID of the service class.
   * @return The service class with the given ID or <code>null</code>.
   */
  public IServiceClass getServiceClass(int id) {
    // The int ID is boxed to match the map keys. An unknown ID returns null.
    return this.serviceClassesToIDs.get(Integer.valueOf(id));
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getServiceClasses(int)
   */
  public IServiceClass[] getServiceClasses(int parentId) {
    List<IServiceClass> ret = new ArrayList<IServiceClass>();
    // An unknown ID gives a null parent and returns an empty array, except for ID 0 (no parent)
    // and -1 (see IModel), which select top-level classes.
    IServiceClass parent = this.getServiceClass(parentId);
    // Example: if no service class has ID 5, a call with 5 returns nothing. A call with 0 returns
    // the children of class 0 if it exists, otherwise all classes without a parent, as -1 does.
    if(parent != null || parentId == 0 || parentId == -1) {
      for(IServiceClass sc : this.getServiceClasses()) {
        if(sc.getParentServiceClass() == parent) ret.add(sc);
      }
    }
    return ret.toArray(new IServiceClass[ret.size()]);
  }
  
  /**
   * @param id The ID of the threshold.
   * @return The threshold with the given ID or <code>null</code>.
   */
  public IThreshold getThreshold(int id) {
    return this.thresholdsToIDs.get(Integer.valueOf(id));
  }
  
  /**
   * @param id The ID of the work action.
   * @return The work action with the given ID or <code>null</code>.
   */
  public IWorkAction getWorkAction(int id) {
    return this.workActionsToIDs.get(Integer.valueOf(id));
  }
  
  /**
   * @param id The ID of the work action set.
   * @return The work action set with the given ID or <code>null</code>.
   */
  public IWorkActionSet getWorkActionSet(int id) {
    return this.workActionSetsToIDs.get(Integer.valueOf(id));
  }
  
  /**
   * @param id The ID of the work class.
   * @return The work class with the given ID or <code>null</code>.
   */
  public IWorkClass getWorkClass(int id) {
    return this.workClassesToIDs.get(Integer.valueOf(id));
  }
  
  /**
   * @param id The ID of the work class set.
   * @return The work class set with the given ID or <code>null</code>.
   */
  public IWorkClassSet getWorkClassSet(int id) {
    return this.workClassSetsToIDs.get(Integer.valueOf(id));
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getWorkClassSetWithWorkClass(com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass)
   */
  public IWorkClassSet getWorkClassSetWithWorkClass(IWorkClass workClass) {
    // The first set containing the work class wins, and returns null if none does. If several sets
    // contain it, the result depends on HashMap order.
    IWorkClassSet[] iwcs = this.getWorkClassSets();
    IWorkClassSet ret = null;
    for(IWorkClassSet set : iwcs) {
      if(set.containsWorkClass(workClass)) {
        ret = set;
        break;
      }
    }
    return ret;
  }
  
  /**
   * @param id The ID of the workload.
   * @return The workload with the given ID or <code>null</code>.
   */
  public IWorkload getWorkload(int id) {
    return this.workloadsToIDs.get(Integer.valueOf(id));
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getNumberOfServiceClasses()
   */
  public int getNumberOfServiceClasses() {
    // These counts are map sizes. Since an ID is a key, a type never counts two objects with the
    // same ID.
    return this.serviceClassesToIDs.size();
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getNumberOfThresholds()
   */
  public int getNumberOfThresholds() {
    return this.thresholdsToIDs.size();
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getNumberOfWorkActions()
   */
  public int getNumberOfWorkActions() {
    return this.workActionsToIDs.size();
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getNumberOfWorkActionSets()
   */
  public int getNumberOfWorkActionSets() {
    return this.workActionSetsToIDs.size();
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getNumberOfWorkClasses()
   */
  public int getNumberOfWorkClasses() {
    return this.workClassesToIDs.size();
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModel#getNumberOfWorkloads()
   */
  public int getNumberOfWorkloads() {
    return this.workloadsToIDs.size();
  }

}
