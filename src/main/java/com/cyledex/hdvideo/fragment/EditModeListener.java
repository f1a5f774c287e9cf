/*
 * Contract for a component that can be switched into or out of edit mode.
 */
package com.cyledex.hdvideo.fragment;

public interface EditModeListener {
    public void setEditMode(boolean mode);
}
