/*
 * Reads two consecutive words from a 32-bit table of pairs: entry idx starts at prt + idx*8, so
 * idx 3 reads prt+24 and prt+28.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfPair;

public class Elf32Pair extends ElfPair {

	public Elf32Pair(ElfReader reader, ElfHeader header, long prt, int idx) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(4);
		b.order(header.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		long ss = prt + (idx * 2 * 4);
		this.first = reader.readWord(b, ss);
		this.second = reader.readWord(b, ss + 4);
	}

}
