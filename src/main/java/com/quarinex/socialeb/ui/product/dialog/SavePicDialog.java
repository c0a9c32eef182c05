/*
 * Shows a bottom menu of entries supplied by the caller, plus a cancel row. A caller builds it
 * with getInstance and passes MenuItem entries through setMenuItems before showing it.
 * onViewCreated then inflates one row per entry into menuContainer. Tapping a row runs that
 * entry's listener and then dismisses the menu. Tapping cancel dismisses it and sets hideOnStart,
 * which onStart uses to hide the dialog if it starts again.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;

import java.util.List;

/**
 * Description：保存图片的底部菜单弹窗
 */
public class SavePicDialog extends KidDialogFragment implements View.OnClickListener {
    LinearLayout menuContainer;
    /**
     * Set by onClick and read in onStart; once it is true, any later start hides the dialog
     * window.
     */
    private boolean hideOnStart;
    private List<MenuItem> menuItems;

    public static SavePicDialog getInstance() {
        return new SavePicDialog();
    }

    public SavePicDialog setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog may return null at this point, so it is checked before hiding.
        if (hideOnStart && getDialog() != null) {
            getDialog().hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then given a minimum width equal to the display width below.
        View view = inflater.inflate(R.layout.fragment_menu_container, null, false);
        menuContainer = (LinearLayout) view.findViewById(R.id.menu_container);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        view.setMinimumWidth(dm.widthPixels);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // A null or empty list leaves only the cancel row.
        if (menuItems != null && menuItems.size() > 0) {
            for (final MenuItem item : menuItems) {
                final LinearLayout menuRoot = (LinearLayout) inflater.inflate(R.layout.item_menu, menuContainer, false);
                TextView title = (TextView) menuRoot.findViewById(R.id.menu_title);
                title.setText(item.title);

                menuRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener only closes the menu.
                        if(item.clickListener!=null) {
                            item.clickListener.onClick(v);
                        }
                        // The state-loss variant keeps the dismiss from throwing if the host's
                        // state has already been saved.
                        SavePicDialog.this.dismissAllowingStateLoss();
                    }
                });
                menuContainer.addView(menuRoot);
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window attributes are changed only when the dialog has a window.
        if (dialog.getWindow() != null) {
            final Window win = dialog.getWindow();
            final WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(params);
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            this.dismissAllowingStateLoss();
        }
        // Runs for any view passed here; cancel is the only view registered with this listener.
        hideOnStart = true;
    }

    /**
     * One menu row: its title text and the listener called before the menu closes.
     */
    public static class MenuItem {

        String title;
        View.OnClickListener clickListener;

        public MenuItem(String title, View.OnClickListener clickListener) {
            this.title = title;
            this.clickListener = clickListener;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

}
