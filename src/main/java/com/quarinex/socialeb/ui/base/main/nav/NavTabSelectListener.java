/*
 * Receives tab clicks from NavTabLayout: index, link and tab title.
 */
package com.quarinex.socialeb.ui.base.main.nav;

public interface NavTabSelectListener {


    void onTabSelected(int position, String link, String code);
}
