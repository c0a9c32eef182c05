/*
 * Sends page-view and click tracking events through the app-wide module tracker; each call creates
 * a new event, chains its fields and posts it.
 */
package app.constants

import services.AppServices

object Tracker {

    /**
     * Business type that both methods use when the caller passes none.
     */
    private const val BIZ_TYPE = "100"

    @JvmStatic
    fun postPageEvent(
        bizType: String = BIZ_TYPE,
        pageId: String,
        pageParam: Map<String, String> = mutableMapOf()
    ) {
        AppServices.getInstance().moduleTracker.createEvent()
            .setBizType(bizType)
            .setPageId(pageId)
            .setPageParam(pageParam)
            .postPageEvent()
    }

    @JvmStatic
    fun postClickEvent(
        bizType: String = BIZ_TYPE,
        pageId: String,
        blockId: String,
        positionId: String = "0",
        param: Map<String, String> = mutableMapOf()
    ) {

        // Click events add block and position to the page fields; the position defaults to "0".
        AppServices.getInstance().moduleTracker.createEvent()
            .setBizType(bizType)
            .setPageId(pageId)
            .setBlockId(blockId)
            .setPositionId(positionId)
            .setParam(param)
            .postClickEvent()

    }

}
