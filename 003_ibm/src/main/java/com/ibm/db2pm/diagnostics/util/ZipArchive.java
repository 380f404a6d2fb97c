package com.ibm.db2pm.diagnostics.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The archive file itself. Streams opened by addFile and extractFileTo are kept in fields and
 * released only by close(), so close() must be called after use.
 */
public class ZipArchive extends File {
	private static final int ZIP_LEVEL = 9;
	private static final int INVERTOR_BYTE = 255;
	private static final int BUFFER_SIZE = 1024; 
	
	private FileOutputStream fileOutput;
	private FileInputStream fileInput;
	private ZipOutputStream zipOutput;
	private ZipFile zipFile;
	
	/**
	 * Creates an archive with the specified file name or if the file name exists
	 * use the existing file.
	 * @param filepath File name of the archive
	 * @throws IOException
	 */
	public ZipArchive( String filepath) throws IOException {
		super(filepath);
		
		// An existing file is reused as is. Otherwise an empty file is created so later streams
		// have a target.
		if( ! exists() ) {
			// Create the archive
			createNewFile();
		}
	}
	
	/**
	 * Add the specified file to the ZIP Archive.
	 * @param file File to add to the ZIP archive. 
	 * @param encrypt Invert the bytes of the file
	 * @throws IOException
	 */
	public void addFile( File file, boolean encrypt) throws IOException {
		
		// Kept in a field so close() can still release it if the copy below throws.
		fileInput = new FileInputStream( file );
		
		// Create an entry for the file
		ZipEntry entry = new ZipEntry( file.getName() );
		
		// Open the archive
		if( zipOutput == null ) {
			zipOutput = new ZipOutputStream( new FileOutputStream( this ) );
		}
		
		// Set level and method
		zipOutput.setLevel( ZIP_LEVEL );
		// Level 9 asks the Deflater for maximum compression.
		zipOutput.setMethod( ZipOutputStream.DEFLATED );
		
		// Add the new entry to the archive
		zipOutput.putNextEntry( entry );
		
		// Transfer the file to ZIP
		if( encrypt ) {
			// With encrypt true every byte is inverted. The entry then has to be extracted with
			// decrypt true to get the original bytes back.
			invert( fileInput, zipOutput );			
		}
		else {
			transfer( fileInput, zipOutput );
		}
		
		// Close the entry and the input
		zipOutput.closeEntry();
		// The entry is finished, but zipOutput stays open. The archive gets its central directory
		// only when close() closes that stream.
		fileInput.close();
	}
	
	/**
	 * Close all open streams.
	 * @throws IOException
	 */
	public void close() throws IOException {
		// Closing zipOutput writes the ZIP directory and closes the file stream under it. Before
		// that, the archive cannot be read.
		if( zipFile != null ) {
			zipFile.close();
		}
		if( zipOutput != null ) {
			zipOutput.close();
			zipOutput = null;
		}
		if( fileInput != null ) {
			fileInput.close();
		}
		if( fileOutput != null ) {
			fileOutput.close();
		}
	}
	
	/**
	 * Exports the specified file from the ZIP archive to the OS.
	 * @param entryName Archive entry name to extract
	 * @param to File handle to extract the archive entry to
	 * @param decrypt Invert the bytes of the entry
	 * @throws IOException
	 */
	public void extractFileTo( String entryName, File to, boolean decrypt ) throws IOException {
		InputStream zipInput;
		File extractedFile = to;

		if( zipFile != null ) {
			zipFile.close();
		}
		zipFile = new ZipFile( this );
		// getEntry returns null when entryName is not in the archive.
		ZipEntry entry = zipFile.getEntry( entryName );
		if( entry == null ) {
			throw new IOException( "Entry not found in archive: " + entryName );
		}

		if( ! extractedFile.exists() ) {
			extractedFile.createNewFile();
		}
				
		// Open the streams
		if( fileOutput != null ) {
			fileOutput.close();
		}
		fileOutput = new FileOutputStream( extractedFile );
		// Both the target stream and the ZipFile stay open after this method returns and are
		// released by close().
		
		// Open the entry from the archive
		zipInput = zipFile.getInputStream( entry );
		
		// Invert or transfer to the extracted file
		if( decrypt ) {
			// decrypt must match the encrypt flag used when the entry was added. A mismatch writes
			// the inverted bytes.
			invert( zipInput, fileOutput );
		}
		else {
			transfer( zipInput, fileOutput );
		}
		
		// Close the entry
		zipInput.close();
	}
	
	/**
	 * Invert bytes from input stream to output stream
	 * @param input Byte stream to invert
	 * @param output Transferred byte stream
	 * @throws IOException
	 */
	private static void invert( InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[ BUFFER_SIZE ];
		int readBytes = 0;
		
		do {			
			// Read from input stream
			readBytes = input.read( buffer );			
			
			// read returns -1 at end of stream, so the loop ends on the first count that is not
			// positive.
			if( readBytes > 0 ) {				
				// Invert bit in each bytes
				for (int i = 0; i < readBytes; i++) {
					// XOR with 255 flips all eight bits, so 0x41 becomes 0xBE and back again. The
					// same routine therefore both encrypts and decrypts.
					buffer[i] = (byte) (buffer[i] ^ INVERTOR_BYTE);
				}
				
				// Write to output stream
				output.write( buffer, 0, readBytes );
				// Each chunk is flushed as soon as it is written, instead of relying on a final
				// flush.
				output.flush();
			}
		} while( readBytes > 0 );		
	}
	
	/**
	 * Transfer the bytes from an InputStream to an OutputStream.
	 * @param input InputStream containing the bytes
	 * @param output OutputStream
	 * @throws IOException
	 */
	private static void transfer(InputStream input, OutputStream output) throws IOException {		
		// This local constant hides the class field of the same name and has the same value.
		final int BUFFER_SIZE = 1024;
		byte[] buffer = new byte[ BUFFER_SIZE ];
		int readBytes = 0;
		
		do {			
			// Read from input stream
			readBytes = input.read( buffer );			
			if( readBytes > 0 ) {				
				// Write to output stream
				output.write( buffer, 0, readBytes );
				output.flush();
			}
		} while( readBytes > 0 );		
	}
	
}
