/*
 * Combines DimensionDAO's store and DimensionBuilder's create into one type, so a single decorator
 * object can both build and persist one dimension kind.
 */
package com.ibm.db2pm.server.dataloader.dims;

import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.DimensionTO;
import com.ibm.db2pm.server.dataloader.to.TransferObject;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.IRawDimension;

public interface IDimensionBuilderAndDAO<T extends TransferObject & DimensionTO<T>, R extends IRawDimension>  
                                                                extends DimensionDAO<T>, DimensionBuilder<T, R> {

}
