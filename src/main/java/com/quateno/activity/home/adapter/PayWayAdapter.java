/*
 * Lists pay ways by name and marks the row at selectedPosition as selected.
 */
package com.quateno.activity.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quateno.project.R;

import java.util.List;

import entity.PayWayEntity;

/** The ways to pay for the selected product, with the selected one marked. */
public class PayWayAdapter extends BaseQuickAdapter<PayWayEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first pay way is marked until another is chosen.
     */
    private int selectedPosition = 0;

    public PayWayAdapter(int layoutResId, List<PayWayEntity> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row so the previously marked one is cleared.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PayWayEntity item) {
        holder.setText(R.id.tv_pay_way, item.payWayName);
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
