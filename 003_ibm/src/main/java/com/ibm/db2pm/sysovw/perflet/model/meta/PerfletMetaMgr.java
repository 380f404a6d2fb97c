package com.ibm.db2pm.sysovw.perflet.model.meta;

import com.ibm.db2pm.services.misc.ExceptionHandlerResult;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.sysovw.main.StartupExceptionHandler;
import com.ibm.db2pm.sysovw.perflet.controller.drilldown.FrameType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * The metadata manager for Perflets. The metadata are read-only and will
 * be read from a configuration file at creation time. 
 * 
 *
 */
public class PerfletMetaMgr {
	
	
	   // the XML file name, without extension
    private final static String XML_FILE_NAME = "db2_perflets";
    
    // tags and attributes in the XML for the configuration
    private final static String OVW_PERFLET_CONTAINER_TAG = "OvwPerfletContainer";
    private final static String PERFLET_CONTAINER_TAG = "PerfletContainer";
    private final static String ID_ATTR = "id";
    private final static String OVW_PERFLET_TAG = "OvwPerflet";
    private final static String PERFLET_TAG = "Perflet";
    private final static String PERFLET_COLUMN_TAG = "PerfletColumn";
    private final static String CLASS_NAME_ATTR = "className";
    private final static String DB_COUNTER_ATTR = "dbCounter";
    private final static String TITLE_ATTR = "title";
    private final static String NECESSARY_FUNCT_ATTR = "necessaryFunct";
    private final static String KPI_HEADER_TAG = "KPIHeader";
    private final static String KPI_TAG = "KPI";
    private final static String ACCUMULATIVE_KPI_TAG = "AccumulativeKPI";
    private final static String LABEL_ATTR = "label";
    private final static String VIEW_TYPE_ATTR = "viewType";
    private final static String TYPE_ATTR = "type";
    private final static String ACCUMULATIVE_ID_ATTR = "accumulativeID";
    private final static String LABEL_COUNTER_ATTR = "labelCounter";
    private final static String QUAL_ON_DB_REP_BLOCK_ATTR = "qualOnDBRepBlock"; 
    private final static String TOOLTIP_TAG = "Tooltip";
    private final static String COUNTER_TAG = "Counter";
    private final static String COUNTER_ID_ATTR = "counterID";
    private final static String UNIT_ATTR = "unit";
    private final static String DELTA_ATTR = "delta";
    private final static String	NORMALIZE_ATTR = "normalize";
    private final static String HIDE_UNIT_IF_LET_ATTR = "hideUnitIfLET";
    
    private static PerfletMetaMgr cSingleton = null;
    
    // the Perflet metadata map (perflet container ID as key)
	private Map<String, BasePerfletContainerMeta> mPerfletContainerMap = null;
	
    
    /**
     * Return the singleton object of PerfletMetaMgr
     * @return PerfletMetaMgr
     */
    public static synchronized PerfletMetaMgr getInstance() {
    	if (cSingleton == null) {
    		cSingleton = new PerfletMetaMgr();
    	}
    	return cSingleton;
    }
    
    
    
    
    
    /**
     * Private ctor
     */
    private PerfletMetaMgr() {
    	 // On success the document is used directly. On failure the second load is called only so
    	 // the load error reaches the startup exception handler, which may end the VM with the
    	 // handler's return code. If that call succeeds, the document it returns is used.
    	 Document doc = XMLHandler.loadDOM(XML_FILE_NAME);
    	if (doc == null) {
    		 try {
                 doc = XMLHandler.loadDOMUncaught(XML_FILE_NAME);
             } catch (Throwable ex) {
                 ExceptionHandlerResult result = (new StartupExceptionHandler()).handleException(ex);
                 if (result.getTerminationFlag())
                     System.exit(result.getReturnCode());
             }
             
         }
         mPerfletContainerMap = (doc != null) ? createPerfletContainerMap(doc) : new HashMap<String, BasePerfletContainerMeta>();
         // The DOM is not needed once the map is built, so the reference is dropped here.
         doc = null;
    }
    
	
	
