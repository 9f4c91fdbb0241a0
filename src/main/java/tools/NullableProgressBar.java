/*
 * Wraps an optional JProgressBar so callers can report progress without checking for null; each
 * setter forwards to the bar when one was given and does nothing otherwise.
 */
package tools;

import javax.swing.JProgressBar;

public class NullableProgressBar {

	private JProgressBar bar;
	
	
	public NullableProgressBar(JProgressBar bar) {
		this.bar = bar;
	}
	
	/**
	 * Set max for progress bar
	 * Do nothing if the bar is null
	 * @param max
	 */
	public void setMaximum(int max) {
		if (bar != null) { bar.setMaximum(max); }
	}
	
	/**
	 * Set min for progress bar
	 * Do nothing if the bar is null
	 * @param min
	 */
	public void setMinimum(int min) {
		if (bar != null) { bar.setMinimum(min); }
	}
	
	/**
	 * Set new value in progress bar
	 * Do nothing if the bar is null
	 * @param pos
	 */
	public void setPosition(int pos) {
		if (bar != null) { bar.setValue(pos); }
	}
	
}
