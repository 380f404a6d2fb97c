/*
 * Supplies the merging, data loader and unit-of-work facades to components that are handed an
 * instance of it.
 */
package com.ibm.db2pm.server.merger;

import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.merger.algorithm.MergingFacade;
import com.ibm.db2pm.server.transactiontracker.UowFacade;

public interface IDependencyFactory {

    MergingFacade createMergingFacade();

    DataLoaderFacade createDataLoaderFacade();

    UowFacade createUowFacade();
}
