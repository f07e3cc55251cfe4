// Stand-in for hongyangAndroid FlowLayout's TagAdapter (not served).
package unnamed;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout: {@link #getView(FlowLayout, int, Object)} makes the view of a
 * tag, {@link #setSelectedList(int...)} sets the tags that start checked.
 */
public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    private final Set<Integer> checkedPosList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    /** The view of the tag at the position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Checks exactly the tags at these positions and shows them again. */
    public void setSelectedList(int... positions) {
        checkedPosList.clear();
        if (positions != null) {
            for (int position : positions) {
                checkedPosList.add(position);
            }
        }
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** Positions to show checked when the tags are (re)built. */
    public Set<Integer> getPreCheckedList() {
        return checkedPosList;
    }

    /** Set by the TagFlowLayout that shows this adapter. */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    /** Told when the tags must be built again. */
    public interface OnDataChangedListener {
        void onChanged();
    }
}
