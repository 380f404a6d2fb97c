/*
 * Joins one dimension DAO and one dimension builder into a single IDimensionBuilderAndDAO. It
 * forwards store to the DAO and create to the builder, with no caching or lookup in between. The
 * tracer and settings are kept, but the shown methods do not read them.
 */
package com.ibm.db2pm.server.dataloader.dims;

import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.DimensionTO;
import com.ibm.db2pm.server.dataloader.to.TransferObject;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.IRawDimension;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

public class DimensionDecorator<T extends TransferObject & DimensionTO<T>, R extends IRawDimension> implements IDimensionBuilderAndDAO<T, R> {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
        + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
        + "(C) Copyright Example Vendor 1985, 2009.\n";

    private final ITracer tracer;
    private final MonitorSettings settings;
    private final DimensionDAO<T> dao;
    private final DimensionBuilder<T, R> builder;

    public DimensionDecorator(DimensionDAO<T> dao, DimensionBuilder<T, R> builder,
                                   ITracer tracer, MonitorSettings settings) {
        this.dao = dao;
        this.builder = builder;
        this.tracer = tracer;
        this.settings = settings;
    }

    /**
     * Passes the transfer object straight to the DAO and returns whatever the DAO returns; a
     * DAOException propagates unchanged.
     */
    public T store(T to) throws DAOException {
        return this.dao.store(to);
    }

    /**
     * Builds through the builder alone; nothing here deduplicates equal results, unlike
     * LookupDecorator.
     */
    public T create(R rawData) throws BuilderException {
        return this.builder.create(rawData);
    }
}
