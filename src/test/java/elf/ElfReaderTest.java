/*
 * Builds small ELF files in memory and reads them back through ElfReader. The elf method fills a
 * 0x300-byte buffer in the requested class and byte order. It writes the header, one program
 * header placed right after it, and a section header table at 0x200. The check method asserts the
 * header class, byte order, segment fields, dynamic pair and section value.
 */
package elf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import elf.ElfTypes.ElfHeader;
import elf.ElfTypes.ElfSegment;

import org.junit.Test;

public class ElfReaderTest {

    // one program header (PT_GNU_EH_FRAME at 0x100), one dynamic pair there, section 1's sh_info
    private static File elf(boolean is64, ByteOrder order) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(0x300).order(order);
        // Per the ELF standard, byte 4 is the class (1 for 32-bit, 2 for 64-bit) and byte 5 is the
        // data encoding (1 for little-endian, 2 for big-endian). These are what the reader must
        // switch on.
        b.put(0, (byte) 0x7f).put(1, (byte) 'E').put(2, (byte) 'L').put(3, (byte) 'F').put(4, (byte) (is64 ? 2 : 1)).put(5, (byte) (order == ByteOrder.BIG_ENDIAN ? 2 : 1));
        b.putShort(0x10, (short) 3);
        // The program header table starts right after the file header, whose size is 64 bytes for
        // 64-bit and 52 for 32-bit.
        int ph = is64 ? 64 : 52;
        if (is64) {
            // Program header offset, section header offset, entry sizes and count are written at
            // the standard 64-bit header positions.
            b.putLong(0x20, ph).putLong(0x28, 0x200);
            b.putShort(0x36, (short) 56).putShort(0x38, (short) 1).putShort(0x3a, (short) 64);
            // Segment type, file offset, virtual address and memory size go at their 64-bit
            // program header offsets.
            b.putInt(ph, 0x6474e550).putLong(ph + 8, 0x100).putLong(ph + 0x10, 0x2000).putLong(ph + 0x28, 0x18);
            // Two 16-byte pairs at 0x100, so readPair(offset, 1) must read the second pair at
            // 0x110: 0xa and 0x66.
            b.putLong(0x100, 1).putLong(0x108, 0x55).putLong(0x110, 0xa).putLong(0x118, 0x66);
            // Section 1 starts at 0x200 + 64. The high bit of the stored value must survive as the
            // unsigned long 0x80000001, not a negative number.
            b.putInt(0x200 + 64 + 0x2c, 0x80000001);
        } else {
            // The 32-bit layout moves every field and halves the pair size to 8 bytes, so pair 1
            // is at 0x108.
            b.putInt(0x1c, ph).putInt(0x20, 0x200);
            b.putShort(0x2a, (short) 32).putShort(0x2c, (short) 1).putShort(0x2e, (short) 40);
            b.putInt(ph, 0x6474e550).putInt(ph + 4, 0x100).putInt(ph + 8, 0x2000).putInt(ph + 0x14, 0x18);
            b.putInt(0x100, 1).putInt(0x104, 0x55).putInt(0x108, 0xa).putInt(0x10c, 0x66);
            b.putInt(0x200 + 40 + 0x1c, 0x80000001);
        }
        File file = File.createTempFile("elf", ".so");
        file.deleteOnExit();
        Files.write(file.toPath(), b.array());
        return file;
    }

    private static void check(File file, Class<?> headerClass, boolean bigEndian) throws IOException {
        try (ElfReader reader = new ElfReader(file)) {
            ElfHeader header = reader.readHeader();
            assertEquals(headerClass, header.getClass());
            assertEquals(bigEndian, header.bigEndian);
            assertEquals(1, header.phNum);
            ElfSegment segment = header.readSegment(0);
            assertEquals(0x6474e550L, segment.type);
            assertEquals(0x100L, segment.offset);
            assertEquals(0x2000L, segment.vaddr);
            assertEquals(0x18L, segment.memSize);
            assertEquals(0xaL, header.readPair(segment.offset, 1).first);
            assertEquals(0x66L, header.readPair(segment.offset, 1).second);
            assertEquals(0x80000001L, header.readNameOffset(1).nameOffset);
        }
    }

    @Test
    public void readsBothClassesInBothByteOrders() throws IOException {
        // The two calls cover 32-bit little-endian and 64-bit big-endian, so both classes and both
        // orders are read.
        check(elf(false, ByteOrder.LITTLE_ENDIAN), Elf32Header.class, false);
        check(elf(true, ByteOrder.BIG_ENDIAN), Elf64Header.class, true);
    }

    @Test
    public void refusesWhatIsNotElf() throws IOException {
        File text = File.createTempFile("not", ".elf");
        text.deleteOnExit();
        // A shell script has no ELF magic and must make readHeader throw.
        Files.write(text.toPath(), "#!/bin/sh\necho hi\n".getBytes());
        try (ElfReader reader = new ElfReader(text)) {
            assertThrows(IOException.class, reader::readHeader);
        }
        File cut = elf(true, ByteOrder.BIG_ENDIAN);
        // Cut to 0x30 bytes, shorter than the 64-byte header, a file with valid magic must still
        // be refused.
        Files.write(cut.toPath(), java.util.Arrays.copyOf(Files.readAllBytes(cut.toPath()), 0x30));
        try (ElfReader reader = new ElfReader(cut)) {
            assertThrows(IOException.class, reader::readHeader);
        }
    }
}
