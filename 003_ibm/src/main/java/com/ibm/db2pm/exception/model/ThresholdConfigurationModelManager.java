/*
 * Keeps the threshold sets in memory, keyed by set name, and persists them to one XML file through
 * a lazily created singleton. On construction the file is loaded and each threshold element is
 * parsed into a model with its thresholds, criteria and qualifiers. The threshold elements are
 * then stripped from the DOM. Counters and criteria that the counter managers report as deprecated
 * or unknown are migrated, and the result is saved. Every public mutator changes the map under the
 * instance lock and rewrites the file through save(). Afterwards it queues an add, remove or
 * change notification that runs on the Swing event thread against a copy of the listener list.
 */
package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCriteria;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Between calls to save(), the held DOM contains only the surrounding document structure and no
 * threshold elements. save() appends freshly built threshold elements, writes the file, and strips
 * them again, so the same sets are never written twice.
 */
public class ThresholdConfigurationModelManager
{
    // XML attribute values
    private final static String CMP_GREATER = "GREATER";
    /**
     * The three compare-mode strings are used in both directions: convertCriterionCompareMode maps
     * them to 11, 10 and 12, and createThrcriteriaElement maps those numbers back to the same
     * strings.
     */
    private final static String CMP_LESS = "LESS";
    private final static String CMP_EQUAL = "EQUAL";
    /**
     * Each type string pairs with one number from 0 to 7 in convertCriterionType, and
     * createThrcriteriaElement writes the same string back for that number, so a criterion type
     * round-trips through the file unchanged.
     */
    private final static String TYPE_TOTAL = "TOTAL";
    private final static String TYPE_COMMIT = "COMMIT";
    private final static String TYPE_SECOND = "SECOND";
    private final static String TYPE_MINUTE = "MINUTE";
    private final static String TYPE_THREAD = "THREAD";
    private final static String TYPE_PERCENT = "PERCENT";
    private final static String TYPE_SECOND_THREAD = "SECOND_THREAD";
    private final static String TYPE_MINUTE_THREAD = "MINUTE_THREAD";
    private final static String ACTIVE_YES = "y";
    private final static String ACTIVE_NO = "n";
    /**
     * Tag name of the root element; createXMLFromSets appends every threshold element under the
     * first element found with this name.
     */
    private final static String DMTOOLS = "dmtools";

    private final static String XML_FILE_PATH = "dgok_thresholdcfg";

    
    /**
     * Singleton instance, created on the first call to getInstance and kept for the life of the
     * class.
     */
    private static ThresholdConfigurationModelManager mThis = null;
    /**
     * Loaded document, or null if loading failed; save() creates an empty document in that case
     * before writing.
     */
    private Document mXmlRoot = null;
    /**
     * Guarded by its own monitor, separate from the instance lock, so registering listeners never
     * waits for a save in progress.
     */
    protected transient ArrayList<ThresholdConfigurationModelListener> mListener = null;
    /**
     * Maps each set name to its model; all reads and writes happen while holding the instance
     * lock.
     */
    private Map<String, ThresholdConfigurationModel> mThresholdSets = null;

    /**
     * Text built by migrateAllThresholdSets during construction, or null when nothing was migrated
     * or after removeMigrationMessages.
     */
    private String mMigrationMsg = null;

    /**
     * Notifies a list of listeners about an added, removed or changed threshold set.
     */
    private class EventDispatcher implements Runnable
    {
        /**
         * Operation codes selecting which listener callback run() invokes; any other value makes
         * run() do nothing.
         */
        public static final byte ADD    = 1;
        public static final byte REMOVE = 2;
        public static final byte CHANGE = 3;
        private byte im_OP = 0;
        private ThresholdConfigurationModel im_Set = null;
        /**
         * Holds the copy taken by a fire method, not the live listener list, so listeners added or
         * removed after the event was queued are neither called nor disturbed.
         */
        private List im_Listener = null;

        /**
         * @param op
         * @param set
         * @param listener
         */
        public EventDispatcher(byte op, ThresholdConfigurationModel set, List listener)
        {
            super();
            im_OP = op;
            im_Set = set;
            im_Listener = listener;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            // Runs on the Swing event thread because the fire methods queue this object with
            // SwingUtilities.invokeLater; each listener in the copied list receives the same set
            // instance.
            switch (im_OP)
            {
                case ADD:    thresholdSetAdded();
                break;
                case REMOVE: thresholdSetRemoved();
                break;
                case CHANGE: thresholdSetChanged();
                break;
            }            
        }
        
        private void thresholdSetAdded()
        {
            Iterator iter = im_Listener.iterator();
            while (iter.hasNext())
            {
                ((ThresholdConfigurationModelListener)iter.next()).thresholdSetAdded(im_Set);
            }
        }
        
        private void thresholdSetRemoved()
        {
            Iterator iter = im_Listener.iterator();
            while (iter.hasNext())
            {
                ((ThresholdConfigurationModelListener)iter.next()).thresholdSetRemoved(im_Set);
            }            
        }
        
        private void thresholdSetChanged()
        {
            Iterator iter = im_Listener.iterator();
            while (iter.hasNext())
            {
                ((ThresholdConfigurationModelListener)iter.next()).thresholdSetChanged(im_Set);
            }            
        }
    }
    
