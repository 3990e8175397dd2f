/*
 * Feeds a list of result fields into a RecyclerView, one row per field, with the field's label as
 * the row title and its value as the row value. Each view holder looks up the row's two TextViews
 * once, when the row is inflated. Binding only copies one field's strings into those cached views,
 * so recycled rows are refilled without new view lookups.
 */
package com.lorvavel.autoinfo.android.client.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavel.autoinfo.android.client.R;
import com.lorvavel.autoinfo.android.client.models.ResultField;

import java.util.ArrayList;

/**
 * 搜索结果列表适配器。
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    /**
     * The caller's list is stored, not copied, and must be non-null; the item count and binding
     * always read its current contents.
     */
    private ArrayList<ResultField> items;

    public SearchResultAdapter(ArrayList<ResultField> items) {
        this.items = items;
    }

    /**
     * 获取列表数据数量。
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 创建列表项视图时调用。
     */
    @Override
    public SearchResultViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchResultViewHolder createHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout parameters.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_result_list_item, parent, false);

        return new SearchResultViewHolder(view);
    }

    /**
     * 回调方法，在列表中每个 item 渲染时被调用。
     *
     * @param holder   列表项视图。
     * @param position 行索引。
     */
    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final SearchResultViewHolder holder, final int position) {
        // position must be in 0 to getItemCount() - 1; e.g. position 2 shows the third field of
        // the list.
        ResultField field = items.get(position);

        TextView valueView = holder.getValueView();
        valueView.setText(field.getValue());

        TextView titleView = holder.getTitleView();
        titleView.setText(field.getLabel());
    }

    /**
     * Being static, the holder keeps no reference to the adapter, only to its row view and the two
     * text views.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView valueView;

        public SearchResultViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.search_result_list_item_title);
            valueView = view.findViewById(R.id.search_result_list_item_value);
        }

        TextView getTitleView() {
            return this.titleView;
        }

        TextView getValueView() {
            return this.valueView;
        }

    }
}
