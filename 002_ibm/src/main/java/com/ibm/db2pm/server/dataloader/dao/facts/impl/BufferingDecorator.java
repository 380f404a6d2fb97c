package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.Flushable;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Buffers facts in a bounded queue and passes them to the decorated DAO when the
 * buffer is full, when {@link #flush()} is called or when the decorator is closed.
 * 
 * @param <T> type of transfer object to store
 *
 */
public final class BufferingDecorator<T extends TimestampedTransferObject> implements FactDAO<T>, Flushable {

    private final int BUFFER_MAX_SIZE;
    private BlockingQueue<T> transferObjects;

    private final FactDAO<T> decoratedDAO;
    private final ITracer tracer;
    private final MonitorSettings settings;


    /**
     * Creates a new Buffering Decorator
     * 
     * @param factUnderlyingHandler the underlying, decorated DAO to call for persistence
     * @param tracer used for trace output
     * @param settings provides the maximum buffer size
     */
    public BufferingDecorator(FactDAO<T> factUnderlyingHandler, ITracer tracer, MonitorSettings settings) {
        this.decoratedDAO = factUnderlyingHandler;
        this.tracer = tracer;
        this.settings = settings;
        // The capacity is read once, when the decorator is built. LinkedBlockingQueue rejects a
        // capacity that is not positive with an IllegalArgumentException.
        this.BUFFER_MAX_SIZE = this.settings.getBufferedTableMaxSize();
        this.transferObjects = new LinkedBlockingQueue<T>(BUFFER_MAX_SIZE);
    }

    @Override
    public void insertTO(T transferObject) throws DAOException {
        // no more space in the buffer => full flush
        if (this.transferObjects.size() == BUFFER_MAX_SIZE) {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
                tracer.log(ITracer.TraceLevel.TRACE, BufferingDecorator.class,
                    BufferingDecorator.class.getSimpleName() + " for " + this.decoratedDAO.getClass() +
                            " full (" + BUFFER_MAX_SIZE + " elements), so flush() triggered");
            }

            flush();
        }

        // put blocks until space is available instead of dropping the item like offer would
        try {
            this.transferObjects.put(transferObject);
        } catch (InterruptedException e) {
            throw new DAOException(e);
        }
    }

    @Override
    public void insertTOs(Collection<T> transferObjects) throws DAOException {
        // insert one by one so that a full buffer triggers a flush
        for (T to : transferObjects) {
            // A null collection fails with a NullPointerException in the for-each loop above.
            insertTO(to);
        }
    }

    @Override
    public synchronized void flush() throws DAOException {
        if (shouldFlush()) {
            realFlush();
        }
    }

    private synchronized void realFlush() throws DAOException {
        Collection<T> dataToInsert = new LinkedList<T>();
        // drainTo empties the buffer before the insert runs. If insertTOs throws, the drained
        // facts are not put back into the buffer.
        int count = transferObjects.drainTo(dataToInsert);
        decoratedDAO.insertTOs(dataToInsert);
        if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
            // The ratio is the share of the capacity that was flushed. For example, 50 facts with
            // a maximum of 200 gives 0.25.
            tracer.log(ITracer.TraceLevel.TRACE, BufferingDecorator.class,
                BufferingDecorator.class.getSimpleName() + ": " + count + " facts have been flushed by " +
                        decoratedDAO.getClass().getSimpleName() + " Buffer usage ratio=" +
                        ((double) count / (double) BUFFER_MAX_SIZE));
        }
    }

    /**
     * Checks whether the buffer contains any elements to flush.
     * 
     * @return true if it's time to flush to storage
     */
    protected synchronized boolean shouldFlush() {
        // An empty buffer makes flush and close skip the call to the decorated DAO's insertTOs.
        if (transferObjects.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized void close() throws DAOException {
        // Buffered facts are written before the decorated DAO is closed, so they reach it while
        // its resources are still held.
        if (shouldFlush()) {
            realFlush();
        }
        decoratedDAO.close();
    }

    @Override
    public String primaryKeyToString(T object) {
        return decoratedDAO.primaryKeyToString(object);
    }

}
