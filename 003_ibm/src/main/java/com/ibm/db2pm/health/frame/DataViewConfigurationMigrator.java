package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.health.configurationdialog.DataViewDialogConfiguration;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * Migrates data view configurations to the categories and view elements
 * of the dialog configuration. View elements are matched by their expression.
 *
 */

class DataViewConfigurationMigrator {
	
	/**
	 * The resource handler
	*/
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	/**
	 * Categories and their view element lists are cached on first use; dispose() empties the
	 * caches.
	 */
	private DataViewDialogConfiguration m_dialogConfiguration = null;
	
	// The cached categories
	private ArrayList m_categories = null;
	
	// The view elements of a category. The key is the category.
	private HashMap m_viewElements = null;
	
	/**
	 * Parameters: {0} configuration name, {1} view element name, {2} adjusted expression.
	 */
	private MessageFormat m_viewElementRemovedMsg = null;
	
	/**
	 * The constructor of this class
	 * @param dialogConfiguration the management information for the category map of the system health dialog
	 */
	public DataViewConfigurationMigrator(DataViewDialogConfiguration dialogConfiguration) {
      m_dialogConfiguration = dialogConfiguration;
      m_viewElementRemovedMsg = new MessageFormat("View Element [{1}][{2}] from Configuration [{0}] removed.");
	}
	
