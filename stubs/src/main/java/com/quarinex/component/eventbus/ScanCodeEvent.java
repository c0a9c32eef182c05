// Stand-in for the maker's component library: carries a code handed back by a scan or an authorisation.
package com.quarinex.component.eventbus;

public class ScanCodeEvent extends BaseEvent {

    private String code;

    public ScanCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
