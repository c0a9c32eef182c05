// Stand-in for the maker's IM library (IM is not part of this build): customer-service parameters from the host.
package com.quarinex.kidim.external;

public interface IMKfParamCallback {
}