	/**
	 * Migrate the configuration. That means the configuration is moved 
	 * to its new category if its current category is not known to the
	 * dialog configuration.
	 */
	public void migrateConfiguration(DataViewConfiguration conf) {
    // Stays true for a configuration whose category is known and that is not editable; only a
    // failure below clears it.
    boolean migrated = true;
    
    String strContainer = null;
    int idx = -1;
    // The text before the first backslash is the folder; a configuration in the system overview
    // folder moves to the original overview folder and keeps the rest of its name.
    if ((idx = conf.getName().indexOf("\\")) != -1) {
      strContainer = conf.getName().substring(0, idx).trim();
      if (strContainer.equals(resNLSB1.getString("GRAPH_SYSOVW"))) {
        String pureName = conf.getName().substring(idx+1).trim();
        conf.setName(resNLSB1.getString("GRAPH_ORIGSYSOVWFOLDER") + "\\" + pureName);
      }
    }

    
		try {
		  DataViewDialogConfiguration.Category category = m_dialogConfiguration.getCategory(conf.getCategory());
			
		  // The category must be set
		  if (category == null) {
		    // It's not set => find the category by the most matches
      	if ((category = migrateCategoryName(conf)) != null) {
      	  // the configuration gets edited for one of the categories
      	  if (category.isCIMCategory()) conf.getRootElement().setAttribute("cim", "yes");
      	  // These attributes are only ever set to "yes" here, never removed.
      	  if (category.hidesInGlobalMode()) conf.getRootElement().setAttribute("hideglobal", "yes");
          // A non-editable configuration keeps its old category label but still gets the
          // attributes.
          if (conf.isEditable()) {
		  		  conf.setCategory(category.getLabel());
          }
		    } else {
		      migrated = false;
		    }
		  } else { // The category exists in this configuration
		    if (category.isCIMCategory()) conf.getRootElement().setAttribute("cim", "yes");
        if (category.hidesInGlobalMode()) conf.getRootElement().setAttribute("hideglobal", "yes");
		  }
		  
		  // Is the category now set, so we can find a view element category.
		  if (conf.isEditable() && migrated) {
		      // View elements are only migrated for editable configurations whose category was
		      // found.
		      migrated = migrateViewElements(category, conf);
        }

		} catch (Throwable thr) {
    	TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "Error while migrating the configuration");
    	TraceRouter.printStackTrace(512, thr);
      // Any failure counts as not migrated, so the configuration is disabled below rather than
      // lost.
      migrated = false;
		}
		// Don't remove any configuration, but disable non migrated ones
		if (!migrated) {
      // The configuration is kept but marked "No" for editable.
      setEditable(conf, false);
    }
	}
		
	/**
	 * Dispose
	 */
	public void dispose() {
	  if (m_categories != null) {
	    m_categories.clear();
	    m_categories = null;
	  }
	  if (m_viewElements != null) {
	    Iterator i = m_viewElements.values().iterator();
	    while (i.hasNext()) {
	      ((ArrayList)i.next()).clear();
	    }
	    m_viewElements.clear();
	    m_viewElements = null;
	  }
	  m_dialogConfiguration = null;
	}

	/**
	 * Try to find a new category by comparing the view elements from the configuration
	 * to view elements of each category. So the category with the highest matching of
	 * view elements is assumed to be the right category for the moved layout.
	 * 
	 * @param conf the configuration to migrate
	 * @return the category that matches the most view elements from the given configuration, 
	 * null if no category matched 
	 */
	private DataViewDialogConfiguration.Category migrateCategoryName(DataViewConfiguration conf) {
	  // Each view element adds at most one to a category's count; with three elements, two
	  // matching category A and one matching B, A wins.
	  DataViewDialogConfiguration dvdc = m_dialogConfiguration;
		HashMap buckets = new HashMap ();
		String bestCatName = null;  
	    int bestCatCount = 0;
	    DataViewDialogConfiguration.Category ret = null;

		
		// go through all viewelements
    Iterator i = conf.queryViewElements().iterator();
    while (i.hasNext()) {
      DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)i.next();
      String veExpression =adjustExpression(ve.getExpression());
      
      // go through all categories
      Iterator j = getCategories();
      Iterator k = null;
      ABCategory: while (j.hasNext()){
      	DataViewDialogConfiguration.Category scan = (DataViewDialogConfiguration.Category)j.next();
      	String label = scan.getLabel();
      	
      	// go through all viewelements of that category
        k = getViewElements(scan);
        while (k.hasNext()){
        	DataViewDialogConfiguration.ViewElement veScan = (DataViewDialogConfiguration.ViewElement)k.next();
          String veScanExpression = adjustExpression(veScan.getExpression());
        	if (veExpression.equals(veScanExpression)) {
            Integer count = (Integer)buckets.get(label);
            if (count != null) {
              buckets.put(label, new Integer(count.intValue()+1));
            } else {
              buckets.put(label, new Integer(1));
            }
	        // No need to run through the view elements any further
            continue ABCategory;
          }
        }
      }
    }
    
    // Search the bucket with most matches
    i = buckets.keySet().iterator();
    while (i.hasNext()) {
      String category = (String)i.next();
      Integer count   = (Integer) buckets.get(category);
      // Strictly greater, so on a tie the label met first in HashMap order wins, and that order is
      // not fixed.
      if (count.intValue() > bestCatCount) {
        bestCatName = category;
        bestCatCount = count.intValue();
      }
    }
    
    // There is a category, that matches
    if (bestCatName != null) {
      // Stays null when no view element matched any category.
      ret = dvdc.getCategory(bestCatName);
    }
	    
		
		return ret;
	}

  
	/**
	 * If there's a view element category, try to find a corresponding view element. 
	 * If this procedure fails, the config is removed from editing.
	 * If it succeeds, some tricky names are adjusted.
	 * 
	 * @param category The category 
	 * @param conf the configuration to migrate
	 */
	private boolean migrateViewElements(DataViewDialogConfiguration.Category category, DataViewConfiguration conf) {
		boolean ret = false;
   
	  // In this branch each view element is matched by name first, then by expression; the
	  // else-branch handles the multiple repetition case.
	  if (conf.getSelected() == 90 ||
	      (conf.getSelected() == 91 && 
	       conf.getCollection().getSelected() == 80)) {
	    Iterator i = conf.queryViewElements().iterator();
      while (i.hasNext()) {
        DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)i.next();
       
        // If the view element can't be found, try a match by exact expression match
        if (category.getViewElement(ve.getName()) == null) {
          // go through all viewelements of that category
          String veExpression = adjustExpression(ve.getExpression());
          boolean found = false;
          Iterator k = getViewElements(category);
          while (k.hasNext()){
            DataViewDialogConfiguration.ViewElement veScan = (DataViewDialogConfiguration.ViewElement)k.next();
            String veScanExpression = adjustExpression(veScan.getExpression());
            if (veExpression.equals(veScanExpression)) {
              ve.setName(veScan.getLabel());
              found = true;
              ret = true;
              break;
            }
          }
          if (!found) {
        	  if (TraceRouter.isTraceActive(TraceRouter.HEALTH, TraceRouter.ERROR)) {
                  Object[] params = {conf.getName(), ve.getName(), veExpression};
                  TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, m_viewElementRemovedMsg.format(params));
        	  }
            // Elements that match neither by name nor by expression are dropped from the
            // configuration.
            conf.removeViewElement(ve);
          }
          
        } else {
          // ret becomes true once at least one element is kept, so an empty element list or one
          // with every element removed yields false and disables the configuration.
          ret = true;
        }
      }
	  } // Or it is a collection with multiple view elements
	  else if (conf.getSelected() == 91 && 
	      conf.getCollection().getSelected() == 81) {
	    // Only the first view element's expression is compared; the repetition label is renamed on
	    // a match.
	    if (category.getViewElement(conf.getCollection().getMultipleRepetition().getLabel()) == null) {
	      // get the first view element and try, if we can find a corresponding one in the category
	      if (conf.getCollection().getMultipleRepetition().getNumberOfViewElements() > 0) {
        	// Look for a matching expression
          String veExpression = adjustExpression(conf.getCollection().getMultipleRepetition().getViewElementAt(0).getExpression());
          Iterator j = getViewElements(category);
          while (j.hasNext()) {
            DataViewDialogConfiguration.ViewElement veScan = (DataViewDialogConfiguration.ViewElement)j.next();
            String veScanExpression = adjustExpression(veScan.getExpression());
            if (veExpression.equals(veScanExpression)) {
              // Rename to match the label of the found element
              conf.getCollection().getMultipleRepetition().setLabel(veScan.getLabel());
              ret = true;
              break;
            }
          }
	      }
	    } else {
	      ret = true;
	    }
	  }
	  
    // Any other combination of selection values returns false.
    return ret;
	}
	
	/**
	 * Remove all whitespace from the expression and convert it to upper case
	 * 
	 * @param original the original expression
	 * @return the adjusted expression
	 */
	private String adjustExpression(String original) {
	  // Example: "a + b" becomes "A+B", so expressions differing only in spacing or case match.
	  StringBuffer ret = new StringBuffer();
	  for (int i = 0; i < original.length(); i++) {
	    char c = original.charAt(i);
	    if (!Character.isWhitespace(c)) { 
	      ret.append(c);
	    }
	  }
	  return NLSUtilities.toUpperCase(ret.toString());
	}
	
	/** Return an iterator of categories */
	private Iterator getCategories() {
	  if (m_categories == null) {
	    String[] labels = m_dialogConfiguration.getCategoryLabels();
	    m_categories = new ArrayList();
	    for (int i = 0; i < labels.length; i++) {
	      m_categories.add(m_dialogConfiguration.getCategory(labels[i]));
	    }
	  }
	  return m_categories.iterator();
	}
	
	/** Return an iterator of view elements */
	private Iterator getViewElements(DataViewDialogConfiguration.Category category) {
	  ArrayList ret = null;
	  if (m_viewElements == null) {
	    m_viewElements = new HashMap();
	  }
	  // The cache is keyed by the category object itself.
	  if ((ret = (ArrayList)m_viewElements.get(category)) == null) {
	    String[] labels    = category.getViewElementLabels();
	    ret = new ArrayList();
	    for (int i = 0; i < labels.length; i++) {
	      ret.add(category.getViewElement(labels[i]));
	    }
	    m_viewElements.put(category, ret);
	  }
	  return ret.iterator();
	}
  
	private boolean isEditable(DataViewConfiguration conf) {
    String editable = conf.getRootElement().getAttribute("editable");
    boolean ret = true;
    // A missing attribute or any value not starting with 'n' counts as editable; "No", "no" and "
    // n" do not.
    if (editable != null && NLSUtilities.toLowerCase(editable.trim()).startsWith("n")) {
      ret = false;
    }
    return ret;
	}
	  
	private void setEditable(DataViewConfiguration conf, boolean editable) {
	  // Writes "Yes" or "No"; isEditable reads only the first letter, ignoring case.
	  conf.getRootElement().setAttribute("editable", editable ? "Yes" : "No");
	}
	
}
