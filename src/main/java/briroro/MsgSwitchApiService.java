package briroro;

import com.quarinex.socialeb.ui.mine.model.MsgSwitchStatResultModel;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatResultModel;

import io.reactivex.Observable;

import ra.c_2;
import ra.e_2;
import ra.o_2;
import ra.y_2;

/**
 * Both calls send one JSON string, under the field name customerInfo or switchInfo.
 */
public interface MsgSwitchApiService {

    @e_2
    @o_2
    Observable<MsgSwitchStatResultModel> fetchMsgSwitchStat(@y_2 String url, @c_2(a = "customerInfo") String json);


    @e_2
    @o_2
    Observable<SaveMsgSwitchStatResultModel> saveMsgSwitchStat(@y_2 String url, @c_2(a = "switchInfo") String json);

}
