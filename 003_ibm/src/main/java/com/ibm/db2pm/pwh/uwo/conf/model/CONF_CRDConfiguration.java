package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

import java.util.Iterator;
import java.util.Vector;

public class CONF_CRDConfiguration extends CONF_Object {
    // class attributes
    @SuppressWarnings("unused")
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    // attributes
    protected String description;
    protected String dbinstance;
    protected String dbname;
    protected String evmonname;
    protected String elapsedTime;
    protected Long maxFiles;
    protected Long maxFileSize;
    protected String monScope;
    protected String flushInterval;
    protected String category;
    protected String creator;
    protected String creation;
    protected String modification;
    /**
     * Field initializers run after the superclass constructor returns. Every constructor therefore
     * creates this vector in its own body, and must do so before assignFromGUI, which clears and
     * refills it.
     */
    protected Vector<CONF_CRDConfigurationTrace> vectorCRDConfTrace = null;
    protected String dbPartition;

    /** Create a new model configuration object from a step database entity.
     *  @param CONF_SuperModel model
     *  @param CONF_CRDConfiguration parent
     *  @param DBE_CRDStepConf dbeCRDStepConf
     */
    public CONF_CRDConfiguration(CONF_SuperModel model, CONF_CRDConfiguration parent, DBE_CRDStepConf dbeCRDStepConf)
    throws CONF_Exception
    {
        // after creation this object will be added to the model
        super(model, parent, dbeCRDStepConf.getConfigurationDBE());

        // Starts with room for 8 traces and grows by 8. A ninth trace raises the capacity to 16.
        this.vectorCRDConfTrace = new Vector<CONF_CRDConfigurationTrace>(8, 8);

        // init from database entity
        assignFromDBE(dbeCRDStepConf);
    }
    
    
    /** Create a new model configuration object from a GUI entity.
     *  @param CONF_SuperModel confModel
     *  @param CONF_CRDStep parent
     *  @param GUI_CRDStep_UWO guiCRDStep
     */
    public CONF_CRDConfiguration(CONF_SuperModel confModel, CONF_CRDStep parent, GUI_CRDStep_UWO guiCRDStep)
    throws CONF_Exception
    {
        // after creation this object will be added to the model
        super(confModel, parent, guiCRDStep);

        this.vectorCRDConfTrace = new Vector<CONF_CRDConfigurationTrace>(8, 8);

        // init from GUI entity
        assignFromGUI(guiCRDStep);
    }

    /** Create a new model configuration object from a step database entity.
     *  @param CONF_SuperModel model
     *  @param CONF_CRDStep parent
     *  @param DBE_CRDStepConf dbeCRDStepConf
     */
    public CONF_CRDConfiguration(CONF_SuperModel model, CONF_CRDStep parent, DBE_CRDStepConf dbeCRDStepConf)
    throws CONF_Exception
    {
        // after creation this object will be added to the model
        super(model, parent, dbeCRDStepConf.getConfigurationDBE());

        this.vectorCRDConfTrace = new Vector<CONF_CRDConfigurationTrace>(8, 8);

        // init from database entity
        assignFromDBE(dbeCRDStepConf);
    }



     
    /** Create a copy of the basic data of sourceConfCRDStep.
     *  @param CONF_SuperModel confModel
     *  @param CONF_CRDStep confCRDStep
     *  @param CONF_CRDConfiguration sourceConfCRDStep
     *  @exception CONF_Exception
     */
    public CONF_CRDConfiguration(CONF_SuperModel confModel, CONF_CRDStep confCRDStep, CONF_CRDConfiguration sourceConfCRDStep)
    throws CONF_Exception
    {
        // after creation this object will be added to the model
        super(confModel, confCRDStep, sourceConfCRDStep);
        
        // This body copies neither the traces nor creator, creation and modification, so the copy
        // starts with an empty trace list. Traces are copied one at a time through copy().
        this.vectorCRDConfTrace = new Vector<CONF_CRDConfigurationTrace>(8, 8);

        // copy basic data
        this.dbinstance = sourceConfCRDStep.dbinstance;
        this.dbname = sourceConfCRDStep.dbname;
        this.description = sourceConfCRDStep.description;
        this.elapsedTime = sourceConfCRDStep.elapsedTime;
        this.evmonname = sourceConfCRDStep.evmonname;
        this.flushInterval = sourceConfCRDStep.flushInterval;
        this.category = sourceConfCRDStep.category; 
        this.maxFiles = sourceConfCRDStep.maxFiles;
        this.maxFileSize = sourceConfCRDStep.maxFileSize;
        this.monScope = sourceConfCRDStep.monScope;
        this.dbPartition = sourceConfCRDStep.dbPartition;
        
    }

