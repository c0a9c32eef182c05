// Stand-in for the maker's IM library (IM is not part of this build): the user's consultant.
package com.quarinex.kidim.model;

public class ConsultantInfo {
}
