/*
 * Reads two eight-byte values from a 64-bit table of pairs with 16-byte entries: idx 3 gives first
 * at prt+48 and second at prt+56.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfPair;

public class Elf64Pair extends ElfPair {

	public Elf64Pair(ElfReader reader, ElfHeader header, long prt, int idx) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(8);
		b.order(header.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		long ss = prt + (idx * 16);
		reader.readBytes(b, ss, 8);
		this.first = b.getLong();
		reader.readBytes(b, ss+8, 8);
		this.second = b.getLong();
	}

}
