/*
 * Walks a GIF byte stream held in a ByteBuffer to collect header fields and per-frame metadata
 * without decoding any pixels. parseHeader2 reads the signature and logical screen descriptor,
 * then loops over blocks. It fills header.currentFrame from graphic control and image descriptor
 * blocks and appends each finished frame to header.frames. buffer and header must both be set
 * before parsing. The read helpers set header.status to 1 on underflow instead of throwing, and
 * the loop stops once hasError sees that status or the trailer byte arrives.
 */
package app.gif;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {
    /**
     * Holds the most recent sub-block read by readBlock; 256 bytes fits the largest size, 255,
     * that one length byte can state.
     */
    public final byte[] block = new byte[256]; // current data block
    /**
     * Length of the last sub-block read by readBlock, where 0 means a block terminator.
     */
    public int blockSize = 0; // block size
    public GifHeader header;
    public ByteBuffer buffer;

    /**
     * Needs header to be set, and any nonzero status counts as an error.
     */
    public boolean hasError() {
        return header.status != 0;
    }

    public GifHeader parseHeader2() {
        if (buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        // A header that is already flagged is returned without reading any bytes.
        if (hasError()) {
            return header;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The six bytes are the signature and the version, but only the "GIF" prefix is checked.
        for (int i = 0; i < 6; i++) {
            stringBuilder.append((char) read());
        }

        if (!stringBuilder.toString().startsWith("GIF")) {
            header.status = 1;
        } else {
            // readShort uses the buffer's byte order, and GIF stores these fields little-endian,
            // so the buffer must be in little-endian order.
            header.width = readShort();
            header.height = readShort();

            int packed = read();
            // Logical screen descriptor packed field
            header.globalColorTableFlag = (packed & 0x80) != 0;
            // The low three bits n give 2^(n+1) entries: bits 010 give 8, and bits 111 give 256.
            header.globalColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
            header.backgroundColorIndex = read();
            read(); // pixel aspect ratio, not used
            // Global color table is used
            if (header.globalColorTableFlag && !hasError()) {
                header.globalColorTable = readColorTableNoHeader(header.globalColorTableSize);
                if (!hasError()) {
                    // The index is 0..255 and the table always has 256 slots, so this stays in
                    // bounds, and slots past the stated size hold 0.
                    header.backgroundColor = header.globalColorTable[header.backgroundColorIndex];
                }
            }
        }
        if (!hasError()) {
            boolean f = false;
            // Main GIF content loop, we may have one or more image frames or single one.
            while (!f && !hasError() && header.frameCount <= Integer.MAX_VALUE) {
                int code = read();
                switch (code) {
                    case 0x21: // Extension
                        int label = read();
                        switch (label) {
                            case 0xF9: // 249 Graphic control block
                                header.currentFrame = new GifFrame();
                                read(); // block size
                                // Bits 2-4 give the disposal method, with 0 stored as 1, and bit 0
                                // flags transparency.
                                int packed = read();
                                header.currentFrame.disposalMethod = (packed & 0x1c) >> 2;
                                if (header.currentFrame.disposalMethod == 0) {
                                    header.currentFrame.disposalMethod = 1;
                                }
                                header.currentFrame.transparency = (packed & 1) != 0;
                                short delayInHundredthsOfASecond = readShort();
                                // Delays below 2 hundredths of a second are treated as 10.
                                if (delayInHundredthsOfASecond < 2) {
                                    delayInHundredthsOfASecond = 10;
                                }
                                header.currentFrame.delayTime = delayInHundredthsOfASecond * 10;
                                header.currentFrame.transparentColorIndex = read();
                                read(); // block terminator
                                break;
                            case 0x01: // Plain text extension
                                skipBlock();
                                break;
                            case 0xFF: // Application extension
                                // The first sub-block holds the 11-byte application identifier.
                                // For NETSCAPE2.0 the following sub-blocks are read up to a
                                // zero-length one; any other identifier has its remaining
                                // sub-blocks skipped.
                                readBlock();
                                StringBuilder stringBuilder1 = new StringBuilder();
                                for (int i1 = 0; i1 < 11; i1++) {
                                    stringBuilder1.append((char) block[i1]);
                                }
                                if (stringBuilder1.toString().equals("NETSCAPE2.0")) {
                                    do {
                                        readBlock();
                                        if (block[0] == 1) {
                                            byte b1 = block[1];
                                            byte b2 = block[2];
                                        }
                                    } while ((blockSize > 0) && !hasError());
                                } else {
                                    skipBlock();
                                }
                                break;
                            case 0xFE:// Comment extension.
                                skipBlock();
                                break;
                            default: // Uninteresting extension
                                skipBlock();
                        }
                        break;
                    case 0x2C: // Image separator,new frame
                        // An image with no preceding graphic control block still gets a fresh
                        // frame with default fields.
                        if (header.currentFrame == null) {
                            header.currentFrame = new GifFrame();
                        }
                        // Image descriptor
                        header.currentFrame.x = readShort();
                        header.currentFrame.y = readShort();
                        header.currentFrame.width = readShort();
                        header.currentFrame.height = readShort();
                        int packed = read();
                        boolean localColorTableFlag = (packed & 0x80) != 0;
                        // Uses the same 2^(n+1) size rule as the global table.
                        int localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
                        header.currentFrame.interlace = (packed & 0x40) != 0;
                        if (localColorTableFlag) {
                            header.currentFrame.localColorTable = readColorTableNoHeader(localColorTableSize);
                        } else {
                            header.currentFrame.localColorTable = null;
                        }
                        // Records the buffer offset of the image data, which is just before the
                        // LZW minimum code size byte.
                        header.currentFrame.bufferFramePos = buffer.position();

                        // Skip image data,move position to next block
                        read();// codeSize
                        // Skips the LZW sub-blocks through their zero-length terminator without
                        // decoding them.
                        skipBlock();

                        // A truncated frame is neither counted nor added, and the loop then ends
                        // on the error.
                        if (hasError()) {
                            break;
                        }
                        header.frameCount++;
                        header.frames.add(header.currentFrame);
                        // Cleared so that the next graphic control block or image starts a new
                        // frame.
                        header.currentFrame = null;
                        break;
                    case 0x3B: // Terminator
                        f = true;
                        break;
                    default:
                        // Any other byte, including a 0 returned after underflow, marks the stream
                        // as corrupt and stops the loop.
                        header.status = 1;
                }
            }
            if (header.frameCount < 0) {
                header.status = 1;
            }
        }
        return header;
    }

    /**
     * Reads next byte from the input stream.
     */
    public int read() {
        int currByte;
        try {
            // Masking maps the signed byte to 0..255, so for example -1 becomes 255.
            currByte = (this.buffer.get() & 0xFF);
        } catch (Exception e) {
            // On any failure, such as reading past the limit, this returns 0 and flags the header,
            // so callers keep going but the main loop stops.
            currByte = 0;
            header.status = 1;
        }
        return currByte;
    }

    /**
     * Reads next 16 bit value in the buffer's byte order, returning 0 and flagging an error on
     * underflow.
     */
    private short readShort() {
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException e) {
            header.status = 1;
            return 0;
        }
    }

    /**
     * Reads next 8 bit value, representing a block size, and then that many bytes into the block.
     */
    public void readBlock() {
        blockSize = read();
        if (blockSize > 0) {
            int n = 0;
            try {
                int count;
                // buffer.get either transfers all count bytes or throws, so without an error the
                // loop runs once. When too few bytes remain, nothing is copied and block keeps its
                // earlier contents.
                while (n < blockSize) {
                    count = blockSize - n;
                    buffer.get(block, n, count);
                    n += count;
                }
            } catch (Exception e) {
                header.status = 1;
            }
        }
    }

    /**
     * Reads color table as 256 RGB integer values
     */
    public int[] readColorTableNoHeader(int ncolors) {
        // Each entry takes three bytes, red, green and blue, so for example 8 colors read 24
        // bytes.
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        try {
            // When fewer bytes remain than needed, nothing is consumed, status is flagged and null
            // is returned.
            buffer.get(c);
            tab = new int[256];
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xFF;
                int g = ((int) c[j++]) & 0xFF;
                int b = ((int) c[j++]) & 0xFF;
                // Packs each color as opaque ARGB: r=0x12, g=0x34, b=0x56 gives 0xFF123456.
                tab[i++] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            header.status = 1;
        }
        return tab;
    }

    /**
     * Skips variable length blocks up to and including next zero length block.
     */
    public void skipBlock() {
        int blockSize;
        do {
            blockSize = read();
            // Clamping to the limit keeps position() from throwing on a truncated block. Once at
            // the limit, read returns 0, which ends the loop.
            int newPosition = Math.min(buffer.position() + blockSize, buffer.limit());
            buffer.position(newPosition);
        } while ((blockSize > 0));
    }
}
