/*
 * Plain holder with public fields that callers set and read directly; nothing keeps remainCount
 * from going below zero.
 */
package com.quarinex.socialeb.ui.material.helpers;

/**
 * What the add cell of the publish grid reports: how many more items fit, and whether none is
 * chosen yet (then a video may still be picked).
 */
public class AddPicState {
    public int remainCount;
    public boolean nothingChosen;
}
