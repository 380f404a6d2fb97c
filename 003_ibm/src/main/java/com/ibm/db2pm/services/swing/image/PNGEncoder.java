package com.ibm.db2pm.services.swing.image;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Encodes an image in PNG format
 *
 */
public class PNGEncoder 
{
  /* the image */
  private BufferedImage theImage = null;

  /**
   * Creates the encoder based on a <code>BufferedImage</code>
   *
   * @param source the source for the encoder
   */
  public PNGEncoder(BufferedImage source) 
  {
    // check the source
    if (source == null)
    {
      // A null image is rejected here rather than failing later during encode.
      throw new IllegalArgumentException("The source can't be null");
    }

    this.theImage = source;
  }

  /** 
   * Creates a chunk 
   * 
   * @param rawData the raw chunk data (uncompressed)
   * @param type the chunk type (4 bytes)
   * 
   * @return the created chunk as byte array
   */
  private byte[] createChunk(byte[] rawData, String type) 
  {
    CRC32   crc = new CRC32();
    byte[]  ret = (byte[])null;

    // no data given
    if (rawData == null)
      rawData = new byte[0];

    // Chunk layout is a 4-byte big-endian length, a 4-byte type, the data, then a CRC over type
    // and data, so 12 bytes of overhead. IEND without data is exactly 12 bytes.
    ret = new byte[12+rawData.length]; // length + type + data + checksum

    // write length
    System.arraycopy(longAsArray(rawData.length), 0, ret, 0, 4);

    // write chunk type
    System.arraycopy(type.getBytes(), 0, ret, 4, 4);

    // write raw data
    System.arraycopy(rawData, 0, ret, 8, rawData.length);

    // calculate checksum
    crc.update(ret,4, rawData.length+4); // from type + data

    // write checksum
    System.arraycopy(longAsArray(crc.getValue()), 0, ret, rawData.length+8, 4);

    return(ret);
  }
  
  /**
   * Creates the IDAT chunk based on the assigned image
   * <br>Please note that only filter type 0 (none) is used and every
   * pixel is written as RGB (color type 2).
   * 
   * @return the created IDAT chunk as byte array
   */
  private byte[] createIDAT() 
  {
    Deflater  compressor  = null;
    byte[]    rawData     = (byte[])null;
    byte[]    data        = (byte[])null;
    byte[]    newData     = (byte[])null;
    byte[]    block       = (byte[])null;
    int       lineLength  = 0;
    int       len         = 0;

    // Filter type byte and 3 bytes per pixel
    lineLength = this.theImage.getWidth() * 3 + 1;

    // Uncompressed
    rawData = new byte[lineLength * this.theImage.getHeight()];

    // Each scanline is filter byte 0 followed by R, G, B per pixel, so width 10 gives 31 bytes per
    // line. The mask drops alpha.
    for (int y = 0; y < this.theImage.getHeight(); y++) 
    {
      // set filter type at zero (the beginning)
      rawData[y * lineLength] = 0;

      // set 3 bytes (R, G, B) per pixel
      for (int x = 0; x < this.theImage.getWidth(); x++) 
      {
        // int value
        int rgb = this.theImage.getRGB(x, y) & 0x00FFFFFF;

        // data in b3 b2 b1 b0 -> take only b2 b1 b0 (R, G, B)
        byte[] colBts = longAsArray(rgb);

        // line offset + one for the filter byte at the beginning
        int off = lineLength * y + x * 3 + 1;

        // copy it
        System.arraycopy(colBts, 1, rawData, off, 3);
      }
    }

    // compress
    compressor = new Deflater();
    // The default Deflater writes the zlib format that IDAT data requires. The whole image becomes
    // one IDAT chunk.
    compressor.setInput(rawData);
    compressor.finish();
    block      = new byte[1024];
    data       = new byte[0];

    // Output is collected in 1024-byte blocks. Collection stops after the first call that does not
    // fill a whole block.
    do 
    {
      // compress
      len = compressor.deflate(block);

      // new data
      newData = new byte[data.length + len];

      // before compression (old data)
      System.arraycopy(data, 0, newData, 0, data.length);

      // after compression (block)
      System.arraycopy(block, 0, newData, data.length, len);

      data = newData;

      //continue if block.length == compressed-length
    } while (len == block.length);

    compressor.end();

    return(createChunk(data, "IDAT"));
  }

