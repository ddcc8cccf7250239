/*
 * Guesses which of UTF-8, Shift_JIS or ISO-8859-1 best explains a byte array, unless a
 * CHARACTER_SET hint names one. One pass runs all three checks together: each candidate is dropped
 * on the first byte it cannot accept, while counters gather evidence such as multi-byte sequences,
 * katakana runs and symbol bytes. A fixed order of rules then picks the name to return. The names
 * returned are "UTF8", "SJIS", "ISO8859_1", the hint's string, or the platform default.
 */
package app.encoding;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

/** Guesses the character encoding of raw bytes. */
public final class EncodingDetector {

  /**
   * Read once at class load. It is returned only when all three candidates have been ruled out.
   */
  private static final String defaultCharsetName = Charset.defaultCharset().name();

  /**
   * When the JVM default is Japanese, any input that is still valid Shift_JIS and is not UTF-8
   * with multi-byte content is reported as SJIS without further evidence.
   */
  private static final boolean defaultIsJapanese =
      "Shift_JIS".equalsIgnoreCase(defaultCharsetName)
          || "EUC-JP".equalsIgnoreCase(defaultCharsetName);

  public static String detectEncoding(byte[] bytes, Map<DecodeHintType, ?> hints) {
    if (hints != null) {
      if (hints.containsKey(DecodeHintType.CHARACTER_SET)) {
        // A CHARACTER_SET hint skips all byte inspection, and the hint's string form is returned
        // unchanged.
        return hints.get(DecodeHintType.CHARACTER_SET).toString();
      }
    }

    int length = bytes.length;
    // Does it start with the UTF-8 byte order mark?
    boolean hasUTF8BOM = bytes.length > 3 &&
        bytes[0] == (byte) 0xEF &&
        bytes[1] == (byte) 0xBB &&
        bytes[2] == (byte) 0xBF;
    // Use heuristics to guess what encoding to use
    boolean canBeISO88591 = true;
    boolean canBeShiftJIS = true;
    boolean canBeUTF8 = true;
    int utf8 = 0; // UTF-8 continuation bytes still expected
    int sjis = 0; // Shift_JIS trail bytes still expected
    int shortRunShiftJIS = 0; // longest run of single-byte katakana
    int maxDoubleByteRunLength = 0; // longest run of Shift_JIS double-byte characters
    int currentShiftJISRunLength = 0;
    int katakanaCount = 0;
    int currentKatakanaRunLength = 0;
    int doubleBytes = 0; // UTF-8 multi-byte sequences seen
    int iso88591 = 0;
    // The scan stops early once every candidate is ruled out, so the counters stop growing from
    // that point.
    for (int i = 0;
        i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8);
        i++) {
      int value = bytes[i] & 0xFF;
      // UTF-8 stuff
      if (canBeUTF8) {
        // Inside a sequence, each continuation byte only needs its high bit set. An ASCII byte
        // here rules UTF-8 out.
        if (utf8 > 0) {
          if ((value & 0x80) != 0) {
            utf8--;
          } else {
            canBeUTF8 = false;
          }
        } else {
          // first byte
          if ((value & 0x80) != 0) {
            // Each extra leading 1 bit adds one expected continuation byte: 110xxxxx expects 1,
            // 1110xxxx expects 2, 11110xxx expects 3. Both 11111xxx and a lone 10xxxxxx rule UTF-8
            // out.
            if ((value & 0x40) != 0) {
              utf8++;
              if ((value & 0x20) == 0) {
                doubleBytes++;
              } else {
                utf8++;
                if ((value & 0x10) == 0) {
                  doubleBytes++;
                } else {
                  utf8++;
                  if ((value & 0x08) == 0) {
                    doubleBytes++;
                  } else {
                    canBeUTF8 = false;
                  }
                }
              }
            } else {
              canBeUTF8 = false;
            }
          }
        }
      }
      // ISO-8859-1 stuff
      if (canBeISO88591) {
        // Bytes 0x80 to 0x9F are control codes in ISO-8859-1, so any one of them rules it out.
        if (value > 0x7F && value < 0xA0) {
          canBeISO88591 = false;
        } else if (value > 0x9F) {
          // This counts only 0xA0 to 0xBF plus 0xD7 and 0xF7, which are symbol positions rather
          // than letters. A high share of them later tips the choice toward Shift_JIS.
          if (value < 0xC0 || value == 0xD7 || value == 0xF7) {
            iso88591++;
          }
        }
      }
      // Shift_JIS stuff
      if (canBeShiftJIS) {
        // A trail byte must lie in 0x40 to 0xFC and must not be 0x7F.
        if (sjis > 0) {
          if (value < 0x40 || value == 0x7F || value > 0xFC) {
            canBeShiftJIS = false;
          } else {
            sjis--;
          }
        } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
          canBeShiftJIS = false;
        } else if (value > 0xA0 && value < 0xE0) {
          // Bytes 0xA1 to 0xDF are single-byte katakana. Each one extends the katakana run and
          // breaks the double-byte run.
          katakanaCount++;
          currentKatakanaRunLength++;
          if (currentKatakanaRunLength > shortRunShiftJIS) {
            shortRunShiftJIS = currentKatakanaRunLength;
          }
          currentShiftJISRunLength = 0;
        } else if (value > 0x7F) {
          // The remaining high bytes, 0x81 to 0x9F and 0xE0 to 0xEF, are lead bytes that each need
          // one trail byte.
          sjis++;
          currentShiftJISRunLength++;
          if (currentShiftJISRunLength > maxDoubleByteRunLength) {
            maxDoubleByteRunLength = currentShiftJISRunLength;
          }
          currentKatakanaRunLength = 0;
        } else {
          // An ASCII byte ends both runs.
          currentShiftJISRunLength = 0;
          currentKatakanaRunLength = 0;
        }
      }
    }
    // A multi-byte sequence cut off at the end rules the encoding out
    if (canBeUTF8 && utf8 > 0) {
      canBeUTF8 = false;
    }
    if (canBeShiftJIS && sjis > 0) {
      canBeShiftJIS = false;
    }
    // Here utf8 is always 0, so the test is really BOM or doubleBytes > 0. Pure ASCII that is
    // valid UTF-8 therefore falls through to the later rules.
    if (canBeUTF8 && (hasUTF8BOM || utf8 + doubleBytes >
        0)) {
      return "UTF8";
    } else if (canBeShiftJIS &&
        (defaultIsJapanese || shortRunShiftJIS >= 3 || maxDoubleByteRunLength >= 3)) {
      return "SJIS";
    } else if (canBeISO88591 && canBeShiftJIS) {
      // Example: 20 bytes containing 2 counted symbol bytes gives 2*10 >= 20, so the result is
      // SJIS. Empty input gives 0 >= 0, so with no hint it always ends as SJIS. Non-empty pure
      // ASCII gives ISO8859_1 unless the default charset is Japanese.
      if ((shortRunShiftJIS == 2 && katakanaCount == 2)
          || iso88591 * 10 >= length) {
        return "SJIS";
      } else {
        return "ISO8859_1";
      }
    } else if (canBeISO88591) {
      return "ISO8859_1";
    } else if (canBeShiftJIS) {
      return "SJIS";
    } else if (canBeUTF8) {
      return "UTF8";
    } else {
      return defaultCharsetName;
    }
  }
}
