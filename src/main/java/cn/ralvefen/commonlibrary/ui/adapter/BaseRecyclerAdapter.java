/*
 * Keeps its own copy of the items, sizes the list from that copy and inflates each row from the
 * subclass's layout. It wires a click on the row's root view to the listener. Subclasses still
 * implement onBindViewHolder, which this class leaves abstract, and reach child views through
 * CommonHolder's cached lookup. setNewData and appendData change the copy and then send the
 * matching change notice. EmptyRecyclerView relies on these notices to show or hide its empty
 * view.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items of type T: subclasses give the item layout and bind one item through a
 * CommonHolder; a tap on an item goes to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CommonHolder> {

    /**
     * Always a list owned by this adapter, never the caller's: setNewData copies into a fresh
     * list.
     */
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public abstract int getItemLayoutId(int viewType);

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final CommonHolder holder = new CommonHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after rows are created still
                // receives clicks.
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it stays correct after inserts above
                    // the row. It can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    mOnItemClickListener.onItemClick(parent, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setNewData(List<T> data) {
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
        }
        // A full reset, since old and new sizes may differ arbitrarily.
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        // The insert starts at the old size. For example, with 3 items, appending 2 notifies the
        // range starting at 3 with count 2.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, CommonHolder holder, int position);
    }

    /**
     * Holds one item's view and finds its child views by id, each looked up once.
     */
    public static class CommonHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> mViews = new SparseArray<>();

        public CommonHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A hit in the SparseArray skips the tree walk. The unchecked cast means a wrong V
            // fails with ClassCastException at the caller's assignment.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public TextView getText(int id) {
            return getView(id);
        }

        public ImageView getImage(int id) {
            return getView(id);
        }

        public void setText(int id, CharSequence text) {
            getText(id).setText(text);
        }
    }
}
