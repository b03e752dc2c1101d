package edu.ralnono.cse.swat.FactDb.UserInt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;

/**
 * This class handles problems with various platforms. To make the workarounds
 * more transparent, they are kept in one place. All the workarounds deal with
 * modal dialogs: a show() workaround for 1.0 JVMs, and a blocking workaround
 * for some Netscape JVMs, where the caller busy-waits until the dialog has
 * been closed.
 */
public class WorkaroundDialog extends Dialog {
	/** Magic number used to check if dialog is pending. */
	public static final int DIALOG_PENDING = 0;

	/** Magic number used to check if dialog is closed. */
	public static final int DIALOG_CLOSED = 1;

	/** Where we put a workaround dialog by default. */
	public static int dialogX = 200;

	/** Where we put a workaround dialog by default. */
	public static int dialogY = 200;

	/**
	 * This is dynamically set according to whether we're running on a platform
	 * with a blocking dialog workaround.
	 */
	private static boolean BlockingWorkaround = false;

	/**
	 * This is dynamically set according to whether we're running on a platform
	 * with a show workaround.
	 */
	private static boolean ShowWorkaround = false;

	/** Tells if we have pending dialog or not */
	volatile int status = DIALOG_PENDING;

	/* this is the static code that determines which workarounds we use */
	static {
		// Read once, when the class loads. The workaround flags then stay fixed for the rest of
		// the run.
		String jversion = System.getProperty("java.version");
		String jvendor = System.getProperty("java.vendor");
		String osname = System.getProperty("os.name");
		String OSArch = System.getProperty("os.arch");
		if (jversion.startsWith("1.0")) {
			ShowWorkaround = true;
			System.out.println("Using show() workaround");
		}
		// The blocking workaround applies only to a Netscape vendor, and then either on any Mac or
		// on a Sun OS under a 1.0 JVM.
		if (jvendor.startsWith("Netscape")
			&& ((osname.startsWith("Sun") && jversion.startsWith("1.0"))
				|| osname.startsWith("Mac"))) {
			BlockingWorkaround = true;
			System.out.println("Using blocking workaround");
		}
	}

	/**
	 * Constructs a new instance.
	 */
	public WorkaroundDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	/**
	 * If this is the end of the dialog, then it needs to be taken care of.
	 */
	public void dispose() {
		// Marking the dialog closed is what ends the busy-wait in showWorkaround.
		super.dispose();
		status = WorkaroundDialog.DIALOG_CLOSED;
	}

	/**
	 * used to set the dialog's status. This should be called whenever the
	 * dialog is closed or about to be closed.
	 *
	 * @param stat the dialog's new status
	 * @see #getStatus
	 */
	public void setStatus(int stat) {
		// Passing DIALOG_CLOSED releases a caller spinning in showWorkaround.
		status = stat;
	}

	/**
	 * returns the dialog's status.
	 *
	 * @return int: dialog's status.
	 * @see #setStatus
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return: returns true if program is running on browser that requires the
	 *          blocking workaround
	 */
	public static boolean usesBlockingWorkaround() {
		return BlockingWorkaround;
	}

	/**
	 * @return: returns true if program is running on browser that requires show
	 *          workaround (in other words, if we're running under a 1.0 browser
	 *          or JVM)
	 */
	public static boolean usesShowWorkaround() {
		return ShowWorkaround;
	}

	/**
	 * This performs the show() operation, taking care of the workaround if
	 * necessary. This method should always be used to display workaround
	 * dialogs.
	 */
	public void showWorkaround() {
		// A location of (0,0) is taken to mean never placed, so the dialog moves to dialogX,
		// dialogY. A dialog placed at the origin on purpose is moved too.
		Point dlgLoc = location();
		if (dlgLoc.x == 0 && dlgLoc.y == 0)
			move(dialogX, dialogY);
		if (isModal() && usesBlockingWorkaround()) {
			// Reset before showing, so that a close from an earlier showing cannot end the wait at
			// once.
			setStatus(WorkaroundDialog.DIALOG_PENDING);
			System.out.println("Showing a blocking dialog");
		}
		if (ApplType.getIsVersion1_0())
			show();
		else
			show();
		// The calling thread spins here until dispose() or setStatus() changes status away from
		// DIALOG_PENDING.
		if (isModal() && usesBlockingWorkaround()) {
			while (getStatus() == WorkaroundDialog.DIALOG_PENDING);
		}
	}
}
