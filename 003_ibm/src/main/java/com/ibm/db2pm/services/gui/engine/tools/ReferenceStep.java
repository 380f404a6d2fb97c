/*
 * Builds one link of a chain of reference steps from an XML tree node. At depth 0, the constructor
 * reads the node's symbname as the target, the summary and optional-join flags, and the sorted
 * cluster keys. It then scans the children: counter names from pmcounter elements and matrix
 * subtrees, table names from repeating pmcluster elements, and one further step per pmreference
 * child. Callers query counters and tables, follow the chain through getNextReferenceStep, and
 * build a key with getReferenceStepKey. That key can only be built once every cluster key maps to
 * something other than the placeholder value; getReferenceStepClusterKeys returns the stored table
 * itself.
 */
package com.ibm.db2pm.services.gui.engine.tools;

import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.awt.IllegalComponentStateException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class manages a ReferenceStep object.
 * 
 */

public final class ReferenceStep
{
  /** value used when the cluster key is null */
  private final String CLUSTER_KEY_NULL_VALUE = "-CLUSTER-KEY-VALUE-IS-NULL-";

  /** next reference step */
  private ReferenceStep nextReferenceStep = null;

  /** counters for this reference step */
  private Vector referenceStepCounters = null;

  /** tables for this reference step */
  private Vector referenceStepTables = null;

  /** cluster keys for this reference step */
  private Hashtable referenceStepClusterKeys = null;

  /** cluster keys sorted */
  private String[] referenceStepClusterKeysSorted = null;

  /** target of reference step */
  private String referenceStepTarget = null;
  /** summary reference */
  private boolean summaryReference;
  /** optional join */
  private boolean optionalJoin;

  /**
   * Constructor for the ReferenceStep object.
   */
  public ReferenceStep(Node reference)
  {
    // Depth 0 marks the top-level call, so only this call sets the target, the flags and the
    // cluster keys.
    initialize(reference, 0);
  }

  /**
   * contains counter, returns true if the input counter is available for this
   * reference
   */
  public boolean containsCounter(String symbname)
  {
    // Returns false when no counter was collected at all (the vector is null), as well as when the
    // name is absent; Vector.contains uses equals, so the match is case sensitive.
    boolean ret = false;
    if ((referenceStepCounters != null)
        && referenceStepCounters.contains(symbname))
    {
      ret = true;
    }
    return ret;
  }

  /**
   * contains table, returns true if the input table is available for this
   * reference
   */
  public boolean containsTable(String symbname)
  {
    boolean ret = false;
    if ((referenceStepTables != null) && referenceStepTables.contains(symbname))
    {
      ret = true;
    }
    return ret;
  }

  /**
   * get All Matrix Counters for this matrix Node
   */
  private void getAllMatrixCounters(Node matrixNode)
  {
    // Recurses only into pmvector children. Counters are kept in document order, and duplicates
    // are kept too.
    for (int i = 0; i < matrixNode.getNumberOfChildren(); i++)
    {
      Node next = ((Element) matrixNode).getChildAt(i);

      if (next instanceof Element)
      {
        if (((Element) next).getName().equals("pmcounter"))
        {
          String symbName = ((Element) next).getAttributeValue("symbname");

          if (referenceStepCounters == null)
          {
            referenceStepCounters = new java.util.Vector();
          }

          // For an "=data" counter, the counter names are the variables of the expression in the
          // element's data. Any Throwable is swallowed, so a malformed expression adds no further
          // counters. Each pmcounter must carry a symbname attribute, since it is dereferenced
          // here.
          if (symbName.equalsIgnoreCase("=data"))
          {
            try
            {
              Evaluator evaluator = new Evaluator();
              String vl[] = (String[]) null;
              evaluator.setExpression(((Element) next).getData());
              vl = evaluator.getVariableList();

              for (int vlitem = 0; vlitem < vl.length; vlitem++)
              {
                referenceStepCounters.add(vl[vlitem]);
              }
            } catch (Throwable e)
            {
              /* no counters included */
            }
          }
          else
          {
            referenceStepCounters.add(symbName);
          }
        }

        if (((Element) next).getName().equals("pmvector"))
        {
          getAllMatrixCounters(next);
        }
      }
    }
  }

