package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Provides a simple mechanism to query the pages of a cube for having a certain value or
 * a list of values.
 */
class PageQueryHelper
{

  
  
  /**
   * Function library used only to extract the variable names of a formula; every
   * function evaluates to 1.
   */
  private class DummyFunctionLibrary implements IFunctionLibrary
  {
       
      /*
       * (non-Javadoc)
       * @see com.ibm.db2pm.services.evaluator.IFunctionLibrary#executeFunction(java.lang.String, java.lang.Object[])
       */
      public Object executeFunction(String functionName, Object[] parameters)
      {
          // Each function evaluates to 1, so only the variable names of a formula matter and
          // function calls never decide the result.
          return new Long(1);
      }
  }
  
  
  /**
   * The root element to start our search.
   */
  private Element m_rootForSearch = null;

  /** The counters we are searching for. */
  private List m_countersToSearch = null;

  /**
   * Create the query processor instance asking for the given set of counters that might
   * be on pages in this element.
   * 
   * @param root
   *          The root to start.
   * @param countersToSearch
   *          The counter to search for.
   */
  public PageQueryHelper(Element root, List countersToSearch)
  {
    // if the root is null, throw an exception
    if (root == null)
    { throw new IllegalArgumentException("The root to start the search."); }
    // check the counters to search
    if (countersToSearch == null || countersToSearch.isEmpty())
    { throw new IllegalArgumentException("The countersToSearch can't be null or empty list."); }
    // Every element must be a String. Names found in the model are trimmed and upper-cased before
    // contains, so only upper-case entries can ever match.
    Iterator i = countersToSearch.iterator();
    while (i.hasNext())
    {
      if (!(i.next() instanceof String))
      { throw new IllegalArgumentException("The countersToSearch list can contain strings only."); }
    }

    // record the values
    this.m_rootForSearch = root;
    // Kept by reference; later changes to the caller's list affect later searches.
    this.m_countersToSearch = countersToSearch;
  }

  /**
   * Request the instance we should work on. The instance is expected to be on a dedicated
   * page or multiple times on pages. This method returns the element defining a given
   * page that seems to contain all the given counters. Since any pointer to a given page
   * would lead no where if you later on work the time shift mechanism, the following
   * outlines the way the search is done. A page will be returned if there is at least one
   * dedicated page of counter elements (= elements that are not repeating counters =1
   * single page like) containing all the given counters. This method will only return
   * single page like counter cases, because else a call for this method might not
   * contain what you were expecting. If no pages can be found having <B>all</B> of the
   * counters the routine will return the page which contains the maximum count of the
   * given counters. If there are multiple pages containing the same maximum count, it
   * will return the page with the smallest number of nesting levels. If there are
   * multiple pages with the same smallest nesting level and the smallest maximum count of
   * counters of interest on it, the element which appears first in the document tree is
   * returned (flat tree traversal).
   * 
   * @return The element defining the page. If no page or counters in no page could be
   *         found, null is returned, else it will be the start of the page.
   */
  public Element getPageOfCounters()
  {
    // this list takes all the copies of the counters we found somewhere
    ArrayList allCounters = new ArrayList();
    // Stays null when no counter of interest occurs anywhere under the root.
    Element ret = null;
    // find the occurrences of the counters we're looking for
    this.findAllCounterOccurrences(allCounters, this.m_rootForSearch, this.m_countersToSearch, true);
    // now the page
    ret = this.findTopHitterPage(allCounters);
    // since a counter could appear on multiple pages and processing logic might be tied
    // to a specific page, the result usually could an issue, but is no problem
    // with the way we resolved the problems so far. So don't be actively searching trough
    // al the pages in the tree to identify were else the counter might be located.
    return ret;
  }

  /**
   * Return the list of counter occurrences of the counters of interest. The routine will
   * search this page, excluding nested pages and detail sections. The list
   * will hold references to the occurrences of the counter element within the model in
   * arbitrary order.
   * 
   * @param root
   *          The root of the page to search.
   * @return The list of counters of the page.
   */
  public ArrayList getCountersOnPage(Element root)
  {
    // the list of all the occurrences we've found in the page we are checking
    ArrayList ret = new ArrayList();

    // search the matching elements on this page
    if (root == null || !root.getName().equals("pmpage"))
    { throw new IllegalArgumentException("Invalid page node."); }
    // The root itself is not filtered; only nested pmpage and pmdetail children below it are
    // skipped.
    this.findAllCounterOccurrences(ret, root, this.m_countersToSearch, false);

    // and return them
    return ret;
  }

