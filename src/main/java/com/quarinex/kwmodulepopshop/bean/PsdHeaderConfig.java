/*
 * Plain public fields: all three options default to shown, and themeColor and selectButtonDrawable
 * stay 0 until the host sets them.
 */
package com.quarinex.kwmodulepopshop.bean;

/**
 * The pop shop page's header look, given by the host app: which header options show, the theme
 * colour of selected tabs and the drawable behind a selected sort button.
 */
public class PsdHeaderConfig {
    public boolean firstOptionEnabled = true;
    public boolean secondOptionEnabled = true;
    public boolean thirdOptionEnabled = true;
    public int themeColor;
    public int selectButtonDrawable;
}
