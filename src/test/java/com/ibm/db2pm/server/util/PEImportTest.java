/*
 * Builds a version 3 performance database with the configuration script and a legacy one with the
 * db2 command line. It seeds both so that an import looks half done, then runs PEImport.importPDB
 * with the connect passwords set as system properties and expects it to throw. Afterwards it
 * checks that the generated script with the passwords was deleted from the export directory, and
 * that no .log file there contains either password.
 */
package com.ibm.db2pm.server.util;

import static com.ibm.db2pm.Scripts.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The import of a version 2 performance database into a version 3 one (PEImport, which the configuration's migration
 * runs), with the credentials that its DB2 command line scripts connect with.
 */
class PEImportTest {

    /**
     * A static temporary directory, made once and shared by the whole class.
     */
    @TempDir
    static Path home;

    /**
     * The DB2INSTANCE environment variable if it is set, otherwise the user name.
     */
    static final String INSTANCE = System.getenv().getOrDefault("DB2INSTANCE", System.getProperty("user.name"));

    @Test
    void failedTransferLeavesNoScriptAndNoPasswordInTheLog() throws Exception {
        // the version 3 performance database PERFDB with instance 1 (bin/peconfig -silent) and the legacy OLDPDB
        Files.createDirectories(home.resolve("evm"));
        // The trailing empty string makes String.join end the file with a newline.
        Path response = Files.writeString(home.resolve("response.txt"), String.join("\n", "server.database_name=PERFDB",
            "instance=i1", "i1.local_instance=N", "i1.node_name=N1", "i1.instance_alias=inst1", "i1.host_name=localhost",
            "i1.port_number_service_name=50000", "i1.user_login_name=" + INSTANCE, "i1.user_password=pw",
            "i1.shared_evm_path_flag=Y", "i1.local_evm_access_path=" + home.resolve("evm"),
            "i1.remote_evm_access_path=" + home.resolve("evm"), "i1.cim_object_manager_enabled=N", "i1.database=d1",
            "i1.d1.database_name=MONDB", "i1.d1.local_database_alias=MONDBN", "i1.d1.remote_database_alias=MONDB",
            "i1.d1.event_monitor_flag=N", ""));
        // The scripts report success only in their output, so the tests check the text "done" and
        // "No errors.".
        assertTrue(run(home, "stubs/bin/db2", "create", "database", "MONDB").contains("done"));
        assertTrue(run(home, "bin/peconfig", "-silent", response.toString()).contains("No errors."));
        assertTrue(run(home, "stubs/bin/db2", "create", "database", "OLDPDB").contains("done"));
        // Loads the JDBC driver class so that DriverManager can find it for the URLs below.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        // bin/pe's settings, and the credentials the scripts' CONNECT commands use
        System.setProperty("db2.standin.home", home.resolve("db2").toString());
        System.setProperty("db2pe.homedir", home + File.separator);
        System.setProperty("db2pe.instance", INSTANCE);
        System.setProperty("db2pe.bindir", home.resolve("opm").resolve("bin") + File.separator);
        System.setProperty("db2pe.group", "db2iadm1");
        System.setProperty("PDB_USERID", INSTANCE);
        // The two passwords differ, so a hit in a log shows which database's password leaked.
        System.setProperty("PDB_PASSWD", "secret1");
        System.setProperty("LEGACY_PDB_USERID", INSTANCE);
        System.setProperty("LEGACY_PDB_PASSWD", "secret2");
        // User and password are the ones given in the response file.
        try (Connection pdb = DriverManager.getConnection("jdbc:db2:PERFDB", INSTANCE, "pw");
            Connection legacy = DriverManager.getConnection("jdbc:db2:OLDPDB", INSTANCE, "pw")) {
            // what an import that stopped after making its control table leaves: both databases pending, so this
            // run resumes it
            try (Statement s = legacy.createStatement()) {
                // The legacy database's version row, a HISTORYSIZE parameter and a pending setup
                // row.
                s.execute("CREATE TABLE DB2PM.VERSION (V_FIELD VARCHAR(40) NOT NULL, V_VALUE VARCHAR(200))");
                s.execute("INSERT INTO DB2PM.VERSION VALUES ('PE SERVER VERSION', 'V2.2.0')");
                s.execute("CREATE TABLE DB2PM.PARAMETER (PA_KEY VARCHAR(40), PA_INTVALUE INTEGER, PA_STRVALUE VARCHAR(200))");
                s.execute("INSERT INTO DB2PM.PARAMETER VALUES ('HISTORYSIZE', 24, NULL)");
                s.execute("CREATE TABLE DB2PM.PE_SETUP (PENDING INTEGER)");
                s.execute("INSERT INTO DB2PM.PE_SETUP VALUES (1)");
            }
            try (Statement s = pdb.createStatement()) {
                // Marks setup row 1 of the performance database as pending as well.
                s.execute("UPDATE DB2PM.PE_SETUP SET TYPE = 'PENDING' WHERE ID = 1");
                // The migration control table, in the schema of instance 1.
                s.execute("CREATE TABLE DB2PM_1.PE_MIGRATE (TABNAME VARCHAR(128), STATUS VARCHAR(16), LOAD_MODE VARCHAR(16),"
                    + " CATEGORY BIGINT, CATEGORY_NAME VARCHAR(16), INTEGRITY_LEVEL BIGINT, SOURCE_SCHEMA VARCHAR(128),"
                    + " TARGET_SCHEMA VARCHAR(128), SIZE BIGINT, \"ROWS\" BIGINT, WHERE_CLAUSE VARCHAR(128))");
            }
            Path export = Files.createDirectories(home.resolve("export"));
            // Traces go to import.trc in the temporary home, and the scripts and logs are written
            // to the export directory.
            PEImport peImport = new PEImport(pdb, legacy, 1L, Boolean.FALSE, Boolean.FALSE, null, export.toString(),
                new TraceRouter2(home.resolve("import.trc").toString(), "CONFIG", 0));

            // the first script, which copies the column catalog, fails in the command line stand-in
            assertThrows(Exception.class, peImport::importPDB);

            // The file is looked up under the name PEImport itself uses for it.
            assertFalse(Files.exists(export.resolve(PEImport.PEMIGRATE_DDL)), "the script with the passwords is left");
            try (var logs = Files.list(export)) {
                // The stream is cast to Iterable so the for-each loop can use it, and
                // try-with-resources closes the directory listing.
                for (Path log : (Iterable<Path>) logs.filter(p -> p.toString().endsWith(".log"))::iterator) {
                    String text = Files.readString(log);
                    // The failure message includes the log's text, so a match can be seen.
                    assertFalse(text.contains("secret1") || text.contains("secret2"), log + ": " + text);
                }
            }
        }
    }
}
