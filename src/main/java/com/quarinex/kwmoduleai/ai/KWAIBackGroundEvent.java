/*
 * Empty class whose only role is to carry the constants of CommonConstants under this type.
 */
package com.quarinex.kwmoduleai.ai;

import common.CommonConstants;

public class KWAIBackGroundEvent implements CommonConstants {
}
