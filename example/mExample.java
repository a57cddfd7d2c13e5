/*
 * Example caller of mLibrary, run from this folder with version.txt and error.wav beside it:
 * java -cp ../target/classes mExample.java DOWNLOADED_VERSION DATE [MESSAGE]
 * It prints the system details and the installed version, checks DOWNLOADED_VERSION against it,
 * validates DATE (playing the error sound when it is invalid), keeps the update notification in
 * notify.txt and logs MESSAGE to example.log.
 */
import java.util.List;

import com.lorbera.mLibrary.mGlobal;
import com.lorbera.mLibrary.mLog;
import com.lorbera.mLibrary.mNotify;
import com.lorbera.mLibrary.mVersion;

public class mExample {

	public static void main(String[] args) throws InterruptedException {
		if (args.length < 2) {
			System.out.println("Usage: java -cp ../target/classes mExample.java DOWNLOADED_VERSION DATE [MESSAGE]");
			return;
		}
		mGlobal global = new mGlobal();

		// System details
		System.out.println("Locale country: " + global.getLocaleCountry());
		System.out.println("Locale language: " + global.getLocaleLanguage());
		System.out.println("Computer name: " + global.getComputerName());
		System.out.println("OS name: " + global.getOSName());
		System.out.println("OS version: " + global.getOSVersion());
		System.out.println("OS architecture: " + global.getOSArchitecture());
		System.out.println("Java version: " + global.getJavaVersion());
		System.out.println("Processors: " + global.getProcessors());
		System.out.println("Display scale factor: " + global.getDisplayScaleFactor());

		// Installed version
		System.out.println("Version file: " + global.getVersionFilePath());
		mVersion version = new mVersion();
		System.out.println("Installed version: " + version.getVersion());
		System.out.println("Release date: " + version.getReleaseDate());
		System.out.println("Release date (localized): " + version.getReleaseDateString());
		System.out.println("64-bit: " + version.is64bit());

		// Update check
		boolean bParsed = version.setDownloadedVersion(args[0]);
		boolean bNewer = version.isNewVersion();
		System.out.println("Downloaded version " + args[0] + " parsed: " + bParsed);
		System.out.println("Downloaded version is newer: " + bNewer);

		// Date check
		boolean bValidDate = global.isValidDate(args[1]);
		System.out.println("Date " + args[1] + " valid: " + bValidDate);
		if (bValidDate == false) {
			global.playSoundError();
			// The clip plays in the background: give it time before the program exits.
			Thread.sleep(1000);
		}

		// Notification
		mNotify notify = new mNotify("notify.txt");
		System.out.println("Stored version number: " + notify.getVersionNumber());
		System.out.println("Stored notification type: " + notify.getNotificationType());
		if (bNewer == true) {
			notify.setVersionNumber(args[0]);
			notify.setNotificationType(mGlobal.NOTIFY_TYPE_VERSION);
		} else {
			notify.clearNotification();
		}
		System.out.println("Notification saved: " + notify.save());

		// Log
		mLog log = new mLog("example.log");
		if (args.length > 2) {
			log.log(args[2]);
		} else {
			log.clearLog();
		}
		List<String> lines = log.readLog();
		System.out.println("Log: " + lines);
	}
}
