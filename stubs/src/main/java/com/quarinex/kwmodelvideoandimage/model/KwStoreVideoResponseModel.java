// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): a page of a store's videos (feeds storeVideoList).
// The app's VideoApi returns it; no app code reads its fields.
package com.quarinex.kwmodelvideoandimage.model;

public class KwStoreVideoResponseModel {
}