  /** get next reference step */
  public ReferenceStep getNextReferenceStep()
  {
    return nextReferenceStep;
  }

  /** get reference step cluster keys */
  public Hashtable getReferenceStepClusterKeys()
  {
    return referenceStepClusterKeys;
  }

  /** get reference step cluster keys sorted */
  public String[] getReferenceStepClusterKeysSorted()
  {
    return referenceStepClusterKeysSorted;
  }

  /** get reference step counters */
  public Enumeration getReferenceStepCounters()
  {
    // Returns null rather than an empty enumeration when no counters were collected.
    Enumeration ret = null;
    if ((referenceStepCounters != null))
    {
      ret = referenceStepCounters.elements();
    }
    return ret;
  }

  /**
   * get the refrence step key
   */
  public String getReferenceStepKey()
  {
    // The key is the target followed, for each cluster key, by its value and then its name, in
    // Hashtable enumeration order rather than sorted order; target "T" with key "K1" mapped to "5"
    // gives "T5K1".
    StringBuffer key = new StringBuffer(256);

    key.append(referenceStepTarget);

    if (referenceStepClusterKeys != null)
    {
      Enumeration enumeration = referenceStepClusterKeys.keys();
      String htKey = null;
      String htValue = null;

      while (enumeration != null && enumeration.hasMoreElements())
      {
        htKey = (String) enumeration.nextElement();
        htValue = (String) referenceStepClusterKeys.get(htKey);

        // Any key still holding the placeholder makes a unique key impossible, so the method
        // throws instead of returning a partial key.
        if (htValue.equals(CLUSTER_KEY_NULL_VALUE))
        {
          throw new IllegalComponentStateException(
              "ReferenceStep: impossible to create unique key in this state");
        }

        key.append(htValue);
        key.append(htKey);
      }
    }

    return key.toString();
  }

  /** get reference step tables */
  public Enumeration getReferenceStepTables()
  {
    Enumeration ret = null;
    if (referenceStepTables != null)
    {
      ret = referenceStepTables.elements();
    }
    return ret;
  }

  /** get reference step target */
  public String getReferenceStepTarget()
  {
    return referenceStepTarget;
  }

