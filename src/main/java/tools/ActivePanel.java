/*
 * Implements an image button: a panel holding one JLabel whose icon switches among six optional
 * images by enabled state, pointer position, press and, in toggle mode, the toggled flag. Mouse
 * events on the label go to the when* handlers, which all hand a requested image kind to
 * displayImage to resolve and fall back. A release inside the label flips toggled in toggle mode
 * and then calls the selection listeners, which is how an ActivePanelGroup learns of clicks.
 */
package tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActivePanel extends JPanel
{
	/**
	 * Created on first call and then shared by every caller; 82 by 66 matches the size initGUI
	 * gives each panel.
	 */
	private static Dimension defBlackPanelDimension;
	public static final Dimension GetBlackPanelDefaultDimension()
	{
		if(defBlackPanelDimension==null)
			defBlackPanelDimension=new Dimension(82, 66);
		return defBlackPanelDimension;
	}
	
	private static final long serialVersionUID = -8912142262086529604L;
	
	private String disabledImageResource;
	private String defaultImageResource;
	private String rolloverImageResource;
	private String toggledRolloverImageResource;
	private String pressedImageResource;
	private String toggledImageResource;
	
	private boolean toggle;
	private boolean toggled;
	
	private boolean rolloverWhenToggled;
	
	private boolean over;

	private JLabel lblMain;
	
	private Icon disabledImage;
	private Icon defaultImage;
	private Icon rolloverImage;
	private Icon toggledRolloverImage;
	private Icon pressedImage;
	private Icon toggledImage;
	
	private ActivePanelGroup group = null;
	
	public ActivePanel()
	{
		// Releases delivered to the panel itself, rather than to its label, ask the group to
		// re-apply its rule to this panel.
		addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				super.mouseReleased(e);
				lookup();
			}
		});
		
		initGUI();
	}
	
	private void lookup()
	{
		if(group!=null)
			group.lookup(this); 
	}

	private void initGUI()
	{
		// Every image starts null, so until a setter loads one the label shows the text default
		// instead of an icon.
		defaultImage = null;
		disabledImage = null;
		rolloverImage = null;
		pressedImage = null;
		toggledImage = null;
		toggledRolloverImage = null;
		
		defaultImageResource = null;
		disabledImageResource = null;
		rolloverImageResource = null;
		pressedImageResource = null;
		toggledImageResource = null;
		toggledRolloverImageResource = null;
		
		this.toggle = false;
		this.toggled = false;
		this.rolloverWhenToggled = false;
		over = false;
		
		try
		{
			BorderLayout thisLayout = new BorderLayout();
			this.setLayout(thisLayout);

			this.setSize(82, 66);
			{
				lblMain = new JLabel();
				this.add(lblMain);

				// The listeners sit on the label, so event coordinates and the event source refer
				// to the label; ActivePanelGroup relies on that source to find the clicked panel.
				MouseAdapter adapter = new MouseAdapter()
				{
					public void mouseEntered(MouseEvent e)
					{
						whenEnter();
					}

					public void mouseExited(MouseEvent e)
					{
						whenExit();
					}

					public void mousePressed(MouseEvent e)
					{
						whenDown();
					}

					public void mouseReleased(MouseEvent e)
					{
						whenUp(e);
					}

					public void mouseMoved(MouseEvent e)
					{
						whenMove();
					}
				};
				lblMain.addMouseListener(adapter);
				lblMain.addMouseMotionListener(adapter);
			}
			

			repaint();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static int MINIMAL_FONT_SIZE()
	{
		return 9;
	}

	private void displayDefaultImage()
	{
		// Without an image only the label text is set, and an icon shown earlier stays on the
		// label; the image clears that text.
		if (defaultImage == null)
		{
			lblMain.setText("default");
		}
		else
		{
			lblMain.setText(null);
			lblMain.setIcon(defaultImage);
		}
	}

	/**
	 * Rewrites the requested kind in this order: without toggle mode toggled is cleared and a
	 * toggled request becomes default; when toggled, a default request becomes toggled; when
	 * disabled, any request becomes disabled; when toggled and rolloverWhenToggled is off,
	 * rollover becomes toggled. Example: toggle mode on, toggled, enabled, request rollover: it
	 * becomes toggled and shows toggledImage, else the pressed image, else the default.
	 */
	private void displayImage(int imageType)
	{
		if (!toggle)
			toggled = false;

		if (!toggle && imageType == IMG_TOGGLED)
			imageType = IMG_DEFAULT;
		
		if (toggled && imageType == IMG_DEFAULT)
			imageType = IMG_TOGGLED;
		
		if (!isEnabled())
			imageType = IMG_DISABLED;

		if(isToggled() && !rolloverWhenToggled && imageType==IMG_ROLLOVER)
			imageType = IMG_TOGGLED;
		
		
		
		switch (imageType)
		{
		case IMG_DISABLED:
		{
			if (disabledImage == null)
				displayDefaultImage();
			else
				lblMain.setIcon(disabledImage);
		}
		break;
		case IMG_ROLLOVER:
		{
			// A missing rollover image falls back through a fresh default request, which still
			// maps to the toggled image when toggled.
			if (rolloverImage == null)
				displayImage(IMG_DEFAULT);
			else if(toggled && toggledRolloverImage !=null)
			{
					lblMain.setIcon(toggledRolloverImage);
			}
			else
				lblMain.setIcon(rolloverImage);	
		}
		break;
		case IMG_PRESSED:
		{
			if (pressedImage == null)
				displayDefaultImage();
			else
				lblMain.setIcon(pressedImage);
		}
		break;
		case IMG_TOGGLED:
		{
			// With rolloverWhenToggled set, the toggled-rollover image is used for every toggled
			// display, including default requests while the pointer is elsewhere.
			if(rolloverWhenToggled && toggledRolloverImage!=null)
			{
				lblMain.setIcon(toggledRolloverImage);
				return;
			}
			
			if (toggledImage == null)
			{
				displayImage(IMG_PRESSED);
				return;
			}
			lblMain.setIcon(toggledImage);
		}
		break;
		default:
			displayDefaultImage();
			break;
		}
	}
	
	/**
	 * Loads the image as a class-path resource relative to this class; if it is missing or
	 * unreadable the exception is printed and the image stays null. Only this setter redraws at
	 * once; the others take effect at the next displayImage call.
	 */
	public void setDefaultImage(String defaultImage)
	{
		this.defaultImageResource=defaultImage;
		this.defaultImage = null;
		try
		{
			InputStream is = getClass().getResourceAsStream(defaultImageResource);
			BufferedImage img = ImageIO.read(is);
			is.close();
			this.defaultImage = new ImageIcon(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		displayImage(IMG_DEFAULT);
	}

	public void setDisabledImage(String disabledImage)
	{
		this.disabledImageResource = disabledImage;
		disposeImage(this.disabledImage);
		this.disabledImage = null;
		try
		{
			InputStream is = getClass().getResourceAsStream(disabledImageResource);
			BufferedImage img = ImageIO.read(is);
			is.close();
			this.disabledImage = new ImageIcon(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setRolloverImage(String rolloverImage)
	{
		this.rolloverImageResource = rolloverImage;
		disposeImage(this.rolloverImage);
		this.rolloverImage = null;
		try
		{
			InputStream is = getClass().getResourceAsStream(rolloverImageResource);
			BufferedImage img = ImageIO.read(is);
			is.close();
			this.rolloverImage = new ImageIcon(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setToggledImage(String toggledImage)
	{
		this.toggledImageResource = toggledImage;
		disposeImage(this.toggledImage);
		this.toggledImage = null;
		try
		{
			InputStream is = getClass().getResourceAsStream(toggledImageResource);
			BufferedImage img = ImageIO.read(is);
			is.close();
			this.toggledImage = new ImageIcon(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setToggledRolloverImage(String toggledRolloverImage)
	{
		this.toggledRolloverImageResource = toggledRolloverImage;
		disposeImage(this.toggledRolloverImage);
		this.toggledRolloverImage = null;
		try
		{
			InputStream is = getClass().getResourceAsStream(toggledRolloverImageResource);
			BufferedImage img = ImageIO.read(is);
			is.close();
			this.toggledRolloverImage = new ImageIcon(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setPressedImage(String pressedImage)
	{
		this.pressedImageResource = pressedImage;
		disposeImage(this.pressedImage);
		this.pressedImage = null;
		try
		{
			InputStream is = getClass().getResourceAsStream(pressedImageResource);
			BufferedImage img = ImageIO.read(is);
			is.close();
			this.pressedImage = new ImageIcon(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getDefaultImage()
	{
		return defaultImageResource;
	}

	public String getDisabledImage()
	{
		return disabledImageResource;
	}

	public String getPressedImage()
	{
		return pressedImageResource;
	}

	public String getRolloverImage()
	{
		return rolloverImageResource;
	}

	public String getToggledImage()
	{
		return toggledImageResource;
	}

	public String getToggledRolloverImage()
	{
		return toggledRolloverImageResource;
	}

	
	public boolean isToggle()
	{
		return toggle;
	}
	
	/**
	 * Turning toggle mode off clears toggled and the hover flag and redraws; turning it on changes
	 * nothing on screen.
	 */
	public void setToggle(boolean toggle)
	{
		this.toggle = toggle;
		if(!this.toggle)
		{
			setToggled(false);
			over = false;
			displayImage(IMG_DEFAULT);
			
		}
	}
	
	/**
	 * displayImage reads isEnabled, which super.setEnabled has already updated, so the matching
	 * image is shown.
	 */
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		if (b)
			displayImage(IMG_DEFAULT);
		else
			displayImage(IMG_DISABLED);
	}

	private void whenUp(MouseEvent e)
	{
		// Compares the release point with the label's bounds, so a press dragged off and released
		// outside neither toggles nor selects. toggled is flipped before listeners run, so they
		// see the new state.
		if (lblMain.getBounds().contains(e.getX(), e.getY()))
		{
			if (toggle)
				setToggled(!toggled);
			displayImage(IMG_ROLLOVER);
			fireWidgetSelected(e);
		}
	}

	

	private void whenDown()
	{
		System.out.println("DOWN");
		displayImage(IMG_PRESSED);
	}

	private void whenMove()
	{
		if(over)
			return;
		over = true;
		displayImage(IMG_ROLLOVER);
	}

	private void whenExit()
	{
		over = false;
		displayImage(IMG_DEFAULT);
	}

	private void whenEnter()
	{
		over = true;
		displayImage(IMG_ROLLOVER);
	}

	
	/**
	 * Kinds passed to displayImage; IMG_DEFAULT and any unmatched value reach the default case.
	 */
	private static final int IMG_DEFAULT = 1;
	private static final int IMG_DISABLED = 2;
	private static final int IMG_ROLLOVER = 8;
	private static final int IMG_PRESSED = 16;
	private static final int IMG_TOGGLED = 32;

	
	public boolean isToggled()
	{
		return toggled;
	}

	/**
	 * Forced to false outside toggle mode. It redraws but notifies no listener or group, so the
	 * group rule applies only through a click or ActivePanelGroup.setToggled.
	 */
	public void setToggled(boolean toggled)
	{
		if (!toggle)
			toggled = false;
		this.toggled = toggled;
		displayImage(IMG_DEFAULT);
	}

	private transient Vector<MouseAdapter> selectionListeners;

	/**
	 * Removes a selection listener
	 * @param listener the selection listener
	 */
	public void removeSelectionListener(MouseAdapter listener)
	{
		// Removing a listener that was never added does nothing.
		if (selectionListeners == null || !selectionListeners.contains(listener))
			return;
		selectionListeners.remove(listener);
	}

	/**
	 * Adds a selection listener
	 * @param listener the selection listener
	 */
	public void addSelectionListener(MouseAdapter listener)
	{
		// The vector is created on first use and a listener already present is not added twice.
		if (selectionListeners == null)
			selectionListeners = new Vector<MouseAdapter>();
		if (!selectionListeners.contains(listener))
			selectionListeners.addElement(listener);
	}

	private void fireWidgetSelected(MouseEvent e)
	{
		// Listeners run only when enabled and the pointer was last seen over the panel; each gets
		// the label's release event unchanged.
		if(!isEnabled() || !over)
			return;
		if (selectionListeners == null)
			return;

		Iterator<MouseAdapter> it = selectionListeners.iterator();
		while (it.hasNext())
			it.next().mouseReleased(e);
	}
	
	private void disposeImage(Icon img)
	{
		if(img!=null)
			img = null;
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		disposeImage(defaultImage);
		disposeImage(disabledImage);
		disposeImage(pressedImage);
		disposeImage(rolloverImage);
		disposeImage(toggledRolloverImage);
		disposeImage(toggledImage);
	}

	public boolean isRolloverWhenToggled() 
	{
		return rolloverWhenToggled;
	}

	public void setRolloverWhenToggled(boolean rolloverWhenToggled) 
	{
		this.rolloverWhenToggled = rolloverWhenToggled;
	}

	public String getDefaultImageResource() {
		return defaultImageResource;
	}

	public String getDisabledImageResource() {
		return disabledImageResource;
	}

	public String getPressedImageResource() {
		return pressedImageResource;
	}

	public String getRolloverImageResource() {
		return rolloverImageResource;
	}

	public String getToggledImageResource() {
		return toggledImageResource;
	}

	public String getToggledRolloverImageResource() {
		return toggledRolloverImageResource;
	}

	public ActivePanelGroup getGroup() 
	{
		return group;
	}

	/**
	 * The group switches this panel into toggle mode and may toggle it at once; group must not be
	 * null.
	 */
	public void setGroup(ActivePanelGroup group) 
	{
		this.group = group;
		this.group.addElement(this);
	}
	
	protected JLabel getJLabel()
	{
		return lblMain;
	}

}
