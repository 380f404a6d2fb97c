package com.ibm.db2pm.services.exporter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The character stream the HTML export writes its lines to.
 */
public class ExportStream extends BufferedWriter {

	public ExportStream(Writer target) {
		super(target);
	}

	public void print(Object text) throws IOException {
		write(String.valueOf(text));
	}

	public void println(Object text) throws IOException {
		print(text);
		newLine();
	}
}
