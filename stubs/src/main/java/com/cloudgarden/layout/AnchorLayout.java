/*
 * Stand-in for the AnchorLayout of the anchor layout library, which no package registry serves:
 * written from the callers in this project. A LayoutManager2 that places each child by its
 * AnchorConstraint inside the parent's insets; a child added without a constraint keeps its
 * bounds.
 */
package com.cloudgarden.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class AnchorLayout implements LayoutManager2
{
    private final Map<Component, AnchorConstraint> constraints = new HashMap<Component, AnchorConstraint>();

    public void addLayoutComponent(Component comp, Object constraint)
    {
        if (constraint instanceof AnchorConstraint)
            constraints.put(comp, (AnchorConstraint) constraint);
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
        constraints.remove(comp);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right;
        int height = parent.getHeight() - in.top - in.bottom;
        for (Component c : parent.getComponents())
        {
            AnchorConstraint a = constraints.get(c);
            if (a == null)
                continue;
            Dimension pref = c.getPreferredSize();
            int[] x = span(width, a.left, a.leftType, a.right, a.rightType, pref.width, c.getX() - in.left);
            int[] y = span(height, a.top, a.topType, a.bottom, a.bottomType, pref.height, c.getY() - in.top);
            c.setBounds(in.left + x[0], in.top + y[0], x[1], y[1]);
        }
    }

    /** Start and length on one axis of the given size, from the near and far edge anchors. */
    private static int[] span(int size, int near, int nearType, int far, int farType, int pref, int current)
    {
        int start = edge(size, near, nearType, false);
        int end = edge(size, far, farType, true);
        if (nearType == AnchorConstraint.ANCHOR_NONE && farType == AnchorConstraint.ANCHOR_NONE)
            return new int[] { current, pref };
        if (nearType == AnchorConstraint.ANCHOR_NONE)
            return new int[] { end - pref, pref };
        if (farType == AnchorConstraint.ANCHOR_NONE)
            return new int[] { start, pref };
        return new int[] { start, Math.max(0, end - start) };
    }

    private static int edge(int size, int value, int type, boolean far)
    {
        if (type == AnchorConstraint.ANCHOR_REL)
            return size * value / 1000;
        return far ? size - value : value;
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int width = 0, height = 0;
        for (Component c : parent.getComponents())
        {
            Dimension d = c.getPreferredSize();
            width = Math.max(width, d.width);
            height = Math.max(height, d.height);
        }
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return new Dimension(0, 0);
    }

    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target)
    {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target)
    {
        return 0.5f;
    }

    public void invalidateLayout(Container target)
    {
    }
}
