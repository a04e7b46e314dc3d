/*
 * Sink with typed write methods that each return the writer, so calls can be chained, plus access
 * to its buffer and an OutputStream view.
 */
package app.core;

import java.io.OutputStream;

public interface StreamWriter extends Sink {
   Buffer getBuffer();

   OutputStream getOutputStream();

   StreamWriter writeByte(int value);

   StreamWriter writeBytes(byte[] bytes);

   StreamWriter writeInt(int value);

   StreamWriter writeLong(long value);

   StreamWriter writeShort(int value);

   StreamWriter writeString(String string);

   void flush();
}