  /**
   * Creates the IHDR chunk based on the assigned image
   * <br>Please note that only color type 2 (RGB_TRUE) is supported. All other
   * parameters are fixed (8 bit per sample).
   * 
   * @return the created IHDR chunk in data
   */
  private byte[] createIHDR() 
  {
    // The header is 13 bytes: width, height, bit depth 8, color type 2 (truecolor), and
    // compression, filter and interlace methods 0. These values must match the layout built in
    // createIDAT.
    byte[]  data = (byte[])null;

    // prepare data
    data = new byte[13];

    // width in 4 bytes
    System.arraycopy(longAsArray(this.theImage.getWidth()), 0, data, 0, 4);

    // height in 4 bytes
    System.arraycopy(longAsArray(this.theImage.getHeight()), 0, data, 4, 4);

    // Bitdepth in one byte (16 Million colors)
    data[8] = 8;

    // ColorType (we only support RGB_TRUE)
    data[9] = 2;

    // compression at zero
    data[10] = 0;

    // filter method 0
    data[11] = 0;

    // interlace method 0
    data[12] = 0;

    return(createChunk(data, "IHDR"));
  }
  
  /**
   * Create a tEXt chunk inside the PNG
   * 
   * @param key   the key for the text (1 to 79 bytes)
   * @param text  the text to add
   * 
   * @return the created tEXt chunk
   */
  private byte[] createTEXT(String key, String text)
  {
    byte[]  baKey = (byte[])null;
    byte[]  baTxt = (byte[])null;
    byte[]  data  = (byte[])null;
    
    // The 1 to 79 limit is checked in bytes of the default charset. The text itself has no limit.
    baKey = key.getBytes();
    baTxt = text.getBytes();
    
    // Check key values
    if (baKey.length < 1 || baKey.length > 79)
    	throw new IllegalArgumentException("The key must have 1 to 79 bytes");
    
    // Accommodate PNG data structure
    data = new byte[baKey.length + 1 + baTxt.length];
    
    // Fill in key and text
    System.arraycopy(baKey, 0, data, 0, baKey.length);
    // The text goes after the one-byte gap that holds the zero separator between key and text.
    System.arraycopy(baTxt, 0, data, baKey.length + 1, baTxt.length);
    
    // Add separator character
    data[baKey.length] = 0;
    
    // Create the chunk
    return createChunk(data, "tEXt");
  }
    
  /**
   * Creates the PNG file
   * 
   * @param  os the <code>OutputStream</code> for writing the PNG
   * @throws IOException
   */
  public void encode(OutputStream os) throws IOException 
  {
    // Chunks are written in the required order: IHDR first, IEND last, and tEXt before IDAT. The
    // caller's stream is flushed but not closed.
    BufferedOutputStream bos = new BufferedOutputStream(os);

    // PNG signature
    bos.write(new byte[]{(byte)0x89,(byte)0x50,(byte)0x4e,(byte)0x47,(byte)0x0d,(byte)0x0a,(byte)0x1a,(byte)0x0a});

    // image header
    bos.write(createIHDR());
    
    // Add text
    bos.write(createTEXT("Author", "Example Vendor Suite"));

    // the compressed image data
    bos.write(createIDAT());

    // image end (no data)
    bos.write(createChunk(null, "IEND"));

    bos.flush();
  }

  /**
   * Calculates the 4 byte big-endian representation of the lower 32 bits of a long.
   * 
   * @param val the long to convert
   * 
   * @return 4 bytes representing the value
   */
  private byte[] longAsArray(long val) 
  {
    byte ret[] = new byte[4];

    // Only the low 32 bits are kept, most significant first: 0x12345678 gives 12 34 56 78. For a
    // masked pixel byte 0 is always zero, so createIDAT copies from index 1.
    ret[0] = (byte)((val & 0x00000000FF000000L) >> 24); // most significant byte
    ret[1] = (byte)((val & 0x0000000000FF0000L) >> 16);
    ret[2] = (byte)((val & 0x000000000000FF00L) >> 8);
    ret[3] = (byte)(val & 0x00000000000000FFL);         // least significant byte

    return(ret);
  }
}
