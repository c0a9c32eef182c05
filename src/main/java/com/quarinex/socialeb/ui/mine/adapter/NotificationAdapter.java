/*
 * Binds each row through ComponentView.setData and, for Component10002 toggle rows, sends every
 * switch change to the MsgSwitchPresenter. The model records the new state only when the save
 * reports success. On a failed result or an error it takes the opposite state and the row is
 * redrawn, which rolls the switch back.
 */
package com.quarinex.socialeb.ui.mine.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentSampleAdapter;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentView;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10002;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.Component10002;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatResultModel;

import io.reactivex.functions.Consumer;

import app.account2.MsgSwitchPresenter;

public class NotificationAdapter extends ComponentSampleAdapter {


    /**
     * Receives every toggle change from the rows this adapter binds.
     */
    MsgSwitchPresenter service;

    public NotificationAdapter(Context context, MsgSwitchPresenter service) {
        super(context);
        this.service = service;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((ComponentView)holder.itemView).setData(getItem(position));

        // Only toggle rows get a listener; other component views are just given their data.
        if(holder.itemView instanceof Component10002){
            Component10002 component10002 = ((Component10002) holder.itemView);
            // Captured so that the async callbacks update the same model the row was bound with.
            final ComponentModel10002 componentModel  = (ComponentModel10002) getItem(position);

            component10002.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // The switch state is sent as 1 for on and 0 for off, keyed by the model's id.
                    service.saveMsgSwitch(componentModel.getId(), isChecked ? 1 : 0).subscribe(new Consumer<SaveMsgSwitchStatResultModel>() {
                        @Override
                        public void accept(SaveMsgSwitchStatResultModel result) throws Exception {

                            // Example: the user turns a switch on and 1 is sent. On success the
                            // model stays true. On failure it is set to false and the row is
                            // rebound showing off.
                            if(result.isSuccess()){
                                componentModel.setChecked(isChecked);
                            }else {
                                componentModel.setChecked(!isChecked);
                                notifyItemChanged(position);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            // Errors are handled like a failed result: the model is reversed and
                            // the row redrawn.
                            componentModel.setChecked(!isChecked);
                            notifyItemChanged(position);
                        }
                    });

                }
            });
        }

    }

}
