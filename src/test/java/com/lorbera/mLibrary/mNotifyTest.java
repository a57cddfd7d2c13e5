/*
 * JUnit 4 tests of the round trip of mNotify through notify.txt: values set and saved by one
 * instance are read back by a new one, clearNotification empties only the notification type, and a
 * missing file or one with too few lines is rewritten with defaults. The file is deleted after
 * each test.
 */
package com.lorbera.mLibrary;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class mNotifyTest {

	private final File notifyFile = new File(mGlobal.APP_PATH + "notify.txt");

	@After
	public void removeFile() {
		notifyFile.delete();
	}

	@Test
	public void savedValuesAreReadBackByANewInstance() throws Exception {
		mNotify notify = new mNotify(notifyFile.getPath());
		notify.setVersionNumber("2.0.0.1");
		notify.setNotificationType(mGlobal.NOTIFY_TYPE_VERSION);
		notify.setLastNotifyID("7");
		// The embedded newline survives the save and the reread, so a description is not confined
		// to one line of the file.
		notify.setNotifyDescription("first line\nsecond line");
		notify.save();

		mNotify reread = new mNotify(notifyFile.getPath());
		assertEquals("2.0.0.1", reread.getVersionNumber());
		assertEquals(mGlobal.NOTIFY_TYPE_VERSION, reread.getNotificationType());
		assertEquals("7", reread.getLastNotifyID());
		assertEquals("first line\nsecond line", reread.getNotifyDescription());

		reread.clearNotification();
		reread.save();
		mNotify cleared = new mNotify(notifyFile.getPath());
		assertEquals("", cleared.getNotificationType());
		// The version number outlives clearNotification; only the type was emptied.
		assertEquals("2.0.0.1", cleared.getVersionNumber());
	}

	@Test
	public void missingOrShortFileIsResetToDefaults() throws Exception {
		mNotify notify = new mNotify(notifyFile.getPath());
		assertDefaults(notify);

		// Three lines are too few, so the constructor falls back to the defaults just as for a
		// missing file.
		Files.write(notifyFile.toPath(), "5\nHeader\nDescription\n".getBytes("UTF-8"));
		notify = new mNotify(notifyFile.getPath());
		assertDefaults(notify);
	}

	private void assertDefaults(mNotify notify) throws Exception {
		assertEquals("0", notify.getLastNotifyID());
		assertEquals("", notify.getNotifyHeader());
		assertEquals("0", notify.getLastVersionCheckID());
		assertEquals("", notify.getVersionNumber());
		assertEquals("", notify.getNotificationType());
		List<String> lines = Files.readAllLines(notifyFile.toPath());
		// The defaults are written to disk, not only held in the fields: a 13-line file whose
		// first and seventh lines hold "0".
		assertEquals(13, lines.size());
		assertEquals("0", lines.get(0));
		assertEquals("0", lines.get(6));
	}
}
