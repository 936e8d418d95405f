/*
 * Abstract iterator that parses boxes one at a time from a shared ByteBufferReader between offset
 * and size. hasNext works by calling next and keeping the result in lookahead, so the two calls
 * share that one-slot buffer. EOF_MARKER is a sentinel recording that the end was reached. Each
 * parse seeks the reader to offset under a lock on the reader, then advances offset to where
 * parsing stopped.
 */
package dalvorix;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class BoxIterator implements Iterator<Box>, Closeable {
   /**
    * A sentinel compared by identity only; it is never returned as a real box.
    */
   public static final BoxType EOF_MARKER = new BoxType("eof ", 1);
   public BoxParser parser;
   public ByteBufferReader source;
   public Box lookahead;
   public long offset;
   public long size;
   public final ArrayList parsed;

   static {
      LogUtil.registerClass(BoxIterator.class);
   }

   public BoxIterator() {
      this.lookahead = null;
      this.offset = 0L;
      this.size = 0L;
      this.parsed = new ArrayList();
   }

   @Override
   public void close() {
   }
   
   @Override
   public final Box next() {
	      Box box = this.lookahead;
	      // A box already fetched by hasNext is returned once and the slot is cleared, so the next
	      // call parses afresh.
	      if (box != null && box != EOF_MARKER) {
			this.lookahead = null;
	      } else {
		  // With no source or the offset at or past size, for example straight after construction,
		  // iteration ends and hasNext will report false.
		  if (source == null || offset >= size) {
	    	  this.lookahead = EOF_MARKER;
	    	  throw new NoSuchElementException();
		  }				
		  // Locking the shared reader keeps the seek, the parse and the position read atomic
		  // against other users of the same reader.
		  try { synchronized (source) {
			      ((Buffer) source.buffer).position((int) offset);
			      box = ((AbstractBoxParser) this.parser).parse(this.source, this);
			      offset = source.getPosition();
		      }
		  } catch (EOFException e) {		    		  
		      // Read errors end iteration rather than propagate, so hasNext turns them into false.
		      throw new NoSuchElementException();
		  } catch (IOException e) {		  			
			  throw new NoSuchElementException();
		  }
	      } 	 
	      return box;	      
   }
   
   @Override
   public final boolean hasNext() {
      if (this.lookahead == EOF_MARKER) {
         return false;
      } else if (this.lookahead != null) {
         return true;
      } else {
         try {
        	 this.lookahead = this.next();
        	 return true;
         } catch (NoSuchElementException e) {
        	 this.lookahead = EOF_MARKER;
        	 return false;
         }
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getClass().getSimpleName());
      builder.append("[");

      // Lists the entries of parsed, separated by ";".
      for(int i = 0; i < this.parsed.size(); ++i) {
         if (i > 0) {
            builder.append(";");
         }

         builder.append(((Box)this.parsed.get(i)).toString());
      }

      builder.append("]");
      return builder.toString();
   }
}