    /** Create a new model configuration object.
     *  @param CONF_SuperModel model
     *  @param Object parent
     *  @param DBE_CRDStepConf dbeCRDStepConf
     *  @exception CONF_Exception
     */
    public CONF_CRDConfiguration
                        (CONF_SuperModel model, Object parent, DBE_CRDStepConf dbeCRDStepConf)
    throws CONF_Exception
    {
        // after creation this object will be added to the model
        super(model, parent, dbeCRDStepConf.getConfigurationDBE());

        this.vectorCRDConfTrace = new Vector<CONF_CRDConfigurationTrace>(8, 8);

        // init from dbe
        assignFromDBE(dbeCRDStepConf);
    }



    /** Create a new model configuration object.
     *  @param CONF_CRDModel model
     *  @param CONF_CRDModel parent
     *  @param DBE_CRDConfiguration dbeCRDConf
     *  @exception CONF_Exception
     */
    public CONF_CRDConfiguration(CONF_CRDModel model, CONF_CRDModel parent, DBE_CRDConfiguration dbeCRDConf)
    throws CONF_Exception
    {
        // after creation this object will be added to the model
        super(model, parent, dbeCRDConf);

        this.vectorCRDConfTrace = new Vector<CONF_CRDConfigurationTrace>(8, 8);

        // dbeCRDConf is already the configuration entity, so the overload that takes it directly
        // is used and no unwrapping from a step takes place.
        assignFromDBE(dbeCRDConf);
    }


    /** add a new trace (sql pattern) for the configuration
     *  @param CONF_CRDConfigurationTrace trace
     *  @return boolean
     */
    public boolean add(CONF_CRDConfigurationTrace confCRDConfTrace) {

        // No null or duplicate check, and the trace's parent is not changed here; the result is
        // always true.
        this.vectorCRDConfTrace.add(confCRDConfTrace);

        return(true);
    }



    /** Assign some data from the database entity to the model
     *  @param DBE_CRDConfiguration dbeConfiguration
     */
    protected void assignFromDBE(DBE_CRDConfiguration dbeConfiguration) {

        // The entity key must be a Long or null. Unlike assignFromGUI, this also takes creator,
        // creation and modification. Traces are not read here.
        this.dbKey    =     (Long) dbeConfiguration.getDbKey();
        this.description = dbeConfiguration.getDescription();
        this.dbinstance = dbeConfiguration.getDbinstance();
        this.dbname = dbeConfiguration.getDbname();
        this.evmonname = dbeConfiguration.getEvmonname();
        this.elapsedTime = dbeConfiguration.getElapsedTime();
        this.maxFiles = dbeConfiguration.getMaxFiles();
        this.maxFileSize = dbeConfiguration.getMaxFileSize();
        this.monScope = dbeConfiguration.getMonScope();
        this.flushInterval = dbeConfiguration.getFlushInterval();
        this.category = dbeConfiguration.getCategory();
        this.creator = dbeConfiguration.getCreator();
        this.creation = dbeConfiguration.getCreation();
        this.modification = dbeConfiguration.getModification();
        this.dbPartition    = dbeConfiguration.getDbPartition();

        return;
    }



    /** Assign the object from a database entity
     *  @param DBE_CRDStepConf dbeCRDStepConf
     */
    protected void assignFromDBE(DBE_CRDStepConf dbeCRDStepConf) {

        // The step's configuration entity must be a DBE_CRDConfiguration, or the cast throws a
        // ClassCastException.
        DBE_CRDConfiguration dbeConfiguration;

        // get database entity
         dbeConfiguration = (DBE_CRDConfiguration) dbeCRDStepConf.getConfigurationDBE();

        // read from database entity into data container
        assignFromDBE(dbeConfiguration);

        return;
    }


    /** Assign some data from the entity
     *  @param guiEntity
     */
    protected void assignFromGUI(GUI_CRDStep_UWO guiEntity)
    throws CONF_Exception {
        // The GUI does not supply dbKey, creator, creation or modification, so those keep whatever
        // values they already had.
        CONF_CRDConfigurationTrace confCRDTrace;

        // assign entries
        this.description = guiEntity.getString("CRDC_DESCRIPTION");
        this.dbinstance = guiEntity.getString("CRDC_DBINSTANCE");
        this.dbname = guiEntity.getString("CRDC_DBNAME");
        this.evmonname = guiEntity.getString("CRDC_EVMONNAME");
        this.elapsedTime = guiEntity.getString("CRDC_ELAPSED_TIME");
        this.maxFiles = guiEntity.getLong("CRDC_MAX_FILES");
        this.maxFileSize = guiEntity.getLong("CRDC_MAXFILESIZE");
        this.monScope = guiEntity.getString("CRDC_MONSCOPE");
        this.flushInterval = guiEntity.getString("CRDC_FLUSH_INTERVAL");
        this.category    = guiEntity.getString("CRDC_CATEGORY");
        this.dbPartition    = guiEntity.getString("CRDC_DBPARTITION");
        
        Vector vectorGuiCrdConfigTrace = guiEntity.getVector("CRDCT_VECTOR");

        // delete all existing crdconfigtrace entries
        removeChilds();

        // run through all guiCRDTrace entries and add them to the config object
        Iterator iterGuiCRDTrace = vectorGuiCrdConfigTrace.iterator();
        // Traces from the GUI replace the existing ones rather than being appended, since
        // removeChilds ran just before. Each new trace gets this object as its parent, and the GUI
        // order is kept.
        while(iterGuiCRDTrace.hasNext()) {
            GUI_CRDStepTrace_UWO guiCRDTrace = (GUI_CRDStepTrace_UWO)iterGuiCRDTrace.next();
            confCRDTrace = new CONF_CRDConfigurationTrace(this.model,this,guiCRDTrace);
            this.vectorCRDConfTrace.add(confCRDTrace);
        }
    }


