/*
 * Provides shared settings and helpers: path constants relative to the working directory, notify
 * and alert constants, date validation, error sound playback, and lookups of locale, host, OS,
 * Java and display details. Most methods read system properties or the runtime and hold no state
 * of their own, so one instance can serve any caller. File-based helpers first check that the file
 * exists and is readable, and return null or do nothing when it is not.
 */
package com.lorbera.mLibrary;

import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class mGlobal
{
    // Path constants
    public static final String APP_PATH = System.getProperty("user.dir") + File.separator;
    public static final String USER_DATA_PATH = System.getenv("AppData") + File.separator;
    public static final String VERSION_FILE = "version.txt";

    // notify
    public static final int POSITION_TOP_LEFT       = 0;
    public static final int POSITION_TOP_RIGHT      = 1;
    public static final int POSITION_CENTER         = 2;
    public static final int POSITION_BOTTOM_LEFT    = 3;
    public static final int POSITION_BOTTOM_RIGHT   = 4;

    // notify
    public static final String NOTIFY_KEY               = "YOUR_NOTIFY_KEY";
    public static final String NOTIFY_TYPE_VERSION      = "Version";        // Notify Type
    public static final String NOTIFY_TYPE_MESSAGE      = "Message";        // Notify Type
    public static final String NOTIFY_VERSION_ALL       = "All";            // versionID
    public static final String NOTIFY_VERSION_FREE      = "Free";           // versionID
    public static final String NOTIFY_VERSION_PRO       = "Pro";            // versionID


    // screen size
    public static final int ALERT_SCREEN_WIDTH_100_SCALING = 420;
    public static final int ALERT_SCREEN_HEIGHT_100_SCALING = 130;
    public static final int NOTIFY_SCREEN_WIDTH_100_SCALING = 330;
    public static final int NOTIFY_SCREEN_HEIGHT_100_SCALING = 330;

    // sound
    private static final String SOUND_ERROR_FILE = "error.wav";

    public mGlobal()
    {
    }

    /**
     * Returns the full path of the version file only when it exists and is readable, and null
     * otherwise, so callers must check for null before opening it.
     */
    public String getVersionFilePath()
    {
        String retVal = APP_PATH + VERSION_FILE;

        if( Files.exists(Paths.get(retVal))
            && Files.isReadable(Paths.get(retVal))
        )
        {
            return retVal;
        }
        return null;
    }

    // Accepts strict dates in either yyyyMMdd or yyyy-MM-dd form
    public boolean isValidDate(String str)
    {
        // Null or empty input is rejected before any parsing.
        if( str == null || str.length() <= 0 )
        {
            return false;
        }
        boolean retVal = false;
        List<SimpleDateFormat> listSdf = new ArrayList<SimpleDateFormat>();
        listSdf.add( new SimpleDateFormat("yyyyMMdd"));
        listSdf.add( new SimpleDateFormat("yyyy-MM-dd"));

        for( int i = 0; i < listSdf.size(); i++ )
        {
            SimpleDateFormat sdfFormat = listSdf.get(i);
            // Non-lenient parsing rejects out-of-range fields, so a month of 13 fails rather than
            // rolling over into the next year.
            sdfFormat.setLenient(false);
            try
            {
                // parse would accept a valid date followed by other characters, so the whole text
                // must be read.
                ParsePosition position = new ParsePosition(0);
                sdfFormat.parse(str, position);
                if( position.getIndex() != str.length() )
                {
                    throw new ParseException(str, position.getIndex());
                }
                retVal = true;
                // The first format that parses wins, and the later format is not tried.
                break;
            }
            catch(ParseException e)
            {
                retVal = false;
            }
        }
        return retVal;
    }

    /**
     * Each failure is reported only by printing the exception's class name, and nothing is thrown
     * to the caller.
     */
    private void playSound(File soundFile)
    {
        AudioInputStream audioInputStream;
        try
        {
            audioInputStream = AudioSystem.getAudioInputStream(soundFile);
            try
            {
                Clip clip = AudioSystem.getClip();
                // The clip closes once it stops, so its line is free for the next sound.
                clip.addLineListener(event ->
                {
                    if( event.getType() == LineEvent.Type.STOP )
                    {
                        clip.close();
                    }
                });
                clip.open(audioInputStream);
                // start returns at once and the clip plays in the background, so this method does
                // not wait for the sound to finish.
                clip.start();
            }
            catch (LineUnavailableException e)
            {
                System.out.println("LineUnavailableException");
            }
            finally
            {
                audioInputStream.close();
            }
        }
        catch (UnsupportedAudioFileException e)
        {
            System.out.println("UnsupportedAudioFileException");
        }
        catch (IOException e)
        {
            System.out.println("IOException");
        }
    }

    /**
     * Does nothing when error.wav is missing from the application folder or cannot be read.
     */
    public void playSoundError()
    {
        String soundErrorFilePath = APP_PATH + SOUND_ERROR_FILE;
        if( Files.exists(Paths.get(soundErrorFilePath))
            && Files.isReadable(Paths.get(soundErrorFilePath))
        )
        {
            playSound(new File(soundErrorFilePath));
        }
    }

    public String getLocaleCountry()
    {
        // A locale with no country, such as C.UTF-8, leaves user.country unset: it reads as "".
        return System.getProperty("user.country", "");
    }

    public String getLocaleLanguage()
    {
        return System.getProperty("user.language");
    }

    public String getComputerName()
    {
        // Any failure, such as an unresolvable local host, yields an empty string rather than an
        // exception.
        String computerName = "";
        try
        {
            computerName = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e)
        {
            computerName = "";
        }
        return computerName;
    }

    public String getOSName()
    {
        return System.getProperty("os.name");
    }

    public String getOSVersion()
    {
        return System.getProperty("os.version");
    }

    public String getJavaVersion()
    {
        return System.getProperty("java.version");
    }

    public int getProcessors()
    {
        return Runtime.getRuntime().availableProcessors();
    }

    public String getOSArchitecture()
    {
        return System.getProperty("os.arch");
    }

    // Screen DPI relative to the 96 DPI baseline
    public Double getDisplayScaleFactor()
    {
        // With a screen resolution of 144 DPI the factor is 144 / 96 = 1.5, and at 96 DPI it is
        // 1.0.
        return (double) Toolkit.getDefaultToolkit().getScreenResolution() / 96;
    }
}
