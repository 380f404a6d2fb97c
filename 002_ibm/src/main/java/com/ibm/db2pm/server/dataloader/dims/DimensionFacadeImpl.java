/*
 * Wires one cached builder/DAO pair per dimension kind and exposes them through DimensionFacade.
 * Each store and create call is forwarded to a LookupDecorator sharing the connection pool, tracer
 * and schema name, so equal transfer objects resolve to one cached instance per kind. The history
 * cache is a subclass that also evicts entries older than a configured age. The masked create
 * methods first rewrite fields of the raw data in place and then delegate to the plain create
 * methods. The mask definitions they use are fetched through MonitoredDatabasesUtils at most once
 * every 30 seconds.
 */
package com.ibm.db2pm.server.dataloader.dims;

import com.ibm.db2pm.server.cmx.monitor.MaskDefinition;
import com.ibm.db2pm.server.cmx.monitor.MaskDefinitionsSource;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.AccountingDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.ApplTypeDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.ApplicationDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.ClientContextDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.HistoryDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.UserDAOImpl;
import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.db.InstanceDescription;
import com.ibm.db2pm.server.db.MonitoredDatabasesUtils;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.AccountingBuilderImpl;
import com.ibm.db2pm.server.dimensionsbuilder.impl.ApplTypeBuilderImpl;
import com.ibm.db2pm.server.dimensionsbuilder.impl.ApplicationBuilderImpl;
import com.ibm.db2pm.server.dimensionsbuilder.impl.ClientContextBuilderImpl;
import com.ibm.db2pm.server.dimensionsbuilder.impl.HistoryTocBuilderImpl;
import com.ibm.db2pm.server.dimensionsbuilder.impl.UserBuilderImpl;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawFactContext;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

public final class DimensionFacadeImpl implements DimensionFacade {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
        + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
        + "(C) Copyright Example Vendor 1985, 2009.\n";

    private IConnectionPool connectionPool;
    private final ITracer tracer;
    private final MonitorSettings settings;
    private final String schemaName;

    /**
     * One LookupDecorator per dimension kind; each keeps its own cache, so objects of different
     * kinds never share entries.
     */
    private final IDimensionBuilderAndDAO<AccountingTO, RawFactContext>      accountingDecorated;
    private final IDimensionBuilderAndDAO<ApplicationTO, RawDimensionsData>  applicationDecorated;
    private final IDimensionBuilderAndDAO<ApplTypeTO, RawFactContext>        applTypeDecorated;
    private final IDimensionBuilderAndDAO<ClientContextTO, RawClientContextData> clientContextDecorated;
    private final IDimensionBuilderAndDAO<UserTO, RawDimensionsData>         userDecorated;
    private final IDimensionBuilderAndDAO<HistoryTocTO, RawHistoryTocData>   historyTocDecorated;
    private final InstanceDescription monitoredInstance;

    /**
     * Maximum age of a cached history entry, in milliseconds; it is added to the entry's
     * collection timestamp and compared with the current epoch time in milliseconds.
     */
    private final int MAX_LOOKUP_TIMESTAMP;

    /**
     * Kept as its concrete type, besides being wrapped in clientContextDecorated, so
     * updateClientContext can call it directly.
     */
    private final ClientContextDAOImpl clientContextDAO; 
    /**
     * Supplies four mask definitions by position, as the createMasked methods index them: 0 client
     * user, 1 client workstation, 2 client application information, 3 client accounting
     * information.
     */
    private MaskDefinitionsSource maskDefinitionsSource;
    
