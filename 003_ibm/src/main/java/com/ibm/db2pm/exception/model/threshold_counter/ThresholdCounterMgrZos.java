/*
 * Builds, once per process, the threshold categories, subcategories, qualifiers and counters from
 * the dgokperx XML resource. Two fixed categories, Thread and Statistics, are always created. Each
 * thgroup element then yields one subcategory per details child; every subcategory gets ten
 * standard qualifiers plus those listed in the XML. Its thentry elements become counters
 * registered by name. All subcategories share one lazily built criteria set, and counters carry no
 * criteria of their own, so they fall back to that shared set. getInstance creates the single
 * instance under the class lock.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

public class ThresholdCounterMgrZos implements ThresholdCounterMgr {

    /**
     * These are the element and attribute names expected in the XML. A thgroup's text is its
     * label, details carries the ev attribute that picks the category, and a thentry's n attribute
     * is the counter name while its text is the label.
     */
    private static final String TH_SUBCATEGORY_TAG = "thgroup";

    private static final String TH_SUBCATEGORY_DETAILS_TAG = "details";

    private static final String TH_CATEGORY_ATTRIB = "ev";

    private static final String TH_CATEGORY_ATTRIB_ACCOUNTING = "a";

    private static final String TH_CATEGORY_ATTRIB_STATISTICS = "s";

    private static final String TH_QUALIFIER_TAG = "additionalqualifier";

    private static final String TH_NAME_ATTRIB = "name";

    private static final String TH_LABEL_ATTRIB = "label";

    private static final String TH_POSSIBLE_VALUE_TAG = "possiblevalue";

    private static final String TH_VALUE_ATTRIB = "value";

    private static final String TH_COUNTER_TAG = "thentry";

    private static final String TH_COUNTER_NAME_ATTRIB = "n";

    private static final String XML_FILE_NAME = "dgokperx";

    /**
     * This is set by getInstance even if the XML failed to load, so the reduced catalogue is kept
     * for the rest of the process.
     */
    private static ThresholdCounterMgrZos mThis = null;

    /**
     * Maps a counter name to its ThresholdCounter. A later entry with the same name replaces an
     * earlier one.
     */
    private HashMap                       mCounter    = null;

    private Set                           mCategories = null;

    /**
     * Built on the first getCriterias call and then shared by every subcategory.
     */
    private Set                           mCriterias  = null;

    /**
     * Constructor for ThresholdCounterMgrZos
     */
    private ThresholdCounterMgrZos() {
        Root root = null;
        try {
            root = XMLHandler.load(XML_FILE_NAME);
        } catch (Exception e) {

            // A load failure is traced and construction goes on with root null, so only the two
            // empty categories result.
            TraceRouter
                    .println(
                            TraceRouter.EXCEPTIONP,
                            TraceRouter.ERROR,
                            "ERROR: can not load or parse "
                                    + XML_FILE_NAME + ".xml file");
            TraceRouter.println(
                            TraceRouter.EXCEPTIONP,
                            TraceRouter.ERROR, "  Message: " + e.getMessage());
        }

        // The categories are created before the root check, so getCategories returns a non-null
        // set after construction.
        this.mCategories = new TreeSet();
        this.mCounter = new HashMap(500);
        ThresholdCategory category = null;

        // create the threshold categories. mCategories Set In DB2 PM in the first page of
        // threshold exeption, where you need to select between ACCOUNTING and STATISTICS.

        category = new ThresholdCategory(
                ThresholdCategory.CAT_ZOS_THREAD, ThresholdCounterNLS.THREAD,null);
        this.mCategories.add(category);
        // catAccounting refers to the Thread category; details elements with ev equal to a are
        // filed under it.
        ThresholdCategory catAccounting = category;

        category = new ThresholdCategory(ThresholdCategory.CAT_ZOS_STAT, ThresholdCounterNLS.STATISTICS,null);
        this.mCategories.add(category);
        ThresholdCategory catStatistic = category;

        // without the xml file only the empty categories are available
        if (root == null) {
            return;
        }

        // create the threshold subcategories for ACCOUNTING and STATISTICS lookig in
        // the dgokperx.xml file for "thgroup"

        ListIterator listiter = root.getElementsByTagName(ThresholdCounterMgrZos.TH_SUBCATEGORY_TAG);

        while (listiter.hasNext()) {
            Element subCatElement = (Element) listiter.next();

            // The thgroup's trimmed text serves as both the name and the label of each subcategory
            // made from it.
            String subCatLabel = subCatElement.getData().trim();
            ThresholdSubcategory subCategory = null;

            ListIterator listdetails = subCatElement
                    .getElementsByTagName(ThresholdCounterMgrZos.TH_SUBCATEGORY_DETAILS_TAG);

            // Each details element creates a separate subcategory. One thgroup with two details
            // elements therefore yields two subcategories with the same label, for example one
            // under Thread and one under Statistics.
            while (listdetails.hasNext()) {

                Element details = (Element) listdetails.next();
                String cat = details
                        .getAttributeValue(ThresholdCounterMgrZos.TH_CATEGORY_ATTRIB);

                // The comparison ignores case, so A also matches. Any other ev value, or no ev
                // attribute at all, files the subcategory under Statistics.
                if (ThresholdCounterMgrZos.TH_CATEGORY_ATTRIB_ACCOUNTING.equalsIgnoreCase(cat)) {

                    subCategory = new ThresholdSubcategory(subCatLabel,
                            subCatLabel, catAccounting, null, null, getCriterias());
                    catAccounting.addSubcategory(subCategory);

                } else {

                    subCategory = new ThresholdSubcategory(subCatLabel,
                            subCatLabel, catStatistic, null, null, getCriterias());
                    catStatistic.addSubcategory(subCategory);
                }
                
                /*****************************************************************************************
                 * Add the standard qualifiers to the subcategory
                */
                this.addQualifierToSubcategory(subCategory);
                
                // Qualifiers from the XML are added after the ten standard ones, each with its
                // possiblevalue values.
                ListIterator listqualifiers = details
                        .getElementsByTagName(ThresholdCounterMgrZos.TH_QUALIFIER_TAG);

                while (listqualifiers.hasNext()) {
                    Element qualifiers = (Element) listqualifiers.next();
                    String name = qualifiers
                            .getAttributeValue(ThresholdCounterMgrZos.TH_NAME_ATTRIB);
                    String label = qualifiers
                            .getAttributeValue(ThresholdCounterMgrZos.TH_LABEL_ATTRIB);
                    ThresholdQualifier qualifier = new ThresholdQualifier(name,label, subCategory,null);
                    subCategory.addQualifier(qualifier);

                    ListIterator listPossibleValues = qualifiers
                            .getElementsByTagName(ThresholdCounterMgrZos.TH_POSSIBLE_VALUE_TAG);

                    while (listPossibleValues.hasNext()) {
                        Element value = (Element) listPossibleValues.next();
                        String value_name = value.getAttributeValue(ThresholdCounterMgrZos.TH_VALUE_ATTRIB);
                        qualifier.addPossibleQualValue(value_name);
                    }

                }

            }

            // Counters are attached to subCategory, which at this point is the one built for the
            // last details element of this thgroup.
            ListIterator listthentries = subCatElement
                    .getElementsByTagName(ThresholdCounterMgrZos.TH_COUNTER_TAG);

            while (listthentries.hasNext()) {
                Element thentry = (Element) listthentries.next();
                String name = thentry
                        .getAttributeValue(ThresholdCounterMgrZos.TH_COUNTER_NAME_ATTRIB);
                String label = thentry.getData().trim();

                // No criteria are passed, so the counter's getCriterias and getCriteriaByNo fall
                // back to the subcategory, and through it to the shared set from getCriterias.
                ThresholdCounter counter = new ThresholdCounter(name, label,
                        subCategory);
                subCategory.addCounter(counter);
                this.mCounter.put(counter.getName(), counter);

            }
        }
    }

    /**
     * returns the one and only instance of this class
     * 
     * @return
     */
    public static synchronized ThresholdCounterMgrZos getInstance() {
        // The class lock ensures the instance is constructed, and the XML parsed, only once even
        // when first calls race.
        if (mThis == null) {
            mThis = new ThresholdCounterMgrZos();
        }
        return mThis;
    }

    /**
     * Method to add the standard qualifiers to the subcategories
     * 
     * @param subcat
     *                is generated from a "details" Element
     */
    private void addQualifierToSubcategory(ThresholdSubcategory subcat) {
        // 1 we create the Thr. Qualifier
        // 2 we pass the := new ThresholdQualifier ( "short Name","Descrition",
        // Subcategory, null)
        // 3 adding this to tree
        // possible values here are not important.
        ThresholdQualifier qual = null;
        // Ten fixed qualifiers without possible values are added to every subcategory. The first
        // argument is the qualifier name and the second its NLS label.
        qual = new ThresholdQualifier("LLOCATIO", ThresholdCounterNLS.LOCAL_LOCATION, subcat, null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("GNAME", ThresholdCounterNLS.GROUP_NAME, subcat, null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("MNAME", ThresholdCounterNLS.MEMBER_NAME, subcat, null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("SUBSID", ThresholdCounterNLS.SUBSYSTEM_ID, subcat, null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("RLOCATIO",ThresholdCounterNLS.REQUESTER_LOCATION, subcat, null);
        subcat.addQualifier(qual);

        qual = new ThresholdQualifier("CONNECT", ThresholdCounterNLS.CONNECTION_NAME, subcat, null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("PNAME", ThresholdCounterNLS.PLAN_NAME, subcat, null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("CNAME", ThresholdCounterNLS.CORRELATION_NAME, subcat, null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("CNUMBER", ThresholdCounterNLS.CORRELATION_NUMBER, subcat,null);
        subcat.addQualifier(qual);
        
        qual = new ThresholdQualifier("PAUTH", ThresholdCounterNLS.PRIMARY_AUTHORIZATION, subcat,null);
        subcat.addQualifier(qual);        
    }

    /**
     * @return the Set mCategories
     */
    public Set getCategories() {
        return this.mCategories;
    }

    /**
     * method that search on the threshold counter according to his name(ShortName)
     * 
     * @param name
     * @return the ThresholdCounter according to counter name.
     */
    public ThresholdCounter getCounter(String name) {
        // Returns null when the name is unknown.
        return (ThresholdCounter) this.mCounter.get(name);
    }

    /**
     * @return the generated Set mCriterias
     */
    protected Set getCriterias() {

        // The set is created on the first call and the same instance is returned afterwards. Its
        // criterion numbers are 0 total, 1 commit, 2 second, 3 minute and 4 thread.
        if (this.mCriterias == null) {
            this.mCriterias = new TreeSet();
            ThresholdCriteria crit = null;
            crit = new ThresholdCriteria(0, "TOTAL",
                    ThresholdCounterNLS.BY_TOTAL);
            mCriterias.add(crit);

            crit = new ThresholdCriteria(3, "MINUTE",
                    ThresholdCounterNLS.PER_MINUTE);
            mCriterias.add(crit);

            crit = new ThresholdCriteria(2, "SECOND",
                    ThresholdCounterNLS.PER_SECOND);
            mCriterias.add(crit);

            crit = new ThresholdCriteria(1, "COMMIT",
                    ThresholdCounterNLS.PER_COMMIT);
            mCriterias.add(crit);

            crit = new ThresholdCriteria(4, "THREAD",
                    ThresholdCounterNLS.PER_THREAD);
            mCriterias.add(crit);

        }

        return mCriterias;
    }

}
