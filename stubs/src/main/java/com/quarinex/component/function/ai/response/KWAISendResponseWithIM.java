// Stand-in for the maker's component library: the robot's answer to a message.
package com.quarinex.component.function.ai.response;

import com.quarinex.component.base.RespModel;

public class KWAISendResponseWithIM extends RespModel {
}