    /**
     * Builds every decorator eagerly. monitoredInstance must not be null, because its databaseType
     * is read for the accounting and application-type builders.
     */
    @SuppressWarnings("serial")
	public DimensionFacadeImpl(IConnectionPool connectionPool, ITracer tracer, MonitorSettings settings,
                               String schemaName, PartitionService partitionService, InstanceDescription monitoredInstance) {
        this.connectionPool = connectionPool;
        this.tracer = tracer;
        this.settings = settings;
        this.schemaName = schemaName;
        this.monitoredInstance = monitoredInstance;
        this.accountingDecorated = new LookupDecorator<AccountingTO, RawFactContext>(
                                            new AccountingDAOImpl(this.connectionPool, this.tracer, this.schemaName),
                                            new AccountingBuilderImpl(monitoredInstance.databaseType, this.tracer), this.tracer, this.settings);
        this.applicationDecorated = new LookupDecorator<ApplicationTO, RawDimensionsData>(
                                            new ApplicationDAOImpl(this.connectionPool, this.tracer, this.schemaName),
                                            new ApplicationBuilderImpl(this.tracer), this.tracer, this.settings);
        this.applTypeDecorated = new LookupDecorator<ApplTypeTO, RawFactContext>(
                                            new ApplTypeDAOImpl(this.connectionPool, this.tracer, this.schemaName),
                                            new ApplTypeBuilderImpl(monitoredInstance.databaseType, this.tracer), this.tracer, this.settings);
        // Only the client context DAO also receives the partition service.
        this.clientContextDAO = new ClientContextDAOImpl(this.connectionPool, this.tracer, this.schemaName, partitionService);  
        this.clientContextDecorated = new LookupDecorator<ClientContextTO, RawClientContextData>(clientContextDAO,
                                            new ClientContextBuilderImpl(this.monitoredInstance, this.tracer), this.tracer, this.settings);
        this.userDecorated = new LookupDecorator<UserTO, RawDimensionsData>(
                                            new UserDAOImpl(this.connectionPool, this.tracer, this.schemaName),
                                            new UserBuilderImpl(this.tracer), this.tracer, this.settings);
        // The history override below reads this through the outer instance each time an entry is
        // considered for eviction.
        this.MAX_LOOKUP_TIMESTAMP = this.settings.getLookupTableMaxTimestamp();
        this.historyTocDecorated = new LookupDecorator<HistoryTocTO, RawHistoryTocData>(
                                            new HistoryDAOImpl(this.connectionPool, this.tracer, this.schemaName),
                                            new HistoryTocBuilderImpl(this.tracer), this.tracer, this.settings) {

            // evicts history entries whose collection timestamp is older than the configured maximum
            @Override
            protected boolean shouldBeRemoved(Map.Entry<HistoryTocTO, HistoryTocTO> eldest) {
                // Example: a collection timestamp of 1,000,000, a maximum age of 60,000 and a
                // current time of 1,070,000 give 1,060,000 < 1,070,000, so the entry is evicted.
                // Only the eldest entry is tested, once per insertion, so at most one expired
                // entry leaves per put.
                if (eldest.getValue().getCollectionTimestamp() + DimensionFacadeImpl.this.MAX_LOOKUP_TIMESTAMP < GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() ) {
                    return true;
                } else {
                    return false;
                }
            }            
        };
        this.maskDefinitionsSource = new MaskDefinitionsSource() {
        	// Starts with four unmasked definitions. Because updateTimestamp starts at 0, the
        	// first getMaskDefinitions call still fetches real masks.
        	MaskDefinition[] masksDefininitions = new MaskDefinition[] { MaskDefinition.createUnmasked(),
					MaskDefinition.createUnmasked(), MaskDefinition.createUnmasked(), MaskDefinition.createUnmasked() };
			long updateTimestamp = 0;
        	@Override
        	public MaskDefinition[] getMaskDefinitions() {
        		
        		long currentTime = System.currentTimeMillis();
        		// Refreshes when more than 30000 ms have passed since the last fetch. For example,
        		// after a fetch at 100,000, a call at 130,000 reuses the array and a call at
        		// 130,001 fetches again.
        		if (currentTime - updateTimestamp > 30000){ 
        			masksDefininitions = MonitoredDatabasesUtils.getMasks(schemaName, connectionPool, tracer);
        			updateTimestamp=currentTime;
        		}
        		return masksDefininitions;
        	}
        };
    }

