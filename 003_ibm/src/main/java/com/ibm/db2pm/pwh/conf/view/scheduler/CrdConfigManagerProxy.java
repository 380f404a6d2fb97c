package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.crd.config.Conditions;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.util.Enumeration;

/**
 * <code><b>CrdConfigManagerProxy</b></code> is a proxy class of
 * <code>CRDConfigurationManager</code> that manages configuration information
 * about critical conditions.
 * <p>
 *
 * <code>CrdConfigManagerProxy</code> provides an easy access to
 * <code>CRDConfigurationManager</code>, but it manages XML elements
 * in a memory.  CrdConfigManagerProxy acts as a singleton class.
 */
public class CrdConfigManagerProxy extends Conditions
{
    ///////////////////////////////////////////////////////////////////////////////
    //                           Private Attributes
    ///////////////////////////////////////////////////////////////////////////////

    /** a single and only instance of this class */
    private static CrdConfigManagerProxy theCrdConfigManagerProxy = null;

    /** an instance of <code>CRDConfigurationManager</code> creates and manages configuration data */
    private CRDConfigurationManager crdManager  = null;

    /** an instance of <code>CRDConfiguration</code> manages configuration info */
    private CRDConfiguration crdConfig  = null;

    /** an instance of <code>CRDConfiguration$StartConditions</code> manages configuration info about schedule */
    private CRDConfiguration.StartConditions startCondition  = null;


    ///////////////////////////////////////////////////////////////////////////////
    //                           Constructor & Initializer
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>CrdConfigManagerProxy</code> object that manages
     * <code>CRDConfigurationManager</code> object.
     */
    private CrdConfigManagerProxy()
    {
        // creates a dummy root
        Root aRoot= new Root();
        // The root is named here but is not linked to the collection below; the manager is built
        // from the collection element alone.
        aRoot.setName("dummy");

        // creates a "pmcrdconfigcollection" element
        Element nodeCrdCollection = new Element();
        nodeCrdCollection.setName("pmcrdconfigcollection");

        // creates a "pmcrdconfig" element
        Element nodeCrdConfig = new Element();
        nodeCrdConfig.setName("pmcrdconfig");
        // The configuration element is added to the collection before the manager is created from
        // that collection.
        nodeCrdConfig.setAttribute("name", "#default#");
        nodeCrdCollection.addChild(nodeCrdConfig);

        // creates a "startconditions" element
        Element nodeCrdConfigChild = new Element();
        nodeCrdConfigChild.setName("startconditions");
        // The start conditions element is attached before the CRDConfiguration is built over
        // nodeCrdConfig, so that object is created over a tree that already holds it.
        nodeCrdConfigChild.setAttribute("mode", "i");
        nodeCrdConfig.addChild(nodeCrdConfigChild);

        // create configuration manager object
        this.crdManager = new CRDConfigurationManager(nodeCrdCollection);

        // create and retrieves data from Conditions
        this.crdConfig = new CRDConfiguration(this.crdManager, nodeCrdConfig);
        // Fetched once and kept; every accessor below reads and writes this same object, so a
        // value stored with setPeriodicException is the one getPeriodicException returns.
        this.startCondition = this.crdConfig.getStartConditions();
    }


    ///////////////////////////////////////////////////////////////////////////////
    //                          Initialization Methods
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Returns a <code>CrdConfigManagerProxy</code> object.
     * It creates a new one if there is no instance of <code>CrdConfigManagerProxy</code>.
     *
     * @return a <code>CrdConfigManagerProxy</code> object.
     */
    public static CrdConfigManagerProxy getInstance()
    {
        // Created on first use; every later call returns the same instance, so all callers share
        // one in-memory start conditions state.
        if(theCrdConfigManagerProxy == null)
        {
            theCrdConfigManagerProxy = new CrdConfigManagerProxy();
        }

        return theCrdConfigManagerProxy;
    }


    ///////////////////////////////////////////////////////////////////////////////
    //                      Data Accessor & Mutator Methods
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Retrieves <code>CRDConfiguration$StartConditions</code> object that manages
     * configuration information about exceptional start condition.
     *
     * @return a <code>CRDConfiguration$StartConditions</code> objects.
     */
    public CRDConfiguration.StartConditions getStartCondition()
    {
        return this.startCondition;
    }

    /**
     * Retrieves a periodic exception setting.
     *
     * @return a periodic exception setting
     */
    public String getPeriodicException()
    {
        return this.startCondition.getPeriodic();
    }

    /**
     * Retrieves a description about periodic exception definition.
     *
     * @param periodicException a periodic exception definition
     * @return a <String> object about periodic exception.  
     */
    public String getPeriodicExceptionDescription(String periodicException)
    {
        // Uses the lookup inherited from Conditions and does not read startCondition, so any
        // definition can be described, not only the stored one.
        return this.getXPerDescription(periodicException);
    }   

    /**
     * Specifies a periodic exception setting.
     *
     * @param periodic a periodic option
     */
    public void setPeriodicException(String periodic)
    {
        this.startCondition.setPeriodic(periodic);
    }

    /**
     * Retrieves event exception data as an <code>Enumeration</code> of the
     * children of the first element of the event document.
     *
     * @return an <code>Enumeration</code> of events, or <code>null</code> if there is no event document.
     */
    public Enumeration getEventExceptionData()
    {
        Enumeration enumPmEvent = null;

        Root eventDoc = super.getAEventDoc();
        if(eventDoc != null)
        {
            // Expects the document to have at least one child; only the first child is read, and
            // its children are the events.
            Element pmEvents = (Element)eventDoc.getChildren().nextElement();
            enumPmEvent = pmEvents.getChildren();
        }

        // Null, not an empty enumeration, when there is no event document; callers check for null
        // before iterating.
        return enumPmEvent;
    }
}
