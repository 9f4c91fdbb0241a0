/*
 * Makes toggle-mode panels behave like radio buttons: at most one stays toggled, and unless
 * allowUntoggle is set the last toggled one cannot be cleared. Each added panel gets a selection
 * listener that maps the clicked label back to its panel and calls lookup, which either notifies
 * the parents and untoggles the other panels, or re-toggles the panel when none is toggled.
 */
package tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;

public class ActivePanelGroup
{
	
	private Vector<ActivePanel> actives;
	private boolean allowUntoggle;
	private Hashtable<ActivePanel, MouseAdapter> listeners;
	private Vector<ActivePanelGroupListener> parents;
	
	public ActivePanelGroup()
	{
		this.parents=new Vector<ActivePanelGroupListener>();
		this.allowUntoggle = false;
		this.actives=new Vector<ActivePanel>();
		listeners = new Hashtable<ActivePanel, MouseAdapter>();
	}
	
	public void addParent(ActivePanelGroupListener listener)
	{
		parents.addElement(listener);
	}
	
	public void setGroupEnabled(boolean b)
	{
		Iterator<ActivePanel> it = actives.iterator();
		while (it.hasNext())
			it.next().setEnabled(b);
	}
	
	public void addElement(ActivePanel panel)
	{
		if(panel==null)
			return;
		
		if(actives.contains(panel))
			return;
		
		panel.setToggle(true);
		actives.addElement(panel);
		
		// The event source is the clicked panel's label; if no panel matches, active stays null
		// and lookup does nothing.
		MouseAdapter listener = new MouseAdapter() 
		{
			public void mouseReleased(MouseEvent e)
			{
				Iterator<ActivePanel> it = actives.iterator();
				ActivePanel active = null;
				while(it.hasNext())
				{
					ActivePanel acp = it.next();				
					JLabel jl = acp.getJLabel();
					if(jl==e.getSource())
						active = acp;
				}
				lookup(active);
			}
		};
		panel.addSelectionListener(listener);
		listeners.put(panel, listener);
		// Example: with allowUntoggle false and no panel toggled, the first panel added is toggled
		// here.
		lookup(panel);

	}
	
	public void removeElement(ActivePanel panel)
	{
		MouseAdapter ma = listeners.get(panel);
		panel.removeSelectionListener(ma);
		listeners.remove(panel);
		actives.removeElement(panel);
		
		if(actives.isEmpty())
			return;
		
		// Runs the rule on the first remaining panel: with allowUntoggle false and none toggled it
		// becomes toggled; if it is already toggled, the parents are notified again.
		lookup(actives.firstElement());
	}
	
	protected void lookup(ActivePanel panel)
	{
		if(panel==null)
			return;
		if(!actives.contains(panel))
			return;
		
		if(panel.isToggled())
			lookupToggled(panel);
		else
			lookupUntoggled(panel);		
	}
	
	private void lookupToggled(ActivePanel panel)
	{
		Iterator<ActivePanelGroupListener> it = parents.iterator();
		while(it.hasNext())
			it.next().notifyActivePanelSelected(panel);
		
		Iterator<ActivePanel> io = actives.iterator();
		while(io.hasNext())
		{
			ActivePanel acp = io.next();
			if(acp==panel)
				continue;
			
			if(acp.isToggled())
				acp.setToggled(false);
		}
	}
	
	private void lookupUntoggled(ActivePanel panel)
	{
		if(allowUntoggle)
			return;
		
		Iterator<ActivePanel> io = actives.iterator();
		while(io.hasNext())
		{
			ActivePanel acp = io.next();
			if(acp.isToggled())
				return;
		}
		
		// no panel is toggled: keep this one selected
		panel.setToggled(true);
	}

	public boolean isAllowUntoggle()
	{
		return allowUntoggle;
	}

	public void setAllowUntoggle(boolean allowUntoggle)
	{
		this.allowUntoggle = allowUntoggle;
	}
	
	
	public void setToggled(boolean b, ActivePanel panel)
	{
		panel.setToggled(b);
		lookup(panel);
	}
	


}
