/*
 * Resolves host names of client contexts to IP addresses on one background thread. Each result is
 * written into the context object and, when the context has an ID, into the dimensions data
 * through the data loader. The synchronized set holds contexts that are queued or being resolved,
 * so a pending context is not submitted twice, and each task removes its own entry when done.
 * close stops accepting work and waits briefly for queued lookups.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class IPResolver {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$
	private ExecutorService executor;
	/**
	 * Membership relies on ClientContextTO equality. An entry lives from submission until its
	 * task's finally block runs.
	 */
	private Set<ClientContextTO> clientContextSet;
	private DataLoaderFacade dataLoaderFacade;
	private final ITracer tracer;
	
	public IPResolver(DataLoaderFacade dlFacade, ITracer tracer) {
		dataLoaderFacade = dlFacade;
		clientContextSet = Collections.synchronizedSet(new HashSet<ClientContextTO>());
		this.tracer = tracer;
		// A single worker thread means lookups run strictly one after another, in submission
		// order.
		executor = Executors.newSingleThreadExecutor(
				new ThreadFactory() {

					@Override
					public Thread newThread(Runnable runnable) {
						Thread newThread = new Thread(runnable);
						newThread.setName("IPResolverThread"); //$NON-NLS-1$
						return newThread;
					}				
				});
	}
	
	public void addClientContext(final ClientContextTO clientContextTO) {
		// Contexts that already carry a non-null host IP are never queued.
		if(clientContextTO.getHostIp() != null)
			return; // hostIP already resolved.
		// add returns false for a context that is already pending, so repeat calls while its
		// lookup is queued are dropped. Once the task finishes, the context can be queued again
		// only if its IP is still null.
		if(clientContextSet.add(clientContextTO)) {
			if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE))
			    tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), String.format("New host name added for resolution %s", clientContextTO.getHostName())); //$NON-NLS-1$
			executor.execute(new Runnable() {				
				@Override
				public void run() {
					String ip=null;
					try {
						ip = resolveIP(clientContextTO.getHostName());
						if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE))  
						    tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), String.format("Host name %s resolved to ip %s.", clientContextTO.getHostName(), ip)); //$NON-NLS-1$
						synchronized (clientContextTO) { // lock for clientContextTO to ensure no multi update for the same DTO!
							if(ip != null)
								clientContextTO.setHostIp(ip);
							Integer clientContextId = clientContextTO.getClientContextID();
			                if(clientContextId != null && ip != null && !ip.equals(clientContextTO.getHostName()))
			                    dataLoaderFacade.getDimensionsDAOFacade().updateClientContext(clientContextId, ip);
						}
					}
					catch(DAOException e) {
						if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR))
						    tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), String.format("Failed to update host name %s with ip %s", clientContextTO.getHostName(), ip), e); //$NON-NLS-1$
					} finally {
						clientContextSet.remove(clientContextTO);
					}						
				}
			});
		}	
	}
	
	public void close() {
		executor.shutdown();
		try {
			// Waits up to 10 seconds. The shutdownNow that follows interrupts any task still
			// running and discards any tasks still queued.
			executor.awaitTermination(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			executor.shutdownNow();
			Thread.currentThread().interrupt();
		}
		executor.shutdownNow();
		
	}
	
	private String resolveIP(String hostName) {
		try {
			 return InetAddress.getByName(hostName).getHostAddress();
		} catch (UnknownHostException e) {
			if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE))
			    tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), String.format("IP resolver could not resolve the host name %s", hostName), e);
			return null;
		}
	}
}
