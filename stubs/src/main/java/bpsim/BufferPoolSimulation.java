package bpsim;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the two external programs of the buffer pool simulation, which no part of the
 * product holds: BPOP (preprocessing, "prepare") and BPOS (simulation, "simulate"), started as
 * {@code BPOP RUNFILE} and {@code BPOS RUNFILE} through stubs/bin. The formats of the run file,
 * catalog, parameter and meta files are those SimulationEngine and BpaMainFrame write and read.
 * Progress goes to standard output as "# PERCENT", a failure as "ERROR: TEXT" with a non-zero exit.
 * <p>
 * The trace file (own format of this stand-in): "BPA" in EBCDIC, then records, each a two byte
 * big-endian length (counting itself), a type character in EBCDIC and
 * <ul>
 * <li>'N' object: DBID (2), OBID (2), trace buffer pool id (1), 'T' table space or 'I' index
 * space, the object name in EBCDIC up to the end of the record;</li>
 * <li>'G' getpage: DBID (2), OBID (2), buffer pool id (1), 'R' random or 'S' sequential, page
 * number (4).</li>
 * </ul>
 * The page list file that BPOP writes for BPOS holds the time identifier, then one line a getpage:
 * "DBID OBID PAGE R|S". BPOS simulates each pool marked to simulate at the sizes from its minimum
 * to its maximum in steps of its interval: least recently used pages are stolen, sequentially read
 * pages first once they hold more than the pool's sequential threshold (percent of its buffers).
 */
public final class BufferPoolSimulation {

    private static final Charset HOST = Charset.forName("IBM037");

    private final String[] files = new String[7];
    private boolean globalView;

    private BufferPoolSimulation(File runFile) throws IOException {
        List<String> lines = Files.readAllLines(runFile.toPath());
        if (lines.size() < 8) {
            throw new IOException("The run file " + runFile + " has " + lines.size() + " lines instead of 8");
        }
        for (int i = 0; i < 7; i++) {
            files[i] = uncomment(lines.get(i)).replace("\\\\", "\\");
        }
        globalView = uncomment(lines.get(7)).contains("GLOBALBP");
    }

    private static String uncomment(String line) {
        int hash = line.indexOf(" #");
        return (hash >= 0 ? line.substring(0, hash) : line).trim();
    }

    public static void main(String[] args) {
        try {
            BufferPoolSimulation run = new BufferPoolSimulation(new File(args[1]));
            if (args[0].equals("prepare")) {
                run.prepare();
            } else {
                run.simulate();
            }
            System.out.println("# 100");
        } catch (Exception e) {
            System.out.println("ERROR: " + e.getMessage());
            System.exit(8);
        }
    }

    // ------------------------------------------------------------------ BPOP

