/*
 * Reads the 32-bit ELF file header through an ElfReader, in the byte order the caller found, and
 * keeps the program-header offset, section-header offset, entry sizes and program-header count.
 * The same object then acts as a factory for 32-bit segments, section-name offsets and pairs, all
 * of which locate their bytes from these fields.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfNameOffset;
import elf.ElfTypes.ElfPair;
import elf.ElfTypes.ElfSegment;

public class Elf32Header extends ElfHeader {
	public final ElfReader reader;
	
	public Elf32Header(boolean bigEndian, ElfReader reader) throws IOException {
		this.bigEndian = bigEndian;
		this.reader = reader;
		ByteBuffer b2 = ByteBuffer.allocate(4);
		b2.order(bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		reader.readBytes(b2, 0x10, 2);
		int type = b2.getShort();
		this.phOffset = reader.readWord(b2, 0x1c);
		this.shOffset = reader.readWord(b2, 0x20);
		reader.readBytes(b2, 0x2a, 2);
		// Masking with 0xffff keeps the 16-bit field unsigned after getShort: 0x8000 becomes
		// 32768, not -32768.
		this.phEntSize = b2.getShort() & 0xffff;
		reader.readBytes(b2, 0x2c, 2);
		this.phNum = b2.getShort() & 0xffff;
		reader.readBytes(b2, 0x2e, 2);
		this.shEntSize = b2.getShort() & 0xffff;
		reader.readBytes(b2, 0x30, 2);
		type = b2.getShort();
		reader.readBytes(b2, 0x32, 2);
		type = b2.getShort();
	}

	@Override
	public ElfNameOffset readNameOffset(int nameOffset) throws IOException {
		return new Elf32SectionName(this.reader, this, nameOffset);
	}

	@Override
	public ElfSegment readSegment(long phOffset) throws IOException {
		return new Elf32Segment(this.reader, this, phOffset);
	}

	@Override
	public ElfPair readPair(long prOffs, int idx) throws IOException {
		return new Elf32Pair(this.reader, this, prOffs, idx);
	}

}
