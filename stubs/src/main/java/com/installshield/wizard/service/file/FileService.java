/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the file service, doing
 * the file work on this machine (text files, folders, moves, deletes, POSIX rights, free space).
 */
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Does the file work directly on the local disk through java.io and java.nio, and turns each I/O
 * failure into a ServiceException with code 1 whose message holds the path and the cause. The nine
 * POSIX rights map to FileAttributes bits 1 << i in PosixFilePermission declaration order, so on a
 * file system without POSIX attributes both attribute calls fail rather than return a default.
 */
public class FileService {
    private static final PosixFilePermission[] RIGHTS = PosixFilePermission.values(); // owner r w x, group r w x, others r w x

    public void createAsciiFile(String file, String[] lines) throws ServiceException {
        write(file, lines, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
    }

    public void appendToAsciiFile(String file, String[] lines) throws ServiceException {
        write(file, lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND, StandardOpenOption.WRITE);
    }

    private void write(String file, String[] lines, StandardOpenOption... options) throws ServiceException {
        try {
            if (new File(file).getAbsoluteFile().getParentFile() != null)
                Files.createDirectories(new File(file).getAbsoluteFile().getParentFile().toPath());
            Files.write(Path.of(file), Arrays.asList(lines), Charset.defaultCharset(), options);
        }
        catch (IOException e) {
            throw failed(file, e);
        }
    }

    /** Creates the folder and its missing parents; returns the folders created, or null if none. */
    public String[] createDirectoryReturnNew(String directory) throws ServiceException {
        List<String> created = new ArrayList<String>();
        for (File d = new File(directory).getAbsoluteFile(); d != null && !d.exists(); d = d.getParentFile())
            created.add(0, d.getPath());
        try {
            Files.createDirectories(Path.of(directory));
        }
        catch (IOException e) {
            throw failed(directory, e);
        }
        return created.isEmpty() ? null : created.toArray(new String[0]);
    }

    public String createFileName(String directory, String name) {
        return name == null ? directory : new File(directory, name).getPath();
    }

    public String normalizeFileName(String file) {
        return new File(file.replace('\\', File.separatorChar).replace('/', File.separatorChar)).toPath().normalize().toString();
    }

    public String getParent(String file) {
        return new File(file).getParent();
    }

    public boolean fileExists(String file) {
        return new File(file).exists();
    }

    public boolean isDirectory(String file) {
        return new File(file).isDirectory();
    }

    /** The names in the folder, or null if it is no folder; the mode doesn't narrow them here. */
    public String[] getDirectoryList(String directory, int mode) {
        return new File(directory).list();
    }

    /** Returns 0: deleted now (nothing waits for a reboot here). */
    public int deleteFile(String file) throws ServiceException {
        try {
            Files.delete(Path.of(file));
            return 0;
        }
        catch (IOException e) {
            throw failed(file, e);
        }
    }

    /** Deletes an empty folder. */
    public int deleteDirectory(String directory) throws ServiceException {
        return deleteDirectory(directory, true, false);
    }

    /** Deletes the folder, with its content when recursive; returns 0: deleted now. */
    public int deleteDirectory(String directory, boolean onlyIfEmpty, boolean recursive) throws ServiceException {
        Path dir = Path.of(directory);
        try {
            if (recursive && !onlyIfEmpty) {
                try (Stream<Path> all = Files.walk(dir)) {
                    for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator)
                        Files.delete(p);
                }
            }
            else
                Files.delete(dir);
            return 0;
        }
        catch (IOException e) {
            throw failed(directory, e);
        }
    }

    public void moveFile(String source, String destination, boolean overwrite) throws ServiceException {
        try {
            if (overwrite)
                Files.move(Path.of(source), Path.of(destination), StandardCopyOption.REPLACE_EXISTING);
            else
                Files.move(Path.of(source), Path.of(destination));
        }
        catch (IOException e) {
            throw failed(source, e);
        }
    }

    public FileAttributes getFileAttributes(String file) throws ServiceException {
        try {
            Set<PosixFilePermission> rights = Files.getPosixFilePermissions(Path.of(file));
            FileAttributes attributes = new FileAttributes();
            for (int i = 0; i < RIGHTS.length; i++)
                attributes.setAttributeState(1 << i, rights.contains(RIGHTS[i]));
            attributes.setAttributeState(4096, isDirectory(file));
            return attributes;
        }
        catch (IOException | UnsupportedOperationException e) {
            throw failed(file, e);
        }
    }

    public void setFileAttributes(String file, FileAttributes attributes) throws ServiceException {
        Set<PosixFilePermission> rights = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < RIGHTS.length; i++)
            if (attributes.getAttributeState(1 << i))
                rights.add(RIGHTS[i]);
        try {
            Files.setPosixFilePermissions(Path.of(file), rights);
        }
        catch (IOException | UnsupportedOperationException e) {
            throw failed(file, e);
        }
    }

    /** The mount points of this machine. */
    public String[] getPartitionNames() {
        List<String> names = new ArrayList<String>();
        for (File root : File.listRoots())
            names.add(root.getPath());
        try {
            for (String line : Files.readAllLines(Path.of("/proc/mounts")))
                names.add(line.split(" ")[1]);
        }
        catch (IOException | ArrayIndexOutOfBoundsException e) {
            // no mount table: the roots only
        }
        return names.toArray(new String[0]);
    }

    /** The longest of the partition names that the path lies under. */
    public String getPartitionName(String path, String[] names) {
        String file = new File(path).getAbsolutePath(), best = null;
        for (String name : names)
            if ((file.startsWith(name.endsWith(File.separator) ? name : name + File.separator) || file.equals(name))
                    && (best == null || name.length() > best.length()))
                best = name;
        return best;
    }

    public long getPartitionFreeSpace(String partition) throws ServiceException {
        try {
            FileStore store = Files.getFileStore(Path.of(partition));
            return store.getUsableSpace();
        }
        catch (IOException e) {
            throw failed(partition, e);
        }
    }

    public String formatSizeAsBytes(long size) {
        return size + " bytes";
    }

    private static ServiceException failed(String file, Exception e) {
        return new ServiceException(1, file + ": " + e);
    }
}
