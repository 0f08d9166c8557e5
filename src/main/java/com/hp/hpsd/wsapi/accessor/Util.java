package com.hp.hpsd.wsapi.accessor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Util {

  /**
   * Percent-encodes every character except ASCII letters, digits and -._~ as uppercase hex of its
   * UTF-8 bytes. For example, a space becomes %20 and é becomes %C3%A9. seg must be non-null.
   */
  public static String encodeURISegment(String seg) {
    
    // letters, digits, hyphen, period, underscore and tilde are unreserved
    // and are not encoded
    String unresvAlpha = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String unresvDigit = "0123456789";
    String unresvOther = "-._~";
    
    // offset that turns a negative signed byte into its unsigned value
    int signedByteOffset = 256;
    int encodeModulo = 16;
    
    StringBuilder sb = new StringBuilder();
    for ( int i = 0; i < seg.length(); i++ ) {
      char ch = seg.charAt(i);
      
      // don't bother checking alphanumerics and the small subset of non-alphanumerics allowed in a URL
      if ( ! ( unresvAlpha.indexOf( ch ) < 0 ) || 
          ! ( unresvDigit.indexOf( ch ) < 0 ) || 
          ! ( unresvOther.indexOf( ch ) < 0 ) ) {
        sb.append(ch);
        continue;
      }
      
      // convert the char to its UTF-8 bytes;
      // used an extra print stream to avoid having to deal with
      // IOException for byte array out stream that's always in memory
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintStream ps;
      try {
        ps = new PrintStream (baos, false, "UTF-8");
      }
      catch ( Exception e ) {
        ps = new PrintStream (baos, false);  // fall back to the platform default charset
      }
      // a character outside the Basic Multilingual Plane is a surrogate pair: encode both halves together
      int codePoint = seg.codePointAt(i);
      ps.print(Character.toChars(codePoint));
      // Skips the low surrogate, which was already encoded with its pair.
      i += Character.charCount(codePoint) - 1;
      ps.flush();
      byte[] utf8bytes = baos.toByteArray();
      
      for(int j = 0; j < utf8bytes.length; j++) {
          byte b = utf8bytes[j];
          int ub;
          if ( b < 0 ) {
            // For example, byte -61 becomes 256 - 61 = 195, which prints as C3.
            ub = signedByteOffset + ( b );   // the correct unsigned value is needed to normalize for hex conversion
          }
          else {  
            ub = b;  // positive already
          }
          baos = new ByteArrayOutputStream();
          ps = new PrintStream (baos, false);
          sb.append('%');
          // ub / 16 and ub % 16 are each 0 to 15, so every byte yields exactly two hex digits; for
          // example, 10 gives 0A.
          ps.printf("%X%X", ub / encodeModulo, ub % encodeModulo);
          ps.flush();
          sb.append(baos.toString());
      }
    }
    return sb.toString();
  }
}
