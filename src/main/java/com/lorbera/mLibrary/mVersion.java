/*
 * Reads the running program's version, release date and build type from a three-line text file
 * whose path comes from mGlobal, and compares that version with a downloaded version string. All
 * state is static, so every instance shares one set of values and each constructor call rereads
 * the file and overwrites them. Version strings are split into four integer parts; SetVersion
 * fills the installed parts, setDownloadedVersion fills the downloaded parts, and isNewVersion
 * compares the two sets. Missing or invalid data falls back to built-in default version and
 * release strings.
 */
package com.lorbera.mLibrary;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class mVersion {
	private static mGlobal mGlobal = null;
	private static String sVersionFilePath = null;
	private static String sVersion = "";
	private static String sRelease = "";
	private static String sType = "";
	private static boolean b64bit = false;
	private static int Major = 1;
	private static int Minor = 0;
	private static int Revision = 0;
	private static int Built = 0;
	private static String sDownloadedVersion = "";
	private static String sDownloadedRelease = "";
	private static int DownloadedMajor = 0;
	private static int DownloadedMinor = 0;
	private static int DownloadedRevision = 0;
	private static int DownloadedBuilt = 0;
	
	public mVersion(){
		mGlobal = new mGlobal();
		sVersionFilePath = mGlobal.getVersionFilePath();

		// Read version from file and set defaults if not correct.
		if (mGlobal.getVersionFilePath() == null || mGlobal.getVersionFilePath().length() <= 0) {
			sVersion = "1.0.0.0";
			sRelease = "2014-08-17";
		} else {
			// Read file
			if (ReadFile() == true) {
				// Check if version data read is correct
				if (SetVersion() == false) {
					// If version is not ok then set default as version, with its parts
					sVersion = "1.0.0.0";
					Major = 1;
					Minor = 0;
					Revision = 0;
					Built = 0;
				}
				if (mGlobal.isValidDate(sRelease) == false) {
					// If release is not ok then set default as release
					sRelease = "2014-08-17";
				}
				// Exact, case-sensitive match: only a third line of "x64" (after trimming) sets
				// the 64-bit flag.
				if (sType.compareTo("x64") == 0) {
					b64bit = true;
				} else {
					b64bit = false;
				}
			} else {
				// Set default as version if read file was not successful
				sVersion = "1.0.0.0";
				sRelease = "2014-08-17";
			}
		}
	}
	
	private boolean ReadFile() {
		int iRow = 0;
		BufferedReader br;
		try {
			// FileReader decodes with the platform default charset; a missing file or read error
			// returns false, and the constructor then applies the default version and release.
			br = new BufferedReader(new FileReader(sVersionFilePath));

			// Read version file
			String sLine;
			while ((sLine = br.readLine()) != null) {
				iRow++;
				switch (iRow) {
				case 1:
					// Lines are trimmed so surrounding spaces do not break version parsing or the
					// "x64" match; lines after the third are ignored.
					sVersion = sLine.trim();
					break;
				case 2:
					sRelease = sLine.trim();
					break;
				case 3:
					sType = sLine.trim();
					break;
				}
			}
			br.close();
		} catch (IOException e) {
			return false;
		}

		// If values from version file are valid then return true.
		// Otherways return false.
		if (sVersion.length() > 0 && sRelease.length() > 0
				&& sType.length() > 0) {
			// All three lines must be non-empty, so a two-line file fails even though sVersion and
			// sRelease were already assigned.
			return true;
		} else {
			return false;
		}
	}

	private boolean SetVersion() {
		if (sVersion == null || sVersion.length() <= 0) {
			return false;
		}
		// The dot is escaped because split takes a regular expression; parts beyond the fourth are
		// ignored, so "2.1.0.7.9" parses as 2, 1, 0, 7.
		String[] sTmpVersion = sVersion.split("\\.");
		if (sTmpVersion.length >= 4) {
			// Get Major version
			try {
				// Each part is stored as soon as it parses, so a later failure leaves earlier
				// parts changed: "3.x.0.1" sets Major to 3, then returns false at Minor.
				Major = Integer.parseInt(sTmpVersion[0]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Get Minor version
			try {
				Minor = Integer.parseInt(sTmpVersion[1]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Get Revision version
			try {
				Revision = Integer.parseInt(sTmpVersion[2]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Get Built version
			try {
				Built = Integer.parseInt(sTmpVersion[3]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Check if they were different from 0
			if (Major > 0 && Built > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Stores the raw string even when parsing fails, then parses it with the same rules as
	 * SetVersion into the Downloaded parts, which keep any values parsed before a failing part.
	 */
	public boolean setDownloadedVersion(String Version) {
		sDownloadedVersion = Version;
		if (sDownloadedVersion == null || sDownloadedVersion.length() <= 0) {
			return false;
		}
		String[] sTmpVersion = sDownloadedVersion.split("\\.");
		if (sTmpVersion.length >= 4) {
			// Get Major version
			try {
				DownloadedMajor = Integer.parseInt(sTmpVersion[0]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Get Minor version
			try {
				DownloadedMinor = Integer.parseInt(sTmpVersion[1]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Get Revision version
			try {
				DownloadedRevision = Integer.parseInt(sTmpVersion[2]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Get Built version
			try {
				DownloadedBuilt = Integer.parseInt(sTmpVersion[3]);
			} catch (NumberFormatException e) {
				return false;
			}

			// Check if they were different from 0
			if (DownloadedMajor > 0 && DownloadedBuilt > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public boolean is64bit(){
		return b64bit;
	}
	
	public String getVersion(){
		return sVersion;
	}
	
	public String getReleaseDate(){
		return sRelease;
	}
	
	public String getReleaseDateString(){
		// The release passed isValidDate, so it has one of its two forms.
		SimpleDateFormat format = new SimpleDateFormat(sRelease.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd");
		Date dDate;
		try {
			dDate = format.parse(sRelease);
		} catch (ParseException e) {
			return "Aug 17, 2014";
		}
		// Formats in the medium date style of the language and country that mGlobal reports; on a
		// parse failure above, a fixed English-format string is returned instead, whatever the
		// locale.
		DateFormat dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale(mGlobal.getLocaleLanguage(), mGlobal.getLocaleCountry()));
		return dfDate.format(dDate);
	}
	
	public boolean isNewVersion(){
	// Check if downloaded version is newer
		if (DownloadedMajor > Major) {
			return true;
		} else {
			if (DownloadedMajor == Major) {
					if (DownloadedMinor > Minor) {
						return true;
					} else {
						if (DownloadedMinor == Minor) {
							if (DownloadedRevision > Revision) {
								return true;
							} else {
								if (DownloadedRevision == Revision) {
									if (DownloadedBuilt > Built) {
										return true;
									}
								}
							}
						}
					}
			}
		}
		return false;
	}
}
