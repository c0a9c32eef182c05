// Stand-in for the maker's component library: the robot's answer by page.
package com.quarinex.component.function.ai.response;

import com.quarinex.component.base.RespModel;

public class KWAISendResponseWithRobotPage extends RespModel {
}
