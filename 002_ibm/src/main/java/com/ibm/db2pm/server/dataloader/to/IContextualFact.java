package com.ibm.db2pm.server.dataloader.to;

/**
 * Interface for transfer objects carrying a client context.
 * 
 */
public interface IContextualFact extends TimestampedTransferObject {
  
  /**
   * Get client context value.
   * @return client context value.
   */
  public ClientContextTO getClientContext();
  
  /**
   * Set client context value.
   * @param clientContext new client context value.
   */
  public void setClientContext(final ClientContextTO clientContext);
	
}
