/*
 * A small Swing window lets the user pick a source and a destination file and writes the
 * destination as the source with every byte's bits flipped, so running it again on the output
 * gives back the original. The Browse buttons fill the two text fields from a file chooser. The
 * Invert button rebuilds the File fields from those texts and calls invert(File, File). That
 * method opens the streams and passes them to invert(InputStream, OutputStream), which does the
 * XOR chunk by chunk. Both static invert methods also work without the window.
 */
package com.ibm.db2pm.diagnostics.tools.inverter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//small UI tool which inverts every byte of a file to encrypt/decrypt it
public class Crypto {

    /**
     * XOR with 255 flips all eight bits: 0x0F becomes 0xF0 and 0xF0 becomes 0x0F again, so the
     * same operation both encodes and decodes.
     */
    private static final int INVERTOR_BYTE = 255;
    /**
     * Chunk size for stream inversion; when source and destination differ, memory use stays at one
     * buffer whatever the file size.
     */
    private static final int BUFFER_SIZE   = 1024;

    private JFrame     frame      = new JFrame("File Inversion Tool");
    private JLabel     lLog       = new JLabel("Select source/destination");

    private JTextField tfSource   = new JTextField(20);
    private JTextField tfDest     = new JTextField(20);

    private JLabel     lSource    = new JLabel("Source:");
    private JLabel     lDest      = new JLabel("Destination:");

    /**
     * Set from the text fields on each Invert click and read only in that handler.
     */
    private File source;
    private File destination;

