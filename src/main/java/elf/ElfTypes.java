/*
 * A width-neutral ELF model. A header holds the byte order and the table positions and builds
 * segments, section-name offsets and pairs; the Elf32 and Elf64 subclasses fill every field from
 * file bytes.
 */
package elf;

import java.io.IOException;

public interface ElfTypes {
	
	abstract class ElfHeader {
		public boolean bigEndian;
		public long phOffset;
		public long shOffset;
		/**
		 * Entry sizes and the count are widened to int from unsigned 16-bit fields, so they are
		 * never negative.
		 */
		public int phEntSize;
		public int phNum;
		public int shEntSize;
		
		public abstract ElfNameOffset readNameOffset(int nameOffset) throws IOException;
		public abstract ElfSegment readSegment(long phOffset) throws IOException;
		public abstract ElfPair readPair(long prOffs, int idx) throws IOException;
	}
	
	abstract class ElfSegment {
		public long type;
		public long offset;
		public long vaddr;
		public long memSize;
	}
	
	abstract class ElfNameOffset {
		public long nameOffset;
	}
	
	abstract class ElfPair {
		public long first;
		public long second;
	}
}