  /**
   * Check whether the current counter is a detailed counter on the single page within the
   * document model. Since we are also checking the page here, a shared page definition or
   * page like could lead to unexpected results. <B>ONLY CALL THIS METHOD WITHIN
   * findAllCounterOccurrences.</B>
   * 
   * @param counterElement
   * @return
   */
  private boolean isDetailCounter(Element counterElement)
  {
    // for any element in this list, check whether it is on the detailed page of counters.
    // the counters on a single page usually are instances of the cluster parent elements.
    // the parent nodes for these counter usually start at a pmcounter element, the cluster
    // element closest to the counter, which can be the counter parent element itself, and
    // then go upwards with the parent nodes until the page is reached.
    // No page next, no counter on a detailed view obviously. So that the single page like
    // counter case works in any possible order, lets just assume the first counter found
    // on a cluster of the desired kind as the one we are searching for - no queries within
    // the page done then.
    boolean ret = true;
    // Stops at the nearest pmcluster or pmpage ancestor. A counter with neither above it counts as
    // a detail counter.
    Element scan = (Element) counterElement.getParentNode();
    while (scan != null)
    {
      // if a cluster parent element is reached, this is the position from which we have
      // to go top down to find the page
      if (scan.getName().equals("pmcluster"))
      {
        // this element is a cluster element - check whether repeating or not
        String rep = scan.getAttributeValue("repeating");
        // Values such as "yes", " Y" or "Yes " mark a repeating cluster. A missing attribute or
        // any value not starting with y counts as single.
        if (rep != null && NLSUtilities.toLowerCase(rep.trim()).startsWith("y"))
        {
          // we know now that this is not the detail area counter, the counter is nested
          // to deep
          ret = false;
        }
        break;
      }
      // when a page like is reached as first cluster the other path could be in effect
      // (counter of counters only) - just return the page for easier work
      else if (scan.getName().equals("pmpage"))
      {
        break;
      }
      // advance to the next parent
      scan = (Element) scan.getParentNode();
    }
    // return the result
    return ret;
  }

  /**
   * Should return the page or page like definition of a given counter. This routine will
   * search for the page to which the given counter belongs. A page in this case is the
   * first occurrence of the element pmpage, starting from the counter itself and
   * traversing until the root. Thus also counters above the page will lead to this
   * behaviour. The first occurrence of a page element on the parent nodes will also
   * result in the detection of a page like.
   * 
   * @param counterElement
   *          The counter we're interested in.
   * @return The page definition if it could be found.
   */
  private Element getPageOfCounter(Element counterElement)
  {
    // scan the parent nodes until the page element is reached and return this element
    Element scan = (Element) counterElement.getParentNode();
    // Returns null when the counter has no pmpage ancestor; such counters are grouped under a null
    // key in findTopHitterPage.
    while (scan != null && !scan.getName().equals("pmpage"))
      scan = (Element) scan.getParentNode();
    // return scan as element of interest or null if nothing got found
    return scan;
  }

  /**
   * Locate the occurrences of the counters of interest. Each counter element found will
   * be returned within the ArrayList handed over as argument when this method is called.
   * The currentElement variable should in first call initially be set to the root element
   * to start. In following calls will be used to be the start node for each child element
   * of the previous call.
   * 
   * @param target
   *          The target list to return the found results within.
   * @param currentElement
   *          The current element to check.
   * @param countersToSearch
   *          The list of counters to search in the document.
   * @param forDocument
   *          Set to true when called for searching all the documents cores document
   *          metainfo and set to false if called for processing a specific page.
   */
  private void findAllCounterOccurrences(ArrayList target, Element currentElement, List countersToSearch,
      boolean forDocument)
  {

    // process the current element
    if (currentElement.getName().equals("pmcounter"))
    {
      // If the symbolic name is stored directly, use this one, else extract the
      // variables of the formula in the data element.
      String symbName = currentElement.getAttributeValue("symbname");
      // A pmcounter ends the descent: its children are never searched.
      String[] counterNames = (String[]) null;

      // if the element currently is on a detailed page and if the name for the counter
      // exists, try to find the desired name(s) from the element
      if (symbName != null && this.isDetailCounter(currentElement))
      {
        // check for formula within the data, parse it, else use the symb name alias
        if (symbName.equals("=data"))
        {
          // get the data value and instantiate a new Evaluator
          counterNames = (new Evaluator(new DummyFunctionLibrary(), null, currentElement.getData()))
              .getVariableList();
        }
        else
        {
          // all other cases should map to one counter now
          counterNames = new String[]{symbName};
        }
        
        // now for all the counters check for occurrence in the target list
        for (int i = 0; i < counterNames.length; i++)
        {
          // clean string possible characters
          counterNames[i] = NLSUtilities.toUpperCase(counterNames[i].trim());
          // One element is added once per matching name. A "=data" formula that uses two searched
          // counters adds the same element twice, giving its page two hits.
          if (countersToSearch.contains(counterNames[i]))
            target.add(currentElement);
        }
      }
    }
    else
    {
      // does the current element has children?
      for (int i = 0; i < currentElement.getNumberOfChildren(); i++)
      {
        Node n = currentElement.getChildAt(i);
        // just process the element child nodes
        if (n instanceof Element)
        {
          Element el = (Element) n;

          // For the whole document every child is searched, including nested pages and detail
          // sections.
          if (!forDocument)
          {
            // skip nested pmpage and pmdetail sections on this page
            if (!el.getName().equals("pmpage") && !el.getName().equals("pmdetail"))
            {
              this.findAllCounterOccurrences(target, (Element) n, countersToSearch, forDocument);
            }

          }
          else
          {
            this.findAllCounterOccurrences(target, (Element) n, countersToSearch, forDocument);
          }

        }
      }
    }
  }

