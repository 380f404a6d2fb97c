/*
 * Builds, once per process, the catalogue of threshold categories, subcategories, criteria,
 * qualifiers and counters from the XML resource named by XML_FILE_NAME. The private constructor
 * first creates fixed criteria sets. It then walks each thresholdcategory element and hands it to
 * addSubcategories, which dispatches criterias, counters and qualifiers children to the matching
 * add methods. Counters are registered by name in a lookup map, deprecated ones included, while
 * deprecated subcategories, counters and qualifiers are kept out of their parents' sets.
 * getInstance creates the single instance lazily under the class lock.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

public class ThresholdCounterMgrUwo implements ThresholdCounterMgr {

    private static final String XML_FILE_NAME = "db2_uwo_xpro_threshold_counter";

    /**
     * This is set by getInstance even when loading failed, so a failed load is never retried.
     */
    private static ThresholdCounterMgrUwo mThis = null;

    /**
     * Categories sorted by label. This stays null if the XML cannot be loaded or contains no
     * thresholdcategory element.
     */
    private Set                mCategories = null;

    /**
     * Maps each parsed counter's name to its ThresholdCounter, deprecated counters included. A
     * later counter with the same name replaces an earlier one.
     */
    private HashMap            mCounter    = null;

    /**
     * The six criteria sets are built once and passed to counters by reference. Every counter of
     * one kind therefore shares the same Set instance, and a change made through one counter is
     * seen by all of them.
     */
    private final Set mApplDeltaCrits;

    private final Set mApplCrits;

    private final Set mDeltaCritsWithPerThread;

    private final Set mCritsWithPerThread;

    private final Set mDeltaCrits;

    private final Set mCrits;

    private ThresholdCounterMgrUwo() {
        // Criterion numbers used here are 0 total, 1 commit, 2 second, 3 minute, 4 thread, 5
        // percentage, 6 second and thread, and 7 minute and thread. The same object can sit in
        // several sets; for example, perPercentage is in both application sets.
        ThresholdCriteria perMinute = new ThresholdCriteria(
                3,
                "PER MINUTE",
                ThresholdCounterNLS.PER_MINUTE);
        ThresholdCriteria perSecond = new ThresholdCriteria(
                2,
                "PER SECOND",
                ThresholdCounterNLS.PER_SECOND);
        ThresholdCriteria perCommit = new ThresholdCriteria(
                1,
                "PER COMMIT",
                ThresholdCounterNLS.PER_COMMIT);
        ThresholdCriteria perTotal = new ThresholdCriteria(
                0,
                "BY TOTAL",
                ThresholdCounterNLS.BY_TOTAL);
        ThresholdCriteria perThread = new ThresholdCriteria(
                4,
                "PER THREAD",
                ThresholdCounterNLS.PER_THREAD);
        ThresholdCriteria perPercentage = new ThresholdCriteria(
                5,
                "BY PERCENTAGE",
                ThresholdCounterNLS.BY_PERCENTAGE);
        ThresholdCriteria perSecondAndThread = new ThresholdCriteria(
	            6,
	            "PER_SECOND_AND_THREAD",
	            ThresholdCounterNLS.PER_SECOND_AND_THREAD);
        ThresholdCriteria perMinuteAndThread = new ThresholdCriteria(
	            7,
	            "PER_MINUTE_AND_THREAD",
	            ThresholdCounterNLS.PER_MINUTE_AND_THREAD);
        // Sets for delta counters hold rate criteria (per minute and per second, plus commit or
        // thread variants), and sets for the other counters hold total-based criteria. addCounters
        // picks a pair by category and then chooses within it by the delta flag.
        mApplDeltaCrits = new TreeSet();
        mApplDeltaCrits.add(perMinute);
        mApplDeltaCrits.add(perSecond);
        mApplDeltaCrits.add(perCommit);
        mApplDeltaCrits.add(perPercentage);
        
        mApplCrits = new TreeSet();
        mApplCrits.add(perTotal);
        mApplCrits.add(perPercentage);
        
        mDeltaCritsWithPerThread = new TreeSet();
        mDeltaCritsWithPerThread.add(perMinute);
        mDeltaCritsWithPerThread.add(perSecond);
        mDeltaCritsWithPerThread.add(perMinuteAndThread);
        mDeltaCritsWithPerThread.add(perSecondAndThread);
        
        mCritsWithPerThread = new TreeSet();
        mCritsWithPerThread.add(perTotal);
        mCritsWithPerThread.add(perThread);
        
        mDeltaCrits = new TreeSet();
        mDeltaCrits.add(perMinute);
        mDeltaCrits.add(perSecond);
        
        mCrits = new TreeSet();
        mCrits.add(perTotal);

        Root root = null;
        try {
            // If loading throws, the constructor returns before any category is created, leaving
            // mCategories and mCounter null.
            root = XMLHandler.load(XML_FILE_NAME);
        } catch (Exception e) {
            // the exception is ignored on purpose; no warning is wanted here
            return;
        }

        ListIterator iterCategory = root.getElementsByTagName("thresholdcategory");
        // Both collections are created only when at least one category element exists. The map
        // capacity of 500 only presizes the table.
        if (iterCategory.hasNext()) {
            mCategories = new TreeSet();
            mCounter = new HashMap(500);

            while (iterCategory.hasNext()) {
                Element el = (Element) iterCategory.next();
                String catName = el.getAttributeValue("name");
                String catLabel = el.getAttributeValue("label");
                ThresholdCategory category = new ThresholdCategory(catName, catLabel, null);
                // Categories compare by label, so a second category with a label already present
                // is not added to the set. Its children are still parsed, and its counters still
                // go into mCounter.
                mCategories.add(category);
                addSubcategories(el, category);
            }
        }
    }

    /**
     * Return the ThresholdCounter object for the given name.
     * @param counterName
     * @return ThresholdCounter
     */
    public ThresholdCounter getCounter(String counterName) {
        // Returns null when the name is unknown.
        return (ThresholdCounter) mCounter.get(counterName);
    }

    /**
     * @return Set with the threshold categories
     */
    public Set getCategories() {
        return mCategories;
    }

    /**
     * returns the one and only instance of this class
     * 
     * @return
     */
    public synchronized static ThresholdCounterMgrUwo getInstance() {
        // The synchronized static method lets the constructor, and so the XML parse, run only once
        // even when first calls happen concurrently.
        if (mThis == null) {
            mThis = new ThresholdCounterMgrUwo();
        }
        return mThis;
    }

    /**
     * Each element child becomes a subcategory. Its own element children are processed in document
     * order, and elements other than criterias, counters and qualifiers are ignored.
     */
    private void addSubcategories(Element element, ThresholdCategory category) {
        ThresholdSubcategory subCategory = null;
        Enumeration e = element.getChildren();
        Node child = null;
        while (e.hasMoreElements()) {
            child = (Node) e.nextElement();

            if (child instanceof Element) {
                String subCatName = ((Element) child).getAttributeValue("name");
                String subCatLabel = ((Element) child).getAttributeValue("label");
                // Calling equalsIgnoreCase on the literal also copes with a missing attribute,
                // which counts as not deprecated.
                boolean isDeprecated = "y".equalsIgnoreCase(((Element) child).getAttributeValue("deprecated"));

                // Create the sub category and add to the superior category
                subCategory = new ThresholdSubcategory(subCatName, subCatLabel,
                        category, null, null,
                        null, isDeprecated);
                // A deprecated subcategory is still built and its counters are still parsed, so
                // getCounter can reach them, but the subcategory is left out of the category's
                // set.
                if (!isDeprecated){
                    category.addSubcategory(subCategory);
                }
                // Add the criterias and counters for this subcategory
                Enumeration j = ((Element) child).getChildren();
                Node child2 = null;
                while (j.hasMoreElements()) {
                    child2 = (Node) j.nextElement();
                    if (child2 instanceof Element) {
                        // Criteria are added to the subcategory as they are met. A criterias
                        // element placed after counters has therefore not been applied yet when
                        // addCounters checks for criterion 4.
                        if ("criterias".equals(((Element) child2).getName())) {
                            addCriterias((Element) child2, subCategory);
                        } else if ("counters".equals(((Element) child2).getName())) {
                            addCounters((Element) child2, subCategory);
                        } else if ("qualifiers".equals(((Element) child2).getName())) {
                            addQualifiers((Element) child2, subCategory);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one ThresholdCounter per element child and chooses its criteria set from the category
     * name and the delta flag.
     */
    private void addCounters(Element element, ThresholdSubcategory subCategory) {
        ThresholdCounter counter = null;
        Enumeration j = element.getChildren();
        while (j.hasMoreElements()) {
            Node child = (Node) j.nextElement();
            if (child instanceof Element) {
                String counterName = ((Element) child).getAttributeValue("name");
                String label = ((Element) child).getAttributeValue("label");
                boolean isDelta = "y".equalsIgnoreCase(((Element) child)
                        .getAttributeValue("delta"));
                // Deprecation is inherited: a counter in a deprecated subcategory is deprecated
                // whatever its own attribute says.
                boolean isDeprecated = subCategory.isDeprecated();
                if (!isDeprecated) {
                    isDeprecated = "y".equalsIgnoreCase(((Element) child).getAttributeValue("deprecated"));
                }
                // Example: a delta counter under a category named Applications gets
                // mApplDeltaCrits. A non-delta counter under Statistics whose subcategory already
                // has criterion 4 gets mCritsWithPerThread. Any other non-delta counter gets
                // mCrits, which holds only the total criterion.
                if (ThresholdCategory.CAT_UWO_APP.equals(subCategory.getCategory().getName())) {
                    if (isDelta) {
                        counter = new ThresholdCounter(counterName, label, subCategory, mApplDeltaCrits,isDeprecated);
                    } else {
                        counter = new ThresholdCounter(counterName, label, subCategory, mApplCrits,isDeprecated);
                    }
                    counter.setIsDeltaCounter(isDelta);
                } else if (ThresholdCategory.CAT_UWO_STAT.equals(subCategory.getCategory().getName())
                        && (subCategory.getCriteriaByNo(4) != null)) {
                    if (isDelta) {
                        counter = new ThresholdCounter(counterName,label, subCategory, mDeltaCritsWithPerThread,isDeprecated);
                    } else {
                        counter = new ThresholdCounter(counterName,label, subCategory, mCritsWithPerThread,isDeprecated);
                    }
                    counter.setIsDeltaCounter(isDelta);
                } else {
                    if (isDelta) {
                        counter = new ThresholdCounter(counterName, label, subCategory, mDeltaCrits,isDeprecated);
                    } else {
                        counter = new ThresholdCounter(counterName, label, subCategory, mCrits,isDeprecated);
                    }
                    counter.setIsDeltaCounter(isDelta);
                }
                // Deprecated counters are kept out of the subcategory but are still put into
                // mCounter, so getCounter still finds them.
                if(!isDeprecated){
                    subCategory.addCounter(counter);
                }
                mCounter.put(counter.getName(), counter);
            }
        }
    }

    /**
     * Builds qualifiers from element children, with deprecation inherited from the subcategory.
     * The value attribute of each grandchild element is collected as a possible value.
     */
    private void addQualifiers(Element element, ThresholdSubcategory subCategory) {
        ThresholdQualifier qualifier = null;
        Enumeration j = element.getChildren();
        while (j.hasMoreElements()) {
            Node child = (Node) j.nextElement();
            if (child instanceof Element) {
                String name = ((Element) child).getAttributeValue("name");
                String label = ((Element) child).getAttributeValue("label");
                boolean isDeprecated = subCategory.isDeprecated();
                if (!isDeprecated) {
                    isDeprecated = "y".equalsIgnoreCase(((Element) child).getAttributeValue("deprecated"));
                }
                qualifier = new ThresholdQualifier(name, label, subCategory, null,isDeprecated);
                if(!isDeprecated){
                    subCategory.addQualifier(qualifier);
                }
                
                Enumeration k = ((Element) child).getChildren();
                while (k.hasMoreElements()) {
                    Node child2 = (Node) k.nextElement();
                    if (child2 instanceof Element) {
                        String value = ((Element) child2).getAttributeValue("value");
                        // Values are collected even for a deprecated qualifier that was not
                        // attached to the subcategory.
                        qualifier.addPossibleQualValue(value);
                    }
                }
            }
        }
    }

    /**
     * Each element child gives one criterion, built from its no, name and label attributes.
     */
    private void addCriterias(Element element, ThresholdSubcategory subCategory) {

        Enumeration e = element.getChildren();
        Node child = null;
        ThresholdCriteria criteria = null;
        while (e.hasMoreElements()) {
            child = (Node) e.nextElement();
            if (child instanceof Element) {
                int no = 0;
                try {
                    // Integer.parseInt throws NumberFormatException when the attribute is missing
                    // or not numeric. After the error is traced, no stays 0 and the criterion is
                    // still added with number 0.
                    no = Integer.parseInt(((Element) child)
                            .getAttributeValue("no"));
                } catch (NumberFormatException ex) {
                    TraceRouter.println(
                            TraceRouter.EXCEPTIONP,
                            TraceRouter.ERROR,
                            "NUMBER_FORMAT_EXCEPTION: in ThresholdCounterMgrUwo.addCriterias(..)");
                    TraceRouter.println(
                            TraceRouter.EXCEPTIONP,
                            TraceRouter.ERROR,new StringBuilder("   Message: ").append(ex.getMessage()).append("\n").
                            toString());
                }
                String name = ((Element) child).getAttributeValue("name");
                String label = ((Element) child).getAttributeValue("label");
                criteria = new ThresholdCriteria(no, name, label);
                subCategory.addCriteria(criteria);
            }
        }
    }
}
