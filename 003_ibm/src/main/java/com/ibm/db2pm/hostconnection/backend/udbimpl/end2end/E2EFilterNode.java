package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.end2end.E2EBaseFilter;

import java.util.Iterator;
import java.util.List;

/**
 * Class that represents a node in a tree of filters, used for configuring query restrictions.
 * The node represented by instances of this class always results in a sub query using
 * the declared boolean operator and restriction on the available filter columns.
 */
public class E2EFilterNode {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-Y94\n" +
        " Copyright IBM Corp. 2010 All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "IBM Corp.";
    
    /**
     * Supported boolean operators.
     */
    public enum BooleanOperator {
        AND, OR, NOT;
    }
    /**
     * The lists are stored as given, not copied, so later changes to the caller's lists show up in
     * the generated SQL and in getFilters().
     */
    private List<E2EFilterNode> childrenFilterNodes;
    private List<? extends E2EBaseFilter> filters;
    private BooleanOperator booleanOperator;
    
    /**
     * Creates a filter node.
     * @param booleanOperator the boolean operator to use in conjunction with the child filter nodes
     *                        and/or the declared metric filters. Note, that for NOT operators, the filter
     *                        must have exactly one child filter node and no metric filter.
     * @param metricFilters the metric filters to add as criteria on the given set of filter columns. 
     * @param childFilterNodes the child filter nodes to use in conjunction with the declared boolean 
     *                         operator.
     * @throws IllegalArgumentException An illegal configuration was identified: The boolean operator
     * must not be null. The list of metric filters and child filter nodes must not both be null or empty.
     * For the NOT operator, the metric filters must be null or empty and at most one child node is allowed.
     */
    public E2EFilterNode(BooleanOperator booleanOperator,
                         List<? extends E2EBaseFilter> metricFilters,
                         List<E2EFilterNode> childFilterNodes) {
        // The checks run in this order: the NOT check depends on the one before it.
        if (booleanOperator == null) {
            throw new IllegalArgumentException("The boolean operator must not be null.");
        } else if ((metricFilters == null || metricFilters.isEmpty()) &&
                   (childFilterNodes == null || childFilterNodes.isEmpty())) {
            throw new IllegalArgumentException("At least one child filter node or one metric filter must be specified.");
        } else if (booleanOperator == BooleanOperator.NOT &&
                   (!(metricFilters == null || metricFilters.isEmpty()) || childFilterNodes.size() > 1)) {
            throw new IllegalArgumentException("The boolean operator NOT must be applied on a single child node only.");
        }
        
        this.booleanOperator = booleanOperator;
        this.filters = metricFilters; 
        this.childrenFilterNodes = childFilterNodes;
    }
    
    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return getSqlConstruct();
    }
    
    /**
     * Starting from this node of the filter tree, generate the SQL construct for the sub query
     * depending on this node.
     * @return the configured SQL construct for metric filters and sub filter nodes in SQL, encapsulated
     *         in brackets.
     * @see E2EBaseFilter#getSqlConstruct(boolean)
     */
    public String getSqlConstruct() {
        // Example: AND with filters f1, f2 and one child c gives "(f1 AND f2 AND (c))", where (c)
        // is the child's own bracketed output. NOT on child x gives "( NOT((x)) )".
        StringBuffer buf = new StringBuffer();
        buf.append('(');
        
        if (booleanOperator == BooleanOperator.NOT) {
            // The constructor already enforces these; the asserts only guard against later changes
            // to the fields.
            assert childrenFilterNodes != null && childrenFilterNodes.size() == 1;
            assert filters == null || filters.isEmpty();
            
            buf.append(' ');
            buf.append(booleanOperator.name());
            buf.append('(');
            buf.append(childrenFilterNodes.get(0).getSqlConstruct());
            buf.append(')');
            buf.append(' ');
            
        } else {
            
            // For AND/OR use the standard syntax.
            
            if (filters != null && !filters.isEmpty()) {
                Iterator<? extends E2EBaseFilter> filterIter = filters.iterator();
                while (filterIter.hasNext()) {
                    // in AND/OR expressions, all columns have to be generated with qualifier.
                    E2EBaseFilter filter = filterIter.next();
                    // Passing true asks for qualified column names, as stated above.
                    buf.append(filter.getSqlConstruct(true));
                    if (filterIter.hasNext()) {
                        buf.append(' ');
                        buf.append(booleanOperator.name());
                        buf.append(' ');
                    }
                }
            }
            
            if (childrenFilterNodes != null && !childrenFilterNodes.isEmpty()) {
                // The operator is placed between the last metric filter and the first child node
                // only when both groups are present, so no operator dangles at either end.
                if (filters != null && !filters.isEmpty()) {
                    buf.append(' ');
                    buf.append(booleanOperator.name());
                    buf.append(' ');
                }
                Iterator<E2EFilterNode> filterNodeIter = childrenFilterNodes.iterator();
                while (filterNodeIter.hasNext()) {
                    E2EFilterNode filterNode = filterNodeIter.next();
                    buf.append(filterNode.getSqlConstruct());
                    if (filterNodeIter.hasNext()) {
                        buf.append(' ');
                        buf.append(booleanOperator.name());
                        buf.append(' ');
                    }
                }
            }
            
        }
        
        buf.append(')');
        
        return buf.toString();
    }
    
    /**
     * @return the E2E base filters declared in this tree of filter nodes, in recursive depth first manner. 
     *         This list may contain the same filter multiple times.
     */
    public E2EBaseFilter[] getFilters() {
        E2EBaseFilter[] result = new E2EBaseFilter[0];
        if (filters != null) {
            result = filters.toArray(new E2EBaseFilter[filters.size()]);
        }
        if (childrenFilterNodes != null && !childrenFilterNodes.isEmpty()) {
            Iterator<E2EFilterNode> filterNodeIter = childrenFilterNodes.iterator();
            while (filterNodeIter.hasNext()) {
                E2EFilterNode filterNode = filterNodeIter.next();
                // A new array is allocated for every child, so the cost grows with both the depth
                // and the width of the tree.
                result = mergeFilterArrays(result, filterNode.getFilters());
            }
        }
        return result;
    }
    
    /**
     * Concatenates the two given filter arrays.
     */
    private E2EBaseFilter[] mergeFilterArrays(E2EBaseFilter[] values1, E2EBaseFilter[] values2) {
        E2EBaseFilter[] result = new E2EBaseFilter[values1.length + values2.length];
        System.arraycopy(values1, 0, result, 0, values1.length);
        System.arraycopy(values2, 0, result, values1.length, values2.length);
        return result;
    } 
}
