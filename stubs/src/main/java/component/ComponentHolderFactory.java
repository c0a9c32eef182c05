// Stand-in for the maker's component view factory.
// View type N is the class Component<N> in the package of the app's component views (beside EmptyComponent),
// built with a Context; ComponentFake when there is none.
package component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentView;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.ComponentFake;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.EmptyComponent;

public class ComponentHolderFactory {
    public static RecyclerView.ViewHolder createViewHolder(Context context, int viewType) {
        View view;
        try {
            String name = EmptyComponent.class.getPackage().getName() + "." + ComponentView.componentPrefix + viewType;
            view = (View) Class.forName(name).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            view = new ComponentFake(context);
        }
        return RecyclerViewHolder.create(context, view);
    }
}
