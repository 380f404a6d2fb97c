/*
 * A frame with a File menu views traces kept inside zip archives. Load takes a zip, extracts its
 * TraceEntry file next to it and reads that file through TraceFile into {index, component,
 * message} rows. These rows are shown in a JTable that TraceRenderer colours by component. Export
 * extracts the same entry to a file the user picks. Started with two or more arguments, main
 * extracts without any window. TraceEntry is a shared static name, used both as the entry inside
 * the zip and as the default file name, and main may replace it.
 */
package com.ibm.db2pm.diagnostics.tools.traceview;

import com.ibm.db2pm.diagnostics.util.ZipArchive;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class TraceView extends JFrame implements ActionListener {
    /**
     * TraceView.java
     * 
     * Index trace.log files.
     */
    
    public static String TraceEntry = "trace.log";
    
    private TraceFile  trace;
    private Object[][] data;
    private TraceModel model = new TraceModel();
    private JTable     traceTable;
    private JFileChooser chooser = new JFileChooser();
    
    private static final String LOAD_TRACE = "loadTrace";
    private static final String EXPORT_TRACE = "exportTrace";
    private static final String QUIT = "quit";

    private static final int COL_WIDTH_1 = 30;
    private static final int COL_WIDTH_2 = 100;
    private static final int COL_WIDTH_3 = 300;
    
    /**
     * A trace row's component (column 1) picks the colour of the name it starts.
     */
    private static final Object[][] look = {
        {"SYSOVW",         Color.gray},
        {"HOSTCONN",      Color.pink},
        {"GLOBAL", Color.cyan},
        {"FRAMEWORK",         Color.orange},
        {"LAYOUTENGINE",        Color.green},
        {"THREAD",   Color.yellow},
    };
    
    public TraceView(String title) {
        super(title);
        
        JMenuItem iLoad = new JMenuItem("Load Trace..");
        iLoad.setActionCommand(LOAD_TRACE);
        iLoad.addActionListener(this);
        
        JMenuItem iExport = new JMenuItem("Export Trace..");
        iExport.setActionCommand(EXPORT_TRACE);
        iExport.addActionListener(this);
        
        JMenuItem iQuit = new JMenuItem("Quit");
        iQuit.setActionCommand(QUIT);
        iQuit.addActionListener(this);
        
        JMenu mFile = new JMenu("File");
        mFile.add(iLoad);
        mFile.add(iExport);
        mFile.add(iQuit);
        
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(mFile);
        setJMenuBar(menuBar);
        setBounds(10,10,640,480);
        
        this.pack();
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(QUIT)) {
            System.exit(0);
        } else if (e.getActionCommand().equals(LOAD_TRACE)) {
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                loadTrace(chooser.getSelectedFile());
            }
        } else if (e.getActionCommand().equals(EXPORT_TRACE)) {
            // The same chooser asks first for the zip in an open dialog, then for the target file
            // in a save dialog; cancelling either one exports nothing.
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                File zip = chooser.getSelectedFile();
                if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
                    exportTrace(zip, chooser.getSelectedFile());
            }
        }
    }
    
    /**
     * Static so that main can use it without building a frame.
     */
    public static boolean exportTrace(File from, File to) {
        // Without a target, the trace is written beside the zip under TraceEntry. Returns false
        // when the trace could not be extracted.
        if (to == null)
            to = new File(from.getParent(), TraceEntry);
        // Any IOException, from opening the archive or from extracting, is printed and reported as
        // false.
        try {
            ZipArchive zip = new ZipArchive(from.getAbsolutePath());
            zip.extractFileTo(TraceEntry, to, true);
            zip.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * The extracted trace stays on disk in the zip's directory under TraceEntry; if extraction
     * fails the view is left unchanged.
     */
    private void loadTrace(File zip) {
        trace = new TraceFile(zip.getParent(), TraceEntry);
        if (!exportTrace(zip, trace))
            return;

        /**
         * Data needs to be a multi-dimensional array of the format {{i, component, entry} ...}
         */
        data = trace.readTable();
        model.setData(data);
        traceTable = new JTable(model);
        TableColumnModel cm = traceTable.getColumnModel();
        // Widths for the index, component and message columns that readTable produces.
        cm.getColumn(0).setPreferredWidth(COL_WIDTH_1);
        cm.getColumn(1).setPreferredWidth(COL_WIDTH_2);
        cm.getColumn(2).setPreferredWidth(COL_WIDTH_3);
        traceTable.setOpaque(true);
        TraceRenderer renderer = new TraceRenderer(look);
        // Registered for String.class, so it applies only to columns the model reports as String.
        traceTable.setDefaultRenderer(String.class, renderer);
        
        // Hidden, filled, packed and shown again so the frame lays out and sizes itself around the
        // new table.
        setVisible(false);
        getContentPane().add(new JScrollPane(traceTable));
        
        this.pack();
        setVisible(true);
    }
    
    public static void main(String[] args) {

        // With fewer than two arguments the usage line is printed and the window opens anyway.
        if (args.length < 2) {
            System.out.println("Usage: TraceView <zip file> <trace output>");
            new TraceView("Trace View");
        } else {
            File zip = new File(args[0]);
            File output = new File(args[1]);
            // An optional third argument renames the entry to extract for this run.
            if (args.length > 2)
                TraceEntry = args[2];
            // A missing zip makes the command line do nothing, and the result of exportTrace is
            // not checked.
            if (zip.exists())
                exportTrace(zip, output);
        }
    
    }

}
