package uk.ac.calvidor.cs.img.util.status;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A simple status bar panel showing a message, a progress bar and a traffic
 * light.
 */

public class StatusBar extends JPanel implements StatusIndicator {
	private JLabel traffic_light;

	private JProgressBar progress;

	private ImageIcon red;

	private ImageIcon green;

	/**
	 * Package visible so that StatusBar$1 can size the progress bar from this label.
	 */
	JLabel status;

	/**
	 * Either icon may be null, and the light then shows no image in that state.
	 */
	public StatusBar(String msg, ImageIcon r, ImageIcon g) {
		super();
		this.red = r;
		this.green = g;
		// One row and two equal columns, with the message on the left and the progress panel on
		// the right.
		setLayout(new GridLayout(1, 2));

		status = new JLabel(msg);
		status.setForeground(Color.black);
		status.setFont(new Font("SansSerif", Font.PLAIN, 12));
		status.setHorizontalAlignment(JLabel.LEFT);
		status.setBorder(BorderFactory.createLoweredBevelBorder());

		add(status);

		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());

		// progress bar as tall as the status label
		progress = new StatusBar$1(this, 0, 0, 100);
		progress.setMinimum(0);
		progress.setStringPainted(false);
		progress.setBorder(BorderFactory
				.createLoweredBevelBorder());
		p.add(progress, BorderLayout.CENTER);

		traffic_light = new JLabel();
		traffic_light.setBorder(BorderFactory
				.createLoweredBevelBorder());
		traffic_light.setIcon(green);
		p.add(traffic_light, BorderLayout.EAST);

		add(p);

		validate();

	}

	public StatusBar() {
		this("StatusBar", null, null);
	}

	public StatusBar(ImageIcon r, ImageIcon g) {
		this("StatusBar", r, g);
	}

	/**
	 * Print a status message.
	 */
	public void msg(String msg) {
		status.setText(msg);
		// Flushes pending drawing so the text shows even when the caller is busy on this thread.
		getToolkit().sync();
	}

	/**
	 * Start the progress bar.
	 */
	public void beginProgress(int workload) {
		// Only the maximum changes here, so with a workload of 50, setProgress(25) shows half
		// full.
		progress.setMaximum(workload);
		progress.setStringPainted(true);
		progress.setValue(0);
		getToolkit().sync();
	}

	/**
	 * Update the progress bar.
	 */
	public void setProgress(int amount) {
		progress.setValue(amount);
		getToolkit().sync();
	}

	/**
	 * Terminate the progress bar.
	 */
	public void endProgress() {
		progress.setStringPainted(false);
		progress.setValue(0);
		getToolkit().sync();
	}

	/**
	 * Set red traffic light when busy, green otherwise.
	 */
	public void setBusy(boolean busy) {
		traffic_light.setIcon(busy ? red : green);
		traffic_light.repaint();
	}

	/**
	 * Change traffic light to green.
	 */
	public void setDone() {
		traffic_light.setIcon(green);
		traffic_light.repaint();
	}

}
