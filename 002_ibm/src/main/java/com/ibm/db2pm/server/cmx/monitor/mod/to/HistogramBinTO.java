package com.ibm.db2pm.server.cmx.monitor.mod.to;

import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.DimensionsTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * The TO used to represent the STMT_HISTOGRAM table in CMX
 *
 */

public class HistogramBinTO implements TimestampedTransferObject, IDimensionalHistogramBin {

	/**
	 * A bin belongs to one collection and one set of dimensions. Only binID and the four dimension
	 * objects take part in equality.
	 */
	private HistoryTocTO historyToc;
	private ClientContextTO clientContext;
	private ApplicationTO application;
	private UserTO user;
	private AccountingTO accounting;
	private ApplTypeTO applType;
	/**
	 * Both start at INT_NULL_VALUE_FOR_PRIMITIVES to mark a value that has not been set, since an
	 * int cannot be null.
	 */
	private int binID = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
	private int count = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;

	/**
	 * Throws NullPointerException if setHistoryToc has not been called with a non-null value.
	 */
	public long getCollectionTimestamp() {
		return historyToc.getCollectionTimestamp();	
	}
	/**
	 * @return Returns the historyToc.
	 */
	public HistoryTocTO getHistoryToc() {
		return historyToc;
	}
	/**
	 * @param historyToc The historyToc to set.
	 */
	public void setHistoryToc(HistoryTocTO historyToc) {
		this.historyToc = historyToc;
	}
	/**
	 * @return Returns the clientContext.
	 */
	public ClientContextTO getClientContext() {
		return clientContext;
	}
	/**
	 * @param clientContext The clientContext to set.
	 */
	public void setClientContext(ClientContextTO clientContext) {
		this.clientContext = clientContext;
	}
	public ApplicationTO getApplication() {
		return application;
	}
	/**
	 * @param application The application to set.
	 */
	public void setApplication(ApplicationTO application) {
		this.application = application;
	}
	/**
	 * @return Returns the user.
	 */
	public UserTO getUser() {
		return user;
	}
	/**
	 * @param user The user to set.
	 */
	public void setUser(UserTO user) {
		this.user = user;
	}
	/**
	 * @return Returns the accounting.
	 */
	public AccountingTO getAccounting() {
		return accounting;
	}
	/**
	 * @param accounting The accounting to set.
	 */
	public void setAccounting(AccountingTO accounting) {
		this.accounting = accounting;
	}
	/**
	 * @return Returns the applType.
	 */
	public ApplTypeTO getApplType() {
		return applType;
	}
	/**
	 * @param applType The applType to set.
	 */
	public void setApplType(ApplTypeTO applType) {
		this.applType = applType;
	}
	/**
	 * @return Returns the binID.
	 */
	public int getBinID() {
		return binID;
	}
	/**
	 * @param binID The binID to set.
	 */
	public void setBinID(int binID) {
		this.binID = binID;
	}
	/**
	 * @return Returns the count.
	 */
	public int getCount() {
		return count;
	}
	/**
	 * @param count The count to set.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	@Override
	public void truncate( ITracer tracer) {
		//No fields to truncate
	}

	/**
	 * Null references print as "null" through String.valueOf, so this also works on a partly
	 * filled bin.
	 */
	public String toString() {

    	StringBuilder sb = new StringBuilder();

    	sb.append("HistogramBinTO: ");

    	//historyToc
    	sb.append("COLLECTION_TIMESTAMP=");
    	sb.append(String.valueOf(historyToc));
    	
    	//clientContext
    	sb.append(", CLIENT_CONTEXT=[");
    	sb.append(String.valueOf(clientContext));
    	sb.append("]");
    	    	
    	//all dimensions
    	sb.append(", DIMENSIONS=[");
    	sb.append(getDimensions());
    	sb.append("]");
    	
    	sb.append(", BIN_ID=");
    	sb.append(this.binID);

    	sb.append(", COUNT=");
    	sb.append(this.count);

        return sb.toString();
    }   
	
	public DimensionsTO getDimensions() {
		return new DimensionsTO(accounting, application, applType, user);
	}

	/**
	 * count, historyToc and clientContext are ignored. Bins with the same binID and dimensions are
	 * equal even when their counts differ.
	 */
	public boolean equals(final Object fact){
		if (fact == this) {
			return true;
		}
		if (!(fact instanceof HistogramBinTO)) {
			return false;
		}
		final HistogramBinTO other = (HistogramBinTO) fact;
		if (binID != other.binID) {
			return false;
		}
		if (!getDimensions().equals(other.getDimensions())) {
			return false;
		}
		
		return true;			
	}
	
	/**
	 * A constant hash always agrees with equals, but every bin falls into the same bucket of a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		return 1;
	}
}

// End of file
