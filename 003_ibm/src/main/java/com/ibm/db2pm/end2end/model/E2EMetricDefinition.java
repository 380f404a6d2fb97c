/*
 * Wraps a metric id string in a definition object that answers the IE2EMetricDefinition interface.
 * Instances come only from the synchronized static factory, which keeps one object per id in a
 * shared static map, so repeated lookups of an id return the same object. The id serves as type,
 * string form and metric id. The data type is read from the first column of the matching
 * E2EMetricType, falling back to a search of the meta info container. Key-metric queries answer
 * false, and every formula, aggregation, dimension, category, DOM and applicability query throws
 * UnsupportedOperationException.
 */
package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFormulaPosition;
import com.ibm.datatools.perf.repository.api.access.metrics.result.DataType;
import com.ibm.datatools.perf.repository.api.legacy.peclient.Activator;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoEntry;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.rsapi.metricdefinition.InvalidMetricDefinitionException;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class wraps the metericId of an E2E metrics into an MetricDefintion. E2E metrics do not 
 * have any grammar, so there can be no distinction from the metricID between a formula, temporal metric,
 * count metric or any other DM metric.
 *
 */
public class E2EMetricDefinition implements IE2EMetricDefinition {
	
	
	private static final long serialVersionUID = 7008865952396983288L;

	private static final String COPYRIGHT =
		new String("Licensed Materials - Property of Example\n" + //$NON-NLS-1$
                "5724-Y94\n" + //$NON-NLS-1$
                " Copyright Example Corp. 2011 All Rights Reserved.\n" + //$NON-NLS-1$
                "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
                "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
                "Example Corp.");

	
	/**
	 * Holds the already created definition objects for every metric Id.
	 */
	private static final Map<String, E2EMetricDefinition> cDefMap = new HashMap<String, E2EMetricDefinition>();
	
	
	
	/**
	 * The metric id this definition was created for; it is never null, because the factory rejects
	 * null before construction.
	 */
	private final String type;
	

	
	
	/**
	 * Private, so the only way to get an instance is through getDefinition, which keeps one cached
	 * object per id.
	 */
	private E2EMetricDefinition(	final String metricId ) throws InvalidMetricDefinitionException
	{
		type = metricId;
	}
	
	/**
	 * Synchronized on the class so that the lookup and the put into the shared HashMap happen as
	 * one step. Two concurrent calls for the same id cannot then create two different objects. For
	 * example, getDefinition("E2EResponseTimeAvg") called twice returns the identical instance.
	 */
	public static final synchronized E2EMetricDefinition getDefinition( final String metricID )
	{
		// A null id is refused here, so neither the cache nor the type field ever holds null.
		if( metricID == null )
		{
			throw new IllegalArgumentException( "type cannot be null" );
		}
		E2EMetricDefinition ret = cDefMap.get( metricID );
		if( ret == null )
		{
			try
			{
				ret = new E2EMetricDefinition( metricID );
			}
			catch( InvalidMetricDefinitionException e )
			{
				throw new IllegalArgumentException( "Invalid E2EMetricDefinition for type "+metricID );
			}
			cDefMap.put( metricID, ret );
		}
		return ret;
	}
	
	
	public final String getType()
	{
		return type;
	}
	

	/**
	 * Tries to determine the data type of this E2EMetricDefinition from the
	 * counter type of its first column or, if that is not set, from the best
	 * matching entry in the meta info container.
	 *  
	 * @return the DataType of this definition, {@link DataType#Unknown} if no data type could be found
	 */
	public DataType getDataType()
	{
		DataType result = DataType.Unknown;
		// Resolves the E2EMetricType that matches this definition's id and takes the first element
		// of its column array. An empty column array would throw ArrayIndexOutOfBoundsException
		// here.
		E2EMetricType metricType = E2EMetricType.getTypeForDefinition(this);
		E2EAggregatedColumnDefinition firstCol = metricType.getColumns()[0];
		Integer firstColCounterType = firstCol.getCounterType();
		// A counter type set on the column wins. Only when it is null does the code fall back to
		// the shared meta info container.
		if(firstColCounterType != null)
		{
			result = DataType.getDataTypeForCounterType(firstColCounterType);
		} 
		else 
		{
			try 
			{
				MetaInfoContainer mic = 
					Activator.getMetaInfoService().getMetaInfoContainer(); 
				E2EMetaInfoContainerUtilities micUtils = new E2EMetaInfoContainerUtilities();
				// Asks the utilities for the meta info entry that best matches the first column.
				// When nothing matches, it returns null and the result stays Unknown.
				IMetaInfoEntry entry = micUtils.getBestMatchingEntry(mic, firstCol);
				if(entry != null)
				{
					result = DataType.getDataTypeForCounterType(entry.getType());
				}
			} catch (E2EModelUpdateException e) {
				// A failed lookup in the meta info container is only traced. The method still
				// returns Unknown rather than propagating the exception.
				TraceRouter.println(
			TraceRouter.ENDTOEND, TraceRouter.ERROR, "could not determine data type for e2e metric definition: "); //$NON-NLS-1$
				TraceRouter.printStackTrace(
			TraceRouter.ENDTOEND, TraceRouter.ERROR, e); 
			}
		}
		return result;
	}
	
	
	
	public boolean equals(final Object obj)
	{
		boolean ret = false;
		if( obj instanceof E2EMetricDefinition )
		{
			ret = this.type == ((E2EMetricDefinition)obj).type;
		}
		return ret;
	}
	
	public int hashCode()
	{
		// The type is non-null for every instance, so this call cannot throw.
		return type.hashCode();
	}
	
	
	public boolean isKeyMetric()
	{
		// E2E metrics are never treated as key metrics, whatever the monitoring type.
		return false;
	}

	public boolean isKeyMetric(
			final InflightMonitoringType monType) 
	{
		return false;
	}

	@Override
	public String toString()
	{
		// Returns the raw metric id, the same value as getType and getMetricId.
		return this.type;
	}

	@Override
	public String getMetricId() {
		return this.type;
	}


	@Override
	public boolean canBeAppliedToMonitoringType( InflightMonitoringType monitoringType )
	{
		// Like every method below, this throws for any argument. Callers that handle generic
		// metric definitions must avoid these methods when the definition is an E2E one.
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}


	@Override
	public MetricAggregationDefinition getAggregationDefinition(InflightMonitoringType t) {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public String getFormula(InflightMonitoringType t) {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public MetricAggregationFormulaPosition getFormulaPosition(InflightMonitoringType t) {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public MetricAggregationDefinition getAggregationDefinition() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public String getFormula() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public boolean isApplyAggregationBeforeFormula() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public MetricAggregationFormulaPosition getFormulaPosition() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public boolean isUserDefined() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public boolean isPartitionAware() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public String getMetricDefinitionCategory() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}

	@Override
	public Element toDomElement(Document doc) {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}
	
	
	public boolean isDimension() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}
	
	public String getDimensionTableName() {
		throw new UnsupportedOperationException( "No valid operation for E2E metrics." );
	}
	
}
