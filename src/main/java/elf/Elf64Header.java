/*
 * Reads the 64-bit ELF file header in the byte order the caller found, keeping the same fields as
 * the 32-bit header but at the 64-bit positions, with both offsets read as eight-byte values. It
 * then builds 64-bit segments, section-name offsets and pairs, which locate their bytes from these
 * fields.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfNameOffset;
import elf.ElfTypes.ElfPair;
import elf.ElfTypes.ElfSegment;

public class Elf64Header extends ElfHeader {

	public final ElfReader reader;
	
	public Elf64Header(boolean bigEndian, ElfReader reader) throws IOException {
		this.bigEndian = bigEndian;
		this.reader = reader;
		ByteBuffer b2 = ByteBuffer.allocate(8);
		b2.order(bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		reader.readBytes(b2, 0x10, 2);
		int type = b2.getShort();
		// The 8-byte buffer lets each table offset be read whole with getLong, where the 32-bit
		// header reads a word.
		reader.readBytes(b2, 0x20, 8);
		this.phOffset = b2.getLong();
		reader.readBytes(b2, 0x28, 8);
		this.shOffset = b2.getLong();
		reader.readBytes(b2, 0x36, 2);
		// The masks keep the 16-bit counts and sizes unsigned, so 0xffff reads as 65535, not -1.
		this.phEntSize = b2.getShort() & 0xffff;
		reader.readBytes(b2, 0x38, 2);
		this.phNum = b2.getShort() & 0xffff;
		reader.readBytes(b2, 0x3a, 2);
		this.shEntSize = b2.getShort() & 0xffff;
		reader.readBytes(b2, 0x3c, 2);
		type = b2.getShort();
		reader.readBytes(b2, 0x3e, 2);
		type = b2.getShort();
	}
	
	@Override
	public ElfNameOffset readNameOffset(int nameOffset) throws IOException {
		return new Elf64SectionName(this.reader, this, nameOffset);
	}

	@Override
	public ElfSegment readSegment(long phOffset) throws IOException {
		return new Elf64Segment(this.reader, this, phOffset);
	}

	@Override
	public ElfPair readPair(long prOffs, int idx) throws IOException {
		return new Elf64Pair(this.reader, this, prOffs, idx);
	}

}
