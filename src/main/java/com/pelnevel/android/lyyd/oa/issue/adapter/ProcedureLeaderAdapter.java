/*
 * Shows the chosen departments or people as a RecyclerView list that always ends in one extra
 * "add" cell. The item count is the list size plus one, and bindItem treats the position equal to
 * the list size as that add slot. When editable is true, tapping a chip removes it from the list,
 * refreshes the view and reports the removed index. addMode decides whether the trailing cell
 * shows the add prompt or stays blank and inert.
 */
package com.pelnevel.android.lyyd.oa.issue.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.OaResources;

import java.util.ArrayList;
import java.util.List;

public class ProcedureLeaderAdapter extends RecyclerView.Adapter {


    private AddListener listener;
    private ProcedureLeaderAdapter.RemoveListener removeListener;
    /**
     * Created here and never reassigned, so it is never null; setItems and addItems change its
     * contents in place.
     */
    private ArrayList<SubDepartment.ResultDataBean> items = new ArrayList<>();
    //是否可添加，0不可以，1可以，默认可用
    private String addMode = "1";
    //是否可以删除
    private boolean editable = true;


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        bindItem(((LeaderViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return createHolder(parent, viewType);
    }

    public void setItems( ArrayList<SubDepartment.ResultDataBean> items ) {
        // The copy is taken first so that passing the list returned by getItems() still works.
        // Without it, clear() would empty the argument too, and addAll would add nothing.
        ArrayList<SubDepartment.ResultDataBean> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list. Callers that change it must notify the adapter themselves.
     */
    public ArrayList<SubDepartment.ResultDataBean> getItems() {
        return items;
    }

    /**
     * Appends the elements without copying the list or removing duplicates.
     */
    public void addItems( List<SubDepartment.ResultDataBean> data ) {
        items.addAll(data);
        notifyDataSetChanged();
    }


    public ProcedureLeaderAdapter.LeaderViewHolder createHolder( ViewGroup parent, int viewType ) {
        return new ProcedureLeaderAdapter.LeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                OaResources.LayoutRes2.mobile_campus_oa_item_procedure_leader, parent, false));
    }

    private SubDepartment.ResultDataBean getItem( int position ) {
        return items.get(position);
    }

    public void bindItem( final ProcedureLeaderAdapter.LeaderViewHolder holder, final int position ) {
        //add mode
        if ( position == items.size() ) {
            holder.container.setVisibility(View.GONE);
            // Any addMode other than "1" leaves the slot blank and clears its click handler. The
            // "添加" text is still set below but stays hidden.
            if ( addMode.equals("1") ) {
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        if ( listener != null ) {
                            listener.onAddClick();
                        }
                    }
                });
            } else {
                holder.addIcon.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.GONE);
                holder.root.setOnClickListener(null);
            }

            holder.nameText.setText("添加");
            holder.nameText.setTextColor(Color.parseColor("#b2bdc9"));
        } else {
            holder.container.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.GONE);
            final SubDepartment.ResultDataBean item = getItem(position);

            // TYPE "0" shows the BMMC name; any other TYPE, including null, shows XM. The initial
            // is the first character of the chosen name.
            if ( "0".equals(item.TYPE) ) {
                holder.initial.setText(getItem(position).BMMC.substring(0, 1));
                holder.nameText.setText(getItem(position).BMMC);
            } else {
                holder.initial.setText(getItem(position).XM.substring(0, 1));
                holder.nameText.setText(getItem(position).XM);
            }
            holder.nameText.setTextColor(Color.parseColor("#333333"));
            // With editable false, the minus icon is hidden and taps do nothing, whatever each
            // item's own isEditable value.
            if ( editable ) {
                holder.minusIcon.setVisibility(View.VISIBLE);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // The position is read at tap time, not taken from the bound position, so
                        // taps after earlier removals still point at the right item. Removal also
                        // needs the item's own isEditable flag and an index inside the list.
                        int pos = holder.getAdapterPosition();
                        if ( item.isEditable && pos != RecyclerView.NO_POSITION && pos < items.size() ) {
                            // Uses the holder's current adapter position, which is unknown
                            // until the next layout after a removal.
                            items.remove(pos);
                            notifyDataSetChanged();
                            if ( removeListener != null ) {
                                // The listener gets the removed index after the list has already
                                // changed and been refreshed.
                                removeListener.onRemove(pos);
                            }
                        }
                    }
                });
            } else {
                holder.minusIcon.setVisibility(View.GONE);
                holder.root.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the add slot, so an empty list still shows a single cell.
        return items != null ? items.size() + 1 : 1;
    }


    /**
     * Caches the child views of one cell. The same layout serves both chips and the add slot, and
     * bindItem switches visibility between them.
     */
    static class LeaderViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView initial;
        private ImageView addIcon;
        private TextView nameText;
        private FrameLayout container;
        private ImageView minusIcon;


        public LeaderViewHolder( View itemView ) {
            super(itemView);
            root = itemView;
            initial = root.findViewById(OaResources.IdRes2.choose_name_tv);
            addIcon = root.findViewById(OaResources.IdRes2.add_choose_img);
            nameText = root.findViewById(OaResources.IdRes2.choose_name);
            container = root.findViewById(OaResources.IdRes2.layout);
            minusIcon = root.findViewById(OaResources.IdRes2.imgMinus);
        }
    }


    public void setAddListener( AddListener listener ) {
        this.listener = listener;
    }

    public void setRemoveListener( RemoveListener removeListener ) {
        this.removeListener = removeListener;
    }


    public interface AddListener {
        void onAddClick();
    }


    public interface RemoveListener {
        void onRemove( int position );
    }
}
