package com.ibm.db2pm.server.statementtracker;

import com.ibm.db2pm.common.nls.NLSUtilities;

public class E2EStatementsTable
{

    /**
     * Interface to update the value of the statement text hash.
     */
    public interface IStmtTextHashHandler
    {
        void updateStmtTextHash(long value);
    }

    /**
     * Interface to update the value of the statement hash.
     */
    public interface IStmtHashValueHandler
    {
        void updateStmtHashValue(long value);
    }

    /**
     * Compute the hash of the statement text and the statement hash value. If the executable id is available, the
     * statement hash value is the hash of the executable ID. Otherwise it is the hash of the statement text for
     * dynamic statements, or the hash of package name, consistency token and section number for static statements.
     * 
     * @param executableID Executable id.
     * @param stmtText Statement session text.
     * @param stmtType Statement type (Dynamic/Static).
     * @param packageName Package name.
     * @param consistencyToken Package consistency token
     * @param sectionNumber Package section.
     * @param stmtTextHashHandler receives the statement text hash.
     * @param stmtHashValueHandler receives the statement hash value.
     */
    public static void computeHashValues(String executableID, String stmtText, StmtType stmtType, String packageName,
            String consistencyToken, Long sectionNumber, IStmtTextHashHandler stmtTextHashHandler,
            IStmtHashValueHandler stmtHashValueHandler)
    {
        // Stays 0 only if the string hashed for it is null or empty.
        long calculatedStmtHashValue = 0;
        // used to store combined string to be hashed for static statements.
        String staticToken = null;
        // convert executable id and consistency token to upper case
        String upperExecutableID = NLSUtilities.toUpperCase(executableID);
        // Upper-casing makes the same id or token hash alike in either case; the package name is
        // hashed as given.
        String upperConsistencyToken = NLSUtilities.toUpperCase(consistencyToken);
        // compute hash value for statement text
        long calculatedStmtTextHash = HashKeyFunction.hashFowler(stmtText, 900000);
        // if executable id is null
        if (upperExecutableID == null)
        {
            /*
             * For static statements, The static string is calculated by concatenating the package name, the consistency
             * token and section number in the following format: "PACKAGE_NAME:CONS_TOKEN:SECTION_NUMBER"
             */
            if (stmtType == StmtType.DYNAMIC)
            {
                // Dynamic statements without an executable id reuse the text hash, which covers at
                // most 900000 bytes of the text.
                calculatedStmtHashValue = calculatedStmtTextHash;
            }
            else
            {
                // Any non-DYNAMIC type, null included, lands here. Example: package P1, token ABC,
                // section 5 gives "P1:ABC:5"; a null part appears as "null".
                staticToken = packageName + ":" + upperConsistencyToken + ":" + sectionNumber;
                // Integer.MAX_VALUE as the limit means the whole string is hashed; handlers are
                // always called afterwards, text hash first, and must not be null.
                calculatedStmtHashValue = HashKeyFunction.hashFowler(staticToken, Integer.MAX_VALUE);
            }
        }
        else
        // If executable id is not null, use it when calculating the hash value.
        {
            // compute hash value for executable id
            calculatedStmtHashValue = HashKeyFunction.hashFowler(upperExecutableID, Integer.MAX_VALUE);
        }
        // update computed statement text hash in E2E statement
        stmtTextHashHandler.updateStmtTextHash(calculatedStmtTextHash);
        // update computed statement hash value in E2E statement
        stmtHashValueHandler.updateStmtHashValue(calculatedStmtHashValue);

        return;
    }

}
