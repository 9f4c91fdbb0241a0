/*
 * Receives the panel that an ActivePanelGroup has just seen toggled.
 */
package tools;

public interface ActivePanelGroupListener
{
	public void notifyActivePanelSelected(ActivePanel panel);
}
