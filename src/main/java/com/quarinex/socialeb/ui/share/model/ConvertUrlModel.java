package com.quarinex.socialeb.ui.share.model;

import com.quarinex.kwmoduleshare.model.KwModifyLinkModel;

/**
 * Reply of the short-link service as the app's share code reads it: the short link in data.
 */
public class ConvertUrlModel extends KwModifyLinkModel {
}