	/**
	 * Gets the BasePerfletContainerMeta by its configuration ID
	 * 
	 * @param id the ID in the configuration
	 * @return BasePerfletContainerMeta the container meta or null if not existing
	 */
	public BasePerfletContainerMeta getPerfletContainerCfgByID(String id) {
		// Returns null for an unknown ID. The map is filled once in the constructor and never
		// changed afterwards.
		return mPerfletContainerMap.get(id);
	}
	
	
	
	
	/**
	 * Gets the ID of all available container.
	 * 
	 * @return Iterator the IDs
	 */
	public Iterator getPerfletContainerCfgIDs(){
		return mPerfletContainerMap.keySet().iterator();
	}
	
	
	
    
    /**
     * Gets the Perflet Container Map from DOM document
     * 
     * @param doc the document read from configuration file
     * @return Map
     */
    private Map<String, BasePerfletContainerMeta> createPerfletContainerMap(Document doc) {
    	Map<String, BasePerfletContainerMeta> ret = new HashMap<String, BasePerfletContainerMeta>();
    	
    	BasePerfletContainerMeta containerMeta = null;
    	
    	NodeList nl = doc.getElementsByTagName(OVW_PERFLET_CONTAINER_TAG);
        int nll = nl.getLength();
        int i = 0;
        for (i = 0; i < nll; i++) {
        	containerMeta = createOvwContainerMeta((Element) nl.item(i));
        	// Map keys are container IDs. A later container with the same ID replaces an earlier
        	// one.
        	ret.put(containerMeta.getContainerID(), containerMeta);
        }
        
        // PerfletContainer elements are read after the OvwPerfletContainer elements, so on a
        // duplicate ID the PerfletContainer entry wins.
        nl = doc.getElementsByTagName(PERFLET_CONTAINER_TAG);
        nll = nl.getLength();
        for (i = 0; i < nll; i++) {
        	containerMeta = createContainerMeta((Element) nl.item(i));
        	ret.put(containerMeta.getContainerID(), containerMeta);
        }
       
    	return ret;
    }
    
    
    
    
    
	/**
	 * Creates the PerfletContainerMeta out of the PerfletContainer element of the configuration file.
	 * 
	 * @param containerElement the container element from the configuration
	 * @return PerfletContainerMeta the container meta model
	 */
	private PerfletContainerMeta createContainerMeta(Element containerElement ){
		PerfletContainerMeta ret = null;
		// Tag names are compared case-insensitively, so "perflettcontainer" spelt in another case
		// is still accepted.
		if (!PERFLET_CONTAINER_TAG.equalsIgnoreCase(containerElement.getTagName()))
			throw new IllegalArgumentException("containerElement must be a <AbstractPerfletContainer> node");
		
		String id = containerElement.getAttribute(ID_ATTR);
		ret = new PerfletContainerMeta(id);
		
		// read perflets and sort them by columns
		NodeList cl = containerElement.getElementsByTagName(PERFLET_COLUMN_TAG);
		PerfletMeta perfletMeta = null;
		int cll = cl.getLength();
		for (int c = 0; c < cll; c++){
			Element columnElement = (Element)cl.item(c);
			NodeList pl = columnElement.getElementsByTagName(PERFLET_TAG);
			int pll = pl.getLength();
			for (int p = 0; p < pll; p++){
				Element perfletElement = (Element)pl.item(p);
				// The cast holds because only Perflet elements are found here, and those yield a
				// PerfletMeta.
				perfletMeta = (PerfletMeta)createPerfletMeta(perfletElement);
				ret.addPerfletMeta(c, perfletMeta);
			}
		}
		
		return ret;
	}
	
	
	
	

	/**
	 * Creates the OvwPerfletContainerMeta out of the OvwPerfletContainer element of the configuration file.
	 * 
	 * @param containerElement the container element from the configuration
	 * @return OvwPerfletContainerMeta the container meta model
	 */
	private OvwPerfletContainerMeta createOvwContainerMeta(Element containerElement ){
		OvwPerfletContainerMeta ret = null;
		if (!OVW_PERFLET_CONTAINER_TAG.equalsIgnoreCase(containerElement.getTagName()))
			throw new IllegalArgumentException("containerElement must be a <" + OVW_PERFLET_CONTAINER_TAG + "> node");
		
		String id = containerElement.getAttribute(ID_ATTR);
		ret = new OvwPerfletContainerMeta(id);
		
		// read perflets and put them to the container meta
		NodeList nl = containerElement.getElementsByTagName(OVW_PERFLET_TAG);
		BasePerfletMeta bpfM = null;
		
		int nll = nl.getLength();
		for (int i = 0; i < nll; i++){
			bpfM = createPerfletMeta((Element)nl.item(i));
			ret.putOvwPerflet((OvwPerfletMeta)bpfM);
		}
		return ret;
	}
	
	

	
	
