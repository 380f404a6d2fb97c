// Stand-in for the server's event monitor library fpeevm, which an installation puts into the monitored instance's
// event monitor path on the database server's host; a warehouse CRD step (uwo.crd.db.CRD) registers its routines in
// the monitored database, which the DB2 stand-in runs as these Java routines (com.ibm.db2.jcc.DB2Routines):
// - PMEvmDir (DB2PM.PM_EVM_DIR): creates the folder of the step's event monitor files with a folder for each partition
//   (action 1), or removes that folder with all it holds (action 2).
// - PMBlobFromFile (table function DB2PM.PMBLOBFROMFILE): the files of a folder whose names match a pattern (* any
//   characters), a row each with its name, content and size, so that the step takes them to its own machine.

import com.ibm.db2.jcc.Monitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class fpeevm {

  private fpeevm() {
  }

  /** PM_EVM_DIR(dirPath, partitionList, action, traceLevel, OUT rc, OUT errorMessage): rc 0, or -1 and the reason. */
  public static void PMEvmDir(String dirPath, String partitions, short action, short traceLevel, int[] rc, String[] message) {
    try {
      if (action == 1) {
        for (String partition : partitions.split(",")) {
          Files.createDirectories(Path.of(dirPath, partition.trim()));
        }
      } else if (action == 2 && Files.exists(Path.of(dirPath))) {
        try (Stream<Path> files = Files.walk(Path.of(dirPath))) {
          for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
            Files.delete(file);
          }
        }
      }
      rc[0] = 0;
    } catch (IOException e) {
      rc[0] = -1;
      message[0] = e.toString();
    }
  }

  /** PMBLOBFROMFILE(path, fileName, traceLevel): FILENAME, BLOBFILE, FILESIZE of each file of path that matches fileName. */
  public static ResultSet PMBlobFromFile(String path, String fileName, short traceLevel) throws SQLException {
    PathMatcher matches = FileSystems.getDefault().getPathMatcher("glob:" + fileName);
    List<Object[]> rows = new ArrayList<Object[]>();
    File[] files = new File(path).listFiles();
    try {
      for (File file : files == null ? new File[0] : files) {
        if (file.isFile() && matches.matches(Path.of(file.getName()))) {
          rows.add(new Object[] {file.getName(), Files.readAllBytes(file.toPath()), file.length()});
        }
      }
    } catch (IOException e) {
      throw new SQLException(e.toString(), "38000");
    }
    return Monitor.table("FILENAME VARCHAR(100), BLOBFILE BLOB(20M), FILESIZE BIGINT", rows);
  }
}
