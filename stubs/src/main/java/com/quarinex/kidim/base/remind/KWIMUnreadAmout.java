// Stand-in for the maker's IM library (IM is not part of this build): the unread-count event posted on the event bus.
package com.quarinex.kidim.base.remind;

public class KWIMUnreadAmout {
    private KWIMTabTipEnum kwimTabTipEnum;
    private KWIMTipEnum kwimTipEnum;

    public KWIMUnreadAmout(KWIMTabTipEnum tabTip, KWIMTipEnum tip) {
        this.kwimTabTipEnum = tabTip;
        this.kwimTipEnum = tip;
    }

    public KWIMTabTipEnum getKwimTabTipEnum() {
        return kwimTabTipEnum;
    }

    public KWIMTipEnum getKwimTipEnum() {
        return kwimTipEnum;
    }
}