	/**
	 * Store methods delegate to their decorator, which writes through the DAO only when the cached
	 * equal instance has no primary key yet.
	 */
	@Override
    public AccountingTO storeAccounting(AccountingTO accountingTO) throws DAOException {
        return this.accountingDecorated.store(accountingTO);
    }

    @Override
    public ApplTypeTO storeApplType(ApplTypeTO applTypeTO) throws DAOException {
        return this.applTypeDecorated.store(applTypeTO);
    }

    @Override
    public ApplicationTO storeApplication(ApplicationTO applicationTO) throws DAOException {
        return this.applicationDecorated.store(applicationTO);
    }

    @Override
    public ClientContextTO storeClientContext(ClientContextTO clientTo) throws DAOException {
        return this.clientContextDecorated.store(clientTo);
    }

    @Override
    public UserTO storeUser(UserTO userTO) throws DAOException {
        return this.userDecorated.store(userTO);
    }

    @Override
    public HistoryTocTO storeHistoryToc(HistoryTocTO historyTocTO) throws DAOException {
        return this.historyTocDecorated.store(historyTocTO);
    }

    /**
     * Create methods return the cached equal instance when one exists, so callers may get back an
     * object built earlier.
     */
    @Override
    public AccountingTO createAccounting(RawFactContext rawData) throws BuilderException {
        return this.accountingDecorated.create(rawData);
    }

    @Override
    public ApplTypeTO createApplType(RawFactContext rawData) throws BuilderException {
        return this.applTypeDecorated.create(rawData);
    }

    @Override
    public ApplicationTO createApplication(RawDimensionsData rawData) throws BuilderException {
        return this.applicationDecorated.create(rawData);
    }

    @Override
    public ClientContextTO createClientContext(RawClientContextData rawData) throws BuilderException {
        return this.clientContextDecorated.create(rawData);
    }

    @Override
    public HistoryTocTO createHistoryToc(RawHistoryTocData rawData) throws BuilderException {
        return this.historyTocDecorated.create(rawData);
    }

    @Override
    public UserTO createUser(RawDimensionsData rawData) throws BuilderException {
        return this.userDecorated.create(rawData);
    }

	@Override
	public AccountingTO createMaskedAccounting(RawFactContext rawData) throws BuilderException {
		// The raw data is changed in place, so the caller's RawFactContext holds the masked value
		// after this returns.
		String accounting = rawData.getRawDimenisons().getClientAccountingInformation();
		// Null values and values starting with OPM_ are left as they are. For example, OPM_X stays
		// unmasked, while any other non-null value is masked with definition 3.
		if(accounting != null && !accounting.startsWith("OPM_")){
			rawData.getRawDimenisons().setClientAccountingInformation(maskDefinitionsSource.getMaskDefinitions()[3].mask(accounting));
		}
		return createAccounting(rawData);
	}

	@Override
	public ApplicationTO createMaskedApplication(RawDimensionsData rawData) throws BuilderException {
		String applicationInformation = rawData.getClientApplicationInformation();
		String workstation = rawData.getClientWorkstation();
		// Both values are passed to mask as read, each with its own definition. getMaskDefinitions
		// is called once per field, so a refresh can fall between the two calls.
		applicationInformation = maskDefinitionsSource.getMaskDefinitions()[2].mask(applicationInformation);
		workstation = maskDefinitionsSource.getMaskDefinitions()[1].mask(workstation);
		rawData.setClientApplicationInformation(applicationInformation);
		rawData.setClientWorkstation(workstation);
		return createApplication(rawData);
		
	}

	@Override
	public UserTO createMaskedUser(RawDimensionsData rawData) throws BuilderException {
		String user = rawData.getClientUser();
		// Masks the client user with definition 0 and writes it back into rawData before building.
		rawData.setClientUser(maskDefinitionsSource.getMaskDefinitions()[0].mask(user));
		return createUser(rawData);
	}

    @Override
    public void updateClientContext(Integer clientContextId, String ip) throws DAOException {
        clientContextDAO.updateClientContext(clientContextId, ip);
    }
}
