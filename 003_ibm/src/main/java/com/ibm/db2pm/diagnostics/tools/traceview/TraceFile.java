package com.ibm.db2pm.diagnostics.tools.traceview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

public class TraceFile extends File {

    /**
     * TraceFile.java
     * 
     * An extension to java.io.File.
     * Reads a trace file and converts it into a table model
     * data Object[][] to feed a JTable.
     */


    public TraceFile(File parent, String child) {
        super(parent, child);
    }

    public TraceFile(String pathname) {
        super(pathname);
    }

    public TraceFile(String parent, String child) {
        super(parent, child);
    }

    /**
     * Splits one line of the client's trace, "HH:MM:SS.mmm|thread|level|COMP|message", into
     * {component, message}. A line in another form, such as the date divider, is all message, with
     * an empty component. Blank lines are skipped; end of file returns null.
     */
    private Object[] readLine (LineNumberReader reader) {
    
        Object[] trace = new Object[2];
        String line;
    
        try {
            do {
                line = reader.readLine();
                if (line == null) return null;
            } while (line.trim().length() == 0);
            String[] fields = line.split("\\|", 5);
            trace[0] = fields.length == 5 ? fields[3].trim() : "";
            trace[1] = fields.length == 5 ? fields[4].trim() : line.trim();
        } catch (IOException e) {
            e.printStackTrace();
        }
    
        return trace;
    
    }

    /**
     * Rows are {index, component, entry}, with the index counting from 0. A missing file is
     * reported and gives an empty table.
     */
    public Object[][] readTable() {
    
        Object[] row;
        Vector rows = new Vector();
    
        Object[][] table;
    
        try {
            FileReader reader = new FileReader(this);
            LineNumberReader lines = new LineNumberReader(reader);
                
            do {
                row = readLine(lines);
                if (row != null) {
                    rows.addElement(row);
                }
            } while (!(row==null));
            
            try {
                lines.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
    
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    
        table = new Object[rows.size()][3];
    
        for (int i = 0; i < table.length; i++) {
            table[i][0]  = new Integer(i);
            table[i][1] = ((Object[]) rows.elementAt(i))[0];
            table[i][2] = ((Object[]) rows.elementAt(i))[1];
        }
        
        return table;
    }

}
