/*
 * JUnit 4 tests of mGlobal: they check the version-file lookup, the two accepted date shapes,
 * error-sound playback and the system details against what the running JVM reports. The version
 * file, error.wav and played.raw under mGlobal.APP_PATH are removed around every test, so no test
 * sees a file another one wrote. The sound test builds error.wav itself, plays it through
 * playSoundError and compares the bytes that reach played.raw with the tone it generated.
 */
package com.lorbera.mLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class mGlobalTest
{
    private final mGlobal global = new mGlobal();
    private final File versionFile = new File(mGlobal.APP_PATH + mGlobal.VERSION_FILE);
    private final File soundFile = new File(mGlobal.APP_PATH + "error.wav");
    // Written by stubs/asound.conf, the sound card's stand-in, in the working directory.
    private final File playedFile = new File(mGlobal.APP_PATH + "played.raw");

    /**
     * Running both before and after each test means a file left by a failed test or an earlier run
     * cannot make getVersionFilePath or playSoundError find something this test did not write.
     */
    @Before
    @After
    public void removeFiles()
    {
        versionFile.delete();
        soundFile.delete();
        playedFile.delete();
    }

    @Test
    public void versionFilePathIsGivenOnlyWhenTheFileExists() throws IOException
    {
        // removeFiles has just deleted the version file, so null here shows the path is withheld
        // while the file is missing.
        assertNull(global.getVersionFilePath());
        Files.write(versionFile.toPath(), "1.0.0.1\n".getBytes("UTF-8"));
        assertEquals(mGlobal.APP_PATH + mGlobal.VERSION_FILE, global.getVersionFilePath());
    }

    @Test
    public void isValidDateAcceptsBothForms()
    {
        assertTrue(global.isValidDate("20140817"));
        assertTrue(global.isValidDate("2014-08-17"));
    }

    @Test
    public void isValidDateRejectsEmptyAndImpossibleDates()
    {
        assertFalse(global.isValidDate(null));
        assertFalse(global.isValidDate(""));
        // February 30 and month 13 have an accepted shape but are not real dates; the dotted form
        // matches neither shape.
        assertFalse(global.isValidDate("2014-02-30"));
        assertFalse(global.isValidDate("20141301"));
        assertFalse(global.isValidDate("17.08.2014"));
    }

    @Test
    public void playSoundErrorPlaysErrorWav() throws Exception
    {
        // Three seconds of a 440 Hz tone: long enough for the file sink to write its buffers.
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        // 8000 frames a second, two bytes a frame, three seconds: 48000 bytes, or 24000 frames.
        byte[] samples = new byte[8000 * 2 * 3];
        for( int i = 0; i < samples.length / 2; i++ )
        {
            // Each sample is stored low byte first, matching bigEndian false in the format; for i
            // = 1, sin(2π·440/8000)·10000 ≈ 3387.4 truncates to 3387 (0x0D3B), stored as 0x3B then
            // 0x0D.
            short value = (short) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 10000);
            samples[2 * i] = (byte) value;
            samples[2 * i + 1] = (byte) (value >> 8);
        }
        // The length argument counts frames, not bytes: 48000 / 2 = 24000.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2),
            AudioFileFormat.Type.WAVE, soundFile);

        global.playSoundError();
        // The four-second wait outlasts the three-second tone before played.raw is read.
        Thread.sleep(4000);

        // The stand-in writes the frames as they were played: the start of the tone.
        byte[] played = Files.readAllBytes(playedFile.toPath());
        assertTrue(played.length > 0);
        // Only the first played.length bytes are compared, since played.raw may hold less than the
        // whole tone.
        assertArrayEquals(Arrays.copyOf(samples, played.length), played);
    }

    @Test
    public void playSoundErrorDoesNothingWithoutErrorWav()
    {
        global.playSoundError();
        assertFalse(playedFile.exists());
    }

    @Test
    public void systemDetailsComeFromTheRunningJvm()
    {
        assertEquals(System.getProperty("user.language"), global.getLocaleLanguage());
        // With user.country unset, the expected value falls back to an empty string, which
        // getLocaleCountry must then return.
        assertEquals(System.getProperty("user.country", ""), global.getLocaleCountry());
        assertEquals(System.getProperty("os.name"), global.getOSName());
        assertEquals(System.getProperty("os.version"), global.getOSVersion());
        assertEquals(System.getProperty("os.arch"), global.getOSArchitecture());
        assertEquals(System.getProperty("java.version"), global.getJavaVersion());
        assertEquals(Runtime.getRuntime().availableProcessors(), global.getProcessors());
        // The computer name has no JVM property to compare with, so only its presence is checked.
        assertTrue(global.getComputerName() != null);
    }
}