	/**
	 * Creates a BasePerfletMeta from a Perflet or an OvwPerflet element
	 * 
	 * @param perfletElement a <Perflet> or <OvwPerflet> element
	 * @return BasePerfletMeta the Perflet meta data model
	 */
	private BasePerfletMeta createPerfletMeta(Element perfletElement){
		BasePerfletMeta ret = null;
		boolean	isOverview = false;
		
		if (OVW_PERFLET_TAG.equalsIgnoreCase(perfletElement.getTagName())){
			isOverview = true;
		}
		else if (!PERFLET_TAG.equalsIgnoreCase(perfletElement.getTagName()))
			throw new IllegalArgumentException("element must be a <" + OVW_PERFLET_TAG + "> or <" + PERFLET_TAG + "> node.");
		
		String className = perfletElement.getAttribute(CLASS_NAME_ATTR);
		if (isOverview){
			String perfletID = perfletElement.getAttribute(ID_ATTR);
			ret = new OvwPerfletMeta(perfletID, className);   
		}
		else{
			String title = perfletElement.getAttribute(TITLE_ATTR);
			String dbCounter = perfletElement.getAttribute(DB_COUNTER_ATTR);
			String necessaryFunct = perfletElement.getAttribute(NECESSARY_FUNCT_ATTR);
			// DOM getAttribute returns an empty string for a missing attribute. Mapping that to
			// null lets an absent necessaryFunct mean "no function required".
			if ((necessaryFunct != null) && (necessaryFunct.length() == 0))
				necessaryFunct = null;
			ret = new PerfletMeta(className, title, dbCounter, necessaryFunct);
		}
           
		// for each KPI element
		NodeList nl = perfletElement.getChildNodes();
		int nll = nl.getLength();
		Node node = null;
		String tagName = null;
		for (int i = 0; i < nll; i++){
			node = nl.item(i);
			if (node instanceof Element){
				tagName = ((Element)node).getTagName();
				if (KPI_HEADER_TAG.equalsIgnoreCase(tagName) || KPI_TAG.equalsIgnoreCase(tagName) || ACCUMULATIVE_KPI_TAG.equalsIgnoreCase(tagName)){
					ret.addKPI(createKPIMeta((Element)node));
				}
			}
		}
           
		return ret;
	}
	

	
	