  /**
   * This Method locates the page element and returns the page-Element which holds the
   * maximum of the counters we're interested in. In case of no spreading over multiple
   * subpages, this method can be used to locate the correct page.
   * 
   * @param allCounterNodes
   *          The list of counters of interest (duplicates possible).
   * @return The page that is most likely of interest to work with.
   */
  private Element findTopHitterPage(ArrayList allCounterNodes)
  {

    // This structure is for sorting all counters to pages (or page like) positions. This
    // structures thus holds a map of number of counters defined for a page (and it has
    // the page as key). The concept is to find the page with the maximum occurrence of
    // counters. The input occurs in a flat structure, which counters belong to which page
    // can be recovered by the parent enclosing clusters in the file.
    HashMap sortMap = new HashMap();

    // This structure will hold the pages with the maximum number of hits.
    ArrayList topPages = new ArrayList();

    // The pages in the order of their first hit.
    ArrayList pageOrder = new ArrayList();
    Element ret = null;

    // Now enter the loop to sort the counter elements to their pages.
    int max = 0;
    // max is raised only on a second or later hit, so it stays 0 when every page has exactly one
    // hit.
    Iterator i = allCounterNodes.iterator();
    while (i.hasNext())
    {
      // get the current counter and it's page
      Element counterNode = (Element) i.next();
      Element pageNode = this.getPageOfCounter(counterNode);

      // now put this object to the right value within the sort map
      Integer count = (Integer) sortMap.get(pageNode);
      if (count == null)
      {
        // first hit on this page, remember the page in the order of appearance
        sortMap.put(pageNode, new Integer(1));
        pageOrder.add(pageNode);
      }
      else
      {
        // there was already a hit on this page get the value and increment it determine
        // whether the maximum of hits we stored was exceeded
        int newVal = count.intValue() + 1;
        sortMap.put(pageNode, new Integer(newVal));
        if (max < newVal)
          max = newVal;
      }
    }

    // get thru the loop to gather up the pages top hitting the set with the maximum value
    // occurrence - use the latest recorded maximum for this
    i = pageOrder.iterator();
    while (i.hasNext())
    {
      Element pageNode = (Element) i.next();
      Integer count = (Integer) sortMap.get(pageNode);
      // Example: hits A=2, B=1 give max 2, so only A is kept. Hits A=1, B=1 leave max at 0, so
      // both are kept.
      if (count.intValue() == max || max == 0)
      {
        // a page was found tapping the maximum allowed
        topPages.add(pageNode);
      }
    }

    // Of the pages found we now search for the one with the smallest nesting level. If
    // there are more than one with the same nesting level the first one in order wins.

    // release some storages
    sortMap.clear();

    // the loop through all the pages we've found so far up next
    max = 99999;
    // Depth counts the steps up to the top of the tree. A page directly under the root has depth
    // 2, the root itself depth 1.
    i = topPages.iterator();
    while (i.hasNext())
    {
      // for every page found start from it and move upwards until no parent exist more to
      // the top.
      Element pageNode = (Element) i.next();
      Element scan = pageNode;
      int depth = 0;
      // Counting stops once depth reaches the best depth found so far, since such a page can no
      // longer win.
      while (scan != null && depth < max)
      {
        depth++;
        scan = (Element) scan.getParentNode();
      }
      // check whether the level measured is smaller than the smallest recorded before. If
      // so use is as new minimal and return this element- this is the final result if no
      // better is found below
      if (pageNode != null && depth < max)
      {
        ret = pageNode;
        max = depth;
      }
    }

    // the loop finished with the filtering return what we got for by now
    return ret;
  }

}
