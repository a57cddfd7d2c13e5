/*
 * JUnit 4 tests of mVersion, which reads the installed version, release date and architecture from
 * the three lines of the version file, puts defaults in place of missing or invalid values,
 * formats the release date for the locale and compares a downloaded four-part version with the
 * installed one. Each test writes the file through installed() before constructing mVersion, and
 * forces the en_US locale so the formatted date is predictable; afterwards the file is deleted and
 * the earlier locale restored.
 */
package com.lorbera.mLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class mVersionTest {
	/**
	 * Version, release date and architecture, one per line; x64 makes is64bit true.
	 */
	private static final String VERSION_FILE_X64 = "2.1.0.7\n2015-03-04\nx64\n";
	private final File versionFile = new File(mGlobal.APP_PATH + mGlobal.VERSION_FILE);
	private String language;
	private String country;

	@Before
	public void setLocale() {
		language = System.getProperty("user.language");
		// user.country may be unset, so null is kept here and restore clears the property instead,
		// since System.setProperty rejects a null value.
		country = System.getProperty("user.country");
		System.setProperty("user.language", "en");
		System.setProperty("user.country", "US");
	}

	@After
	public void restore() {
		versionFile.delete();
		System.setProperty("user.language", language);
		if (country == null) {
			System.clearProperty("user.country");
		} else {
			System.setProperty("user.country", country);
		}
	}

	/**
	 * The file must exist before construction, because the tests expect mVersion to read it when
	 * created.
	 */
	private mVersion installed(String content) throws Exception {
		Files.write(versionFile.toPath(), content.getBytes("UTF-8"));
		return new mVersion();
	}

	@Test
	public void readsTheInstalledVersion() throws Exception {
		mVersion version = installed(VERSION_FILE_X64);
		assertEquals("2.1.0.7", version.getVersion());
		assertEquals("2015-03-04", version.getReleaseDate());
		assertEquals("Mar 4, 2015", version.getReleaseDateString());
		assertTrue(version.is64bit());
	}

	@Test
	public void newerDownloadedVersionIsDetected() throws Exception {
		mVersion version = installed(VERSION_FILE_X64);
		assertTrue(version.setDownloadedVersion("2.1.0.8"));
		assertTrue(version.isNewVersion());
	}

	@Test
	public void defaultsReplaceMissingOrInvalidValues() throws Exception {
		// With no file, both defaults apply.
		mVersion version = new mVersion();
		assertEquals("1.0.0.0", version.getVersion());
		assertEquals("2014-08-17", version.getReleaseDate());

		// A non-numeric part resets only the version; the date line is still accepted.
		version = installed("2.x.0.7\n2015-03-04\nx86\n");
		assertEquals("1.0.0.0", version.getVersion());
		assertEquals("2015-03-04", version.getReleaseDate());
		assertFalse(version.is64bit());

		// Month 13 resets only the release date.
		version = installed("2.1.0.7\n2015-13-04\nx64\n");
		assertEquals("2.1.0.7", version.getVersion());
		assertEquals("2014-08-17", version.getReleaseDate());

		// A blank third line resets both version and date, although the first two lines are valid.
		version = installed("2.1.0.7\n2015-03-04\n \n");
		assertEquals("1.0.0.0", version.getVersion());
		assertEquals("2014-08-17", version.getReleaseDate());
	}

	@Test
	public void releaseDateStringNeedsNoCountry() throws Exception {
		// With only the language set, the date still formats as in en_US.
		System.clearProperty("user.country");
		assertEquals("Mar 4, 2015", installed(VERSION_FILE_X64).getReleaseDateString());
	}

	@Test
	public void releaseDateStringReadsTheCompactForm() throws Exception {
		assertEquals("Jan 15, 2020", installed("2.1.0.7\n20200115\nx64\n").getReleaseDateString());
	}

	@Test
	public void isNewVersionComparesAllFourParts() throws Exception {
		mVersion version = installed("2.1.1.7\n2015-03-04\nx64\n");
		String[] newer = { "3.0.0.1", "2.2.0.1", "2.1.2.1", "2.1.1.8" };
		String[] notNewer = { "2.1.1.7", "1.9.9.9", "2.0.9.9", "2.1.0.9", "2.1.1.6" };
		for (String downloaded : newer) {
			assertTrue(downloaded, version.setDownloadedVersion(downloaded));
			assertTrue(downloaded, version.isNewVersion());
		}
		for (String downloaded : notNewer) {
			assertTrue(downloaded, version.setDownloadedVersion(downloaded));
			assertFalse(downloaded, version.isNewVersion());
		}
	}

	@Test
	public void setDownloadedVersionRejectsMalformedVersions() throws Exception {
		mVersion version = installed(VERSION_FILE_X64);
		assertFalse(version.setDownloadedVersion(null));
		assertFalse(version.setDownloadedVersion("1.2.3"));
		assertFalse(version.setDownloadedVersion("1.a.0.1"));
		assertFalse(version.setDownloadedVersion("0.1.1.1"));
		assertFalse(version.setDownloadedVersion("1.1.1.0"));
	}
}
