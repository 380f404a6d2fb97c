/*
 * Stores many independent byte streams in one random-access file, split into blocks of PAGESIZE
 * data bytes, each followed by a 4-byte index of the next block, with -1 ending a chain. The first
 * 8 bytes of a chain's first block hold the stream's total length. The input stream reads that
 * length to find where data ends, and the output stream rewrites it on every flush. Chain 0 holds
 * a header string and the list of freed block indices, which getNewBlockIndex and deleteBlockChain
 * keep in memory and write back to chain 0 after each change. Each seek and its transfer run while
 * holding the lock on the shared RandomAccessFile, so another stream cannot move the file pointer
 * in between.
 */
package com.ibm.db2pm.services.model.persistence;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class BlockedStreamFile 
{
   private static final transient String ERRSTRING_NOTOPENED     = "This BlockedStreamFile is not connected to any file";
   private static final transient String ERRSTRING_INVALIDINDEX  = "The given index is not valid" ;
   private static final transient String ERRSTRING_ARRBOUNDS     = "Didn't write because array bounds were exceeded" ;
   private static final transient String ERRSTRING_INVALIDBLOCK  = "The given starting block doesn't exist" ;
   private static final transient String ERRSTRING_UNEXPECTEDEND  = "Unexpected end of stream. File might be corrupt" ;
   private static final transient String ERRSTRING_NOBSF          = "The specified file is not compatible to BlockedStreamFile format" ;
   /**
    * Compared with the string read from chain 0 when an existing file is opened; its character
    * count also feeds the length repair in the constructor.
    */
   private static final transient String FILEHEADER               = "BlockedOutputStream File Version 1.3" ;
   
   /**
    * Writes one chain block by block, keeping the unfinished block in currentData and the chain's
    * total byte count in allSize.
    */
   protected class BlockedOutputStream extends OutputStream {
      private byte[] currentData;
      private int blockPos;
      /**
       * currentBlock is the on-disk index the buffer belongs to, or -1 when no block has been
       * chosen yet; previousBlock is the last block written whose next pointer still needs
       * linking.
       */
      private int previousBlock;
      private int currentBlock;
      private int startBlock;
      private long allSize;
      /**
       * When true, new blocks may come from the free list, and close frees whatever was chained
       * after the last written block. When false, new blocks are always appended at the file end.
       */
      private boolean clearChainAfterClose;
      private boolean opened;
      private boolean needsFlush;
      
      /**
       * Starting at an existing block makes writes overwrite that chain in place, following its
       * stored next pointers.
       */
      public BlockedOutputStream(int startPos, boolean clear) {
         this(startPos);
         clearChainAfterClose = clear;
      }
      
      public BlockedOutputStream(int startPos) {
         this();
         this.currentBlock = startPos;
         this.startBlock   = startPos;
      }
      
      /**
       * Starts a fresh chain with no block chosen; the first block is placed on the first store or
       * flush.
       */
      BlockedOutputStream() {
         currentData = new byte[PAGESIZE];
         blockPos    = 0;
         previousBlock = -1;
         currentBlock  = -1;
         startBlock    = -1;
         allSize       = 0;
         clearChainAfterClose = true;
         opened        = true;
         needsFlush    = true;
         
         // Reserves the first 8 bytes of the first block for the big-endian length, here still 0;
         // flush writes the real value later.
         currentData[7] = (byte)((allSize) & 0x00000000000000FF);
         currentData[6] = (byte)((allSize >> 8 ) & 0x00000000000000FF);
         currentData[5] = (byte)((allSize >> 16) & 0x00000000000000FF);
         currentData[4] = (byte)((allSize >> 24) & 0x00000000000000FF);
         currentData[3] = (byte)((allSize >> 32) & 0x00000000000000FF);
         currentData[2] = (byte)((allSize >> 40) & 0x00000000000000FF);
         currentData[1] = (byte)((allSize >> 48) & 0x00000000000000FF);
         currentData[0] = (byte)((allSize >> 56) & 0x00000000000000FF);

         blockPos = 8;
         
         // Registered so that BlockedStreamFile.close can close it.
         getOpenedStreams().add(this);
      }
      
      public synchronized void write(int b) throws IOException 
      {
         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);

         currentData[blockPos] = (byte)b;
         blockPos++;
         allSize++;
         needsFlush = true;
         
         // A full buffer goes to disk at once, so blockPos never reaches PAGESIZE between calls.
         if(blockPos==PAGESIZE) storeCurrentBlock();
      }
      
      public synchronized void write(byte[] b) throws IOException 
      {
         write(b, 0, b.length);
      }

      public synchronized void write(byte[] b, int off, int len) throws IOException 
      {
         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);
         if(off+len>b.length) throw new IOException(ERRSTRING_ARRBOUNDS);
         int copyPos = off;
         
         while(copyPos<off+len) 
         {
            needsFlush = true;
            // Example with PAGESIZE 508: blockPos 500 and 20 bytes left gives 520 >= 508, so 8
            // bytes fill the block, it is stored, and the remaining 12 go into the next pass.
            if(blockPos+(off+len-copyPos)>=PAGESIZE) {
               System.arraycopy(b, copyPos, currentData, blockPos, PAGESIZE-blockPos);
               copyPos += PAGESIZE-blockPos;
               allSize += PAGESIZE-blockPos;
               storeCurrentBlock();
            } else {
               System.arraycopy(b, copyPos, currentData, blockPos, off+len-copyPos);
               blockPos += off+len-copyPos;
               allSize  += off+len-copyPos;
               copyPos = off+len;
            }
         }
      }
      
      public synchronized void flush() throws IOException 
      {
         // Returns before the opened check, so flushing a closed stream with nothing pending does
         // not throw.
         if(!needsFlush) return;
         
         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);
         // Zeroes the unused tail so stale bytes from earlier blocks are not written.
         for (int del=blockPos;del<PAGESIZE;del++ ) {
            currentData[del]=0;
         }
         
         // An already placed block is rewritten without touching its next pointer, keeping any
         // chain that follows.
         if(currentBlock != -1) {
            synchronized(raf) 
            {
               raf.seek(currentBlock*(PAGESIZE+4));
               raf.write(currentData);
            }
         } else {
            // Only streams that may use the free list ask for a reused block. Streams with this
            // flag false never call back into getNewBlockIndex, and that includes the ones
            // getNewBlockIndex itself opens on chain 0.
            if(clearChainAfterClose) {
               currentBlock = getNewBlockIndex();
            } 
            
            synchronized(raf) 
            {
               // No free block: the new block is appended, its index being the current file length
               // divided by the block stride.
               if(currentBlock == -1) {
                  currentBlock = (int)(raf.length()/(PAGESIZE + 4));
               }
               
               if(previousBlock != -1) {
                  raf.seek(previousBlock*(PAGESIZE+4)+PAGESIZE);
                  raf.writeInt(currentBlock);
               }
               raf.seek(currentBlock*(PAGESIZE+4));
               raf.write(currentData);
               raf.writeInt(-1);
            }
         }
         
         if(startBlock == -1) startBlock = currentBlock;
         
         // The length goes into the first block after its data, because rewriting that block from
         // currentData would otherwise put the placeholder bytes back.
         synchronized(raf) 
         {
            raf.seek(startBlock*(PAGESIZE+4));
            raf.writeLong(allSize);
         }
         
         needsFlush = false;
      }
      
      public synchronized void close() throws IOException 
      {
         flush();
         opened = false;
         getOpenedStreams().remove(this);
         
         // Cuts the chain after the last written block and frees the rest, so rewriting a longer
         // stream with shorter data leaves no orphaned blocks.
         if(clearChainAfterClose) {
            if(currentBlock == -1) return;
            
            int delChain = -1;
            synchronized(raf) 
            {
               raf.seek(currentBlock*(PAGESIZE+4)+PAGESIZE);
               delChain = raf.readInt();
               raf.seek(currentBlock*(PAGESIZE+4)+PAGESIZE);
               raf.writeInt(-1);
            }
            
            if(delChain != -1) deleteBlockChain(delChain);
         }
      }
      
      /**
       * Moves a full buffer to disk and advances to the next block, with blockPos reset to 0
       * because only the first block carries the length prefix.
       */
      private void storeCurrentBlock() throws IOException 
      {
         int nextBlock = -1;

         // Rewriting an existing chain: the stored next pointer decides where writing continues.
         if(currentBlock != -1) {
            synchronized(raf) 
            {
               raf.seek(currentBlock*(PAGESIZE+4));
               raf.write(currentData);
               nextBlock = raf.readInt();
            }
            
            // At the end of an existing chain, this block becomes the one the next new block is
            // linked from.
            if(nextBlock == -1) previousBlock  = currentBlock;
            
            currentBlock = nextBlock;
            blockPos = 0;
         } else {

            // Writing past any existing chain: a block is chosen as in flush and marked as the end
            // of the chain with -1.
            if(clearChainAfterClose) {
               currentBlock = getNewBlockIndex();
            } 
            
            synchronized(raf) 
            {
               if(currentBlock == -1) {
                  currentBlock  =  (int)(raf.length()/(PAGESIZE + 4));
               }
               
               if(startBlock == -1) startBlock = currentBlock;
               
               if(previousBlock != -1) {
                  raf.seek(previousBlock*(PAGESIZE+4)+PAGESIZE);
                  raf.writeInt(currentBlock);
               }
               raf.seek(currentBlock*(PAGESIZE+4));
               raf.write(currentData);
               raf.writeInt(-1);
            }
            
            previousBlock = currentBlock;
            // The next block is placed only when data for it is stored or flushed.
            currentBlock = -1;
            blockPos = 0;
         }
      }
      
   }
   
   /**
    * Reads one chain sequentially, stopping after the byte count stored in the first 8 bytes of
    * its first block.
    */
   private class BlockedInputStream extends InputStream {
      private long   currentPosition  = 0;
      private long   totalLength      = 0;
      private long   markedPosition   = 0;
      private int    markedBlock      = 0;
      private int    markedOffset     = 0;
      private int    currentBlock     = -1;
      private byte[] currentData;
      private int    offsetInBlock    = 0;
      private boolean opened          = false;
      
      public BlockedInputStream(int start) throws IOException {
         currentData = new byte[PAGESIZE];
         this.opened = true;
         
         // A start at or beyond the block count is only checked against the file length, not
         // against whether it begins a chain.
         if(start < 0 || start > raf.length()/(PAGESIZE+4)) throw new IOException(ERRSTRING_INVALIDBLOCK);
         
         currentBlock = start;

         synchronized(raf) {
            raf.seek(currentBlock*(PAGESIZE+4));
            totalLength = raf.readLong();

            raf.seek(currentBlock*(PAGESIZE+4));
            raf.read(currentData);
            // The whole first block is loaded and reading starts past the 8-byte length.
            offsetInBlock = 8;
         }
         
         getOpenedStreams().add(this);
      }
      
      public int available() throws IOException {
         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);

         // Remaining bytes are derived from the stored length, not from the chain's blocks, so a
         // wrong length limits or extends what can be read.
         return (int)(totalLength-currentPosition);
      }
      
      public synchronized void close() throws IOException 
      {
         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);
         opened = false;
         getOpenedStreams().remove(this);
      }
      
      /**
       * The read limit is ignored; the mark stays valid until the next mark.
       */
      public synchronized void mark(int limit) 
      {
         markedPosition = currentPosition;
         markedBlock = currentBlock;
         markedOffset = offsetInBlock;
      }
      
      public synchronized boolean markSupported() 
      {
         return true;
      }

      public synchronized int read() throws IOException 
      {
         byte ret;
         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);
         // At end of data this returns -1, as the stream contract requires. DataInputStream
         // callers still see an EOFException.
         if(available()==0) return -1;
         
         ret = currentData[offsetInBlock]; 
         offsetInBlock++;
         currentPosition++;
         
         // The next block is loaded eagerly only while data remains, so reading the last byte
         // never follows the -1 pointer at the chain end.
         if(available() != 0) {
            if(offsetInBlock >= PAGESIZE) {
               int next;
               synchronized(raf) 
               {
                  raf.seek(currentBlock*(PAGESIZE+4)+PAGESIZE);
                  next = raf.readInt();
               }

               if(next == -1) throw new IOException(ERRSTRING_UNEXPECTEDEND); 
               
               synchronized(raf) 
               {
                  raf.seek(next*(PAGESIZE+4));
                  raf.read(currentData);
               }
            
               offsetInBlock = 0;
               currentBlock  = next;
            }
         }
         
         // Converts the signed byte to the 0 to 255 range, e.g. -1 becomes 255.
         return (ret<0) ? (256+ret) : (int)ret;
      }
      
      public synchronized int read(byte[] target) throws IOException {
         return read(target, 0, target.length);
      }
      
      public synchronized int read(byte[] target, int off, int len) throws IOException {

         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);
         if(available()==0) return -1;
         int ammount = len;
         // The request is clamped to the remaining length, and len becomes the returned count.
         if(ammount>available()) ammount = available(); len = ammount;
         
         while(ammount!=0) {
            // Example with PAGESIZE 508 and offsetInBlock 8: a request of 1000 copies 500, loads
            // the next block, then copies 500 more in the other branch, ending at offset 500.
            if(ammount>PAGESIZE-offsetInBlock) {
               System.arraycopy(currentData, offsetInBlock, target, off, PAGESIZE-offsetInBlock);
               off += PAGESIZE-offsetInBlock;
               currentPosition += PAGESIZE-offsetInBlock;
               ammount -= PAGESIZE-offsetInBlock;
               
               synchronized(raf) 
               {
                  raf.seek(currentBlock*(PAGESIZE+4)+PAGESIZE);
                  int next = raf.readInt();
                  if(next == -1) throw new IOException(ERRSTRING_UNEXPECTEDEND); 
                  raf.seek(next*(PAGESIZE+4));
                  raf.read(currentData);
                  offsetInBlock = 0;
                  currentBlock  = next;
               }
            } else {
               System.arraycopy(currentData, offsetInBlock, target, off, ammount);
               currentPosition += ammount;
               offsetInBlock += ammount;
               ammount = 0;
               
               // As in read(), the next block is loaded only if more data follows.
               if(available() != 0) {
                  if(offsetInBlock >= PAGESIZE) {
                     synchronized(raf) 
                     {
                        int next = -1;
                        raf.seek(currentBlock*(PAGESIZE+4)+PAGESIZE);
                        next = raf.readInt();
                        if(next == -1) throw new IOException(ERRSTRING_UNEXPECTEDEND); 
                        raf.seek(next*(PAGESIZE+4));
                        raf.read(currentData);
                        offsetInBlock = 0;
                        currentBlock  = next;
                     }
                  }
               }
               
            }
         }
         
         return len;
      }
      
      public synchronized void reset() throws IOException 
      {
         if(!opened) throw new IOException(ERRSTRING_NOTOPENED);
         
         // The block is reloaded only when the mark lies in a different block from the current
         // one.
         if(markedBlock != currentBlock) {
            synchronized(raf) {
               raf.seek(markedBlock*(PAGESIZE+4));
               raf.read(currentData);
            }
            currentBlock = markedBlock;
         }
            
         offsetInBlock = markedOffset;
         currentPosition = markedPosition;
      }
   }
   
   /**
    * Data bytes per block; with the 4-byte next pointer each block occupies 512 bytes on disk by
    * default.
    */
   protected transient int PAGESIZE = 508;
   /**
    * In-memory copy of the free block list from chain 0, created lazily.
    */
   private transient ArrayList erasedPages = null;
   private transient ArrayList openedStreams = null;
   /**
    * Passed to each stream from getOutputStream as its clearChainAfterClose flag.
    */
   private transient boolean truncateOnDefault = false;
   protected transient RandomAccessFile raf = null;

   
   public BlockedStreamFile(File file) throws IOException 
   {
      this(file, -1);
   }
   
   public BlockedStreamFile(File file, int pageSize) throws IOException 
   {
      if(pageSize != -1) PAGESIZE = pageSize;
      
      try 
      {
         // A new file gets chain 0 written at block 0, since the file is empty and the free list
         // is too: the header string and a free count of 0.
         if(!file.exists()) {
            raf = new RandomAccessFile(file, "rw");
            DataOutputStream dos = new DataOutputStream(new BlockedOutputStream());
            dos.writeUTF(FILEHEADER);
            dos.writeInt(0);
            dos.close();
         } else {
            raf = new RandomAccessFile(file, "rw");
            DataInputStream dis = new DataInputStream(getInputStream(0));
            String cmp = null;
            
            // readUTF fails with EOFException when the stored chain length is shorter than the
            // header, for example a length of 0.
            try {
               cmp = dis.readUTF();
            } catch(EOFException eof) {
               // stored stream length unusable: read the header directly and repair the length field
               try {
                  synchronized(raf) {
                     // Offset 8 skips the length field of block 0 and reads the header straight
                     // from the file.
                     raf.seek(8);
                     cmp = raf.readUTF();
                  }

                  if(cmp.equals(FILEHEADER)) {
                     synchronized(raf) {
                        int erasedAmmount = raf.readInt();
                        raf.seek(0);
                        // Length = 4 for the count + 2 for the UTF length prefix + header
                        // characters + 4 per free index. With this 36-character header and 3 free
                        // blocks that is 4+2+36+12 = 54.
                        raf.writeLong(4+2+FILEHEADER.length()+erasedAmmount*4);
                     }

                     dis.close();
                     dis = new DataInputStream(getInputStream(0));
                     cmp = dis.readUTF();
                  }
               } catch (Throwable ex) {
                  // Any failure during the repair is reported as an incompatible file.
                  throw new IOException(ERRSTRING_NOBSF);
               }
            }
            
            if(!cmp.equals(FILEHEADER)) {
               dis.close();
               raf.close();
               throw new IOException(ERRSTRING_NOBSF);
            }
            
            // The free block indices follow the count in chain 0 and replace any list held in
            // memory.
            int erasedAmmount = dis.readInt();

            if(erasedAmmount != 0) {
               synchronized(getErasedPages()) {
                  getErasedPages().clear();
                  for (int cnt=0;cnt<erasedAmmount;cnt++ ) {
                     getErasedPages().add(new Integer(dis.readInt()));
                  }
               }
            }
            
            dis.close();
         }
      } catch ( IOException ioe) {
         // The file handle is released before the error is passed on, leaving the object unusable.
         if(raf != null) {
            raf.close();
            raf = null;
         }
         throw ioe;
      }
   }
   
   public BlockedStreamFile(String name) throws IOException 
   {
      this(new File(name));
   }
   
   public BlockedStreamFile(String name, int pageSize) throws IOException 
   {
      this(new File(name), pageSize);
   }
   
   /**
    * Merges freed indices into the free list without duplicates, then rewrites chain 0 in place.
    * If the list grows past chain 0's blocks, new blocks are appended, because the stream never
    * uses the free list.
    */
   private void addNewBlockIndex(ArrayList idxs) throws IOException 
   {
      DataOutputStream dos = null;
      
      synchronized(getErasedPages()) {
         for(int i=0;i<idxs.size();i++) {
            Integer newIdx = (Integer)idxs.get(i);
            if(!getErasedPages().contains(newIdx)) getErasedPages().add(newIdx);
         }
      
         dos = new DataOutputStream(new BlockedOutputStream(0, false));
         dos.writeUTF(FILEHEADER);
         
         dos.writeInt(getErasedPages().size()); 
         for(int save=0;save<getErasedPages().size();save++) {
           dos.writeInt(((Integer)getErasedPages().get(save)).intValue());
         }
         
         dos.close();
      }
   }
   
   public void close() throws IOException 
   {
      // Each stream's close removes it from the list, which moves the loop on. Output streams
      // flush their pending data before the file is closed.
      while(!getOpenedStreams().isEmpty()) {
         Object elem = getOpenedStreams().get(0);
         
         if(elem instanceof BlockedOutputStream) {
            ((BlockedOutputStream)elem).close();
         }

         if(elem instanceof BlockedInputStream) {
            ((BlockedInputStream)elem).close();
         }
      }

      synchronized(this) {
         synchronized(raf) {
            raf.close();
            raf = null;
            erasedPages = null;
         }
      }
   }
   
   /**
    * Takes a free block or appends one and writes zero data with a -1 end marker, so the new chain
    * reads as an empty stream because its stored length is 0.
    */
   public synchronized int createNewBlockChain() throws IOException 
   {
      byte[] del = new byte[PAGESIZE];
      
      int newBlock = getNewBlockIndex();

      for(int cnt=0;cnt<PAGESIZE;cnt++) {
         del[cnt] = 0;
      }
      
      synchronized(raf) {
         if(newBlock == -1) newBlock  =  (int)(raf.length()/(PAGESIZE + 4));
         raf.seek(newBlock*(PAGESIZE+4));
         raf.write( del);
         raf.writeInt(-1);
      }         
      
      return newBlock;
   }

   public synchronized void deleteBlockChain(int start) throws IOException 
   {
      byte[] erase = new byte[PAGESIZE];
      ArrayList deletedBlocks = new ArrayList();
      int next = start;
      
      if(raf==null) {
         throw new IOException(ERRSTRING_NOTOPENED);
      }
      
      // Only the start offset is checked against the file length.
      if(start==-1 || raf.length() < start*(PAGESIZE + 4)) {
         throw new IOException(ERRSTRING_INVALIDINDEX);
      }

      for (int del=0;del<erase.length;del++ ) {
         erase[del]=0;
      }
      
      deletedBlocks.add(new Integer(start));

      synchronized(raf) {
         while(next!=-1) {
            raf.seek(next*(PAGESIZE + 4));
            raf.write(erase);
            // The next pointer is read before being overwritten with -1, so the walk can continue
            // while each block is cut loose and zeroed.
            long pos = raf.getFilePointer();
            next = raf.readInt();
            raf.seek(pos);
            raf.writeInt(-1);
            if(next != -1) deletedBlocks.add(new Integer(next));
         }
      }
   
      // All visited blocks go back into the free list and chain 0 is rewritten.
      addNewBlockIndex(deletedBlocks);
   }
   
   protected void finalize() throws Throwable 
   {
      if (raf!=null) close();
   }
   
   /**
    * Returns the free list, creating it empty if it is null, including after close set it to null.
    */
   private ArrayList getErasedPages() {
      if(erasedPages == null) erasedPages = new ArrayList();
      return erasedPages;
   }
   
   public synchronized InputStream getInputStream(int start) throws IOException 
   {
      return new BlockedInputStream(start);
   }
   
   /**
    * Pops the first free block index and rewrites chain 0 with the rest. Returns -1 when the list
    * is empty, and callers then append at the file end.
    */
   protected synchronized int getNewBlockIndex() throws IOException 
   {
      DataOutputStream dos = null;
      int ret = -1;
      
      synchronized(getErasedPages()) {
         if(getErasedPages().size() > 0) {
            ret = ((Integer)getErasedPages().get(0)).intValue();
            getErasedPages().remove(0);
         
            // Overwrites chain 0 from block 0 without truncating, so a shorter list only lowers
            // the stored length.
            dos = new DataOutputStream(new BlockedOutputStream(0, false));       
            dos.writeUTF(FILEHEADER);
            
            if(getErasedPages().size()!=0) {
               dos.writeInt(getErasedPages().size()); 
               for(int save=0;save<getErasedPages().size();save++) {
                  dos.writeInt(((Integer)getErasedPages().get(save)).intValue());
               }
            } else {
               dos.writeInt(0);
            }
               
            dos.close();
         }
      }
      return ret;
   }
   
   protected ArrayList getOpenedStreams() 
   {
      if(openedStreams==null) openedStreams = new ArrayList();
      return openedStreams;
   }
   
   /**
    * Writing starts at block start and overwrites that chain; the current truncateOnDefault value
    * decides whether close frees the unused tail.
    */
   public synchronized OutputStream getOutputStream(int start) 
   {
      return new BlockedOutputStream(start, this.truncateOnDefault);
   }
   
   /**
    * Affects only streams created afterwards; open streams keep the flag they were given.
    */
   public void setTruncateOnClose(boolean newValue) 
   {
      this.truncateOnDefault = newValue;
   }
}
