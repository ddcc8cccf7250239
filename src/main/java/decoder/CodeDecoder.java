/*
 * Reads codewords from a bit matrix, corrects errors in them, and turns the corrected bytes into a
 * result. The first 20 codewords, 10 data and 10 check, are corrected as one block. The low four
 * bits of the first corrected byte then pick how the codewords from offset 20 onward are split and
 * checked, and that choice fixes the result length.
 */
package decoder;

import d8.d_2;
import d8.f_2;

import java.util.Map;

import app.encoding.e_2;

public final class CodeDecoder {

  private final m8.c_2 rsDecoder;

  public CodeDecoder() {
    rsDecoder = new m8.c_2(m8.a_2.o);
  }

  private void
  correctBlock(byte[] bytes, int start, int dataLen, int ecLen, int step) throws d_2 {
    // Example for dataLen 84, ecLen 40 and step 1: len is 124, block holds the 62 codewords at
    // even offsets 0 to 122 after start, and 20 of them are check words. Step 2 takes the odd
    // offsets.
    int len = dataLen + ecLen;
    // step 0 corrects every codeword, steps 1 and 2 the odd or even ones
    int divisor = (step == 0) ? 1 : 2;
    int[] block = new int[ len / divisor ];
    for (int i = 0; i < len; i++) {
      if (step==0 || i%2 == step-1) {
        block[i/divisor] = bytes[i+start] & 0xff;
      }
    }
    try {
      rsDecoder.a(block, ecLen/divisor);
    } catch (m8.d_2 ignored) {
      throw d_2.a();
    }
    // Only the first dataLen positions are copied back, so the check codewords in bytes keep their
    // values as read.
    for (int i = 0; i < dataLen; i++) {
      if (step==0 || i%2 == step-1) {
        bytes[i+start] = (byte) block[i/divisor];
      }
    }
  }

  public e_2 decode(k8.b_2 bits, Map<d8.e_2,?> hints)
      throws d_2, f_2 {

    byte[] data = new BitMatrixParser(bits).readCodewords();
    correctBlock(data,0,10,10,0); // format info
    int mode = data[0] & 0xF;
    byte[] resultBytes;
    switch(mode) {
    case 2:
    case 3:
    case 4:
      correctBlock(data,20, 84, 40,1);
      correctBlock(data,20, 84, 40,2);
      resultBytes = new byte[94];
      break;

    case 5:
      correctBlock(data,20, 68, 56,1);
      correctBlock(data,20, 68, 56,2);
      resultBytes = new byte[78];
      break;

    default:
      throw f_2.a();
    }
    System.arraycopy(data, 0, resultBytes, 0, 10);
    // This skips offsets 10 to 19, the format block's check codewords, so the result is 10 format
    // bytes plus the data: 10 + 84 = 94 or 10 + 68 = 78.
    System.arraycopy(data, 20,resultBytes, 10,resultBytes.length-10);

    return StreamDecoder.decode(resultBytes,mode);
  }

}
