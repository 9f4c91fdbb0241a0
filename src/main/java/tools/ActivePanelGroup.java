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
	
	public void addElement(ActivePanel cpst)
	{
		if(cpst==null)
			return;
		
		if(actives.contains(cpst))
			return;
		
		cpst.setToggle(true);
		actives.addElement(cpst);
		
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
					JLabel jl = (JLabel) acp.getJLabel();
					if(jl==e.getSource())
						active = acp;
				}
				lookup(active);
			}
		};
		cpst.addSelectionListener(listener);
		listeners.put(cpst, listener);
		// Example: with allowUntoggle false and no panel toggled, the first panel added is toggled
		// here.
		lookup(cpst);

	}
	
	public void removeElement(ActivePanel cpst)
	{
		MouseAdapter ma = (MouseAdapter) listeners.get(cpst);
		cpst.removeSelectionListener(ma);
		listeners.remove(cpst);
		actives.removeElement(cpst);
		
		if(actives.isEmpty())
			return;
		
		// Runs the rule on the first remaining panel: with allowUntoggle false and none toggled it
		// becomes toggled; if it is already toggled, the parents are notified again.
		lookup(actives.firstElement());
	}
	
	protected void lookup(ActivePanel cpst)
	{
		if(cpst==null)
			return;
		if(!actives.contains(cpst))
			return;
		
		if(cpst.isToggled())
			lookupToggled(cpst);
		else
			lookupUntoggled(cpst);		
	}
	
	private void lookupToggled(ActivePanel cpst)
	{
		Iterator<ActivePanelGroupListener> it = parents.iterator();
		while(it.hasNext())
			it.next().notifyActivePanelSelected(cpst);
		
		Iterator<ActivePanel> io = actives.iterator();
		while(io.hasNext())
		{
			ActivePanel acp = io.next();
			if(acp==cpst)
				continue;
			
			if(acp.isToggled())
				acp.setToggled(false);
		}
	}
	
	private void lookupUntoggled(ActivePanel cpst)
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
		cpst.setToggled(true);
	}

	public boolean isAllowUntoggle()
	{
		return allowUntoggle;
	}

	public void setAllowUntoggle(boolean allowUntoggle)
	{
		this.allowUntoggle = allowUntoggle;
	}
	
	
	public void setToggled(boolean b, ActivePanel cpst)
	{
		cpst.setToggled(b);
		lookup(cpst);
	}
	


}