	/**
	 * Creates the KPIMeta out of a KPI, AccumulativeKPI or KPIHeader element.
	 * 
	 * @param kpiElement the xml element to be parsed
	 * @return BaseKPIMeta a KPI meta data model or KPIHeaderMeta
	 */
	private BaseKPIMeta createKPIMeta(Element kpiElement){
		if (!KPI_HEADER_TAG.equalsIgnoreCase(kpiElement.getTagName()) && !KPI_TAG.equalsIgnoreCase(kpiElement.getTagName()) && !ACCUMULATIVE_KPI_TAG.equalsIgnoreCase(kpiElement.getTagName()))
			throw new IllegalArgumentException("element must be a <" + KPI_HEADER_TAG + ">, <" + KPI_TAG + "> or <" + ACCUMULATIVE_KPI_TAG + "> node");
		
		BaseKPIMeta ret = null;
		
		String label = kpiElement.getAttribute(LABEL_ATTR);
		
		if (KPI_HEADER_TAG.equalsIgnoreCase(kpiElement.getTagName())){
			ret = new KPIHeaderMeta(label);
		}
		else{
			String viewType = kpiElement.getAttribute(VIEW_TYPE_ATTR);
			// read the tooltip (if existing)
			String tooltip = null;
			// Only the first Tooltip descendant is used. Its direct text nodes (CDATA included, as
			// CDATASection is a Text) are joined and trimmed, so nested element text is lost. An
			// empty tooltip stays null, while whitespace-only text becomes an empty string.
			NodeList nl = kpiElement.getElementsByTagName(TOOLTIP_TAG);
			int nll = nl.getLength();
			if (nll > 0){
				Element tooltipElement = (Element)nl.item(0);
				StringBuffer sb = new StringBuffer();
				nl = tooltipElement.getChildNodes();
	        	nll = nl.getLength();
	        	Node node = null;
	        	for (int i = 0; i < nll; i++){
	        		node = nl.item(i);
	        		if (node instanceof Text){
	        			sb.append(((Text)node).getData());
	        		}
	        	}
	        	if (sb.length() > 0)
	        		tooltip = sb.toString().trim();
			}
			
			if (KPI_TAG.equalsIgnoreCase(kpiElement.getTagName())){
				ret = new KPIMeta(label, viewType, tooltip);
			}
			else if (ACCUMULATIVE_KPI_TAG.equalsIgnoreCase(kpiElement.getTagName())){
				String type = kpiElement.getAttribute(TYPE_ATTR);
				String accumulativeID = kpiElement.getAttribute(ACCUMULATIVE_ID_ATTR);
				String dbCounter = kpiElement.getAttribute(DB_COUNTER_ATTR);
				String labelCounter = kpiElement.getAttribute(LABEL_COUNTER_ATTR);
				boolean qualOnDBRepBlock = false;
				String qualOnDBRepBlockStr = kpiElement.getAttribute(QUAL_ON_DB_REP_BLOCK_ATTR);
				// Only "y" in any case sets the flag. "yes", "true" or a missing attribute give
				// false.
				if ((qualOnDBRepBlockStr != null) && ("y".equalsIgnoreCase(qualOnDBRepBlockStr)))
					qualOnDBRepBlock = true;
				
				ret = new AccumKPIMeta(accumulativeID, dbCounter, labelCounter, type, label, viewType, tooltip, qualOnDBRepBlock);
			}
			
			if (ret == null)
				return null;
			
			// check the drill down target
			String ddt = kpiElement.getAttribute("drillDownTarget");
			if ((ddt != null) && (ddt.length() > 0)){
				FrameType ft = FrameType.getTypeForID(ddt);
				if (ft == null)
					throw new IllegalArgumentException("Unsupported type of drill down target: <" + ddt + ">.");
				((KPIMeta)ret).setDrillDownTarget(ft);
			}
			
			// get all <Counter> Elements
			nl = kpiElement.getElementsByTagName(COUNTER_TAG);
			nll = nl.getLength();
			for (int ncl = 0; ncl < nll; ncl++){
				((KPIMeta)ret).addKPICounter(createCounterMeta((Element)nl.item(ncl)));
			}
		}
		
		return ret;
	}
	
	
	
	
	
	
	/**
	 * Creates the KPICounterMeta out of the Counter element of the configuration file.
	 * 
	 * @param counterElement the counter element from the configuration
	 * @return KPICounterMeta the counter meta model
	 */
	private KPICounterMeta createCounterMeta(Element counterElement){
		if (!COUNTER_TAG.equalsIgnoreCase(counterElement.getTagName()))
			throw new IllegalArgumentException("counterElement must be a <" + COUNTER_TAG + "> node");
			 
		// Create the counter
        String counterID = counterElement.getAttribute(COUNTER_ID_ATTR);
        String unit = counterElement.getAttribute(UNIT_ATTR);
        String delta = counterElement.getAttribute(DELTA_ATTR);
        // As with normalize, only "y" or "Y" enables the option.
        boolean isDeltaCounter = "y".equalsIgnoreCase(delta);
        String normalize = counterElement.getAttribute(NORMALIZE_ATTR);
        boolean	mustBeNormalized = "y".equalsIgnoreCase(normalize);
        boolean hideUnitIfLET = false;
        // Integer.MIN_VALUE marks "no threshold". For example, hideUnitIfLET="10" gives value 10
        // with the flag true. A value such as "ten" is traced, and the counter keeps MIN_VALUE
        // with the flag false, so a bad value does not stop loading.
        int hideUnitValue = Integer.MIN_VALUE;
        String hideUnit = counterElement.getAttribute(HIDE_UNIT_IF_LET_ATTR);
        if ((hideUnit != null) && (hideUnit.length() > 0)){
        	try{
				hideUnitValue = Integer.parseInt(hideUnit);
				hideUnitIfLET = true;
			}
			catch(NumberFormatException nfex){
				TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.ERROR, nfex);
			}
        }


		NodeList nl = counterElement.getChildNodes();
		int l = nl.getLength();
		Node node = null;
		// The counter expression is the direct text content of the Counter element, trimmed. For
		// example, " a+b " becomes "a+b". Text inside child elements is not included.
		StringBuffer expression = new StringBuffer();
		for (int i = 0; i < l; i++){
			node = nl.item(i);
			if (node instanceof Text){
				expression.append(((Text)node).getData());
			}
		}
		
		return new KPICounterMeta(counterID, expression.toString().trim(), unit, isDeltaCounter, mustBeNormalized, hideUnitIfLET, hideUnitValue);
	}
}
