// Stand-in for the maker's component library: marks a JSON bean whose names must survive code shrinking.
package com.quarinex.component.base;

public interface KidProguardBean {
}