    private void prepare() throws IOException {
        File trace = new File(files[0]);
        String timeId = trace.getName() + " " + trace.lastModified();
        Map<Long, String[]> objects = new TreeMap<>(); // DBID.OBID -> type, name, trace pool
        Map<Integer, Integer> getpagesOfPool = new TreeMap<>();
        Map<Integer, java.util.Set<String>> pagesOfPool = new TreeMap<>();
        int getpages = 0;
        try (DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(new FileInputStream(trace)));
             PrintWriter pages = new PrintWriter(files[1])) {
            byte[] eye = new byte[3];
            in.readFully(eye);
            if (!new String(eye, HOST).equals("BPA")) {
                throw new IOException("The file " + trace + " is not a buffer pool trace");
            }
            pages.println(timeId);
            long size = trace.length(), read = 3;
            while (true) {
                int length;
                try {
                    length = in.readUnsignedShort();
                } catch (EOFException end) {
                    break;
                }
                byte[] record = new byte[length - 2];
                in.readFully(record);
                read += length;
                int dbid = ((record[1] & 0xff) << 8) | (record[2] & 0xff);
                int obid = ((record[3] & 0xff) << 8) | (record[4] & 0xff);
                int pool = record[5] & 0xff;
                char kind = new String(record, 0, 1, HOST).charAt(0);
                char flag = new String(record, 6, 1, HOST).charAt(0);
                long key = ((long) dbid << 16) | obid;
                if (kind == 'N') {
                    objects.put(key, new String[] { flag == 'I' ? "IX" : "TS", new String(record, 7, record.length - 7, HOST).trim(),
                        String.valueOf(pool) });
                } else if (kind == 'G') {
                    long page = ((record[7] & 0xffL) << 24) | ((record[8] & 0xff) << 16) | ((record[9] & 0xff) << 8) | (record[10] & 0xff);
                    pages.println(dbid + " " + obid + " " + page + " " + flag);
                    objects.putIfAbsent(key, new String[] { "UN", dbid + "." + obid, String.valueOf(pool) });
                    getpagesOfPool.merge(pool, 1, Integer::sum);
                    pagesOfPool.computeIfAbsent(pool, p -> new java.util.HashSet<>()).add(key + "." + page);
                    if (++getpages % 1000 == 0) {
                        System.out.println("# " + (int) (90 * read / size));
                    }
                }
            }
        }
        try (PrintWriter catalog = new PrintWriter(files[2])) {
            catalog.println(timeId);
            for (Map.Entry<Long, String[]> o : objects.entrySet()) {
                String[] v = o.getValue();
                catalog.println(v[0] + " " + v[1] + " " + (o.getKey() >> 16) + " " + (o.getKey() & 0xffff) + " " + v[2] + " " + v[2]);
            }
        }
        // The four pools with the most getpages are marked to simulate, at four sizes up to the
        // number of their distinct pages (at least 50 pages a step, the least the dialog takes).
        List<Integer> busiest = new ArrayList<>(getpagesOfPool.keySet());
        busiest.sort((a, b) -> getpagesOfPool.get(b) - getpagesOfPool.get(a));
        try (PrintWriter parms = new PrintWriter(files[6]); PrintWriter log = new PrintWriter(files[3])) {
            parms.println(timeId);
            log.println("Trace file: " + trace.getAbsolutePath());
            log.println("Getpages: " + getpages + ", objects: " + objects.size());
            for (Map.Entry<Integer, java.util.Set<String>> p : pagesOfPool.entrySet()) {
                int distinct = p.getValue().size();
                int interval = Math.max(50, (distinct + 3) / 4 + 49) / 50 * 50;
                parms.println(p.getKey() + " Y " + (busiest.indexOf(p.getKey()) < 4 ? "Y" : "N") + " 80 " + interval + " " + 4 * interval + " " + interval);
                log.println("Buffer pool " + p.getKey() + ": " + getpagesOfPool.get(p.getKey()) + " getpages of " + distinct + " distinct pages");
            }
        }
    }

    // ------------------------------------------------------------------ BPOS

    /** One simulated buffer pool of a given size. */
    private static final class Pool {
        final int size;
        final int sequentialLimit;
        final LinkedHashMap<String, Boolean> random = new LinkedHashMap<>();
        final LinkedHashMap<String, Boolean> sequential = new LinkedHashMap<>();
        final LinkedHashMap<String, Boolean> all = new LinkedHashMap<>(); // all buffers, least recently used first
        long getpages, hits, syncReads, prefetchReads;

        Pool(int size, int threshold) {
            this.size = size;
            this.sequentialLimit = Math.max(1, size * threshold / 100);
        }

        void getpage(String page, boolean isSequential) {
            getpages++;
            boolean hit = all.remove(page) != null;
            random.remove(page);
            sequential.remove(page);
            if (hit) {
                hits++;
            } else {
                if (isSequential) {
                    prefetchReads++;
                } else {
                    syncReads++;
                }
                if (all.size() >= size || (isSequential && sequential.size() >= sequentialLimit)) {
                    String victim = sequential.size() >= sequentialLimit ? first(sequential) : first(all);
                    all.remove(victim);
                    random.remove(victim);
                    sequential.remove(victim);
                }
            }
            all.put(page, Boolean.TRUE);
            (isSequential ? sequential : random).put(page, Boolean.TRUE);
        }

        private static String first(Map<String, Boolean> chain) {
            Iterator<String> it = chain.keySet().iterator();
            return it.next();
        }

        double hitRatio() {
            return getpages == 0 ? 0 : 100.0 * hits / getpages;
        }
    }

    private static List<String> body(String file, String timeId) throws IOException {
        List<String> lines = Files.readAllLines(new File(file).toPath());
        if (lines.isEmpty() || !lines.get(0).trim().startsWith(timeId)) {
            throw new IOException("The file " + file + " does not belong to the trace. Run the preprocessing again");
        }
        return lines.subList(1, lines.size());
    }

    private void simulate() throws IOException {
        String timeId = Files.readAllLines(new File(files[1]).toPath()).get(0).trim();
        Map<Long, Integer> simulationPool = new TreeMap<>();
        Map<Long, String> names = new TreeMap<>();
        for (String line : body(files[2], timeId)) {
            String[] t = line.trim().split(" +");
            long key = (Long.parseLong(t[2]) << 16) | Long.parseLong(t[3]);
            simulationPool.put(key, Integer.valueOf(t[5]));
            names.put(key, t[1]);
        }
        Map<Integer, List<Pool>> sizes = new TreeMap<>();
        for (String line : body(files[6], timeId)) {
            String[] t = line.trim().split(" +");
            if (t.length == 7 && t[2].toUpperCase().startsWith("Y")) {
                List<Pool> pools = new ArrayList<>();
                for (int s = Integer.parseInt(t[4]); s <= Integer.parseInt(t[5]); s += Integer.parseInt(t[6])) {
                    pools.add(new Pool(s, Integer.parseInt(t[3])));
                }
                sizes.put(Integer.valueOf(t[0]), pools);
            }
        }
        if (sizes.isEmpty()) {
            throw new IOException("No buffer pool is selected for the simulation");
        }
        List<String> references = body(files[1], timeId);
        for (int i = 0; i < references.size(); i++) {
            String[] t = references.get(i).split(" ");
            List<Pool> pools = sizes.get(simulationPool.get((Long.parseLong(t[0]) << 16) | Long.parseLong(t[1])));
            if (pools != null) {
                for (Pool pool : pools) {
                    pool.getpage(t[0] + "." + t[1] + "." + t[2], t[3].equals("S"));
                }
            }
            if (i % 1000 == 0) {
                System.out.println("# " + (int) (90L * i / references.size()));
            }
        }
        writeReport(sizes, simulationPool, names);
    }

    private static String poolName(int id) {
        return id <= 49 ? "BP" + id : id >= 100 && id <= 109 ? "BP8K" + (id - 100) : id >= 120 ? "BP16K" + (id - 120) : id == 80 ? "BP32K" : "BP32K" + (id - 80);
    }

    private void writeReport(Map<Integer, List<Pool>> sizes, Map<Long, Integer> simulationPool, Map<Long, String> names) throws IOException {
        new File(files[4]).getAbsoluteFile().getParentFile().mkdirs();
        try (PrintWriter html = new PrintWriter(files[4]); PrintWriter log = new PrintWriter(files[3])) {
            html.println("<html><head><title>Buffer pool simulation</title></head><body>");
            html.println("<h2>Buffer pool simulation</h2><p>Trace file: " + files[0] + (globalView ? "<br>View: global buffer pool" : "") + "</p>");
            for (Map.Entry<Integer, List<Pool>> e : sizes.entrySet()) {
                html.println("<h3>" + poolName(e.getKey()) + "</h3><p>Objects:");
                for (Map.Entry<Long, Integer> o : simulationPool.entrySet()) {
                    if (o.getValue().equals(e.getKey())) {
                        html.println(" " + names.get(o.getKey()));
                    }
                }
                html.println("</p><table border=\"1\"><tr><th>Buffer pool size (pages)</th><th>Getpages</th><th>Buffer hits</th>"
                    + "<th>Synchronous reads</th><th>Prefetch reads</th><th>Hit ratio (%)</th></tr>");
                for (Pool p : e.getValue()) {
                    String ratio = String.format(java.util.Locale.ENGLISH, "%.2f", p.hitRatio());
                    html.println("<tr><td>" + p.size + "</td><td>" + p.getpages + "</td><td>" + p.hits + "</td><td>" + p.syncReads
                        + "</td><td>" + p.prefetchReads + "</td><td>" + ratio + "</td></tr>");
                    log.println(poolName(e.getKey()) + " size " + p.size + ": getpages " + p.getpages + ", hits " + p.hits + ", hit ratio " + ratio);
                }
                html.println("</table>");
            }
            html.println("</body></html>");
        }
        Properties meta = new Properties();
        meta.setProperty("File1", new File(files[4]).getAbsolutePath());
        meta.setProperty("Description1", "Simulation report");
        meta.setProperty("File2", new File(files[3]).getAbsolutePath());
        meta.setProperty("Description2", "Simulation log");
        try (FileOutputStream out = new FileOutputStream(files[5])) {
            meta.store(out, "Buffer pool simulation");
        }
    }
}
