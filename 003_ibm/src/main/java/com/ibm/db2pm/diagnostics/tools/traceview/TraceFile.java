package com.ibm.db2pm.diagnostics.tools.traceview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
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
     * Splits one line at ':' into {component, entry}. Text after a second colon is dropped; e.g.
     * "GLOBAL: a: b" gives {"GLOBAL", "a"}. A missing part stays null.
     */
    private Object[] readLine (LineNumberReader reader) {
    
        Object[] trace = new Object[2];
        StringTokenizer st;
        String line;
    
        try {
            line = reader.readLine();
            // Both end of file and an empty line return null, which stops readTable, so lines
            // after a blank line are not read.
            if (!(line != null && line.length() > 0)) return null;
            st = new StringTokenizer(line, ":", false);
            if (st.hasMoreTokens()) trace[0] = st.nextToken().trim();
            if (st.hasMoreTokens()) trace[1] = st.nextToken().trim();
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
