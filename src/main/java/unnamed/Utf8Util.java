/*
 * Encodes strings to UTF-8 in a caller's buffer and validates UTF-8 byte ranges. The encoder
 * copies a leading ASCII run directly, then writes one to four bytes per character. It falls back
 * to the platform's UTF-8 encoder when it finds an unpaired surrogate. The validator skips an
 * ASCII prefix and then checks each multibyte sequence's lead and continuation bytes, rejecting
 * overlong forms, surrogates and values above the Unicode range.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Util {
   /**
    * Writes s into bytes starting at offset, using at most length bytes, and returns the index
    * just past the last byte written. It throws ArrayIndexOutOfBoundsException when the output
    * will not fit.
    */
   public static int encodeUtf8(String s, byte[] bytes, int offset, int length) {
      int i = s.length();
      int j = offset + length;
      int k = 0;
      // ASCII prefix is copied byte for byte
      while (k < i && k + offset < j) {
         char ch = s.charAt(k);
         if (ch >= 128) {
            break;
         }

         bytes[k + offset] = (byte)ch;
         ++k;
      }

      if (k == i) {
         // All characters were ASCII, so the string's length is also its byte count.
         return offset + i;
      }

      // l is the next write position and j is the exclusive end of the allowed region.
      int l = offset + k;

      for (; k < i; ++k) {
         char ch = s.charAt(k);
         if (ch < 128 && l < j) {
            bytes[l++] = (byte)ch;
         } else if (ch < 2048 && l <= j - 2) {
            // Two-byte form: the high bits go into a lead byte and the low six into a continuation
            // byte, so é (233) becomes 0xC3 0xA9.
            bytes[l++] = (byte)(960 | ch >>> 6);
            bytes[l++] = (byte)(128 | ch & 63);
         } else if ((ch < '\uD800' || ch > '\uDFFF') && l <= j - 3) {
            bytes[l++] = (byte)(480 | ch >>> 12);
            bytes[l++] = (byte)(128 | ch >>> 6 & 63);
            bytes[l++] = (byte)(128 | ch & 63);
         } else {
            // With fewer than four bytes left, a valid pair or any other character that failed the
            // checks above cannot fit, so it throws. Only an unpaired surrogate reaches the
            // fallback.
            if (l > j - 4) {
               if (ch >= '\uD800' && ch <= '\uDFFF') {
                  ++k;
                  if (k == s.length() || !Character.isSurrogatePair(ch, s.charAt(k))) {
                     // Unpaired surrogate: let the platform encoder handle the whole string
                     byte[] encoded = s.getBytes(StandardCharsets.UTF_8);
                     int encodedLength = encoded.length;
                     if (encodedLength > length) {
                        throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                     }

                     System.arraycopy(encoded, 0, bytes, offset, encodedLength);
                     return offset + encodedLength;
                  }
               }

               throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }

            ++k;
            if (k != s.length()) {
               char c2 = s.charAt(k);
               // A high and low surrogate are combined into one code point and written as four
               // bytes; continue skips the fallback below.
               if (Character.isSurrogatePair(ch, c2)) {
                  int c = Character.toCodePoint(ch, c2);
                  bytes[l++] = (byte)(240 | c >>> 18);
                  bytes[l++] = (byte)(128 | c >>> 12 & 63);
                  bytes[l++] = (byte)(128 | c >>> 6 & 63);
                  bytes[l++] = (byte)(128 | c & 63);
                  continue;
               }
            }

            // Unpaired surrogate: let the platform encoder handle the whole string
            byte[] encoded = s.getBytes(StandardCharsets.UTF_8);
            int encodedLength = encoded.length;
            if (encodedLength > length) {
               throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }

            System.arraycopy(encoded, 0, bytes, offset, encodedLength);
            return offset + encodedLength;
         }
      }

      return l;
   }

   public static final int NONE;

   static {
      NONE = 0;
      int platformDefault = Platform.DEFAULT;
   }

   /**
    * Returns whether bytes from index i up to but not including j form well-formed UTF-8; an empty
    * range is valid.
    */
   public static boolean isValidUtf8(byte[] bytes, int i, int j) {
      while(i < j && bytes[i] >= 0) {
         ++i;
      }

      if (i >= j) {
         return true;
      } else {
         while(i < j) {
            int k = bytes[i++];
            if (k < 0) {
               byte b;
               // Lead bytes below -32 begin two-byte sequences. Below -62 also rejects stray
               // continuation bytes and the overlong leads C0 and C1.
               if (k < -32) {
                  if (i >= j) {
                     return false;
                  }

                  // Signed continuation bytes lie in -128..-65, so anything above -65 is not a
                  // continuation.
                  if (k < -62 || bytes[i++] > -65) {
                     return false;
                  }
               } else if (k < -16) {
                  if (i >= j - 1) {
                     return false;
                  }

                  b = bytes[i++];
                  // E0 needs a second byte of at least A0 to avoid overlong forms, and ED needs
                  // one below A0 to exclude surrogates.
                  if (b <= -65 && (k != -32 || b >= -96) && (k != -19 || b < -96)) {
                     if (bytes[i++] > -65) {
                        return false;
                     }
                  } else return false;
               } else {
                   if (i >= j - 2) {
                       return false;
                   }
                   b = bytes[i++];
                   // The shift arithmetic accepts only lead and second-byte pairs that encode
                   // values from 65536 to 1114111, rejecting overlong F0 forms and anything past
                   // F4 8F.
                   if (b <= -65 && (k << 28) + b + 112 >> 30 == 0) {
                       if (bytes[i++] > -65) {
                           return false;
                       }
                       if (bytes[i++] > -65) {
                           return false;
                       }
                   } else return false;
               }
            }
         }

         return true;
      }
   }

}