    /** Copy some data from the model into the configuration database entity of the step
     *  @param DBE_CRDStepConf dbeCRDStepConf
     */
    protected void assignToDBE(DBE_CRDStepConf dbeCRDStepConf) {

        // Writes every scalar field, including a null dbKey as is. Traces are not written to the
        // entity by this method.
        DBE_CRDConfiguration dbeConfiguration;

        // get database entity
        dbeConfiguration = (DBE_CRDConfiguration) dbeCRDStepConf.getConfigurationDBE();

        // write into database entity
        dbeConfiguration.setDbKey(this.dbKey);
        dbeConfiguration.setDescription(this.description);
        dbeConfiguration.setDbinstance(this.dbinstance);
        dbeConfiguration.setDbname(this.dbname);
        dbeConfiguration.setEvmonname(this.evmonname);
        dbeConfiguration.setElapsedTime(this.elapsedTime);
        dbeConfiguration.setMaxFiles(this.maxFiles);
        dbeConfiguration.setMaxFileSize(this.maxFileSize);
        dbeConfiguration.setMonScope(this.monScope);
        dbeConfiguration.setFlushInterval(this.flushInterval);
        dbeConfiguration.setCategory(this.category);
        dbeConfiguration.setCreator(this.creator);
        dbeConfiguration.setCreation(this.creation);
        dbeConfiguration.setModification(this.modification);
        dbeConfiguration.setDbPartition(this.dbPartition);

        return;
    }

    /** copy data into the entity
     *  @param guiEntity
     */
    protected void assignToGUI(GUI_CRDStep_UWO guiEntity) {
        // Creator, creation and modification are not passed to the GUI. The trace list is built
        // into a fresh vector on each call, so edits to the GUI vector do not change this object's
        // list.
        GUI_CRDStepTrace_UWO guiCrdStepTrace;

        // assign entries
        guiEntity.setString("CRDC_DESCRIPTION",    this.description);
        guiEntity.setString("CRDC_DBINSTANCE",    this.dbinstance);
        guiEntity.setString("CRDC_DBNAME",       this.dbname);
        guiEntity.setString("CRDC_EVMONNAME",   this.evmonname);
        guiEntity.setString("CRDC_ELAPSED_TIME", this.elapsedTime);
        guiEntity.setLong("CRDC_MAX_FILES", this.maxFiles);
        guiEntity.setLong("CRDC_MAXFILESIZE", this.maxFileSize);
        guiEntity.setString("CRDC_MONSCOPE", this.monScope);
        guiEntity.setString("CRDC_FLUSH_INTERVAL", this.flushInterval);
        guiEntity.setString("CRDC_CATEGORY", this.category);
        guiEntity.setString("CRDC_DBPARTITION", this.dbPartition);
        
        // run through all confCrdConfigTrace entries and
        // add them to the gui entity
        
        Vector  vectorGuiCrdConfigTrace = new Vector(this.vectorCRDConfTrace.size());
        // One new GUI trace per model trace, in the same order.
        Iterator iterCrdConfigTrace = this.vectorCRDConfTrace.iterator();
        while(iterCrdConfigTrace.hasNext()){
            guiCrdStepTrace = new GUI_CRDStepTrace_UWO();
            CONF_CRDConfigurationTrace confCrdConfigTrace = (CONF_CRDConfigurationTrace)iterCrdConfigTrace.next();
            confCrdConfigTrace.assignToGUI(guiCrdStepTrace);
            vectorGuiCrdConfigTrace.add(guiCrdStepTrace);
        }

        guiEntity.setVector("CRDCT_VECTOR",vectorGuiCrdConfigTrace);
        
    }
    
    
    
