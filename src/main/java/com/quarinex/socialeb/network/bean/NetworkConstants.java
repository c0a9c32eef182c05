/*
 * Holds one shared string constant for the network layer.
 */
package com.quarinex.socialeb.network.bean;

public interface NetworkConstants {

    String DEFAULT_VALUE = "1024";
}