    private ThresholdConfigurationModelManager()
    {
        super();
        mListener = new ArrayList<>();
        mThresholdSets = new HashMap<>();
        
        try
        {
            // Any exception from loading is traced and swallowed, leaving mXmlRoot null, so the
            // manager starts with no sets instead of failing getInstance.
            mXmlRoot = loadXMLFile(ThresholdConfigurationModelManager.XML_FILE_PATH);
        }
        catch (Exception e)
        {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "ERROR in ThresholdConfigurationModelManager():");
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, e.toString());
            e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
        }
        
        if (mXmlRoot != null)
        {
            // Parsing must precede the removal below: the threshold elements are read into models
            // first, then removed so the DOM holds only the frame that save() appends to.
            createSetsFromXML(mXmlRoot, mThresholdSets);
            removeAllThresholdElements(mXmlRoot);  
            
            // Migration edits the freshly parsed models in place. A non-null message means
            // something changed, so the file is rewritten immediately and the caller can later
            // fetch the text via getMigrationMessages.
            mMigrationMsg = migrateAllThresholdSets();
            if (mMigrationMsg != null)
            {
                save();
            }
        }
    }


    
    /**
     * @param setName
     * @throws Exception
     */
    public void removeThresholdSet(String setName) throws Exception
    {
        // Null or empty names are rejected before locking; an unknown name is rejected inside the
        // lock, after the lookup.
        if (setName == null || setName.length() <= 0)
        {
            throw new IllegalArgumentException ("invalid threshold set name");
        }
        
        ThresholdConfigurationModel thresholdSet = null;
        
        synchronized (this)
        {
            // Removing first and then saving means the written file no longer contains this set.
            // The timestamp set below is only seen by listeners that receive the removed model.
            thresholdSet = mThresholdSets.remove(setName);
                
            if (thresholdSet == null)
            {
                throw new IllegalArgumentException ("threshold set does not exist");
            }
            thresholdSet.setLastModDateInMillis(System.currentTimeMillis());
            save();
        }

        // Fired after the lock is released, so listener code queued on the event thread never runs
        // while the map is locked.
        fireThresholdSetRemovedEvent(thresholdSet);
    }

    /**
     * @return
     */
    public List getAllThresholdConfigurations()
    {
        List ret = null;
        
        synchronized (this)
        {
            // Builds a new list, so callers may modify it freely, but the models in it are the
            // same instances held in the map.
            ret = new ArrayList(mThresholdSets.size());
            String[] keys = new String[mThresholdSets.size()];
            
            Iterator iter = mThresholdSets.keySet().iterator();
            int i = 0;
            while (iter.hasNext())
            {
                keys[i] = (String)iter.next();
                i++;
            }
            // Sorting the keys with String's natural order gives a case-sensitive alphabetical
            // list; for example the names "b", "A" and "a" come back as "A", "a", "b".
            Arrays.sort(keys);
            
            for (i=0; i<keys.length; i++)
            {
                ret.add(mThresholdSets.get(keys[i]));
            }
            return ret;
        }
    }
    
    /**
     * @return
     */
    public static synchronized ThresholdConfigurationModelManager getInstance()
    {
        // The static synchronized method makes sure only one thread can run the constructor, even
        // when several call it at the same time for the first time.
        if (ThresholdConfigurationModelManager.mThis == null)
        {
            ThresholdConfigurationModelManager.mThis = new ThresholdConfigurationModelManager();
        }
        return ThresholdConfigurationModelManager.mThis;
    }
    
    /**
     * @param name
     * @return
     */
    public ThresholdConfigurationModel getThresholdConfigurationByName(String name)
    {
        if (name == null || name.length() <= 0)
        {
            // The message is the name concatenated with "", so a null name is reported as the text
            // "null" rather than causing another exception.
            throw new IllegalArgumentException (name+"");
        }
        
        ThresholdConfigurationModel model = null;
        
        synchronized (this)
        {
            // Returns the stored model itself, or null when no set has that name; later changes
            // the caller makes to it are written out at the next save().
            model = mThresholdSets.get(name);
        }
        return model;
    }
    
    /**
     * @param filePath
     * @return
     */
    public static Document loadXMLFile(String filePath)
    {
        return XMLHandler.loadDOM(filePath);
    }    
    
    /**
     * @param filePath
     * @param xmlDoc
     * @throws TransformerException
     */
    private static void saveXMLFile(String filePath, Document xmlDoc) throws TransformerException
    {
        XMLHandler.saveDOM(xmlDoc, filePath);
    }
    
    /**
     * @param xmldoc
     * @param sets
     */
    public static void createSetsFromXML(Document xmldoc, Map<String, ThresholdConfigurationModel> sets)
    {
        // <dmtools ...>
        //   <threshold...>
        //     <thproperties/>
        //     <thentry...>
        //       <thrcriteria.../>
        //     </thentry>
        //   </threshold>
        // </dmtools>
        Element element = null;
        // getElementsByTagName searches the whole document at any depth. If two elements share a
        // name, the later one in document order replaces the earlier one in the map.
        NodeList nodeList = xmldoc.getElementsByTagName("threshold");
        for (int i=0; i<nodeList.getLength(); i++)
        {
            element = (Element)nodeList.item(i);
            ThresholdConfigurationModel thresholdSet = ThresholdConfigurationModelManager.createThresholdSet(element);
            // Elements without a name attribute or without a thproperties child yield null and are
            // skipped without any trace output.
            if (thresholdSet != null)
            {
                sets.put(thresholdSet.getThresholdName(), thresholdSet);
            }
        }
    }

    
    /**
     * @param thresholdElement
     * @return
     */
    private static ThresholdConfigurationModel createThresholdSet(Element thresholdElement)
    {
        ThresholdConfigurationModel ret = null;
        
        String name = thresholdElement.getAttribute("name");
        // DOM getAttribute returns an empty string for a missing attribute, so this length check
        // covers both an absent and an empty name.
        if (name.length() <= 0)
        {
            return null;
        }
        
        NodeList nodeList = thresholdElement.getElementsByTagName("thproperties");
        if (nodeList.getLength() <= 0)
        {
            return null;
        }
        Element thproperties = (Element)nodeList.item(0);
        
        // normalize merges adjacent text nodes, so the loop below collects the description from
        // whole text runs; the text is kept untrimmed, including any surrounding whitespace.
        thproperties.normalize();
        //<tt:thproperties scope="DB2 agent class" credat="1105466449" chgdat="1105466449" os="multiplatforms" author="DPMGUI">
        String os = thproperties.getAttribute("os");
        String author = thproperties.getAttribute("author");
        nodeList = thproperties.getChildNodes();
        StringBuffer description = new StringBuffer();
        for (int i=0; i<nodeList.getLength(); i++)
        {
            Node node = nodeList.item(i);
            if (node instanceof Text)
            {
                description.append(((Text)node).getData());
            }                
        }        
        
        // Both timestamps are required; they are read as plain long numbers and passed unchanged
        // to the model.
        long createTimeMillis = Long.parseLong(thproperties.getAttribute("credat"));
        long changeTimeMillis = Long.parseLong(thproperties.getAttribute("chgdat"));

        ret = new ThresholdConfigurationModel(name, os, author, description.toString(), createTimeMillis, changeTimeMillis);
         
        // Searches descendants at any depth. Entries lacking a symbname are dropped, so a set can
        // load with fewer thresholds than the file lists.
        nodeList = thresholdElement.getElementsByTagName("thentry");
        for (int i=0; i<nodeList.getLength(); i++)
        {
            //  <tt:thentry symbname="UOWRECS">
            Threshold threshold = ThresholdConfigurationModelManager.createThreshold((Element)nodeList.item(i), os);
            if (threshold != null)
            {
                ret.addThreshold(threshold);
            }
        }
        
        return ret;
    }

    
    /**
     * @param thentryElement
     * @param os
     * @return
     */
    private static Threshold createThreshold(Element thentryElement, String os)
    {
        //   <tt:thentry symbname="UOWRECS">
        //     <tt:thrcriteria type="TOTAL" active="n" mode="GREATER">
        //           <tt:warning></tt:warning>
        //           <tt:problem></tt:problem>
        //           <tt:qualifiers></tt:qualifiers>
        //      </tt:thrcriteria>
        //   </tt:thentry>
        Threshold ret = null;
        
        // The symbolic counter name keys the lookup in the counter manager below and is written
        // back as symbname on save.
        String symbname = thentryElement.getAttribute("symbname");
        if (symbname.length() <= 0)
        {
            return null;
        }
        
        ret = new Threshold();
        ret.setName(symbname);
        
        // get hierarchy information
        ThresholdCounterMgr tcMgr = null;
        // The OS string picks the counter manager: "multiplatforms" selects the Uwo manager and
        // "zos" the Zos manager. Any other value leaves tcMgr null.
        if ("multiplatforms".equals(os))
        {
            tcMgr = ThresholdCounterMgrUwo.getInstance();
        }
        else if ("zos".equals(os))
        {
            tcMgr = ThresholdCounterMgrZos.getInstance();
        }
        
        if (tcMgr == null)
        {
            // An unknown OS or counter is only traced. The threshold is still returned, with its
            // name and criteria but without category, subcategory and counter labels.
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "TCMM.createThreshold: Unknown OS: "+os);
        }
        else
        {
            ThresholdCounter tc = tcMgr.getCounter(symbname);
            if (tc == null)
            {
                TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "TCMM.createThreshold: Unknown counter: "+symbname+" - OS: "+os);
            }
            else
            {
                // Labels are taken from the counter hierarchy: counter, then its subcategory, then
                // that subcategory's category.
                ret.setCategory(tc.getSubcategory().getCategory().getLabel());
                ret.setSubCategory(tc.getSubcategory().getLabel());
                ret.setCounterLabel(tc.getLabel());
            }
        }
        
        // criteria
        NodeList nodeList = thentryElement.getElementsByTagName("thrcriteria");
        ArrayList<Threshold.Criterion> critList = new ArrayList<>(nodeList.getLength());
        for (int i=0; i<nodeList.getLength(); i++)
        {
            Threshold.Criterion criterion = ThresholdConfigurationModelManager.createCriterion((Element)nodeList.item(i));
            if (criterion != null)
            {
                critList.add(criterion);
            }
        }
        // Criteria are replaced only when at least one was parsed, so an entry without thrcriteria
        // children keeps whatever criteria a new Threshold starts with.
        if (critList.size() > 0)
        {
            ret.setCriteria(critList);
        }
        
        return ret;
    }
    
    /**
     * @param thrcriteriaElement
     * @return
     */
    private static Threshold.Criterion createCriterion(Element thrcriteriaElement)
    {
        Threshold.Criterion ret = null;
        
        ret = new Threshold.Criterion();
        
//        <tt:thrcriteria type="TOTAL" active="n" mode="GREATER">
        ret.setCompareMode(convertCriterionCompareMode(thrcriteriaElement.getAttribute("mode")));
        // Only "y" in either case activates the criterion; "n", an empty value or a missing
        // attribute all leave it inactive.
        ret.setActive("y".equalsIgnoreCase(thrcriteriaElement.getAttribute("active")));
        ret.setType(convertCriterionType(thrcriteriaElement.getAttribute("type")));
        
        //<tt:warning>80</tt:warning>
        StringBuffer warning = new StringBuffer();
        Element element = null;
        // Only the first warning element found at any depth is used. Its text nodes are trimmed
        // one by one and concatenated, so " 80 " becomes 80.0.
        NodeList nodeList = thrcriteriaElement.getElementsByTagName("warning");
        if (nodeList.getLength() > 0)
        {
            element = (Element)nodeList.item(0);
            element.normalize();
            nodeList = element.getChildNodes();
            for (int i=0; i<nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);
                if (node instanceof Text)
                {
                    warning.append(((Text)node).getData().trim());
                }                
            }        
        }
        // An empty or missing warning leaves the criterion's default value untouched. Text that
        // does not parse, such as "abc", stores NaN and is traced.
        if (warning.toString().trim().length() > 0)
        {
            try
            {
                ret.setWarningThreshold(Double.parseDouble(warning.toString().trim()));
            }
            catch (NumberFormatException e)
            {
                ret.setWarningThreshold(Double.NaN);
                TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "TCMM.createCriterion:1: [" + warning.toString().trim() + "] NumberFormatException: " + e.toString());
            }
        }
        
        //<tt:problem>90</tt:problem>        
        StringBuffer problem = new StringBuffer();
        nodeList = thrcriteriaElement.getElementsByTagName("problem");
        if (nodeList.getLength() > 0)
        {
            element = (Element)nodeList.item(0);
            element.normalize();
            nodeList = element.getChildNodes();
            for (int i=0; i<nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);
                if (node instanceof Text)
                {
                    problem.append(((Text)node).getData().trim());
                }                
            }        
        }
        // Same rule as for the warning: blank text keeps the default, unparseable text stores NaN.
        if (problem.toString().trim().length() > 0)
        {
        	try
        	{
        		ret.setProblemThreshold(Double.parseDouble(problem.toString().trim()));
        	}
        	catch (NumberFormatException e)
        	{
        		ret.setProblemThreshold(Double.NaN);
        		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "TCMM.createCriterion:2: [" + problem.toString().trim() + "] NumberFormatException: " + e.toString());
        	}
        }
        
        //<tt:qualifiers> APPL_NAME:_+_BO_+_LGAPO_+_PCO:LIKE</tt:qualifiers>
        nodeList = thrcriteriaElement.getElementsByTagName("qualifiers");
        // When createQualifier returns null because the element has no text, the criterion keeps
        // its own default qualifiers.
        if (nodeList.getLength() > 0)
        {
            HashMap quals = ThresholdConfigurationModelManager.createQualifier((Element)nodeList.item(0));
            if (quals != null)
            {
                ret.setQuals(quals);
            }
        }        
        
        return ret;    
    }
        
    /**
     * @param qualifiersElement
     * @return
     */
    private static HashMap createQualifier(Element qualifiersElement)
    {
        HashMap ret = null;
        
        //<tt:qualifiers> APPL_NAME:_+_BO_+_LGAPO_+_PCO:LIKE</tt:qualifiers>
        StringBuffer buffer = new StringBuffer();
        NodeList nodeList = qualifiersElement.getChildNodes();
        for (int i=0; i<nodeList.getLength(); i++)
        {
            Node node = nodeList.item(i);
            if (node instanceof Text)
            {
                // Trimming each text node before joining them removes the leading space in content
                // like " APPL_NAME:x:LIKE".
                buffer.append(((Text)node).getData().trim());
            }                
        }        
        String qualifiers = buffer.toString();
        if (qualifiers.length() > 0)
        {
            ret = new HashMap();
            // Tokens are split on commas and trimmed, which also absorbs the ", " separator that
            // createQualifiersElement writes between qualifiers.
            StringTokenizer qualStrTok = new StringTokenizer(qualifiers, ",");
            String name = null;
            String op = null;
            String value = null;
            while (qualStrTok.hasMoreElements())
            {
                name = null;
                op = null;
                value = null;
                String couple = qualStrTok.nextToken().trim();
                // The name ends at the first colon. A token without any colon is silently dropped,
                // and a repeated name replaces the earlier qualifier in the map.
                int fi = couple.indexOf(":");
                if (fi >= 0) // ":" is not allowed for names ==> correct assuming
                {
                    name = couple.substring(0, fi).trim();
                    couple = couple.substring(fi+1);
                    // The operator follows the last colon, so values may themselves contain
                    // colons. For example "A:x:y:=" gives name A, value "x:y" and operator "=".
                    int li = couple.lastIndexOf(":");
                    if (li < 0)
                    {
                        // no operator given, like:
                        // AGENT_ID:51
                        // --> assume op "="
                        op = "=";
                        // With one colon only, such as "AGENT_ID:51", the whole rest "51" is the
                        // value and the operator defaults to "=".
                        value = couple;
                    }
                    else
                    {
                        op = couple.substring(li + 1).trim();
                        if ("=".equals(op))
                        {
                            op = "=";
                            value = couple.substring(0, li);
                        }
                        else if ("NOT_EQUAL".equals(op))
                        {
                            // The file spells this operator NOT_EQUAL; in memory it becomes "<>",
                            // which createQualifiersElement turns back into NOT_EQUAL.
                            op = "<>";
                            value = couple.substring(0, li);
                        }
                        else if ("LIKE".equals(op))
                        {
                            op = "LIKE";
                            value = couple.substring(0, li);
                        }
                        else if ("NOT LIKE".equals(op))
                        {
                            op = "NOT LIKE";
                            value = couple.substring(0, li);
                        }
                        else
                        {
                            // no known operator, the whole rest is the value
                            // --> assume op "="
                            op = "=";
                            // An unrecognised suffix is kept as part of the value. For example
                            // "A:x:FOO" gives value "x:FOO" with operator "=".
                            value = couple;
                        }
                    }
                    // The value is not trimmed, so "A: 51" stores " 51". The name and operator are
                    // trimmed.
                    ret.put(name, new Threshold.Qualifier(name, op, value));
                }
            }
        }
        return ret;        
    }

    /**
     * @param mode
     * @return
     */
    private static int convertCriterionCompareMode(String mode)
    {
        // The comparison ignores case. An empty, missing or unknown mode falls through to 11, the
        // same number as GREATER.
        if (CMP_GREATER.equalsIgnoreCase(mode))
        {
            return 11;
        }
        if (CMP_LESS.equalsIgnoreCase(mode))
        {
            return 10;
        }
        if (CMP_EQUAL.equalsIgnoreCase(mode))
        {
            return 12;
        }
        return 11;
    }
    
    /**
     * @param type
     * @return
     */
    private static int convertCriterionType(String type)
    {
        // Any unrecognised type string yields 0, the number used for TOTAL, so a bad type
        // attribute loads as a TOTAL criterion.
        if (type.equalsIgnoreCase(TYPE_TOTAL))
        {
            return 0;
        }
        if (type.equalsIgnoreCase(TYPE_COMMIT))
        {
            return 1;
        }
        if (type.equalsIgnoreCase(TYPE_SECOND))
        {
            return 2;
        }
        if (type.equalsIgnoreCase(TYPE_MINUTE))
        {
            return 3;
        }
        if (type.equalsIgnoreCase(TYPE_THREAD))
        {
            return 4;
        }
        if (type.equalsIgnoreCase(TYPE_PERCENT))
        {
            return 5;
        }
        if (type.equalsIgnoreCase(TYPE_SECOND_THREAD))
        {
            return 6;
        }
        if (type.equalsIgnoreCase(TYPE_MINUTE_THREAD))
        {
            return 7;
        }
        return 0;
    }
        
    // <dmtools db="DB2" product="PerformanceExpert" productversion="2.2.1" version="1.10">
    //   <threshold name = "TestSet1 ">
    //     <thproperties scope="DB2 agent class" credat="1104253669" chgdat="1105290615" os="multiplatforms" >
    //       <decription/>
    //     </thproperties>
    //     <thentry symbname="AGENTS">
    //       <thrcriteria type="TOTAL" active="n" mode="GREATER">
    //         <uo:warning>80</uo:warning>
    //         <uo:problem>90</uo:problem>
    //         <uo:qualifiers></uo:qualifiers>
    //       </thrcriteria>
    //     </thentry>
    //   </threshold>
    // </dmtools>
    /**
     * @param sets
     * @param xmlDoc
     */
    public static void createXMLFromSets(Map<String, ThresholdConfigurationModel> sets, Document xmlDoc)
    {
        Element dmtoolsElement = null;
        NodeList nodeList = xmlDoc.getElementsByTagName(DMTOOLS);
        // With no root element found, every child of the document is removed, last to first. A new
        // root carrying fixed attributes is then appended so threshold elements always have a
        // parent.
        if (nodeList.getLength() <= 0)
        {
            nodeList = xmlDoc.getChildNodes();
            for (int i=nodeList.getLength()-1; i>=0; i--)
            {
                Node node = nodeList.item(i);
                xmlDoc.removeChild(node);
            }
            dmtoolsElement = xmlDoc.createElement(DMTOOLS);
            //<dmtools db="DB2" product="PerformanceExpert" productversion="2.2.1" version="1.10">
            dmtoolsElement.setAttribute("db", "DB2");
            dmtoolsElement.setAttribute("product", "PerformanceExpert");
            dmtoolsElement.setAttribute("productversion", "2.2.1");
            dmtoolsElement.setAttribute("version", "1.10");
            xmlDoc.appendChild(dmtoolsElement);
        }
        else
        {
            // An existing root from the loaded file is kept as is, together with its attributes
            // and any other children.
            dmtoolsElement = (Element)nodeList.item(0);
        }
        
        // Sets are written in the map's iteration order, which is unspecified, not sorted by name.
        Iterator iter = sets.values().iterator();
        while (iter.hasNext())
        {
            dmtoolsElement.appendChild(ThresholdConfigurationModelManager.createThresholdElement(
                    (ThresholdConfigurationModel)iter.next(), xmlDoc));
        }
    }

