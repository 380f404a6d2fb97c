/*
 * Holds the workload monitor's tunable values as typed setting objects, each built with a property
 * key and a starting value. The constructor finds every setting field by reflection. It overrides
 * each one from a Properties source unless that setting's alwaysDefaultValue flag is set, then
 * traces the resulting key=value pairs. The getters only unwrap current values into primitives, a
 * boxed Integer or a collection, and never read the Properties object, so edits to the source
 * after construction have no effect here.
 */
package com.ibm.db2pm.server.workloadmonitor;

import com.ibm.db2pm.server.db.DatabaseDescription;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Properties;

public class MonitorSettings {

	private final IntegerSetting MONITORING_INTERVAL_IN_SECS_SETTING = 
			new IntegerSetting("monitor.monitoringInterval", new Integer(60), false);

	private final IntegerSetting LOOKUP_TABLE_MAX_SIZE_SETTING = 
			new IntegerSetting("monitor.lookupTableMaxSize", new Integer(3000), false);
	
	private final IntegerSetting EVENTS_BUFFER_MAX_SIZE_SETTING = 
			new IntegerSetting("monitor.eventsBufferMaxSize", new Integer(8192), false);

	private final IntegerSetting BUFFERED_TABLE_MAX_SIZE_SETTING = 
			new IntegerSetting("monitor.bufferedTableMaxSize", new Integer(512), false);
	
	/**
	 * Default is 60 * 1000 = 60000 ms, one minute; the matched and expired polling timeouts below
	 * use the same figure.
	 */
	private final LongSetting DAO_FLUSHING_PERIOD_IN_MILLIS_SETTING =
			new LongSetting("monitor.daoFlushingPeriod", new Long(60 * 1000), false);
	
	private final LongSetting ANOTHER_CONNECTION_ATTEMPT_DEALAY_IN_MILLIS_SETTING = 
			new LongSetting("monitor.anotherConnectionAttemptDelay", new Long(1000), true);
	
    private final LongSetting MONITOR_START_ATTEMPT_DELAY_IN_MILLIS_SETTING = 
		new LongSetting("monitor.monitorStartAttemptDelay", new Long(1000), false);
    
    private final IntegerSetting MONITOR_START_MAX_ATTEMPTS_SETTING = 
    	new IntegerSetting("monitor.monitorStartMaxAttempts", new Integer(30), false);
	
    /**
     * Collections.EMPTY_LIST is immutable, so when no value replaces it, callers of
     * getAdditionalDBsServedByMonitor receive a list they cannot add to.
     */
    private final DatabaseDescriptionCollectionSetting ADDITIONAL_DBS_SERVED_BY_MONITOR_SETTING = 
    	new DatabaseDescriptionCollectionSetting("monitor.additionalDatabasesServedByMonitor", Collections.EMPTY_LIST, false);
    
    /**
     * Built with null rather than a number, which is why its getter returns a boxed Integer.
     */
    private final InstanceSpecificIntegerSetting LOCAL_DB2_BASIC_PORT_NUMBER =
    	new InstanceSpecificIntegerSetting("monitor.localDb2BasicPortNumber", null, false);
    
    private final LongSetting MATCHED_POLLING_TIMEOUT_IN_MILLIS_SETTING = 
    	new LongSetting("monitor.matchedPollingTimeout", new Long(60 * 1000), false);
    
    private final LongSetting EXPIRED_POLLING_TIMEOUT_IN_MILLIS = 
    	new LongSetting("monitor.expiredPollingTimeout", new Long(60 * 1000), false);
    
    private final LongSetting UNFORMATTED_EVENT_TABLE_POLLING_INTERVAL_IN_MILLIS = 
    	new LongSetting("monitor.unformattedEventTablePollingInterval", new Long(30 * 1000), false);
    
    private final IntegerSetting UOW_MONITOR_CONNECTION_ATTEMPTS_MAX_NUM_SETTING = 
    	new IntegerSetting("monitor.uowMonitorConnectionAttemptsMaxNum", new Integer(3), false);
    
    private final LogicalSetting RESIZABLE_WINDOWS_IN_AUTOADAPTIVE_BUFFERS = 
    	new LogicalSetting("monitor.autoadaptiveResizableWindows", new Boolean(true), false);
    
    private final LogicalSetting EXTENDED_BINARY_PARSER_TRACING = 
    	new LogicalSetting("monitor.extendedBinaryParserTracing", new Boolean(false), false);
    
    private final LogicalSetting ACCEPT_OPM_WORKLOAD = 
    	new LogicalSetting("txt.monitor_opm_workload", new Boolean(false), false);
    
    //Timeout used to purge obsolete mappings in the AppHandle to LUW UOW Token lookup table
    private final IntegerSetting LOOKUP_TABLE_MAX_TIMESTAMP_SETTING = 
    	new IntegerSetting("monitor.lookupTableMaxTimestamp", new Integer(360000), true);
	
    private final IntegerSetting CMX_MATURATION_INTERVAL = 
    	new IntegerSetting("cmxbufer.maturationInterval", new Integer(0), true);
    
