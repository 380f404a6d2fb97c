/*
 * Declares the operations the data loader uses for six dimension kinds: accounting, application,
 * application type, client context, user and history table of contents. Each kind has a create
 * method that turns raw collected data into a transfer object and a store method that persists
 * one. Accounting, application and user also have masked variants that rewrite sensitive raw
 * fields before building. In DimensionFacadeImpl, both methods of a kind share one lookup cache.
 */
package com.ibm.db2pm.server.dataloader.dims;

import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawFactContext;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;

public interface DimensionFacade {

    /**
     * In DimensionFacadeImpl, every store method here can return an earlier cached equal instance
     * rather than the argument itself.
     */
    public abstract AccountingTO storeAccounting(AccountingTO accountingTO) throws DAOException;

	public abstract AccountingTO createAccounting(RawFactContext rawData) throws BuilderException;

	/**
	 * Same as createAccounting, except that the client accounting information in the raw data is
	 * masked first.
	 */
	public abstract AccountingTO createMaskedAccounting(RawFactContext rawData) throws BuilderException;

	public abstract ApplicationTO storeApplication(ApplicationTO applicationTO) throws DAOException;

	public abstract ApplicationTO createApplication(RawDimensionsData rawData) throws BuilderException;

	/**
	 * Masks the client application information and client workstation in the raw data before
	 * building.
	 */
	public abstract ApplicationTO createMaskedApplication(RawDimensionsData rawData) throws BuilderException;

	public abstract ApplTypeTO storeApplType(ApplTypeTO applTypeTO) throws DAOException;

	public abstract ApplTypeTO createApplType(RawFactContext rawData) throws BuilderException;

	public abstract ClientContextTO storeClientContext(ClientContextTO clientTo) throws DAOException;

	public abstract ClientContextTO createClientContext(RawClientContextData rawData) throws BuilderException;

	public abstract UserTO storeUser(UserTO userTO) throws DAOException;

	public abstract UserTO createUser(RawDimensionsData rawData) throws BuilderException;

	/**
	 * Masks the client user in the raw data before building.
	 */
	public abstract UserTO createMaskedUser(RawDimensionsData rawData) throws BuilderException;

	public abstract HistoryTocTO storeHistoryToc(HistoryTocTO historyTocTO) throws DAOException;

	public abstract HistoryTocTO createHistoryToc(RawHistoryTocData rawData) throws BuilderException;

    /**
     * Writes an IP address for the client context identified by its id. In DimensionFacadeImpl
     * this goes straight to the DAO, not through the lookup cache.
     */
    public abstract void updateClientContext(Integer clientContextId, String ip) throws DAOException;
    
}
