/*
 * Writes timestamped lines to a single text file, reads them back and deletes the file. Every
 * write opens the file in append mode and closes it again, so no handle stays open between calls.
 * Each mLog keeps its own path. I/O errors are silently ignored in every method except readLog,
 * which reports them by returning null.
 */
package com.lorbera.mLibrary;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class mLog
{
    private static mGlobal mGlobal;
    private String sLogFilePath;
    private Path pLogFilePath;

    public mLog(String sLogFilePath)
    {
        mGlobal = new mGlobal();

        this.sLogFilePath = sLogFilePath;

        this.pLogFilePath = Paths.get(this.sLogFilePath);
    }

    /**
     * Missing files and all other I/O errors are ignored, and the next log call creates the file
     * again.
     */
    public void clearLog()
    {
        try
        {
            Files.delete(pLogFilePath);
        }
        catch (NoSuchFileException e)
        {
        }
        catch (DirectoryNotEmptyException e)
        {
        }
        catch (IOException e)
        {
        }
    }

    public void log(String sMessage)
    {
        if( sMessage == null || sMessage.length() <= 0 )
        {
            return;
        }

        // Each line gets a prefix of the form yyyy-MM-dd HH:mm:ss followed by a space.
        String sNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        sMessage = sNow + " " + sMessage;
        try
        {
            BufferedWriter out = new BufferedWriter( new FileWriter(sLogFilePath, true));
            out.write(sMessage);
            out.newLine();
            out.close();
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Returns trimmed, non-blank lines in file order. It returns null when the file is missing or
     * unreadable, but an empty list when the file is empty.
     */
    public List<String> readLog()
    {
        List<String> retList = new ArrayList<String>();

        try
        {
            BufferedReader in = new BufferedReader( new FileReader(sLogFilePath));
            String str;
            while ( (str = in.readLine() ) != null
            )
            {
                str = str.trim();
                if( str.length() > 0 )
                {
                    retList.add(str);
                }
            }
            in.close();
        }
        catch (IOException e)
        {
            return null;
        }

        return retList;
    }


}
