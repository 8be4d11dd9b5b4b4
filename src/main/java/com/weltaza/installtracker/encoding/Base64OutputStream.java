/*
 * Base64-encodes or decodes bytes as they are written, chosen by bit 1 of options. Bytes collect
 * in a buffer of 3 when encoding or 4 when decoding. Each full buffer is converted through
 * StringCodec and written downstream. Close flushes a partial encode group and rejects a partial
 * decode group.
 */
package com.weltaza.installtracker.encoding;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends FilterOutputStream {
	private boolean breakLines;
	private byte[] buffer;
	private int bufferPos;
	private int lineLength;
	private boolean encode;
	private int bufferSize;
	private byte[] outBuffer;
	private int options;
	private byte[] decodabet;

	public Base64OutputStream(OutputStream out, int options) {
		super(out);
		// With bit 8 set, no newline is added after each 76 output characters.
		breakLines = (options & 8) != 8;
		encode = (options & 1) == 1;
		bufferSize = encode ? 3 : 4;
		buffer = new byte[bufferSize];
		bufferPos = 0;
		lineLength = 0;
		outBuffer = new byte[4];
		this.options = options;
		StringCodec.getAlphabet(options);
		decodabet = StringCodec.getDecodabet(options);
	}

	@Override
	public final void close() throws IOException {
		try {
			if (bufferPos > 0) {
				if (!this.encode) {
					throw new IOException("Base64 input not properly padded.");
				}
				this.out.write(StringCodec.encode3to4(this.outBuffer, this.buffer,
						this.bufferPos, this.options));
				this.bufferPos = 0;
			}
		} finally {
			super.close();
		}
		this.buffer = null;
		this.out = null;
	}

	@Override
	public final void write(int theByte) throws IOException {
		int i;
		if (this.encode) {
			this.buffer[(this.bufferPos++)] = (byte) theByte;
			if (this.bufferPos >= this.bufferSize) {
				this.out.write(StringCodec.encode3to4(this.outBuffer,
						this.buffer, this.bufferSize, this.options));
				// Each 3-byte group gives 4 characters, so a newline follows every 19th group (19
				// × 4 = 76).
				this.lineLength += 4;
				if ((this.breakLines) && (this.lineLength >= 76)) {
					this.out.write(10);
					this.lineLength = 0;
				}
				this.bufferPos = 0;
			}
		} else if (this.decodabet[(theByte & 0x7F)] > -5) {
			this.buffer[(this.bufferPos++)] = (byte) theByte;
			if (this.bufferPos >= this.bufferSize) {
				i = StringCodec.decode4to3(this.buffer, this.outBuffer,
						this.options);
				this.out.write(this.outBuffer, 0, i);
				this.bufferPos = 0;
			}
		} else if (this.decodabet[(theByte & 0x7F)] != -5) {
			throw new IOException("Invalid character in Base64 data.");
		}
	}

	@Override
	public final void write(byte[] theBytes, int off, int len)
			throws IOException {
		for (int i = 0; i < len; i++)
			write(theBytes[(off + i)]);
	}
}