    /** Create a copy of confCRDConfigurationTrace with all of its subordinate elements, etc.
     *  @param CONF_SuperModel confModel
     *  @param CONF_CRDStep confCRDStep
     *  @param CONF_CRDConfigurationTrace confCRDTrace
     *  @exception CONF_Exception
     *  @return CONF_CRDConfigurationTrace
     */
    public CONF_CRDConfigurationTrace copy(CONF_SuperModel confModel, CONF_CRDStep confCRDStep, CONF_CRDConfigurationTrace confCRDTrace)
    throws CONF_Exception {
        CONF_CRDConfigurationTrace copyCRDTrace = new CONF_CRDConfigurationTrace(confModel, confCRDStep, confCRDTrace);

        // The copy is added to the target step's configuration, not to this object.
        // confCRDStep.confCRDConfiguration must already exist, or this line throws a
        // NullPointerException.
        confCRDStep.confCRDConfiguration.getVectorCRDConfTrace().add(copyCRDTrace);

        return(copyCRDTrace);
    }



    /** getCategory
     */
    public String getCategory() {
        return(this.category);
    }
    /** get creation
     */
    public String getCreation() {
        return(this.creation);
    }

    /** get creator
     */
    public String getCreator() {
        return(this.creator);
    }

    /** get dbinstance
     */
    public String getDbinstance() {
        return(this.dbinstance);
    }


    /** get dbname
     */
    public String getDbname() {
        return(this.dbname);
    }

    /** get Description
     */
    public String getDescription() {
        return(this.description);
    }

    /** get elapsedTime
     */
    public String getElapsedTime() {
        return(this.elapsedTime);
    }

    /** get evmonname
     */
    public String getEvmonname() {
        return(this.evmonname);
    }

    /** get flushInterval
     */
    public String getFlushInterval() {
        return(this.flushInterval);
    }

    /** get maxFiles
     */
    public Long getMaxFiles() {
        return(this.maxFiles);
    }

    /** get maxFileSize
     */
    public Long getMaxFileSize() {
        return(this.maxFileSize);
    }

    /** get modification
     */
    public String getModification() {
        return(this.modification);
    }

    /** get monScope
     */
    public String getMonScope() {
        return(this.monScope);
    }

    /** get vector of confCRDTraces
     */
    public Vector<CONF_CRDConfigurationTrace> getVectorCRDConfTrace() {
        // Returns the live vector, so additions or removals by callers change this object's traces
        // directly.
        return(this.vectorCRDConfTrace);
    }




    /** set creation
     */
    public void setCreation(String newCreation) {
        this.creation = newCreation;
    }

    /** set creator
     */
    public void setCreator(String newCreator) {
        this.creator = newCreator;
    }
    /** set dbname
     */
    public void setDbname(String newDbname) {
        this.dbname = newDbname;
    }


    /** set modification
     */
    public void setModification(String newModification) {
        this.modification = newModification;
    }

    /** Returns a string representation for trace output
     *  @return String
     */
    public String toString() {
        StringBuilder result = new StringBuilder();

        // Category, creator, creation and modification are not included in this trace output.
        result.append("*** CONF_CRDConfiguration ---");
        result.append(PWH_CONST.PWH_NL_STR);
        result.append(super.toString());
        result.append("dbinstance\t\t= ").append(this.dbinstance);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("dbname\t\t\t= ").append(this.dbname);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("description\t= ").append(this.description);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("elapsedTime\t= ").append(this.elapsedTime);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("evmonname\t\t= ").append(this.evmonname);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("maxFiles\t\t= ").append(this.maxFiles);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("maxFileSize\t= ").append(this.maxFileSize);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("monScope\t\t= ").append(this.monScope);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("flushInterval\t= ").append(this.flushInterval);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("dbPartition    = ").append(this.dbPartition);
        result.append(PWH_CONST.PWH_NL_STR);
        result.append("--- CONF_CRDConfiguration ***");
        result.append(PWH_CONST.PWH_NL_STR);

        return(result.toString());
    }

    public String getDbPartition() {
        return dbPartition;
    }

    public void setDbPartition(String dbPartition) {
        this.dbPartition = dbPartition;
    }

    public void removeChilds()  {

        // The loop ends only because remove() takes firstElement out of the vector on each pass.
        // If remove left that element in place, this would never terminate.
        while(!this.vectorCRDConfTrace.isEmpty()) {
            CONF_CRDConfigurationTrace confCrdConfigTrace;
            confCrdConfigTrace = this.vectorCRDConfTrace.firstElement();
            remove(confCrdConfigTrace);
        }

    }


    /** Remove a trace entry from this configuration
     * @return
     * @param confCrdConfigTrace
     */
    protected boolean remove(CONF_CRDConfigurationTrace confCrdConfigTrace) {
        // The superclass removal runs first. The result only tells whether the trace was found in
        // this object's own vector.
        super.remove(confCrdConfigTrace);

        // now we remove the trace entry from this config object
        return(this.vectorCRDConfTrace.remove(confCrdConfigTrace));
    }
}
