// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): a store video's statistics (feeds storeVideoStatistics).
// The app's VideoApi returns it; no app code reads its fields.
package com.quarinex.kwmodelvideoandimage.model;

public class StoreVideoDetailModel {
}
