/*
 * JUnit 4 tests of mLog against files under mGlobal.APP_PATH: appending timestamped lines, one
 * file per instance, clearing, and how readLog trims and filters what it reads. test.log is
 * deleted after each test.
 */
package com.lorbera.mLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class mLogTest
{
    private final File logFile = new File(mGlobal.APP_PATH + "test.log");

    @After
    public void removeFile()
    {
        logFile.delete();
    }

    @Test
    public void logAppendsTimestampedLinesAndClearLogDeletesTheFile()
    {
        mLog log = new mLog(logFile.getPath());
        log.log("first");
        // The null and empty messages add no line, so only two entries are read back below.
        log.log(null);
        log.log("");
        log.log("second");

        List<String> lines = log.readLog();
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} first"));
        assertTrue(lines.get(1).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} second"));

        log.clearLog();
        // Once clearLog has deleted the file, readLog gives null rather than an empty list.
        assertNull(log.readLog());
    }

    @Test
    public void eachLogKeepsItsOwnFile()
    {
        File otherFile = new File(mGlobal.APP_PATH + "other.log");
        mLog log = new mLog(logFile.getPath());
        mLog other = new mLog(otherFile.getPath());
        log.log("first");
        // Clearing the other log leaves the single line in test.log untouched.
        other.clearLog();
        assertEquals(1, log.readLog().size());
        assertNull(other.readLog());
    }

    @Test
    public void readLogTrimsLinesAndSkipsBlankOnes() throws Exception
    {
        // Surrounding spaces are trimmed and the empty and whitespace-only lines are dropped,
        // leaving two entries.
        Files.write(logFile.toPath(), "  one  \n\n   \ntwo\n".getBytes("UTF-8"));
        assertEquals(Arrays.asList("one", "two"), new mLog(logFile.getPath()).readLog());
    }
}
