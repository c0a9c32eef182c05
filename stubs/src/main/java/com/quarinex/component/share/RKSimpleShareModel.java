// Stand-in for the maker's component library: the product a simple share panel is opened for.
package com.quarinex.component.share;

import java.io.Serializable;

public class RKSimpleShareModel implements Serializable {
}