//   <threshold name = "TestSet1 ">
//     <thproperties scope="DB2 agent class" credat="1104253669" chgdat="1105290615" os="multiplatforms" >
//       <decription/>
//     </thproperties>
//     <thentry symbname="AGENTS">
//       <thrcriteria type="TOTAL" active="n" mode="GREATER">
//         <uo:warning>80</uo:warning>
//         <uo:problem>90</uo:problem>
//         <uo:qualifiers></uo:qualifiers>
//       </thrcriteria>
//     </thentry>
//   </threshold>
    /**
     * @param thresholdSet
     * @param xmlDoc
     * @return
     */
    private static Element createThresholdElement(ThresholdConfigurationModel thresholdSet, Document xmlDoc)
    {
        Element ret = xmlDoc.createElement("threshold");
        ret.setAttribute("name", thresholdSet.getThresholdName());

        //     <thproperties scope="global" credat="1104253669" chgdat="1108391538" os="multiplatforms" author="DPMGUI">
        Element thproperties = xmlDoc.createElement("thproperties");
        ret.appendChild(thproperties);
        // The scope attribute is always written empty, whatever scope the loaded file contained.
        thproperties.setAttribute("scope", ""); // here we need always an empty scope
        thproperties.setAttribute("credat", Long.toString(thresholdSet.getCreDatInMillis()));
        thproperties.setAttribute("chgdat", Long.toString(thresholdSet.getLastModDateInMillis()));
        thproperties.setAttribute("os", thresholdSet.getOperatingSystem());
        thproperties.setAttribute("author", thresholdSet.getAuthor());
        // The description becomes the text child of thproperties, which createThresholdSet
        // concatenates back on load.
        thproperties.appendChild(xmlDoc.createTextNode(thresholdSet.getDescription()));
        
        Iterator iter = thresholdSet.getAllThresholds().iterator();
        while (iter.hasNext())
        {
            Threshold t = (Threshold)iter.next();
            Element thentry = ThresholdConfigurationModelManager.createThentryElement(t, xmlDoc);
            ret.appendChild(thentry);
        }

        return ret;
    }
    
    /**
     * @param t
     * @param xmlDoc
     * @return
     */
    private static Element createThentryElement(Threshold t, Document xmlDoc)
    {
        //     <thentry symbname="AGENTS">
        Element ret = xmlDoc.createElement("thentry");
        ret.setAttribute("symbname", t.getName());
        // Every criterion of the threshold becomes one thrcriteria child, in the list's order.
        Iterator iter = t.getCriteria().iterator();
        while (iter.hasNext())
        {
            Threshold.Criterion crit = (Threshold.Criterion)iter.next();
            ret.appendChild(ThresholdConfigurationModelManager.createThrcriteriaElement(crit, xmlDoc));
        }
        
        return ret;
    }
    
    /**
     * @param crit
     * @param xmlDoc
     * @return
     */
    private static Element createThrcriteriaElement(Threshold.Criterion crit,
                                                    Document xmlDoc)
    {
        // <thrcriteria type="TOTAL" active="n" mode="GREATER">
//          <uo:warning>80</uo:warning>
//          <uo:problem>90</uo:problem>
//          <uo:qualifiers></uo:qualifiers>
        Element ret = xmlDoc.createElement("thrcriteria");
        // Mirrors convertCriterionCompareMode: 12 writes EQUAL and 10 writes LESS. 11 and any
        // other number write GREATER.
        switch (crit.getCompareMode())
        {
            case 12:
                ret.setAttribute("mode", CMP_EQUAL);
                break;
            case 10:
                ret.setAttribute("mode", CMP_LESS);
                break;
            case 11:
            default:
                ret.setAttribute("mode", CMP_GREATER);
                break;
        }
       
        // Mirrors convertCriterionType. A number outside 0 to 7 is written as TOTAL, so it loads
        // back as 0.
        switch (crit.getType())
        {
            case 3:
                ret.setAttribute("type", TYPE_MINUTE);
                break;
            case 1:
                ret.setAttribute("type", TYPE_COMMIT);
                break;
            case 2:
                ret.setAttribute("type", TYPE_SECOND);
                break;
            case 0:
                ret.setAttribute("type", TYPE_TOTAL);
                break;
            case 4:
                ret.setAttribute("type", TYPE_THREAD);
                break;
            case 5:
                ret.setAttribute("type", TYPE_PERCENT);
                break;
            case 6:
                ret.setAttribute("type", TYPE_SECOND_THREAD);
                break;
            case 7:
                ret.setAttribute("type", TYPE_MINUTE_THREAD);
                break;
            default:
                ret.setAttribute("type", TYPE_TOTAL);
                break;
        }
        
        if (crit.isActive())
        {
            ret.setAttribute("active", "y");
        }
        else
        {
            ret.setAttribute("active", "n");            
        }
        
        // <warning>80</warning>
        Element we = xmlDoc.createElement("warning");
        ret.appendChild(we);
        // The warning and problem values pass through Threshold.HOST_DECIMAL_FORMAT, and
        // createCriterion reads the text back with Double.parseDouble.
        we.appendChild(xmlDoc.createTextNode(Threshold.HOST_DECIMAL_FORMAT.format(crit.getWarningThreshold())));
                
        // <problem>90</problem>
        Element pe = xmlDoc.createElement("problem");
        ret.appendChild(pe);
        pe.appendChild(xmlDoc.createTextNode(Threshold.HOST_DECIMAL_FORMAT.format(crit.getProblemThreshold())));
        
        // <qualifiers></qualifiers>
        ret.appendChild(createQualifiersElement(crit.getQuals(), xmlDoc));
        
        return ret;
    }

    /**
     * @param qualifier
     * @param xmlDoc
     * @return
     */
    private static Element createQualifiersElement(HashMap qualifier, Document xmlDoc)
    {
        // <qualifiers></qualifiers>
        Element ret = xmlDoc.createElement("qualifiers");
    
        // A null map produces an empty qualifiers element, which createQualifier later reads back
        // as null.
        if (qualifier == null)
        {
            return ret;
        }

        Iterator iter = qualifier.values().iterator();
        StringBuffer buffer = new StringBuffer();
        while (iter.hasNext())
        {
            Threshold.Qualifier qual = (Threshold.Qualifier)iter.next();
            buffer.append(qual.getName());
            buffer.append(":");
            buffer.append(qual.getValue());
            // Each qualifier is written as name:value:operator, the order createQualifier expects.
            // For example a qualifier with name A, operator LIKE and value x becomes "A:x:LIKE".
            buffer.append(":");
            
            if ("<>".equals(qual.getOperator()))
            {
                buffer.append("NOT_EQUAL");
            }
            else
            {
                buffer.append(qual.getOperator());
            }
            
            buffer.append(", ");
        }
        
        if (buffer.length() > 0)
        {
            // Drops the trailing ", " after the last qualifier. Two qualifiers thus give "A:1:=,
            // B:x:LIKE".
            buffer.delete(buffer.length() - 2, buffer.length());
            Text textNode = xmlDoc.createTextNode(buffer.toString().trim());
            ret.appendChild(textNode);
        }
            
        return ret;
    }

    /**
     * @param xmldoc
     */
    private static void removeAllThresholdElements(Document xmldoc)
    {
        NodeList nodeList = xmldoc.getElementsByTagName("threshold");
        // The list from getElementsByTagName is live and shrinks as elements are removed, so the
        // loop runs from the end to keep the remaining indices valid.
        for (int i=nodeList.getLength()-1; i>=0; i--)
        {
            Element e = (Element)nodeList.item(i);
            Node pn = e.getParentNode();
            if (pn != null)
            {
                pn.removeChild(e);
            }
        }
    }

    /**
     * @param thresholdSet
     */
    public void addThresholdSet(ThresholdConfigurationModel thresholdSet)
    {
        if (thresholdSet == null)
        {
            throw new IllegalArgumentException ("thresholdSet can't be null");
        }
        synchronized (this)
        {
            // Putting under the set's own name replaces any set already stored under that name,
            // and the added event is still fired.
            mThresholdSets.put(thresholdSet.getThresholdName(), thresholdSet);
            save();
        }
        fireThresholdSetAddedEvent(thresholdSet);
    }

    /**
     * @param thSetName
     * @param threshold
     */
    public void addThreshold(String thSetName, Threshold threshold)
    {
    	// Name and threshold are checked before locking; a missing set is reported inside the lock
    	// so the lookup and the update cannot be separated.
    	if (thSetName == null || thSetName.length() <= 0 || threshold == null)
    	{
    		throw new IllegalArgumentException ("thSetName: "+thSetName+" - threshold: "+threshold);
    	}

    	ThresholdConfigurationModel set = null;
    	
    	synchronized (this)
    	{
    		set = mThresholdSets.get(thSetName);

    		if (set == null)
    		{
    			throw new IllegalArgumentException("threshold set: "+thSetName+" "+" does not exist");
    		}

    		// Stores a clone, so later changes the caller makes to its own Threshold object are
    		// not saved or seen through this set.
    		set.addThreshold((Threshold)threshold.clone());
    		save();
    	}

    	fireThresholdSetChangedEvent(set);
    }
    
    /**
     * @param listener
     */
    public void addListener(ThresholdConfigurationModelListener listener)
    {
        // Null listeners are ignored. Adding the same listener twice registers it twice, so it
        // receives every event twice.
        if (listener == null)
        {
            return;
        }
        
        synchronized (mListener)
        {    
            mListener.add(listener);
        }
    }
    
    /**
     * @param listener
     */
    public void removeListener(ThresholdConfigurationModelListener listener)
    {
        if (listener == null)
        {
            return;
        }
        
        synchronized (mListener)
        {
            // ArrayList.remove drops only the first matching entry, so a listener added twice must
            // be removed twice.
            mListener.remove(listener);
        }
    }
    
    /**
     * @param thresholdSet
     */
    protected void fireThresholdSetAddedEvent(ThresholdConfigurationModel thresholdSet)
    {
        ArrayList clone = null;
        
        synchronized(mListener)
        {    
            // The list is cloned under its own lock, so the queued dispatcher iterates a snapshot
            // that later add or remove calls cannot change.
            clone = (ArrayList)mListener.clone();
        }
        
        SwingUtilities.invokeLater(new EventDispatcher(EventDispatcher.ADD, thresholdSet, clone));
    }
    
    /**
     * @param thresholdSet
     */
    protected void fireThresholdSetRemovedEvent(ThresholdConfigurationModel thresholdSet)
    {
        ArrayList clone = null;
        
        synchronized(mListener)
        {    
            clone = (ArrayList)mListener.clone();
        }
        
        SwingUtilities.invokeLater(new EventDispatcher(EventDispatcher.REMOVE, thresholdSet, clone));
    }
    
    /**
     * @param thresholdSet
     */
    protected void fireThresholdSetChangedEvent(ThresholdConfigurationModel thresholdSet)
    {
        ArrayList clone = null;
        
        synchronized(mListener)
        {    
            clone = (ArrayList)mListener.clone();
        }
        
        SwingUtilities.invokeLater(new EventDispatcher(EventDispatcher.CHANGE, thresholdSet, clone));
    }
    
    /**
     * Synchronized on the instance, the same lock the mutators hold, so calling it from inside
     * their synchronized blocks simply re-enters.
     */
    protected synchronized void save()
    {
        if (mXmlRoot == null)
        {
            try
            {
                // With no loaded document, an empty one is created here. createXMLFromSets then
                // adds the root element to it.
                mXmlRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            }
            catch (ParserConfigurationException e)
            {
                TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "\n"+e.toString());
                // If no document can be created, nothing is written and the in-memory sets remain
                // the only copy.
                return;
            }
        }
        ThresholdConfigurationModelManager.createXMLFromSets(mThresholdSets, mXmlRoot);
        try
        {
            // A write failure is traced and swallowed, so callers never learn the file is out of
            // date; memory still holds the change.
            ThresholdConfigurationModelManager.saveXMLFile(ThresholdConfigurationModelManager.XML_FILE_PATH, mXmlRoot);
        }
        catch (TransformerException e)
        {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "\n"+e.toString());
            e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
        }
        // Runs whether or not writing succeeded, restoring the rule that the held DOM contains no
        // threshold elements between saves.
        removeAllThresholdElements(mXmlRoot);
    }

    /**
     * @param set
     * @param name
     * @param author
     * @param chgTimeMillis
     * @param description
     */
    public void changeThesholdSet(ThresholdConfigurationModel set, 
                                  String name, 
                                  String author, 
                                  long chgTimeMillis, 
                                  String description)
    {
        // Description and chgTimeMillis are not checked, so a null description is accepted here.
        if(set == null || 
           name == null || name.length() <= 0 ||
           author == null || author.length() <= 0)
        {
            throw new IllegalArgumentException (set+name+author);
        }
        
        synchronized(this)
        {
            // A rename must re-key the map: the entry is removed under the old name before
            // setThresholdName, then stored again under the new name.
            if (set.getThresholdName().equals(name) == false)
            {   
                // name changed - remove old entry
                mThresholdSets.remove(set.getThresholdName());
                set.setThresholdName(name);
                mThresholdSets.put(name, set);
            }
            set.setAuthor(author);
            set.setDescription(description);
            // The modification time is the one passed by the caller, unlike the other mutators,
            // which use the current system time.
            set.setLastModDateInMillis(chgTimeMillis);
                    
            save();
        }
        
        fireThresholdSetChangedEvent(set);
    }

    /**
     * @param setName
     */
    public void removeAllThresholds(String setName)
    {
        if (setName == null || setName.length() <= 0)
        {
            throw new IllegalArgumentException (setName+"");
        }
        
        ThresholdConfigurationModel set = null;
        
        synchronized(this)
        {
            set = mThresholdSets.get(setName);  
            if (set == null)
            {
                throw new IllegalArgumentException ("threshold set does not exist");
            }
            // Clears the thresholds but keeps the set itself, so it stays listed and is saved with
            // no thresholds.
            set.removeAllThresholds();
            set.setLastModDateInMillis(System.currentTimeMillis());
            save();
        }
        
        fireThresholdSetChangedEvent(set);
    }

    /**
     * @param setName
     * @param thresholds
     */
    public void replaceAllThresholds(String setName, List thresholds)
    {
        // A null list is rejected, but an empty list is valid and leaves the set with no
        // thresholds.
        if (setName == null || setName.length() <= 0 || thresholds == null) // thresholds may also be empty
        {    
            throw new IllegalArgumentException(setName + thresholds);
        }
        
        ThresholdConfigurationModel set = null;
        
        synchronized(this)
        {            
            set = mThresholdSets.get(setName);
            
            if (set == null)
            {
                throw new IllegalArgumentException("thresholdset "+setName+" does not exist ");
            }

            set.removeAllThresholds();
            
            Iterator iter = thresholds.iterator();
            while (iter.hasNext())
            {
                Threshold t = (Threshold)iter.next();
                // Each threshold is cloned before adding, so the caller's list and its objects
                // stay separate from the stored set.
                set.addThreshold((Threshold)t.clone());
            }
            set.setLastModDateInMillis(System.currentTimeMillis());
            save();
        }
        
        fireThresholdSetChangedEvent(set);
    }
    
    /**
     * Builds one report for all sets: a header line once, then a heading per affected set, then
     * one entry per migrated threshold or criterion. Returns null when nothing changed, so the
     * constructor knows whether to save.
     */
    private String migrateAllThresholdSets()
    {
        boolean hasHeader = false;
        StringBuffer ret = new StringBuffer();
        
        Iterator setIter = mThresholdSets.values().iterator();
        while (setIter.hasNext())
        {
            ThresholdConfigurationModel set = (ThresholdConfigurationModel)setIter.next();
            boolean hasSet = false;
            
            ThresholdCounterMgr tcm = null;
            
            if ("multiplatforms".equals(set.getOperatingSystem()))
            {
                tcm = ThresholdCounterMgrUwo.getInstance();
            }
            else if ("zos".equals(set.getOperatingSystem()))
            {
                tcm = ThresholdCounterMgrZos.getInstance();
            }
            
            // Sets whose OS is neither "multiplatforms" nor "zos" are left unmigrated and produce
            // no messages.
            if (tcm == null)
            {
                continue;
            }
            ArrayList allThresholds = set.getAllThresholds();
            if (allThresholds == null)
            {
                continue;
            }            
            
            Iterator thIter = allThresholds.iterator();
            while (thIter.hasNext())
            {
                Threshold th = (Threshold)thIter.next();
                
                ThresholdCounter t = tcm.getCounter(th.getName());
                // Thresholds naming a counter the manager does not know are skipped, not migrated
                // or removed.
                if (t == null)
                {
                    continue;
                }

                // A deprecated counter triggers a rename or a removal via migrateFieldName. The
                // criteria loop below still checks this threshold against the old counter t.
                if (t.isDeprecated())
                {
                    if (hasHeader == false)
                    {
                        ret.append("\n");
                        ret.append(XPerNLS.THSETMIG_HEADER);
                        ret.append("\n");
                        hasHeader = true;
                    }
                    if (hasSet == false)
                    {
                        hasSet = true;
                        ret.append("\n");
                        ret.append(MessageFormat.format(XPerNLS.THSETMIG_THRESHOLD_SET, set.getThresholdName()));
                        ret.append("\n");
                    }
                    ret.append("\n");
                    ret.append(migrateFieldName(set, th, tcm, t));
                    ret.append("\n");
                }

                if( th.getCriteria()==null )continue;
                Iterator crIter = th.getCriteria().iterator();
                while (crIter.hasNext())
                {
                    Threshold.Criterion crit = (Threshold.Criterion)crIter.next();
                    // A criterion type that the counter does not offer is migrated by
                    // migrateCriterionTypes. For example a type 1 criterion on a counter without
                    // criteria number 1 gets a new type.
                    ThresholdCriteria tcrit = t.getCriteriaByNo(crit.getType());
                    if (tcrit == null)
                    {
                        if (hasHeader == false)
                        {
                            ret.append("\n");
                            ret.append(XPerNLS.THSETMIG_HEADER);
                            ret.append("\n");
                            hasHeader = true;
                        }
                        if (hasSet == false)
                        {
                            hasSet = true;
                            ret.append("\n");
                            ret.append(MessageFormat.format(XPerNLS.THSETMIG_THRESHOLD_SET, set.getThresholdName()));
                            ret.append("\n");
                        }
                        ret.append("\n");
                        ret.append(migrateCriterionTypes(set, th, crit, t));
                        ret.append("\n");
                    }
                }               
            }    
        }
        
        if (ret.length() > 0)
        {
            return ret.toString();
        }
        return null;
    }
    
    private String migrateFieldName(ThresholdConfigurationModel set, Threshold th, ThresholdCounterMgr mgr, ThresholdCounter counter)
    {
        String exMsg = null;
        // The threshold is taken out first, then re-added only for the three renamed counters.
        // Every other deprecated counter's threshold stays removed from the set.
        set.removeThreshold(th);
        boolean isRemove = true;
        if ("DBSUOWPERMIN".equals(th.getName()))
        {
            th.setName("DBSENU");
            set.addThreshold(th);
            isRemove = false;
        }
        else if ("DBPERCLOCKWAIT".equals(th.getName()))
        {
            th.setName("DBSE421");
            set.addThreshold(th);
            isRemove = false;
        }
        else if ("APPLPERCLOCKWAIT".equals(th.getName()))
        {
            th.setName("APPL421");
            set.addThreshold(th);
            isRemove = false;
        }
        
        // Removed thresholds get the deleted message built from the old counter's labels. Renamed
        // ones get a message with both the old and the new counter's labels, looked up under the
        // new name.
        if (isRemove)
        {
            exMsg = MessageFormat.format(XPerNLS.THSETMIG_EXCP_FIELD_DELETED,
                                         counter.getSubcategory().getCategory().getLabel(),
                                         counter.getSubcategory().getLabel(),
                                         counter.getLabel());
        }
        else
        {
            ThresholdCounter newCounter = mgr.getCounter(th.getName());
            exMsg = MessageFormat.format(XPerNLS.THSETMIG_EXCP_FIELD,
                                         counter.getSubcategory().getCategory().getLabel(),
                                         counter.getSubcategory().getLabel(),
                                         counter.getLabel(),
                                         newCounter.getSubcategory().getCategory().getLabel(),
                                         newCounter.getSubcategory().getLabel(),
                                         newCounter.getLabel());
        
        }
        return exMsg;
    }
    
    private String migrateCriterionTypes(ThresholdConfigurationModel set, Threshold th, Threshold.Criterion c, ThresholdCounter t)
    {
        // The threshold is removed and re-added around the type change, so the set holds it with
        // the updated criterion.
        set.removeThreshold(th);
        
        int oldType = c.getType();
        switch (c.getType())
        {
            // Maps old type numbers to new ones: 0 becomes 3; 1, 2 and 3 become 0; and 4 becomes
            // 7. Any other number takes the counter's first criteria number, if there is one, and
            // is traced.
            case 0:
                c.setType(3);
                break;
            case 1:
            case 2:
            case 3:
                c.setType(0);
                break;
            case 4:
                c.setType(7);
                break;
            default:
                Iterator iter = t.getCriterias().iterator();
                if( iter.hasNext() )
                    c.setType(((ThresholdCriteria)iter.next()).getNo());
                TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "ERROR: TCMM.convertCriteria.1: t = "+t.getName()+"; c = "+c.getType());
                break;
        }
        
        // If the counter still has no criteria for the mapped number, the counter's first criteria
        // is used instead. For example, an old type 1 mapped to 0 on a counter lacking 0 falls
        // back to that first number.
        if( t.getCriteriaByNo(c.getType()) == null )
        {
            Iterator iter = t.getCriterias().iterator();
            if( iter.hasNext() )
                c.setType(((ThresholdCriteria)iter.next()).getNo());
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "ERROR: TCMM.convertCriteria.2: t = "+t.getName()+"; c = "+c.getType());
        }
        
        set.addThreshold(th);
        ThresholdCriteria newCrit = t.getCriteriaByNo(c.getType());
        // The old criteria is looked up by the number before the change, and String.valueOf
        // renders it, giving "null" when none is found.
        ThresholdCriteria oldCrit = t.getOldCriteriaByNo(oldType);
        
        return MessageFormat.format(XPerNLS.THSETMIG_EXCP_FIELD_CRIT, 
                                    t.getSubcategory().getCategory().getLabel(), 
                                    t.getSubcategory().getLabel(), 
                                    t.getLabel(),
                                    String.valueOf(oldCrit),
                                    newCrit.getLabel());
    }

    /**
     * Returns the report produced during construction, or null when nothing was migrated or the
     * messages were already cleared.
     */
    public synchronized String getMigrationMessages()
    {
        return mMigrationMsg;
    }
    
    public synchronized void removeMigrationMessages()
    {
        // Clears the report so later calls to getMigrationMessages return null; the migrated sets
        // are not affected.
        mMigrationMsg = null;
    }
}
