/*
 * Stand-in for the AnchorConstraint of the anchor layout library, which no package registry
 * serves: written from the callers in this project. Each edge has a value and a type:
 * ANCHOR_NONE (the edge is free, the component keeps its preferred size on that axis),
 * ANCHOR_REL (the value is a position in per-mille of the parent, measured from its top or left
 * edge) or ANCHOR_ABS (the value is a distance in pixels from the parent's own edge on that side).
 */
package com.cloudgarden.layout;

public class AnchorConstraint
{
    static final int ANCHOR_NONE = 0;
    static final int ANCHOR_REL = 1;
    static final int ANCHOR_ABS = 2;

    int top, right, bottom, left;
    int topType, rightType, bottomType, leftType;

    public AnchorConstraint(int top, int right, int bottom, int left,
                            int topType, int rightType, int bottomType, int leftType)
    {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.topType = topType;
        this.rightType = rightType;
        this.bottomType = bottomType;
        this.leftType = leftType;
    }
}
