package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfSegment;

/**
 * typedef struct {
		Elf32_Word    p_type;
		Elf32_Off     p_offset;
		Elf32_Addr    p_vaddr;
		Elf32_Addr    p_paddr;
		Elf32_Word    p_filesz;
		Elf32_Word    p_memsz;
		Elf32_Word    p_flags;
		Elf32_Word    p_align;
	} Elf32_Phdr;
 */
public class Elf32Segment extends ElfSegment {

	public Elf32Segment(ElfReader reader, ElfHeader header, long index) throws IOException {
		ByteBuffer b2 = ByteBuffer.allocate(4);
		b2.order(header.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		long prtOffs = header.phOffset;
		long ss = prtOffs + (index * header.phEntSize);
		this.type = reader.readWord(b2, ss);
		this.offset = reader.readWord(b2, ss + 0x4);
		this.vaddr = reader.readWord(b2, ss + 0x8);
		this.memSize = reader.readWord(b2, ss + 0x14);
	}

}
