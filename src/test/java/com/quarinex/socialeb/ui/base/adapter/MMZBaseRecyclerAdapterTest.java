/*
 * Checks, under Robolectric, that replacing the header view of an anonymous MMZBaseRecyclerAdapter
 * subclass keeps the data rows after it. The header is expected at adapter position 0, so data row
 * "y" (index 1 in the list) is expected at adapter position 2.
 */
package com.quarinex.socialeb.ui.base.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MMZBaseRecyclerAdapterTest {

    /** A header set in place of another shows above the same rows, each row still in its place. */
    @Test
    public void replacedHeaderKeepsTheRowsInPlace() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(list);
        MMZBaseRecyclerAdapter<String> adapter = new MMZBaseRecyclerAdapter<String>(a, android.R.layout.simple_list_item_1, Arrays.asList("x", "y")) {
            @Override
            public void convert(BaseRecylerViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        // A first header is set before the adapter is attached, so the later setHeaderView call
        // replaces an existing header instead of adding the first one.
        adapter.setHeaderView(new View(a));
        list.setAdapter(adapter);
        // Idling the main looper runs the pending layout, so view holders exist for the positions
        // looked up below.
        shadowOf(a.getMainLooper()).idle();
        View header = new View(a);
        adapter.setHeaderView(header);
        shadowOf(a.getMainLooper()).idle();
        assertSame(header, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("y", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }
}
