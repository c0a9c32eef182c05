/*
 * Shows a bottom sheet of a product's safeguard entries, each with an icon, a title, an optional
 * subtitle and an optional link. The entries come through newInstance, which stores them with
 * setSafeGuardsList. SafeguardAdapter reads that field for both the count and the binding. Row
 * taps and the close and OK buttons all go to the dialog's onClick, which tells them apart by view
 * id. A row carries its link as its view tag, so opening a page needs no lookup back into the
 * list.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;
import com.quarinex.socialeb.ui.product.model.NewSafeGuard;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.List;

public class SafeguardDialog extends BaseV4DialogFragment implements View.OnClickListener {

    /**
     * Held only in this field, not in an arguments bundle; when it is null the adapter shows no
     * rows.
     */
    private List<NewSafeGuard> safeGuards;

    public static SafeguardDialog newInstance(List<NewSafeGuard> safeGuards) {
        SafeguardDialog share = new SafeguardDialog();
        share.setSafeGuardsList(safeGuards);
        return share;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_safeguard_dialog, container, false);
        // Makes the sheet at least as wide as the screen.
        view.setMinimumWidth(ScreenUtil.getScreenWidth());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.getLayoutParams().width = ScreenUtil.getScreenWidth();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SafeguardAdapter());
    }

    public void setSafeGuardsList(List<NewSafeGuard> safeGuards) {
        this.safeGuards = safeGuards;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close || id == R.id.ok) {
            SafeguardDialog.this.dismiss();
        } else if (id == R.id.click_view) {
            // bindItem set this tag to the entry's link, which may be empty or null.
            String link = (String) v.getTag();
            // Rows without a link do nothing when tapped.
            if (!TextUtils.isEmpty(link)) {
                RouteNavigator.openH5(getContext(), link);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window win = dialog.getWindow();
        final WindowManager.LayoutParams params = win.getAttributes();
        // Fixed height of 400 dp, converted to pixels for the current screen density.
        params.height = DensityUtil.dpToPx(getContext(), 400.0F);
        params.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closed on every pause.
        this.dismiss();
    }

    class SafeguardAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only source of holders.
            bindHolder((SafeguardViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public SafeguardViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.product_safeguard_recycle_item, parent, false);
            return new SafeguardViewHolder(view);
        }

        public void bindHolder(SafeguardViewHolder holder, int position) {
            // The link is read here and passed along; bindItem fetches the same entry again for
            // the other fields.
            String url = safeGuards.get(position).getLink();
            holder.bindItem(holder, position, url);
        }


        @Override
        public int getItemCount() {
            return safeGuards == null ? 0 : safeGuards.size();
        }
    }

    class SafeguardViewHolder extends RecyclerView.ViewHolder {

        private View clickView;
        private ImageView image;
        private TextView title;
        private TextView content;
        private ImageView link;
        private View line;

        SafeguardViewHolder(@NonNull View itemView) {
            super(itemView);
            clickView = itemView.findViewById(R.id.click_view);
            image = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            link = (ImageView) itemView.findViewById(R.id.link);
            line = itemView.findViewById(R.id.line);
        }

        private void bindItem(SafeguardViewHolder holder, int position, String url) {
            // Row taps go to the dialog's onClick, which matches the click_view id.
            holder.clickView.setOnClickListener(SafeguardDialog.this);
            NewSafeGuard safeGuard = safeGuards.get(position);
            // An empty image value, or one starting with "http", goes to the image loader. Any
            // other value is parsed as an integer drawable resource id, so it must be numeric or
            // parseInt throws NumberFormatException.
            if (TextUtils.isEmpty(safeGuard.getImage()) || safeGuard.getImage().startsWith("http")) {
                ImageLoader2.loadImage(safeGuard.getImage(), holder.image);
            } else {
                holder.image.setImageResource(Integer.parseInt(safeGuard.getImage()));
            }
            holder.title.setText(safeGuard.getTitle());
            // The link arrow shows only when there is a link to open; visibility is set both ways
            // because holders are recycled.
            if (TextUtils.isEmpty(url)) {
                holder.link.setVisibility(View.GONE);
            } else {
                holder.link.setVisibility(View.VISIBLE);
            }
            holder.clickView.setTag(url);
            // The subtitle is hidden when empty and shown with its text otherwise.
            if (TextUtils.isEmpty(safeGuard.getTitle_fu())) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(safeGuard.getTitle_fu());
            }
        }
    }
}
