/*
 * Runs as a daemon thread that its constructor starts, so a test creates it before the action that
 * shows dialogs and calls finish afterwards. Every 100 ms it scans the showing JDialogs on the
 * event thread, finds a JOptionPane inside each one, records its message and sets the answer as
 * the chosen value. messages is shared with the test thread and guarded by synchronizing on it.
 */
package uk.ac.calvidor.cs.img.oil.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper (needs a display, e.g. Xvfb): answers every option-pane dialog that shows up with
 * the given value (JOptionPane.NO_OPTION, ...) and keeps the messages the dialogs showed.
 */
public class DialogAnswerer extends Thread {
    public final List messages = new ArrayList();
    private final Object answer;
    private volatile boolean stopped;

    public DialogAnswerer(int answer) {
        // Boxed as an Integer, the type an option pane's value holds for these constants.
        this.answer = Integer.valueOf(answer);
        setDaemon(true);
        start();
    }

    public void run() {
        while (!stopped) {
            try {
                // invokeAndWait runs the scan on the event thread, where Swing components are
                // handled; any exception, interruption included, ends the thread.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        Window[] ws = Window.getWindows();
                        for (int i = 0; i < ws.length; i++)
                            if (ws[i] instanceof JDialog && ws[i].isShowing()) {
                                JOptionPane op = find(((JDialog) ws[i]).getContentPane());
                                if (op != null) {
                                    // String.valueOf turns a message that is not a string into
                                    // text, and null into "null".
                                    synchronized (messages) { messages.add(String.valueOf(op.getMessage())); }
                                    op.setValue(answer);
                                }
                            }
                    }
                });
                Thread.sleep(100);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * A depth-first search that returns the first JOptionPane found, or null.
     */
    private static JOptionPane find(Container c) {
        if (c instanceof JOptionPane) return (JOptionPane) c;
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++)
            if (cs[i] instanceof Container) {
                JOptionPane op = find((Container) cs[i]);
                if (op != null) return op;
            }
        return null;
    }

    public String allMessages() {
        synchronized (messages) { return messages.toString(); }
    }

    public void finish() {
        // Takes effect at the next check of the loop, so a scan already under way still finishes.
        stopped = true;
    }
}
