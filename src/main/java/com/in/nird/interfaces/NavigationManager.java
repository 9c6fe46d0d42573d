/*
 * Declares a single callback for showing a fragment, given a drawer, title, position and tag.
 */
package com.in.nird.interfaces;

import androidx.drawerlayout.widget.DrawerLayout;

public interface NavigationManager {

    public void showFragmentAction(DrawerLayout drawerLayout, String drawerTitle, int position, String tagName);

}
