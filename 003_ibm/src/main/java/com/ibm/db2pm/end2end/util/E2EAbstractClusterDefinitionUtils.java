package com.ibm.db2pm.end2end.util;

import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collect some generic
 * functionality of the different types of
 * AbstractCluster Definitions. 
 *
 */
public class E2EAbstractClusterDefinitionUtils
{	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    
    /**
     * Retrieves the E2EAttributes from the specified AbstractClusterDefinition.
     * If the specified AbstractCluster Definition is a WorkloadClusterGroup
     * or E2EDatabase, an empty array is returned.
     * 
     * @param clusterDef AbstractClusterDefinition to be examined
     * @return the E2EAttributes of the cluster definition
     */
    public static Attribute[] getClusterAttributes( AbstractClusterDefinition clusterDef )
    {
        // Starts as an empty array so callers can always iterate the result. Only a
        // WorkloadCluster contributes attributes; every other definition yields none.
        Attribute[] attributes = new Attribute[0];
        
        if( clusterDef instanceof WorkloadCluster )
        {
            attributes = ((WorkloadCluster)clusterDef).getAttributes();
        }
        
        return attributes;
    }
    
    /**
     * Retrieves the {@link WorkloadClusterGroup} from the specified {@link AbstractClusterDefinition}.
     * If the clusterDef is a WorkloadClusterGroup it will be returned directly. If it is a 
     * AbstractCluster the parentGroup will be returned.
     * 
     * @param clusterDef {@link AbstractClusterDefinition} to be examined
     * @return the {@link WorkloadClusterGroup} of the cluster definition
     */
    public static WorkloadClusterGroup getWorkloadClusterGroup( AbstractClusterDefinition clusterDef )
    {
        // A definition without a parent group is taken to be a group itself. If it is neither, the
        // cast throws ClassCastException.
        WorkloadClusterGroup wcg = clusterDef.getParentGroup();
        
        if(wcg == null){
        	wcg = (WorkloadClusterGroup)clusterDef;
        }
      
        return wcg;
    }
    
    /**
     * Extracts the {@link AttributeType} from the specified array of {@link Attribute}s.
     * The resulting array will be of the same size as the original array and its entries
     * have the same order. The elements in the resulting array are the AttributeTypes
     * of the relating elements in the array with the attributes.
     * 
     * @param att Attributes to be examined
     * @return AttributeTypes of the specified attributes
     */
    public static AttributeType[] getAttributeTypes( Attribute[] att )
    {
        // The result has the same length and order as att. A null array or a null element throws
        // NullPointerException.
        AttributeType[] types = new AttributeType[att.length];
        for( int i = 0; i < att.length; ++i )
        {
        	types[i] = att[i].getType();
        }
        return types;
    }
    
