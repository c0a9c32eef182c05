// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): the reply to a posted comment.
// The app's VideoApi returns it; no app code reads its fields.
package com.quarinex.kwmodelvideoandimage.model;

public class PutCommentModel {
}
