/*
 * Reads program-header entry index at phOffset + index*phEntSize. The type is read with readWord,
 * then offset, vaddr and memSize are read as eight-byte values at +0x8, +0x10 and +0x28. With
 * phEntSize 56, index 1 starts at phOffset + 56.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfSegment;

public class Elf64Segment extends ElfSegment {
	public Elf64Segment(ElfReader reader, ElfHeader header, long index) throws IOException {
		ByteBuffer b2 = ByteBuffer.allocate(8);
		b2.order(header.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		long prtOffs = header.phOffset;
		long ss = prtOffs + (index * header.phEntSize);
		this.type = reader.readWord(b2, ss);
		reader.readBytes(b2, ss + 0x8, 8);
		this.offset = b2.getLong();
		reader.readBytes(b2, ss + 0x10, 8);
		this.vaddr = b2.getLong();
		reader.readBytes(b2, ss + 0x28, 8);
		this.memSize = b2.getLong();
	}
}
