package com.quarinex.socialeb.ui.product.model;

/**
 * Tag aggregation that comes with a Q&A list.
 */
public class CommentTagsModel {
}
