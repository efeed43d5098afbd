/*
 * Reads the word at offset 0x1c inside section header nidx. With shEntSize 40 and nidx 2, that is
 * shOffset + 80 + 28 = shOffset + 108.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfNameOffset;

public class Elf32SectionName extends ElfNameOffset {

	public Elf32SectionName(ElfReader reader, ElfHeader header, int nidx) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(4);
		b.order(header.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		this.nameOffset = reader.readWord(b, header.shOffset + (nidx * header.shEntSize) + 0x1c);
	}

}
