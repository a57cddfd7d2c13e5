/*
 * Keeps thirteen text values of notification and version-check state in memory and mirrors them to
 * a UTF-8 text file, one value per line. The constructor records the file path and tries Read. If
 * the file is absent, unreadable, unwritable or shorter than thirteen lines, every value is reset
 * to a default ("0" for the two ID fields, empty otherwise) and save writes a fresh file at once.
 * Setters change memory only, so callers must call save to persist anything. Read and save rely on
 * the same fixed line order, so the two must change together.
 */
package com.lorbera.mLibrary;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class mNotify {

	private static mGlobal mGlobal = null;
	private String sFilePath = null;
	private Path pFilePath = null;
	private String sLastNotifyID = null;
	private String sNotifyHeader = null;
	private String sNotifyDescription = null;
	private String sNotifyImageURL = null;
	private String sNotifyURL = null;
	private String sNotifyVersion = null;
	private String sLastVersionCheckID = null;
	private String sVersionHeader = null;
	private String sVersionDescription = null;
	private String sVersionURL = null;
	private String sVersionNumber = null;
	private String sVersion = null;
	private String sNotificationType = null;

	public mNotify(String FilePath) {
		mGlobal = new mGlobal();
		sFilePath = FilePath;
		pFilePath = Paths.get(sFilePath);

		// Read info file and init varibles with default values.
		if (!Read()) {
			// Reached on any Read failure, including a partial file, so values Read already took
			// from the first lines are overwritten too and nothing from a short file survives.
			sLastNotifyID = "0";
			sNotifyHeader = "";
			sNotifyDescription = "";
			sNotifyImageURL = "";
			sNotifyURL = "";
			sNotifyVersion = "";

			sLastVersionCheckID = "0";
			sVersionHeader = "";
			sVersionDescription = "";
			sVersionURL = "";
			sVersionNumber = "";
			sVersion = "";

			sNotificationType = "";

			// Save info file
			save();
		}
	}

	public void setLastNotifyID(String lastNotifyID) {
		sLastNotifyID = lastNotifyID;
	}

	public String getLastNotifyID() {
		return sLastNotifyID;
	}

	public void setNotifyHeader(String notifyHeader) {
		sNotifyHeader = notifyHeader;
	}

	public String getNotifyHeader() {
		return sNotifyHeader;
	}

	public void setNotifyDescription(String notifyDescription) {
		sNotifyDescription = notifyDescription;
	}

	public String getNotifyDescription() {
		return sNotifyDescription;
	}

	public void setNotifyImageURL(String notifyImageURL) {
		sNotifyImageURL = notifyImageURL;
	}

	public String getNotifyImageURL() {
		return sNotifyImageURL;
	}

	public void setNotifyURL(String notifyURL) {
		sNotifyURL = notifyURL;
	}

	public String getNotifyURL() {
		return sNotifyURL;
	}

	public void setNotifyVersion(String notifyVersion) {
		sNotifyVersion = notifyVersion;
	}

	public String getNotifyVersion() {
		return sNotifyVersion;
	}

	public void setLastVersionCheckID(String lastVersionCheckID) {
		sLastVersionCheckID = lastVersionCheckID;
	}

	public String getLastVersionCheckID() {
		return sLastVersionCheckID;
	}

	public void setVersionHeader(String versionHeader) {
		sVersionHeader = versionHeader;
	}

	public String getVersionHeader() {
		return sVersionHeader;
	}

	public void setVersionDescription(String versionDescription) {
		sVersionDescription = versionDescription;
	}

	public String getVersionDescription() {
		return sVersionDescription;
	}

	public void setVersionURL(String versionURL) {
		sVersionURL = versionURL;
	}

	public String getVersionURL() {
		return sVersionURL;
	}

	public void setVersionNumber(String versionNumber) {
		sVersionNumber = versionNumber;
	}

	public String getVersionNumber() {
		return sVersionNumber;
	}

	public void setVersion(String version) {
		sVersion = version;
	}

	public String getVersion() {
		return sVersion;
	}

	/**
	 * Empties the type in memory only; the file keeps the old value until save runs.
	 */
	public void clearNotification() {
		sNotificationType = "";
	}

	public void setNotificationType(String notificationType) {
		sNotificationType = notificationType;
	}

	public String getNotificationType() {
		return sNotificationType;
	}

	// Save to info file
	public boolean save() {

		// If the file exists, is readable and is writable, remove it first.
		if (Files.exists(Paths.get(sFilePath)) == true
				&& Files.isReadable(Paths.get(sFilePath)) == true
				&& Files.isWritable(Paths.get(sFilePath)) == true) {

			// Remove info file.
			try {
				// Deletion happens only when the file exists and is both readable and writable; if
				// deleting fails, save returns false without writing anything.
				Files.delete(pFilePath);
			} catch (NoSuchFileException x) {
				return false;
			} catch (DirectoryNotEmptyException x) {
				return false;
			} catch (IOException x) {
				return false;
			}
		}

		// Rewrite info file.
		try {
			// FileOutputStream creates the file if it is absent and truncates it otherwise; if it
			// cannot be opened, the IOException ends save with false.
			BufferedWriter output = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(sFilePath),
							"UTF-8"));

			// Write LastNotifyID.
			if (sLastNotifyID.length() <= 0) {
				// Both branches end with newLine, so an empty value still takes one line and later
				// values keep their row numbers. Every field must be non-null here: length() on
				// null throws NullPointerException, which the IOException handler does not catch.
				output.newLine();
			} else {
				// escapeLine keeps a value with line breaks on its own row, so later fields keep
				// their row numbers.
				output.write(escapeLine(sLastNotifyID));
				output.newLine();
			}

			// Write NotifyHeader.
			if (sNotifyHeader.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sNotifyHeader));
				output.newLine();
			}

			// Write NotifyDescription.
			if (sNotifyDescription.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sNotifyDescription));
				output.newLine();
			}

			// Write NotifyImageURL.
			if (sNotifyImageURL.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sNotifyImageURL));
				output.newLine();
			}

			// Write NotifyURL.
			if (sNotifyURL.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sNotifyURL));
				output.newLine();
			}

			// Write NotifyVersion.
			if (sNotifyVersion.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sNotifyVersion));
				output.newLine();
			}

			// Write LastVersionCheckID.
			if (sLastVersionCheckID.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sLastVersionCheckID));
				output.newLine();
			}

			// Write VersionHeader.
			if (sVersionHeader.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sVersionHeader));
				output.newLine();
			}

			// Write VersionDescription.
			if (sVersionDescription.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sVersionDescription));
				output.newLine();
			}

			// Write VersionURL.
			if (sVersionURL.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sVersionURL));
				output.newLine();
			}

			// Write VersionNumber.
			if (sVersionNumber.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sVersionNumber));
				output.newLine();
			}

			// Write Version.
			if (sVersion.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sVersion));
				output.newLine();
			}

			// Write NotificationType.
			if (sNotificationType.length() <= 0) {
				output.newLine();
			} else {
				output.write(escapeLine(sNotificationType));
				output.newLine();
			}

			// Close changes.
			output.close();
		} catch (IOException e) {
			// Any write or close failure returns false; the old file is already deleted by then,
			// so the file on disk may be missing or short, and the next Read treats that as
			// failure.
			return false;
		}
		return true;
	}

	// Writes backslashes and line breaks as \\, \n and \r, so a value takes one line.
	private static String escapeLine(String value) {
		return value.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
	}

	// Reverses escapeLine.
	private static String unescapeLine(String line) {
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '\\' && i + 1 < line.length()) {
				c = line.charAt(++i);
				c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
			}
			value.append(c);
		}
		return value.toString();
	}

	// Read from info file
	private boolean Read() {
		int iRow = 0;
		// Check if file exists, is readable and is writable
		if (Files.exists(Paths.get(sFilePath)) == true
				&& Files.isReadable(Paths.get(sFilePath)) == true
				&& Files.isWritable(Paths.get(sFilePath)) == true) {

			// Open and read info file
			try {
				// "UTF8" here and "UTF-8" in save name the same charset in Java, so text
				// round-trips between the two methods.
				BufferedReader input = new BufferedReader(
						new InputStreamReader(new FileInputStream(sFilePath),
								"UTF8"));
				String sLine;

				// For each line read, count the line
				// and add it to the corresponded variable
				while ((sLine = input.readLine()) != null) {
					// Rows are counted from 1 and mapped to fields by position alone; lines after
					// the thirteenth are counted but ignored, and readLine strips the line
					// terminator.
					iRow++;
					sLine = unescapeLine(sLine);
					switch (iRow) {
					case 1:
						sLastNotifyID = sLine;
						break;
					case 2:
						sNotifyHeader = sLine;
						break;
					case 3:
						sNotifyDescription = sLine;
						break;
					case 4:
						sNotifyImageURL = sLine;
						break;
					case 5:
						sNotifyURL = sLine;
						break;
					case 6:
						sNotifyVersion = sLine;
						break;
					case 7:
						sLastVersionCheckID = sLine;
						break;
					case 8:
						sVersionHeader = sLine;
						break;
					case 9:
						sVersionDescription = sLine;
						break;
					case 10:
						sVersionURL = sLine;
						break;
					case 11:
						sVersionNumber = sLine;
						break;
					case 12:
						sVersion = sLine;
						break;
					case 13:
						sNotificationType = sLine;
						break;
					}
				}

				// If at least 13 rows wasn't read then return as not successful,
				// otherwise return as successful.
				input.close();
			} catch (IOException e) {
				return false;
			}
		}
		if(iRow < 13){
			return false;
		}else{
			return true;
		}
	}
}
