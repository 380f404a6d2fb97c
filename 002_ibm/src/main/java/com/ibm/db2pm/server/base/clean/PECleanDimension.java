package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Data cleaner implementation
 * This data cleaner service class cleans the dimension tables at
 * regular intervals
 *
 */
public class PECleanDimension extends PECleanService {
    
    /** common copyright */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind Systems\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Northwind Systems Corp. 1985, 2009.\n";
    
    /** array list of dimension tables */
    private ArrayList<DimensionTable> dimensionTables = null;
    
    /**
     * Creates a new instance of PECleanDimension
     * @param peInstance the peinstance
     * @param instanceData the instance data
     */
    public PECleanDimension(PEInstance peInstance, PEInstanceData instanceData)
    {
        super("PECleanDimension", peInstance, instanceData);
        // Runs every second cleaner tick, that is every 30 minutes with the 15-minute
        // CLEAN_INTERVAL.
        setIterationInterval(2);
    }
    
    /**
     * @see PECleanService#initialize
     */
    public void initialize(Connection con)
    {
        // The dimension list is read once here; if the query fails the list is empty and iterate
        // does nothing. Tables recorded later are only seen after another initialize.
        MTDimensionModel dimensionModel = new MTDimensionModel(this.instanceData);
        ArrayList<String> dimNames = dimensionModel.getAllDimensions(con);
        this.dimensionTables = new ArrayList<DimensionTable>();
        int iEnd = dimNames.size();
        for(int i = 0; i < iEnd; i++)
        {
            this.dimensionTables.add(new DimensionTable(this.instanceData, this.instanceData.getInstance().getI_schema_db2pm(), dimNames.get(i)));
        }
    }
    
    /**
     * @see PECleanService#iterate
     */
    public void iterate(Connection con)
    {
        // Termination is checked between tables, so a clean already under way finishes first.
        int iEnd = this.dimensionTables.size();
        for(int i = 0; i < iEnd; i++)
        {
            //if terminating, return
            if(isTerminating())
            {
                return;
            }
            //clean the dimension tables
            this.dimensionTables.get(i).clean(con);
        }
    }
    
    /**
     * @see PECleanService#terminate
     */
    public void terminate()
    {
        if(this.dimensionTables != null)
        {
            this.dimensionTables.clear();
            this.dimensionTables = null;
        }
    }
    
    /**
     * Gets selections statements from each dimension table in the instance
     * @param con the connection
     * @return a string array of selection statements to be executed
     */
    public String[] getSelectStatements(Connection con)
    {
        // One statement per dimension table, in initialize order; initialize must have run and
        // terminate must not have.
        String[] statements = new String[this.dimensionTables.size()];
        int iEnd = this.dimensionTables.size();
        for(int i = 0; i < iEnd; i++)
        {
            //get the select statement for each dimension table
            statements[i] = this.dimensionTables.get(i).getSelectStatement();
        }
        return statements;
    }
}