    /**
     * Retrieves the id cluster for the specified cluster definition.
     * The attributes of the cluster definition are included and the
     * filter of the workload cluster group is kept.
     * 
     * @see #getIdCluster(AbstractClusterDefinition, Subsystem, AttributeType, Integer, boolean, boolean)
     * @param clusterDefinition {@link AbstractClusterDefinition} from which the id cluster will be built
     * @param subsystem Subsystem where the id cluster will refer to
     * @param attributeType {@link AttributeType} of the id {@link Attribute} which is used for the id cluster
     * @param id Id of the id Attribute
     * @return the id cluster for the specified cluster definition
     */
    public static WorkloadCluster getIdCluster( AbstractClusterDefinition clusterDefinition, Subsystem subsystem,
                                                AttributeType   attributeType, Integer id )
    {
    	// Defaults: the cluster's own attributes are included, and the parent group is used
    	// unchanged, with its filters.
    	return getIdCluster(clusterDefinition, subsystem, attributeType, id, true, false);
    }
    
    
    /**
     * Retrieves the id cluster for the specified cluster definition. 
     * The id cluster has the attributes of the specified
     * AbstractClusterDefinition if requested, and additionally the id attribute with
     * the specified attribute type and id. The threshold of the specified
     * AbstractClusterDefinition is used for the id cluster.
     * 
     * @param clusterDefinition Parent cluster definition from which the id cluster will be created
     * @param subsystem Subsystem where the id cluster will refer to
     * @param attributeType Attribute type of the id which is used for the id cluster
     * @param id Id
     * @param addClusterAttributes Include the default attributes of cluster into created idclusters
     * @param removeWorkloadClusterGroupFilter If set, a group without the filters of the original
     * 			cluster group is used for the id cluster
     * @return the id cluster for the specified cluster definition
     * 
     */
    public static WorkloadCluster getIdCluster( AbstractClusterDefinition clusterDefinition, Subsystem subsystem, 
    												AttributeType attributeType, Integer id, 
    												boolean addClusterAttributes, boolean removeWorkloadClusterGroupFilter)
    {
        WorkloadCluster idCluster = null;

        // Are there attributes defined in the cluster definition ?
        
        Set<Attribute> idClusterAttributeSet = new HashSet<Attribute>();

        // Attributes that are equal by equals/hashCode are kept only once. The array built from
        // the set has no guaranteed order, so it need not follow the source order.
        if( addClusterAttributes ){
            Attribute[] sourceAtts = getClusterAttributes(clusterDefinition);
            // If yes, add them to the id cluster
            for(int i = 0; i < sourceAtts.length; i++ ){
                idClusterAttributeSet.add(sourceAtts[i]); //Set will omit identical attributes!
            }
        }
        
        // Now add the id attribute for the id cluster
        Attribute idAttribute;
       
        // A null id still adds an id attribute, with a null value, rather than leaving it out.
        if(id != null){
        	idAttribute = new Attribute(attributeType, id.toString() );
        } else {
        	idAttribute = new Attribute(attributeType, null);
        }
        // If the cluster already held an equal attribute, the set keeps just one.
        idClusterAttributeSet.add(idAttribute);
        
        Attribute[] completeAtts = idClusterAttributeSet.toArray(new Attribute[idClusterAttributeSet.size()]);
        
        WorkloadClusterGroup parentGroup = getWorkloadClusterGroup(clusterDefinition);
        WorkloadClusterGroup clusterGroup = parentGroup;
        // The subsystem argument is used only here. Without this flag, the id cluster belongs to
        // the original group and its subsystem.
        if(removeWorkloadClusterGroupFilter){
            // here a new ClusteringRule is created in order not to
            // filter by the filters used by the original cluster group
            final ClusteringRule filterlessClusteringRule = new  ClusteringRule(parentGroup.getClusteringRule().getClusteringAttributeTypes());
            
            // here we create a copy of the parent group for the subsystem we provide
            clusterGroup = new WorkloadClusterGroup(parentGroup.getName(), parentGroup.getDatabase(), subsystem, parentGroup.isEnabled() , parentGroup.getDescription(), filterlessClusteringRule);
        }
        
        // The name is derived from the id attribute's text, so two id clusters for the same
        // attribute get the same name.
        idCluster = new WorkloadCluster(clusterGroup, "ID Cluster for: " + idAttribute.toString(), completeAtts);
        // Use the threshold of the parent cluster
        E2EThreshold threshold = clusterDefinition.getThreshold();
        // A null threshold leaves the new cluster's own default in place.
        if( threshold != null ){
            idCluster.setThreshold(threshold);
        }

        return idCluster;
    }
    
    /**
     * Returns true when the cluster has as many attributes as its group's clustering rule has
     * types, and each attribute's type is among them. Only counts and membership are compared:
     * group types {A,B} against attribute types A,A also yields true.
     */
    public static boolean doClusterAttributeTypesMatchWorkloadClusterGroup(WorkloadCluster cluster)
    {
        boolean typesMatch = true;
        
        // Requires a parent group with a clustering rule; otherwise this throws
        // NullPointerException.
        AttributeType[] groupAttributeTypes = cluster.getParentGroup().getClusteringRule().getClusteringAttributeTypes();
        Attribute[] clusterAttributes = cluster.getAttributes();
        
        if(groupAttributeTypes.length != clusterAttributes.length){
            return false;
        }
        
        List<AttributeType> groupAttributeTypesList = Arrays.asList(groupAttributeTypes);
        for(int i=0; i < clusterAttributes.length; i++){
            if(!groupAttributeTypesList.contains(clusterAttributes[i].getType())){
                return false;
            }
        }
        
        return typesMatch;
    }
}
