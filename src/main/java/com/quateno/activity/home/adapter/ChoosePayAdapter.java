/*
 * Lists membership products as rows of name and price, and marks the row at selectedPosition as
 * selected.
 */
package com.quateno.activity.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quateno.project.R;
import com.quateno.utils.PriceUtils;

import java.util.List;

import entity.ProductEntity;

/** The membership products, one cell each, with the selected one marked. */
public class ChoosePayAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first product shows as selected before any choice.
     */
    private int selectedPosition = 0;

    public ChoosePayAdapter(int layoutResId, List<ProductEntity> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, since both the old and the new row change state.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductEntity item) {
        holder.setText(R.id.tv_product_name, item.productName);
        holder.setText(R.id.tv_product_price, PriceUtils.formatPrice(item.sellPrice, 2));
        // Every row is re-evaluated, so exactly one row is selected when the position is in range,
        // and none when it is not.
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
