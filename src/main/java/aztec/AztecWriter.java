/*
 * Encodes text as an Aztec barcode with ZXing and draws it into a BitMatrix of a requested size.
 * The hint-taking encode reads the charset, error-correction percent and layer count from the
 * hints, or keeps its defaults. It passes them to encodeWithCharset, which checks the format,
 * converts the text to bytes, runs Encoder.encode and hands the result to renderMatrix.
 * renderMatrix enlarges each module by one whole-number factor and centres the symbol, leaving the
 * surrounding margin unset.
 */
package aztec;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.EncodeHintType;

/**
 * This object renders an AZTEC code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  /** Encodes with no hints. */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // Null hints make the five-argument encode keep all three defaults.
    return encode(contents, format, width, height, null);
  }

  public static BitMatrix encodeWithCharset(String contents,
                                             BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    // String.getBytes replaces characters the charset cannot represent with replacement bytes, so
    // such text is encoded in altered form rather than rejected.
    AztecCode code = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(code, width, height);
  }

  public static BitMatrix renderMatrix(AztecCode code, int width, int height) {
    BitMatrix input = code.getMatrix();
    // A code with no matrix cannot be drawn, so rendering stops with IllegalStateException.
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // A requested size smaller than the symbol is raised to the symbol's size, so scale is at
    // least 1 and the symbol is never cropped.
    int qrWidth = Math.max(width, inputWidth);
    int qrHeight = Math.max(height, inputHeight);
    // Integer division picks the largest whole factor that fits both ways. For a 21x21 symbol in
    // 100x80, scale = min(4, 3) = 3, leftPadding = (100 - 63) / 2 = 18 and topPadding = (80 - 63)
    // / 2 = 8. The odd leftover pixel goes to the right margin.
    int scale = Math.min(qrWidth / inputWidth, qrHeight / inputHeight);
    int leftPadding = (qrWidth - (inputWidth * scale)) / 2;
    int topPadding = (qrHeight - (inputHeight * scale)) / 2;
    BitMatrix output = new BitMatrix(qrWidth, qrHeight);
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += scale) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += scale) {
        if (input.get(inputX, inputY)) {
          // Each set module becomes a filled scale-by-scale square; unset modules and the padding
          // stay clear.
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents,
                                   BarcodeFormat format,
                                   int width,
                                   int height,
                                   Map<EncodeHintType,?> hints) {

    // Default error correction percentage
    int eccPercent = 33;
    // Default layer
    int layers = 0;
    // Default charset
    Charset charset = StandardCharsets.ISO_8859_1;
    
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // The hint is read through toString, so any object whose text is a charset name works; an
        // unknown name makes Charset.forName throw.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // Integer.parseInt throws NumberFormatException when the hint's text is not a plain
        // integer, and the layers hint below behaves the same way.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);
  }
  
}
