/*
 * Exercises FilesControlHelper's file, folder, text, number and date helpers against a temporary
 * folder that JUnit makes fresh for each test. Each test builds its input files through the local
 * file helper, calls the helper under test, then checks the result on disk with java.io or
 * java.nio, so no test depends on another's files. The text and number checks need no files and
 * only compare returned strings and numbers.
 */
package com.zalmetra.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesControlHelperTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit 4 creates a new test class instance for each test method, so every test starts with
     * its own helper.
     */
    private final FilesControlHelper helper = new FilesControlHelper();

    /**
     * Writes a zero-filled file of the given byte count under the temporary root, creating parent
     * folders first so nested names such as "from/a.bin" work.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(temp.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void copiesAndMeasuresFolders() throws Exception {
        file("from/a.bin", 1500);
        file("from/b.bin", 1000);
        String from = temp.getRoot() + "/from";
        // The text form shows whole units: 2500 bytes is about 2.44 KB and is shown as "2KB",
        // while the numeric form keeps the exact byte total.
        assertEquals("2KB", helper.sizeDirectoryS(from));
        assertEquals(2500, helper.sizeDirectoryL(from));
        // A folder that does not exist measures as zero in both forms instead of throwing.
        assertEquals("0B", helper.sizeDirectoryS(temp.getRoot() + "/none"));
        assertEquals(0, helper.sizeDirectoryL(temp.getRoot() + "/none"));
        // Three MB plus 5 bytes still shows as "3MB", while 500 bytes stays under one kilobyte and
        // keeps the B unit.
        assertEquals("3MB", helper.controlSize(3 * 1024 * 1024 + 5));
        assertEquals("500B", helper.controlSize(500));

        // copy creates the missing nested target "to/inner" and copies both files, as the listing
        // and the unchanged 2500-byte total show.
        helper.copy(from, temp.getRoot() + "/to/inner");
        assertEquals(Arrays.asList("a.bin", "b.bin"), sorted(helper.getFilesDirectory(temp.getRoot() + "/to/inner")));
        assertEquals(2500, helper.sizeDirectoryL(temp.getRoot() + "/to/inner"));
        // copyFromFile copies one file into a folder that did not exist, under a new name; the
        // length check proves all 1500 bytes arrived.
        helper.copyFromFile(from + "/a.bin", temp.getRoot() + "/single", "c.bin");
        assertEquals(1500, new File(temp.getRoot(), "single/c.bin").length());
        // Listing a path that is a file rather than a folder must throw IllegalArgumentException.
        try {
            helper.getFilesDirectory(from + "/a.bin");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Sorts in place because folder listing order is not fixed; the raw List lets the result equal
     * an Arrays.asList of strings.
     */
    private static java.util.List sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void deletesFilesAndFolders() throws Exception {
        file("flat/a.bin", 1);
        // A folder holding only files is removed with its contents, and deleting the now-missing
        // path again must not throw.
        helper.delete(temp.getRoot() + "/flat");
        assertFalse(new File(temp.getRoot(), "flat").exists());
        helper.delete(temp.getRoot() + "/flat");

        file("deep/sub/b.bin", 1);
        // A folder that contains a subfolder makes delete throw IllegalArgumentException.
        try {
            helper.delete(temp.getRoot() + "/deep");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // deleteDirInner empties the folder at every depth but keeps the folder itself, so it
        // exists with zero entries.
        helper.deleteDirInner(new File(temp.getRoot(), "deep"));
        assertTrue(new File(temp.getRoot(), "deep").exists());
        assertEquals(0, new File(temp.getRoot(), "deep").list().length);
    }

    @Test
    public void writesReadsRenamesAndSavesFiles() throws Exception {
        String dir = temp.getRoot() + "/text";
        // readStrToFile writes the text as GBK bytes and creates the folder given as its third
        // argument.
        helper.readStrToFile(dir + "/a.txt", "中文内容", dir);
        assertArrayEquals("中文内容".getBytes("GBK"), Files.readAllBytes(new File(dir, "a.txt").toPath()));
        assertEquals("中文内容", helper.getFileString(dir + "/a.txt"));
        // A missing file and a null path both read as the empty string.
        assertEquals("", helper.getFileString(dir + "/none.txt"));
        assertEquals("", helper.getFileString(null));

        // rename keeps the old extension, appends it to the new base name and returns it; a name
        // with no dot returns "" and is renamed to the bare new name.
        assertEquals(".txt", helper.rename(dir, "a.txt", "b"));
        assertTrue(new File(dir, "b.txt").exists());
        Files.write(new File(dir, "README").toPath(), new byte[1]);
        assertEquals("", helper.rename(dir, "README", "r"));
        assertTrue(new File(dir, "r").exists());
        // getExt takes everything from the first dot, so "x.tar.gz" gives ".tar.gz".
        assertEquals(".tar.gz", helper.getExt("x.tar.gz"));
        assertEquals("", helper.getExt("README"));

        // With a null first argument saveFile copies the stream to the path; a missing parent
        // folder is not created, and the write fails with a RuntimeException.
        helper.saveFile(null, new ByteArrayInputStream(new byte[] {1, 2, 3}), dir + "/saved.bin");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir, "saved.bin").toPath()));
        try {
            helper.saveFile(null, new ByteArrayInputStream(new byte[1]), dir + "/no/such/dir/x.bin");
            fail();
        } catch (RuntimeException expected) {
        }

        // The static rename moves onto an existing file and replaces it: b.txt ends up with
        // saved.bin's 3 bytes.
        FilesControlHelper.rename(dir + "/saved.bin", dir + "/b.txt");
        assertFalse(new File(dir, "saved.bin").exists());
        assertEquals(3, new File(dir, "b.txt").length());

        // getStrFrList joins with the separator and gives "" for a null list; getListFrStr drops
        // empty pieces, so "a,b,,c" yields three items.
        assertEquals("a, b, c", FilesControlHelper.getStrFrList(Arrays.asList("a", "b", "c"), ", "));
        assertEquals("", FilesControlHelper.getStrFrList(null, ","));
        assertEquals(Arrays.asList("a", "b", "c"), FilesControlHelper.getListFrStr("a,b,,c", ","));
    }

    /**
     * The timeout makes the test fail instead of hanging if one of the cut or replace loops does
     * not advance, for example when "-" is replaced with "--".
     */
    @Test(timeout = 10000)
    public void textHelpers() {
        // Line breaks are removed before cutting, and the limit counts two single-byte characters
        // as one unit: 5 units keep ten letters "abcdefghij" plus "...", or three Chinese
        // characters.
        assertEquals("abcdefghij...", helper.controlLen("abcde\nfghij中文测试", 5));
        assertEquals("中文测...", helper.controlLen("中文测试中文", 3));
        // Text within the limit comes back unchanged without "...", and null gives "".
        assertEquals("短文本", helper.controlLen("短文本", 5));
        assertEquals("", helper.controlLen(null, 5));
        // Counting uses the same units: "ab" counts 1 and each Chinese character counts 1, so
        // "ab中文" is 3.
        assertEquals(3, helper.getStrLen("ab中文"));
        assertEquals(0, helper.getStrLen(null));

        // Every span from the start mark through the end mark is removed; an unclosed "<d" has no
        // end mark and stays.
        assertEquals("acde", helper.getReplaceFromStrToStr("a<b>c</b>d<x>e", "<", ">"));
        assertEquals("ac<d", helper.getReplaceFromStrToStr("a<b>c<d", "<", ">"));
        assertEquals("abc", helper.getRmoveStr("a--b--c", "--"));
        assertEquals("a+b+c", helper.getReplaceAll("a-b-c", "-", "+"));
        // Replaced text is not scanned again, so replacing "-" with "--" gives "a--b" and
        // terminates.
        assertEquals("a--b", helper.getReplaceAll("a-b", "-", "--"));
        assertEquals("abc", helper.getRemoveLn("a\nb\nc"));

        // Rounds half up to the given number of places: "3.146" gives "3.15", "0.99" to one place
        // carries to "1.0", "3.6" to none gives "3", and "0.001" or null give "0" rather than
        // "0.00".
        assertEquals("3.14", helper.getFloatPointSub(new BigDecimal("3.14159"), 2));
        assertEquals("3.15", helper.getFloatPointSub(new BigDecimal("3.146"), 2));
        assertEquals("1.0", helper.getFloatPointSub(new BigDecimal("0.99"), 1));
        assertEquals("3", helper.getFloatPointSub(new BigDecimal("3.6"), 0));
        assertEquals("0", helper.getFloatPointSub(new BigDecimal("0.001"), 2));
        assertEquals("0", helper.getFloatPointSub(null, 2));
        // Unlike getFloatPointSub, a count of 2 here leaves one decimal place: "12.345" becomes
        // "12.3".
        assertEquals("12.3", helper.getDoublePointSub("12.345", 2));

        // stoint parses digits and returns 0 for the text "null", for "" and for null.
        assertEquals(42, helper.stoint("42"));
        assertEquals(0, helper.stoint("null"));
        assertEquals(0, helper.stoint(""));
        assertEquals(0, helper.stoint(null));

        // The date is formatted as yyyy-MM-dd, and isInTime is true only when both stamps fall on
        // the same calendar day; the same hour one day, one month or one year later is not in
        // time.
        Timestamp morning = Timestamp.valueOf("2009-05-04 08:00:00");
        assertEquals("2009-05-04", helper.getDetailDateFromTime(morning));
        assertEquals("2009-11-24", helper.getDetailDateFromTime(Timestamp.valueOf("2009-11-24 00:00:00")));
        assertEquals("", helper.getDetailDateFromTime(null));
        assertTrue(helper.isInTime(morning, Timestamp.valueOf("2009-05-04 23:59:59")));
        assertFalse(helper.isInTime(morning, Timestamp.valueOf("2009-05-05 08:00:00")));
        assertFalse(helper.isInTime(morning, Timestamp.valueOf("2009-06-04 08:00:00")));
        assertFalse(helper.isInTime(morning, Timestamp.valueOf("2010-05-04 08:00:00")));
    }
}
