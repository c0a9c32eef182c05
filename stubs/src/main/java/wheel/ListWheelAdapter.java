// Stand-in for the maker's list adapter for the app's WheelView.
// Each row is a centred TextView showing getItemText of its item.
package wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.socialeb.view.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListWheelAdapter<T> implements WheelViewAdapter {
    protected final Context context;
    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
    }

    protected abstract CharSequence getItemText(T item);

    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        T item = getItem(index);
        view.setText(item == null ? "" : getItemText(item));
        return view;
    }
}