    //constructor ... builds UI
    public Crypto() {
        // Closing the window ends the JVM, since main does nothing beyond creating the frame.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        
        GridBagLayout   gbLayout = new GridBagLayout();
        JPanel          contentPane = new JPanel();
        contentPane.setLayout(gbLayout);

        JButton pbBrowseS = new JButton("Browse..");
        pbBrowseS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A cancelled chooser returns an empty string, which clears the field.
                tfSource.setText(selectFile(frame));
            }
        });
        
        JButton pbBrowseD = new JButton("Browse..");
        pbBrowseD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tfDest.setText(selectFile(frame));
            }
        });

        JButton pbInvert = new JButton("Invert");
        pbInvert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Paths are re-read from the text fields on every click, so paths typed by
                    // hand count as well as chosen ones.
                    source = new File(tfSource.getText());
                    destination = new File(tfDest.getText());
                    // Inversion runs only when the source path exists; otherwise the label asks
                    // for a selection again.
                    if (source != null & source.exists() & destination != null) {
                        invert(source, destination);
                        lLog.setText(source.getName() + " => " + destination.getName());
                    } else {
                        lLog.setText("Select source/destination");

                    }
                } catch (IOException ex) {
                    // For example, a destination in a missing directory makes FileOutputStream
                    // fail, and its message replaces the status text.
                    lLog.setText(ex.getMessage());
                }
            }
        });
    
        // Grid layout: row 0 holds the source label, field and browse button, and row 1 the same
        // for the destination. Row 2 holds the status label across two columns and the Invert
        // button. The one constraints object is reused, so each setting changed for one cell must
        // be reset for the next; gridwidth 2 goes back to 1 before the button.
        GridBagConstraints gbCon = new GridBagConstraints();
        gbCon.gridx     = 0;
        gbCon.gridy     = 0;
        gbCon.weightx   = 0.0;
        gbCon.fill      = GridBagConstraints.NONE;
        gbCon.anchor    = GridBagConstraints.WEST;
        contentPane.add(lSource, gbCon);
        gbCon.gridx     = 1;
        gbCon.gridy     = 0;
        gbCon.weightx   = 1.0;
        gbCon.fill      = GridBagConstraints.HORIZONTAL;
        gbCon.anchor    = GridBagConstraints.EAST;
        contentPane.add(tfSource, gbCon);
        gbCon.gridx     = 2;
        gbCon.weightx   = 0.0;
        gbCon.fill      = GridBagConstraints.NONE;
        gbCon.anchor    = GridBagConstraints.EAST;
        contentPane.add(pbBrowseS, gbCon);
        gbCon.gridx     = 0;
        gbCon.gridy     = 1;
        gbCon.weightx   = 0.0;
        gbCon.fill      = GridBagConstraints.NONE;
        gbCon.anchor    = GridBagConstraints.WEST;
        contentPane.add(lDest, gbCon);
        gbCon.gridx     = 1;
        gbCon.gridy     = 1;
        gbCon.weightx   = 1.0;
        gbCon.fill      = GridBagConstraints.HORIZONTAL;
        gbCon.anchor    = GridBagConstraints.EAST;
        contentPane.add(tfDest, gbCon);
        gbCon.gridx     = 2;
        gbCon.weightx   = 0.0;
        gbCon.fill      = GridBagConstraints.NONE;
        gbCon.anchor    = GridBagConstraints.EAST;
        contentPane.add(pbBrowseD, gbCon);
        gbCon.gridx     = 0;
        gbCon.gridy     = 2;
        gbCon.gridwidth = 2;
        gbCon.weightx   = 1.0;
        gbCon.fill      = GridBagConstraints.HORIZONTAL;
        gbCon.anchor    = GridBagConstraints.WEST;
        contentPane.add(lLog, gbCon);
        gbCon.gridx     = 2;
        gbCon.gridwidth = 1;
        gbCon.weightx   = 0.0;
        gbCon.fill      = GridBagConstraints.NONE;
        gbCon.anchor    = GridBagConstraints.EAST;
        contentPane.add(pbInvert, gbCon);
        
        frame.getContentPane().add(contentPane);
        frame.setSize(300, 120);
        frame.setResizable(false);
        frame.pack();
        
        frame.setVisible(true);
        frame.show();
    }

    //Inverts the contents of a file
    public static void invert(File source, File dest) throws IOException {
        // Opened before the try, so if opening fails there is nothing to close and the destination
        // is not touched.
        FileInputStream input = new FileInputStream(source);
        FileOutputStream output = null;
        try {
            // Canonical forms make different spellings of one path, such as "a.bin" and "./a.bin",
            // compare equal.
            if (source.getCanonicalFile().equals(dest.getCanonicalFile())) {
                // Same file: read everything before the output truncates it.
                ByteArrayOutputStream inverted = new ByteArrayOutputStream();
                // This path holds the whole inverted file in memory before any output is opened.
                invert(input, inverted);
                output = new FileOutputStream(dest);
                inverted.writeTo(output);
            } else {
                output = new FileOutputStream(dest);
                invert(input, output);
            }
        } finally {
            // The nested finally still closes the output even when closing the input throws.
            try {
                input.close();
            } finally {
                if (output != null) {
                    output.close();
                }
            }
        }
                 
    }
        
    //Inverts a stream of binary input
    public static void invert(InputStream source, OutputStream dest) throws IOException {
    
        // The one buffer is reused for every chunk.
        byte[] buffer = new byte[BUFFER_SIZE];
        int readBytes = 0;
        
        do {
            readBytes = source.read(buffer);
            // read returns -1 at end of stream, which also ends the loop.
            if (readBytes > 0) {
        
                for (int i = 0; i < readBytes; i++) {
                    buffer[i] ^= INVERTOR_BYTE;
                }
                // Only the first readBytes entries are fresh; the rest may still hold bytes from
                // an earlier, longer chunk.
                dest.write(buffer, 0, readBytes);
                // Flushed after each chunk, so the written data reaches the stream chunk by chunk.
                dest.flush();
        
            }
        } while (readBytes > 0);
    }

    public static void main(String[] args) {
        new Crypto();
    }
    
    /**
     * Returns the chosen file's absolute path, or an empty string when the dialog is cancelled.
     */
    private String selectFile(JFrame parent) {
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Select File");
        int option = fc.showDialog(parent, "Select");
        if (option == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile().getAbsolutePath();
        } else {
            return "";
        }
    }
}
