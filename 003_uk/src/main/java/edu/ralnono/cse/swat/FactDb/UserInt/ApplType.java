package edu.ralnono.cse.swat.FactDb.UserInt;

public class ApplType {

	// Holds the version of the JDK in the user's interpreter
	private static String interpVersion;

	private static boolean isApplet;

	// true indicates that this is version 1.0; false is version 1.1
	private static boolean isVers1_0;

	/*
	 * Go through and dig out the version of the interpreter we are running in.
	 */

	private static void determineInterpVersion() {

		interpVersion = System.getProperty("java.version");

		int index;
		// Text up to and including a "Sun" marker is skipped, so the vendor prefix does not add
		// digits.
		if ((index = interpVersion.indexOf("Sun")) >= 0)
			;
		else if ((index = interpVersion.indexOf("sun")) >= 0)
			;
		else
			index = interpVersion.indexOf("SUN");

		String versionPart;
		if (index == -1)
			versionPart = interpVersion;
		else
			versionPart = interpVersion.substring(index + 3);

		StringBuffer versionNum = new StringBuffer();
		boolean seenBefore = false;
		int majorLen = -1;
		// Only the digits up to the second dot are kept, e.g. "1.1.8" gives "11" and "1.0.2" gives
		// "10".
		for (int indx = 0; indx < versionPart.length(); indx++) {
			char c = versionPart.charAt(indx);

			if (Character.isDigit(c))
				versionNum.append(c);
			else if (c == '.') {
				if (seenBefore)
					break;
				else {
					seenBefore = true;
					majorLen = versionNum.length();
				}
			}
		}

		String version = versionNum.toString();

		// The comparison is by string, not number: "118" becomes "11" after the second dot stops
		// the scan, and "102" counts as before "11".
		if (majorLen != 1 || version.compareTo("11") >= 0)
			isVers1_0 = false;
		else
			isVers1_0 = true;
	}

	/*
	 * Indicate that we are an applet.
	 */
	public static void setApplet() {
		// The version is read again on each call, and until one of the setters runs, the flags
		// default to application and 1.1.
		determineInterpVersion();
		isApplet = true;
	}

	/*
	 * Indicate that we are an application.
	 */
	public static void setApplication() {
		determineInterpVersion();
		isApplet = false;
	}

	/*
	 * Determine if we are an applet.
	 * 
	 * @return true only if setApplet was called
	 */
	public static boolean getIsApplet() {
		return isApplet;
	}

	/*
	 * Determine if we are an application.
	 * 
	 * @return true unless setApplet was called
	 */
	public static boolean getIsApplication() {
		return !isApplet;
	}

	/*
	 * Is this a version 1.0 JDK environment?
	 * 
	 * @return true if it is version 1.0; false if it is not
	 */

	public static boolean getIsVersion1_0() {
		return isVers1_0;
	}

	/*
	 * Is this a version 1.1 JDK environment?
	 * 
	 * @return true if it is version 1.1; false if it is not
	 */
	public static boolean getIsVersion1_1() {
		return !isVers1_0;
	}

	public static void printSystemProperties() {
		System.out.println("java.version = " + System.getProperty("java.version"));
		System.out.println("java.vendor = " + System.getProperty("java.vendor"));
		System.out.println("os.name = " + System.getProperty("os.name"));
		System.out.println("os.arch = " + System.getProperty("os.arch"));
		System.out.println("os.version = " + System.getProperty("os.version"));
	}
}
