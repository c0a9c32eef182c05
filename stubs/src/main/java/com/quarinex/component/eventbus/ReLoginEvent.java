// Stand-in for the maker's component library: posted when the server says the session has expired.
package com.quarinex.component.eventbus;

public class ReLoginEvent extends BaseEvent {
}