    private final IntegerSetting CMX_EXPIRATION_INTERVAL = 
    	new IntegerSetting("cmxbufer.expirationInterval", new Integer(4), true);
    
    private final IntegerSetting CMX_DECAY_INTERVAL = 
    	new IntegerSetting("cmxbufer.decayInterval", new Integer(10), true);
    
    private final IntegerSetting UOW_MATURATION_INTERVAL_ON_NON_DPF = 
    	new IntegerSetting("uowbuffer.maturationIntervalOnNonDpf", new Integer(0), true);
    
    private final IntegerSetting UOW_MATURATION_INTERVAL_ON_DPF = 
    	new IntegerSetting("uowbuffer.maturationIntervalOnDpf", new Integer(2), true);
    
    private final IntegerSetting UOW_EXPIRATION_INTERVAL = 
    	new IntegerSetting("uowbuffer.expirationInterval", new Integer(4), true);
    
    private final IntegerSetting UOW_DECAY_INTERVAL = 
    	new IntegerSetting("uowbuffer.decayInterval", new Integer(10), true);
    
    /**
     * 180 * 1000 = 180000 ms, three minutes.
     */
    private final LongSetting UOW_MONITOR_MAX_RETRIEVAL_TIME_IN_MILLIS = 
    	new LongSetting("uowmonitor.maxRetrievalTime", new Long(180 * 1000), true);
    
    private final IntegerSetting AUTOADAPTIVE_BUFFER_MATCH_STATS_EXPIRATION_INTERVAL_EPSILON = 
    	new IntegerSetting("aabuffer.expirationIntervalEpsilon", new Integer(2), true);
    
    private final IntegerSetting AUTOADAPTIVE_BUFFER_MATCH_STATS_HISTORY_LENGTH =
    	new IntegerSetting("aabuffer.matchHistoryLength", new Integer(5), true);

