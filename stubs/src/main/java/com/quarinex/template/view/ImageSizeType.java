// Stand-in for the maker's CMS template engine: the image size a module asks the host to load.
package com.quarinex.template.view;

public enum ImageSizeType {
    SMALL, MIDDLE, LARGE
}
