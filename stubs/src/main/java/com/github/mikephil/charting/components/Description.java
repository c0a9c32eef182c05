// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

/**
 * This holds only the enabled flag. No text is kept or drawn, unlike the library's description
 * label.
 */
public class Description extends ComponentBase {
}