	/**
	 * Both source and tracer must be non-null: several settings reach source.containsKey, and the
	 * tracer is queried once per setting. instanceId is only forwarded to resetWithPropertyValue.
	 */
	public MonitorSettings(Properties source, ITracer tracer, long instanceId) {
		
		// All the settings declared as fields are collected by reflection.
		Collection<AbstractSetting<?>> ALL_SETTINGS = new LinkedList<AbstractSetting<?>>();
		// Field initializers run before the constructor body, so field.get(this) already returns
		// the built setting objects. getDeclaredFields covers only this class's own fields, not
		// inherited ones, and its order is unspecified, so the order of the trace lines may vary.
		for(Field field: MonitorSettings.class.getDeclaredFields()) {
			try {
				// isInstance also rejects null field values, so a field left null would be skipped
				// rather than fail later.
				if(AbstractSetting.class.isInstance(field.get(this))) {
					ALL_SETTINGS.add((AbstractSetting<?>) field.get(this));
				}
			} catch (IllegalAccessException e) {
				// Turned into an unchecked exception so construction fails outright instead of
				// silently running with a setting left out.
				throw new IllegalStateException(
						MonitorSettings.class + " cannot access its field by reflection", e);
			}
		}
		
		// First resets (with the properties) all the settings NOT requesting reliance on default values.
		for(AbstractSetting<?> setting: ALL_SETTINGS) {
			// containsKey looks only at the table itself, not at the Properties defaults chain, so
			// a key supplied only through defaults is ignored here. Settings with
			// alwaysDefaultValue keep their starting value even when the key is present.
			if(!setting.alwaysDefaultValue && source.containsKey(setting.propertyKey)) {
				// getProperty returns null when the stored value is not a String. For example,
				// source.put("monitor.monitoringInterval", Integer.valueOf(30)) makes containsKey
				// true but yields null here, so the setting keeps 60.
				String propertyValueAsString = source.getProperty(setting.propertyKey);
				// make sure that the property is not null before applying it
				if (propertyValueAsString != null) {
					setting.resetWithPropertyValue(propertyValueAsString, instanceId);
				}
			}
		}
		
		// All the settings are captured to the tracer
		for(AbstractSetting<?> setting: ALL_SETTINGS) {
			// This check is done in order to prevent the trace string operations
			if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
				// Runs only when TRACE is enabled, so the string building costs nothing otherwise.
				// It logs one line per setting, e.g. "...Settings: monitor.monitoringInterval=60"
				// when the default was kept.
				tracer.log(ITracer.TraceLevel.TRACE, MonitorSettings.class, new StringBuilder(
						"Extended Insight monitor server Settings: ").append(setting.propertyKey)
						.append("=").append(setting.getCurrentValue()).toString());
			}
		}
	}

	/**
	 * shortValue narrows, so values outside -32768..32767 wrap: 40000 would come back as -25536.
	 * The epsilon getter below narrows the same way.
	 */
	public short getMatchStatisticsHistoryLength() {
		return AUTOADAPTIVE_BUFFER_MATCH_STATS_HISTORY_LENGTH.getCurrentValue().shortValue();
	}

	public short getMatchStatisticsExpirationIntervalEpsilon() {
		return AUTOADAPTIVE_BUFFER_MATCH_STATS_EXPIRATION_INTERVAL_EPSILON.getCurrentValue().shortValue();
	}
	
	public long getUowMonitorMaxRetrieveTimeInMillis() {
		return UOW_MONITOR_MAX_RETRIEVAL_TIME_IN_MILLIS.getCurrentValue().longValue();
	}

	public int getCmxMaturationInterval() {
		return CMX_MATURATION_INTERVAL.getCurrentValue().intValue();
	}

	public int getCmxExpirationInterval() {
		return CMX_EXPIRATION_INTERVAL.getCurrentValue().intValue();
	}

	public int getCmxDecayInterval() {
		return CMX_DECAY_INTERVAL.getCurrentValue().intValue();
	}

	/**
	 * Callers choose between this and the DPF variant; the defaults differ, 0 here against 2 for
	 * DPF.
	 */
	public int getUowMaturationIntervalOnNonDpf() {
		return UOW_MATURATION_INTERVAL_ON_NON_DPF.getCurrentValue().intValue();
	}

	public int getUowMaturationIntervalOnDpf() {
		return UOW_MATURATION_INTERVAL_ON_DPF.getCurrentValue().intValue();
	}
	
	public int getUowExpirationInterval() {
		return UOW_EXPIRATION_INTERVAL.getCurrentValue().intValue();
	}

	public int getUowDecayInterval() {
		return UOW_DECAY_INTERVAL.getCurrentValue().intValue();
	}

	public int getLookupTableMaxTimestamp() {
		return LOOKUP_TABLE_MAX_TIMESTAMP_SETTING.getCurrentValue().intValue();
	}

	public boolean getResizableWindowsInAutoadaptiveBuffers() {
		return RESIZABLE_WINDOWS_IN_AUTOADAPTIVE_BUFFERS.getCurrentValue().booleanValue();
	}
	
	public boolean getExtendedBinaryParserTracing() {
		return EXTENDED_BINARY_PARSER_TRACING.getCurrentValue().booleanValue();
	}

	public boolean getAcceptOpmWorkload() {
		return ACCEPT_OPM_WORKLOAD.getCurrentValue().booleanValue();
	}
	
	public int getUowMonitorConnectionAttemptsMaxNum() {
		return UOW_MONITOR_CONNECTION_ATTEMPTS_MAX_NUM_SETTING.getCurrentValue().intValue();
	}

	public long getUnformattedEventTablePollingIntevalInMillis() {
		return UNFORMATTED_EVENT_TABLE_POLLING_INTERVAL_IN_MILLIS.getCurrentValue().longValue();
	}
	
	public long getMatchedPollingTimeoutInMillis() {
		return MATCHED_POLLING_TIMEOUT_IN_MILLIS_SETTING.getCurrentValue().longValue();
	}

	public long getExpiredPollingTimeoutInMillis() {
		return EXPIRED_POLLING_TIMEOUT_IN_MILLIS.getCurrentValue().longValue();
	}

	public int getMonitoringIntervalInSeconds() {
		return MONITORING_INTERVAL_IN_SECS_SETTING.getCurrentValue().intValue();
	}

	public int getLookupTableMaxSize() {
		return LOOKUP_TABLE_MAX_SIZE_SETTING.getCurrentValue().intValue();
	}

	public int getEventsBufferMaxSize() {
		return EVENTS_BUFFER_MAX_SIZE_SETTING.getCurrentValue().intValue();
	}

	public int getBufferedTableMaxSize() {
		return BUFFERED_TABLE_MAX_SIZE_SETTING.getCurrentValue().intValue();
	}

	public long getDaoBuffersFlushingPeriodInMillis() {
		return DAO_FLUSHING_PERIOD_IN_MILLIS_SETTING.getCurrentValue().longValue();
	}

	public long getAnotherConnectionAttemptDelayInMillis() {
		return ANOTHER_CONNECTION_ATTEMPT_DEALAY_IN_MILLIS_SETTING.getCurrentValue().longValue();
	}

	public int getMonitorStartMaximumAttempts() {
		return MONITOR_START_MAX_ATTEMPTS_SETTING.getCurrentValue().intValue();
	}

	public long getMonitorStartAttemptDelayInMillis() {
		return MONITOR_START_ATTEMPT_DELAY_IN_MILLIS_SETTING.getCurrentValue().longValue();
	}

	public Collection<DatabaseDescription> getAdditionalDBsServedByMonitor() {
		// Raw cast from the setting's value type; the elements are not checked here, so a wrong
		// element type would surface only when a caller reads an element.
		return (Collection) ADDITIONAL_DBS_SERVED_BY_MONITOR_SETTING.getCurrentValue();
	}

	/**
	 * Can be null when nothing replaced the null starting value, so unboxing the result without a
	 * check would throw NullPointerException.
	 */
	public Integer getLocalDB2BasicPortNumber() {
		return LOCAL_DB2_BASIC_PORT_NUMBER.getCurrentValue();
	}
}
