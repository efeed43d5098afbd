package elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import elf.ElfTypes.ElfHeader;

/**
 * Reads an ELF file: its header by class (32/64-bit) and byte order, and the words the headers ask for.
 */
public class ElfReader implements Closeable {
	public final RandomAccessFile file;
	public final FileChannel channel;

	public ElfReader(File file) throws IOException {
		this.file = new RandomAccessFile(file, "r");
		this.channel = this.file.getChannel();
	}

	public ElfHeader readHeader() throws IOException {
		ByteBuffer ident = ByteBuffer.allocate(6);
		readBytes(ident, 0, 6);
		if (ident.getInt() != 0x7f454c46) {
			throw new IOException("not an ELF file");
		}
		int elfClass = ident.get();
		int data = ident.get();
		if (data != 1 && data != 2) {
			throw new IOException("bad ELF byte order: " + data);
		}
		boolean bigEndian = data == 2;
		if (elfClass == 1) {
			return new Elf32Header(bigEndian, this);
		} else if (elfClass == 2) {
			return new Elf64Header(bigEndian, this);
		}
		throw new IOException("bad ELF class: " + elfClass);
	}

	// reads length bytes at offset into the buffer and flips it, ready to get
	public void readBytes(ByteBuffer buffer, long offset, int length) throws IOException {
		buffer.clear();
		buffer.limit(length);
		while (buffer.hasRemaining()) {
			if (channel.read(buffer, offset + buffer.position()) < 0) {
				throw new EOFException("end of ELF file at " + (offset + buffer.position()));
			}
		}
		buffer.flip();
	}

	// an unsigned 4-byte word in the buffer's byte order
	public long readWord(ByteBuffer buffer, long offset) throws IOException {
		readBytes(buffer, offset, 4);
		return buffer.getInt() & 0xffffffffL;
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}