  /**
   * initialize this ReferenceStep
   */
  private void initialize(Node reference, int depth)
  {
    if (depth == 0)
    {

      referenceStepTarget = ((Element) reference).getAttributeValue("symbname");
      if (referenceStepTarget != null)
      {

        // check if this is a summary reference
        summaryReference = ElementConditions.isSummaryRepetition(reference);

        // check if an optional join is requested
        optionalJoin = ElementConditions.isOptionEnabled((Element)reference, "optionalJoin", false);

        // Hashtable rejects null values, so each sorted cluster key is stored with the placeholder
        // value. The table stays null when there are no cluster keys.
        referenceStepClusterKeysSorted = ElementConditions
            .getAllClusterKeysSorted(reference);
        if (referenceStepClusterKeysSorted != null)
        {
          for (int i = 0; i < referenceStepClusterKeysSorted.length; i++)
          {
            if (referenceStepClusterKeys == null)
            {
              referenceStepClusterKeys = new Hashtable(8);
            }
            referenceStepClusterKeys.put(referenceStepClusterKeysSorted[i],
                CLUSTER_KEY_NULL_VALUE);
          }
        }
      }
      else
      {
        // A top-level node without symbname fails construction.
        throw new IllegalStateException("ReferenceStep: referenceStepTarget not defined");
      }
    }

    // This loop runs at every depth, so counters found inside nested non-repeating clusters are
    // added to this same step.
    for (int i = 0; i < reference.getNumberOfChildren(); i++)
    {
      Node next = ((Element) reference).getChildAt(i);

      if (next instanceof Element)
      {
        if (((Element) next).getName().equals("pmcounter"))
        {
          String symbName = ((Element) next).getAttributeValue("symbname");

          if (referenceStepCounters == null)
          {
            referenceStepCounters = new java.util.Vector();
          }

          if (symbName.equalsIgnoreCase("=data"))
          {
            try
            {
              Evaluator evaluator = new Evaluator();
              String vl[] = (String[]) null;
              evaluator.setExpression(((Element) next).getData());
              vl = evaluator.getVariableList();

              for (int vlitem = 0; vlitem < vl.length; vlitem++)
              {
                referenceStepCounters.add(vl[vlitem]);
              }
            } catch (Throwable e)
            {
              /* no counters included */
            }
          }
          else
          {
            referenceStepCounters.add(symbName);
          }
        }

        // Only the counters of a matrix are taken; its other children are not searched for tables
        // or references.
        if (((Element) next).getName().equals("pmmatrix"))
        {
          getAllMatrixCounters(next);
        }

        if (((Element) next).getName().equals("pmcluster"))
        {
          // A repeating cluster contributes its symbname as a table, and its children are not
          // scanned. A non-repeating cluster is scanned with depth + 1, which skips the top-level
          // setup.
          if (ElementConditions.isRepetition(next))
          {
            if (referenceStepTables == null)
            {
              referenceStepTables = new java.util.Vector(4, 4);
            }
            referenceStepTables.add(((Element) next)
                .getAttributeValue("symbname"));
          }
          else
          {
            initialize(next, depth + 1);
          }
        }

        if (((Element) next).getName().equals("pmreference"))
        {
          // Each pmreference child builds a complete step recursively; if several exist at any
          // depth, the last one visited becomes nextReferenceStep.
          nextReferenceStep = new ReferenceStep(next);
        }
      }
    }

    // Drops spare vector capacity once collection is done. Because nested calls share the same
    // vectors, it also runs at the end of each recursive call.
    if (referenceStepCounters != null)
    {
      referenceStepCounters.trimToSize();
    }

    if (referenceStepTables != null)
    {
      referenceStepTables.trimToSize();
    }
  }

  /**
   * Is the reference a summary reference?
   * @return true if this reference is a summary reference
   */
  public boolean isSummaryReference()
  {
    return summaryReference;
  }

  /**
   * Does this reference step need an optional join?
   * @return true if this reference or a reference following it has the optional flag set
   */
  public boolean isOptionalJoin()
  {
      // Stops at the first step in the chain whose own flag is true.
      boolean ret = optionalJoin;
      ReferenceStep nxt = nextReferenceStep;

      while(!ret && nxt != null )
      {
          ret  = nxt.optionalJoin;
          nxt = nxt.nextReferenceStep;
      }

      return ret;
  }

  @Override
  public String toString()
  {
      // Produces, for example, "T--clusterKeys:(K1 K2 ) -->
      // U--clusterKeys:(NO_ReferenceStepClusterKeys)", recursing down the whole chain.
      StringBuffer buffer = new StringBuffer(256);

      if ( getReferenceStepTarget() != null)
      {
          buffer.append( getReferenceStepTarget());
      }
      else
      {
          buffer.append("NO_ReferenceStepTarget");
      }

      buffer.append("--clusterKeys:(");

      if ( getReferenceStepClusterKeysSorted() != null)
      {
          String [] allKeys = getReferenceStepClusterKeysSorted();
          for (int i =0; i < allKeys.length; i++)
          {
              buffer.append(allKeys[i]);
              buffer.append(" ");
          }
      }
      else
      {
          buffer.append("NO_ReferenceStepClusterKeys");
      }

      buffer.append(")");


      ReferenceStep next = getNextReferenceStep();
      if (next != null)
      {
          buffer.append(" --> ");
          buffer.append(next.toString());
      }

      return buffer.toString();
  }
}
